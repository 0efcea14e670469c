package app.core.map.listener;

import com.amap.api.location.AMapLocation;

/**
 * 后台定位服务的助手：接收服务得到的定位结果。
 */
public interface LocationHelper {

    void onLocationChanged(AMapLocation location);
}
