package com.veldeza.trunkbox.util;

import android.text.TextUtils;

import com.veldeza.trunkbox.utils.SPUtils;

/**
 * The signed-in user's saved values, kept by SPUtils.
 */
public class UserPrefs {

    private static final UserPrefs INSTANCE = new UserPrefs();

    public static UserPrefs getInstance() {
        return INSTANCE;
    }

    /** The saved text value of key, or null when none is saved. */
    public String getValue(String key) {
        String value = (String) SPUtils.getSp(key, "");
        return TextUtils.isEmpty(value) ? null : value;
    }
}
