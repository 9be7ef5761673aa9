/*
 * Ties the bar's visibility to page loads, while OilWebChromeClient fills it in between.
 */
package com.veldeza.trunkbox.module.oil.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.tencent.smtt.sdk.WebViewClient;

/**
 * Shows the progress bar while a page loads.
 */
public class OilWebViewClient extends WebViewClient {
    public HomeOilActivity activity;

    public OilWebViewClient(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Runs on every page start, including links followed inside the web view, so each load
        // shows the bar again.
        HomeOilActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // GONE rather than INVISIBLE, so the bar gives up its layout space once loading ends.
        HomeOilActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
