// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing.activity, not served), which
// module_couldmanager MyApplication calls; it hands on to the project's own copy,
// qrcode.ScreenMetrics.
package com.uuzuche.lib_zxing.activity;

import android.content.Context;

import qrcode.ScreenMetrics;

public class ZXingLibrary {

    public static void initDisplayOpinion(Context context) {
        ScreenMetrics.initScreenMetrics(context);
    }
}
