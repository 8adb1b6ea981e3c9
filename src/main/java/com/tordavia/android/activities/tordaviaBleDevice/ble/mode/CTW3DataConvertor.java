/*
 * Builds outgoing BLE command payloads for a CTW3 device and decodes its replies into a
 * CTW3Record. Every builder wraps one or two TordaviaBleMsg objects, each tagged with a command
 * code, into a TordaviaBleData. setConfigInfo writes the record's settings in the same byte order
 * that parseBleMsgData reads for command 0xD3, so a record filled by the parser can be sent back
 * as it is. parseBleMsgData changes and returns the record it is given, and marks a too-short or
 * rejected reply by setting the device id to -1. processStreamData decodes fixed-size work samples
 * from a batch of buffered messages, saves them together with one time value, and then empties the
 * caller's map.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DCStatusChangeMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class CTW3DataConvertor extends BaseDataConvertor {

    /**
     * Asks for command 0xD2 only, using the constructor without a payload argument. The other
     * query builders pass an explicit empty array instead.
     */
    public static TordaviaBleData getCTW3RunningInfo(){
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xD2);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Sends two query messages in one TordaviaBleData, 0xD2 then 0xD3. parseBleMsgData has a case
     * for each reply, so both can update the same record.
     */
    public static TordaviaBleData getCTW3Setting(){
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[2];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xD2, new byte[0]);
        tordaviaBleMsgs[1] = new TordaviaBleMsg(0xD3, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Pairs 0xD7 and 0xD8, the two commands whose replies parseBleMsgData decodes into time-period
     * lists.
     */
    public static TordaviaBleData getCTW3NewSetting(){
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[2];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xD7, new byte[0]);
        tordaviaBleMsgs[1] = new TordaviaBleMsg(0xD8, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * A command with an empty payload; nothing in this class parses a reply to 0xde.
     */
    public static TordaviaBleData getCTW3ResetFilterElement() {
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xde, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Its reply, command 0x42, is decoded in parseBleMsgData into battery voltage and percent
     * only.
     */
    public static TordaviaBleData getSyncBattery() {
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0x42, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Empty-payload command 0xD4. The records that come back are collected by the caller and
     * passed to processStreamData as a map.
     */
    public static TordaviaBleData startSyncHistoryRecord(){
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xD4, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Synchronized on the class, so two batches never save at the same time. Messages are visited
     * in the map's key-set order, so the saved list follows the order of the map implementation
     * the caller passes. Each message's payload is split into 6-byte samples by parseWorkData. The
     * map is cleared only after saveCTW3WorkData returns, so an exception during parsing or saving
     * leaves the batch in place.
     */
    public synchronized static void processStreamData(Map<Integer, TordaviaBleMsg> receiveMsgDatas, long time){
        List<CTW3WorkData> workDataList = new ArrayList<>();
        for (Integer seq : receiveMsgDatas.keySet()) {
            TordaviaBleMsg msg = receiveMsgDatas.get(seq);
            List<CTW3WorkData> workDatas =  parseWorkData(msg.getData());
            // parseWorkData returns an empty list for a payload shorter than 6 bytes, so such
            // messages add nothing.
            if(workDatas != null && workDatas.size()>0 ){
                workDataList.addAll(workDatas);
            }
        }

        CTW3Utils.saveCTW3WorkData(workDataList, time);

        // Clearing the caller's map lets it be reused for the next batch without keeping old
        // sequences.
        receiveMsgDatas.clear();
    }

    /**
     * The payload order is deviceType, mode, workTime, which is not the parameter order. A caller
     * that swaps workTime and mode in the call still gets them in separate bytes, but in the wrong
     * slots. Each value keeps only the byte that ByteUtil.toByte puts at index 0.
     */
    public static TordaviaBleData changeDeviceMode(int deviceType, int workTime, int mode){
        byte[] timeByte = new byte[]{
                ByteUtil.toByte(deviceType)[0],
                ByteUtil.toByte(mode)[0],
                ByteUtil.toByte(workTime)[0]
        };
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDC, timeByte);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Builds the same 0xDC payload as changeDeviceMode, byte for byte. The device's 0xDC reply is
     * checked in parseBleMsgData, where a first byte of 0 marks the record with device id -1.
     */
    public static TordaviaBleData turnOnOff(int deviceType, int workTime, int mode){
        byte[] timeByte = new byte[]{
                ByteUtil.toByte(deviceType)[0],
                ByteUtil.toByte(mode)[0],
                ByteUtil.toByte(workTime)[0]
        };
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDC, timeByte);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Fills the given record in place from one reply, chosen by command code, and returns that
     * same instance. Every case checks a minimum payload length first. If the payload is too
     * short, only the device id is set to -1 and no other field changes, so callers can test for
     * -1 to detect a rejected or truncated reply. Unknown commands return the record untouched.
     */
    public static CTW3Record parseBleMsgData(TordaviaBleMsg msg, CTW3Record record, BaseActivity activity) {
        switch (msg.getCmd()) {
            case 0xD2: //运行状态
                // The layout ends at index 25 (nine 1-byte flags, a 4-byte time at 9–12, bytes 13
                // and 14, a 4-byte time at 15–18, byte 19, two 2-byte voltages at 20–23, bytes 24
                // and 25), which is why 26 is the minimum. A 20-byte reply only sets the device id
                // to -1.
                if(msg.getData().length<26){//长度至少26
                    record.setDeviceId(-1L);
                    break;
                }

                int power = ByteUtil.toInt(msg.getData()[0]);//电源状态0:usb供电；1:电池供电；
                int suspendState = ByteUtil.toInt(msg.getData()[1]);//暂停状态
                int mode = ByteUtil.toInt(msg.getData()[2]);//当前模式（0关，1智能，2持续，3间歇）
                int workState = ByteUtil.toInt(msg.getData()[3]);//bldc工作状态（0：停止转动，1：低速工作，2：高速工作）
                int sleepState = ByteUtil.toInt(msg.getData()[4]);//是否为勿扰状态（0：否，1：是）
                int breakdownState = ByteUtil.toInt(msg.getData()[5]);//是否卡顿故障（0：无，1：有）
                int waterShortageState = ByteUtil.toInt(msg.getData()[6]);//是否断水故障（0：无，1：有）
                int batteryShortageState = ByteUtil.toInt(msg.getData()[7]);//是否电池电量低故障（0：无，1：有）
                int filterShortageState = ByteUtil.toInt(msg.getData()[8]);//滤芯使用完（0：无，1：有）
                byte[] pumpWorkTimes = new byte[4];
                System.arraycopy(msg.getData(), 9, pumpWorkTimes, 0, 4);//蠕动泵工作总时间(秒做单位)

                int waterShortageRemaining = ByteUtil.toInt(msg.getData()[13]);//滤芯剩余（0~100表示剩余比例）

                int recyclingPumpStatus = ByteUtil.toInt(msg.getData()[14]);//循环系统运行状态（0：停止运行，1：正在运行）
                byte[] recyclingPumpTimes = new byte[4];
                System.arraycopy(msg.getData(), 15, recyclingPumpTimes, 0, 4);//循环系统泵每天工作时间(秒做单位)
                int faucetStatus = ByteUtil.toInt(msg.getData()[19]);//龙头状态
                byte[] powerSupplyVoltage = new byte[2];
                System.arraycopy(msg.getData(), 20, powerSupplyVoltage, 0, 2);//供电电压(单位:mv)
                byte[] batteryVoltage = new byte[2];
                System.arraycopy(msg.getData(), 22, batteryVoltage, 0, 2);//电池电压(单位:mv)
                int batteryPercent = ByteUtil.toInt(msg.getData()[24]);//电池电量，0~100表示电量
                int moduleStatus = ByteUtil.toInt(msg.getData()[25]);//模块状态

                // Each two-byte field is turned into a short by ByteUtil, so the voltage stored is
                // whatever that helper yields for the two bytes in wire order.
                short batteryVoltageValue = ByteUtil.bytes2Short(batteryVoltage);
                short powerSupplyVoltageValue = ByteUtil.bytes2Short(powerSupplyVoltage);

                record.getElectricity().setBatteryPercent(batteryPercent);
                record.getElectricity().setBatteryVoltage(batteryVoltageValue);
                record.getElectricity().setSupplyVoltage(powerSupplyVoltageValue);
                // The suspend state is stored twice, once on the record and once on its status
                // object. Readers of either field see the same value.
                record.setSuspendStatus(suspendState);
                record.getStatus().setPowerStatus(power);
                record.getStatus().setSuspendStatus(suspendState);
                record.setMode(mode);
                record.getStatus().setElectricStatus(workState);

                record.setIsNightNoDisturbing(sleepState);
                record.setBreakdownWarning(breakdownState);
                record.setLackWarning(waterShortageState);
                record.setLowBattery(batteryShortageState);
                record.setFilterWarning(filterShortageState);
                record.setFilterPercent(waterShortageRemaining);
                record.setWaterPumpRunTime(ByteUtil.bytes2Int(pumpWorkTimes));
                record.getStatus().setRunStatus(recyclingPumpStatus);
                record.setTodayPumpRunTime(ByteUtil.bytes2Int(recyclingPumpTimes));
                record.getStatus().setDetectStatus(faucetStatus);
                record.setModuleStatus(moduleStatus);
                break;
            // Bytes 0–25 use the same layout as 0xD2. Bytes 26–29 are not read. Bytes 30–38 repeat
            // the 0xD3 settings layout shifted by 30, so 30 + 9 = 39 is the minimum length.
            case 0xE6: //设备状态上报（运行状态+设置信息）
                if(msg.getData().length<39){//长度至少39
                    record.setDeviceId(-1L);
                    break;
                }
                power = ByteUtil.toInt(msg.getData()[0]);//电源状态0:usb供电；1:电池供电；
                suspendState = ByteUtil.toInt(msg.getData()[1]);//暂停状态
                mode = ByteUtil.toInt(msg.getData()[2]);//当前模式（0关，1智能，2持续，3间歇）
                workState = ByteUtil.toInt(msg.getData()[3]);//bldc工作状态（0：停止转动，1：低速工作，2：高速工作）
                sleepState = ByteUtil.toInt(msg.getData()[4]);//是否为勿扰状态（0：否，1：是）
                breakdownState = ByteUtil.toInt(msg.getData()[5]);//是否卡顿故障（0：无，1：有）
                waterShortageState = ByteUtil.toInt(msg.getData()[6]);//是否断水故障（0：无，1：有）
                batteryShortageState = ByteUtil.toInt(msg.getData()[7]);//是否电池电量低故障（0：无，1：有）
                filterShortageState = ByteUtil.toInt(msg.getData()[8]);//滤芯使用完（0：无，1：有）
                pumpWorkTimes = new byte[4];
                System.arraycopy(msg.getData(), 9, pumpWorkTimes, 0, 4);//蠕动泵工作总时间(秒做单位)

                waterShortageRemaining = ByteUtil.toInt(msg.getData()[13]);//滤芯剩余（0~100表示剩余比例）

                recyclingPumpStatus = ByteUtil.toInt(msg.getData()[14]);//循环系统运行状态（0：停止运行，1：正在运行）
                recyclingPumpTimes = new byte[4];
                System.arraycopy(msg.getData(), 15, recyclingPumpTimes, 0, 4);//循环系统泵每天工作时间(秒做单位)
                faucetStatus = ByteUtil.toInt(msg.getData()[19]);//龙头状态
                powerSupplyVoltage = new byte[2];
                System.arraycopy(msg.getData(), 20, powerSupplyVoltage, 0, 2);//供电电压(单位:mv)
                batteryVoltage = new byte[2];
                System.arraycopy(msg.getData(), 22, batteryVoltage, 0, 2);//电池电压(单位:mv)
                batteryPercent = ByteUtil.toInt(msg.getData()[24]);//电池电量，0~100表示电量
                moduleStatus = ByteUtil.toInt(msg.getData()[25]);//模块状态
                record.setModuleStatus(moduleStatus);

                batteryVoltageValue = ByteUtil.bytes2Short(batteryVoltage);
                powerSupplyVoltageValue = ByteUtil.bytes2Short(powerSupplyVoltage);

                record.getElectricity().setBatteryPercent(batteryPercent);
                record.getElectricity().setBatteryVoltage(batteryVoltageValue);
                record.getElectricity().setSupplyVoltage(powerSupplyVoltageValue);
                record.getStatus().setPowerStatus(power);
                record.getStatus().setSuspendStatus(suspendState);
                record.setSuspendStatus(suspendState);
                record.setMode(mode);
                // The comparison must run before setElectricStatus below, because it compares the
                // previous motor state held in the record with the new one. The event fires only
                // on a change from non-zero to 0. For example, a stored 2 and an incoming 0 post
                // DCStatusChangeMsg with the new mode, while 0 followed by 0 posts nothing.
                // Command 0xD2 updates the same field without posting.
                if (record.getStatus().getElectricStatus() != 0 && workState == 0) {
                    EventBus.getDefault().post(new DCStatusChangeMsg(mode, record.getDeviceId()));
                }
                record.getStatus().setElectricStatus(workState);
                record.setIsNightNoDisturbing(sleepState);

                record.setBreakdownWarning(breakdownState);
                record.setLackWarning(waterShortageState);
                record.setLowBattery(batteryShortageState);
                record.setFilterWarning(filterShortageState);
                record.setFilterPercent(waterShortageRemaining);
                record.setWaterPumpRunTime(ByteUtil.bytes2Int(pumpWorkTimes));
                record.getStatus().setRunStatus(recyclingPumpStatus);
                record.setTodayPumpRunTime(ByteUtil.bytes2Int(recyclingPumpTimes));
                record.getStatus().setDetectStatus(faucetStatus);

                int smartMinuteTime = ByteUtil.toInt(msg.getData()[30]);//智能模式工作时间
                int smartMinuteInterVal = ByteUtil.toInt(msg.getData()[31]);//智能模式休息时间
                byte[] shortPumpTime = new byte[2];//持续工作时间
                System.arraycopy(msg.getData(), 32, shortPumpTime, 0, 2);
                byte[] shortSleepTime = new byte[2];//持续休息时间
                System.arraycopy(msg.getData(), 34, shortSleepTime, 0, 2);
                int lightSwitch = ByteUtil.toInt(msg.getData()[36]);//灯光开关（0：关，1：开）
                int lightBrightness = ByteUtil.toInt(msg.getData()[37]);//灯光亮度
                int stillSwitch = ByteUtil.toInt(msg.getData()[38]);//夜间免打扰模式开关（0：关，1：开）
                // The lock byte is optional. It is read only when the record's version supports it
                // and the payload has a 40th byte, so a 39-byte report leaves the stored lock
                // state unchanged.
                if (CTW3Utils.isSupportLockVersion(record) && msg.getData().length > 39) {
                    record.setIsLock(ByteUtil.toInt(msg.getData()[39]));
                }

                // The report's settings overwrite the record's settings, but the inductive
                // switches are left untouched because this command does not carry them.
                record.getSettings().setLampRingBrightness(lightBrightness);
                record.getSettings().setSmartWorkingTime(smartMinuteTime);
                record.getSettings().setSmartSleepTime(smartMinuteInterVal);
                record.getSettings().setLampRingSwitch(lightSwitch);
                record.getSettings().setNoDisturbingSwitch(stillSwitch);
                record.getSettings().setBatteryWorkingTime(ByteUtil.bytes2Short(shortPumpTime));
                record.getSettings().setBatterySleepTime(ByteUtil.bytes2Short(shortSleepTime));
                break;
            case 0xD3:  //设置信息
                // Nine bytes cover the fixed fields at 0–8. Optional trailing bytes are the lock
                // at 9 and the two switches at 10–11.
                if(msg.getData().length<9){//长度至少9
                    record.setDeviceId(-1L);
                    break;
                }
                smartMinuteTime = ByteUtil.toInt(msg.getData()[0]);//智能模式工作时间
                smartMinuteInterVal = ByteUtil.toInt(msg.getData()[1]);//智能模式休息时间
                shortPumpTime = new byte[2];//持续工作时间
                System.arraycopy(msg.getData(), 2, shortPumpTime, 0, 2);
                shortSleepTime = new byte[2];//持续休息时间
                System.arraycopy(msg.getData(), 4, shortSleepTime, 0, 2);
                lightSwitch = ByteUtil.toInt(msg.getData()[6]);//灯光开关（0：关，1：开）
                lightBrightness = ByteUtil.toInt(msg.getData()[7]);//灯光亮度
                stillSwitch = ByteUtil.toInt(msg.getData()[8]);//夜间免打扰模式开关（0：关，1：开）
                if (CTW3Utils.isSupportLockVersion(record) && msg.getData().length > 9) {
                    record.setIsLock(ByteUtil.toInt(msg.getData()[9]));//儿童锁（0：关，1：开）
                }
                //长度为10时不带水位感应开关
                boolean hasInductiveSwitch = msg.getData().length >= 12;
                // The switches are applied only when both bytes 10 and 11 exist. With 9, 10 or 11
                // bytes the record keeps its current switch values instead of getting 0. For
                // example, an 11-byte reply sets the lock (if supported) but not the switches.
                int smartInductiveSwitch = 0;
                int batteryInductiveSwitch = 0;
                if (hasInductiveSwitch) {
                    smartInductiveSwitch = ByteUtil.toInt(msg.getData()[10]);//智能模式下水位状态
                    batteryInductiveSwitch = ByteUtil.toInt(msg.getData()[11]);//持续模式下水位状态
                }
                record.getSettings().setLampRingBrightness(lightBrightness);
                record.getSettings().setSmartWorkingTime(smartMinuteTime);
                record.getSettings().setSmartSleepTime(smartMinuteInterVal);
                record.getSettings().setLampRingSwitch(lightSwitch);
                record.getSettings().setNoDisturbingSwitch(stillSwitch);
                if (hasInductiveSwitch) {
                    record.getSettings().setBatteryInductiveSwitch(batteryInductiveSwitch);
                    record.getSettings().setSmartInductiveSwitch(smartInductiveSwitch);
                }
                record.getSettings().setBatteryWorkingTime(ByteUtil.bytes2Short(shortPumpTime));
                record.getSettings().setBatterySleepTime(ByteUtil.bytes2Short(shortSleepTime));
                break;
            case 0xD7: //设置光环时间段
                // Two bytes are needed for the on/off flag and the period count. Periods then
                // start at offset 6, and bytes 2–5 are skipped.
                if(msg.getData().length<2){
                    record.setDeviceId(-1L);
                    break;
                }
                int lightIsOpen = ByteUtil.toInt(msg.getData()[0]);//灯环开关设置 0关，1开
                int lightTimeCount = ByteUtil.toInt(msg.getData()[1]);//当前设置的时间段数量
                List<DeviceMultiTime> lightList = new ArrayList<>();
                // Each period takes 5 bytes: start (2), end (2) and one unread byte. The loop
                // stops at the declared count or when a period's 4 time bytes would pass the end
                // of the payload. For example, a 16-byte payload with a count of 3 yields 2
                // periods: i=0 needs 10 ≤ 16, i=1 needs 15 ≤ 16, and i=2 needs 20, which exceeds
                // 16.
                for (int i = 0; i < lightTimeCount && 6 + i * 5 + 4 <= msg.getData().length; i++) {
                    byte[] startTimes = new byte[2];
                    byte[] endTimes = new byte[2];
                    System.arraycopy(msg.getData(), 6 + i * 5, startTimes, 0, 2);
                    System.arraycopy(msg.getData(), 6 + i * 5 + 2, endTimes, 0, 2);
                    ArrayList<Integer> times = new ArrayList<>();
                    //一天MIN总数是24*60=1440<65535,所以转化成int
                    Integer startTime = (int) ByteUtil.bytes2Short(startTimes);
                    // The short is sign-extended when widened to int, so the stored value is the
                    // signed reading of the two bytes.
                    Integer endTime = (int) ByteUtil.bytes2Short(endTimes);
                    times.add(startTime);
                    times.add(endTime);
                    // Every decoded period is given all seven days, since the payload carries no
                    // day information.
                    DeviceMultiTime multiTime = new DeviceMultiTime("1,2,3,4,5,6,7", times);
                    lightList.add(multiTime);
                }
                // Maps the wire flag to the app's 1/2 convention: 1 stays 1 and any other value,
                // including 0, becomes 2. The new list replaces the previous one completely, so a
                // count of 0 clears it.
                record.getSettings().setLightConfig(lightIsOpen == 1 ? 1 : 2);
                record.getSettings().setLightMultiTime(lightList);
                break;
            case 0xD8: //设置勿扰时间段
                if(msg.getData().length<2){
                    record.setDeviceId(-1L);
                    break;
                }
                int disturbIsOpen = ByteUtil.toInt(msg.getData()[0]);//勿扰开关设置 0关，1开
                int disturbTimeCount = ByteUtil.toInt(msg.getData()[1]);//当前设置的时间段数量
                List<DeviceMultiTime> disturbTime = new ArrayList<>();
                // Uses the same 5-byte period layout and bounds check as the 0xD7 case.
                for (int i = 0; i < disturbTimeCount && 6 + i * 5 + 4 <= msg.getData().length; i++) {
                    byte[] startTimes = new byte[2];
                    byte[] endTimes = new byte[2];
                    System.arraycopy(msg.getData(), 6 + i * 5, startTimes, 0, 2);
                    System.arraycopy(msg.getData(), 6 + i * 5 + 2, endTimes, 0, 2);
                    ArrayList<Integer> times = new ArrayList<>();
                    //一天MIN总数是24*60=1440<65535,所以转化成int
                    Integer startTime = (int) ByteUtil.bytes2Short(startTimes);
                    Integer endTime = (int) ByteUtil.bytes2Short(endTimes);
                    times.add(startTime);
                    times.add(endTime);
                    DeviceMultiTime multiTime = new DeviceMultiTime("1,2,3,4,5,6,7", times);
                    disturbTime.add(multiTime);
                }
                // Wire flag 1 becomes 1 and anything else becomes 2, the inverse of the 1 → 1 /
                // else → 0 mapping in updateDoNotDisturbSetting.
                record.getSettings().setDisturbConfig(disturbIsOpen == 1 ? 1 : 2);
                record.getSettings().setDisturbMultiTime(disturbTime);
                break;
            case 0x42://电池电压
                // The voltage is bytes 0–1 and the percent is byte 2, so 3 bytes are the minimum.
                // Only the electricity fields change.
                if(msg.getData().length<3){//长度至少3
                    record.setDeviceId(-1L);
                    break;
                }
                byte[] batteryVoltageBytes = new byte[2];
                System.arraycopy(msg.getData(), 0, batteryVoltageBytes, 0, 2);//电池电压(单位:mv)
                batteryPercent = ByteUtil.toInt(msg.getData()[2]);//电池电量，0~100表示电量

                batteryVoltageValue = ByteUtil.bytes2Short(batteryVoltageBytes);
                record.getElectricity().setBatteryPercent(batteryPercent);
                record.getElectricity().setBatteryVoltage(batteryVoltageValue);
                break;
            case 0xDC:
                // An empty payload or a non-zero first byte leaves the record as it was. Only an
                // explicit 0 marks the record with device id -1.
                if(msg.getData().length > 0 && ByteUtil.toInt(msg.getData()[0]) == 0) {
                    record.setDeviceId(-1L);
                }
                break;
            default:
                break;
        }
        return record;
    }

    /**
     * A single empty-payload 0x53 command; nothing in this class parses its reply.
     */
    public static TordaviaBleData startOTA() {
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0x53, new byte[0]);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Builds a 12-byte 0xDD payload. Bytes 0 and 1 take the mode and isOpen arguments, while bytes
     * 2–11 come from the record in the same order that setConfigInfo uses. Every byte is zeroed
     * first, so byte 9 stays 0 when the record's version does not support the lock.
     */
    public static TordaviaBleData changeSmartMode(int mode, int isOpen, CTW3Record record) {
        byte[] setData = new byte[12];
        Arrays.fill(setData, (byte) 0);
        setData[0] = ByteUtil.toByte(mode)[0];
        setData[1] = ByteUtil.toByte(isOpen)[0];

        // The int setting is narrowed to a short before splitting, so values outside the short
        // range keep only their low 16 bits. For example, 70000 is sent as 4464.
        byte[] shortPumpTimes = ByteUtil.short2Bytes((short)record.getSettings().getBatteryWorkingTime());
        setData[2] = shortPumpTimes[0]; //持续抽水时间
        setData[3] = shortPumpTimes[1];

        byte[] shortSleepTimes = ByteUtil.short2Bytes((short)record.getSettings().getBatterySleepTime());
        setData[4] = shortSleepTimes[0]; //持续休眠时间
        setData[5] = shortSleepTimes[1];

        //灯光设置
        setData[6] = ByteUtil.toByte(record.getSettings().getLampRingSwitch())[0];
        //灯光亮度
        setData[7] = ByteUtil.toByte(record.getSettings().getLampRingBrightness())[0];
        // 夜间免打扰
        setData[8] = ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch())[0];
        //儿童锁
        if (CTW3Utils.isSupportLockVersion(record)) {
            setData[9] = ByteUtil.toByte(record.getIsLock())[0];
        }
        //智能模式下水位状态
        setData[10] = ByteUtil.intToByte(record.getSettings().getSmartInductiveSwitch());
        //持续模式下水位状态
        setData[11] = ByteUtil.intToByte(record.getSettings().getBatteryInductiveSwitch());

        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDD, setData);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Same 12-byte 0xDD layout, but bytes 2–5 take the workTime and sleepTime arguments instead of
     * the record's stored values. Bytes 0–1 and 6–11 are copied from the record.
     */
    public static TordaviaBleData changeBatteryMode(int workTime, int sleepTime, CTW3Record record) {
        byte[] setData = new byte[12];
        Arrays.fill(setData, (byte) 0);
        byte[] smartMinuteTimes = new byte[1];
        smartMinuteTimes[0] = ByteUtil.toByte(record.getSettings().getSmartWorkingTime())[0];
        setData[0] = smartMinuteTimes[0]; //智能工作时间

        byte[] smartMinuteInterVal = new byte[1];
        smartMinuteInterVal[0] = ByteUtil.toByte(record.getSettings().getSmartSleepTime())[0];
        setData[1] = smartMinuteInterVal[0]; //智能休眠时间

        // The cast keeps the low 16 bits of workTime. A value of 70000 is therefore sent as 4464.
        byte[] shortPumpTimes = ByteUtil.short2Bytes((short) workTime);
        setData[2] = shortPumpTimes[0]; //持续抽水时间
        setData[3] = shortPumpTimes[1];

        byte[] shortSleepTimes = ByteUtil.short2Bytes((short) sleepTime);
        setData[4] = shortSleepTimes[0]; //持续休眠时间
        setData[5] = shortSleepTimes[1];

        //灯光设置
        setData[6] = ByteUtil.toByte(record.getSettings().getLampRingSwitch())[0];
        //灯光亮度
        setData[7] = ByteUtil.toByte(record.getSettings().getLampRingBrightness())[0];
        // 夜间免打扰
        setData[8] = ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch())[0];
        //儿童锁
        if (CTW3Utils.isSupportLockVersion(record)) {
            setData[9] = ByteUtil.toByte(record.getIsLock())[0];
        }
        //智能模式下水位状态
        setData[10] = ByteUtil.intToByte(record.getSettings().getSmartInductiveSwitch());
        //持续模式下水位状态
        setData[11] = ByteUtil.intToByte(record.getSettings().getBatteryInductiveSwitch());
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDD, setData);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Serializes all settings from the record in the order that parseBleMsgData reads for command
     * 0xD3 (0–1 smart times, 2–5 two 2-byte times, 6–8 switches, 9 lock, 10–11 inductive
     * switches). Parsing a 12-byte 0xD3 reply and passing the record here writes back the same
     * values, assuming the byte helpers match in each direction.
     */
    public static TordaviaBleData setConfigInfo(CTW3Record record) {
        byte[] setData = new byte[12];
        Arrays.fill(setData, (byte) 0);
        byte[] smartMinuteTimes = new byte[1];
        smartMinuteTimes[0] = ByteUtil.intToByte(record.getSettings().getSmartWorkingTime());
        setData[0] = smartMinuteTimes[0]; //智能工作时间

        byte[] smartMinuteInterVal = new byte[1];
        smartMinuteInterVal[0] = ByteUtil.intToByte(record.getSettings().getSmartSleepTime());
        setData[1] = smartMinuteInterVal[0]; //智能休眠时间

        byte[] shortPumpTimes = ByteUtil.short2Bytes((short) record.getSettings().getBatteryWorkingTime());
        setData[2] = shortPumpTimes[0]; //持续抽水时间
        setData[3] = shortPumpTimes[1];

        byte[] shortSleepTimes = ByteUtil.short2Bytes((short) record.getSettings().getBatterySleepTime());
        setData[4] = shortSleepTimes[0]; //持续休眠时间
        setData[5] = shortSleepTimes[1];

        //灯光设置
        setData[6] = ByteUtil.intToByte(record.getSettings().getLampRingSwitch());
        //灯光亮度
        setData[7] = ByteUtil.intToByte(record.getSettings().getLampRingBrightness());
        // 夜间免打扰
        setData[8] = ByteUtil.intToByte(record.getSettings().getNoDisturbingSwitch());
        //儿童锁
        if (CTW3Utils.isSupportLockVersion(record)) {
            setData[9] = ByteUtil.intToByte(record.getIsLock());
        }
        //智能模式下水位状态
        setData[10] = ByteUtil.intToByte(record.getSettings().getSmartInductiveSwitch());
        //持续模式下水位状态
        setData[11] = ByteUtil.intToByte(record.getSettings().getBatteryInductiveSwitch());
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDD, setData);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * The one-byte payload is 1 and the command code is 0xE6, the same code as the status report
     * decoded in parseBleMsgData. The third constructor argument is passed as 2 and used only by
     * TordaviaBleMsg.
     */
    public static TordaviaBleData getDeviceUpdateResponse() {
        byte[] data = new byte[]{
                1
        };
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xE6, data, 2);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Payload length is 6 + 5 × n. For example, 2 periods give 16 bytes, with the second period at
     * bytes 11–15. multiTimes must not be null here, and each entry's time list needs at least two
     * items (start, end). Byte 0 maps lightConfig 1 to 1 and anything else to 0, the inverse of
     * the parser's mapping.
     */
    public static TordaviaBleData updateLightSetting(List<DeviceMultiTime> multiTimes, CTW3Record record) {
        byte[] data = new byte[6 + multiTimes.size() * 5];
        data[0] = (byte) (record.getSettings().getLightConfig() == 1 ? 1 : 0);
        data[1] = ByteUtil.intToByte(multiTimes.size());
        data[2] = 0; // mode 1
        data[3] = 0; // mode 1
        data[4] = 0; // mode 2
        data[5] = 0; // mode 2
        // Each period writes start and end as shorts, then a 0 pad byte. This matches the 5-byte
        // stride that parseBleMsgData reads for 0xD7 and 0xD8.
        for (int i = 0; i < multiTimes.size(); i++) {
            byte[] startTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(0).intValue());
            data[6 + i * 5] = startTime[0];
            data[7 + i * 5] = startTime[1];
            byte[] endTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(1).intValue());
            data[8 + i * 5] = endTime[0];
            data[9 + i * 5] = endTime[1];
            data[10 + i * 5] = 0;
        }
        // A separate message is built only to log its raw bytes as hex. The message actually
        // returned is built again below with the same command and payload.
        String logs1 = "updateLightSetting:" + multiTimes.toString() +
                "｜" + ByteUtil.toHex(new TordaviaBleMsg(0xE1, data).toRawDataBytes());
        LogcatStorageHelper.addLog(logs1);
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xE1, data);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    public static TordaviaBleData updateDoNotDisturbSetting(List<DeviceMultiTime> multiTimes, CTW3Record record) {
        // Accepts a null list and then sends a 6-byte payload with a count of 0. String.valueOf
        // logs "null" in that case instead of throwing.
        int len = 6 + (multiTimes == null ? 0 : multiTimes.size() * 5);
        byte[] data = new byte[len];
        data[0] = (byte) (record.getSettings().getDisturbConfig() == 1 ? 1 : 0);
        data[1] = ByteUtil.intToByte(multiTimes == null ? 0 : multiTimes.size());
        data[2] = 0; // mode 1
        data[3] = 0; // mode 1
        data[4] = 0; // mode 2
        data[5] = 0; // mode 2
        if (multiTimes != null) {
            for (int i = 0; i < multiTimes.size(); i++) {
                byte[] startTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(0).intValue());
                data[6 + i * 5] = startTime[0];
                data[7 + i * 5] = startTime[1];
                byte[] endTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(1).intValue());
                data[8 + i * 5] = endTime[0];
                data[9 + i * 5] = endTime[1];
                data[10 + i * 5] = 0;
            }
        }
        String logs2 = "updateDoNotDisturbSetting:" + String.valueOf(multiTimes) +
                "｜" + ByteUtil.toHex(new TordaviaBleMsg(0xE2, data).toRawDataBytes());
        LogcatStorageHelper.addLog(logs2);
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xE2, data);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Encodes the record's own light periods in the same 0xE1 layout as updateLightSetting. Unlike
     * that method, it tolerates a null list (6-byte payload, count 0) and writes no log.
     */
    public static TordaviaBleData updateLightSettingConfig(CTW3Record record) {
        List<DeviceMultiTime> multiTimes = record.getSettings().getLightMultiTime();
        int len = 6 + (multiTimes == null ? 0 : multiTimes.size() * 5);
        byte[] data = new byte[len];
        data[0] = (byte) (record.getSettings().getLightConfig() == 1 ? 1 : 0);
        data[1] = ByteUtil.intToByte(multiTimes == null ? 0 : multiTimes.size());
        data[2] = 0; // mode 1
        data[3] = 0; // mode 1
        data[4] = 0; // mode 2
        data[5] = 0; // mode 2
        if (multiTimes != null) {
            for (int i = 0; i < multiTimes.size(); i++) {
                byte[] startTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(0).intValue());
                data[6 + i * 5] = startTime[0];
                data[7 + i * 5] = startTime[1];
                byte[] endTime = ByteUtil.short2Bytes((short) multiTimes.get(i).getTime().get(1).intValue());
                data[8 + i * 5] = endTime[0];
                data[9 + i * 5] = endTime[1];
                data[10 + i * 5] = 0;
            }
        }
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xE1, data);
        return new TordaviaBleData(tordaviaBleMsgs);
    }

    /**
     * Each sample is 6 bytes: a 4-byte timestamp followed by a 2-byte value. The count uses
     * integer division, so trailing bytes that don't fill a sample are dropped. For example, 15
     * bytes give 2 samples and the last 3 bytes are ignored. An empty array returns an empty list,
     * never null.
     */
    private static List<CTW3WorkData> parseWorkData(byte[] data) {
        List<CTW3WorkData> workDataList = new ArrayList<>();

        //每条6个字节：4字节时间戳+2字节数值
        int workCount = data.length/6;
        for(int i=0;i< workCount;i++){
            byte[] tempTime = new byte[4];
            System.arraycopy(data, 6*i, tempTime, 0, 4);
            int timestamp = ByteUtil.bytes2Int(tempTime);

            byte[] tempSpeed = new byte[2];
            System.arraycopy(data, 6*i+4, tempSpeed, 0, 2);
            short speed = ByteUtil.bytes2Short(tempSpeed);

            workDataList.add(new CTW3WorkData(speed, timestamp));
        }
        return workDataList;
    }

    /**
     * Builds a 0xDD payload from bytes 0–8 of the setConfigInfo layout. When the record's version
     * supports the lock, workState is appended as byte 9, making 10 bytes. Otherwise 9 bytes are
     * sent. Neither form carries the inductive switch bytes 10–11 that the other 0xDD builders
     * include.
     */
    public static TordaviaBleData switchLockState(CTW3Record record, int workState) {
        byte[] data = new byte[]{
                ByteUtil.toByte(record.getSettings().getSmartWorkingTime())[0],
                ByteUtil.toByte(record.getSettings().getSmartSleepTime())[0],

                ByteUtil.short2Bytes((short) record.getSettings().getBatteryWorkingTime())[0],
                ByteUtil.short2Bytes((short) record.getSettings().getBatteryWorkingTime())[1],

                ByteUtil.short2Bytes((short) record.getSettings().getBatterySleepTime())[0],
                ByteUtil.short2Bytes((short) record.getSettings().getBatterySleepTime())[1],

                ByteUtil.toByte(record.getSettings().getLampRingSwitch())[0],
                ByteUtil.toByte(record.getSettings().getLampRingBrightness())[0],
                ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch())[0],
        };
        if (CTW3Utils.isSupportLockVersion(record)) {
            data = ByteUtil.mergeBytes(data, new byte[]{ByteUtil.intToByte(workState)});
            TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
            tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDD, data);
            return new TordaviaBleData(tordaviaBleMsgs);
        }
        // Reached only for versions without lock support, so workState is not sent at all.
        TordaviaBleMsg[] tordaviaBleMsgs = new TordaviaBleMsg[1];
        tordaviaBleMsgs[0] = new TordaviaBleMsg(0xDD, data);
        return new TordaviaBleData(tordaviaBleMsgs);
    }
}
