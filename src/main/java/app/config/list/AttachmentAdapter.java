/*
 * Base RecyclerView adapter in which the layout id doubles as the view type. getItemViewType
 * returns the subclass's layout id, and onCreateViewHolder receives that id back and inflates it
 * directly, so a subclass can choose a layout per position without a type table. Each bind calls
 * convert and then reattaches click and long-click listeners that forward to the optional
 * listeners set on the adapter.
 */
package app.config.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出每项的布局并绑定数据。列表按引用保存，调用方改动列表后通知即可。
 */
public abstract class AttachmentAdapter<T> extends RecyclerView.Adapter<ItemViewHolder> {

    public Context context;
    public List<T> items;
    public LayoutInflater inflater;
    public ItemClickListener onItemClickListener;
    public ItemLongClickListener onItemLongClickListener;

    public AttachmentAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    //第 position 项使用的布局
    public abstract int getItemLayoutId(int position);

    //把第 position 项的数据绑定到视图
    public abstract void convert(ItemViewHolder holder, int position, T item);

    @Override
    public int getItemViewType(int position) {
        // Returning a resource id as the view type is what lets onCreateViewHolder use it as
        // layoutId.
        return getItemLayoutId(position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new ItemViewHolder(inflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        convert(holder, position, items.get(position));
        // The listeners are set again on every bind because holders are reused. They read the
        // holder's position at click time, because the position passed to this bind can go stale
        // after inserts or removals.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                    // The long press is consumed only when a listener handled it; otherwise false
                    // leaves the event unconsumed.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
