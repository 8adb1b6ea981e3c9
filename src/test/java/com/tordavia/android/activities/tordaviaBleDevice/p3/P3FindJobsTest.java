package com.tordavia.android.activities.tordaviaBleDevice.p3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleParameter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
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
import org.simple.eventbus.EventBus;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class P3FindJobsTest {
    private static final long DEVICE = 601L;
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Tank\",\"mac\":\"AA:BB:CC:DD:EE:06\",\"sn\":\"SN601\",\"hardware\":1,\"firmware\":20,"
                + "\"syncTime\":\"2026-01-01T08:00:00.000+0000\",\"timezone\":0,\"locale\":\"UTC\",\"relation\":{\"userId\":\"100\"}}", P3Record.class).save();
    }

    @After
    public void disconnect() {
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void switchingTheSoundToHighFrequencyKeepsTheLevelAndWritesItToTheTag() throws Exception {
        P3Record record = P3Utils.getP3RecordByDeviceId(DEVICE);
        record.setSoundId(11);
        record.setMac("AABBCCDDEE06");
        record.save();
        grantBluetooth();
        BluetoothGatt gatt = connectedTag("AA:BB:CC:DD:EE:06");
        P3SetSoundActivity screen = Robolectric.buildActivity(P3SetSoundActivity.class,
                P3SetSoundActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_low_frequency)).isChecked());

        screen.findViewById(R.id.tv_high_frequency).performClick();

        // Setting command 0xDD: sound 1 (high frequency, middle level), interval 10.
        assertArrayEquals(new byte[]{1, 10, 0, 0}, awaitFrame(gatt, 0xDD).data);
    }


    @Test
    public void aTagFoundNearbyIsListedAndTappingItConnectsAndAsksTheTagForItsId() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        grantBluetooth();
        FindPetActivity screen = Robolectric.buildActivity(FindPetActivity.class,
                FindPetActivity.newIntent(app, 0, 0, 0f, 12, DEVICE, "AA:BB:CC:DD:EE:06", false)).setup().get();

        // The scanner reports the tag.
        BluetoothDevice tag = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:06");
        DeviceInfo info = new DeviceInfo();
        info.setType(12);
        info.setRssi(-60);
        EventBus.getDefault().post(new DeviceScanResult(tag, info, DeviceScanResult.ResultType.DEVICE_DATA));
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.spv_view).getViewTreeObserver().dispatchOnGlobalLayout();
        RecyclerView pets = screen.findViewById(R.id.rv_find_pets);
        assertTrue(LocalApi.await(() -> pets.getChildCount() == 1));
        assertEquals("AA:BB:CC:DD:EE:06   -60 dBm", ((TextView) pets.getChildAt(0)).getText().toString());

        pets.getChildAt(0).performClick();

        // The app opens a GATT link to that tag; the tag connects and offers its service.
        // The device object is kept between tests; its newest link is this one.
        List<BluetoothGatt> gatts = shadowOf(tag).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(TordaviaBleParameter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic control = new BluetoothGattCharacteristic(TordaviaBleParameter.CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(TordaviaBleParameter.DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(control);
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection("AA:BB:CC:DD:EE:06");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // Two seconds after the link is up, the app asks the tag for its id (command 213).
        awaitFrame(gatt, 213);
    }

    /** Permissions granted, location and Bluetooth on. */
    private static void grantBluetooth() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Connects the app's Bluetooth client to a tag that offers the data service. */
    private static BluetoothGatt connectedTag(String mac) {
        BluetoothDevice tag = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
        TordaviaBleDeviceManager.getInstance().connectDevice(RuntimeEnvironment.getApplication(), 12, false, tag, new Quiet());
        // The device object is kept between tests; its newest link is this one.
        List<BluetoothGatt> gatts = shadowOf(tag).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(TordaviaBleParameter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(TordaviaBleParameter.CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(TordaviaBleParameter.DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(mac);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return gatt;
    }

    /** The last frame the app wrote to the control characteristic, or null before any. */
    private static TordaviaBleMsg lastFrame(BluetoothGatt gatt) {
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // The notification switch-on written to the descriptor is no frame.
        return written == null || written.length < 9 ? null : new TordaviaBleMsg(written, 0);
    }

    /** Runs the main looper until the app has written a frame with this command. */
    private static TordaviaBleMsg awaitFrame(BluetoothGatt gatt, int cmd) {
        boolean written = LocalApi.await(() -> lastFrame(gatt) != null && lastFrame(gatt).getCmd() == cmd);
        assertTrue("no frame " + cmd + ", last " + (lastFrame(gatt) == null ? null : lastFrame(gatt).getCmd()), written);
        return lastFrame(gatt);
    }

    private static class Quiet implements TordaviaBleClient.BleClientListener {
        @Override public void onStateChanged(TordaviaBleClient c, TordaviaBLEConsts.ConnectState s) { }
        @Override public void onError(TordaviaBleClient c, int code) { }
        @Override public void onNetError(TordaviaBleClient c, ErrorInfor error) { }
        @Override public void receiveBleResult(TordaviaBleClient c, TordaviaBleMsg m, DeviceInfos d) { }
        @Override public void onOtaStateChanged(int state, int progress) { }
        @Override public void onStreamDataProgress(float progress) { }
        @Override public void onConnectSuccess(DeviceInfos d) { }
    }
}
