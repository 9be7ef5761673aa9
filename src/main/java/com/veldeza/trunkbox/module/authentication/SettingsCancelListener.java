/*
 * Only dismisses the dialog. The activity passed in is not kept, and the permission stays as it
 * was.
 */
package com.veldeza.trunkbox.module.authentication;

import android.content.DialogInterface;

/**
 * The settings dialog's "取消": closes the dialog.
 */
public class SettingsCancelListener implements DialogInterface.OnClickListener {
    public SettingsCancelListener(AuthActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
