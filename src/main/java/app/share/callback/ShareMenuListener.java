/*
 * Callbacks passing an int for a menu click and a changed count.
 */
package app.share.callback;

public interface ShareMenuListener {
    void onMenuClicked(int shareItems);  // 菜单点击回调
    void onCountChanged(int newCount);   // 选中数量变化
}
