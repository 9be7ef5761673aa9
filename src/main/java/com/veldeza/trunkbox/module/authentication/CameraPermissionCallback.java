/*
 * Tells PermissionRequester what the camera step of the picture flow asks for and what
 * AuthActivity does on each outcome. PermissionResultHandler builds a fresh instance for each
 * result, so the only thing the callback keeps is the activity.
 */
package com.veldeza.trunkbox.module.authentication;

import android.Manifest;

import com.veldeza.trunkbox.util.permission.PermissionRequester;

import permissions.dispatcher.PermissionRequest;

/**
 * The camera request of AuthActivity; once granted, storage is asked for.
 */
public class CameraPermissionCallback implements PermissionRequester.Callback {
    /**
     * Must differ from StoragePermissionCallback's 12, because PermissionResultHandler chooses the
     * callback for a result by this code.
     */
    public static final int REQUEST_CODE = 11;

    public AuthActivity activity;

    public CameraPermissionCallback(AuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    public int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public void onGranted() {
        // A camera grant only moves on to the storage request. The picker opens only after that
        // second grant.
        activity.requestStoragePermission();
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
