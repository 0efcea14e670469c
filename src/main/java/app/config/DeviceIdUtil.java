/*
 * Returns the Settings.Secure value through the given context's content resolver; nothing is
 * cached, so each call queries the system again.
 */
package app.config;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备标识：系统的 ANDROID_ID。
 */
public class DeviceIdUtil {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
