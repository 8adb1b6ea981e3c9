package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.app.SugarExclusionStrategy;
import com.tordavia.android.testing.LocalApi;
import com.tordavia.android.testing.SignedIn;
import com.tordavia.oversea.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleParameter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.ble.TordaviaBLEConsts;
import org.junit.After;
import java.time.Duration;
import java.util.List;

/** AQR aquarium light screens: what they send to the cloud and store. */
@RunWith(RobolectricTestRunner.class)
public class AqrJobsTest {
    private static final long DEVICE = 611L;
    /** The light's MAC as the app stores it, and its Bluetooth address. */
    private static final String MAC = "AABBCCDDEE11";
    private static final String ADDRESS = "AA:BB:CC:DD:EE:11";
    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();

    @Before
    public void storeDevice() {
        SignedIn.user();
        GSON.fromJson("{\"id\":" + DEVICE + ",\"name\":\"Reef\",\"mac\":\"AA:BB:CC:DD:EE:11\",\"settings\":{\"background\":\"0\"},"
                + "\"relation\":{\"userId\":\"100\"}}", AqrRecord.class).save();
    }

    @Test
    public void pickingASkinStoresItAndSendsTheBackgroundIndex() throws Exception {
        try (LocalApi api = new LocalApi()) {
            api.reply("aqr/update", "{\"result\":\"success\"}");
            AqrSkinManagerActivity screen = Robolectric.buildActivity(AqrSkinManagerActivity.class,
                    AqrSkinManagerActivity.newIntent(RuntimeEnvironment.getApplication(), DEVICE)).setup().get();
            RecyclerView skins = screen.findViewById(R.id.rv_aqr_skin);
            skins.scrollToPosition(2);
            LocalApi.await(() -> skins.findViewHolderForAdapterPosition(2) != null);

            skins.findViewHolderForAdapterPosition(2).itemView.performClick();
            // The pager glides to the page; the frames after the glide end the scroll.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ViewPager pager = screen.findViewById(R.id.vp_aqr_skin);
            pager.computeScroll();
            pager.computeScroll();

            String request = api.request("aqr/update");
            assertTrue(request, request.contains("id=611") && request.replace(" ", "").contains("kv={\"background\":2}"));
            AqrRecord stored = AqrUtils.getAqrRecordByDeviceId(DEVICE);
            assertEquals("2", stored.getSettings().getBackground());
            assertEquals(1, stored.getAqrSkinList().get(2).getSelect());
        }
    }

    @After
    public void disconnect() {
        TordaviaBleDeviceManager.getInstance().closeAll();
    }

    @Test
    public void lightTimerSwitchIsWrittenToTheLightAndSavedToTheCloudOnceItAccepts() throws Exception {
        AqrRecord record = AqrUtils.getAqrRecordByDeviceId(DEVICE);
        record.setMac(MAC);
        record.getSettings().setFixTimeLightRangeJson("[480,1200]");
        record.getSettings().setFixTimePumpRangeJson("[480,1200]");
        record.save();
        try (LocalApi api = new LocalApi()) {
            api.reply("aqr/update", "{\"result\":\"success\"}");
            Context app = RuntimeEnvironment.getApplication();
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
            BluetoothGatt gatt = connectedLight();
            AqrTimingSettingActivity screen = Robolectric.buildActivity(AqrTimingSettingActivity.class,
                    AqrTimingSettingActivity.newIntent(app, DEVICE)).setup().get();

            screen.findViewById(R.id.aq_light_timing_checkbox).performClick();

            // Timer command 221 goes to the light first; nothing is sent to the cloud yet.
            TordaviaBleMsg sent = awaitFrame(gatt, 221);
            assertTrue(api.requests.stream().noneMatch(r -> r.startsWith("aqr/update")));

            answer(gatt, new TordaviaBleMsg(221, new byte[]{1}, 2, sent.getSequence()));

            String update = api.request("aqr/update");
            assertTrue(update, update.contains("id=611") && update.replace(" ", "").contains("kv={\"fixedTimeLight\":1}"));
            assertEquals(1, AqrUtils.getAqrRecordByDeviceId(DEVICE).getSettings().getFixedTimeLight());
        }
    }

    /** Connects the app's Bluetooth client to a light that offers the data service. */
    private static BluetoothGatt connectedLight() {
        BluetoothDevice light = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        TordaviaBleDeviceManager.getInstance().connectDevice(RuntimeEnvironment.getApplication(), 17, false, light, new Quiet());
        // The device object is kept between tests; its newest link is this one.
        List<BluetoothGatt> gatts = shadowOf(light).getBluetoothGatts();
        BluetoothGatt gatt = gatts.get(gatts.size() - 1);
        BluetoothGattService service = new BluetoothGattService(TordaviaBleParameter.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(TordaviaBleParameter.CONTROL_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        BluetoothGattCharacteristic data = new BluetoothGattCharacteristic(TordaviaBleParameter.DATA_UUID,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        data.addDescriptor(new BluetoothGattDescriptor(BLEConsts.CLIENT_CHARACTERISTIC_CONFIG, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(data);
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).notifyConnection(ADDRESS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The link counts as up for the timer screen.
        TordaviaBleDeviceManager.getInstance().setDeviceBluetoothLink(light, BluetoothProfile.STATE_CONNECTED);
        return gatt;
    }

    /** The light notifies its answer on the data characteristic. */
    private static void answer(BluetoothGatt gatt, TordaviaBleMsg reply) {
        BluetoothGattCharacteristic data = gatt.getService(TordaviaBleParameter.SERVICE_UUID).getCharacteristic(TordaviaBleParameter.DATA_UUID);
        data.setValue(reply.toRawDataBytes());
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, data);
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
