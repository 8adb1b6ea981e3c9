/*
 * Routes CozyBindStartActivity's CHANGE_WIFI_STATE request. wifiSetWithPermissionCheck calls
 * wifiSet right away when the permission is held, and otherwise asks the system with request code
 * 1. onRequestPermissionsResult, fed by the activity, turns the answer into wifiSet,
 * onPermissionNeverAskAgain or onPermissionDenied.
 */
package com.tordavia.android.activities.cozy;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

public final class CozyBindStartActivityPermissionsDispatcher {
    public static final int REQUEST_WIFISET = 1;
    public static final String[] PERMISSION_WIFISET = new String[]{Manifest.permission.CHANGE_WIFI_STATE};

    public static void wifiSetWithPermissionCheck(CozyBindStartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WIFISET)) {
            target.wifiSet();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WIFISET, REQUEST_WIFISET);
        }
    }

    public static void onRequestPermissionsResult(CozyBindStartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WIFISET:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.wifiSet();
                } else {
                    // After a denial, having no rationale to show means the user blocked further
                    // prompts. In that case the settings hint is shown instead of the plain
                    // failure toast.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WIFISET)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            // Results for any other request code are ignored.
            default:
                break;
        }
    }
}
