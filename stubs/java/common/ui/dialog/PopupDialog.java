// Stand-in for androidx.appcompat.app.AlertDialog and its Builder, renamed PopupDialog and
// PopupDialogBuilder, with the Builder's obfuscated member names that UpdateChecker calls
// (localfeatures/FeatureActivity calls create()); it hands on to the appcompat dialog.
package common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class PopupDialog extends AlertDialog {

    protected PopupDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class PopupDialogBuilder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener negativeListener;

        public PopupDialogBuilder(Context context) {
            this(context, 0);
        }

        public PopupDialogBuilder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        /** setTitle(int) */
        public PopupDialogBuilder J(int titleId) {
            return K(context.getText(titleId));
        }

        /** setTitle(CharSequence) */
        public PopupDialogBuilder K(CharSequence title) {
            this.title = title;
            return this;
        }

        /** setMessage(CharSequence) */
        public PopupDialogBuilder n(CharSequence message) {
            this.message = message;
            return this;
        }

        /** setView(View) */
        public PopupDialogBuilder M(View view) {
            this.view = view;
            return this;
        }

        /** setPositiveButton(int, OnClickListener) */
        public PopupDialogBuilder B(int textId, DialogInterface.OnClickListener listener) {
            return C(context.getText(textId), listener);
        }

        /** setPositiveButton(CharSequence, OnClickListener) */
        public PopupDialogBuilder C(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** setNegativeButton(int, OnClickListener) */
        public PopupDialogBuilder r(int textId, DialogInterface.OnClickListener listener) {
            return s(context.getText(textId), listener);
        }

        /** setNegativeButton(CharSequence, OnClickListener) */
        public PopupDialogBuilder s(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public PopupDialog create() {
            PopupDialog dialog = new PopupDialog(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            if (view != null) {
                dialog.setView(view);
            }
            if (positiveText != null) {
                dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            }
            if (negativeText != null) {
                dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            }
            return dialog;
        }

        /** create() */
        public PopupDialog a() {
            return create();
        }

        /** show() */
        public PopupDialog O() {
            PopupDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
