/*
 * Runs a sign-up form that takes a phone number and a password, checks them as the user types, and
 * asks the server for an SMS code before handing off to RegisterValidCodeActivity. Whenever the
 * phone text reaches 11 characters, the phone watcher starts a background lookup. Worker threads
 * post message codes to a main-looper Handler, which dismisses the loading dialog, shows
 * errorMessage in msgView or sets phoneValid. The OK click needs a valid password format, a valid
 * phone format, phoneValid and the agreement box before it shows a dialog and calls
 * requestValidCode. Worker threads write errorMessage just before they post MSG_SHOW_ERROR, and
 * the handler reads it.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AlertDialog;

import app.config.ClickFilter;
import app.config.ServerAddress;
import app.config.ServerUrls;

import com.google.gson.Gson;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;
import com.ralravo.solnevia.module_uitls.httpuitl.WebUtils;
import com.ralravo.locaspacepro.data.ZKTXHttpBean;
import com.ralravo.locaspacepro.data.ZKTXMobileUseableBean;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.uitls.PhoneEditText;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own click listener for the agreement links, the clear icons, the password visibility
 * switch and the OK button, and routes all of them by view id in onClick.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The handler shows this only when it is non-null and non-empty, so an empty or null message
     * leaves msgView as it was.
     */
    public String errorMessage = "";//显示在 msgView 中的提示
    public PhoneEditText phoneInput;
    public EditText passwordInput;
    public ImageView phoneClearIcon, passwordClearIcon, passwordSwitchIcon;
    public TextView okButton;
    public TextView msgView;  //显示错误提醒
    public AlertDialog loadingDialog;  //获取验证码时的 DIalog
    public AppCompatCheckBox agreeCheckBox;
    /**
     * Only MSG_PHONE_AVAILABLE sets this true, and the phone watcher resets it on every edit, so
     * OK stays blocked until a lookup for the current number succeeds.
     */
    public boolean phoneValid = false;//判断手机号是否可用
    public TextView agreementText,privacyText;

    //const message
    public static final int MSG_DISMISS_DIALOG = 1;  //消息：关闭 提示窗
    public static final int MSG_SHOW_ERROR = 2;   //消息：给用户提醒
    public static final int MSG_PHONE_AVAILABLE = 3; //允许注册


    //接收异步线程消息的 Handler
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
           super.handleMessage(msg);
           switch (msg.what) {
               case MSG_DISMISS_DIALOG:
                   // The null check covers a reply that arrives before any OK click has built a
                   // dialog, because phone lookups post this message too.
                   if (loadingDialog !=null && loadingDialog.isShowing() ) {
                     loadingDialog.dismiss();
                     }
                       break;
               case MSG_SHOW_ERROR:
                       if (errorMessage != null && errorMessage.length() > 0) {
                           msgView.setVisibility(View.VISIBLE);
                           msgView.setText(errorMessage);
                       }
                   break;
               case MSG_PHONE_AVAILABLE:
                   // This does not call updateOkButtonEnabled again, because the button's enabled
                   // state ignores phoneValid, which is checked only on click.
                   phoneValid = true;
                     break;
           }
        }
    };

    //当手机号 和密码都已经输入时，激活 按钮
    private boolean isFormValid(boolean checkPwd) {
        if (!isValidPhone(phoneInput.getPhoneText().trim())) {
            return false;
        } else if (!checkPwd && passwordInput.getText().toString().trim().length() > 0) {
            return true;
        }

        return isValidPassword(passwordInput.getText().toString().trim());
    }


    //当手机号 和密码都已经输入时，激活 按钮
    private void updateOkButtonEnabled() {
        boolean enabl = isFormValid(false);
        okButton.setEnabled(enabl);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setupActionBar();
        initViews();
        // Must follow initViews, because it reads phoneInput, passwordInput and okButton.
        updateOkButtonEnabled();
    }

    //检测手机号是否存在 (异步线程)
    private void checkPhoneUseable() {
        new Thread(new Runnable() {
            @Override
            public void run() {
               // The number is read from the view when the worker thread runs, not when the edit
               // happened.
               String url = ServerAddress.of(ServerUrls.INSTANCE.getUserInfoUrl() + "checkMobileUseable?mobile=" + phoneInput.getPhoneText().trim());
               String result = "";
               // Set to non-zero first, so a failed request or a reply that cannot be parsed takes
               // the failure branch.
               int code = 1;
               boolean ok = false;
               try {
                 result = HttpUtil.getAsString(url);
                 ZKTXMobileUseableBean bean = new Gson().fromJson(result, ZKTXMobileUseableBean.class);
                 code = bean.getCode();  //0：返回数据有效
                 ok = bean.getData().getUseable();
               } catch (Exception e) {
                  e.printStackTrace();
               }
               // Posted before the outcome message, and the handler processes messages in the
               // order they are sent, so the dialog closes first.
               handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                if (code == 0) {
                    if (ok) {
                        handler.sendEmptyMessage(MSG_PHONE_AVAILABLE);
                    } else {
                        errorMessage = "手机号已经注册,可以通过密码直接登录。";
                        handler.sendEmptyMessage(MSG_SHOW_ERROR);
                    }
                } else {
                    errorMessage = "数据访问失败！";
                    handler.sendEmptyMessage(MSG_SHOW_ERROR);
                }
            }
        }).start();
    }



    //请求验证码，成功后要转到短信验证码界面(网络线程)
    private void requestValidCode() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = ServerAddress.of(ServerUrls.INSTANCE.getCommonUrl() + "getPhoneValidCode?mobile=" + phoneInput.getPhoneText().trim() + "&productType=5");
                 String result = "";
                 // Same pattern as checkPhoneUseable. If the request or the parse throws, msg
                 // stays empty, so the handler then shows no error text at all.
                 int code = 1;
                 String msg = "";
                 try {
                     result = HttpUtil.getAsString(url);
                     ZKTXHttpBean bean = new Gson().fromJson(result, ZKTXHttpBean.class);
                     code = bean.getCode();  //0：返回数据有效
                     bean.getExpire();
                    msg = bean.getMsg();
                 } catch (Exception e) {
                    e.printStackTrace();
                 }
                handler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                if (code == 0) {
                    Intent intent = new Intent(RegisterActivity.this, RegisterValidCodeActivity.class);
                    // The phone and password travel as extras under the keys "phone" and
                    // "passowrd", and a reader must use those exact strings.
                    intent.putExtra("phone", phoneInput.getPhoneText().trim());
                    intent.putExtra("passowrd", passwordInput.getText().toString().trim());
                    // The code screen's result goes on to the login screen that started this form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    // Removes this form from the back stack, so leaving the code screen does not
                    // come back here.
                    finish();
                } else {
                    errorMessage = msg;
                    handler.sendEmptyMessage(MSG_SHOW_ERROR);
                 }
            }
        }).start();
    }



    //用于定义actionbar
    private void setupActionBar() {
        try {
            final ActionBar actionBar = getSupportActionBar();
            actionBar.setCustomView(R.layout.login_actionbar_custom);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayHomeAsUpEnabled(false);
            View view = actionBar.getCustomView();
            final AppCompatTextView title = view.findViewById(R.id.actionbar_title);
            title.setText(getResources().getString(R.string.register_tx));
            AppCompatImageButton back = view.findViewById(R.id.actionbar_back);  //后退键
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RegisterActivity.this.onBackPressed();
                }
            });
            back.setImageResource(R.drawable.layer_back);
            //通过反射将 sHasPermanentMenuKey 置为 false
            ViewConfiguration mViewConfiguration = ViewConfiguration.get(this);
            // If the field does not exist, getDeclaredField throws and control goes to the catch
            // below.
            Field mMenuKeyField =  ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (mMenuKeyField != null) {
                mMenuKeyField.setAccessible(true);
                // If the field is static, reflection ignores the object argument and the flag
                // changes for every ViewConfiguration.
                mMenuKeyField.setBoolean(mViewConfiguration, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the watchers that later setText calls trigger, so the clear icons also reset
     * phoneValid and re-evaluate the OK button.
     */
    private void initViews() {

        //基本参数的设置
        phoneInput = (PhoneEditText) findViewById(R.id.tvPhone);
        passwordInput = (EditText)findViewById(R.id.tvPassWord);
        phoneClearIcon = (ImageView)findViewById(R.id.ivPhoneClear);
        passwordClearIcon = (ImageView) findViewById(R.id.ivPassWordClear);
        passwordSwitchIcon = (ImageView)findViewById(R.id.ivPassWordSwitch);
        okButton = (TextView)findViewById(R.id.tvOK);
        msgView = (TextView)findViewById(R.id.tvMsg);
        agreementText = (TextView)findViewById(R.id.register_tiaokuan);
        privacyText = (TextView)findViewById(R.id.register_yinsi);

        agreementText.setOnClickListener(this);
        privacyText.setOnClickListener(this);

        // Starts unselected, which is the state onClick sets when it hides the password.
        passwordSwitchIcon.setSelected(false);
        phoneClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        passwordSwitchIcon.setOnClickListener(this);
        okButton.setOnClickListener(this);
        agreeCheckBox = (AppCompatCheckBox)findViewById(R.id.register_agree);

        //手机号输入框的监听方法，当输入号码时检测 手机号是否已经在服务器存在
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown only while the field has text, and INVISIBLE keeps its layout
                // space when it is hidden.
                if (s.toString().length() != 0) {
                  phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
                // Any edit hides the previous error, including one left by a lookup for an earlier
                // number.
                msgView.setVisibility(View.GONE);
                updateOkButtonEnabled();
                // A lookup runs only when the phone text reaches 11 characters. Every edit
                // clears phoneValid at once, so an earlier positive result cannot carry over to a
                // changed number. Each edit that lands on 11 starts a new thread, and replies may
                // arrive in any order.
                if (phoneInput.getPhoneText().trim().length() == 11) {
                    phoneValid = false;
                    checkPhoneUseable();
                } else {
                    phoneValid = false;
                }
            }
        });

        //密码输入框的监听方法
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
             if (s.toString().length() != 0) {
              passwordClearIcon.setVisibility(View.VISIBLE);
             } else {
                 passwordClearIcon.setVisibility(View.INVISIBLE);
               }
          if (s.toString().length() == 0) {  //恢复原来的默认大小
              passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
             } else {
              passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
             }
                updateOkButtonEnabled();
             }
        });

    }

    //密码检测
    public static boolean isValidPassword (String password) {
        // Accepts 6 to 32 ASCII letters or digits, and the lookahead rejects strings made only of
        // digits. "abc123" passes, "123456" fails the lookahead, "ab12" fails on length and
        // "abc_123" fails on the underscore.
        String expression = "^(?![0-9]+$)[0-9A-Za-z]{6,32}$";
        Pattern patterna = Pattern.compile(expression);
        Matcher matchera = patterna.matcher(password);
        return matchera.matches();
    }

    public static boolean isValidPhone(String phone) {
        // Rejects null input and any length other than 11 before the regex runs. The pattern needs
        // a leading 1, a second character from the bracket set and nine more digits, so
        // "13812345678" passes and "12812345678" fails on its second digit.
        if (phone == null || phone.length() !=11) return false;
        String expression = "^1[3|4|5|6|7|8][0-9]\\d{8}$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }


    //monitor button select
    @Override
    public void onClick(View v) {
        // The two agreement branches are the same except for the page loaded and the anchor view.
        int id = v.getId();
        if (id == R.id.register_tiaokuan) {
            // A tap that ClickFilter reports as fast is ignored, and each accepted tap builds a
            // new WebView and popup.
            if (!ClickFilter.isFastClick()) {
                WebView webView = WebUtils.webViewSetting(this);
                webView.setFocusable(true);
                webView.loadUrl(ServerAddress.of("http://www.company.example/document/protocol/user-agreement.html"));
                PopupWindow popupWindow = new PopupWindow(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(agreementText);
            }
        } else if (id == R.id.register_yinsi) {
            if (!ClickFilter.isFastClick()) {
                WebView webView = WebUtils.webViewSetting(this);
                webView.setFocusable(true);
                webView.loadUrl(ServerAddress.of("http://www.company.example/document/protocol/privacy-agreement.html"));
                PopupWindow popupWindow = new PopupWindow(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                popupWindow.setBackgroundDrawable(null);
                popupWindow.setOutsideTouchable(true);
                popupWindow.showAsDropDown(privacyText);
            }
        }else if (id == R.id.ivPhoneClear) {
            // setText("") fires the phone watcher, which also hides this icon, resets phoneValid
            // and disables OK.
            phoneInput.setText("");
            phoneClearIcon.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ivPassWordClear) {
            passwordInput.setText("");
            passwordClearIcon.setVisibility(View.INVISIBLE);
        } else if (id == R.id.ivPassWordSwitch) {
           // Any input type other than the visible one counts as hidden, so the first tap makes
           // the password visible.
           if (passwordInput.getInputType() == 0X00000091) {
               //密码不可见
               passwordInput.setInputType(0X00000081);
               passwordSwitchIcon.setSelected(false);
            } else {
              //密码可见
               passwordInput.setInputType(0X00000091);
               passwordSwitchIcon.setSelected(true);
            }
               MyWidget.editTextsetSelection(passwordInput);
         } else if (id == R.id.tvOK) {
            // This is the strict check: password format, phone format, a successful lookup for the
            // current number and the agreement box. The dialog is created before requestValidCode
            // so that the worker's dismiss message finds it.
            if (isFormValid(true) && phoneValid && agreeCheckBox.isChecked()) {
          //显示正在获取验证码动画
            loadingDialog = new AlertDialog.Builder(RegisterActivity.this).setView(new ProgressBar(RegisterActivity.this, null)).setMessage(getResources().getString(R.string.sm_getting)).create();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            msgView.setVisibility(View.GONE);
            requestValidCode();
          } else {
              // Each failed check shows its own toast, and the ifs are independent, so several
              // toasts can queue. If only phoneValid is false, because the number is taken or its
              // lookup is still running, no toast appears and msgView holds any explanation.
              if (!isValidPassword(passwordInput.getText().toString().trim())) {
                Toast.makeText(RegisterActivity.this, "密码格式错误：6~32位数字、字母、不能为纯数字！", Toast.LENGTH_SHORT).show();
            } if (!isValidPhone(phoneInput.getPhoneText().trim())) {
                Toast.makeText(RegisterActivity.this, "请输入正确格式的手机号！", Toast.LENGTH_SHORT).show();
            } if (!agreeCheckBox.isChecked()) {
                Toast.makeText(RegisterActivity.this, "请勾选同意用户协议和隐私协议！", Toast.LENGTH_SHORT).show();
            }
          }
        }
    }

}
