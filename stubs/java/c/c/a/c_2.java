// Stand-in for androidx.appcompat.app.AlertDialog under the second obfuscated name the code uses
// (MarkerNormalFragment, localfeatures/LineManagerActivity); it hands on to the appcompat dialog.
package c.c.a;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class c_2 extends AlertDialog {

    protected c_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** setView(View, left, top, right, bottom spacing) */
    public void n(View view, int left, int top, int right, int bottom) {
        setView(view, left, top, right, bottom);
    }

    /** AlertDialog.Builder */
    public static class a_2 {
        private final Context context;
        private final int themeResId;

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** create() */
        public c_2 a() {
            return new c_2(context, themeResId);
        }
    }
}
