/*
 * Shows a full-screen WebView of the address passed in the "url" intent extra, with a skip button
 * that counts down and closes the screen. onCreate hides the action bar, reads the url, then
 * initWebView configures settings and a client and loads the page. startCountdown runs a Timer
 * that posts countdownStep to the main-thread handler every second. The handler either updates the
 * button text or finishes the activity. Load errors and HTTP errors replace the web content with
 * an inflated error layout whose retry area reloads the page. onDestroy cancels the timer and
 * drops queued countdown messages.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;

import com.ralravo.solnevia.module_couldmanager.BaseActivity;
import com.ralravo.locaspacepro.viewer.R;


import java.io.BufferedInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class AdvertisingBoard extends BaseActivity implements View.OnClickListener{
	public WebView webView;
	/**
	 * Set true by showErrorView and false by clearWebView.
	 */
	public boolean showingError;
	public Button skipButton;
	public WebSettings webSettings;
	public Timer countdownTimer;
	public String url = "";
	public View errorView;
	/**
	 * Seconds left. The Timer thread decrements this after posting each tick, and the handler
	 * reads whatever value it holds when it runs, so the screen closes about ten seconds after
	 * start.
	 */
	public int countdown = 10;
	/** 倒计时消息标识 */
	public final int countdownStep = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising_board);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar!=null){
			actionBar.hide();
		}
		url = getIntent().getStringExtra("url");
		initWebView();
		startCountdown();
	}

	private void initWebView() {
		webView = (WebView) findViewById(R.id.advertising_web);
		skipButton = (Button) findViewById(R.id.advertising_button);
		skipButton.setOnClickListener(this);
		WebSettings webSettings = webView.getSettings();
		//如果访问的页面中有JavaScript，则WebView必须设置支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		//设置是否使用其加载网页布局（一般都为true）
		webSettings.setUseWideViewPort(true);
		//设置是否根据WebView缩放
		webSettings.setLoadWithOverviewMode(true);
		//设置DOM存储
		webSettings.setDomStorageEnabled(true);
		//设置缓存模式：优先使用缓存
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		//设置单列布局
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		//允许加载网络图片
		webSettings.setBlockNetworkImage(false);
		if (Build.VERSION.SDK_INT >= 21) {
			//5.0以上开启混合模式加载
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		// A fully transparent background lets the layout behind show through until the page draws.
		webView.setBackgroundColor(Color.parseColor("#00000000"));
		webView.requestFocusFromTouch();
		// 加载链接
		webView.loadUrl(url);
		webView.setWebViewClient(new WebViewClient() {
			/**
			 * 加载失败时显示错误页面
			 */
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				clearWebView();
				showErrorView();
			}
			/**
			 * HTTP错误时显示错误页面，favicon请求的错误忽略
			 */
			@Override
			public void onReceivedHttpError(WebView view,
											WebResourceRequest request, WebResourceResponse errorResponse) {
				if (Build.VERSION.SDK_INT >= 21) {
					// Errors on the main frame are always shown. Subresource errors are shown
					// unless their path ends in /favicon.ico. Below API 21 HTTP errors are
					// ignored.
					if (request.isForMainFrame() || !request.getUrl().getPath().endsWith("/favicon.ico")) {
						clearWebView();
						showErrorView();
					}
				}
			}
			/**
			 * SSL错误交由默认处理
			 */
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				super.onReceivedSslError(view, handler, error);
			}
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				// Any URL containing /favicon.ico, case-insensitively, is answered from the
				// bundled empty_favicon.ico asset. If opening the asset throws, the method falls
				// through to null and the WebView loads the request normally.
				if (url.toLowerCase().contains("/favicon.ico")) {
					try {
						return new WebResourceResponse("image/png", null, new BufferedInputStream(view.getContext().getAssets().open("empty_favicon.ico")));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every navigation is loaded into this same WebView; returning true stops the
				// default handling of the link.
				view.loadUrl(url);
				return true;
			}
		});
	}

	/**
	 * 清除
	 */
	public void clearWebView() {
		showingError = false;
		// Removes children from the front until only one is left.
		while (webView.getChildCount() > 1) {
			webView.removeViewAt(0);
		}
	}

	/**
	 * 错误后提供的布局
	 */
	public void ensureErrorView() {
		// The error layout is inflated once and reused on later errors. Its retry area reloads the
		// current page.
		if (errorView == null) {
			errorView = View.inflate(this, R.layout.activity_error, null);
			RelativeLayout rlErrorReload = errorView.findViewById(R.id.online_error_btn_retry);
			rlErrorReload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.reload();
				}
			});
			errorView.setOnClickListener(null);
		}
	}

	/**
	 * 显示错误的布局
	 */
	public void showErrorView() {
		ensureErrorView();
		while (webView.getChildCount() > 1) {
			webView.removeViewAt(0);
		}
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The error view is added at index 0 with match-parent params, so it covers the WebView's
		// area.
		webView.removeAllViews();
		webView.addView(errorView, 0, layoutParams);
		showingError = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.advertising_button) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		// Removing pending ticks after cancelling the timer stops a queued message from calling
		// finish or setText after destroy.
		handler.removeMessages(countdownStep);
		super.onDestroy();
	}

	/**
	 * 每秒更新一次倒计时，时间到了终止Activity。
	 */
	private void startCountdown() {
		countdownTimer = new Timer();
		countdownTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(countdownStep);
				countdown--;
			}
		}, 0, 1000);
	}

	public Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == countdownStep) {
				if (countdown > 0) {
					// The text shows the remaining count followed by the skip label.
					skipButton.setText(countdown + "跳过");
				} else {
					finish();
				}
			}
		};
	};

}
