/*
 * Builds outgoing BLE requests and replies for the device protocol, and decodes some device
 * replies into DeviceInfos. Each builder wraps one or more TordaviaBleMsg objects into one
 * TordaviaBleData, in array order; each message is a command number with an optional payload.
 * parseBleMsgData decodes command numbers 200, 201 and 213, which are the numbers
 * securityCheckAndSyncData and getDeviceId send. The stream helpers answer a 32-slot stream
 * transfer with a received-slot bitmap and an end reply.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.Map;
import java.util.TimeZone;

public class BaseDataConvertor {

    /**
     * Epoch milliseconds of the protocol's base instant; device time is sent as whole seconds
     * elapsed since this instant rather than since the Unix epoch.
     */
    private static final long BASE_TIME_2000_MS = 946684800000L;

    /**
     * 写入SN，使用CMD_TORDAVIA_BLE_240和CMD_TORDAVIA_BLE_244
     */
    public static TordaviaBleData writeSn(String sn) {
        // Two messages in fixed order: command 240 with no payload, then 244 carrying the SN;
        // String.getBytes uses the platform default charset, so a non-ASCII character may take
        // several bytes.
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[2];
        msgs[0] = new TordaviaBleMsg(240);
        byte[] snBytes = sn.getBytes();
        msgs[1] = new TordaviaBleMsg(244, snBytes);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 获取设备ID
     */
    public static TordaviaBleData getDeviceId() {
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        // The request is the command number alone; case 213 of parseBleMsgData decodes a message
        // with this number into deviceId and SN.
        byte[] detailRegsData = new byte[0];
        msgs[0] = new TordaviaBleMsg(213, detailRegsData);
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 连接成功初始化设备
     */
    public static TordaviaBleData initDevice(long deviceId, String secret) {
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        // Payload is the deviceId bytes followed by the secret parsed from a hex string, each
        // first passed through makeUpBtyesForward with a target of 8.
        msgs[0] = new TordaviaBleMsg(73,
                ByteUtil.mergeBytes(ByteUtil.makeUpBtyesForward(ByteUtil.long2Bytes(deviceId), 8), ByteUtil.makeUpBtyesForward(ByteUtil.hexStrToByteArray(secret), 8)));
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 安全校验和同步数据
     */
    public static TordaviaBleData securityCheckAndSyncData(String secret, boolean isAq) {
        TordaviaLog.d("securityCheckAndSyncData isAq:" + isAq);
        LogcatStorageHelper.addLog("securityCheckAndSyncData isAq:" + isAq);
        long power = 0;
        long currentTimeMillis = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        if (isAq) {
            // With isAq, local wall-clock time is counted instead of UTC: in a UTC+8 zone
            // getOffset adds 28,800,000 ms, so power is 28,800 s larger than in the else branch.
            power = (currentTimeMillis + tz.getOffset(currentTimeMillis) - BASE_TIME_2000_MS) / 1000;
        } else {
            power = (currentTimeMillis - BASE_TIME_2000_MS) / 1000;
        }
        byte[] timeBytes = ByteUtil.mergeBytes(new byte[]{0}, ByteUtil.int2Bytes((int) power));

        // The offset is rounded to whole hours and shifted by 12 so zones west of UTC stay
        // non-negative: UTC+8 gives 20, UTC-5 gives 7, and UTC+5:30 rounds 5.5 up to 6, giving 18.
        int timezone = (int) (Math.round((float) tz.getOffset(currentTimeMillis) / (60 * 60 * 1000)) + 12);
        timeBytes = ByteUtil.mergeBytes(timeBytes, ByteUtil.toByte(timezone));

        Log.d("timezone","timezone: "+timezone);
        byte[] secretByte = ByteUtil.makeUpBtyesForward(ByteUtil.hexStrToByteArray(secret), 8);
        // Sent in this order: 86 with the secret, 84 with the time bytes, then 200 and 201 with no
        // payload, the two numbers parseBleMsgData decodes.
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[4];
        msgs[0] = new TordaviaBleMsg(86, secretByte);
        msgs[1] = new TordaviaBleMsg(84, timeBytes);
        msgs[2] = new TordaviaBleMsg(200);
        msgs[3] = new TordaviaBleMsg(201);

        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 安全校验
     */
    public static TordaviaBleData securityCheck(String secret) {
        TordaviaLog.d("securityCheck");
        LogcatStorageHelper.addLog("securityCheck");

        byte[] secretByte = ByteUtil.makeUpBtyesForward(ByteUtil.hexStrToByteArray(secret), 8);

        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        msgs[0] = new TordaviaBleMsg(86, secretByte);

        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 流传输设置
     */
    public static TordaviaBleData setStreamSetting(int mtu, int interval) {
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        // Payload is mtu then interval, each from int2Bytes passed through makeUpBtyesForward with
        // a target of 4.
        msgs[0] = new TordaviaBleMsg(80,
                ByteUtil.mergeBytes(ByteUtil.makeUpBtyesForward(ByteUtil.int2Bytes(mtu), 4), ByteUtil.makeUpBtyesForward(ByteUtil.int2Bytes(interval), 4)));
        TordaviaBleData data = new TordaviaBleData(msgs);
        return data;
    }

    /**
     * 解析BleMsg获取的设备数据
     */
    public static DeviceInfos parseBleMsgData(TordaviaBleMsg msg, DeviceInfos devicetInfos, BaseActivity context) {
        // The caller's object is modified in place and returned, and any other command number
        // leaves it untouched. A deviceId of -1 is the marker set when a payload is too short.
        DeviceInfos deviceInfos = devicetInfos;
        switch (msg.getCmd()) {
            //安全校验和同步时间（蓝牙）回复
            case 200:
                // Fewer than 2 bytes marks the reply as failed; otherwise byte 0 goes to hardware
                // and byte 1 to firmware.
                if (msg.getData().length < 2) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_200  error");
                    deviceInfos.setDeviceId(-1);
                    return deviceInfos;
                }
                if (deviceInfos != null) {
                    deviceInfos.setHardware(ByteUtil.toInt(msg.getData()[0]));
                    deviceInfos.setFirmware(ByteUtil.toInt(msg.getData()[1]));
                }
                break;
            case 201:
                // Only the length is checked (at least 24 bytes); nothing from this payload is
                // stored in deviceInfos.
                if (msg.getData().length < 24 || deviceInfos == null) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_201 error");
                    if (deviceInfos != null) {
                        deviceInfos.setDeviceId(-1);
                    }
                }
                break;
            case 213:
                // 前8字节为deviceId，之后14字节为SN
                byte[] dataBytes = msg.getData();
                if (dataBytes.length < 8) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_213 fail,data length:" + dataBytes.length);
                    TordaviaLog.d("receive CMD_TORDAVIA_BLE_213 fail,data length:" + dataBytes.length);
                    deviceInfos.setDeviceId(-1);
                } else if (dataBytes.length > 8) {
                    byte[] deviceIdBytes = new byte[8];
                    System.arraycopy(msg.getData(), 0, deviceIdBytes, 0, 8);
                    long deviceId = ByteUtil.bytes2Long(deviceIdBytes);
                    if (deviceInfos != null && deviceId != 0) {
                        deviceInfos.setDeviceId(deviceId);
                    }
                    int snLength = Math.min(14, dataBytes.length - 8);
                    byte[] snBytes = new byte[snLength];
                    System.arraycopy(msg.getData(), 8, snBytes, 0, snLength);
                    StringBuilder str = new StringBuilder();
                    for (int k = 0; k < snLength; k++) {
                        // Each byte is cast straight to a char with no charset decoding, so the SN
                        // reads correctly only for single-byte text.
                        str.append((char) snBytes[k]);
                    }
                    TordaviaLog.d("CMD_TORDAVIA_BLE_213 deviceId:" + deviceId + " sn:" + str.toString());
                    LogcatStorageHelper.addLog("CMD_TORDAVIA_BLE_213 deviceId:" + deviceId + " sn:" + str.toString());
                    if (deviceInfos != null && !TextUtils.isEmpty(str.toString())) {
                        deviceInfos.setSn(str.toString());
                    }
                } else {
                    long deviceId = ByteUtil.bytes2Long(dataBytes);
                    TordaviaLog.d("CMD_TORDAVIA_BLE_213 deviceId:" + deviceId);
                    LogcatStorageHelper.addLog("CMD_TORDAVIA_BLE_213 deviceId:" + deviceId);
                    if (deviceInfos != null && deviceId != 0) {
                        deviceInfos.setDeviceId(deviceId);
                    }
                }
                break;

        }
        return deviceInfos;
    }


    /**
     * 流传输数据校验
     */
    public static TordaviaBleData checkStreamData(Map<Integer, TordaviaBleMsg> receiveMap, int missCountCanBeRecover, int SequenceId) {
        TordaviaBleMsg msg = new TordaviaBleMsg(67, new byte[4], 2, SequenceId);
        //因为java没有unsigned类型
        long loseData = 0L;

        boolean isStreamLoseTooMuch = false;
        //总共有32个分组
        for (int index = 0; index < 32; index++) {
            // Slots 0-31 are keyed by Integer in receiveMap. A gap sets the loss flag only below
            // missCountCanBeRecover: with 10, a gap at slot 3 sets it, but a gap at slot 15 does
            // not.
            if (receiveMap.get(index) == null) {
                //故障自愈为后面的包不需要返回重传的
                if (index < missCountCanBeRecover) {
                    isStreamLoseTooMuch = true;
                }

            } else {
                // A received slot sets bit 31-index, so slot 0 is the most significant bit: slots
                // 0 and 2 alone give 2^31 + 2^29 = 0xA0000000.
                loseData += Math.pow(2, 32 - 1 - index);
            }
        }

        // Narrowing keeps all 32 bits; a full map gives 0xFFFFFFFF, which becomes int -1 with
        // every bit still set.
        msg.setData(ByteUtil.int2Bytes((int) loseData));
        TordaviaBleData data = new TordaviaBleData(msg);
        // The loss flag goes to the caller as the string "true" or "false" in the data's tag.
        data.setTag(String.valueOf(isStreamLoseTooMuch));
        return data;
    }

    /**
     * 流传输结束回复
     */
    public static TordaviaBleData getStreamEndResponse(int position) {
        byte[] data = new byte[0];
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[1];
        msgs[0] = new TordaviaBleMsg(69, data, 2, position);
        TordaviaBleData data1 = new TordaviaBleData(msgs);
        return data1;
    }
}
