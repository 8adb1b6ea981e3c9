/*
 * Keeps the locally stored Cozy device records in step with data from the server and turns their
 * values into text for the UI. Records are read and written through Sugar ORM queries keyed by
 * device id. The lookup helpers call init() on any record they find, while the get-or-create
 * helpers hand back new, unsaved objects that the store methods fill and save. Full device
 * payloads, partial JSON setting updates and live state pushes all land in the same CozyRecord
 * row, which the status label and pet id helpers then read. Schedule helpers turn rest items into
 * second-of-day offsets and weekday lists into names, and two overloads fetch a shared device's
 * details before opening a screen.
 */
package com.tordavia.android.activities.cozy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.mode.CozyDevice;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestItemRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Cozy工具类
 */
public class CozyUtils {

    public static final String EXTRA_COZY_ID = "EXTRA_COZY_ID";
    public static final String EXTRA_DAY = "EXTRA_DAY";

    /**
     * Connection-state codes. They sit apart from the 0..6 mode codes below so that the two sets
     * can never collide.
     */
    public static final int STATE_OFFLINE = -1;
    public static final int STATE_ONLINE = -2;

    public static final int STATE_MODE_OFF = 0;
    public static final int STATE_MODE_BALANCE = 1;
    public static final int STATE_MODE_HEATING = 2;
    public static final int STATE_MODE_COOLING = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_MODE_HOT = 5;
    public static final int STATE_MODE_COOL = 6;

    public static final String BROADCAST_COZY_DELETE = "BROADCAST_COZY_DELETE";
    public static final String BROADCAST_COZY_UPDATE = "BROADCAST_COZY_UPDATE";

    public static final String BROADCAST_COZY_OTA_COMPLETE = "BROADCAST_COZY_OTA_COMPLETE";
    /**
     * Sentinel temperature. When the state's inTemp still equals this value,
     * setCozyRecordStateTextView shows Loading instead of a mode.
     */
    public static final int DEFAULT_TEMP_VALUE = -1000;

    /**
     * Weekday lists use 1 for Sunday through 7 for Saturday. These three strings are the keys of
     * repeatTime, so getRepeatsName maps a repeats value to a preset name only when it is exactly
     * one of them, character for character. For example, "7,1" does not match EVERY_WEEKEND and is
     * spelled out day by day instead.
     */
    public static String  EVERYDAY = "1,2,3,4,5,6,7";
    public static String  EVERY_WORK_DAY = "2,3,4,5,6";
    public static String  EVERY_WEEKEND = "1,7";
    /**
     * Filled by initRepeatTime. Each call clears and refills it from the application context, so
     * the labels follow the current resources.
     */
    public static final Map<String, String> repeatTime = new HashMap<>(3);


    public static final String SMART_COZY_VERSION = "1.300";

    public static void initRepeatTime() {
        repeatTime.clear();
        repeatTime.put(CozyUtils.EVERYDAY, BaseApplication.context.getString(R.string.Everyday));
        repeatTime.put(CozyUtils.EVERY_WORK_DAY, BaseApplication.context.getString(R.string.Every_work_day));
        repeatTime.put(CozyUtils.EVERY_WEEKEND, BaseApplication.context.getString(R.string.Every_weekend));
    }

