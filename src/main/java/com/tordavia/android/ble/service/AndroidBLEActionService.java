package com.tordavia.android.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Base64;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonObject;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

/**
 * The Fit tracker's Bluetooth actions (device type 1 of the app's Bluetooth layer), started with
 * EXTRA_ACTION and the pet whose tracker it is (EXTRA_DOG): 2 checks the tracker, 3 prepares its
 * firmware update. Each step goes to the screens as BROADCAST_PROGRESS (EXTRA_PROGRESS, EXTRA_DATA,
 * EXTRA_DEVICE_INFO): -8 looking for the tracker, -1 connecting, -16 connected, -9 its information
 * (the Device as JSON), then for a check -10 time set, -11 battery, -13 data sync, 100 and -6 done;
 * for an update -18, after which the screen asks the server for newer firmware and hands the file
 * over with BROADCAST_ACTION action 1 (EXTRA_FILE_PATH): the transfer reports 0-100 and 4096 when
 * the tracker took it. The data a check reads goes to ActivityDataProcessService with the start's
 * extras (EXTRA_URL_DATA_SAVE). -5 tells that the link was lost. BROADCAST_ACTION action 2 ends the action.
 * Started with action 1 alone it waits for a Mate's network (BROADCAST_ACTION action 1 with
 * EXTRA_DEVICE_ADDRESS, EXTRA_WIFI_SECRET_KEY the SSID, EXTRA_SECRET the password): it links to the
 * Mate (device type 2), writes the network and reports the Mate's result as -26 (EXTRA_DATA); it
 * ends once the Mate joined the network (0-2) and waits for the next network after a refusal.
 */
public class AndroidBLEActionService extends Service {

    private static final int DEVICE_TYPE_FIT = 1;
    private static final int DEVICE_TYPE_MATE = 2;
    /** The tracker's commands: its information, setting its clock, its battery, its activity data. */
    public static final int CMD_INFORMATION = 210;
    public static final int CMD_TIME = 211;
    public static final int CMD_BATTERY = 212;
    public static final int CMD_DATA = 214;
    /** The Mate's network: the SSID's length, the SSID, the password (UTF-8); it answers its result. */
    private static final int CMD_WIFI = 220;

    private int action;
    private Pet pet;
    private BluetoothDevice tracker;
    private byte[] wifi;
    /** The start's extras, handed on with the synced data to ActivityDataProcessService. */
    private Intent started;

