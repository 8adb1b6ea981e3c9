/*
 * Keeps the local copy of D4s device data in step with server responses and turns stored values
 * into display text. Device records and per-day statistics live in the SugarRecord database, found
 * by deviceId. Each device's feeding plan is kept as Gson JSON in the CommonUtils system map,
 * under a key built from the current user id, the device id and "20". storeD4sRecord and
 * storeD4sRecordState load or create a record, copy fields into it and save it, while
 * saveD4sPlanForDeviceId and getD4sPlanForDeviceId write and read the plan. The other helpers
 * format amounts, units, durations and dates from string resources, decide whether a daily feed
 * item has passed, and open a device screen after fetching a shared device's details.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sStatistic;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class D4sUtils {

    public static final String D4S_SETTING_CONTROL = "D4S_SETTING_CONTROL";

    /**
     * Each value equals its constant's name, so senders and listeners only need to agree on the
     * constant.
     */
    public static final String BROADCAST_D4S_SHARE_CANCEL_MSG = "BROADCAST_D4S_SHARE_CANCEL_MSG";
    public static final String BROADCAST_D4S_DELETE = "BROADCAST_D4S_DELETE";
    public static final String BROADCAST_D4S_FEED_START = "BROADCAST_D4S_FEED_START";
    public static final String BROADCAST_D4S_FEED_END = "BROADCAST_D4S_FEED_END";
    public static final String BROADCAST_D4S_FEED_MSG = "BROADCAST_D4S_FEED_MSG";
    public static final String BROADCAST_D4S_STATE_MSG = "BROADCAST_D4S_STATE_MSG";
    public static final String BROADCAST_D4S_PLAN_CHANGED_MSG = "BROADCAST_D4S_PLAN_CHANGED_MSG";
    public static final String  BROADCAST_D4S_TIMEZONEUPDATE_MSG= "BROADCAST_D4S_TIMEZONEUPDATE_MSG";
    public static final String BROADCAST_D4S_STATE_CHANGED = "BROADCAST_D4S_STATE_CHANGED";

    /**
     * Output pattern used by getDateByStatisticTime for days that are not today, yesterday or the
     * day before.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * No condition is given, so rows of every owner are removed.
     */
    public static void removeAllD4sRecord() {
        SugarRecord.deleteAll(D4sRecord.class);
    }

    /**
     * Copies a server device into its local record, creating the record if needed, and saves it.
     * Settings, state and owner are only overwritten when present, so a partial response keeps the
     * values stored earlier. The feeding plan goes to the system map, not to the record.
     */
    public static void storeD4sRecord(D4sDevice device) {

        D4sRecord record = getOrCreateD4sRecord(device.getId());
        record.setCreatedAt(device.getCreatedAt());
        record.setHardware(device.getHardware());
        record.setFirmware(device.getFirmware());
        record.setMac(device.getMac());
        record.setBtMac(device.getBtMac());
        record.setSecret(device.getSecret());
        record.setSn(device.getSn());
        record.setLocale(device.getLocale());
        record.setTimezone(device.getTimezone());
        record.setName(device.getName());
        record.setMultiFeed(device.isMultiFeed());
        record.setAutoUpgrade(device.getAutoUpgrade());
        if(device.getSettings() != null){
            record.setSettings(device.getSettings());
        }
        if(device.getState() != null){
            record.setState(device.getState());
        }
        if(device.getOwner() != null){
            record.setOwner(device.getOwner());
            record.setPetId(device.getOwner().getPetId());
        }
        if(device.getFeed() != null){
            // The record was looked up or created with device.getId(), so its device id matches
            // the device.
            saveD4sPlanForDeviceId(record.getDeviceId(), device.getFeed());
        }
        record.save();

    }


    /**
     * Returns the stored record, or a new unsaved one owned by the current user; the caller must
     * save() it to keep it.
     */
    public static D4sRecord getOrCreateD4sRecord(long deviceId){
        D4sRecord record = getD4sRecordByDeviceId(deviceId);

        if (record == null) {
            record = new D4sRecord();
            record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            record.setDeviceId(deviceId);
        }

        return record;
    }

    public static List<D4sRecord> getAllD4sDevice() {
        // Only records whose ownerId is the current user are returned.
        return Select.from(D4sRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
    }

    /**
     * Scans every stored record, whatever its owner, and keeps those whose family, looked up with
     * the argument 20, has the same group id as familyInfor2. A null familyInfor2 gives an empty
     * list, and each record costs one family lookup.
     */
    public static List<D4sRecord> getAllD4sDeviceInFamily(Context context, FamilyInfor familyInfor2) {

        List<D4sRecord> list = Select.from(D4sRecord.class).list();

        List<D4sRecord> list2 = new ArrayList<>();

        if (list != null && list.size() > 0) {
            for (D4sRecord record : list) {
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), 20);

                if (familyInfor != null && familyInfor2 != null && familyInfor2.getGroupId() == familyInfor.getGroupId()) {
                    list2.add(record);
                }
            }
        }

        return list2;
    }


    /**
     * getOrCreateD4sRecord treats a null result as "not stored yet".
     */
    public static D4sRecord getD4sRecordByDeviceId(long deviceId) {
        return Select.from(D4sRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }


    /**
     * Only the gram amount becomes text; the spoon argument does not change the result.
     */
    public static String getAmountFormat(int amountInGram, int amountInSpoon) {
        return String.valueOf(amountInGram);
    }

    public static String getTotalAmountFormat(int amountInGram, int amountInSpoon, int amountInGram2, int amountInSpoon2) {
        // Both halves come back from getAmountFormat as text and are parsed again, so 12 and 8
        // grams give "20".
        int total = Integer.valueOf(getAmountFormat(amountInGram, amountInSpoon)) + Integer.valueOf(getAmountFormat(amountInGram2, amountInSpoon2));
        return String.valueOf(total);
    }
    public static String getAllAmountFormat(int amountInGram, int amountInSpoon, int amountInGram2, int amountInSpoon2) {
        int total = amountInGram + amountInGram2;
        return String.valueOf(total);
    }


    /**
     * Picks the singular unit while amount is below 1.5 times amountInSpoon. With amountInSpoon
     * 10, an amount of 14 is singular and 15 is plural. The unit gets a leading space unless the
     * app language is zh_CN.
     */
    public static String getD4sAmountUnit(Context context, int amount, int amountInSpoon) {

        String end = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";

        return end + context.getResources().getString(amount < amountInSpoon * 1.5 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);
    }

    /**
     * Singular only for exactly 1; 0 and negative amounts take the plural unit.
     */
    public static String getD4sAmountUnit(Context context, int amount) {

        String end = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";

        return end + context.getResources().getString(amount == 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);

    }

    /**
     * Unlike the overload above, 0 and negative amounts take the singular unit here.
     */
    public static String getD4AmountUnit(Context context, int amount) {

        String end = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";

        return end + context.getResources().getString(amount <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);

    }

    public static String getD4AmountNumAndUnit(Context context, int amount) {
        String end = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";
        // With amount 3 and a language other than zh_CN, this gives "3 " followed by the plural
        // unit string.
        return amount + end + context.getResources().getString(amount <= 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);
    }


    /**
     * A null plan writes an empty string, which getD4sPlanForDeviceId reads back as null.
     */
    public static void saveD4sPlanForDeviceId(long deviceId, FeederPlan feederPlan) {

        if(feederPlan == null){
            CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "20", "");
            return;
        }

        // count and totalAmount are worked out again from the items before saving: amounts 10 and
        // 25 give count 2 and total 35. With null items, the plan's own values are kept.
        if (feederPlan.getItems() != null) {
            int total = 0;
            for (FeederPlanItem item : feederPlan.getItems()) {
                total += item.getAmount();
            }
            feederPlan.setCount(feederPlan.getItems().size());
            feederPlan.setTotalAmount(total);
        }
        Gson gson = new Gson();
        CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "20", gson.toJson(feederPlan));

    }


    /**
     * Copies a state response into the stored record's state object and saves it. It writes
     * through record.getState(), so the record must already hold a state, and a wifi object too
     * when wifi is present. feedState and wifi are only replaced when the response carries them.
     */
    public static D4sRecord storeD4sRecordState(long deviceId, D4sDeviceStateRsp result) {

        D4sRecord record = getOrCreateD4sRecord(deviceId);

        record.getState().setOta(result.getOta());
        record.getState().setOverall(result.getOverall());
        record.getState().setPim(result.getPim());

        record.getState().setErrorCode(result.getErrorCode());
        record.getState().setErrorLevel(result.getErrorLevel());
        record.getState().setErrorDetail(result.getErrorDetail());
        record.getState().setErrorMsg(result.getErrorMsg());

        record.getState().setBatteryPower(result.getBatteryPower());
        record.getState().setBatteryStatus(result.getBatteryStatus());
        record.getState().setDesiccantLeftDays(result.getDesiccantLeftDays());
        record.getState().setConservationStatus(result.getConservationStatus());
        record.getState().setFeeding(result.getFeeding());
        record.getState().setFood1(result.getFood1());
        record.getState().setFood2(result.getFood2());
        record.getState().setEating(result.getEating());
        record.getState().setRuntime(result.getRuntime());

        if(result.getFeedState() != null){
            record.getState().setFeedState(result.getFeedState());
        }

        if(result.getWifi() != null){
            record.getState().getWifi().setSsid(result.getWifi().getSsid());
            record.getState().getWifi().setBssid(result.getWifi().getBssid());
            record.getState().getWifi().setRsq(result.getWifi().getRsq());
        }


        record.save();

        return record;
    }

    /**
     * Same copy as the overload above, but for a D4sDeviceState and without the eating field.
     */
    public static D4sRecord storeD4sRecordState(long deviceId, D4sDeviceState result) {

        D4sRecord record = getOrCreateD4sRecord(deviceId);

        record.getState().setOta(result.getOta());
        record.getState().setOverall(result.getOverall());
        record.getState().setPim(result.getPim());

        record.getState().setErrorCode(result.getErrorCode());
        record.getState().setErrorLevel(result.getErrorLevel());
        record.getState().setErrorDetail(result.getErrorDetail());
        record.getState().setErrorMsg(result.getErrorMsg());

        record.getState().setBatteryPower(result.getBatteryPower());
        record.getState().setConservationStatus(result.getConservationStatus());
        record.getState().setBatteryStatus(result.getBatteryStatus());
        record.getState().setDesiccantLeftDays(result.getDesiccantLeftDays());

        record.getState().setFeeding(result.getFeeding());
        record.getState().setFood1(result.getFood1());
        record.getState().setFood2(result.getFood2());
        record.getState().setRuntime(result.getRuntime());

        if(result.getFeedState() != null){
            record.getState().setFeedState(result.getFeedState());
        }

        if(result.getWifi() != null){
            record.getState().getWifi().setSsid(result.getWifi().getSsid());
            record.getState().getWifi().setBssid(result.getWifi().getBssid());
            record.getState().getWifi().setRsq(result.getWifi().getRsq());
        }


        record.save();

        return record;
    }

    public static D4sStatistic getD4sStatistic(long deviceId, int day) {
        // Both conditions must match; first() picks one row for the device and day pair.
        return Select.from(D4sStatistic.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }

    /**
     * Deletes any row with the same deviceId and day before saving, so storing a day again
     * replaces its row instead of adding one.
     */
    public static void storeD4sStatistic(D4sStatistic d4sStatistic) {
        SugarRecord.deleteAll(D4sStatistic.class, "deviceId = ? and day = ?", d4sStatistic.getDeviceId() + "", d4sStatistic.getDay() + "");
        d4sStatistic.save();
    }



    /**
     * Same 1.5 times threshold as the spoon-based getD4sAmountUnit.
     */
    public static String getD4AmountUnit(Context context, int amount, int spoon2) {

        String end = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? "" : " ";

        return end + context.getResources().getString(amount < spoon2 * 1.5 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit);

    }

    /**
     * Turns a yyyyMMdd string into a label. On a parse error it logs and returns an empty string.
     */
    public static String getDateByStatisticTime(String time, Context context) {

        String result = "";

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

            long toDayTimeStamp = getToDayTimeStamp();

            // The parsed day starts at local midnight, so it differs from today's midnight by
            // whole days in ms. Yesterday gives 86,400,000.
            long a = toDayTimeStamp - simpleDateFormat.parse(time).getTime();

            if (a == 0) {
                result = context.getResources().getString(R.string.Today_food);
            }else if (a == 24*60*60*1000L) {
                result = context.getResources().getString(R.string.Date_yesterday);
            }else if (a == 2*24*60*60*1000L) {
                result = context.getResources().getString(R.string.Date_before_yesterday);
            }else{
                result = format.format(simpleDateFormat.parse(time));
            }
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:"+e);
            e.printStackTrace();
        }


        return result;
    }

    /**
     * Midnight of the current day in the device's default time zone, in epoch milliseconds.
     */
    public static long getToDayTimeStamp() {

        Calendar todayZero = Calendar.getInstance(); // to get today date
        todayZero.set(Calendar.HOUR_OF_DAY, 0); // Adjust hour to 0
        todayZero.set(Calendar.MILLISECOND, 0); // Adjust millisecond to 0
        todayZero.set(Calendar.SECOND, 0);
        todayZero.set(Calendar.MINUTE, 0);
        return todayZero.getTime().getTime();
    }

    /**
     * Fetches the shared device's details, saves the returned record, then opens clazz with the
     * device id in the EXTRA_DEVICE_ID extra. Because saving comes first, the record is in the
     * local store before the screen starts. On failure it shows the server message and posts the
     * d4sShareError event.
     */
    public static void startActivityForD4sSharedDeviceId(Activity activity, Class clazz, long deviceId) {

        if (activity instanceof BaseActivity) {

            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(deviceId));

            WebModelRepository.getInstance().d4sDeviceDetail(((BaseActivity) activity), map, new TordaviaCallback<D4sRecord>() {
                @Override
                public void onSuccess(D4sRecord t) {
                    t.save();
                    Intent intent = new Intent(activity, clazz);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "d4sShareError");
                }
            });

        } else {
            // An activity that is not this app's BaseActivity goes to the overload for the
            // framework's BaseActivity.
            startActivityForD4sSharedDeviceId(((com.jess.arms.base.BaseActivity) activity), clazz, deviceId);
        }
    }

    /**
     * Same flow as the overload above, but a failure posts feederShareError instead of
     * d4sShareError.
     */
    public static void startActivityForD4sSharedDeviceId(com.jess.arms.base.BaseActivity activity, Class clazz, long deviceId) {

            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(deviceId));
            WebModelRepository.getInstance().d4sDeviceDetail(activity, map, new TordaviaCallback<D4sRecord>() {
                @Override
                public void onSuccess(D4sRecord object) {
                    object.save();
                    Intent intent = new Intent(activity, clazz);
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
     * Decides whether a daily feed item has passed. Future dates and items with status 3 give
     * false, and earlier dates give true. For today, an item is timed out once it has a
     * completedAt value, or else once the current time in timeZone is more than 30 seconds past
     * the item's time. Dates are compared as integers, so dateString and the day from
     * getDateStringByOffset must use the same digit layout.
     */
    public static boolean checkD4ItemIsTimeout(int mItemTime, int todayCanNotEditTime, int dateString, D4sDailyFeeds.D4sDailyFeed.ItemsBean itemsBean, TimeZone timeZone) {
        boolean result = false;

        int todayString = Integer.valueOf(CommonUtils.getDateStringByOffset(0,timeZone));

        if (dateString <= todayString) {
            if (itemsBean.getStatus() == 3) {
                result = false;
            } else {
                if (todayString > dateString) {
                    result = true;
                } else {
                    if (itemsBean.getState() != null && !CommonUtils.isEmpty(itemsBean.getState().getCompletedAt())) {
                        result = true;
                    } else {
                        // timed out once more than 30 seconds past the item's time of day
                        Calendar instance = Calendar.getInstance();
                        instance.setTimeZone(timeZone);
                        int hour = instance.get(Calendar.HOUR_OF_DAY);
                        int minute = instance.get(Calendar.MINUTE);
                        int second = instance.get(Calendar.SECOND);
                        // The item time is compared with seconds since midnight. For 28800, the
                        // item times out from 08:00:31, when 28831 exceeds 28830.
                        if (hour * 3600 + minute * 60 + second > itemsBean.getTime() + 30) {
                            result = true;
                        }
                    }
                }
            }

        }
        return result;
    }

    /**
     * Both offsets are seconds of the day. An end before the start wraps past midnight by adding
     * 86400: start 82800 and end 3600 give 7200 seconds.
     */
    public static String calDurationTime(Context context, long endTimeOffset, long startTimeOffset) {
        long l;
        if (endTimeOffset - startTimeOffset < 0) {
            l = 24 * 60 * 60 + endTimeOffset - startTimeOffset;   //86400
        } else {
            l = endTimeOffset - startTimeOffset;
        }
        // 3725 seconds split into 62 minutes, which gives 1 hour, 2 minutes and 5 seconds.
        long minute = l / 60;
        int hour = (int) (minute / 60);
        int minu = (int) (minute % 60);
        int second = (int) (l % 60);
        String result;
        // A zero duration gives "0" plus the full second unit, taken from the app context instead
        // of the passed context.
        if(hour == 0 && minu == 0 && second == 0){
            result = "0" + CommonUtils.getAppContext().getResources().getString(R.string.Unit_second);
        }else{
            String language = UserInforUtils.getLanguageLocaleString(context);
            // zh_CN uses short units for every part, while other languages use the full hour unit.
            // Parts equal to zero are left out.
            if("zh_CN".equalsIgnoreCase(language)){
                result = (hour > 0 ? hour+context.getResources().getString(R.string.Unit_hour_short):"")
                        +(minu > 0 ? minu+context.getResources().getString(R.string.Unit_minute_short):"")
                        +(second > 0 ? second+context.getResources().getString(R.string.Unit_second_short):"");
            }else{

                result = (hour > 0 ? hour+context.getResources().getString(R.string.Unit_hour):"")
                        +(minu > 0 ? minu+context.getResources().getString(R.string.Unit_minute_short):"")
                        +(second > 0 ? second+context.getResources().getString(R.string.Unit_second_short):"");
            }
        }
        return result;
    }


    /**
     * Builds a bracketed breakdown, with a non-breaking space between each label and its number.
     * Amounts 2 and 1 give " (target1 2" plus the plural unit, then ", target2 1" plus the
     * singular unit, then ")". A zero part is left out along with its comma, and a total of 0
     * gives an empty string.
     */
    public static String getDoubleDetailAmountString(Context context, int amount1, int amount2, String target1, String target2) {

        String result = "";
        if (amount1 + amount2 != 0) {
            result = " (";
            if (amount1 > 0) {
                result += target1 + '\u00A0' + amount1 + context.getResources().getString(amount1 == 1 ? R.string.Feeder_unit : R.string.Feeders_unit);
                if (amount1 != 0 && amount2 != 0) {
                    result += ", ";
                }
            }

            if (amount2 > 0) {
                result += target2 + '\u00A0' + amount2 + context.getResources().getString(amount2 == 1 ? R.string.Feeder_unit : R.string.Feeders_unit);
            }

            result += ")";

        }

        return result;
    }
    /**
     * Same pieces without the brackets or leading space, using the D4s unit strings instead.
     */
    public static String getDoubleDetailAmountString1(Context context, int amount1, int amount2, String target1, String target2) {

        return (amount1 > 0 ? target1 + '\u00A0' + amount1 + context.getResources().getString(amount1 == 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit)
                + (amount1 != 0 && amount2 != 0 ? ", " : "") : "")
                + (amount2 > 0 ? target2 + '\u00A0' + amount2 + context.getResources().getString(amount2 == 1 ? R.string.D4s_feeder_unit : R.string.D4s_feeders_unit) : "");
    }

    /**
     * Reads back the JSON written by saveD4sPlanForDeviceId. An empty or missing entry gives null.
     */
    public static FeederPlan getD4sPlanForDeviceId(long deviceId) {
        String d4sPlanForDeviceId = CommonUtils.getSysMap(CommonUtils.getCurrentUserId() + deviceId + "20");

        if (CommonUtils.isEmpty(d4sPlanForDeviceId)) {
            return null;
        }
        FeederPlan feederPlan = new Gson().fromJson(d4sPlanForDeviceId, FeederPlan.class);
        if(feederPlan.getItems() != null && feederPlan.getItems().size() > 1){
            // Sorts items by time ascending, so callers see them in time-of-day order whatever
            // order they were stored in.
            Collections.sort(feederPlan.getItems(), (o1, o2) -> o1.getTime() < o2.getTime() ? -1: 1);
        }

        return feederPlan;
    }

    /**
     * Deletes the device record if there is one, then every statistic row for that device id.
     */
    public static void removeD4sDevice(long deviceId) {
        D4sRecord d4sRecord = getD4sRecordByDeviceId(deviceId);
        if(d4sRecord != null){
            d4sRecord.delete();
        }
        SugarRecord.deleteAll(D4sStatistic.class, "deviceId = ?", deviceId + "");
    }



}
