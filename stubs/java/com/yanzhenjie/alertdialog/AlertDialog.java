// Stand-in for com.yanzhenjie.alertdialog.AlertDialog (the served 1.0.1 is built on the old support
// library): newBuilder hands on to android.app.AlertDialog.Builder.
package com.yanzhenjie.alertdialog;

import android.content.Context;

public class AlertDialog {

    public static android.app.AlertDialog.Builder newBuilder(Context context) {
        return new android.app.AlertDialog.Builder(context);
    }
}
