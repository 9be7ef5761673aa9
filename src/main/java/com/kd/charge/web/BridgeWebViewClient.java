/*
 * Shows the host activity's progress bar when the web view starts loading a page and hides it when
 * loading finishes, reaching the bar through the activity's public field.
 */
package com.kd.charge.web;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.kd.charge.web.widget.WebJsBridge;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the progress bar while a page of the bridge's web view loads.
 */
public class BridgeWebViewClient extends WebViewClient {
    public WebViewActivity activity;

    public BridgeWebViewClient(WebViewActivity activity, WebJsBridge jsBridge) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // This runs for every new page, so the bar appears again after each navigation inside the
        // web view.
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
