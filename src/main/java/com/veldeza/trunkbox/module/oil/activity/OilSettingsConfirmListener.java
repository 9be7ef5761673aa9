package com.veldeza.trunkbox.module.oil.activity;

import android.content.DialogInterface;

import com.veldeza.trunkbox.util.PermissionUtils;

/**
 * The location dialog's "设置": opens the app's system settings and closes the screen, which asks
 * again when opened next.
 */
public class OilSettingsConfirmListener implements DialogInterface.OnClickListener {
    public HomeOilActivity activity;

    public OilSettingsConfirmListener(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        PermissionUtils.openAppSettings(activity);
        activity.finish();
    }
}
