/*
 * Translates between an AqrRecord and the byte bodies of numbered BLE messages, in both
 * directions. The three modify methods and the three get methods each wrap one TordaviaBleMsg in a
 * TordaviaBleData. Modify bodies come from splicingData, which appends fields in a fixed order for
 * each command (220 mode and lighting state, 221 light and pump schedules, 222 other settings);
 * get bodies are empty. parseBleMsgData goes the other way: it reads fixed byte indexes of an
 * incoming 230, 210, 211 or 212 body into the caller's record and returns that record. The record
 * is the only shared state: a 210 or 230 parse creates the config object and base colors that a
 * later 220 encoding reads, and a 212 parse needs that config to already exist.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble.mode;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrColorfulMode;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrStreamerMode;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrWhiteMode;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Holds only static members, so nothing is kept between calls; the only object changed is the
 * AqrRecord the caller passes in.
 */
public class AqrDataConvertor extends BaseDataConvertor{

    /**
     * Wraps the 222 body from splicingData in a one-message TordaviaBleData.
     */
    public static TordaviaBleData modifyConfig(AqrRecord deviceRecord) {
        // Reads config, settings and rise-time fields of deviceRecord; case 222 needs getConfig()
        // and its inner config to be non-null, or the call throws.
        byte[] data = splicingData(222,deviceRecord);
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(222, data)};
        return new TordaviaBleData(msgs);
    }

    /**
     * Wraps the 221 body from splicingData in a one-message TordaviaBleData.
     */
    public static TordaviaBleData modifyTimingTask(AqrRecord deviceRecord) {
        // Both fix-time range lists must hold at least two values, stored as minutes since
        // midnight.
        byte[] data = splicingData(221,deviceRecord);
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(221, data)};
        return new TordaviaBleData(msgs);
    }

    /**
     * Wraps the 220 body from splicingData in a one-message TordaviaBleData.
     */
    public static TordaviaBleData modifyMode(AqrRecord deviceRecord) {
        // Encoding can change the record itself: an all-zero colorful RGB is replaced in
        // deviceRecord before it is sent.
        byte[] data = splicingData(220,deviceRecord);
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(220, data)};
        return new TordaviaBleData(msgs);
    }


    /**
     * @desc 拼接发送数据
     */
    public static byte[] splicingData(int cmd, AqrRecord deviceRecord) {
        // Starts empty and grows by one mergeBytes call per field, so the statement order below is
        // the wire order. A cmd other than 220, 221 or 222 matches no case and returns this empty
        // array.
        byte[] data = new byte[0];
        switch (cmd) {
            //修改设备模式状态参数
            case 220:
                // Power, error state, pump state and mode come in the same order the 230/210
                // parser reads at indexes 0 to 3.
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getPower()));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getErrState()));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getPumpState()));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getMode()));
                //占位
                data = ByteUtil.mergeBytes(data, new byte[]{1,1});

                //白色工作
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(AqrUtils.selectRecentLevel(deviceRecord.getSettings().getWhiteMode().getLight())));
                // The white slot sends only a light level, snapped through
                // AqrUtils.selectRecentLevel. These three zeros sit where the 230/210 parser reads
                // a white RGB at indexes 7 to 9.
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(0));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(0));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(0));

                //占位
                data = ByteUtil.mergeBytes(data, new byte[]{2,2});

                //彩色工作
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getSettings().getColorfulMode().getLight()));

                // getRgbColor() must hold at least three entries, read as red, green and blue.
                int r = deviceRecord.getSettings().getColorfulMode().getRgbColor().get(0);
                int g = deviceRecord.getSettings().getColorfulMode().getRgbColor().get(1);
                int b = deviceRecord.getSettings().getColorfulMode().getRgbColor().get(2);
                // All-black is treated as unset. The color from AqrUtils.getAqColorsByProgress(0,
                // 100) is sent and also saved into the caller's record, so later reads of the
                // record see the replacement, not zeros.
                if(r==0 && g==0 && b==0){
                    List<Integer> colors = AqrUtils.getAqColorsByProgress(0,100);
                    deviceRecord.getSettings().getColorfulMode().setRgbColor(colors);
                    r = colors.get(0);
                    g = colors.get(1);
                    b = colors.get(2);
                }
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(r));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(g));
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(b));
                //占位
                data = ByteUtil.mergeBytes(data, new byte[]{3,3});

                //流形工作
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getSettings().getStreamerMode().getLight()));
                // Streamer light and speed follow the third placeholder, matching indexes 18 and
                // 19 in the 230/210 parser.
                data = ByteUtil.mergeBytes(data, ByteUtil.toByte(deviceRecord.getSettings().getStreamerMode().getSpeed()));

                //四组三原色
                if(deviceRecord.getConfig()==null
                        ||deviceRecord.getConfig().getConfig()==null
                        ||deviceRecord.getConfig().getConfig().getStreamerBaseColors()==null){
                    // With no config chain, the four base colors go out as a 12-length filler from
                    // makeUpBtyesForward: four colors of three channels each. After a successful
                    // 210 or 230 parse this branch is skipped, because the parser creates the
                    // config.
                    data = ByteUtil.mergeBytes(data,ByteUtil.makeUpBtyesForward(new byte[0],12));
                }else {
                    // Every inner list is written in full, with no length check, so the body size
                    // follows the list's shape. Four triples give the 12 values the parser reads
                    // at indexes 20 to 31.
                    List<List<Integer>> streamerBaseColors = deviceRecord.getConfig().getConfig().getStreamerBaseColors();
                    for(List<Integer> item:streamerBaseColors){
                        for(int i:item){
                            data = ByteUtil.mergeBytes(data, ByteUtil.toByte(i));
                        }
                    }
                }

                break;
            //修改固定时间数据
            case 221:
                // Schedule times are stored as minutes since midnight and sent as hour then
                // minute. For example, 450 gives hour 7 and minute 30, and the 211 parser rebuilds
                // 7 * 60 + 30 = 450.
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(deviceRecord.getSettings().getFixedTimeLight()));
                // Index 0 of the range is the switch-on time and index 1 the switch-off time, the
                // same slots the 211 parser writes back.
                int lightOnHour = deviceRecord.getSettings().getFixTimeLightRange().get(0)/60;
                int lightOnMin = deviceRecord.getSettings().getFixTimeLightRange().get(0)%60;
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(lightOnHour));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(lightOnMin));
                int lightOffHour = deviceRecord.getSettings().getFixTimeLightRange().get(1)/60;
                int lightOffMin = deviceRecord.getSettings().getFixTimeLightRange().get(1)%60;
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(lightOffHour));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(lightOffMin));
                //占位
                data = ByteUtil.mergeBytes(data, new byte[2]);
                // The two zero bytes before this keep the pump block where the 211 parser looks.
                // It reads the pump switch at index 7, after skipping indexes 5 and 6.
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(deviceRecord.getSettings().getFixedTimePump()));

                // The pump range uses the same minutes-since-midnight split as the light range
                // above.
                int pumpOnHour = deviceRecord.getSettings().getFixTimePumpRange().get(0)/60;
                int pumpOnMin = deviceRecord.getSettings().getFixTimePumpRange().get(0)%60;
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(pumpOnHour));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(pumpOnMin));
                int pumpOffHour = deviceRecord.getSettings().getFixTimePumpRange().get(1)/60;
                int pumpOffMin = deviceRecord.getSettings().getFixTimePumpRange().get(1)%60;
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(pumpOffHour));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(pumpOffMin));
                //占位
                data = ByteUtil.mergeBytes(data, new byte[2]);

                break;
            //修改其他配置
            case 222:
                // Unlike case 220, nothing here guards against a null getConfig() or inner config;
                // a record without them throws NullPointerException.
                AqrConfig aqrConfig = deviceRecord.getConfig();
                // Color temperatures are cast to short before short2Bytes, so only the low 16 bits
                // survive and a value above 32767 wraps.
                data = ByteUtil.mergeBytes(data,  ByteUtil.short2Bytes((short) aqrConfig.getConfig().getMaxColorTemp()));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(aqrConfig.getConfig().getChasingMaxColorTempPer()));
                data = ByteUtil.mergeBytes(data,  ByteUtil.short2Bytes((short) aqrConfig.getConfig().getMinColorTemp()));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(aqrConfig.getConfig().getChasingMinColorTempPer()));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(aqrConfig.getConfig().getStreamerMaxSpeed()));

                //占位
                data = ByteUtil.mergeBytes(data,  new byte[3]);
                // Lock and pump switch land where the 212 parser reads indexes 10 and 11, after
                // the three-byte zero gap.
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte((short) deviceRecord.getSettings().getManualLock()));
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte((short) deviceRecord.getSettings().getPumpSwitch()));
                //时区

                float timezone = (float) TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);

                // The phone's raw offset in hours, without daylight saving, is shifted by 12 so
                // western zones stay non-negative. UTC+8 gives 8.0 and sends 20, and UTC-5 sends
                // 7. The int cast truncates toward zero, so UTC+5:30 sends 17 and UTC-3:30 sends
                // 9.
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte((int) timezone + 12));

                // Sound flag; the 212 parser reads it at index 13 but does not store it.
                data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(deviceRecord.getSettings().getSoundEnable()));


                // Rise times come from the record itself, not from its settings.
                List<List<Integer>> risenTimeSetting = deviceRecord.getRiseTime();
                if(risenTimeSetting==null||risenTimeSetting.size()==0){
                    // A null or empty list is sent as a 48-length filler. That is the count that
                    // twelve entries of two times, each split into hour and minute, would take.
                    data = ByteUtil.mergeBytes(data,ByteUtil.makeUpBtyesForward(new byte[0],48));
                }else {
                    // Each entry contributes its first two values, each split into hour and minute
                    // like the 221 schedule. An entry with fewer than two values throws, and the
                    // body length grows with the number of entries.
                    for(int i=0;i<risenTimeSetting.size();i++){
                        for (int j=0;j<2;j++){
                            int hour = risenTimeSetting.get(i).get(j)/60;
                            int min = risenTimeSetting.get(i).get(j)%60;
                            data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(hour));
                            data = ByteUtil.mergeBytes(data,  ByteUtil.toByte(min));
                        }
                    }
                }

                break;
        }

        // The caller wraps this body in a TordaviaBleMsg with the same cmd.
        return data;
    }

    /**
     * 解析消息
     */

    public static AqrRecord parseBleMsgData(TordaviaBleMsg msg, AqrRecord deviceRecord, BaseActivity activity) {
        // Dispatches on the command code. A code with no case falls through and returns
        // deviceRecord untouched.
        switch(msg.getCmd()){
            case 230:
                    // 230 and 210 share one 32-index layout that mirrors the 220 body. 230 also
                    // requires the settings object and its white, colorful and streamer modes. 210
                    // checks only the record, so in 210 a record without settings throws when the
                    // modes are written.
                    if(msg.getData().length >= 32&&deviceRecord!=null
                            &&deviceRecord.getSettings()!=null
                            &&deviceRecord.getSettings().getColorfulMode()!=null
                            &&deviceRecord.getSettings().getWhiteMode()!=null
                            &&deviceRecord.getSettings().getStreamerMode()!=null) {
                        int power = ByteUtil.toInt(msg.getData()[0]);
                        int errState = ByteUtil.toInt(msg.getData()[1]);
                        int circulation = ByteUtil.toInt(msg.getData()[2]);
                        int mode = ByteUtil.toInt(msg.getData()[3]);
                        // Indexes 4-5, 10-11 and 16-17 are the placeholder slots the 220 encoder
                        // fills; they are read and dropped.
                        ByteUtil.toInt(msg.getData()[4]);// 占位
                        ByteUtil.toInt(msg.getData()[5]);// 占位
                        int tub_light = ByteUtil.toInt(msg.getData()[6]);
                        int tub_r = ByteUtil.toInt(msg.getData()[7]);
                        int tub_g = ByteUtil.toInt(msg.getData()[8]);
                        int tub_b = ByteUtil.toInt(msg.getData()[9]);
                        ByteUtil.toInt(msg.getData()[10]);// 占位
                        ByteUtil.toInt(msg.getData()[11]);// 占位
                        int dynamic_light = ByteUtil.toInt(msg.getData()[12]);
                        int dynamic_r = ByteUtil.toInt(msg.getData()[13]);
                        int dynamic_g = ByteUtil.toInt(msg.getData()[14]);
                        int dynamic_b = ByteUtil.toInt(msg.getData()[15]);
                        ByteUtil.toInt(msg.getData()[16]);// 占位
                        ByteUtil.toInt(msg.getData()[17]);// 占位
                        int flow_light = ByteUtil.toInt(msg.getData()[18]);
                        int flow_speed = ByteUtil.toInt(msg.getData()[19]);
                        int baseColor0R = ByteUtil.toInt(msg.getData()[20]);
                        int baseColor0G = ByteUtil.toInt(msg.getData()[21]);
                        int baseColor0B = ByteUtil.toInt(msg.getData()[22]);
                        List<Integer> baseColor0 = new ArrayList<>();
                        baseColor0.add(baseColor0R);
                        baseColor0.add(baseColor0G);
                        baseColor0.add(baseColor0B);
                        int baseColor1R = ByteUtil.toInt(msg.getData()[23]);
                        int baseColor1G = ByteUtil.toInt(msg.getData()[24]);
                        int baseColor1B = ByteUtil.toInt(msg.getData()[25]);
                        List<Integer> baseColor1 = new ArrayList<>();
                        baseColor1.add(baseColor1R);
                        baseColor1.add(baseColor1G);
                        baseColor1.add(baseColor1B);
                        int baseColor2R = ByteUtil.toInt(msg.getData()[26]);
                        int baseColor2G = ByteUtil.toInt(msg.getData()[27]);
                        int baseColor2B = ByteUtil.toInt(msg.getData()[28]);
                        List<Integer> baseColor2 = new ArrayList<>();
                        baseColor2.add(baseColor2R);
                        baseColor2.add(baseColor2G);
                        baseColor2.add(baseColor2B);
                        int baseColor3R = ByteUtil.toInt(msg.getData()[29]);
                        int baseColor3G = ByteUtil.toInt(msg.getData()[30]);
                        int baseColor3B = ByteUtil.toInt(msg.getData()[31]);
                        List<Integer> baseColor3 = new ArrayList<>();
                        baseColor3.add(baseColor3R);
                        baseColor3.add(baseColor3G);
                        baseColor3.add(baseColor3B);
                        List<List<Integer>> baseColors = new ArrayList<>();
                        baseColors.add(baseColor0);
                        baseColors.add(baseColor1);
                        baseColors.add(baseColor2);
                        baseColors.add(baseColor3);
                        // A missing config or inner ConfigBean is created and stored on the
                        // record. After this, a 220 encode sends these base colors, and a 212
                        // parse finds a config to update.
                        AqrConfig aqrConfig = deviceRecord.getConfig();
                        if(aqrConfig==null){
                            aqrConfig = new AqrConfig();
                        }
                        if(aqrConfig.getConfig()==null){
                            aqrConfig.setConfig(new AqrConfig.ConfigBean());
                        }
                        aqrConfig.getConfig().setStreamerBaseColors(baseColors);
                        deviceRecord.setConfig(aqrConfig);
                        deviceRecord.setPower(power);
                        deviceRecord.setMode(mode);
                        deviceRecord.setErrState(errState);
                        // Index 2 maps to pump state.
                        deviceRecord.setPumpState(circulation);

                        // White mode takes its RGB from indexes 7 to 9 of the device's reply; the
                        // 220 encoder sends only the light level for this mode.
                        AqrWhiteMode tubMode = deviceRecord.getSettings().getWhiteMode();
                        tubMode.setLight(tub_light);
                        List<Integer> tubRgbList = new ArrayList<>();
                        tubRgbList.add(tub_r);
                        tubRgbList.add(tub_g);
                        tubRgbList.add(tub_b);
                        tubMode.setRgbColor(tubRgbList);

                        // Fresh lists are built for each color, so the record never shares a list
                        // with another mode.
                        AqrColorfulMode dynamicMode = deviceRecord.getSettings().getColorfulMode();
                        dynamicMode.setLight(dynamic_light);
                        List<Integer> dynamicRgbList = new ArrayList<>();
                        dynamicRgbList.add(dynamic_r);
                        dynamicRgbList.add(dynamic_g);
                        dynamicRgbList.add(dynamic_b);
                        dynamicMode.setRgbColor(dynamicRgbList);

                        AqrStreamerMode streamerMode = deviceRecord.getSettings().getStreamerMode();
                        streamerMode.setLight(flow_light);
                        streamerMode.setSpeed(flow_speed);


                    }else {
                        // On failure, the log line names the command, the device id is set to -1
                        // as a marker callers can test, and the record returns at once. A null
                        // record comes back as null.
                        LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_230  error");
                        if(deviceRecord!=null) {
                            deviceRecord.setDeviceId(-1L);
                        }
                        return deviceRecord;
                    }
                break;
            case 210:
                // Same layout and steps as case 230, without the settings and mode checks.
                if(msg.getData().length >= 32&&deviceRecord!=null) {
                    int power = ByteUtil.toInt(msg.getData()[0]);
                    int errState = ByteUtil.toInt(msg.getData()[1]);
                    int circulation = ByteUtil.toInt(msg.getData()[2]);
                    int mode = ByteUtil.toInt(msg.getData()[3]);
                    ByteUtil.toInt(msg.getData()[4]);// 占位
                    ByteUtil.toInt(msg.getData()[5]);// 占位
                    int tub_light = ByteUtil.toInt(msg.getData()[6]);
                    int tub_r = ByteUtil.toInt(msg.getData()[7]);
                    int tub_g = ByteUtil.toInt(msg.getData()[8]);
                    int tub_b = ByteUtil.toInt(msg.getData()[9]);
                    ByteUtil.toInt(msg.getData()[10]);// 占位
                    ByteUtil.toInt(msg.getData()[11]);// 占位
                    int dynamic_light = ByteUtil.toInt(msg.getData()[12]);
                    int dynamic_r = ByteUtil.toInt(msg.getData()[13]);
                    int dynamic_g = ByteUtil.toInt(msg.getData()[14]);
                    int dynamic_b = ByteUtil.toInt(msg.getData()[15]);
                    ByteUtil.toInt(msg.getData()[16]);// 占位
                    ByteUtil.toInt(msg.getData()[17]);// 占位
                    int flow_light = ByteUtil.toInt(msg.getData()[18]);
                    int flow_speed = ByteUtil.toInt(msg.getData()[19]);
                    int baseColor0R = ByteUtil.toInt(msg.getData()[20]);
                    int baseColor0G = ByteUtil.toInt(msg.getData()[21]);
                    int baseColor0B = ByteUtil.toInt(msg.getData()[22]);
                    List<Integer> baseColor0 = new ArrayList<>();
                    baseColor0.add(baseColor0R);
                    baseColor0.add(baseColor0G);
                    baseColor0.add(baseColor0B);
                    int baseColor1R = ByteUtil.toInt(msg.getData()[23]);
                    int baseColor1G = ByteUtil.toInt(msg.getData()[24]);
                    int baseColor1B = ByteUtil.toInt(msg.getData()[25]);
                    List<Integer> baseColor1 = new ArrayList<>();
                    baseColor1.add(baseColor1R);
                    baseColor1.add(baseColor1G);
                    baseColor1.add(baseColor1B);
                    int baseColor2R = ByteUtil.toInt(msg.getData()[26]);
                    int baseColor2G = ByteUtil.toInt(msg.getData()[27]);
                    int baseColor2B = ByteUtil.toInt(msg.getData()[28]);
                    List<Integer> baseColor2 = new ArrayList<>();
                    baseColor2.add(baseColor2R);
                    baseColor2.add(baseColor2G);
                    baseColor2.add(baseColor2B);
                    int baseColor3R = ByteUtil.toInt(msg.getData()[29]);
                    int baseColor3G = ByteUtil.toInt(msg.getData()[30]);
                    int baseColor3B = ByteUtil.toInt(msg.getData()[31]);
                    List<Integer> baseColor3 = new ArrayList<>();
                    baseColor3.add(baseColor3R);
                    baseColor3.add(baseColor3G);
                    baseColor3.add(baseColor3B);
                    List<List<Integer>> baseColors = new ArrayList<>();
                    baseColors.add(baseColor0);
                    baseColors.add(baseColor1);
                    baseColors.add(baseColor2);
                    baseColors.add(baseColor3);
                    // Same config creation as in case 230, so either reply prepares the record for
                    // 220 and 212.
                    AqrConfig aqrConfig = deviceRecord.getConfig();
                    if(aqrConfig==null){
                        aqrConfig = new AqrConfig();
                    }
                    if(aqrConfig.getConfig()==null){
                        aqrConfig.setConfig(new AqrConfig.ConfigBean());
                    }
                    aqrConfig.getConfig().setStreamerBaseColors(baseColors);
                    deviceRecord.setConfig(aqrConfig);
                    deviceRecord.setPower(power);
                    deviceRecord.setMode(mode);
                    deviceRecord.setErrState(errState);
                    deviceRecord.setPumpState(circulation);

                    AqrWhiteMode tubMode = deviceRecord.getSettings().getWhiteMode();
                    tubMode.setLight(tub_light);
                    List<Integer> tubRgbList = new ArrayList<>();
                    tubRgbList.add(tub_r);
                    tubRgbList.add(tub_g);
                    tubRgbList.add(tub_b);
                    tubMode.setRgbColor(tubRgbList);

                    AqrColorfulMode dynamicMode = deviceRecord.getSettings().getColorfulMode();
                    dynamicMode.setLight(dynamic_light);
                    List<Integer> dynamicRgbList = new ArrayList<>();
                    dynamicRgbList.add(dynamic_r);
                    dynamicRgbList.add(dynamic_g);
                    dynamicRgbList.add(dynamic_b);
                    dynamicMode.setRgbColor(dynamicRgbList);

                    AqrStreamerMode streamerMode = deviceRecord.getSettings().getStreamerMode();
                    streamerMode.setLight(flow_light);
                    streamerMode.setSpeed(flow_speed);

                }else {
                    // Same failure marker as case 230.
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_210  error");
                    if(deviceRecord!=null) {
                        deviceRecord.setDeviceId(-1L);
                    }
                    return deviceRecord;
                }
                break;
            case 211:
                // The 14 bytes mirror the 221 body: light switch at 0, on and off times at 1 to 4,
                // gap at 5-6, pump switch at 7, pump times at 8 to 11, gap at 12-13.
                if(msg.getData().length >= 14&&deviceRecord!=null) {
                    // timeData is reused as a two-byte window for each hour and minute pair.
                    byte[] timeData  = new byte[2];
                    int switchStatus = ByteUtil.toInt(msg.getData()[0]);//灯光工作开关
                    System.arraycopy(msg.getData(), 1, timeData, 0, 2);
                    int switchOnHour = ByteUtil.toInt(timeData[0]);//灯光开启时（小时）
                    int switchOnMinute = ByteUtil.toInt(timeData[1]);//灯光开启时（分钟）
                    System.arraycopy(msg.getData(), 3, timeData, 0, 2);
                    int switchOffHour = ByteUtil.toInt(timeData[0]);//灯光关闭时（小时）
                    int switchOffMinute = ByteUtil.toInt(timeData[1]);//灯光关闭时（分钟）

                    int circulationStatus = ByteUtil.toInt(msg.getData()[7]);//水泵工作开关
                    System.arraycopy(msg.getData(), 8, timeData, 0, 2);
                    int dayCartDripHour = ByteUtil.toInt(timeData[0]);// 水泵开启时（小时）
                    int dayCartDripMin = ByteUtil.toInt(timeData[1]);// 水泵开启时（分钟）
                    System.arraycopy(msg.getData(), 10, timeData, 0, 2);
                    int dayCartOpenHour = ByteUtil.toInt(timeData[0]);// 水泵关闭时（小时）
                    int dayCartOpenMin = ByteUtil.toInt(timeData[1]);// 水泵关闭时（分钟）

                    // Times are rebuilt as minutes since midnight; for example, hour 7 and minute
                    // 30 store 450. set(...) needs settings to be non-null and both range lists to
                    // already hold at least two entries; none of this is checked here.
                    deviceRecord.getSettings().setFixedTimeLight(switchStatus);
                    deviceRecord.getSettings().getFixTimeLightRange().set(0,switchOnHour*60 + switchOnMinute);
                    deviceRecord.getSettings().getFixTimeLightRange().set(1,switchOffHour*60 + switchOffMinute);
                    deviceRecord.getSettings().setFixedTimePump(circulationStatus);
                    deviceRecord.getSettings().getFixTimePumpRange().set(0,dayCartDripHour*60 + dayCartDripMin);
                    deviceRecord.getSettings().getFixTimePumpRange().set(1,dayCartOpenHour*60 + dayCartOpenMin);
                }else {
                    // Same failure marker as case 230.
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_211  error");
                    if(deviceRecord!=null) {
                        deviceRecord.setDeviceId(-1L);
                    }
                    return deviceRecord;
                }
                break;
            case 212:
                // Indexes follow the order the 222 encoder writes: color temperature fields at 0
                // to 5, streamer max speed at 6, gap at 7-9, manual lock at 10, pump switch at 11,
                // timezone at 12, sound at 13. Only 6, 10 and 11 are stored.
                if(msg.getData().length >= 14&&deviceRecord!=null) {
                    byte[] timeData  = new byte[2];
                    System.arraycopy(msg.getData(), 0, timeData, 0, 2);
                    ByteUtil.toInt(msg.getData()[2]);
                    System.arraycopy(msg.getData(), 3, timeData, 0, 2);
                    ByteUtil.toInt(msg.getData()[5]);
                    int flowMaxSpeed = ByteUtil.toInt(msg.getData()[6]);// 流形最大速度

                    // Needs getConfig() and its inner config, which a prior 210 or 230 parse
                    // creates; without them this throws.
                    deviceRecord.getConfig().getConfig().setStreamerMaxSpeed(flowMaxSpeed);

                    int lockStatus = ByteUtil.toInt(msg.getData()[10]);//手动锁
                    int circulationStatus = ByteUtil.toInt(msg.getData()[11]);//水泵工作开关
                    ByteUtil.toInt(msg.getData()[12]);
                    ByteUtil.toInt(msg.getData()[13]);//声音开关

                    deviceRecord.getSettings().setPumpSwitch(circulationStatus);
                    deviceRecord.getSettings().setManualLock(lockStatus);
                    // The timezone comes from the phone's raw offset in hours, not from index 12
                    // of the body. It is stored without the +12 shift used when sending; for
                    // example, UTC+8 stores 8.0.
                    deviceRecord.setTimezone((float) TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000));

                }else {
                    // Same failure marker as case 230.
                    LogcatStorageHelper.addLog("receive CMD_TORDAVIA_BLE_212 error");
                    if(deviceRecord!=null) {
                        deviceRecord.setDeviceId(-1L);
                    }
                    return deviceRecord;
                }
                break;
        }
        // Success paths also return the same record they were given, now updated in place.
        return deviceRecord;

    }


    //获取设备配置信息
    public static TordaviaBleData getAqConfig() {
        // An empty 210 body asks for state; parseBleMsgData has a case for the same code.
        byte[] data = new byte[0];
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(210, data)};
        return new TordaviaBleData(msgs);
    }
    //获取定时设定信息
    public static TordaviaBleData getTimingSetting() {
        // An empty 211 body asks for the schedules; parseBleMsgData has a case for the same code.
        byte[] data = new byte[0];
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(211, data)};
        return new TordaviaBleData(msgs);
    }

    //获取其他配置信息
    public static TordaviaBleData getOtherSetting() {
        // An empty 212 body asks for the other settings; parseBleMsgData has a case for the same
        // code.
        byte[] data = new byte[0];
        TordaviaBleMsg[] msgs = new TordaviaBleMsg[]{new TordaviaBleMsg(212, data)};
        return new TordaviaBleData(msgs);
    }

}
