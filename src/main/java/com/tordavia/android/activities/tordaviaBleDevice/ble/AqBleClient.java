package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.AqDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * The Bluetooth client of an AQ aquarium: reads the device's answers into its AqRecord (and
 * hands those the common flow doesn't handle to the listeners), signs the device up with the
 * server while binding, and reads the SN again when the device gave none.
 */
public class AqBleClient extends TordaviaBleClient {

    public AqBleClient(Context context, BluetoothDevice device, BleClientListener listener) {
        super(context, device, listener);
    }

    @Override
    public boolean isAqDevice() {
        return true;
    }

    @Override
    public void onReceiveCustomData(TordaviaBleMsg msg) {
        if (msg == null) {
            return;
        }
        if (msg.getType() == 2 && deviceInfos instanceof AqRecord) {
            deviceInfos = AqDataConvertor.parseBleMsgData(msg, (AqRecord) deviceInfos, activity());
        }
        super.onReceiveCustomData(msg);
        if (msg.getType() == 2 && deviceInfos != null && !isCommonCmd(msg.getCmd())) {
            onReceiveBleResult(this, msg, deviceInfos);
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
        WebModelRepository.getInstance().aqSignup(activity, map, new TordaviaCallback<AqDevice>() {
            @Override
            public void onSuccess(AqDevice result) {
                if (result != null) {
                    signupSuccess(new AqRecord(result));
                } else {
                    signupFail(new ErrorInfor(33, "device is null"));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("aqSignup fail " + error.getMsg());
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
        LogcatStorageHelper.addLog("AqBleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }

    /** Connects for use: reads the device's id and SN, then runs the security check and syncs. */
    public void startSecurityCheck(AqRecord record) {
        startConnect(record);
    }

    /** Binds the device: reads its id and SN, then signs it up with the server. */
    public void initDevice(AqRecord record) {
        startBind(record);
    }

    /** Asks the device for its configuration. */
    public void checkConfig(AqRecord record) {
        deviceInfos = record;
        tordaviaBleData = AqDataConvertor.getAqConfig();
        postCustomData(nextBleMsg());
    }
}
