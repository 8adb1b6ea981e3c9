/*
 * Drives the permission explainer screen under Robolectric. Each test opens the screen for one
 * permission, taps next and checks which permissions were requested from the system. It then feeds
 * a result back by calling onRequestPermissionsResult directly and reads the outcome from the
 * local broadcasts collected by the open helper. The answers list is an instance field, so it
 * holds only the broadcasts of the running test.
 */
package com.tordavia.android.activities.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The permission explainer: rationale, system request, and the answer broadcast to the caller. */
@RunWith(RobolectricTestRunner.class)
public class PermissionJobsTest {

    /**
     * Every finished-permission broadcast received during the test, in arrival order; each flow
     * here is expected to produce exactly one.
     */
    private final List<Intent> answers = new ArrayList<>();

    /**
     * Registers the collecting receiver before the activity is built, so no broadcast sent during
     * or after setup is missed. It then fully sets up the screen for the given permissions, naming
     * CallerActivity as the caller.
     */
    private PermissionDialogActivity open(String... permissions) {
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.add(intent);
            }
        }, new IntentFilter("com.tordavia.android.BROADCAST_PERMISSION_FINISHED"));
        return Robolectric.buildActivity(PermissionDialogActivity.class,
                PermissionDialogActivity.newIntent(RuntimeEnvironment.getApplication(), "CallerActivity", permissions)).setup().get();
    }

    @Test
    public void grantedPermissionIsReportedToTheCallerClass() throws Exception {
        try (LocalApi api = new LocalApi()) {
            PermissionDialogActivity screen = open(Manifest.permission.CAMERA);
            screen.findViewById(R.id.permission_next).performClick();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                    shadowOf(screen).getLastRequestedPermission().requestedPermissions);

            // Delivers the system's answer by hand. The main looper is then idled because
            // LocalBroadcastManager delivers asynchronously on it, and the receiver must run
            // before the answers are counted.
            screen.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, answers.size());
            assertTrue(answers.get(0).getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false));
            assertEquals("CallerActivity", answers.get(0).getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME"));
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void storageAsksForMediaOnNewSystemsAndRefusalEndsInFailure() throws Exception {
        try (LocalApi api = new LocalApi()) {
            PermissionDialogActivity screen = open(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            screen.findViewById(R.id.permission_next).performClick();
            String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
            // A request for write storage turns into the two media-read permissions instead, in
            // this order.
            assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, asked);

            // One denial among the two asked permissions is enough to bring up a dialog, and
            // pressing its negative button ends the flow.
            screen.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
            ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, answers.size());
            // The default passed here is true, so the assertion passes only if the broadcast
            // carries an explicit false.
            assertEquals(false, answers.get(0).getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", true));
        }
    }
}
