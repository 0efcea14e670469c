/*
 * Converts dp to pixels using the Context's display density.
 */
package com.SolneVia.Globe;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class LSJDisplayUtil {

    /**
     * dp 转为像素，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Example: 11 dp at density 1.5 is 16.5, plus 0.5 is 17.0, cast to 17.
        return (int) (dpValue * scale + 0.5f);
    }

}
