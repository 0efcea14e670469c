/*
 * One static conversion based on the display density. For example, 3 dp at density 1.5 gives 4.5 +
 * 0.5 = 5.0, which is truncated to 5 px.
 */
package app.geo.measure;

import android.content.Context;

/**
 * Converts a length in density-independent pixels into device pixels for the screen of the given
 * context, rounded to the nearest pixel.
 */
public class DensityUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
