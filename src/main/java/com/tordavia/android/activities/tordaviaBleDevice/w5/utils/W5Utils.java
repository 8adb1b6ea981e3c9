/*
 * Stores and looks up W5 device records in a local ORM table, and gives W5 screens small time,
 * pet-list and version helpers. Records are matched by their deviceId property.
 * getOrCreateW5RecordByDeviceId returns an unsaved record when none exists, and
 * storeW5RecordFromW5BindDevice copies a W5Device onto it and saves it.
 * startActivityForW5SharedDeviceId fetches a record from the server and saves it before opening a
 * screen, so that screen can load the record locally by id. The other helpers read the clock,
 * build comma-joined pet id lists for the current user, and compare hardware and firmware against
 * per-model minimums.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.utils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.TordaviaToast;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Device;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.oversea.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class W5Utils {

    public static Gson gson = new Gson();

    /**
     * Returns the first row whose deviceId matches, or null when there is none. If duplicate rows
     * exist, only one is returned, so removeW5Device deletes only that one.
     */
    public static W5Record getW5RecordByDeviceId(long deviceId) {
        return Select.from(W5Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static void removeW5Device(long deviceId) {
        W5Record record = getW5RecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }
    }

    public static List<W5Record> getAllW5Device() {
        List<W5Record> list = Select.from(W5Record.class).list();
        return list;
    }

    /**
     * Loads the device detail for the id from the server. Only on success does it save the record
     * locally and start cls with the id under the EXTRA_DEVICE_ID extra, so the started screen can
     * read the record from the local table. On failure it shows the server message as a failure
     * toast and posts an empty string tagged feederShareError on the default EventBus, and no
     * screen opens.
     */
    public static void startActivityForW5SharedDeviceId(BaseActivity activity, Class<?> cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().w5DeviceDetail(activity, params, new TordaviaCallback<W5Record>() {

            @Override
            public void onSuccess(W5Record w5Record) {
                w5Record.save();
                Intent intent = new Intent(activity, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor errorInfor) {
                TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });

    }

    /**
     * The new record is not saved here; it reaches the table only once a caller calls save, as
     * storeW5RecordFromW5BindDevice does.
     */
    public static W5Record getOrCreateW5RecordByDeviceId(long deviceId) {
        W5Record w5 = getW5RecordByDeviceId(deviceId);
        if (w5 == null) {
            w5 = new W5Record();
            w5.setDeviceId(deviceId);
        }
        return w5;
    }

    public static void removeAllW5Record() {
        W5Record.deleteAll(W5Record.class);
    }

    /**
     * Upserts by device id. Most fields are overwritten from the server object, but a filter
     * percent of -1, a null relation or null settings leave the stored values untouched. The
     * schedule is always copied, even when it is null.
     */
    public static void storeW5RecordFromW5BindDevice(W5Device w5Device) {
        W5Record w5Record = getOrCreateW5RecordByDeviceId(w5Device.getId());
        w5Record.setCreatedAt(w5Device.getCreatedAt());
        w5Record.setFirmware(w5Device.getFirmware());
        w5Record.setHardware(w5Device.getHardware());
        w5Record.setMac(w5Device.getMac());
        w5Record.setSecret(w5Device.getSecret());
        w5Record.setName(w5Device.getName());
        w5Record.setUpdatedAt(w5Device.getUpdatedAt());
        w5Record.setTimezone(w5Device.getTimezone());
        w5Record.setBatteryUpdatedAt(w5Device.getBatteryUpdatedAt());
        w5Record.setSn(w5Device.getSn());
        w5Record.setTypeCode(w5Device.getTypeCode());
        w5Record.setBreakdownWarning(w5Device.getBreakdownWarning());
        w5Record.setFilterWarning(w5Device.getFilterWarning());
        w5Record.setIsNightNoDisturbing(w5Device.getIsNightNoDisturbing());
        w5Record.setLackWarning(w5Device.getLackWarning());
        w5Record.setPowerStatus(w5Device.getPowerStatus());
        w5Record.setWaterPumpRunTime(w5Device.getWaterPumpRunTime());
        w5Record.setMode(w5Device.getMode());
        if (-1 != w5Device.getFilterPercent()) {
            w5Record.setFilterPercent(w5Device.getFilterPercent());
        }
        if (w5Device.getRelation() != null) {
            w5Record.setRelation(w5Device.getRelation());
        }
        w5Record.setSchedule(w5Device.getSchedule());
        if (w5Device.getSettings() != null) {
            w5Record.setSettings(w5Device.getSettings());
        }
        w5Record.save();
    }

    /**
     * Joins the pet id of every local record owned by the current user, each followed by a comma.
     * Two records with pets 3 and 7 give "3,7,", and no records give an empty string.
     */
    public static String getPetIdsHasW5() {
        List<W5Record> list = Select.from(W5Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (W5Record record : list) {
                sb.append(record.getPetId());
                sb.append(",");
            }
            return sb.toString();
        }
    }

    public static String convertorTimeStr(Context context, int startTime, int endTime) {
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, startTime, endTime, "-");
    }

    public static String convertorTimeStrWithSeparator(Context context, int startTime, int endTime, String separator) {
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, startTime, endTime, separator);
    }

    /**
     * Returns {direction, days}: -1 for a date before now (a negative day offset), 1 otherwise. An
     * offset of -3 gives {-1, 3} and an offset of 5 gives {1, 5}. When the date falls on today,
     * the exact instant decides: already passed gives {-1, 0}, otherwise {1, 0}. If parsing the
     * date as ISO 8601 fails, the method returns null, so callers must check for null.
     */
    public static int[] calcRemindTime(String fromDate) {
        int[] remindTime = new int[2];
        int offset = DateUtil.getOffsetDaysToTodayFromString(fromDate);
        if (offset == 0) {
            try {
                Date dateRes = DateUtil.parseISO8601Date(fromDate);
                if (dateRes.getTime() < new Date().getTime()) {
                    remindTime[0] = -1;
                    remindTime[1] = 0;
                } else {
                    remindTime[0] = 1;
                    remindTime[1] = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else if (offset < 0) {
            remindTime[0] = -1;
            remindTime[1] = -offset;
        } else {
            remindTime[0] = 1;
            remindTime[1] = offset;
        }
        return remindTime;

    }

    /**
     * Formats the current moment in the device's default time zone. A new SimpleDateFormat per
     * call avoids sharing that non-thread-safe class between callers.
     */
    public static String getCurrentTime() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    /**
     * Skips the record for currentDeviceId. From every other record it collects each non-null pet
     * in the related pets, not the record's single pet id, giving for example "3,7,9," with a
     * trailing comma. Records without a relation or a pet list add nothing.
     */
    public static String getPetIdsHasW5ExceptThisDevice(Long currentDeviceId) {
        List<W5Record> list = Select.from(W5Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (list == null || list.size() == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (W5Record record : list) {
                if (currentDeviceId != record.getDeviceId()) {
                    if (record.getRelation() != null && record.getRelation().getRelatedPets() != null) {
                        List<Pet> allPet = record.getRelation().getRelatedPets();
                        for (Pet pet : allPet) {
                            if (pet != null) {
                                sb.append(pet.getId());
                                sb.append(",");
                            }
                        }
                    }
                }


            }
            return sb.toString();
        }
    }

    /**
     * Both bounds are minutes since midnight, compared with the current local time in the same
     * unit. Equal bounds mean the whole day counts. For a range within one day, say 60 to 300,
     * both ends are inclusive, so 01:00 through 05:00 is inside.
     */
    public static boolean isInNoDisturbingTime(int nightNoDisturbingFrom, int nightNoDisturbingTo) {
        Calendar cal = Calendar.getInstance();
        // For example, 07:30 gives 450.
        int currentTime = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        int start = nightNoDisturbingFrom;
        int end = nightNoDisturbingTo;
        if (start == end) {
            return true;
        } else {
            boolean result;
            if (start < end) {
                result = currentTime > end || currentTime < start ? false : true;
                return result;
            } else {
                // range wraps past midnight
                result = (1440 < currentTime || currentTime < start) && (currentTime < 0 || currentTime >= end) ? false : true;
                return result;
            }
        }
    }
    /**
     * The version is hardware plus firmware / 100, so hardware 1 with firmware 35 gives 1.35. Type
     * 2 needs at least 1.35, and types 3 to 6 need at least 2.62. Any other type code returns
     * false.
     */
    public static boolean isSupportLockVersion(W5Record w5Record){
        int typeCode = w5Record.getTypeCode();
        switch (typeCode){
            case 2:
                float version = w5Record.getHardware() + (float)w5Record.getFirmware()/100;
                BigDecimal bigDecimal = new BigDecimal(version);
                // The float sum is inexact: hardware 2 with firmware 62 yields a float slightly
                // below 2.62. Rounding half-up to two decimals before comparing keeps an
                // exact-threshold version from failing the check.
                double data = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if(data >= 1.35) return true;
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                float version1 = w5Record.getHardware() + (float)w5Record.getFirmware()/100;
                BigDecimal bigDecimal1 = new BigDecimal(version1);
                double data1 = bigDecimal1.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if(data1 >= 2.62) return true;
        }
        return false;
    }

    /**
     * Event names matched by string value between senders and receivers, so changing a value
     * breaks delivery for both sides.
     */
    public static final String BROADCAST_W5_DELETE = "BROADCAST_W5_DELETE";
    // ble connect success
    public static final String BROADCAST_W5_BLE_CONNECT_SUCCESS = "BROADCAST_W5_BLE_CONNECT_SUCCESS";
    // ble connect failed or cancel
    public static final String BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL  = "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL";

    public static final String BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS = "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS";
    public static final String BROADCAST_APP_IS_RUNNING_FOREGROUND  = "BROADCAST_APP_IS_RUNNING_FOREGROUND";
}
