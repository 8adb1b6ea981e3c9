package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgData;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgDevice;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.LogcatStorageHelper;

import org.simple.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * The Bluetooth client of an HG pet dryer: reads the device's answers into its HgRecord (and
 * hands those the common flow doesn't handle to the listeners), signs the device up with the
 * server while binding, and reads the SN again when the device gave none.
 */
public class HgBleClient extends TordaviaBleClient {

    public HgBleClient(Context context, BluetoothDevice device, BleClientListener listener) {
        super(context, device, listener);
    }

    @Override
    public boolean isAqDevice() {
        return false;
    }

    @Override
    public void onReceiveCustomData(TordaviaBleMsg msg) {
        if (msg == null) {
            return;
        }
        // 230 (0xE6) is the dryer's own report of a change of its state, a request of type 1.
        boolean stateReport = msg.getType() == 1 && msg.getCmd() == 230;
        if ((msg.getType() == 2 || stateReport) && deviceInfos instanceof HgRecord) {
            deviceInfos = HgDataConvertor.parseBleMsgData(msg, (HgRecord) deviceInfos, activity());
        }
        super.onReceiveCustomData(msg);
        if (msg.getType() == 2 && deviceInfos != null && !isCommonCmd(msg.getCmd())) {
            onReceiveBleResult(this, msg, deviceInfos);
            // The next request of a queued group (state 0xD2, then settings 0xD3) goes once this
            // one is answered.
            if (tordaviaBleData != null && !tordaviaBleData.getBleMsgList().isEmpty()) {
                postCustomData(nextBleMsg());
            }
        } else if (stateReport && deviceInfos instanceof HgRecord) {
            EventBus.getDefault().post(new HgData((HgRecord) deviceInfos));
            TordaviaBleMsg received = HgDataConvertor.getDeviceUpdateResponse().getBleMsgList().get(0);
            received.setSequence(msg.getSequence());
            postCustomData(received);
        }
    }

    /** The commands of the connect, security check and bind flow, which the base client answers. */
    private static boolean isCommonCmd(int cmd) {
        return cmd == 73 || cmd == 80 || cmd == 84 || cmd == 86 || cmd == 200 || cmd == 201 || cmd == 213 || cmd == 244;
    }

    private BaseActivity activity() {
        return mContext instanceof BaseActivity ? (BaseActivity) mContext : null;
    }

    @Override
    public void securityCheckFinish() {
        onConnectSuccess(deviceInfos);
    }

    @Override
    public void signup() {
        BaseActivity activity = activity();
        if (activity == null || deviceInfos == null) {
            signupFail(new ErrorInfor(-1, "no activity to sign up from"));
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (deviceInfos.getDeviceId() > 0) {
            map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        }
        map.put("mac", device.getAddress().toLowerCase());
        if (deviceInfos.getSn() != null) {
            map.put("sn", deviceInfos.getSn());
        }
        WebModelRepository.getInstance().hgSignup(activity, map, new TordaviaCallback<HgDevice>() {
            @Override
            public void onSuccess(HgDevice result) {
                if (result != null) {
                    signupSuccess(new HgRecord(result));
                } else {
                    signupFail(new ErrorInfor(33, "device is null"));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("hgSignup fail " + error.getMsg());
                signupFail(error);
            }
        });
    }

    /** Asks the device for its id and SN again. */
    @Override
    public void findSn() {
        tordaviaBleData = BaseDataConvertor.getDeviceId();
        postCustomData(nextBleMsg());
    }

    @Override
    public void updateDeviceLog(TordaviaBleMsg msg) {
        LogcatStorageHelper.addLog("HgBleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
        if (deviceInfos != null) {
            HgDataConvertor.processStreamData(streamDataMap, deviceInfos.getDeviceId());
        }
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }
}
