package com.veldeza.trunkbox.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * 权限检查
 */
public class PermissionHelper {

    /**
     * The permissions of the list that are not granted; empty when all are held.
     */
    public static String[] findDeniedPermissions(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (!PermissionUtils.hasSelfPermissions(context, permission)) {
                denied.add(permission);
            }
        }
        return denied.toArray(new String[0]);
    }
}
