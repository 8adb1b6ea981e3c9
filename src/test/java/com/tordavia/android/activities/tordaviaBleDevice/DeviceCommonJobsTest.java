/*
 * Robolectric tests that drive four device screens through their real views and check what each
 * one sends out. Every test runs after signIn and builds one activity from its newIntent factory.
 * The replace-record and rename tests open a LocalApi in a try-with-resources block, stub the
 * endpoint's reply before building the activity, and then read back the request the screen sent.
 * The contact and binding tests instead check the next Intent the application shadow recorded
 * after a click.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens shared by many device models. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommonJobsTest {

    /**
     * Runs before each test, so every screen opens with a user signed in.
     */
    @Before
    public void signIn() {
        SignedIn.user();
    }

    @Test
    public void replaceRecordsOfAConsumableAreCountedForTheDevice() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The reply lists three records with a total of 3, which the summary text must show.
            api.reply("device/getConsumablesRecord", "{\"result\":{\"total\":3,\"items\":[{\"day\":\"2026-12-01\"},"
                    + "{\"day\":\"2026-11-01\"},{\"day\":\"2026-10-01\"}]}}");
            // Builds the screen for device 501, consumable name desiccant and device type 25.
            Intent intent = ReplaceRecordActivity.newIntent(RuntimeEnvironment.getApplication(), 501L, "desiccant", 25);
            ReplaceRecordActivity activity = Robolectric.buildActivity(ReplaceRecordActivity.class, intent).setup().get();

            String request = api.request("device/getConsumablesRecord");
            // The first page request starts at index 0 and names the device, its type and the
            // consumable.
            assertTrue(request, request.contains("deviceId=501") && request.contains("deviceType=25")
                    && request.contains("name=desiccant") && request.contains("startIndex=0"));
            TextView sum = activity.findViewById(R.id.tv_sum_record_num);
            // The summary is filled only once the reply has been handled, so the test waits for it
            // instead of checking at once.
            assertTrue(LocalApi.await(() -> "Replace record num 3 times".equals(sum.getText().toString())));
            // With records present, the empty placeholder stays hidden.
            assertEquals(View.GONE, activity.findViewById(R.id.rl_empty_view).getVisibility());
        }
    }

    @Test
    public void safetyInspectionContactOpensAnEmailToCustomerService() {
        SafetyInspectionActivity activity = Robolectric.buildActivity(SafetyInspectionActivity.class,
                SafetyInspectionActivity.newIntent(RuntimeEnvironment.getApplication(), 501L)).setup().get();

        // Tapping contact starts a chooser rather than a mail app directly.
        activity.findViewById(R.id.ll_contact_service).performClick();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The wrapped mail Intent carries a bare mailto: with no address in its data.
        assertEquals("mailto:", mail.getData().toString());
        // The mail body includes the signed-in user's id, 100.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("User: 100"));
    }

    @Test
    public void bindingWithoutBluetoothWaitsForTheChecklistThenOpensWifiEntry() {
        NoBleBindDeviceActivity activity = Robolectric.buildActivity(NoBleBindDeviceActivity.class,
                NoBleBindDeviceActivity.newIntent(RuntimeEnvironment.getApplication(), 0, 25, "", true)).setup().get();
        View next = activity.findViewById(R.id.t3_bind_next);
        // Next stays unclickable until the checklist box is ticked.
        assertFalse(next.isClickable());

        activity.findViewById(R.id.cb_t3_bind_prompt).performClick();
        assertTrue(next.isClickable());
        next.performClick();

        Intent wifi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DeviceBindSetWifiActivity.class.getName(), wifi.getComponent().getClassName());
        // Device type 25 and the true flag given to newIntent are both handed on to the Wi-Fi
        // screen.
        assertEquals(25, wifi.getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0));
        assertTrue(wifi.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false));
    }

    @Test
    public void renamingADeviceSendsTheNameCutToThirtyUnits() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            DeviceNameSettingActivity activity = Robolectric.buildActivity(DeviceNameSettingActivity.class,
                    DeviceNameSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 501L, 9, false)).setup().get();
            // Lets work posted during setup run before typing, so the name field is in its final
            // state.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            android.widget.EditText name = activity.findViewById(R.id.edit_name);

            name.setText("Kitchen feeder on the left shelf by the door");
            // The 44-character name is cut to its first 30 characters as soon as it is set.
            assertEquals("Kitchen feeder on the left she", name.getText().toString());
            activity.findViewById(R.id.tv_set_next).performClick();

            String request = api.request("device/edit_device_name");
            // The cut name is what gets sent, together with device 501 and type 9.
            assertTrue(request, request.contains("name=Kitchen feeder on the left she") && request.contains("deviceId=501")
                    && request.contains("deviceType=9"));
        }
    }
}
