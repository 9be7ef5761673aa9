package com.kd.charge.web;

import com.kd.charge.web.widget.WebJsBridge;

/**
 * The page asked for a scan: the scanner starts.
 */
public class StartScanQrCallback implements WebJsBridge.OnStartScanQr {
    public WebViewActivity activity;

    public StartScanQrCallback(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartScanQr() {
        WebViewActivity.startQrScan(activity);
    }
}
