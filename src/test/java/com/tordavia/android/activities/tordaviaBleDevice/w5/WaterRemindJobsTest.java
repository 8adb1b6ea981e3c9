/*
 * Checks the water reminder screen of a fountain opened for device 88 with device type 6. The
 * screen loads the reminder types, and a click on a row asks the server for this device's reminder
 * of that row's type. When the server returns a reminder, AddRemindActivity2_0 must be started
 * with it for editing. When the result is empty, the editor must be started with no reminder and
 * the row's type instead. awaitStarted polls the application's queue of started activities, so
 * each click's intent is taken once and checked to be the reminder editor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tordavia.android.activities.remind.AddRemindActivity2_0;
import com.tordavia.android.model.RemindDetail;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Device-linked reminders of a water fountain: a row edits its reminder or starts a new one. */
@RunWith(RobolectricTestRunner.class)
public class WaterRemindJobsTest {

    @Test
    public void aRowEditsTheDevicesReminderOrStartsOneOfItsType() throws Exception {
        SignedIn.user();
        try (LocalApi api = new LocalApi()) {
            // Type ids 10 and 16 are what the rows must send: the clean row is expected to use 10
            // and the drum row 16.
            api.reply("t4/getRemindTypeList", "{\"result\":[{\"id\":\"10\",\"name\":\"Change water\"},{\"id\":\"16\",\"name\":\"Clean filter\"}]}");
            // A filled result with id r5 stands for an existing reminder of type 10 on this
            // device.
            api.reply("schedule/getAppointSchedule", "{\"result\":{\"id\":\"r5\",\"name\":\"Change water\",\"repeat\":\"1d\"}}");
            WaterRemindSettingActivity screen = Robolectric.buildActivity(WaterRemindSettingActivity.class,
                    WaterRemindSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 88L, 6)).setup().get();
            assertNotNull(api.request("t4/getRemindTypeList"));

            screen.findViewById(R.id.ll_clean_remind).performClick();
            String query = api.request("schedule/getAppointSchedule");
            // The query must carry the row's type id together with the device id and device type
            // id given to newIntent.
            assertTrue(query, query.contains("typeId=10") && query.contains("deviceId=88") && query.contains("deviceTypeId=6"));
            Intent edit = awaitStarted();
            assertEquals("r5", ((RemindDetail) edit.getSerializableExtra("com.tordavia.android.EXTRA_REMINDDETAIL")).getId());

            // Replaced before the second click. An empty result means the device has no reminder
            // of type 16, so the editor must open without a RemindDetail but with the RemindType.
            api.reply("schedule/getAppointSchedule", "{\"result\":{}}");
            screen.findViewById(R.id.ll_drum_remind).performClick();
            Intent create = awaitStarted();
            assertNull(create.getSerializableExtra("com.tordavia.android.EXTRA_REMINDDETAIL"));
            assertEquals("16", ((RemindType) create.getSerializableExtra("com.tordavia.android.EXTRA_REMINDTYPE")).getId());
        }
    }

    /**
     * Waits until the application reports a started activity, takes it off the queue, and checks
     * that it is the reminder editor before returning it.
     */
    private static Intent awaitStarted() {
        // A one-slot array lets the lambda keep the intent it polled, since a captured local must
        // be effectively final.
        Intent[] next = new Intent[1];
        LocalApi.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(AddRemindActivity2_0.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }
}
