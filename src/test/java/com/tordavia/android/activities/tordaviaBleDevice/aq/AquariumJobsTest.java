package com.tordavia.android.activities.tordaviaBleDevice.aq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.app.SugarExclusionStrategy;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/** Aquarium light and pump screens: what they send to the cloud and show. */
@RunWith(RobolectricTestRunner.class)
public class AquariumJobsTest {
    private static final long DEVICE = 601L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"relation\":{\"userId\":\"100\"}}", AqRecord.class).save();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void unlinkingInSettingsSendsTheDeviceIdRemovesItAndGoesHome() throws Exception {
        SignedIn.owns(DEVICE, 10);
        try (LocalApi api = new LocalApi()) {
            api.reply("aq/unlink", "{\"result\":\"success\"}");
            Intent intent = AqSettingActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE);
            AqSettingActivity screen = Robolectric.buildActivity(AqSettingActivity.class, intent).setup().get();

            Finger.tap(screen.findViewById(R.id.aq_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

            assertTrue(api.request("aq/unlink").contains("id=601"));
            assertTrue(LocalApi.await(() -> AqUtils.getAqRecordByDeviceId(DEVICE) == null));
            assertTrue(LocalApi.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
            assertEquals(HomeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void refreshingTheLocationSendsTheFixShowsTheCityAndAsksForRiseTimes() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aq/updateLocation", "{\"result\":\"Lisbon\"}");
            api.reply("aq/getRiseTime", "{\"result\":[[420,1200]]}");
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLongitude(-9.14);
            fix.setLatitude(38.72);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locations).simulateLocation(fix);
            ActivityController<AqLocationActivity> controller = Robolectric.buildActivity(AqLocationActivity.class,
                    AqLocationActivity.newIntent(app, DEVICE)).setup();
            AqLocationActivity screen = controller.get();

            screen.findViewById(R.id.iv_refresh).performClick();

            String request = api.request("aq/updateLocation");
            assertTrue(request, request.contains("id=601") && request.contains("longitude=-9.14") && request.contains("latitude=38.72"));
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
            assertTrue(LocalApi.await(() -> ShadowToast.showedToast(screen.getString(R.string.Hint_no_update))));
        }
    }
}
