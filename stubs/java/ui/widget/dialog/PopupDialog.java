// Stand-in for androidx.appcompat.app.AlertDialog and its Builder, renamed PopupDialog and
// PopupDialogBuilder (build() for create()), as RegisterActivity uses them; it hands on to the
// appcompat dialog.
package ui.widget.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PopupDialog extends AlertDialog {

    protected PopupDialog(Context context) {
        super(context);
    }

    public static class PopupDialogBuilder {
        private final Context context;
        private CharSequence message;
        private View view;

        public PopupDialogBuilder(Context context) {
            this.context = context;
        }

        public PopupDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public PopupDialogBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupDialog build() {
            PopupDialog dialog = new PopupDialog(context);
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            return dialog;
        }
    }
}
