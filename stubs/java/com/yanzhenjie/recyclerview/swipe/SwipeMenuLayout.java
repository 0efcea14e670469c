// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie recyclerview-swipe, 1.0.x API; only
// 1.1.4 with another API is served) over androidx RecyclerView: a row: the adapter's content view with
// its right menu beside it, hidden until the menu is opened.
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public class SwipeMenuLayout extends LinearLayout implements Closeable {
    private final LinearLayout rightMenu;

    SwipeMenuLayout(Context context, View content, SwipeMenu menu) {
        super(context);
        ViewGroup.LayoutParams params = content.getLayoutParams();
        int height = params != null ? params.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        addView(content, new LinearLayout.LayoutParams(0, height, 1F));
        rightMenu = new LinearLayout(context);
        rightMenu.setVisibility(GONE);
        for (int i = 0; i < menu.items.size(); i++) {
            final int menuPosition = i;
            View item = menu.items.get(i).createView();
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getParent() instanceof SwipeMenuRecyclerView) {
                        ((SwipeMenuRecyclerView) getParent()).onMenuItemClick(SwipeMenuLayout.this, menuPosition);
                    }
                }
            });
            rightMenu.addView(item);
        }
        addView(rightMenu, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    boolean hasMenu() {
        return rightMenu.getChildCount() > 0;
    }

    boolean isMenuOpen() {
        return rightMenu.getVisibility() == VISIBLE;
    }

    void openMenu() {
        rightMenu.setVisibility(VISIBLE);
    }

    @Override
    public void smoothCloseMenu() {
        rightMenu.setVisibility(GONE);
    }
}
