package com.veldeza.trunkbox.module.oil.bridge;

import com.veldeza.trunkbox.module.oil.activity.HomeOilActivity;

/**
 * The "czb" object the oil page sees while the device is offline. destroy lets go of the screen.
 */
public class OilJsBridge {
    public HomeOilActivity activity;

    public OilJsBridge(HomeOilActivity activity) {
        this.activity = activity;
    }

    public void destroy() {
        activity = null;
    }
}
