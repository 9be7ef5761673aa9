/*
 * Moves the activity's progress bar to each value the web view reports, which runs from 0 to 100.
 * OilWebViewClient shows and hides the same bar.
 */
package com.veldeza.trunkbox.module.oil.activity;

import android.webkit.WebView;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Shows the page's load progress in the progress bar.
 */
public class OilWebChromeClient extends WebChromeClient {
    public HomeOilActivity activity;

    public OilWebChromeClient(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        HomeOilActivity.getProgressBar(activity).setProgress(newProgress);
    }
}
