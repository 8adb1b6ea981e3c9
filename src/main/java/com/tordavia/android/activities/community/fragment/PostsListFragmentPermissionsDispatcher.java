/*
 * Gates showPopMenu behind camera, audio and storage permissions. showPopMenuWithPermissionCheck
 * opens the menu at once when all three are held and otherwise requests them under code 10, while
 * onRequestPermissionsResult turns the grant results for that code into showPopMenu,
 * onCameraNeverAskAgain or onCameraDenied.
 */
package com.tordavia.android.activities.community.fragment;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

public final class PostsListFragmentPermissionsDispatcher {
    public static final int REQUEST_SHOWPOPMENU = 10;

    public static final String[] PERMISSION_SHOWPOPMENU = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    public static void showPopMenuWithPermissionCheck(@NonNull PostsListFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_SHOWPOPMENU)) {
            target.showPopMenu();
        } else {
            target.requestPermissions(PERMISSION_SHOWPOPMENU, REQUEST_SHOWPOPMENU);
        }
    }

    public static void onRequestPermissionsResult(@NonNull PostsListFragment target, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SHOWPOPMENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPopMenu();
                } else {
                    // A refusal with no rationale to show means the system will not ask again, so
                    // that case goes to onCameraNeverAskAgain.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPOPMENU)) {
                        target.onCameraNeverAskAgain();
                    } else {
                        target.onCameraDenied();
                    }
                }
                break;
            default:
                break;
        }
    }
}
