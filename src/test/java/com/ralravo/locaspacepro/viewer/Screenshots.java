/*
 * Draws an activity's whole window into an ARGB_8888 bitmap and saves it as a PNG file. It first
 * idles the main looper so that pending layout and posted work have run. It refuses a decor view
 * of zero width or height, since no bitmap can be made at that size.
 */
package com.ralravo.locaspacepro.viewer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Renders an activity's decor view into a PNG. */
final class Screenshots {
    private Screenshots() {
    }

    static File write(Activity activity, File out) throws IOException {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            throw new IllegalStateException("decor view not laid out: " + root.getWidth() + "x" + root.getHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Parent folders are created so that the caller may pass a path inside a new directory.
        // The quality argument has no effect on lossless PNG.
        out.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("Bitmap.compress returned false");
            }
        }
        return out;
    }
}
