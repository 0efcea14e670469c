/*
 * Shows a share code passed in by the caller and downloads a QR image for it on a background
 * thread. The worker stores the image in qrBitmap and signals qrHandler, which sets it on the main
 * thread. The ensure button hands whatever qrBitmap holds at that moment to ShareUitl, so the
 * value is null until the download ends. onActivityResult and onDestroy forward to UMShareAPI so
 * its share callbacks arrive and its resources are released.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.ShareUitl;
import com.umeng.socialize.UMShareAPI;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class DataShareActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout backLayout;
    /**
     * Result code returned when the back area is tapped. The value 1 differs from RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public final int backResultCode = 1;
    public Bitmap qrBitmap;
    public EditText inputEditText;
    public ImageView qrImageView;
    public String shareCode;
    public TextView shareCodeView;
    public TextView cancelView, ensureView;
    public BottomSheetDialog shareDialog;
    public String shareContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_share);

        initViews();
    }

    //进行异步子线程处理
    private void loadQrCode() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Passes the share code with 800 to getQrCode. Only a 200 status leads to
                    // decoding; any other status, or an IOException, leaves qrBitmap unchanged and
                    // the image view empty.
                    Response response = HttpUtil.getAsyn(CouldServlet.getQrCode(shareCode, 800));
                    if (response.code() == 200) {
                        InputStream inputStream = response.body().byteStream();
                        // decodeStream returns null when the bytes are not an image. The message
                        // is still sent in that case, and the view is given no image.
                        qrBitmap = BitmapFactory.decodeStream(inputStream);
                        qrHandler.sendEmptyMessage(1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        thread.start();
    }

    /**
     * Created during construction on the UI thread, so it runs on the main looper. Message 1 is
     * the only one acted on.
     */
    public Handler qrHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 1) {
                qrImageView.setImageBitmap(qrBitmap);
            }
        }
    };

    private void initViews() {
        // Null when the caller set no "shareCode" extra. The text view then shows nothing, and the
        // null is passed unchanged to getQrCode.
        shareCode = getIntent().getStringExtra("shareCode");

        qrImageView = (ImageView) findViewById(R.id.sharedata_qc);


        shareCodeView = (TextView) findViewById(R.id.shareData_shareCode);
        shareCodeView.setText(shareCode);
        shareCodeView.setOnClickListener(this);


        inputEditText = (EditText) findViewById(R.id.sharedata_editText);
        cancelView = (TextView) findViewById(R.id.shareData_cancel);
        cancelView.setOnClickListener(this);
        ensureView = (TextView) findViewById(R.id.shareData_ensure);
        ensureView.setOnClickListener(this);
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        // Started only after every view is bound, so qrImageView exists when the handler fires.
        loadQrCode();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shareData_cancel) {
            Intent intent = new Intent();
            // The cancel result carries changeIndex 3 in its data. The back path returns
            // backResultCode with no data at all.
            intent.putExtra("changeIndex", 3);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else if (id == R.id.shareData_ensure) {
            new ShareUitl(this, this, qrBitmap).initShare();
        } else if (id == R.id.back) {
            setResult(this.backResultCode);
            finish();
        } else if (id == R.id.shareData_shareCode) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the text currently shown, which is the share code set in initViews, under the
            // label "code".
            ClipData clip = ClipData.newPlainText("code", shareCodeView.getText().toString());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "分享码已复制到剪切板", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
