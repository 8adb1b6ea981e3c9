/*
 * Static helpers for P3 devices: they keep local records in the Sugar ORM tables P3Record and
 * P3AllDataRsp, fetch a shared device's details from the server, buffer raw activity samples in a
 * JSON cache file for each device and pet, and merge samples into per-day DailyDetailItem buckets.
 * Activity data moves in two stages. First, saveChangedActivityData parses a comma-separated
 * sample buffer and appends it to the cache file that getTempActivityData reads back. Later,
 * saveActivityDataToDB turns a batch's timestamp into a 10-second slot with getOffsetByTime and
 * hands the values to syncActivityData, which fills 15-minute buckets and rolls over into
 * following days. The remaining methods compute battery percentages and build duration text and
 * styled labels.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3ActivityData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Device;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.DailyDetailItem;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DailyDetailUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class P3Utils {

    /**
     * Public action name for P3 deletion; nothing in this class sends or receives it.
     */
    public final static String BROADCAST_P3_DELETE = "BROADCAST_P3_DELETE";

    /**
     * Shared Gson instance, used by saveChangedActivityData for its JSON output; the other methods
     * create their own Gson.
     */
    public static Gson gson = new Gson();

    public final static int MAX_PACKET_COUNT = 32;
    /**
     * Evaluates to 300,000, which is five minutes when read as milliseconds.
     */
    public final static int SYNC_TIME_OUT_TIME = 5 * 60 * 1000;

    /**
     * Keeps at most one stored response per device and day: an existing row for the same deviceId
     * and day is deleted before the new one is saved. The deviceId is stamped onto rsp here, so
     * callers need not set it.
     */
    public static void storeDataRsp(long deviceId, P3AllDataRsp rsp) {
        P3AllDataRsp oldRsp = getDataRsp(deviceId, rsp.getDay());
        if (oldRsp != null) {
            oldRsp.delete();
        }
        rsp.setDeviceId(deviceId);
        rsp.save();
    }

    /**
     * Returns the first matching row, or null when nothing matches deviceId and day.
     */
    public static P3AllDataRsp getDataRsp(long deviceId, int day) {
        return Select.from(P3AllDataRsp.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }

    /**
     * Looks up the local P3Record by deviceId and returns null when the device is not stored.
     */
    public static P3Record getP3RecordByDeviceId(long deviceId) {
        return Select.from(P3Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * Removes everything stored locally for one device: its P3Record and every per-day
     * P3AllDataRsp row that carries the same deviceId.
     */
    public static void removeP3Device(long deviceId) {
        P3Record record = getP3RecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }
        List<P3AllDataRsp> allDataRspList = Select.from(P3AllDataRsp.class).where(Condition.prop("deviceId").eq(deviceId)).list();
        for (int i = 0; i < allDataRspList.size(); i++) {
            P3AllDataRsp dataRsp = allDataRspList.get(i);
            if (dataRsp != null) {
                dataRsp.delete();
            }
        }
    }

    public static List<P3Record> getAllP3Device() {
        return Select.from(P3Record.class).list();
    }

    /**
     * Scans every stored record in a linear pass and returns the first one whose MAC matches under
     * BleDeviceUtils.equalsMac rather than plain string equality; returns null when none match.
     */
    public static P3Record getP3DeviceByMac(String mac) {
        List<P3Record> p3RecordList = getAllP3Device();
        if (p3RecordList == null) {
            return null;
        }
        for (int i = 0; i < p3RecordList.size(); i++) {
            P3Record record = p3RecordList.get(i);
            if (BleDeviceUtils.equalsMac(record.getMac(), mac)) {
                return record;
            }
        }
        return null;
    }


    /**
     * Asks the server for the device's details, using "id" as the request key. The record is saved
     * locally before the activity starts, so the started screen can load it by the EXTRA_DEVICE_ID
     * extra. On failure the method shows a toast and posts an empty string under the
     * "feederShareError" EventBus tag, and no activity is started.
     */
    public static void startActivityForP3SharedDeviceId(final BaseActivity activity, final Class aClass, final long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));

        WebModelRepository webModelRepository = WebModelRepository.getInstance();
        webModelRepository.p3DeviceDetail(activity, map, new TordaviaCallback<P3Record>() {
            @Override
            public void onSuccess(P3Record p3Record) {
                p3Record.save();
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
     * A newly created record is only built in memory with its deviceId set; callers must call
     * save() to persist it, as storeP3RecordFromP3BindDevice does.
     */
    public static P3Record getOrCreateP3RecordByDeviceId(long deviceId) {
        P3Record p3Record = getP3RecordByDeviceId(deviceId);
        if (p3Record == null) {
            p3Record = new P3Record();
            p3Record.setDeviceId(deviceId);
        }
        return p3Record;
    }

    public static void removeAllP3Record() {
        P3Record.deleteAll(P3Record.class);
    }

    /**
     * Copies the server-side device fields onto the local record, inserting the record if it is
     * new, and then saves it.
     */
    public static void storeP3RecordFromP3BindDevice(P3Device device) {
        P3Record record = getOrCreateP3RecordByDeviceId(device.getId());
        record.setCreatedAt(device.getCreatedAt());
        record.setFirmware(device.getFirmware());
        record.setHardware(device.getHardware());
        record.setMac(device.getMac());
        record.setSecret(device.getSecret());
        record.setName(device.getName());
        record.setUpdatedAt(device.getUpdatedAt());
        record.setSoundFrequency(device.getSoundFrequency());
        record.setTimezone(device.getTimezone());
        record.setBattery(device.getBattery());
        record.setActivityCalorie(device.getActivityCalorie());
        record.setBasicCalorie(device.getBasicCalorie());
        record.setLowBattery(device.getLowBattery());
        record.setBatteryUpdatedAt(device.getBatteryUpdatedAt());
        record.setAutoSync(device.getAutoSync());
        record.setSoundId(device.getSoundId());
        record.setSn(device.getSn());
        record.setTypeCode(device.getTypeCode());

        // syncTime and relation are overwritten only when the incoming values are non-empty or
        // non-null, so values already stored locally survive a partial payload.
        if (!TextUtils.isEmpty(device.getSyncTime())) {
            record.setSyncTime(device.getSyncTime());
        }

        if (device.getRelation() != null) {
            record.setRelation(device.getRelation());
        }

        record.save();
    }

    /**
     * Builds a comma-separated list of pet ids for records owned by the current user, with a
     * trailing comma, for example pets a and b give "a,b,". Returns an empty string when there are
     * none.
     */
    public static String getPetIdsHasP3() {
        List<P3Record> list = Select.from(P3Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (list == null || list.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (P3Record record : list) {
            builder.append(record.getPetId()).append(",");
        }

        return builder.toString();
    }

    /**
     * Unlike getPetIdsHasP3, this filters all stored records by family instead of by owner: a
     * record counts only when the family found through its device has the same groupId as
     * currentFamily. A null currentFamily therefore yields an empty string. The output format,
     * with its trailing comma, matches getPetIdsHasP3.
     */
    public static String getPetIdsHasP3InFamily(Context mContext, FamilyInfor currentFamily) {
        List<P3Record> p3RecordList = Select.from(P3Record.class).list();
        List<P3Record> list = new ArrayList<>();
        if (p3RecordList != null && p3RecordList.size() > 0) {
            for (P3Record record : p3RecordList) {
                FamilyInfor family = FamilyUtils.getInstance().getFamilyInforThroughDevice(mContext, record.getDeviceId(), 12);
                if (family != null && currentFamily != null && currentFamily.getGroupId() == family.getGroupId()) {
                    list.add(record);
                }
            }

        }
        if (list.size() == 0) {
            return "";
        }

        StringBuilder builder = new StringBuilder();

        for (P3Record record : list) {
            builder.append(record.getPetId()).append(",");
        }

        return builder.toString();
    }

    /**
     * 保存实时数据
     *
     * @param buffer
     * @param dog
     */
    public static void saveChangedActivityData(StringBuffer buffer, Pet dog, int p3ActivityTime, long deviceId) {
        // The class lock makes the read, append and rewrite of the cache file atomic against other
        // callers in this process; without it, two batches could each read the old list, and one
        // append would be lost.
        synchronized (P3Utils.class) {
            if (dog == null) {
                LogcatStorageHelper.addLog("saveChangedActivityData Error! dog == null");
                LogcatStorageHelper.addLog("saveChangedActivityData Error! buffer:" + buffer.toString());
                return;
            }
            // Loads the batches already queued for this device and pet, so the new batch is
            // appended to them rather than replacing them.
            ArrayList<P3ActivityData> temps = getTempActivityData(dog.getId(), deviceId);
            if (buffer != null) {
                // The first token is the batch start in seconds since 2000-01-01 GMT, the epoch
                // used by getTimestampByTime. The remaining tokens are samples spaced
                // p3ActivityTime seconds apart.
                String[] buff2s = buffer.toString().split(",");
                P3ActivityData p3ActivityData = new P3ActivityData();
                long dogLastSyncTime = 0;
                ArrayList<Integer> activityDatas = new ArrayList<>();
                if (buff2s[0] != null && buff2s[0].length() > 1) {
                    p3ActivityData.setTimestamp(getTimestampByTime(Long.valueOf(buff2s[0]) * 1000));
                    // Example: buffer "1000,5,6,7" with p3ActivityTime 10 gives a start of
                    // 1,000,000 ms and a last sync time of 1,000,000 + 3*10*1000 = 1,030,000.
                    dogLastSyncTime = Long.valueOf(buff2s[0]) * 1000 + ((buff2s.length - 1) * p3ActivityTime * 1000);
                } else {
                    // When the first token has fewer than two characters, the stored last sync
                    // time of the pet is used as the start instead. If none is stored (0), the
                    // batch is dropped. In this branch the sync time saved at the end is 0.
                    dogLastSyncTime = CommonUtils.getDogLastSyncTime(dog.getId());
                    if (dogLastSyncTime == 0) {
                        return;
                    }
                    p3ActivityData.setTimestamp(getTimestampByTime(dogLastSyncTime));
                    dogLastSyncTime = 0;
                }
                // Index 1 skips the timestamp token, so only sample values are copied.
                int index = 1;

                if (dog.getCreatedAt() != null) {
                    // When the batch starts before the pet's createdAt, the gap from
                    // getDaysBetweenMilis decides the outcome. If it falls in the accepted range,
                    // the leading samples are skipped and the start time is moved forward.
                    // Otherwise the whole batch is logged and discarded.
                    if (p3ActivityData.getTimestamp().compareTo(dog.getCreatedAt()) < 0) {
                        long days = CommonUtils.getDaysBetweenMilis(dog.getCreatedAt(), p3ActivityData.getTimestamp());
                        if (days > 0 && days < buff2s.length * p3ActivityTime * 1000) {
                            // Number of samples to skip: the gap divided by the sample interval in
                            // milliseconds, plus one for the timestamp token.
                            index = (int) (days / (p3ActivityTime * 1000)) + 1;
                            long timestamp = Long.valueOf(buff2s[0]);
                            p3ActivityData.setTimestamp(getTimestampByTime(timestamp * 1000 + days));
                        } else {
                            LogcatStorageHelper.addLog("ActivityData time error,dog CreatedAt:" + dog.getCreatedAt() + " activityData time:" + p3ActivityData.getTimestamp());
                            TordaviaLog.d("ActivityData time error,dog CreatedAt:" + dog.getCreatedAt() + " activityData time:" + p3ActivityData.getTimestamp());
                            return;
                        }
                    }
                }

                for (int i = index; i < buff2s.length; i++) {
                    activityDatas.add(Integer.valueOf(buff2s[i]));
                }

                p3ActivityData.setData(activityDatas);
                p3ActivityData.setFrequency(p3ActivityTime);

                String activityString = gson.toJson(p3ActivityData);
                LogcatStorageHelper.addLog("Activity data length: " + p3ActivityData.getData().size() + " data: " + activityString);
                TordaviaLog.d("Activity data length: " + p3ActivityData.getData().size() + " data: " + activityString);
                temps.add(p3ActivityData);
                // The whole list is rewritten on each call. The path pattern
                // "p3-<deviceId>-<petId>-tempActivityData.json" must stay identical to the one in
                // getTempActivityData, or queued batches become unreadable.
                FileUtils.writeStringToFile(FileUtils.getAppCacheActivityDataDirPath() + "p3-" + deviceId + "-" + dog.getId() + "-tempActivityData.json", gson.toJson(temps));

                CommonUtils.saveDogSyncTime(dog.getId(), dogLastSyncTime);
            } else {
                LogcatStorageHelper.addLog("saveChangedActivityData Error! buffers == null || buffers.size() == 0");
            }
        }
    }

    /**
     * Maps a voltage reading to a percentage with a piecewise-linear curve clamped between 1 and
     * 100. For example, 3100 gives 90 + 50/10 = 95, and 2900 gives (int)(42 + 100/5.2) = 61.
     * Readings below 2000 return 1.
     */
    public static int calculateBattery(int voltage) {
        if (voltage >= 3150) {
            return 100;
        } else if (voltage >= 3050) {
            return 90 + (voltage - 3050) / 10;
        } else if (voltage >= 2800) {
            return (int) (42 + (voltage - 2800) / 5.2);
        } else if (voltage >= 2450) {
            return (int) (16 + (voltage - 2450) / 15.6);
        } else if (voltage >= 2150) {
            return (int) (5 + (voltage - 2150) / 23.4);
        } else if (voltage >= 2000) {
            return 5;
        } else {
            return 1;
        }
    }

    /**
     * Returns the queued batches for a pet and device, or an empty list when petId is null or
     * empty or when the file content is null or empty.
     */
    public static ArrayList<P3ActivityData> getTempActivityData(String petId, long deviceId) {
        if (petId == null || petId.length() == 0) {
            return new ArrayList<>();
        }
        String json = FileUtils.readFileToString(new File(FileUtils.getAppCacheActivityDataDirPath() + "p3-" + deviceId + "-" + petId + "-tempActivityData.json"));
        if (json == null || json.length() == 0) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, new TypeToken<List<P3ActivityData>>() {
        }.getType());

    }

    /**
     * Merges one batch into the pet's daily item for the batch date. The start slot comes from
     * getOffsetByTime, and syncActivityData adds the values into the list returned by getData(),
     * spilling into later days as needed. That list is then serialized into dataString and saved.
     * A null batch is ignored.
     */
    public static void saveActivityDataToDB(Pet pet, P3ActivityData p3ActivityData) {
        if (p3ActivityData == null) {
            return;
        }

        String key = DateUtil.getFormatDate7FromString(p3ActivityData.getTimestamp());
        DailyDetailItem dailyDetailItem = DailyDetailUtils.getDailyDetailItem(pet.getId(), key);
        List<Integer> data = dailyDetailItem.getData();
        // The 10-second slot within the day where the first sample lands.
        int timeOffset = getOffsetByTime(p3ActivityData.getTimestamp());
        syncActivityData(pet, key, data, timeOffset, p3ActivityData.getData(), 0);
        dailyDetailItem.setDataString(new Gson().toJson(dailyDetailItem.getData()));
        DailyDetailItem.save(dailyDetailItem);
    }

    /**
     * Converts a timestamp to the number of 10-second slots since midnight. Example: 01:30:00
     * gives 5400/10 = 540. The Date getters read hours, minutes and seconds in the device's
     * default time zone. Any parse failure returns 0, which places the batch at midnight.
     */
    public static int getOffsetByTime(String timestamp) {
        try {
            Date date = DateUtil.parseISO8601Date(timestamp);
            return (date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds()) / 10;

        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Adds activityDatas from position i onward into data. Each value goes into the 15-minute
     * bucket m/90, because 90 slots of 10 seconds make 900 seconds. A bucket holding -1 is treated
     * as 0 before the value is added. Once m reaches 8640, the slots in a day, the rest is handed
     * recursively to the next day's item starting at slot 0, and that item is saved there. The
     * caller still saves the current day's item.
     */
    public static void syncActivityData(final Pet dog, String key, List<Integer> data, int m, List<Integer> activityDatas, int i) {
        while (i < activityDatas.size()) {
            if (m < 8640) { //截止当天结束（每个点10秒）
                int index = m / 90; //得到当前为时间段
                int currentData = data.get(index);
                if (currentData == -1) {
                    currentData = 0;
                }
                data.set(index, currentData + activityDatas.get(i));
                m++;
                i++;
            } else {  //已经到达第二天了
                // The key is treated as an integer date so CommonUtils can add one day to it; the
                // result is converted back to a string key for the next day's item.
                String nextKey = String.valueOf(CommonUtils.getDayAfterOffset(Integer.valueOf(key), 1));
                DailyDetailItem dailyDetailItem = DailyDetailUtils.getDailyDetailItem(dog.getId(), nextKey);
                List<Integer> data1 = dailyDetailItem.getData();
                syncActivityData(dog, nextKey, data1, 0, activityDatas, i);
                dailyDetailItem.setDataString(new Gson().toJson(dailyDetailItem.getData()));
                DailyDetailItem.save(dailyDetailItem);
                return;
            }
        }

    }

    /**
     * Returns null for null or empty input. The trailing Z is matched as a literal character, so
     * the text is parsed in the formatter's default time zone rather than as UTC.
     */
    public static Date dateStringToDate(String string) throws ParseException {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        return simpleDateFormat.parse(string);
    }

    /**
     * Formats a number of seconds as hours and minutes, rounding seconds up when 30 or more are
     * left over, so 3690 s gives 1 hour and 2 minutes. Units switch to plural above 1, and the
     * hour part is left out when it is zero.
     */
    public static String timeToString(Context context, int sum) {
        int hour = sum / 60 / 60;
        int minute = (sum % (60 * 60)) / 60;
        if ((sum % (60 * 60)) % 60 >= 30) {
            minute += 1;
        }

        String hourStr = context.getResources().getString(hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String minuteStr = context.getResources().getString(minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String point = "";
        // For the zh_CN app language, numbers and units are joined with no separator; every other
        // language uses a space.
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            point = "";
        } else {
            point = " ";
        }

        return (hour > 0 ? hour + point + hourStr : "") + point + minute + point + minuteStr;

    }

    /**
     * Rounds each duration to whole minutes on its own before adding them. Example: 6600 s (1h50)
     * plus 1200 s (0h20) gives 70 minutes, which carries to 2 hours 10 minutes.
     */
    public static String timesToString(Context context, int sum1, int sum2) {
        int hour1 = (sum1 / 60) / 60;
        int minute1 = (sum1 % (60 * 60)) / 60;
        if ((sum1 % (60 * 60)) % 60 >= 30) {
            minute1 += 1;
        }
        int hour2 = (sum2 / 60) / 60;
        int minute2 = (sum2 % (60 * 60)) / 60;
        if ((sum2 % (60 * 60)) % 60 >= 30) {
            minute2 += 1;
        }

        int sumHour = hour1 + hour2;
        int sumMinute = minute1 + minute2;
        if (sumMinute / 60 == 1) {
            sumHour += 1;
            sumMinute = sumMinute % 60;
        }

        String hourStr = context.getResources().getString(sumHour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String minuteStr = context.getResources().getString(sumMinute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String point = "";
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            point = "";
        } else {
            point = " ";
        }
        return (sumHour > 0 ? sumHour + point + hourStr : "") + point + sumMinute + point + minuteStr;

    }

    /**
     * Bolds the whole label, then sets the appended kcal unit back to normal weight and scales it
     * by the given factor. Because the unit is appended to title, indexOf finds the first place
     * the unit text occurs.
     */
    public static SpannableString getP3CalorieSpannableString(String title, float scale) {
        String memberAgeStr = CommonUtils.getAppContext().getResources().getString(R.string.Unit_kcal);
        SpannableString ss = new SpannableString(title + memberAgeStr);
        int index = ss.toString().indexOf(memberAgeStr);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (index != -1) {
            ss.setSpan(new RelativeSizeSpan(scale), index,
                    index + memberAgeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), index,
                    index + memberAgeStr.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * Bolds the whole title, then scales and un-bolds at most one hour unit and one minute unit,
     * each at its first occurrence. Plural forms are checked before singular ones, so when both
     * strings are found the plural span is the one styled.
     */
    public static SpannableString getP3TimeSpannableString(String title, float scale) {
        SpannableString ss = new SpannableString(title);
        String memberAgeStrHour = CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short);
        String memberAgeStrHours = CommonUtils.getAppContext().getResources().getString(R.string.Unit_hours_short);
        String memberAgeStrMinute = CommonUtils.getAppContext().getResources().getString(R.string.Unit_minute_short);
        String memberAgeStrMinutes = CommonUtils.getAppContext().getResources().getString(R.string.Unit_minutes_short);

        int indexHour = title.indexOf(memberAgeStrHour);
        int indexHours = title.indexOf(memberAgeStrHours);
        int indexMinute = title.indexOf(memberAgeStrMinute);
        int indexMinutes = title.indexOf(memberAgeStrMinutes);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.toString().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (indexHours != -1) {
            ss.setSpan(new RelativeSizeSpan(scale), indexHours,
                    indexHours + memberAgeStrHours.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), indexHours,
                    indexHours + memberAgeStrHours.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (indexHour != -1) {
            ss.setSpan(new RelativeSizeSpan(scale), indexHour,
                    indexHour + memberAgeStrHour.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), indexHour,
                    indexHour + memberAgeStrHour.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (indexMinutes != -1) {
            ss.setSpan(new RelativeSizeSpan(scale), indexMinutes,
                    indexMinutes + memberAgeStrMinutes.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), indexMinutes,
                    indexMinutes + memberAgeStrMinutes.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (indexMinute != -1) {
            ss.setSpan(new RelativeSizeSpan(scale), indexMinute,
                    indexMinute + memberAgeStrMinute.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.NORMAL), indexMinute,
                    indexMinute + memberAgeStrMinute.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * @param timeMillis milliseconds since 2000-01-01 00:00:00 GMT
     * @return ISO 8601 timestamp in GMT
     */
    public static String getTimestampByTime(long timeMillis) {
        // The base is 2000-01-01 00:00:00.000 in GMT, and timeMillis is added to it. Example:
        // 86,400,000 gives "2000-01-02T00:00:00.000Z". Locale.ROOT keeps the digits ASCII whatever
        // the device language is.
        Calendar ca = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

        ca.set(2000, 0, 1, 0, 0, 0);
        ca.set(Calendar.MILLISECOND, 0);
        long time = ca.getTimeInMillis() + timeMillis;
        Calendar ca1 = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        ca1.setTimeInMillis(time);

        int year = ca1.get(Calendar.YEAR);
        int month = ca1.get(Calendar.MONTH) + 1;
        int day = ca1.get(Calendar.DAY_OF_MONTH);
        int hour = ca1.get(Calendar.HOUR_OF_DAY);
        int minute = ca1.get(Calendar.MINUTE);
        int second = ca1.get(Calendar.SECOND);
        int millisecond = ca1.get(Calendar.MILLISECOND);
        return String.format(Locale.ROOT, "%04d-%02d-%02dT%02d:%02d:%02d.%03dZ", year, month, day, hour, minute, second, millisecond);
    }

    /**
     * Parses a yyyyMMdd string and formats it as a long date in the app's language locale. On any
     * failure the input is returned unchanged.
     */
    public static String getFormatYMDDateFromString(String formatDate) {
        try {
            Locale locale = DeviceUtils.getLanguageLocale(BaseApplication.context);
            DateFormat df = DateFormat.getDateInstance(DateFormat.LONG, locale);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            return df.format(sdf.parse(formatDate));
        } catch (Exception e) {
        }
        return formatDate;
    }
}
