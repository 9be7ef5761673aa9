package com.veldeza.trunkbox.module.oil.bridge;

import android.view.View;

import com.veldeza.trunkbox.module.oil.activity.HomeOilActivity;

/**
 * The "czb" object the oil page sees while the device is online. destroy lets go of the screen.
 */
public class OilJsInterface {
    public HomeOilActivity activity;
    public View rootView;

    public OilJsInterface(HomeOilActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    public void destroy() {
        activity = null;
        rootView = null;
    }
}
