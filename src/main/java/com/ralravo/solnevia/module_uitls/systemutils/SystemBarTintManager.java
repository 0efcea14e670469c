/*
 * Forwards the activity to the SystemBarTint library's manager without adding any state or
 * behaviour.
 */
package com.ralravo.solnevia.module_uitls.systemutils;

import android.app.Activity;

/**
 * Tints the system bars of an activity with a translucent status bar (a colour view behind the
 * bar); the work is done by the SystemBarTint library this class was taken from.
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {

    /**
     * Only passes the activity on to the library constructor.
     */
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
