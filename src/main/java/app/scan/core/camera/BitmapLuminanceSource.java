/*
 * Turns every pixel of a Bitmap into one grey byte once, up front, so getRow and getMatrix only
 * read that array when ZXing asks.
 */
package app.scan.core.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * 把 Bitmap 的像素转换为亮度数据，供 ZXing 解码
 */
public class BitmapLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public BitmapLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // getPixels fills row by row with stride width, so pixel (x, y) lands at y*width + x, the
        // layout getRow copies from.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is ignored. Example: red 200, green 100, blue 0 gives (200 + 200 + 0) / 4 =
            // 100, and the result never exceeds 255.
            int red = (pixels[i] >> 16) & 0xff;
            int green = (pixels[i] >> 8) & 0xff;
            int blue = pixels[i] & 0xff;
            // 绿色权重加倍的近似亮度
            luminances[i] = (byte) ((red + 2 * green + blue) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // A caller's row is reused only when it is long enough, so callers must use the returned
        // array.
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        return luminances;
    }
}
