package com.kd.charge.web;

import com.kd.charge.web.widget.WebJsBridge;

import e.a.a.q;

/**
 * The scanner's result goes to the page through the bridge.
 */
public class QrScanCallback implements q.ScanCallback {
    public WebViewActivity activity;

    public QrScanCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanResult(String result) {
        WebJsBridge.sendScanResult(activity.webView, result);
    }
}
