/*
 * Static helpers for K3 devices: they keep K3Record rows and weekly K3StatisticInfos rows in the
 * Sugar ORM database, convert a repeat-day bitmask to and from text, and keep a per-device JSON
 * cache file of K3WorkData. They also build seven-day bar chart columns and format dates and
 * durations. Weekly data is tied together by a key made of the first and last yyyyMMdd strings
 * from getWeekByEndData; storeStatisticInfo, getK3StatisticsByLastDate and the chart builders all
 * use that seven-day window. Dates are parsed and formatted with SimpleDateFormat in the default
 * time zone.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Device;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfos;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3WorkData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * Holds only static members and no instance state, apart from the shared Gson instance.
 */
public class K3Utils {
    /**
     * Used by saveK3WorkData to serialize; getTempActivityData parses with a new Gson of its own.
     */
    public static Gson gson = new Gson();
    public static final String BROADCAST_K3_ASSOCIATE_T4 = "BROADCAST_K3_ASSOCIATE_T4";
    public static final String BROADCAST_K3_DELETE = "BROADCAST_K3_DELETE";

    public static final int MAX_PACKET_COUNT = 32;

    /**
     * Returns every stored K3Record across all families, unlike getAllK3DeviceInFamily.
     */
    public static List<K3Record> getAllK3Device() {
        return Select.from(K3Record.class).list();
    }

