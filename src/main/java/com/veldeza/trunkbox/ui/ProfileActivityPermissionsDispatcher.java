/*
 * Puts the avatar-change action behind the Android runtime permissions for the camera and both
 * storage permissions. needPerWithPermissionCheck runs needPer immediately when all three are
 * granted. Otherwise it either hands the activity's rationale dialog a request object or asks the
 * system directly with request code 5. onRequestPermissionsResult maps the system's answer to
 * needPer, neverAskPer or denyPer.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ProfileActivityPermissionsDispatcher {

  /**
   * The result handler acts only on this code, which ties a system answer to this request.
   */
  private static final int REQUEST_NEEDPER = 5;

  private static final String[] PERMISSION_NEEDPER = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ProfileActivityPermissionsDispatcher() {
  }

  static void needPerWithPermissionCheck(ProfileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPER)) {
      target.needPer();
    } else {
      // When a rationale should be shown, the activity's dialog decides whether the system prompt
      // appears, through proceed or cancel.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
        target.showPer(new ProfileActivityNeedPerPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
      }
    }
  }

  static void onRequestPermissionsResult(ProfileActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPER:
      // needPer runs only when the results report all permissions granted.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needPer();
      } else {
        // After a denial, no rationale to show means the system will not ask again, so neverAskPer
        // runs instead of denyPer.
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

  private static final class ProfileActivityNeedPerPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending dialog from holding the activity alive. If the activity
     * is gone, proceed and cancel do nothing.
     */
    private final WeakReference<ProfileActivity> weakTarget;

    private ProfileActivityNeedPerPermissionRequest(ProfileActivity target) {
      this.weakTarget = new WeakReference<ProfileActivity>(target);
    }

    @Override
    public void proceed() {
      ProfileActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
    }

    @Override
    public void cancel() {
      ProfileActivity target = weakTarget.get();
      if (target == null) return;
      target.denyPer();
    }
  }
}
