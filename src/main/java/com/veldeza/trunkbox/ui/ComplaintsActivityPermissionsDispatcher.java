/*
 * Runs ComplaintsActivity.needPer only after camera and both storage permissions are granted,
 * asking the system when needed. needPerWithPermissionCheck calls needPer at once when all are
 * held, shows the activity's rationale when the platform says to, or requests them with code 0.
 * The activity forwards the system's answer to onRequestPermissionsResult, which calls needPer,
 * neverAskPer or denyPer. The nested request class holds the activity weakly, so the rationale
 * dialog can resume or cancel the request without keeping a closed activity alive.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ComplaintsActivityPermissionsDispatcher {
  private static final int REQUEST_NEEDPER = 0;

  private static final String[] PERMISSION_NEEDPER = new String[] {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private ComplaintsActivityPermissionsDispatcher() {
  }

  static void needPerWithPermissionCheck(ComplaintsActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPER)) {
      target.needPer();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
        target.showPer(new ComplaintsActivityNeedPerPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
      }
    }
  }

  static void onRequestPermissionsResult(ComplaintsActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPER:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needPer();
      } else {
        // After a denial, no rationale being wanted means the user blocked further prompts, so
        // neverAskPer runs; otherwise denyPer. Request codes other than 0 are ignored.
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

  /**
   * proceed and cancel both do nothing once the activity has been collected.
   */
  private static final class ComplaintsActivityNeedPerPermissionRequest implements PermissionRequest {
    private final WeakReference<ComplaintsActivity> weakTarget;

    private ComplaintsActivityNeedPerPermissionRequest(ComplaintsActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      ComplaintsActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
    }

    @Override
    public void cancel() {
      ComplaintsActivity target = weakTarget.get();
      if (target == null) return;
      target.denyPer();
    }
  }
}
