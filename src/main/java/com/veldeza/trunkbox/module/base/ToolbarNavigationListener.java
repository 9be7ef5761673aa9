/*
 * Makes the toolbar's navigation icon act like the back key by calling onBackPressed on the screen
 * it was built for.
 */
package com.veldeza.trunkbox.module.base;

import android.view.View;

/**
 * The toolbar's navigation icon goes back.
 */
public class ToolbarNavigationListener implements View.OnClickListener {
    public ToolbarMVPActivity activity;

    public ToolbarNavigationListener(ToolbarMVPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
