// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie recyclerview-swipe, 1.0.x API; only
// 1.1.4 with another API is served) over androidx RecyclerView: the items of one side's menu.
package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    final List<SwipeMenuItem> items = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }
}
