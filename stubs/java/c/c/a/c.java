// Stand-in for androidx.appcompat.app.AlertDialog under the obfuscated name that LoginAct uses;
// it hands on to the appcompat dialog.
package c.c.a;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class c extends AlertDialog {

    protected c(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** AlertDialog.Builder */
    public static class a {
        private final Context context;
        private View view;

        public a(Context context) {
            this.context = context;
        }

        /** setView(View) */
        public a M(View view) {
            this.view = view;
            return this;
        }

        /** create() */
        public c a() {
            c dialog = new c(context, 0);
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
