package com.veldeza.trunkbox.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.veldeza.trunkbox.R;

import permissions.dispatcher.PermissionRequest;

/**
 * Asks the user whether to request a permission again, and opens the app's system settings.
 */
public class PermissionUtils {

    /** Asks with the common message; the negative choice cancels the request. */
    public static void handle(final PermissionRequest permission, Context context) {
        handle(permission, context, R.string.permission_tips1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permission.cancel();
            }
        });
    }

    /** The positive choice asks for the permission again; the negative one is the caller's. */
    public static void handle(final PermissionRequest permission, Context context, int message,
                              DialogInterface.OnClickListener negative) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.tips)
                .setMessage(message)
                .setPositiveButton(R.string.info_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permission.proceed();
                    }
                })
                .setNegativeButton(R.string.cancel, negative)
                .show();
    }

    /** Opens this app's page in the system settings, where the user can grant permissions. */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
