/*
 * Runs the CALL_PHONE runtime permission flow for the dial action in OrderDetailActivity.
 * needPerWithPermissionCheck calls needPer at once if the permission is held. Otherwise it hands
 * showPer a request object when a rationale is due, or else asks the system directly with request
 * code 4. The activity forwards the system's answer to onRequestPermissionsResult, which chooses
 * needPer, neverAskPer or denyPer.
 */
package com.veldeza.trunkbox.ui;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OrderDetailActivityPermissionsDispatcher {
  /**
   * The same code is used by both requestPermissions calls and by the switch below. Results
   * carrying any other code are ignored.
   */
  private static final int REQUEST_NEEDPER = 4;

  private static final String[] PERMISSION_NEEDPER = new String[] {"android.permission.CALL_PHONE"};

  /**
   * The class offers only static entry points, so the private constructor means no instance is
   * ever needed.
   */
  private OrderDetailActivityPermissionsDispatcher() {
  }

  static void needPerWithPermissionCheck(OrderDetailActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPER)) {
      target.needPer();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
        target.showPer(new OrderDetailActivityNeedPerPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
      }
    }
  }

  static void onRequestPermissionsResult(OrderDetailActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPER:
      // This passes only when every entry in grantResults is a grant. An empty array from an
      // interrupted request falls through to the denial branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPer();
        } else {
          // A denial with no rationale due means the user chose not to be asked again, so
          // neverAskPer runs. Otherwise it is a plain denial.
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
   * Passed to showPer. Holding the activity weakly stops a rationale dialog from keeping a
   * finished activity alive, and once the activity is gone, proceed and cancel do nothing.
   */
  private static final class OrderDetailActivityNeedPerPermissionRequest implements PermissionRequest {
    private final WeakReference<OrderDetailActivity> weakTarget;

    private OrderDetailActivityNeedPerPermissionRequest(OrderDetailActivity target) {
      this.weakTarget = new WeakReference<OrderDetailActivity>(target);
    }

    @Override
    public void proceed() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
    }

    @Override
    public void cancel() {
      OrderDetailActivity target = weakTarget.get();
      if (target == null) return;
      target.denyPer();
    }
  }
}
