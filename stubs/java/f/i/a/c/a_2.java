// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity, not served) under the
// obfuscated name that module_couldmanager ShareActivity uses; it hands on to the project's own
// copy, qrcode.ScanFragment.
package f.i.a.c;

import android.os.Handler;

import qrcode.ScanFragment;

public class a_2 extends ScanFragment {

    /** setAnalyzeCallback */
    public void x(b_2.a_2 callback) {
        setScanCallback(callback);
    }

    /** getHandler */
    public Handler s() {
        return getHandler();
    }
}
