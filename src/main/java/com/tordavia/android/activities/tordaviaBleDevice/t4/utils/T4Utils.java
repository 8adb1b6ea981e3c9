/*
 * Keeps local copies of T4 devices and their statistics in Sugar ORM tables, and builds the text,
 * dates and chart data that the T4 screens display. Server device and state objects are merged
 * into one T4Record per deviceId. Statistic results are stored under a statistic_time key:
 * getStartAndEndDateStr turns a period and an offset into dates, and
 * getT4StatisticsByStatisticTime turns those dates into the key. Pet filters, count and duration
 * formatters and do-not-disturb checks work on these records. The static lastClickTime is the only
 * mutable state, and every caller of clickEnable shares it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Device;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.model.Pet;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class T4Utils {
    /**
     * Time in milliseconds of the last click that clickEnable accepted, shared by all screens
     * because it is static; 0 lets the first click pass.
     */
    public static long lastClickTime = 0;
    /**
     * Each key's value is the same text as its constant name, so senders and receivers must use
     * these exact strings.
     */
    public static final String BROADCAST_T4_STATE_MSG = "BROADCAST_T4_STATE_MSG";

    public static final String BROADCAST_T4_DELETE = "BROADCAST_T4_DELETE";

    public static final String BROADCAST_T4_BLUETOOTH_MSG = "BROADCAST_T4_BLUETOOTH_MSG";
    //接收到时区改变的消息，如通知界面动态更新
    public static final String BROADCAST_T4_TIMEZONE_UPDATE_MSG = "BROADCAST_T4_TIMEZONE_UPDATE_MSG";
    public static final String BROADCAST_T4_POLLING_STATE_DELAY = "BROADCAST_T4_POLLING_STATE_DELAY";
    //刷新失败时EventBus发送的消息
    public static final String BROADCAST_T4_REFRESH_FAILED_MSG = "BROADCAST_T4_REFRESH_FAILED_MSG";
    //设备校准成功后EventBus发送的消息
    public static final String BROADCAST_T4_CALIBRATION_SUCCESS_MSG = "BROADCAST_T4_CALIBRATION_SUCCESS_MSG";
    //设备校准失败时EventBus发送的消息
    public static final String BROADCAST_T4_CALIBRATION_FAILED_MSG = "BROADCAST_T4_CALIBRATION_FAILED_MSG";
    //液位校准成功后EventBus发送的消息
    public static final String BROADCAST_T4_LIQUID_SUCCESS_MSG = "BROADCAST_T4_LIQUID_SUCCESS_MSG";
    public static final String BROADCAST_T4_LIQUID_FAILED_MSG = "BROADCAST_T4_LIQUID_FAILED_MSG";
    public static final String BROADCAST_T4_LIGHT_FAILED_MSG = "BROADCAST_T4_LIGHT_FAILED_MSG";
    public static final String BROADCAST_T4_SHARE_CANCEL_MSG = "BROADCAST_T4_SHARE_CANCEL_MSG";
    //T4计划改变
    public static final String BROADCAST_T4_PLAN_CHANGED_MSG = "BROADCAST_T4_PLAN_CHANGED_MSG";
    public static final String BROADCAST_T4_PET_OUT_MSG = "BROADCAST_T4_PET_OUT_MSG";
    public static final String BROADCAST_T4_CONNECT_K3_MSG = "BROADCAST_T4_CONNECT_K3_MSG";

    public static final String T4_SETTING_CONTROL = "T4_SETTING_CONTROL";

    /**
     * 判断T4有几台设备
     * @return
     */
    public static long getT4Numbers(){
        // Counts every locally stored T4 row with a real device id, whatever its owner, because
        // getAllT4Device does not filter by user.
        List<T4Record> t4Records = getAllT4Device();
        // Guards against a null query result, so the method returns 0 rather than throwing.
        if (t4Records != null && t4Records.size() > 0){
            return t4Records.size();
        }
        return 0;
    }

    /**
     * A null family gives 0 without touching the database; otherwise only devices whose family
     * group id matches are counted.
     */
    public static long getT4NumbersInFamily(Context context,FamilyInfor familyInfor){
        if (familyInfor == null){
            return 0;
        }
        List<T4Record> t4Records = getAllT4DeviceInFamily(context,familyInfor);
        return t4Records.size();
    }

    /**
     * Returns the first T4 row whose k3Id matches, or null. storeT4RecordFromT4BindDevice writes
     * k3Id 0 when no K3 is bound, so a call with 0 can match any such row.
     */
    public static T4Record checkK3HasBindT4(long k3DeviceId){
        T4Record t4Record = Select.from(T4Record.class)
                .where(Condition.prop("k3Id").eq(k3DeviceId))
                .first();

        return t4Record;
    }

    /**
     * Returns the first row for this device or null; the get-or-create and remove helpers build on
     * this lookup.
     */
    public static T4Record getT4RecordByDeviceId(long deviceId){
        T4Record t4Record = Select.from(T4Record.class)
                .where(Condition.prop("deviceId").eq(deviceId))
                .first();

        return t4Record;
    }
    /**
     * Removes every local trace of one device: its record, its OTA flag and all of its stored
     * statistics. The later steps run even when no record exists, so this also clears leftovers
     * for an unbound device.
     */
    public static void removeT4Device(long deviceId){
        SugarRecord t4Record = getT4RecordByDeviceId(deviceId);
        if (t4Record != null){
            t4Record.delete();
        }
        // Runs outside the null check so the OTA flag is cleared even if the record row was
        // already gone.
        DeviceCenterUtils.deleteT4OtaDevicesFlag(deviceId);
        // Deletes the statistic rows one by one; deleteT4StaDataByDevice does the same work as one
        // bulk query.
        List<T4StatisticResult> t4StatisticResults = Select.from(T4StatisticResult.class)
                .where(Condition.prop("deviceId").eq(deviceId)).list();
        for (int i = 0; i < t4StatisticResults.size(); i++){
            T4StatisticResult t4StatisticResult = t4StatisticResults.get(i);
            if (t4StatisticResult != null){
                t4StatisticResult.delete();
            }
        }

    }

    /**
     * A new record is only built in memory, owned by the current user and keyed by deviceId. The
     * caller must save it, as the store methods here do.
     */
    public static T4Record getOrCreateT4RecordByDeviceId(long deviceId){

        T4Record t4Record = getT4RecordByDeviceId(deviceId);
        if (t4Record == null) {
            t4Record = new T4Record();
            t4Record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            t4Record.setDeviceId(deviceId);
        }
        return t4Record;
    }

    /**
     * Wipes the whole T4Record table for every owner, including rows with deviceId -1 that
     * getAllT4Device hides.
     */
    public static void removeAllT4Record(){
        T4Record.deleteAll(T4Record.class);
    }
    /**
     * Merges a server device into the local row with the same id, or a new one, and saves once at
     * the end. Every descriptive field is overwritten, including with nulls, except the state,
     * which is kept when the server sends none.
     */
    public static void storeT4RecordFromT4BindDevice(T4Device t4Device){

        T4Record t4Record = getOrCreateT4RecordByDeviceId(t4Device.getId());
        t4Record.setCreatedAt(t4Device.getCreatedAt());
        t4Record.setFirmware(t4Device.getFirmware());
        t4Record.setHardware(t4Device.getHardware());
        t4Record.setLocale(t4Device.getLocale());
        t4Record.setMac(t4Device.getMac());
        t4Record.setRelation(t4Device.getRelation());
        t4Record.setBtMac(t4Device.getBtMac());
        t4Record.setSecret(t4Device.getSecret());
        t4Record.setSettings(t4Device.getSettings());
        t4Record.setShareOpen(t4Device.getShareOpen());
        t4Record.setSn(t4Device.getSn());
        t4Record.setTimezone(t4Device.getTimezone());
        t4Record.setName(t4Device.getName());
        t4Record.setPetOutTip(t4Device.getPetOutTip());
        t4Record.setMaintenanceTime(t4Device.getMaintenanceTime());
        t4Record.setAutoUpgrade(t4Device.getAutoUpgrade());
        t4Record.setPetOutTips(t4Device.getPetOutTips());
        t4Record.setIsPetOutTips(t4Device.getIsPetOutTips());
        t4Record.setTypeCode(t4Device.getTypeCode());
        // Keeps the cached state when the server omits it, so a device list without state does not
        // erase the last known status.
        if (t4Device.getState() != null){
            t4Record.setState(t4Device.getState());
        }
        // The K3 is first stored in its own table and then linked, so the K3 row exists before
        // this record points to it.
        if (t4Device.getK3Device() != null){//绑定当前T4的k3蓝牙设备
            K3Utils.storeK3RecordFromT4Device(t4Device.getK3Device());
            t4Record.setK3Record(t4Device.getK3Device());
        } else {
            // Clears the link when the server reports no K3, which makes checkK3HasBindT4 stop
            // finding this T4 for its old K3.
            t4Record.setK3Id(0);
        }
        t4Record.save();

    }

    /**
     * Fetches the device detail by id from the server, then saves it and opens targetActivity with
     * the id as an extra. The screen opens only in the asynchronous success callback; a failure
     * shows a toast and posts an empty message tagged "feederShareError".
     */
    public static void startActivityForT4SharedDeviceId(final Activity activity,final Class targetActivity, final long deviceId){
        Map<String,String> parameters = new HashMap<>();
        parameters.put("id",String.valueOf(deviceId));

        TordaviaCallback<T4Record> tordaviaCallback = new TordaviaCallback<T4Record>() {
            @Override
            public void onSuccess(T4Record t4Record) {
                // The record is saved before the activity is launched, so it is already in the
                // local table when the target screen receives the id.
                t4Record.save();
                Intent intent = new Intent(activity,targetActivity);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(activity,error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("","feederShareError");
            }
        };
        WebModelRepository webModelRepository = WebModelRepository.getInstance();
        webModelRepository.t4DeviceDetail(activity,parameters,tordaviaCallback);
    }

    /**
     * Joins the pet ids of the current user's other devices into one string, each id followed by a
     * comma. Example: two other devices linked to pets 3 and 5 give "3,5,". A pet linked to two
     * devices appears twice, and no devices or no pets give an empty string.
     */
    public static String getPetIdsHasT4ExceptThisDevice(long exceptDeviceId){
        List<T4Record> t4Records = Select.from(T4Record.class)
                .where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId()))
                .list();
        if (t4Records == null || t4Records.size() == 0){
            return "";
        }
        StringBuilder petIds = new StringBuilder();
        for (T4Record t4Record : t4Records){
            // The device being edited is skipped, so its own pets are not reported as taken.
            if (exceptDeviceId == t4Record.getDeviceId()){
                continue;
            }
            if ((t4Record.getRelation() != null) && (t4Record.getRelation().getRelatedPets() != null)) {
                List<Pet> pets = t4Record.getRelation().getRelatedPets();
                for (Pet pet : pets) {
                    petIds.append(pet.getId()).append(",");
                }
            }
        }
        return petIds.toString();
    }

    /**
     * Copies a state update into the stored record's nested state and saves it. getState() must be
     * non-null, and this overload leaves petError, sandCorrect, liquidReset, petInTime and
     * boxState at their stored values.
     */
    public static T4Record storeT4RecordState(long deviceId,T4DeviceState t4DeviceState){

        T4Record t4Record = getOrCreateT4RecordByDeviceId(deviceId);
        t4Record.getState().setBox(t4DeviceState.getBox());
        t4Record.getState().setOta(t4DeviceState.getOta());
        t4Record.getState().setOverall(t4DeviceState.getOverall());
        t4Record.getState().setPim(t4DeviceState.getPim());
        t4Record.getState().setPower(t4DeviceState.getPower());
        t4Record.getState().setProcess(t4DeviceState.getProcess());
        t4Record.getState().setErrorCode(t4DeviceState.getErrorCode());
        t4Record.getState().setErrorLevel(t4DeviceState.getErrorLevel());
        t4Record.getState().setErrorDetail(t4DeviceState.getErrorDetail());
        t4Record.getState().setErrorMsg(t4DeviceState.getErrorMsg());
        // Wifi fields are updated only when the update carries wifi, so the last known ssid, bssid
        // and signal stay otherwise; getWifi() on the stored state must be non-null.
        if (t4DeviceState.getWifi() != null){
            t4Record.getState().getWifi().setSsid(t4DeviceState.getWifi().getSsid());
            t4Record.getState().getWifi().setBssid(t4DeviceState.getWifi().getBssid());
            t4Record.getState().getWifi().setRsq(t4DeviceState.getWifi().getRsq());
        }
        t4Record.getState().setSandPercent(t4DeviceState.getSandPercent());
        t4Record.getState().setSandWeight(t4DeviceState.getSandWeight());
        t4Record.getState().setWorkState(t4DeviceState.getWorkState());
        t4Record.getState().setRefreshState(t4DeviceState.getRefreshState());
        t4Record.getState().setSandLack(t4DeviceState.isSandLack());
        t4Record.getState().setLiquidLack(t4DeviceState.isLiquidLack());
        t4Record.getState().setBoxFull(t4DeviceState.isBoxFull());
        t4Record.getState().setLowPower(t4DeviceState.isLowPower());
        t4Record.getState().setSandUse(t4DeviceState.getSandUse());
        t4Record.getState().setLightState(t4DeviceState.getLightState());
        t4Record.getState().setSandStatus(t4DeviceState.getSandStatus());
        t4Record.getState().setFrequentRestroom(t4DeviceState.getFrequentRestroom());
        t4Record.save();
        return t4Record;

    }

    /**
     * Same merge as the other overload, for the fuller response type, which also writes the pet
     * error flag, sand correction, liquid reset, pet-in time and box state.
     */
    public static T4Record storeT4RecordState(long deviceId,T4DeviceStateRsp t4DeviceStateRsp){

        T4Record t4Record = getOrCreateT4RecordByDeviceId(deviceId);
        t4Record.getState().setBox(t4DeviceStateRsp.getBox());
        t4Record.getState().setOta(t4DeviceStateRsp.getOta());
        t4Record.getState().setOverall(t4DeviceStateRsp.getOverall());
        t4Record.getState().setPim(t4DeviceStateRsp.getPim());
        t4Record.getState().setPower(t4DeviceStateRsp.getPower());
        t4Record.getState().setProcess(t4DeviceStateRsp.getProcess());
        t4Record.getState().setPetError(t4DeviceStateRsp.isPetError());
        t4Record.getState().setErrorCode(t4DeviceStateRsp.getErrorCode());
        t4Record.getState().setErrorLevel(t4DeviceStateRsp.getErrorLevel());
        t4Record.getState().setErrorDetail(t4DeviceStateRsp.getErrorDetail());
        t4Record.getState().setErrorMsg(t4DeviceStateRsp.getErrorMsg());
        // Without wifi in the response, the stored wifi values are left as they were.
        if (t4DeviceStateRsp.getWifi() != null){
            t4Record.getState().getWifi().setSsid(t4DeviceStateRsp.getWifi().getSsid());
            t4Record.getState().getWifi().setBssid(t4DeviceStateRsp.getWifi().getBssid());
            t4Record.getState().getWifi().setRsq(t4DeviceStateRsp.getWifi().getRsq());
        }
        t4Record.getState().setSandPercent(t4DeviceStateRsp.getSandPercent());
        t4Record.getState().setSandWeight(t4DeviceStateRsp.getSandWeight());
        t4Record.getState().setWorkState(t4DeviceStateRsp.getWorkState());
        t4Record.getState().setRefreshState(t4DeviceStateRsp.getRefreshState());
        t4Record.getState().setSandLack(t4DeviceStateRsp.isSandLack());
        t4Record.getState().setLiquidLack(t4DeviceStateRsp.isLiquidLack());
        t4Record.getState().setBoxFull(t4DeviceStateRsp.isBoxFull());
        t4Record.getState().setLowPower(t4DeviceStateRsp.isLowPower());
        t4Record.getState().setSandUse(t4DeviceStateRsp.getSandUse());
        t4Record.getState().setLightState(t4DeviceStateRsp.getLightState());
        t4Record.getState().setSandCorrect(t4DeviceStateRsp.getSandCorrect());
        t4Record.getState().setSandStatus(t4DeviceStateRsp.getSandStatus());
        t4Record.getState().setLiquidReset(t4DeviceStateRsp.getLiquidReset());
        t4Record.getState().setPetInTime(t4DeviceStateRsp.getPetInTime());
        t4Record.getState().setFrequentRestroom(t4DeviceStateRsp.getFrequentRestroom());
        t4Record.getState().setBoxState(t4DeviceStateRsp.getBoxState());

        t4Record.save();
        return t4Record;

    }

    /**
     * Selects every stored T4 row except those with deviceId -1, with no owner filter.
     */
    public static List<T4Record> getAllT4Device() {

        List<T4Record> allT4Record = Select.from(T4Record.class).where(Condition.prop("deviceId").notEq(-1)).list();
        List<T4Record> t4Record = allT4Record;

        return t4Record;
    }

    /**
     * Keeps only the devices whose family group id equals the given family's. Each device costs
     * one family lookup. The result is always a new list, empty when nothing matches.
     */
    public static List<T4Record> getAllT4DeviceInFamily(Context context, FamilyInfor familyInfor) {
        List<T4Record> allT4DeviceRecord = getAllT4Device();

        List<T4Record> t4Records = new ArrayList<>();

        if (allT4DeviceRecord == null || allT4DeviceRecord.size() <= 0){
            return t4Records;
        }

        T4Record t4Record;
        for (int i = 0; i < allT4DeviceRecord.size(); i++) {
            t4Record = allT4DeviceRecord.get(i);
            //获取T4设备对应的groupid
            FamilyInfor eachFamilyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(
                    context, t4Record.getDeviceId(), 15);
            // A device with no family, or a null family argument, is never included.
            if (eachFamilyInfor != null && familyInfor != null && familyInfor.getGroupId() == eachFamilyInfor.getGroupId()) {
                t4Records.add(t4Record);
            }
        }

        return t4Records;
    }

    /**
     * Passes totalSeconds and the style straight to TimeUtils, with "-" as the last argument.
     */
    public static String convertorTimeStr(Context context,int totalSeconds,int timeStytle){

        return TimeUtils.getInstance().minutesToConvertorTimeStr(context,totalSeconds,timeStytle,"-");

    }

    /**
     * Builds a count followed by its unit, and shrinks the unit to 65% of the size. Only counts
     * above 1 take the plural unit, so 0 and 1 use the singular. Example: 3 gives "3" plus the
     * plural unit, with the span covering only the unit characters.
     */
    public static SpannableString getT4HomeTimesSpannableString(int times) {
        String times_unit = CommonUtils.getAppContext().getResources().getString(
                times > 1 ? R.string.Unit_times : R.string.Unit_time);
        SpannableString spannableString = new SpannableString(times + times_unit);

        // The span starts at the first place the unit text appears in the string.
        if (spannableString.toString().indexOf(times_unit) != -1) {
            spannableString.setSpan(
                    new RelativeSizeSpan(
                            0.65f), spannableString.toString().indexOf(times_unit), spannableString.toString()
                                .indexOf(times_unit) + times_unit.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Plain-text form of the count and unit. A space separates them in every language except
     * zh_CN; example: 2 gives "2" + " " + the plural unit.
     */
    public static String getT4HomeTimesString(int times){
        String times_unit = CommonUtils.getAppContext().getResources().getString(
                times > 1 ? R.string.Unit_times : R.string.Unit_time);

        String space = "";
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))){
            space = "";
        }else {
            space = " ";
        }
        return times+ space +times_unit;
    }
    /**
     * Splits seconds into hours, minutes and seconds and leaves out the zero parts, shrinking each
     * unit to 65%. Example: 3725 gives hours 1 (singular unit), remainder 125, minutes 2, seconds
     * 5. An input of 0 still shows "0" with the singular second unit, because seconds are written
     * whenever nothing else was.
     */
    public static SpannableString getT4HomeSpannableString(int totalSeconds){
        int hours = 0;
        int mintues = 0;
        int seconds = 0;
        hours = totalSeconds / 3600;
        totalSeconds = totalSeconds % 3600;
        mintues = totalSeconds / 60;
        seconds = totalSeconds % 60;
        String hour_unit = CommonUtils.getAppContext().getResources().getString(
                hours > 1 ? R.string.Unit_hours : R.string.Unit_hour);
        String minute_unit = CommonUtils.getAppContext().getResources().getString(
                mintues > 1 ? R.string.Unit_minutes : R.string.Unit_minute);
        String second_unit = CommonUtils.getAppContext().getResources().getString(
                seconds > 1 ? R.string.Unit_seconds : R.string.Unit_second);
        StringBuilder stringBuilder = new StringBuilder();
        if(hours > 0){
            stringBuilder.append(hours + hour_unit);
        }
        if(mintues > 0){
            stringBuilder.append(mintues + minute_unit);
        }
        // The empty check makes sure an all-zero duration never yields an empty string.
        if(seconds > 0 || TextUtils.isEmpty(stringBuilder.toString())){
            stringBuilder.append(seconds + second_unit);
        }

        SpannableString spannableString = new SpannableString(stringBuilder.toString());

        // Each unit's span starts where that unit text first appears in the built string.
        if(stringBuilder.toString().indexOf(hour_unit) != -1){
            spannableString.setSpan(new RelativeSizeSpan(
                    0.65f), stringBuilder.toString().indexOf(hour_unit), stringBuilder.toString()
                    .indexOf(hour_unit) + hour_unit.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(stringBuilder.toString().indexOf(minute_unit) != -1){
            spannableString.setSpan(new RelativeSizeSpan(
                    0.65f), stringBuilder.toString().indexOf(minute_unit), stringBuilder.toString()
                    .indexOf(minute_unit) + minute_unit.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if(stringBuilder.toString().indexOf(second_unit) != -1){
            spannableString.setSpan(new RelativeSizeSpan(
                    0.65f), stringBuilder.toString().indexOf(second_unit), stringBuilder.toString()
                    .indexOf(second_unit) + second_unit.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;

    }

    /**
     * Plain-text form of the same split. Outside zh_CN each number and unit is followed by a
     * space, so the result ends with a trailing space. Minutes use the short plural unit. Example:
     * 90 gives minutes 1 and seconds 30, so "1 min-unit 30 seconds-unit ".
     */
    public static String getT4HomeString(int totalSeconds){
        int hours = 0;
        int mintues = 0;
        int seconds = 0;
        hours = totalSeconds / 3600;
        totalSeconds = totalSeconds % 3600;
        mintues = totalSeconds / 60;
        seconds = totalSeconds % 60;
        String hour_unit = CommonUtils.getAppContext().getResources().getString(
                hours > 1 ? R.string.Unit_hours : R.string.Unit_hour);
        String minute_unit = CommonUtils.getAppContext().getResources().getString(
                mintues > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute);
        String second_unit = CommonUtils.getAppContext().getResources().getString(
                seconds > 1 ? R.string.Unit_seconds : R.string.Unit_second);

        String space = "";
        if ("zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))){
            space = "";
        }else {
            space = " ";
        }
        StringBuilder stringBuilder = new StringBuilder();
        if(hours > 0){
            stringBuilder.append(hours + space + hour_unit + space);
        }
        if(mintues > 0){
            stringBuilder.append(mintues + space + minute_unit + space);
        }
        if(seconds > 0 || TextUtils.isEmpty(stringBuilder.toString())){
            stringBuilder.append(seconds + space + second_unit + space);
        }

        return stringBuilder.toString();

    }

    /**
     * Formats seconds as minutes'seconds" with two-digit padding and a leading left-to-right mark.
     * Example: 125 gives 2 and 5, so "02'05\"". Minutes are not capped at 59, and 100 minutes or
     * more print three digits.
     */
    public static String numberToTime(int totalSeconds){
        int minutes = 0;
        int seconds = 0;
        // Zero returns early but gives the same text the general formula would.
        if(totalSeconds == 0){
            return "\u200E00'00\"";
        }else {
            minutes = totalSeconds / 60;
            seconds = totalSeconds % 60;
        }
        //保证时间的方向

        return "\u200E" + String.format("%s'%s\"", minutes < 10 ? "0" + minutes : String.valueOf(minutes), seconds < 10 ? "0" + seconds : String.valueOf(seconds));
    }

    /**
     * Formats seconds as HH:MM and drops the leftover seconds. Example: 3725 gives hours 1 and
     * minute (3725 - 3600) / 60 = 2, so "01:02". The casts truncate, and hours beyond 99 print in
     * full.
     */
    public static String numberToHourMinuteTime(int seconds){

        int hours = (int) (seconds / 60 / 60f);
        //剩余分钟数
        int minute = (int) ((seconds -hours * 60 * 60) / 60f);

        StringBuilder hourMinute = new StringBuilder();

        hourMinute.append(hours >= 10 ? "" : "0").append(hours).append(":").append(minute >= 10 ? "" : "0").append(minute);

        return hourMinute.toString();
    }

    /**
     * 判断日期是否是同一天
     * @param timeInMillis1  时间戳1
     * @param timeInMillis2 时间戳2
     * @return
     */
    public static boolean dateCompare(long timeInMillis1,long timeInMillis2){
        // Compares the yyyyMMdd text of both instants in the default time zone, so the result
        // follows the phone's local calendar day.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        String date1 = simpleDateFormat.format(new Date(timeInMillis1));
        String date2 = simpleDateFormat.format(new Date(timeInMillis2));

        return date1.equalsIgnoreCase(date2) ? true:false;
    }

    /**
     * Turns yyyyMMdd text into the long date style of the app's language. Any parse or format
     * failure returns the input unchanged.
     */
    public static String getFormatYMDDateFromString(String strDate){
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = simpleDateFormat.parse(strDate);

            DateFormat simpleDateFormatY_M_D = DateFormat.getDateInstance(DateFormat.LONG, DeviceUtils.getLanguageLocale(BaseApplication.context));
            return simpleDateFormatY_M_D.format(date);
        }catch (Exception e){

        }
        return strDate;
    }

    /**
     * 获取当前时间过了分钟数
     * @return
     */
    public static int getCurrentTimeMinutes(){
        // Minutes since local midnight, from 0 to 1439; for example 13:05 gives 13 * 60 + 5 = 785.
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);

    }
    /**
     * 防止频繁点击
     * @return
     */
    public static boolean clickEnable(){
        // Rejects a click that comes less than 500 ms after the last accepted one. Rejected clicks
        // do not move lastClickTime, so the window always counts from the last accepted click.
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - lastClickTime) < 500){
            return false;
        }
        // Only accepted clicks restart the 500 ms window.
        lastClickTime = System.currentTimeMillis();
        return true;
    }

    /**
     * 拼接历史记录上面的title
     * @param time
     * @return
     */
    public static SpannableString getT4HistoryRecordTitle(String time){
        // Splits the title at its first space: the text before it is 16sp regular and the text
        // after it is 18sp bold, with the space itself unstyled. The title must contain a space.
        StringBuilder sb = new StringBuilder(time);
        SpannableString ss = new SpannableString(sb);
        int index = time.indexOf(" ");
        ss.setSpan(new TypefaceSpan("default"), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, index,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan("default-bold"), index + 1, time.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), index + 1, time.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        return ss;
    }

    /**
     * Splits at the first place unit appears: the text before it is 16sp regular, and unit plus
     * everything after it is 18sp bold. Inclusive-start spans also grow over text inserted at
     * their start. unit must appear in dateStr.
     */
    public static SpannableString getT4HistoryRecordTitle(String dateStr , String unit){
        StringBuilder sb = new StringBuilder(dateStr);
        SpannableString ss = new SpannableString(sb);
        int index = dateStr.indexOf(unit);
        ss.setSpan(new TypefaceSpan("default"), 0, index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, index,Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new TypefaceSpan("default-bold"), index , dateStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(18, true), index , dateStr.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        return ss;
    }






    /**
     * Finds the largest bar value and rounds it up to the axis step: 40 for type 0, 4 for any
     * other type. Example: a type 0 maximum of 95 gives (95 / 40 + 1) * 40 = 120; 80 stays 80; a
     * type 1 maximum of 5 gives 8. All-zero, negative or empty data gives one full step.
     */
    public static int getHistogramMaxYValue(int statisticType,List<T4BarData> t4BarDataList) {
        int maxValue = 0;
        if (statisticType  == 0){
            for (int i =0; i < t4BarDataList.size(); i++){
                T4BarData t4BarData = t4BarDataList.get(i);
                if (t4BarData.getYValue() > maxValue){
                    maxValue = t4BarData.getYValue();
                }
            }
            // Values already on a multiple keep their value, so the top bar reaches the axis top
            // exactly.
            if (maxValue % 40 != 0){
                maxValue = (maxValue / 40 + 1) * 40;
            }
            if (maxValue == 0){
                maxValue = 40;
            }

        }else {
            for (int i =0; i < t4BarDataList.size(); i++){
                T4BarData t4BarData = t4BarDataList.get(i);
                if (t4BarData.getYValue() > maxValue){
                    maxValue = t4BarData.getYValue();
                }
            }
            if (maxValue % 4 != 0){
                maxValue = (maxValue / 4 + 1) * 4;
            }
            if (maxValue == 0){
                maxValue = 4;
            }
        }

        return maxValue;
    }

    /**
     * Builds the lookup key: type 0 uses endDate alone, and every other type uses "start-end" in
     * the same yyyyMMdd form. It returns the first stored result for the device with that key, or
     * null.
     */
    public static T4StatisticResult getT4StatisticsByStatisticTime( long deviceId, String startDate, String endDate, int statisticType ){

        StringBuilder stringBuilder = new StringBuilder();
        if (statisticType == 0){
            stringBuilder.append(endDate);
        }else {
            stringBuilder.append(startDate).append("-").append(endDate);
        }
        List<T4StatisticResult> t4StatisticResults = Select.from(T4StatisticResult.class)
                .list();
        // Both conditions must match, so the same date range stored for another device is not
        // returned.
        T4StatisticResult t4StatisticResult = Select.from(T4StatisticResult.class)
                .where(Condition.prop("deviceId").eq(deviceId))
                .where(Condition.prop("statistic_time").eq(stringBuilder.toString()))
                .first();
        return t4StatisticResult;
    }

    /**
     * Deletes at most one stored result, the first one matching the device and key.
     */
    public static void  deleteT4StatisticsByStatisticTime( long deviceId, String startDate, String endDate, int statisticType ){
        T4StatisticResult t4StatisticResult = getT4StatisticsByStatisticTime(deviceId,startDate,endDate,statisticType);
        if(t4StatisticResult != null){
            t4StatisticResult.delete();
        }
    }

    /**
     * Maps each statistic entry to one bar. Type 0 uses total time and no label; type 1 uses the
     * count and a weekday label from xTime; type 2 uses the count and xTime with a day suffix.
     * Other types produce an empty list, and result must be non-null.
     */
    public static List<T4BarData> changeT4BarData(Context context, T4StatisticResult result,int type){
        List<T4BarData> barDatas = new ArrayList<>();
        for (int i = 0; i < result.getStatisticInfos().size(); i++){
            T4StatisticInfo t4StatisticInfo = result.getStatisticInfos().get(i);
            if (type == 0){
                T4BarData t4BarData = new T4BarData(t4StatisticInfo.getxTime() ,t4StatisticInfo.getPetTotalTime(),"");
                barDatas.add(t4BarData);

            }else if (type == 1) {
                T4BarData t4BarData = new T4BarData(t4StatisticInfo.getxTime() ,t4StatisticInfo.getPetTimes(),numberToWeekNumber(context,t4StatisticInfo.getxTime()));
                barDatas.add(t4BarData);
            }else if (type == 2){
                T4BarData t4BarData = new T4BarData(t4StatisticInfo.getxTime() ,t4StatisticInfo.getPetTimes(),t4StatisticInfo.getxTime()+context.getResources().getString(R.string.Date_short));
                barDatas.add(t4BarData);
            }
        }

        return barDatas;
    }
    /**
     * Replaces any stored result with the same device and key, then saves the new one with the
     * device id and refreshAgain set. This method does not set the statistic time, so the result
     * must already carry the key that later lookups use.
     */
    public static void  storeT4StatisticResult( long deviceId, String startDate, String endDate, int statisticType ,T4StatisticResult t4StatisticResult, int refreshAgain){
        T4StatisticResult oldT4StatisticResult = getT4StatisticsByStatisticTime(deviceId,startDate,endDate,statisticType);
        if (oldT4StatisticResult != null){
            oldT4StatisticResult.delete();
        }
        t4StatisticResult.setDeviceId(deviceId);
        t4StatisticResult.setRefreshAgain(refreshAgain);
        t4StatisticResult.save();
    }

    /**
     * 获取今天的时间戳(时分秒均为0)
     * @return
     */
    public static long getToDayTimeStamp() {
        // Midnight at the start of today in the default time zone; the date-range helpers below
        // count their days from it.
        Calendar todayCalendar = Calendar.getInstance();
        //当日0点
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        todayCalendar.set(Calendar.MILLISECOND, 0);
        Date dateMin = todayCalendar.getTime();
        long toDayTimeStamp = dateMin.getTime();

        return toDayTimeStamp;
    }

    /**
     * Removes, in place, the entries whose pet is not selected. A null list or one containing
     * "ALL_PET" leaves the data unchanged. The loop runs from the end so that removing an entry
     * does not shift entries not yet visited.
     */
    public static void filterT4StatisticResult(T4StatisticResult t4StatisticResult,List<String> selectedPetIds){
        if (t4StatisticResult == null || selectedPetIds == null || selectedPetIds.contains("ALL_PET")){
            return;
        }
        for (int i = t4StatisticResult.getStatisticInfos().size() - 1;i >= 0;i--){
            T4StatisticInfo t4StatisticInfo = t4StatisticResult.getStatisticInfos().get(i);
            //未知宠物统一使用UNKNOWN_PET标识
            String petId = t4StatisticInfo.getPetId();
            // Empty ids and ids of 0 or less are grouped as "UNKNOWN_PET"; ids must otherwise be
            // numeric text, because parseInt throws on anything else.
            if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0){
                petId = "UNKNOWN_PET";
            }
            if (!selectedPetIds.contains(petId)){
                t4StatisticResult.getStatisticInfos().remove(i);

            }
        }

    }
    /**
     * Same in-place pet filter for event records, but only records of event type 10 are checked;
     * every other event type is kept whatever the selection.
     */
    public static void filterT4DeviceRecord(List<T4DeviceRecord> t4DeviceRecords,List<String> selectedPetIds){
        if (t4DeviceRecords == null || selectedPetIds == null || selectedPetIds.contains("ALL_PET")){
            return;
        }
        for (int i = t4DeviceRecords.size() - 1;i >= 0;i--){
            if (t4DeviceRecords.get(i).getEventType() == 10){//如果使用如厕
                String petId = t4DeviceRecords.get(i).getPetId();
                //未知宠物统一使用UNKNOWN_PET标识
                if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0){
                    petId = "UNKNOWN_PET";
                }
                if (!selectedPetIds.contains(petId)){
                    t4DeviceRecords.remove(i);
                }
            }
        }

    }

    /**
     * The count and its unit come from the filtered copy. A null result gives an empty string.
     */
    public static SpannableString getNewHistoryRecordTitle(T4StatisticResult t4StatisticResult,Context context,List<String> selectedPetIds){

        if (t4StatisticResult == null){
            return new SpannableString("");
        }
        T4StatisticResult t4StatisticResultCopy = null;
        try{
            // Filtering runs on the clone rather than on t4StatisticResult, because
            // filterT4StatisticResult removes entries from the list it is given.
            t4StatisticResultCopy = (T4StatisticResult) t4StatisticResult.clone();
        }catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        filterT4StatisticResult(t4StatisticResultCopy,selectedPetIds);
        String space = "";
        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))){
            space = " ";
        }
        // The number shown is the count of entries left after the pet filter.
        int petTimes = t4StatisticResultCopy.getStatisticInfos().size();
        String unit = UnitUtils.getInstance().getUnitThroughNum(petTimes,context.getResources().getString(R.string.Unit_time),context.getResources().getString(R.string.Unit_times));
        String title = String.format("%s" + space + "%s" , String.valueOf(petTimes), unit);

        SpannableString ss = new SpannableString(title);
        int index = title.indexOf(String.valueOf(petTimes));

        // The digits are drawn at 40sp in the dark home color, and the space and unit after them
        // at 14sp in gray; example: 3 entries give "3 " plus the unit, with only the first
        // character large.
        ss.setSpan(new AbsoluteSizeSpan(40, true), 0, String.valueOf(petTimes).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_home_black)), 0, String.valueOf(petTimes).length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ss.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(petTimes).length() , title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), String.valueOf(petTimes).length() , title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Gives the [start, end] yyyyMMdd pair for a period and logs it. Type 0 gives the same day for
     * both, offset days from today. Type 1 moves in 7-day blocks and spans 7 days; any other type
     * moves in 30-day blocks and spans 30 days. Example: type 1 with offset -1 ends 7 days before
     * today and starts 13 days before today.
     */
    public static String[] getStartAndEndDateStr(int statisticType,int offset){
        String[] datesStr = new String[2];
        if(statisticType == 0){
            datesStr[0] = new SimpleDateFormat("yyyyMMdd").format(
                    new Date(DateUtil.setOffSetDaysTime(getToDayTimeStamp(), offset,null)));

            datesStr[1] =  new SimpleDateFormat("yyyyMMdd").format(new Date(DateUtil.setOffSetDaysTime(getToDayTimeStamp(), offset,null)));

        }else {
            long offsetTime = 0;
            if (statisticType == 1){
                // The long literals keep the whole product in long; a large offset times days in
                // milliseconds would overflow an int.
                offsetTime = 7L * offset * 86400 * 1000L;
            }else {
                offsetTime = 30L * offset * 86400 * 1000L;
            }
            // The period ends on the shifted day, and its start is counted back from that day.
            Date endDate = new Date(T4Utils.getToDayTimeStamp() + offsetTime);

            datesStr[0] = new SimpleDateFormat("yyyyMMdd").format(
                    new Date(endDate.getTime() - (statisticType == 1 ? 6 : 29) * 86400 * 1000L));

            datesStr[1] =  new SimpleDateFormat("yyyyMMdd").format(endDate);
        }
        LogcatStorageHelper.addLog("T4DeviceRecord,statisticType:" + statisticType + ",offset:"+ offset + ",startDate:" + datesStr[0] + ",endDate:" + datesStr[1]);
        return datesStr;
    }

    /**
     * 获取几天前到几天后的所有日期yyyyMMdd，并拼成用,分隔的字符串
     *
     * @param period 1:周 2：月
     * @param offset 0:今天,1：向后一共7天,-1:向前一共7天，以此类推
     * */
    public static List<String> getDatesStr(int period, int offset){
        // Only period 1 (week) and 2 (month) produce output; any other value returns an empty
        // list. Each date is one element of the returned fixed-size list.
        StringBuilder stringBuilder = new StringBuilder();
        List<String> dateStrs = new ArrayList<String>();
        if (period == 1 || period == 2){
            // Same block arithmetic as getStartAndEndDateStr, so the dates listed here span the
            // same range as its start and end for periods 1 and 2.
            long offsetTime = (long) offset * (period == 1 ? 7 : 30) * 86400 * 1000L;
            Date endDate = new Date(T4Utils.getToDayTimeStamp() + offsetTime);
            // Counts down from 6 or 29 to 0, so the list runs from oldest to newest and its last
            // element is the end date.
            for (int i = (period == 1 ? 6 : 29);i >= 0;i--){
                stringBuilder.append(new SimpleDateFormat("yyyyMMdd").format(new Date(endDate.getTime() - i * 86400 * 1000L)));
                stringBuilder.append(",");
            }
            // The trailing comma is cut before splitting, so there is no empty last element.
            dateStrs =  Arrays.asList(stringBuilder.substring(0,stringBuilder.length() - 1).split(",")) ;
        }
        return dateStrs;

    }

    /**
     * Picks a label for a day result: "today" inside the toilet-data format, yesterday, the day
     * before yesterday, or else the long local date. Exact millisecond equality works because both
     * sides are local midnights. A null result or unparsable time gives an empty string, and a
     * parse failure is also logged.
     */
    public static String getDayChartDate(T4StatisticResult t4StatisticResult,Context context){
        String chartDate = "";
        if (t4StatisticResult == null){
            return chartDate;
        }
        try {
            long toDayTimeStamp = getToDayTimeStamp();
            long recordDayTimeStamp = new SimpleDateFormat("yyyyMMdd").parse(t4StatisticResult.getStatisticTime()).getTime();
            if (recordDayTimeStamp == toDayTimeStamp){
                chartDate = context.getResources().getString(R.string.Statistics_toilet_data,
                        context.getResources().getString(R.string.Date_today)) ;
            }else if (toDayTimeStamp - 86400 * 1000 == recordDayTimeStamp){
                chartDate = context.getResources().getString(R.string.Date_yesterday) ;
            }else if (toDayTimeStamp - 86400 * 2 * 1000 == recordDayTimeStamp){
                chartDate = context.getResources().getString(R.string.Date_before_yesterday) ;
            }else {
                chartDate = T4Utils.getFormatYMDDateFromString(t4StatisticResult.getStatisticTime());
            }
        }catch (ParseException e){
            LogcatStorageHelper.addLog("getDayChartDate error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }

        return chartDate;
    }

    //时间转换
    public static String getTimeStrByTimeStampAndTimeZone(long timeStamp,TimeZone timeZone){

        // Formats the instant as zero-padded HH:MM in the given zone; example: 9:05 there gives
        // "09:05".
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        // Changing the zone after setting the time keeps the same instant and recalculates hour
        // and minute for the new zone.
        calendar.setTimeZone(timeZone);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return String.format("%s:%s", hour >= 10 ? hour : "0" + hour, min >= 10 ? min : "0" + min);
    }


    /**
     * Builds one empty bar per date from getDatesStr, in the same oldest-to-newest order, with the
     * yyyyMMdd date as x text and zeros for the other values; periods other than 1 and 2 give an
     * empty list.
     */
    public static List<T4BarData> getT4BarChartDataList(int period,int offset){
        List<String> dateStrs = getDatesStr(period,offset);
        List<T4BarData> t4BarDatas = new ArrayList<>();
        for (int i = 0;i < dateStrs.size();i++){
            String date = dateStrs.get(i);
            T4BarData t4BarData = new T4BarData();
            t4BarData.setxText(date);
            t4BarData.setyText(0);
            t4BarData.setxValue(0);
            t4BarDatas.add(t4BarData);
        }
        return t4BarDatas;
    }

    /**
     * 把20180924这种格式的时间转化成时间戳
     * @param date
     * @return
     */
    public static long formatDateToTimeStamp(String date){
        // The result is local midnight of that date in milliseconds; unparsable text returns 0
        // after printing the stack trace.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date d;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return d.getTime();
    }

    /**
     * Maps 1 to Monday through 7 to Sunday; any other number gives an empty string. The week unit
     * prefix is added only when the locale's country is CN.
     */
    public static String numberToWeekNumber(Context context,int number){
        String week_unit = "";
        if (context.getResources().getConfiguration().locale.getCountry().equals("CN")){
            week_unit = context.getResources().getString(R.string.Unit_week);
        }

        switch (number){
            case 1:
                return week_unit + context.getResources().getString(R.string.Week_monday);

            case 2:
                return week_unit + context.getResources().getString(R.string.Week_tuesday);

            case 3:
                return week_unit + context.getResources().getString(R.string.Week_wednesday);

            case 4:
                return week_unit + context.getResources().getString(R.string.Week_thursday);

            case 5:
                return week_unit + context.getResources().getString(R.string.Week_friday);

            case 6:
                return week_unit + context.getResources().getString(R.string.Week_saturday);

            case 7:
                return week_unit + context.getResources().getString(R.string.Week_sunday);

            default:
                return "";
        }
    }

    /**
     * 当前时间是否处于免打扰
     */
    public static boolean isInDisturbTime(T4Record t4Record) {
        // Checks the current time, in the device's own time zone, against a single window of
        // minutes from midnight. If high is greater than low, the window is low to high inclusive.
        // If high is less than low, it wraps past midnight. Equal bounds always count as inside.
        // Example: low 1320, high 420: 1380 is inside, 720 is not.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(t4Record.getActualTimeZone());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        if (t4Record.getSettings().getDistrubHighIndex() > t4Record.getSettings().getDistrubLowIndex()) {
            int time = hour * 60 + minutes;
            if (time < t4Record.getSettings().getDistrubLowIndex() || time > t4Record.getSettings().getDistrubHighIndex()) {
                return false;
            }
        } else if (t4Record.getSettings().getDistrubHighIndex() < t4Record.getSettings()
                .getDistrubLowIndex()) {
            int time = hour * 60 + minutes;
            if (time > t4Record.getSettings().getDistrubHighIndex()
                    && time < t4Record.getSettings().getDistrubLowIndex()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true as soon as one [start, end] pair contains the current minute, using the same
     * wrap and equal-bound rules as isInDisturbTime. A null or empty list gives false. Each pair
     * needs at least two elements.
     */
    public static boolean isInDisturbTimeNew(T4Record t4Record) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(t4Record.getActualTimeZone());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minutes = calendar.get(Calendar.MINUTE);
        boolean result = false;
        List<List<Integer>> disturbMultiTime = t4Record.getSettings().getDisturbMultiTime();
        if(disturbMultiTime != null){
            for (int i = 0; i < disturbMultiTime.size() ; i++) {
                List<Integer> timePairs = disturbMultiTime.get(i);
                // The flag is reset for every pair, so after the loop it reflects the last pair
                // checked and is true only if the loop stopped early on a match.
                result = true;
                if (timePairs.get(1) > timePairs.get(0)) {
                    int time = hour * 60 + minutes;
                    if (time < timePairs.get(0) || time > timePairs.get(1)) {
                        result =  false;
                    }
                } else if (timePairs.get(1) < timePairs.get(0)) {
                    int time = hour * 60 + minutes;
                    if (time > timePairs.get(1)
                            && time < timePairs.get(0)) {
                        result =  false;
                    }
                }
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    /**
     * One bulk delete of all statistics for the device, with the id bound as a string argument.
     */
    public static void deleteT4StaDataByDevice(long deviceId){
        String[] whereArgs = { deviceId +""};
        T4StatisticResult.deleteAll(T4StatisticResult.class, "deviceId = ?", whereArgs);
    }
    /**
     * Deletes only the rows for the device whose statistic_time equals date; for type 0 results
     * that key is the single yyyyMMdd date.
     */
    public static void deleteT4StaDataByDeviceAndDate(long deviceId,String date){
        String[] whereArgs = { deviceId +"",date};
        T4StatisticResult.deleteAll(T4StatisticResult.class, "deviceId = ? and statistic_time = ?", whereArgs);
    }
}