    private final BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int request = intent.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0);
            if (request == 1 && tracker != null && intent.getStringExtra("com.tordavia.android.extra.EXTRA_FILE_PATH") != null) {
                startOta(tracker, intent.getStringExtra("com.tordavia.android.extra.EXTRA_FILE_PATH"));
            } else if (request == 1 && intent.getStringExtra("com.tordavia.android.extra.EXTRA_SECRET") != null) {
                writeWifi(intent);
            } else if (request == 2) {
                closeLink();
                stopSelf();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(actionReceiver,
                new IntentFilter("com.tordavia.android.broadcast.BROADCAST_ACTION"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Pet dog = intent == null ? null : (Pet) intent.getSerializableExtra("com.tordavia.android.extra.EXTRA_DOG");
        if (dog == null || dog.getDevice() == null || dog.getDevice().getMac() == null) {
            // action 1 alone waits for the Mate's network
            if (intent == null || intent.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0) != 1) {
                stopSelf(startId);
            }
            return START_NOT_STICKY;
        }
        closeLink();
        wifi = null;
        action = intent.getIntExtra("com.tordavia.android.extra.EXTRA_ACTION", 0);
        pet = dog;
        started = intent;
        progress(-8, null);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        String mac = pet.getDevice().getMac().contains(":") ? pet.getDevice().getMac() : BleDeviceUtils.deviceMacFormat(pet.getDevice().getMac());
        try {
            if (adapter == null || !adapter.isEnabled()) {
                progress(-14, null);
                return START_NOT_STICKY;
            }
            tracker = adapter.getRemoteDevice(mac.toUpperCase());
            progress(-1, null);
            TordaviaBleDeviceManager.getInstance().connectDevice(this, DEVICE_TYPE_FIT, false, tracker, new TrackerListener());
        } catch (IllegalArgumentException | SecurityException e) {
            LogcatStorageHelper.addLog("AndroidBLEActionService can't reach " + mac + ": " + e);
            progress(-14, null);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        closeLink();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Links to the Mate at EXTRA_DEVICE_ADDRESS to write it the network once linked. */
    private void writeWifi(Intent intent) {
        closeLink();
        pet = null;
        byte[] ssid = intent.getByteArrayExtra("com.tordavia.android.extra.EXTRA_WIFI_SECRET_KEY");
        byte[] password = intent.getStringExtra("com.tordavia.android.extra.EXTRA_SECRET").getBytes(StandardCharsets.UTF_8);
        wifi = new byte[1 + ssid.length + password.length];
        wifi[0] = (byte) ssid.length;
        System.arraycopy(ssid, 0, wifi, 1, ssid.length);
        System.arraycopy(password, 0, wifi, 1 + ssid.length, password.length);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        try {
            tracker = adapter.getRemoteDevice(intent.getStringExtra("com.tordavia.android.extra.EXTRA_DEVICE_ADDRESS").toUpperCase());
            TordaviaBleDeviceManager.getInstance().connectDevice(this, DEVICE_TYPE_MATE, false, tracker, new TrackerListener());
        } catch (IllegalArgumentException | SecurityException | NullPointerException e) {
            LogcatStorageHelper.addLog("AndroidBLEActionService can't reach the Mate: " + e);
            progress(-14, null);
        }
    }

    /** The tracker's answer to CMD_INFORMATION (hardware, firmware, image type) as the Device JSON of step -9. */
    public static String information(Pet pet, byte[] data) {
        JsonObject device = new JsonObject();
        device.addProperty("id", pet.getDevice().getId());
        device.addProperty("mac", pet.getDevice().getMac());
        device.addProperty("hardware", data[0] & 0xff);
        device.addProperty("firmware", data[1] & 0xff);
        JsonObject extra = new JsonObject();
        extra.addProperty("imageType", String.valueOf((char) data[2]));
        device.add("extra", extra);
        return device.toString();
    }

    /** CMD_TIME's payload: the time in seconds (big endian) and the zone's offset in quarter hours. */
    public static byte[] clock() {
        long seconds = System.currentTimeMillis() / 1000;
        int quarters = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 900000;
        return new byte[]{(byte) (seconds >> 24), (byte) (seconds >> 16), (byte) (seconds >> 8), (byte) seconds, (byte) quarters};
    }

    /** Sends the firmware file to the linked tracker; its frames are followed as the link's update (DFU) frames. */
    public static void startOta(BluetoothDevice tracker, String path) {
        TordaviaBleClient client = TordaviaBleDeviceManager.getInstance().deviceHashMap.get(tracker);
        if (client != null) {
            client.setIsDFU(true);
        }
        TordaviaBleDeviceManager.getInstance().startOta(tracker, path);
    }

    private void closeLink() {
        if (tracker != null) {
            BluetoothDevice linked = tracker;
            tracker = null;
            TordaviaBleDeviceManager.getInstance().close(linked);
        }
    }

    private void progress(int op, String data) {
        DeviceInfo info = new DeviceInfo();
        if (pet != null) {
            info.setDeviceId(pet.getDevice().getId());
            info.setMac(pet.getDevice().getMac());
        }
        Intent intent = new Intent("com.tordavia.android.broadcast.BROADCAST_PROGRESS");
        intent.putExtra("com.tordavia.android.extra.EXTRA_PROGRESS", op);
        intent.putExtra("com.tordavia.android.extra.EXTRA_DATA", data);
        intent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", info);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private class TrackerListener extends TrackerSteps {
        @Override
        protected BluetoothDevice linked() {
            return tracker;
        }

        @Override
        protected Pet pet() {
            return pet;
        }

        @Override
        protected boolean updating() {
            return action == 3;
        }

        @Override
        protected void onLinked() {
            send(wifi != null ? CMD_WIFI : CMD_INFORMATION, wifi != null ? wifi : new byte[0]);
        }

        @Override
        protected void report(int op, String data) {
            progress(op, data);
        }

        @Override
        protected void answered(int cmd, byte[] data) {
            if (cmd == CMD_WIFI) {
                progress(-26, String.valueOf(data[0] & 0xff));
                closeLink();
                // 0-2: the Mate joined the network; after a refusal (14 the password, ...) the
                // screen's next Login is written to the Mate again
                if ((data[0] & 0xff) <= 2) {
                    stopSelf();
                }
                return;
            }
            super.answered(cmd, data);
        }

        @Override
        protected void synced() {
            // the data goes to the server with the extras the screen gave (EXTRA_URL_DATA_SAVE)
            startService(new Intent(AndroidBLEActionService.this, ActivityDataProcessService.class).putExtras(started));
            closeLink();
            stopSelf();
        }
    }

    /**
     * The tracker link's events as the screens' progress codes: -16 linked (then onLinked), -5 the
     * link lost, the firmware transfer's 0-99, then 100 and 4096 when the tracker took it. The
     * tracker's answers lead a check or an update on (answered): -9 its information, then for an
     * update -18, for a check -10 time set, -11 battery, -13 data, the data kept at
     * ActivityDataProcessService.dataPath, 100 and -6 (then synced). Only events of the linked()
     * device count.
     */
    public abstract static class TrackerSteps implements TordaviaBleClient.BleClientListener {
        protected abstract BluetoothDevice linked();

        /** The pet whose tracker is linked. */
        protected abstract Pet pet();

        /** Whether the tracker's information is read for an update rather than a check. */
        protected abstract boolean updating();

        protected void onLinked() {
        }

        protected abstract void report(int op, String data);

        /** A check's data are kept and -6 reported. */
        protected void synced() {
        }

        public void send(int cmd, byte[] payload) {
            if (linked() != null) {
                TordaviaBleDeviceManager.getInstance().postCustomData(linked(), cmd, payload);
            }
        }

        /** The tracker answered a command. */
        protected void answered(int cmd, byte[] data) {
            switch (cmd) {
                case CMD_INFORMATION:
                    report(-9, information(pet(), data));
                    if (updating()) {
                        report(-18, null);
                    } else {
                        send(CMD_TIME, clock());
                    }
                    break;
                case CMD_TIME:
                    report(-10, null);
                    send(CMD_BATTERY, new byte[0]);
                    break;
                case CMD_BATTERY:
                    report(-11, String.valueOf(data[0] & 0xff));
                    report(-13, null);
                    send(CMD_DATA, new byte[0]);
                    break;
                case CMD_DATA:
                    FileUtils.writeStringToFile(ActivityDataProcessService.dataPath(pet().getDevice().getId()),
                            Base64.encodeToString(data, Base64.NO_WRAP));
                    report(100, null);
                    report(-6, null);
                    synced();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
            if (linked() == null || !linked().equals(client.device)) {
                return;
            }
            if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED) {
                report(-16, null);
                onLinked();
            } else if (state == TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED
                    || state == TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED) {
                report(-5, null);
            }
        }

        @Override
        public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
            if (linked() != null && linked().equals(client.device)) {
                answered(msg.getCmd(), msg.getData() == null ? new byte[0] : msg.getData());
            }
        }

        @Override
        public void onOtaStateChanged(int state, int progress) {
            // 2: the transfer's progress; 1: the tracker took the firmware
            if (state == 2) {
                report(Math.min(progress, 99), null);
            } else if (state == 1) {
                report(100, null);
                report(4096, null);
            }
        }

        @Override
        public void onError(TordaviaBleClient client, int code) {
        }

        @Override
        public void onNetError(TordaviaBleClient client, ErrorInfor error) {
        }

        @Override
        public void onStreamDataProgress(float progress) {
        }

        @Override
        public void onConnectSuccess(DeviceInfos deviceInfos) {
        }
    }
}
