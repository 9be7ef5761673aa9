package com.veldeza.trunkbox.module.authentication;

import android.app.Activity;
import android.content.Intent;

import com.veldeza.trunkbox.util.permission.PermissionRequester;

import net.arvin.selector.SelectorHelper;
import net.arvin.selector.utils.PSGlideUtil;

import java.util.ArrayList;

/**
 * AuthActivity's flow: a tap on an image asks for the camera, then for storage, then opens the
 * picture picker for that image; the picked picture is shown in it.
 */
public final class PermissionResultHandler {
    /** Picker request codes, one per image. */
    public static final int PICK_FRONT = 1001;
    public static final int PICK_BACK = 1002;

    /** The image the next picked picture is for; kept across the permission requests. */
    private static int pickRequestCode = PICK_FRONT;

    private PermissionResultHandler() {
    }

    public static void handleFrontClick(AuthActivity activity) {
        pickRequestCode = PICK_FRONT;
        activity.requestCameraPermission();
    }

    public static void handleBackClick(AuthActivity activity) {
        pickRequestCode = PICK_BACK;
        activity.requestCameraPermission();
    }

    public static void handleResult(AuthActivity activity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case CameraPermissionCallback.REQUEST_CODE:
                PermissionRequester.onResult(activity, new CameraPermissionCallback(activity), grantResults);
                break;
            case StoragePermissionCallback.REQUEST_CODE:
                PermissionRequester.onResult(activity, new StoragePermissionCallback(activity), grantResults);
                break;
            default:
                break;
        }
    }

    /** Camera and storage are held: the picker opens. */
    public static void pickPicture(AuthActivity activity) {
        SelectorHelper.selectPicture(activity, false, false, pickRequestCode);
    }

    public static void handlePicture(AuthActivity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> pictures = data.getStringArrayListExtra("key_back_pictures");
        if (pictures == null || pictures.isEmpty()) {
            return;
        }
        if (requestCode == PICK_FRONT) {
            PSGlideUtil.loadImage(activity, pictures.get(0), activity.mIvAuthFront);
        } else if (requestCode == PICK_BACK) {
            PSGlideUtil.loadImage(activity, pictures.get(0), activity.mIvAuthBack);
        }
    }
}
