/*
 * Lets the user supply a share code by scanning it with the camera fragment or through
 * ShareCodeFragment, then looks it up on the server. The scan callback and onShareCodeCopied both
 * set shareCode and call requestShareContent. That method's worker thread stores the returned list
 * in shareDatas and posts the result code and message to resultHandler. The handler then either
 * opens ShareInfoActivity, which also finishes this screen, or shows a toast. The two tabs swap
 * fragments in one container and show or hide the flashlight button.
 */
package com.ralravo.solnevia.module_couldmanager.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_couldmanager.R;
import com.ralravo.solnevia.module_uitls.bean.JsonDatas;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;

import app.cloud.fragment.ShareCodeFragment;
import app.share.callback.ShareCopyListener;

import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * 发送消息，解析码，拉取解析后的数据
 */

public class ShareActivity extends BaseActivity implements View.OnClickListener, ShareCopyListener {
    public RelativeLayout backLayout;
    public TextView cameraTab, editTab;
    public FragmentManager fragmentManager;
    public CaptureFragment cameraFragment;
    public ShareCodeFragment editFragment;
    public FragmentTransaction fragmentTransaction;
    public final int defaultCode = 0x000;
    public String shareCode;
    public ImageView lightButton;
    /**
     * Flipped on each tap of the light button. It starts false, so the first tap turns the flash
     * on.
     */
    public Boolean lightOn = false ;

    /**
     * Written on the request thread just before its message is posted. resultHandler and
     * openShareInfoActivity read it, and a later request overwrites it.
     */
    public List<JsonDatas> shareDatas;  //请求的分享码对应的数据列表

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        editFragment = new ShareCodeFragment(); //编辑分享框


        //扫描界面 配置参数
        cameraFragment = new CaptureFragment();
        // The custom camera layout is set as the fragment's arguments, which must happen before
        // the transaction adds the fragment.
        CodeUtils.setFragmentArgs(cameraFragment, R.layout.camera_custom);
        cameraFragment.setAnalyzeCallback(scanCallback);
        // The camera tab is shown first. The edit fragment is created above but added only when
        // the edit tab is tapped.
        fragmentTransaction.replace(R.id.share_frame, cameraFragment);
        fragmentTransaction.commit();


        initViews();
    }





    //复制分享码回调接口
    @Override
    public void onShareCodeCopied(String shareCode) {
        // Keeps the code so openShareInfoActivity can forward it, then starts the same lookup that
        // the scan path uses.
        this.shareCode = shareCode;
        requestShareContent(shareCode);
    }

    //扫描回调处理
    public CodeUtils.AnalyzeCallback scanCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap rawResult, String result) {

            shareCode = result;
            // Posts restart_preview to the capture fragment's handler with a 3000 ms delay, while
            // the lookup starts at once.
            Handler handler = cameraFragment.getHandler();
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            handler.sendMessageDelayed(message, 3000);

            requestShareContent(shareCode);
        }

        @Override
        public void onAnalyzeFailed() {
            Toast.makeText(ShareActivity.this, "扫描失败", Toast.LENGTH_SHORT).show();
        }
    };


    private void requestShareContent(@NonNull String shareCode) {

        // An empty code starts no request and shows no message.
        if (!shareCode.equals("")) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    JsonResult result;
                    try {
                        result = CouldServlet.getShareContent(shareCode, "");

                        String msg = result.getResultMsg();
                        String code = result.getResultCode();

                        Message sendMsg = new Message();
                        sendMsg.obj = msg;
                        // The result code must be numeric. A non-numeric code throws
                        // NumberFormatException, which is not in the catch below, so nothing is
                        // posted.
                        sendMsg.arg1 = Integer.parseInt(code);
                        sendMsg.what = 0;

                        shareDatas = result.getDatas();

                        resultHandler.sendMessage(sendMsg);
                    } catch (IOException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });

            thread.start();
        }

    }

    public Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                String result;
                int code = msg.arg1;
                result = msg.obj.toString();
                // Code 1 is success, and even then an empty list is reported as an invalid share
                // code. Any other code shows the server's message as the toast text.
                if (code == 1) {
                    //跳转，传递数据

                    if (shareDatas.size() >0) {

                        openShareInfoActivity();
                    }else {
                        Toast.makeText(ShareActivity.this , "无效的分享码",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    //提示错误

                    Toast.makeText(ShareActivity.this, result, Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    private void openShareInfoActivity() {
        Intent intent = new Intent(ShareActivity.this, ShareInfoActivity.class);

        Bundle bundle = new Bundle();
        // The list is stored as Serializable under "mList", together with "shareCode", inside the
        // bundle put as the "datas" extra.
        bundle.putSerializable("mList", (Serializable) shareDatas);
        bundle.putString("shareCode", this.shareCode);
        intent.putExtra("datas", bundle);

        startActivity(intent);
        // Finishing here takes the scanner off the back stack, so going back from the info screen
        // skips it.
        ShareActivity.this.finish();
    }

    private void initViews() {
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);
        cameraTab = (TextView) findViewById(R.id.share_camera);
        cameraTab.setOnClickListener(this);
        editTab = (TextView) findViewById(R.id.share_editshare);
        editTab.setOnClickListener(this);

        lightButton = (ImageView)findViewById(R.id.light);
        lightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            onBackPressed();
        } else if (id == R.id.share_camera) {
            // Highlights the chosen tab in bgBlue with white text and resets the other tab. A new
            // transaction is begun because a committed FragmentTransaction cannot be committed
            // again.
            cameraTab.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            cameraTab.setTextColor(Color.WHITE);
            editTab.setBackgroundColor(Color.WHITE);
            editTab.setTextColor(Color.BLACK);

            lightButton.setVisibility(View.VISIBLE);

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.share_frame, cameraFragment);
            fragmentTransaction.commit();
        } else if (id == R.id.share_editshare) {
            cameraTab.setBackgroundColor(Color.WHITE);
            cameraTab.setTextColor(Color.BLACK);
            editTab.setBackgroundColor(getResources().getColor(R.color.bgBlue));
            editTab.setTextColor(Color.WHITE);

            // The flash only serves the camera, so its button is hidden on the edit tab. lightOn
            // keeps its value across tab switches.
            lightButton.setVisibility(View.GONE);

            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.share_frame, editFragment);
            fragmentTransaction.commit();
        } else if (id == R.id.light) {
            if(!lightOn){
                // Turns the flash on and shows the on-state icon. The else branch turns it off and
                // restores the other icon.
                CodeUtils.isLightEnable(true);
                lightOn = true;
                lightButton.setImageResource(R.drawable.g_shanguangdong);
            }
            else {
                CodeUtils.isLightEnable(false);
                lightOn = false;
                lightButton.setImageResource(R.drawable.k_shanguangdong);
            }
        }
    }
}
