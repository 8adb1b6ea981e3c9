/*
 * Static helpers for device records and their light colours. One group works with local storage
 * through Sugar ORM: it finds records by device id, creates them, copies bound-device fields into
 * them and deletes them. That group also holds a server fetch that saves the result before opening
 * a screen. A second group converts between slider progress, RGB colours, colour temperatures and
 * duty cycles. In it, getAqColorsByProgress and getAqProgressByColors map between progress and
 * colour over a seven-segment colour track, and the gradient arrays hold that track's stops. The
 * last helper reduces an error-state byte to a code.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.utils;

import android.content.Intent;
import android.graphics.Color;
import android.util.Log;

import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class AqUtils {

    public static final String BROADCAST_AQ_DELETE = "BROADCAST_AQ_DELETE";

    /**
     * These are parallel arrays: each position is the gradient offset of the colour at the same
     * index.
     */
    public static int[] whiteModeColors = new int[]{0xFFF4C83D, Color.WHITE};
    public static float[] whiteModePositions = new float[]{0, 1f};

    /**
     * The stops match getAqColorsByProgress at multiples of 1/7: red at 0, yellow at 2/7, green at
     * 3/7, cyan at 4/7, blue at 5/7, purple (150, 0, 255) at 6/7, and red again at 1.
     */
    public static int[] colorModeColors = new int[]{0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFF9600FF, 0xFFFF0000};
    public static float[] colorModePositions = new float[]{0, 0.286f, 0.429f, 0.571f, 0.714f, 0.857f, 1f};


    public static final float AQ_NORMAL_WHITE_ALPHA = 0.27572444f;
    public static final float AQ_NORMAL_YELLOW_ALPHA = 0.27049083f;
    public static final float AQ_NORMAL_BLACK_ALPHA = 0.32182083f;
    public static final float AQ_WHITE_MODE_WHITE_ALPHA = 0.13786222f;


    /**
     * Fetches the device detail from the server. On success the record is saved locally before the
     * screen is started with the device id extra. On failure the error message is shown as a toast
     * and an empty event tagged feederShareError is posted.
     */
    public static void startActivityForAqSharedDeviceId(BaseActivity activity, final Class aClass, final long deviceId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().aqDeviceDetail(activity, paramsMap, new TordaviaCallback<AqRecord>() {
            @Override
            public void onSuccess(AqRecord data) {
                data.save();
                Intent intent = new Intent(activity, aClass);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    /**
     * Follows the same flow as the overload above, for the other BaseActivity type.
     */
    public static void startActivityForAqSharedDeviceId(com.jess.arms.base.BaseActivity activity, final Class aClass, final long deviceId) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().aqDeviceDetail(activity, paramsMap, new TordaviaCallback<AqRecord>() {
            @Override
            public void onSuccess(AqRecord data) {
                data.save();
                Intent intent = new Intent(activity, aClass);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    public static AqRecord getAqRecordByDeviceId(long deviceId) {
        // Returns the first stored record whose deviceId matches, or null when none does;
        // removeAqDevice and getOrCreateAqRecordByDeviceId both check for that null.
        return Select.from(AqRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }


    public static void removeAqDevice(long deviceId) {
        AqRecord del = AqUtils.getAqRecordByDeviceId(deviceId);
        if (del != null) {
            del.delete();
        }

    }

    /**
     * A newly created record has only its device id set and is not saved here, so callers such as
     * storeAqRecordFromAqBindDevice must save it themselves.
     */
    public static AqRecord getOrCreateAqRecordByDeviceId(long deviceId) {
        AqRecord deviceRecord = getAqRecordByDeviceId(deviceId);
        if (deviceRecord == null) {
            deviceRecord = new AqRecord();
            deviceRecord.setDeviceId(deviceId);
        }
        return deviceRecord;
    }

    public static void removeAllAqRecord() {
        SugarRecord.deleteAll(AqRecord.class);
    }


    public static void storeAqRecordFromAqBindDevice(AqDevice device) {
        // Fields are copied onto the stored record for this id, or onto a new one, and saved once
        // at the end, so a later call for the same id updates the stored record.
        AqRecord deviceRecord = getOrCreateAqRecordByDeviceId(device.getId());
        deviceRecord.setCreatedAt(device.getCreatedAt());
        deviceRecord.setFirmware(device.getFirmware());
        deviceRecord.setHardware(device.getHardware());
        deviceRecord.setMac(device.getMac());
        deviceRecord.setSecret(device.getSecret());
        deviceRecord.setName(device.getName());
        deviceRecord.setTypeCode(device.getTypeCode());
        deviceRecord.setSn(device.getSn());
        deviceRecord.setLongitude(device.getLongitude());
        deviceRecord.setLatitude(device.getLatitude());
        deviceRecord.setLocation(device.getLocation());
        deviceRecord.setTimezone(device.getTimezone());

        // A value of -1 means the device sent no value, so the stored mode, error state and pump
        // state are kept in that case.
        if (-1 != device.getMode()) {
            deviceRecord.setMode(device.getMode());
        }
        if (-1 != device.getErrState()) {
            deviceRecord.setErrState(device.getErrState());
        }
        if (-1 != device.getPumpState()) {
            deviceRecord.setPumpState(device.getPumpState());
        }
        // Settings are replaced only when present. The log line reads the colourful mode's colour,
        // so any settings that are present need a non-null colourful mode and colour list.
        if (device.getSettings() != null) {
            Log.e("BindDevice", device.getSettings().getColorfulMode().getRgbColor().toString());
            LogcatStorageHelper.addLog("BindDevice:" + device.getSettings().getColorfulMode().getRgbColor().toString());
            deviceRecord.setSettings(device.getSettings());
        }

        deviceRecord.save();
    }


    /**
     * 根据色温获取的色温占空比
     *
     * @param colorTemperature
     * @return duty
     */
    public static int[] aqColorTemperature2DutyCycle(int colorTemperature, int s_max, int s_min) {
        // Above the range gives 100 and 0, and below it gives 0 and 100. Inside the range, integer
        // division floors the first duty: 6000 in 2000 to 10000 gives 50 and 50, while 3000 gives
        // 100000 / 8000 = 12, so 12 and 88.
        int d_max = 100;
        int d_min = 0;
        int[] duty = new int[2];
        if (colorTemperature > s_max) {
            duty[0] = d_max;
            duty[1] = d_min;
        } else if (colorTemperature < s_min) {
            duty[0] = d_min;
            duty[1] = d_max;
        } else {
            duty[0] = ((colorTemperature - s_min) * (d_max - d_min) / (s_max - s_min));
            duty[1] = d_max - duty[0];
        }
        return duty;
    }

    public static int calculateColorByProgress(float progress, float maxProgress) {

        List<Integer> colors = getAqColorsByProgress(progress, maxProgress);
        // Each channel is written as two hex digits after an opaque FF alpha. Progress 50 of 100
        // gives 0, 255, 128, and so #FF00FF80.
        String sColor = String.format("#FF%02X%02X%02X", colors.get(0), colors.get(1), colors.get(2));
        return Color.parseColor(sColor);

    }


    /**
     * 获取水族灯色带牌颜色
     *
     * @param progress
     * @param maxProgress
     */
    public static List<Integer> getAqColorsByProgress(float progress, float maxProgress) {
        int r;
        int g;
        int b;

        // Progress is split into seven equal segments of maxProgress / 7, and in each one a single
        // channel slides. Green rises from 0 to 150 and then to 255, red falls, blue rises, green
        // falls, red rises from 0 to 150, and finally red rises to 255 while blue falls to 0.
        // Math.ceil rounds each value up. With maxProgress 100, progress 0 gives 255, 0, 0, and
        // progress 50 lands in the fourth segment, giving 0, 255, ceil(127.5) = 128.
        if (progress < maxProgress / 7) {
            r = 255;
            g = (int) Math.ceil(1050 * progress / maxProgress);
            b = 0;
        } else if (progress < 2 * maxProgress / 7) {
            r = 255;
            g = (int) Math.ceil(progress * 105 * 7 / maxProgress + 150 - 105);
            b = 0;
        } else if (progress < 3 * maxProgress / 7) {
            r = (int) Math.ceil(765 - 1785 / maxProgress * progress);
            g = 255;
            b = 0;
        } else if (progress < 4 * maxProgress / 7) {
            r = 0;
            g = 255;
            b = (int) Math.ceil(1785 / maxProgress * progress - 765);

        } else if (progress < 5 * maxProgress / 7) {
            r = 0;
            g = (int) Math.ceil(1275 - 255 * progress * 7 / maxProgress);
            b = 255;

        } else if (progress < 6 * maxProgress / 7) {
            r = (int) Math.ceil(150 * progress * (7 / maxProgress) - 750);
            g = 0;
            b = 255;
        } else {
            r = (int) Math.ceil(735 * progress / maxProgress - 630 + 150);
            g = 0;
            b = (int) Math.ceil(1785 - 255 * progress * 7 / maxProgress);
        }

        List<Integer> colors = new ArrayList<>();
        colors.add(r);
        colors.add(g);
        colors.add(b);
        TordaviaLog.d("progress:" + progress + " rgb: " + colors.toString());
        return colors;
    }

    /**
     * 根据水族灯颜色获取进度
     *
     * @param colors
     * @param maxProgress
     */
    public static float getAqProgressByColors(List<Integer> colors, int maxProgress) {
        float progress;

        float r = colors.get(0);
        float g = colors.get(1);
        float b = colors.get(2);
        // The branch order decides colours that fit more than one test: yellow (255, 255, 0) takes
        // the first branch and gives 1/7 + 105/735 = 2/7. The channels are floats, so the
        // divisions are not truncated. For 0, 255, 128 the third branch gives 3/7 + 128/1785,
        // about 0.5003, which times 100 is about 50.03.
        if (r == 255 && b == 0) {
            if (g < 150) {
                progress = g / 1050;
            } else {
                progress = 1 / 7f + ((g - 150) / 735);
            }
        } else if (g == 255 && b == 0) {
            progress = 2 / 7f + ((255 - r) / 1785);
        } else if (r == 0 && g == 255) {
            progress = 3 / 7f + (b / 1785);
        } else if (r == 0 && b == 255) {
            progress = 4 / 7f + ((255 - g) / 1785);
        } else if (g == 0 && b == 255 && r < 150) {
            progress = 5 / 7f + (r / 1050);
        } else {
            // A colour that passes none of the earlier tests lands here, including colours that
            // are not on the track.
            progress = 6 / 7f + ((255 - b) / 1785);
        }
        progress = progress * maxProgress;
        TordaviaLog.d("AqProgressByColors", "rgb:" + colors.get(0) + "," + colors.get(1) + "," + colors.get(2) + " progress:" + progress);
        return progress;
    }


    /**
     * progress 转色温
     *
     * @param sourceProgress
     */
    public static float aqColorProgress2ColorTemp(float sourceProgress, int sourceMaxProgress, int sourceMinProgress) {
        // Maps progress 0 to 100 linearly onto min to max, so progress 50 with 10000 and 2000
        // gives 6000.
        return sourceProgress * 1.0f / 100 * (sourceMaxProgress - sourceMinProgress) + sourceMinProgress;
    }

    /**
     * 色温转 progress
     *
     * @param colorTemp
     * @param sourceMaxProgress
     * @param sourceMinProgress
     */
    public static float aqColorTemp2ColorProgress(float colorTemp, int sourceMaxProgress, int sourceMinProgress) {

        // This maps back the other way: 6000 with 10000 and 2000 gives 4000 / 8000 * 100 = 50.
        return (colorTemp - sourceMinProgress) * 1f / (sourceMaxProgress - sourceMinProgress) * 100;
    }

    /**
     * duty占空比 转色温亮度
     *
     * @param whiteLightDuty
     */
    public static int aqDutyCycle2ColorTemperatureAndLight(int whiteLightDuty, int g_duty, int sourceMaxProgress, int sourceMinProgress) {
        // Maps a duty of 0 to 100 onto min to max, truncating the result, and g_duty is not read.
        // Duty 25 with 10000 and 2000 gives 4000.
        return (int) ((sourceMaxProgress - sourceMinProgress) * whiteLightDuty / 100.0f + sourceMinProgress);
    }

    public static int getAqErrorState(int errState) {
        // Index 0 is checked before index 3, so a byte with both set yields 1. Index 3 alone
        // yields 4, and anything else yields 0. Which bit each index holds depends on
        // ByteUtil.byteToBit.
        byte[] bytes = ByteUtil.byteToBit((byte) errState);
        if (bytes[0] == 1) {
            return 1;
        }
        if (bytes[3] == 1) {
            return 4;
        }
        return 0;
    }

    public static List<AqRecord> getAllAqDevice() {
        // Returns every stored record, with no filter and no explicit order.
        return Select.from(AqRecord.class).list();
    }

}
