package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Device;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The Bluetooth client of a P3 tracker: reads the device's answers into its P3Record (and
 * hands those the common flow doesn't handle to the listeners), signs the device up with the
 * server while binding, and reads the SN again when the device gave none.
 */
public class P3BleClient extends TordaviaBleClient {

    public P3BleClient(Context context, BluetoothDevice device, BleClientListener listener) {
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
        if (msg.getType() == 2 && deviceInfos instanceof P3Record) {
            deviceInfos = P3DataConvertor.parseBleMsgData(msg, (P3Record) deviceInfos, activity());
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

    /**
     * The checked link ends by asking the tag's settings (0xD2): their answer, 210, is what the
     * screens take for a linked tag (the find screen rings it, the home syncs it).
     */
    @Override
    public void securityCheckFinish() {
        postCustomData(P3DataConvertor.getP3Setting());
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
        WebModelRepository.getInstance().p3Signup(activity, map, new TordaviaCallback<P3Device>() {
            @Override
            public void onSuccess(P3Device result) {
                if (result != null) {
                    signupSuccess(new P3Record(result));
                } else {
                    signupFail(new ErrorInfor(33, "device is null"));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("p3Signup fail " + error.getMsg());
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
        LogcatStorageHelper.addLog("P3BleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
        if (deviceInfos != null) {
            P3DataConvertor.processStreamData(streamDataMap, deviceInfos.getDeviceId());
        }
    }

    @Override
    public void syncDataFinish() {
        if (deviceInfos != null) {
            // The records are kept per pet of the tag.
            EventBus.getDefault().post(new P3DataEvent(deviceInfos.getDeviceId(), FileUtils.getAppCacheActivityDataDirPath()
                    + "p3-" + deviceInfos.getDeviceId() + "-" + ((P3Record) deviceInfos).getPetId() + "-tempActivityData.json"));
        }
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }
}
