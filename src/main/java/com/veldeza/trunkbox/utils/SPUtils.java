package com.veldeza.trunkbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.veldeza.trunkbox.App;

/**
 * The app's saved settings (userkey, isCoupon...). The value's type picks how it is stored.
 */
public class SPUtils {

    private static final String FILE_NAME = "trunkbox";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putSp(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultValue.
     */
    public static Object getSp(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }
}
