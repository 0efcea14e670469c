// Stand-in for androidx.core.content.ContextCompat under the obfuscated name that
// app/cloud/ui/ListDividerDecoration uses; it hands on to ContextCompat.
package c.j.d;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class d_2 {

    /** getDrawable(Context, int) */
    public static Drawable h(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
