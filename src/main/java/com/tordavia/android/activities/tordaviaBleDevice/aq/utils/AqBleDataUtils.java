/*
 * Builds command payloads as byte arrays from a stored device record: the caller passes a command
 * code and gets back the bytes for that command, or an empty array for a code not handled. Each
 * payload is assembled by repeated ByteUtil.mergeBytes calls, so the order of the calls is the
 * order of the fields in the result. The record supplies settings, config and rise times, and for
 * 0xdc it is also changed when its colourful colour is all zero. Times of day are kept as minutes
 * and sent as an hour and a minute. Time zones are sent as whole hours of the raw offset plus 12.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.utils;

import android.util.Log;

import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AqBleDataUtils {


    /**
     * 开始拼接重要数据
     *
     */
    public static byte[] splicingData(int command, AqRecord record) {
        // Each case returns directly, so no case runs into the next, and codes not listed reach
        // the empty array at the end.
        switch (command) {
            case 0x54:
                //同步时间：自2000年1月1日起的秒数及时区
                Calendar c = Calendar.getInstance();
                // Calendar.getInstance uses the default time zone, so the reference moment is
                // midnight on 1 January 2000 local time, and the difference is taken in
                // milliseconds before dividing down to seconds.
                c.set(2000, 0, 1, 0, 0, 0);
                long compareTime = (Calendar.getInstance().getTimeInMillis() - c.getTimeInMillis()) / 1000;
                // The layout is a zero byte, the elapsed seconds cast to int, then the offset
                // byte. The raw offset ignores daylight saving, and the int cast truncates toward
                // zero: UTC+8 gives 8 + 12 = 20, UTC-5 gives 7, and UTC+5:30 gives 5.5, truncated
                // to 5, so 17.
                return ByteUtil.mergeBytes(ByteUtil.mergeBytes(new byte[]{(byte) 0x00}, ByteUtil.int2Bytes((int) compareTime)),
                        ByteUtil.toByte((int) (TimeZone.getDefault().getRawOffset() / (1000 * 3600f)) + 12));

            case 0xdc:
                //设置运行状态及灯光模式
                byte[] pc = ByteUtil.mergeBytes(ByteUtil.toByte(record.getPower()), ByteUtil.toByte(record.getErrState()));
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getPumpState()));
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getMode()));
                pc = ByteUtil.mergeBytes(pc, new byte[]{1, 1});
                // With no config, two zero filler bytes take the place of the duty cycles.
                int cts[] = record.getConfig() != null && record.getConfig().getConfig() != null
                        ? AqUtils.aqColorTemperature2DutyCycle(record.getSettings().getWhiteMode().getColorTemp(), record.getConfig().getConfig().getMaxColorTemp(), record.getConfig().getConfig().getMinColorTemp())
                        : new int[2];
                // For example, colour temperature 6000 with a range of 2000 to 10000 gives duty
                // bytes 50 and 50. This line and those below read record.getSettings() without a
                // check.
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(cts[0]));//占空比
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(cts[1]));//占空比
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getSettings().getWhiteMode().getChasingLight()));//追光
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getSettings().getWhiteMode().getLight()));//亮度
                pc = ByteUtil.mergeBytes(pc, new byte[]{2, 2});
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getSettings().getColorfulMode().getLight()));
                // The colour list is read by index, so it must hold at least three entries.
                int red = (int) record.getSettings().getColorfulMode().getRgbColor().get(0);
                int green = (int) record.getSettings().getColorfulMode().getRgbColor().get(1);
                int blue = (int) record.getSettings().getColorfulMode().getRgbColor().get(2);
                // An all-zero colour is replaced by the colour at progress 0, which
                // getAqColorsByProgress computes as 255, 0, 0. The replacement is also written
                // back into the record's settings, so the caller's record changes as a side effect
                // of building the payload.
                if(red==0&&green==0&&blue==0){
                    List<Integer> rgbColor=AqUtils.getAqColorsByProgress(0,100);
                    Log.e("RgbColor", "210 RgbColor:" + rgbColor.toString());
                    LogcatStorageHelper.addLog("send 220 RgbColor:"+rgbColor.toString());
                    record.getSettings().getColorfulMode().setRgbColor(rgbColor);
                    red=rgbColor.get(0);
                    green=rgbColor.get(1);
                    blue=rgbColor.get(2);
                }
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(red));//red
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(green));//green
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(blue));//blue
                pc = ByteUtil.mergeBytes(pc, new byte[]{3, 3});
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getSettings().getStreamerMode().getLight()));//light
                pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(record.getSettings().getStreamerMode().getSpeed()));//滚动速度

                // Each base-colour list is flattened in order, one toByte call per value, so the
                // length of this section follows the lists in the config.
                if (record.getConfig() != null && record.getConfig().getConfig() != null && record.getConfig().getConfig().getStreamerBaseColors() != null) {
                    List<List<Integer>> colors = record.getConfig().getConfig().getStreamerBaseColors();
                    for (List<Integer> color : colors) {
                        for (Integer c1 : color) {
                            pc = ByteUtil.mergeBytes(pc, ByteUtil.toByte(c1));
                        }
                    }
                } else {
                    // Without streamer colours, this section comes from makeUpBtyesForward with a
                    // requested length of 12, so the payload still carries it.
                    pc = ByteUtil.mergeBytes(pc, ByteUtil.makeUpBtyesForward(new byte[0], 12));
                }
                return pc;
            case 0xde:
                // This case reads the config with no null check, so it requires both
                // record.getConfig() and its inner config to be non-null.
                AqConfig config = record.getConfig();
                // The maximum and minimum colour temperatures go out through short2Bytes, each
                // followed by its chasing percentage, then the streamer maximum speed and three
                // zero bytes.
                byte[] pcpc = ByteUtil.mergeBytes(ByteUtil.short2Bytes((short) config.getConfig().getMaxColorTemp()), ByteUtil.toByte(config.getConfig().getChasingMaxColorTempPer()));
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.short2Bytes((short) config.getConfig().getMinColorTemp()));
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte(config.getConfig().getChasingMinColorTempPer()));
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte(config.getConfig().getStreamerMaxSpeed()));
                pcpc = ByteUtil.mergeBytes(pcpc, new byte[]{0, 0, 0});
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte((short) (record.getSettings().getManualLock())));
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte((short) (record.getSettings().getPumpSwitch())));
                // The time zone is encoded the same way as in the 0x54 payload: whole hours of the
                // raw offset, truncated, plus 12.
                float offset = TimeZone.getDefault().getRawOffset() / (1000 * 3600f);
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte((int) offset + 12));
                pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte(record.getSettings().getSoundEnable()));
                List<List<Integer>> riseTimes = record.getRiseTime();
                // Each rise-time entry contributes only its first two values, so each entry must
                // hold at least two. Each value is a minute of the day split into an hour and a
                // minute, so 450 becomes 7 and 30.
                if (riseTimes != null && riseTimes.size() != 0) {
                    for (int i = 0; i < riseTimes.size(); i++) {
                        for (int j = 0; j < 2; j++) {
                            int time = riseTimes.get(i).get(j);
                            int hour = time / 60;
                            int minute = time % 60;
                            pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte(hour));
                            pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.toByte(minute));
                        }
                    }
                } else {
                    // A null or empty list instead gets makeUpBtyesForward with a requested length
                    // of 48 (16 * 3).
                    pcpc = ByteUtil.mergeBytes(pcpc, ByteUtil.makeUpBtyesForward(new byte[0], 16 * 3));
                }
                return pcpc;

            case 0xdd: {
                //设置定时灯光及定时水泵
                byte[] aa = ByteUtil.toByte(record.getSettings().getFixedTimeLight());

                // Each range list holds Integer minutes of the day at indices 0 and 1, so it needs
                // at least two entries. For example, 1290 splits into hour 21 and minute 30.
                Integer startTime = (Integer) record.getSettings().getFixTimeLightRange().get(0);
                int startHour = startTime / 60;
                int startMinute = startTime % 60;
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(startHour));
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(startMinute));

                Integer endTime = (Integer) record.getSettings().getFixTimeLightRange().get(1);
                int endHour = endTime / 60;
                int endMinute = endTime % 60;
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(endHour));
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(endMinute));
                // Two zero bytes close the light block. The pump block below repeats the same
                // layout of flag, start, end and two zero bytes.
                aa = ByteUtil.mergeBytes(aa, new byte[2]);

                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(record.getSettings().getFixedTimePump()));

                Integer startTime2 = (Integer) record.getSettings().getFixTimePumpRange().get(0);
                int startHour2 = startTime2 / 60;
                int startMinute2 = startTime2 % 60;
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(startHour2));
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(startMinute2));

                Integer endTime2 = (Integer) record.getSettings().getFixTimePumpRange().get(1);
                int endHour2 = endTime2 / 60;
                int endMinute2 = endTime2 % 60;
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(endHour2));
                aa = ByteUtil.mergeBytes(aa, ByteUtil.toByte(endMinute2));
                aa = ByteUtil.mergeBytes(aa, new byte[2]);
                return aa;
            }

        }
        // This is reached for any command code not handled by a case above.
        return new byte[0];

    }

    /**
     * Only command 0xe6 is handled here, and it sends data through ByteUtil.toByte. The record
     * argument is not read, and any other code yields an empty array.
     */
    public static byte[] splicingData(int command, AqRecord record, int data) {
        switch (command) {
            case 0xe6:

                return ByteUtil.toByte(data);

        }
        return new byte[0];

    }


}
