package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for Umeng share's image: the bitmap to share and how it is to be compressed.
 */
public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    private final Bitmap bitmap;
    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
