/*
 * Builds the command frames sent to a K3 device over BLE and decodes its replies into a K3Record.
 * Each request builder wraps one or more TordaviaBleMsg objects, each with a command byte and an
 * optional payload, in a TordaviaBleData. parseBleMsgData then updates the caller's record
 * according to the command byte of a reply, marking it with deviceId -1 when a payload is too
 * short or reports failure. Streamed work history arrives in a map keyed by index;
 * processStreamData decodes it in six-byte records, saves it through K3Utils and clears the map.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3ConfigRsp;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class K3DataConvertor extends BaseDataConvertor {

    /**
     * Requests command 0xd2 using the message constructor that takes no payload array.
     */
    public static TordaviaBleData getK3RunningInfo(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xd2));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    public static TordaviaBleData getK3RunningSettingInfo(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xd2, new byte[0]));
        msgList.add(new TordaviaBleMsg(0xd3, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    public static TordaviaBleData getStatisticInfo(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xd4, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    /**
     * Batches commands 0xd2, 0xd3 and 0xd4 in that order in one TordaviaBleData; parseBleMsgData
     * handles each reply separately.
     */
    public static TordaviaBleData getK3RunningSettingAndRecordInfo(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xd2, new byte[0]));
        msgList.add(new TordaviaBleMsg(0xd3, new byte[0]));
        msgList.add(new TordaviaBleMsg(0xd4, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    /**
     * Mutates and returns the same record; commands other than 0xd2, 0xd3, 0xd4 and 0xe6 leave it
     * unchanged.
     */
    public static K3Record parseBleMsgData(TordaviaBleMsg msg, K3Record record, BaseActivity baseActivity){
        byte[] data = msg.getData();
        switch (msg.getCmd()){
            case 0xd2:
                // A payload under seven bytes marks the record with deviceId -1 and leaves its
                // other fields as they were.
                if (data.length < 7){
                    record.setDeviceId(-1);
                    break;
                }
                int battery = ByteUtil.toInt(data[0]);
                int liquidLevel = ByteUtil.toInt(data[1]);
                int refreshLength = ByteUtil.toInt(data[2]);
                int lightLength = ByteUtil.toInt(data[3]);
                // Voltage is the two bytes at offsets 4 and 5, copied behind two zero bytes so
                // bytes2Int reads a four-byte value whose top half is zero.
                byte[] voltage3 = new byte[4];
                voltage3[0] = 0;
                voltage3[1] = 0;
                System.arraycopy(data, 4, voltage3, 2, 2);
                record.setBattery(battery);
                record.setLiquid(liquidLevel);
                record.setRefreshing(refreshLength);
                record.setLighting(lightLength);
                record.setVoltage(ByteUtil.bytes2Int(voltage3));
                record.setUpdatedAt(K3Utils.getCurrentTime());
                break;
            case 0xd3:
                if (data.length < 4){
                    record.setDeviceId(-1);
                    break;
                }
                // Byte 0 is the liquid-lack switch, byte 2 the fixed-time refresh value and byte 3
                // the number of schedule entries; byte 1 is not read here.
                int liquidSwitch = ByteUtil.toInt(data[0]);
                int fixedTimeRefresh = ByteUtil.toInt(data[2]);
                record.getSettings().setFixedTimeRefresh(fixedTimeRefresh);
                record.getSettings().setLiquidLackSwitch(liquidSwitch);
                int fixedTimeLength = ByteUtil.toInt(data[3]);
                // Each entry takes three bytes after the four-byte header, so two entries need at
                // least 10 bytes; a shorter payload marks the record but keeps the switch and
                // refresh values already set above.
                if (data.length < 4 + 3 * fixedTimeLength){
                    record.setDeviceId(-1);
                    break;
                }
                List<K3FixTimeSetting> list = new ArrayList<>();
                // Entry i has its time in bytes 3i+4 and 3i+5 and its repeats byte at 3i+6; for i
                // = 1 those are bytes 7, 8 and 9.
                for (int i = 0; i < fixedTimeLength; i++){
                    K3FixTimeSetting setting = new K3FixTimeSetting();
                    byte[] timePart = new byte[2];
                    System.arraycopy(data, 3 * i + 4, timePart, 0,2);
                    int time = ByteUtil.bytes2Short(timePart);
                    setting.setTime(time);
                    setting.setRepeats(K3Utils.byteToRepeats(data[3 * (i + 1) + 3]));
                    list.add(setting);
                }
                // Replaces the record's schedule list as a whole, so entries absent from the reply
                // are dropped.
                record.setK3FixTimeSettings(list);
                break;
            case 0xd4:
                // Only the first byte is read as a status; zero marks the record with deviceId -1.
                int code = ByteUtil.toInt(data[0]);
                if (code == 0){
                    record.setDeviceId(-1);
                }
                break;

            // Carries the same fields as 0xd2 at offsets 0 to 5, plus the switch at byte 7 and the
            // refresh value at byte 9, so one message refreshes both status and settings; the
            // schedule list is left untouched.
            case 0xe6:
                if (data.length < 11){
                    record.setDeviceId(-1);
                    break;
                }
                battery = ByteUtil.toInt(data[0]);
                liquidLevel = ByteUtil.toInt(data[1]);
                refreshLength = ByteUtil.toInt(data[2]);
                lightLength = ByteUtil.toInt(data[3]);
                byte[] voltage = new byte[4];
                voltage[0] = 0;
                voltage[1] = 0;
                System.arraycopy(data, 4, voltage, 2, 2);
                record.setBattery(battery);
                record.setLiquid(liquidLevel);
                record.setRefreshing(refreshLength);
                record.setLighting(lightLength);
                record.setVoltage(ByteUtil.bytes2Int(voltage));
                liquidSwitch = ByteUtil.toInt(data[7]);
                fixedTimeRefresh = ByteUtil.toInt(data[9]);
                record.getSettings().setFixedTimeRefresh(fixedTimeRefresh);
                record.getSettings().setLiquidLackSwitch(liquidSwitch);
                record.setUpdatedAt(K3Utils.getCurrentTime());
                break;
            default:
                break;
        }

        return record;
    }

    /**
     * Encodes the settings as command 0xdd with a 52-byte payload: a four-byte header in the same
     * layout the 0xd3 reply is parsed with, but with relateT4 in byte 1, then 16 slots of three
     * bytes each.
     */
    public static TordaviaBleData setSettingInfo(K3Record record) {
        byte[] settingInfo = new byte[4];
        settingInfo[0] = ByteUtil.intToByte(record.getSettings().getLiquidLackSwitch());
        settingInfo[1] = ByteUtil.intToByte(record.getRelateT4());
        settingInfo[2] = ByteUtil.intToByte(record.getSettings().getFixedTimeRefresh());
        settingInfo[3] = ByteUtil.intToByte(record.getK3FixTimeSettings().size());
        byte[] fixTimeInfo = new byte[3 * 16];
        byte[] time = new byte[2];
        byte[] repeats = new byte[1];
        // Sorts the record's own list in place, so the caller's schedule order changes as well,
        // before the slots are filled.
        Collections.sort(record.getK3FixTimeSettings()); //升序
        // Slot i occupies bytes 3i to 3i+2 of fixTimeInfo, two time bytes then a repeats byte;
        // slots past the list size are zero-filled, so three settings leave slots 3 to 15 as
        // zeros.
        for (int i = 0; i < 16; i++){
            if (i < record.getK3FixTimeSettings().size()){
                time = ByteUtil.short2Bytes((short) record.getK3FixTimeSettings().get(i).getTime());
                repeats[0] = K3Utils.repeatsToByte(record.getK3FixTimeSettings().get(i).getRepeats());
            }else {
                time = ByteUtil.short2Bytes((short) 0);
                repeats[0] = 0;
            }
            System.arraycopy(time, 0, fixTimeInfo, i * 3, 2);
            System.arraycopy(repeats, 0, fixTimeInfo, i * 3 + 2, 1);
        }
        byte[] realData = ByteUtil.mergeBytes(settingInfo, fixTimeInfo);
        TordaviaBleMsg tordaViaBleMsg = new TordaviaBleMsg(0xdd, realData);
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(tordaViaBleMsg);
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    /**
     * The payload is the low eight bits of data (257 becomes 0x01), followed by a fixed 0x03.
     */
    public static TordaviaBleData immediateControl(int data) {
        byte[] realData = new byte[2];
        realData[0] = (byte) data;
        realData[1] = 0x03;
        TordaviaBleMsg tordaViaBleMsg = new TordaviaBleMsg(0xdc, realData);
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(tordaViaBleMsg);
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    /**
     * Builds command 0xde with an eight-byte payload: the total refresh time as two bytes, then
     * single refresh time, single light time, lightness, the first two standard values and low
     * voltage at one byte each. Every getter must be non-null and getStandard must hold at least
     * two entries, or unboxing or get throws.
     */
    public static TordaviaBleData setConfigInfo(K3ConfigRsp.K3Config k3Config) {
        byte[] firstPart = ByteUtil.short2Bytes(k3Config.getRefreshTotalTime().shortValue());
        byte[] secondPart = new byte[6];
        secondPart[0] = k3Config.getSingleRefreshTime().byteValue();
        secondPart[1] = k3Config.getSingleLightTime().byteValue();
        secondPart[2] = k3Config.getLightness().byteValue();
        secondPart[3] = k3Config.getStandard().get(0).byteValue();
        secondPart[4] = k3Config.getStandard().get(1).byteValue();
        secondPart[5] = k3Config.getLowVoltage().byteValue();
        byte[] realData = ByteUtil.mergeBytes(firstPart, secondPart);
        TordaviaBleMsg tordaViaBleMsg = new TordaviaBleMsg(0xde, realData);
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(tordaViaBleMsg);
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    public static TordaviaBleData startOTA(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0x53, new byte[]{}));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }


    /**
     * Uses command 230, which is 0xe6, the same value parseBleMsgData decodes as a
     * status-and-settings report, with the one-byte payload 1.
     */
    public static TordaviaBleData getDeviceUpdateResponse() {
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(230, new byte[]{1}, 2));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }
    /**
     * Static synchronized, so calls on this class run one at a time. Records from all stored
     * messages are gathered in the map's key iteration order and saved in a single K3Utils call;
     * the map is then cleared, so the caller's entries are gone afterwards.
     */
    public static synchronized void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap, long deviceId){
        List<K3WorkData> k3WorkDataList = new ArrayList<>();
        for (Integer key : streamDataMap.keySet()) {
            TordaviaBleMsg bleMsg = streamDataMap.get(key);
            List<K3WorkData> list = parseWorkData(bleMsg.getData(), bleMsg.getIndex(), deviceId);
            if (list != null && list.size() > 0){
                k3WorkDataList.addAll(list);
            }
        }
        K3Utils.saveK3WorkData(k3WorkDataList, deviceId);
        streamDataMap.clear();
    }

    private static List<K3WorkData> parseWorkData(byte[] data, int index, long deviceId) {
        List<K3WorkData> list = new ArrayList<>();
        // Integer division drops a trailing partial record: 14 bytes give two records, and the
        // last two bytes are ignored.
        int count = data.length / 6;
        for (int i = 0; i < count; i++){
            K3WorkData k3WorkData = new K3WorkData();
            byte[] timePart0 = new byte[4];
            byte[] timePart = new byte[4];
            System.arraycopy(data, i * 6, timePart, 0, 4);
            // Four zero bytes are put ahead of the four time bytes to form the eight bytes that
            // bytes2Long takes.
            timePart0 = ByteUtil.mergeBytes(timePart0, timePart);
            long time = ByteUtil.bytes2Long(timePart0);
            k3WorkData.setWorkTime(time);
            k3WorkData.setType(ByteUtil.toInt(data[i * 6 + 4]));
            k3WorkData.setControlType(ByteUtil.toInt(data[i * 6 + 5]));
            list.add(k3WorkData);
        }
        return list;
    }
}
