/*
 * Second registration step: shows the number the code was sent to, takes the SMS code and posts it
 * with the phone and password from the intent. register rejects an empty code, runs the request on
 * a new thread and hands the parsed reply to the main-thread handler. The reply is null on any
 * exception. onRegistered then either returns the account or toasts the reason.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralravo.locaspacepro.data.ZKTXHttpBean;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;

import app.config.ServerAddress;
import app.config.ServerUrls;
import okhttp3.FormBody;

/**
 * 注册的第二步：输入短信验证码，用注册页填写的手机号（phone）和密码（passowrd）完成注册。成功后以结果码 1
 * 返回 userName = "手机号&用户 id"，与登录页读取的格式一致（注册页转交了结果，结果回到登录页）。
 */
public class RegisterValidCodeActivity extends Activity {

    public String phone;
    public String password;
    public EditText codeInput;
    public Button registerButton;
    /**
     * Bound to the main looper, so onRegistered runs on the UI thread and may show toasts and
     * finish the activity.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone = getIntent().getStringExtra("phone");
        // The extra key is read exactly as spelled; any other spelling would give null here.
        password = getIntent().getStringExtra("passowrd");

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        TextView hint = new TextView(this);
        hint.setText("验证码已发送至 " + phone);
        layout.addView(hint);
        codeInput = new EditText(this);
        codeInput.setHint("短信验证码");
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeInput);
        registerButton = new Button(this);
        registerButton.setText("注册");
        // Surrounding spaces are trimmed, so a code made only of spaces is caught as empty.
        registerButton.setOnClickListener(v -> register(codeInput.getText().toString().trim()));
        layout.addView(registerButton);
        setContentView(layout);
    }

    /**
     * 向用户中心提交注册（网络线程），结果回到主线程处理
     */
    public void register(final String validCode) {
        if (validCode.equals("")) {
            MyWidget.showToast(this, "请输入验证码", 2000L);
            return;
        }
        new Thread(() -> {
            // Stays null if building, sending or parsing throws, and onRegistered treats null as a
            // failure.
            ZKTXHttpBean bean = null;
            try {
                FormBody.Builder formBody = new FormBody.Builder();
                formBody.add("mobile", phone);
                formBody.add("password", password);
                formBody.add("validCode", validCode);
                formBody.add("productType", "5");
                String url = ServerAddress.of(ServerUrls.INSTANCE.getRegisterUrl() + "register");
                bean = new Gson().fromJson(HttpUtil._postSync(url, formBody.build()), ZKTXHttpBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied to a final local so the posted lambda can capture it.
            final ZKTXHttpBean result = bean;
            handler.post(() -> onRegistered(result));
        }).start();
    }

    public void onRegistered(ZKTXHttpBean result) {
        // A reply code of 0 is success. Any other code, or no parsed reply at all, goes to the
        // failure toast.
        if (result != null && result.getCode() == 0) {
            MyWidget.showToast(this, "注册成功", 2000L);
            setResult(1, new Intent().putExtra("userName", phone + "&" + result.getUserId()));
            finish();
        } else {
            // The server's message is shown when there is one, else a generic retry text.
            MyWidget.showToast(this, result == null || result.getMsg() == null ? "注册失败，请重试" : result.getMsg(), 2000L);
        }
    }
}
