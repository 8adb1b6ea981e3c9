/*
 * Runs the camera and audio permission flow for feedFood. The check method calls feedFood at once
 * when both permissions are held, and otherwise requests them under code 3. The result handler
 * calls feedFood only for code 3 and only when every requested permission was granted; any other
 * code is ignored.
 */
package com.tordavia.android.activities.feed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class FeedActivityPermissionsDispatcher {
    public static final int REQUEST_FEEDFOOD = 3;

    public static final String[] PERMISSION_FEEDFOOD = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    public static void feedFoodWithPermissionCheck(@NonNull FeedActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FEEDFOOD)) {
            target.feedFood();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_FEEDFOOD, REQUEST_FEEDFOOD);
        }
    }

    public static void onRequestPermissionsResult(@NonNull FeedActivity target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_FEEDFOOD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.feedFood();
                }
                break;
            default:
                break;
        }
    }
}
