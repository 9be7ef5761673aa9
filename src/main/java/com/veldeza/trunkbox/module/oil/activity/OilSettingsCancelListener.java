package com.veldeza.trunkbox.module.oil.activity;

import android.content.DialogInterface;

/**
 * The location dialog's cancel: without the permission the screen closes.
 */
public class OilSettingsCancelListener implements DialogInterface.OnClickListener {
    public HomeOilActivity activity;

    public OilSettingsCancelListener(HomeOilActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
