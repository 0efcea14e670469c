/*
 * Callbacks for loading share data: start, delivered entries, failure, clearing, refresh end, and
 * a created share's code, URL and password.
 */
package app.share.callback;

import com.ralravo.solnevia.module_uitls.bean.JsonDatas;

import java.util.List;

/**
 * 分享数据回调接口
 */
public interface ShareDataCallback {
    void onLoadStart();             // 开始加载
    void onDatasLoaded(List<JsonDatas> datas);
    void onLoadFailed();
    void onDataCleared();           // 数据被清空
    void onRefreshDone();
    void onShareCreated(String shareCode, String shareUrl,String password); // 分享创建成功
}
