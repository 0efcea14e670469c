/*
 * Runs the sign-in screen, which can show a timed full-screen ad before it fills in saved
 * credentials and may log in on its own. onCreate posts MSG_AD_LOAD to LoginHandler, and every ad
 * path ends in MSG_AD_CLOSE, which clears the busy flag and calls loadSavedPsw. A login tap runs
 * performLogin on a worker thread; that thread reports back to the main thread through handler
 * messages, either MSG_LOGIN_OK or what 2 with an error text. The caller gets the outcome as
 * result code 1 with an "otherBundle" extra. Credentials, token and pay state are kept in the
 * "userInfo" preferences.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ralravo.solnevia.module_uitls.adapters.ViewPagerAdapter;
import com.ralravo.solnevia.module_uitls.bean.AdvertisingImage;
import com.ralravo.solnevia.module_uitls.bean.AdvertisingInfo;
import com.ralravo.solnevia.module_uitls.httpuitl.HttpUtil;
import com.ralravo.solnevia.module_uitls.views.CustomViewPager;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.solnevia.module_uitls.views.CustomDialog;
import com.ralravo.locaspacepro.uitls.viewother.MyWidget;
import com.ralravo.locaspacepro.viewer.MyApplication;
import com.ralravo.locaspacepro.viewer.R;
import com.umeng.analytics.MobclickAgent;

import app.config.AppUtils;
import app.config.EventReporter;
import app.config.ServerAddress;
import app.config.ServerUrls;
import app.feature.util2.HttpHelper;
import common.modules.service.config.AppConfig;
import app.observer.ConnectionMonitor;
import pay.PayListener;
import common.modules.service.pay.PayManager;
import alipay.model.ServiceState;
import okhttp3.FormBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

import org.jetbrains.annotations.NotNull;

/**
 * Message codes handled by LoginHandler; code 2, used as a literal throughout, carries a
 * displayable error text in obj.
 */
public class LoginAct extends BaseActivity implements View.OnClickListener {
	public static final int MSG_LOGIN_OK = 1;
	public static final int MSG_AD_LOAD = 3;
	public static final int MSG_AD_SHOW = 4;
	public static final int MSG_COUNTDOWN = 5;
	public static final int MSG_AD_CLOSE = 6;

	public EditText userNameEdit;
	public EditText psdEdit;
	public Button loginBut, registerBut;
	public Button unpsdBtn, visitorsBtn;
	public Button privacy; //隐私政策
	public CheckBox rememberPwd_checkbox;
	public CheckBox autoLogin_checkbox;
	public ImageButton clear;
	public ImageButton pwd_visible;
	/**
	 * Tracks whether the password field currently shows plain text; pwd_visible flips it.
	 */
	public boolean passwordShow = false;
	public boolean backgroundLoginState = false;


	/**
	 * Static, so these values are shared by every instance and reach the handler; userId is
	 * overwritten by saved prefs, registration results and the user-info response.
	 */
	public static String userId ="";
	public static String accountName = "";
	public static String userName = "";  // 账号
	public static String userpwd = ""; // 密码
	/**
	 * Set while the ad step runs (through setLoginBusy); login taps and loadSavedPsw return early
	 * while it is true.
	 */
	public boolean isLogging = false;
	public boolean isAutoLogin = false;
	public LoginHandler handler = null; //定义 登陆回调消息处理类
	/**
	 * Assigned only in loadSavedPsw, so writePsd, saveCredentials and the login click all need
	 * that method to have run first.
	 */
	public static SharedPreferences sp; // 读取偏好设置类

	/**
	 * Read from the "cancel" extra, default true; auto-login fires only when it is true.
	 */
	public boolean cancel = true;
	public CustomDialog progressDialog;

	/**
	 * Set from the connectivity check in onCreate and cleared by the handler on most login errors;
	 * loadSavedPsw auto-clicks login only while it is true.
	 */
	public static boolean internetEnable = true;

	public static boolean isOnCreate;
	public long exitTime = 0;

