/*
 * Runs the location-permission flow for MapActivity. It checks fine and coarse location, calls
 * needPer when both are held, shows a rationale through showPer when Android says one is due, and
 * otherwise requests them. The answer returns through onRequestPermissionsResult, which chooses
 * needPer, denyPer or neverAskPer.
 */
package com.veldeza.trunkbox.ui;

import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapActivityPermissionsDispatcher {
  /**
   * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
   * carrying other codes are ignored.
   */
  private static final int REQUEST_NEEDPER = 2;

  private static final String[] PERMISSION_NEEDPER = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private MapActivityPermissionsDispatcher() {
  }

  static void needPerWithPermissionCheck(@NonNull MapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_NEEDPER)) {

      target.needPer();

    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
        target.showPer(new MapActivityNeedPerPermissionRequest(target));

      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
      }
    }
  }

  static void onRequestPermissionsResult(@NonNull MapActivity target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {

      case REQUEST_NEEDPER:
        // needPer runs only when every requested permission was granted.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.needPer();
        } else {
          // After a denial, no rationale being due means the user chose not to be asked again, so
          // neverAskPer runs instead of denyPer.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDPER)) {
            target.neverAskPer();
          } else {
            target.denyPer();
          }
        }
    }
  }

  private static final class MapActivityNeedPerPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale dialog does not keep a finished activity alive. If the
     * activity has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<MapActivity> weakTarget;

    private MapActivityNeedPerPermissionRequest(@NonNull MapActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      MapActivity target = weakTarget.get();
      if (target == null)
        return;
      ActivityCompat.requestPermissions(target, PERMISSION_NEEDPER, REQUEST_NEEDPER);
    }

    @Override
    public void cancel() {
      MapActivity target = weakTarget.get();
      if (target == null)
          return;
      target.denyPer();
    }
  }
}
