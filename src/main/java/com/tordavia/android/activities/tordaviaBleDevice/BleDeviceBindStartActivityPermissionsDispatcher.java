/*
 * Routes the Wi-Fi setup step of BleDeviceBindStartActivity through a CHANGE_WIFI_STATE check.
 * wifiSetWithPermissionCheck calls wifiSet at once when the permission is held; otherwise it asks
 * the system with request code 0. onRequestPermissionsResult later maps the answer to wifiSet,
 * onPermissionNeverAskAgain or onPermissionDenied.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Helper for the following runtime permissions: <p />
 * <ul>
 *     <li>{@link BleDeviceBindStartActivity#wifiSet()}</li>
 *     <li>{@link BleDeviceBindStartActivity#onPermissionDenied()}</li>
 *     <li>{@link BleDeviceBindStartActivity#onPermissionNeverAskAgain()}</li>
 * </ul>
 */
public final class BleDeviceBindStartActivityPermissionsDispatcher {
    public static final int REQUEST_WIFISET = 0;

    public static final String[] PERMISSION_WIFISET = new String[]{"android.permission.CHANGE_WIFI_STATE"};

    public static void wifiSetWithPermissionCheck(BleDeviceBindStartActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_WIFISET)) {
            target.wifiSet();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_WIFISET, REQUEST_WIFISET);
        }
    }

    public static void onRequestPermissionsResult(BleDeviceBindStartActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_WIFISET:
                // wifiSet runs only when every entry in grantResults reports granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.wifiSet();
                } else {
                    // A refusal after which the system would no longer show a rationale is treated
                    // as never-ask-again; any other refusal is a plain denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_WIFISET)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
