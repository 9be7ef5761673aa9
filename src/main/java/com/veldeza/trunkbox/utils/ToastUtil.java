package com.veldeza.trunkbox.utils;

import android.widget.Toast;

import com.veldeza.trunkbox.App;

/**
 * Toasts from places without a screen at hand (presenters, subscribers).
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(App.getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
