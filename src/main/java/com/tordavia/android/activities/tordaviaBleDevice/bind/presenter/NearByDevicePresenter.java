package com.tordavia.android.activities.tordaviaBleDevice.bind.presenter;

import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Scans for the devices around the phone (every kind, 30 s a scan) and keeps the ones found, each
 * once, for the nearby-devices screen.
 */
public class NearByDevicePresenter implements IPresenter {

    private static final int SCAN_TIME = 30 * 1000;

    private final List<DeviceScanResult> resultList = new ArrayList<>();
    private boolean scanning;

    public void startScan() {
        scanning = true;
        DeviceScanManager.getInstance().startScan(SCAN_TIME, DeviceScanManager.DeviceType.ALL);
    }

    public void stopScan() {
        if (scanning) {
            scanning = false;
            EventBus.getDefault().post(new StopDeviceScanMsg());
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Takes a scan event: a device with its info is added when new (true is returned); the end of
     * the scan is noted.
     */
    public boolean onScanResult(DeviceScanResult result) {
        if (result == null || result.getResultType() == null) {
            return false;
        }
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (result.getDeviceInfo() != null && !resultList.contains(result)) {
                    resultList.add(result);
                    return true;
                }
                return false;
            case SCAN_FINISH:
                scanning = false;
                return false;
            default:
                return false;
        }
    }

    public List<DeviceScanResult> getResultList() {
        return resultList;
    }

    @Override
    public void onDestroy() {
        stopScan();
        resultList.clear();
    }
}
