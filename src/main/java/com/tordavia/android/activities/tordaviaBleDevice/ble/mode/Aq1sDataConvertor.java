/*
 * Converts an AqRecord to and from the byte payloads of numbered BLE commands. The modify methods
 * serialize the record through splicingData and wrap the bytes in a one-message TordaviaBleData.
 * The get methods send empty requests for 210, 211 and 212, and parseBleMsgData decodes the
 * replies back into the same record. Field order pairs up: 220 follows the 210 reply, 221 follows
 * 211 and 222 follows 212, and type code 3 adds extra fields in each. No reply field is read as a
 * colour temperature: a 210 reply stores cold and warm duty cycles per record in a shared static
 * map, and a later 212 reply converts them using the limits it carries.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqColorfulMode;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqStreamerMode;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqWhiteMode;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * Every member is static, so all callers share coldDutyCycle, warmDutyCycle and DUTY_CYCLES across
 * records and threads.
 */
public class Aq1sDataConvertor extends BaseDataConvertor {
    /**
     * Written by case 210 of parseBleMsgData. Case 212 reads the copy kept for its record to
     * derive the white-mode colour temperature. A 212 reply gives a current colour temperature
     * only after a 210 reply for that record has been parsed.
     */
    public static int coldDutyCycle;

    /**
     * Set from the byte right after coldDutyCycle in every 210 reply, whichever record that reply
     * belongs to.
     */
    public static int warmDutyCycle;

    /**
     * Keyed by object identity rather than equals, so each AqRecord instance keeps its own {cold,
     * warm} pair even when two records compare equal; the synchronized wrapper makes each single
     * put and get atomic.
     */
    private static final Map<AqRecord, int[]> DUTY_CYCLES = Collections.synchronizedMap(new IdentityHashMap<AqRecord, int[]>());

    /**
     * Builds a case-222 payload (colour limits, pump and lock flags, timezone, sound flag and rise
     * times), whose leading fields follow the order that case 212 reads back.
     */
    public static TordaviaBleData modifyConfig(AqRecord aqRecord) {
        byte[] result = splicingData(222, aqRecord);

        TordaviaBleMsg msg = new TordaviaBleMsg(222, result);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }

    /**
     * For type codes other than 2 and 3, splicingData returns null, and that null becomes the
     * message data.
     */
    public static TordaviaBleData modifyTimingTask(AqRecord aqRecord) {
        byte[] result = splicingData(221, aqRecord);

        TordaviaBleMsg msg = new TordaviaBleMsg(221, result);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }

    /**
     * Building this payload can rewrite the record's colourful-mode colour when that colour is all
     * zero.
     */
    public static TordaviaBleData modifyMode(AqRecord aqRecord) {
        byte[] result = splicingData(220, aqRecord);

        TordaviaBleMsg msg = new TordaviaBleMsg(220, result);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }

