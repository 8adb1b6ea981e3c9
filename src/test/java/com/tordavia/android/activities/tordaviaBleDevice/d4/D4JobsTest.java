/*
 * Robolectric tests for the D4 screens: skin choice, low-food alarm, warranty, settings, firmware
 * upgrade, sharing, home and notifications. Each test first stores a device record through
 * `storeD4` and gives a `LocalApi` canned replies for the endpoints it expects. It then opens the
 * screen through `start` and acts on its views. Finally it checks the recorded requests, the views
 * and the stored record, using `LocalApi.await` wherever the result comes after an asynchronous
 * reply. Controllers collected in `started` are closed after each test. A test that builds its
 * controller by hand adds it to `started` itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4;

import java.util.List;
import java.util.ArrayList;
import org.robolectric.android.controller.ActivityController;
import org.junit.After;
import android.app.Activity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.widget.D4HomeDeviceView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

/** Jobs of the D4 feeder screens. */
@RunWith(RobolectricTestRunner.class)
public class D4JobsTest {
    /**
     * Every controller opened in a test, including the one built by hand in the notification test,
     * so that `closeScreens` ends them all.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        for (ActivityController<?> c : started) {
            try {
                // Closes in lifecycle order. A screen that already finished may throw, and that is
                // ignored so the remaining screens still close.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        // `setup()` runs create, start and resume, so the views and any loading the screen starts
        // on creation are in place before the test acts.
        return c.setup().get();
    }

    private static final long ID = 40001;

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * `extraJson` is put between the `firmware` field and the closing brace. It must therefore
     * start with a comma, or be empty, for the JSON to parse.
     */
    private static void storeD4(String extraJson) {
        D4Utils.storeD4RecordFromD4Device(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"My D4\",\"sn\":\"SN4\","
                + "\"mac\":\"AA:BB\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":8.0,\"firmware\":\"1.5\""
                + extraJson + "}", D4Device.class));
    }

    private static Intent withId(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", ID);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void pickedSkinIsSavedToTheDeviceAndStored() throws Exception {
        // `colorSetting` 0 is the starting skin, so choosing the third one counts as a change.
        storeD4(",\"settings\":{\"colorSetting\":0}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            D4SkinSelectActivity a = start(D4SkinSelectActivity.class, D4SkinSelectActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            View save = a.findViewById(R.id.tv_save);
            // The save button stays hidden until a skin other than the stored one is picked, and
            // appears after the click.
            assertEquals(View.GONE, save.getVisibility());
            a.findViewById(R.id.rl_color_three).performClick();
            assertEquals(View.VISIBLE, save.getVisibility());
            Finger.tap(save);
            String req = api.request("d4/updateSettings");
            // The changed setting is sent as a one-key `kv` object for this device `id`, and the
            // stored record is expected to hold 3 afterwards.
            assertTrue(req, req.contains("id=" + ID) && req.contains("kv={\"colorSetting\": 3}"));
            assertTrue(LocalApi.await(a::isFinishing));
            assertEquals(3, D4Utils.getD4RecordByDeviceId(ID).getSettings().getColorSetting());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSkinSavedAfterTheFeederWasRemovedClosesTheScreen() throws Exception {
        storeD4(",\"settings\":{\"colorSetting\":0}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            D4SkinSelectActivity a = start(D4SkinSelectActivity.class, D4SkinSelectActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            a.findViewById(R.id.rl_color_two).performClick();
            // the feeder is unlinked elsewhere while the screen is open
            D4Utils.removeD4Device(ID);
            Finger.tap(a.findViewById(R.id.tv_save));
            assertNotNull(api.request("d4/updateSettings"));
            assertTrue(LocalApi.await(a::isFinishing));
            assertNull(D4Utils.getD4RecordByDeviceId(ID));
        }
    }

    @Test
    public void lowFoodAlarmSwitchedOnShowsItsWindowAndTheWindowIsSaved() throws Exception {
        // The alarm starts off, and its window is given as the strings "0" and "1440", the whole
        // span of a day in minutes.
        storeD4(",\"settings\":{\"foodWarn\":0,\"foodWarnRange\":[\"0\",\"1440\"]}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            D4SurplusAlarmActivity a = start(D4SurplusAlarmActivity.class, D4SurplusAlarmActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertEquals(View.GONE, a.findViewById(R.id.ll_alarm_time).getVisibility());
            a.findViewById(R.id.alarm_checkbox).performClick();
            assertTrue(api.request("d4/updateSettings").contains("kv={\"foodWarn\": 1}"));
            // The time row shows only once the switched-on setting is saved, so it is awaited
            // rather than checked straight after the click.
            assertTrue(LocalApi.await(() -> a.findViewById(R.id.ll_alarm_time).getVisibility() == View.VISIBLE));
            // A window from 0 to 1440 is expected to read as the whole-day text, not as two clock
            // times.
            assertEquals(a.getString(R.string.Whole_day), ((TextView) a.findViewById(R.id.tv_alarm_time)).getText().toString());
            assertEquals(1, D4Utils.getD4RecordByDeviceId(ID).getSettings().getFoodWarn());

            a.findViewById(R.id.ll_alarm_time).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(D4AlarmTimeActivity.class.getName(), next.getComponent().getClassName());
            // Clears the requests already recorded, so the lookup after saving can only match the
            // update sent from the time screen.
            api.requests.clear();
            D4AlarmTimeActivity time = start(D4AlarmTimeActivity.class, next);
            time.findViewById(R.id.tv_save).performClick();
            // The range stored as strings goes out as the numbers `[0,1440]` when saved unchanged.
            assertTrue(api.request("d4/updateSettings").contains("kv={\"foodWarnRange\": [0,1440]}"));
            assertTrue(LocalApi.await(time::isFinishing));
        }
    }

    @Test
    public void lowFoodAlarmRefusedByTheServerFallsBackToOff() throws Exception {
        storeD4(",\"settings\":{\"foodWarn\":0,\"foodWarnRange\":[\"0\",\"1440\"]}");
        try (LocalApi api = new LocalApi()) {
            // An error reply stands for the device refusing the change. The switch is expected to
            // return to unchecked and the stored `foodWarn` to stay 0.
            api.reply("d4/updateSettings", "{\"error\":{\"code\":1,\"msg\":\"Device offline\"}}");
            D4SurplusAlarmActivity a = start(D4SurplusAlarmActivity.class, D4SurplusAlarmActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            CheckBox box = a.findViewById(R.id.alarm_checkbox);
            box.performClick();
            assertNotNull(api.request("d4/updateSettings"));
            assertTrue(LocalApi.await(() -> !box.isChecked()));
            assertEquals(0, D4Utils.getD4RecordByDeviceId(ID).getSettings().getFoodWarn());
        }
    }

    @Test
    public void warrantyFromTheSettingsShowsItsStateAndIsClaimed() throws Exception {
        // `typeCode` 2 and `pim` 1 are the record values under which the settings screen is
        // expected to show a warranty row.
        storeD4(",\"typeCode\":2,\"settings\":{},\"state\":{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/warranty", "{\"result\":{\"status\":0,\"warrantStart\":\"2026-01-01\",\"warrantEnd\":\"2027-01-01\"}}");
            D4SettingActivity settings = start(D4SettingActivity.class, D4SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            TextView settingStatus = settings.findViewById(R.id.tv_warranty_status);
            // With status 0 in the reply, the settings row reads as the claim prompt, and the
            // warranty screen shows the bind-time text for the start date.
            assertTrue(LocalApi.await(() -> settings.getString(R.string.Claim_your_warranty).equals(settingStatus.getText().toString())));
            settings.findViewById(R.id.ll_warranty).performClick();
            D4WarrantyActivity a = start(D4WarrantyActivity.class, shadowOf(settings).getNextStartedActivity());
            assertEquals("My D4", ((TextView) a.findViewById(R.id.tv_device_name)).getText().toString());
            TextView status = a.findViewById(R.id.tv_warranty_status);
            assertTrue(LocalApi.await(() -> a.getString(R.string.Bind_time_format, "2026-01-01").equals(status.getText().toString())));

            // The reply is switched to status 1 before claiming, so the fetch after the claim
            // returns the claimed state and the warranty period can be shown.
            api.reply("d4/warranty", "{\"result\":{\"status\":1,\"warrantStart\":\"2026-01-01\",\"warrantEnd\":\"2027-01-01\"}}");
            a.findViewById(R.id.tv_immediately_to_receive).performClick();
            // The claim is confirmed from a popup window, not a dialog, so its button is found in
            // the latest popup's content view.
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_claim).performClick();
            // Several warranty requests are recorded by now. The claim is told apart from the
            // plain fetches by `draw=true`, and it must name this device.
            assertTrue(LocalApi.await(() -> api.requests.stream().anyMatch(r -> r.startsWith("d4/warranty?")
                    && r.contains("deviceId=" + ID) && r.contains("draw=true"))));
            assertTrue(LocalApi.await(() -> a.getString(R.string.Warranty_time_format, "2026-01-01 - 2027-01-01").equals(status.getText().toString())));
            assertEquals(View.GONE, a.findViewById(R.id.tv_immediately_to_receive).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsSaveManualLockAndUnlinkReturnsHome() throws Exception {
        storeD4(",\"settings\":{\"manualLock\":0},\"state\":{\"pim\":1,\"desiccantLeftDays\":20}");
        // Marks the signed-in user as owner of this device with type 11, before the settings
        // screen opens.
        SignedIn.owns(ID, 11);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}").reply("d4/unlink", "{\"result\":\"success\"}");
            D4SettingActivity a = start(D4SettingActivity.class, D4SettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            // The checkbox click alone sends `manualLock` 1, and the stored record is expected to
            // follow once the reply comes back.
            a.findViewById(R.id.feeder_maunal_checkbox).performClick();
            assertTrue(api.request("d4/updateSettings").contains("kv={\"manualLock\": 1}"));
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getSettings().getManualLock() == 1));

            // Deleting needs the positive button of the confirm dialog. Only then is the unlink
            // sent with this device's `id`.
            Finger.tap(a.findViewById(R.id.feeder_delete));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4/unlink").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> {
                // `peek` leaves the intent in place, so each poll by `await` can look again until
                // the home screen has been started.
                Intent next = shadowOf(a).peekNextStartedActivity();
                return next != null && HomeActivity.class.getName().equals(next.getComponent().getClassName());
            }));
            // After unlinking, the local record is expected to be gone.
            assertNull(D4Utils.getD4RecordByDeviceId(ID));
        }
    }

    @Test
    public void firmwareUpgradeStartsAndFinishesWithTheNewVersionStored() throws Exception {
        // `feeding` 0 keeps the device idle while the upgrade screen is tested.
        storeD4(",\"settings\":{},\"state\":{\"feeding\":0}");
        try (LocalApi api = new LocalApi()) {
            // The check offers version 2.0 with `firmwareId` "fw-20". Status 0 first lets the
            // screen show the release notes before any upgrade runs.
            api.reply("d4/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw-20\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\",\"releaseNotes\":\"Fixes\"}}")
                    .reply("d4/ota_status", "{\"result\":{\"status\":0}}")
                    .reply("d4/ota_start", "{\"result\":\"success\"}")
                    .reply("d4/ota_reset", "{\"result\":\"success\"}");
            D4SettingOtaActivity a = start(D4SettingOtaActivity.class, D4SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertNotNull(api.request("d4/ota_status"));
            assertTrue(LocalApi.await(() -> "Fixes".contentEquals(((TextView) a.findViewById(R.id.ota_upgrade_note)).getText())));
            // Status 3 is set before the tap, so the status read after starting reports a finished
            // upgrade. The stored firmware should then become "2.0", and the no-upgrade view
            // should show.
            api.reply("d4/ota_status", "{\"result\":{\"status\":3}}");
            a.findViewById(R.id.ota_btn).performClick();
            // The upgrade is started with the firmware id taken from the check reply.
            assertTrue(api.request("d4/ota_start").contains("firmwareId=fw-20"));
            assertTrue(LocalApi.await(() -> "2.0".equals(D4Utils.getD4RecordByDeviceId(ID).getFirmware())));
            assertEquals(View.VISIBLE, a.findViewById(R.id.ota_no_upgrade).getVisibility());
        }
    }

    @Test
    public void firmwareUpgradeFailureShowsTheReasonAndOffersRetry() throws Exception {
        storeD4(",\"settings\":{},\"state\":{\"feeding\":0}");
        try (LocalApi api = new LocalApi()) {
            // Status 4 with a `reason` is the failure case. The screen is expected to show that
            // reason, offer the retry label and send a reset request.
            api.reply("d4/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw-20\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("d4/ota_status", "{\"result\":{\"status\":4,\"reason\":\"Low battery\"}}")
                    .reply("d4/ota_reset", "{\"result\":\"success\"}");
            D4SettingOtaActivity a = start(D4SettingOtaActivity.class, D4SettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            TextView reason = a.findViewById(R.id.ota_upgrade_failed_reason);
            assertTrue(LocalApi.await(() -> "Low battery".contentEquals(reason.getText())));
            assertEquals(a.getString(R.string.Retry), ((TextView) a.findViewById(R.id.ota_btn)).getText().toString());
            assertNotNull(api.request("d4/ota_reset"));
        }
    }

    @Test
    public void shareScreenListsUsersAndOpensSharing() throws Exception {
        storeD4(",\"settings\":{}");
        try (LocalApi api = new LocalApi()) {
            // One shared user comes back, so the list's adapter should end up with exactly one
            // item.
            api.reply("d4/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":1}]}")
                    .reply("d4/shareopen", "{\"result\":\"success\"}");
            D4SettingShareActivity a = start(D4SettingShareActivity.class, D4SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            RecyclerView list = a.findViewById(R.id.rv_share_list);
            // The adapter may still be null before the reply is handled, so it is null-checked
            // inside the wait.
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            ((CheckBox) a.findViewById(R.id.share_onoff)).setChecked(true);
            // Checking the switch in code sends `open=true`, and `shareOpen` 1 is expected in the
            // stored record afterwards.
            assertTrue(api.request("d4/shareopen").contains("open=true"));
            assertTrue(LocalApi.await(() -> D4Utils.getD4RecordByDeviceId(ID).getShareOpen() == 1));
        }
    }

    @Test
    public void shareSwitchRefusedByTheServerIsTurnedBackOff() throws Exception {
        storeD4(",\"settings\":{}");
        try (LocalApi api = new LocalApi()) {
            // An empty user list and an error on `shareopen`: the switch is expected to fall back
            // to unchecked, and `shareOpen` to stay 0.
            api.reply("d4/shareInventUsers", "{\"result\":[]}")
                    .reply("d4/shareopen", "{\"error\":{\"code\":1,\"msg\":\"No\"}}");
            D4SettingShareActivity a = start(D4SettingShareActivity.class, D4SettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            CheckBox box = a.findViewById(R.id.share_onoff);
            box.setChecked(true);
            assertNotNull(api.request("d4/shareopen"));
            assertTrue(LocalApi.await(() -> !box.isChecked()));
            assertEquals(0, D4Utils.getD4RecordByDeviceId(ID).getShareOpen());
        }
    }

    @Test
    public void homeLoadsThePlanStopsFeedingAndConfirmsFoodAdded() throws Exception {
        // `feeding` 1 leaves a feed running, so there is something for the stop-feed menu action
        // to cancel.
        storeD4(",\"settings\":{},\"state\":{\"pim\":1,\"feeding\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/cancelRealtimeFeed", "{\"result\":\"success\"}").reply("d4/addedFood", "{\"result\":\"success\"}");
            D4HomeActivity a = start(D4HomeActivity.class, D4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertEquals("My D4", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
            // Opening home fetches the plan for this device even though no reply was set for it.
            assertTrue(api.request("d4/getDifferentPlan").contains("deviceId=" + ID));

            // Bottom menu actions are called directly on the activity, without tapping a view.
            // Stop-feed then waits for its confirm dialog.
            a.onBottomMenuClick(D4HomeDeviceView.MenuType.STOP_FEED);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            String stop = api.request("d4/cancelRealtimeFeed");
            // The cancel names this device and today's date, as given by
            // `getDateStringByOffset(0)`.
            assertTrue(stop, stop.contains("deviceId=" + ID) && stop.contains("day=" + CommonUtils.getDateStringByOffset(0)));

            a.onBottomMenuClick(D4HomeDeviceView.MenuType.NO_MORE_REMIND);
            // The no-more-remind action confirms food added and sends `noRemind=3`.
            assertTrue(api.request("d4/addedFood").contains("noRemind=3"));
        }
    }

    @Test
    public void homeShowsThePlansAmount() throws Exception {
        // With `factor` 10, a `planAmountTotal` of 200 is expected to show as "2" in the plan
        // amount text.
        storeD4(",\"settings\":{\"factor\":10},\"state\":{\"pim\":1,\"feedState\":{\"planAmountTotal\":200}}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/getDifferentPlan", "{\"result\":{\"feedDailyList\":[{\"repeats\":\"1\",\"suspended\":0,\"items\":[]}]}}");
            D4HomeActivity a = start(D4HomeActivity.class, D4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            TextView plan = a.findViewById(R.id.tv_plan_amount1);
            assertTrue(LocalApi.await(() -> plan.isShown()));
            assertEquals(a.getString(R.string.Feeder_amount_plan_format, "2", a.getString(R.string.Feeder_unit_short)), plan.getText().toString());
        }
    }

    @Test
    public void homeShowsAPlanJustUnderTwoUnitsAsTwo() throws Exception {
        // A total of 199 with the same `factor` 10 must also show "2", so a total one below 200
        // must not drop to a lower figure.
        storeD4(",\"settings\":{\"factor\":10},\"state\":{\"pim\":1,\"feedState\":{\"planAmountTotal\":199}}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/getDifferentPlan", "{\"result\":{\"feedDailyList\":[{\"repeats\":\"1\",\"suspended\":0,\"items\":[]}]}}");
            D4HomeActivity a = start(D4HomeActivity.class, D4HomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            TextView plan = a.findViewById(R.id.tv_plan_amount1);
            assertTrue(LocalApi.await(() -> plan.isShown()));
            assertEquals(a.getString(R.string.Feeder_amount_plan_format, "2", a.getString(R.string.Feeder_unit_short)), plan.getText().toString());
        }
    }

    @Test
    public void notificationScreenTurnedWithTheDeviceKeepsItsFeeder() throws Exception {
        storeD4(",\"settings\":{\"feedNotify\":1,\"foodNotify\":0}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4/updateSettings", "{\"result\":\"success\"}");
            ActivityController<D4NotificationActivity> c = Robolectric.buildActivity(D4NotificationActivity.class,
                    D4NotificationActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            started.add(c);
            // `recreate()` rebuilds the screen as on a configuration change. The rebuilt screen
            // must not finish, and must still send this device's `id` when the food reminder is
            // switched on.
            D4NotificationActivity a = c.setup().recreate().get();
            assertFalse(a.isFinishing());
            a.findViewById(R.id.d4_remind_food_onoff).performClick();
            String req = api.request("d4/updateSettings");
            assertTrue(req, req.contains("id=" + ID) && req.contains("kv={\"foodNotify\": 1}"));
        }
    }
}
