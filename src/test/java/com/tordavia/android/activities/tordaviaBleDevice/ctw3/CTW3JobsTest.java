/*
 * Robolectric tests that drive the CTW3 fountain screens (settings, drinking history, water-change
 * records, home, power management, lighting, do-not-disturb, firmware update, cleaning and
 * replacement guides) against canned LocalApi replies and a fake Bluetooth link. Before each test
 * a signed-in user and record 501 with hardware 1 and firmware 20 are stored. After each test
 * closeAll is called on TordaviaBleDeviceManager. Tests that change the fountain itself follow one
 * order: the screen writes a command frame, the test answers it with the same sequence, and only
 * then are the cloud update and the stored record checked. Assertions on views filled from
 * asynchronous replies poll with LocalApi.await rather than reading at once.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.FakeBleDevice.answer;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jess.arms.utils.DataHelper;
import com.orm.SugarRecord;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import androidx.recyclerview.widget.RecyclerView;

import com.tordavia.android.activities.home.HomeActivity;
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
import static org.junit.Assert.assertArrayEquals;
import android.content.Context;
import android.bluetooth.BluetoothGatt;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import org.junit.After;

/** CTW3 cordless fountain screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class CTW3JobsTest {
    /**
     * Record id that requests are expected to carry, as id=501 or deviceId=501.
     */
    private static final long DEVICE = 501L;
    /** The fountain's MAC as the app stores it, and its Bluetooth address. */
    private static final String MAC = "AABBCCDDEE01";
    /**
     * The colon form of MAC, used to reach the fake device.
     */
    private static final String ADDRESS = "AA:BB:CC:DD:EE:01";
    /**
     * Parses fixture JSON for records and product info with a SugarExclusionStrategy set up for
     * SugarRecord.class.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Hardware 1 and firmware 20 reappear in the firmware check request; the relation userId
        // 100 matches the userId the history request is expected to carry.
        CTW3Record record = GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Fountain\",\"mac\":\"AA:BB:CC:DD:EE:01\","
                + "\"sn\":\"SN501\",\"hardware\":1,\"firmware\":20,\"typeCode\":1,"
                + "\"relation\":{\"userId\":\"100\"}}", CTW3Record.class);
        record.save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        // The only test that calls SignedIn.owns, with this device id and 24.
        SignedIn.owns(DEVICE, 24);
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/unlink", "{\"result\":\"success\"}");
            Intent intent = CTW3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null);
            CTW3SettingActivity screen = Robolectric.buildActivity(CTW3SettingActivity.class, intent).setup().get();
            assertEquals("Fountain", ((TextView) screen.findViewById(R.id.ctw3_name)).getText().toString());

            Finger.tap(screen.findViewById(R.id.ctw3_delete));
            // The unlink request is sent only after the confirmation dialog's positive button is
            // pressed.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("ctw3/unlink").contains("id=501"));
            // The record is deleted after the reply arrives, so the test polls for it instead of
            // checking once.
            assertTrue(LocalApi.await(() -> CTW3Utils.getCTW3RecordByDeviceId(DEVICE) == null));
            // Peeks first so the intent is still there for the getNextStartedActivity call that
            // consumes it.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void drinkHistoryAsksForTheOwnersDiagramsAndListsThem() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/getDistributionDiagramList", "{\"result\":[{\"day\":\"2026-01-02\",\"desc\":\"Drank well\","
                    + "\"morning\":3,\"afternoon\":2,\"night\":1}]}");
            Ctw3DrinkWaterHistoryActivity screen = Robolectric.buildActivity(Ctw3DrinkWaterHistoryActivity.class,
                    Ctw3DrinkWaterHistoryActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            String request = api.request("ctw3/getDistributionDiagramList");
            // Both the device and the user are expected in the query.
            assertTrue(request, request.contains("deviceId=501") && request.contains("userId=100"));
            RecyclerView list = screen.findViewById(R.id.rv_drink_record);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
            // With one item, the list section is shown and the empty placeholder is hidden.
            assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_record).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.rl_empty_view).getVisibility());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void deletingAWaterChangeSendsItsIdAndDropsItFromTheList() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // Two records with numId 7 listed before numId 8; total 2 feeds the count text.
            api.reply("ctw3/addWaterRecord", "{\"result\":{\"total\":2,\"items\":[{\"numId\":7,\"day\":\"2026/01/02\",\"type\":\"manual\"},"
                    + "{\"numId\":8,\"day\":\"2026/01/01\",\"type\":\"manual\"}]}}");
            api.reply("ctw3/removeAddWaterRecord", "{\"result\":\"success\"}");
            CTW3AddWaterRecordActivity screen = Robolectric.buildActivity(CTW3AddWaterRecordActivity.class,
                    CTW3AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();
            String load = api.request("ctw3/addWaterRecord");
            // The first page is asked for from index 0.
            assertTrue(load, load.contains("deviceId=501") && load.contains("startIndex=0"));
            TextView count = screen.findViewById(R.id.tv_sum_record_num);
            assertTrue(LocalApi.await(() -> count.getText().toString().equals("Add water record num 2 times")));

            RecyclerView list = screen.findViewById(R.id.rv_add_water_record);
            // Waits until both rows are laid out, because getChildAt reads laid-out rows only.
            assertTrue(LocalApi.await(() -> list.getChildCount() == 2));
            // Deletes the first row, which is the record with numId 7.
            list.getChildAt(0).findViewById(R.id.tv_del).performClick();

            // The removal request names the record by its numId.
            assertTrue(api.request("ctw3/removeAddWaterRecord").contains("numId=7"));
            assertTrue(LocalApi.await(() -> list.getAdapter().getItemCount() == 1));
            // After the delete the count reads 1, down from 2.
            assertEquals("Add water record num 1 times", count.getText().toString());
        }
    }

    @Test
    public void homeShowsTheNameFromTheFountainsDetail() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The cloud names the fountain "Kitchen", while the stored record says "Fountain".
            api.reply("ctw3/deviceData", "{\"result\":{\"id\":501,\"name\":\"Kitchen\",\"mac\":\"AA:BB:CC:DD:EE:01\",\"hardware\":1,\"firmware\":20}}");
            ActivityController<CTW3HomeActivity> controller = Robolectric.buildActivity(CTW3HomeActivity.class,
                    CTW3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();

            assertTrue(api.request("ctw3/deviceData").contains("id=501"));
            TextView title = controller.get().findViewById(R.id.toolbar_title);
            assertTrue(title.getText().toString(), LocalApi.await(() -> "Kitchen".equals(title.getText().toString())));
            // Besides the title, the stored record takes the cloud's name.
            assertEquals("Kitchen", CTW3Utils.getCTW3RecordByDeviceId(DEVICE).getName());
            // Runs pause, stop and destroy, so the test fails if the home screen's teardown
            // throws.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void powerManagementEstimatesFilterAndBatteryDaysFromTheBatteryModeTimes() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/energyCalculation", "{\"result\":{\"energyConfig\":{\"totalBattery\":20,\"standbyAvg\":1800,\"nearAvg\":1800}}}");
            CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
            // The record's mode, filter, battery-mode times and battery level are set before the
            // screen opens, because the estimates are worked out from them.
            record.mode = 3;
            record.filterPercent = 50;
            record.getSettings().setBatteryWorkingTime(0);
            record.getSettings().setBatterySleepTime(60);
            record.getElectricity().setBatteryPercent(50);
            record.save();
            ActivityController<CTW3PowerManagementActivity> controller = Robolectric.buildActivity(CTW3PowerManagementActivity.class,
                    CTW3PowerManagementActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup();
            CTW3PowerManagementActivity screen = controller.get();

            assertTrue(api.request("ctw3/energyCalculation").contains("id=501"));
            // Checked right after setup; only the battery estimate below is awaited.
            assertEquals("About30days", ((TextView) screen.findViewById(R.id.tv_day)).getText().toString());
            // The battery estimate is awaited because it appears only after the energyCalculation
            // reply.
            assertTrue(LocalApi.await(() -> "About10days".equals(((TextView) screen.findViewById(R.id.tv_battery_day)).getText().toString())));
            // Closing the screen ends its Bluetooth scan listening.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void batteryModeTimesAcceptedByTheFountainAreSavedToTheCloud() throws Exception {
        // Starts with 30 s of pumping and 120 s of sleep; only the pumping time is changed.
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.getSettings().setBatteryWorkingTime(30);
        record.getSettings().setBatterySleepTime(120);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/update", "{\"result\":\"success\"}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 24);
            CTW3PowerManagementActivity screen = Robolectric.buildActivity(CTW3PowerManagementActivity.class,
                    CTW3PowerManagementActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup().get();

            // Opens the battery-mode popup, and the latest popup window is taken as that one.
            screen.findViewById(R.id.tv_setting).performClick();
            View window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            // Three steps of 15 s above the shortest: 60 s of pumping.
            ((SeekBar) window.findViewById(R.id.sb_working_time)).setProgress(3);
            window.findViewById(R.id.tv_sure).performClick();

            // Config command 0xDD with the battery pumping time in bytes 2 and 3.
            TordaviaBleMsg sent = awaitFrame(gatt, 0xDD);
            // Data byte 1 is the acceptance, and the cloud update follows it.
            answer(gatt, new TordaviaBleMsg(0xDD, new byte[]{1}, 2, sent.getSequence()));

            String update = api.request("ctw3/update").replace(" ", "");
            // The pumping time changes from 30 to 60, and the sleep time of 120 is sent unchanged.
            assertTrue(update, update.contains("\"batteryWorkingTime\":60") && update.contains("\"batterySleepTime\":120"));
            assertEquals(60, (int) CTW3Utils.getCTW3RecordByDeviceId(DEVICE).getSettings().getBatteryWorkingTime());
        }
    }

    @Test
    public void cleaningGuideOpenedFromSettingsShowsTheModelsTips() throws Exception {
        // Stores the guide content under DEVICE_GIF_VIDEO before the settings screen opens; the
        // cleanTips title and desc are expected on the guide screen.
        DataHelper.setStringSF(RuntimeEnvironment.getApplication(), "DEVICE_GIF_VIDEO", "{\"ctw3\":{"
                + "\"cleanTips\":{\"title\":\"Rinse the pump\",\"desc\":\"Weekly\"},\"pics\":{\"waterPumpCleanPic\":\"\"},"
                + "\"videos\":{\"clean\":\"\",\"waterPumpCleanVideo\":\"\"}}}");
        CTW3SettingActivity settings = Robolectric.buildActivity(CTW3SettingActivity.class,
                CTW3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null)).setup().get();
        settings.findViewById(R.id.tv_clean_guidance).performClick();
        // Consumes the intent that the tap started and checks that it targets the cleaning guide.
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CTW3CleanGuidanceActivity.class.getName(), guide.getComponent().getClassName());

        // The guide is built from the same intent, so it gets whatever extras the settings screen
        // put in.
        CTW3CleanGuidanceActivity screen = Robolectric.buildActivity(CTW3CleanGuidanceActivity.class, guide).setup().get();

        assertEquals("Rinse the pump", ((TextView) screen.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Weekly", ((TextView) screen.findViewById(R.id.tv_notice)).getText().toString());
    }
    @Test
    public void renamingInSettingsSendsTheNewNameAndShowsIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("device/edit_device_name", "{\"result\":\"success\"}");
            Intent intent = CTW3SettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, null);
            CTW3SettingActivity screen = Robolectric.buildActivity(CTW3SettingActivity.class, intent).setup().get();
            assertEquals("Fountain", ((TextView) screen.findViewById(R.id.ctw3_name)).getText().toString());

            screen.findViewById(R.id.ctw3_name_edit).performClick();
            // The rename dialog is the most recent popup window.
            PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ((EditText) window.getContentView().findViewById(R.id.feeder_device_name)).setText("Kitchen");
            window.getContentView().findViewById(R.id.feeder_sure).performClick();

            String request = api.request("device/edit_device_name");
            // The request carries the device id, the device type 24 and the typed name.
            assertTrue(request, request.contains("deviceId=501") && request.contains("deviceType=24") && request.contains("name=Kitchen"));
            // The shown name changes after the reply, so it is polled.
            assertTrue(LocalApi.await(() -> "Kitchen".equals(((TextView) screen.findViewById(R.id.ctw3_name)).getText().toString())));
            assertEquals("Kitchen", CTW3Utils.getCTW3RecordByDeviceId(DEVICE).getName());
        }
    }

    @Test
    public void addingAWaterChangeSavesThePickedDayAndCountsIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/addWaterRecord", "{\"result\":{\"total\":1,\"items\":[{\"numId\":7,\"day\":\"2026/01/02\",\"type\":\"manual\"}]}}");
            // Reply to the save; the test checks the request it sent and the new count, not this
            // value.
            api.reply("ctw3/saveAddWaterRecord", "{\"result\":9}");
            CTW3AddWaterRecordActivity screen = Robolectric.buildActivity(CTW3AddWaterRecordActivity.class,
                    CTW3AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();
            assertTrue(api.request("ctw3/addWaterRecord").contains("deviceId=501"));
            TextView count = screen.findViewById(R.id.tv_sum_record_num);
            assertTrue(LocalApi.await(() -> count.getText().toString().equals("Add water record num 1 times")));

            // Opens the date picker popup for the next water change.
            screen.findViewById(R.id.tv_set_next).performClick();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((DatePicker) picker.findViewById(R.id.add_water_time_data_picker)).updateDate(2026, 10, 3);
            picker.findViewById(R.id.save).performClick();

            String saved = api.request("ctw3/saveAddWaterRecord");
            assertTrue(saved, saved.contains("deviceId=501") && saved.contains("day=2026/11/03"));
            // The count goes from 1 to 2 once the save succeeds.
            assertTrue(LocalApi.await(() -> count.getText().toString().equals("Add water record num 2 times")));
        }
    }

    @After
    public void disconnect() {
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void lightAllDayIsWrittenToTheFountainAndSavedToTheCloudOnceItAnswers() throws Exception {
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        record.setMac(MAC);
        // Stored as 2, so the 1 sent to the cloud later shows that the all-day choice was applied.
        record.getSettings().setLightConfig(2);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/update", "{\"result\":\"success\"}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 24);
            CTW3LightSettingActivity screen = Robolectric.buildActivity(CTW3LightSettingActivity.class,
                    CTW3LightSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

            screen.findViewById(R.id.rl_all_day).performClick();

            // Light command 0xE1: all day on, no periods.
            TordaviaBleMsg sent = awaitFrame(gatt, 0xE1);
            assertArrayEquals(new byte[]{1, 0, 0, 0, 0, 0}, sent.data);
            // No cloud update before the fountain has answered.
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("ctw3/update")));

            answer(gatt, new TordaviaBleMsg(0xE1, new byte[]{1}, 2, sent.getSequence()));

            String update = api.request("ctw3/update");
            // lightConfig becomes 1 for all day.
            assertTrue(update, update.contains("id=501") && update.replace(" ", "").contains("\"lightConfig\":1"));
            assertEquals(1, CTW3Utils.getCTW3RecordByDeviceId(DEVICE).getSettings().getLightConfig());
        }
    }

    @Test
    public void firmwareOfferedByTheCloudPutsTheConnectedFountainIntoUpdateMode() throws Exception {
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.save();
        try (LocalApi api = new LocalApi()) {
            // Offers version 21, newer than the stored firmware 20.
            api.reply("ctw3/upgradeCheck", "{\"result\":{\"version\":21,\"note\":\"Quieter pump\",\"file\":{\"size\":1024,\"url\":\"http://127.0.0.1:1/fw.bin\"}}}");
            Context app = RuntimeEnvironment.getApplication();
            // This test grants Bluetooth before connecting; the update path is then checked only
            // as far as the 0x53 frame.
            FakeBleDevice.grantBluetooth();
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 24);
            CTW3OtaActivity screen = Robolectric.buildActivity(CTW3OtaActivity.class, CTW3OtaActivity.newIntent(app, DEVICE)).setup().get();

            screen.findViewById(R.id.ota_start).performClick();

            String check = api.request("ctw3/upgradeCheck");
            // The check carries the stored hardware and firmware values.
            assertTrue(check, check.contains("id=501") && check.contains("hardware=1") && check.contains("firmware=20"));
            // Command 0x53: restart into firmware update mode.
            awaitFrame(gatt, 0x53);
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aWaterChangeOnTheLastDayOfAMonthIsListedBelowTheFirstOfTheNext() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The only record so far is on 2026/02/01.
            api.reply("ctw3/addWaterRecord", "{\"result\":{\"total\":1,\"items\":[{\"numId\":7,\"day\":\"2026/02/01\",\"type\":\"manual\"}]}}");
            api.reply("ctw3/saveAddWaterRecord", "{\"result\":9}");
            CTW3AddWaterRecordActivity screen = Robolectric.buildActivity(CTW3AddWaterRecordActivity.class,
                    CTW3AddWaterRecordActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();
            TextView count = screen.findViewById(R.id.tv_sum_record_num);
            assertTrue(LocalApi.await(() -> count.getText().toString().equals("Add water record num 1 times")));

            screen.findViewById(R.id.tv_set_next).performClick();
            View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            ((DatePicker) picker.findViewById(R.id.add_water_time_data_picker)).updateDate(2026, 0, 31);
            picker.findViewById(R.id.save).performClick();

            assertTrue(api.request("ctw3/saveAddWaterRecord").contains("day=2026/01/31"));
            RecyclerView list = screen.findViewById(R.id.rv_add_water_record);
            // Waits until both the old record and the new one are laid out.
            assertTrue(LocalApi.await(() -> list.getChildCount() == 2));
            // Newest first: the first of February stays on top.
            assertEquals("2026/02/01", ((TextView) list.getChildAt(0).findViewById(R.id.tv_add_water_time)).getText().toString());
            assertEquals("2026/01/31", ((TextView) list.getChildAt(1).findViewById(R.id.tv_add_water_time)).getText().toString());
        }
    }

    @Test
    public void drinkHistoryRecreatedBySystemStillShowsTheSameFountain() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/getDistributionDiagramList", "{\"result\":[{\"day\":\"2026-01-02\",\"desc\":\"Drank well\","
                    + "\"morning\":3,\"afternoon\":2,\"night\":1}]}");
            ActivityController<Ctw3DrinkWaterHistoryActivity> controller = Robolectric.buildActivity(Ctw3DrinkWaterHistoryActivity.class,
                    Ctw3DrinkWaterHistoryActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();
            // Reads the first load before the screen is rebuilt.
            api.request("ctw3/getDistributionDiagramList");

            // A theme or language change rebuilds the screen from its saved state.
            controller.recreate();

            // The rebuilt screen must load again: two history requests in all.
            assertTrue(LocalApi.await(() -> api.requests.stream().filter(r -> r.startsWith("ctw3/getDistributionDiagramList")).count() == 2));
            String again = api.request("ctw3/getDistributionDiagramList");
            // The rebuilt screen still asks for the same device and user.
            assertTrue(again, again.contains("deviceId=501") && again.contains("userId=100"));
            RecyclerView list = controller.get().findViewById(R.id.rv_drink_record);
            assertTrue(LocalApi.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        }
    }

    @Test
    public void doNotDisturbRefusedByTheFountainIsShownOffAgain() throws Exception {
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.save();
        try (LocalApi api = new LocalApi()) {
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 24);
            CTW3DoNotDisturbSettingActivity screen = Robolectric.buildActivity(CTW3DoNotDisturbSettingActivity.class,
                    CTW3DoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            CheckBox box = screen.findViewById(R.id.ctw3_disturb_checkbox);
            // The switch starts off, so the tap turns it on.
            assertFalse(box.isChecked());

            box.performClick();

            // Config command 0xDD with night do-not-disturb (byte 8) on.
            TordaviaBleMsg sent = awaitFrame(gatt, 0xDD);
            assertEquals(1, sent.data[8]);
            // Data byte 0 is the refusal.
            answer(gatt, new TordaviaBleMsg(0xDD, new byte[]{0}, 2, sent.getSequence()));

            // The box is unticked again after the refusal, so the test polls for it.
            assertTrue(LocalApi.await(() -> !box.isChecked()));
            // The stored switch stays 0, so the refused setting is not kept.
            assertEquals(0, CTW3Utils.getCTW3RecordByDeviceId(DEVICE).getSettings().getNoDisturbingSwitch());
        }
    }

    @Test
    public void doNotDisturbTappedBeforeLocationIsAllowedIsTurnedOnByTheTapAfterIt() throws Exception {
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.save();
        try (LocalApi api = new LocalApi()) {
            CTW3DoNotDisturbSettingActivity screen = Robolectric.buildActivity(CTW3DoNotDisturbSettingActivity.class,
                    CTW3DoNotDisturbSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            CheckBox box = screen.findViewById(R.id.ctw3_disturb_checkbox);

            // Without location the tap asks for it and sends nothing, so the switch stays off.
            box.performClick();
            // Nothing was sent, so the box is unticked.
            assertFalse(box.isChecked());

            // Once Bluetooth is granted and the link is up, a second tap goes through.
            FakeBleDevice.grantBluetooth();
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 24);
            box.performClick();

            TordaviaBleMsg sent = awaitFrame(gatt, 0xDD);
            // The second tap sends the switch on in byte 8.
            assertEquals(1, sent.data[8]);
        }
    }

    @Test
    public void theDaysDrinkingPopupOnTheHomeClosesFromItsCloseIcon() throws Exception {
        CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(DEVICE);
        // Turning the distribution diagram on lets the home screen fetch and show the day's
        // drinking popup.
        record.getSettings().setDistributionDiagram(1);
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("ctw3/upgradeCheck", "{\"result\":{}}");
            api.reply("ble/products", "{\"result\":{}}");
            // The desc is expected in tv_prompt; the counts for morning, afternoon and night are
            // not checked.
            api.reply("ctw3/getDistributionDiagram", "{\"result\":{\"desc\":\"Drank well\",\"morning\":3,\"afternoon\":2,\"night\":1}}");
            ActivityController<CTW3HomeActivity> controller = Robolectric.buildActivity(CTW3HomeActivity.class,
                    CTW3HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();
            // Waits for a popup that holds tv_am_title, so the drinking popup is told apart from
            // any other window the home screen opens.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                    && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_am_title) != null));
            PopupWindow drinking = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertEquals("Drank well", ((TextView) drinking.getContentView().findViewById(R.id.tv_prompt)).getText().toString());

            drinking.getContentView().findViewById(R.id.iv_close).performClick();

            // The window closes after the close icon is tapped, so the test polls for it.
            assertTrue(LocalApi.await(() -> !drinking.isShowing()));
            // Runs the rest of the lifecycle, so the test fails if teardown throws once the popup
            // is closed.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void replacementGuideLinksTheResetButtonNamedInItsText() throws Exception {
        CTW3ProductsInfor info = GSON.fromJson("{\"filterElement\":{\"title\":\"Filter\",\"tips\":\"\","
                + "\"guide\":{\"guideUrl\":\"\",\"button\":\"Reset\",\"guideDesc\":\"After a change, tap %@ to count again.\"}}}", CTW3ProductsInfor.class);
        CTW3ReplacementGuideActivity screen = Robolectric.buildActivity(CTW3ReplacementGuideActivity.class,
                CTW3ReplacementGuideActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, info)).setup().get();

        TextView text = screen.findViewById(R.id.tv_replace);
        // The placeholder is replaced by the button text, and nothing else in the sentence
        // changes.
        assertEquals("After a change, tap Reset to count again.", text.getText().toString());
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class);
        // Exactly one clickable span, over the inserted button name.
        assertEquals(1, links.length);
        // Tapping the span opens a dialog.
        links[0].onClick(text);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
