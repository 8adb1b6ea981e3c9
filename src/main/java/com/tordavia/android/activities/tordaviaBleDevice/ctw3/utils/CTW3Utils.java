/*
 * Static helpers for locally stored CTW3Record and CTW3Statistic rows, read and written through
 * Sugar ORM, plus formatting and calculation utilities for the screens.
 * storeCTW3RecordFromCTW3BindDevice upserts a row: it looks up the record by device id, creates an
 * unsaved one if none exists, copies the server fields onto it and saves it. Work data is buffered
 * per device in a JSON cache file: saveCTW3WorkData reads the current list through
 * getTempRecordData, appends to it and rewrites the whole file. The static gson and the static
 * date formatter are shared by every caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Device;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3WorkData;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CTW3Utils {

    /**
     * Each broadcast action string is identical to its constant name.
     */
    public static final String BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS = "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS";
    public static final String BROADCAST_CTW3_BLE_CONNECT_SUCCESS = "BROADCAST_CTW3_BLE_CONNECT_SUCCESS";
    public static final String BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE = "BROADCAST_CTW3_BLE_CONTROL_DEVICE_STATEUPDATE";
    public static final String BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL = "BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL";
    public static final String BROADCAST_CTW3_DELETE = "BROADCAST_CTW3_DELETE";
    public static final String BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS = "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_SUCCESS";
    public static final String BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED = "BROADCAST_CTW3_BLE_REMOTE_SYNC_DATA_FAILED";
    public static final int MAX_PACKET_COUNT = 32;
    public static final int CTW3_12_2_0_FIRMWARE = 106;
    public static final int CTW3_HAS_INDUCTIVE_SWITCH_FIRMWARE = 89;

    /**
     * Shared serializer used when writing the work-data cache; getTempRecordData builds its own
     * instance for reading.
     */
    public static Gson gson = new Gson();


    /**
     * Returns the first row whose deviceId matches, or null when the device has never been stored.
     */
    public static CTW3Record getCTW3RecordByDeviceId(long deviceId) {
        return Select.from(CTW3Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * Clears the whole CTW3Record table, not just the current user's rows.
     */
    public static void removeAllCTW3Record() {
        SugarRecord.deleteAll(CTW3Record.class);
    }

    /**
     * The argument is matched against deviceId, not the row's own id; nothing happens when no row
     * matches.
     */
    public static void removeCTW3Device(long entryId) {
        CTW3Record entry = getCTW3RecordByDeviceId(entryId);
        if (entry != null)
            entry.delete();
    }

    public static List<CTW3Record> getAllCTW3Device() {
        return Select.from(CTW3Record.class).list();
    }

    /**
     * A newly created record is not persisted here, so the caller must call save() for it to exist
     * in the database.
     */
    public static CTW3Record getOrCreateCTW3RecordByDeviceId(long deviceId) {
        CTW3Record entry = getCTW3RecordByDeviceId(deviceId);
        if (entry == null) {
            entry = new CTW3Record();
            entry.setDeviceId(deviceId);
        }
        return entry;
    }

    /**
     * Both deviceId and day must match exactly; returns null when that day has no statistic.
     */
    public static CTW3Statistic getCTW3Statistic(long deviceId, int day) {
        return Select.from(CTW3Statistic.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }


    public static void storeCTW3RecordFromCTW3BindDevice(CTW3Device device) {

        // Reusing an existing row keeps this an update rather than a duplicate insert for the same
        // device.
        CTW3Record entry = getOrCreateCTW3RecordByDeviceId(device.getId());

        //接口返回的通用数据
        entry.setCreatedAt(device.getCreatedAt());
        // The fields from here down are copied unconditionally, so a null or default value from
        // the server overwrites what was stored.
        entry.setFirmware(device.getFirmware());
        entry.setHardware(device.getHardware());
        entry.setMac(device.getMac());
        entry.setSecret(device.getSecret());
        entry.setName(device.getName());
        entry.setUpdatedAt(device.getUpdatedAt());
        entry.setTimezone(device.getTimezone());
        entry.setBatteryUpdatedAt(device.getBatteryUpdatedAt());
        entry.setSn(device.getSn());
        entry.setBreakdownWarning(device.getBreakdownWarning());
        entry.setFilterWarning(device.getFilterWarning());
        entry.setIsNightNoDisturbing(device.getIsNightNoDisturbing());
        entry.setLackWarning(device.getLackWarning());
        entry.setWaterPumpRunTime(device.getWaterPumpRunTime());
        entry.setMode(device.getMode());

        // -1 means the percentage was not supplied, so the stored value is kept.
        if (-1 != device.getFilterPercent()) {
            entry.setFilterPercent(device.getFilterPercent());
        }

        // Relation, settings and status keep their stored values when the server sends null, while
        // schedule just above is always overwritten.
        if (device.getRelation() != null) {
            entry.setRelation(device.getRelation());
        }
        entry.setSchedule(device.getSchedule());
        if (device.getSettings() != null) {
            entry.setSettings(device.getSettings());
        }

        if (device.getStatus() != null) {
            entry.setStatus(device.getStatus());
        }


        // save() inserts a new row or updates the existing one for the same record.
        entry.save();

    }


    /**
     * Joins the pet id of each of the current user's devices, leaving a trailing comma (for
     * example "12,15,"), and returns an empty string when the user has none.
     */
    public static String getPetIdsHasCTW3() {
        List<CTW3Record> currentDeviceList = Select.from(CTW3Record.class)
                .where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (currentDeviceList != null && currentDeviceList.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (CTW3Record device : currentDeviceList) {
                sb.append(device.getPetId());
                sb.append(",");
            }
            return sb.toString();
        } else {
            return "";
        }
    }


    /**
     * Turns two minute-of-day values into "HH:mm-HH:mm" with zero padding; for example 90 and 1380
     * give "01:30-23:00", and 1440 gives "24:00".
     */
    public static String convertorTimeStr(int startMin, int endMin) {
        StringBuilder time = new StringBuilder();
        int startHour = (int) Math.floor(startMin / 60.0);
        int startMinute = startMin - 60 * startHour;
        time.append(startHour < 10 ? "0" : "").append(startHour).append(":")
                .append(startMinute < 10 ? "0" : "").append(startMinute).append("-");
        int endHour = (int) Math.floor(endMin / 60.0);
        int endMinute = endMin - 60 * endHour;
        time.append(endHour < 10 ? "0" : "").append(endHour).append(":")
                .append(endMinute < 10 ? "0" : "").append(endMinute);
        return time.toString();
    }


    /**
     * Same conversion as convertorTimeStr, but the caller chooses the text placed between the two
     * times.
     */
    public static String convertorTimeStrWithSeparator(int startMin, int endMin, String separator) {
        StringBuilder time = new StringBuilder();
        int startHour = (int) Math.floor(startMin / 60.0);
        int startMinute = startMin - 60 * startHour;
        time.append(startHour < 10 ? "0" : "").append(startHour).append(":")
                .append(startMinute < 10 ? "0" : "").append(startMinute).append(separator);
        int endHour = (int) Math.floor(endMin / 60.0);
        int endMinute = endMin - 60 * endHour;
        time.append(endHour < 10 ? "0" : "").append(endHour).append(":")
                .append(endMinute < 10 ? "0" : "").append(endMinute);
        return time.toString();
    }

    /**
     * 计算还剩余天数
     *
     * @param date
     * @return 1，剩余多少天；-1，已经过期多少天
     */
    public static int[] calcRemindTime(String date) {
        // Slot 0 holds the sign (1 = still ahead, -1 = already passed) and slot 1 holds the day
        // count; an offset of -3 gives {-1, 3}.
        int[] result = new int[2];
        int offsetDays = DateUtil.getOffsetDaysToTodayFromString(date);
        // On the day itself the day offset cannot decide, so the exact parsed time is compared
        // with now; a parse failure makes the whole method return null.
        if (offsetDays == 0) {//如果是当天
            Date nextChangeDate = null;
            try {
                nextChangeDate = DateUtil.parseISO8601Date(date);
                if (nextChangeDate.getTime() < new Date().getTime()) {
                    result[0] = -1;
                    result[1] = 0;
                } else {
                    result[0] = 1;
                    result[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (offsetDays < 0) {
            result[0] = -1;
            result[1] = -offsetDays;

        } else {
            result[0] = 1;
            result[1] = offsetDays;
        }
        return result;
    }

    /**
     * Uses the default locale and time zone.
     */
    public static String getCurrentTime() {
        Date today = new Date();
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(today);
    }

    /**
     * Collects the related pet ids of every other device the current user owns, skipping null
     * pets, with a trailing comma; deviceId is unboxed, so it must not be null.
     */
    public static String getPetIdsHasCTW3ExceptThisDevice(Long deviceId) {
        List<CTW3Record> currentDeviceList = Select.from(CTW3Record.class)
                .where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (currentDeviceList != null && currentDeviceList.size() != 0) {
            StringBuilder sb = new StringBuilder();
            for (CTW3Record device : currentDeviceList) {
                if (deviceId.longValue() != device.getDeviceId() && device.getRelation() != null && device.getRelation().getRelatedPets() != null) {
                    for (Pet pet : device.getRelation().getRelatedPets()) {
                        if (pet != null) {
                            sb.append(pet.getId());
                            sb.append(",");
                        }
                    }
                }
            }
            return sb.toString();
        } else {
            return "";
        }
    }

    /**
     * Splits seconds into h/m/s and chooses the singular unit for 0 or 1 and the plural above 1;
     * 3725 gives "1" plus the singular hour unit, then "2" and "5" with plural units, and parts
     * that are zero are omitted.
     */
    public static String calcStayTimeStr(Context context, int totalSeconds) {
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;
        String unit_hour = context.getResources().getString(h > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unit_minute = context.getResources().getString(m > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);
        String unit_second = context.getResources().getString(s > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short);
        StringBuilder sb = new StringBuilder();
        if (h > 0) {
            sb.append(h + unit_hour);
        }
        if (m > 0) {
            sb.append(m + unit_minute);
        }
        if (s > 0) {
            sb.append(s + unit_second);
        }
        // When every part is zero, "0" plus the singular second unit is returned so the text is
        // never empty.
        if (TextUtils.isEmpty(sb.toString())) {
            sb.append(s + unit_second);
        }
        return sb.toString();
    }

    /**
     * Compares the current local minute of the day (0-1439) with a quiet window given in minutes;
     * equal bounds mean the window covers the whole day.
     */
    public static boolean isInNoDisturbingTime(int from, int to) {
        boolean result = false;
        Calendar calendar = Calendar.getInstance();
        int minute = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        if (from == to) {
            return true;
        } else if (from < to) {
            // In a window on a single day both ends count as inside: for 480-1020, both 480 and
            // 1020 return true.
            if (minute > to || minute < from) {
                result = false;
            } else {
                result = true;
            }
        } else {
            // 跨天：from 到当天结束，或从零点到 to
            if ((minute <= 1440 && minute >= from) || (0 <= minute && minute < to)) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Appends the new entries after the cached ones without removing duplicates, then rewrites the
     * whole list to the device's cache file.
     */
    public static void saveCTW3WorkData(List<CTW3WorkData> datas, long deviceId) {
        List<CTW3WorkData> list = new ArrayList<>();
        List<CTW3WorkData> temp = getTempRecordData(deviceId);
        if (temp != null && temp.size() > 0) {
            list.addAll(temp);
        }
        list.addAll(datas);
        TordaviaLog.d("saveCTW3WorkData", "data:" + gson.toJson(list));
        FileUtils.writeStringToFile(FileUtils.getAppCacheActivityDataDirPath() + "CTW3-" + deviceId + "-tempRecordData.json", gson.toJson(list));
    }

    /**
     * Returns an empty list when the file is empty or cannot be read; the cast holds because Gson
     * builds an ArrayList for a List type.
     */
    public static ArrayList<CTW3WorkData> getTempRecordData(long deviceId) {
        File file = new File(FileUtils.getAppCacheActivityDataDirPath() + "CTW3-" + deviceId + "-tempRecordData.json");
        String data = FileUtils.readFileToString(file);
        if (data == null || data.length() == 0) {
            return new ArrayList<>();
        } else {
            Gson gson = new Gson();
            List<CTW3WorkData> resultList = gson.fromJson(data, new TypeToken<List<CTW3WorkData>>() {
            }.getType());
            return (ArrayList<CTW3WorkData>) resultList;
        }
    }

    /**
     * Shared formatter for statistic days older than the day before yesterday.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Parses a yyyyMMdd day to local midnight and compares it with today's midnight, which must
     * differ by exactly 0, 1 or 2 days in milliseconds to get a relative label. Any other
     * difference, including a future day, falls back to yyyy/MM/dd, and a parse failure returns an
     * empty string.
     */
    public static String getDateByStatisticTime(String statisticTime, Context context) {
        String day = "";
        try {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            long time = sdf.parse(statisticTime).getTime();

            long dValue = getToDayTimeStamp() - time;

            if (dValue == 0) {
                day = context.getResources().getString(R.string.Drink_water_today);
            } else if (dValue == (24 * 60 * 60 * 1000)) {
                day = context.getResources().getString(R.string.Date_yesterday);
            } else if (dValue == (2 * 24 * 60 * 60 * 1000)) {
                day = context.getResources().getString(R.string.Date_before_yesterday);
            } else {

                SimpleDateFormat sdf1 = new SimpleDateFormat("yyyyMMdd");
                Date date = sdf1.parse(statisticTime);

                day = format.format(date);
            }

        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }

        return day;
    }

    /**
     * Gives the epoch milliseconds of local midnight at the start of today, so whole-day
     * differences from parsed yyyyMMdd dates come out as exact multiples of a day.
     */
    public static long getToDayTimeStamp() {

        Calendar calendar = Calendar.getInstance();
        // 一天中的时分秒都设置为0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
// 获得时间
        Date date = calendar.getTime();
        // 将相应的时间转换为时间戳
        long time = date.getTime();

        return time;
    }


    /*
     *  filterPercent 滤芯剩余百分比，usedTimeDuration 工作时长，restTime 休眠时长，surpluseDays 模式
     *  模式为1、2、3时计算，否则为0
     *  休眠时长大于工作时长：60天 * 百分比
     *  否则：30天 * 百分比 * (休眠时长 + 工作时长) / 工作时长
     *  结果最多60天
     *  返回：预计剩余天数
     */
    public static int calculateWxFilterLeftDays(float filterPercent, int usedTimeDuration, int restTime, int surpluseDays) {

        // Modes other than 1, 2 and 3 leave this at 0.
        int leftSurpluseDays = 0;

        switch (surpluseDays) {

            // Mode 1 has no break, so it falls through to the same calculation as modes 2 and 3.
            case 1:
                Math.ceil(filterPercent * 30.0f / 100.0f);

            case 2:

            case 3:
                // Rest longer than work: 50 percent gives ceil(60 * 0.5) = 30 days; otherwise,
                // with work 10 and rest 5, 50 percent gives ceil(15 * 15 / 10) = ceil(22.5) = 23.
                // A zero work time is replaced by 1 in the divisor, and when both times are 0 the
                // result is 0.
                if (restTime > usedTimeDuration) {//当休眠时间大于工作时间时
                    leftSurpluseDays = (int) Math.ceil(60.0f * filterPercent * 1.0f / 100.0f);
                } else {
                    leftSurpluseDays = (int) Math.ceil(30.0f * filterPercent * 1.0f / 100.0f * ((float) (restTime + usedTimeDuration) / (usedTimeDuration != 0 ? usedTimeDuration : 1)));
                }
                break;

            default:

                break;
        }

        // Caps the estimate at 60 days whatever the ratio.
        if (leftSurpluseDays > 60) {
            leftSurpluseDays = 60;
        }

        TordaviaLog.d("calculateWxFilterLeftDays:" + "leftPercent:" + filterPercent + " workDuration:" + usedTimeDuration + " sleepDuration:" + restTime + " mode:" + surpluseDays + " result:" + leftSurpluseDays);


        return leftSurpluseDays;
    }

    /**
     * 硬件版本 + 固件版本/100，保留两位小数后不小于1.35时支持童锁
     */
    public static boolean isSupportLockVersion(CTW3Record device) {
        // Hardware 1 with firmware 35 gives 1.35 and passes, while firmware 34 gives 1.34 and
        // fails; rounding to two places absorbs the float error of the division.
        double value = device.getHardware() + device.getFirmware() * 1.0f / 100;
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue() >= 1.35;
    }
}