    /**
     * Appends fields in a fixed order with ByteUtil.mergeBytes; a command with no case returns the
     * empty array set here, while 221 can return null. Cases 220, 221 and 222 read getSettings(),
     * and 220 and 222 also read getConfig().getConfig(), so these must be non-null for them.
     */
    public static byte[] splicingData(int cmd, AqRecord aqRecord) {
        byte[] result = new byte[0];

        switch (cmd) {
            case 222: {
                // Type code 3 writes pumpMode, lidOpenPump and one zero byte where other types
                // write three zero bytes, so manualLock, pumpSwitch, timezone and sound follow the
                // same preceding span in both layouts. The colour limits are cast to short first,
                // so values above 32767 wrap.
                if (aqRecord.getTypeCode() == 3) {
                    // The timezone value is the raw UTC offset in hours, truncated toward zero by
                    // the int cast and shifted by 12 so it stays non-negative down to UTC-12:
                    // UTC+8 gives 20, UTC-5 gives 7, UTC+5:30 gives 17. getRawOffset leaves out
                    // daylight saving.
                    result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(
                            ByteUtil.short2Bytes((short) aqRecord.getConfig().getConfig().getMaxColorTemp()), ByteUtil.toByte(aqRecord.getConfig().getConfig().getChasingMaxColorTempPer())),
                            ByteUtil.short2Bytes((short) aqRecord.getConfig().getConfig().getMinColorTemp())), ByteUtil.toByte(aqRecord.getConfig().getConfig().getChasingMinColorTempPer()))
                            , ByteUtil.toByte(aqRecord.getConfig().getConfig().getStreamerMaxSpeed())), ByteUtil.toByte(aqRecord.getSettings().getPumpMode())), ByteUtil.toByte(aqRecord.getSettings().getLidOpenPump()))
                            , new byte[1]), ByteUtil.toByte((short) aqRecord.getSettings().getManualLock())), ByteUtil.toByte((short) aqRecord.getSettings().getPumpSwitch()))
                            , ByteUtil.toByte((int) (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f)) + 12)), ByteUtil.toByte(aqRecord.getSettings().getSoundEnable()));
                } else {
                    result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(
                            ByteUtil.short2Bytes((short) aqRecord.getConfig().getConfig().getMaxColorTemp()), ByteUtil.toByte(aqRecord.getConfig().getConfig().getChasingMaxColorTempPer())),
                            ByteUtil.short2Bytes((short) aqRecord.getConfig().getConfig().getMinColorTemp())), ByteUtil.toByte(aqRecord.getConfig().getConfig().getChasingMinColorTempPer()))
                            , ByteUtil.toByte(aqRecord.getConfig().getConfig().getStreamerMaxSpeed())), new byte[3])
                            , ByteUtil.toByte((short) aqRecord.getSettings().getManualLock())), ByteUtil.toByte((short) aqRecord.getSettings().getPumpSwitch()))
                            , ByteUtil.toByte((int) (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f)) + 12)), ByteUtil.toByte(aqRecord.getSettings().getSoundEnable()));
                }
                // Rise times are minutes of the day, sent as hour then minute; only the first two
                // entries of each inner list are sent, so each inner list must hold at least two.
                List<List<Integer>> riseTimes = aqRecord.getRiseTime();
                if (riseTimes == null || riseTimes.size() == 0) {
                    // With no rise times, whatever makeUpBtyesForward builds from an empty array
                    // and 48 is appended instead, so the block is never left out.
                    result = ByteUtil.mergeBytes(result, ByteUtil.makeUpBtyesForward(new byte[0], 48));
                } else {
                    for (int i = 0; i < riseTimes.size(); i++) {
                        for (int j = 0; j < 2; j++) {
                            Integer value = riseTimes.get(i).get(j);
                            // Integer division and remainder split minutes since midnight: 450
                            // gives 7 and 30, 1439 gives 23 and 59. A null entry fails on
                            // unboxing.
                            int hour = value / 60;
                            int minutes = value % 60;
                            result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(hour)), ByteUtil.toByte(minutes));
                        }
                    }
                }
            }
            break;

            // Written in the order case 211 reads: light flag, light start and end, two zero
            // bytes, pump flag, pump start and end, two zero bytes, then for type code 3 a
            // sterilization switch, start, end and two more zeros. Each range list must hold at
            // least two entries.
            case 221: {
                result = ByteUtil.toByte(aqRecord.getSettings().getFixedTimeLight());
                Integer startTime = aqRecord.getSettings().getFixTimeLightRange().get(0);
                // Range ends are minutes of the day; 1290 becomes hour 21 and minute 30.
                int startTimeHour = startTime / 60;
                int startTimeMinutes = startTime % 60;
                result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(startTimeHour)), ByteUtil.toByte(startTimeMinutes));
                Integer endTime = aqRecord.getSettings().getFixTimeLightRange().get(1);
                int endTimeHour = endTime / 60;
                int endTimeMinutes = endTime % 60;
                result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(endTimeHour)), ByteUtil.toByte(endTimeMinutes)), new byte[2]), ByteUtil.toByte(aqRecord.getSettings().getFixedTimePump()));
                startTime = aqRecord.getSettings().getFixTimePumpRange().get(0);
                startTimeHour = startTime / 60;
                startTimeMinutes = startTime % 60;
                result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(startTimeHour)), ByteUtil.toByte(startTimeMinutes));
                endTime = aqRecord.getSettings().getFixTimePumpRange().get(1);
                endTimeHour = endTime / 60;
                endTimeMinutes = endTime % 60;
                result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(endTimeHour)), ByteUtil.toByte(endTimeMinutes)), new byte[2]);
                // Type code 3 appends the sterilization block that case 211 reads from a 21-byte
                // reply; type code 2 stops at the shorter form that case 211 reads from 14 bytes.
                if (aqRecord.getTypeCode() == 3) {
                    result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getSterilizationSwitch()));
                    startTime = aqRecord.getSettings().getSterilizationRange().get(0);
                    startTimeHour = startTime / 60;
                    startTimeMinutes = startTime % 60;
                    result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(startTimeHour)), ByteUtil.toByte(startTimeMinutes));
                    endTime = aqRecord.getSettings().getSterilizationRange().get(1);
                    endTimeHour = endTime / 60;
                    endTimeMinutes = endTime % 60;
                    result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(ByteUtil.mergeBytes(result, ByteUtil.toByte(endTimeHour)), ByteUtil.toByte(endTimeMinutes)), new byte[2]);
                } else if (aqRecord.getTypeCode() != 2) {
                    // other type codes get no timing payload
                    result = null;
                }
            }
            break;

            // Written in the order case 210 reads: the four state values, then the white,
            // colourful and streamer groups, each opened by a two-value marker that case 210 reads
            // into its flag variables.
            case 220: {
                result = ByteUtil.toByte(aqRecord.getPower());
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getErrState()));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getPumpState()));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getMode()));
                // Type code 3 inserts a zero, isSterilizing and a four-long fill, in the same
                // place where case 210 reads the sterilizing flag and four-byte sterilization time
                // from a reply of 38 or more bytes.
                if (aqRecord.getTypeCode() == 3) {
                    result = ByteUtil.mergeBytes(result, ByteUtil.toByte(0));
                    result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getIsSterilizing()));
                    result = ByteUtil.mergeBytes(result, ByteUtil.makeUpBtyesForward(new byte[0], 4));
                }

                result = ByteUtil.mergeBytes(result, new byte[]{1, 1});
                // The white colour temperature goes out as two duty cycles converted against the
                // configured max and min temperature, index 0 then 1, the order case 210 reads as
                // cold then warm.
                int[] dutyCycles = AqUtils.aqColorTemperature2DutyCycle(aqRecord.getSettings().getWhiteMode().getColorTemp(), aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp());
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(dutyCycles[0]));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(dutyCycles[1]));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getWhiteMode().getChasingLight()));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getWhiteMode().getLight()));

                result = ByteUtil.mergeBytes(result, new byte[]{2, 2});
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getColorfulMode().getLight()));
                int red = aqRecord.getSettings().getColorfulMode().getRgbColor().get(0);
                int green = aqRecord.getSettings().getColorfulMode().getRgbColor().get(1);
                int blue = aqRecord.getSettings().getColorfulMode().getRgbColor().get(2);
                // An all-zero colour is replaced by the colour AqUtils gives for progress 0 of
                // 100, and that list is also stored back into the record, so building the payload
                // changes the caller's record.
                if (red == 0 && green == 0 && blue == 0) {
                    List<Integer> colors = AqUtils.getAqColorsByProgress(0, 100);
                    aqRecord.getSettings().getColorfulMode().setRgbColor(colors);
                    red = colors.get(0);
                    green = colors.get(1);
                    blue = colors.get(2);
                }
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(red));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(green));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(blue));
                result = ByteUtil.mergeBytes(result, new byte[]{3, 3});
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getStreamerMode().getLight()));
                result = ByteUtil.mergeBytes(result, ByteUtil.toByte(aqRecord.getSettings().getStreamerMode().getSpeed()));
                // Each inner colour list is written in full and in list order; case 210 produces
                // four lists of three. When any link of the chain is null, a 12-long fill from
                // makeUpBtyesForward stands in for those colours.
                if (aqRecord.getConfig() != null && aqRecord.getConfig().getConfig() != null && aqRecord.getConfig().getConfig().getStreamerBaseColors() != null) {
                    for (List<Integer> colors : aqRecord.getConfig().getConfig().getStreamerBaseColors()) {
                        for (int color : colors) {
                            result = ByteUtil.mergeBytes(result, ByteUtil.toByte(color));
                        }
                    }
                } else {
                    result = ByteUtil.mergeBytes(result, ByteUtil.makeUpBtyesForward(new byte[0], 12));
                }

            }
            break;
            case 84: {
                // seconds since 2000-01-01 followed by the timezone offset in hours (+12)
                Calendar calendar = Calendar.getInstance();
                // Calendar.getInstance uses the default timezone, so the count runs from local
                // midnight; one day after that start gives 86400. The payload is a zero byte,
                // int2Bytes of the count, then the offset value computed as in case 222.
                calendar.set(2000, 0, 1, 0, 0, 0);
                Calendar currentCalendar = Calendar.getInstance();
                long time = (currentCalendar.getTimeInMillis() - calendar.getTimeInMillis()) / 1000;
                result = ByteUtil.mergeBytes(ByteUtil.mergeBytes(new byte[]{0}, ByteUtil.int2Bytes((int) time)), ByteUtil.toByte((int) (TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f)) + 12));
            }
            // Case 84 has no break and falls into this default, which only breaks, so its result
            // is returned as built.
            default:
                break;
        }

        return result;
    }

    /**
     * Decodes a reply in place according to its command and returns the record. On a failed length
     * check, 210 returns a fresh record with device id -1, while 211 and 212 mark the passed
     * record itself with -1, so callers can detect a rejected reply by that id. Other commands,
     * and 211 lengths other than 14 and 21, return the record as it was.
     */
    public static AqRecord parseBleMsgData(TordaviaBleMsg msg, AqRecord aqRecord, BaseActivity context) {
        switch (msg.getCmd()) {
            case 210: {
                // Accepted lengths are exactly 32, or 38 and above; 33 to 37 are rejected, and a
                // longer reply is read only up to offset 37.
                if (msg.getData().length < 32 || (msg.getData().length > 32 && msg.getData().length < 38) || aqRecord == null) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_210  error");
                    AqRecord record = new AqRecord();
                    record.setDeviceId(-1L);
                    return record;
                }
                // Short form offsets: 0 power, 1 error state, 2 pump state, 3 mode, 4-5 white
                // flags, 6-7 cold and warm duty cycle, 8 chasing light, 9 white light, 10-11
                // colourful flags, 12 light, 13-15 RGB, 16-17 streamer flags, 18 light, 19 speed,
                // 20-31 four base colours of three bytes each.
                if (msg.getData().length == 32) {
                    int power = ByteUtil.toInt(msg.getData()[0]);
                    int errState = ByteUtil.toInt(msg.getData()[1]);
                    int pumpState = ByteUtil.toInt(msg.getData()[2]);
                    int mode = ByteUtil.toInt(msg.getData()[3]);
                    int whiteModeFlag1 = ByteUtil.toInt(msg.getData()[4]);
                    int whiteModeFlag2 = ByteUtil.toInt(msg.getData()[5]);
                    // Both static fields are overwritten by every 210 reply, while the map entry
                    // is replaced only for this record.
                    coldDutyCycle = ByteUtil.toInt(msg.getData()[6]);
                    warmDutyCycle = ByteUtil.toInt(msg.getData()[7]);
                    DUTY_CYCLES.put(aqRecord, new int[]{coldDutyCycle, warmDutyCycle});

                    int chasingLigWhite = ByteUtil.toInt(msg.getData()[8]);
                    int whiteLight = ByteUtil.toInt(msg.getData()[9]);
                    int colorfulModeFlag1 = ByteUtil.toInt(msg.getData()[10]);
                    int colorfulModeFlag2 = ByteUtil.toInt(msg.getData()[11]);
                    int light = ByteUtil.toInt(msg.getData()[12]);
                    int red = ByteUtil.toInt(msg.getData()[13]);
                    int green = ByteUtil.toInt(msg.getData()[14]);
                    int blue = ByteUtil.toInt(msg.getData()[15]);
                    int streamerModeFlag1 = ByteUtil.toInt(msg.getData()[16]);
                    int streamerModeFlag2 = ByteUtil.toInt(msg.getData()[17]);
                    int streamerLight = ByteUtil.toInt(msg.getData()[18]);
                    int streamerSpeed = ByteUtil.toInt(msg.getData()[19]);
                    // The baseN variable names run one ahead of the lists: bytes 20-22 form base0,
                    // 23-25 base1, 26-28 base2 and 29-31 base3, and colors holds them in that
                    // order.
                    int base1Red = ByteUtil.toInt(msg.getData()[20]);
                    int base1Green = ByteUtil.toInt(msg.getData()[21]);
                    int base1Blue = ByteUtil.toInt(msg.getData()[22]);
                    int base2Red = ByteUtil.toInt(msg.getData()[23]);
                    int base2Green = ByteUtil.toInt(msg.getData()[24]);
                    int base2Blue = ByteUtil.toInt(msg.getData()[25]);
                    List<Integer> base0 = new ArrayList<>();
                    base0.add(base1Red);
                    base0.add(base1Green);
                    base0.add(base1Blue);
                    int base3Red = ByteUtil.toInt(msg.getData()[26]);
                    int base3Green = ByteUtil.toInt(msg.getData()[27]);
                    int base3Blue = ByteUtil.toInt(msg.getData()[28]);
                    List<Integer> base1 = new ArrayList<>();
                    base1.add(base2Red);
                    base1.add(base2Green);
                    base1.add(base2Blue);
                    int base4Red = ByteUtil.toInt(msg.getData()[29]);
                    int base4Green = ByteUtil.toInt(msg.getData()[30]);
                    int base4Blue = ByteUtil.toInt(msg.getData()[31]);
                    List<Integer> base2 = new ArrayList<>();
                    base2.add(base3Red);
                    base2.add(base3Green);
                    base2.add(base3Blue);
                    List<Integer> base3 = new ArrayList<>();
                    base3.add(base4Red);
                    base3.add(base4Green);
                    base3.add(base4Blue);
                    List<List<Integer>> colors = new ArrayList<>();
                    colors.add(base0);
                    colors.add(base1);
                    colors.add(base2);
                    colors.add(base3);
                    // A record without config gets a new AqConfig holding an empty ConfigBean, so
                    // the base colours can be stored; case 212, which does not create one, reads
                    // this config later.
                    AqConfig config = aqRecord.getConfig();
                    if (config == null) {
                        config = new AqConfig();
                        config.setConfig(new AqConfig.ConfigBean());
                    }
                    config.getConfig().setStreamerBaseColors(colors);
                    aqRecord.setConfig(config);
                    aqRecord.setPower(power);
                    aqRecord.setMode(mode);
                    aqRecord.setErrState(errState);
                    aqRecord.setPumpState(pumpState);
                    // getSettings() and its mode objects must already exist; white mode gets only
                    // light and chasing light here, and its colour temperature waits for a 212
                    // reply.
                    AqWhiteMode whiteMode = aqRecord.getSettings().getWhiteMode();
                    whiteMode.setLight(whiteLight);
                    whiteMode.setChasingLight(chasingLigWhite);

                    AqColorfulMode colorfulMode = aqRecord.getSettings().getColorfulMode();
                    colorfulMode.setLight(light);
                    List<Integer> tempColors = new ArrayList<>();
                    tempColors.add(red);
                    tempColors.add(green);
                    tempColors.add(blue);
                    colorfulMode.setRgbColor(tempColors);
                    AqStreamerMode streamerMode = aqRecord.getSettings().getStreamerMode();
                    streamerMode.setLight(streamerLight);
                    streamerMode.setSpeed(streamerSpeed);

                } else {
                    // Extended form: offset 5 holds the sterilizing flag and 6-9 a four-byte
                    // sterilization time, and every field from the white flags on sits six places
                    // later than in the short form, ending with the base colours at 26-37.
                    int power = ByteUtil.toInt(msg.getData()[0]);
                    int errState = ByteUtil.toInt(msg.getData()[1]);
                    int pumpState = ByteUtil.toInt(msg.getData()[2]);
                    int mode = ByteUtil.toInt(msg.getData()[3]);
                    int isSterilizing = ByteUtil.toInt(msg.getData()[5]);
                    byte[] sterilizationTimeBytes = new byte[4];
                    // Copied into its own array because bytes2Int takes a whole array; the value
                    // is stored by setSterilizationTime further down.
                    System.arraycopy(msg.getData(), 6, sterilizationTimeBytes, 0, 4);
                    int whiteModeFlag1 = ByteUtil.toInt(msg.getData()[10]);
                    int whiteModeFlag2 = ByteUtil.toInt(msg.getData()[11]);
                    coldDutyCycle = ByteUtil.toInt(msg.getData()[12]);
                    warmDutyCycle = ByteUtil.toInt(msg.getData()[13]);
                    DUTY_CYCLES.put(aqRecord, new int[]{coldDutyCycle, warmDutyCycle});

                    int chasingLigWhite = ByteUtil.toInt(msg.getData()[14]);
                    int whiteLight = ByteUtil.toInt(msg.getData()[15]);
                    int colorfulModeFlag1 = ByteUtil.toInt(msg.getData()[16]);
                    int colorfulModeFlag2 = ByteUtil.toInt(msg.getData()[17]);
                    int light = ByteUtil.toInt(msg.getData()[18]);
                    int red = ByteUtil.toInt(msg.getData()[19]);
                    int green = ByteUtil.toInt(msg.getData()[20]);
                    int blue = ByteUtil.toInt(msg.getData()[21]);
                    int streamerModeFlag1 = ByteUtil.toInt(msg.getData()[22]);
                    int streamerModeFlag2 = ByteUtil.toInt(msg.getData()[23]);
                    int streamerLight = ByteUtil.toInt(msg.getData()[24]);
                    int streamerSpeed = ByteUtil.toInt(msg.getData()[25]);
                    int base1Red = ByteUtil.toInt(msg.getData()[26]);
                    int base1Green = ByteUtil.toInt(msg.getData()[27]);
                    int base1Blue = ByteUtil.toInt(msg.getData()[28]);
                    int base2Red = ByteUtil.toInt(msg.getData()[29]);
                    int base2Green = ByteUtil.toInt(msg.getData()[30]);
                    int base2Blue = ByteUtil.toInt(msg.getData()[31]);
                    List<Integer> base0 = new ArrayList<>();
                    base0.add(base1Red);
                    base0.add(base1Green);
                    base0.add(base1Blue);
                    int base3Red = ByteUtil.toInt(msg.getData()[32]);
                    int base3Green = ByteUtil.toInt(msg.getData()[33]);
                    int base3Blue = ByteUtil.toInt(msg.getData()[34]);
                    List<Integer> base1 = new ArrayList<>();
                    base1.add(base2Red);
                    base1.add(base2Green);
                    base1.add(base2Blue);
                    int base4Red = ByteUtil.toInt(msg.getData()[35]);
                    int base4Green = ByteUtil.toInt(msg.getData()[36]);
                    int base4Blue = ByteUtil.toInt(msg.getData()[37]);
                    List<Integer> base2 = new ArrayList<>();
                    base2.add(base3Red);
                    base2.add(base3Green);
                    base2.add(base3Blue);
                    List<Integer> base3 = new ArrayList<>();
                    base3.add(base4Red);
                    base3.add(base4Green);
                    base3.add(base4Blue);
                    List<List<Integer>> colors = new ArrayList<>();
                    colors.add(base0);
                    colors.add(base1);
                    colors.add(base2);
                    colors.add(base3);
                    AqConfig config = aqRecord.getConfig();
                    if (config == null) {
                        config = new AqConfig();
                        config.setConfig(new AqConfig.ConfigBean());
                    }
                    config.getConfig().setStreamerBaseColors(colors);
                    aqRecord.setIsSterilizing(isSterilizing);
                    aqRecord.setSterilizationTime(ByteUtil.bytes2Int(sterilizationTimeBytes));
                    aqRecord.setConfig(config);
                    aqRecord.setPower(power);
                    aqRecord.setMode(mode);
                    aqRecord.setErrState(errState);
                    aqRecord.setPumpState(pumpState);
                    AqWhiteMode whiteMode = aqRecord.getSettings().getWhiteMode();
                    whiteMode.setLight(whiteLight);
                    whiteMode.setChasingLight(chasingLigWhite);

                    AqColorfulMode colorfulMode = aqRecord.getSettings().getColorfulMode();
                    colorfulMode.setLight(light);
                    List<Integer> tempColors = new ArrayList<>();
                    tempColors.add(red);
                    tempColors.add(green);
                    tempColors.add(blue);
                    colorfulMode.setRgbColor(tempColors);
                    AqStreamerMode streamerMode = aqRecord.getSettings().getStreamerMode();
                    streamerMode.setLight(streamerLight);
                    streamerMode.setSpeed(streamerSpeed);
                }
                break;
            }

            case 211: {
                // With a null record the -1 marking itself cannot run, so this branch relies on
                // aqRecord being non-null.
                if (msg.getData().length < 14 || aqRecord == null) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_211  error");
                    aqRecord.setDeviceId(-1L);
                    return aqRecord;
                }
                // 14-byte form: 0 light flag, 1-2 and 3-4 light start and end as hour-minute
                // pairs, 7 pump flag, 8-9 and 10-11 pump start and end; offsets 5-6 and 12-13 are
                // not read.
                if (msg.getData().length == 14) {
                    int fixedTimeLight = ByteUtil.toInt(msg.getData()[0]);
                    // timeBytes is reused, and each copy overwrites it, so each pair is read into
                    // ints before the next copy.
                    byte[] timeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 1, timeBytes, 0, 2);
                    int fixTimeLightHour1 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimeLightMinute1 = ByteUtil.toInt(timeBytes[1]);
                    System.arraycopy(msg.getData(), 3, timeBytes, 0, 2);
                    int fixTimeLightHour2 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimeLightMinute2 = ByteUtil.toInt(timeBytes[1]);
                    int fixTimePump = ByteUtil.toInt(msg.getData()[7]);
                    System.arraycopy(msg.getData(), 8, timeBytes, 0, 2);
                    int fixTimePumpHour1 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimePumpMinute1 = ByteUtil.toInt(timeBytes[1]);
                    System.arraycopy(msg.getData(), 10, timeBytes, 0, 2);
                    int fixTimePumpHour2 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimePumpMinute2 = ByteUtil.toInt(timeBytes[1]);

                    aqRecord.getSettings().setFixedTimeLight(fixedTimeLight);
                    // Hour and minute fold back into minutes of the day, the inverse of case 221:
                    // 7 and 30 give 450. set() replaces indexes 0 and 1, so each range list must
                    // already hold two entries.
                    aqRecord.getSettings().getFixTimeLightRange().set(0, fixTimeLightHour1 * 60 + fixTimeLightMinute1);
                    aqRecord.getSettings().getFixTimeLightRange().set(1, fixTimeLightHour2 * 60 + fixTimeLightMinute2);
                    aqRecord.getSettings().setFixedTimePump(fixTimePump);
                    aqRecord.getSettings().getFixTimePumpRange().set(0, fixTimePumpHour1 * 60 + fixTimePumpMinute1);
                    aqRecord.getSettings().getFixTimePumpRange().set(1, fixTimePumpHour2 * 60 + fixTimePumpMinute2);
                } else if (msg.getData().length == 21) {
                    int fixedTimeLight = ByteUtil.toInt(msg.getData()[0]);
                    byte[] timeBytes = new byte[2];
                    System.arraycopy(msg.getData(), 1, timeBytes, 0, 2);
                    int fixTimeLightHour1 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimeLightMinute1 = ByteUtil.toInt(timeBytes[1]);
                    System.arraycopy(msg.getData(), 3, timeBytes, 0, 2);
                    int fixTimeLightHour2 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimeLightMinute2 = ByteUtil.toInt(timeBytes[1]);
                    int fixTimePump = ByteUtil.toInt(msg.getData()[7]);
                    System.arraycopy(msg.getData(), 8, timeBytes, 0, 2);
                    int fixTimePumpHour1 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimePumpMinute1 = ByteUtil.toInt(timeBytes[1]);
                    System.arraycopy(msg.getData(), 10, timeBytes, 0, 2);
                    int fixTimePumpHour2 = ByteUtil.toInt(timeBytes[0]);
                    int fixTimePumpMinute2 = ByteUtil.toInt(timeBytes[1]);
                    int sterSwitch = ByteUtil.toInt(msg.getData()[14]);
                    System.arraycopy(msg.getData(), 15, timeBytes, 0, 2);
                    int sterHour1 = ByteUtil.toInt(timeBytes[0]);
                    int sterMinute1 = ByteUtil.toInt(timeBytes[1]);
                    System.arraycopy(msg.getData(), 17, timeBytes, 0, 2);
                    int sterHour2 = ByteUtil.toInt(timeBytes[0]);
                    int sterMinute2 = ByteUtil.toInt(timeBytes[1]);

                    aqRecord.getSettings().setFixedTimeLight(fixedTimeLight);
                    aqRecord.getSettings().getFixTimeLightRange().set(0, fixTimeLightHour1 * 60 + fixTimeLightMinute1);
                    aqRecord.getSettings().getFixTimeLightRange().set(1, fixTimeLightHour2 * 60 + fixTimeLightMinute2);
                    aqRecord.getSettings().setFixedTimePump(fixTimePump);
                    aqRecord.getSettings().getFixTimePumpRange().set(0, fixTimePumpHour1 * 60 + fixTimePumpMinute1);
                    aqRecord.getSettings().getFixTimePumpRange().set(1, fixTimePumpHour2 * 60 + fixTimePumpMinute2);
                    aqRecord.getSettings().setSterilizationSwitch(sterSwitch);
                    aqRecord.getSettings().getSterilizationRange().set(0, sterHour1 * 60 + sterMinute1);
                    aqRecord.getSettings().getSterilizationRange().set(1, sterHour2 * 60 + sterMinute2);
                }

                break;
            }

            case 212: {
                // Writes into aqRecord.getConfig().getConfig() without creating it, so that config
                // must already exist, for example from a parsed 210 reply. Only offsets 0 to 12
                // are read.
                if (msg.getData().length < 13 || aqRecord == null) {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_212 error");
                    aqRecord.setDeviceId(-1L);
                    return aqRecord;
                }
                byte[] configBytes = new byte[2];
                System.arraycopy(msg.getData(), 0, configBytes, 0, 2);
                // Offsets 0-1 and 3-4 each hold a two-byte colour limit decoded by bytes2Short,
                // with configBytes reused for both.
                aqRecord.getConfig().getConfig().setMaxColorTemp(ByteUtil.bytes2Short(configBytes));
                int maxColorTempPer = ByteUtil.toInt(msg.getData()[2]);
                aqRecord.getConfig().getConfig().setChasingMaxColorTempPer(maxColorTempPer);
                System.arraycopy(msg.getData(), 3, configBytes, 0, 2);
                aqRecord.getConfig().getConfig().setMinColorTemp(ByteUtil.bytes2Short(configBytes));
                // Derived from the duty cycles kept by the last 210 reply for this record and the
                // limits just read. It must stay after both setters above, or it would use the old
                // limits.
                int[] dutyCycles = DUTY_CYCLES.get(aqRecord);
                // With no 210 reply parsed yet for this record, both duty cycles count as 0 in the
                // conversion.
                if (dutyCycles == null) {
                    dutyCycles = new int[2];
                }
                int colorTemperature = AqUtils.aqDutyCycle2ColorTemperatureAndLight(dutyCycles[0], dutyCycles[1], aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp());
                aqRecord.getSettings().getWhiteMode().setColorTemp(colorTemperature);
                int minColorTempPer = ByteUtil.toInt(msg.getData()[5]);
                aqRecord.getConfig().getConfig().setChasingMinColorTempPer(minColorTempPer);
                int streamerMaxSpeed = ByteUtil.toInt(msg.getData()[6]);
                aqRecord.getConfig().getConfig().setStreamerMaxSpeed(streamerMaxSpeed);
                // Offsets 7 and 8 come in the same order as the pumpMode and lidOpenPump values
                // that splicingData writes for type code 3 in a 222 payload.
                int pumpMode = ByteUtil.toInt(msg.getData()[7]);
                aqRecord.getSettings().setPumpMode(pumpMode);
                int lidOpensPump = ByteUtil.toInt(msg.getData()[8]);
                aqRecord.getSettings().setLidOpenPump(lidOpensPump);

                // Offset 9 is skipped, matching the zero byte that splicingData writes between
                // lidOpenPump and manualLock.
                int manalLock = ByteUtil.toInt(msg.getData()[10]);
                int pumpSwitch = ByteUtil.toInt(msg.getData()[11]);
                int timezone = ByteUtil.toInt(msg.getData()[12]);
                aqRecord.getSettings().setPumpSwitch(pumpSwitch);
                aqRecord.getSettings().setManualLock(manalLock);
                // The record's timezone comes from the phone's default zone as fractional hours,
                // 5.5 for UTC+5:30, not in the truncated +12 form that 222 sends.
                aqRecord.setTimezone(TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000f));
                break;
            }
            default:
                break;
        }
        return aqRecord;
    }

    /**
     * Each get method sends an empty payload, and only the command number differs; the reply to
     * this one is decoded by case 210.
     */
    public static TordaviaBleData getAqConfig() {
        byte[] content = new byte[0];

        TordaviaBleMsg msg = new TordaviaBleMsg(210, content);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }

    /**
     * The 211 reply fills the light and pump schedules, plus the sterilization schedule when it is
     * 21 bytes long.
     */
    public static TordaviaBleData getTimingSetting() {
        byte[] content = new byte[0];
        TordaviaBleMsg msg = new TordaviaBleMsg(211, content);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }

    /**
     * The 212 reply fills the colour limits and the pump and lock settings, and sets the white
     * colour temperature from stored duty cycles.
     */
    public static TordaviaBleData getOtherSetting() {
        byte[] content = new byte[0];

        TordaviaBleMsg msg = new TordaviaBleMsg(212, content);
        return new TordaviaBleData(new TordaviaBleMsg[]{msg});
    }


}
