package com.amap.api.location;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client: between startLocation and stopLocation it takes fixes
 * from Android's LocationManager (providers by the option's mode, at most one per interval) and hands
 * each to the listener on the main thread as an {@link AMapLocation}. Background location shows the
 * given notification while it is on.
 */
public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;
    private int notificationId = -1;

    private final LocationListener fixes = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** New options take effect at once when location is running. */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
        if (started) {
            manager.removeUpdates(fixes);
            request();
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (started) {
            manager.removeUpdates(fixes);
        }
        started = true;
        request();
    }

    public void stopLocation() {
        started = false;
        manager.removeUpdates(fixes);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Only posts the notification under this id and starts no service, whereas the AMap SDK runs
     * its location service in the foreground with this notification while background location is
     * on.
     */
    public void enableBackgroundLocation(int id, Notification notification) {
        notificationId = id;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    public void disableBackgroundLocation(boolean removeNotification) {
        if (removeNotification && notificationId != -1) {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        }
        notificationId = -1;
    }

    private void request() {
        AMapLocationClientOption.AMapLocationMode mode = option.mode;
        try {
            if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
                manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.interval, 0f, fixes, Looper.getMainLooper());
            }
            if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
                manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.interval, 0f, fixes, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            deliver(new AMapLocation(LocationManager.GPS_PROVIDER, 12));
        }
    }

    private void deliver(AMapLocation location) {
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
