/*
 * Keeps a local copy of feeder device data in step with the server and turns it into display
 * values. Per-day totals (FeederDayData) and per-meal rows (FeederItemData) live in SugarORM
 * tables keyed by the current user, device and day. The feeding plan is stored as a Gson JSON
 * string in the system map, under a key built from the user id, the device id and "4". Server
 * payloads (daily feed lists, device-detail JSON and push messages) go through the store and save
 * methods, which reuse the getOrCreate helpers. When the plan or a meal changes, those methods
 * flag existing day rows for resync. The remaining helpers round and format amounts, check meal
 * timeouts, fill a status view and open screens.
 */
package com.tordavia.android.activities.feeder.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.api.DailyFeedsRsp;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.model.FeederContract;
import com.tordavia.android.activities.feeder.model.FeederDayData;
import com.tordavia.android.activities.feeder.model.FeederItemData;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.model.FeederSharedInfo;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.CallInfoRsp;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.DeviceShared;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Holds only static members. All FeederDayData and FeederItemData queries filter on the current
 * user id. The FeederRecord lookups by device id, pet id or family, and removeAllFeederRecord, do
 * not filter by owner, while getOrCreateFeederRecordByDeviceId and getPetIdsHasFeeder do.
 */
public class FeederUtils {
    /**
     * Seconds of dispensing per FEEDER_AMOUNT_UNIT; checkFeederItemIsTimeout multiplies a meal's
     * whole number of units by this to get its expected run time.
     */
    public static final int FEEDER_UNIT_TIME = 5;
    /**
     * Step that real amounts are rounded to in storeDailyFeedsRsp and divided by for timing; half
     * of it (10) is the rounding threshold.
     */
    public static final int FEEDER_AMOUNT_UNIT = 20;


    /**
     * Payload types of push messages read by updateFeedItemState: a start marks the meal as
     * feeding (status 3), and an end flags the day for resync.
     */
    public static final String FEEDER_FEED_START = "feeder.startfeed";
    public static final String FEEDER_FEED_END = "feeder.endfeed";

    /**
     * Broadcast action names for feeder changes; none of them is sent or read inside this class.
     */
    public static final String BROADCAST_FEEDER_UPDATE = "BROADCAST_FEEDER_UPDATE";
    public static final String BROADCAST_FEEDER_BIND_FAILED = "BROADCAST_FEEDER_BIND_FAILED";
    public static final String BROADCAST_FEEDER_BIND_COMPLETE = "BROADCAST_FEEDER_BIND_COMPLETE";
    public static final String BROADCAST_FEEDER_DELETE = "BROADCAST_FEEDER_DELETE";
    public static final String BROADCAST_FEEDER_ITEM_ADD = "BROADCAST_FEEDER_ITEM_ADD";
    public static final String BROADCAST_FEEDER_STATE_CHANGED = "BROADCAST_FEEDER_STATE_CHANGED";
    public static final String BROADCAST_FEEDER_PIM_MSG = "BROADCAST_FEEDER_PIM_MSG";
    public static final String BROADCAST_FEEDER_TIMEZONE_UPDATE = "BROADCAST_FEEDER_TIMEZONE_UPDATE";
    public static final String BROADCAST_FEEDER_PLAN_CHANGED = "BROADCAST_FEEDER_PLAN_CHANGED";
    public static final String BROADCAST_FEEDER_OTA = "BROADCAST_FEEDER_OTA";
    public static final String BROADCAST_FEEDER_SHARE_CANCEL = "BROADCAST_FEEDER_SHARE_CANCEL";//取消分享广播
    public static final String BROADCAST_FEEDER_UPDATE_PIM = "BROADCAST_FEEDER_UPDATE_PIM";
    public static final String BROADCAST_FEEDER_PLAN_CHANGED_PIM = "BROADCAST_FEEDER_PLAN_CHANGED_PIM";


    //sync data for every day
    public static FeederDayData getOrCreateFeederDayDataForDay(long deviceId, int day) {
        // When no row exists, returns a new object that is not yet saved; the caller must call
        // save() to persist it, as storeDailyFeedsRsp and updateFeedItemState do.
        FeederDayData feederDayData = getFeederDayDataForDay(deviceId, day);
        if (feederDayData == null) {
            feederDayData = new FeederDayData();
            feederDayData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            feederDayData.setDeviceId(deviceId);
            feederDayData.setDay(day);
        }
        return feederDayData;
    }

