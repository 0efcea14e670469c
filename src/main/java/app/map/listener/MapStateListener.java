package app.map.listener;

/**
 * 地图对图层与地形列表变化的响应。isLayer 为 true 时 index 指图层列表，否则指地形列表。
 */
public interface MapStateListener {

    //显示或隐藏第 index 项
    void onModeChanged(boolean visible, int index, boolean isLayer);

    //点击第 index 项：飞到该项
    void onItemToggled(int index, boolean isLayer);

    //第 from 项移动到 to 的位置
    void onRangeChanged(int from, int to, boolean isLayer);

    //移除第 index 项
    void onItemSelected(int index, boolean isLayer);

    //第 index 项的透明度改为 percent（0~1）
    void onZoomChanged(float percent, int index, boolean isLayer);

    //加入一个图层或地形文件
    void onLayerChanged(boolean isLayer, String path, boolean visible);
}
