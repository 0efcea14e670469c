/*
 * Batch selection actions that MainActivity can trigger on a share list.
 */
package app.share.callback;

public interface ShareBatchActions {
    void selectAll();
    void onEmptyAction();
    void invertSelection();
    void deleteSelected();
    void clearSelection();  // 清空选中状态
}
