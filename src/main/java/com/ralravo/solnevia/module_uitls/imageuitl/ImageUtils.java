/*
 * Renders any drawable into a new ARGB bitmap of the requested size.
 */
package com.ralravo.solnevia.module_uitls.imageuitl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * 图片工具类
 */
public class ImageUtils {

    /**
     * 把 drawable 画成指定宽高（像素）的 bitmap，按需拉伸。
     */
    public static Bitmap zoomDrawableToBitmap(Drawable drawable, int width, int height) {
        // Width and height must both be above zero, or createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable keeps these bounds after the call returns.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
