// Stand-in for Tencent X5's WebViewClient (com.tencent.smtt.sdk.WebViewClient, not served): the
// system web view's client.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
