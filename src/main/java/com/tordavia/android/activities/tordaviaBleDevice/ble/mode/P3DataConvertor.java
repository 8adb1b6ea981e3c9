/*
 * Builds the command frames sent to a P3 device over BLE and decodes its replies and streamed
 * activity data. parseBleMsgData updates a P3Record from a reply's command byte. processStreamData
 * turns streamed blocks, gathered in a map keyed by block index, into comma-separated text.
 * parseActivityData decodes each block through calculateEnergy into a SparseArray keyed by index.
 * saveConfimedSectionData joins the blocks in ascending index order, and saveConfirmedData hands
 * the result to P3Utils for the pet linked to the device.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import android.util.SparseArray;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class P3DataConvertor extends BaseDataConvertor {

    /**
     * The payload is the sound id, then the value 10, then two zero bytes, each int converted by
     * ByteUtil.toByte and joined in that order.
     */
    public static TordaviaBleData updateP3Setting(int soundId){
        byte[] typeId = ByteUtil.toByte(soundId);
        byte[] eatInterval = ByteUtil.toByte(10);
        byte[] dispelInterval = new byte[2];
        byte[] data = ByteUtil.mergeBytes(typeId, eatInterval);
        data = ByteUtil.mergeBytes(data, dispelInterval);
        TordaviaBleMsg msg = new TordaviaBleMsg(0xdd, data);
        return new TordaviaBleData(msg);
    }

    public static TordaviaBleData getSyncBattery() {
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0x42, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    public static TordaviaBleData getP3Setting() {
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xD2, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    /**
     * Mutates and returns the given record; unknown commands leave it unchanged.
     */
    public static P3Record parseBleMsgData(TordaviaBleMsg msg, P3Record record, BaseActivity baseActivity){
        switch (msg.getCmd()){
            case 0x42:
                byte[] data = msg.getData();
                // Fewer than three bytes marks the record with deviceId -1; otherwise bytes 0 and
                // 1 form the voltage as a short, and P3Utils derives the battery level from it.
                if (data.length < 3){
                    record.setDeviceId(-1);
                    break;
                }
                byte[] voltage = new byte[2];
                System.arraycopy(data, 0, voltage, 0, 2);
                short newVoltage = ByteUtil.bytes2Short(voltage);
                //刷新电量
                record.setBattery(P3Utils.calculateBattery(newVoltage));
                record.setVoltage(newVoltage);
                break;
            case 0xd2:
                int soundId = ByteUtil.toInt(msg.getData()[0]); //音效类型
                int soundFrequency = ByteUtil.toInt(msg.getData()[1]);
                record.setSoundId(soundId);
                record.setSoundFrequency(soundFrequency);
                break;
            // Both commands share one status byte; zero marks the record with deviceId -1.
            case 0xdd:
            case 0xd3:
                int code = ByteUtil.toInt(msg.getData()[0]);
                if (code == 0){
                    record.setDeviceId(-1);
                }
                break;

            default:
                break;
        }
        return record;
    }

    public static TordaviaBleData syncData() {
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xd3, new byte[0]));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }
    /*解析数据*/
    public static synchronized void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap, long deviceId) {
        // SparseArray keeps its keys in ascending order, so blocks are later joined by index
        // whatever order the map iterates in.
        SparseArray<StringBuffer> tempArray = new SparseArray<>();
        for (Integer key : streamDataMap.keySet()) {
            TordaviaBleMsg bleMsg = streamDataMap.get(key);
            byte[] data = bleMsg.getData();
            // Three leading padding bytes place the payload at offset 3, where parseActivityData
            // reads its header byte; a 10-byte payload becomes a 13-byte array.
            byte[] byteRaw = new byte[data.length + 3];
            System.arraycopy(bleMsg.getData(), 0, byteRaw, 3, data.length);
            parseActivityData(byteRaw, bleMsg.getIndex(), tempArray);
        }
        // The map is cleared before saving, so the caller's entries are gone even if saving
        // returns early.
        streamDataMap.clear();
        /*保存确认段数据*/
        P3Record p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        Pet pet = UserInforUtils.getPetById(p3Record.getPetId());
        saveConfimedSectionData(pet, deviceId, tempArray);
    }

    /*解析数据*/
    public static void parseActivityData(byte[] byteRaw, int index, SparseArray<StringBuffer> tempArray) {
        // When the first payload byte is 0, the block starts with two four-byte big-endian fields
        // at offsets 4 and 8 whose sum is written as the first token (00 00 00 0A and 00 00 00 05
        // give 15), and energy records follow from offset 12. Otherwise records start at offset 4
        // and the block's text begins with a comma. The text replaces any earlier entry for the
        // same index.
        long i;
        long date_time_offset = 0;
        int m = 0;
        StringBuffer tempBuffer = new StringBuffer();
        if (byteRaw[3] == 0) {
            for (i = 0; i < 4; i++) {
                date_time_offset += (long) ((byteRaw[(int) i + 4] & 0xff) << ((3 - i) * 8));
            }
            for (i = 0; i < 4; i++) {
                date_time_offset += (long) ((byteRaw[(int) i + 8] & 0xff) << ((3 - i) * 8));
            }
            tempBuffer.append(date_time_offset);
            TordaviaLog.d("date_time_offset tempBuffer.size: " + tempBuffer.length());
            m = 12;
            calculateEnergy(byteRaw, m, tempBuffer);
        } else {
            m = 4;
            TordaviaLog.d("byteRaw tempBuffer.size: " + tempBuffer.length());
            calculateEnergy(byteRaw, m, tempBuffer);
        }
        tempArray.put(index, tempBuffer);
    }

    /**
     * Walks records made of one header byte plus N value bytes, where N is the low nibble, read
     * big-endian into value. Type 0 appends ',value', so 0x01 0x2A appends ',42'. Type 1 appends
     * value copies of ',0', so 0x12 0x00 0x03 appends ',0,0,0'. Other types are skipped. A record
     * whose bytes run past the end of the array is logged and ends the walk, keeping what was
     * appended so far.
     */
    public static void calculateEnergy(byte[] byteRaw, int m, StringBuffer tempBuffer) {
        int type;
        int length;
        int value;
        int i;
        while (m < byteRaw.length) {
            value = 0;
            // The header byte is signed, so a high nibble of 8 or more gives a negative type, such
            // as 0x90 giving -7, which matches neither branch, and the record is only skipped.
            length = byteRaw[m];

            // high nibble is the record type, low nibble the number of value bytes
            type = length >> 4;
            length = length & 0xF;
            if (type == 0) {
                value = 0;
                for (i = 0; i < length; i++) {
                    value <<= 8;
                    try {
                        value |= byteRaw[m + 1 + i] & 0xFF;
                    } catch (Exception e) {
                        TordaviaLog.d("calculateEnergy type = 0 error:" + e.getMessage() + " m:" + m + " i:" + i);
                        TordaviaLog.d("calculateEnergy type = 0 byteRaw:" + ByteUtil.toHex(byteRaw));
                        LogcatStorageHelper.addLog("calculateEnergy type = 0 error:" + e.getMessage() + " m:" + m + " i:" + i);
                        LogcatStorageHelper.addLog("calculateEnergy type = 0 byteRaw:" + ByteUtil.toHex(byteRaw));
                        return;
                    }
                }
                tempBuffer.append(',');
                tempBuffer.append(value);
            }
            if (type == 1) {
                for (i = 0; i < length; i++) {
                    value <<= 8;
                    try {
                        value |= byteRaw[m + 1 + i] & 0xFF;
                    } catch (Exception e) {
                        TordaviaLog.d("calculateEnergy type = 1 error:" + e.getMessage() + " m:" + m + " i:" + i);
                        TordaviaLog.d("calculateEnergy type = 1 byteRaw:" + ByteUtil.toHex(byteRaw));
                        LogcatStorageHelper.addLog("calculateEnergy type = 1 error:" + e.getMessage() + " m:" + m + " i:" + i);
                        LogcatStorageHelper.addLog("calculateEnergy type = 1 byteRaw:" + ByteUtil.toHex(byteRaw));
                        return;
                    }
                }
                for (i = 0; i < value; i++) {
                    tempBuffer.append(',');
                    tempBuffer.append(0);
                }
            }
            // Advances past the header and its N value bytes, whatever the type.
            m += length + 1;
        }
    }

    /*保存确认段数据*/
    public static void saveConfimedSectionData(Pet pet, long deviceId,
                                                SparseArray<StringBuffer> tempArray) {
        // Nothing is saved unless a block with index 0 exists; its buffer collects the other
        // blocks by appending, so it is modified in place.
        if (tempArray.size() <= 0) {
            return;
        }
        StringBuffer buffer = tempArray.get(0);
        if (buffer == null) {
            TordaviaLog.d("saveConfimData tempBuffer == null");
            return;
        }
        for (int i = 1; i < tempArray.size(); i++) {
            buffer.append(tempArray.valueAt(i));
        }
        List<StringBuffer> confirmActivitieList = new ArrayList<>();
        // A leading comma means block 0 had no offset field, so a 0 is put in front and the text
        // still starts with a number: ',42' becomes '0,42'.
        if (buffer.charAt(0) == ',') {
            buffer.insert(0, 0);
        }
        confirmActivitieList.add(buffer);
        saveConfirmedData(pet, deviceId, confirmActivitieList);
        tempArray.clear();
    }

    /*保存数据*/
    public static void saveConfirmedData(Pet pet, long deviceId,
                                List<StringBuffer> confirmActivitieList) {
        // Only the first buffer is saved, with the constant 10 passed through to P3Utils; it is
        // then removed from the list.
        if (confirmActivitieList == null || confirmActivitieList.size() == 0) {
            return;
        }
        P3Utils.saveChangedActivityData(confirmActivitieList.get(0),pet, 10, deviceId);
        confirmActivitieList.remove(0);
    }

    public static TordaviaBleData startOTA(){
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0x53, new byte[]{}));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }

    public static TordaviaBleData findPet() {
        List<TordaviaBleMsg> msgList = new ArrayList<>();
        msgList.add(new TordaviaBleMsg(0xdc, new byte[]{}));
        return new TordaviaBleData(msgList.toArray(new TordaviaBleMsg[0]));
    }
}
