/*
 * Runs two WalkingActivity actions only after their runtime permissions are held. The actions are
 * showing the pop menu, which needs camera and audio, and turning on my-location, which needs fine
 * and coarse location. Each WithPermissionCheck method either calls the activity directly or asks
 * the system for permissions. The activity must then forward its result to
 * onRequestPermissionsResult, which resumes the action. The location flag is kept across that
 * round trip in the static pending request.
 */
package com.tordavia.android.activities.walkdog;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class WalkingActivityPermissionsDispatcher {
    /**
     * The two request codes must differ, because onRequestPermissionsResult tells the two flows
     * apart only by this number.
     */
    public static final int REQUEST_SETMYLOCATIONENABLED = 12;

    public static final int REQUEST_SHOWPOPMENU = 13;

    public static final String[] PERMISSION_SETMYLOCATIONENABLED = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    public static final String[] PERMISSION_SHOWPOPMENU = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    /**
     * Holds at most one waiting location request at a time. A second call before the result
     * arrives replaces the first one's flag.
     */
    public static GrantableRequest PENDING_SETMYLOCATIONENABLED;

    /**
     * If both permissions are already held, the menu opens at once. Otherwise the decision waits
     * for the REQUEST_SHOWPOPMENU result.
     */
    public static void showPopMenuWithPermissionCheck(WalkingActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SHOWPOPMENU)) {
            target.showPopMenu();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SHOWPOPMENU, REQUEST_SHOWPOPMENU);
        }
    }

    /**
     * The flag is stored in the pending request rather than passed through the system dialog, so
     * it can be applied once permission is granted.
     */
    public static void setMyLocationEnabledWithPermissionCheck(WalkingActivity target, boolean flag) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SETMYLOCATIONENABLED)) {
            target.setMyLocationEnabled(flag);
        } else {
            PENDING_SETMYLOCATIONENABLED = new WalkingActivitySetMyLocationEnabledPermissionRequest(target, flag);
            ActivityCompat.requestPermissions(target, PERMISSION_SETMYLOCATIONENABLED, REQUEST_SETMYLOCATIONENABLED);
        }
    }

    /**
     * verifyPermissions checks the grant array from the system. Request codes other than the two
     * declared here are ignored.
     */
    public static void onRequestPermissionsResult(WalkingActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SETMYLOCATIONENABLED:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    GrantableRequest request = PENDING_SETMYLOCATIONENABLED;
                    if (request != null) {
                        request.grant();
                    }
                }
                // The pending request is cleared whether the permission was granted or denied, so
                // a stale flag is never applied later. A denial in this case produces no callback
                // to the activity.
                PENDING_SETMYLOCATIONENABLED = null;
                break;
            case REQUEST_SHOWPOPMENU:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPopMenu();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SHOWPOPMENU)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
        }
    }

    /**
     * Wraps the activity and the wanted location flag so grant can finish the call later.
     */
    public static final class WalkingActivitySetMyLocationEnabledPermissionRequest
            implements GrantableRequest {
        /**
         * A weak reference lets the activity be garbage-collected even while the static pending
         * field still holds this request. Each method returns early if the activity is already
         * gone.
         */
        public final WeakReference<WalkingActivity> weakTarget;

        public final boolean enabled;

        private WalkingActivitySetMyLocationEnabledPermissionRequest(WalkingActivity target,
                boolean flag) {
            this.weakTarget = new WeakReference<WalkingActivity>(target);
            this.enabled = flag;
        }

        /**
         * Requests the location permissions again with the same request code, so the result goes
         * back through onRequestPermissionsResult.
         */
        @Override
        public void proceed() {
            WalkingActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, PERMISSION_SETMYLOCATIONENABLED,
                    REQUEST_SETMYLOCATIONENABLED);
        }

        @Override
        public void cancel() {
        }

        /**
         * Called only after verifyPermissions succeeds. It applies the flag captured when the
         * request was created.
         */
        @Override
        public void grant() {
            WalkingActivity target = weakTarget.get();
            if (target == null) {
                return;
            }
            target.setMyLocationEnabled(enabled);
        }
    }
}
