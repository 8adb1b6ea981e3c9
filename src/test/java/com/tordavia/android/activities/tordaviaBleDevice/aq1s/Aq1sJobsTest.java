/*
 * Checks two Aq1s setting screens against a stored AqRecord: a pump settings screen opened for an
 * id that has no stored record, and a settings screen whose sound switch is tapped while the GPS
 * provider is off. Each test builds the screen under Robolectric and judges it only by the
 * screen's own state and views.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Aquarium setting screens: what they show and how they close. */
@RunWith(RobolectricTestRunner.class)
public class Aq1sJobsTest {
    /**
     * Id of the record saved before each test; the pump test opens 612, which matches no stored
     * record.
     */
    private static final long DEVICE = 611L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // The empty streamerMode, whiteMode and colorfulMode objects make Gson create those
        // setting objects with default fields instead of leaving them null.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:16\",\"sn\":\"SN611\",\"typeCode\":2,"
                + "\"hardware\":1,\"firmware\":20,\"settings\":{\"streamerMode\":{},\"whiteMode\":{},\"colorfulMode\":{}}}", AqRecord.class).save();
    }

    @Test
    public void pumpSettingsOfATankNoLongerStoredCloseWithoutCrashing() {
        ActivityController<Aq1sPumpSettingActivity> controller = Robolectric.buildActivity(Aq1sPumpSettingActivity.class,
                Aq1sPumpSettingActivity.newIntent(RuntimeEnvironment.getApplication(), 612L)).setup();

        // setup() runs create, start and resume; by then the screen must already be finishing,
        // since no record has id 612.
        assertTrue(controller.get().isFinishing());
        // Driving the rest of the lifecycle checks that teardown also copes with the missing
        // record.
        controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void soundSwitchTappedWithLocationOffStaysOff() throws Exception {
        try (LocalApi api = new LocalApi()) {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            // Every permission is granted and Bluetooth is on, so the tap meets a disabled
            // location provider with everything else in place.
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
            Aq1sSettingActivity screen = Robolectric.buildActivity(Aq1sSettingActivity.class,
                    Aq1sSettingActivity.newIntent(app, DEVICE, null)).setup().get();
            CheckBox sound = screen.findViewById(R.id.aq_sound_checkbox);

            // No reply is registered, so the tap has nothing from the cloud to act on.
            Finger.tap(sound);

            // nothing was sent, so the switch still shows the tank's sound as off
            assertFalse(sound.isChecked());
        }
    }
}
