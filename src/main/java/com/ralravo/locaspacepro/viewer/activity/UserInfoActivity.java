/*
 * Shows the signed-in user's profile, taken from a serialized UserInfo passed in the launching
 * Intent, and lets the user change the avatar, email, company, industry and address. Each edit
 * opens a dialog, starts a background thread that calls CouldServlet, and records the new value in
 * a pending field. The thread posts the JsonResult to messageHandler, which runs on the main
 * thread and applies the pending value to the screen and to MainActivity.userInfo only when the
 * server answers "1". Leaving the page reports whether the avatar changed through the activity
 * result; logging out reports a separate result code.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralravo.solnevia.module_uitls.bean.JsonResult;
import com.ralravo.solnevia.module_uitls.bean.UserInfo;
import com.ralravo.solnevia.module_uitls.httpuitl.CouldServlet;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.viewer.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;

/**
 * 账户信息页
 */
public class UserInfoActivity extends Activity implements OnClickListener{


    /**
     * Copy of the profile unpacked in onCreate; it is only read here, while successful edits are
     * written to MainActivity.userInfo instead.
     */
    UserInfo userInfo; //用户信息

    private TextView industryText; //行业
   
    private RelativeLayout industryLayout;

    /* 控件声明 */

    private TextView userNameText;//用户名

    private CircleImageView headImage; //头像图片

    private TextView phoneText; //电话号码

    private TextView emailText; //邮箱

    private TextView companyText;//公司

    private TextView addressText;//地址

    private TextView levelText; //用户等级，使用默认值0

    private TextView integralText;//积分

    private TextView spaceText;//空间大小

    private TextView inviteCodeText;//邀请码

    private TextView friendNumText;//好友数量

    private Button copyCodeButton;//复制邀请码

    private Button cancelLoginButton;//退出登录

    private RelativeLayout backLayout;//返回按钮

    private RelativeLayout headImageLayout;//修改头像所在位置

    private RelativeLayout emailLayout; //修改邮箱

    private RelativeLayout companyLayout; //修改公司位置

    private RelativeLayout addressLayout; //修改地址位置

    private RelativeLayout phoneLayout;//修改电话号码

    /**
     * The value sent to the server, kept until its reply arrives; the handler shows it only if it
     * is non-empty, and a newer edit of the same field overwrites it.
     */
    private String pendingEmail = ""; //待修改邮箱字段

    private String pendingCompany = "";//待修改公司字段

    String pendingAddress = ""; //待修改地址字段

    private String pendingIndustry = ""; //待修改行业

    /**
     * Request code for the gallery pick; it shares the value 1 with logoutResult, but one is a
     * request code and the other a result code, so they do not collide.
     */
    public final int pickImageRequest = 0x001; //从相册中选择图片

    /**
     * Set only after a successful upload; the back action reads it to choose between result 0 and
     * updatedResult.
     */
    private boolean headUpdated = false; //用户是否修改头像

    /**
     * Filesystem path of the picked image, resolved from the MediaStore DATA column and returned
     * to the caller on back.
     */
    private String headPath = ""; //上传头像所在路径

    private final int logoutResult = 0x001; //返回监听logout

    /**
     * Result code sent together with headPath and headUrl once the avatar has changed.
     */
    private final int updatedResult = 0x002; //更新信息成功，启动MainActivity

    /**
     * Server-relative path of the avatar; Glide loads CouldServlet.mainPath plus this value, and
     * it is replaced by the upload reply's file path.
     */
    private String headUrl = ""; //头像的网址

