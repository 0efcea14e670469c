// Stand-in for lib_zxing's CodeUtils and its AnalyzeCallback (com.uuzuche.lib_zxing.activity, not
// served) under the obfuscated names that ShareActivity uses; it hands on to the project's own
// copy, qrcode.QrCodeUtil.
package f.i.a.c;

import android.graphics.Bitmap;

import qrcode.QrCodeUtil;

public class b_2 {

    /** AnalyzeCallback: b = onAnalyzeSuccess, a = onAnalyzeFailed */
    public interface a_2 extends QrCodeUtil.ScanCallback {
        void b(Bitmap bitmap, String result);

        void a();

        @Override
        default void onSuccess(Bitmap bitmap, String str) {
            b(bitmap, str);
        }

        @Override
        default void onNotFound() {
            a();
        }
    }

    /** setFragmentArgs */
    public static void e(f.i.a.c.a_2 fragment, int layoutId) {
        QrCodeUtil.putLayoutId(fragment, layoutId);
    }

    /** isLightEnable */
    public static void d(boolean on) {
        QrCodeUtil.setTorch(on);
    }
}
