package com.tordavia.android.testing;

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

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleParameter;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.ble.TordaviaBLEConsts;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Test support: a Bluetooth device of the app's own BLE protocol, played on Robolectric's Bluetooth
 * shadows. It links to the app's TordaviaBleDeviceManager, offers the data service, answers with
 * frames on the data characteristic, and shows the frames the app wrote to the control one.
 */
public final class FakeBleDevice {
    private FakeBleDevice() {
    }

    /** Permissions granted, location and Bluetooth on. */
    public static void grantBluetooth() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Connects the app's Bluetooth client for this device type to the device at address; returns its link. */
    public static BluetoothGatt connect(String address, int deviceType) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        TordaviaBleDeviceManager.getInstance().connectDevice(RuntimeEnvironment.getApplication(), deviceType, false, device, new Quiet());
        return linkUp(device);
    }

    /**
     * The device answers the link the app opened last to it: it connects and offers the data service
     * (control characteristic to write, data characteristic to notify). Returns that link.
     */
    public static BluetoothGatt linkUp(BluetoothDevice device) {
        // The device object is kept between tests; its newest link is this one.
        List<BluetoothGatt> gatts = shadowOf(device).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(TordaviaBleParameter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(TordaviaBleParameter.CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(TordaviaBleParameter.DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(device.getAddress());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return gatt;
    }

    /** The device notifies its answer on the data characteristic. */
    public static void answer(BluetoothGatt gatt, TordaviaBleMsg reply) {
        BluetoothGattCharacteristic data = gatt.getService(TordaviaBleParameter.SERVICE_UUID).getCharacteristic(TordaviaBleParameter.DATA_UUID);
        data.setValue(reply.toRawDataBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
    }

    /** The listeners that the app's Bluetooth client of this link reports to. */
    public static List<TordaviaBleClient.BleClientListener> listenersOf(BluetoothGatt gatt) {
        return TordaviaBleDeviceManager.getInstance().deviceHashMap.get(gatt.getDevice()).mListeners;
    }

    /** The last frame the app wrote to the control characteristic, or null before any. */
    public static TordaviaBleMsg lastFrame(BluetoothGatt gatt) {
        byte[] written = shadowOf(gatt).getLatestWrittenBytes();
        // The notification switch-on written to the descriptor is no frame.
        return written == null || written.length < 9 ? null : new TordaviaBleMsg(written, 0);
    }

    /** Runs the main looper until the app has written a frame with this command; fails if none comes. */
    public static TordaviaBleMsg awaitFrame(BluetoothGatt gatt, int cmd) {
        return frameWritten(gatt, cmd, LocalApi.await(() -> lastFrame(gatt) != null && lastFrame(gatt).getCmd() == cmd));
    }

    /** As awaitFrame, for a screen whose frames are drawn only as the clock moves (see LocalApi.awaitFrames). */
    public static TordaviaBleMsg awaitFrameDrawing(BluetoothGatt gatt, int cmd) {
        return frameWritten(gatt, cmd, LocalApi.awaitFrames(() -> lastFrame(gatt) != null && lastFrame(gatt).getCmd() == cmd));
    }

    private static TordaviaBleMsg frameWritten(BluetoothGatt gatt, int cmd, boolean written) {
        assertTrue("no frame " + cmd + ", last " + (lastFrame(gatt) == null ? null : lastFrame(gatt).getCmd()), written);
        return lastFrame(gatt);
    }

    /** The test's own listener on the link; the screens register theirs. */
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
