/*
 * Binds each SearchResult to a searchitem row for MainActivity, filling in the name and address
 * texts and resetting the collect icon. Each row's collect button gets a
 * CollectSearchResultListener that holds this adapter, the row holder and the result, so its click
 * can reach the activity through the adapter.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.Context;

import com.ralravo.locaspacepro.uitls.list.BaseListAdapter;
import com.ralravo.locaspacepro.uitls.list.SearchResult;
import com.ralravo.locaspacepro.uitls.list.ViewHolder;
import com.ralravo.locaspacepro.viewer.R;

import java.util.List;

/**
 * Adapter for the search result list. Each row shows a name and an address, plus a collect button.
 */
final class SearchResultAdapter extends BaseListAdapter {

    /**
     * Kept for the listeners made in bindItem, which reach the activity through this adapter.
     */
    final MainActivity activity;

    SearchResultAdapter(MainActivity mainActivity, Context context, List list) {
        super(context, list);
        activity = mainActivity;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.searchitem;
    }

    @Override
    protected final void bindItem(ViewHolder holder, int position, Object data) {
        final SearchResult result = (SearchResult) data;
        holder.setText(R.id.tv_search_name, result.name);
        holder.setText(R.id.tv_address_name, result.address);
        // The icon is reset to the uncollected state on every bind, so a reused row does not keep
        // the collected icon from an earlier item.
        holder.setImageResource(R.id.collect_search, R.drawable.collect);
        // A new listener is made per bind. It holds this row's holder and result, so clicks act on
        // the item currently shown.
        holder.setOnClickListener(R.id.collect_search, new CollectSearchResultListener(this, holder, result));
    }
}
