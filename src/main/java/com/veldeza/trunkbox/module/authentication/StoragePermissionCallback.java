/*
 * This is the last permission step before the picture picker. It asks for read and write storage
 * in one request under code 12. A grant opens the picker, and rationale, denial and
 * never-ask-again go to the same AuthActivity handlers as the camera step.
 */
package com.veldeza.trunkbox.module.authentication;

import android.Manifest;

import com.veldeza.trunkbox.util.permission.PermissionRequester;

import permissions.dispatcher.PermissionRequest;

/**
 * The storage request of AuthActivity; once granted, the picture picker opens.
 */
public class StoragePermissionCallback implements PermissionRequester.Callback {
    public static final int REQUEST_CODE = 12;

    public AuthActivity activity;

    public StoragePermissionCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public void onGranted() {
        // pickPicture reads the static pickRequestCode, so the picture goes to whichever image,
        // front or back, started the flow.
        PermissionResultHandler.pickPicture(activity);
    }

    @Override
    public void onShowRationale(PermissionRequest request) {
        activity.handlePermissionRequest(request);
    }

    @Override
    public void onDenied() {
        activity.showPermissionDeniedToast();
    }

    @Override
    public void onNeverAskAgain() {
        activity.showPermissionDialog();
    }
}
