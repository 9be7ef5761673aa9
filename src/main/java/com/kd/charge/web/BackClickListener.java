package com.kd.charge.web;

import android.view.View;

/**
 * The title bar's back icon steps back like the back key.
 */
public class BackClickListener implements View.OnClickListener {
    public WebViewActivity activity;

    public BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
