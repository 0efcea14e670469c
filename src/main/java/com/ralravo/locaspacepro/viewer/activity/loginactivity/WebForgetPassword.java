/*
 * Shows the user center's password-reset page in a full-screen WebView with JavaScript on. Back
 * steps through the page history before it closes the screen.
 */
package com.ralravo.locaspacepro.viewer.activity.loginactivity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.ServerAddress;
import app.config.ServerUrls;

/**
 * 找回密码：用户中心的找回密码页面
 */
public class WebForgetPassword extends Activity {

    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的跳转留在本页面中打开
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(ServerAddress.of(ServerUrls.INSTANCE.getUserCenterUrl() + "forgetPassword"));
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page first, and closes the activity only when the WebView has
        // no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
