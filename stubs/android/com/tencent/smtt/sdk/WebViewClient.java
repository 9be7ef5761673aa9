package com.tencent.smtt.sdk;

/**
 * Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk.WebViewClient, not served): the
 * system web view's client.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
