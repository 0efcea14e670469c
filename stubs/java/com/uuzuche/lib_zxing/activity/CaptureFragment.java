// Stand-in for lib_zxing's CaptureFragment (com.uuzuche.lib_zxing.activity, not served), which
// module_couldmanager ShareActivity uses; it hands on to the project's own copy,
// qrcode.ScanFragment, whose getHandler() it keeps.
package com.uuzuche.lib_zxing.activity;

import qrcode.ScanFragment;

public class CaptureFragment extends ScanFragment {

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback callback) {
        setScanCallback(callback);
    }
}
