// Stand-in for lib_zxing's ZXingLibrary (com.uuzuche.lib_zxing.activity, not served) under the
// obfuscated name that module_couldmanager MyApplication calls; it hands on to the project's own
// copy, qrcode.ScreenMetrics.
package f.i.a.c;

import android.content.Context;

import qrcode.ScreenMetrics;

public class c_2 {

    /** initDisplayOpinion */
    public static void a(Context context) {
        ScreenMetrics.initScreenMetrics(context);
    }
}