    /**
     * 根据设备ID获取CozyRecord
     *
     * @param deviceId 设备ID
     * @return CozyRecord，不存在时返回null
     */
    public static CozyRecord getCozyRecordByDeviceId(long deviceId) {
        // first() yields null when no row matches. Only a record that was found gets init() before
        // it is returned.
        CozyRecord cozyRecord = Select.from(CozyRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
        if (cozyRecord != null) {
            cozyRecord.init();
            return cozyRecord;
        }
        return null;
    }

    /**
     * 获取CozyRecord，不存在时新建
     * @param deviceId 设备ID
     */
    public static CozyRecord getOrCreateCozyRecordByDeviceId(long deviceId) {
        // A new record is not saved here. Callers must fill it and call save(), or it exists only
        // in memory. Its owner is set to the current user so that getPetIdsHasCozy, which filters
        // on ownerId, can find it later.
        CozyRecord cozyRecord = getCozyRecordByDeviceId(deviceId);
        if (cozyRecord == null) {
            cozyRecord = new CozyRecord();
            cozyRecord.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            cozyRecord.setDeviceId(deviceId);
        }
        return cozyRecord;
    }


    /**
     * 移除所有Cozy记录
     */
    public static void removeAllCozyRecord() {
        // Deletes every CozyRecord row for all users and devices, not only the current one.
        SugarRecord.deleteAll(CozyRecord.class);
    }

    /**
     * 根据设备id移除该Cozy记录
     *
     * @param deviceId 设备id
     */
    public static void removeCozyRecord(long deviceId) {
        // Deletes every row matching the id, so duplicate rows for one device are all removed. No
        // match is a no-op.
        List<CozyRecord> records = Select.from(CozyRecord.class).where(Condition.prop("deviceId").eq(deviceId)).list();
        if (records == null || records.size() == 0) {
            return;
        }
        for (CozyRecord record : records) {
            record.delete();
        }

    }

    /**
     * 设置Cozy的状态
     *
     * @param context             上下文
     * @param stateTextView       设备状态
     * @param cozyRecord          Cozy对象
     * @param isSetLeftCompoundDr 是否显示左侧图片
     */
    public static void setCozyRecordStateTextView(final Context context, final TextView stateTextView, final CozyRecord cozyRecord,
                                                  boolean isSetLeftCompoundDr) {
        // The branches are checked in priority order, and the first match sets the label, its
        // colour and, if requested, the dot. An error level of 1 wins over offline (pim 0), which
        // wins over the loading sentinel, then OTA, then the mode. A null record or state clears
        // the text and leaves any drawable as it was.
        if (cozyRecord != null && cozyRecord.getState() != null) {
            if (cozyRecord.getState().getErrorLevel() == 1) {
                stateTextView.setText(R.string.State_error);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.device_error));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_red, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getPim() == 0) {
                stateTextView.setText(R.string.Offline);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.gray));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_gray, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getInTemp() == DEFAULT_TEMP_VALUE) { //正在获取
                stateTextView.setText(R.string.Loading);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.gray));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_gray, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getOta() == 1){
                stateTextView.setText(R.string.Mate_ota);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.orange));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_orange, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getMode() == STATE_MODE_OFF) { //关机
                stateTextView.setText(R.string.Power_off);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.black));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_black, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getMode() == STATE_MODE_BALANCE) { // 保持温度
                stateTextView.setText(R.string.Mode_balance);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.black));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_black, 0, 0, 0);
                }
            } else if (cozyRecord.getState().getMode() == CozyUtils.STATE_MODE_HOT || cozyRecord.getState().getMode() == CozyUtils.STATE_MODE_HEATING) {
                stateTextView.setText(R.string.State_working);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.black));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_orange, 0, 0, 0);
                }
            } else { //工作中
                stateTextView.setText(R.string.State_working);
                stateTextView.setTextColor(ArmsUtils.getColor(context, R.color.black));
                if (isSetLeftCompoundDr) {
                    stateTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.point_green, 0, 0, 0);
                }
            }
        } else {
            stateTextView.setText("");
        }
    }

    /**
     * Applies a flat JSON object whose keys are dotted setting paths and whose values are integer
     * strings. For example, {"setting.manualTemp":"25"} sets manualTemp to 25, and unknown keys
     * are ignored. The record is saved and then re-read from the database through
     * getCozyRecordByDeviceId, so the caller gets a fresh, init()-ed instance rather than the one
     * passed in. On a JSONException nothing is saved, but the stored row is still re-read and
     * returned.
     */
    public static CozyRecord calculateCozyMode(CozyRecord cozyRecord, String body) {
        try {
            JSONObject data = JSONUtils.getJSONObject(body);
            Iterator<String> keyIterator = data.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                String value = data.getString(key);
                switch (key) {
                    case "setting.offsetTemp":
                        cozyRecord.getSettings().setOffsetTemp(Integer.valueOf(value));
                        break;
                    case "setting.tempCtrMode":
                        cozyRecord.getSettings().setTempCtrMode(Integer.valueOf(value));
                        break;
                    case "setting.manualTemp":
                        cozyRecord.getSettings().setManualTemp(Integer.valueOf(value));
                        break;
                    default:
                        break;
                }
            }
            cozyRecord.save();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getCozyRecordByDeviceId(cozyRecord.getDeviceId());

    }

    /**
     * 获取当前用户已经设置Cozy的宠物的id,逗号隔开
     */
    public static String getPetIdsHasCozy() {
        // Only records whose ownerId is the current user count. The result keeps a trailing comma:
        // pets 12 and 34 give "12,34,", and no records give "".
        List<CozyRecord> records = Select.from(CozyRecord.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (records == null || records.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CozyRecord record : records) {
            builder.append(record.getPetId());
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * 获取该家庭中已经设置Cozy的宠物的id,逗号隔开
     */
    public static String getPetIdsHasCozyInFamily(Context context, FamilyInfor familyInfor) {
        // Loads every record and keeps only those whose device resolves to a family with the same
        // groupId as familyInfor. A null familyInfor, or a device with no family, is skipped, so
        // either case ends in "". The output has the same trailing-comma form as getPetIdsHasCozy.
        List<CozyRecord> orgRecords = Select.from(CozyRecord.class).list();
        List<CozyRecord> records = new ArrayList<>();
        if (orgRecords != null && orgRecords.size() > 0) {
            for (CozyRecord record : orgRecords) {
                FamilyInfor infor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), 5);
                if (infor != null && familyInfor != null) {
                    if (familyInfor.getGroupId() == infor.getGroupId()) {
                        records.add(record);
                    }
                }
            }
        }
        if (records.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CozyRecord record : records) {
            builder.append(record.getPetId());
            builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Copies a full device payload from the server into the stored record, creating the record
     * when none exists, and saves it.
     */
    public static void storeCozyRecordFromCozyDevice(CozyDevice device) {
        CozyRecord cozyRecord = CozyUtils.getOrCreateCozyRecordByDeviceId(device.getId());
        cozyRecord.setCreatedAt(device.getCreatedAt());
        cozyRecord.setHardware(device.getHardware());
        cozyRecord.setFirmware(device.getFirmware());
        cozyRecord.setMac(device.getMac());
        cozyRecord.setSecret(device.getSecret());
        cozyRecord.setSn(device.getSn());
        cozyRecord.setLocale(device.getLocale());
        cozyRecord.setTimezone(device.getTimezone());
        cozyRecord.setOwner(device.getOwner());
        if (device.getOwner() != null) {
            cozyRecord.setPetId(device.getOwner().getPetId() + "");
        }
        // The error check runs before setState, because it compares the incoming error code with
        // the stored one, and setState overwrites it. needPromptError is raised only when the
        // level is 1 and there was no stored state or the code changed. It is never cleared here,
        // so the same error does not prompt twice.
        if (device.getState() != null) {
            //错误状态发生变更的情况下，需要弹出错误提示
            if (device.getState().getErrorLevel() == 1 &&
                    (cozyRecord.getState() == null || !device.getState().getErrorCode().equals(cozyRecord.getState().getErrorCode())) ) {
                cozyRecord.setNeedPromptError(true);
            }
            cozyRecord.setState(device.getState());
        }
        // A null shared value keeps the stored one. Settings, by contrast, are always replaced,
        // even with null.
        if (device.getShared() != null) {
            cozyRecord.setShared(device.getShared());
        }
        cozyRecord.setSettings(device.getSettings());
        cozyRecord.save();
    }

    /**
     * state must be non-null because its fields are read at once. The error-prompt rule matches
     * storeCozyRecordFromCozyDevice. The state's manualTemp is also copied into the settings so
     * that both places hold the same value, and init() runs after save() so the returned record is
     * ready to use.
     */
    public static CozyRecord storeCozyRecordState(long deviceId, CozyDeviceState state) {
        CozyRecord cozyRecord = CozyUtils.getOrCreateCozyRecordByDeviceId(deviceId);
        if (state.getErrorLevel() == 1
                && (cozyRecord.getState() == null || !state.getErrorCode().equals(cozyRecord.getState().getErrorCode()))) {
            cozyRecord.setNeedPromptError(true);
        }
        cozyRecord.setState(state);
        cozyRecord.getSettings().setManualTemp(state.getManualTemp());
        cozyRecord.save();
        cozyRecord.init();
        return cozyRecord;
    }

    /**
     * 根据单个数据获取时间片的起止时间，从0点0分0秒算起，单位秒。
     *
     * @param item 时间片数据
     * @param timezone 时区
     * @return 返回值0位为起点，1位为终点。
     */
    public static int[] getCozyRestItemRecordTimeForDayOffset(CozyRestItemRecord item, TimeZone timezone) {
        int[] offsets = new int[2];
        // Returns {0, 0} when the start time is empty or the end is "-1".
        if (TextUtils.isEmpty(item.getIt()) || (item.getOt() != null && "-1".equals(item.getOt()))) return offsets;
        try {
            // setTime fixes the instant and setTimeZone changes only how get() splits it into
            // fields, so the hour, minute and second are read in the device's zone. For example, a
            // start that falls at 08:30:15 there gives 8*3600 + 30*60 + 15 = 30615.
            final Calendar cal = Calendar.getInstance();
            //起点计算
            cal.setTime(DateUtil.parseISO8601Date(item.getIt()));
            cal.setTimeZone(timezone);
            offsets[0] = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);

            //终点计算
            cal.setTime(TextUtils.isEmpty(item.getOt()) ? new Date() : DateUtil.parseISO8601Date(item.getOt()));
            offsets[1] = cal.get(Calendar.HOUR_OF_DAY) * 3600 + cal.get(Calendar.MINUTE) * 60 + cal.get(Calendar.SECOND);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return offsets;
    }

    /**
     * 启动分享的Cozy的界面
     * @param activity 当前界面
     * @param targetActivity 目标界面
     * @param deviceid 设备ID
     */
    public static void startActivityForCozySharedDeviceid(final Activity activity, final Class targetActivity, final long deviceid) {
        // Fetches the device's details from the server, saves the returned record locally and only
        // then opens targetActivity with the id in the EXTRA_DEVICE_ID extra. The saved row is
        // therefore available to the target screen when it starts.
        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceid));
        // activity must be either the app's BaseActivity or the arms BaseActivity. Any other type
        // fails the cast in the else branch. That branch is resolved to the overload below because
        // the cast makes the argument type exact.
        if (activity instanceof BaseActivity) {
            WebModelRepository.getInstance().cozyDeviceDetail((BaseActivity) activity, map, new TordaviaCallback<CozyRecord>() {
                @Override
                public void onSuccess(CozyRecord model) {
                    model.save();
                    Intent intent = new Intent(activity, targetActivity);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceid);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    // On failure, a toast shows the server message and an empty event is posted
                    // under the "feederShareError" tag for any subscriber to react to. No screen
                    // is opened.
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        } else {
            startActivityForCozySharedDeviceid((com.jess.arms.base.BaseActivity) activity, targetActivity, deviceid);
        }
    }


    /**
     * 启动分享的Cozy的界面
     * @param activity 当前界面
     * @param targetActivity 目标界面
     * @param deviceid 设备ID
     */
    public static void startActivityForCozySharedDeviceid(final com.jess.arms.base.BaseActivity activity, final Class targetActivity, final long deviceid) {
        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceid));
        // Same flow as the overload above, but the request is made through the arms BaseActivity.
        WebModelRepository.getInstance().cozyDeviceDetail(activity, map, new TordaviaCallback<CozyRecord>() {
            @Override
            public void onSuccess(CozyRecord model) {
                model.save();
                Intent intent = new Intent(activity, targetActivity);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceid);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    public static CozyRestDayRecord getCozyDayDataForDay(long deviceId, int day) {
        // Both conditions must match one row: this device and this day. Unlike the other lookups,
        // it returns null when nothing matches and does not call init().
        CozyRestDayRecord dayRecord = Select.from(CozyRestDayRecord.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("day").eq(day)).first();
        return dayRecord;
    }

    public static CozySmartSettingRecord getCozySmartSettingRecordByDeviceIdAndType(long deviceId, int type) {
        // The match is on device and type together, so each device can hold one settings record
        // per type. A found record gets init(), and no match returns null.
        CozySmartSettingRecord cozySmartSettingRecord = Select.from(CozySmartSettingRecord.class).where(
                Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("type").eq(type)).first();
        if (cozySmartSettingRecord != null) {
            cozySmartSettingRecord.init();
            return cozySmartSettingRecord;
        }
        return null;
    }

    /**
     * 通过DeviceID和Type获取对象，如果没有则新建该对象
     */
    public static CozySmartSettingRecord getOrCreateCozySmartSettingRecordByDeviceIdAndType(long deviceId, int type) {
        CozySmartSettingRecord cozySmartSettingRecord = getCozySmartSettingRecordByDeviceIdAndType(deviceId, type);
        if (cozySmartSettingRecord == null) {
            // The new record is not saved. The caller must save() it to keep it.
            cozySmartSettingRecord = new CozySmartSettingRecord(deviceId, type);
        }
        return cozySmartSettingRecord;
    }

    /**
     * 获取重复日期的名称
     * @param repeats 逗号隔开的星期序号，1为周日
     * @param context 上下文
     * @return 重复日期的名称
     */
    public static String getRepeatsName(final String repeats, Context context) {
        if (TextUtils.isEmpty(repeats)) return "";
        // Called on every use so that the preset labels are always present, even if the map was
        // never filled or was filled from older resources.
        initRepeatTime();

        if (repeatTime.containsKey(repeats)) {
            return repeatTime.get(repeats);
        }
        // A TreeSet drops duplicate digits and sorts them as strings. Sunday ("1") is skipped in
        // the loop and added last, so the week reads Monday first. For example, "3,2,1" gives
        // Monday, Tuesday, Sunday.
        String[] week_numbers = repeats.split(",");
        Set<String> sortedSet = new TreeSet<>(Arrays.asList(week_numbers));
        StringBuffer builder = new StringBuffer();
        String weekStr = "";
        // Only the CN locale prefixes each day with the Unit_week word. Other locales use the day
        // names alone.
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            weekStr = context.getResources().getString(R.string.Unit_week);
        }
        for (String str :
                sortedSet) {
            switch (str) {
                case "2":

                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_monday)).append(",");
                    break;
                case "3":
                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_tuesday)).append(",");
                    break;
                case "4":
                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_wednesday)).append(",");
                    break;
                case "5":
                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_thursday)).append(",");
                    break;
                case "6":
                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_friday)).append(",");
                    break;
                case "7":
                    builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_saturday)).append(",");
                    break;
                default:
                    break;
            }
        }
        if (sortedSet.contains("1")) {
            builder.append(weekStr).append(BaseApplication.context.getString(R.string.Week_sunday)).append(",");
        }
        // Removes the comma after the last day name.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    public static List<CozyRecord> getAllCozyDevice() {
        // Returns every stored record for every owner, without calling init() on them, unlike
        // getCozyRecordByDeviceId.
        return Select.from(CozyRecord.class).list();
    }
}
