/*
 * Inflates a layout chosen through its arguments and decodes Bitmaps handed to decodeFrame with
 * QrCodeUtil, passing on whichever ScanCallback is set at that moment. The main-thread handler it
 * exposes is created together with the fragment.
 */
package qrcode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the scanning library's capture fragment (there is no camera here): it shows the
 * layout put by QrCodeUtil.putLayoutId, and a frame is handed to it as a Bitmap through
 * decodeFrame, which reports to the ScanCallback as a camera frame would.
 */
public class ScanFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private QrCodeUtil.ScanCallback scanCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // Missing arguments and a missing key both give -1, and then no view is created.
        int layoutId = bundle != null ? bundle.getInt(QrCodeUtil.KEY_LAYOUT_ID, -1) : -1;
        return layoutId != -1 ? inflater.inflate(layoutId, container, false) : null;
    }

    public void setScanCallback(QrCodeUtil.ScanCallback callback) {
        this.scanCallback = callback;
    }

    public Handler getHandler() {
        return handler;
    }

    //解码一帧图像，结果交给回调
    public void decodeFrame(Bitmap frame) {
        // Runs on the calling thread, and the callback is passed exactly as last set, so set it
        // before the first frame.
        QrCodeUtil.decodeQrFromBitmap(frame, scanCallback);
    }
}
