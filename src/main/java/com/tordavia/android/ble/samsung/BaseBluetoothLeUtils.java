package com.tordavia.android.ble.samsung;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.service.AndroidBLEActionService;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.UserInforUtils;

/**
 * The Fit tracker's Bluetooth link for the screens that lead it step by step themselves: it scans
 * for the user's trackers, links to the one the screen picks over the app's Bluetooth layer (device
 * type 1) and speaks the tracker's commands of AndroidBLEActionService. Each step goes to the
 * listener's updateProgress: -22 ready (the screen checks the clock, then scans), -8 scanning, -17 a
 * tracker of the stored pets found (its DeviceInfo as JSON), -14 nothing found in time, -1
 * connecting, -16 linked and idle, -5 the link was lost. A sync: -9 the tracker's information (the
 * Device as JSON), -10 time set, -11 battery, -13 data, 100 and -6 done, the data kept at
 * ActivityDataProcessService.dataPath; a tracker still linked after it is idle again (-16). An
 * update: -9 and -18, after which the screen asks the server for newer firmware and hands the file
 * to startOad: the transfer reports 0-99, then 100 and 4096 when the tracker took it.
 */
@SuppressLint("MissingPermission")
public class BaseBluetoothLeUtils {
    private static final int DEVICE_TYPE_FIT = 1;
    private static final long SCAN_TIMEOUT = 15 * 1000;

    protected final Context context;
    protected ISamsungBLEListener listener;
    protected BluetoothLeScanner scanner;
    /** The linked tracker, null when there is none. */
    protected BluetoothDevice tracker;
    private Pet pet;
    private boolean updating;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TrackerListener steps = new TrackerListener();

    private final Runnable scanTimeout = new Runnable() {
        @Override
        public void run() {
            scanner.stopScan(callback);
            listener.updateProgress(-14, null);
        }
    };

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            DeviceInfo info = new DeviceInfo();
            info.setName(result.getDevice().getName());
            info.setMac(result.getDevice().getAddress());
            info.setAddress(result.getDevice().getAddress());
            info.setRssi(result.getRssi());
            Pet owner = ownerOf(result.getDevice().getAddress());
            if (owner != null) {
                info.setDeviceId(owner.getDevice().getId());
                listener.updateProgress(-17, new Gson().toJson(info));
            }
            listener.onScanResultChange(info);
        }
    };

    public BaseBluetoothLeUtils(Context context, ISamsungBLEListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** The stored pet whose tracker has this Bluetooth address, or null. */
    private static Pet ownerOf(String address) {
        LoginRsp.LoginResult result = UserInforUtils.getCurrentLoginResult();
        if (result == null || result.getUser().getDogs() == null) {
            return null;
        }
        for (Pet dog : result.getUser().getDogs()) {
            if (dog.getDevice() != null && dog.getDevice().getMac() != null
                    && dog.getDevice().getMac().replace(":", "").equalsIgnoreCase(address.replace(":", ""))) {
                return dog;
            }
        }
        return null;
    }

    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        listener.updateProgress(-22, null);
    }

    public void startScan() {
        if (scanner == null) {
            listener.updateProgress(-14, null);
            return;
        }
        listener.updateProgress(-8, null);
        handler.postDelayed(scanTimeout, SCAN_TIMEOUT);
        scanner.startScan(callback);
    }

    public void stop() {
        handler.removeCallbacks(scanTimeout);
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        stopGatt();
    }

    public void stopGatt() {
        if (tracker != null) {
            BluetoothDevice linked = tracker;
            tracker = null;
            TordaviaBleDeviceManager.getInstance().close(linked);
        }
    }

    public void onDeviceConnect(DeviceInfo info) {
        handler.removeCallbacks(scanTimeout);
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        stopGatt();
        tracker = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(info.getAddress());
        listener.updateProgress(-1, null);
        TordaviaBleDeviceManager.getInstance().connectDevice(context, DEVICE_TYPE_FIT, false, tracker, steps);
    }

    public void startSync(Pet pet, ISamsungBLEListener syncListener) {
        this.pet = pet;
        this.listener = syncListener;
        updating = false;
        steps.send(AndroidBLEActionService.CMD_INFORMATION, new byte[0]);
    }

    public void startUpdate() {
        updating = true;
        steps.send(AndroidBLEActionService.CMD_INFORMATION, new byte[0]);
    }

    public void startOad(String path) {
        if (tracker != null) {
            AndroidBLEActionService.startOta(tracker, path);
        }
    }

    private class TrackerListener extends AndroidBLEActionService.TrackerSteps {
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
            return updating;
        }

        @Override
        protected void report(int op, String data) {
            listener.updateProgress(op, data);
        }

        @Override
        protected void synced() {
            // the screen hands the data to ActivityDataProcessService on -6
            if (tracker != null) {
                listener.updateProgress(-16, null);
            }
        }
    }
}
