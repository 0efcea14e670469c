/*
 * List callbacks for refresh and load-more requests, a deleted share node given by URL, and
 * appended entries flagged as refresh.
 */
package app.share.callback;

import com.ralravo.solnevia.module_uitls.bean.JsonDatas;

import java.util.List;

/**
 * UI视图交互接口
 */
public interface ShareListView {
    void onRefresh();                   // 执行刷新
    void onLoadMore();                  // 执行加载更多
    void onShareDeleted(String nodeUrl); // 分享节点被删除
    void onDatasAppended(List<JsonDatas> newDatas, boolean isRefresh); // 新增数据
}
