/*
 * Runs PetFoodPhotoFragment.onItemClick only once camera, audio and storage permissions are all
 * held. If they are already granted, the call goes straight through. Otherwise the click's
 * arguments are stored in a pending request, and the fragment asks for the permissions under
 * request code 9. onRequestPermissionsResult must be given the fragment's result for that code. It
 * replays the stored click when every permission was granted and drops the pending request either
 * way.
 */
package com.tordavia.android.activities.pet.fragment;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

public final class PetFoodPhotoFragmentPermissionsDispatcher {
  public static final int REQUEST_ONITEMCLICK = 9;

  public static final String[] PERMISSION_ONITEMCLICK = new String[] {"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

  /**
   * Static, so one pending click is shared by every fragment instance, and each new check
   * overwrites the previous one.
   */
  public static GrantableRequest PENDING_ONITEMCLICK;

  public static void onItemClickWithPermissionCheck(PetFoodPhotoFragment target,
      AdapterView<?> parent, View view, int position, long id) {
    FragmentActivity activity = target.getActivity();
    if (PermissionUtils.hasSelfPermissions(activity, PERMISSION_ONITEMCLICK)) {
      target.onItemClick(parent, view, position, id);
    } else  {
      PENDING_ONITEMCLICK = new PetFoodPhotoFragmentOnItemClickPermissionRequest(target, parent, view, position, id);
      target.requestPermissions(PERMISSION_ONITEMCLICK, REQUEST_ONITEMCLICK);
    }
  }

  public static void onRequestPermissionsResult(PetFoodPhotoFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ONITEMCLICK:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          if (PENDING_ONITEMCLICK != null) {
            PENDING_ONITEMCLICK.grant();
          }
        }
        // Cleared whether the result was granted or denied, so a denied click is never replayed
        // later.
        PENDING_ONITEMCLICK = null;
    }
  }

  public static final class PetFoodPhotoFragmentOnItemClickPermissionRequest implements GrantableRequest {
    /**
     * A weak reference, so the request does not keep the fragment reachable. proceed and grant do
     * nothing once the fragment has been collected.
     */
    public final WeakReference<PetFoodPhotoFragment> weakTarget;

    public final AdapterView<?> parent;

    public final View view;

    public final int position;

    public final long id;

    private PetFoodPhotoFragmentOnItemClickPermissionRequest(PetFoodPhotoFragment target,
        AdapterView<?> parent, View view, int position, long id) {
      this.weakTarget = new WeakReference<PetFoodPhotoFragment>(target);
      this.parent = parent;
      this.view = view;
      this.position = position;
      this.id = id;
    }

    @Override
    public void proceed() {
      PetFoodPhotoFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.requestPermissions(PERMISSION_ONITEMCLICK, REQUEST_ONITEMCLICK);
    }

    @Override
    public void cancel() {

    }

    @Override
    public void grant() {
        PetFoodPhotoFragment target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.onItemClick(parent, view, position, id);
    }
  }
}
