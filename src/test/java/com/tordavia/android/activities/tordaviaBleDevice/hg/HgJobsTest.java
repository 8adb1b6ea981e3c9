/*
 * Tests the HG dryer screens under Robolectric, with cloud calls answered by LocalApi and the
 * Bluetooth link played by FakeBleDevice. Before each test, a stored HgRecord for device 601 is
 * parsed from JSON and saved. Tests that need a link first call storeMac, so the record matches
 * the fake dryer's address. They then connect, and may run passSecurityCheck, which answers each
 * request the app writes in turn through reply. Assertions read the requests sent to the cloud,
 * the frames written to the link, the screens started and the views shown. After each test, every
 * link is closed so that none carries over.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.FakeBleDevice.answer;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;
import static com.tordavia.android.testing.FakeBleDevice.lastFrame;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import static org.junit.Assert.assertArrayEquals;
import android.content.Context;
import android.bluetooth.BluetoothGatt;
import android.view.View;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import org.junit.After;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.annotation.Config;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import org.robolectric.android.controller.ActivityController;
import org.simple.eventbus.EventBus;
import java.util.Collections;
import android.view.ViewGroup;
import com.contrarywind.view.WheelView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import org.robolectric.shadows.ShadowDialog;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgHomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.presenter.HgStartOzonePresenter;

/** HG dryer screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class HgJobsTest {
    /**
     * The same id appears in the stored record, in every intent, and in the expected id=601 and
     * deviceId=601 request fields.
     */
    private static final long DEVICE = 601L;
    /** The dryer's MAC as the app stores it, and its Bluetooth address. */
    private static final String MAC = "AABBCCDDEE22";
    /**
     * The record saved in storeDevice holds a different mac, so tests that connect call storeMac
     * first to tie the record to this address.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:22";
    /**
     * Shared by storeDevice and the mode edit test to build HgRecord and ModeData from JSON, with
     * the exclusion strategy given SugarRecord.class.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        // Sign-in comes before the record is saved so that the relation's user matches the
        // signed-in user in these tests.
        SignedIn.user();
        // Its settings hold targetTemp 4500, rev 3 and dryTime 1800, which the finished-run test
        // expects to read back.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"totalTime\":1800,\"settings\":{\"targetTemp\":4500,\"rev\":3,\"dryTime\":1800,\"unit\":0},\"relation\":{\"userId\":\"100\"}}", HgRecord.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        // Marks the signed-in user as owning device 601 with the type number 22, the same type
        // used when connecting below.
        SignedIn.owns(DEVICE, 22);
        try (LocalApi api = new LocalApi()) {
            api.reply("hg/unlink", "{\"result\":\"success\"}");
            Intent intent = HgSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null);
            HgSettingActivity screen = Robolectric.buildActivity(HgSettingActivity.class, intent).setup().get();

            // Tapping delete opens a confirmation, and only its positive button sends the unlink.
            Finger.tap(screen.findViewById(R.id.feeder_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            // The unlink request must name the device by id=601.
            assertTrue(api.request("hg/unlink").contains("id=601"));
            // The record removal and the move to the home screen may come after the reply is
            // handled, so both are polled with LocalApi.await.
            assertTrue(LocalApi.await(() -> HgUtils.getHgRecordByDeviceId(DEVICE) == null));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void finishedRunShowsItsSettingsAndOffersThemAsANewMode() {
        // The device GIF list the app fetches at start.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        // Only the device id is passed, so the 45.0°C and 3gear shown must come from the record
        // saved in storeDevice: 4500 reads as 45.0, a factor of 100.
        HgFinishDryActivity screen = Robolectric.buildActivity(HgFinishDryActivity.class,
                HgFinishDryActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null, false)).setup().get();
        assertEquals("45.0°C", ((TextView) screen.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals("3gear", ((TextView) screen.findViewById(R.id.tv_wind_speed)).getText().toString());

        screen.findViewById(R.id.tv_save_as_new_mode).performClick();

        // The new-mode screen gets the raw stored values, 4500, 3 and 1800, not the formatted
        // ones.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HgAddNewModeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(DEVICE, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        assertEquals(4500, next.getIntExtra("com.tordavia.android.EXTRA_HG_TEMP", 0));
        assertEquals(3, next.getIntExtra("com.tordavia.android.EXTRA_HG_REV", 0));
        assertEquals(1800L, next.getLongExtra("com.tordavia.android.EXTRA_HG_DURATION", 0));
    }

    @Test
    public void namingANewModeSavesItsTemperatureGearAndDurationAndCloses() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Without this success answer, the screen would have no reply to close on.
            api.reply("hg/saveMode", "{\"result\":\"success\"}");
            HgAddNewModeActivity screen = Robolectric.buildActivity(HgAddNewModeActivity.class,
                    HgAddNewModeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 4500, 3, 1800)).setup().get();
            ((EditText) screen.findViewById(R.id.et_mode_name)).setText("Nap");
            screen.findViewById(R.id.rl_save).performClick();

            String request = api.request("hg/saveMode");
            // The integer 4500 passed in the intent goes out as temp=4500.0, while rev and dryTime
            // stay whole numbers.
            assertTrue(request, request.contains("deviceId=601") && request.contains("temp=4500.0") && request.contains("rev=3")
                    && request.contains("dryTime=1800") && request.contains("modeName=Nap"));
            // Closing happens once the save succeeds, so it is polled.
            assertTrue(LocalApi.await(screen::isFinishing));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnTheAddLabelOfTheModesOpensANewMode() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // One custom mode of type 1 is returned, and the list must show exactly one row for
            // it.
            api.reply("hg/getModes", "{\"result\":[{\"id\":7,\"modeName\":\"Nap\",\"modeType\":1,\"temp\":4500,\"dryTime\":1800,\"rev\":3}]}");
            HgModesManagementActivity screen = Robolectric.buildActivity(HgModesManagementActivity.class,
                    HgModesManagementActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            // The mode list is asked for by deviceId=601 as soon as the screen opens.
            assertTrue(api.request("hg/getModes").contains("deviceId=601"));
            RecyclerView modes = screen.findViewById(R.id.rv_modes_list);
            assertTrue(LocalApi.await(() -> modes.getAdapter() != null && modes.getAdapter().getItemCount() == 1));

            // Despite its id, tv_back is expected to open the new-mode screen.
            Finger.tap(screen.findViewById(R.id.tv_back));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue("the label added no mode", next != null && HgAddNewModeActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aSixtyMinuteModeReadsSixtyMinutesInTheModesList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // dryTime 3600 seconds must read as 60min in the row, 3600 divided by 60.
            api.reply("hg/getModes", "{\"result\":[{\"id\":8,\"modeName\":\"Long\",\"modeType\":0,\"temp\":5000,\"dryTime\":3600,\"rev\":3}]}");
            HgModesManagementActivity screen = Robolectric.buildActivity(HgModesManagementActivity.class,
                    HgModesManagementActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            RecyclerView modes = screen.findViewById(R.id.rv_modes_list);
            // awaitFrames lets layout frames run until the single row is attached.
            assertTrue(LocalApi.awaitFrames(() -> modes.getChildCount() == 1));

            android.view.ViewGroup row = (android.view.ViewGroup) modes.getChildAt(0);
            // Joins the text of each visible TextView child, each followed by a bar, so the order
            // and exact spacing can be checked together.
            String shown = "";
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).isShown()) {
                    shown += ((TextView) row.getChildAt(i)).getText() + "|";
                }
            }
            // The name is expected to end with a line break inside its own text view, and the
            // duration to appear with two leading spaces.
            assertTrue(shown, shown.startsWith("Long\n") && shown.contains("  60min|"));
        }
    }

    @Test
    public void aNewModeNamedLikeABuiltInModeIsRefusedWithoutAsking() throws Exception {
        try (LocalApi api = new LocalApi()) {
            HgAddNewModeActivity screen = Robolectric.buildActivity(HgAddNewModeActivity.class,
                    HgAddNewModeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 4500, 3, 1800)).setup().get();
            ((EditText) screen.findViewById(R.id.et_mode_name)).setText(screen.getString(R.string.Comfort));
            // No reply is set, so any request would go unanswered; the check below requires that
            // none starting with hg/ is even sent.
            screen.findViewById(R.id.rl_save).performClick();
            // Idling lets the toast, which may be posted, be shown before it is read.
            shadowOf(Looper.getMainLooper()).idle();

            // A name equal to the built-in Comfort string is refused with the HG_mode_repeat
            // toast.
            assertEquals(screen.getString(R.string.HG_mode_repeat), ShadowToast.getTextOfLatestToast());
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("hg/")));
        }
    }

    @After
    public void disconnect() {
        // Runs after every test, including those that never connect, so that no link or listener
        // leaks into the next test.
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void ozoneStartsOnlyAfterTheThreeConsentStepsAndSendsTheSwitchToTheDryer() throws Exception {
        // storeMac comes before connecting, so the app can match the fake link's address to device
        // 601.
        storeMac();
        Context app = RuntimeEnvironment.getApplication();
        FakeBleDevice.grantBluetooth();
        DataHelper.setStringSF(app, "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        // Connects a fake dryer of type 22 at ADDRESS; the returned gatt is used to read the
        // frames the app writes.
        BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
        HgStartOzoneActivity screen = Robolectric.buildActivity(HgStartOzoneActivity.class,
                HgStartOzoneActivity.newIntent(app, DEVICE, null)).setup().get();

        // Each of the two guide steps advances only once its consent is ticked.
        screen.findViewById(R.id.rl_next).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_start_ozone_steps).getVisibility());
        screen.findViewById(R.id.ll_policy).performClick();
        screen.findViewById(R.id.rl_next).performClick();
        // The second step needs its own tick, so pressing next again without it must stay on the
        // steps.
        screen.findViewById(R.id.rl_next).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_start_ozone_steps).getVisibility());
        screen.findViewById(R.id.ll_policy).performClick();
        screen.findViewById(R.id.rl_next).performClick();
        // Both steps done, the start view is shown.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_start_ozone).getVisibility());
        // Idling first flushes any work the screens queued, so the check below would catch a frame
        // sent too early.
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing may reach the dryer before the final press.
        assertNull(lastFrame(gatt));

        // Only this press, on the start view, sends the switch.
        screen.findViewById(R.id.rl_next).performClick();

        // Switch command 0xDC with status 4 (ozone).
        TordaviaBleMsg sent = awaitFrame(gatt, 0xDC);
        assertArrayEquals(new byte[]{4}, sent.data);
    }

    @Test
    public void homeOfAConnectedDryerShowsItsStateAndContinuesDryingOverBluetooth() throws Exception {
        storeMac();
        try (LocalApi api = new LocalApi()) {
            // With the choreographer paused, frame callbacks run only when the tests' helpers move
            // frames on, so drawing happens at known points.
            ShadowChoreographer.setPaused(true);
            DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
            // The link goes through its security check before the screen opens, so the screen
            // finds a ready dryer.
            passSecurityCheck(gatt);
            HgHomeActivity screen = Robolectric.buildActivity(HgHomeActivity.class,
                    HgHomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();

            // State request 0xD2 on open: paused at 25.3 degrees, 40 %, 600 s of 1800 s left.
            TordaviaBleMsg asked = awaitFrame(gatt, 0xD2);
            // The answer reuses the sequence of the request it answers, so the app can pair the
            // two.
            answer(gatt, new TordaviaBleMsg(0xD2, new byte[]{1, 0, 0, 0, (byte) 253, 40, 0x02, 0x58, 0x07, 0x08, 2, 0, 0, 0, 0, 0},
                    2, asked.getSequence()));
            // Then the settings request 0xD3: 45 degrees, gear 3, 1800 s.
            asked = FakeBleDevice.awaitFrameDrawing(gatt, 0xD3);
            answer(gatt, new TordaviaBleMsg(0xD3, new byte[]{0, 45, 3, 0x07, 0x08, 0}, 2, asked.getSequence()));

            TextView state = screen.findViewById(R.id.tv_device_running_state);
            // The state text is polled across frames, since it updates only after the answers are
            // handled.
            assertTrue(LocalApi.awaitFrames(() -> screen.getString(R.string.State_pausing).contentEquals(state.getText())));
            assertEquals("25.3", ((TextView) screen.findViewById(R.id.tv_temp)).getText().toString());
            // 600 seconds left reads as 10:00 in minutes and seconds.
            assertEquals("10:00", ((TextView) screen.findViewById(R.id.tv_remain_time)).getText().toString());

            // The button's effect depends on the paused state just shown.
            screen.findViewById(R.id.tv_running_pause_continue).performClick();
            // Switch command 0xDC with 1: go on drying.
            assertArrayEquals(new byte[]{1}, awaitFrame(gatt, 0xDC).data);

            // The dryer reports by itself (0xE6) that it dries at 30.0 degrees.
            answer(gatt, new TordaviaBleMsg(0xE6, new byte[]{1, 0, 0, 0x01, 0x2C, 38, 0x02, 0x4E, 0x07, 0x08, 1, 0, 0, 0, 0, 0,
                    0, 45, 3, 0x07, 0x08, 0, 0}, 1, 9));
            // The app is expected to write its own 0xE6 frame whose data is the single byte 1
            // after the dryer's report.
            assertArrayEquals(new byte[]{1}, FakeBleDevice.awaitFrameDrawing(gatt, 0xE6).data);
            // The report alone must switch the text to drying and the temperature to 30.0.
            assertTrue(LocalApi.awaitFrames(() -> screen.getString(R.string.Is_drying).contentEquals(state.getText())));
            assertEquals("30.0", ((TextView) screen.findViewById(R.id.tv_temp)).getText().toString());
        }
    }

    @Test
    public void closingTheHomeOfAConnectedDryerLeavesItsLinkNoLongerReportingToIt() throws Exception {
        storeMac();
        try (LocalApi api = new LocalApi()) {
            DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
            ActivityController<HgHomeActivity> controller = Robolectric.buildActivity(HgHomeActivity.class,
                    HgHomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup();

            // Runs the full teardown, pause, stop then destroy, as when the screen is closed.
            controller.pause().stop().destroy();

            // No HgHomePresenter may remain among the link's listeners after destroy, or a closed
            // screen would still get the dryer's frames.
            assertTrue(FakeBleDevice.listenersOf(gatt).stream()
                    .noneMatch(listener -> listener instanceof HgHomePresenter));
        }
    }

    @Test
    public void closingTheSettingsOfAConnectedDryerLeavesItsLinkNoLongerReportingToThem() throws Exception {
        storeMac();
        try (LocalApi api = new LocalApi()) {
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
            ActivityController<HgSettingActivity> controller = Robolectric.buildActivity(HgSettingActivity.class,
                    HgSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup();

            controller.pause().stop().destroy();

            // The same rule as for the home screen, applied to HgSettingPresenter.
            assertTrue(FakeBleDevice.listenersOf(gatt).stream()
                    .noneMatch(listener -> listener instanceof HgSettingPresenter));
        }
    }

    @Test
    public void closingTheOzoneScreenOfAConnectedDryerLeavesItsLinkNoLongerReportingToIt() throws Exception {
        storeMac();
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
        ActivityController<HgStartOzoneActivity> controller = Robolectric.buildActivity(HgStartOzoneActivity.class,
                HgStartOzoneActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup();

        controller.pause().stop().destroy();

        // The same rule again for HgStartOzonePresenter; this screen needs no LocalApi.
        assertTrue(FakeBleDevice.listenersOf(gatt).stream()
                .noneMatch(listener -> listener instanceof HgStartOzonePresenter));
    }

    @Test
    public void aNewModeKeepsItsDryerAndValuesWhenTheScreenTurns() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("hg/saveMode", "{\"result\":\"success\"}");
            ActivityController<HgAddNewModeActivity> controller = Robolectric.buildActivity(HgAddNewModeActivity.class,
                    HgAddNewModeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 4500, 3, 1800)).setup();
            // The phone is turned: the screen is made anew from its saved state.
            HgAddNewModeActivity screen = controller.recreate().get();
            ((EditText) screen.findViewById(R.id.et_mode_name)).setText("Nap");
            screen.findViewById(R.id.rl_save).performClick();

            String request = api.request("hg/saveMode");
            // The device and values sent after the rebuild are the ones given to the first
            // instance.
            assertTrue(request, request.contains("deviceId=601") && request.contains("temp=4500.0") && request.contains("rev=3")
                    && request.contains("dryTime=1800"));
        }
    }

    @Test
    public void theHomeTurnedStillOpensTheSettingsOfItsDryer() throws Exception {
        try (LocalApi api = new LocalApi()) {
            DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
            ActivityController<HgHomeActivity> controller = Robolectric.buildActivity(HgHomeActivity.class,
                    HgHomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup();
            // The rebuilt home screen must still know its device id for the settings intent.
            HgHomeActivity screen = controller.recreate().get();

            screen.findViewById(R.id.toolbar_right_text).performClick();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The settings screen opens for device 601 with the id in EXTRA_DEVICE_ID.
            assertEquals(HgSettingActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(DEVICE, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void addingAModeBeforeTheListHasComeOpensTheNewModeScreen() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The mode list doesn't come (no answer), and none is stored yet.
            HgModesManagementActivity screen = Robolectric.buildActivity(HgModesManagementActivity.class,
                    HgModesManagementActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            // rl_back is expected to open the new-mode screen even though no mode list has
            // arrived.
            screen.findViewById(R.id.rl_back).performClick();

            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(HgAddNewModeActivity.class.getName(), next.getComponent().getClassName());
            // The device id is carried over without any mode data.
            assertEquals(DEVICE, next.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0));
        }
    }

    @Test
    public void aModeWithANewDurationCanStillBeSavedAfterItsNameIsTypedBack() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("hg/saveMode", "{\"result\":\"success\"}");
            // Mode 7 starts at 1800 seconds, thirty minutes.
            ModeData mode = GSON.fromJson("{\"id\":7,\"modeName\":\"Nap\",\"modeType\":0,\"temp\":4500,\"dryTime\":1800,\"rev\":3}", ModeData.class);
            HgModeEditActivity screen = Robolectric.buildActivity(HgModeEditActivity.class,
                    HgModeEditActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, mode)).setup().get();

            // Ten minutes are picked instead of thirty.
            screen.findViewById(R.id.tv_time).performClick();
            // The picker dialog's first child holds the button bar at index 0 and the wheel at
            // index 1.
            ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
            ((WheelView) picker.getChildAt(1)).setCurrentItem(9);
            ((ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();
            // The name is changed and typed back as it was.
            EditText name = screen.findViewById(R.id.et_mode_name);
            name.setText("Naps");
            // The name ends equal to its first value, yet the changed duration must keep the save
            // button shown.
            name.setText("Nap");

            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_save).getVisibility());
            screen.findViewById(R.id.rl_save).performClick();
            String request = api.request("hg/saveMode");
            // The save must carry id 7, the new 600 seconds and the unchanged name.
            assertTrue(request, request.contains("id=7") && request.contains("dryTime=600") && request.contains("modeName=Nap"));
        }
    }

    @Test
    public void ozoneOpenedWithTheDryerFoundBeforeFindsItAgainAndSendsTheSwitch() throws Exception {
        storeMac();
        HgRecord record = HgUtils.getHgRecordByDeviceId(DEVICE);
        // The secret is saved here, as the app builds the link from the stored record, unlike
        // passSecurityCheck, which hands the record over directly.
        record.setSecret("0011223344556677");
        record.save();
        Context app = RuntimeEnvironment.getApplication();
        FakeBleDevice.grantBluetooth();
        DataHelper.setStringSF(app, "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
        try (LocalApi api = new LocalApi()) {
            // The scan result passed in the intent names this remote device, with the type and
            // stored MAC set on its DeviceInfo.
            BluetoothDevice dryer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
            DeviceInfo info = new DeviceInfo();
            info.setType(22);
            info.setMac(MAC);
            HgStartOzoneActivity screen = Robolectric.buildActivity(HgStartOzoneActivity.class,
                    HgStartOzoneActivity.newIntent(app, DEVICE, new DeviceScanResult(dryer, info, DeviceScanResult.ResultType.DEVICE_DATA))).setup().get();
            // The ozone screen is the one in front.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, HgStartOzoneActivity.class);
            // The app reads the running tasks to see which screen is in front, and this makes the
            // ozone screen that one.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // Ticks each step's consent and moves on, twice, to reach the start view.
            for (int step = 0; step < 2; step++) {
                screen.findViewById(R.id.ll_policy).performClick();
                screen.findViewById(R.id.rl_next).performClick();
            }

            // The dryer isn't linked, so the start scans for it, and the scanner reports it.
            screen.findViewById(R.id.rl_next).performClick();
            // A scan result is posted on the EventBus as the scanner would post it, and idling
            // lets the app act on it.
            EventBus.getDefault().post(new DeviceScanResult(dryer, info, DeviceScanResult.ResultType.DEVICE_DATA));
            shadowOf(Looper.getMainLooper()).idle();
            // The app must have opened a GATT connection to the dryer after the scan result.
            assertTrue("no link opened to the dryer", !shadowOf(dryer).getBluetoothGatts().isEmpty());
            // linkUp brings the fake link up, which lets the app start its own security check.
            BluetoothGatt gatt = FakeBleDevice.linkUp(dryer);
            // Two seconds after the link is up, the app goes through the dryer's security check.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
            // Each reply first waits for the app's request with that command, so these must follow
            // the order in which the app asks.
            reply(gatt, 213, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x02, (byte) 0x59, (byte) 'S', (byte) 'N');
            reply(gatt, 86, (byte) 1);
            reply(gatt, 84, (byte) 1);
            reply(gatt, 200, (byte) 1, (byte) 60);
            reply(gatt, 201, new byte[24]);

            // Switch command 0xDC with status 4 (ozone).
            assertArrayEquals(new byte[]{4}, awaitFrame(gatt, 0xDC).data);
        }
    }

    @Test
    public void anActivationTheServerRefusesLeavesTheDryerInactive() throws Exception {
        storeMac();
        try (LocalApi api = new LocalApi()) {
            // The server answers the activation update with an error.
            api.reply("hg/update", "{\"error\":{\"code\":1001,\"msg\":\"Activation failed\"}}");
            DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"hg\":{}}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 22);
            passSecurityCheck(gatt);
            com.tordavia.android.activities.tordaviaBleDevice.UseInstructionActivity guide = Robolectric.buildActivity(
                    com.tordavia.android.activities.tordaviaBleDevice.UseInstructionActivity.class,
                    com.tordavia.android.activities.tordaviaBleDevice.UseInstructionActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, 22, true)).setup().get();
            // five more pages, then the activation
            for (int page = 0; page < 6; page++) {
                guide.findViewById(R.id.tv_set_next).performClick();
            }
            // The dryer takes the activation (0x41) and answers that it is active.
            reply(gatt, 0x41, (byte) 1);

            // The update must carry id=601.
            assertTrue(api.request("hg/update").contains("id=601"));
            // The sleep lets background work finish, and idling then runs whatever it posted to
            // the main thread.
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
            // The refused update must leave the stored record inactive, with getIsActive at 0.
            assertEquals(0, HgUtils.getHgRecordByDeviceId(DEVICE).getIsActive());
        }
    }

    /**
     * The dryer goes through the link's security check that a caller starts on a new link: its id
     * and SN (213), the secret (86), the time (84), its versions (200) and its log (201).
     */
    private static void passSecurityCheck(BluetoothGatt gatt) {
        // The secret is set on the record object that is passed straight to startConnectDevice, so
        // it is not saved.
        HgRecord record = HgUtils.getHgRecordByDeviceId(DEVICE);
        record.setSecret("0011223344556677");
        TordaviaBleDeviceManager.getInstance().startConnectDevice(gatt.getDevice(), record);
        // Same request order as in the scan test; each reply waits for the app's frame with that
        // command before answering it.
        reply(gatt, 213, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x02, (byte) 0x59, (byte) 'S', (byte) 'N');
        reply(gatt, 86, (byte) 1);
        reply(gatt, 84, (byte) 1);
        reply(gatt, 200, (byte) 1, (byte) 60);
        reply(gatt, 201, new byte[24]);
    }

    /** The dryer answers the app's request cmd with data. */
    private static void reply(BluetoothGatt gatt, int cmd, byte... data) {
        // Waits for the app's frame with cmd, then answers with the same command, the given data,
        // 2 and that frame's sequence.
        answer(gatt, new TordaviaBleMsg(cmd, data, 2, awaitFrame(gatt, cmd).getSequence()));
    }

    /** The dryer's MAC in the form the app stores it. */
    private static void storeMac() {
        // Loads the record saved before the test, sets the MAC without colons and saves it again
        // so later lookups see it.
        HgRecord record = HgUtils.getHgRecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.save();
    }
}
