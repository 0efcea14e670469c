/*
 * Static screen metrics for the scan screens, all zero until something assigns them; pxToDp reads
 * density from the Context instead of these fields.
 */
package app.scan.core;

import android.content.Context;

/**
 * 屏幕参数（扫码界面用），由 qrcode.ScreenMetrics.initScreenMetrics 填入
 */
public class ScreenConfig {
    public static float density;
    public static int densityDpi;
    public static int screenWidth;
    public static int screenHeight;
    public static int screenWidthDp;
    public static int screenHeightDp;

    //像素转 dp
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 45 px at density 2 gives 22.5, plus 0.5 is 23.0, cast to 23.
        return (int) (px / scale + 0.5f);
    }
}
