/*
 * Routes the location request through a runtime permission check.
 * startGetLocationWithPermissionCheck runs startGetLocation at once when ACCESS_FINE_LOCATION is
 * held; otherwise it asks the system with request code 8. The activity must forward its permission
 * results to onRequestPermissionsResult, which calls startGetLocation only for code 8 and only
 * when every grant succeeded.
 */
package com.tordavia.android.activities.community;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class PersonalNearbyListActivityPermissionsDispatcher {
  /**
   * Other request codes fall to the default branch and are ignored.
   */
  public static final int REQUEST_STARTGETLOCATION = 8;

  public static final String[] PERMISSION_STARTGETLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION"};

  public static void startGetLocationWithPermissionCheck(PersonalNearbyListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_STARTGETLOCATION)) {
      target.startGetLocation();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_STARTGETLOCATION, REQUEST_STARTGETLOCATION);
    }
  }

  public static void onRequestPermissionsResult(PersonalNearbyListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STARTGETLOCATION:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startGetLocation();
        }
        break;
      default:
        break;
    }
  }
}