	/**
	 * Builds the views and handler before any message is sent, because the handler is created on
	 * the main thread and so delivers messages there. With a network it defers credential loading
	 * until the ad step ends; without one it loads saved credentials at once.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		backgroundLoginState = MyApplication.foregroundFlag;

		MyApplication.getInstance().addActivity(this); // 添加Activity到堆栈
		cancel = intent.getBooleanExtra("cancel", true); // 是否是自动弹出的

		setContentView(R.layout.login);
		initView();
		handler = new LoginHandler(LoginAct.this);

		//判断网络
		internetEnable = AppUtils.isNetworkConnected(this);
		if (internetEnable) {
			//检测广告，结束后调用 loadSavedPsw()
			Message message = new Message();
			message.what = MSG_AD_LOAD;
			handler.sendMessage(message);
		} else {
			loadSavedPsw();
		}

		// Each pay progress callback records payState 1 and the expiry millis in "userInfo";
		// performLogin later reads both as the local state passed to checkState.
		PayManager.INSTANCE.addListener(new PayListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onProgress(long millis) {
				SharedPreferences sp = getSharedPreferences("userInfo", 0);
				SharedPreferences.Editor editor = sp.edit();
				editor.putInt("payState", 1);
				editor.putLong("payExpired", millis);
				editor.apply();
			}

			@Override
			public void onCancel() {
			}

			@Override
			public void onError(@NotNull String error) {
			}
		}).bind(this);

	}

	/**
	 * Wires the buttons to this activity's onClick; ticking auto-login also ticks
	 * remember-password, since auto-login needs a saved password.
	 */
	private void initView() {
		userNameEdit = findViewById(R.id.UserName);
		psdEdit = findViewById(R.id.pwd);

		loginBut = findViewById(R.id.login);
		loginBut.setOnClickListener(this);
		visitorsBtn = findViewById(R.id.visitors);
		visitorsBtn.setOnClickListener(this);

		registerBut = findViewById(R.id.register);
		registerBut.setOnClickListener(this);

		rememberPwd_checkbox = findViewById(R.id.checkBox1);
		autoLogin_checkbox = findViewById(R.id.checkBox2);
		autoLogin_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					rememberPwd_checkbox.setChecked(true);
				}
			}
		});

		//查看隐私政策
		privacy = findViewById(R.id.privacy);
		privacy.setOnClickListener(this);

		clear = findViewById(R.id.clear);
		clear.setOnClickListener(this);

		//显示密码
		pwd_visible = findViewById(R.id.pwd_visible);
		pwd_visible.setOnClickListener(this);

		unpsdBtn = findViewById(R.id.unpssword);
		unpsdBtn.setOnClickListener(this);
	}


	/* 获取保存数据，之后登录 */
	private void loadSavedPsw() {
		// Guards against filling the form while the ad step still holds the busy flag.
		if (isLogging) return;
		sp = getSharedPreferences("userInfo", MODE_PRIVATE);
		final String userName_ = sp.getString("loginName", "");
		final String password_ = sp.getString("loginPassword", "");
		userId = sp.getString("userInfo", "");
		isAutoLogin = sp.getBoolean("isAutoLogin", false);
		// An empty saved name means no one has logged in and been saved yet; in that case, if the
		// app flagged a foreground return, the screen behaves as if the visitor button was
		// pressed.
		if (!userName_.equals("")) {
			userNameEdit.setText(userName_);
			psdEdit.setText(password_);
			// Auto-login needs a saved password, a stored isAutoLogin of true, the cancel extra
			// and network access, all together.
			if (password_.equals("")) {
				// 无密码
				rememberPwd_checkbox.setChecked(false);
			} else {
				// 有保存的密码
				rememberPwd_checkbox.setChecked(true);

				if (!isAutoLogin) {
					//未自动登录
					autoLogin_checkbox.setChecked(false);
				} else {
					autoLogin_checkbox.setChecked(true);

					//传入参数为cancel，说明这是自动弹出，之后进行自动登录
					if (cancel) {
						// The simulated click runs the same checks as a real tap, including the
						// privacy-consent gate.
						if (loginBut != null && internetEnable) {
							loginBut.callOnClick();
						} else {
							if (loginBut != null) {
									MyWidget.showToast(LoginAct.this, "当前网络异常，点击登录进入离线模式", 2000);
							}
						}
					}
				}
			}
		} else {
			//如果后台
			if (MyApplication.foregroundFlag){
				onClick(visitorsBtn);
				MyApplication.foregroundFlag = false;
			}

		}
	}

	/**
	 * Looks past the dialog's ContextWrapper to find the activity that owns it. An activity owner
	 * is dismissed only when it is neither finishing nor destroyed, and on API levels below 17
	 * nothing is dismissed for an activity owner. Any other context is dismissed directly.
	 */
	private void dismissDialog(final CustomDialog customDialog) {
		if(customDialog != null && customDialog.isShowing()){
			Context lastContext = ((ContextWrapper)customDialog.getContext()).getBaseContext();
			if(lastContext instanceof AppCompatActivity){// if context is not activity context, just dismiss
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {//API 17
					AppCompatActivity activity = (AppCompatActivity) lastContext;
					 if (!activity.isFinishing() && !activity.isDestroyed()) {
						customDialog.dismiss();
					}
				}
			}else{
				customDialog.dismiss();
			}
		}

	}

	/**
	 * Shows a toast and returns false on an empty name or password; whitespace-only input passes.
	 */
	private boolean inputValidate() {

		String username = userNameEdit.getText().toString();
		String password = psdEdit.getText().toString();
		// 检查用户密码是否为空
		if ("".equals(username)) {
			Toast.makeText(this, "用户名不能为空!", Toast.LENGTH_SHORT).show();
			return false;
		}

		if ("".equals(password)) {
			Toast.makeText(this, "密码不能为空!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * The confirm button re-enables loginBut, which the login click disabled before starting a
	 * request.
	 */
	public void showMessageDialog(String message) {
		try {
			CustomDialog.Builder customBuilder = new CustomDialog.Builder(
					LoginAct.this);
			customBuilder
					.setMessage(message)

					.setTitle("温馨提示")
					.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									loginBut.setEnabled(true);
									dialog.dismiss();
								}
							});
			customBuilder.create().show();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Writes the four keys that loadSavedPsw reads back. It uses commit rather than apply, so the
	 * write finishes before performLogin continues on its worker thread.
	 */
	private void writePsd(String username, String password, boolean autoLogin_, String userinfo) {
		// 记住密码及密码保存
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("loginName", username);
		editor.putString("loginPassword", password);
		editor.putBoolean("isAutoLogin", autoLogin_);
		editor.putString("userInfo", userinfo);
		editor.commit();
	}

	/**
	 * Network work runs on a new thread, and the UI is reached only through handler messages or
	 * runOnUiThread.
	 */
	private void performLogin( final String account, final String password, final boolean autoLogin) {

		if (MyApplication.foregroundFlag) {
			MyApplication.foregroundFlag = false;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays null if the POST throws; new JSONObject(null) then throws into the outer
				// catch, which reports the timeout message.
				String responseText = null;

				String url = AppConfig.INSTANCE.getBaseUrl() + "login";
				try {
					FormBody.Builder formBody = new FormBody.Builder();
					formBody.add("account", account);
					formBody.add("password", password);

					responseText = HttpUtil._postSync(url, formBody.build());

				} catch (Exception e) {
					e.printStackTrace();
				}


				try {
					JSONObject jsonObject;
					jsonObject = new JSONObject(responseText);
					int code = jsonObject.getInt("code");
					if (code == 0) {
						JSONObject dataObject = jsonObject.getJSONObject("data");

						Map<String, String> informationParams = new HashMap<String, String>();
						String token = dataObject.getString("token");
						// The expire field is read as minutes: for example, 30 becomes 30 × 60 ×
						// 1000 = 1,800,000 ms added to the current time and stored as "expire".
						int expire = dataObject.getInt("expire");

						PayManager.INSTANCE.saveToken(token);
						sp.edit().putString("token", token).putLong("expire", expire * 60L * 1000L + System.currentTimeMillis()).apply();

						int localState = sp.getInt("payState", 0);
						long localExpire = sp.getLong("payExpired", 0);
						informationParams.put("token", token);
						// Failures in the user-info request are swallowed, so userId and
						// accountName keep their earlier values and login continues.
						try {
							String responseInfomationText = HttpHelper.get(ServerAddress.of("http://api.example/usercenter/api/userinfo/v1.0.0/getLoginUserInfo"), informationParams);
							JSONObject informationJSONObject;
							informationJSONObject = new JSONObject(responseInfomationText);
							int resCode = informationJSONObject.getInt("code");
							if(resCode == 0){
								JSONObject informationDataObject = informationJSONObject.getJSONObject("data");
								userId = informationDataObject.getString("id");
								accountName = informationDataObject.getString("loginName");
							}
						} catch (Exception e) {
						}

						// checkState receives the token together with the pay state and expiry
						// last saved by the pay listener.
						ServiceState serviceState = PayManager.INSTANCE.checkState(token, localState, localExpire);
						int state = serviceState.getState();
						long expire1 = serviceState.getExpire();
						// States 0 and 1 store the new expiry and state and carry on; the
						// connection flag is set true only for state 0. States 2, 3 and 5 close
						// the progress dialog, log the token out and stop without finishing. State
						// 4 reports the login response's message as an error. Any other state
						// falls through to the success path.
						switch (state){
							case 0:
							case 1:
								ConnectionMonitor.INSTANCE.setConnected(state != 1);
								sp.edit().putLong("payExpired", expire1).putInt("payState", state).apply();
								break;
							case 2:
							case 3:
							case 5:
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										dismissDialog(progressDialog);
										PayManager.INSTANCE.logout(token);
									}
								});
								return;
							case 4:
								Message errorMessage = new Message();
								errorMessage.what = 2;
								try {
									errorMessage.obj = jsonObject.getString("message");
									if (responseText.isEmpty()) {
										errorMessage.obj = "服务器链接超时";
									}
								} catch (Exception e) {
									errorMessage.obj = "服务器链接超时";
								} finally {
									handler.sendMessage(errorMessage);
								}
								return;
						}

						// The password is stored only if remember-password is ticked or auto-login
						// was requested; otherwise an empty password is saved, which later stops
						// both auto-login and offline login.
						if (rememberPwd_checkbox.isChecked() || autoLogin) {
							writePsd(account, password, autoLogin, userId);
						} else {
							//未记住密码时不保存密码
							writePsd(account, "", autoLogin, userId);
						}

						//统计登录账号
						if (!userId.equals("")) {
							MobclickAgent.onProfileSignIn(userId);
						} else {
							MobclickAgent.onProfileSignIn(account);
						}
						// Reuses the launching intent as the result, so the caller receives its
						// own extras plus "otherBundle".
						Intent intent = getIntent();
						Bundle bundle = new Bundle();
						bundle.putString("msg", "登录成功！");
						bundle.putString("name", account);
						bundle.putString("password", password);
						bundle.putString("userinfo", userId);
						intent.putExtra("otherBundle", bundle);
						setResult(1, intent);

						// The handler finishes the activity; the activation POST below still runs
						// on this thread afterwards, and its failure is only logged.
						Message message = new Message();
						message.what = MSG_LOGIN_OK;
						handler.sendMessage(message);

						final String productInformaionUrl = ServerAddress.of(ServerUrls.INSTANCE.getUserInfoUrl()+"setProductActivate");
						FormBody.Builder activeBody = new FormBody.Builder();
						activeBody.add("token", token);
						activeBody.add("prdCode", "5");
						try {
							HttpUtil.getInstance();
							HttpUtil._postSync(productInformaionUrl, activeBody.build());
						} catch (IOException e) {
							e.printStackTrace();
						}

					} else {
						// A nonzero code shows the server's message text, or the timeout text when
						// the body is empty or has no message.
						Message message = new Message();
						message.what = 2;
						try {
							message.obj = jsonObject.getString("message");
							if (responseText.isEmpty()) {
								message.obj = "服务器链接超时";
							}
						} catch (Exception e) {
							message.obj = "服务器链接超时";
						} finally {
							handler.sendMessage(message);
						}
					}
				} catch (Exception e) {
					// Parse failures, including a null response, end up here.
					Message message = new Message();
					message.what = 2;
					message.obj = "服务器链接超时";
					handler.sendMessage(message);

					e.printStackTrace();
				}


			}
		}).start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 is registration and expects "name&id": for example "user1&42" fills the name
		// field with "user1" and sets userId to "42". Request 2 is the password reset, and only
		// the name part is used.
		if (requestCode == 1 && resultCode == 1) {
			String date = data.getStringExtra("userName");
			if (date != null && !date.equals("") && date.contains("&")) {
				MyWidget.showToast(LoginAct.this, "注册成功", 2000);
				this.userNameEdit.setText(date.split("&")[0]);
				this.psdEdit.setText("");
				userId = date.split("&")[1];

			}
		}
		if (requestCode == 2 && resultCode == 2) {
			String date = data.getStringExtra("userName");
			if (date != null && !date.equals("")) {
				MyWidget.showToast(LoginAct.this, "修改密码成功", 2000);
				this.userNameEdit.setText(date.split("&")[0]);
				this.psdEdit.setText("");
			}
		}
	}

	/**
	 * Exits the app only on a second back press within two seconds; otherwise a centered hint
	 * appears.
	 */
	@Override
	public void onBackPressed() {
		if (exitFlag()) {
			MyApplication.getInstance().exitApp();
		} else {
			Toast t = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
	}


	/**
	 * Static and holding the activity only weakly, so queued or delayed messages do not keep a
	 * finished activity alive. Ad state (the popup, pager, skip button and countdown) lives here
	 * across messages.
	 */
	public static class LoginHandler extends Handler {
		public PopupWindow popupWindow;
		public CustomViewPager viewPager;
		public Button OtherButton;
		/**
		 * Countdown seconds for the ad; MSG_COUNTDOWN decrements it and nothing resets it.
		 */
		public int showTime = 5;

		public WeakReference<LoginAct> activityWeakReference;

		public LoginHandler(LoginAct activity) {
			activityWeakReference = new WeakReference<>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			final LoginAct activity = activityWeakReference.get();
			String msgStr;

			switch (msg.what) {
				// Login succeeded: reports the event, closes the progress dialog and finishes,
				// which returns the result set by performLogin.
				case MSG_LOGIN_OK:
					try {
						EventReporter.reportEvent("login", activity);
						MobclickAgent.onProfileSignIn("\"" + userName + "\"");
					} catch (Exception e) {
					}
					LoginAct.dismissDialog(activity, LoginAct.getProgressDialog(activity));
					activity.finish();
					break;
				// Maps the sentinel texts error1 and error2 to fixed messages, which leave
				// internetEnable unchanged. error3, any text containing "html" and every other
				// text clear internetEnable, which stops later auto-login clicks.
				case 2:
					LoginAct.dismissDialog(activity, LoginAct.getProgressDialog(activity));

					msgStr = msg.obj.toString();

					if (msg.obj.toString().equals("error1")) {
						activity.showMessageDialog("用户名存在问题，请尝试使用手机号登录！");
					} else if (msg.obj.toString().equals("error2")) {
						activity.showMessageDialog("用户名密码错误");
					} else if (msg.obj.toString().equals("error3")) {
						LoginAct.setInternetEnable(false);
						activity.showMessageDialog("服务器发生未知错误");
					}
					else if (msg.obj.toString().contains("html")) {
						LoginAct.setInternetEnable(false);
						activity.showMessageDialog("服务器出错，服务器发生未知错误");
					} else {
						LoginAct.setInternetEnable(false);
						activity.showMessageDialog(msg.obj.toString());
					}
					break;
				// Fetches the ad config off the main thread and holds the busy flag until the ad
				// step finishes. Any exception, such as a network error, a parse error or a
				// missing field, sends MSG_AD_CLOSE so credential loading still happens.
				case MSG_AD_LOAD:
					//广告检测中，如果有广告，会停留到广告消失为止
					String url = activity.getResources().getString(R.string.advertising_url);
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								LoginAct.setLoginBusy(activity, true);
								// Removes the "m1(" prefix and the closing parentheses so that the
								// rest parses as JSON.
								String jsonString = HttpUtil.getAsString(ServerAddress.of(url)).replace("m1(", "").replace(")", "");
								Gson gson = new Gson();
								AdvertisingInfo advertisingInfo = gson.fromJson(jsonString, AdvertisingInfo.class);
								Random random = new Random();
								// nextInt(100) yields 0 to 99, and the ad shows when the draw is
								// at most remark: remark 30 accepts 0..30, that is 31 of 100
								// draws, while a negative remark never shows it.
								int show = random.nextInt(100);
								boolean success = advertisingInfo.getSuccess().equals("true");
								boolean ifShow = show <= advertisingInfo.getRemark();
								if (success && ifShow) {
									List<AdvertisingImage> mlist = advertisingInfo.getData();
									Message message = new Message();
									message.what = MSG_AD_SHOW; //打开广告控件
									message.obj = mlist;
									LoginAct.getHandler(activity).sendMessage(message);
								} else {
									LoginAct.getHandler(activity).sendEmptyMessage(MSG_AD_CLOSE);
								}
							} catch (Exception e) {
								LoginAct.getHandler(activity).sendEmptyMessage(MSG_AD_CLOSE);
							}
						}
					}).start();
					break;
				// Builds one image page per ad entry in a full-screen popup. Dismissing the popup,
				// by the skip button, the countdown or a touch outside, sends MSG_AD_CLOSE.
				case MSG_AD_SHOW:
					LoginAct.setLoginBusy(activity, true);
					List<AdvertisingImage> mlist = (List<AdvertisingImage>) msg.obj;
					//集成页面布局
					List<View> mViewList = new ArrayList<>();
					View contentView = LayoutInflater.from(activity).inflate(R.layout.advertising_viewpager, null);
					viewPager = contentView.findViewById(R.id.advertising_view_viewpager);
					OtherButton = contentView.findViewById(R.id.advertising_view_button);
					OtherButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (popupWindow != null && popupWindow.isShowing()) {
								popupWindow.dismiss();
							}
						}
					});

					//获取DM
					DisplayMetrics metrics = new DisplayMetrics();
					activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
					int width = metrics.widthPixels;
					int height = metrics.heightPixels;

					// Each image opens its own href through ACTION_VIEW and is loaded by Glide at
					// the screen's pixel size.
					for (final AdvertisingImage advertisingImage : mlist) {
						ImageView imageView = new ImageView(activity);
						imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_url = Uri.parse(advertisingImage.getImagehref());
								intent.setData(content_url);
								activity.startActivity(intent);
							}
						});

						Glide.with(activity).load(advertisingImage.getImageurl()).override(width, height).into(imageView);
						mViewList.add(imageView);
					}

					viewPager.setAdapter(new ViewPagerAdapter(mViewList, activity));
					// 创建PopupWindow,并指定宽高
					if (popupWindow != null) {
						// A popup kept from an earlier show is updated with the new content
						// instead of being recreated.
						popupWindow.update(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					} else {
						popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					}

					popupWindow.setBackgroundDrawable(null);
					// 设置 PopupWindow 可获得焦点
					popupWindow.setFocusable(true);
					// 设置 PopupWindow 可触摸补充框以外区域
					popupWindow.setOutsideTouchable(true);
					popupWindow.showAtLocation(activity.findViewById(R.id.login_root).getRootView(), Gravity.FILL, 0, 0);

					popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							LoginAct.getHandler(activity).sendEmptyMessage(MSG_AD_CLOSE);
						}
					});

					// Posts showTime + 1 ticks one second apart: with 5, ticks at 0, 1000, …, 5000
					// ms; the first five drop the count to 4, 3, 2, 1, 0 and the sixth dismisses.
					for (int i = showTime; i >= 0; i--) {
						sendEmptyMessageDelayed(MSG_COUNTDOWN, i * 1000);
					}
					break;
				// Each tick toggles between pages 0 and 1 and shows the remaining seconds on the
				// skip button; at zero it clears the busy flag and dismisses the popup.
				case MSG_COUNTDOWN:
					if (showTime > 0) {
						viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
						OtherButton.setText(activity.getResources().getString(R.string.jump_out, --showTime));
					} else {
						OtherButton = null;
						if (popupWindow != null && popupWindow.isShowing()) {
							LoginAct.setLoginBusy(activity, false);
							popupWindow.dismiss();
						}
					}
					break;
				// The single exit of the ad step: it clears the busy flag first, since
				// loadSavedPsw returns early while it is set.
				case MSG_AD_CLOSE:
					LoginAct.setLoginBusy(activity, false);
					LoginAct.reloadSavedPsw(activity);
					break;
				default:
					break;
			}

		}
	}


	/**
	 * Returns the value just assigned.
	 */
	public static boolean setInternetEnable(boolean internetEnable) {
		return LoginAct.internetEnable = internetEnable;
	}

	/**
	 * Static bridges below let the static handler call this activity's instance methods.
	 */
	public static void reloadSavedPsw(LoginAct loginAct) {
		loginAct.loadSavedPsw();
	}

	public static Button getLoginButton(LoginAct loginAct) {
		return loginAct.loginBut;
	}

	public static void dismissDialog(LoginAct loginAct, CustomDialog progressDialog) {
		loginAct.dismissDialog(progressDialog);
	}

	public static CustomDialog getProgressDialog(LoginAct loginAct) {
		return loginAct.progressDialog;
	}

	public static LoginHandler getHandler(LoginAct loginAct) {
		return loginAct.handler;
	}

	//保存消息到sp文件
	public static void saveCredentials(LoginAct loginAct, String account, String password, boolean autoLogin, String userId) {
		// Delegates to writePsd with the same argument order.
		loginAct.writePsd(account, password, autoLogin, userId);
	}

	/**
	 * Handles every button wired in initView.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.login:
				// Ignores taps while the ad step holds the busy flag.
				if (isLogging) {
					return;
				}
				// Until consent is stored, a tap only shows the privacy dialog and stops; after
				// agreeing, the user must tap login again.
				Boolean hasAgree = sp.getBoolean("hasAgree", false);
				if (!hasAgree) {
					View dialogView = View.inflate(this, R.layout.dialog_privacy, null);
					Dialog dialog = new AlertDialog.Builder(this).setView(dialogView).create();
					AppCompatTextView message = dialogView.findViewById(R.id.privacy_message);
					AppCompatTextView cancel = dialogView.findViewById(R.id.privacy_disagree);
					AppCompatTextView comfirm = dialogView.findViewById(R.id.privacy_agree);
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
					comfirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							sp.edit().putBoolean("hasAgree", true).apply();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});
					String messageText = getResources().getString(R.string.privacy_message);
					// The link span runs from the first 《 through the first 》, both included: with
					// 《 at 4 and 》 at 9, setSpan(4, 10) covers indices 4 to 9.
					int first = messageText.indexOf("《", 0);
					int end = messageText.indexOf("》", 0);
					SpannableString spannableString = new SpannableString(messageText);
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(@NonNull View widget) {
							Uri content_url = Uri.parse("http://site.example/document/protocol/user-agreement-LSVAPP.html");
							Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
							LoginAct.this.startActivity(intent);
						}

						@Override
						public void updateDrawState(@NonNull TextPaint ds) {
							ds.setUnderlineText(false);
							ds.setColor(getResources().getColor(R.color.textblue)); //改变字体颜色
						}
					};
					spannableString.setSpan(clickableSpan, first, end + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

					message.setText(spannableString);
					message.setMovementMethod(LinkMovementMethod.getInstance());

					//不改变点击部分背景
					message.setHighlightColor(getResources().getColor(R.color.transparency));
					dialog.show();
					// Detaches the inflated content from its parent when the dialog closes.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							ViewGroup parent = (ViewGroup) dialogView.getParent();
							parent.removeView(dialogView);
						}
					});
					break;
				}
				// The progress dialog appears before validation and is dismissed again if
				// validation fails.
				try {
					progressDialog = new CustomDialog.Builder(this)
							.setContentView(new ProgressBar(this, null))
							.setMessage("正在登录中...")
							.create();
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.show();

				} catch (Exception e) {
					e.printStackTrace();
				}

				// Offline login uses the saved credentials, not what is typed in the fields.
				final String prelogon_account = sp.getString("loginName", "");
				final String prelogon_password = sp.getString("loginPassword", "");
				MobclickAgent.onEvent(this, "login");


				if (inputValidate()) {
					loginBut.setEnabled(false);
					// Typed values go into the static userName and userpwd before the request; the
					// auto-login box decides whether the session is saved for auto-login.
					if (AppUtils.isNetworkConnected(this)) {
						userName = userNameEdit.getText().toString();
						userpwd = psdEdit.getText().toString();
						if (autoLogin_checkbox.isChecked()) {
							performLogin(userName, userpwd,true);
						} else {
							performLogin(userName, userpwd,false);
						}
					} else {
						// Offline login succeeds only when both a saved name and a saved password
						// exist, and returns result 1 with them.
						if (!prelogon_account.equals("") && !prelogon_password.equals("")) {
							Intent intent = getIntent();
							Bundle bun = new Bundle();
							bun.putString("msg", "离线登录成功！");
							bun.putString("name", prelogon_account);
							bun.putString("password", prelogon_password);
							bun.putString("userinfo", userId);
							intent.putExtra("otherBundle", bun);
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							setResult(1, intent);
							finish();
						} else {
							// Without saved credentials, this goes through the handler's error
							// path, which shows a dialog and clears internetEnable.
							Message message = new Message();
							message.what = 2;
							message.obj = "当前网络异常！";
							handler.sendMessage(message);
						}
					}
				} else {
					dismissDialog(progressDialog);
				}
				break;
			// Registration returns through onActivityResult with request code 1.
			case R.id.register:
				Intent intent = new Intent(LoginAct.this, RegisterActivity.class);
				startActivityForResult(intent, 1);
				EventReporter.reportEvent("register", this);
				MobclickAgent.onEvent(this, "register");
				break;
			// Visitor mode returns result 1 with isVisitors set and no credentials, and clears the
			// foreground flag so it is not triggered again.
			case R.id.visitors:
				final Intent it = getIntent();
				Bundle bun = new Bundle();
				bun.putBoolean("isVisitors", true);
				it.putExtra("otherBundle", bun);
				setResult(1, it);
				MyApplication.foregroundFlag = false;
				MobclickAgent.onProfileSignIn("visitors");
				MobclickAgent.onEvent(this, "visitors");

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
				break;
			// Password reset returns through onActivityResult with request code 2.
			case R.id.unpssword:
				intent = new Intent(LoginAct.this, WebForgetPassword.class);
				startActivityForResult(intent, 2);
				break;
			case R.id.clear:
				userNameEdit.setText("");
				break;
			// Switches between plain and masked display of the password and updates the icon to
			// match.
			case R.id.pwd_visible:
				if (!passwordShow) {
					//显示密码
					psdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					pwd_visible.setImageResource(R.drawable.login_show_psw);
					passwordShow = true;

				} else {
					//明转暗     隐藏密码
					psdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
					pwd_visible.setImageResource(R.drawable.login_hide_psw);
					passwordShow = false;
				}
				break;
			case R.id.privacy:
				Uri content_url = Uri.parse("http://site.example/document/protocol/user-agreement-LSVAPP.html");
				Intent it2 = new Intent(Intent.ACTION_VIEW, content_url);
				startActivity(it2);
				break;
			default:
				break;
		}

	}

	/**
	 * 两秒内再次调用时返回 true
	 */
	private boolean exitFlag() {
		// The first press only records the time. For example, presses at 10000 and 11500 ms are
		// 1500 ms apart, within 2000, so the second returns true; a press at 13000 after 10000 is
		// 3000 ms apart, so the clock restarts and it returns false.
		if (exitTime == 0) {
			exitTime = System.currentTimeMillis();
		} else {
			if (System.currentTimeMillis() - exitTime <= 2000) {
				return true;
			} else {
				exitTime = System.currentTimeMillis();
				return false;
			}
		}
		return false;
	}

	/**
	 * Pause and resume are forwarded to the analytics agent for session tracking.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Sets isLogging and returns the value assigned.
	 */
	public static boolean setLoginBusy(LoginAct loginAct, boolean b) {
		return loginAct.isLogging = b;
	}

	/**
	 * Lets outside code read the remember-password box.
	 */
	public static CheckBox getRememberBox(LoginAct loginAct) {
		return loginAct.rememberPwd_checkbox;
	}


}
