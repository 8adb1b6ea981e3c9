/*
 * Client for a K3 device inside the shared Bluetooth flow of TordaviaBleClient. Each incoming type
 * 2 message is first merged into the K3Record held in the inherited deviceInfos field. It is then
 * handed to the base client, and after that passed to the listeners unless its command belongs to
 * the shared flow. While binding, signup posts the id, MAC and SN to the server and reports a
 * K3Record built from the answer through signupSuccess. After a sync, the stream data goes to
 * K3DataConvertor keyed by device id, and an EventBus event names the cached file.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Device;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The Bluetooth client of a K3 deodorizer: reads the device's answers into its K3Record (and
 * hands those the common flow doesn't handle to the listeners), signs the device up with the
 * server while binding, and reads the SN again when the device gave none.
 */
public class K3BleClient extends TordaviaBleClient {

    public K3BleClient(Context context, BluetoothDevice device, BleClientListener listener) {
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
        // Parsing happens only while deviceInfos already holds a K3Record, so a null record is
        // left as it is. The convertor's return value becomes the new record.
        if (msg.getType() == 2 && deviceInfos instanceof K3Record) {
            deviceInfos = K3DataConvertor.parseBleMsgData(msg, (K3Record) deviceInfos, activity());
        }
        // The base client runs after parsing, so the record forwarded below already carries this
        // message's values.
        super.onReceiveCustomData(msg);
        // Example: cmd 80 is in the common list and stops here, while a cmd outside it, such as
        // 100, reaches the listeners with the record. Nothing is forwarded while there is no
        // record.
        if (msg.getType() == 2 && deviceInfos != null && !isCommonCmd(msg.getCmd())) {
            onReceiveBleResult(this, msg, deviceInfos);
        }
    }

    /** The commands of the connect, security check and bind flow, which the base client answers. */
    private static boolean isCommonCmd(int cmd) {
        return cmd == 73 || cmd == 80 || cmd == 84 || cmd == 86 || cmd == 200 || cmd == 201 || cmd == 213 || cmd == 244;
    }

    /**
     * Null when the context is not a BaseActivity; signup then fails at once and the parser
     * receives null.
     */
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
        // Error -1 is reported locally, without any server call.
        if (activity == null || deviceInfos == null) {
            signupFail(new ErrorInfor(-1, "no activity to sign up from"));
            return;
        }
        Map<String, String> map = new HashMap<>();
        // A device id of 0 or below is left out, so the request then carries only the MAC and, if
        // it was read, the SN.
        if (deviceInfos.getDeviceId() > 0) {
            map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        }
        map.put("mac", device.getAddress().toLowerCase());
        if (deviceInfos.getSn() != null) {
            map.put("sn", deviceInfos.getSn());
        }
        WebModelRepository.getInstance().k3Signup(activity, map, new TordaviaCallback<K3Device>() {
            @Override
            public void onSuccess(K3Device result) {
                // A successful call with no device body still counts as failure code 33.
                if (result != null) {
                    signupSuccess(new K3Record(result));
                } else {
                    signupFail(new ErrorInfor(33, "device is null"));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("k3Signup fail " + error.getMsg());
                signupFail(error);
            }
        });
    }

    /** Asks the device for its id and SN again. */
    @Override
    public void findSn() {
        // Stores the id request in the inherited tordaviaBleData field, then posts the message
        // that nextBleMsg() yields.
        tordaviaBleData = BaseDataConvertor.getDeviceId();
        postCustomData(nextBleMsg());
    }

    @Override
    public void updateDeviceLog(TordaviaBleMsg msg) {
        LogcatStorageHelper.addLog("K3BleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
        // Without a record there is no device id to file the stream under, so the data is dropped.
        if (deviceInfos != null) {
            K3DataConvertor.processStreamData(streamDataMap, deviceInfos.getDeviceId());
        }
    }

    @Override
    public void syncDataFinish() {
        if (deviceInfos != null) {
            // With device id 42 the path is the activity data cache dir followed by
            // K3-42-tempActivityData.json.
            EventBus.getDefault().post(new K3DataEvent(deviceInfos.getDeviceId(), FileUtils.getAppCacheActivityDataDirPath()
                    + "K3-" + deviceInfos.getDeviceId() + "-tempActivityData.json"));
        }
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }
}
