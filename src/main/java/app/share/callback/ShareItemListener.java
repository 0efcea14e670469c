/*
 * Row events by list position, which ShareFragment uses to index shareInfos.
 */
package app.share.callback;

/**
 * 分享项目点击事件处理
 */
public interface ShareItemListener {
    void toggleItem(int position);      // 切换选中状态
    void openShare(int position);       // 打开分享详情
}
