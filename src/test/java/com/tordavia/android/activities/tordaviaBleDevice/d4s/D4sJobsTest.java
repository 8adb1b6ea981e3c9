/*
 * Drives the D4s feeder screens under Robolectric and checks what each user action sends to the
 * API and what it leaves in the stored device record. Most tests store one device record through
 * storeD4s, give a LocalApi canned JSON replies keyed by request path, and open a screen through
 * start. They then act on its views, read back the recorded request text, and poll with
 * LocalApi.await until the stored record or a view changes. Screens opened through start are kept
 * in started and torn down after each test. signIn runs before each test so every screen sees a
 * signed-in user, and weekOfPlans is public so the D4h tests can reuse the same plan reply.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s;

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

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.TodoActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.widget.D4sHomeDeviceView;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.Started;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Jobs of the D4s two-bucket feeder screens. */
@RunWith(RobolectricTestRunner.class)
public class D4sJobsTest {
    /**
     * Controllers of the screens opened through start, in opening order, so closeScreens can take
     * each one down after the test.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Closes the screens a test opened, so their receivers and subscriptions end with the test. */
    @After
    public void closeScreens() {
        // Each screen is paused, stopped and destroyed in turn; a failure on one screen is
        // swallowed so the rest are still closed.
        for (ActivityController<?> c : started) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // a screen that already finished
            }
        }
    }

    /**
     * The controller is added to started before setup runs, so a screen whose setup throws is
     * still in the list that closeScreens walks.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        started.add(c);
        // setup takes the activity through create, start and resume, so the returned screen has
        // already made its first requests when the test gets it.
        return c.setup().get();
    }

    /**
     * Every test uses this one device id, so each request check below looks for deviceId=20001 or
     * id=20001.
     */
    private static final long ID = 20001;

    @Before
    public void signIn() {
        SignedIn.user();
    }

    /**
     * extraJson is pasted after the firmware field, so it must begin with a comma, for example
     * ",\"settings\":{},\"state\":{}"; Gson turns the whole object into one D4sDevice, which
     * D4sUtils stores as the record that the screens load by ID.
     */
    private static void storeD4s(String extraJson) {
        D4sUtils.storeD4sRecord(new Gson().fromJson("{\"id\":" + ID + ",\"name\":\"My D4s\",\"sn\":\"SN20\","
                + "\"mac\":\"AA:CC\",\"createdAt\":\"2026-01-01T00:00:00.000+0000\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\","
                + "\"firmware\":\"1.5\"" + extraJson + "}", D4sDevice.class));
    }

    private static PopupWindow latestPopup() {
        // Asks the application shadow for the popup window shown last, which is how the feed and
        // warning popups are reached without a view reference.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void homeLoadsThePlanAndConfirmsFoodAddedForTheEmptyBucket() throws Exception {
        // food1 is 0 and food2 is 1, so the first bucket is the empty one that the home screen
        // asks the user to confirm as refilled.
        storeD4s(",\"settings\":{\"bucketName1\":\"A\",\"bucketName2\":\"B\"},\"state\":{\"pim\":1,\"food1\":0,\"food2\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/addedFood", "{\"result\":\"success\"}");
            D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            // Opening the home screen must already have requested the plan for this device.
            assertTrue(api.request("d4s/getDifferentPlan").contains("deviceId=" + ID));
            // Choosing "no more remind" from the bottom menu is what sends addedFood, and it
            // carries noRemind=1.
            a.onBottomMenuClick(D4sHomeDeviceView.MenuType.NO_MORE_REMIND);
            String req = api.request("d4s/addedFood");
            assertTrue(req, req.contains("deviceId=" + ID) && req.contains("noRemind=1"));
        }
    }

    @Test
    public void homeWarningLineNamesTheEmptyBucketAndTheWeakSignal() {
        // The state marks bucket 1 as empty and gives a wifi rsq of -80, which the home screen
        // reports as a weak signal.
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1,\"food1\":0,\"food2\":1,\"wifi\":{\"rsq\":-80}}");
        D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
        // The warning text holds one message per line, so it is split on newlines and checked by
        // membership, whatever the order.
        List<String> lines = java.util.Arrays.asList(((TextView) a.findViewById(R.id.tv_warn_text)).getText().toString().split("\n"));
        assertTrue(lines.toString(), lines.contains(a.getString(R.string.Out_of_food)) && lines.contains(a.getString(R.string.Wifi_signal_weak)));
    }

    @Test
    public void manualMealFromBothBucketsIsSentForNowAndRemembered() throws Exception {
        // Both buckets have food, so the feed-now popup opens without a prior warning.
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1,\"food1\":1,\"food2\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/saveDailyFeed", "{\"result\":{\"time\":36000,\"amount1\":2,\"amount2\":3}}");
            D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            a.onBottomMenuClick(D4sHomeDeviceView.MenuType.FEED_NOW);
            PopupWindow window = latestPopup();
            assertTrue(window.isShowing());
            ((NumberPicker) window.getContentView().findViewById(R.id.nb_blucket1)).setValue(2);
            ((NumberPicker) window.getContentView().findViewById(R.id.nb_blucket2)).setValue(3);
            // Confirming sends the two picker values, 2 and 3, as amount1 and amount2.
            window.getContentView().findViewById(R.id.tv_confirm).performClick();
            String req = api.request("d4s/saveDailyFeed");
            // Today is formatted as yyyyMMdd in Locale.US to match the day parameter of the
            // request.
            String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
            // time=-1 is what the request carries for a meal that is fed now rather than at a set
            // time.
            assertTrue(req, req.contains("amount1=2") && req.contains("amount2=3") && req.contains("time=-1")
                    && req.contains("day=" + today) && req.contains("deviceId=" + ID));
            // The popup closes only after the reply arrives, so the test waits for it.
            assertTrue(LocalApi.await(() -> !window.isShowing()));
            // The default of 1 differs from the expected 3, so the check passes only if the bucket
            // 2 amount was actually stored.
            assertEquals(3, CommonUtils.getSysIntMap(a, "DEVICE_ADD_MEAL_NOW_D4S_LAST_AMOUNT2", 1));
        }
    }

    @Test
    public void bucketNamesAreSavedTogether() throws Exception {
        storeD4s(",\"settings\":{\"bucketName1\":\"A\",\"bucketName2\":\"B\"},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/updateSettings", "{\"result\":\"success\"}");
            D4sBucketNameSettingActivity a = start(D4sBucketNameSettingActivity.class, D4sBucketNameSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            View save = a.findViewById(R.id.tv_edit);
            ((EditText) a.findViewById(R.id.et_bucket1_name)).setText("Dry");
            // Editing a name is what makes the save button visible.
            assertEquals(View.VISIBLE, save.getVisibility());
            save.performClick();
            // Only bucket 1 changed, yet the kv payload carries both names, with bucket 2 still
            // "B".
            assertTrue(api.request("d4s/updateSettings").contains("kv={\"bucketName1\": \"Dry\",\"bucketName2\": \"B\"}"));
            assertTrue(LocalApi.await(() -> "Dry".equals(D4sUtils.getD4sRecordByDeviceId(ID).getSettings().getBucketName1())));
        }
    }

    @Test
    public void bucketNamesRefusedByTheServerAreNotKept() throws Exception {
        storeD4s(",\"settings\":{\"bucketName1\":\"A\",\"bucketName2\":\"B\"},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            // Any result other than "success" counts as a refusal here.
            api.reply("d4s/updateSettings", "{\"result\":\"Device offline\"}");
            D4sBucketNameSettingActivity a = start(D4sBucketNameSettingActivity.class, D4sBucketNameSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            EditText name1 = a.findViewById(R.id.et_bucket1_name);
            name1.setText("Dry");
            a.findViewById(R.id.tv_edit).performClick();
            assertNotNull(api.request("d4s/updateSettings"));
            // After the refusal the field goes back to the stored "A", and the record keeps "A" as
            // well.
            assertTrue(LocalApi.await(() -> "A".equals(name1.getText().toString())));
            assertEquals("A", D4sUtils.getD4sRecordByDeviceId(ID).getSettings().getBucketName1());
        }
    }

    @Test
    public void anEmptyBucketNameIsNotSent() throws Exception {
        storeD4s(",\"settings\":{\"bucketName1\":\"A\",\"bucketName2\":\"B\"},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            D4sBucketNameSettingActivity a = start(D4sBucketNameSettingActivity.class, D4sBucketNameSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            ((EditText) a.findViewById(R.id.et_bucket2_name)).setText("");
            a.findViewById(R.id.tv_edit).performClick();
            // The main looper is drained and the test then sleeps 500 ms, so any background send
            // has had time to be recorded before the test checks that none was.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(500);
            // Checking the whole request list by prefix proves no updateSettings call was made at
            // all, not just that the first one differs.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("d4s/updateSettings")));
            // The stored bucket 2 name stays "B" because the blank name was never sent.
            assertEquals("B", D4sUtils.getD4sRecordByDeviceId(ID).getSettings().getBucketName2());
        }
    }

    @Test
    public void warningListFromTheHomeExplainsTheEmptyBucket() throws Exception {
        // foodWarn is on and noRemind is 0, so the empty bucket 1 shows up both on the home screen
        // and in the warning list.
        storeD4s(",\"settings\":{\"noRemind\":0,\"foodWarn\":1},\"state\":{\"pim\":1,\"food1\":0,\"food2\":1}");
        try (LocalApi api = new LocalApi()) {
            D4sHomeActivity home = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            home.findViewById(R.id.tv_warn_text).performClick();
            // The intent that the home screen launched is started through start, so the warning
            // list is also closed after the test.
            D4sWarnsListActivity a = start(D4sWarnsListActivity.class, shadowOf(home).getNextStartedActivity());
            assertFalse(a.isFinishing());
            View food = a.findViewById(R.id.ll_food);
            assertEquals(View.VISIBLE, food.getVisibility());
            // Only the food row shows, since this state carries no wifi data.
            assertEquals(View.GONE, a.findViewById(R.id.ll_wifi).getVisibility());
            food.performClick();
            PopupWindow window = latestPopup();
            assertTrue(window.isShowing());
            assertEquals(a.getString(R.string.Out_of_food), ((TextView) window.getContentView().findViewById(R.id.tv_prompt)).getText().toString());
        }
    }

    @Test
    public void lowFoodAlarmOnThenItsWindowSaved() throws Exception {
        // The stored range holds strings, while the saved request below holds the numbers
        // [0,1440].
        storeD4s(",\"settings\":{\"foodWarn\":0,\"foodWarnRange\":[\"0\",\"1440\"]},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/updateSettings", "{\"result\":\"success\"}");
            D4sSurplusAlarmActivity a = start(D4sSurplusAlarmActivity.class, D4sSurplusAlarmActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            a.findViewById(R.id.alarm_checkbox).performClick();
            // Ticking the checkbox sends foodWarn 1 straight away, and the time row appears only
            // after that save succeeds.
            assertTrue(api.request("d4s/updateSettings").contains("{\"foodWarn\": 1}"));
            assertTrue(LocalApi.await(() -> a.findViewById(R.id.ll_alarm_time).getVisibility() == View.VISIBLE));
            a.findViewById(R.id.ll_alarm_time).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(D4sAlarmTimeActivity.class.getName(), next.getComponent().getClassName());
            // Clearing the recorded requests means the next updateSettings lookup can only match
            // the save from the time screen, not the earlier foodWarn one.
            api.requests.clear();
            D4sAlarmTimeActivity time = start(D4sAlarmTimeActivity.class, next);
            time.findViewById(R.id.tv_save).performClick();
            assertTrue(api.request("d4s/updateSettings").contains("{\"foodWarnRange\": [0,1440]}"));
            // The time screen finishes itself once its save has been answered.
            assertTrue(LocalApi.await(time::isFinishing));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void settingsRenameAndUnlink() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1}");
        // The rename request carries the type code given here, deviceType=20.
        SignedIn.owns(ID, 20);
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}").reply("d4s/unlink", "{\"result\":\"success\"}");
            D4sSettingActivity a = start(D4sSettingActivity.class, D4sSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            a.findViewById(R.id.feeder_name_edit).performClick();
            PopupWindow edit = latestPopup();
            ((EditText) edit.getContentView().findViewById(R.id.feeder_device_name)).setText("Kitchen");
            edit.getContentView().findViewById(R.id.feeder_sure).performClick();
            String rename = api.request("device/edit_device_name");
            assertTrue(rename, rename.contains("name=Kitchen") && rename.contains("deviceType=20"));
            assertTrue(LocalApi.await(() -> "Kitchen".equals(D4sUtils.getD4sRecordByDeviceId(ID).getName())));

            // Finger.tap is used for the delete row, and its confirm dialog must then be accepted
            // before unlink is sent.
            Finger.tap(a.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(api.request("d4s/unlink").contains("id=" + ID));
            // A successful unlink deletes the stored record, so the lookup by ID comes back null.
            assertTrue(LocalApi.await(() -> D4sUtils.getD4sRecordByDeviceId(ID) == null));
        }
    }

    @Test
    public void firmwareUpgradeRunsToTheNewVersion() throws Exception {
        // feeding is 0 in the stored state before the upgrade starts.
        storeD4s(",\"settings\":{},\"state\":{\"feeding\":0}");
        try (LocalApi api = new LocalApi()) {
            // ota_check offers version 2.1 with firmwareId fw-21, and that version is what the
            // record should end up with.
            api.reply("d4s/ota_check", "{\"result\":{\"version\":\"2.1\",\"firmwareId\":\"fw-21\",\"createdAt\":\"2026-02-01T00:00:00.000+0000\"}}")
                    .reply("d4s/ota_status", "{\"result\":{\"status\":0}}")
                    .reply("d4s/ota_start", "{\"result\":\"success\"}")
                    .reply("d4s/ota_reset", "{\"result\":\"success\"}");
            D4sSettingOtaActivity a = start(D4sSettingOtaActivity.class, D4sSettingOtaActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            // The first status request on opening is answered with status 0.
            assertNotNull(api.request("d4s/ota_status"));
            // The status reply is replaced before the button is tapped, so status requests made
            // after ota_start get status 3.
            api.reply("d4s/ota_status", "{\"result\":{\"status\":3}}");
            a.findViewById(R.id.ota_btn).performClick();
            assertTrue(api.request("d4s/ota_start").contains("firmwareId=fw-21"));
            // The record's firmware changes from the stored 1.5 to 2.1, the version from
            // ota_check.
            assertTrue(LocalApi.await(() -> "2.1".equals(D4sUtils.getD4sRecordByDeviceId(ID).getFirmware())));
        }
    }

    @Test
    public void shareListShownAndSharingOpened() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{}");
        try (LocalApi api = new LocalApi()) {
            // The share list reply holds one invited user, so the adapter should end up with
            // exactly one item.
            api.reply("d4s/shareInventUsers", "{\"result\":[{\"userId\":\"200\",\"userName\":\"Ann\",\"status\":1}]}")
                    .reply("d4s/shareopen", "{\"result\":\"success\"}");
            D4sSettingShareActivity a = start(D4sSettingShareActivity.class, D4sSettingShareActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            RecyclerView list = a.findViewById(R.id.rv_share_list);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            ((CheckBox) a.findViewById(R.id.share_onoff)).setChecked(true);
            assertTrue(api.request("d4s/shareopen").contains("open=true"));
            assertTrue(LocalApi.await(() -> D4sUtils.getD4sRecordByDeviceId(ID).getShareOpen() == 1));
        }
    }

    /** A week of plans, one meal a day from both buckets, as the plan screen loads it. */
    public static String weekOfPlans() {
        // Builds seven day entries whose repeats value is the day number 1 to 7 as a string, each
        // with one item whose id equals the day.
        StringBuilder days = new StringBuilder();
        for (int day = 1; day <= 7; day++) {
            // The comma is added only from day 2 onward, so the array never starts with a stray
            // separator.
            days.append(day > 1 ? "," : "").append("{\"repeats\":\"").append(day).append("\",\"suspended\":0,\"count\":1,")
                    .append("\"items\":[{\"id\":").append(day).append(",\"name\":\"Breakfast\",\"time\":28800,\"amount1\":1,\"amount2\":1}]}");
        }
        return "{\"result\":{\"feedDailyList\":[" + days + "]}}";
    }

    @Test
    public void bindGuideOfThreeStepsMarksTheBindingAsSeen() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1}");
        // ID + 20L is added as numbers before the string is joined, so the key is
        // "20021DEVICE_BIND_COMPLETE"; setting it true lets the test prove that the guide clears
        // it.
        com.jess.arms.utils.DataHelper.setBooleanSF(RuntimeEnvironment.getApplication(), ID + 20L + "DEVICE_BIND_COMPLETE", true);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/getDifferentPlan", weekOfPlans());
            com.tordavia.android.activities.device.DeviceSetInfoActivity a = start(com.tordavia.android.activities.device.DeviceSetInfoActivity.class,
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 20, true));
            // The plan step is the first step of the bind flow, and the guide starts only after
            // its next button is pressed.
            View planNext = a.findViewById(R.id.tv_close_plan);
            assertTrue(LocalApi.await(planNext::isShown));
            planNext.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            TextView next = a.findViewById(R.id.tv_set_next);
            // Two taps move through the first two guide steps; the label then reads
            // Mate_setting_start, and a third tap ends the guide.
            next.performClick();
            next.performClick();
            assertEquals(a.getString(R.string.Mate_setting_start), next.getText().toString());
            next.performClick();
            // Ending the guide resets the bind flag to false and finishes the host screen.
            assertFalse(com.jess.arms.utils.DataHelper.getBooleanSF(a, ID + 20L + "DEVICE_BIND_COMPLETE"));
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void backFromTheBindGuideShowsThePlanTitleAgain() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/getDifferentPlan", weekOfPlans());
            com.tordavia.android.activities.device.DeviceSetInfoActivity a = start(com.tordavia.android.activities.device.DeviceSetInfoActivity.class,
                    com.tordavia.android.activities.device.DeviceSetInfoActivity.newIntent(RuntimeEnvironment.getApplication(), ID, 20, true));
            View planNext = a.findViewById(R.id.tv_close_plan);
            assertTrue(LocalApi.await(planNext::isShown));
            planNext.performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // Back from the guide returns to the plan step, which restores the title Initialize
            // followed by Feeder_plan in parentheses.
            a.findViewById(R.id.ib_back).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(a.getString(R.string.Initialize) + "(" + a.getString(R.string.Feeder_plan) + ")",
                    ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        }
    }

    @Test
    public void sharedFeederWithAnOptionalUpgradeStillWarnsOfTheEmptyBucket() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1,\"food1\":0,\"food2\":1}");
        // The stored record is loaded again, marked as shared and saved, so the home screen opens
        // it as a shared feeder.
        com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord record = D4sUtils.getD4sRecordByDeviceId(ID);
        record.setDeviceShared(new Gson().fromJson("{\"ownerId\":\"300\",\"ownerNick\":\"Ann\"}", com.tordavia.android.model.DeviceShared.class));
        record.save();
        try (LocalApi api = new LocalApi()) {
            // ota_check offers version 2.0, which is above the stored 1.5, so the home screen has
            // an upgrade to show while bucket 1 is empty.
            api.reply("d4s/ota_check", "{\"result\":{\"version\":\"2.0\",\"firmwareId\":\"fw-20\"}}");
            D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            assertNotNull(api.request("d4s/ota_check"));
            // latestPopup is read on every poll because the popup showing last can change while
            // the home screen loads.
            assertTrue(LocalApi.await(() -> latestPopup() != null && latestPopup().isShowing()
                    && a.getString(R.string.Out_of_food).equals(((TextView) latestPopup().getContentView().findViewById(R.id.tv_prompt)).getText().toString())));
        }
    }

    /**
     * Uses the same format as the day parameter that the feed requests carry.
     */
    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Searches depth-first and returns the first TextView whose text matches exactly, or null when
     * the tree holds none.
     */
    private static View findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View found = findText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void todayTappedAgainKeepsTheManualMealForToday() throws Exception {
        storeD4s(",\"settings\":{},\"state\":{\"pim\":1,\"food1\":1,\"food2\":1}");
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/saveDailyFeed", "{\"result\":{\"time\":36000,\"amount1\":1,\"amount2\":1}}");
            D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            a.onBottomMenuClick(D4sHomeDeviceView.MenuType.FEED_NOW);
            View window = latestPopup().getContentView();
            window.findViewById(R.id.tv_today).performClick();
            window.findViewById(R.id.tv_confirm).performClick();
            String req = api.request("d4s/saveDailyFeed");
            assertTrue(req, req.contains("day=" + today()));
        }
    }

    @Test
    public void aDayWithEatingsButNoMealListsTheEatings() throws Exception {
        // device_detail returns the same device with eatRecord on, so the home screen keeps
        // showing eating records after it refreshes.
        String device = "\"id\":" + ID + ",\"name\":\"My D4s\",\"timezone\":8.0,\"locale\":\"Asia/Shanghai\",\"firmware\":\"1.5\","
                + "\"settings\":{\"eatRecord\":1},\"state\":{\"pim\":1,\"food1\":1,\"food2\":1}";
        storeD4s(",\"settings\":{\"eatRecord\":1},\"state\":{\"pim\":1,\"food1\":1,\"food2\":1}");
        try (LocalApi api = new LocalApi()) {
            // The day has no feeds and one eating entry, so the record list should hold a single
            // row.
            api.reply("d4s/device_detail", "{\"result\":{" + device + "}}")
                    .reply("d4s/dailyFeeds", "{\"result\":{\"feed\":[],\"eat\":[{\"day\":" + today()
                            + ",\"items\":[{\"startTime\":28800,\"endTime\":28860}]}]}}");
            D4sHomeActivity a = start(D4sHomeActivity.class, D4sHomeActivity.newIntent(RuntimeEnvironment.getApplication(), ID));
            RecyclerView list = a.findViewById(R.id.rv_d4s_recordView);
            assertNotNull(api.request("d4s/dailyFeeds"));
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 1));
        }
    }

    @Test
    public void leavingTheSettingsWhileTheLightIsSwitchedKeepsTheAppRunning() throws Exception {
        storeD4s(",\"settings\":{\"lightMode\":1},\"state\":{\"pim\":1}");
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors are collected into crashes instead of being thrown, so the test can assert
        // that none happened.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try (LocalApi api = new LocalApi()) {
            api.reply("d4s/updateSettings", "{\"result\":\"success\"}");
            // The controller is built directly rather than through start, because this test
            // destroys the screen itself while the light update is still in flight.
            ActivityController<D4sSettingActivity> c = Robolectric.buildActivity(D4sSettingActivity.class,
                    D4sSettingActivity.newIntent(RuntimeEnvironment.getApplication(), ID, null));
            c.setup().get().findViewById(R.id.feeder_light_checkbox).performClick();
            c.pause().stop().destroy();
            // The stored lightMode still changes from 1 to 0 after the screen is gone.
            assertTrue(LocalApi.await(() -> D4sUtils.getD4sRecordByDeviceId(ID).getSettings().getLightMode() == 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // The global handler is reset in finally so the collecting handler does not leak into
            // later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void sharedFeederOpenedFromTheTodoListLoadsItsDetailAndHome() throws Exception {
        // No record is stored beforehand, so the feeder can only become known through
        // device_detail after the to-do row is tapped.
        try (LocalApi api = new LocalApi()) {
            api.reply("discovery/todoCard", "{\"result\":{\"toDoCards\":[{\"id\":" + ID + ",\"name\":\"My D4s\",\"type\":\"D4s\","
                    + "\"toDoList\":[{\"id\":9,\"name\":\"Low food\",\"time\":\"08:00\",\"date\":\"2026-12-14\"}]}]}}")
                    .reply("d4s/device_detail", "{\"result\":{\"id\":" + ID + ",\"name\":\"My D4s\",\"timezone\":8.0,"
                            + "\"locale\":\"Asia/Shanghai\",\"settings\":{},\"state\":{},\"deviceShared\":{\"ownerId\":\"300\",\"ownerNick\":\"Ann\"}}}");
            TodoActivity todo = start(TodoActivity.class, new Intent(RuntimeEnvironment.getApplication(), TodoActivity.class));
            View root = todo.getWindow().getDecorView();
            // A one-slot array lets the polling lambda hand the found view back to the test.
            View[] name = new View[1];
            assertTrue(LocalApi.await(() -> {
                // The decor view is measured and laid out at 1080 by 1920 on each poll, so the
                // list creates its rows and the text can be found.
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                return (name[0] = findText(root, "Low food")) != null;
            }));
            View row = name[0];
            // Climbs from the matching text to the view whose parent is the RecyclerView, so the
            // click lands on the row itself.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            row.performClick();
            assertTrue(api.request("d4s/device_detail").contains("id=" + ID));
            assertTrue(LocalApi.await(() -> D4sUtils.getD4sRecordByDeviceId(ID) != null));
            // Started.started returns the intent that launched the D4s home, and it must carry the
            // device id.
            Intent home = Started.started(D4sHomeActivity.class);
            assertNotNull(home);
            assertEquals(ID, home.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }
}
