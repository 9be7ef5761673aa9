/*
 * Runs HomeOilActivity's location request through PermissionRequester. checkPermission starts the
 * request, and handleResult hands the system's answer back to a LocationCallback. Each builds its
 * own fresh callback holding only the activity, so the request code is the only link between a
 * request and its answer.
 */
package com.veldeza.trunkbox.module.oil.activity;

import android.Manifest;

import com.veldeza.trunkbox.util.permission.PermissionRequester;

import permissions.dispatcher.PermissionRequest;

/**
 * HomeOilActivity's location permission: granted loads the page; refused closes the screen; denied
 * for good offers the settings.
 */
public final class OilPermissionHelper {
    public static final int REQUEST_LOCATION = 21;

    private OilPermissionHelper() {
    }

    public static void checkPermission(HomeOilActivity activity) {
        PermissionRequester.request(activity, new LocationCallback(activity));
    }

    public static void handleResult(HomeOilActivity activity, int requestCode, int[] grantResults) {
        // Results with any other request code are ignored, so the activity can pass every
        // permission result through here.
        if (requestCode == REQUEST_LOCATION) {
            PermissionRequester.onResult(activity, new LocationCallback(activity), grantResults);
        }
    }

    /**
     * Private: only this helper creates callbacks, one for each request and one for each result.
     * Fine and coarse location are asked for together under REQUEST_LOCATION.
     */
    private static final class LocationCallback implements PermissionRequester.Callback {
        private final HomeOilActivity activity;

        private LocationCallback(HomeOilActivity activity) {
            this.activity = activity;
        }

        @Override
        public String[] getPermissions() {
            return new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        }

        @Override
        public int getRequestCode() {
            return REQUEST_LOCATION;
        }

        @Override
        public void onGranted() {
            activity.reload();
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
            // Only never-ask-again leads to the location settings dialog. A plain refusal just
            // shows the toast.
            activity.showLocationPermissionDialog();
        }
    }
}
