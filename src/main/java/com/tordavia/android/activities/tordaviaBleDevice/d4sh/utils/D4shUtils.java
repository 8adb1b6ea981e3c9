/*
 * Static helpers for two feeder kinds that share one local model, told apart by typeCode
 * (D4SH_TYPE 0, D4H_TYPE 1; elsewhere 25 and 26). Device records, daily statistics and free-trial
 * markers are read and written through Sugar ORM, while feed plans are kept as Gson JSON in the
 * app's system map. Records are fetched or created with getOrCreateD4shRecord, filled by
 * storeD4shRecord or storeD4shRecordState, and exist only after save(). D4shDayItem beans are
 * unpacked by their type code 1 to 4, and the rest formats dates, amounts and durations or
 * launches purchase and detail screens. The mutable statics D4SH_SERVICE_HOST and format are
 * shared by every caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cloudservice.CloudServiceWebViewActivity;
import com.tordavia.android.activities.cloudservice.adapter.DeviceWithoutServiceAdapter;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shFreeTrialRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.download.mode.CloudVideo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.media.video.player.ijkplayer.VideoUtils;
import com.tordavia.android.model.Pet;
import com.tordavia.android.model.User;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.TextStyle;

public class D4shUtils {
    /**
     * Broadcast keys for feed, state, plan and timezone events. Each value is the same text as its
     * constant's name, and there are separate D4SH and D4H keys so receivers can tell the two
     * device kinds apart.
     */
    public static final String BROADCAST_D4SH_FEED_MSG = "BROADCAST_D4SH_FEED_MSG";
    public static final String BROADCAST_D4SH_FEED_START = "BROADCAST_D4SH_FEED_START";
    public static final String BROADCAST_D4SH_FEED_END = "BROADCAST_D4SH_FEED_END";
    public static final String BROADCAST_D4SH_STATE_MSG = "BROADCAST_D4SH_STATE_MSG";
    public static final String BROADCAST_D4H_STATE_MSG = "BROADCAST_D4H_STATE_MSG";

    public static final String BROADCAST_D4H_FEED_MSG = "BROADCAST_D4H_FEED_MSG";
    public static final String BROADCAST_D4H_FEED_START = "BROADCAST_D4H_FEED_START";
    public static final String BROADCAST_D4H_FEED_END = "BROADCAST_D4H_FEED_END";

    public static final String BROADCAST_D4SH_PLAN_CHANGED_MSG = "BROADCAST_D4SH_PLAN_CHANGED_MSG";
    public static final String BROADCAST_D4H_PLAN_CHANGED_MSG = "BROADCAST_D4H_PLAN_CHANGED_MSG";

    public static final String BROADCAST_D4SH_TIMEZONEUPDATE_MSG = "BROADCAST_D4SH_TIMEZONEUPDATE_MSG";
    public static final String BROADCAST_D4H_TIMEZONEUPDATE_MSG = "BROADCAST_D4H_TIMEZONEUPDATE_MSG";


    /**
     * Two signal thresholds kept as negative integers; D4SH_MIN_WIFI_SIGNAL_WEAK (-75) is lower
     * than WIFI_SIGNAL_WEAK (-65).
     */
    public static final int WIFI_SIGNAL_WEAK = -65;
    public static final int D4SH_MIN_WIFI_SIGNAL_WEAK = -75;


    /**
     * Deletes every local record whose typeCode is D4SH_TYPE. There is no ownerId condition, so
     * records of every owner on this install are removed. Rows are deleted one at a time through
     * each record's own delete().
     */
    public static void removeAllD4shRecord() {
        List<D4shRecord> recordList = Select.from(D4shRecord.class).where(
                Condition.prop("typeCode").eq(
                        D4SH_TYPE)).list();
        for (D4shRecord record : recordList) {
            record.delete();
        }
    }

    /**
     * Same as removeAllD4shRecord, but for records tagged D4H_TYPE.
     */
    public static void removeAllD4hRecord() {
        List<D4shRecord> recordList = Select.from(D4shRecord.class).where(
                Condition.prop("typeCode").eq(
                        D4H_TYPE)).list();
        for (D4shRecord record : recordList) {
            record.delete();
        }
    }

    /**
     * Copies a server device object onto the matching local record, creating one if needed, and
     * then saves it. Scalar fields are always overwritten, even with null or zero values from the
     * device object.
     */
    public static void storeD4shRecord(D4shDevice d4shDevice) {
        D4shRecord d4shRecord = getOrCreateD4shRecord(d4shDevice.getId(),d4shDevice.getTypeCode());
        d4shRecord.setModelCode(d4shDevice.getModelCode());
        d4shRecord.setCreatedAt(d4shDevice.getCreatedAt());
        d4shRecord.setHardware(d4shDevice.getHardware());
        d4shRecord.setFirmware(d4shDevice.getFirmware());
        d4shRecord.setMac(d4shDevice.getMac());
        d4shRecord.setBtMac(d4shDevice.getBtMac());
        d4shRecord.setSecret(d4shDevice.getSecret());
        d4shRecord.setSn(d4shDevice.getSn());
        d4shRecord.setLocale(d4shDevice.getLocale());
        d4shRecord.setTimezone(d4shDevice.getTimezone());
        d4shRecord.setName(d4shDevice.getName());
        d4shRecord.setMultiFeed(d4shDevice.isMultiFeed());
        d4shRecord.setTypeCode(d4shDevice.getTypeCode());
        // Nested parts are copied only when the device object carries them, so a partial payload
        // leaves the stored shared, settings, state and owner values unchanged.
        if (d4shDevice.getDeviceShared() != null) {
            d4shRecord.setDeviceShared(d4shDevice.getDeviceShared());
        }
        if (d4shDevice.getSettings() != null) {
            d4shRecord.setSettings(d4shDevice.getSettings());
        }
        if (d4shDevice.getState() != null) {
            d4shRecord.setState(d4shDevice.getState());
        }
        if (d4shDevice.getOwner() != null) {
            d4shRecord.setOwner(d4shDevice.getOwner());
            // The pet id is taken from the owner block, so it is updated only when an owner is
            // present.
            d4shRecord.setPetId(d4shDevice.getOwner().getPetId());
        }
        if (d4shDevice.getFeed() != null) {
            // The plan goes to the system map, not into the record, and is keyed by the record's
            // deviceId. getOrCreateD4shRecord sets that id for new records, so it is valid here
            // before the first save.
            D4shUtils.saveD4shPlanForDeviceId(d4shRecord.getDeviceId(),d4shDevice.getFeed());
        }
        // Nothing reaches the database until this call; a newly created record exists only in
        // memory before it.
        d4shRecord.save();
    }

    /**
     * Returns the stored record for this device id and type code. If there is none, it returns a
     * new unsaved record that already has the current user as owner, the device id and the type
     * code, and the caller must save() it.
     */
    public static D4shRecord getOrCreateD4shRecord(long deviceId,int typeCode) {
        D4shRecord d4shRecord = getD4shRecordByDeviceId(deviceId,typeCode);
        if (d4shRecord == null) {
            d4shRecord = new D4shRecord();
            d4shRecord.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            d4shRecord.setDeviceId(deviceId);
            d4shRecord.setTypeCode(typeCode);
        }
        return d4shRecord;
    }
    /**
     * Returns the last second (23:59:59.000) of the calendar day that contains `today`, measured
     * in the device's own time zone. For example, if that day starts at midnight T in the device
     * zone, the result is T + 82800000 + 3540000 + 59000 = T + 86399000 ms. When no record is
     * passed or found, `today` is returned unchanged.
     */
    public static long getCurrentZoneTime(D4shRecord deviceRecord,long currentDeviceId,long today,int petType){
        if(deviceRecord==null){
            // petType 25 selects D4SH_TYPE; any other value selects D4H_TYPE.
            deviceRecord = D4shUtils.getD4shRecordByDeviceId(currentDeviceId,petType == 25 ? D4SH_TYPE : D4H_TYPE);
        }
        if(deviceRecord == null){
            return today;
        }
        // Using the device's zone rather than the phone's zone makes midnight fall where the
        // device sees it.
        Calendar calendar = Calendar.getInstance(deviceRecord.getActualTimeZone());
        calendar.setTimeInMillis(today);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // last second of the day (23:59:59)
        return calendar.getTimeInMillis() + 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000;
    }

    /**
     * Lists the current user's D4SH records. Both where conditions must hold, so records of other
     * owners or of the D4H kind are excluded.
     */
    public static List<D4shRecord> getAllD4shDevice() {
        return Select.from(D4shRecord.class).where(
                Condition.prop("ownerId").eq(
                        CommonUtils.getCurrentUserId())).where(
                Condition.prop("typeCode").eq(
                        D4SH_TYPE)).list();
    }


    /**
     * Same as getAllD4shDevice, but for the D4H type code.
     */
    public static List<D4shRecord> getAllD4hDevice() {
        return Select.from(D4shRecord.class).where(
                Condition.prop("ownerId").eq(
                        CommonUtils.getCurrentUserId())).where(
                Condition.prop("typeCode").eq(
                        D4H_TYPE)).list();
    }


    /**
     * Collects D4SH records whose family group, as resolved by FamilyUtils for device type 25, has
     * the same group id as familyInfor. Records are not filtered by owner here. A null
     * familyInfor, or a device with no family, matches nothing, and the result is then an empty
     * list rather than null.
     */
    public static List<D4shRecord> getAllD4shDeviceInFamily(Context context, FamilyInfor familyInfor) {
        List<D4shRecord> list = Select.from(D4shRecord.class).where(
                Condition.prop("typeCode").eq(
                        D4SH_TYPE)).list();

        List<D4shRecord> localList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (D4shRecord record : list) {
                // The family is looked up per device, so the cost grows with the number of stored
                // D4SH records.
                FamilyInfor familyInfo = FamilyUtils.getInstance().getFamilyInforThroughDevice(context,record.getDeviceId(),25);
                if(familyInfo!=null&&familyInfor!=null&&familyInfor.getGroupId() == familyInfo.getGroupId()){
                    localList.add(record);
                }
            }
            return localList;
        }else {
            return localList;
        }
    }

    /**
     * Same as getAllD4shDeviceInFamily, but for D4H records, with the family looked up as device
     * type 26.
     */
    public static List<D4shRecord> getAllD4hDeviceInFamily(Context context, FamilyInfor familyInfor) {
        List<D4shRecord> list = Select.from(D4shRecord.class).where(
                Condition.prop("typeCode").eq(
                        D4H_TYPE)).list();

        List<D4shRecord> localList = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (D4shRecord record : list) {
                FamilyInfor familyInfo = FamilyUtils.getInstance().getFamilyInforThroughDevice(context,record.getDeviceId(),26);
                if(familyInfo!=null&&familyInfor!=null&&familyInfor.getGroupId() == familyInfo.getGroupId()){
                    localList.add(record);
                }
            }
            return localList;
        }else {
            return localList;
        }
    }

    /**
     * Returns the first record matching both the device id and the type code, or null when there
     * is none.
     */
    public static D4shRecord getD4shRecordByDeviceId(long deviceId,int typeCode) {
        return Select.from(D4shRecord.class).where(
                Condition.prop("deviceId").eq(
                        deviceId)).where(
                Condition.prop("typeCode").eq(
                        typeCode)).first();
    }


    /**
     * Matches on device id only, so if both kinds share an id, whichever row the query returns
     * first wins; returns null when no row matches.
     */
    public static D4shRecord getD4shRecordByDeviceId(long deviceId) {
        return Select.from(D4shRecord.class).where(
                Condition.prop("deviceId").eq(
                        deviceId)).first();
    }

    /**
     * Renders the amount as its plain decimal string, for example 12 becomes "12".
     * getTotalAmountFormat and getFeedTitle parse the result back with Integer.valueOf.
     */
    public static String getAmountFormat(int amount, int factor) {
        return String.valueOf(amount);
    }
    /**
     * Adds the two formatted amounts and returns the sum as text, for example (3, f1, 4, f2) gives
     * "7".
     */
    public static String getTotalAmountFormat(int amount1, int factor1,int amount2, int factor2) {
        return String.valueOf(Integer.valueOf(getAmountFormat(amount1,factor1))+Integer.valueOf(getAmountFormat(amount2,factor2)));
    }

    /**
     * Picks the singular unit when amount is below 1.5 times factor and the plural unit otherwise.
     * For example, with factor 10, amount 14 is singular and 15 is plural.
     */
    public static String getD4shAmountUnit(Context context, int amount, int factor) {
        String string = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        // A leading space separates number and unit for every language except zh_CN, which is
        // written without one.
        String strottle = "zh_CN".equalsIgnoreCase(string) ? "" : " ";
        return  strottle + context.getResources().getString((amount) < factor * 1.5 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);
    }

    /**
     * Plural only for amounts above 1, so 0 and 1 both use the singular unit.
     */
    public static String getD4AmountUnit(Context context, int amount) {
        String string = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        String strottle = "zh_CN".equalsIgnoreCase(string) ? "" : " ";
        return  strottle + context.getResources().getString((amount) > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit);
    }

    /**
     * Number and unit in one string, for example 3 becomes "3" plus the separator plus the plural
     * unit, while 1 uses the singular unit.
     */
    public static String getD4AmountNumAndUnit(Context context, int amount) {
        String string = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        String strottle = "zh_CN".equalsIgnoreCase(string) ? "" : " ";
        return  String.valueOf(amount) + strottle + context.getResources().getString((amount) > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit);
    }

    /**
     * Stores the plan as JSON in the system map. The key is built from userId + deviceId, which
     * Java adds as numbers before appending "25". For example, user 100 and device 7 give "107" +
     * "25" = "10725". A null plan stores an empty string under the same key.
     */
    public static void saveD4shPlanForDeviceId(long deviceId, FeederPlan planData) {
        long userId = Long.valueOf(CommonUtils.getCurrentUserId());
        if (planData == null) {
            CommonUtils.addSysMap(userId + deviceId + "25", "");
        } else {
            // Before serializing, count is set to the number of items and totalAmount to the sum
            // of their amounts; for example, items of 2, 3 and 5 give count 3 and total 10. The
            // plan object passed in is changed in place.
            if(planData.getItems()!=null){
                int totalAmount = 0;
                for(FeederPlanItem item : planData.getItems()){
                    totalAmount += item.getAmount();
                }
                planData.setCount(planData.getItems().size());
                planData.setTotalAmount(totalAmount);
            }
            CommonUtils.addSysMap(userId + deviceId + "25", new Gson().toJson(planData));
        }
    }

    /**
     * Applies a state response to the stored record and saves it, creating the record when
     * missing. Values are written into the record's existing state object instead of replacing it,
     * so that object must not be null.
     */
    public static D4shRecord storeD4shRecordState(long deviceId, D4shDeviceStateRsp d4shDeviceState,int typeCode) {

        D4shRecord deviceRecord = getOrCreateD4shRecord(deviceId,typeCode);

        deviceRecord.getState().setOta(d4shDeviceState.getOta());

        deviceRecord.getState().setOverall(d4shDeviceState.getOverall());
        deviceRecord.getState().setPim(d4shDeviceState.getPim());

        deviceRecord.getState().setErrorCode(d4shDeviceState.getErrorCode());
        deviceRecord.getState().setErrorLevel(d4shDeviceState.getErrorLevel());
        deviceRecord.getState().setErrorDetail(d4shDeviceState.getErrorDetail());
        deviceRecord.getState().setErrorMsg(d4shDeviceState.getErrorMsg());

        deviceRecord.getState().setBatteryPower(d4shDeviceState.getBatteryPower());
        deviceRecord.getState().setBatteryStatus(d4shDeviceState.getBatteryStatus());
        deviceRecord.getState().setDesiccantLeftDays(d4shDeviceState.getDesiccantLeftDays());
        deviceRecord.getState().setConservationStatus(d4shDeviceState.getConservationStatus());
        deviceRecord.getState().setFeeding(d4shDeviceState.getFeeding());
        deviceRecord.getState().setFood1(d4shDeviceState.getFood1());
        deviceRecord.getState().setFood2(d4shDeviceState.getFood2());
        deviceRecord.getState().setFood(d4shDeviceState.getFood());
        deviceRecord.getState().setEating(d4shDeviceState.getEating());
        deviceRecord.getState().setRuntime(d4shDeviceState.getRuntime());
        deviceRecord.getState().setOfflineTime(d4shDeviceState.getOfflineTime());
        deviceRecord.getState().setCameraStatus(d4shDeviceState.getCameraStatus());

        // feedState is replaced only when the response has one, so the stored value survives
        // payloads that leave it out.
        if (d4shDeviceState.getFeedState() != null) {
            deviceRecord.getState().setFeedState(d4shDeviceState.getFeedState());
        }

        // Wi-Fi values are copied field by field into the record's current wifi object, which
        // therefore must exist whenever the response includes wifi.
        if (d4shDeviceState.getWifi() != null) {
            deviceRecord.getState().getWifi().setSsid(d4shDeviceState.getWifi().getSsid());
            deviceRecord.getState().getWifi().setBssid(d4shDeviceState.getWifi().getBssid());
            deviceRecord.getState().getWifi().setRsq(d4shDeviceState.getWifi().getRsq());
        }

        deviceRecord.save();
        return deviceRecord;
    }

    /**
     * Same update from a D4shDeviceState instead of the response type. It copies the same fields
     * except eating and offlineTime, which keep their stored values.
     */
    public static D4shRecord storeD4shRecordState(long deviceId, D4shDeviceState d4shDeviceState,int typeCode) {

        D4shRecord deviceRecord = getOrCreateD4shRecord(deviceId,typeCode);

        deviceRecord.getState().setOta(d4shDeviceState.getOta());

        deviceRecord.getState().setOverall(d4shDeviceState.getOverall());
        deviceRecord.getState().setPim(d4shDeviceState.getPim());

        deviceRecord.getState().setErrorCode(d4shDeviceState.getErrorCode());
        deviceRecord.getState().setErrorLevel(d4shDeviceState.getErrorLevel());
        deviceRecord.getState().setErrorDetail(d4shDeviceState.getErrorDetail());
        deviceRecord.getState().setErrorMsg(d4shDeviceState.getErrorMsg());

        deviceRecord.getState().setBatteryPower(d4shDeviceState.getBatteryPower());
        deviceRecord.getState().setConservationStatus(d4shDeviceState.getConservationStatus());
        deviceRecord.getState().setBatteryStatus(d4shDeviceState.getBatteryStatus());
        deviceRecord.getState().setDesiccantLeftDays(d4shDeviceState.getDesiccantLeftDays());
        deviceRecord.getState().setFeeding(d4shDeviceState.getFeeding());
        deviceRecord.getState().setFood1(d4shDeviceState.getFood1());
        deviceRecord.getState().setFood2(d4shDeviceState.getFood2());
        deviceRecord.getState().setFood(d4shDeviceState.getFood());
        deviceRecord.getState().setRuntime(d4shDeviceState.getRuntime());
        deviceRecord.getState().setCameraStatus(d4shDeviceState.getCameraStatus());

        if (d4shDeviceState.getFeedState() != null) {
            deviceRecord.getState().setFeedState(d4shDeviceState.getFeedState());
        }

        if (d4shDeviceState.getWifi() != null) {
            deviceRecord.getState().getWifi().setSsid(d4shDeviceState.getWifi().getSsid());
            deviceRecord.getState().getWifi().setBssid(d4shDeviceState.getWifi().getBssid());
            deviceRecord.getState().getWifi().setRsq(d4shDeviceState.getWifi().getRsq());
        }

        deviceRecord.save();
        return deviceRecord;
    }

    /**
     * Returns the statistic row for one device and day, or null when there is none.
     */
    public static D4sStatistic getD4sStatistic(long deviceId, int day) {
        return Select.from(D4sStatistic.class).where(
                Condition.prop("deviceId").eq(
                        deviceId)).where(
                Condition.prop("day").eq(
                        day)).first();
    }

    /**
     * Deletes any rows with the same device and day before saving, so each device and day pair
     * keeps a single row. Both ids are passed to the query as strings.
     */
    public static void storeD4sStatistic(D4sStatistic d4sStatistic) {
        SugarRecord.deleteAll(D4sStatistic.class, "deviceId = ? and day = ?", ""+d4sStatistic.getDeviceId(), ""+d4sStatistic.getDay());
        d4sStatistic.save();
    }


    /**
     * Same rule as getD4shAmountUnit(context, amount, factor): singular below 1.5 × factor, plural
     * from there on.
     */
    public static String getD4AmountUnit(Context context, int amount, int factor) {
        String string = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        String strottle = "zh_CN".equalsIgnoreCase(string) ? "" : " ";
        return  strottle + context.getResources().getString((amount) < factor * 1.5 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);
    }

    public static final int MAX_PACKET_COUNT = 32;


    /**
     * Same rule as getD4AmountUnit(context, amount): plural only above 1.
     */
    public static String getD4shAmountUnit(Context context, int amount) {
        String string = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        String strottle = "zh_CN".equalsIgnoreCase(string) ? "" : " ";
        return  strottle + context.getResources().getString((amount) > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit);
    }

    /**
     * Shared output pattern for dates older than two days in the statistic helpers. It is one
     * static instance used by every caller.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");


    /**
     * Turns a yyyyMMdd string into today, yesterday or the day before yesterday, or else into the
     * yyyy/MM/dd form. The labels are chosen only when the difference from local midnight is
     * exactly 0, 86400000 or 172800000 ms. Any other difference, including a future date, falls
     * through to the formatted date.
     */
    public static String getDateByStatisticTime(String dateStr, Context context){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            // Parsing yyyyMMdd gives local midnight of that day, the same base as
            // getToDayTimeStamp, so whole days differ by exact multiples of a day.
            long dateDiff = getToDayTimeStamp() - sdf.parse(dateStr).getTime();
            String dateString = "";
            if(dateDiff == 0){
                dateString = context.getResources().getString(R.string.Eat_today);
            }else if(dateDiff == 24*60*60*1000){
                dateString = context.getResources().getString(R.string.Date_yesterday);
            }else if(dateDiff == 24*60*60*1000*2){
                dateString = context.getResources().getString(R.string.Date_before_yesterday);
            }else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                dateString = format.format(sdf2.parse(dateStr));
            }
            return dateString;
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:"+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same result as getDateByStatisticTime, including the same labels and the same empty string
     * on parse failure.
     */
    public static String getOnlyDateByStatisticTime(String dateStr, Context context){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            long dateDiff = getToDayTimeStamp() - sdf.parse(dateStr).getTime();
            String dateString = "";
            if(dateDiff == 0){
                dateString = context.getResources().getString(R.string.Eat_today);
            }else if(dateDiff == 24*60*60*1000){
                dateString = context.getResources().getString(R.string.Date_yesterday);
            }else if(dateDiff == 24*60*60*1000*2){
                dateString = context.getResources().getString(R.string.Date_before_yesterday);
            }else {
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
                dateString = format.format(sdf2.parse(dateStr));
            }
            return dateString;
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:"+e);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Like getDateByStatisticTime, but uses the plain Today label. If parsing fails, the error is
     * only printed and dateDiff stays 0, so the method returns the Today label.
     */
    public static String getVideoRecordDateStr(Context context, String dateStr){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        long dateDiff = 0;
        Date date = null;
        try {
            date = sdf.parse(dateStr);
            dateDiff = getToDayTimeStamp() - date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String dateString = "";
        if(dateDiff == 0){
            dateString = context.getResources().getString(R.string.Today);
        }else if(dateDiff == 24*60*60*1000){
            dateString = context.getResources().getString(R.string.Date_yesterday);
        }else if(dateDiff == 24*60*60*1000*2){
            dateString = context.getResources().getString(R.string.Date_before_yesterday);
        }else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
            dateString = simpleDateFormat.format(date);
        }
        return dateString;
    }

    /**
     * Midnight of the current day in the phone's default zone, in epoch milliseconds. The
     * date-label helpers measure their day differences from this value.
     */
    public static long getToDayTimeStamp(){
        Calendar calendar = Calendar.getInstance();
        //设置时间为0时
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /**
     * Mutable host override. When it is empty, getD4SHServiceHost returns the built-in default
     * instead.
     */
    public static String D4SH_SERVICE_HOST = "";

    /**
     * Returns the override when it is non-empty and the fixed default host otherwise.
     */
    public static String getD4SHServiceHost(){

        if(!TextUtils.isEmpty(D4SH_SERVICE_HOST)){
            return D4SH_SERVICE_HOST;
        }else {
            return "https://api-sandbox.service.example";
        }
    }

    public static boolean isLowVersion(String version){
        return true;
    }

    /**
     * Fetches a shared device's details, stores them locally and then opens aClass with the device
     * id. Activities that implement AutoCloseable are handled here, and their intent carries only
     * the id. All other activities go to the BaseActivity overload, which also adds the type code.
     */
    public static void startActivityForD4shSharedDeviceId(Activity activity, Class aClass, long deviceId, int typeCode) {
        if(activity instanceof AutoCloseable){
            if(typeCode == 0) {
                Map<String, String> param = new HashMap<>();
                param.put("id", String.valueOf(deviceId));
                // The cast to BaseActivity is needed by the repository call. On success, the
                // fetched record is tagged typeCode 0 and saved before the target screen is
                // started.
                WebModelRepository.getInstance().d4shDeviceDetail((BaseActivity) activity, param, new TordaviaCallback<D4shRecord>() {
                    @Override
                    public void onSuccess(D4shRecord record) {
                        record.setTypeCode(0);
                        record.save();
                        final Intent intent = new Intent(activity, aClass);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                        // On failure, a toast shows the server message and an empty string is
                        // posted on the "d4shShareError" tag.
                        EventBus.getDefault().post("", "d4shShareError");
                    }
                });
            }else{
                Map<String, String> param = new HashMap<>();
                param.put("id", String.valueOf(deviceId));
                // Any typeCode other than 0 takes the D4H path, and the fetched record is stored
                // with typeCode 1.
                WebModelRepository.getInstance().d4hDeviceDetail((BaseActivity) activity, param, new TordaviaCallback<D4shRecord>() {
                    @Override
                    public void onSuccess(D4shRecord response) {
                        response.setTypeCode(1);
                        response.save();
                        final Intent intent = new Intent(activity, aClass);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorInfor errorInfor) {
                        TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);
                        EventBus.getDefault().post("", "d4hShareError");
                    }
                });
            }
        }else {
            // The cast resolves to the BaseActivity overload below; an activity that is not a
            // BaseActivity fails here with ClassCastException.
            startActivityForD4shSharedDeviceId((BaseActivity) activity, aClass,deviceId,typeCode);
        }
    }

    /**
     * Same fetch, store and launch as the Activity overload, but the intent also carries the type
     * code. Both kinds post the same "feederShareError" tag on failure. A nonzero typeCode is
     * stored as 1 while the original value goes into the extra.
     */
    public static void startActivityForD4shSharedDeviceId(BaseActivity activity, Class aClass, long deviceId, int typeCode) {
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        if(typeCode == 0) {
            WebModelRepository.getInstance().d4shDeviceDetail(activity, param, new TordaviaCallback<D4shRecord>() {
                @Override
                public void onSuccess(D4shRecord record) {
                    record.setTypeCode(0);
                    record.save();
                    final Intent intent = new Intent(activity, aClass);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor errorInfor) {
                    TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        }else{
            WebModelRepository.getInstance().d4hDeviceDetail(activity, param, new TordaviaCallback<D4shRecord>() {
                @Override
                public void onSuccess(D4shRecord record) {
                    record.setTypeCode(1);
                    record.save();
                    final Intent intent = new Intent(activity, aClass);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor errorInfor) {
                    TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        }
    }

    /**
     * Decides whether a planned feed item counts as timed out for day, which is given as a
     * yyyyMMdd number. Items with status 3 and items on future days never time out. Items on
     * earlier days always do. For today, an item times out once it is completed or once the
     * current time is past its planned time.
     */
    public static boolean checkD4ItemIsTimeout(int day, D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean, TimeZone timeZone) {
        boolean isTimeout = false;
        // Today's date comes as a yyyyMMdd integer in the given zone; integers in this form
        // compare in calendar order.
        int today = Integer.valueOf(CommonUtils.getDateStringByOffset(0, timeZone));
        if (day <= today && itemsBean.getStatus() != 3) {
            if (today > day) {
                return true;
            }
            // A non-empty completedAt ends the check at once, even if the planned time is still
            // ahead.
            if (itemsBean.getState() != null && !CommonUtils.isEmpty(itemsBean.getState().getCompletedAt())) {
                return true;
            }
            // The current time of day in the given zone, in seconds. For example, an item planned
            // for 28800 (08:00:00) times out once currentSeconds exceeds 28920, that is from
            // 08:02:01 on.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            int currentSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60
                    + calendar.get(Calendar.SECOND);
            // an item of today counts as timed out 2 minutes after its planned time
            if (currentSeconds > itemsBean.getTime() + 120) {
                isTimeout = true;
            }
        }
        return isTimeout;
    }

    /**
     * Formats the span between two times of day given in seconds. If the end is earlier than the
     * start, 86400 is added to the end, so start 82800 and end 3600 give 3600 + 86400 - 82800 =
     * 7200 s, which is shown as 2 hours.
     */
    public static String calDurationTime(Context context, long endTime, long startTime) {
        // an end time before the start time belongs to the next day
        long duration = (endTime - startTime < 0 ? endTime + 86400 : endTime) - startTime;
        // Splits the seconds into parts, for example 3725 gives minutes 62, then hour 1, minute 2
        // and second 5.
        long minutes = duration / 60;
        int hour = (int) (minutes / 60);
        int minute = (int) (minutes % 60);
        int second = (int) (duration % 60);
        // A zero duration returns "0" with the second unit, taken from the application context
        // instead of the passed context.
        if (hour == 0 && minute == 0 && second == 0) {
            return "0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_second);
        }
        // zh_CN uses the short hour unit; all other languages use the long one.
        boolean isChinese = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(context));
        StringBuilder sb = new StringBuilder();
        if (isChinese) {
            sb.append(hour > 0 ? hour + context.getResources().getString(R.string.Unit_hour_short) : "");
        } else {
            sb.append(hour > 0 ? hour + context.getResources().getString(R.string.Unit_hour) : "");
        }
        // Zero parts are left out, so 3605 s reads as the hour part followed by the second part
        // with no minute part.
        sb.append(minute > 0 ? minute + context.getResources().getString(R.string.Unit_minute_short) : "");
        sb.append(second > 0 ? second + context.getResources().getString(R.string.Unit_second_short) : "");
        return sb.toString();
    }

    /**
     * Adds the two raw amounts and returns the sum as text, for example 2 and 5 give "7".
     */
    public static String getAllAmountFormat(int amount1, int factor1, int amount2, int factor2) {
        return String.valueOf(amount1 + amount2);
    }

    /**
     * Builds a parenthesised list of the two hoppers' amounts, for example amounts 1 and 2 give "
     * (name1 1<singular>, name2 2<plural>)". Each name and number are joined by a non-breaking
     * space. The result is an empty string when the two amounts add up to 0.
     */
    public static String getDoubleDetailAmountString(Context context, int amount1, int amount2, String name1, String name2) {
        String amountString = "";
        if (amount1 + amount2 != 0) {
            StringBuilder sb = new StringBuilder(" (");
            if (amount1 > 0) {
                // The comma separator is appended only when both amounts are nonzero, so a single
                // positive amount has no trailing comma.
                sb.append(name1).append("\u00a0").append(amount1)
                        .append(context.getResources().getString(amount1 <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit))
                        .append(amount1 != 0 && amount2 != 0 ? ", " : "");
            }
            if (amount2 > 0) {
                sb.append(name2).append("\u00a0").append(amount2)
                        .append(context.getResources().getString(amount2 <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit));
            }
            amountString = sb.append(")").toString();
        }
        return amountString;
    }

    /**
     * Same pieces as getDoubleDetailAmountString, without the parentheses or the leading space. It
     * returns an empty string when neither amount is positive.
     */
    public static String getDoubleDetailAmountString1(Context context, int amount1, int amount2, String name1, String name2) {
        StringBuilder sb = new StringBuilder();
        if (amount1 > 0) {
            sb.append(name1).append("\u00a0").append(amount1)
                    .append(context.getResources().getString(amount1 <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit))
                    .append(amount1 != 0 && amount2 != 0 ? ", " : "");
        }
        if (amount2 > 0) {
            sb.append(name2).append("\u00a0").append(amount2)
                    .append(context.getResources().getString(amount2 <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit));
        }
        return sb.toString();
    }

    /**
     * Counts the items in the first group of the pet, eat, move and feed lists. The first three
     * count as zero when missing or empty.
     */
    public static List<Integer> getD4shRecordTypeNumberList(D4shDailyFeeds dailyFeeds) {
        int petCount = 0;
        if (dailyFeeds.getPet() != null && dailyFeeds.getPet().size() != 0) {
            petCount = ((D4shDailyFeeds.PetBean) dailyFeeds.getPet().get(0)).getItems().size();
        }
        int eatCount = 0;
        if (dailyFeeds.getEat() != null && dailyFeeds.getEat().size() != 0) {
            eatCount = ((D4shDailyFeeds.D4shDailyEat) dailyFeeds.getEat().get(0)).getItems().size();
        }
        int moveCount = 0;
        if (dailyFeeds.getMove() != null && dailyFeeds.getMove().size() != 0) {
            moveCount = ((D4shDailyFeeds.MoveBean) dailyFeeds.getMove().get(0)).getItems().size();
        }
        // The feed list is read without any check, so it must be non-null and have at least one
        // group.
        int feedCount = ((D4shDailyFeeds.D4shDailyFeed) dailyFeeds.getFeed().get(0)).getItems().size();
        // The result is [total, pet, eat, move, feed]; for example counts 2, 3, 0 and 4 give [9,
        // 2, 3, 0, 4].
        return Arrays.asList(petCount + eatCount + moveCount + feedCount, petCount, eatCount, moveCount, feedCount);
    }

    /**
     * Deletes the record of one kind if it exists, then every statistic row for the device id.
     */
    public static void removeD4shDevice(long deviceId, int typeCode) {
        D4shRecord d4shRecord = getD4shRecordByDeviceId(deviceId, typeCode);
        if (d4shRecord != null) {
            d4shRecord.delete();
        }
        // Statistics are matched by device id alone, so they are removed even when no record was
        // found.
        SugarRecord.deleteAll(D4sStatistic.class, "deviceId = ?", "" + deviceId);
    }

    /**
     * Reads a plan back from the system map under userId + deviceId (added as numbers) followed by
     * "20"; for example user 100 and device 7 give "10720". It returns null when nothing, or an
     * empty string, is stored.
     */
    public static FeederPlan getD4sPlanForDeviceId(long deviceId) {
        long userId = Long.valueOf(CommonUtils.getCurrentUserId());
        String planString = CommonUtils.getSysMap(userId + deviceId + "20");
        if (CommonUtils.isEmpty(planString)) {
            return null;
        }
        FeederPlan planData = new Gson().fromJson(planString, FeederPlan.class);
        if (planData.getItems() != null && planData.getItems().size() > 1) {
            // Items are put in ascending order of time before the plan is returned.
            Collections.sort(planData.getItems(), (item1, item2) -> item1.getTime() < item2.getTime() ? -1 : 1);
        }
        return planData;
    }

    /**
     * Offsets -1, -2 and -3 give the labels today, yesterday and the day before yesterday. Any
     * other offset is turned into a yyyyMMdd string of local midnight plus (dayOffset + 1) days.
     * For example, -4 gives midnight minus 3 × 86400000 ms, which is three days ago.
     */
    public static String getVideoRecordTimeDateStr(Context context, int dayOffset) {
        if (dayOffset == -1) {
            return context.getResources().getString(R.string.Today);
        } else if (dayOffset == -2) {
            return context.getResources().getString(R.string.Date_yesterday);
        } else if (dayOffset == -3) {
            return context.getResources().getString(R.string.Date_before_yesterday);
        }
        // The 1000L keeps the product in long arithmetic, so large offsets do not overflow int.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(getToDayTimeStamp() + (dayOffset + 1) * 86400 * 1000L));
    }

    /**
     * Passes the two times to TimeUtils, which joins them with "-".
     */
    public static String convertorTimeStr(Context context, int startTime, int endTime) {
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, startTime, endTime, "-");
    }

    /**
     * Builds the purchase page URL with the session token, device id, type string, user id and
     * language, then opens it in the web view. It does nothing when there is no login result or no
     * user.
     */
    public static void createPurchasePageUrlAndRedirectToH5(Context context, int deviceType, long deviceId) {
        String token = CommonUtils.getSysMap(context, "SHARED_SESSION_ID");
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            User currentUser = loginResult.getUser();
            if (currentUser != null) {
                String userId = currentUser.getId();
                String deviceTypeString = CommonUtils.getDeviceTypeStringByInt(deviceType);
                String language = DataHelper.getStringSF(context, "SHARED_SETTING_LANGUAGE");
                // A missing language setting falls back to "zh_CN".
                if (TextUtils.isEmpty(language)) {
                    language = "zh_CN";
                }
                // Locale.ROOT keeps the %d device id in ASCII digits whatever the phone's locale
                // is.
                String path = String.format(Locale.ROOT, "%s?token=%s&deviceId=%d&deviceType=%s&userId=%s&language=%s", CommonUtils.getH5Server(context), token, deviceId, deviceTypeString, userId, language);
                redirectToPurchasePage(path, context);
            }
        }
    }

    /**
     * Opens CloudServiceWebViewActivity with the URL passed as an extra; an empty or null URL
     * opens nothing.
     */
    public static void redirectToPurchasePage(String url,Context context){
        if(!TextUtils.isEmpty(url)){
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", url);
            Intent intent = new Intent(context, CloudServiceWebViewActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
     }

    /**
     * Builds a one-product CloudService from the record's cloud product, settings and state. All
     * three must be non-null on the record.
     */
    public static CloudService getCloudServiceByD4shRecord(D4shRecord d4shRecord) {
        CloudService cloudService = new CloudService();
        CloudService.ProductListBean product = new CloudService.ProductListBean();
        product.setName(d4shRecord.getCloudProduct().getName());
        product.setWorkTime(d4shRecord.getCloudProduct().getWorkTime());
        product.setWorkIndate(d4shRecord.getCloudProduct().getWorkIndate());
        product.setCycle(d4shRecord.getCloudProduct().getCycle());
        product.setCloudStorage(d4shRecord.getCloudProduct().getCloudStorage());
        product.setLapse(d4shRecord.getCloudProduct().getLapse());
        product.setHighlight(d4shRecord.getCloudProduct().getHighlight());
        product.setPrice(d4shRecord.getCloudProduct().getPrice());
        product.setCreatedAt(d4shRecord.getCloudProduct().getCreatedAt());
        product.setPayWay(d4shRecord.getCloudProduct().getPayWay());
        product.setOrderType(d4shRecord.getCloudProduct().getOrderType());
        cloudService.setProductList(Arrays.asList(product));
        cloudService.setSubscribe(d4shRecord.getCloudProduct().getSubscribe());
        cloudService.setName(d4shRecord.getName());
        cloudService.setUpload(d4shRecord.getSettings().getUpload());
        cloudService.setId(d4shRecord.getCloudProduct().getServiceId());
        cloudService.setSubscribe(d4shRecord.getCloudProduct().getSubscribe());
        cloudService.setPim(d4shRecord.getState().getPim());
        cloudService.setDeviceId(d4shRecord.getDeviceId());
        // typeCode 0 maps to device type 25; every other code maps to 26.
        cloudService.setDeviceType(d4shRecord.getTypeCode() == 0 ? 25 : 26);
        return cloudService;

    }


    /**
     * Same URL as createPurchasePageUrlAndRedirectToH5 but without the userId parameter. It is
     * returned instead of opened, and is an empty string when nobody is logged in.
     */
    public static String createPurchasePageUrl(Context context, int deviceType, long deviceId) {
        String token = CommonUtils.getSysMap(context, "SHARED_SESSION_ID");
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null) {
            User currentUser = loginResult.getUser();
            if (currentUser != null) {
                String userId = currentUser.getId();
                String deviceTypeString = CommonUtils.getDeviceTypeStringByInt(deviceType);
                String language = DataHelper.getStringSF(context,
                        "SHARED_SETTING_LANGUAGE");
                if (TextUtils.isEmpty(language)) {
                    language = "zh_CN";
                }
                String path = String.format(Locale.ROOT, "%s?token=%s&deviceId=%d&deviceType=%s&language=%s", CommonUtils.getH5Server(context), token, deviceId, deviceTypeString, language);
                return path;
            }
        }
        return "";
    }



    /**
     * Returns the top edge of the window's visible display frame, which is the space above the
     * content area.
     */
    public static int getStatusBarHeight(Window window) {
        Rect frame = new Rect();
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * Converts D4shRecord items into adapter rows that all get the given itemType. The list must
     * be non-empty, because get(0) is read first. A list whose first element is not a D4shRecord
     * gives an empty result.
     */
    public static <T> List<DeviceWithoutServiceAdapter.DeviceItem> getDeviceItems(List<T> obj,int itemType){
        List<DeviceWithoutServiceAdapter.DeviceItem> list = new ArrayList<>();
        if(obj.get(0) instanceof D4shRecord){
            for (int i = 0; i < obj.size(); i++) {
                DeviceWithoutServiceAdapter.DeviceItem mItem = new DeviceWithoutServiceAdapter.DeviceItem();
                mItem.setDeviceId(((D4shRecord)obj.get(i)).getDeviceId());
                mItem.setDeviceType(itemType);
                mItem.setName(((D4shRecord)obj.get(i)).getName());
                list.add(mItem);
            }
        }
        return list;
    }

    /**
     * One adapter row per device, copying its id, type and name in order.
     */
    public static List<DeviceWithoutServiceAdapter.DeviceItem> getDeviceItemsByMineDevice(List<MineSupportCsDevice> obj){
        List<DeviceWithoutServiceAdapter.DeviceItem> list = new ArrayList<>();
        for (int i = 0; i < obj.size(); i++) {
            DeviceWithoutServiceAdapter.DeviceItem mItem = new DeviceWithoutServiceAdapter.DeviceItem();
            mItem.setDeviceId(obj.get(i).getDeviceId());
            mItem.setDeviceType(obj.get(i).getDeviceType());
            mItem.setName(obj.get(i).getDeviceName());
            list.add(mItem);
        }
        return list;
    }

    /**
     * Reorders devices into four groups, each keeping input order: no validity (empty or "0"),
     * expired and not subscribed, still valid and not subscribed, and subscribed last. A
     * non-numeric workIndate makes Long.parseLong throw.
     */
    public static List<MineSupportCsDevice> getSortedMineDevice(List<MineSupportCsDevice> obj){
        List<MineSupportCsDevice> list = new ArrayList<>();
        //无有效期
        for (int i = 0; i < obj.size(); i++) {
            // Devices with an empty workIndate or "0" go first, whatever their subscribe value.
            if(TextUtils.isEmpty(obj.get(i).getWorkIndate())||obj.get(i).getWorkIndate().equals("0")){
                list.add(obj.get(i));
            }
        }
        //已过期
        for (int i = 0; i < obj.size(); i++) {
            if(!(TextUtils.isEmpty(obj.get(i).getWorkIndate()))&&!(obj.get(i).getWorkIndate().equals("0"))){
                // Subscribed devices are left for the last pass, so the expiry check here covers
                // only unsubscribed ones.
                if(obj.get(i).getSubscribe() == 1){

                }else {
                    long currentTime = System.currentTimeMillis();
                    // workIndate is in seconds and is multiplied by 1000 to compare with the
                    // clock's milliseconds.
                    long workInDate = Long.parseLong(obj.get(i).getWorkIndate()) * 1000;
                    if(currentTime>workInDate){
                        list.add(obj.get(i));
                    }
                }
            }
        }
        //未过期
        for (int i = 0; i < obj.size(); i++) {
            if(!(TextUtils.isEmpty(obj.get(i).getWorkIndate()))&&!(obj.get(i).getWorkIndate().equals("0"))){
                if(obj.get(i).getSubscribe() == 1){
                    continue;
                }else {
                    long currentTime = System.currentTimeMillis();
                    long workInDate = Long.parseLong(obj.get(i).getWorkIndate()) * 1000;
                    // The bound is inclusive, so a device whose validity ends exactly now is still
                    // placed in the unexpired group.
                    if(currentTime<=workInDate){
                        list.add(obj.get(i));
                    }
                }
            }
        }
        //订阅
        for (int i = 0; i < obj.size(); i++) {
            if(!(TextUtils.isEmpty(obj.get(i).getWorkIndate()))&&!(obj.get(i).getWorkIndate().equals("0"))){
                // Every device with a validity value and subscribe == 1 ends up here, whether or
                // not its date has passed.
                if(obj.get(i).getSubscribe() == 1){
                    list.add(obj.get(i));
                }else {

                }
            }
        }
        return list;
    }

    /**
     * Formats a seconds timestamp, given as a string, with the given pattern. A null timeZone
     * keeps the phone's default zone, and a non-numeric timestamp throws from Long.parseLong.
     */
    public static String getDateByTimeStampStr(String timeStamp,String formatStr,TimeZone timeZone){
        String dateString = "";
        DateFormat format = new SimpleDateFormat(formatStr);
        if(timeZone != null){
            format.setTimeZone(timeZone);
        }
        Date curDate = new Date(Long.parseLong(timeStamp) * 1000);
        dateString = format.format(curDate);
        return dateString;
    }

    public static String getTimezoneStr(float timezone){
        // The float is multiplied by 3600 before the cast to int, so fractional zones keep their
        // fraction. For example, 5.5 becomes an offset of 19800 s (+5:30).
        return ZoneId.ofOffset("GMT", ZoneOffset.ofTotalSeconds((int)(timezone * 3600)))
                .getDisplayName(TextStyle.SHORT, DeviceUtils.getLanguageLocale (CommonUtils.getAppContext()));
    }

    /**
     * Finds the preview of one device in the cached device roster JSON, which is parsed again on
     * every call. It matches the type string in either spelling for typeCode 0 or 1 and returns
     * null when nothing matches.
     */
    public static String getEventPreview(Context context, long deviceId, int typeCode) {
        for (HomeDeviceData obj : JSON.parseObject(DataHelper.getStringSF(context, "SP_DEVICE_ROSTER"), HomeDeviceListRsp.class).getResult().getDevices()) {
            if (typeCode == 0) {
                if(obj.getType().equals("D4sh") || obj.getType().equals("D4SH")){
                    // The match uses the roster entry's own id.
                    if(obj.getId() == deviceId){
                        return obj.getData().getPreview();
                    }
                }
            }else {
                if(typeCode == 1){
                    if(obj.getType().equals("D4h") || obj.getType().equals("D4H")){
                        if(obj.getId() == deviceId){
                            return obj.getData().getPreview();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Like getEventPreview, but returns the AES key and matches on the id inside the entry's data
     * instead of the entry id.
     */
    public static String getEventPreviewAesKey(Context context, long deviceId, int typeCode) {
        for (HomeDeviceData obj : JSON.parseObject(DataHelper.getStringSF(context, "SP_DEVICE_ROSTER"), HomeDeviceListRsp.class).getResult().getDevices()) {
            if (typeCode == 0) {
                if(obj.getType().equals("D4sh") || obj.getType().equals("D4SH")){
                    if(obj.getData().getId() == deviceId){
                        return obj.getData().getAesKey();
                    }
                }
            }else {
                if(typeCode == 1){
                    if(obj.getType().equals("D4h") || obj.getType().equals("D4H")){
                        if(obj.getData().getId() == deviceId){
                            return obj.getData().getAesKey();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Wraps a day item's preview, key and playable URL into a CloudVideo, chosen by type: 1 feed,
     * 2 eat, 3 pet, 4 move. The start time is converted from seconds to milliseconds. Other types
     * give null.
     */
    public static CloudVideo getCloudVideo(D4shDayItem data){
        if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            // Multiplying by 1000L makes the arithmetic long, so second values near the int range
            // do not overflow.
            CloudVideo cloudVideos = new CloudVideo(25, itemsBean.getPreview(), itemsBean.getAesKey(),VideoUtils.getVideoUrl(itemsBean.getMediaApi()), 0, itemsBean.getStartTime() * 1000L, 0, 1, 2);
            return  cloudVideos;
        }else if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            CloudVideo cloudVideos = new CloudVideo(25, itemsBean.getPreview(), itemsBean.getAesKey(),VideoUtils.getVideoUrl(itemsBean.getMediaApi()), 0, itemsBean.getEatStartTime() * 1000L, 0, 1, 2);
            return  cloudVideos;
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            CloudVideo cloudVideos = new CloudVideo(25, itemsBean.getPreview(), itemsBean.getAesKey(),VideoUtils.getVideoUrl(itemsBean.getMediaApi()), 0, itemsBean.getTimestamp() * 1000L, 0, 1, 2);
            return  cloudVideos;
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            CloudVideo cloudVideos = new CloudVideo(25, itemsBean.getPreview(), itemsBean.getAesKey(),VideoUtils.getVideoUrl(itemsBean.getMediaApi()), 0, itemsBean.getTimestamp() * 1000L, 0, 1, 2);
            return  cloudVideos;
        }
        return null;
    }

    /**
     * Same conversion for a stored video segment, also passing its storage space and duration.
     */
    public static CloudVideo getCloudVideo(TordaviaVideoSegment tordaviaVideoSegment) {
        CloudVideo cloudVideos = new CloudVideo(25, tordaviaVideoSegment.getPreview(), tordaviaVideoSegment.getAesKey(),VideoUtils.getVideoUrl(tordaviaVideoSegment.getMediaApi()), tordaviaVideoSegment.getStorageSpace(), tordaviaVideoSegment.getStartTime() * 1000L, tordaviaVideoSegment.getDuration(), 1, 1);
        return  cloudVideos;
    }


    public static void saveLatestEventPreview(List<D4shDayItem> items) {
        for (D4shDayItem data:items) {
        }
    }

    /**
     * Returns the item's expire value for types 1 to 4 and null for any other type.
     */
    public static Long getExpireFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getExpire();
        }else if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getExpire();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getExpire();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getExpire();
        }
        return null;
    }

    /**
     * Gives the eat end time only for type 2 items whose end time is nonzero; every other case
     * returns -1.
     */
    public static long getEatEndTimeFromD4shDayItem(D4shDayItem data) {
        long eatEndTime = -1;
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            if(!(itemsBean.getEatEndTime() == 0)){
                eatEndTime = itemsBean.getEatEndTime();
            }
        }
        return eatEndTime;
    }


    /**
     * Formats a millisecond value as mm:ss, padding each part to two digits; for example 125000
     * gives "02:05". Minutes are not capped, so 6000000 gives "100:00".
     */
    public static String getVideoTimeStr(int timeS){
        int s = (timeS /1000) %60;

        int m = (timeS /1000) /60;
        StringBuilder sb = new StringBuilder();
        sb.append(m>9?m:"0"+m);
        sb.append(":");
        sb.append(s>9?s:"0"+s);
        return sb.toString();
    }


    /**
     * Start time of an item by type: eat start for 2, timestamp for 3 and 4, start time for 1, and
     * 0 otherwise.
     */
    public static long getEatStartTimeFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getEatStartTime();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getTimestamp();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getTimestamp();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getStartTime();
        }
        return 0;
    }

    /**
     * Returns the item's full media API for types 1 to 4, or an empty string for any other type.
     */
    public static String getVirtualMediaApiFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getFullMediaApi();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getFullMediaApi();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getFullMediaApi();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getFullMediaApi();
        }
        return "";
    }

    /**
     * Same lookup as the full media API, but returns the plain media API, with null instead of ""
     * for unknown types.
     */
    public static String getMediaApiFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getMediaApi();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getMediaApi();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getMediaApi();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getMediaApi();
        }
        return null;
    }

    /**
     * Preview of the item for types 1 to 4; null for other types.
     */
    public static String getPreviewFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getPreview();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getPreview();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getPreview();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getPreview();
        }
        return null;
    }

    /**
     * AES key stored with the item's preview for types 1 to 4; null for other types.
     */
    public static String getPreviewAesKeyFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getAesKey();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getAesKey();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getAesKey();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getAesKey();
        }
        return null;
    }

    /**
     * Mark value for types 1 to 4; 0 for other types.
     */
    public static long getMarkFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getMark();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getMark();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getMark();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getMark();
        }
        return 0;
    }

    /**
     * Same mapping as getEatStartTimeFromD4shDayItem: eat start, timestamp or start time, with 0
     * for unknown types.
     */
    public static long getStartTimeFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getEatStartTime();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getTimestamp();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getTimestamp();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getStartTime();
        }
        return 0;
    }

    /**
     * Event id for types 1 to 4; an empty string for other types.
     */
    public static String getEventIdFromD4shDayItem(D4shDayItem data) {
        if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            return itemsBean.getEventId();
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            return itemsBean.getEventId();
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            return itemsBean.getEventId();
        }else if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            return itemsBean.getEventId();
        }
        return "";
    }

    /**
     * A preview is playable while the current epoch second has not passed the item's expire value
     * and the item has a non-empty media API. An expire equal to the current second still counts
     * as playable. Unknown types give false.
     */
    public static boolean previewVideoAvailable(D4shDayItem data) {
        boolean previewFlag = false;
        if(data.getType() == 1){
            D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyFeed.ItemsBean)data.getBean();
            if(System.currentTimeMillis()/1000>itemsBean.getExpire()){
                previewFlag = false;
            }else {
                previewFlag = !TextUtils.isEmpty(itemsBean.getMediaApi());
            }
        }else if(data.getType() == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            if(System.currentTimeMillis()/1000>itemsBean.getExpire()){
                previewFlag = false;
            }else {
                previewFlag = !TextUtils.isEmpty(itemsBean.getMediaApi());
            }
        }else if(data.getType() == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            if(System.currentTimeMillis()/1000>itemsBean.getExpire()){
                previewFlag = false;
            }else {
                previewFlag = !TextUtils.isEmpty(itemsBean.getMediaApi());
            }
        }else if(data.getType() == 4){
            D4shDailyFeeds.MoveBean.ItemsBeanX itemsBean = (D4shDailyFeeds.MoveBean.ItemsBeanX)data.getBean();
            if(System.currentTimeMillis()/1000>itemsBean.getExpire()){
                previewFlag = false;
            }else {
                previewFlag = !TextUtils.isEmpty(itemsBean.getMediaApi());
            }
        }
        return previewFlag;
    }

    /**
     * Loads the URL into the view through the application's image loader. The secret key is passed
     * along and default_image is shown on error. A null view is ignored.
     */
    public static void setImageViewUrl(ImageView tv, String url,String secretKey) {
        if (tv == null) {
            return;
        }
        ((BaseApplication) CommonUtils.getApplication()).getAppComponent().imageLoader().loadImage(CommonUtils.getApplication(),
                GlideImageConfig.builder()
                        .url(url)
                        .secretKey(secretKey)
                        .imageView(tv)
                        .errorPic(R.drawable.default_image)
                        .build());
    }

    /**
     * Keys for introduction and tip flags, each with the same text as its constant's name.
     */
    public final static String D4H_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG = "D4H_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG";
    public final static String D4SH_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG = "D4SH_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG";
    public final static String D4H_EVENT_SUPPORT_CLICK_TIP = "D4H_EVENT_SUPPORT_CLICK_TIP";
    /**
     * Values stored in D4shRecord.typeCode. The same two kinds appear elsewhere as 25 (code 0) and
     * 26 (code 1), as getCurrentZoneTime and getCloudServiceByD4shRecord map them.
     */
    public static final int D4H_TYPE = 1;
    public static final int D4SH_TYPE = 0;
    public static final long D4SH_WIFI_SIGNAL_WEAK_NO_REMIND_TIME = 2592000L;

    public final static String BROADCAST_D4SH_DRESS_SUCCESS = "BROADCAST_D4SH_DRESS_SUCCESS";
    public final static String BROADCAST_D4SH_DRESS_FAIL = "BROADCAST_D4SH_DRESS_FAIL";

    public final static String BROADCAST_D4SH_DELETE = "BROADCAST_D4SH_DELETE";
    public final static String BROADCAST_D4H_DELETE = "BROADCAST_D4H_DELETE";

    public final static String BROADCAST_D4SH_STATE_CHANGED = "BROADCAST_D4SH_STATE_CHANGED";
    public final static String BROADCAST_D4H_STATE_CHANGED = "BROADCAST_D4H_STATE_CHANGED";

    public final static String BROADCAST_D4SH_SERVICE_CHANGED = "BROADCAST_D4SH_SERVICE_CHANGED";
    public final static String BROADCAST_D4H_SERVICE_CHANGED = "BROADCAST_D4H_SERVICE_CHANGED";



    public final static String BROADCAST_D4SH_DEVICE_RECORD_DELETE = "BROADCAST_D4SH_DEVICE_RECORD_DELETE";
    public final static String BROADCAST_D4H_DEVICE_RECORD_DELETE = "BROADCAST_D4H_DEVICE_RECORD_DELETE";

    public final static String D4SH_SETTING_CONTROL = "D4SH_SETTING_CONTROL";
    public final static String D4SH_DRERSSHING_SETTING = "D4SH_DRERSSHING_SETTING";

    public final static String BROADCAST_D4SH_SHARE_CANCEL_MSG = "BROADCAST_D4SH_SHARE_CANCEL_MSG";
    public final static String BROADCAST_D4H_SHARE_CANCEL_MSG = "BROADCAST_D4H_SHARE_CANCEL_MSG";

    /**
     * Title for a stored video record: type 1 shows the eat text with the pet's name and type 3
     * the appeared text. Each falls back to a nameless string when the pet is unknown or unnamed.
     * Other types give an empty string.
     */
    public static String getPetTitleInfo(Context context,D4shVideoRecord videoRecord) {
        String desc = "";
        if(videoRecord.getRecordType() == 1){
            Pet pet = UserInforUtils.getPetById(videoRecord.getPetId());
            String petName = "";
            if(pet != null){
                petName = pet.getName();
            }
            if(!TextUtils.isEmpty(petName)){
                desc = context.getResources().getString(R.string.D4sh3_device_record_pet_eat,petName);
            }else{
                desc =  context.getResources().getString(R.string.D4SH_Bow_Empty);
            }
        }else if(videoRecord.getRecordType() == 3){
            Pet pet = UserInforUtils.getPetById(videoRecord.getPetId());
            String petName = "";
            if(pet != null){
                petName = pet.getName();
            }
            if(!TextUtils.isEmpty(petName)){
                desc = context.getResources().getString(R.string.Appeared,petName);
            }else{
                desc = context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
            }
        }
        return desc;
    }

    /**
     * Title for a day item. Type 2 is an eat event, with the local pet name first and the item's
     * own petName as fallback. Type 3 is an appearance, using the multi-pet text when the content
     * count is above 1. Type 4 is a fixed movement text, and other types give "".
     */
    public static String getPetTitleInfo(Context context,D4shDayItem data) {
        int type = data.getType();
        String petName = null;
        if(type == 2){
            D4shDailyFeeds.D4shDailyEat.ItemsBean itemsBean = (D4shDailyFeeds.D4shDailyEat.ItemsBean)data.getBean();
            Pet pet = UserInforUtils.getPetById(itemsBean.getPetId());
            if(pet == null){
                petName = itemsBean.getPetName();
            }else {
                petName = pet.getName();
            }
            if(!TextUtils.isEmpty(petName)){
                return context.getResources().getString(R.string.D4sh3_device_record_pet_eat,petName);
            }else{
                return context.getResources().getString(R.string.D4SH_Bow_Empty);
            }
        }else if(type == 3){
            D4shDailyFeeds.PetBean.ItemsBean itemsBean = (D4shDailyFeeds.PetBean.ItemsBean)data.getBean();
            // Without content, no name is looked up and the generic walk-around text is used.
            if(itemsBean.getContent() != null){
                Pet pet = UserInforUtils.getPetById(itemsBean.getContent().getPetId());
                if(pet == null){
                    petName = itemsBean.getPetName();
                }else {
                    petName = pet.getName();
                }
            }
            int count= itemsBean.getContent() == null ? 0 : itemsBean.getContent().getCount();
            if(!TextUtils.isEmpty(petName)&&itemsBean.getContent() != null){
                if(count > 1){
                    return context.getResources().getString(R.string.Appeared_multi,petName);
                }else {
                    return context.getResources().getString(R.string.Appeared,petName);
                }
            }else{
                return context.getResources().getString(R.string.D4sh_device_record_pet_walk_around);
            }
        }else if(type == 4){
            return context.getResources().getString(R.string.Movement_detected);
        }
        return "";
    }

    /**
     * Shows the complete icon only when the item has a state, a status other than 1 or 2, result
     * 0, an error code other than 8 and a positive combined real amount. Every other case shows
     * the failed icon.
     */
    public static int getFeedResultIcon(D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean) {
        if(itemsBean.getState() == null){
            return R.drawable.d4sh_state_failed;
        }
        if(itemsBean.getStatus() == 1 || itemsBean.getStatus() == 2){
            return R.drawable.d4sh_state_failed;
        }else {
            if(itemsBean.getState().getResult() == 0){
                if(itemsBean.getState().getErrCode() == 8){
                    return R.drawable.d4sh_state_failed;
                }else if(itemsBean.getState().getRealAmount1()+itemsBean.getState().getRealAmount2()>0){
                    return R.drawable.d4sh_state_complete;
                }else {
                    return R.drawable.d4sh_state_failed;
                }
            }else {
                return R.drawable.d4sh_state_failed;
            }
        }
    }

    /**
     * Picks the record title for a feed item. Status 0 items are judged by their state's result,
     * and every other status gets the plan prompt. Each text is filled with the item's name or
     * manual-feed label.
     */
    public static String getFeedTitle(Context context, D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean, D4shRecord d4shRecord) {
        boolean requestSuccess = false;
        if(d4shRecord != null && itemsBean.getState() != null){
            int totalFeedAmount = Integer.valueOf(getAmountFormat(itemsBean.getState().getRealAmount1(), d4shRecord.getSettings().getFactor1()))
                    + Integer.valueOf(getAmountFormat(itemsBean.getState().getRealAmount2(), d4shRecord.getSettings().getFactor2()));
            // requestSuccess is true when the two real amounts add up to zero or less, and those
            // results then take the failure text. Without a record or a state it stays false.
            requestSuccess = totalFeedAmount<=0;
        }
        if(itemsBean.getStatus() == 0){
            if(itemsBean.getState() != null){
                // Results 1, 2, 4, 5, 6, 9, 10, 11, 12 and 13 share one rule: failure text when
                // nothing was dispensed, feed prompt otherwise.
                if(itemsBean.getState().getResult() == 1||itemsBean.getState().getResult() == 2){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 4){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 5){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 6){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 11){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 9){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 10){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 12){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 13){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else if(itemsBean.getState().getResult() == 7){
                    return context.getResources().getString(R.string.D4sh_device_record_feed_cancel,getd4ItemDataNameWithState(context,itemsBean));
                }else if(itemsBean.getState().getResult() == 3){
                    return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                }else if(itemsBean.getState().getErrCode() == 8){
                    if(requestSuccess){
                        return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
                    }else {
                        return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                    }
                }else {
                    return context.getResources().getString(R.string.D3_record_feed_prompt,getd4ItemDataNameWithState(context,itemsBean));
                }
            }else {
                return context.getResources().getString(R.string.D4sh_device_record_feed_failure,getd4ItemDataNameWithState(context,itemsBean));
            }
        }else if(itemsBean.getStatus() == 3){
            return context.getResources().getString(R.string.D3_record_plan_prompt,getd4ItemDataNameWithState(context,itemsBean));
        }else {
            return context.getResources().getString(R.string.D3_record_plan_prompt,getd4ItemDataNameWithState(context,itemsBean));
        }
    }

    /**
     * Manual feeds get a fixed label, online for src 2 or 3 and offline for src 4. Any other src
     * uses the item's own name.
     */
    public static String getd4ItemDataNameWithState(Context context, D4shDailyFeeds.D4shDailyFeed.ItemsBean itemsBean) {
        int src = itemsBean.getSrc();
        if(src == 2||src == 3){
            return context.getString(R.string.Feeder_add_manual_online);
        }else if(src == 4){
            return context.getString(R.string.Feeder_add_manual_offline);
        }else {
            return itemsBean.getName();
        }
    }

    /**
     * Saves a marker keyed "deviceType_deviceId"; for example type 25 and device 123 give
     * "25_123".
     */
    public static void createFreeTrialRecord(long deviceId, int deviceType) {
        D4shFreeTrialRecord d4shFreeTrialRecord = new D4shFreeTrialRecord();
        d4shFreeTrialRecord.setKey(String.format("%s_%s",deviceType,deviceId));
        d4shFreeTrialRecord.setDeviceType(deviceType);
        d4shFreeTrialRecord.setDeviceId(deviceId);
        d4shFreeTrialRecord.save();
    }

    /**
     * Returns the trial marker for the device, creating and saving one on the first call.
     */
    public static D4shFreeTrialRecord getFreeTrialRecord(long deviceId, int deviceType) {
        D4shFreeTrialRecord d4shFreeTrialRecord;
        String key = String.format("%s_%s",deviceType,deviceId);
        d4shFreeTrialRecord = Select.from(D4shFreeTrialRecord.class).where(
                Condition.prop("key").eq(
                        key)).first();
        if(d4shFreeTrialRecord == null){
            createFreeTrialRecord(deviceId,deviceType);
        }
        // Querying again after the insert returns the row as stored, so callers get the same kind
        // of object whether or not it was just created.
        d4shFreeTrialRecord = Select.from(D4shFreeTrialRecord.class).where(
                Condition.prop("key").eq(
                        key)).first();
        return d4shFreeTrialRecord;
    }

    /**
     * Returns 1 when the stored record's cameraConfig is 1, or when the current minute of the day
     * lies inside one of its camera ranges. Otherwise, including when no record is stored, it
     * returns 0.
     */
    public static long calcWorkTimeCameraStatus(long deviceId, int deviceType) {
        D4shRecord deviceRecord = getD4shRecordByDeviceId(deviceId,deviceType);
        if(deviceRecord != null){
            if(deviceRecord.getSettings().getCameraConfig() == 1){
                return 1;
            }else {
                // Minutes since midnight in the phone's default zone; for example 09:30 gives 570.
                int surrentTime = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)*60+Calendar.getInstance().get(Calendar.MINUTE);
                List<List<Integer>> rangeList = deviceRecord.getSettings().getCameraMultiRange();
                if(rangeList!=null&&rangeList.size()!=0){
                    for (List<Integer> range:rangeList) {
                        // Both bounds are exclusive: with range [540, 600], minute 570 matches,
                        // while 540 and 600 do not.
                        if(surrentTime>range.get(0)&&surrentTime<range.get(1)){
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Today's date in the phone's zone as a yyyyMMdd string, the same form that
     * checkD4ItemIsTimeout compares as a number.
     */
    public static String getTodayYYYYMMddFormatStr(){
        Date date = new Date(System.currentTimeMillis());
        return DateUtil.date2Str(date, "yyyyMMdd");
    }
}
