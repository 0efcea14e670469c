/*
 * Drives the login screen, returning the outcome to its caller through setResult with result code
 * 1 and an "otherBundle" extra. It checks credentials online on a background thread, or offline
 * against stored ones. onCreate restores the saved name, password and check-box state from the
 * "userInfo" preferences, and may log in automatically. The worker thread in login stores the
 * credentials, sets the result and posts to messageHandler, which finishes the screen or shows an
 * error dialog on the main thread. The login button stays disabled from a login attempt until the
 * error dialog's confirm button enables it again.
 */
package com.ralravo.locaspacepro.viewer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ralravo.locaspacepro.uitls.http.HttpUtil;
import com.ralravo.locaspacepro.uitls.EventTracker;
import com.ralravo.locaspacepro.uitls.ScreenUtils;
import com.ralravo.locaspacepro.uitls.viewother.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;

/**
 * 登录Activity
 *
 */
public class LoginAct extends Activity implements View.OnClickListener {

    private Button loginButton;
    private Button visitorsButton;
    private Button forgotPasswordButton;
    private Button registerButton;
    CheckBox rememberPasswordBox;
    private EditText userNameEdit;
    private EditText passwordEdit;
    private CheckBox autoLoginBox;
    private ImageButton clearButton;
    /**
     * Static and assigned only in onCreate; onClick and login both read it, so they rely on
     * onCreate having run first.
     */
    public static SharedPreferences sharedPrefs; //保存登录信息的SharedPreferences
    private boolean passwordVisible = false;
    private ImageButton passwordVisibleButton;
    private CustomDialog loadingDialog; //loading框
    public static boolean loginFlag = false; //登录标志符
    private boolean appVisitorFlag = false;
    /**
     * Public static session values; login's worker thread writes sessionId and userInfo, and
     * onClick writes userName and userPassword before an online login.
     */
    public static String sessionId = "", userName = "", userPassword = "", userInfo = "";
    /**
     * Taken from the "cancel" intent extra, defaulting to true; when false, onCreate fills in
     * saved credentials but stops short of auto-login.
     */
    private boolean cancelable = true;
    /**
     * Time in milliseconds of the last Back press that did not exit; zero means no earlier press.
     */
    private long lastBackPressTime = 0;

