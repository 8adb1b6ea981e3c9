/*
 * Robolectric tests of the tag-finding screen. A scan result posted on the EventBus puts a tag in
 * the list, and a tap on that row makes the app open a GATT link to it. The test then plays the
 * tag's side through FakeBleDevice: for each command it waits for the app's frame and answers it
 * with the same sequence number, so the replies must come in the order the app sends them. Before
 * each test a signed-in user and a stored P3Record for device 601 are set up. After each test
 * every BLE link is closed, so no link carries into the next test.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.tordavia.android.testing.FakeBleDevice.answer;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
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
import org.simple.eventbus.EventBus;

@RunWith(RobolectricTestRunner.class)
public class P3FindJobsTest {
    /**
     * Device id shared by the stored record and by the intent that opens the screen.
     */
    private static final long DEVICE = 601L;
    /**
     * Gson that skips SugarRecord's own fields, so the JSON below maps straight onto P3Record's
     * data fields before save() writes it to the Sugar database.
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        // The stored mac has no colons, while the tests address the tag as "AA:BB:CC:DD:EE:06".
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AABBCCDDEE06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"syncTime\":\"2026-01-01T08:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\",\"relation\":{\"userId\":\"100\"}}", P3Record.class).save();
    }

    @After
    public void disconnect() {
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    /** The tag answers the app's request cmd with data. */
    private static void reply(BluetoothGatt gatt, int cmd, byte... data) {
        // awaitFrame blocks until the app writes a frame for cmd. Echoing that frame's sequence in
        // the answer lets the app pair the reply with its request, so reply can only be called
        // once the app is ready to send that command.
        answer(gatt, new TordaviaBleMsg(cmd, data, 2, awaitFrame(gatt, cmd).getSequence()));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTagFoundNearbyIsListedAndAFingerOnItLinksItAndRingsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FakeBleDevice.grantBluetooth();
        // The 12 passed here is the same type value the scan result's DeviceInfo carries below.
        org.robolectric.android.controller.ActivityController<FindPetActivity> controller = Robolectric.buildActivity(FindPetActivity.class,
                FindPetActivity.newIntent(app, 0, 0, 0f, 12, DEVICE, "AA:BB:CC:DD:EE:06", false)).setup();
        FindPetActivity screen = controller.get();

        // The scanner reports the tag.
        BluetoothDevice tag = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06");
        DeviceInfo info = new DeviceInfo();
        info.setType(12);
        info.setRssi(-60);
        EventBus.getDefault().post(new DeviceScanResult(tag, info, DeviceScanResult.ResultType.DEVICE_DATA));
        // Runs the work queued on the main looper, including the handling of the posted scan
        // result, before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Fires the global-layout callbacks registered on spv_view's view tree, which the test
        // drives by hand rather than waiting for a real layout pass.
        screen.findViewById(R.id.spv_view).getViewTreeObserver().dispatchOnGlobalLayout();
        RecyclerView pets = screen.findViewById(R.id.rv_find_pets);
        // LocalApi.await polls the condition and returns whether it became true, so a false result
        // fails the assertion.
        assertTrue(LocalApi.await(() -> pets.getChildCount() == 1));
        // A row reads the colon form of the mac, three spaces, then the RSSI of -60 followed by
        // "dBm".
        assertEquals("AA:BB:CC:DD:EE:06   -60 dBm", ((TextView) pets.getChildAt(0)).getText().toString());

        Finger.tap(pets.getChildAt(0));

        // The app opens a GATT link to that tag; the tag connects and offers its service.
        BluetoothGatt gatt = FakeBleDevice.linkUp(tag);

        // Two seconds after the link is up, the app asks the tag for its id (command 213) and goes
        // through the security check: secret (86), time (84), versions (200), log (201).
        reply(gatt, 213, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0x02, (byte) 0x59, (byte) 'S', (byte) 'N');
        // Each reply waits for its own command, so this order (86, 84, 200, 201) must match the
        // order in which the app sends them.
        reply(gatt, 86, (byte) 1);
        reply(gatt, 84, (byte) 1);
        reply(gatt, 200, (byte) 1, (byte) 20);
        reply(gatt, 201, new byte[24]);
        // The linked tag's settings (0xD2): sound 1, frequency 10; then the tag rings (0xDC).
        reply(gatt, 0xD2, (byte) 1, (byte) 10);
        // The ring frame is only awaited, never answered; its arrival is what the test checks.
        awaitFrame(gatt, 0xDC);
        // closing the screen ends its scan, which would otherwise run on into the next test
        controller.pause().stop().destroy();
    }

    /**
     * Same setup as the test above, stopping just after the tap to check the row's in-between
     * state.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aTappedTagShowsAsConnectingWhileItLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        FakeBleDevice.grantBluetooth();
        org.robolectric.android.controller.ActivityController<FindPetActivity> controller = Robolectric.buildActivity(FindPetActivity.class,
                FindPetActivity.newIntent(app, 0, 0, 0f, 12, DEVICE, "AA:BB:CC:DD:EE:06", false)).setup();
        FindPetActivity screen = controller.get();
        BluetoothDevice tag = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06");
        DeviceInfo info = new DeviceInfo();
        info.setType(12);
        info.setRssi(-60);
        EventBus.getDefault().post(new DeviceScanResult(tag, info, DeviceScanResult.ResultType.DEVICE_DATA));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.spv_view).getViewTreeObserver().dispatchOnGlobalLayout();
        RecyclerView pets = screen.findViewById(R.id.rv_find_pets);
        assertTrue(LocalApi.await(() -> pets.getChildCount() == 1));

        Finger.tap(pets.getChildAt(0));

        // While the link is forming, the row gains a third part after another three spaces:
        // "Connecting".
        assertTrue(LocalApi.await(() -> ((TextView) pets.getChildAt(0)).getText().toString().equals("AA:BB:CC:DD:EE:06   -60 dBm   Connecting")));
        controller.pause().stop().destroy();
    }
}
