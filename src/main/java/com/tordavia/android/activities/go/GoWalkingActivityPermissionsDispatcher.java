/*
 * Runs GoWalkingActivity's showPopMenu only once camera and audio-recording permissions are both
 * granted. The activity calls showPopMenuWithPermissionCheck and must forward its
 * permission-result callback to onRequestPermissionsResult, which finishes the deferred call.
 */
package com.tordavia.android.activities.go;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class GoWalkingActivityPermissionsDispatcher {
  public static final int REQUEST_SHOWPOPMENU = 5;

  public static final String[] PERMISSION_SHOWPOPMENU = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  public static void showPopMenuWithPermissionCheck(GoWalkingActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPOPMENU)) {
      target.showPopMenu();
    } else {
      // Code 5 lets onRequestPermissionsResult match this request's answer.
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPOPMENU, REQUEST_SHOWPOPMENU);
    }
  }

  public static void onRequestPermissionsResult(GoWalkingActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPOPMENU:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPopMenu();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPOPMENU)) {
        target.onPermissionNeverAskAgain();
      }
      break;
      // Other request codes are ignored.
      default:
      break;
    }
  }

}
