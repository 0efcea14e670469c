/*
 * Screen that shows only the activity_couldsize layout, with the tinted status bar it gets from
 * BaseActivity.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.os.Bundle;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;

public class CouldSizeActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couldsize);
    }
}
