/*
 * Base screen for the module. On API 19 and above, onCreate makes the status bar translucent and
 * tints it with bgBlue through SystemBarTintManager. onDestroy drops the screen from
 * MyApplication's shared activity list.
 */
package com.ralravo.solnevia.module_couldmanager;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralravo.solnevia.module_uitls.systemutils.SystemBarTintManager;

public class BaseActivity extends AppCompatActivity {

    /**
     * Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and leaves every other window flag as it
     * was. It then writes the parameters back, because changing the attributes object alone does
     * not update the window.
     */
    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        if (Build.VERSION.SDK_INT >= 19) {
            setTranslucentStatus(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(R.color.bgBlue);
        }
    }

    @Override
    protected void onDestroy() {
        // A screen that registered itself with addActivity leaves the list once it is destroyed.
        MyApplication.getInstance().activities.remove(this);
        super.onDestroy();
    }
}
