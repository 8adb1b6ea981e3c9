/*
 * Static helpers for the AQR light: they read, create, update and delete AqrRecord rows through
 * Sugar ORM, keyed by deviceId, and convert the light's settings between forms. Most record
 * helpers start from getAqrRecordByDeviceId, and writes persist only through save(). The colour
 * functions are a forward and inverse pair that map a slider progress onto an RGB curve. Other
 * helpers map a colour temperature to a white/warm duty split, read error flags from a byte, set
 * up a record's four skins and snap a value to a level.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.utils;

import android.content.Context;
import android.graphics.Color;

import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkin;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class AqrUtils {

    public static final String BROADCAST_AQR_DELETE = "BROADCAST_AQR_DELETE";
    public static final float AQ_NORMAL_BLACK_ALPHA = 0.32182083f;
    public static final float AQ_NORMAL_WHITE_ALPHA = 0.27572444f;
    public static final float AQ_NORMAL_YELLOW_ALPHA = 0.27049083f;
    public static final float AQ_WHITE_MODE_WHITE_ALPHA = 0.13786222f;

    /**
     * Two-stop gradient with positions at 0 and 1 in whiteModePositions; the two arrays must stay
     * the same length.
     */
    public static int[] whiteModeColors = {0xfff4c83d,0xffffffff};
    public static float whiteModePositions[] = {0.0f, 1.0f};

    /**
     * The stops sit at the sevenths where getAqColorsByProgress changes segment, so the gradient
     * matches that curve at each stop: 2/7 gives yellow, 3/7 green, 4/7 cyan, 5/7 blue, 6/7
     * (150,0,255). Red appears at both 0 and 1, so the scale wraps around.
     */
    public static int[] colorModeColors = {0xffff0000, 0xffffff00, 0xff00ff00, 0xff00ffff, 0xff0000ff, 0xff9600ff, 0xffff0000};
    public static float colorModePositions[] = {0.0f, 0.286f, 0.429f, 0.571f, 0.714f, 0.857f, 1.0f};

    public static AqrRecord getAqrRecordByDeviceId(long deviceId) {
        // Returns the first row whose deviceId matches; callers null-check the result when no row
        // exists.
        return Select.from(AqrRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static void removeAqrDevice(long deviceId) {
        AqrRecord record = getAqrRecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }
    }

    /**
     * A new record is not saved here; the caller must call save() to persist it.
     */
    public static AqrRecord getOrCreateAqrRecordByDeviceId(long deviceId) {
        AqrRecord record = getAqrRecordByDeviceId(deviceId);
        if (record == null) {
            record = new AqrRecord();
            record.setDeviceId(deviceId);
        }
        return record;
    }

    public static void removeAllAqrRecord() {
        SugarRecord.deleteAll(AqrRecord.class);
    }

    public static void storeAqrRecordFromAqBindDevice(AqrDevice device) {
        TordaviaLog.d("aqrRecord", "deviceId: " + device.getId());
        AqrRecord record = getOrCreateAqrRecordByDeviceId(device.getId());
        record.setCreatedAt(device.getCreatedAt());
        record.setFirmware(device.getFirmware());
        record.setHardware(device.getHardware());
        record.setMac(device.getMac());
        record.setSecret(device.getSecret());
        record.setName(device.getName());
        record.setSn(device.getSn());
        record.setUserId(device.getUserId());
        record.setTimezone(device.getTimezone());
        // A value of -1 means "not reported", so the stored value is kept; settings are kept the
        // same way when null. All other fields are overwritten unconditionally.
        if (-1 != device.getPower()) {
            record.setPower(device.getPower());
        }
        if (-1 != device.getMode()) {
            record.setMode(device.getMode());
        }
        if (-1 != device.getErrState()) {
            record.setErrState(device.getErrState());
        }
        if (-1 != device.getPumpState()) {
            record.setPumpState(device.getPumpState());
        }
        if (device.getSettings() != null) {
            record.setSettings(device.getSettings());
        }
        record.save();
    }

    /**
     * Returns {white, warm} as percentages that always sum to 100. Example: min 2700, max 6500,
     * temperature 4600 gives 1900*100/3800 = 50, so {50, 50}. Integer division truncates. Values
     * outside the range clamp to all white or all warm.
     */
    public static int[] aqColorTemperature2DutyCycle(int temperature, int maxTemp, int minTemp) {
        int[] colors = new int[2];
        if (temperature > maxTemp) {
            //全白灯
            colors[0] = 100;
            colors[1] = 0;
        } else if (temperature < minTemp) {
            //全暖灯
            colors[0] = 0;
            colors[1] = 100;
        } else {
            colors[0] = (temperature - minTemp) * 100 / (maxTemp - minTemp);
            colors[1] = 100 - colors[0];
        }
        return colors;
    }

    /**
     * 计算彩光当前的rgb
     */
    public static int calculateColorByProgress(float progress, float max) {
        // Alpha is fixed at FF. Each channel from getAqColorsByProgress stays within 0 to 255, so
        // each fits two hex digits.
        List<Integer> rgbs = getAqColorsByProgress(progress, max);
        return Color.parseColor(String.format("#FF%02X%02X%02X", rgbs.get(0), rgbs.get(1), rgbs.get(2)));
    }

    /**
     * Splits 0..max into seven equal segments. In each segment one channel ramps linearly while
     * the others stay at 0, 150 or 255. Example with max 100 and progress 50: this lands in the
     * 3/7 to 4/7 segment, so b = ceil(892.5 - 765) = 128 and the result is (0,255,128). Math.ceil
     * rounds every ramped channel up.
     */
    public static List<Integer> getAqColorsByProgress(float progress, float max) {
        int r = 0, g = 0, b = 0;
        if (progress < max/7) {
            r = 255;
            b = 0;
            g = (int) Math.ceil(1050*progress/max);
        } else if (progress < 2*max/7) {
            r = 255;
            b = 0;
            g = (int) Math.ceil(105*progress*7/max+150-105);
        } else if (progress < 3*max/7) {
            r = (int) Math.ceil(765 - 1785/max*progress);
            g = 255;
            b = 0;
        } else if(progress < 4*max/7) {
            g = 255;
            r = 0;
            b = (int) Math.ceil(1785/max*progress - 765);
        } else if(progress < 5*max/7) {
            g = (int) Math.ceil(1275 - 255*progress*7/max);
            r = 0;
            b = 255;
        } else if ((progress < 6*max/7)) {
            g = 0;
            b = 255;
            r = (int) Math.ceil(150*progress*(7/max) - 750);
        } else {
            b = (int) Math.ceil(1785 - 255*progress*7/max);
            r = (int) Math.ceil(735*progress/max -630 + 150);
            g = 0;
        }
        List<Integer> rgbs = new ArrayList<>();
        rgbs.add(r);
        rgbs.add(g);
        rgbs.add(b);
        TordaviaLog.d("progress:" + progress + " rgb: " + rgbs.toString());
        return rgbs;
    }

    public static float getAqProgressByColors(List<Integer> rgbs, int max) {
        float progress = 0;
        float r = rgbs.get(0);
        float g = rgbs.get(1);
        float b = rgbs.get(2);
        // This reverses getAqColorsByProgress: the fixed channels identify the segment, and the
        // varying channel is rescaled within it. Example: (0,255,128) reaches the r==0 && g==255
        // branch, giving 128/1785 + 3/7 ≈ 0.5003, which is 50.03 with max 100. The channels are
        // floats, so these divisions do not truncate.
        if (r == 255 && b == 0) {
            // The first two segments share r=255, b=0. Green below 150 means the steeper first
            // ramp (0 to 150); otherwise it is the second ramp (150 to 255).
            if (g < 150) {
                progress = g/1050;
            } else {
                progress = (g-150)/735 + 1/7f;
            }
        } else if (g == 255 && b == 0) {
            progress = (255 - r)/1785 + 2/7f;
        } else if (r == 0 && g == 255) {
            progress = b/1785 + 3/7f;
        } else if (r == 0 && b == 255) {
            progress = (255 - g)/1785 + 4/7f;
        } else if (g == 0 && b == 255 && r < 150) {
            progress = r/1050 + 5/7f;
        } else {
            progress = (255 - b)/1785 + 6/7f;
        }
        progress = progress*max;
        TordaviaLog.d("AqProgressByColors", "rgb:" + String.valueOf(rgbs.get(0)) + "," + String.valueOf(rgbs.get(1)) + "," +
                String.valueOf(rgbs.get(2)) + " progress:" + progress);
        return progress;
    }

    public static int getAqrErrorState(int errPump) {
        // Element 0 is checked first, so it takes priority and yields 1. Element 3 yields 4, and
        // no flag yields 0.
        byte[] errPumps = ByteUtil.byteToBit((byte) errPump);
        if (errPumps[0] == 1) {
            return 1;
        } else if (errPumps[3] == 1) {
            return 4;
        }
        return 0;
    }

    public static List<AqrRecord> getAllAqrDevice() {
        return Select.from(AqrRecord.class).list();
    }

    public static AqrRecord initAqrSkin(Context context, long deviceId) {
        AqrRecord aqrRecord = getAqrRecordByDeviceId(deviceId);
        // Skins are built only for an existing record whose skin list is null or empty. If no
        // record exists, null is returned unchanged.
        if (aqrRecord != null && (aqrRecord.getAqrSkinList() == null || aqrRecord.getAqrSkinList().size() == 0)) {
            // The record must have non-null settings with a numeric background string; that number
            // marks which of the four skins gets selected flag 1.
            int selectSkin = Integer.parseInt(aqrRecord.getSettings().getBackground());
            aqrRecord.setAqrSkinList(new ArrayList<AqrSkin>());
            aqrRecord.getAqrSkinList().add(new AqrSkin(0L, R.drawable.aqr_skin0_icon, R.drawable.aqr_skin0_blue_icon,
                    context.getResources().getString(R.string.Aqr_skin0_name), selectSkin == 0 ? 1:0, R.drawable.aqr_skin_bg_0, R.drawable.aqr_skin0_center_icon));
            aqrRecord.getAqrSkinList().add(new AqrSkin(1L, R.drawable.aqr_skin1_icon,R.drawable.aqr_skin1_blue_icon,
                    context.getResources().getString(R.string.Aqr_skin1_name),selectSkin == 1 ? 1:0,R.drawable.aqr_skin_bg_1, R.drawable.aqr_skin1_center_icon));
            aqrRecord.getAqrSkinList().add(new AqrSkin(2L, R.drawable.aqr_skin2_icon, R.drawable.aqr_skin2_blue_icon,
                    context.getResources().getString(R.string.Aqr_skin2_name), selectSkin == 2 ? 1:0, R.drawable.aqr_skin_bg_2, R.drawable.aqr_skin2_center_icon));
            aqrRecord.getAqrSkinList().add(new AqrSkin(3L, R.drawable.aqr_skin3_icon, R.drawable.aqr_skin3_blue_icon,
                    context.getResources().getString(R.string.Aqr_skin3_name), selectSkin == 3 ? 1:0, R.drawable.aqr_skin_bg_3, R.drawable.aqr_skin3_center_icon));
            aqrRecord.save();
        }
        return aqrRecord;
    }

    /**
     * Returns null when the record, its list or a matching skinId is missing.
     */
    public static AqrSkin getAqrSkinById(long deviceId, long skinId) {
        AqrRecord aqrRecord = getAqrRecordByDeviceId(deviceId);
        if (aqrRecord == null || aqrRecord.getAqrSkinList() == null) {
            return null;
        }
        for (int i = 0; i < aqrRecord.getAqrSkinList().size(); i++) {
            AqrSkin aqrSkin = aqrRecord.getAqrSkinList().get(i);
            if (aqrSkin.getSkinId() == skinId) {
                // The drawable ids on the found skin are set again from the current R constants
                // before it is returned. This change is not saved. A skinId outside 0 to 3 is
                // returned as stored.
                switch (skinId + "") {
                    case "0":
                        aqrSkin.setSkinIconResId(R.drawable.aqr_skin0_icon);
                        aqrSkin.setSkinSelectIconResId(R.drawable.aqr_skin0_blue_icon);
                        aqrSkin.setSkinBgResId(R.drawable.aqr_skin_bg_0);
                        aqrSkin.setSkinResId(R.drawable.aqr_skin0_center_icon);
                        break;
                    case "1":
                        aqrSkin.setSkinIconResId(R.drawable.aqr_skin1_icon);
                        aqrSkin.setSkinSelectIconResId(R.drawable.aqr_skin1_blue_icon);
                        aqrSkin.setSkinBgResId(R.drawable.aqr_skin_bg_1);
                        aqrSkin.setSkinResId(R.drawable.aqr_skin1_center_icon);
                        break;
                    case "2":
                        aqrSkin.setSkinIconResId(R.drawable.aqr_skin2_icon);
                        aqrSkin.setSkinSelectIconResId(R.drawable.aqr_skin2_blue_icon);
                        aqrSkin.setSkinBgResId(R.drawable.aqr_skin_bg_2);
                        aqrSkin.setSkinResId(R.drawable.aqr_skin2_center_icon);
                        break;
                    case "3":
                        aqrSkin.setSkinIconResId(R.drawable.aqr_skin3_icon);
                        aqrSkin.setSkinSelectIconResId(R.drawable.aqr_skin3_blue_icon);
                        aqrSkin.setSkinBgResId(R.drawable.aqr_skin_bg_3);
                        aqrSkin.setSkinResId(R.drawable.aqr_skin3_center_icon);
                        break;
                }
                return aqrSkin;
            }
        }
        return null;
    }
    public static void deleteAqrSkinCache(long deviceId) {
        AqrRecord aqrRecord = getAqrRecordByDeviceId(deviceId);
        if (aqrRecord != null) {
            // Only the JSON field is nulled and saved here; no skin objects are touched.
            aqrRecord.setAqrSkinListJson(null);
            aqrRecord.save();
        }
    }

    /**
     * Builds four new RGB triples on each call, using the curve's 0, 150 and 255 levels. Through
     * getAqProgressByColors they map to progress fractions of about 0, 0.345, 0.630 and 6/7.
     */
    public static List<List<Integer>> getStreamRgbList() {
        List<List<Integer>> streamRgbList = new ArrayList<>();
        List<Integer> rgb = new ArrayList<>();
        rgb.add(255);
        rgb.add(0);
        rgb.add(0);
        streamRgbList.add(rgb);
        List<Integer> rgb2 = new ArrayList<>();
        rgb2.add(150);
        rgb2.add(255);
        rgb2.add(0);
        streamRgbList.add(rgb2);
        List<Integer> rgb3 = new ArrayList<>();
        rgb3.add(0);
        rgb3.add(150);
        rgb3.add(255);
        streamRgbList.add(rgb3);
        List<Integer> rgb4 = new ArrayList<>();
        rgb4.add(150);
        rgb4.add(0);
        rgb4.add(255);
        streamRgbList.add(rgb4);
        return streamRgbList;
    }

    public static float aqColorProgress2ColorTemp(float progress, int convertMax, int convertMin) {
        // Maps progress 0 to 100 linearly onto min..max. Example: 50 with 6500 and 2700 gives
        // 4600. aqColorTemp2ColorProgress below applies the inverse.
        return (progress * 1.0f / 100) * (convertMax - convertMin) + convertMin;
    }

    public static float aqColorTemp2ColorProgress(float colorTemp,int convertMax, int convertMin){
        return (colorTemp - convertMin) * 1.0f / (convertMax - convertMin) * 100;
    }

    /**
     * Uses the same linear mapping as aqColorProgress2ColorTemp, but the int cast truncates the
     * result. Example: duty 50 with 6500 and 2700 gives 4600.
     */
    public static int aqDutyCycle2ColorTemperatureAndLight(int dutyCycle, int light, int convertMax, int convertMin) {
        //计算获取色温
        return (int) (((convertMax - convertMin) * dutyCycle)/100.0f + convertMin);
    }

    /**
     * Snaps a value to 20, 40, 60, 80 or 100, with breakpoints at 30, 50, 70 and 90. For example,
     * 75 becomes 80, while negative values become 20 and anything 90 or above becomes 100.
     */
    public static int selectRecentLevel(int value) {
        if (value < 30) {
            return 20;
        } else if (value < 50) {
            return 40;
        } else if (value < 70) {
            return 60;
        } else if (value < 90) {
            return 80;
        } else {
            return 100;
        }
    }
}