    //接受网络请求的数据回调
    Handler messageHandler = new Handler() {
        // Handler() with no Looper binds to the thread that builds the activity, which is the main
        // thread, so this method may touch views. msg.what picks upload (1) or field update (2);
        // msg.arg1 carries the InfoField code for updates.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x001://上传头像
                    try {
                        // A null result or null result code throws NullPointerException, which the
                        // catch below swallows, so a failed request leaves the screen as it was
                        // with no toast.
                        JsonResult jsonResult = (JsonResult) msg.obj;
                        if (jsonResult.getResultCode().equals("1")) {
                            // Marks the avatar as changed only on success, so the back action can
                            // send the new URL to the caller.
                            headUpdated = true;
                            headUrl = jsonResult.getFilePath();
                            Glide.with(UserInfoActivity.this).load(CouldServlet.mainPath + headUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.w_touxiang).into(headImage);
                        } else {
                            Toast.makeText(UserInfoActivity.this, "头像上传失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        //返回结果为空时不处理
                    }
                    break;
                case 0x002://更新数据
                    try {
                        JsonResult jsonResult = (JsonResult) msg.obj;
                        if (jsonResult.getResultCode().equals("1")) {
                            // Maps arg1 back to the field edited; an unknown code becomes NONE,
                            // which has no case here and is ignored.
                            InfoField infoField = InfoField.fromCode(msg.arg1);
                            switch(infoField){
                                case EMAIL:
                                    // The pending value was set on the main thread right after the
                                    // worker started, and this message is handled only after that
                                    // click handler returns, so it already holds the sent text.
                                    if (!pendingEmail.equals("")) {
                                        emailText.setText(pendingEmail);
                                        // Writes the shared static profile so other screens see
                                        // the change without reloading it.
                                        MainActivity.userInfo.setEmail(pendingEmail);
                                    }
                                    break;
                                case COMPANY:
                                    if (!pendingCompany.equals("")) {
                                        companyText.setText(pendingCompany);
                                        MainActivity.userInfo.setCompany(pendingCompany);

                                    }
                                    break;
                                case INDUSTRY:
                                    if (!pendingIndustry.equals("")) {
                                        industryText.setText(pendingIndustry);
                                        MainActivity.userInfo.setIndustry(pendingIndustry);
                                    }
                                    break;
                                case ADDRESS:
                                    if(!pendingAddress.equals("")){
                                        addressText.setText(pendingAddress);
                                        MainActivity.userInfo.setAddress(pendingAddress);
                                    }
                                    break;
                            }
                        } else {
                            // Any result code other than "1" is reported as a failure for every
                            // field alike, and the pending value is left in place.
                            Toast.makeText(UserInfoActivity.this, "信息修改失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NullPointerException e) {
                        //返回结果为空时不处理
                    }
                    break;
            }
        }
    };

    /**
     * Builds the page from the Bundle extra "userData", key "currentUserInfo"; a missing bundle or
     * wrong type fails here before any view is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Translucent status bar only on KitKat and later, where the flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_userinfo);

        //获得传过来的用户信息
        Bundle userData = getIntent().getBundleExtra("userData");
        userInfo = (UserInfo) userData.getSerializable("currentUserInfo");

        //初始化控件
        //用户名
        userNameText = (TextView) findViewById(R.id.userinfo_user_text);
        userNameText.setText(userInfo.getUsername());

        //头像
        headImage = (CircleImageView) findViewById(R.id.userinfo_headImage_image);

        //电话号码，不可更改
        phoneText = (TextView) findViewById(R.id.userinfo_phone_text);
        phoneText.setText(userInfo.getPhone());

        //邮箱
        emailText = (TextView) findViewById(R.id.userinfo_email_text);
        emailText.setText(userInfo.getEmail());

        //公司
        companyText = (TextView) findViewById(R.id.userinfo_company_text);
        companyText.setText(userInfo.getCompany());

        //地址
        addressText = (TextView) findViewById(R.id.userinfo_address_text);
        //没有设置过则为空
        if(userInfo.getAddress()==null){
            // A null address falls back to the location address.
            addressText.setText(userInfo.getLocationAddress());
        }else{
            // An empty address or the placeholder "未命名点" is treated as unset and also falls back
            // to the location address.
            if(!userInfo.getAddress().equals("")&&!userInfo.getAddress().equals("未命名点")){
                addressText.setText(userInfo.getAddress());
            }else{
                addressText.setText(userInfo.getLocationAddress());
            }
        }

        //行业
        industryText = (TextView) findViewById(R.id.userinfo_industry_text);
        industryText.setText(userInfo.getIndustry());

        //等级
        levelText = (TextView) findViewById(R.id.userinfo_level);
        //使用0
        levelText.setText("0");

        //积分
        integralText = (TextView) findViewById(R.id.userinfo_integral);
        // A null points value is shown as "0".
        integralText.setText(userInfo.getPoints()==null?"0":userInfo.getPoints());

        //空间
        spaceText = (TextView) findViewById(R.id.userinfo_space);
        // The total space must be a numeric string in bytes, since parseDouble throws on null or
        // non-numeric text. It picks the largest unit with a value of at least 1 and truncates to
        // an int: "5368709120" gives 5.0 GB, shown as "5G"; "1536" gives 1.5 KB, shown as "1KB";
        // "512" is shown unchanged as "512B".
        String spaceSize = userInfo.getTotalSpace();
        //将空间信息转化为xxB,xxKB,xxM,xxG显示效果
        if(Double.parseDouble(spaceSize)/1024/1024/1024>=1){
            double gSpace = Double.parseDouble(spaceSize)/1024/1024/1024;
            spaceText.setText((int)gSpace+"G");
        }else if(Double.parseDouble(spaceSize)/1024/1024>=1){
            double kSpace = Double.parseDouble(spaceSize)/1024/1024;
            spaceText.setText((int)kSpace+"M");
        }else if(Double.parseDouble(spaceSize)/1024>=1){
            double kSpace = Double.parseDouble(spaceSize)/1024;
            spaceText.setText((int)kSpace+"KB");
        }else{
            spaceText.setText(spaceSize + "B");
        }

        //邀请码
        inviteCodeText = (TextView) findViewById(R.id.userinfo_comeCode);
        inviteCodeText.setText(userInfo.getInvitationCode());

        //好友数
        friendNumText = (TextView) findViewById(R.id.userinfo_friendNum);
        friendNumText.setText(userInfo.getIndustry()==null?"0":userInfo.getIndustry());

        //复制邀请码
        copyCodeButton = (Button) findViewById(R.id.userinfo_copyCode);
        copyCodeButton.setOnClickListener(this);

        //后退按钮
        backLayout = (RelativeLayout) findViewById(R.id.back);
        backLayout.setOnClickListener(this);

        //取消登录
        cancelLoginButton = (Button) findViewById(R.id.userinf_cancelLogin);
        cancelLoginButton.setOnClickListener(this);

        //修改头像
        headImageLayout = (RelativeLayout) findViewById(R.id.userinfo_headImage);
        headImageLayout.setOnClickListener(this);

        //修改邮箱
        emailLayout = (RelativeLayout) findViewById(R.id.userinfo_email);
        emailLayout.setOnClickListener(this);

        //修改地址
        addressLayout = (RelativeLayout) findViewById(R.id.userinfo_address);
        addressLayout.setOnClickListener(this);

        //修改公司信息
        companyLayout = (RelativeLayout) findViewById(R.id.userinfo_company);
        companyLayout.setOnClickListener(this);

        //修改电话号码
        phoneLayout = (RelativeLayout) findViewById(R.id.userinfo_phone);
        phoneLayout.setOnClickListener(this);

        //修改行业
        industryLayout = (RelativeLayout) findViewById(R.id.userinfo_industry);
        industryLayout.setOnClickListener(this);

        //显示头像
        headUrl = userInfo.getHeadImage();
        // Shows the placeholder drawable until the image at mainPath plus headUrl loads;
        // dontAnimate avoids a fade on the circular view.
        Glide.with(this).load(CouldServlet.mainPath + headUrl).dontAnimate().diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.w_touxiang).into(headImage);

    }


    /**
     * Handles the gallery pick: it resolves the content URI to a file path, then uploads the file
     * off the main thread and posts the reply as message 1.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case pickImageRequest:
                if (resultCode == RESULT_OK) {
                    // A cancelled pick returns a result other than RESULT_OK and is skipped above,
                    // so data is expected to be present here.
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    //从媒体库查询所选图片
                    Cursor cursor = this.getContentResolver().query(uri, proj, null, null, null);
                    //移动到第一行
                    cursor.moveToFirst();
                    //获得用户选择图片的存储的完整路径
                    headPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                    //释放资源
                    cursor.close();
                    // A path that no longer points to a file ends the flow silently, with no
                    // upload and no message.
                    final File file = new File(headPath);
                    if (file.exists()) {
                        // The network call runs off the main thread; an IOException only prints
                        // its trace and posts no message, so the handler never runs.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JsonResult jsonResult = CouldServlet.upLoadImg(file);
                                    Message message = new Message();
                                    message.what = 0x001;
                                    message.obj = jsonResult;
                                    messageHandler.sendMessage(message);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                }
                break;
        }
    }

    /**
     * 实现返回监听
     */
    @Override
    public void onBackPressed(){
        // Runs the same logic as the back button so the activity result is set before the default
        // back handling.
        backLayout.callOnClick();
        super.onBackPressed();
    }

    /**
     * One listener serves all clickable rows and buttons, dispatched by view id.
     */
    @Override
    public void onClick(View view) {
        // A fresh single-line EditText is built on every click because a dialog takes it as its
        // content view; only the branches that call showEditDialog use it.
        EditText myEditText = new EditText(this);
        myEditText.setTextColor(Color.WHITE);
        myEditText.setSingleLine(true);

        switch (view.getId()) {
            case R.id.userinfo_email:
                showEditDialog(myEditText,"修改邮箱",emailText.getText().toString(),InfoField.EMAIL);
                break;
            case R.id.userinfo_company:
                showEditDialog(myEditText,"修改公司",companyText.getText().toString(),InfoField.COMPANY);
                break;
            case R.id.userinfo_industry:
                showEditDialog(myEditText,"修改行业",industryText.getText().toString(),InfoField.INDUSTRY);
                break;
            case R.id.userinfo_address:
                // Address gets its own layout so that an image button can fill in the location
                // address; otherwise it repeats the showEditDialog flow.
                final View editView = LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.edit_button_dialog, null);
                final EditText addressEdit = (EditText) editView.findViewById(R.id.edit_button_edit);
                addressEdit.setTextColor(Color.WHITE);
                addressEdit.setSingleLine(true);
                ImageView getCurrentAddress = (ImageView) editView.findViewById(R.id.edit_button_image);
                // Fills the field with the location address from userInfo, the same fallback shown
                // in onCreate.
                getCurrentAddress.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addressEdit.setText(userInfo.getLocationAddress());
                    }
                });
                // The text on screen is both the starting value and the comparison used to detect
                // whether anything changed.
                final String currentAddress = addressText.getText().toString();
                addressEdit.setText(currentAddress);
                CustomDialog dialog = new CustomDialog.Builder(UserInfoActivity.this)
                        .setTitle("修改地址")
                        .setContentView(editView)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String currentContent = addressEdit.getText().toString();
                                // Unchanged text and empty text both show the same "not changed"
                                // toast and send no request.
                                if (currentContent.equals(currentAddress)) {
                                    Toast.makeText(UserInfoActivity.this, "当前内容未修改", Toast.LENGTH_SHORT).show();
                                } else if (currentContent.equals("")) {
                                    Toast.makeText(UserInfoActivity.this, "当前内容未修改", Toast.LENGTH_SHORT).show();
                                } else {
                                    final String newValue = currentContent;
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // The fifth argument of changeUserInfo carries the
                                                // address; every other argument is null.
                                                JsonResult jsonResult = CouldServlet.changeUserInfo(null,null,null,null,newValue,null);
                                                Message message = new Message();
                                                message.what = 0x002;
                                                message.arg1 = InfoField.ADDRESS.code;
                                                message.obj = jsonResult;
                                                messageHandler.sendMessage(message);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    // Set after the thread starts but before the handler can
                                    // process the reply, because that reply is queued on this same
                                    // main thread.
                                    pendingAddress = currentContent;
                                }
                                dialog.dismiss();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
                // Stops an outside tap from dismissing the dialog, so only the two buttons close
                // it.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            case R.id.userinfo_headImage:
                //从本地选择照片
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The chosen image returns through onActivityResult with pickImageRequest.
                startActivityForResult(intent, pickImageRequest);
                break;
            case R.id.back:
                // Without a successful upload the caller gets result 0 and no data; otherwise it
                // gets updatedResult with the local path and the server URL of the new avatar.
                if(!headUpdated){
                    setResult(0);
                }else{
                    Intent updateHeadResult = new Intent(UserInfoActivity.this,MainActivity.class);
                    updateHeadResult.putExtra("headPath",headPath);
                    updateHeadResult.putExtra("headUrl",headUrl);
                    setResult(updatedResult,updateHeadResult);
                }
                finish();
                break;
            case R.id.userinfo_copyCode:
                // Gets a handle to the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip takes the text shown in the view, so it matches whatever the screen
                // currently shows.
                android.content.ClipData clip = android.content.ClipData.newPlainText("code", inviteCodeText.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "邀请码已复制到剪切板", Toast.LENGTH_SHORT).show();
                break;
            case R.id.userinf_cancelLogin:
              // Ends the page with logoutResult; the caller decides what logging out means.
              setResult(logoutResult);
              finish();
                break;
        }
    }

    /**
     * 显示编辑对话框
     * @param myEditText  输入框
     * @param dialogTitle  dialog标题
     * @param orignalText  输入框原始文本内容
     * @param infoField  传参【请求码】用来进行开启thread
     */
    private void showEditDialog(EditText myEditText,String dialogTitle,String orignalText,InfoField infoField){
        // Shows a confirm or cancel dialog seeded with the current text. On a real change it sends
        // only the edited field to the server on a worker thread and stores the value in the
        // matching pending field, leaving the handler to apply it once the server confirms. Copies
        // are made final so the anonymous listeners can capture them.
        final String currentContent = orignalText;
        final InfoField field = infoField;
        final EditText editText = myEditText;
        editText.setText(orignalText);
        CustomDialog dialog = new CustomDialog.Builder(UserInfoActivity.this)
                .setTitle(dialogTitle)
                .setContentView(myEditText)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String currentText = editText.getText().toString();
                        // Submitting the unchanged text or an empty string sends nothing and shows
                        // the same toast; the dialog closes either way.
                        if (currentText.equals(currentContent)) {
                            Toast.makeText(UserInfoActivity.this, "当前内容未修改", Toast.LENGTH_SHORT).show();
                        } else if (currentText.equals("")) {
                            Toast.makeText(UserInfoActivity.this, "当前内容未修改", Toast.LENGTH_SHORT).show();
                        } else {
                            final String newValue = currentText;
                            // Each field goes in its own argument position of changeUserInfo:
                            // company third, email fourth, address fifth and industry sixth, with
                            // all others null. The matching InfoField code goes in arg1 so the
                            // handler knows which field to update.
                            switch(field){
                                case EMAIL:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JsonResult jsonResult = CouldServlet.changeUserInfo(null,null,null,newValue,null,null);
                                                Message message = new Message();
                                                message.what = 0x002;
                                                message.arg1 = InfoField.EMAIL.code;
                                                message.obj = jsonResult;
                                                messageHandler.sendMessage(message);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    // Recorded after start() but before the reply can be handled,
                                    // since messageHandler dispatches on this main thread after
                                    // this method returns.
                                    pendingEmail = newValue;
                                    break;
                                case COMPANY:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JsonResult jsonResult = CouldServlet.changeUserInfo(null,null,newValue,null,null,null);
                                                Message message = new Message();
                                                message.what = 0x002;
                                                message.arg1 = InfoField.COMPANY.code;
                                                message.obj = jsonResult;
                                                messageHandler.sendMessage(message);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    pendingCompany = newValue;
                                    break;
                                case INDUSTRY:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Industry travels in the sixth argument.
                                                JsonResult jsonResult = CouldServlet.changeUserInfo(null,null,null,null,null,newValue);
                                                Message message = new Message();
                                                message.what = 0x002;
                                                message.arg1 = InfoField.INDUSTRY.code;
                                                message.obj = jsonResult;
                                                messageHandler.sendMessage(message);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    pendingIndustry = newValue;
                                    break;
                                case ADDRESS:
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Same request as the address dialog in onClick,
                                                // with the address in the fifth argument.
                                                JsonResult jsonResult = CouldServlet.changeUserInfo(null,null,null,null,newValue,null);
                                                Message message = new Message();
                                                message.what = 0x002;
                                                message.arg1 = InfoField.ADDRESS.code;
                                                message.obj = jsonResult;
                                                messageHandler.sendMessage(message);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).start();
                                    pendingAddress = newValue;
                                    break;
                            }
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        // Only the two buttons close the dialog; an outside tap does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 用于标识编辑内容，根据返回内容来实现自己应该在客户端端执行的操作分支
     */
    enum InfoField{
        /**
         * Codes travel in Message.arg1 between the worker threads and the handler; NONE is the
         * fallback for unknown codes and has no handler case.
         */
        ADDRESS(0),EMAIL(1),INDUSTRY(2),COMPANY(3),NONE(4);
        int code = 0;
        InfoField(int code){
            this.code = code;
        }
        /**
         * Linear search over the constants that returns the first with a matching code; for
         * example, 2 gives INDUSTRY and 9 gives NONE.
         */
        public static InfoField fromCode(int code){
            int valuesLenth = InfoField.values().length;
            for(int i = 0;i<valuesLenth;i++){
                if(InfoField.values()[i].code == code)
                    return InfoField.values()[i];
            }
            // No match falls back to NONE rather than null, so the handler's switch never receives
            // null.
            return NONE;
        }
    }

}