    /**
     * 获取所选家庭下的
     */
    public static List<K3Record> getAllK3DeviceInFamily(Context context, FamilyInfor familyInfor) {
        // Loads every record and then filters in memory, so each record costs one family lookup.
        List<K3Record> allK3Devices = Select.from(K3Record.class).list();
        List<K3Record> k3T4Devices = new ArrayList<>();
        if (allK3Devices != null && allK3Devices.size() > 0) {
            for (K3Record k3Record : allK3Devices) {
                // The literal 16 is passed through to FamilyUtils as it stands.
                FamilyInfor k3Family = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, k3Record.getDeviceId(), 16);
                // When the family argument is null, or a device has no family, that device is
                // skipped; a null argument therefore yields an empty list, never null.
                if(k3Family!=null&&familyInfor!=null) {
                    if(familyInfor.getGroupId()==k3Family.getGroupId()){
                        k3T4Devices.add(k3Record);
                    }
                }
            }
        }
        return k3T4Devices;
    }

    public static long getK3Number(){
        // Counts rows in the database without any family filter.
        return Select.from(K3Record.class).count();
    }

    public static long getK3Number(Context context, FamilyInfor familyInfor){
        // Builds the whole filtered list just to read its size, so it costs as much as
        // getAllK3DeviceInFamily.
        return getAllK3DeviceInFamily(context, familyInfor).size();
    }

    public static K3Record getK3RecordByDeviceId(long deviceId) {
        // Returns the first row whose deviceId matches; callers such as
        // getOrCreateK3RecordByDeviceId treat a null result as not stored.
        return Select.from(K3Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static K3Record getOrCreateK3RecordByDeviceId(long deviceId) {
        K3Record k3Record = getK3RecordByDeviceId(deviceId);
        // A new record is only created in memory here; it reaches the database only when the
        // caller calls save().
        if (k3Record == null) {
            k3Record = new K3Record();
            k3Record.setDeviceId(deviceId);
        }
        return k3Record;
    }

    public static void removeAllK3Record() {
        SugarRecord.deleteAll(K3Record.class);
    }

    /**
     * Copies every server field onto the stored or new record for this id and then saves it, so
     * the call both inserts and updates.
     */
    public static void storeK3RecordFromK3BindDevice(K3Device device) {
        K3Record k3Record = K3Utils.getOrCreateK3RecordByDeviceId(device.getId());
        k3Record.setBattery(device.getBattery());
        k3Record.setFirmware(device.getFirmware());
        k3Record.setHardware(device.getHardware());
        k3Record.setLighting(device.getLighting());
        k3Record.setRefreshing(device.getRefreshing());
        k3Record.setLiquid(device.getLiquid());
        k3Record.setVoltage(device.getVoltage());
        k3Record.setLiquidLack(device.getLiquidLack());
        k3Record.setSprayTimes(device.getSprayTimes());
        k3Record.setTimezone(device.getTimezone());
        k3Record.setUserId(device.getUserId());
        k3Record.setUpdatedAt(device.getUpdateAt());
        k3Record.setCreatedAt(device.getCreatedAt());
        k3Record.setSettings(device.getSettings());
        k3Record.setMac(device.getMac());
        k3Record.setName(device.getName());
        k3Record.setSn(device.getSn());
        k3Record.setSecret(device.getSecret());
        // A null T4 device in the input leaves any link already on the stored record in place.
        if (device.getT4Device() != null) {
            k3Record.setT4Device(device.getT4Device());
        }
        k3Record.save();
    }

    public static void storeK3RecordFromT4Device(K3Record record) {
        K3Record k3Record = K3Utils.getOrCreateK3RecordByDeviceId(record.getDeviceId());
        k3Record.setBattery(record.getBattery());
        k3Record.setFirmware(record.getFirmware());
        k3Record.setHardware(record.getHardware());
        k3Record.setLighting(record.getLighting());
        k3Record.setRefreshing(record.getRefreshing());
        k3Record.setLiquid(record.getLiquid());
        k3Record.setVoltage(record.getVoltage());
        k3Record.setLiquidLack(record.getLiquidLack());
        k3Record.setSprayTimes(record.getSprayTimes());
        k3Record.setTimezone(record.getTimezone());
        k3Record.setUserId(record.getUserId());
        k3Record.setUpdatedAt(record.getUpdatedAt());
        k3Record.setCreatedAt(record.getCreatedAt());
        k3Record.setSettings(record.getSettings());
        k3Record.setMac(record.getMac());
        k3Record.setName(record.getName());
        k3Record.setSn(record.getSn());
        k3Record.setSecret(record.getSecret());
        // Unlike storeK3RecordFromK3BindDevice, relateT4 is also copied, and it is copied even
        // when it is null.
        k3Record.setRelateT4(record.getRelateT4());
        if (record.getT4Device() != null) {
            k3Record.setT4Device(record.getT4Device());
        }
        k3Record.save();
    }

    /**
     * Deletes the device row and every weekly statistics row for that device id; the temp activity
     * JSON file is left on disk.
     */
    public static void removeK3Device(long deviceId) {
        K3Record removeK3Record = getK3RecordByDeviceId(deviceId);
        if (removeK3Record != null) {
            removeK3Record.delete();
        }

        List<K3StatisticInfos> k3StatisticInfos = Select.from(K3StatisticInfos.class).where(Condition.prop("deviceId").eq(deviceId)).list();
        for (int i = 0; i < k3StatisticInfos.size(); i++) {
            K3StatisticInfos removeObject = k3StatisticInfos.get(i);
            if (removeObject != null) {
                removeObject.delete();
            }
        }
    }

    /**
     * 存储统计信息记录
     *
     * @param deviceId
     * @param k3Records
     * @param lastDate  结束日期, 格式为yyyyMMdd
     */
    public static void storeStatisticInfo(long deviceId, List<K3StatisticInfo> k3Records, String lastDate) {
        //存储之前需看是否已存储,如果存储了 则先移除
        K3StatisticInfos oldK3Info = getK3StatisticsByLastDate(deviceId, lastDate);

        // Deleting the old row first keeps at most one row per device and week key.
        if (oldK3Info != null) {
            oldK3Info.delete();
        }
        K3StatisticInfos k3StatisticInfos = new K3StatisticInfos();
        k3StatisticInfos.setK3StatisticInfos(k3Records);
        String lastDateRecordKey = "";
        // dates holds seven yyyyMMdd strings, oldest first, so the key is "six days before
        // lastDate" + "-" + lastDate; it must match the key built in getK3StatisticsByLastDate.
        List<String> dates = getWeekByEndData(lastDate);
        lastDateRecordKey = dates.get(0) + "-" + dates.get(6);

        k3StatisticInfos.setDeviceId(deviceId);
        k3StatisticInfos.setStatisticTime(lastDateRecordKey);
        k3StatisticInfos.save();
    }

    public static K3StatisticInfos getK3StatisticsByLastDate(long deviceId, String lastDate) {
        List<String> dates = getWeekByEndData(lastDate);
        String lastDateRecordKey = dates.get(0) + "-" + dates.get(6);
        // Both conditions must hold, so the match is exact on device and on the week key.
        return Select.from(K3StatisticInfos.class)
                .where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("statisticTime").eq(lastDateRecordKey)).first();
    }


    public static void startActivityForK3SharedDeviceId(Activity activity, Class startActivity, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Fetches the shared device from the server; nothing is started until a response arrives.
        WebModelRepository.getInstance().k3DeviceDetail(activity, params, new TordaviaCallback<K3Record>() {
            @Override
            public void onSuccess(K3Record data) {
                // The record is saved before the screen opens so the target activity can load it
                // locally by the id in the extra.
                data.save();
                Intent intent = new Intent(activity, startActivity);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity,error.getMsg(), R.drawable.toast_failed);
                // Posts an empty string tagged "k3ShareError" on EventBus so subscribers can react
                // to the failed share.
                EventBus.getDefault().post("", "k3ShareError");
            }
        });

    }

    /**
     * Turns a repeat bitmask into comma-separated day numbers: array index 6 maps to day 1 and
     * indexes 0..5 map to days 2..7, with index 7 ignored. For example, with bytes[6]=1 and
     * bytes[0]=1 the builder holds "1,2," and "1,2" is returned.
     */
    public static String byteToRepeats(byte currentTurn) {
        StringBuilder builder = new StringBuilder();
        byte[] bytes = ByteUtil.byteToBit(currentTurn);
        if (bytes[6] == 1) {
            builder.append(1);
            builder.append(",");
        }
        for (int i = 0; i < 6; i++) {
            if (ByteUtil.toInt(bytes[i]) == 1) {
                builder.append(i + 2);
                builder.append(",");
            }
        }
        // Cuts the trailing comma; an empty mask gives "".
        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * Inverse of byteToRepeats. A null or empty string gives 0.
     */
    public static byte repeatsToByte(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        byte[] bytes = new byte[8];
        bytes[6] = 0;
        // The check is a substring test, so any '1' character in the text sets day 1, and the
        // digits 8 and 9 have no effect.
        if (time.contains("1")) {
            bytes[6] = 1;
        }
        for (int i = 0; i < 6; i++) {
            bytes[i] = (byte) (time.contains("" + (i + 2)) ? 1 : 0);
        }
        // Index 7 is always cleared, matching byteToRepeats, which never reads it.
        bytes[7] = 0;
        return ByteUtil.bitToByte(bytes);
    }

    public static String getCurrentTime() {
        Date date = new Date();
        // Formats the current time as yyyy-MM-dd HH:mm:ss in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Appends the new entries to whatever the per-device cache file already holds and rewrites the
     * whole file, so repeated calls keep growing it.
     */
    public static void saveK3WorkData(List<K3WorkData> data, long deviceId) {
        List<K3WorkData> list = new ArrayList<>();
        List<K3WorkData> datas = getTempActivityData(deviceId);
        if (datas != null && datas.size() > 0) {
            list.addAll(datas);
        }
        list.addAll(data);
        // Uses the same path as getTempActivityData; the two must stay identical.
        String path = FileUtils.getAppCacheActivityDataDirPath() + "K3-" + deviceId + "-tempActivityData.json";
        FileUtils.writeStringToFile(path, gson.toJson(list));
    }

    public static ArrayList<K3WorkData> getTempActivityData(long deviceId) {
        String path = FileUtils.getAppCacheActivityDataDirPath() + "K3-" + deviceId + "-tempActivityData.json";
        File file = new File(path);
        String data = FileUtils.readFileToString(file);
        // A missing or empty file gives an empty, mutable list rather than null.
        if (data == null || data.length() == 0) {
            return new ArrayList<>();
        }
        Type type = new TypeToken<List<K3WorkData>>() {
        }.getType();
        // The cast relies on Gson building an ArrayList for a List type.
        return (ArrayList<K3WorkData>) new Gson().fromJson(data, type);
    }

    /**
     * Builds one bar per statistic entry, with the x label set to its statistic time.
     */
    public static List<K3BarChartData> changeK3BarData(List<K3StatisticInfo> infos){
        List<K3BarChartData> k3BarChartDataList = new ArrayList<>();
        for (K3StatisticInfo data : infos){
            K3BarChartData k3BarChartData = new K3BarChartData();
            k3BarChartData.setxText(data.getStatisticTime());
            int count = 0;
            for (K3StatisticInfo.Record record: data.getK3Records()){
                // Only records of type 1 are counted.
                if(record.getType()==1){
                    count++;
                }
            }
            // Both branches store count, since sprayTimes is used only when it equals count; so
            // the bar height is always the type-1 record count.
            if(count != data.getSprayTimes()){
                k3BarChartData.setyText(count);
            }else{
                k3BarChartData.setyText(data.getSprayTimes());
            }
            k3BarChartDataList.add(k3BarChartData);
        }
        return k3BarChartDataList;
    }

    public static String getCurrentDate(){
        // Today's date as yyyyMMdd in the default time zone, the format the week helpers expect.
        DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = Calendar.getInstance().getTime();
        return dateFormat.format(date);
    }

    /**
     * Turns seconds into an HH:mm string and drops the leftover seconds. Example: 3725 gives hour
     * = (int)(62/60f) = 1 and minute = (int)(125/60f) = 2, so the result is "01:02". Hours do not
     * wrap at 24.
     */
    public static String numberToHourMinuteTime(int number){

        int hour = (int) (number/60/60f);

        int minute = (int) ((number - hour*60*60)/60f);

        return  new StringBuilder().append(hour>=10?"":"0").append(hour)
                .append(":")
                .append(minute>=10?"":"0").append(minute).toString();
    }

    public static List<K3DeodorantRecord> changeK3DeodorantRecord(List<K3StatisticInfo> infos, String statisticTime){
        List<K3DeodorantRecord> k3DeodorantRecords = new ArrayList<>();
        for (K3StatisticInfo info : infos){
            // Only the first entry whose time equals statisticTime is used, because of the break;
            // if none matches, the result is empty.
            if(info.getStatisticTime().equals(statisticTime)){
                for (K3StatisticInfo.Record record: info.getK3Records()){
                    K3DeodorantRecord k3DeodorantRecord = new K3DeodorantRecord();
                    k3DeodorantRecord.setType(record.getType());
                    k3DeodorantRecord.setSprayTime(record.getSeconds());
                    k3DeodorantRecord.setStartReson(record.getControlType());
                    k3DeodorantRecord.setWorkTime(record.getWorkTime());
                    k3DeodorantRecords.add(k3DeodorantRecord);
                }
                break;
            }
        }

        // Ordering comes from K3DeodorantRecord's own compareTo.
        Collections.sort(k3DeodorantRecords);

        return k3DeodorantRecords;
    }

    /**
     * value must be at least 5 characters long, or setSpan throws IndexOutOfBoundsException. The
     * character at index 4 gets no span and keeps the TextView's default style.
     */
    public static SpannableString getK3HomeDeodorantCount(String value) {
        StringBuilder builder = new StringBuilder(value);

        //前4个字符为16号常规字体, 第5个字符之后为18号粗体
        SpannableString spannableString = new SpannableString(builder);
        spannableString.setSpan(new TypefaceSpan("default"), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default-bold"), 5, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 5, value.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static String getDateDesc(Context context, String dateTime){

        // The language check reads the app context, while the strings come from the context passed
        // in.
        if("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            String day = "";
            boolean isToday = false;
            String currentDay = getCurrentDate();

            if (dateTime.equals(currentDay)) {
                isToday = true;
                day = "today";
            } else {
                isToday = false;
                long currentTime = formatDateToTimeStamp(currentDay);
                long dateTimeStamp = formatDateToTimeStamp(dateTime);
                // Both stamps are local midnights from formatDateToTimeStamp, so yesterday means a
                // gap of exactly 86,400,000 ms.
                if (currentTime - dateTimeStamp == 86400 * 1000) {
                    day = "yesterday";
                } else {
                    day = "earlier";
                }
            }
            // Any other day falls back to "MM.dd", built from the month and day parts of the
            // yyyyMMdd input; for example, month 03 and day 15 give "03.15".
            return isToday ? context.getResources().getString(R.string.Today) : day.equals("yesterday") ? context.getResources().getString(R.string.Yesterday) : String.format("%s.%s", dateTime.substring(4,6), dateTime.substring(6));
        }else{
            // Outside the zh_CN locale, today and yesterday are also shown as "MM.dd".
            return String.format("%s.%s", dateTime.substring(4,6), dateTime.substring(6));
        }
    }

    /**
     * 格式yyyyMMdd转换为时间戳
     *
     * @param dateTime 格式为yyyyMMdd
     */
    public static long formatDateToTimeStamp(String dateTime) {
        Date date = null;
        // The parse gives midnight at the start of that day in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            date = sdf.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date gives 0, so callers that add day offsets then work from the
            // epoch.
            return 0;
        }
        return date.getTime();
    }

    /**
     * 获取以指定日期结束的一周
     *
     * @param currentDate 结束日期, 格式为yyyyMMdd
     */
    public static List<String> getWeekByEndData(String currentDate) {
        // Index 6 of the result is the end date itself, and index 0 is six days earlier.
        long endTime = formatDateToTimeStamp(currentDate);
        List<String> dateWeekList = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            // (i - 6) runs from -6 up to 0, so the list goes from oldest to newest. Each step is a
            // fixed 86,400,000 ms, not a calendar day.
            long time = endTime + (i - 6) * 86400 * 1000L;
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            dateWeekList.add(dateFormat.format(new Date(time)));
        }
        return dateWeekList;
    }

    /**
     *
     * @param endDate 结束日期, 格式为yyyyMMdd
     * @param week  往前几周
     */
    public static List<K3BarChartData> getK3BarChartDataList(String endDate, int week){
        // week 0 gives the seven days ending at endDate, and each lower value moves one week back;
        // for week = -1 the day offsets run from -13 to -7.
        long endTime = formatDateToTimeStamp(endDate);

        List<K3BarChartData> dateWeekList = new ArrayList<>();

        for (int i = 6; i >= 0;i--) {
            long time = endTime + (week * 7 - i) * 86400 * 1000L;
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
            String timeStr = dateFormat.format(new Date(time));

            K3BarChartData k3BarChartData = new K3BarChartData();
            k3BarChartData.setxText(timeStr);
            // Every column starts at 0, so it is empty until updateDatasList or
            // getK3BarChartDatasList fills it.
            k3BarChartData.setyText(0);
            dateWeekList.add(k3BarChartData);
        }
        return dateWeekList;
    }

    public static List<List<K3BarChartData>> getK3BarChartDatasList(int needWeekCount, String lastDate, List<K3BarChartData> last) {
        List<List<K3BarChartData>> k3ParentDatas = new ArrayList<>();
        // Builds needWeekCount weeks, oldest first, with the last one ending at lastDate; a count
        // of zero or less gives an empty list.
        for (int week = -(needWeekCount - 1); week < 1; week++) {
            List<K3BarChartData> k3BarChartDataList = K3Utils.getK3BarChartDataList(lastDate, week);
            k3ParentDatas.add(k3BarChartDataList);
        }
        if (last != null && last.size() > 0) {
            for (List<K3BarChartData> childs : k3ParentDatas) {
                String dateXText = childs.get(0).getXText();
                String xText = last.get(0).getXText();
                // Weeks are matched by their first x label only; on a match, last must hold at
                // least as many items as the week, or get(i) throws.
                if (dateXText.equals(xText)) {
                    for (int i = 0; i < childs.size(); i++) {
                        childs.get(i).setyText(last.get(i).getyText());
                    }
                }
            }
        }
        return k3ParentDatas;
    }

    /**
     * Copies the y values from other into the week whose first label matches, and returns that
     * week's index. With no match it returns the last index, so a caller can fall back to the
     * newest week. other must not be empty.
     */
    public static int updateDatasList(List<List<K3BarChartData>> dataList, List<K3BarChartData> other) {
        int pos = dataList.size() - 1;
        for (int i = 0; i < dataList.size(); i++) {
            List<K3BarChartData> childs = dataList.get(i);
            String dateXText = childs.get(0).getxText();
            String xText = other.get(0).getXText();
            if (dateXText.equals(xText)) {
                for (int j = 0; j < childs.size(); j++) {
                    childs.get(j).setyText(other.get(j).getyText());
                }
                pos = i;
            }
        }
        return pos;
    }


    public static int getHistogramMaxYValue(List<K3BarChartData> dataList) {
        int max = 1;//Y轴参考坐标至少是1
        for (int i = 0; i < dataList.size(); i++) {
            BarChartData BarChartData = dataList.get(i);

            //Y轴参考坐标值要大于所有数据的Y值
            if (BarChartData.getYValue() > max) {
                max = BarChartData.getYValue();
            }
        }
        // Rounds the largest y value up to a multiple of 4, with 4 as the minimum. Examples: max 1
        // gives (int)(0.25 + 1) * 4 = 4, max 8 gives 8, max 9 gives (int)(2.25 + 1) * 4 = 12; an
        // empty list gives 4.
        int n = max % 4 == 0 ? 0 : 1;
        max = (int) (max / 4f + n) * 4;//最大值为4的整数倍
        return max;
    }


    /**
     * 检查历史数据是否存在 date 格式为yyyymmdd-yyyymmdd
     */
    public static K3StatisticInfo checkInHistroyInfo(String date,List<K3StatisticInfo> historyInfo){
        // A null list is treated the same as no match.
        if(historyInfo == null){
            return null;
        }
        for (K3StatisticInfo k3StatisticInfo: historyInfo){
            // date must use the same "start-end" form as the statistic times; the first entry that
            // matches is returned.
            if(k3StatisticInfo.getStatisticTime().equals(date)){
                return k3StatisticInfo;
            }
        }
        return null;
    }
}
