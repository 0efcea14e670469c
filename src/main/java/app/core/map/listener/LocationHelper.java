package app.core.map.listener;

/**
 * 后台定位服务的助手：服务持有它，释放时置空。
 */
public interface LocationHelper {
}
