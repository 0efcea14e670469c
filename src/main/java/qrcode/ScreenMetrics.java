/*
 * Copies the display metrics from a context's resources into the static fields of ScreenConfig,
 * both in pixels and converted to dp; a null context leaves them unchanged.
 */
package qrcode;

import android.content.Context;
import android.util.DisplayMetrics;

import app.scan.core.ScreenConfig;

public class ScreenMetrics {
    //初始化 ScreenConfig 内的屏幕参数
    public static void initScreenMetrics(Context context) {
        if (context == null)
            return;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        ScreenConfig.density = dm.density;
        ScreenConfig.densityDpi = dm.densityDpi;
        ScreenConfig.screenWidth = dm.widthPixels;
        ScreenConfig.screenHeight = dm.heightPixels;
        // The dp values are derived from the pixel sizes, so those must be set first.
        ScreenConfig.screenWidthDp = ScreenConfig.pxToDp(context, ScreenConfig.screenWidth);
        ScreenConfig.screenHeightDp = ScreenConfig.pxToDp(context, dm.heightPixels);
    }
}
