/*
 * Tests devices that talk only over Bluetooth, with FakeBleDevice standing in for the peripheral
 * and LocalApi for the server. Each step waits for a frame the app sends, identified by its
 * command number, then answers it with that frame's sequence. This means the answers follow the
 * app's own order. After each test, the shared device manager closes its connections.
 */
package com.tordavia.android.activities.device;

import static com.tordavia.android.testing.FakeBleDevice.answer;
import static com.tordavia.android.testing.FakeBleDevice.awaitFrame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindCompleteActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.Aq1sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.testing.FakeBleDevice;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;

import java.util.Collections;

/** Devices that talk only over Bluetooth: binding one found nearby, and the state of a linked one sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class BleDeviceBindJobsTest {
    /**
     * Built with SugarExclusionStrategy for SugarRecord so an AqRecord can be parsed from JSON and
     * then stored with save().
     */
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @After
    public void disconnect() {
        // The manager is a singleton, so links opened by one test would otherwise carry into the
        // next.
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void aNewW5FoundNearbyIsSignedUpAndLinked() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        FakeBleDevice.grantBluetooth();
        try (LocalApi api = new LocalApi()) {
            // Shared by the signup and link replies, so both return the same id, secret and SN.
            String device = "\"id\":1401,\"mac\":\"aa:bb:cc:dd:ee:14\",\"secret\":\"0011223344556677\",\"sn\":\"SN1401\",\"typeCode\":1";
            api.reply("w5/signup", "{\"result\":{" + device + "}}");
            api.reply("w5/link", "{\"result\":{" + device + "}}");
            api.reply("w5/update", "{\"result\":\"success\"}");
            // the add-device list hands the fountain it found over to the bind screen
            BluetoothDevice w5 = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:14");
            DeviceInfo info = new DeviceInfo();
            info.setType(14);
            info.setMac("AA:BB:CC:DD:EE:14");
            info.setAddress("AA:BB:CC:DD:EE:14");
            DeviceScanResult found = new DeviceScanResult(w5, info, DeviceScanResult.ResultType.DEVICE_DATA);
            // The scan screen is handed the found fountain, as the add-device list does.
            Robolectric.buildActivity(BleDeviceScanAndConnectActivity.class,
                    BleDeviceScanAndConnectActivity.newIntent(app, 0L, 14, found)).setup();
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, BleDeviceScanAndConnectActivity.class);
            // The faked task list makes the scan screen the front activity for code that asks the
            // ActivityManager.
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            BluetoothGatt gatt = FakeBleDevice.linkUp(w5);

            // a new fountain has no id yet, only its SN
            TordaviaBleMsg asked = awaitFrame(gatt, 213);
            // 14 bytes: the first 8 stay zero because the device has no id yet, and bytes 8 to 13
            // hold the 6 bytes of "SN1401".
            byte[] idAndSn = new byte[14];
            System.arraycopy("SN1401".getBytes(), 0, idAndSn, 8, 6);
            // The answer repeats command 213 and the request's sequence, so the app can match it
            // to what it asked.
            answer(gatt, new TordaviaBleMsg(213, idAndSn, 2, asked.getSequence()));
            String signup = api.request("w5/signup");
            // The MAC is expected in lower case here, though the Bluetooth address was given in
            // upper case.
            assertTrue(signup, signup.contains("sn=SN1401") && signup.contains("mac=aa:bb:cc:dd:ee:14"));
            // the id the server gave is written to the device, then the usual security check
            answer(gatt, new TordaviaBleMsg(73, new byte[]{1}, 2, awaitFrame(gatt, 73).getSequence()));
            answer(gatt, new TordaviaBleMsg(86, new byte[]{1}, 2, awaitFrame(gatt, 86).getSequence()));
            answer(gatt, new TordaviaBleMsg(84, new byte[]{1}, 2, awaitFrame(gatt, 84).getSequence()));
            // The second byte, 20, is what the link request below reports as firmware=20.
            answer(gatt, new TordaviaBleMsg(200, new byte[]{1, 20}, 2, awaitFrame(gatt, 200).getSequence()));
            answer(gatt, new TordaviaBleMsg(201, new byte[24], 2, awaitFrame(gatt, 201).getSequence()));

            String link = api.request("w5/link");
            // The link check lower-cases the request first, so the MAC may be sent in either case.
            assertTrue(link, link.contains("id=1401") && link.toLowerCase().contains("mac=aa:bb:cc:dd:ee:14") && link.contains("firmware=20"));
            // its state goes to the server under its new id, then the screen that names the new device
            String update = api.request("w5/update");
            assertTrue(update, update.contains("id=1401"));
            // One-slot array so the await lambda can keep the started intent for the assertion
            // that follows.
            Intent[] next = new Intent[1];
            assertTrue(LocalApi.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
            assertEquals(BleDeviceBindCompleteActivity.class.getName(), next[0].getComponent().getClassName());
        }
    }

    @Test
    public void anAquariumLinkedFromItsHomeSendsItsStateToTheServer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SignedIn.user();
        FakeBleDevice.grantBluetooth();
        // The aquarium is stored locally with id 1001 before its home screen opens, so the home
        // knows the device it links to.
        GSON.fromJson("{\"id\":1001,\"name\":\"Tank\",\"mac\":\"AABBCCDDEE10\",\"typeCode\":2,\"secret\":\"0011223344556677\","
                + "\"settings\":{\"streamerMode\":{},\"whiteMode\":{},\"colorfulMode\":{}}}", AqRecord.class).save();
        try (LocalApi api = new LocalApi()) {
            api.reply("aq/update", "{\"result\":\"success\"}");
            Robolectric.buildActivity(Aq1sHomeActivity.class, Aq1sHomeActivity.newIntent(app, 1001L)).setup();
            // the home is the screen in front
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(app, Aq1sHomeActivity.class);
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
            // the scan finds the aquarium
            BluetoothDevice aq = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:10");
            shadowOf(aq).setName("Tordavia_AQ1S");
            DeviceInfo info = new DeviceInfo();
            info.setType(10);
            info.setMac("AA:BB:CC:DD:EE:10");
            // Posting the scan result on the event bus stands in for a real scan finding the
            // aquarium.
            EventBus.getDefault().post(new DeviceScanResult(aq, info, DeviceScanResult.ResultType.DEVICE_DATA));
            BluetoothGatt gatt = FakeBleDevice.linkUp(aq);

            // two seconds after the link, the home asks the known device for its id, which stays the stored one
            answer(gatt, new TordaviaBleMsg(213, new byte[8], 2, FakeBleDevice.awaitFrameDrawing(gatt, 213).getSequence()));
            answer(gatt, new TordaviaBleMsg(86, new byte[]{1}, 2, awaitFrame(gatt, 86).getSequence()));
            answer(gatt, new TordaviaBleMsg(84, new byte[]{1}, 2, awaitFrame(gatt, 84).getSequence()));
            answer(gatt, new TordaviaBleMsg(200, new byte[]{1, 20}, 2, awaitFrame(gatt, 200).getSequence()));
            answer(gatt, new TordaviaBleMsg(201, new byte[24], 2, awaitFrame(gatt, 201).getSequence()));

            // the device's id and its state, each under its own name
            String update = api.request("aq/update");
            // id=1001 is the stored record's id. The kv JSON must carry firmware 20, taken from
            // the second byte of the answer to command 200.
            assertTrue(update, update.contains("id=1001") && update.contains("kv={") && update.contains("\"firmware\":20"));
        }
    }
}
