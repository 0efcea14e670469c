/*
 * Builds a new WebView set up to render mobile pages. The caller adds the view to a layout and
 * loads the URL.
 */
package com.ralravo.solnevia.module_uitls.httpuitl;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Makes the WebView the app shows its web pages in (agreements, feedback form).
 */
public class WebUtils {

    /**
     * A WebView with JavaScript and DOM storage on, fitted to the screen's width, with zoom.
     */
    public static WebView webViewSetting(Context context) {
        WebView webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With both flags on, the page is laid out at the width its viewport asks for and then
        // zoomed out until it fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom still works; only the on-screen plus and minus buttons are hidden.
        settings.setDisplayZoomControls(false);
        return webView;
    }
}
