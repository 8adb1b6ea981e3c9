/*
 * Robolectric tests of the P3 tag screens: the settings screen (unlink, auto sync, dropping its
 * link listener), the main screen (calories, battery tip, ripple spacing, sleep chart), the
 * firmware upgrade screen, the sound screen and the home centre view. LocalApi serves a canned
 * cloud reply for each path and records the requests the app makes, so tests assert on both the
 * request text and what the screen shows. FakeBleDevice stands in for the tag's GATT link where a
 * test needs one. Each test starts with a signed-in user and a freshly saved P3Record for device
 * 601, and ends by closing every BLE link through TordaviaBleDeviceManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3CenterView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.RippleView;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.jess.arms.utils.ArmsUtils;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Paint;
import java.util.ArrayList;
import java.util.List;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;
import static org.junit.Assert.assertArrayEquals;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import org.simple.eventbus.EventBus;
import android.widget.RadioButton;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import org.junit.After;
import com.tordavia.android.activities.tordaviaBleDevice.p3.presenter.P3SettingPresenter;

/** P3 pet tag screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class P3JobsTest {
    /**
     * Device id used by the stored record, the intents and the expected request parameters.
     */
    private static final long DEVICE = 601L;
    /**
     * Gson that skips SugarRecord's own fields, so the JSON fills only P3Record's data before it
     * is saved.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // This record carries hardware 1 and firmware 20, which the upgrade check request is
        // expected to repeat. It has no autoSync or battery value, which is why the settings
        // checkbox starts unchecked.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"syncTime\":\"2026-01-01T08:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\",\"relation\":{\"userId\":\"100\"}}", P3Record.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        // Gives the signed-in user device 601 with type 12 before the settings screen opens.
        SignedIn.owns(DEVICE, 12);
        // try-with-resources closes the local API at the end of the test, even when an assertion
        // fails.
        try (LocalApi api = new LocalApi()) {
            // Canned success answer for the unlink path; without it the app's request gets no
            // reply.
            api.reply("p3/unlink", "{\"result\":\"success\"}");
            Intent intent = P3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE);
            P3SettingActivity screen = Robolectric.buildActivity(P3SettingActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.p3_delete));
            // Unlinking only proceeds after the positive button of the confirm dialog is pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("p3/unlink").contains("deviceId=601"));
            // The local record must be deleted after the cloud answers; await polls because the
            // delete happens after the reply arrives.
            assertTrue(LocalApi.await(() -> P3Utils.getP3RecordByDeviceId(DEVICE) == null));
            // First wait until some activity start is queued, then take it and check that it is
            // the home screen.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void turningOnAutoSyncInSettingsStaysOnWhenTheScreenIsOpenedAgain() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("p3/update", "{\"result\":\"success\"}");
            Intent intent = P3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE);
            P3SettingActivity screen = Robolectric.buildActivity(P3SettingActivity.class, intent).setup().get();
            CheckBox autoSync = screen.findViewById(R.id.sync_data_checkbox);
            // Starts unchecked because the stored JSON gave no autoSync value.
            assertFalse(autoSync.isChecked());

            autoSync.performClick();

            assertTrue(api.request("p3/update").contains("deviceId=601"));
            // The new state is kept in the local record as 1, not only in the view.
            assertTrue(LocalApi.await(() -> P3Utils.getP3RecordByDeviceId(DEVICE).getAutoSync() == 1));
            // A second screen built from the same intent has to show the saved state, which proves
            // the state came from the record rather than from the first view.
            P3SettingActivity again = Robolectric.buildActivity(P3SettingActivity.class, intent).setup().get();
            assertTrue(((CheckBox) again.findViewById(R.id.sync_data_checkbox)).isChecked());
        }
    }

    @Test
    public void closingTheSettingsOfALinkedTagLeavesItsLinkNoLongerReportingToThem() throws Exception {
        P3Record record = P3Utils.getP3RecordByDeviceId(DEVICE);
        // Points the record at the tag that FakeBleDevice connects below (the same address in
        // colon form).
        record.setMac("AABBCCDDEE12");
        record.save();
        try (LocalApi api = new LocalApi()) {
            // The link exists before the screen opens, so the settings presenter can attach to it
            // as a listener.
            BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:12", 12);
            ActivityController<P3SettingActivity> controller = Robolectric.buildActivity(P3SettingActivity.class,
                    P3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();

            // Runs the full teardown, and the check below tests what that teardown leaves behind.
            controller.pause().stop().destroy();

            // After destroy, no P3SettingPresenter may remain among the listeners on that link.
            assertTrue(FakeBleDevice.listenersOf(gatt).stream()
                    .noneMatch(listener -> listener instanceof P3SettingPresenter));
        }
    }

    @Test
    public void homeAsksForTodaysDataAndShowsTheCalories() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The answer splits calories into an activity sum of 120 and a basic sum of 300.
            api.reply("p3/deviceAllData", "{\"result\":{\"deviceId\":601,\"day\":" + today() + ","
                    + "\"calorieRecord\":{\"activityCalorieSum\":120,\"basicCalorieSum\":300},\"activityRecord\":{\"walkSum\":600,\"playSum\":300}}}");
            P3MainActivity screen = Robolectric.buildActivity(P3MainActivity.class,
                    P3MainActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            // The pager also loads the day before, next to today's page.
            assertTrue(api.requests.toString(), LocalApi.await(() -> api.requests.stream().anyMatch(
                    r -> r.startsWith("p3/deviceAllData?deviceId=601&day=" + today()) || r.startsWith("p3/deviceAllData?day=" + today() + "&deviceId=601"))));
            String kcal = screen.getString(R.string.Unit_kcal);
            // The total shown is activity plus basic: 120 + 300 = 420, followed by the kcal unit
            // string.
            assertTrue(LocalApi.await(() -> ("420" + kcal).equals(((TextView) screen.findViewById(R.id.tv_calorie)).getText().toString())));
            // The basic part alone, 300, goes to its own field.
            assertEquals("300" + kcal, ((TextView) screen.findViewById(R.id.tv_base_consume)).getText().toString());
        }
    }

    @Test
    public void homeBatteryTipShowsTheBatteryFromTheTagsDetail() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("p3/deviceData", "{\"result\":{\"id\":601,\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"battery\":55,"
                    + "\"syncTime\":\"2026-01-01T08:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\",\"relation\":{\"userId\":\"100\"}}}");
            P3MainActivity screen = Robolectric.buildActivity(P3MainActivity.class,
                    P3MainActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            // The detail request identifies the tag by id=601.
            assertTrue(api.request("p3/deviceData").contains("id=601"));
            // The battery of 55 from the reply is written into the stored record.
            assertTrue(LocalApi.await(() -> P3Utils.getP3RecordByDeviceId(DEVICE).getBattery() == 55));
            // the stored record may land before the tapped page has its own copy of the detail
            assertTrue(LocalApi.await(() -> {
                // Each try taps the warning icon, reads the newest popup and dismisses it, so the
                // next try opens a fresh popup.
                screen.findViewById(R.id.iv_battery_warn).performClick();
                PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                tip.dismiss();
                // The tip text places the battery value from the detail, 55, before a percent
                // sign.
                return "P3 left battery prompt 55%".equals(((TextView) tip.getContentView().findViewById(R.id.tv_content)).getText().toString());
            }));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeFindPetRippleStartsANewRingEveryTenDp() throws Exception {
        try (LocalApi api = new LocalApi()) {
            P3MainActivity screen = Robolectric.buildActivity(P3MainActivity.class,
                    P3MainActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            // With the xxhdpi qualifier (3x), dip2px turns 10 dp into 30 px, the value the ripple
            // must report.
            RippleView ripple = screen.findViewById(R.id.ripple_view);
            // the ring spacing of 10 dp is 30 px on this 3x screen
            assertEquals(ArmsUtils.dip2px(screen, 10), ripple.getmDensity());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeSleepChartDrawsTheNightsSleepInsideItself() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Times are seconds into the day: light sleep 3600–7200 and deep sleep 7200–10800, one
            // segment each.
            api.reply("p3/deviceAllData", "{\"result\":{\"deviceId\":601,\"day\":" + today() + ","
                    + "\"sleepDetail\":{\"lightSleeps\":[[3600,7200]],\"deepSleeps\":[[7200,10800]],\"lightSleep\":3600,\"deepSleep\":3600}}}");
            P3MainActivity screen = Robolectric.buildActivity(P3MainActivity.class,
                    P3MainActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            SleepQualityBarView chart = screen.findViewById(R.id.sleep_bar_view);
            // light sleep from 1:00 to 2:00 and deep sleep to 3:00: two bars, each inside the chart
            List<RectF> bars = new ArrayList<>();
            // A Canvas that draws nothing and records a copy of every rectangle, so later changes
            // to the passed RectF cannot alter what was recorded.
            Canvas canvas = new Canvas() {
                @Override
                public void drawRect(RectF rect, Paint paint) {
                    bars.add(new RectF(rect));
                }
            };
            // Redraws on each poll after clearing, so the count reflects a single draw once the
            // data has arrived.
            assertTrue(LocalApi.await(() -> {
                bars.clear();
                chart.draw(canvas);
                return bars.size() == 2;
            }));
            for (RectF bar : bars) {
                // Every bar must have positive height and lie between the chart's top edge and its
                // height; the message prints the bar and the chart height.
                assertTrue(bar + " in " + chart.getHeight(), bar.top >= 0 && bar.bottom <= chart.getHeight() && bar.height() > 0);
            }
        }
    }

    /**
     * Today's date as yyyyMMdd in UTC. It is used both as the day in the canned replies and in the
     * expected request, so the two always agree.
     */
    private static String today() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    @Test
    public void startingAFirmwareUpgradeChecksTheCloudThenLooksForTheTag() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The cloud offers version 21, which is above the stored firmware of 20.
            api.reply("p3/upgradeCheck", "{\"result\":{\"version\":21,\"file\":{\"url\":\"https://cdn.example/p3.bin\"},\"hardware\":{\"id\":1}}}");
            Application app = RuntimeEnvironment.getApplication();
            FakeBleDevice.grantBluetooth();
            ActivityController<P3OtaActivity> controller = Robolectric.buildActivity(P3OtaActivity.class, P3OtaActivity.newIntent(app, DEVICE)).setup();
            P3OtaActivity screen = controller.get();

            screen.findViewById(R.id.ota_start).performClick();

            String request = api.request("p3/upgradeCheck");
            // The check request carries the stored record's id, hardware 1 and firmware 20.
            assertTrue(request, request.contains("id=601") && request.contains("hardware=1") && request.contains("firmware=20"));
            TextView progress = screen.findViewById(R.id.ota_progress);
            // After the cloud check, the progress text switches to the scanning string while the
            // app looks for the tag.
            assertTrue(LocalApi.await(() -> screen.getString(R.string.BLEUI_scanning).equals(progress.getText().toString())));
            // Closing the screen ends its Bluetooth scan listening.
            controller.pause().stop().destroy();
        }
    }

    @After
    public void disconnect() {
        // Closes every link left open by a test, including those FakeBleDevice.connect made.
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void switchingTheSoundToHighFrequencyKeepsTheLevelAndWritesItToTheTag() throws Exception {
        P3Record record = P3Utils.getP3RecordByDeviceId(DEVICE);
        // Sound id 11 makes the screen open with the low-frequency button checked.
        record.setSoundId(11);
        record.setMac("AABBCCDDEE12");
        record.save();
        FakeBleDevice.grantBluetooth();
        // An open link at the record's address lets the setting frame be written straight to the
        // tag.
        BluetoothGatt gatt = FakeBleDevice.connect("AA:BB:CC:DD:EE:12", 12);
        P3SetSoundActivity screen = Robolectric.buildActivity(P3SetSoundActivity.class,
                P3SetSoundActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_low_frequency)).isChecked());

        // Tapping high frequency has to send the new setting at once.
        screen.findViewById(R.id.tv_high_frequency).performClick();

        // Setting command 0xDD: sound 1 (high frequency, middle level), interval 10.
        assertArrayEquals(new byte[]{1, 10, 0, 0}, awaitFrame(gatt, 0xDD).data);
    }

    @Test
    public void aSecondSoundChosenAfterTheTagWentAwayReachesForTheTagAgain() throws Exception {
        // The mac points at a tag that has no open link yet.
        P3Record record = P3Utils.getP3RecordByDeviceId(DEVICE);
        record.setSoundId(11);
        record.setMac("AABBCCDDEE13");
        record.save();
        FakeBleDevice.grantBluetooth();
        P3SetSoundActivity screen = Robolectric.buildActivity(P3SetSoundActivity.class,
                P3SetSoundActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
        BluetoothDevice tag = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:13");
        DeviceInfo info = new DeviceInfo();
        info.setType(12);
        info.setRssi(-60);
        // the sound screen is the one in front
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(screen, P3SetSoundActivity.class);
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        // The tag is not linked: the app looks for it and, once found, links to it.
        screen.findViewById(R.id.tv_high_frequency).performClick();
        // The scan result for the tag arrives after the tap, while the app is looking for it.
        EventBus.getDefault().post(new DeviceScanResult(tag, info, DeviceScanResult.ResultType.DEVICE_DATA));
        // Exactly one GATT link is opened to the found tag.
        assertTrue(LocalApi.await(() -> shadowOf(tag).getBluetoothGatts().size() == 1));
        // The tag goes away; another sound is chosen and the tag is found again.
        TordaviaBleDeviceManager.getInstance().closeAll();
        // The second choice must start a new search instead of using the closed link.
        screen.findViewById(R.id.tv_low_frequency).performClick();
        EventBus.getDefault().post(new DeviceScanResult(tag, info, DeviceScanResult.ResultType.DEVICE_DATA));

        // A second GATT link, bringing the count to two, shows that the tag was reached again.
        assertTrue(LocalApi.await(() -> shadowOf(tag).getBluetoothGatts().size() == 2));
    }

    @Test
    public void homeCentreShowsTheScanWhileTheTagIsSought() throws Exception {
        FakeBleDevice.grantBluetooth();
        try (LocalApi api = new LocalApi()) {
            // The device id is passed under this extra key rather than through a newIntent helper.
            ActivityController<P3HomeActivity> controller = Robolectric.buildActivity(P3HomeActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), P3HomeActivity.class).putExtra("com.tordavia.android.EXTRA_DEVICE_ID", DEVICE)).setup();
            // The centre view is found by walking the whole decor view, not by view id.
            P3CenterView centre = centreOf(controller.get().getWindow().getDecorView());
            // the home starts seeking the tag on its own: its centre, the P3 centre circle, shows the scan
            assertTrue(LocalApi.await(() -> centre.getP3State() == 1));
            controller.pause().stop().destroy();
        }
    }

    /**
     * Depth-first search that returns the first P3CenterView in child order, or null when there is
     * none. The loop condition checks instanceof ViewGroup, so a view that is not a group ends the
     * search at once.
     */
    private static P3CenterView centreOf(View view) {
        if (view instanceof P3CenterView) {
            return (P3CenterView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            P3CenterView found = centreOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
