/*
 * Extends the shared TordaviaBleClient for the CTW3. Incoming messages are parsed by
 * CTW3DataConvertor into the CTW3Record in deviceInfos, handled by the base client, and then
 * passed to onReceiveBleResult unless they are common commands. signup posts the id, the lowercase
 * MAC and the SN to ctw3Signup. Stream data collected by the base client is handed to
 * CTW3DataConvertor under the device id. Once a sync finishes, a CTW3DataEvent naming the file of
 * that device's records is posted on the EventBus.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Device;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.HashMap;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * The Bluetooth client of a CTW3 water fountain: reads the device's answers into its CTW3Record (and
 * hands those the common flow doesn't handle to the listeners), signs the device up with the
 * server while binding, and reads the SN again when the device gave none.
 */
public class CTW3BleClient extends TordaviaBleClient {

    public CTW3BleClient(Context context, BluetoothDevice device, BleClientListener listener) {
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
        // Parsing runs before super, so the base client's flow sees the values from this answer.
        if (msg.getType() == 2 && deviceInfos instanceof CTW3Record) {
            deviceInfos = CTW3DataConvertor.parseBleMsgData(msg, (CTW3Record) deviceInfos, activity());
        }
        super.onReceiveCustomData(msg);
        if (msg.getType() == 2 && deviceInfos != null && !isCommonCmd(msg.getCmd())) {
            // The common commands end at the base client; only the fountain's own answers reach
            // the listeners.
            onReceiveBleResult(this, msg, deviceInfos);
        }
    }

    /** The commands of the connect, security check and bind flow, which the base client answers. */
    private static boolean isCommonCmd(int cmd) {
        return cmd == 73 || cmd == 80 || cmd == 84 || cmd == 86 || cmd == 200 || cmd == 201 || cmd == 213 || cmd == 244;
    }

    private BaseActivity activity() {
        // This is null outside a BaseActivity, which makes signup fail with code -1.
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
            // A zero or negative id is left out. For example, id 0 with a null SN sends only
            // "mac".
            map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        }
        map.put("mac", device.getAddress().toLowerCase());
        if (deviceInfos.getSn() != null) {
            map.put("sn", deviceInfos.getSn());
        }
        WebModelRepository.getInstance().ctw3Signup(activity, map, new TordaviaCallback<CTW3Device>() {
            @Override
            public void onSuccess(CTW3Device result) {
                if (result != null) {
                    // The returned CTW3Device is wrapped in a new CTW3Record. A null device is
                    // reported as failure 33.
                    signupSuccess(new CTW3Record(result));
                } else {
                    signupFail(new ErrorInfor(33, "device is null"));
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("ctw3Signup fail " + error.getMsg());
                signupFail(error);
            }
        });
    }

    /** Asks the device for its id and SN again. */
    @Override
    public void findSn() {
        // This replaces whatever request is queued and sends the first message of the id request.
        tordaviaBleData = BaseDataConvertor.getDeviceId();
        postCustomData(nextBleMsg());
    }

    @Override
    public void updateDeviceLog(TordaviaBleMsg msg) {
        LogcatStorageHelper.addLog("CTW3BleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
        // Without a record there is no device id to file the data under, so the stream is skipped.
        if (deviceInfos != null) {
            CTW3DataConvertor.processStreamData(streamDataMap, deviceInfos.getDeviceId());
        }
    }

    @Override
    public void syncDataFinish() {
        if (deviceInfos != null) {
            // The event carries the record file's path, built from the cache directory and the id.
            // For example, id 42 gives the cache path followed by "CTW3-42-tempRecordData.json".
            // With no record, nothing is posted.
            EventBus.getDefault().post(new CTW3DataEvent(deviceInfos.getDeviceId(), FileUtils.getAppCacheActivityDataDirPath()
                    + "CTW3-" + deviceInfos.getDeviceId() + "-tempRecordData.json"));
        }
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }
}
