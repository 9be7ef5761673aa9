package com.kd.charge.web.widget;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * The bridge between the charging page and the app: the page calls startScanQr, and the scan
 * result goes back to the page's scanQrResult function.
 */
public class WebJsBridge {

    public interface OnStartScanQr {
        void onStartScanQr();
    }

    public Activity activity;
    public OnStartScanQr startScanQr;

    public WebJsBridge(Activity activity) {
        this.activity = activity;
    }

    public void setStartScanQr(OnStartScanQr startScanQr) {
        this.startScanQr = startScanQr;
    }

    /** Called by the page, off the main thread. */
    @JavascriptInterface
    public void startScanQr() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (startScanQr != null) {
                    startScanQr.onStartScanQr();
                }
            }
        });
    }

    /** Hands a scan result to the page. */
    public static void sendScanResult(WebView webView, String result) {
        webView.evaluateJavascript("scanQrResult(" + JSONObject.quote(result) + ")", null);
    }
}
