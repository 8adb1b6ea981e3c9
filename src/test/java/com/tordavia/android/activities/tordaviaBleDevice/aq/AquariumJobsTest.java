/*
 * Checks the aquarium light's settings, location, firmware-upgrade and timer screens by starting
 * each under Robolectric, acting on its views, and then asserting on the requests LocalApi
 * captured, the stored AqRecord and what the screen shows. Before each test a signed-in user and
 * one AqRecord built from JSON are saved, and every test reads that record back by DEVICE. Cloud
 * replies are registered with api.reply before the screen acts, and LocalApi.await polls for
 * results that only arrive after asynchronous work. The timer test writes to a fake Bluetooth
 * connection instead of the cloud, and the @After method closes it through the shared device
 * manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq;

import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.android.testing.Finger;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Aquarium light and pump screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class AquariumJobsTest {
    /**
     * Id of the record saved before each test; the checked requests carry it as id=601.
     */
    private static final long DEVICE = 601L;
    /** The light's MAC as the app stores it, and its Bluetooth address. */
    private static final String MAC = "AABBCCDDEE06";
    private static final String ADDRESS = "AA:BB:CC:DD:EE:06";
    /**
     * Gson set up with the app's exclusion strategy for SugarRecord, so a test can write a record
     * as a JSON literal and then save it.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // The hardware 1 and firmware 20 stored here are the values the upgrade check must send,
        // and the MAC is in colon form, which the timer test replaces.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"relation\":{\"userId\":\"100\"}}", AqRecord.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        SignedIn.owns(DEVICE, 10);
        try (LocalApi api = new LocalApi()) {
            // The reply is registered before the screen acts, so the unlink call has an answer
            // waiting.
            api.reply("aq/unlink", "{\"result\":\"success\"}");
            Intent intent = AqSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE);
            AqSettingActivity screen = Robolectric.buildActivity(AqSettingActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.aq_delete));
            // Unlinking asks for confirmation first; the request goes out from the dialog's
            // positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("aq/unlink").contains("id=601"));
            // The record is removed only after the reply is handled, so the test polls instead of
            // checking once.
            assertTrue(LocalApi.await(() -> AqUtils.getAqRecordByDeviceId(DEVICE) == null));
            // peekNextStartedActivity leaves the intent queued, so the next line can still take it
            // with getNextStartedActivity.
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refreshingTheLocationSendsTheFixShowsTheCityAndAsksForRiseTimes() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The city returned here is what the screen must show and also store on the record.
            api.reply("aq/updateLocation", "{\"result\":\"Lisbon\"}");
            api.reply("aq/getRiseTime", "{\"result\":[[420,1200]]}");
            Application app = RuntimeEnvironment.getApplication();
            // Bluetooth permissions and an enabled adapter are set up along with location, because
            // the screen also listens for Bluetooth scans.
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(-9.14);
            fix.setLatitude(38.72);
            fix.setTime(System.currentTimeMillis());
            // The fix's longitude -9.14 and latitude 38.72 must reappear unchanged in the
            // updateLocation request.
            shadowOf(locations).simulateLocation(fix);
            ActivityController<AqLocationActivity> controller = Robolectric.buildActivity(AqLocationActivity.class,
                    AqLocationActivity.newIntent(app, DEVICE)).setup();
            AqLocationActivity screen = controller.get();

            screen.findViewById(R.id.iv_refresh).performClick();

            String request = api.request("aq/updateLocation");
            assertTrue(request, request.contains("id=601") && request.contains("longitude=-9.14") && request.contains("latitude=38.72"));
            // The rise times are requested for the same device once the location has been sent.
            assertTrue(api.request("aq/getRiseTime").contains("id=601"));
            assertEquals("Lisbon", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
            assertEquals("Lisbon", AqUtils.getAqRecordByDeviceId(DEVICE).getLocation());
            // Closing the screen ends its Bluetooth scan listening.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firmwareUpgradeOnCurrentFirmwareAsksTheCloudAndSaysThereIsNoUpdate() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // An empty result object is the reply the screen must read as no update available.
            api.reply("aq/upgradeCheck", "{\"result\":{}}");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            AqOtaActivity screen = Robolectric.buildActivity(AqOtaActivity.class, AqOtaActivity.newIntent(app, DEVICE)).setup().get();

            screen.findViewById(R.id.ota_start).performClick();

            String request = api.request("aq/upgradeCheck");
            assertTrue(request, request.contains("id=601") && request.contains("hardware=1") && request.contains("firmware=20"));
            // The toast comes after the reply is handled, so it is polled for.
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast(screen.getString(R.string.Hint_no_update))));
        }
    }

    @After
    public void disconnect() {
        // Closes every connection held by the TordaviaBleDeviceManager singleton, so the fake
        // light connected in the timer test does not carry into later tests.
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void movingTheLightTimerEndWritesTheNewRangeToTheLightInHoursAndMinutes() {
        AqRecord record = AqUtils.getAqRecordByDeviceId(DEVICE);
        // Swaps the colon form saved in @Before for the colon-free MAC, which matches the fake
        // light connected at ADDRESS below.
        record.setMac(MAC);
        // Both ranges are minutes of the day: 480 / 60 = 8 and 1200 / 60 = 20, so 08:00 to 20:00.
        record.getSettings().setFixTimeLightRangeJson("[480,1200]");
        record.getSettings().setFixTimePumpRangeJson("[480,1200]");
        record.save();
        FakeBleDevice.grantBluetooth();
        // Opens the fake light's connection; what the screen writes to it is read back with
        // awaitFrame.
        BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 10);
        AqTimingSettingActivity screen = Robolectric.buildActivity(AqTimingSettingActivity.class,
                AqTimingSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();

        screen.findViewById(R.id.rl_turn_on).performClick();
        // The sheet opens on the stored 08:00~20:00; the user turns the end wheel on by one hour.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        NumberPicker end = sheet.findViewById(R.id.wheelview2);
        int from = end.getValue();
        end.setValue(from + 2);
        // NumberPicker.setValue does not call the value-change listener, so the test calls it
        // itself with the old and new positions so the sheet sees the change.
        shadowOf(end).getOnValueChangeListener().onValueChange(end, from, from + 2);
        // Confirming the sheet is what sends the new range to the light.
        sheet.findViewById(R.id.tv_sure).performClick();

        // Timer command 221: light switch, then start and end as hour and minute bytes.
        TordaviaBleMsg sent = awaitFrame(gatt, 221);
        // Only bytes 1 to 4 are compared: the start stays 08:00 as 8, 0, and the two wheel
        // positions move the end from 20:00 to 21:00, sent as 21, 0.
        assertArrayEquals(new byte[]{8, 0, 21, 0}, Arrays.copyOfRange(sent.getData(), 1, 5));
    }

    @Test
    public void settingsStillShowTheDeviceAfterTheScreenIsRecreated() {
        ActivityController<AqSettingActivity> controller = Robolectric.buildActivity(AqSettingActivity.class,
                AqSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup();

        // Turning the phone rebuilds the screen from its saved state.
        controller.recreate();

        AqSettingActivity screen = controller.get();
        // The recreated screen must stay open and still show the stored name Tank.
        assertFalse(screen.isFinishing());
        assertEquals("Tank", ((TextView) screen.findViewById(R.id.aq_name)).getText().toString());
    }
}
