// Stand-in for Tencent X5's WebChromeClient (com.tencent.smtt.sdk.WebChromeClient, not served): the
// system web view's chrome client.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
