/*
 * Makes sure HealthyFeedActivity.feedFood() runs only once both CAMERA and RECORD_AUDIO are
 * granted. If both are already held it runs at once; otherwise the permissions are requested with
 * code 6. The activity has to pass its onRequestPermissionsResult to the static method here, which
 * then runs feedFood() only when every requested permission was granted.
 */
package com.tordavia.android.activities.feed;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class HealthyFeedActivityPermissionsDispatcher {
    public static final int REQUEST_FEEDFOOD = 6;

    public static final String[] PERMISSION_FEEDFOOD = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    public static void feedFoodWithPermissionCheck(HealthyFeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FEEDFOOD)) {
            target.feedFood();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_FEEDFOOD, REQUEST_FEEDFOOD);
        }
    }

    public static void onRequestPermissionsResult(HealthyFeedActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FEEDFOOD:
                // On denial nothing happens: feedFood() is not called and no new request is made.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.feedFood();
                }
                break;
            // Request codes other than REQUEST_FEEDFOOD are ignored here.
            default:
                break;
        }
    }
}
