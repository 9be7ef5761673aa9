/*
 * needPerWithPermissionCheck calls needPer at once when CALL_PHONE is already granted. Otherwise
 * it either hands showPer a request object, so the fragment can show a rationale, or asks the
 * system directly. The system's answer comes back through onRequestPermissionsResult, which the
 * fragment must forward. There the request code is matched and needPer, denyPer or neverAskPer is
 * chosen from the grant results and the rationale flag.
 */
package com.veldeza.trunkbox.ui;

import android.Manifest;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Routes the CALL_PHONE request for OrderContentFragment to needPer, showPer, denyPer or
 * neverAskPer.
 */
final class OrderContentFragmentPermissionsDispatcher {

  /**
   * Ties the system's answer to this request; results carrying any other code fall to the default
   * branch and are ignored.
   */
  private static final int REQUEST_NEEDPER = 3;

  private static final String[] PERMISSION_NEEDPER = new String[] {Manifest.permission.CALL_PHONE};

  private OrderContentFragmentPermissionsDispatcher() {
  }

  static void needPerWithPermissionCheck(@NonNull OrderContentFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_NEEDPER)) {
      target.needPer();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_NEEDPER)) {
        // The fragment's showPer decides through this object: proceed asks the system, cancel
        // leads to denyPer.
        target.showPer(new OrderContentFragmentNeedPerPermissionRequest(target));
      } else {
        // Requested on the fragment, so the result reaches the fragment's
        // onRequestPermissionsResult, which passes it here.
        target.requestPermissions(PERMISSION_NEEDPER, REQUEST_NEEDPER);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull OrderContentFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_NEEDPER:
      // True when every entry in grantResults is granted, and only then is needPer run.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needPer();
      } else {
        // After a denial, no rationale flag means the user chose never-ask, so neverAskPer tells
        // them to enable it manually.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_NEEDPER)) {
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

  private static final class OrderContentFragmentNeedPerPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so the rationale dialog does not keep a destroyed fragment alive; proceed and
     * cancel then do nothing.
     */
    private final WeakReference<OrderContentFragment> weakTarget;

    private OrderContentFragmentNeedPerPermissionRequest(OrderContentFragment target) {
      this.weakTarget = new WeakReference<OrderContentFragment>(target);
    }

    @Override
    public void proceed() {
      OrderContentFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(PERMISSION_NEEDPER, REQUEST_NEEDPER);
    }

    @Override
    public void cancel() {
      OrderContentFragment target = weakTarget.get();
      if (target == null) return;
      target.denyPer();
    }
  }
}
