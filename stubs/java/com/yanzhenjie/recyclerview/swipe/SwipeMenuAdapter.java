// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie recyclerview-swipe, 1.0.x API; only
// 1.1.4 with another API is served) over androidx RecyclerView: an adapter whose rows get the menus of
// the SwipeMenuCreator set on the SwipeMenuRecyclerView. Subclasses make the content view and
// their ViewHolder around the row.
package com.yanzhenjie.recyclerview.swipe;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View content = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuCreator creator = ((SwipeMenuRecyclerView) parent).swipeMenuCreator;
            if (creator != null) {
                SwipeMenu leftMenu = new SwipeMenu();
                SwipeMenu rightMenu = new SwipeMenu();
                creator.onCreateMenu(leftMenu, rightMenu, viewType);
                if (!rightMenu.items.isEmpty()) {
                    content = new SwipeMenuLayout(parent.getContext(), content, rightMenu);
                }
            }
        }
        return onCompatCreateViewHolder(content, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // a row bound anew (recycled or changed) shows its content, menu closed
        if (holder.itemView instanceof SwipeMenuLayout) {
            ((SwipeMenuLayout) holder.itemView).smoothCloseMenu();
        }
        onBindViewHolder(holder, position);
    }
}
