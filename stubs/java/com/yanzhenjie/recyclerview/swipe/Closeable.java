// Stand-in for the swipe-menu RecyclerView library (com.yanzhenjie recyclerview-swipe, 1.0.x API; only
// 1.1.4 with another API is served) over androidx RecyclerView: the handle to the open menu that a
// menu item click receives.
package com.yanzhenjie.recyclerview.swipe;

public interface Closeable {
    void smoothCloseMenu();
}
