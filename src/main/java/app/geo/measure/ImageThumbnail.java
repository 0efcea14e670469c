/*
 * Loads an image file downsampled toward a requested size, then crops a centred width × height
 * thumbnail from it.
 */
package app.geo.measure;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

public class ImageThumbnail {

    public static Bitmap extractThumbnail(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int originalWidth = options.outWidth;
        int originalHeight = options.outHeight;
        /**
         *修正宽高比
         * 如果原始高/给定高与原始宽/给定宽的比值大于1，说明原始高太多，或给定宽太少，按给定宽为基数，原始宽/给定宽等到整数值，
         * 用此值压缩
         * 如果原始高/给定高与原始宽/给定宽的比值小于1,按给定高为基数，原始高/给定高等到整数值，用此值压缩
         */
        int ratioWidth = originalWidth / width;
        int ratioHeight = originalHeight / height;
        // Taking the smaller ratio keeps both sampled sides at or above the target. For example,
        // 4000×3000 to 200×200 gives ratios of 20 and 15, so 15 is used. A width or height of 0
        // throws ArithmeticException.
        int ratio = ratioWidth < ratioHeight ? ratioWidth : ratioHeight;
        // A source smaller than the target gives a ratio of 0, so 1 is used instead.
        options.inSampleSize = ratio > 0 ? ratio : 1;
        options.inJustDecodeBounds = false;
        Bitmap thumbnail = BitmapFactory.decodeFile(path, options);
        // 提取居中的 width * height 缩略图
        thumbnail = ThumbnailUtils.extractThumbnail(thumbnail, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return thumbnail;
    }
}
