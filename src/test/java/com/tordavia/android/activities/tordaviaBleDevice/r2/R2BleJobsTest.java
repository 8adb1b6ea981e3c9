/*
 * Drives the R2 home screen under Robolectric against a fake Bluetooth device and a local HTTP
 * stub. Before each test a signed-in user and one R2 record are stored. The test then stubs the
 * upgrade check, connects the fake device, opens the home, answers the statistics frame it sends,
 * taps the switch to check the command frame, and taps back. After each test every Bluetooth link
 * is closed and frames run again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static com.tordavia.android.testing.FakeBleDevice.answer;

import android.bluetooth.BluetoothGatt;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.Finger;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;


/** R2 home screen driven over the app's Bluetooth link. */
@RunWith(RobolectricTestRunner.class)
public class R2BleJobsTest {
    /**
     * Id of the stored record, passed to the home's intent and expected in the upgrade check as
     * id=618.
     */
    private static final long DEVICE = 618L;
    /**
     * The same six bytes as ADDRESS without separators. The stored record carries this form, while
     * the fake device is connected by the colon form.
     */
    private static final String MAC = "AABBCCDDEE28";
    private static final String ADDRESS = "AA:BB:CC:DD:EE:28";
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // Gson fills an R2Record from the JSON and save() writes it to the local store, so the
        // home opened with DEVICE finds a device at firmware 20.
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"" + MAC + "\",\"sn\":\"SN618\",\"hardware\":1,\"firmware\":20,"
                + "\"settings\":{\"lightMode\":1,\"lightRange\":[480,1200]},\"relation\":{\"userId\":\"100\"}}", R2Record.class).save();
    }

    @After
    public void disconnect() {
        TordaviaBleDeviceManager.getInstance().closeAll();
        // Undone here rather than at the test's end, so frames run again even when an assertion in
        // the test fails.
        ShadowChoreographer.setPaused(false);
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void homeOfAConnectedDeviceAsksForItsDataAndItsSwitchTurnsTheDeviceOnAndItsBackClosesIt() throws Exception {
        try (LocalApi api = new LocalApi()) {
            // The water picture animates without end; frames run only when the test moves the clock.
            ShadowChoreographer.setPaused(true);
            // The stubbed version 20 equals the stored firmware 20, which is why the home has no
            // firmware to offer.
            api.reply("r2/upgradeCheck", "{\"result\":{\"version\":20}}");
            BluetoothGatt gatt = FakeBleDevice.connect(ADDRESS, 18);
            R2HomeActivity screen = Robolectric.buildActivity(R2HomeActivity.class,
                    R2HomeActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE, false)).setup().get();

            // With no firmware to offer, the home asks the device for its statistics (212).
            assertTrue(api.request("r2/upgradeCheck").contains("id=618"));
            TordaviaBleMsg asked = FakeBleDevice.awaitFrameDrawing(gatt, 212);
            // The answer reuses the sequence number of the frame the home sent, with an empty
            // payload.
            answer(gatt, new TordaviaBleMsg(212, new byte[0], 2, asked.getSequence()));

            screen.findViewById(R.id.tv_switch_btn).performClick();

            // Switch command 220: the device was off, so 1 (on).
            assertArrayEquals(new byte[]{1}, FakeBleDevice.awaitFrameDrawing(gatt, 220).data);

            Finger.tap(screen.findViewById(R.id.toolbar_back));
            // The back tap must leave the home finishing.
            assertTrue("the home's back left it open", screen.isFinishing());
        }
    }
}
