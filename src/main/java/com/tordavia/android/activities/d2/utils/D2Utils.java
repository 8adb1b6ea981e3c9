/*
 * Static helpers for a feeder device: they persist its device records, per-day summaries and
 * per-item feeding entries through Sugar ORM, keep its feeding plan as JSON in a key-value store,
 * and turn amounts and states into display values. Server daily-feed responses and push messages
 * both reach saveD2ItemDataFromItemBean, which upserts items keyed by device, day and time. Day
 * summaries carry a needUpdate flag: plan saves and feed-end messages set it, and
 * storeDailyFeedsRsp clears it. Amounts are hundredths of the displayed unit and are rounded to
 * multiples of D2_AMOUNT_UNIT. The getOrCreate helpers do not save the objects they create, so
 * callers must save them.
 */
package com.tordavia.android.activities.d2.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.mode.D2DailyFeeds;
import com.tordavia.android.activities.d2.mode.D2DayData;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2ItemData;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.mode.IotInfo;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class D2Utils {

    public static final String SP_D2_MANUAL_FEED_PROMPT = "SP_D2_MANUAL_FEED_PROMPT";

    /**
     * Seconds added to an item's start for each D2_AMOUNT_UNIT of amount when checkD2ItemIsTimeout
     * computes its deadline; for example, amount 20 gives 4 units, which is 20 seconds.
     */
    public static final int D2_UNIT_TIME = 5;

    /**
     * Rounding step for amounts in hundredths. getAmount, getAmountFormat and storeDailyFeedsRsp
     * snap values to multiples of 5: a remainder of 3 or 4 rounds up and a remainder of 0 to 2
     * rounds down.
     */
    public static final int D2_AMOUNT_UNIT = 5;

    /**
     * Payload types of push messages handled by updateD2ItemState. A start saves the item as
     * feeding (status 3), and an end flags the day summary for refresh.
     */
    public static final String D2_FEED_START = "feedermini.startfeed";
    public static final String D2_FEED_END = "feedermini.endfeed";


    public static final String EXTRA_DAY = "EXTRA_DAY";
    public static final String EXTRA_TIME = "EXTRA_TIME";

    /**
     * Entry k is the fraction k/20 in lowest terms, so the index is rounded hundredths divided by
     * D2_AMOUNT_UNIT; getAmountFormat uses indexes 0 to 20.
     */
    public static final String[] UNIT_CUP = {"0", "1/20", "1/10", "3/20", "1/5", "1/4", "3/10", "7/20", "2/5", "9/20", "1/2",
            "11/20", "3/5", "13/20", "7/10", "3/4", "4/5", "17/20", "9/10", "19/20", "1"};

    // 时区更新
    public static final String BROADCAST_D2_TIMEZONE_UPDATE_MSG = "BROADCAST_D2_TIMEZONE_UPDATE_MSG";
    public static final String BROADCAST_D2_UPDATE_SETTING_MSG = "BROADCAST_D2_UPDATE_SETTING_MSG";
    public static final String BROADCAST_D2_UPDATE_MSG = "BROADCAST_D2_UPDATE_MSG";
    public static final String BROADCAST_D2_DELETE = "BROADCAST_D2_DELETE";
    public static final String BROADCAST_D2_FEED_MSG = "BROADCAST_D2_FEED_MSG";
    public static final String BROADCAST_D2_DAILY_CHANGED = "BROADCAST_D2_DAILY_CHANGED";
    public static final String BROADCAST_D2_DAYDATA_CHANGE = "BROADCAST_D2_DAYDATA_CHANGE";
    public static final String BROADCAST_D2_SHARE_CANCEL_MSG = "BROADCAST_D2_SHARE_CANCEL_MSG";
    public static final String BROADCAST_D2_BIND_COMPLETE = "BROADCAST_D2_BIND_COMPLETE";
    public static final String BROADCAST_D2_BIND_FAILED = "BROADCAST_D2_BIND_FAILED";
    public static final String BROADCAST_D2_STATE_CHANGED = "BROADCAST_D2_STATE_CHANGED";
    public static final String BROADCAST_D2_PLAN_CHANGED = "BROADCAST_D2_PLAN_CHANGED";
    public static final String BROADCAST_D2_ITEM_ADD = "BROADCAST_D2_ITEM_ADD";
    public static final String BROADCAST_D2_OTA = "BROADCAST_D2_OTA";

    public static final String BROADCAST_D2_PLAN_CHANGED_MSG = "BROADCAST_D2_PLAN_CHANGED_MSG";


    /**
     * 本地获取设置的信息
     *
     * @param deviceId
     * @return
     */
    public static D2Record getD2RecordByDeviceId(long deviceId) {
        // Returns null when no record exists. A found record gets its pet object attached by pet
        // id, which getOrCreateD2RecordByDeviceId does not do.
        D2Record record = Select.from(D2Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
        if (record != null) {
            record.setPet(UserInforUtils.getPetById(record.getPetId()));
        }

        return record;
    }

    /**
     * A new record gets the current user as owner but is not saved here; init() runs on both found
     * and new records.
     */
    public static D2Record getOrCreateD2RecordByDeviceId(long deviceId) {
        D2Record record = Select.from(D2Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
        if (record == null) {
            record = new D2Record();
            record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            record.setDeviceId(deviceId);
        }

        record.init();

        return record;
    }

    public static D2DayData getD2DayDataForDay(long deviceId, int day) {
        D2DayData dayData = Select.from(D2DayData.class).where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("day").eq(day)).first();

        return dayData;
    }

    /**
     * A new summary is returned unsaved with only owner, device and day set; storeDailyFeedsRsp
     * fills in the amounts and saves it.
     */
    public static D2DayData getOrCreateD2DayDataForDay(long deviceId, int day) {
        D2DayData dayData = getD2DayDataForDay(deviceId, day);

        if (dayData == null) {
            dayData = new D2DayData();
            dayData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            dayData.setDeviceId(deviceId);
            dayData.setDay(day);
        }

        return dayData;
    }

    /**
     * Items are keyed by device, day and time, where time is seconds from midnight as
     * checkD2ItemIsTimeout compares it; first() gives null when nothing matches.
     */
    public static D2ItemData getD2ItemData(long deviceId, int day, int time) {
        D2ItemData itemData = Select.from(D2ItemData.class).where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("day").eq(day)).where(Condition.prop("time").eq(time)).first();

        return itemData;
    }

    /**
     * Returns the first item of the day with the given status, such as 3, which
     * saveD2ItemDataFromItemBean writes for an item being fed.
     */
    public static D2ItemData getD2ItemDataByStatus(long deviceId, int day, int status) {
        D2ItemData itemData = Select.from(D2ItemData.class).where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("day").eq(day)).where(Condition.prop("status").eq(status)).first();

        return itemData;
    }

    /**
     * Counts the day's items whose time is strictly earlier than the given one, which is the
     * position of that time in the ordered list from getD2ItemDataList. For example, items at
     * 3600, 7200 and 10800 give 2 for time 10800.
     */
    public static int getD2ItemCountForDayAndTime(long deviceId, int day, int time) {
        List<D2ItemData> dataList = Select.from(D2ItemData.class).where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("day").eq(day)).where(Condition.prop("time").lt(time)).list();

        return dataList.size();
    }

    public static D2ItemData getOrCreateD2ItemData(long deviceId, int day, int time) {
        D2ItemData itemData = getD2ItemData(deviceId, day, time);

        if (itemData == null) {
            itemData = new D2ItemData();
            itemData.setDeviceId(deviceId);
            itemData.setDay(day);
            itemData.setTime(time);
            itemData.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
        }

        return itemData;
    }

    /**
     * Sorted by time ascending, so callers get the day's items in feeding order.
     */
    public static List<D2ItemData> getD2ItemDataList(long deviceId, int day) {
        List<D2ItemData> itemDataList = Select.from(D2ItemData.class).where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("day").eq(day)).orderBy("time ASC").list();

        return itemDataList;
    }

    /**
     * 存储daily feed 返回
     *
     * @param deviceId     设备id
     * @param dailyFeedses 回传返回结果
     */
    public static void storeDailyFeedsRsp(long deviceId, List<D2DailyFeeds> dailyFeedses) {
        // Null or empty input leaves the store unchanged.
        if (dailyFeedses != null && dailyFeedses.size() > 0) {
            for (int i = 0; i < dailyFeedses.size(); i++) {
                D2DailyFeeds feedsBean = dailyFeedses.get(i);

                int realTotalAmount = 0;

                // 未更新前的本地的size
                List<D2ItemData> itemDatas = getD2ItemDataList(deviceId, dailyFeedses.get(i).getDay());
                if (itemDatas == null) {
                    itemDatas = new ArrayList<>();
                }

                if (feedsBean.getItems() != null && feedsBean.getItems().size() > 0) {
                    for (int j = 0; j < feedsBean.getItems().size(); j++) {
                        DailyFeedsItemBean itemBean = feedsBean.getItems().get(j);
                        // Upserts the server item by its time; isFeeding is false, so the server's
                        // status is kept.
                        D2ItemData itemData = saveD2ItemDataFromItemBean(deviceId, feedsBean.getDay(), itemBean, false);

                        // Only items that carry a state add to the rounded day total, so items
                        // without one add 0.
                        if (itemBean.getState() != null) {
                            int realAmount = 0;

                            // A remainder of 3 or 4 rounds up and 0 to 2 rounds down. For example,
                            // 13 gives (13+2)/5 = 3, which is 15, and 12 gives 14/5 = 2, which is
                            // 10; together they make realTotalAmount 25.
                            if (itemBean.getState().getRealAmount() % D2_AMOUNT_UNIT >= 2) {
                                realAmount = (itemBean.getState().getRealAmount() + 2) / D2_AMOUNT_UNIT;
                            } else {
                                realAmount = itemBean.getState().getRealAmount() / D2_AMOUNT_UNIT;
                            }

                            realAmount = realAmount * D2_AMOUNT_UNIT;
                            realTotalAmount = realTotalAmount + realAmount;
                        }

                        // Breaking right after remove stops the for-each loop from going on over a
                        // modified list, which would throw ConcurrentModificationException; only
                        // one local item per time is dropped.
                        for (D2ItemData itemData1 : itemDatas) {
                            if (itemData1.getTime() == itemData.getTime()) {
                                itemDatas.remove(itemData1);
                                break;
                            }
                        }
                    }
                }

                // Day totals are stored as the server sent them, while the formatted real amount
                // is the sum of the rounded per-item values. Clearing needUpdate marks the summary
                // fresh until a plan save or feed-end message sets it again.
                D2DayData dayData = getOrCreateD2DayDataForDay(deviceId, feedsBean.getDay());
                dayData.setAmount(feedsBean.getAmount());
                dayData.setRealAmount(feedsBean.getRealAmount());
                dayData.setNeedUpdate(false);
                dayData.setRealAmountFormatValue(realTotalAmount);
                dayData.save();
                TordaviaLog.d("save d2 day data: " + dayData.toString());

                // A day whose response has no items loses all of its local items here.
                for (D2ItemData itemData : itemDatas) {
                    itemData.delete();
                }
            }
        }
    }

    /**
     * Upserts by device, day and item time. The bean's amount and name overwrite local values only
     * when the amount is positive and the name is non-empty, so partial payloads keep the stored
     * ones. isFeeding forces status 3 whatever the bean says, and state fields are copied only
     * when a state is present.
     */
    public static D2ItemData saveD2ItemDataFromItemBean(long deviceId, int day, DailyFeedsItemBean itemBean, boolean isFeeding) {
        D2ItemData localData = getOrCreateD2ItemData(deviceId, day, itemBean.getTime());

        if (itemBean.getAmount() > 0) {
            localData.setAmount(itemBean.getAmount());
        }

        if (!CommonUtils.isEmpty(itemBean.getName())) {
            localData.setName(itemBean.getName());
        }

        localData.setPetAmount(itemBean.getPetAmount());
        localData.setIsExecuted(itemBean.getIsExecuted());
        localData.setStatus(isFeeding ? 3 : itemBean.getStatus());
        localData.setSrc(itemBean.getSrc());
        localData.setItemId(itemBean.getId());

        if (itemBean.getState() != null) {
            localData.setCompletedAt(itemBean.getState().getCompletedAt());
            localData.setRealAmount(itemBean.getState().getRealAmount());
            localData.setErrCode(itemBean.getState().getErrCode());
            localData.setErrMsg(itemBean.getState().getErrMsg());
        }

        localData.save();

        return localData;
    }

    public static FeederPlan getD2PlanForDeviceId(long deviceId) {
        // The key combines the current user id, the device id and the literal "6".
        // saveD2PlanForDeviceId and removeD2Device build it the same way, so all three must stay
        // in step.
        String planData = CommonUtils.getSysMap((CommonUtils.getCurrentUserId() + deviceId) + "6");

        // An empty stored value, which saving a null plan writes, reads back as no plan.
        if (CommonUtils.isEmpty(planData)) {
            return null;
        }

        Gson gson = new Gson();
        FeederPlan plan = gson.fromJson(planData, FeederPlan.class);

        // Items come back sorted by time ascending.
        if (plan.getItems() != null && plan.getItems().size() > 1) {
            Collections.sort(plan.getItems(), (o1, o2) -> o1.getTime() < o2.getTime() ? -1 : 1);
        }

        return plan;
    }

    public static void saveD2PlanForDeviceId(long deviceId, FeederPlan plan) {
        // Null clears the stored plan by writing an empty string under the key.
        if (plan == null) {
            CommonUtils.addSysMap((CommonUtils.getCurrentUserId() + deviceId) + "6", "");
            return;
        }

        // Count and totalAmount are recomputed from the items before serializing, so the stored
        // totals match the list whenever items are present; for example, items of 20 and 35 give
        // count 2 and totalAmount 55.
        if (plan.getItems() != null) {
            int totalAmount = 0;
            for (FeederPlanItem item : plan.getItems()) {
                totalAmount = totalAmount + item.getAmount();
            }
            plan.setCount(plan.getItems().size());
            plan.setTotalAmount(totalAmount);
        }

        CommonUtils.addSysMap((CommonUtils.getCurrentUserId() + deviceId) + "6", new Gson().toJson(plan));

        // 同时更新D2DayData
        D2DayData todayData = getD2DayDataForDay(deviceId, Integer.valueOf(CommonUtils.getDateStringByOffset(0)));
        if (todayData != null) {
            todayData.setNeedUpdate(true);
            todayData.save();
        }

        D2DayData tomorrowData = getD2DayDataForDay(deviceId, Integer.valueOf(CommonUtils.getDateStringByOffset(1)));
        if (tomorrowData != null) {
            tomorrowData.setNeedUpdate(true);
            tomorrowData.save();
        }
    }

    /**
     * Returns false when another entry has the same time. Entries for which item.equals returns
     * true are skipped, so an item already in the plan does not clash with itself. A null or empty
     * plan returns true.
     */
    public static boolean checkD2PlanItemSameTime(FeederPlan plan, FeederPlanItem item) {
        if (plan != null && plan.getItems() != null && plan.getItems().size() > 0) {
            for (FeederPlanItem planItem : plan.getItems()) {
                if (item.getTime() == planItem.getTime() && !item.equals(planItem)) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean checkD2PlanItemTimeBreak(FeederPlan plan, FeederPlanItem item) {
        if (plan != null && plan.getItems() != null && plan.getItems().size() > 0) {
            for (FeederPlanItem planItem : plan.getItems()) {
                // 时间间隔小于5分钟，则显示不能设置
                if (Math.abs(item.getTime() - planItem.getTime()) < 300 && !item.equals(planItem)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Persistent counter with a floor of 100000, so the first id is 100001 and later ones count up
     * from the stored value. The new value is stored before it is returned.
     */
    public static int generateFeederPlanItemId() {
        int lastId = CommonUtils.getSysIntMap("D2_PLAN_ITEM_ID");

        if (lastId < 100000) {
            lastId = 100000;
        }

        // 记录
        lastId = lastId + 1;
        CommonUtils.addSysIntMap("D2_PLAN_ITEM_ID", lastId);

        return lastId;
    }

    /**
     * 检测当前食物是否超时
     *
     * @param itemData
     * @return
     */
    public static boolean checkD2ItemIsTimeout(D2ItemData itemData, TimeZone zone) {
        // Day keys in the given zone are compared as integers, which relies on later days giving
        // larger numbers.
        int nowDay = Integer.valueOf(CommonUtils.getDateStringByOffset(0, zone));

        // Future days and items marked as feeding (status 3) never time out, and any earlier day
        // always counts as timed out.
        if (itemData.getDay() > nowDay || itemData.getStatus() == 3) {
            return false;
        } else if (nowDay > itemData.getDay()) {
            return true;
        }

        // 投喂成功
        if (!CommonUtils.isEmpty(itemData.getCompletedAt())) {
            return true;
        }

        // 判断开始时间
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(zone);
        // Seconds since midnight in the zone. The deadline is the item time plus 5 seconds per 5
        // amount units: time 28800 with amount 20 gives 28800 + 4*5 = 28820, so at 08:00:30
        // (28830) the item has timed out.
        int startTime = calendar.get(Calendar.HOUR_OF_DAY) * 3600 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
        int timeOut = (itemData.getAmount() / D2_AMOUNT_UNIT) * D2_UNIT_TIME + itemData.getTime();

        if (startTime > timeOut) {
            return true;
        }

        return false;
    }

    /**
     * Uses the default time zone, unlike checkD2ItemIsTimeout, which takes one.
     */
    public static boolean checkD2DayIsToday(int day) {
        int nowDay = Integer.valueOf(CommonUtils.getDateStringByOffset(0));

        if (nowDay == day) {
            return true;
        }

        return false;
    }

    /**
     * Handles a push message whose content JSON holds day, deviceId and item. Messages with empty
     * content or missing any of these are ignored, and malformed JSON only prints a stack trace.
     */
    public static void updateD2ItemState(ChatMsgTemp chatMsgTemp) {
        if (chatMsgTemp != null && chatMsgTemp.getPayload() != null && !CommonUtils.isEmpty(chatMsgTemp.getPayload().getContent())) {
            try {
                JSONObject jsonObject = JSONUtils.getJSONObject(chatMsgTemp.getPayload().getContent());
                if (!jsonObject.isNull("day") && !jsonObject.isNull("deviceId") && !jsonObject.isNull("item")) {
                    int day = jsonObject.getInt("day");
                    long deviceId = jsonObject.getLong("deviceId");
                    // A start message saves the item as feeding (status 3); other types keep the
                    // bean's status.
                    saveD2ItemDataFromItemBean(deviceId, day, new Gson().fromJson(jsonObject.getJSONObject
                            ("item").toString(), DailyFeedsItemBean.class), D2_FEED_START.equals(chatMsgTemp.getPayload().getType()));

                    // An end message flags an existing day summary for refresh but does not create
                    // one.
                    if (D2_FEED_END.equals(chatMsgTemp.getPayload().getType())) {
                        D2DayData dayData = getD2DayDataForDay(deviceId, day);
                        if (dayData != null) {
                            dayData.setNeedUpdate(true);
                            dayData.save();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes only device records; day summaries, items and stored plans stay, unlike
     * removeD2Device.
     */
    public static void removeAllD2Device() {
        SugarRecord.deleteAll(D2Record.class);
    }

    /**
     * 移除某台设备
     *
     * @param deviceId
     */
    public static void removeD2Device(long deviceId) {
        // Removes the device record, its OTA flag, its stored plan (written empty under the same
        // key getD2PlanForDeviceId reads) and every day summary and item of the device.
        SugarRecord record = getD2RecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }

        DeviceCenterUtils.deleteD2OtaDevicesFlag(deviceId);

        CommonUtils.addSysMap((CommonUtils.getCurrentUserId() + deviceId) + "6", "");
        List<D2DayData> dayDataList = Select.from(D2DayData.class).where(Condition.prop("deviceId").eq(deviceId)).list();
        if (dayDataList != null && dayDataList.size() > 0) {
            for (D2DayData dayData : dayDataList) {
                dayData.delete();
            }
        }

        List<D2ItemData> itemDataList = Select.from(D2ItemData.class).where(Condition.prop("deviceId").eq(deviceId)).list();
        if (itemDataList != null && itemDataList.size() > 0) {
            for (D2ItemData itemData : itemDataList) {
                itemData.delete();
            }
        }
    }

    /**
     * Formats hundredths as a whole part and a cup fraction joined by "-". 125 gives "1" and 25,
     * which is index 5, so "1-1/4"; 50 gives "1/2" because the whole part is dropped when amount
     * is 100 or less; 200 gives "2"; 13 gives index 3, "3/20".
     */
    public static String getAmountFormat(int amount) {
        String value = String.valueOf(amount / 100);
        int dianAmount = amount % 100;

        if (dianAmount > 0) {
            if (dianAmount % D2_AMOUNT_UNIT >= 2) {
                dianAmount = dianAmount + 2;
            }

            dianAmount = dianAmount / D2_AMOUNT_UNIT;

            if (amount > 100) {
                value = value.concat("-");
            } else {
                value = "";
            }

            if (dianAmount <= 0) {
                value = value.concat("");
            } else {
                value = value.concat(UNIT_CUP[dianAmount]);
            }
        }

        return value;
    }

    /**
     * Rounds the hundredths part to a multiple of 5 and keeps whole hundreds. 113 gives 13,
     * rounded to 15, plus 100, so 115; 50 stays 50; exact hundreds such as 200, and 0, return
     * unchanged.
     */
    public static int getAmount(int amount) {
        int value = amount % 100;

        if (value > 0) {
            if (value % D2_AMOUNT_UNIT >= 2) {
                value = value + 2;
            }

            value = value / D2_AMOUNT_UNIT;
            value = value * D2_AMOUNT_UNIT;

            if (amount > 100) {
                value = value + (amount / 100) * 100;
            }

            return value;
        }

        return amount;
    }

    public static int getD2AmountUnit(int realAmount) {
        double amount = (double) realAmount;
        int compare = 0;

        if (amount < 7.5) {
            compare = -1;
        } else if (amount == 7.5) {
            compare = 0;
        } else {
            compare = 1;
        }

        return R.string.Feeder_unit_short;
    }

    /**
     * Creates the record if it is missing, stores the new state, saves it and then runs init()
     * again on the saved record.
     */
    public static D2Record storeD2RecordState(long id, D2DeviceState state) {
        D2Record record = getOrCreateD2RecordByDeviceId(id);
        record.setState(state);
        record.save();

        record.init();

        return record;
    }

    /**
     * Copies device fields onto the local record. State, owner with its pet id, and plan are
     * overwritten only when present, while settings are always copied. A plan goes through
     * saveD2PlanForDeviceId, which also flags today's and tomorrow's summaries.
     */
    public static void storeD2RecordFromD2Device(D2Device device) {
        D2Record record = getOrCreateD2RecordByDeviceId(device.getId());
        record.setCreatedAt(device.getCreatedAt());
        record.setHardware(device.getHardware());
        record.setFirmware(device.getFirmware());
        record.setMac(device.getMac());
        record.setSecret(device.getSecret());
        record.setSn(device.getSn());
        record.setLocale(device.getLocale());
        record.setTimezone(device.getTimezone());

        if (device.getState() != null) {
            record.setState(device.getState());
        }

        if (device.getOwner() != null) {
            record.setOwner(device.getOwner());
            record.setPetId(device.getOwner().getPetId());
        }

        if (device.getFeed() != null) {
            saveD2PlanForDeviceId(record.getDeviceId(), device.getFeed());
        }

        record.setSettings(device.getSettings());
        record.save();
    }

    /**
     * Only records owned by the current user count. The result is each pet id followed by a comma,
     * such as "a,b,", or "" when there are none.
     */
    public static String getPetIdsHasD2() {
        List<D2Record> records = Select.from(D2Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        StringBuilder builder = new StringBuilder();

        if (records != null && records.size() != 0) {
            for (D2Record record : records) {
                builder.append(record.getPetId()).append(",");
            }
        } else {
            return "";
        }

        return builder.toString();
    }

    /**
     * Maps state.overall to a label, dot and color: 1 is online, 3 feeding, 4 ota, 5 error, 6
     * battery mode, and any other value offline. The record's state must be non-null.
     */
    public static void setD2StateTextView(TextView mD2DeviceStateTv, D2Record record) {
        if (mD2DeviceStateTv != null && record != null) {
            int overall = record.getState().getOverall();
            switch (overall) {
                case 1:
                    // 在线
                    mD2DeviceStateTv.setText(R.string.Online);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.d2_main_color));
                    break;
                case 3:
                    // 玩命投喂中
                    mD2DeviceStateTv.setText(R.string.Feeding);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.d2_main_color));
                    break;
                case 5:
                    // 错误
                    mD2DeviceStateTv.setText(R.string.State_error);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_red, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.red));
                    break;
                case 4:
                    // ota
                    mD2DeviceStateTv.setText(R.string.Mate_ota);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_orange, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.orange));
                    break;
                case 6:
                    // 电池模式
                    mD2DeviceStateTv.setText(R.string.D2_battery_mode);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.d2_main_color));
                    break;
                //离线
                default:
                    mD2DeviceStateTv.setText(R.string.Offline);
                    mD2DeviceStateTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_gray, 0, 0, 0);
                    mD2DeviceStateTv.setTextColor(CommonUtils.getColorById(R.color.gray));
                    break;
            }
        }
    }

    /**
     * Fetches device details from the server, flags the record to prompt an error when its state
     * has an error code, saves it and only then opens activityClass with the device id. A failure
     * shows a toast and posts an empty string on EventBus with tag "feederShareError".
     */
    public static void startActivityForD2SharedDeviceid(BaseActivity activity, Class activityClass, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        WebModelRepository.getInstance().d2DeviceDetail(activity, params, new TordaviaCallback<D2Record>() {
            @Override
            public void onSuccess(D2Record record) {
                if (record.getState().getErrorCode() != null) {
                    record.setNeedPromptError(true);
                }

                record.save();

                Intent intent = new Intent(activity, activityClass);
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
     * Same flow for a plain Activity. The app's own BaseActivity is used directly; otherwise the
     * activity must be the other BaseActivity, or the cast throws ClassCastException.
     */
    public static void startActivityForD2SharedDeviceid(Activity activity, Class activityClass, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        if (activity instanceof com.tordavia.android.activities.base.BaseActivity) {

            WebModelRepository.getInstance().d2DeviceDetail((com.tordavia.android.activities.base.BaseActivity) activity, params,
                    new TordaviaCallback<D2Record>() {
                @Override
                public void onSuccess(D2Record record) {
                    if (record.getState().getErrorCode() != null) {
                        record.setNeedPromptError(true);
                    }

                    record.save();

                    Intent intent = new Intent(activity, activityClass);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor errorInfor) {
                    TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);

                    EventBus.getDefault().post("", "feederShareError");
                }
            });

        } else {
            // The cast makes overload resolution pick the BaseActivity version, so this call does
            // not recurse.
            startActivityForD2SharedDeviceid((BaseActivity) activity, activityClass, deviceId);
        }
    }

    public static String formatLightTime(Context context, int startTime, int endTime) {
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, startTime, endTime, "-");
    }

    public static boolean checkDeviceErrorTypeIsDoor(String errorType) {
        // Only the codes "dr-1" and "dr-2" count, and null gives false.
        return (errorType != null && (errorType.equals("dr-1") || errorType.equals("dr-2")));
    }


    /**
     * Looks up the entry whose deviceName is "u_" plus this phone's unique id, or null if there is
     * none.
     */
    public static IotInfo getIotInfo(Context context) {
        IotInfo iotInfo = Select.from(IotInfo.class).where(Condition.prop("deviceName")
                .eq("u_" + DeviceUtils.getUniqueId(context))).first();

        return iotInfo;
    }


    /**
     * Scans every record, not only the current user's, and re-reads the first match through
     * getD2RecordByDeviceId so the pet is attached. A null petId or no match gives null.
     */
    public static D2Record getD2RecordForPetId(String petId) {
        List<D2Record> records = Select.from(D2Record.class).list();

        if (records != null && petId != null) {
            for (D2Record record : records) {
                if (petId.equals(record.getPetId())) {
                    return getD2RecordByDeviceId(record.getDeviceId());
                }
            }
        }

        return null;
    }

    public static List<D2Record> getAllD2Device() {
        return Select.from(D2Record.class).list();
    }

    /**
     * Keeps records whose family, resolved per device through FamilyUtils with the literal 6, has
     * the same group id as family. A null family gives an empty list.
     */
    public static List<D2Record> getAllD2DeviceInFamily(Context context, FamilyInfor family) {
        List<D2Record> records = Select.from(D2Record.class).list();
        List<D2Record> d2RecordList = new ArrayList<>();

        if (records != null && records.size() > 0) {
            for (D2Record record : records) {
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(),
                        6);
                if (familyInfor != null && family != null && family.getGroupId() == familyInfor.getGroupId()) {
                    d2RecordList.add(record);
                }
            }
        }

        return d2RecordList;
    }
}
