/*
 * Routes MainActivity's CALL_PHONE check. needPerWithPermissionCheck runs needPer at once when the
 * permission is held, and otherwise shows the rationale through showPer or asks the system with
 * REQUEST_NEEDPER. The activity forwards its permission results to onRequestPermissionsResult,
 * which turns the outcome into needPer, denyPer or neverAskPer.
 */
package com.veldeza.trunkbox;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainActivityPermissionsDispatcher {
    /**
     * Must be the same code passed to requestPermissions, because onRequestPermissionsResult
     * ignores every other code.
     */
    private static final int REQUEST_NEEDPER = 1;

    private static final String[] PERMISSION_NEEDPER = new String[]{Manifest.permission.CALL_PHONE};

    private MainActivityPermissionsDispatcher() {
    }

    static void needPerWithPermissionCheck(MainActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPER)) {
            target.needPer();
        } else {
            // The rationale flag is true after an earlier denial without never-ask-again.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
                target.showPer(new MainActivityNeedPerPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
            }
        }
    }

    static void onRequestPermissionsResult(MainActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDPER:
                // verifyPermissions is true only when every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.needPer();
                } else {
                    // After a denial with no rationale flag, the user chose never ask again and
                    // neverAskPer is used.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
                        target.neverAskPer();
                    } else {
                        target.denyPer();
                    }
                }
                break;
            default:
                break;
        }
    }

    private static final class MainActivityNeedPerPermissionRequest implements PermissionRequest {
        /**
         * A weak reference, so a pending rationale does not keep a closed activity alive; if it is
         * gone, proceed and cancel do nothing.
         */
        private final WeakReference<MainActivity> weakTarget;

        private MainActivityNeedPerPermissionRequest(MainActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            // Uses the same request code, so the answer reaches the same case in
            // onRequestPermissionsResult.
            ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
        }

        @Override
        public void cancel() {
            MainActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.denyPer();
        }
    }
}
