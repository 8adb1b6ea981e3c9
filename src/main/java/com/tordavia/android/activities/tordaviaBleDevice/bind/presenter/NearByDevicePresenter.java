/*
 * Runs the nearby-device scan and keeps its results. startScan starts the shared DeviceScanManager
 * for all kinds, and the screen feeds every scan event to onScanResult, which grows resultList and
 * notes when the scan ends. stopScan tells the scanner to stop over the EventBus.
 * searchDeviceOwner chains two server posts to write an owner's nick into a listed device's info.
 * onDestroy stops any scan first and then empties the list, so a destroyed presenter holds no
 * devices.
 */
package com.tordavia.android.activities.tordaviaBleDevice.bind.presenter;

import com.jess.arms.mvp.IPresenter;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;

import android.text.TextUtils;

import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.LinkStatusRsp;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans for the devices around the phone (every kind, 30 s a scan) and keeps the ones found, each
 * once, for the nearby-devices screen.
 */
public class NearByDevicePresenter implements IPresenter {

    /**
     * Milliseconds, so 30 * 1000 = 30 000, handed to DeviceScanManager as the length of one scan.
     */
    private static final int SCAN_TIME = 30 * 1000;

    /**
     * Filled only by onScanResult. Duplicates are kept out with contains, so
     * DeviceScanResult.equals decides what counts as the same device.
     */
    private final List<DeviceScanResult> resultList = new ArrayList<>();
    /**
     * The presenter's own view of the scan: set by startScan, cleared by stopScan or by a
     * SCAN_FINISH event. It is not read back from the scanner.
     */
    private boolean scanning;

    public void startScan() {
        scanning = true;
        DeviceScanManager.getInstance().startScan(SCAN_TIME, DeviceScanManager.DeviceType.ALL);
    }

    public void stopScan() {
        // The guard keeps a second call, such as onDestroy after the user already stopped, from
        // posting another StopDeviceScanMsg.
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
                // A result without device info is dropped, so every kept entry has one, which
                // searchDeviceOwner relies on. True tells the caller the list grew and needs
                // redrawing.
                if (result.getDeviceInfo() != null && !resultList.contains(result)) {
                    resultList.add(result);
                    return true;
                }
                return false;
            case SCAN_FINISH:
                // The scan ended by itself, so no stop message is posted; a later stopScan then
                // does nothing.
                scanning = false;
                return false;
            default:
                return false;
        }
    }

    /**
     * Asks the cloud who owns the found device (device/linkStatus, as AddDevicePresenter does)
     * and, for an owned one, the owner's nick (user/getUserInfo), which its device info then
     * carries; onAnswered runs on either answer.
     */
    public void searchDeviceOwner(DeviceScanResult result, Runnable onAnswered) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry JSON map from type to a list of MACs, e.g. type 7 with MAC "AA:BB"
        // gives {"7":["AA:BB"]}. getDeviceInfo must not be null here.
        params.put("kv", "{\"" + result.getDeviceType() + "\":[\"" + result.getDeviceInfo().getMac() + "\"]}");
        AsyncHttpUtil.post("device/linkStatus", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                LinkStatusRsp rsp = gson.fromJson(responseResult, LinkStatusRsp.class);
                // An error, an empty answer or an unparsable answer ends the lookup here, and
                // onAnswered is not run in that case.
                if (rsp == null || rsp.getError() != null || rsp.getResult() == null) {
                    return;
                }
                for (LinkStatusRsp.ResultBean bean : rsp.getResult()) {
                    // Only a result entry of the same type and MAC (any letter case) with a
                    // non-empty user id starts a user lookup. Each such entry starts its own.
                    if (bean.getType() == result.getDeviceType() && bean.getMac().equalsIgnoreCase(result.getDeviceInfo().getMac())
                            && !TextUtils.isEmpty(bean.getUserId())) {
                        Map<String, String> user = new HashMap<>();
                        user.put("userId", bean.getUserId());
                        AsyncHttpUtil.post("user/getUserInfo", user, new AsyncHttpRespHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                                super.onSuccess(statusCode, headers, response);
                                try {
                                    JSONObject owner = new JSONObject(responseResult).optJSONObject("result");
                                    if (owner != null) {
                                        result.getDeviceInfo().setOwner(owner.optString("nick"));
                                        // Runs only after the nick is written, so the caller can
                                        // redraw the item with the owner's name.
                                        onAnswered.run();
                                    }
                                } catch (JSONException e) {
                                    // no owner's nick to show
                                }
                            }
                        }, false);
                    }
                }
            }
        }, false);
    }

    /**
     * Returns the live list itself, so what the caller sees changes with later scan events and is
     * emptied by onDestroy.
     */
    public List<DeviceScanResult> getResultList() {
        return resultList;
    }

    @Override
    public void onDestroy() {
        stopScan();
        resultList.clear();
    }
}
