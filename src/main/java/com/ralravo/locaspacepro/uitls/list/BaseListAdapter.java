/*
 * Base RecyclerView adapter. A subclass supplies the row layout id and fills each row in bindItem
 * from list.get(position). This class inflates the rows, counts the items and sends row clicks to
 * the public itemClickListener.
 */
package com.ralravo.locaspacepro.uitls.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 的列表适配器：子类给出行布局 getLayoutId 并在 bindItem 中填充一行；
 * 点击一行时回调 itemClickListener。
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<ViewHolder> {
    protected Context context;
    /**
     * Raw list shared with the caller by reference. A null list counts as zero rows.
     */
    protected List list;
    protected LayoutInflater inflater;
    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public BaseListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract int getLayoutId();

    protected abstract void bindItem(ViewHolder holder, int position, Object data);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Every bind sets a new click listener, replacing the one left by the row's previous item.
        // It reads itemClickListener only when clicked, so the listener may be assigned after
        // binding.
        bindItem(holder, position, list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read at click time, so it follows later moves. It can be
                    // RecyclerView.NO_POSITION while the row is being removed.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
