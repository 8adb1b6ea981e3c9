/*
 * Decodes BLE replies numbered 210, 211 and 212 into fields of an AqRecord, and builds an
 * empty-payload request for each of those command numbers. Reply 210 carries power, mode, error
 * and pump state, white, colourful and streamer light settings, and four streamer colours. Reply
 * 211 carries the light and pump timer windows, and 212 carries colour-temperature limits,
 * streamer speed, switches and twelve time ranges. The duty cycles from 210 are kept per record in
 * a static map, so that a later 212, which changes the colour-temperature limits, can recompute
 * the white-mode colour temperature. A successful parse changes and returns the caller's record,
 * while a short payload or a null record yields a record whose device id is -1.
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
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AqDataConvertor extends BaseDataConvertor {
    /**
     * Set only by command 210. Command 212 reads the copy kept for its record to recompute the
     * colour temperature. If 212 arrives before any 210 for that record, both are 0.
     */
    public static int coldDutyCycle;
    public static int warmDutyCycle;

    /**
     * Keyed by object identity, so two distinct AqRecord objects always keep separate duty cycles
     * even if they compare equal. The synchronized wrapper serialises each single get or put
     * across threads.
     */
    private static final Map<AqRecord, int[]> DUTY_CYCLES = Collections.synchronizedMap(new IdentityHashMap<AqRecord, int[]>());

    /**
     * Returns the same record, changed in place, on success. On a short payload or a null record
     * it returns a record with device id -1, which callers can test for. Any other command number
     * falls through and returns the record untouched, which may be null.
     */
    public static AqRecord parseBleMsgData(TordaviaBleMsg data, AqRecord record, BaseActivity activity) {
        AqConfig config;
        AqRecord aqRecord;
        switch (data.getCmd()) {
            case 210:
                // Payload layout read here: bytes 0 to 3 hold power, error, pump state and mode; 6
                // and 7 hold the duty cycles; 8 and 9 the white-mode lights; 12 to 15 the
                // colourful brightness and RGB; 18 and 19 the streamer brightness and speed; 20 to
                // 31 the four streamer colours.
                if (data.getData().length >= 32 && record != null) {
                    int power = ByteUtil.toInt(data.getData()[0]);
                    int errState = ByteUtil.toInt(data.getData()[1]);
                    int pumpState = ByteUtil.toInt(data.getData()[2]);
                    int mode = ByteUtil.toInt(data.getData()[3]);
                    ByteUtil.toInt(data.getData()[4]);
                    ByteUtil.toInt(data.getData()[5]);
                    coldDutyCycle = ByteUtil.toInt(data.getData()[6]);
                    warmDutyCycle = ByteUtil.toInt(data.getData()[7]);
                    // The static fields hold whichever record's reply arrived last, while this
                    // stored pair stays tied to this record for the recompute in 212.
                    DUTY_CYCLES.put(record, new int[]{coldDutyCycle, warmDutyCycle});
                    int chasingLight = ByteUtil.toInt(data.getData()[8]);
                    int light = ByteUtil.toInt(data.getData()[9]);
                    ByteUtil.toInt(data.getData()[10]);
                    ByteUtil.toInt(data.getData()[11]);
                    int colorfulLight = ByteUtil.toInt(data.getData()[12]);
                    int staticRed = ByteUtil.toInt(data.getData()[13]);
                    int staticGreen = ByteUtil.toInt(data.getData()[14]);
                    int staticBlue = ByteUtil.toInt(data.getData()[15]);
                    ByteUtil.toInt(data.getData()[16]);
                    ByteUtil.toInt(data.getData()[17]);
                    int streamerLight = ByteUtil.toInt(data.getData()[18]);
                    int streamerSpeed = ByteUtil.toInt(data.getData()[19]);
                    int streamerColorRed0 = ByteUtil.toInt(data.getData()[20]);
                    int streamerColorGreen0 = ByteUtil.toInt(data.getData()[21]);
                    int streamerColorBlue0 = ByteUtil.toInt(data.getData()[22]);
                    // Each colour list is [red, green, blue] in payload order.
                    List<Integer> color0 = new ArrayList<>();
                    color0.add(streamerColorRed0);
                    color0.add(streamerColorGreen0);
                    color0.add(streamerColorBlue0);

                    int streamerColorRed1 = ByteUtil.toInt(data.getData()[23]);
                    int streamerColorGreen1 = ByteUtil.toInt(data.getData()[24]);
                    int streamerColorBlue1 = ByteUtil.toInt(data.getData()[25]);

                    List<Integer> color1 = new ArrayList<>();
                    color1.add(streamerColorRed1);
                    color1.add(streamerColorGreen1);
                    color1.add(streamerColorBlue1);

                    int streamerColorRed2 = ByteUtil.toInt(data.getData()[26]);
                    int streamerColorGreen2 = ByteUtil.toInt(data.getData()[27]);
                    int streamerColorBlue2 = ByteUtil.toInt(data.getData()[28]);

                    List<Integer> color2 = new ArrayList<>();
                    color2.add(streamerColorRed2);
                    color2.add(streamerColorGreen2);
                    color2.add(streamerColorBlue2);

                    int streamerColorRed3 = ByteUtil.toInt(data.getData()[29]);
                    int streamerColorGreen3 = ByteUtil.toInt(data.getData()[30]);
                    int streamerColorBlue3 = ByteUtil.toInt(data.getData()[31]);

                    List<Integer> color3 = new ArrayList<>();
                    color3.add(streamerColorRed3);
                    color3.add(streamerColorGreen3);
                    color3.add(streamerColorBlue3);

                    // Index 0 comes from bytes 20 to 22, index 1 from 23 to 25, index 2 from 26 to
                    // 28 and index 3 from 29 to 31.
                    List<List<Integer>> streamerBaseColors = new ArrayList<>();
                    streamerBaseColors.add(color0);
                    streamerBaseColors.add(color1);
                    streamerBaseColors.add(color2);
                    streamerBaseColors.add(color3);

                    config = record.getConfig();
                    // A config is created when absent so that setStreamerBaseColors and the max
                    // and min colour-temperature reads on the following lines have an object to
                    // work on.
                    if (config == null) {
                        config = new AqConfig();
                        config.setConfig(new AqConfig.ConfigBean());
                    }
                    config.getConfig().setStreamerBaseColors(streamerBaseColors);

                    record.setConfig(config);
                    record.setPower(power);
                    record.setMode(mode);
                    record.setErrState(errState);
                    record.setPumpState(pumpState);
                    // getSettings() and its three mode objects must already exist, because nothing
                    // here creates them.
                    AqWhiteMode aqWhiteMode = record.getSettings().getWhiteMode();
                    // Uses whatever max and min the config holds at this point. If 212 has not yet
                    // set them, they are the values of a freshly built ConfigBean, and 212
                    // recomputes the colour temperature once the real limits arrive.
                    aqWhiteMode.setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(coldDutyCycle, warmDutyCycle, record.getConfig().getConfig().getMaxColorTemp(), record.getConfig().getConfig().getMinColorTemp()));
                    aqWhiteMode.setLight(light);
                    aqWhiteMode.setChasingLight(chasingLight);
                    AqColorfulMode aqColorfulMode = record.getSettings().getColorfulMode();
                    aqColorfulMode.setLight(colorfulLight);
                    List<Integer> rgbColor = new ArrayList<>();
                    rgbColor.add(staticRed);
                    rgbColor.add(staticGreen);
                    rgbColor.add(staticBlue);
                    aqColorfulMode.setRgbColor(rgbColor);
                    AqStreamerMode aqStreamerMode = record.getSettings().getStreamerMode();
                    aqStreamerMode.setLight(streamerLight);
                    aqStreamerMode.setSpeed(streamerSpeed);
                } else {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_210  error");
                    // A fresh record is returned, so the caller's record is left unchanged on this
                    // failure path.
                    aqRecord = new AqRecord();
                    aqRecord.setDeviceId(-1L);
                    return aqRecord;
                }
                break;
            case 211:
                // Reads bytes 0 to 4 for the light timer and 7 to 11 for the pump timer.
                if (data.getData().length >= 14 && record != null) {
                    int fixLightStatus = ByteUtil.toInt(data.getData()[0]);
                    byte[] lightStartByte = new byte[2];
                    System.arraycopy(data.getData(), 1, lightStartByte, 0, 2);
                    int lightStartHour = ByteUtil.toInt(lightStartByte[0]);
                    int lightStartMin = ByteUtil.toInt(lightStartByte[1]);

                    byte[] lightEndByte = new byte[2];
                    System.arraycopy(data.getData(), 3, lightEndByte, 0, 2);
                    int lightEndHour = ByteUtil.toInt(lightEndByte[0]);
                    int lightEndMin = ByteUtil.toInt(lightEndByte[1]);
                    int timerPumpStatus = ByteUtil.toInt(data.getData()[7]);
                    byte[] pumpStartByte = new byte[2];
                    System.arraycopy(data.getData(), 8, pumpStartByte, 0, 2);
                    int pumpStartHour = ByteUtil.toInt(pumpStartByte[0]);
                    int pumpStartMin = ByteUtil.toInt(pumpStartByte[1]);
                    byte[] pumpEndByte = new byte[2];
                    System.arraycopy(data.getData(), 10, pumpEndByte, 0, 2);
                    int pumpEndHour = ByteUtil.toInt(pumpEndByte[0]);
                    int pumpEndMin = ByteUtil.toInt(pumpEndByte[1]);

                    record.getSettings().setFixedTimeLight(fixLightStatus);
                    // Times are stored as minutes since midnight, for example hour 7 and minute 30
                    // give 450. List.set on indexes 0 and 1 needs both range lists to hold at
                    // least two elements already, or it throws IndexOutOfBoundsException.
                    record.getSettings().getFixTimeLightRange().set(0, 60 * lightStartHour + lightStartMin);
                    record.getSettings().getFixTimeLightRange().set(1, 60 * lightEndHour + lightEndMin);

                    record.getSettings().setFixedTimePump(timerPumpStatus);
                    record.getSettings().getFixTimePumpRange().set(0, 60 * pumpStartHour + pumpStartMin);
                    record.getSettings().getFixTimePumpRange().set(1, 60 * pumpEndHour + pumpEndMin);
                } else {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_211  error");
                    // Unlike 210, this failure path marks the caller's own record with -1 when one
                    // was passed.
                    if (record == null) {
                        record = new AqRecord();
                    }
                    record.setDeviceId(-1L);
                    return record;
                }
                break;
            case 212:
                // 62 = 14 bytes of settings followed by 48 bytes of time ranges.
                if (data.getData().length >= 62 && record != null) {
                    byte[] maxColorTempByte = new byte[2];
                    System.arraycopy(data.getData(), 0, maxColorTempByte, 0, 2);
                    // record.getConfig() must already be non-null, because this branch does not
                    // create a config as 210 does.
                    record.getConfig().getConfig().setMaxColorTemp(ByteUtil.bytes2Short(maxColorTempByte));
                    int chasingMaxColorTempPer = ByteUtil.toInt(data.getData()[2]);
                    record.getConfig().getConfig().setChasingMaxColorTempPer(chasingMaxColorTempPer);

                    byte[] minColorTempByte = new byte[2];
                    System.arraycopy(data.getData(), 3, minColorTempByte, 0, 2);
                    record.getConfig().getConfig().setMinColorTemp(ByteUtil.bytes2Short(minColorTempByte));
                    int chasingMinColorTempPer = ByteUtil.toInt(data.getData()[5]);
                    record.getConfig().getConfig().setChasingMinColorTempPer(chasingMinColorTempPer);

                    int streamerMaxSpeed = ByteUtil.toInt(data.getData()[6]);
                    record.getConfig().getConfig().setStreamerMaxSpeed(streamerMaxSpeed);

                    // Recomputed here because the max and min colour temperatures just changed. It
                    // reuses the duty cycles from the last 210 reply for this record.
                    int[] dutyCycles = DUTY_CYCLES.get(record);
                    // When no 210 reply has been stored for this record, both duty cycles are
                    // taken as 0.
                    if (dutyCycles == null) {
                        dutyCycles = new int[2];
                    }
                    int colorTemperatureAndLight = AqUtils.aqDutyCycle2ColorTemperatureAndLight(dutyCycles[0], dutyCycles[1], record.getConfig().getConfig().getMaxColorTemp(), record.getConfig().getConfig().getMinColorTemp());
                    record.getSettings().getWhiteMode().setColorTemp(colorTemperatureAndLight);

                    // Bytes 7 to 9 are not read. Bytes 10 to 13 hold the lock, pump-time mode,
                    // screen direction and sound flags.
                    int manualLock = ByteUtil.toInt(data.getData()[10]);
                    int pumpTimeMode = ByteUtil.toInt(data.getData()[11]);
                    int screenDirection = ByteUtil.toInt(data.getData()[12]);
                    int soundEnable = ByteUtil.toInt(data.getData()[13]);
                    // The pump-time mode byte is stored through setPumpSwitch.
                    record.getSettings().setPumpSwitch(pumpTimeMode);
                    record.getSettings().setManualLock(manualLock);
                    record.getSettings().setSoundEnable(soundEnable);
                    // The time zone comes from the phone's default zone, not from the payload. The
                    // raw offset in milliseconds excludes daylight saving and is divided into
                    // hours, for example 19800000 / 3600000 = 5.5 and -18000000 / 3600000 = -5.0.
                    record.setTimezone(((float) (TimeZone.getDefault().getRawOffset()) / 3600000));
                    // 12 ranges of 4 bytes each: start hour, start minute, end hour, end minute
                    byte[] lightRandByte = new byte[48];
                    System.arraycopy(data.getData(), 14, lightRandByte, 0, 48);
                    byte[] timeInterval = new byte[4];
                    byte[] tempByte = new byte[2];
                    // Each inner list is [startMinutes, endMinutes].
                    List<List<Integer>> listList = new ArrayList<>();
                    List<Integer> temp;
                    // Steps i = 0, 4, …, 44, giving twelve ranges. For example, bytes 6, 0, 18, 30
                    // give start 60*6+0 = 360 and end 60*18+30 = 1110.
                    for (int i = 0; i < 48; i = i + 4) {
                        System.arraycopy(lightRandByte, i, timeInterval, 0, 4);

                        System.arraycopy(timeInterval, 0, tempByte, 0, 2);
                        temp = new ArrayList<>();
                        temp.add(60 * ByteUtil.toInt(tempByte[0]) + ByteUtil.toInt(tempByte[1]));

                        System.arraycopy(timeInterval, 2, tempByte, 0, 2);
                        temp.add(60 * ByteUtil.toInt(tempByte[0]) + ByteUtil.toInt(tempByte[1]));
                        listList.add(temp);
                    }
                    // Replaces the record's whole list of ranges instead of merging with earlier
                    // values.
                    record.setRiseTime(listList);


                } else {
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_212 error");
                    if (record == null) {
                        record = new AqRecord();
                    }
                    record.setDeviceId(-1L);
                    return record;
                }
                break;

        }
        return record;
    }

    public static TordaviaBleData getAqConfig() {
        // The reply to this request is decoded by the 210 case of parseBleMsgData.
        return new TordaviaBleData(new TordaviaBleMsg[]{new TordaviaBleMsg(210, new byte[]{})});
    }

    public static TordaviaBleData getTimingSetting() {
        // The reply to this request is decoded by the 211 case of parseBleMsgData.
        return new TordaviaBleData(new TordaviaBleMsg[]{new TordaviaBleMsg(211, new byte[]{})});
    }

    public static TordaviaBleData getOtherSetting() {
        // The reply to this request is decoded by the 212 case of parseBleMsgData, which expects a
        // config already filled in by a 210 reply.
        return new TordaviaBleData(new TordaviaBleMsg[]{new TordaviaBleMsg(212, new byte[]{})});
    }


}
