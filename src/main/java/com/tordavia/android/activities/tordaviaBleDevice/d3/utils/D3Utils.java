/*
 * Static helpers for one kind of feeder device. They keep device records and per-day statistics in
 * the local Sugar ORM database, and they keep each device's feeding plan as Gson JSON in a
 * key-value store keyed per user and device. They also check scheduled feeds for timeouts against
 * the clock in a given time zone, and format amounts, durations and dates for display. Server data
 * reaches the database through storeD3RecordFromD3Device or the storeD3RecordState overloads. Each
 * of these looks up or creates a record through getOrCreateD3RecordByDeviceId, copies fields onto
 * it and saves it. Owner ids and plan keys come from CommonUtils.getCurrentUserId(), so stored
 * plans and pet-id lists are per user.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class D3Utils {

    /**
     * Action strings for broadcasts and events. Receivers match on the string value, not on the
     * constant name, so two constants that share a value, as BROADCAST_D_REMOVE_RECORD and
     * BROADCAST_D3_REMOVE_RECORD do, are received as the same action.
     */
    public static final String BROADCAST_D3_STATE_CHANGED = "BROADCAST_D3_STATE_CHANGED";
    public static final String BROADCAST_D3_DELETE = "BROADCAST_D3_DELETE";
    public static final String BROADCAST_D3_NAME_UPDATE = "BROADCAST_D3_NAME_UPDATE";
    public static final String BROADCAST_D3_REMOVE_RECORD = "BROADCAST_D3_REMOVE_RECORD";
    public static final String BROADCAST_D3_SHARE_CANCEL_MSG = "BROADCAST_D3_SHARE_CANCEL_MSG";
    public static final String BROADCAST_D_REMOVE_RECORD = "BROADCAST_D3_REMOVE_RECORD";
    public static final String BROADCAST_D3_FEED_MSG = "BROADCAST_D3_FEED_MSG";
    public static final String BROADCAST_D3_STATE_MSG = "BROADCAST_D3_STATE_MSG";
    public static final String BROADCAST_D3_FEED_START = "BROADCAST_D3_FEED_START";
    public static final String BROADCAST_D3_FEED_END = "BROADCAST_D3_FEED_END";
    public static final String BROADCAST_D3_TIMEZONEUPDATE_MSG = "BROADCAST_D3_TIMEZONEUPDATE_MSG";
    public static final String BROADCAST_D3_PLAN_CHANGED_MSG = "BROADCAST_D3_PLAN_CHANGED_MSG";
    public static final String D3_LEFT_SETTING_CONTROL = "D3_LEFT_SETTING_CONTROL";



    /**
     * Deletes every D3Record row for every owner but leaves D3Statistic rows in place, unlike
     * removeD3Device, which clears both.
     */
    public static void removeAllD3Device() {
        SugarRecord.deleteAll(D3Record.class);
    }

    /**
     * Returns the first record whose deviceId column matches; callers in this class treat a null
     * result as meaning no record is stored.
     */
    public static D3Record getD3RecordByDeviceId(long deviceId) {
        return Select.from(D3Record.class).where(
                Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * The record is deleted only if one exists, but statistic rows for the device are deleted
     * either way. The id is bound as a string argument to the deviceId column.
     */
    public static void removeD3Device(long deviceId) {
        D3Record r = getD3RecordByDeviceId(deviceId);
        if (r != null) {
            r.delete();
        }
        SugarRecord.deleteAll(D3Statistic.class, "deviceId = ?",
                new String[]{deviceId + ""});
    }

    /**
     * Returns records of all owners, with no filter on the current user.
     */
    public static List<D3Record> getAllD3Device() {
        return Select.from(D3Record.class).list();
    }

    /**
     * Looks up the family of each stored device one at a time through FamilyUtils. It keeps only
     * records whose group id equals that of familyInfor. A null familyInfor, an empty table or
     * devices with no family all yield an empty list, never null.
     */
    public static List<D3Record> getAllD3DeviceInFamily(Context context, FamilyInfor familyInfor) {
        List<D3Record> list = Select.from(D3Record.class).list();
        List<D3Record> targetList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for(D3Record r : list) {
                FamilyInfor infor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, r.getDeviceId(), 9);
                if (infor != null && familyInfor != null && familyInfor.getGroupId() == infor.getGroupId()) {
                    targetList.add(r);
                }
            }
        }
        return targetList;
    }

    /**
     * A newly created record is not saved here; callers must call save() themselves, as every
     * caller in this class does after copying fields. A new record gets the current user as owner.
     */
    public static D3Record getOrCreateD3RecordByDeviceId(long deviceId) {
        D3Record r = getD3RecordByDeviceId(deviceId);
        if (r == null) {
            r = new D3Record();
            r.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            r.setDeviceId(deviceId);
        }
        return r;
    }
    /**
     * Joins the pet ids of the current user's records, each followed by a comma. For example, pet
     * ids 12 and 34 give "12,34,", with a trailing comma. Duplicates across devices are kept. The
     * result is an empty string when the user has no records.
     */
    public static String getPetIdsHasD3() {
        List<D3Record> list = Select.from(D3Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (list == null || list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for(D3Record r : list) {
            if (r.getRelation() != null) {
                List<String> ids = r.getRelation().getPetIds();
                if (ids != null) {
                    for (String s : ids) {
                        sb.append(s);
                        sb.append(",");
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Scalar state fields are copied even when the response holds null for them. feedState,
     * broadcast and wifi are copied only when present, so a response without them leaves the
     * stored values as they were. Wifi fields are written into the record's existing wifi object,
     * so getState() and getState().getWifi() must return objects, even on a newly created record.
     */
    public static D3Record storeD3RecordState(long deviceId, D3DeviceStateRsp state) {
        D3Record r = getOrCreateD3RecordByDeviceId(deviceId);
        r.getState().setOta(state.getOta());
        r.getState().setOverall(state.getOverall());
        r.getState().setPim(state.getPim());
        r.getState().setErrorCode(state.getErrorCode());
        r.getState().setErrorLevel(state.getErrorLevel());
        r.getState().setErrorDetail(state.getErrorDetail());
        r.getState().setErrorMsg(state.getErrorMsg());
        r.getState().setBatteryPower(state.getBatteryPower());
        r.getState().setBatteryStatus(state.getBatteryStatus());
        r.getState().setBlock(state.getBlock());
        r.getState().setCharge(state.getCharge());
        r.getState().setDesiccantLeftDays(state.getDesiccantLeftDays());
        r.getState().setEating(state.getEating());
        r.getState().setFeeding(state.getFeeding());
        r.getState().setFood(state.getFood());
        r.getState().setWeight(state.getWeight());
        r.getState().setRuntime(state.getRuntime());
        if (state.getFeedState() != null) {
            r.getState().setFeedState(state.getFeedState());
        }
        if (state.getBroadcast() != null) {
            r.getState().setBroadcast(state.getBroadcast());
        }
        if (state.getWifi() != null) {
            r.getState().getWifi().setSsid(state.getWifi().getSsid());
            r.getState().getWifi().setBssid(state.getWifi().getBssid());
            r.getState().getWifi().setRsq(state.getWifi().getRsq());
        }
        r.save();
        return r;
    }

    /**
     * Same copy rules as the D3DeviceStateRsp overload; the two field lists must be kept in step
     * whenever a state field is added.
     */
    public static D3Record storeD3RecordState(long deviceId, D3DeviceState state) {
        D3Record r = getOrCreateD3RecordByDeviceId(deviceId);
        r.getState().setOta(state.getOta());
        r.getState().setOverall(state.getOverall());
        r.getState().setPim(state.getPim());
        r.getState().setErrorCode(state.getErrorCode());
        r.getState().setErrorLevel(state.getErrorLevel());
        r.getState().setErrorDetail(state.getErrorDetail());
        r.getState().setErrorMsg(state.getErrorMsg());
        r.getState().setBatteryPower(state.getBatteryPower());
        r.getState().setBatteryStatus(state.getBatteryStatus());
        r.getState().setBlock(state.getBlock());
        r.getState().setCharge(state.getCharge());
        r.getState().setDesiccantLeftDays(state.getDesiccantLeftDays());
        r.getState().setEating(state.getEating());
        r.getState().setFeeding(state.getFeeding());
        r.getState().setFood(state.getFood());
        r.getState().setWeight(state.getWeight());
        r.getState().setRuntime(state.getRuntime());
        if (state.getFeedState() != null) {
            r.getState().setFeedState(state.getFeedState());
        }
        if (state.getBroadcast() != null) {
            r.getState().setBroadcast(state.getBroadcast());
        }
        if (state.getWifi() != null) {
            r.getState().getWifi().setSsid(state.getWifi().getSsid());
            r.getState().getWifi().setBssid(state.getWifi().getBssid());
            r.getState().getWifi().setRsq(state.getWifi().getRsq());
        }
        r.save();
        return r;
    }

    /**
     * Fetches the device detail from the server and saves it locally before starting cls with the
     * device id as extra. The saved record is then in the database when the new screen reads it by
     * that id. On failure it shows the server message and posts an empty string under the
     * "feederShareError" tag.
     */
    public static void startActivityForD3SharedDeviceId(final BaseActivity activity, final Class cls, final long deviceId) {

        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().d3DeviceDetail(activity, objectMap, new TordaviaCallback<D3Record>() {
            @Override
            public void onSuccess(D3Record data) {
                data.save();

                Intent intent = new Intent(activity, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("","feederShareError");

            }
        });

    }

    /**
     * Activities of the app's own BaseActivity type go through the request below. Any other
     * activity is cast to the library BaseActivity and handed to the other overload, so act must
     * be one of these two types or the cast throws ClassCastException.
     */
    public static void startActivityForD3SharedDeviceId(final Activity act, final Class cls, final long deviceId) {
        if (!(act instanceof com.tordavia.android.activities.base.BaseActivity)) {
            startActivityForD3SharedDeviceId((BaseActivity)act, cls, deviceId);
            return;
        }
        Map<String, String> objectMap = new HashMap<>();
        objectMap.put("id", String.valueOf(deviceId));
            WebModelRepository.getInstance().d3DeviceDetail(
                    (com.tordavia.android.activities.base.BaseActivity) act
                    , objectMap
                    , new TordaviaCallback<D3Record>() {
                @Override
                public void onSuccess(D3Record data) {
                    data.save();

                    Intent intent = new Intent(act, cls);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    act.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaToast.showShortToast(act, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("","feederShareError");
                }
            });
    }


    /**
     * Identity, firmware, locale and timezone fields are copied unconditionally. Settings, state
     * and owner are replaced only when the server sent them, and the pet id is taken from the
     * owner. The feed plan goes to the key-value store, not the record, and only when present, so
     * a device sent without a feed keeps its previously stored plan.
     */
    public static void storeD3RecordFromD3Device(D3Device device) {
        D3Record d3Record = getOrCreateD3RecordByDeviceId(device.getId());
        d3Record.setCreatedAt(device.getCreatedAt());
        d3Record.setHardware(device.getHardware());
        d3Record.setFirmware(device.getFirmware());
        d3Record.setMac(device.getMac());
        d3Record.setSecret(device.getSecret());
        d3Record.setSn(device.getSn());
        d3Record.setLocale(device.getLocale());
        d3Record.setTimezone(device.getTimezone());
        d3Record.setMultiFeed(device.isMultiFeed());
        d3Record.setAutoUpgrade(device.getAutoUpgrade());

        if (device.getSettings() != null) {
            d3Record.setSettings(device.getSettings());
        }
        if (device.getState() != null) {
            d3Record.setState(device.getState());
        }
        if (device.getOwner() != null) {
            d3Record.setOwner(device.getOwner());
            d3Record.setPetId(device.getOwner().getPetId());
        }
        if (device.getFeed() != null) {
            saveD3PlanForDeviceId(d3Record.getDeviceId(), device.getFeed());
        }
        d3Record.save();
    }


    /**
     * A null plan stores an empty string, which getD3PlanForDeviceId reads back as no plan. The
     * key expression must stay identical in both methods or saved plans will not be found.
     */
    public static void saveD3PlanForDeviceId(long deviceId, FeederPlan feed) {
        if (feed == null) {
            CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "9", "");
            return;
        }
        // Count and total are recomputed from the items before serializing. For example, items of
        // 10 and 25 give count 2 and totalAmount 35. With null items, count and total are stored
        // as they came.
        if (feed.getItems() != null) {
            int total = 0;
            for(FeederPlanItem item : feed.getItems()) {
                total += item.getAmount();
            }
            feed.setCount(feed.getItems().size());
            feed.setTotalAmount(total);
        }
        CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "9"
                , new Gson().toJson(feed));
    }

    /**
     * Returns null for a missing or empty entry. Otherwise it deserializes the plan and sorts its
     * items by ascending time on each read; the stored JSON order is left untouched.
     */
    public static FeederPlan getD3PlanForDeviceId(long deviceId) {
        String value = CommonUtils.getSysMap(CommonUtils.getCurrentUserId() + deviceId + "9");
        if (CommonUtils.isEmpty(value)) {
            return null;
        }
        else {
            FeederPlan plan = new Gson().fromJson(value, FeederPlan.class);
            if (plan.getItems() != null && plan.getItems().size() > 1) {
                Collections.sort(plan.getItems(), (o1, o2) -> o1.getTime() < o2.getTime() ? -1 : 1);
            }
            return plan;
        }
    }

    /**
     * Returns false for a day after today and for any item with status 3. Otherwise any earlier
     * day counts as timed out, and so does an item of today with a non-empty completedAt.
     * Remaining items of today time out once the current second of the day passes time plus
     * amount. For example, time 28800 and amount 20 time out after 08:00:20.
     */
    public static boolean checkD3ItemIsTimeout(int date, D3DailyFeeds.D3DailyFeed.ItemsBean itemsBean, TimeZone timeZone) {
        boolean isTimeout = false;
        // The two days are compared as plain integers. date must therefore share the digit format
        // of the returned string, in which a later day always gives a larger number.
        int currentDate = Integer.valueOf(CommonUtils.getDateStringByOffset(0, timeZone));
        if (date > currentDate) {
            return isTimeout;
        }
        if (itemsBean.getStatus() == 3) {
            return isTimeout;
        }
        if (currentDate > date) {
            isTimeout = true;
        } else if (itemsBean.getState() != null && !CommonUtils.isEmpty(itemsBean.getState().getCompletedAt())) {
            isTimeout = true;
        } else {
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeZone(timeZone);
            // Seconds since midnight in timeZone; for example, 08:30:15 gives 8*3600 + 30*60 + 15
            // = 30615.
            int mCurrentSecond=mCalendar.get(Calendar.HOUR_OF_DAY)*3600+mCalendar.get(Calendar.MINUTE)*60+mCalendar.get(Calendar.SECOND);
            int executeDuration=itemsBean.getAmount();
            if (mCurrentSecond > itemsBean.getTime() + executeDuration) {
                isTimeout = true;
            }
        }
        return isTimeout;
    }

    /**
     * diff is a second of the day in timeZone. For example, diff 43200 returns true from 12:00:01
     * on. A diff of 86399 or more never returns true.
     */
    public static boolean checkD3Timeout(int diff, TimeZone timeZone) {
        boolean isTimeout = false;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(timeZone);
        int mCurrentSecond=mCalendar.get(Calendar.HOUR_OF_DAY)*3600+mCalendar.get(Calendar.MINUTE)*60+mCalendar.get(Calendar.SECOND);
        if (mCurrentSecond > diff) {
            isTimeout = true;
        }
        return isTimeout;
    }



    /**
     * Uses the application context for the unit strings.
     */
    public static String calcD3AmountUnit(int amount) {
        return calcD3AmountUnit(CommonUtils.getAppContext(), amount);
    }

    /**
     * Amounts of 1000 and above are shown in kilograms with up to two decimals and trailing zeros
     * trimmed. For example, 1500 gives "1.50" then "1.5", and 2000 gives "2.00", "2." and then
     * "2". Smaller amounts, including negative ones, are shown as whole grams. String.format uses
     * the default locale, so where the decimal separator is a comma there is no "." and no
     * trimming happens.
     */
    public static String calcD3AmountUnit(Context context, int amount) {
        if (amount >= 1000) {
            String d = String.format("%.2f", (float)amount * 1.0f / 1000.0f);
            if (d.indexOf(".") > 0) {
                d = d.replaceAll("0+?$", "");//去掉多余的0
                d = d.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return d + context.getResources().getString(R.string.Unit_kg);
        } else {
            return amount + context.getResources().getString(R.string.Unit_g);
        }
    }

    /**
     * Same number formatting as calcD3AmountUnit but with no unit appended, for callers that show
     * the unit separately.
     */
    public static String calcD3Amount(int amount) {
        if (amount >= 1000) {
            String d = String.format("%.2f", (float)amount * 1.0f / 1000.0f);
            if (d.indexOf(".") > 0) {
                d = d.replaceAll("0+?$", "");//去掉多余的0
                d = d.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
            return d;
        } else {
            return amount + "";
        }
    }

    /**
     * 计算两个秒值之间的时长，结束早于开始时按跨天处理
     */
    public static String calDurationTime(Context context,long end, long start) {
        // An end earlier than start is moved one day later. For example, start 82800 and end 3600
        // give end 90000 and t 7200, which is two hours. t is then split into hours, minutes and
        // seconds, and zero parts are left out; for example, t 3725 gives 1 hour, 2 minutes and 5
        // seconds. A zero duration uses the application context for its unit, while other cases
        // use context. The zh_CN locale gets the short hour unit.
        end = (end - start) < 0 ? 24 * 60 * 60 + end : end;
        long t = end - start;
		long ms = t / 60;
		int hours = (int)(ms / 60);
		int min = (int)(ms % 60);
		int secods = (int)(t % 60);
		String result;
		if (hours == 0 && min == 0 && secods == 0){
			result = 0 + CommonUtils.getAppContext().getResources().getString(R.string.Unit_second);
		} else {
            boolean zhcn = "zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(context));
            result = (hours > 0 ? (hours + context.getResources().getString(zhcn ? R.string.Unit_hour_short : R.string.Unit_hour)) : "") +
                    (min > 0 ? (min + context.getResources().getString(R.string.Unit_minute_short)) : "") +
                    (secods > 0 ? (secods + context.getResources().getString(R.string.Unit_second_short)) : "");
		}
		return result;
    }

    /**
     * 格式转换,将输入的秒值转换为带单位的时间
     */
    public static String calcTime(Context context, int value) {
        // Converts through the shared TimeUtils singleton, so unit text matches other time
        // displays.
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(context, value);
    }

    /**
     * Returns the day 14 days back and today as yyyyMMdd in the default time zone, a span of 15
     * calendar days counting both ends.
     */
    public static String[] getDateSinceAndUntil() {

        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        Date end = cal.getTime();
        cal.add(Calendar.DATE, -14);
        Date start = cal.getTime();
        String past = formater.format(start);
        String now = formater.format(end);
        return new String[]{past, now};

    }

    /**
     * Goes back 105 days, which is 15 weeks, and formats both ends as yyyyMMdd.
     */
    public static String[] getWeekSinceAndUntil() {

        SimpleDateFormat formater = new SimpleDateFormat("yyyyMMdd");
        Calendar cal = Calendar.getInstance();
        Date end = cal.getTime();
        cal.add(Calendar.DATE, -105);
        Date start = cal.getTime();
        String past = formater.format(start);
        String now = formater.format(end);
        return new String[]{past, now};
    }
    /**
     * Goes back 9 months and formats both ends as yyyyMM, so the range covers 10 months counting
     * both ends.
     */
    public static String[] getMonthSinceAndUntil() {

        SimpleDateFormat formater = new SimpleDateFormat("yyyyMM");
        Calendar cal = Calendar.getInstance();
        Date end = cal.getTime();
        cal.add(Calendar.MONTH, -9);
        Date start = cal.getTime();
        String past = formater.format(start);
        String now = formater.format(end);
        return new String[]{past, now};
    }

    /**
     * Shared formatters: dateFormat is used by getDateStatisticChartTime, and format below by
     * getDateByStatisticTime. SimpleDateFormat keeps mutable state, so each shared instance must
     * be used by only one thread at a time.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");

    /**
     * @description 设置图表今天、明天、昨天的时间显示
     */
    public static String getDateStatisticChartTime(Context context, String time) {
        // Strings shorter than 8 characters give "". Otherwise the string is compared with today,
        // then tomorrow (+1 day), then yesterday (-2 from tomorrow, net -1). Any other day becomes
        // month.day with leading zeros dropped, so "xxxx0305" gives "3.5" and "xxxx1120" gives
        // "11.20". Characters past the eighth never match a relative day and are ignored by the
        // substrings.
        if (time.length() < 8)
            return "";
        Calendar cal = Calendar.getInstance();
        // 今天
        String today = dateFormat.format(cal.getTime());
        if (today.equals(time)) {
            return context.getResources().getString(R.string.Today);
        } else {
            // 明天
            cal.add(Calendar.DATE, 1);
            if (dateFormat.format(cal.getTime()).equals(time)) {
                return context.getResources().getString(R.string.Tomorrow);
            } else {
                cal.add(Calendar.DATE, -2);
                // 昨天
                if (dateFormat.format(cal.getTime()).equals(time)) {
                    return context.getResources().getString(R.string.Yesterday);
                } else {
                    String mon = time.substring(4, 6);
                    if (mon.startsWith("0"))
                        mon = time.substring(5, 6);
                    String date = time.substring(6, 8);
                    if (date.startsWith("0"))
                        date = time.substring(7, 8);
                    return mon + "." + date;
                }
            }
        }
    }

    /**
     * Epoch milliseconds of local midnight at the start of today. getDateByStatisticTime compares
     * against this value, which has the same local zone as a parsed yyyyMMdd date.
     */
    public static long getToDayTimeStamp() {
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime().getTime();
    }

    /**
     * Matches on both deviceId and day; a day value is stored once per device by storeD3Statistic.
     */
    public static D3Statistic getD3Statistic(long deviceId, int day) {
        return Select.from(D3Statistic.class).where(
                Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }

    /**
     * Deletes any existing rows for the same device and day before saving. This keeps one row per
     * pair, so getD3Statistic's first() finds the latest data.
     */
    public static void storeD3Statistic(D3Statistic data) {
        SugarRecord.deleteAll(D3Statistic.class, "deviceId = ? and day = ?",
                new String[]{data.getDeviceId() + "", data.getDay() + ""});
        data.save();
    }

    public static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

    public static String getDateByStatisticTime(String dateStr, Context context) {
        // An empty string is returned when dateStr does not parse as yyyyMMdd; the error is logged
        // rather than thrown.
        String str = "";
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(dateStr);
            long toDayTimeStamp = getToDayTimeStamp();
            long time = date.getTime();
            // Parsing yyyyMMdd gives local midnight, and diff is rounded to whole days so a 23- or
            // 25-hour day still counts as one. 0 means today, 86400000 yesterday, and twice that
            // the day before.
            long diff = Math.round((toDayTimeStamp - time) / 86400000.0) * 86400000L;

            // Days after today give a negative diff and fall through to the yyyy/MM/dd format, as
            // do days three or more back.
            if (diff == 0) {// 今天
                str = context.getResources().getString(R.string.Today_food);
            } else if (diff == 86400000L) {// 昨天
                str = context.getResources().getString(R.string.Date_yesterday);
            } else if (diff == 86400000L * 2) {// 前天
                str = context.getResources().getString(R.string.Date_before_yesterday);
            } else {
                str = format.format(new SimpleDateFormat("yyyyMMdd").parse(dateStr));
            }
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }

        return str;
    }

}
