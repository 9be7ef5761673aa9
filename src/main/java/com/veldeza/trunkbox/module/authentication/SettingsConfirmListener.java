/*
 * Dismisses the dialog first, then opens the app's page in the system settings. There, a
 * permission that was denied for good can be turned back on.
 */
package com.veldeza.trunkbox.module.authentication;

import android.content.DialogInterface;

import com.veldeza.trunkbox.util.PermissionUtils;

/**
 * The settings dialog's "设置": opens the app's system settings.
 */
public class SettingsConfirmListener implements DialogInterface.OnClickListener {
    public AuthActivity activity;

    public SettingsConfirmListener(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.openAppSettings(activity);
    }
}
