/*
 * Handles the CHANGE_WIFI_STATE check for D2BindStartActivity. wifiSetWithPermissionCheck either
 * calls wifiSet at once or opens the system request. onRequestPermissionsResult, fed by the
 * activity, routes the reply to wifiSet, onPermissionDenied or onPermissionNeverAskAgain.
 */
package com.tordavia.android.activities.d2;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class D2BindStartActivityPermissionsDispatcher {
  /**
   * Tags the request so the result handler can tell it from others.
   */
  public static final int REQUEST_WIFISET = 2;

  public static final String[] PERMISSION_WIFISET = new String[] {"android.permission.CHANGE_WIFI_STATE"};

  public static void wifiSetWithPermissionCheck(@NonNull D2BindStartActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WIFISET)) {
      target.wifiSet();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_WIFISET, REQUEST_WIFISET);
    }
  }

  public static void onRequestPermissionsResult(@NonNull D2BindStartActivity target, int requestCode,
                                         @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_WIFISET:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.wifiSet();
        } else {
          // After a refusal, a false rationale flag means the user asked not to be prompted again;
          // true means a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WIFISET)) {
            target.onPermissionNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
      default:
        // Results for any other request code are ignored.
        break;
    }
  }
}
