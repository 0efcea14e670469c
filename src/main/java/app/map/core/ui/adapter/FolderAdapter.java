/*
 * BaseAdapter over a list of folder names, shown with the platform's one-line item layout.
 * Clicking a row reports its position to the optional listener. The list is used by reference, so
 * changes to it appear after notifyDataSetChanged.
 */
package app.map.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 文件夹名称列表（用于选择要素移动到的文件夹），点击一项回调 OnItemSelectListener。
 */
public class FolderAdapter extends BaseAdapter {

    public final Context context;
    public final List<String> folderNames;
    public OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener {
        void onItemSelected(int position);
    }

    public FolderAdapter(Context context, List<String> folderNames) {
        this.context = context;
        this.folderNames = folderNames;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.onItemSelectListener = listener;
    }

    @Override
    public int getCount() {
        return folderNames.size();
    }

    @Override
    public Object getItem(int position) {
        return folderNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its view; only its text and click listener are refreshed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(folderNames.get(position));
        // A new listener is set on every call, so the captured position matches the row now shown
        // and not the one the recycled view showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemSelectListener != null) {
                    onItemSelectListener.onItemSelected(position);
                }
            }
        });
        return convertView;
    }
}
