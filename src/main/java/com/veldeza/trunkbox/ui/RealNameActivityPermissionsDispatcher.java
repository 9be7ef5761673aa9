/*
 * Permission gate in the PermissionsDispatcher style, placed around
 * RealNameActivity.openImagePicker. openImagePickerWithPermissionCheck runs the picker at once
 * when both storage permissions are held. Otherwise it either shows the screen's rationale with a
 * request object or asks the system directly. The activity must forward onRequestPermissionsResult
 * here, so that a grant under this request code opens the picker.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Runs openImagePicker only after both storage permissions are granted.
 */
final class RealNameActivityPermissionsDispatcher {
  /**
   * The system hands this code back with the result. Any other code reaching
   * onRequestPermissionsResult is ignored.
   */
  private static final int REQUEST_OPENIMAGEPICKER = 0;

  private static final String[] PERMISSION_OPENIMAGEPICKER = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private RealNameActivityPermissionsDispatcher() {
  }

  static void openImagePickerWithPermissionCheck(RealNameActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_OPENIMAGEPICKER)) {
      target.openImagePicker();
    } else {
      // This is true when the user has denied before without choosing never to be asked again. The
      // screen then explains the request, and proceeding from there asks again.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_OPENIMAGEPICKER)) {
        target.showRationale(new RealNameActivityOpenImagePickerPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGEPICKER, REQUEST_OPENIMAGEPICKER);
      }
    }
  }

  static void onRequestPermissionsResult(RealNameActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENIMAGEPICKER:
      // The screen has no denied or never-ask handler, so a refusal does nothing.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.openImagePicker();
      }
      break;
      default:
      break;
    }
  }

  private static final class RealNameActivityOpenImagePickerPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a pending rationale does not keep a finished activity alive. proceed
     * does nothing once the activity is gone.
     */
    private final WeakReference<RealNameActivity> weakTarget;

    private RealNameActivityOpenImagePickerPermissionRequest(RealNameActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      RealNameActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_OPENIMAGEPICKER, REQUEST_OPENIMAGEPICKER);
    }

    /**
     * Cancelling leaves the picker closed and reports nothing back.
     */
    @Override
    public void cancel() {
    }
  }
}
