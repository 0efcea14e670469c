/*
 * Shows a bottom sheet of share targets and sends one image to the chosen platform through the
 * social SDK's ShareAction. One constructor supplies a Bitmap and the other a File. onClick builds
 * the image from the Bitmap when one is set and otherwise from the file. Nothing appears until
 * initShare is called, which builds the dialog and registers this object as the click listener of
 * each target view; shareListener then reports the outcome with a toast.
 */
package com.ralravo.solnevia.module_uitls.httpuitl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ralravo.solnevia.module_uitls.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareUitl implements  View.OnClickListener {

    public Context mContext;
    public Bitmap shareBitmap;
    public BottomSheetDialog bottomSheet;
    public AppCompatActivity mActivity;
    public ImageView qq;
    public ImageView weixin;
    public ImageView xinlang;
    public ImageView weixinCircle;
    public ImageView qqZone;
    public ImageView copy;
    public TextView bottomDimiss;

    public File file;

    /**
     * file stays null, so onClick always shares the bitmap.
     */
    public ShareUitl(Context mContext, AppCompatActivity mActivity, Bitmap sharebImage) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.shareBitmap = sharebImage;

    }
    /**
     * shareBitmap stays null, so onClick falls back to this file.
     */
    public ShareUitl(Context mContext, AppCompatActivity mActivity, File file) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        this.file = file;

    }

    /**
     * A new sheet is built on every call. Every id looked up here must exist in dialog_share,
     * because each result has a listener set on it at once.
     */
    private void initDialog() {
        bottomSheet = new BottomSheetDialog(mContext);
        bottomSheet.setCancelable(true);
        bottomSheet.setContentView(R.layout.dialog_share);
        bottomSheet.show();
        qq = bottomSheet.findViewById(R.id.qq);
        qq.setOnClickListener(this);
        weixin = bottomSheet.findViewById(R.id.weixin);
        weixin.setOnClickListener(this);
        xinlang = bottomSheet.findViewById(R.id.xinlangweibo);
        xinlang.setOnClickListener(this);
        weixinCircle = bottomSheet.findViewById(R.id.pengyouquan);
        weixinCircle.setOnClickListener(this);
        qqZone = bottomSheet.findViewById(R.id.qqkongjian);
        qqZone.setOnClickListener(this);
        copy = bottomSheet.findViewById(R.id.fuzhilianjie);
        copy.setOnClickListener(this);
        bottomDimiss = bottomSheet.findViewById(R.id.textView15);
        bottomDimiss.setOnClickListener(this);


    }

    public void initShare() {
        initDialog();
    }

    @Override
    public void onClick(View v) {
        // A new image is built on every click, even on the close row; when a bitmap is set, the
        // file is ignored. SCALE compression is chosen before any share starts.
        UMImage mImage = shareBitmap != null ? new UMImage(mContext, shareBitmap) : new UMImage(mContext, file);
        mImage.compressStyle = UMImage.CompressStyle.SCALE;
        int id = v.getId();
        if (id == R.id.qq) {
            // mActivity drives the share screen, while mContext is used only for the image and the
            // toasts.
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ).withMedia(mImage)
                    .setCallback(shareListener).share();
        } else if (id == R.id.weixin) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(mImage)
                    .setCallback(shareListener).share();
        } else if (id == R.id.pengyouquan) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).
                    withMedia(mImage).setCallback(shareListener).share();
        } else if (id == R.id.qqkongjian) {
            new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE).withMedia(mImage)
                    .setCallback(shareListener).share();
        } else if (id != R.id.fuzhilianjie && id == R.id.textView15) {
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }
        }
    }
    /**
     * onResult and onError only show a toast and leave the sheet open; onCancel, like the close
     * row, dismisses it.
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {


            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (bottomSheet != null && bottomSheet.isShowing()) {
                bottomSheet.dismiss();
            }
        }
    };
}
