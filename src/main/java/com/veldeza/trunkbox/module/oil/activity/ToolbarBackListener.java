package com.veldeza.trunkbox.module.oil.activity;

import android.view.View;

/**
 * The toolbar's navigation icon steps back like the back key.
 */
public class ToolbarBackListener implements View.OnClickListener {
    public HomeOilActivity activity;

    public ToolbarBackListener(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBack();
    }
}
