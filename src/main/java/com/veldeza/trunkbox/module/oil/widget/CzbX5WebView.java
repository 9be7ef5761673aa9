package com.veldeza.trunkbox.module.oil.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The oil page's web view: script and DOM storage on, since the page talks to the "czb" object.
 */
public class CzbX5WebView extends WebView {

    public CzbX5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }
}
