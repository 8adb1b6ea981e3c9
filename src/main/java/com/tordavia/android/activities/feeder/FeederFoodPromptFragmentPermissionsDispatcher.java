/*
 * Routes the camera and audio permission request for FeederFoodPromptFragment.foodReset.
 * foodResetWithPermissionCheck calls it directly when both permissions are held and otherwise
 * requests them with code 4. onRequestPermissionsResult calls foodReset only for that code when
 * every result is granted.
 */
package com.tordavia.android.activities.feeder;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

public final class FeederFoodPromptFragmentPermissionsDispatcher {

  public static final int REQUEST_FOODRESET = 4;

  public static final String[] PERMISSION_FOODRESET = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  public static void foodResetWithPermissionCheck(@NonNull FeederFoodPromptFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_FOODRESET)) {
      target.foodReset();
    } else {
      target.requestPermissions(PERMISSION_FOODRESET, REQUEST_FOODRESET);
    }
  }

  public static void onRequestPermissionsResult(@NonNull FeederFoodPromptFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      // Other request codes fall through without action.
      case REQUEST_FOODRESET:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.foodReset(); }
        break;
    }
  }
}
