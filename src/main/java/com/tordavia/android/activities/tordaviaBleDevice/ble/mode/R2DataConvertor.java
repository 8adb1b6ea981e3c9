/*
 * Encodes R2 requests into TordaviaBleData frames and decodes R2 replies, either into an R2Record
 * or into stored work samples. Each request builder fills a one- or two-element TordaviaBleMsg
 * array with a command number and a payload. parseBleMsgData switches on the reply's command,
 * writes fields into the caller's record and returns that same record. A reply shorter than its
 * layout needs sets the record's device id to -1 instead of throwing. Stream messages collected in
 * a map go through processStreamData, which decodes every entry, saves the results in one R2Utils
 * call and then empties the map.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds R2 request frames and decodes R2 replies. Each builder wraps its messages in one
 * TordaviaBleData, and constructors without a type send type 1.
 */
public class R2DataConvertor extends BaseDataConvertor {

    public R2DataConvertor() {
    }

    /**
     * Passes the record's settings straight to setSettingInfo, so the result is the same 7-byte
     * 221 payload.
     */
    public static TordaviaBleData modifyConfig(R2Record data) {

        return setSettingInfo(data);
    }

    /**
     * 获取设备运行数据和设置信息数据
     */
    public static TordaviaBleData getR2RunningSettingInfo() {
        // Running info (210) and settings (211) go out together in one TordaviaBleData, in this
        // array order.
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[2];
        TordaviaBleMsg runningMsg = new TordaviaBleMsg(210, new byte[]{});
        TordaviaBleMsg settingBleMsg = new TordaviaBleMsg(211, new byte[]{});

        bleMsgs[0] = runningMsg;
        bleMsgs[1] = settingBleMsg;

        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }

