/*
 * Handles custom BLE messages for a Wi-Fi device client built on TordaviaBleClient. Type-2
 * messages are first merged into deviceInfos through BaseDataConvertor and then dispatched by
 * command: command 86 checks a status byte, command 213 may start a security check by posting the
 * next message, and any other command goes straight to the result callback. The other overridden
 * hooks do nothing, and isAqDevice reports false.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.BaseDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.Map;

public class WifiBleClient extends TordaviaBleClient{

    public WifiBleClient(Context context, BluetoothDevice bleDevice, BleClientListener listener) {
        super(context, bleDevice, listener);
    }

    public WifiBleClient(Context context, BluetoothDevice bleDevice) {
        super(context, bleDevice);
    }

    @Override
    public void securityCheckFinish() {

    }

    @Override
    public void signup() {

    }

    @Override
    public void findSn() {

    }

    @Override
    public void onReceiveCustomData(TordaviaBleMsg customData) {
        // A null message or null deviceInfos drops the message without any callback or error.
        if (customData != null && deviceInfos != null) {
            if (2 == customData.getType()) {
                // Parsing happens before the switch so the deviceId check and the result callbacks
                // below see the merged device info.
                deviceInfos = BaseDataConvertor.parseBleMsgData(customData, deviceInfos, null);
                switch (customData.getCmd()) {
                    case 86:
                        // Only the first data byte is read, so an empty data array throws here. A
                        // status of 1 counts as success, and any other value, such as 0, is
                        // reported through onError with the command.
                        int status = ByteUtil.toInt(customData.getData()[0]);
                        if (1 == status) {
                            securityCheckFinish();
                            onReceiveBleResult(this, customData, deviceInfos);
                        } else {
                            LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_V fail");
                            onError(this, customData.getCmd());
                        }
                        break;
                    case 213://获取deviceId
                        // A deviceId of -1 aborts with an error before any security data is built.
                        if (deviceInfos != null && deviceInfos.getDeviceId() == -1) {
                            onError(this, customData.getCmd());
                            return;
                        }
                        TordaviaLog.d(getClass().getName(), "receive CMD_TORDAVIA_BLE_213 isBindDevice:" + isBindDevice);
                        if (!isBindDevice) {
                            TordaviaLog.d("deviceId:" + deviceInfos.getDeviceId());
                            // The security data is built from the device secret before nextBleMsg
                            // is posted.
                            tordaviaBleData = BaseDataConvertor.securityCheck(deviceInfos.getSecret());
                            postCustomData(nextBleMsg());
                        }
                        break;
                    default:
                        onReceiveBleResult(this, customData, deviceInfos);
                        break;
                }
            } else {
                // Messages of any other type skip parsing and are forwarded with the current
                // deviceInfos.
                onReceiveBleResult(this, customData, deviceInfos);
            }
        }
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamData) {

    }

    @Override
    public boolean isAqDevice() {
        return false;
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void updateDeviceLog(TordaviaBleMsg customData) {

    }

    @Override
    public void getConfig() {

    }
}
