/*
 * Builds outgoing Bluetooth command frames for the W5 device and decodes its replies into a
 * W5Record. Each builder wraps one or more TordaviaBleMsg objects, each a command code plus
 * payload bytes, in a TordaviaBleData for sending. parseBleMsgData is called once per received
 * message and writes the decoded fields into the record it is given. The 0xdd, 0xe1 and 0xe2
 * encoders read their payloads back out of that same record's settings, so the record is the state
 * shared between parsing and sending. A reply that is too short, or a rejected mode change, is
 * signalled by setting the record's device id to -1.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static and the class declares no fields, so each result depends only on the
 * arguments passed in.
 */
public class W5DataConvertor extends BaseDataConvertor {

    /**
     * 获取W5的运行信息 0xd2
     */
    public static TordaviaBleData getW5RunningInfo() {
        // 210 is the decimal form of 0xd2. Unlike the other builders, this one uses the
        // single-argument TordaviaBleMsg constructor, so the payload is whatever that constructor
        // supplies.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(210)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 获取W5的运行信息和设置 0xd2、0xd3
     */
    public static TordaviaBleData getW5Setting() {
        // Both requests travel in one TordaviaBleData, so a single send asks for running info and
        // settings. Each reply arrives as its own message, handled by the 0xd2 and 0xd3 cases of
        // parseBleMsgData.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xd2, new byte[0]), new TordaviaBleMsg(0xd3, new byte[0])};
        return new TordaviaBleData(msgList);
    }

    /**
     * 获取W5的灯环时间和勿扰时间设置 0xd7、0xd8
     */
    public static TordaviaBleData getW5NewSetting() {
        // The two replies are decoded by the 0xD7 and 0xD8 cases of parseBleMsgData, which fill
        // the light and do-not-disturb time lists in the record's settings.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xd7, new byte[0]), new TordaviaBleMsg(0xd8, new byte[0])};
        return new TordaviaBleData(msgList);
    }

    /**
     * 重置滤芯 0xde
     */
    public static TordaviaBleData getW5ResetFilterElement() {
        // The payload is empty; the command code alone carries the request.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xde, new byte[0])};
        return new TordaviaBleData(msgList);
    }

    /**
     * 获取电量 0x42
     */
    public static TordaviaBleData getSyncBattery() {
        // The payload is empty, like the other query builders in this class.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0x42, new byte[0])};
        return new TordaviaBleData(msgList);
    }

    /**
     * 切换工作模式 0xdc
     */
    public static TordaviaBleData changeDeviceMode(int mode, int subMode) {
        // Only element 0 of each ByteUtil.toByte result is kept, so mode and subMode take one byte
        // each, mode first. The device's acknowledgement is checked in the 0xdc case of
        // parseBleMsgData.
        byte[] modeBytes = new byte[]{ByteUtil.toByte(mode)[0], ByteUtil.toByte(subMode)[0]};
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xdc, modeBytes)};
        return new TordaviaBleData(msgList);
    }

    /**
     * Decodes one reply by its command code and writes the fields into w5Record, mutating it in
     * place. A command code not listed in the switch leaves the record untouched.
     */
    public static W5Record parseBleMsgData(TordaviaBleMsg msg, W5Record w5Record, BaseActivity activity) {
        // isNewVersion selects the longer 0xd2 and 0xe6 layouts. typeCode 2 needs firmware 24 or
        // above, and any other typeCode needs 35 or above. For example, typeCode 2 with firmware
        // 30 counts as new, while typeCode 1 with firmware 30 does not.
        boolean isNewVersion = false;
        if (w5Record.getTypeCode() == 2 && w5Record.getFirmware() >= 24) {
            isNewVersion = true;
        }
        if (w5Record.getTypeCode() != 2 && w5Record.getFirmware() >= 35) {
            isNewVersion = true;
        }
        switch (msg.getCmd()) {
            case 0xd2:
                // The fixed part needs 12 bytes: six one-byte status values at 0-5, a 4-byte pump
                // run time at 6-9, the filter percent at 10 and the run status at 11. Anything
                // shorter is treated as a failed read.
                if (msg.getData().length >= 12) {
                    int powerStatus = ByteUtil.toInt(msg.getData()[0]);
                    int mode = ByteUtil.toInt(msg.getData()[1]);
                    int nightMode = ByteUtil.toInt(msg.getData()[2]);
                    int sprayError = ByteUtil.toInt(msg.getData()[3]);
                    int lackError = ByteUtil.toInt(msg.getData()[4]);
                    int filterError = ByteUtil.toInt(msg.getData()[5]);
                    byte[] waterBytes = new byte[4];
                    System.arraycopy(msg.getData(), 6, waterBytes, 0, 4);
                    w5Record.setMode(mode);
                    w5Record.setPowerStatus(powerStatus);
                    w5Record.setIsNightNoDisturbing(nightMode);
                    w5Record.setBreakdownWarning(sprayError);
                    w5Record.setLackWarning(lackError);
                    w5Record.setFilterWarning(filterError);
                    w5Record.setWaterPumpRunTime(ByteUtil.bytes2Int(waterBytes));
                    w5Record.setFilterPercent(ByteUtil.toInt(msg.getData()[10]));
                    w5Record.setRunStatus(ByteUtil.toInt(msg.getData()[11]));
                    // New firmware appends today's pump run time at bytes 12-15. Both the version
                    // check and the length check must pass, so a new-version reply of only 12
                    // bytes keeps the previously stored today value.
                    if (isNewVersion && msg.getData().length >= 16) {
                        byte[] toadyWaterBytes = new byte[4];
                        System.arraycopy(msg.getData(), 12, toadyWaterBytes, 0, 4);
                        w5Record.setTodayPumpRunTime(ByteUtil.bytes2Int(toadyWaterBytes));
                    }
                    // The filter timestamp is refreshed on every 0xd2 reply that passes the length
                    // check, whatever the filter percent is.
                    w5Record.setFilterUpdatedAt(W5Utils.getCurrentTime());
                } else {
                    // -1 marks the parse as failed. None of the running fields are written in this
                    // branch, so they keep their earlier values.
                    w5Record.setDeviceId(-1L);
                }
                break;
            case 0xd3:
                // The 0xd3 layout is the same one changeSmartMode sends. Bytes 0-12 are always
                // required. Byte 13, the lock flag, is required too when
                // W5Utils.isSupportLockVersion accepts the record, making the minimum 14 bytes
                // instead of 13.
                if (msg.getData().length < (W5Utils.isSupportLockVersion(w5Record) ? 14 : 13)) {
                    w5Record.setDeviceId(-1L);
                } else {
                    int smartTime = ByteUtil.toInt(msg.getData()[0]);
                    int sleepingTime = ByteUtil.toInt(msg.getData()[1]);
                    int lightSwitch = ByteUtil.toInt(msg.getData()[2]);
                    int brightness = ByteUtil.toInt(msg.getData()[3]);
                    // The time fields are 2 bytes each, decoded with ByteUtil.bytes2Short:
                    // light-up at 4-5, go-out at 6-7, then the do-not-disturb switch at 8, start
                    // at 9-10 and end at 11-12.
                    byte[] upTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 4, upTimeBytes, 0, 2);
                    byte[] outTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 6, outTimeBytes, 0, 2);
                    int disturbSwitch = ByteUtil.toInt(msg.getData()[8]);
                    byte[] startBytes = new byte[2];
                    System.arraycopy(msg.getData(), 9, startBytes, 0, 2);
                    byte[] endBytes = new byte[2];
                    System.arraycopy(msg.getData(), 11, endBytes, 0, 2);
                    // The lock byte is read only under the same condition that raised the minimum
                    // length to 14, so index 13 is always within the data here.
                    if (W5Utils.isSupportLockVersion(w5Record)) {
                        w5Record.setIsLock(ByteUtil.toInt(msg.getData()[13]));
                    }
                    w5Record.getSettings().setLampRingBrightness(brightness);
                    w5Record.getSettings().setSmartWorkingTime(smartTime);
                    w5Record.getSettings().setSmartSleepTime(sleepingTime);
                    w5Record.getSettings().setLampRingSwitch(lightSwitch);
                    w5Record.getSettings().setLampRingLightUpTime(ByteUtil.bytes2Short(upTimeBytes));
                    w5Record.getSettings().setLampRingGoOutTime(ByteUtil.bytes2Short(outTimeBytes));
                    w5Record.getSettings().setNoDisturbingStartTime(ByteUtil.bytes2Short(startBytes));
                    w5Record.getSettings().setNoDisturbingEndTime(ByteUtil.bytes2Short(endBytes));
                    w5Record.getSettings().setNoDisturbingSwitch(disturbSwitch);
                }

                break;
            case 0xD7:
                if (msg.getData().length < 2) {
                    w5Record.setDeviceId(-1L);
                    break;
                }
                // The 0xD7 and 0xD8 replies share one layout. Byte 0 is the config, byte 1 is the
                // entry count and bytes 2-5 are not read. Five-byte entries follow from offset 6,
                // each holding a 2-byte start, a 2-byte end and one unread byte.
                int lightConfig = ByteUtil.toInt(msg.getData()[0]);
                int lightCount = ByteUtil.toInt(msg.getData()[1]);
                List<DeviceMultiTime> lightTimeList = new ArrayList<>();
                // The loop stops at the declared count or when the next entry would run past the
                // data, whichever comes first. For example, with count 3 and 12 data bytes, i=0
                // passes (10 <= 12) but i=1 needs 15, so only one entry is kept.
                for (int i = 0; i < lightCount && 10 + i * 5 <= msg.getData().length; i++) {
                    byte[] startBytes = new byte[2];
                    byte[] endBytes = new byte[2];
                    System.arraycopy(msg.getData(), 6 + i * 5, startBytes, 0, 2);
                    System.arraycopy(msg.getData(), 8 + i * 5, endBytes, 0, 2);
                    ArrayList<Integer> time = new ArrayList<>();
                    Integer startTime = (int) ByteUtil.bytes2Short(startBytes);
                    Integer endTime = (int) ByteUtil.bytes2Short(endBytes);
                    time.add(startTime);
                    time.add(endTime);
                    // Every decoded entry gets the same fixed string as its first constructor
                    // argument; only the start/end pair comes from the device.
                    DeviceMultiTime deviceMultiTime = new DeviceMultiTime("1,2,3,4,5,6,7", time);
                    lightTimeList.add(deviceMultiTime);

                }
                // Any config value other than 1, including 0, is stored as 2. The encoders for
                // 0xe1 turn 1 back into 1 and anything else into 0.
                w5Record.getSettings().setLightConfig(lightConfig == 1 ? 1 : 2);
                // The new list replaces the previous one, so a reply with count 0 clears the
                // stored light times.
                w5Record.getSettings().setLightMultiTime(lightTimeList);
                break;
            case 0xD8:
                if (msg.getData().length < 2) {
                    w5Record.setDeviceId(-1L);
                    break;
                }
                int disturbConfig = ByteUtil.toInt(msg.getData()[0]);
                int count = ByteUtil.toInt(msg.getData()[1]);
                List<DeviceMultiTime> disturbTimeList = new ArrayList<>();
                // The loop is bounded the same way as the 0xD7 loop, so a truncated reply yields
                // only the entries that fit completely.
                for (int i = 0; i < count && 10 + i * 5 <= msg.getData().length; i++) {
                    byte[] startBytes = new byte[2];
                    byte[] endBytes = new byte[2];
                    System.arraycopy(msg.getData(), 6 + i * 5, startBytes, 0, 2);
                    System.arraycopy(msg.getData(), 8 + i * 5, endBytes, 0, 2);
                    ArrayList<Integer> time = new ArrayList<>();
                    Integer startTime = (int) ByteUtil.bytes2Short(startBytes);
                    Integer endTime = (int) ByteUtil.bytes2Short(endBytes);
                    time.add(startTime);
                    time.add(endTime);
                    DeviceMultiTime deviceMultiTime = new DeviceMultiTime("1,2,3,4,5,6,7", time);
                    disturbTimeList.add(deviceMultiTime);
                }
                // This is the same 1-or-2 normalisation as the light config;
                // updateDoNotDisturbSetting sends 1 for 1 and 0 for anything else.
                w5Record.getSettings().setDisturbConfig(disturbConfig == 1 ? 1 : 2);
                w5Record.getSettings().setDisturbMultiTime(disturbTimeList);
                break;
            case 0xdc:
                if (msg.getData().length < 1) {
                    w5Record.setDeviceId(-1L);
                    break;
                }
                // An acknowledgement byte of 0 counts as a failure and sets the -1 marker. Any
                // non-zero value leaves the record as it was.
                int result = ByteUtil.toInt(msg.getData()[0]);
                if (result == 0) {
                    w5Record.setDeviceId(-1L);
                }
                break;
            case 0xe6:
                // The status report joins the 0xd2 and 0xd3 layouts without the lock byte. It is
                // 25 bytes in the old form and 29 when isNewVersion adds the 4-byte today pump
                // time, which shifts every settings field by 4.
                if (msg.getData().length < (isNewVersion ? 29 : 25)) {
                    w5Record.setDeviceId(-1L);
                    break;
                }
                // In the old layout, the running fields sit at 0-11 as in 0xd2, followed by the
                // settings at 12-24 in the 0xd3 order offset by 12.
                if (!isNewVersion) {
                    int powerStatus = ByteUtil.toInt(msg.getData()[0]);
                    int mode = ByteUtil.toInt(msg.getData()[1]);
                    int nightMode = ByteUtil.toInt(msg.getData()[2]);
                    int sprayError = ByteUtil.toInt(msg.getData()[3]);
                    int lackError = ByteUtil.toInt(msg.getData()[4]);
                    int filterError = ByteUtil.toInt(msg.getData()[5]);
                    byte[] waterBytes = new byte[4];
                    System.arraycopy(msg.getData(), 6, waterBytes, 0, 4);
                    w5Record.setMode(mode);
                    w5Record.setPowerStatus(powerStatus);
                    w5Record.setIsNightNoDisturbing(nightMode);
                    w5Record.setBreakdownWarning(sprayError);
                    w5Record.setLackWarning(lackError);
                    w5Record.setFilterWarning(filterError);
                    w5Record.setWaterPumpRunTime(ByteUtil.bytes2Int(waterBytes));
                    w5Record.setFilterPercent(ByteUtil.toInt(msg.getData()[10]));
                    w5Record.setRunStatus(ByteUtil.toInt(msg.getData()[11]));
                    int smartTime = ByteUtil.toInt(msg.getData()[12]);
                    int sleepingTime = ByteUtil.toInt(msg.getData()[13]);
                    int lightSwitch = ByteUtil.toInt(msg.getData()[14]);
                    int brightness = ByteUtil.toInt(msg.getData()[15]);
                    byte[] upTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 16, upTimeBytes, 0, 2);
                    byte[] outTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 18, outTimeBytes, 0, 2);
                    int disturbSwitch = ByteUtil.toInt(msg.getData()[20]);
                    byte[] startBytes = new byte[2];
                    System.arraycopy(msg.getData(), 21, startBytes, 0, 2);
                    byte[] endBytes = new byte[2];
                    System.arraycopy(msg.getData(), 23, endBytes, 0, 2);
                    w5Record.getSettings().setLampRingBrightness(brightness);
                    w5Record.getSettings().setSmartWorkingTime(smartTime);
                    w5Record.getSettings().setSmartSleepTime(sleepingTime);
                    w5Record.getSettings().setLampRingSwitch(lightSwitch);
                    w5Record.getSettings().setLampRingLightUpTime(ByteUtil.bytes2Short(upTimeBytes));
                    w5Record.getSettings().setLampRingGoOutTime(ByteUtil.bytes2Short(outTimeBytes));
                    w5Record.getSettings().setNoDisturbingStartTime(ByteUtil.bytes2Short(startBytes));
                    w5Record.getSettings().setNoDisturbingEndTime(ByteUtil.bytes2Short(endBytes));
                    w5Record.getSettings().setNoDisturbingSwitch(disturbSwitch);

                } else {
                    // In the new layout, today's pump run time sits at 12-15 and the settings at
                    // 16-28, which is the 0xd3 order offset by 16. Neither branch of this case
                    // touches the filter timestamp or the lock flag.
                    int powerStatus = ByteUtil.toInt(msg.getData()[0]);
                    int mode = ByteUtil.toInt(msg.getData()[1]);
                    int nightMode = ByteUtil.toInt(msg.getData()[2]);
                    int sprayError = ByteUtil.toInt(msg.getData()[3]);
                    int lackError = ByteUtil.toInt(msg.getData()[4]);
                    int filterError = ByteUtil.toInt(msg.getData()[5]);
                    byte[] waterBytes = new byte[4];
                    System.arraycopy(msg.getData(), 6, waterBytes, 0, 4);
                    w5Record.setMode(mode);
                    w5Record.setPowerStatus(powerStatus);
                    w5Record.setIsNightNoDisturbing(nightMode);
                    w5Record.setBreakdownWarning(sprayError);
                    w5Record.setLackWarning(lackError);
                    w5Record.setFilterWarning(filterError);
                    w5Record.setWaterPumpRunTime(ByteUtil.bytes2Int(waterBytes));
                    w5Record.setFilterPercent(ByteUtil.toInt(msg.getData()[10]));
                    w5Record.setRunStatus(ByteUtil.toInt(msg.getData()[11]));
                    byte[] toadyWaterBytes = new byte[4];
                    System.arraycopy(msg.getData(), 12, toadyWaterBytes, 0, 4);
                    w5Record.setTodayPumpRunTime(ByteUtil.bytes2Int(toadyWaterBytes));
                    int smartTime = ByteUtil.toInt(msg.getData()[16]);
                    int sleepingTime = ByteUtil.toInt(msg.getData()[17]);
                    int lightSwitch = ByteUtil.toInt(msg.getData()[18]);
                    int brightness = ByteUtil.toInt(msg.getData()[19]);
                    byte[] upTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 20, upTimeBytes, 0, 2);
                    byte[] outTimeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 22, outTimeBytes, 0, 2);
                    int disturbSwitch = ByteUtil.toInt(msg.getData()[24]);
                    byte[] startBytes = new byte[2];
                    System.arraycopy(msg.getData(), 25, startBytes, 0, 2);
                    byte[] endBytes = new byte[2];
                    System.arraycopy(msg.getData(), 27, endBytes, 0, 2);
                    w5Record.getSettings().setLampRingBrightness(brightness);
                    w5Record.getSettings().setSmartWorkingTime(smartTime);
                    w5Record.getSettings().setSmartSleepTime(sleepingTime);
                    w5Record.getSettings().setLampRingSwitch(lightSwitch);
                    w5Record.getSettings().setLampRingLightUpTime(ByteUtil.bytes2Short(upTimeBytes));
                    w5Record.getSettings().setLampRingGoOutTime(ByteUtil.bytes2Short(outTimeBytes));
                    w5Record.getSettings().setNoDisturbingStartTime(ByteUtil.bytes2Short(startBytes));
                    w5Record.getSettings().setNoDisturbingEndTime(ByteUtil.bytes2Short(endBytes));
                    w5Record.getSettings().setNoDisturbingSwitch(disturbSwitch);
                }
                break;
        }
        // The object passed in is returned after being mutated in place, so callers may use either
        // reference.
        return w5Record;
    }

    /**
     * 切换OTA
     */
    public static TordaviaBleData startOTA() {
        // The payload is empty, and 0x53 has no case in parseBleMsgData.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0x53, new byte[0])};
        return new TordaviaBleData(msgList);
    }

    /**
     * 切换智能模式 0xdd
     * @param workingTime   智能模式的工作时长
     * @param sleepTime     智能模式的休眠时长
     * @param record        设置相关信息
     */
    public static TordaviaBleData changeSmartMode(int workingTime, int sleepTime, W5Record record) {
        // The buffer is always 14 bytes. When the lock version is unsupported, byte 13 stays 0
        // from Java's array initialisation, whereas setConfigInfo's payload grows only when the
        // lock byte is appended.
        byte[] modeBytes = new byte[14];
        // Only the working and sleep times come from the arguments. Bytes 2-12 copy the lamp-ring
        // and do-not-disturb settings from record, so this 0xdd command resends them unchanged.
        modeBytes[0] = ByteUtil.toByte(workingTime)[0];
        modeBytes[1] = ByteUtil.toByte(sleepTime)[0];

        modeBytes[2] = ByteUtil.toByte(record.getSettings().getLampRingSwitch())[0];
        modeBytes[3] = ByteUtil.toByte(record.getSettings().getLampRingBrightness())[0];
        // Each 16-bit time is written as the two elements of short2Bytes, at the same offsets the
        // 0xd3 parser reads. The cast to short keeps only the low 16 bits, so a value of 70000
        // would be sent as 4464.
        modeBytes[4] = ByteUtil.short2Bytes((short) record.getSettings().getLampRingLightUpTime())[0];
        modeBytes[5] = ByteUtil.short2Bytes((short) record.getSettings().getLampRingLightUpTime())[1];
        modeBytes[6] = ByteUtil.short2Bytes((short) record.getSettings().getLampRingGoOutTime())[0];
        modeBytes[7] = ByteUtil.short2Bytes((short) record.getSettings().getLampRingGoOutTime())[1];

        modeBytes[8] = ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch())[0];
        modeBytes[9] = ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingStartTime())[0];
        modeBytes[10] = ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingStartTime())[1];
        modeBytes[11] = ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingEndTime())[0];
        modeBytes[12] = ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingEndTime())[1];
        if (W5Utils.isSupportLockVersion(record)) {
            modeBytes[13] = ByteUtil.toByte(record.getIsLock())[0];
        }
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xdd, modeBytes)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 更新配置信息 0xdd
     */
    public static TordaviaBleData setConfigInfo(W5Record record) {
        // This uses the same field order as changeSmartMode, but every value, including the
        // working and sleep times, comes from record's settings. The payload is grown step by step
        // with ByteUtil.mergeBytes.
        byte[] bytes = new byte[]{ByteUtil.intToByte(record.getSettings().getSmartWorkingTime()),
                ByteUtil.intToByte(record.getSettings().getSmartSleepTime()),
                ByteUtil.intToByte(record.getSettings().getLampRingSwitch()),
                ByteUtil.intToByte(record.getSettings().getLampRingBrightness()),
        };

        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getLampRingLightUpTime()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getLampRingGoOutTime()));
        // Here the whole ByteUtil.toByte array is appended, where changeSmartMode keeps only its
        // element 0, so the bytes contributed depend on what toByte returns.
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingStartTime()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingEndTime()));
        // The lock byte is appended only for lock-capable records, matching the 13-or-14-byte
        // check in the 0xd3 parser.
        if (W5Utils.isSupportLockVersion(record)) {
            bytes = ByteUtil.mergeBytes(bytes, new byte[]{ByteUtil.intToByte(record.getIsLock())});
        }
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xdd, bytes)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 切换锁状态 0xdd
     */
    public static TordaviaBleData switchLockState(W5Record record, int isLock) {
        // This is identical to setConfigInfo except that the lock byte comes from isLock instead
        // of the record. The new state is sent without modifying record, and isLock is ignored
        // when the record does not support the lock.
        byte[] bytes = new byte[]{ByteUtil.intToByte(record.getSettings().getSmartWorkingTime()),
                ByteUtil.intToByte(record.getSettings().getSmartSleepTime()),
                ByteUtil.intToByte(record.getSettings().getLampRingSwitch()),
                ByteUtil.intToByte(record.getSettings().getLampRingBrightness()),
        };

        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getLampRingLightUpTime()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getLampRingGoOutTime()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.toByte(record.getSettings().getNoDisturbingSwitch()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingStartTime()));
        bytes = ByteUtil.mergeBytes(bytes, ByteUtil.short2Bytes((short) record.getSettings().getNoDisturbingEndTime()));
        if (W5Utils.isSupportLockVersion(record)) {
            bytes = ByteUtil.mergeBytes(bytes, new byte[]{ByteUtil.intToByte(isLock)});
        }
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xdd, bytes)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 应答设备状态上报 0xe6
     */
    public static TordaviaBleData getDeviceUpdateResponse() {
        // The acknowledgement reuses command 0xe6 with a one-byte payload of 1, and passes 2 as
        // the constructor's third argument.
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xe6, new byte[]{1}, 2)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 灯环时间设置 0xe1
     */
    public static TordaviaBleData updateLightSetting(List<DeviceMultiTime> timeList, W5Record w5Record) {

        // The payload is six header bytes plus five per entry, so 3 entries give 6 + 15 = 21
        // bytes. timeList is used without a null check here, so it must not be null, and each
        // entry's time list needs at least two values.
        byte[] modeBytes = new byte[6 + timeList.size()*5];
        // Config 1 is sent as 1 and anything else as 0, which is the inverse of the 1-or-2 mapping
        // applied when 0xD7 is parsed.
        modeBytes[0] = (byte) (w5Record.getSettings().getLightConfig() == 1 ? 1 : 0);
        modeBytes[1] = ByteUtil.intToByte(timeList.size());
        // Bytes 2-5 are sent as zero; these are the same four bytes the 0xD7 parser skips.
        modeBytes[2] = 0x00;
        modeBytes[3] = 0x00;
        modeBytes[4] = 0x00;
        modeBytes[5] = 0x00;

        for (int i = 0; i < timeList.size(); i++) {
            // Entry i starts at 6 + 5i. The start time goes at +0/+1, the end time at +2/+3 and a
            // zero byte at +4, matching the 5-byte stride the parser reads.
            byte[] bytes = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(0).shortValue());
            modeBytes[6 + i * 5] = bytes[0];
            modeBytes[7 + i * 5] = bytes[1];
            byte[] bytes2 = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(1).shortValue());
            modeBytes[8 + i * 5] = bytes2[0];
            modeBytes[9 + i * 5] = bytes2[1];
            modeBytes[10 + i * 5] = 0x00;
            
        }
        // The raw frame is built a second time only for this log line; the message actually sent
        // is created separately below.
        LogcatStorageHelper.addLog("updateLightSetting:" + timeList.toString() + "｜" + ByteUtil.toHex(new TordaviaBleMsg(0xe1, modeBytes).toRawDataBytes()));

        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xe1, modeBytes)};
        return new TordaviaBleData(msgList);
    }

    /**
     * 更新勿扰时间设置 0xe2
     */
    public static TordaviaBleData updateDoNotDisturbSetting(List<DeviceMultiTime> timeList, W5Record w5Record) {

        // A null timeList is accepted here and produces a six-byte, header-only payload with a
        // count of 0.
        byte[] modeBytes = new byte[6 + (timeList == null ? 0 : timeList.size()) * 5];
        // The disturb config goes through the same 1-to-1, otherwise-0 mapping as the light config
        // in updateLightSetting.
        modeBytes[0] = (byte) (w5Record.getSettings().getDisturbConfig() == 1 ? 1 : 0);
        modeBytes[1] = ByteUtil.intToByte(timeList == null ? 0 : timeList.size());
        modeBytes[2] = 0x00;
        modeBytes[3] = 0x00;
        modeBytes[4] = 0x00;
        modeBytes[5] = 0x00;

        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                byte[] bytes = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(0).shortValue());
                modeBytes[6 + i * 5] = bytes[0];
                modeBytes[7 + i * 5] = bytes[1];
                byte[] bytes2 = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(1).shortValue());
                modeBytes[8 + i * 5] = bytes2[0];
                modeBytes[9 + i * 5] = bytes2[1];
                modeBytes[10 + i * 5] = 0x00;
            }
        }
        // Java string concatenation prints a null list as "null", so this log line also works when
        // timeList is null.
        LogcatStorageHelper.addLog("updateDoNotDisturbSetting:" + timeList + "｜" + ByteUtil.toHex(new TordaviaBleMsg(0xe2, modeBytes).toRawDataBytes()));
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xe2, modeBytes)};
        return new TordaviaBleData(msgList);
    }
    
    /**
     * Builds the same 0xe1 payload as updateLightSetting, but takes both the list and the config
     * from w5Record's settings, so it resends whatever is currently stored there. A null list
     * gives a count of 0, and no log line is written.
     */
    public static TordaviaBleData updateLightSettingConfig(W5Record w5Record) {
        List<DeviceMultiTime> timeList = w5Record.getSettings().getLightMultiTime();
        byte[] modeBytes = new byte[6 + (timeList == null ? 0 : timeList.size()) * 5];
        modeBytes[0] = (byte) (w5Record.getSettings().getLightConfig() == 1 ? 1 : 0);
        modeBytes[1] = ByteUtil.intToByte(timeList == null ? 0 : timeList.size());
        modeBytes[2] = 0x00;
        modeBytes[3] = 0x00;
        modeBytes[4] = 0x00;
        modeBytes[5] = 0x00;

        if (timeList != null) {
            for (int i = 0; i < timeList.size(); i++) {
                byte[] bytes = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(0).shortValue());
                modeBytes[6 + i * 5] = bytes[0];
                modeBytes[7 + i * 5] = bytes[1];
                byte[] bytes2 = ByteUtil.short2Bytes((short) timeList.get(i).getTime().get(1).shortValue());
                modeBytes[8 + i * 5] = bytes2[0];
                modeBytes[9 + i * 5] = bytes2[1];
                modeBytes[10 + i * 5] = 0x00;
            }
        }
        TordaviaBleMsg[] msgList = new TordaviaBleMsg[]{new TordaviaBleMsg(0xe1, modeBytes)};
        return new TordaviaBleData(msgList);
    }

}
