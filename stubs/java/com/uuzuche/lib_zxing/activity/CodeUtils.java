// Stand-in for lib_zxing's CodeUtils and its AnalyzeCallback (com.uuzuche.lib_zxing.activity, not
// served), which ShareActivity uses; it hands on to the project's own copy, qrcode.QrCodeUtil.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

import qrcode.QrCodeUtil;

public class CodeUtils {

    public interface AnalyzeCallback extends QrCodeUtil.ScanCallback {
        void onAnalyzeSuccess(Bitmap bitmap, String result);

        void onAnalyzeFailed();

        @Override
        default void onSuccess(Bitmap bitmap, String str) {
            onAnalyzeSuccess(bitmap, str);
        }

        @Override
        default void onNotFound() {
            onAnalyzeFailed();
        }
    }

    public static void setFragmentArgs(CaptureFragment fragment, int layoutId) {
        QrCodeUtil.putLayoutId(fragment, layoutId);
    }

    public static void isLightEnable(boolean on) {
        QrCodeUtil.setTorch(on);
    }
}
