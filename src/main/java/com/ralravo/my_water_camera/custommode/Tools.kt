/*
 * Screen helpers: one reads the navigation bar height from the platform's android resources, and
 * two extensions on AppCompatActivity read the default display's pixel height and width.
 */
package com.ralravo.my_water_camera.custommode

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

object Tools
{
    /**
     * 获取虚拟按键高度
     *
     * @param context 上下文引用
     * @return 虚拟按键高度
     */

     fun     getDaoHangHeight(context :Context):Int {
        var result = 0;

        val hasMenuKey = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier gives 0 when no such resource exists, and in that case the result stays 0.
        if (hasMenuKey != 0) {
            val resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            result = context.getResources().getDimensionPixelSize(resourceId)
        }
        return result;
    }

    /**
     * 获取屏幕高度
     */
     fun AppCompatActivity.getWindowHeight(): Int {
        var metrics: DisplayMetrics = DisplayMetrics()
        var windowManager: WindowManager = getWindowManager();
        // getMetrics fills the passed metrics object in place.
        windowManager.getDefaultDisplay().getMetrics(metrics);

        return metrics.heightPixels
    }

    /**
     * 获取屏幕宽度
     */
     fun AppCompatActivity.getWindowWidth(): Int {

        var metrics = DisplayMetrics()
        var windowManager = getWindowManager()
        windowManager.getDefaultDisplay().getMetrics(metrics)


        return metrics.widthPixels
    }


}
