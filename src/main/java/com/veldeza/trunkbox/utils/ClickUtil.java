package com.veldeza.trunkbox.utils;

import android.os.SystemClock;
import android.view.View;

import com.veldeza.trunkbox.R;

/**
 * 防止快速重复点击
 */
public class ClickUtil {

    private static final long MIN_CLICK_DELAY = 500;

    /**
     * True when this view was tapped again within MIN_CLICK_DELAY ms; the last accepted tap's
     * time is kept on the view itself.
     */
    public static boolean isFastDoubleClick(View v) {
        long time = SystemClock.elapsedRealtime();
        Object last = v.getTag(R.id.last_click_time);
        if (last != null && time - (long) last < MIN_CLICK_DELAY) {
            return true;
        }
        v.setTag(R.id.last_click_time, time);
        return false;
    }
}
