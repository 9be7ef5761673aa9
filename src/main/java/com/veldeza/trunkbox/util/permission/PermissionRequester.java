package com.veldeza.trunkbox.util.permission;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Asks for a group of permissions and tells the callback how it went, in the way of the
 * PermissionsDispatcher classes: granted, a rationale is due, denied, or denied for good.
 */
public final class PermissionRequester {

    public interface Callback {
        String[] getPermissions();

        /** The code the result comes back with in onRequestPermissionsResult. */
        int getRequestCode();

        void onGranted();

        void onShowRationale(PermissionRequest request);

        void onDenied();

        void onNeverAskAgain();
    }

    private PermissionRequester() {
    }

    public static void request(Activity activity, Callback callback) {
        if (PermissionUtils.hasSelfPermissions(activity, callback.getPermissions())) {
            callback.onGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, callback.getPermissions())) {
            callback.onShowRationale(new Request(activity, callback));
        } else {
            ActivityCompat.requestPermissions(activity, callback.getPermissions(), callback.getRequestCode());
        }
    }

    /** Call from onRequestPermissionsResult with the callback of the request code. */
    public static void onResult(Activity activity, Callback callback, int[] grantResults) {
        if (PermissionUtils.verifyPermissions(grantResults)) {
            callback.onGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, callback.getPermissions())) {
            // A denial with no rationale due is treated as "never ask again".
            callback.onNeverAskAgain();
        } else {
            callback.onDenied();
        }
    }

    private static final class Request implements PermissionRequest {
        private final Activity activity;
        private final Callback callback;

        private Request(Activity activity, Callback callback) {
            this.activity = activity;
            this.callback = callback;
        }

        @Override
        public void proceed() {
            ActivityCompat.requestPermissions(activity, callback.getPermissions(), callback.getRequestCode());
        }

        @Override
        public void cancel() {
            callback.onDenied();
        }
    }
}
