/*
 * Binds a LinkedList of layer or terrain beans to swipe-menu rows. The swipe library asks
 * onCreateContentView for the row content, wraps it, and passes the content to
 * onCompatCreateViewHolder, so LayerHolder finds its views inside that content. Each bind sets the
 * name, colour and icons from the bean and reattaches two click listeners. Both listeners report
 * the holder's current position to the one ViewListener.
 */
package app.map.core.config.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralravo.locaspacepro.viewer.R;
import com.ralravo.solnevia.module_uitls.bean.LayerTerrainBean;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.LinkedList;

import app.config.AppUtils;
import app.map.listener.ViewListener;

/**
 * 图层或地形列表：每项有类型图标、名称（文件名）和显隐按钮。
 * 点击整项 → ViewListener.onIndexChanged；点击显隐按钮 → ViewListener.onViewClicked。
 * 右侧菜单来自所在 SwipeMenuRecyclerView 的 SwipeMenuCreator。
 */
public class LayerAdapter extends SwipeMenuAdapter<LayerAdapter.LayerHolder> {

    /**
     * Kept by reference: callers change this list directly and then notify the adapter.
     */
    public LinkedList<LayerTerrainBean> items;
    public ViewListener viewListener;

    public LayerAdapter(LinkedList<LayerTerrainBean> items) {
        this.items = items;
    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public static class LayerHolder extends RecyclerView.ViewHolder {
        public final ImageView type;
        public final TextView name;
        public final ImageView visible;

        public LayerHolder(View itemView) {
            super(itemView);
            type = itemView.findViewById(R.id.layer_item_type);
            name = itemView.findViewById(R.id.layer_item_name);
            visible = itemView.findViewById(R.id.layer_item_visible);
        }
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.layer_list_item, parent, false);
    }

    @Override
    public LayerHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new LayerHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(final LayerHolder holder, int position) {
        LayerTerrainBean item = items.get(position);
        // A null name becomes "" before AppUtils is called. When the last path segment comes back
        // empty, the whole name is used instead, and stripExtension runs on whichever is chosen.
        String name = item.getName() == null ? "" : item.getName();
        String fileName = AppUtils.getLastPathSegment(name);
        holder.name.setText(AppUtils.stripExtension(fileName.equals("") ? name : fileName));
        holder.name.setTextColor(item.isVisible() ? Color.BLACK : Color.GRAY);
        // isLayer picks the type icon, and isVisible drives both the text colour and the eye icon,
        // so the two always agree.
        holder.type.setImageResource(item.isLayer() ? R.drawable.locallayer : R.drawable.localterrain);
        holder.visible.setImageResource(item.isVisible() ? R.drawable.new_visible : R.drawable.new_unvisible);
        holder.visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, and NO_POSITION is skipped, so a click on a
                // row that is being removed or not yet laid out reports nothing.
                if (viewListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewListener.onViewClicked(v, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    viewListener.onIndexChanged(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
