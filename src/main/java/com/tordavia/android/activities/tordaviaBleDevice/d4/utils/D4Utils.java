/*
 * Static helpers for D4 feeder devices that keep the local copy of each device and its feeding
 * data in step with the server and format values for display. Device rows (D4Record) and per-day
 * statistics (D4Statistic) live in the Sugar ORM database, while each device's daily feed plan is
 * kept as JSON in the CommonUtils key-value map. Server data flows in through
 * storeD4RecordFromD4Device (full device) or storeD4RecordState (state only), both of which load
 * or create the row, merge fields into it and save it. The amount helpers treat 100 as one feeding
 * unit and round fractions by a unit ratio. The date helpers share the static formatters below and
 * compare against today in either the default time zone or a supplied one.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.math.BigDecimal;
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

public class D4Utils {

    /**
     * Key name shared with other classes; nothing in this class reads it.
     */
    public static final String D4_SETTING_CONTROL = "D4_SETTING_CONTROL";

    //多宠每日计划变更广播
    public static final String BROADCAST_D4_PLAN_CHANGED_MSG = "BROADCAST_D4_PLAN_CHANGED_MSG";
    //多宠投喂记录变更广播
    public static final String BROADCAST_D4_FEED_MSG = "BROADCAST_D4_FEED_MSG";
    //多宠设备状态变更广播
    public static final String BROADCAST_D4_STATE_MSG = "BROADCAST_D4_STATE_MSG";
    //多宠设备状态变更广播
    public static final String BROADCAST_D4_STATE_CHANGED = "BROADCAST_D4_STATE_CHANGED";
    //D4设备出货状态变更广播
    public static final String BROADCAST_D4_FEED_START = "BROADCAST_D4_FEED_START";
    //D4设备出货结束状态变更广播
    public static final String BROADCAST_D4_FEED_END = "BROADCAST_D4_FEED_END";
    //多宠设备分享被取消广播
    public static final String BROADCAST_D4_SHARE_CANCEL_MSG = "BROADCAST_D4_SHARE_CANCEL_MSG";
    //多宠设备删除广播
    public static final String BROADCAST_D4_DELETE = "BROADCAST_D4_DELETE";
    /**
     * Broadcast name for removal of a device record; only declared here.
     */
    public static final String BROADCAST_D4_REMOVE_RECORD = "BROADCAST_D4_REMOVE_RECORD";

    /**
     * Broadcast name for a device time zone update; only declared here.
     */
    public static final String BROADCAST_D4_TIMEZONEUPDATE_MSG = "BROADCAST_D4_TIMEZONEUPDATE_MSG";

    /**
     * Day key format, such as "20240305", compared as text in getDateStatisticChartTime.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public static SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    /**
     * Display format used by getDateByStatisticTime for days older than the day before yesterday.
     */
    public static SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");


    /**
     * Returns the first row whose deviceId matches, or null when none is stored; callers such as
     * removeD4Device rely on that null.
     */
    public static D4Record getD4RecordByDeviceId(long deviceId) {
        return Select.from(D4Record.class)
                .where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * Removes the device row if present, then always removes every statistic row for the device,
     * even when no device row was found. The stored feed plan in the key-value map is left as is.
     */
    public static void removeD4Device(long deviceId) {
        D4Record record = getD4RecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }
        SugarRecord.deleteAll(D4Statistic.class, "deviceId = ?", deviceId + "");
    }

    /**
     * Returns every stored D4 row with no filtering by owner or family.
     */
    public static List<D4Record> getAllD4Device() {
        return Select.from(D4Record.class).list();
    }

    /**
     * Keeps only devices whose family, looked up by device id with type code 11, has the same
     * group id as the given family. A null family, or a device with no family, is excluded, so a
     * null family yields an empty list rather than null.
     */
    public static List<D4Record> getAllD4DeviceInFamily(Context context, FamilyInfor family) {
        List<D4Record> allL4Device = getAllD4Device();
        List<D4Record> filterDevices = new ArrayList<>();
        if (allL4Device != null && allL4Device.size() > 0) {
            for (D4Record device : allL4Device) {
                FamilyInfor deviceFamily = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, device.getDeviceId(), 11);
                if (deviceFamily != null && family != null && family.getGroupId() == deviceFamily.getGroupId()) {
                    filterDevices.add(device);
                }
            }
        }

        return filterDevices;
    }

    /**
     * A newly created record is not saved here; it gets the current user as owner and the given
     * device id, and the caller must call save. An existing row is returned unchanged.
     */
    public static D4Record getOrCreateD4RecordByDeviceId(long deviceDd) {
        D4Record record = getD4RecordByDeviceId(deviceDd);
        if (record == null) {
            record = new D4Record();
            record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            record.setDeviceId(deviceDd);
        }
        return record;
    }

    /**
     * Clears only device rows; statistics and stored plans are not touched.
     */
    public static void removeAllD4Record() {
        SugarRecord.deleteAll(D4Record.class);
    }

    /**
     * Merges a server device into the stored row; plain fields are always overwritten, while
     * settings, state and owner are only replaced when present, so a partial payload keeps the old
     * values.
     */
    public static void storeD4RecordFromD4Device(D4Device d4Device) {
        D4Record record = getOrCreateD4RecordByDeviceId(d4Device.getId());

        record.setCreatedAt(d4Device.getCreatedAt());
        record.setHardware(d4Device.getHardware());
        record.setFirmware(d4Device.getFirmware());

        record.setMac(d4Device.getMac());
        record.setBtMac(d4Device.getBtMac());
        record.setSecret(d4Device.getSecret());
        record.setSn(d4Device.getSn());
        record.setLocale(d4Device.getLocale());
        record.setTimezone(d4Device.getTimezone());
        record.setName(d4Device.getName());
        record.setMultiFeed(d4Device.isMultiFeed());
        record.setAutoUpgrade(d4Device.getAutoUpgrade());
        record.setTypeCode(d4Device.getTypeCode());

        if (d4Device.getSettings() != null) {
            record.setSettings(d4Device.getSettings());
        }

        if (d4Device.getState() != null) {
            record.setState(d4Device.getState());
        }

        // Pet id is taken from the owner object, so it only updates when an owner is sent.
        if (d4Device.getOwner() != null) {
            record.setOwner(d4Device.getOwner());
            record.setPetId(d4Device.getOwner().getPetId());
        }
        // The plan goes to the key-value map, not the row; a null feed leaves the previously
        // stored plan in place rather than clearing it.
        if (d4Device.getFeed() != null) {
            saveD4PlanForDeviceId(record.getDeviceId(), d4Device.getFeed());
        }
        // Save comes last so the row reflects all the merged fields at once.
        record.save();
    }

    //将D4设备下的每日计划保存为键值对之一
    //key为：用户Id + 设备Id + "11"
    //value为：d4Plan 的json 格式
    public static void saveD4PlanForDeviceId(long deviceId, FeederPlan d4Plan) {
        // A null plan stores an empty string, which getD4PlanForDeviceId reads back as null. The
        // key expression here must stay identical to the one in getD4PlanForDeviceId or the plan
        // will not be found.
        if (d4Plan == null) {
            CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "11", "");
            return;
        }

        // Count and total are recomputed from the items and written into the passed plan before it
        // is serialized, overwriting whatever they held. Example: items of 50 and 150 give count 2
        // and total 200. With null items both fields are left as they were.
        if (d4Plan.getItems() != null) {
            int totalAmount = 0;
            for (FeederPlanItem item : d4Plan.getItems()) {
                totalAmount += item.getAmount();
            }
            d4Plan.setCount(d4Plan.getItems().size());
            d4Plan.setTotalAmount(totalAmount);
        }
        String value = new Gson().toJson(d4Plan);
        CommonUtils.addSysMap(CommonUtils.getCurrentUserId() + deviceId + "11", value);
    }

    /**
     * Fetches the device detail from the server, saves it locally and only then opens the target
     * screen with the device id as an extra, so the screen can load the row. On failure it shows
     * the server message and posts an empty string under the tag "feederShareError" instead of
     * navigating.
     */
    public static void startActivityForD4SharedDeviceId(BaseActivity activity, final Class targetActivity, final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().d4DeviceDetail(activity, params, new TordaviaCallback<D4Record>() {
            @Override
            public void onSuccess(D4Record d4Record) {
                d4Record.save();
                Intent intent = new Intent(activity, targetActivity);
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
     * Overload for a plain Activity: the app's own BaseActivity is handled here with the same
     * flow, and anything else is cast to the library BaseActivity, so callers must pass one of
     * those two types.
     */
    public static void startActivityForD4SharedDeviceId(Activity activity, final Class targetActivity, final long deviceId) {
        if (activity instanceof com.tordavia.android.activities.base.BaseActivity) {
            Map<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(deviceId));
            WebModelRepository.getInstance().d4DeviceDetail((com.tordavia.android.activities.base.BaseActivity) activity, params, new TordaviaCallback<D4Record>() {
                @Override
                public void onSuccess(D4Record d4Record) {
                    d4Record.save();
                    Intent intent = new Intent(activity, targetActivity);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        } else {
            startActivityForD4SharedDeviceId((BaseActivity) activity, targetActivity, deviceId);
        }
    }

    //输出到设置设置多猫乐喂provider时要显示的单位，Feeder/Feeders
    public static String getDecimalAmountUnit(int amount) {
        // Plural only when the amount exceeds one unit: 100 gives the singular and 150 the plural.
        if ((amount * 1.0f / 100) > 1.0f) {
            return CommonUtils.getAppContext().getString(R.string.Feeders_unit);
        } else {
            return CommonUtils.getAppContext().getString(R.string.Feeder_unit);
        }
    }

    //输出到设置设置多猫乐喂provider时要显示的单位,将amount转化178->1.8->1.8Feeders
    public static String getDecimalAmountFormat(int amount) {
        // The amount is read as hundredths, rounded half up to one decimal and stripped of
        // trailing zeros. Example: 178 becomes 1.78, then 1.8; 150 becomes 1.5; 200 becomes 2.
        BigDecimal decimal1 = BigDecimal.valueOf(amount, 2).setScale(1, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        String result = "";
        // Zero is handled apart so the text is always "0" whatever scale the stripped value keeps.
        if (decimal1.doubleValue() != 0.0) {
            //此结果会以科学计数法形式出现比如0.0->0E+1
            result = decimal1.toPlainString();
        } else {
            result = "0";
        }
        // Uses the same plural threshold as getDecimalAmountUnit, so 100 reads as singular.
        return result + (((amount * 1.0f / 100)) > 1.0f ? CommonUtils.getAppContext().getString(R.string.Feeders_unit) : CommonUtils.getAppContext().getString(R.string.Feeder_unit));
    }

    /**
     * 将投喂量格式化为整数部分加分数部分，如 "1-1/2"
     *
     * @param amount 投喂量，100 为一个单位
     * @param ratio  单位转换比例
     */
    public static String getAmountFormat(int amount, int ratio) {
        // Only the remainder below 100 becomes a fraction. If that remainder's offset within a
        // ratio step is at least half a step, half a step is added before dividing, which rounds
        // to the nearest step. Example with ratio 10 and amount 155: remainder 55, offset 5 adds
        // 5, 60 / 10 gives index 6, which is "3/5", and the result is "1-3/5".
        int left = amount % 100;
        if (left > 0) {
            //有余
            int more = left % ratio >= ratio / 2 ? ratio / 2 : 0;
            int amoutExt = (left + more) / ratio;
            // A remainder that rounds up to a whole unit becomes the next integer. Example: 195
            // with ratio 10 gives 95 + 5 = 100, so "2" is returned.
            if (left + more >= 100) {
                return String.valueOf(amount / 100 + 1);
            }
            // UNIT_CUP holds tenths at indices 0 through 10, so the lookup assumes the step count
            // stays in that range, as it does with ratio 10.
            String leftStr = UNIT_CUP[amoutExt];
            // A remainder that rounds down to nothing leaves the fraction text empty.
            if (amoutExt <= 0) {
                leftStr = "";
            }
            // The whole-unit prefix and dash are added only above one unit, so 50 with ratio 10
            // returns just "1/2".
            if (amount > 100) {
                leftStr = String.valueOf(amount / 100) + "-" + leftStr;
            }
            return leftStr;
        } else {
            // Exact multiples of 100 print as whole units, for example 300 gives "3".
            return String.valueOf(amount / 100);
        }
    }

    /**
     * 获取喂食单位
     *
     * @param context 上下文
     * @param amount  投喂量
     * @param ratio   单位转换比例
     */
    public static String getD4AmountUnit(Context context, int amount, int ratio) {
        // Languages other than zh_CN get a leading space before the unit.
        String space = "";
        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            space = " ";
        }
        // Every branch of this conditional returns the same short unit string, so the amount and
        // ratio do not affect the result.
        return space + (amount < ratio * 1.5 ? context.getResources().getString(R.string.Feeder_unit_short)
                : amount == ratio * 1.5 ? context.getResources().getString(R.string.Feeder_unit_short)
                : context.getResources().getString(R.string.Feeder_unit_short));
    }

    /**
     * 获取喂食多次的单位
     *
     * @param context 上下文
     * @param times   次数
     */

    public static String getD4AmountTimesUnit(Context context, int times) {
        // Leading space follows the same locale rule as getD4AmountUnit.
        String space = "";
        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            space = " ";
        }
        // Plural only for more than one meal; 0 and 1 both use the singular.
        return space + (times > 1 ? context.getResources().getString(R.string.Unit_meals) : context.getResources().getString(R.string.Unit_meal));
    }


    /**
     * Fraction labels in tenths, indexed by the step count from getAmountFormat, from "0" at index
     * 0 up to "1" at index 10.
     */
    public static final String[] UNIT_CUP = new String[]{"0", "1/10", "1/5", "3/10",
            "2/5", "1/2", "3/5", "7/10", "4/5", "9/10", "1"};

    /**
     * Reads the plan saved by saveD4PlanForDeviceId; an empty or missing value returns null.
     */
    public static FeederPlan getD4PlanForDeviceId(long deviceId) {
        String planValue = CommonUtils.getSysMap(CommonUtils.getCurrentUserId() + deviceId + "11");
        if (CommonUtils.isEmpty(planValue)) {
            return null;
        } else {
            Gson gson = new Gson();
            FeederPlan plan = gson.fromJson(planValue, FeederPlan.class);
            if (plan.getItems() != null && plan.getItems().size() > 1) {
                // Items are sorted by time in ascending order on the parsed copy, so callers get
                // them in order whatever order was stored.
                Collections.sort(plan.getItems(), (feederPlanItem, t1) -> feederPlanItem.getTime() < t1.getTime() ? -1 : 1);
            }
            return plan;
        }
    }

    /**
     * Merges a state response into the stored row's existing state object, so the row must already
     * carry a state. Feed state and wifi are updated only when present, and the wifi fields are
     * copied one by one into the stored wifi object. Unlike the D4DeviceState overload, block,
     * charge and eating are not copied. The row is saved and returned.
     */
    public static D4Record storeD4RecordState(long deviceId, D4DeviceStateRsp newState) {
        D4Record record = getOrCreateD4RecordByDeviceId(deviceId);
        record.getState().setOta(newState.getOta());
        record.getState().setOverall(newState.getOverall());
        record.getState().setPim(newState.getPim());
        record.getState().setErrorCode(newState.getErrorCode());
        record.getState().setErrorLevel(newState.getErrorLevel());
        record.getState().setErrorDetail(newState.getErrorDetail());
        record.getState().setErrorMsg(newState.getErrorMsg());
        record.getState().setBatteryPower(newState.getBatteryPower());
        record.getState().setBatteryStatus(newState.getBatteryStatus());
        record.getState().setDesiccantLeftDays(newState.getDesiccantLeftDays());
        record.getState().setFeeding(newState.getFeeding());
        record.getState().setFood(newState.getFood());
        record.getState().setRuntime(newState.getRuntime());

        if (newState.getFeedState() != null) {
            record.getState().setFeedState(newState.getFeedState());
        }
        if (newState.getWifi() != null) {
            record.getState().getWifi().setSsid(newState.getWifi().getSsid());
            record.getState().getWifi().setBssid(newState.getWifi().getBssid());
            record.getState().getWifi().setRsq(newState.getWifi().getRsq());
        }

        record.save();
        return record;
    }

    /**
     * Same merge as the response overload, but also copies block, charge and eating.
     */
    public static D4Record storeD4RecordState(long deviceId, D4DeviceState newState) {
        D4Record record = getOrCreateD4RecordByDeviceId(deviceId);
        record.getState().setOta(newState.getOta());
        record.getState().setOverall(newState.getOverall());
        record.getState().setPim(newState.getPim());
        record.getState().setErrorCode(newState.getErrorCode());
        record.getState().setErrorLevel(newState.getErrorLevel());
        record.getState().setErrorDetail(newState.getErrorDetail());
        record.getState().setErrorMsg(newState.getErrorMsg());
        record.getState().setBatteryPower(newState.getBatteryPower());
        record.getState().setBatteryStatus(newState.getBatteryStatus());
        record.getState().setBlock(newState.getBlock());
        record.getState().setCharge(newState.getCharge());
        record.getState().setDesiccantLeftDays(newState.getDesiccantLeftDays());
        record.getState().setEating(newState.getEating());
        record.getState().setFeeding(newState.getFeeding());
        record.getState().setFood(newState.getFood());
        record.getState().setRuntime(newState.getRuntime());
        if (newState.getFeedState() != null) {
            record.getState().setFeedState(newState.getFeedState());
        }
        if (newState.getWifi() != null) {
            record.getState().getWifi().setSsid(newState.getWifi().getSsid());
            record.getState().getWifi().setBssid(newState.getWifi().getBssid());
            record.getState().getWifi().setRsq(newState.getWifi().getRsq());
        }

        record.save();
        return record;
    }

    /**
     * Compares seconds since midnight in the given zone against the limit. Example: 08:30:00 is
     * 30600, which is greater than 30000, so the result is true; it is true only strictly after
     * the limit.
     */
    public static boolean checkD4Timeout(int seconds, TimeZone timezone) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(timezone);
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        int s = calendar.get(Calendar.SECOND);
        return (h * 3600 + m * 60 + s) > seconds;
    }

    /**
     * Expects a yyyyMMdd string; anything shorter than 8 characters returns an empty string.
     * Today, tomorrow and yesterday are checked against the current day in the default time zone.
     */
    public static String getDateStatisticChartTime(String time) {
        if (time.length() < 8) {
            return "";
        }
        String day = "";
        Calendar calendar = Calendar.getInstance();
        if (dateFormat.format(calendar.getTime()).equals(time)) {
            day = CommonUtils.getAppContext().getResources().getString(R.string.Today);
            return day;
        }
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        if (dateFormat.format(calendar.getTime()).equals(time)) {
            day = CommonUtils.getAppContext().getResources().getString(R.string.Tomorrow);
            return day;
        }
        // The calendar is already one day ahead, so moving back two days lands on yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, -2);
        if (dateFormat.format(calendar.getTime()).equals(time)) {
            day = CommonUtils.getAppContext().getResources().getString(R.string.Yesterday);
            return day;
        }
        // Otherwise month and day are printed without leading zeros: month "03" and day "05" give
        // "3.5".
        String month = time.substring(4, 6);
        month = month.startsWith("0") ? time.substring(5, 6) : time.substring(4, 6);
        String date = time.substring(6, 8);
        date = date.startsWith("0") ? time.substring(7, 8) : time.substring(6, 8);
        return month + "." + date;
    }

    public static String calcTime(Context context, int totalSeconds) {
        return TimeUtils.getInstance().secondsToTimeStringWithUnit(context, totalSeconds);
    }

    public static String calcTimeWithFormatWithoutUnit(int seconds) {
        return TimeUtils.getInstance().secondsToTimeStringWithoutUnit(seconds);
    }

    /**
     * Today is taken in the given zone as a day number and compared with currentDay, so both must
     * use the same encoding. A later day or status 3 is never timed out and an earlier day always
     * is. For today, an item with a completion time counts as timed out. Otherwise the item times
     * out once the current second of the day passes its start time plus its run time, which is
     * amount divided by unitRatio. Example: amount 200 and ratio 10 add 20 seconds.
     */
    public static boolean checkD4ItemIsTimeout(int unitRatio, int currentDay, D4DailyFeeds.D4DailyFeed.ItemsBean itemsBean, TimeZone timeZone) {
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0, timeZone));
        if (currentDay > day || itemsBean.getStatus() == 3) {
            return false;
        } else if (day > currentDay) {
            return true;
        } else {
            if (itemsBean.getState() != null && !CommonUtils.isEmpty(itemsBean.getState().getCompletedAt())) {
                return true;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(timeZone);
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);
            int s = calendar.get(Calendar.SECOND);

            int execDuration = (itemsBean.getAmount() / unitRatio);
            return (h * 3600 + m * 60 + s) > (itemsBean.getTime() + execDuration);
        }
    }

    /**
     * Returns the single row for the device and day, or null if none exists.
     */
    public static D4Statistic getD4Statistic(long deviceId, int day) {
        return Select.from(D4Statistic.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
    }

    /**
     * Delete before save keeps at most one row per device and day, replacing any earlier copy.
     */
    public static void storeD4Statistic(D4Statistic statistic) {
        //先删除同一设备同一天的旧记录
        SugarRecord.deleteAll(D4Statistic.class, "deviceId = ? and day = ?", statistic.getDeviceId() + "", statistic.getDay() + "");
        statistic.save();
    }

    /**
     * Rounds the remainder below 100 to a multiple of unitRatio, using the same half-step rule as
     * getAmountFormat. Example with ratio 10: 155 becomes 160, and 195 becomes 100 + 100 = 200.
     * Whole multiples of 100 are returned unchanged.
     */
    public static int getAmount(int originAmount, int unitRatio) {
        int left = originAmount % 100;
        int amountCount = originAmount;
        if (left > 0) {
            //有余
            int more = left % unitRatio >= unitRatio / 2 ? unitRatio / 2 : 0;
            int amoutExt = (left + more) / unitRatio * unitRatio;
            // Above one unit the whole units are added back; at or below one unit only the rounded
            // remainder counts, so 50 stays 50.
            if (originAmount > 100) {
                amountCount = amoutExt + (originAmount / 100) * 100;
            } else {
                amountCount = amoutExt;
            }
        }
        return amountCount;
    }

    /**
     * Subtracts the parsed day's midnight from today's midnight, both in the default zone, and
     * matches exact one-day or two-day gaps. Any other gap, including a future day, falls through
     * to the slash format. An unparsable string is logged and yields an empty string.
     */
    public static String getDateByStatisticTime(String str, Context context) {
        try {
            long millis = getToDayTimeStamp() - (long) new SimpleDateFormat("yyyyMMdd").parse(str).getTime();
            String dateStr = "";
            if (millis == 0) {
                dateStr = context.getResources().getString(R.string.Today_feed_amount);
            } else if (millis == (long) 24 * 3600 * 1000) {
                dateStr = context.getResources().getString(R.string.Date_yesterday);
            } else if (millis == (long) 24 * 3600 * 1000 * 2) {
                dateStr = context.getResources().getString(R.string.Date_before_yesterday);
            } else {
                dateStr = format.format(new SimpleDateFormat("yyyyMMdd").parse(str));
            }
            return dateStr;
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDateByStatisticTime error,SimpleDateFormatError:" + e);
            e.printStackTrace();
            return "";
        }

    }


    /**
     * Midnight of the current day in the default zone, in milliseconds, with every field below the
     * hour cleared.
     */
    public static long getToDayTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);//时
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);//分
        return calendar.getTime().getTime();
    }

    /**
     * 返回状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        /**获取状态栏高度**/
        Rect frame = new Rect();
        //可见区域的顶部即状态栏高度
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The top of the window's visible frame is taken as the status bar height and logged with
        // the activity's class name as the tag.
        int statusBarHeight = frame.top;
        TordaviaLog.d(activity.getClass().getName(), "statusBarHeight:" + statusBarHeight);
        return statusBarHeight;
    }
}
