/*
 * Guards showPopMenu behind camera and record audio permissions: the menu opens at once if both
 * are held, otherwise they are requested under code 11, and the result reopens the menu only when
 * verifyPermissions accepts every grant.
 */
package com.tordavia.android.activities.community;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class TopicDetailListActivityPermissionsDispatcher {
  public static final int REQUEST_SHOWPOPMENU = 11;

  public static final String[] PERMISSION_SHOWPOPMENU = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  public static void showPopMenuWithPermissionCheck(TopicDetailListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPOPMENU)) {
      target.showPopMenu();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_SHOWPOPMENU, REQUEST_SHOWPOPMENU);
    }
  }

  public static void onRequestPermissionsResult(TopicDetailListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_SHOWPOPMENU:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.showPopMenu();
      }
      break;
      default:
      break;
    }
  }
}
