package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Stand-in for Umeng share's image: the bitmap or file to share and how it is to be compressed.
 */
public class UMImage {
    public enum CompressStyle {
        SCALE
    }

    private final Bitmap bitmap;
    private final File file;
    public CompressStyle compressStyle = CompressStyle.SCALE;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
        this.file = null;
    }

    public UMImage(Context context, File file) {
        this.bitmap = null;
        this.file = file;
    }
}