    /**
     * Requests only running info (210), without the settings reply that getR2RunningSettingInfo
     * also asks for.
     */
    public static TordaviaBleData getR2RunningInfo() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(210, new byte[]{});
        bleMsgs[0] = tordaviaBleMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }

    /**
     * Builds a 230 message whose payload is the single byte 1, with type 2; it is the only builder
     * here that does not use the default type.
     */
    public static TordaviaBleData getDeviceUpdateResponse() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        byte[] bytes = {0x01};
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(230, bytes, 2);
        bleMsgs[0] = tordaviaBleMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }
    /**
     * 获取统计数据
     */
    public static TordaviaBleData getStatisticInfo() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        // Command 212 goes out with an empty payload; parseBleMsgData only checks the first byte
        // of the 212 reply and copies no statistics into the record.
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(212, new byte[]{});
        bleMsgs[0] = tordaviaBleMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }
    /**
     * 设置数据
     */
    public static TordaviaBleData setSettingInfo(R2Record data) {
        // The payload is 7 bytes in all: the target temperature in tenths as a short, the light
        // mode as one byte, then the two light range values as shorts. Case 211 of parseBleMsgData
        // reads back this layout, which is why it requires at least 7 bytes.
        byte[] bytes = new byte[0];
        // Scaling by 10 keeps one decimal place, e.g. 37.5 becomes 375; the cast to short drops
        // any finer fraction.
        short targetTemp = (short) (data.getSettings().getTargetTemp() * 10);
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes(targetTemp));
        bytes = ByteUtil.mergeBytes(bytes, new byte[]{ByteUtil.intToByte(data.getSettings().getLightMode())});
        // Each range value is turned into its decimal string and parsed with Short.valueOf. The
        // list therefore needs at least two entries, and each entry must be a whole number within
        // the short range, or get or valueOf throws.
        short lightRangeTemp1 = Short.valueOf(String.valueOf(data.getSettings().getLightRange().get(0)));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes(lightRangeTemp1));
        short lightRangeTemp2 = Short.valueOf(String.valueOf(data.getSettings().getLightRange().get(1)));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes(lightRangeTemp2));
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(221, bytes);
        bleMsgs[0] = tordaviaBleMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }
    /**
     * 开关控制
     */
    public static TordaviaBleData controlDeviceSwitch(int status) {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        // Only the low 8 bits of status are sent, e.g. 257 goes out as 1.
        byte[] bytes = {(byte) status};
        TordaviaBleMsg tordaviaBleMsg = new TordaviaBleMsg(220, bytes);
        bleMsgs[0] = tordaviaBleMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }

    public static TordaviaBleData startOTA() {
        TordaviaBleMsg[] bleMsgs = new TordaviaBleMsg[1];
        // Command 83 with no payload, the same frame that T6DataConvertor.startOTA builds.
        TordaviaBleMsg startOTAMsg = new TordaviaBleMsg(83, new byte[]{});
        bleMsgs[0] = startOTAMsg;
        TordaviaBleData tordaviaBleData = new TordaviaBleData(bleMsgs);
        return tordaviaBleData;
    }

    /**
     * 解析蓝牙交互数据
     */
    public static R2Record parseBleMsgData(TordaviaBleMsg tordaviaBleMsg, R2Record r1Record, BaseActivity activity) {
        // Each case writes into the record passed in and returns that same object rather than a
        // new one.
        switch (tordaviaBleMsg.getCmd()) {
            case 210: {
                // The running-info reply uses 23 bytes: 0 power, 1-4 heat status time, 5 heat
                // status, 6-9 temp time, 10-11 temperature, 12-13 left time, 14-15 stored as
                // current, 16-17 stored as voltage, and 18-22 the five warning flags. A shorter
                // payload only sets the device id to -1 and leaves every other field as it was.
                if (tordaviaBleMsg.getData().length < 23) {
                    r1Record.setDeviceId((long) -1);
                    return r1Record;
                }
                int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                // Four zero bytes go in front of each 4-byte time, so bytes2Long receives an
                // eight-byte array whose upper half is zero.
                byte[] time1 = new byte[]{0, 0, 0, 0};
                byte[] heatStatusTimeByte1 = new byte[4];
                byte[] heatStatusTimeByte2 = new byte[4];
                System.arraycopy(tordaviaBleMsg.getData(), 1, heatStatusTimeByte1, 0, heatStatusTimeByte1.length);
                heatStatusTimeByte2 = ByteUtil.mergeBytes(time1, heatStatusTimeByte1);
                long heatStatusTime = ByteUtil.bytes2Long(heatStatusTimeByte2);
                int heatStatus = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);
                byte[] tempTimeByte1 = new byte[4];
                byte[] tempTimeByte2 = new byte[4];
                System.arraycopy(tordaviaBleMsg.getData(), 6, tempTimeByte1, 0, tempTimeByte1.length);
                tempTimeByte2 = ByteUtil.mergeBytes(time1, tempTimeByte1);
                long tempTime = ByteUtil.bytes2Long(tempTimeByte2);
                byte[] tempByte1 = new byte[4];
                // Each two-byte field is copied into the last two slots of a zeroed 4-byte array
                // so that bytes2Int can read it; left time, current and voltage repeat this
                // pattern.
                tempByte1[0] = (byte)0;
                tempByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 10, tempByte1, 2, 2);

                byte[] timeByte1 = new byte[4];
                timeByte1[0] = (byte)0;
                timeByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 12, timeByte1, 2, 2);

                byte[] totalTimeByte1 = new byte[4];
                totalTimeByte1[0] = (byte)0;
                totalTimeByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 14, totalTimeByte1, 2, 2);

                byte[] currentByte1 = new byte[4];
                currentByte1[0] = (byte)0;
                currentByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 16, currentByte1, 2, 2);

                int lackWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[18]);
                int currentWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[19]);
                int voltageWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[20]);
                int highWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[21]);
                int noUpWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[22]);

                r1Record.setPower(power);
                r1Record.setHeatStatusTime(heatStatusTime);
                r1Record.setHeatStatus(heatStatus);
                r1Record.setTempTime(tempTime);
                // The cast to short reinterprets the result as a signed 16-bit value before
                // dividing by 10. For example, a bytes2Int result of 65526 becomes -10 and a
                // temperature of -1.0, while 300 gives 30.0. The other two-byte fields skip this
                // cast.
                r1Record.setTemp(((short) ByteUtil.bytes2Int(tempByte1)) / 10f);
                r1Record.setLeftTime(ByteUtil.bytes2Int(timeByte1));
                r1Record.setCurrent(ByteUtil.bytes2Int(totalTimeByte1));
                r1Record.setVoltage(ByteUtil.bytes2Int(currentByte1));
                r1Record.setLackWarning(lackWarning);
                r1Record.setCurrentWarning(currentWarning);
                r1Record.setVoltageWarning(voltageWarning);
                r1Record.setHighWarning(highWarning);
                r1Record.setNoUpWarning(noUpWarning);
                break;
            }
            // Uses the same 23-byte layout and field mapping as case 210, so a 230 message updates
            // the record exactly like running info; a change to one case must be mirrored in the
            // other.
            case 230: {
                if (tordaviaBleMsg.getData().length < 23) {
                    r1Record.setDeviceId((long) -1);
                    return r1Record;
                }
                int power = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                byte[] time1 = new byte[]{0, 0, 0, 0};
                byte[] heatStatusTimeByte1 = new byte[4];
                byte[] heatStatusTimeByte2 = new byte[4];
                System.arraycopy(tordaviaBleMsg.getData(), 1, heatStatusTimeByte1, 0, heatStatusTimeByte1.length);
                heatStatusTimeByte2 = ByteUtil.mergeBytes(time1, heatStatusTimeByte1);
                long heatStatusTime = ByteUtil.bytes2Long(heatStatusTimeByte2);
                int heatStatus = ByteUtil.toInt(tordaviaBleMsg.getData()[5]);
                byte[] tempTimeByte1 = new byte[4];
                byte[] tempTimeByte2 = new byte[4];
                System.arraycopy(tordaviaBleMsg.getData(), 6, tempTimeByte1, 0, tempTimeByte1.length);
                tempTimeByte2 = ByteUtil.mergeBytes(time1, tempTimeByte1);
                long tempTime = ByteUtil.bytes2Long(tempTimeByte2);
                byte[] tempByte1 = new byte[4];
                tempByte1[0] = (byte)0;
                tempByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 10, tempByte1, 2, 2);

                byte[] timeByte1 = new byte[4];
                timeByte1[0] = (byte)0;
                timeByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 12, timeByte1, 2, 2);

                byte[] totalTimeByte1 = new byte[4];
                totalTimeByte1[0] = (byte)0;
                totalTimeByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 14, totalTimeByte1, 2, 2);

                byte[] currentByte1 = new byte[4];
                currentByte1[0] = (byte)0;
                currentByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 16, currentByte1, 2, 2);

                int lackWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[18]);
                int currentWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[19]);
                int voltageWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[20]);
                int highWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[21]);
                int noUpWarning = ByteUtil.toInt(tordaviaBleMsg.getData()[22]);

                r1Record.setPower(power);
                r1Record.setHeatStatusTime(heatStatusTime);
                r1Record.setHeatStatus(heatStatus);
                r1Record.setTempTime(tempTime);
                r1Record.setTemp(((short) ByteUtil.bytes2Int(tempByte1)) / 10f);
                r1Record.setLeftTime(ByteUtil.bytes2Int(timeByte1));
                r1Record.setCurrent(ByteUtil.bytes2Int(totalTimeByte1));
                r1Record.setVoltage(ByteUtil.bytes2Int(currentByte1));
                r1Record.setLackWarning(lackWarning);
                r1Record.setCurrentWarning(currentWarning);
                r1Record.setVoltageWarning(voltageWarning);
                r1Record.setHighWarning(highWarning);
                r1Record.setNoUpWarning(noUpWarning);
                break;
            }
            case 211: {
                // Seven bytes match the layout that setSettingInfo writes: 0-1 target temperature
                // in tenths, 2 light mode, and 3-4 and 5-6 the two light range values.
                if (tordaviaBleMsg.getData().length < 7) {
                    r1Record.setDeviceId((long) -1);
                    return r1Record;
                }
                byte[] targetTempByte = new byte[4];
                targetTempByte[0] = (byte)0;
                targetTempByte[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 0, targetTempByte, 2, 2);
                int lightModel = ByteUtil.toInt(tordaviaBleMsg.getData()[2]);

                byte[] lightRangeTempByte1 = new byte[4];
                lightRangeTempByte1[0] = (byte)0;
                lightRangeTempByte1[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 3, lightRangeTempByte1, 2, 2);
                byte[] lightRangeTempByte2 = new byte[4];
                lightRangeTempByte2[0] = (byte)0;
                lightRangeTempByte2[1] = (byte)0;
                System.arraycopy(tordaviaBleMsg.getData(), 5, lightRangeTempByte2, 2, 2);
                // A fresh list replaces the settings' light range, so the record never shares its
                // list with an earlier reply.
                List<Integer> lightRangeTemp = new ArrayList<>();
                lightRangeTemp.add(ByteUtil.bytes2Int(lightRangeTempByte1));
                lightRangeTemp.add(ByteUtil.bytes2Int(lightRangeTempByte2));

                // Divided by 10 without the short cast used for the running temperature, e.g. a
                // bytes2Int result of 375 gives 37.5.
                r1Record.getSettings().setTargetTemp(ByteUtil.bytes2Int(targetTempByte) / 10f);
                r1Record.getSettings().setLightMode(lightModel);
                r1Record.getSettings().setLightRange(lightRangeTemp);
                break;
            }
            case 212:
                // A 212 reply with no payload, or with 0 as its first byte, marks the record with
                // device id -1; any other 212 reply leaves the record untouched.
                if (tordaviaBleMsg.getData().length < 1 || ByteUtil.toInt(tordaviaBleMsg.getData()[0]) == 0) {
                    r1Record.setDeviceId((long) -1);
                }
                break;
            // Unknown commands return the record unchanged.
            default:
                break;
        }

        return r1Record;
    }



    /**
     * The method is synchronized on the class, so two callers never decode and save at the same
     * time. Every entry is decoded with parseWorkData, and all samples are saved in a single
     * R2Utils.saveR2WorkData call under the given device id. The caller's map is then cleared, so
     * it must not still hold entries that need saving elsewhere. An empty map still reaches the
     * save call with an empty list. Samples follow the map's key iteration order.
     */
    public static synchronized void processStreamData(Map<Integer, TordaviaBleMsg> streamMsgMap, long deviceId) {
        List<R2WorkData> workDataList = new ArrayList<>();
        for (Integer index : streamMsgMap.keySet()) {
            TordaviaBleMsg tordaviaBleMsg = streamMsgMap.get(index);
            List<R2WorkData> workDataListTemp = parseWorkData(tordaviaBleMsg.getData(), tordaviaBleMsg.getIndex(), deviceId);
            if (workDataListTemp != null && workDataListTemp.size() > 0) {
                workDataList.addAll(workDataListTemp);
            }
        }
        R2Utils.saveR2WorkData(workDataList, deviceId);
        streamMsgMap.clear();
    }
    /**
     * 解析数据同步通道传输的数据
     */
    private static List<R2WorkData> parseWorkData(byte[] byteData, int index, long deviceId) {
        // The payload is a run of 6-byte samples, each a 4-byte record time followed by a 2-byte
        // temperature in tenths.
        List<R2WorkData> r1WorktimeDatas = new ArrayList<>();
        // Leftover bytes that don't fill a whole sample are ignored, e.g. 20 bytes give 3 samples
        // and the last 2 bytes are dropped; fewer than 6 bytes give an empty list.
        int itemCount = byteData.length / 6;
        for (int i = 0; i < itemCount; i ++) {
            R2WorkData workData = new R2WorkData();
            byte[] time1 = new byte[]{0, 0, 0, 0};
            byte[] timeByte1 = new byte[4];
            byte[] timeByte2 = new byte[4];
            System.arraycopy(byteData, i * 6, timeByte1, 0, timeByte1.length);
            timeByte2 = ByteUtil.mergeBytes(time1, timeByte1);
            Long time = ByteUtil.bytes2Long(timeByte2);

            byte[] tempByte1 = new byte[]{0, 0};
            byte[] tempByte2 = new byte[2];
            System.arraycopy(byteData, i * 6 + 4, tempByte2, 0, tempByte2.length);
            ByteUtil.bytes2Int(ByteUtil.mergeBytes(tempByte1, tempByte2));
            // The temperature is decoded directly as a big-endian signed short, e.g. 0x01 0x2C
            // gives 300 and then 30.0, while 0xFF 0xF6 gives -10 and then -1.0.
            short temp = (short) (((tempByte2[0] & 0XFF) << 8) | (tempByte2[1] & 0xFF));
            workData.setRecordTime(time);
            workData.setTemp(temp / 10f);
            workData.setDeviceId(deviceId);
            r1WorktimeDatas.add(workData);
        }
        return r1WorktimeDatas;
    }


}