    public static FeederDayData getFeederDayDataForDay(long deviceId, int day) {
        // Chains three equality conditions (current user, device, day) and takes the first match,
        // or null when there is none.
        return Select.from(FeederDayData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }

    //每天的每餐喂食状态信息
    public static FeederItemData getFeederItemData(long deviceId, int day, int time) {
        // The time value is compared with seconds since midnight in checkFeederItemIsTimeout, so
        // it is a meal's start time in seconds; together with user, device and day it identifies
        // one meal row.
        return Select.from(FeederItemData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day))
                .where(Condition.prop("time").eq(time)).first();
    }
    /**
     * 根据状态查询对应的Item
     * */
    public static FeederItemData getFeederItemDataByStatus(long deviceId, int day, int status) {
        // Status 3 is what saveFeederItemDataFromItemBean writes while a meal is feeding, so
        // passing 3 finds the meal in progress; only the first match is returned.
        return Select.from(FeederItemData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day))
                .where(Condition.prop("status").eq(status)).first();
    }
    public static int getFeederItemCountForDayAndTime(long deviceId, int day, int time) {
        // Counts that day's meals whose time is strictly earlier than the given time, which is the
        // zero-based index a meal at that time has in getFeederItemDataList's ascending order;
        // e.g. meals at 28800 and 43200 give 1 for time 43200.
        return Select.from(FeederItemData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day))
                .where(Condition.prop("time").lt(time)).list().size();
    }

    public static FeederItemData getOrCreateFeederItemData(long deviceId, int day, int time) {
        // Follows the same unsaved-new pattern as getOrCreateFeederDayDataForDay, with time added
        // to the identifying fields.
        FeederItemData feederItemData = getFeederItemData(deviceId, day, time);
        if (feederItemData == null) {
            feederItemData = new FeederItemData();
            feederItemData.setDeviceId(deviceId);
            feederItemData.setDay(day);
            feederItemData.setTime(time);
            feederItemData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        }
        return feederItemData;
    }

    public static List<FeederItemData> getFeederItemDataList(long deviceId, int day) {
        // Sorted ascending by time, so the list order matches the day's schedule;
        // storeDailyFeedsRsp uses it as the set of local rows that may be stale.
        return Select.from(FeederItemData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).orderBy("time ASC").list();
    }

    /**
     * Merges each day of the server response into the local tables. Every returned item is
     * upserted, the day's totals are saved with needUpdate cleared, and any local meal whose time
     * did not appear in the response is deleted. A null or empty result list leaves the database
     * untouched.
     */
    public static void storeDailyFeedsRsp(long deviceId, DailyFeedsRsp dailyFeedsRsp) {
        if (dailyFeedsRsp.getResult() != null && dailyFeedsRsp.getResult().size() > 0) {
            for (int i = 0; i < dailyFeedsRsp.getResult().size(); i++) {
                DailyFeedsRsp.DailyFeedsResult dailyFeedsResult = dailyFeedsRsp.getResult().get(i);
                // Snapshot of the day's existing meals; each one confirmed by the response is
                // taken out, and whatever remains at the end is deleted.
                List<FeederItemData> feederItemDataList = getFeederItemDataList(deviceId, dailyFeedsRsp.getResult().get(i).getDay());
                if (feederItemDataList == null) {
                    feederItemDataList = new ArrayList<>();
                }
                // Running sum of each meal's real amount rounded to the nearest
                // FEEDER_AMOUNT_UNIT, with halves rounding up.
                int realAmount = 0;
                if (dailyFeedsResult.getItems() != null && dailyFeedsResult.getItems().size() > 0) {
                    for (int j = 0; j < dailyFeedsResult.getItems().size(); j++) {
                        DailyFeedsItemBean itemBean = dailyFeedsResult.getItems().get(j);
                        // Saved with feeding=false, so the server's own status is stored
                        // unchanged.
                        FeederItemData feederItemData = saveFeederItemDataFromItemBean(deviceId, dailyFeedsResult.getDay(), itemBean, false);
                        if (itemBean.getState() != null) {
                            // E.g. 29 leaves a remainder of 9, which is below 10, so 29/20*20 adds
                            // 20; 35 leaves 15, so (35+10)/20*20 adds 40. Items without a state
                            // add nothing.
                            if ((itemBean.getState().getRealAmount() % FeederUtils.FEEDER_AMOUNT_UNIT) < (FeederUtils.FEEDER_AMOUNT_UNIT / 2)) {
                                realAmount += itemBean.getState().getRealAmount() / FeederUtils.FEEDER_AMOUNT_UNIT * FeederUtils.FEEDER_AMOUNT_UNIT;
                            } else {
                                realAmount += ((itemBean.getState().getRealAmount() + FeederUtils.FEEDER_AMOUNT_UNIT / 2) / FeederUtils.FEEDER_AMOUNT_UNIT) * FeederUtils.FEEDER_AMOUNT_UNIT;
                            }
                        }

                        // Removing and then breaking at once means the for-each never steps on
                        // after the list changed; only the first row with a matching time is taken
                        // out.
                        for (FeederItemData itemData : feederItemDataList) {//此遍里是增量更新数据，把消失的删除
                            if (itemData.getTime() == feederItemData.getTime()) {
                                feederItemDataList.remove(itemData);
                                break;
                            }
                        }
                    }
                }
                // The day's amount and realAmount come straight from the server; only
                // realAmountFormatValue uses the locally rounded sum.
                FeederDayData feederDayData = getOrCreateFeederDayDataForDay(deviceId, dailyFeedsResult.getDay());
                feederDayData.setAmount(dailyFeedsResult.getAmount());
                feederDayData.setRealAmount(dailyFeedsResult.getRealAmount());
                // Clearing the flag marks the day as in step with the server until a plan save or
                // a feed-end message sets it again.
                feederDayData.setNeedUpdate(false);
                feederDayData.setRealAmountFormatValue(realAmount);//按出粮单位取整后的实际出粮总量
                feederDayData.save();
                TordaviaLog.d("save feeder day data: " + feederDayData.toString());

                // This runs after the day row is saved, so a day returned with no items ends with
                // all of its local meals deleted.
                for (FeederItemData itemData : feederItemDataList) {//此遍里是增量更新数据，把消失的删除
                    itemData.delete();
                }
            }
        }
    }

    /**
     * Upserts one meal row from a server bean. Amount and name are overwritten only when the bean
     * has a positive amount or a non-empty name, so a partial push payload keeps the earlier
     * values; the other top-level fields are always overwritten. feeding=true forces status 3
     * whatever the bean says. State fields are copied only when a state is present, and the row is
     * saved before it is returned.
     */
    public static FeederItemData saveFeederItemDataFromItemBean(long deviceId, int day, DailyFeedsItemBean itemBean, boolean feeding) {
        FeederItemData feederItemData = getOrCreateFeederItemData(deviceId, day, itemBean.getTime());
        if (itemBean.getAmount() > 0) {
            feederItemData.setAmount(itemBean.getAmount());
        }
        if (!CommonUtils.isEmpty(itemBean.getName())) {
            feederItemData.setName(itemBean.getName());
        }
        feederItemData.setPetAmount(itemBean.getPetAmount());
        feederItemData.setStatus(feeding ? 3 : itemBean.getStatus());
        feederItemData.setSrc(itemBean.getSrc());
        feederItemData.setItemId(itemBean.getId());
        if (itemBean.getState() != null) {
            feederItemData.setCompletedAt(itemBean.getState().getCompletedAt());
            feederItemData.setRealAmount(itemBean.getState().getRealAmount());
            feederItemData.setErrCode(itemBean.getState().getErrCode());
            feederItemData.setErrMsg(itemBean.getState().getErrMsg());
        }
        feederItemData.save();

        return feederItemData;

    }

    public static FeederPlan getFeederPlanForDeviceId(long deviceId) {
        // The same key is written by saveFeederPlanForDeviceId and cleared by removeFeederDevice.
        // An empty string, which is what a cleared plan leaves, returns null.
        String jsonString = CommonUtils.getSysMap(CommonUtils.getCurrentUserId() + deviceId + "4");
        if (CommonUtils.isEmpty(jsonString)) {
            return null;
        }
        FeederPlan feederPlan = new Gson().fromJson(jsonString, FeederPlan.class);
        if (feederPlan.getItems() != null && feederPlan.getItems().size() > 1) {//按时间升序排好计划中的各餐
            // Sorting is done on every read, because saveFeederPlanForDeviceId writes the items in
            // whatever order it is given.
            Collections.sort(feederPlan.getItems(), (o1, o2) -> {
                if (o1.getTime() < o2.getTime()) {
                    return -1;
                } else {
                    return 1;
                }
            });
        }

        return feederPlan;
    }


    /**
     * Sets count and totalAmount from the items before writing, so both always match the stored
     * item list; e.g. items of 40 and 60 store count 2 and totalAmount 100. When items is null,
     * both fields keep their values. A null plan only clears the key, and no day rows are flagged.
     */
    public static void saveFeederPlanForDeviceId(long deviceId, FeederPlan feederPlan) {
        if (feederPlan == null) {
            CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "4", "");
            return;
        }
        if (feederPlan.getItems() != null) {
            int totalAmount = 0;
            for (FeederPlanItem item : feederPlan.getItems()) {
                totalAmount += item.getAmount();
            }
            feederPlan.setCount(feederPlan.getItems().size());
            feederPlan.setTotalAmount(totalAmount);
        }
        CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "4", new Gson().toJson(feederPlan));
        //喂食计划改了，今天和明天需要重新同步
        FeederDayData feederDayData = getFeederDayDataForDay(deviceId, Integer.valueOf(CommonUtils.getDateStringByOffset(0)));
        if (feederDayData != null) {
            feederDayData.setNeedUpdate(true);
            feederDayData.save();
        }
        feederDayData = getFeederDayDataForDay(deviceId, Integer.valueOf(CommonUtils.getDateStringByOffset(1)));
        if (feederDayData != null) {
            feederDayData.setNeedUpdate(true);
            feederDayData.save();
        }
    }

    /**
     * Returns false only when the plan already holds a different item (by equals) at the same
     * time. Re-saving the same item therefore passes, while a second meal at an occupied time is
     * refused; a null or empty plan always passes.
     */
    public static boolean checkFeederPlanItemValid(FeederPlan feederPlan, FeederPlanItem feederPlanItem) {
        if (feederPlan != null && feederPlan.getItems() != null && feederPlan.getItems().size() > 0) {
            for (FeederPlanItem item : feederPlan.getItems()) {
                if (feederPlanItem.getTime() == item.getTime()) {
                    if (feederPlanItem.equals(item)) {
                        continue;
                    } else {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Keeps a persistent counter in the system int map. A stored value below 100000 is raised to
     * 100000, then the value is pre-incremented, stored and returned, so ids start at 100001; e.g.
     * a stored 100005 returns 100006.
     */
    public static int generateFeederPlanItemId() {
        final String feederPlanItemKey = "FEEDER_PLAN_ITEM_ID";
        int currentId = CommonUtils.getSysIntMap(feederPlanItemKey);
        if (currentId < 100000) {
            currentId = 100000;
        }
        CommonUtils.addSysIntMap(feederPlanItemKey, ++currentId);
        return currentId;
    }

    /**
     * Decides whether a meal can no longer be pending. Both today's date and the current clock are
     * taken in the device's time zone, not the phone's.
     */
    public static boolean checkFeederItemIsTimeout(FeederItemData itemData, TimeZone deviceTimeZone) {
        int today = Integer.valueOf(CommonUtils.getDateStringByOffset(0, deviceTimeZone));
        if (itemData.getDay() > today || itemData.getStatus() == 3) {//还没到的日期，或者正在喂食
            return false;
        } else {
            if (today > itemData.getDay()) {//已过去的日期，直接返回true
                return true;
            } else if (!CommonUtils.isEmpty(itemData.getCompletedAt())) {//当天的餐已有完成时间
                return true;
            } else {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeZone(deviceTimeZone);
                // Seconds since midnight in the device zone; it is compared directly with
                // itemData.getTime().
                int now = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
                // Expected dispensing time is the number of whole units times FEEDER_UNIT_TIME.
                // E.g. amount 60 is 3 units, or 15 s, so a meal at 28800 (08:00) times out once
                // now passes 28815; a remainder under one unit adds no time.
                int feedTime = itemData.getAmount() / FeederUtils.FEEDER_AMOUNT_UNIT * FeederUtils.FEEDER_UNIT_TIME;

                return now > itemData.getTime() + feedTime;
            }
        }

    }

    /**
     * Uses the one-argument getDateStringByOffset, not the device-zone overload that
     * checkFeederItemIsTimeout uses.
     */
    public static boolean checkFeederDayIsToday(int day) {
        return Integer.valueOf(CommonUtils.getDateStringByOffset(0)) == day;
    }

    /**
     * Applies a feeding push message whose content JSON must hold day, deviceId and item;
     * otherwise it is ignored. The item is upserted with feeding set only for FEEDER_FEED_START,
     * and other types keep the item's own status. FEEDER_FEED_END also flags the day, creating its
     * row if needed, so the next sync fetches the real totals. JSON errors are printed and
     * dropped.
     */
    public static void updateFeedItemState(ChatMsgTemp chatMsgTemp) {
        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent())) {
            try {
                JSONObject jsonObject = JSONUtils.getJSONObject(chatMsgTemp.getPayload().getContent());
                if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject.isNull("item")) {
                    int day = jsonObject.getInt("day");
                    long deviceId = jsonObject.getLong("deviceId");
                    DailyFeedsItemBean itemBean = new Gson().fromJson(jsonObject.getJSONObject("item").toString(), DailyFeedsItemBean.class);
                    saveFeederItemDataFromItemBean(deviceId, day, itemBean, FEEDER_FEED_START.equals(chatMsgTemp.getPayload().getType()));
                    if (FEEDER_FEED_END.equals(chatMsgTemp.getPayload().getType())) {
                        FeederDayData feederDayData = getOrCreateFeederDayDataForDay(deviceId, day);
                        feederDayData.setNeedUpdate(true);
                        feederDayData.save();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes everything stored for one device: its FeederRecord, its OTA flag, its plan string,
     * and the current user's day and meal rows. The record lookup has no owner filter, while the
     * day and meal deletes do.
     */
    public static void removeFeederDevice(long deviceId) {
        FeederRecord feederRecord = getFeederRecordByDeviceId(deviceId);
        if (feederRecord != null) {
            feederRecord.delete();
        }
        DeviceCenterUtils.deleteFeederOtaDevicesFlag(deviceId);
        // This is the plan key, so the stored plan string is cleared here.
        CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "4", "");

        List<FeederDayData> feederDayDataList = Select.from(FeederDayData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).list();
        if (feederDayDataList != null && feederDayDataList.size() > 0) {
            for (FeederDayData feederDayData : feederDayDataList) {
                feederDayData.delete();
            }
        }

        List<FeederItemData> feederItemDataList = Select.from(FeederItemData.class).where(Condition.prop("ownerId").eq(Long.valueOf(CommonUtils.getCurrentUserId())))
                .where(Condition.prop("deviceId").eq(deviceId)).list();
        if (feederItemDataList != null && feederItemDataList.size() > 0) {
            for (FeederItemData feederItemData : feederItemDataList) {
                feederItemData.delete();
            }
        }
    }

    public static String getAmountFormat(int amount) {
        // Uses the wording for str=false.
        return getAmountFormat(amount, false);
    }

    /**
     * Treats amount as hundredths and formats it as a whole part plus a fraction string resource,
     * ending in a space. The remainder picks the fraction: under 10 none, 10–29 one, 30–49 two,
     * 50–69 three, 70–89 four, and 90 or more rounds up to the next whole. E.g. 250 gives "2" plus
     * the Fifths_three text, and 195 gives "2 ".
     */
    public static String getAmountFormat(int amount, boolean str) {
        int fifths = amount % 100;
        if (fifths > 0) {
            amount /= 100;
            int stringRes = 0;
            if (fifths < 10) {
                stringRes = 0;
            } else if (fifths < 30) {
                stringRes = str ? R.string.Fifths_one_str : R.string.Fifths_one;
            } else if (fifths < 50) {
                stringRes = str ? R.string.Fifths_two_str : R.string.Fifths_two;
            } else if (fifths < 70) {
                stringRes = str ? R.string.Fifths_three_str : R.string.Fifths_three;
            } else if (fifths < 90) {
                stringRes = str ? R.string.Fifths_four_str : R.string.Fifths_four;
            } else {
                amount += 1;
            }
            // Keeps a small nonzero amount from printing as blank. E.g. 5 has whole part 0 and no
            // fraction, so the Fifths_one_str text is shown; this uses the _str variant whatever
            // str is.
            if (amount < 1 && stringRes == 0) {
                stringRes = R.string.Fifths_one_str;
            }
            return (amount > 0 ? String.valueOf(amount) : "")
                    + (stringRes > 0 ? CommonUtils.getAppContext().getString(stringRes) : "") + " ";
        } else {
            // Exact multiples of 100, and zero, print only the whole part; e.g. 300 gives "3 " and
            // 0 gives "0 ".
            return String.valueOf(amount / 100) + " ";
        }
    }

    /**
     * Snaps an amount in hundredths to the same steps getAmountFormat shows: the remainder becomes
     * 0, 20, 40, 60 or 80, or rounds up to the next whole. E.g. 250 becomes 260, 120 stays 120,
     * 195 becomes 200, and 300 is returned as is.
     */
    public static int getAmount(int amount) {
        int fifths = amount % 100;
        if (fifths > 0) {
            amount /= 100;
            int stringRes = 0;
            if (fifths < 10) {
                stringRes = 0;
            } else if (fifths < 30) {
                stringRes = 20;
            } else if (fifths < 50) {
                stringRes = 40;
            } else if (fifths < 70) {
                stringRes = 60;
            } else if (fifths < 90) {
                stringRes = 80;
            } else {
                // rounded up to the next whole unit, already counted in amount
                amount += 1;
                stringRes = 0;
            }
            // When the whole part is zero, only the snapped remainder is returned; e.g. 15 gives
            // 20 and 5 gives 0.
            return amount > 0 ? stringRes + amount * 100 : stringRes;

        } else {
            return amount;
        }
    }

    public static int getFeederAmountUnit(int amount) {
        // Returns the same string resource whatever amount is passed.
        return R.string.Feeder_unit_short;
    }

    public static FeederRecord getFeederRecordByDeviceId(long deviceId) {
        // Looks up by device id alone, with no owner filter. On every call it attaches the pet
        // resolved from the stored pet id.
        FeederRecord feederRecord = Select.from(FeederRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
        if (feederRecord != null) {
            feederRecord.setPet(UserInforUtils.getPetById(feederRecord.getPetId()));
        }
        return feederRecord;
    }

    public static FeederRecord getOrCreateFeederRecordByDeviceId(long deviceId) {
        // Unlike getFeederRecordByDeviceId, this also filters by the current user. A new record is
        // returned unsaved and without a pet attached.
        FeederRecord feederRecord = Select.from(FeederRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId()))
                .where(Condition.prop("deviceId").eq(deviceId)).first();
        if (feederRecord == null) {
            feederRecord = new FeederRecord();
            feederRecord.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            feederRecord.setDeviceId(deviceId);
        }
        return feederRecord;
    }

    public static void removeAllFeederRecord() {
        // Removes every FeederRecord row for all users; day rows, meal rows and plan strings stay
        // in place.
        SugarRecord.deleteAll(FeederRecord.class);
    }

    /**
     * Builds or updates the local FeederRecord from one device-detail JSON object. id and
     * createdAt are required, and JSONException is thrown when either is missing. Every other
     * field is applied only when present and non-null, so absent keys keep earlier values. A feed
     * section is saved as the plan through saveFeederPlanForDeviceId, which also flags existing
     * day rows for resync.
     */
    public static FeederRecord storeFeederRecordFromJson(JSONObject jsonObject) throws JSONException {
        FeederRecord feederRecord = getOrCreateFeederRecordByDeviceId(jsonObject.getLong("id"));
        feederRecord.setCreatedAt(jsonObject.getString("createdAt"));
        if (!jsonObject.isNull("hardware")) {
            feederRecord.setHardware(jsonObject.getInt("hardware"));
        }
        if (!jsonObject.isNull("firmware")) {
            feederRecord.setFirmware(jsonObject.getString("firmware"));
        }
        if (!jsonObject.isNull("mac")) {
            feederRecord.setMac(jsonObject.getString("mac"));
        }
        if (!jsonObject.isNull("chipId")) {
            feederRecord.setChipid(jsonObject.getString("chipId"));
        }
        if (!jsonObject.isNull("secret")) {
            feederRecord.setSecret(jsonObject.getString("secret"));
        }
        if (!jsonObject.isNull("sn")) {
            feederRecord.setSn(jsonObject.getString("sn"));
        }
        if (!jsonObject.isNull("owner")) {
            // Only the owner's petId is kept; if owner has no petId, getString throws and the
            // record is not saved.
            feederRecord.setPetId(jsonObject.getJSONObject("owner").getString("petId"));
        }

        if (!jsonObject.isNull("feed")) {
            JSONObject feedJsonObject = jsonObject.getJSONObject("feed");
            FeederPlan feederPlan = new Gson().fromJson(feedJsonObject.toString(), FeederPlan.class);
            saveFeederPlanForDeviceId(feederRecord.getDeviceId(), feederPlan);
        }

        if (!jsonObject.isNull("settings")) {
            JSONObject settingsJsonObject = jsonObject.getJSONObject("settings");
            if (!settingsJsonObject.isNull("feedNotify")) {
                feederRecord.setFeedNotify(settingsJsonObject.getInt("feedNotify"));
            }
            if (!settingsJsonObject.isNull("foodNotify")) {
                feederRecord.setFoodNotify(settingsJsonObject.getInt("foodNotify"));
            }
            if (!settingsJsonObject.isNull("desiccantNotify")) {
                feederRecord.setDesiccantNotify(settingsJsonObject.getInt("desiccantNotify"));
            }
            if (!settingsJsonObject.isNull("manualLock")) {
                feederRecord.setManuallock(settingsJsonObject.getInt("manualLock"));
            }
            if (!settingsJsonObject.isNull("lightMode")) {
                feederRecord.setLightMode(settingsJsonObject.getInt("lightMode"));
            }
            if (!settingsJsonObject.isNull("lightRange")) {
                // lightRange must have at least two entries, start then end; otherwise getInt
                // throws before the record is saved.
                JSONArray lightRangeArray = settingsJsonObject.getJSONArray("lightRange");
                feederRecord.setLightTimeStart(lightRangeArray.getInt(0));
                feederRecord.setLightTimeEnd(lightRangeArray.getInt(1));
            }

            if (!settingsJsonObject.isNull("contract")) {
                JSONObject contractJsonObject = settingsJsonObject.getJSONObject("contract");
                FeederContract contract = new Gson().fromJson(contractJsonObject.toString(), FeederContract.class);
                feederRecord.setContract(contract);
            }
        }

        if (!jsonObject.isNull("state")) {
            JSONObject stateJsonObject = jsonObject.getJSONObject("state");
            if (!stateJsonObject.isNull("desiccantLeftDays")) {
                feederRecord.setDesiccantLeftDays(stateJsonObject.getInt("desiccantLeftDays"));
            }
            if (!stateJsonObject.isNull("overall")) {
                feederRecord.setState(stateJsonObject.getInt("overall"));
            }
            if (!stateJsonObject.isNull("errorCode")) {
                // The new code is compared with the stored one before it is overwritten, so the
                // prompt flag is set only when the code changes; this method never clears it.
                if (!stateJsonObject.getString("errorCode").equals(feederRecord.getDeviceErrCode())) {//设备错误码有变化，需要提示
                    feederRecord.setNeedPromptError(true);
                }
                feederRecord.setDeviceErrCode(stateJsonObject.getString("errorCode"));
            }
            if (!stateJsonObject.isNull("errorMsg")) {
                feederRecord.setDeviceErrMsg(stateJsonObject.getString("errorMsg"));
            }
            if (!stateJsonObject.isNull("wifi")) {
                JSONObject wifiInfoJsonObject = stateJsonObject.getJSONObject("wifi");
                if (!wifiInfoJsonObject.isNull("ssid")) {
                    feederRecord.setWifiSsid(wifiInfoJsonObject.getString("ssid"));
                }
                if (!wifiInfoJsonObject.isNull("bssid")) {
                    feederRecord.setWifiBssid(wifiInfoJsonObject.getString("bssid"));
                }
            }
        }

        if (!jsonObject.isNull("shareOpen")) {
            feederRecord.setShareOpen(jsonObject.getInt("shareOpen"));
        }
        if (!jsonObject.isNull("timezone")) {
            feederRecord.setTimezone(jsonObject.getInt("timezone"));
        }
        if (!jsonObject.isNull("locale")) {
            feederRecord.setLocale(jsonObject.getString("locale"));
        }
        if (!jsonObject.isNull("name")) {
            feederRecord.setName(jsonObject.getString("name"));
        }

        if (!jsonObject.isNull("shared")) {
            feederRecord.setShared(new Gson().fromJson(jsonObject.getJSONObject("shared").toString(), FeederSharedInfo.class));
        }

        if (!jsonObject.isNull("deviceShared")) {
            feederRecord.setDeviceShared(new Gson().fromJson(jsonObject.getJSONObject("deviceShared").toString(), DeviceShared.class));
        }

        // All fields above are set before this single save; any JSONException thrown earlier
        // leaves the stored record unchanged, though a plan saved earlier in this call stays
        // written.
        feederRecord.save();

        // Re-reads by device id so the returned record has its pet attached.
        return getFeederRecordByDeviceId(feederRecord.getDeviceId());
    }

    public static String getPetIdsHasFeeder() {
        // Joins the current user's feeder pet ids, each followed by a comma, e.g. "a,b,". Returns
        // an empty string when there are none.
        List<FeederRecord> feederRecordList = Select.from(FeederRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId()))
                .list();
        if (feederRecordList == null || feederRecordList.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (FeederRecord feederRecord : feederRecordList) {
            sb.append(feederRecord.getPetId()).append(",");
        }

        return sb.toString();
    }

    public static void setFeederStateTextView(TextView textView, FeederRecord feederRecord) {
        // Maps the overall state to a label, dot icon and colour: 1 shows online, 3 feeding, 4 the
        // Mate_ota text and 5 error. Any other value, 0 included, shows offline.
        switch (feederRecord.getState()) {
            case 1:
                textView.setText(R.string.Online);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                textView.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
                break;
            case 3:
                textView.setText(R.string.Feeding);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                textView.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
                break;
            case 4:
                textView.setText(R.string.Mate_ota);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_orange, 0, 0, 0);
                textView.setTextColor(CommonUtils.getColorById(R.color.orange));
                break;
            case 5:
                textView.setText(R.string.State_error);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_red, 0, 0, 0);
                textView.setTextColor(CommonUtils.getColorById(R.color.red));
                break;
            default:
                textView.setText(R.string.Offline);
                textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_gray, 0, 0, 0);
                textView.setTextColor(CommonUtils.getColorById(R.color.gray));
                break;
        }
    }

    /**
     * Fetches the device detail, stores it, and only then opens targetActivity with the device id
     * in EXTRA_FEEDER_ID. A server error posts an empty event tagged "feederShareError" and shows
     * the server's message. A null parsed response does nothing, and JSON or network failures show
     * the network-failed toast.
     */
    public static void startActivityForFeederSharedDeviceid(Activity activity, Class targetActivity, long deviceid) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceid));
        AsyncHttpUtil.post("feeder/device_detail", params, new AsyncHttpRespHandler(activity, true) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // gson and responseResult are members inherited from AsyncHttpRespHandler, and
                // they are read only after super.onSuccess has run.
                BaseRsp rsp = gson.fromJson(responseResult, CallInfoRsp.class);
                if (rsp != null) {
                    if (rsp.getError() != null) {
                        EventBus.getDefault().post("", "feederShareError");
                        TordaviaToast.showShortToast(activity, rsp.getError().getMsg(), R.drawable.toast_failed);
                    } else {
                        try {
                            // The record is written before the activity starts, so the target
                            // screen can find it locally by id.
                            FeederUtils.storeFeederRecordFromJson(JSONUtils.getJSONObject(responseResult).getJSONObject("result"));
                            Intent intent = new Intent(activity, targetActivity);
                            intent.putExtra(EXTRA_FEEDER_ID, deviceid);
                            activity.startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            TordaviaToast.showShortToast(activity, R.string.Hint_network_failed);
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                TordaviaToast.showShortToast(activity, R.string.Hint_network_failed);
            }
        }, false);
    }

    public static String formatLightTime(Context context, int startTime, int endTime) {

        // Passes the start and end values with a "-" separator to TimeUtils for formatting.
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, startTime, endTime, "-");
    }

    public static boolean checkDeviceErrorTypeIsDoor(String errorCode) {
        // True only for the codes "dr-1" and "dr-2"; null gives false.
        return errorCode != null && (errorCode.equals("dr-1") || errorCode.equals("dr-2"));
    }

    public static String getFeederContractQRCodeScene(FeederRecord feederRecord) {
        // Builds "f-", the serial number, "-" and the MAC address; by string concatenation, a null
        // field prints as "null".
        return "f-" + feederRecord.getSn() + "-" + feederRecord.getMac();
    }

    /**
     * Keys for a preference and for Intent extras; in this class, only EXTRA_FEEDER_ID is used,
     * carrying the device id as a long.
     */
    public static final String SP_FEEDER_MANUAL_FEED_PROMPT = "SP_FEEDER_MANUAL_FEED_PROMPT";

    public static final String EXTRA_FEEDER_ID = "EXTRA_FEEDER_ID";
    public static final String EXTRA_FEEDER_LIST = "EXTRA_FEEDER_LIST";
    public static final String EXTRA_FEEDER_CLICK_POSITION = "EXTRA_FEEDER_CLICK_POSITION";
    public static final String EXTRA_FEEDER_PLAN = "EXTRA_FEEDER_PLAN";
    public static final String EXTRA_FEEDER_PLAN_ITEM = "EXTRA_FEEDER_PLAN_ITEM";
    public static final String EXTRA_FEEDER_POSITION = "EXTRA_FEEDER_POSITION";
    public static final String EXTRA_TIME = "EXTRA_TIME";
    public static final String EXTRA_DAY = "EXTRA_DAY";


    public static FeederRecord getFeederRecordForPetId(String petId) {
        // Scans every FeederRecord, not only the current user's, and takes the first whose pet id
        // matches. That record is re-read through getFeederRecordByDeviceId so its pet is
        // attached; a null pet id or no match returns null.
        FeederRecord feederRecord = null;
        List<FeederRecord> feederRecords = Select.from(FeederRecord.class)
                .list();
        if (feederRecords != null && petId != null) {
            for (FeederRecord itemRecord : feederRecords) {
                if (petId.equals(itemRecord.getPetId())) {
                    feederRecord = FeederUtils.getFeederRecordByDeviceId(itemRecord.getDeviceId());
                    break;
                }
            }
        }

        return feederRecord;
    }

    public static List<FeederRecord> getAllFeederDevice() {
        // Returns the records of all owners, without pets attached.
        return Select.from(FeederRecord.class)
                .list();
    }
    public static List<FeederRecord> getAllFeederDeviceInFamily(Context context, FamilyInfor currentFamily) {
        // Keeps the records whose family, looked up by device id with the argument 4, has the same
        // group id as currentFamily. A null currentFamily yields an empty list, and one family
        // lookup runs per record.
        List<FeederRecord> feederRecordList = Select.from(FeederRecord.class).list();
        List<FeederRecord> feederRecords = new ArrayList<>();
        if (feederRecordList != null && feederRecordList.size() > 0) {
            for (FeederRecord feeder : feederRecordList) {
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, feeder.getDeviceId(), 4);
                if (familyInfor != null && currentFamily != null && currentFamily.getGroupId() == familyInfor.getGroupId()) {//在这一群集合中
                    feederRecords.add(feeder);
                }
            }
        }

        return feederRecords;
    }

}
