package com.veldeza.trunkbox.utils;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import permissions.dispatcher.PermissionRequest;

/**
 * Explains a permission before the system asks; the answer goes on to the request.
 */
public class PermissionDialog {

    public static void showDialog(PermissionRequest request, Context context) {
        new AlertDialog.Builder(context)
                .setMessage("使用此功能需要相关权限，是否允许？")
                .setPositiveButton("允许", (dialog, which) -> request.proceed())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .setCancelable(false)
                .show();
    }
}
