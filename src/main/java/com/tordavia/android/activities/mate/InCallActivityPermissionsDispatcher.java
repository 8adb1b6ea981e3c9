/*
 * Runs InCallActivity.toggleSpeaker only once both the camera and audio-recording permissions are
 * granted. If both are already held, the call runs at once. Otherwise the argument is parked in a
 * static pending request and the system dialog is shown. The activity must forward its result to
 * onRequestPermissionsResult, which then either replays the call through that request or reports a
 * denial.
 */
package com.tordavia.android.activities.mate;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class InCallActivityPermissionsDispatcher {
  public static final int REQUEST_TOGGLESPEAKER = 7;

  public static final String[] PERMISSION_TOGGLESPEAKER =
      new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  /**
   * Holds at most one parked call. A second request made before a result arrives replaces the
   * first, and the result handler clears it for any outcome.
   */
  public static GrantableRequest PENDING_TOGGLESPEAKER;

  public static void toggleSpeakerWithPermissionCheck(InCallActivity target, boolean disabled) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TOGGLESPEAKER)) {
      target.toggleSpeaker(disabled);
    } else {
      PENDING_TOGGLESPEAKER = new InCallActivityToggleSpeakerPermissionRequest(target, disabled);
      ActivityCompat.requestPermissions(target, PERMISSION_TOGGLESPEAKER, REQUEST_TOGGLESPEAKER);
    }
  }

  public static void onRequestPermissionsResult(InCallActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TOGGLESPEAKER:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_TOGGLESPEAKER != null) {
            PENDING_TOGGLESPEAKER.grant();
          }
        } else {
          // A denial with no rationale to show goes to onPermissionNeverAskAgain. A denial that
          // still allows a rationale goes to onPermissionDenied.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TOGGLESPEAKER)) {
            target.onPermissionNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        PENDING_TOGGLESPEAKER = null;
        break;
      default:
        break;
    }
  }

  public static final class InCallActivityToggleSpeakerPermissionRequest implements GrantableRequest {
    /**
     * Weak so that a parked request does not keep the activity reachable. Each callback does
     * nothing once the referent has been collected.
     */
    public final WeakReference<InCallActivity> weakTarget;

    public final boolean disabled;

    private InCallActivityToggleSpeakerPermissionRequest(InCallActivity target, boolean disabled) {
      this.weakTarget = new WeakReference<>(target);
      this.disabled = disabled;
    }

    @Override
    public void proceed() {
      InCallActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_TOGGLESPEAKER, REQUEST_TOGGLESPEAKER);
    }

    @Override
    public void cancel() {
      InCallActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onPermissionDenied();
    }

    @Override
    public void grant() {
      InCallActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.toggleSpeaker(disabled);
    }
  }
}