    /**
     * Built on the main thread with the no-argument constructor, so it is bound to that thread's
     * looper; the login worker thread posts here so finishing and dialogs happen on the UI thread.
     */
    Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: the worker thread has already called setResult, so this case only
                // records the event and closes the screen.
                case 1:
                    // A failure in event tracking is swallowed so that it cannot stop finish from
                    // running.
                    try {
                        EventTracker.onEvent("login", LoginAct.this);
                    }
                    catch(Exception ex){

                    }
                    finish();
                    break;
                case 2:
                    if (loadingDialog != null && loadingDialog.isShowing())
                        loadingDialog.dismiss();//关闭loading提示
                    new StringBuilder("登陆返回信息：").append(msg.obj.toString());
                    // The server's error codes error1 to error3 map to fixed messages; any other
                    // text, including the offline and timeout messages, is shown as it is.
                    if (msg.obj.toString().equals("error1")) {
                        showMessageDialog("用户名存在问题，请尝试使用手机号登录！");
                    } else if (msg.obj.toString().equals("error2")) {
                        showMessageDialog("用户名密码错误");
                    } else if (msg.obj.toString().equals("error3")) {
                        showMessageDialog("服务器发生未知错误，请稍后再试");
                    }
                    // 这里是一个强壮性的判断，出现html错误直接提示
                    else if (msg.obj.toString().contains("html")) {
                        showMessageDialog("服务器出错，请稍后再试");
                    } else {
                        showMessageDialog(msg.obj.toString());
                    }
                    break;
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The loading dialog is shown before validation, so each early exit below must dismiss
            // it again.
            case R.id.login:
                // 登录时候的转圈用户提示
                loadingDialog = new CustomDialog
                        .Builder(this)
                        .setContentView(new ProgressBar(this, null))
                        .setMessage("正在登录中...")
                        .create();
                loadingDialog.show();//显示loading提示
                // The stored credentials are read here only for the offline branch, which logs in
                // with them and not with the typed text.
                String name = sharedPrefs.getString("loginName", "");
                String password = sharedPrefs.getString("loginPassword", "");
                String userNameP = userNameEdit.getText().toString();
                String passwordP = passwordEdit.getText().toString();
                // Both empty checks leave the switch with break, so t is still true whenever the
                // block below runs.
                boolean t = true;
                if ("".equals(userNameP)) {
                    Toast.makeText(this, "用户名不能为空!", 0).show();
                    loadingDialog.dismiss();//关闭loading提示

                    t = false;
                    break;
                }
                if ("".equals(passwordP)) {
                    Toast.makeText(this, "密码不能为空!", 0).show();
                    loadingDialog.dismiss();//关闭loading提示
                    t = false;
                    break;
                }
                if (t) {
                    // Disabled until showMessageDialog's confirm button re-enables it; on success
                    // the screen finishes instead.
                    loginButton.setEnabled(false);
                    if (ScreenUtils.isNetworkAvailable(this)) {
                        userName = userNameEdit.getText().toString();
                        userPassword = passwordEdit.getText().toString();
                        // The auto-login box decides whether login stores isAutoLogin as true and
                        // keeps the password.
                        if (autoLoginBox.isChecked())
                            login(userName, userPassword, true);
                        else
                            login(userName, userPassword, false);
                    } else {//处于离线状态下
                        boolean account = false;
                        if (!name.equals("") && !password.equals("")) {
                            account = true;
                        }
                        // With no network and no saved name and password, the error goes through
                        // the handler, which also dismisses the loading dialog.
                        if (!account) {
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = ("当前网络异常！");
                            messageHandler.sendMessage(msg);
                        } else {
                            // Offline success returns the saved name and password with result code
                            // 1, matching the bundle layout of an online login.
                            Intent mIntent = getIntent();
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", "离线登录成功！");
                            bundle.putString("name", name);
                            bundle.putString("password", password);
                            bundle.putString("userinfo", userInfo);
                            mIntent.putExtra("otherBundle", bundle);
                            if (loadingDialog != null && loadingDialog.isShowing())
                                loadingDialog.dismiss();//关闭loading提示
                            setResult(1, mIntent);
                            finish();
                        }
                    }
                }
                break;
            case R.id.register:
                // Request codes 1 (register) and 2 (forgot password) are the ones onActivityResult
                // checks.
                startActivityForResult(new Intent(this, WebRegisterActivity.class), 1);
                EventTracker.onEvent("register", this);
                break;
            case R.id.clear:
                userNameEdit.setText("");
                break;
            case R.id.unpssword:
                startActivityForResult(new Intent(this, WebForgetPassword.class), 2);
                break;
            case R.id.visitors:
                // Visitor mode returns result code 1 with only isVisitors set in the bundle, and
                // clears the application-wide visitor flag.
                Intent mIntent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isVisitors", true);
                mIntent.putExtra("otherBundle", bundle);
                setResult(1, mIntent);
                MyApplication.visitorFlag = false;
                MobclickAgent.onProfileSignIn("visitors");
                MobclickAgent.onEvent(LoginAct.this, "visitors");
                finish();
                break;
            case R.id.pwd_visible:
                // Toggles between plain and masked password text and swaps the icon to match.
                if (!passwordVisible) {
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisibleButton.setImageResource(R.drawable.login_show_psw);
                    passwordVisible = true;
                } else {
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisibleButton.setImageResource(R.drawable.login_hide_psw);
                    passwordVisible = false;
                }
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // The extra defaults to true, so auto-login runs unless the caller passes false.
        cancelable = intent.getBooleanExtra("cancel", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        userNameEdit = (EditText) findViewById(R.id.UserName);
        passwordEdit = (EditText) findViewById(R.id.pwd);

        loginButton = (Button) findViewById(R.id.login);
        loginButton.setOnClickListener(this);

        visitorsButton = (Button) findViewById(R.id.visitors);
        visitorsButton.setOnClickListener(this);

        registerButton = (Button) findViewById(R.id.register);
        registerButton.setOnClickListener(this);

        // 选中自动登录时同时选中记住密码
        rememberPasswordBox = (CheckBox) findViewById(R.id.checkBox1);
        autoLoginBox = (CheckBox) findViewById(R.id.checkBox2);
        // Checking auto-login also checks remember-password; unchecking it leaves
        // remember-password as it was.
        autoLoginBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    rememberPasswordBox.setChecked(true);
            }
        });
        clearButton = (ImageButton) findViewById(R.id.clear);
        clearButton.setOnClickListener(this);

        passwordVisibleButton = (ImageButton) findViewById(R.id.pwd_visible);
        passwordVisibleButton.setOnClickListener(this);

        forgotPasswordButton = (Button) findViewById(R.id.unpssword);
        forgotPasswordButton.setOnClickListener(this);

        appVisitorFlag = MyApplication.visitorFlag;
        new StringBuilder("loginState1:").append(appVisitorFlag);
        String name, password;
        boolean autoLogin;
        MyApplication.getInstance().addActivity(this);
        // The checks below are a chain of early returns: no saved name, then no saved password,
        // then no auto-login flag, then a non-cancelable start each stop the chain. Only when all
        // four pass does an automatic login run.
        sharedPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        name = sharedPrefs.getString("loginName", "");
        password = sharedPrefs.getString("loginPassword", "");
        userInfo = sharedPrefs.getString("userInfo", "");
        autoLogin = sharedPrefs.getBoolean("isAutoLogin", false);
        if (!name.equals("")) {
            userNameEdit.setText(name);
            passwordEdit.setText(password);
        } else {
            // With no saved account and the visitor flag set, the visitor path runs at once, as if
            // the visitors button had been pressed.
            if (MyApplication.visitorFlag) {
                onClick(visitorsButton);
                MyApplication.visitorFlag = false;
            }
            return;
        }
        // An empty saved password means login ran without remember-password or auto-login, so the
        // box starts unchecked.
        if (!password.equals("")) {
            rememberPasswordBox.setChecked(true);
        } else {
            rememberPasswordBox.setChecked(false);
            return;
        }
        if (!autoLogin) {
            autoLoginBox.setChecked(false);
            return;
        }
        autoLoginBox.setChecked(true);
        if (!cancelable) {
            return;
        }
        // Auto-login goes online when a network is available, and otherwise returns the saved
        // credentials as an offline login without showing the screen.
        if (ScreenUtils.isNetworkAvailable(getApplicationContext())) {
            login(name, password, true);
        } else {
            Intent mIntent2 = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("msg", "离线登录成功！");
            bundle.putString("name", name);
            bundle.putString("password", password);
            bundle.putString("userinfo", userInfo);
            mIntent2.putExtra("otherBundle", bundle);
            setResult(1, mIntent2);
            finish();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration returns "name&info". For example, "alice&Alice" puts "alice" in the name
        // field and "Alice" in userInfo, and the password field is cleared.
        if (requestCode == 1 && resultCode == 1) {
            String userName = data.getStringExtra("userName");
            if (userName != null && !userName.equals("")) {
                if (userName.contains("&")) {
                    MyWidget.showToast(LoginAct.this, "注册成功", 2000L);
                    userNameEdit.setText(userName.split("&")[0]);
                    passwordEdit.setText("");
                    userInfo = userName.split("&")[1];
                }
            }
        }
        // A password change returns just the user name; the password field is cleared so that the
        // new password must be typed.
        if (requestCode == 2 && resultCode == 2) {
            String userName = data.getStringExtra("userName");
            if (userName != null && !userName.equals("")) {
                MyWidget.showToast(LoginAct.this, "修改密码成功", 2000L);
                userNameEdit.setText(userName);
                passwordEdit.setText("");
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics session pause and resume calls are paired with the activity's own
        // lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onBackPressed() {
        // Back never just closes this screen: the first press shows a hint, and a second press
        // within the time window exits the whole application.
        if (doubleBackToExitPressedOnce()) {
            MyApplication.getInstance().exit();
        } else {
            Toast toast = Toast.makeText(this, "再按一次退出程序", 0);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 2秒内连续2次按下back键返回true，否则记录本次按下的时间
     */
    private boolean doubleBackToExitPressedOnce() {
        // For example, a press at 10000 ms stores that time and returns false; a press at 11500 ms
        // gives 1500 ≤ 2000 and returns true. A press at 12500 ms would give 2500 instead, so it
        // would store the new time and return false.
        if (lastBackPressTime != 0
                && System.currentTimeMillis() - lastBackPressTime <= 2 * 1000) {
            return true;
        }
        lastBackPressTime = System.currentTimeMillis();
        return false;
    }

    // 联网登录，成功后保存登录信息并返回结果
    private void login(final String name, final String password, final boolean autoLogin) {
        // A real login attempt ends visitor mode for the application.
        if (MyApplication.visitorFlag) {
            MyApplication.visitorFlag = false;
        }
        // Network calls run on a new thread; all UI work goes back through messageHandler, apart
        // from setResult.
        new Thread(new Runnable() {
            public void run() {
                String msg = "";
                try {
                    // Both name and password are URL-encoded, so characters such as & or spaces
                    // cannot break the query string.
                    String url = "http://app.mapservice.example/LoginNew?username=" + URLEncoder.encode(name, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8");
                    // If building the URL or the request throws, msg stays empty; that fails the
                    // success check and becomes the timeout message below.
                    msg = HttpUtil.get(url);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (msg.contains("success")) {
                    try {
                        // Only the text before the first '#' is kept. If this request throws,
                        // userInfo keeps the value it held before.
                        userInfo = HttpUtil.get("http://app.mapservice.example/GetUserName");
                        if (userInfo != null && userInfo.contains("#")) {
                            String[] infos = userInfo.split("#");
                            userInfo = infos[0];
                        }
                    } catch (Exception e) {
                        new StringBuilder("登录中网络连接错误，原因=").append(e);
                    }
                    // Seven characters is the length of "success". A response containing '#' skips
                    // one more, so "success#abc" and "successabc" both give the session id "abc".
                    if (!msg.contains("#")) {
                        sessionId = msg.substring(7);
                    } else {
                        sessionId = msg.substring(8);
                    }
                    String pass = "";
                    // The password is stored only when remember-password or auto-login is on.
                    // Otherwise an empty string is stored, which onCreate later reads as "not
                    // remembered".
                    if (rememberPasswordBox.isChecked() || autoLogin) {
                        pass = password;
                    }
                    SharedPreferences.Editor edit = sharedPrefs.edit();
                    edit.putString("loginName", name);
                    edit.putString("loginPassword", pass);
                    edit.putBoolean("isAutoLogin", autoLogin);
                    edit.putString("userInfo", userInfo);
                    edit.commit();
                    if (!userInfo.equals("")) {
                        MobclickAgent.onProfileSignIn(userInfo);
                    } else {
                        MobclickAgent.onProfileSignIn(name);
                    }
                    // The result is set here, on the worker thread; the handler's case 1 then
                    // finishes the activity on the main thread.
                    Intent mIntent = getIntent();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", "登录成功！");
                    bundle.putString("name", name);
                    bundle.putString("password", password);
                    bundle.putString("userinfo", userInfo);
                    mIntent.putExtra("otherBundle", bundle);
                    setResult(1, mIntent);
                    messageHandler.sendEmptyMessage(1);
                } else {
                    // 用警告对话框弹出一个错误
                    Message m = new Message();
                    m.what = 2;
                    m.obj = msg;
                    // An empty response means the request failed or returned nothing, so it is
                    // reported as a connection timeout.
                    if (msg.isEmpty()) {
                        m.obj = "服务器链接超时";
                    }
                    messageHandler.sendMessage(m);
                }
            }

        }).start();
    }

    // 界面上弹出消息
    public final void showMessageDialog(String msg) {
        // Any exception while building or showing the dialog is caught and printed, so the calling
        // handler keeps running.
        try {
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setMessage(msg)
                    .setTitle("温馨提示")
                    .setPositiveButton("确认",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // This is what re-enables the login button after a failed
                                    // attempt.
                                    loginButton.setEnabled(true);
                                    dialog.dismiss();
                                }
                            }).create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
