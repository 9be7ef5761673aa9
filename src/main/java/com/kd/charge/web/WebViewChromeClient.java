/*
 * Feeds the web view's load progress and page title into the activity's progress bar and title
 * view. For a file input, onShowFileChooser first stores a wrapper of the page's callback in
 * activity.filePathCallback and then opens the content picker, so the activity's result handler
 * can hand the chosen Uris back.
 */
package com.kd.charge.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Shows the page's progress and title, and answers the page's file chooser with a picked file
 * (see WebViewActivity.onActivityResult, request code 10001).
 */
public class WebViewChromeClient extends WebChromeClient {
    public WebViewActivity activity;

    public WebViewChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar.setProgress(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> callback,
                                     FileChooserParams fileChooserParams) {
        // The stored wrapper casts whatever the activity passes to Uri[]; the page's file input
        // stays pending until this callback receives a value.
        activity.filePathCallback = value -> callback.onReceiveValue((Uri[]) value);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(intent, 10001);
        // Returning true tells the web view that the app handles the chooser and will answer
        // through the callback.
        return true;
    }
}
