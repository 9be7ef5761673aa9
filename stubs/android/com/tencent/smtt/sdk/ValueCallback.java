// Stand-in for Tencent X5's ValueCallback (com.tencent.smtt.sdk.ValueCallback, not served): the
// system web view's callback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
