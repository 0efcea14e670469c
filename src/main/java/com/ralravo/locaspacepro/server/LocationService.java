/*
 * Runs the AMap location client inside an Android service. onCreate builds the client with a
 * background-location notification, then reads the request interval from shared preferences into
 * the options. onStartCommand starts updates, and the binder hands the service to callers so they
 * can register their own listener. onDestroy stops and tears down the client and drops the
 * notification manager. The client and options are static, so each new instance replaces them for
 * all code that reads them.
 */
package com.ralravo.locaspacepro.server;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import app.map.coords.CoordinateConverter;
import app.geo.measure.DoubleUtils;
import app.core.map.listener.LocationHelper;

public class LocationService extends Service {
    public static final String TAG = "LocationService";
    /**
     * Static, so these outlive any one instance and each onCreate overwrites them. They are null
     * until onCreate runs.
     */
    public static AMapLocationClient locationClient = null;
    public static AMapLocationClientOption locationOption = null;

    public static Toast toast;
    public String lastLocationText = "";
    public String errorMessage = "";

    public boolean hasLocation = false;
    /**
     * Time of the last error toast in milliseconds.
     */
    public double lastToastTime = 0;
    public static final String CHANNEL_NAME = "BackgroundLocation";
    public NotificationManager notificationManager = null;
    /**
     * Makes buildNotification register the channel at most once per service instance.
     */
    public boolean channelCreated = false;
    public LocationHelper helper;

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            // From API 26 the builder needs a channel id, and the package name serves as that id.
            String channelId = this.getPackageName();
            if (!channelCreated) {
                // 创建一个NotificationChannel
                NotificationChannel notificationChannel = new NotificationChannel(channelId, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT);
                // 不显示lights
                notificationChannel.enableLights(false);
                //不显示小红点
                notificationChannel.setShowBadge(false);
                notificationManager.createNotificationChannel(notificationChannel);
                channelCreated = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setContentText("正在后台运行").setWhen(System.currentTimeMillis());

        // build() exists from API 16, and older versions fall back to getNotification().
        if (Build.VERSION.SDK_INT >= 16) {
            Notification notification = builder.build();
            return notification;
        } else {
            return builder.getNotification();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind returns a new LocationBinder whose getService hands back this instance, so the
        // caller can then call setLocationListener and startLocation.
        return new LocationBinder();
    }

    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        locationClient = new AMapLocationClient(getApplicationContext());
        // Gives the client this notification under id 2001 for background location.
        locationClient.enableBackgroundLocation(2001, buildNotification());
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        // 强制刷新WIFI
        locationOption.setWifiActiveScan(true);

        // 设置定位网络请求超时时间为10秒
        locationOption.setHttpTimeOut(10000);

        // 启用传感器
        locationOption.setSensorEnable(true);


        // 定位间隔以秒保存在设置中，转换为毫秒
        SharedPreferences sharedPreferences = getSharedPreferences("setting", MODE_PRIVATE);
        int interval = sharedPreferences.getInt("timeSet", 1);
        // With the default of 1 the interval is 1000 ms, and a stored 5 gives 5000 ms. The option
        // only reaches the client when startLocation runs.
        locationOption.setInterval(interval * 1000);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start request applies the current option and starts updates. This relies on
        // onCreate having created locationClient, which Android runs before this call.
        startLocation();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }

    public void startLocation() {
        // The option is applied before each start, so a changed locationOption takes effect on the
        // next call.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }
    public void releaseHelper() {
        helper = null;
    }

    public void setLocationListener(AMapLocationListener listener) {
        // Replaces the listener on the shared static client. Call it only after onCreate, because
        // locationClient is null before then.
        locationClient.setLocationListener(listener);
    }


    private void handleLocation(AMapLocation loc) {

        if (null != loc) {
            // 解析定位结果，
            boolean isValid = (loc != null) && (loc.getErrorCode() == (0)) && (loc.getAccuracy() < (50));
            if (isValid) {
                hasLocation = false;
                int type = loc.getLocationType();
                double altenitude = loc.getAltitude();
                // The converter returns one "lon,lat" string, so index 0 of the split is longitude
                // and index 1 is latitude.
                String bdLocation = CoordinateConverter.gcj02ToBd09(loc.getLongitude(), loc.getLatitude());
                String lon = bdLocation.split(",")[0];
                String lat = bdLocation.split(",")[1];
                // Both raw coordinates must be away from zero, which filters out a 0,0 fix.
                if (!DoubleUtils.isApproximatelyEqual(loc.getLongitude(), 0) && !DoubleUtils.isApproximatelyEqual(loc.getLatitude(),
                        0)) {
                    if (type != 2) {



                    }
                }
            }
        } else {
            // Codes not listed here leave errorMessage holding its previous text.
            switch (loc.getErrorCode()) {
                case 2:
                    errorMessage = "定位失败，由于仅扫描到单个wifi，且没有基站信息。";
                    break;
                case 3:
                    errorMessage = "获取到的请求参数为空，可能获取过程中出现异常。";
                    break;
                case 4:
                    errorMessage = "请求服务器过程中的异常，请检查网络状况或前往开阔地带接受GPS信号";
                    break;
                case 5:
                    errorMessage = "请求被恶意劫持，定位结果解析失败，请检查网络状况";
                    break;
                case 6:
                    errorMessage = "定位服务返回定位失败";
                    break;
                case 7:
                    errorMessage = "服务许可鉴权失败";
                    break;
                case 8:
                    errorMessage = "Android exception常规错误";
                    break;
                case 9:
                    errorMessage = "定位初始化时出现异常";
                    break;
                case 10:
                    errorMessage = "定位客户端启动失败。";
                    break;
                case 11:
                    errorMessage = "定位时的基站信息错误。";
                    break;
                case 12:
                    errorMessage = "缺少定位权限。";
                    break;
                case 13:
                    errorMessage = "定位失败，由于设备未开启WIFI模块或未插入SIM卡，且GPS当前不可用。";
                    break;
                case 14:
                    errorMessage = "GPS 定位失败，由于设备当前 GPS 状态差。请尝试开启网络或者检查GPS";
                    break;
                case 15:
                    errorMessage = "定位结果被模拟导致定位失败";
                    break;
            }
            // 每10秒最多提示一次错误
            double nowTime = System.currentTimeMillis();
            // Because lastToastTime starts at 0, the first error shows at once. A second error
            // 4000 ms later is dropped, and one 11000 ms later is shown.
            if(nowTime - lastToastTime > 10000) {
                toast = Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT);
                toast.show();
                lastToastTime = System.currentTimeMillis();
            }

        }
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Teardown runs in this order: background mode off, updates stopped, then the client
            // destroyed.
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        super.onDestroy();
        // notificationManager is only set on API 26 and above, so on older versions this block is
        // skipped.
        if (notificationManager != null) {
            // 取消通知
            notificationManager.cancel("locationPosition_lsv",1);
            notificationManager = null;
        }
    }

}
