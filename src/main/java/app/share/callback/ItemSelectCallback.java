/*
 * Callback that reports the position of a selected item.
 */
package app.share.callback;

/**
 * 项目选中状态变更回调
 */
public interface ItemSelectCallback {
    void onItemSelected(int position);  // 单项选中
}
