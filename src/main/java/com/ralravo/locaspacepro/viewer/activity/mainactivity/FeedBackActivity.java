/*
 * Opens a WebView set up by WebUtils.webViewSetting and POSTs the stored user's details to the
 * feedback page as form fields. The login name and info are read from the private "userInfo"
 * preferences. openid is built as "success#" + loginName + "#" + userInfo and URL-encoded along
 * with the nickname. Returning false from shouldOverrideUrlLoading keeps followed links inside
 * this WebView.
 */
package com.ralravo.locaspacepro.viewer.activity.mainactivity;

import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralravo.solnevia.module_uitls.httpuitl.WebUtils;
import com.ralravo.solnevia.module_couldmanager.BaseActivity;

import app.config.ServerAddress;

public class FeedBackActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = WebUtils.webViewSetting(FeedBackActivity.this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
        webView.setFocusable(true);
        SharedPreferences userInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Missing values default to empty, so with nothing stored the openid becomes "success##".
        String loginName = userInfo.getString("loginName","");
        String userinfo = userInfo.getString("userInfo","");
        String s = "success#"+loginName+"#"+userinfo;
        // 表单参数需编码，避免用户数据中的 & 或 = 破坏参数
        String postData = "nickname="+Uri.encode(loginName)+"&avatar=https://p.e5n.com/up/2017-11/20171121101546369.png&openid="+Uri.encode(s);
        webView.postUrl(ServerAddress.of("https://support.qq.com/product/YOUR_PRODUCT_ID"), postData.getBytes());
        setContentView(webView);
    }
}
