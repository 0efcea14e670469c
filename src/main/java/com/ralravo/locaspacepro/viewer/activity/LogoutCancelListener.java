/*
 * Handles the cancel button of the logout prompt by closing the dialog, so the user stays signed
 * in and the datasets stay open.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.content.DialogInterface;

final class LogoutCancelListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    LogoutCancelListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Only closes the dialog. Nothing else is changed.
     */
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
