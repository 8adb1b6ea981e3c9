/*
 * Keeps the app's local copies of T6 and T5 device records and turns device, statistics and event
 * data into display text. Both kinds share one SugarORM table of T6Record rows, told apart by
 * typeCode (T6_TYPE 0, T5_TYPE 1). The store methods first fetch or build a row through
 * getOrCreateT6RecordByDeviceId and then write it with saveData. The finders, the family filters
 * and the camera and no-disturb checks read those rows back. The remaining helpers build
 * SpannableStrings, yyyyMMdd date strings, chart bounds and localized clean-result messages,
 * mostly from the default time zone, and one static timestamp debounces clicks app-wide.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.adapter.model.HomeDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.CameraMultiNew;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.CleanEventItemVO;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ContentInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.HomeDeviceListRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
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

/**
 * Every member is static, and the class keeps one piece of mutable state, lastClickTime, used by
 * clickEnable.
 */
public class T6Utils {

    /**
     * Stored in the typeCode column of T6Record rows; every finder and the removeAll methods
     * filter on it, so T6_TYPE and T5_TYPE must stay distinct.
     */
    public static final int T6_TYPE = 0;

    public static final int T5_TYPE = 1;

    /**
     * Fixed string constants whose values equal their own names; because they act as keys or tags,
     * two constants must never share a value.
     */
    public static final String T5_CLOSE_CAMERA_LAB = "T5_CLOSE_CAMERA_LAB";


    public static final String T5_SETTING_CONTROL = "T5_SETTING_CONTROL";

    public static final String T6_CLOSE_CAMERA_LAB = "T6_CLOSE_CAMERA_LAB";

    public static final String T6_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG = "T6_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG";

    public static final String T6_SHIT_TIPS = "T6_SHIT_TIPS";

    public static final String T5_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG = "T5_HIGH_LIGHT_INTRODUCTION_SHOW_FLAG";

    public static final String T6_SETTING_CONTROL = "T6_SETTING_CONTROL";

    public static final int T6_WIFI_SIGNAL_WEAK = -65;

    public static final int T6_MIN_WIFI_SIGNAL_WEAK = -75;

    public static final long T6_WIFI_SIGNAL_WEAK_NO_REMIND_TIME = 2592000;

    public static final int T5_WIFI_SIGNAL_WEAK = -65;

    public static final int T5_MIN_WIFI_SIGNAL_WEAK = -75;

    public static final long T5_WIFI_SIGNAL_WEAK_NO_REMIND_TIME = 2592000;

    /**
     * T5 message tags, each equal to its own name, kept as a set parallel to the T6 tags below.
     */
    public final static String BROADCAST_T5_STATE_MSG = "BROADCAST_T5_STATE_MSG";
    public final static String BROADCAST_T5_MAINTENANCE_END = "BROADCAST_T5_MAINTENANCE_END";
    public final static String BROADCAST_T5_PET_OUT_MSG = "BROADCAST_T5_PET_OUT_MSG";
    public final static String BROADCAST_T5_SHARE_CANCEL_MSG = "BROADCAST_T5_SHARE_CANCEL_MSG";
    public final static String BROADCAST_T5_BLUETOOTH_MSG = "BROADCAST_T5_BLUETOOTH_MSG";
    public final static String BROADCAST_T5_DELETE = "BROADCAST_T5_DELETE";
    public final static String BROADCAST_T5_TIMEZONE_UPDATE_MSG = "BROADCAST_T5_TIMEZONE_UPDATE_MSG";
    public final static String BROADCAST_T5_SAND_START = "BROADCAST_T5_SAND_START";
    public final static String BROADCAST_T5_SAND_SUCCESS = "BROADCAST_T5_SAND_SUCCESS";
    public final static String BROADCAST_T5_PLAN_CHANGED_MSG = "BROADCAST_T5_PLAN_CHANGED_MSG";
    public final static String BROADCAST_T5_LIQUID_SUCCESS_MSG = "BROADCAST_T5_LIQUID_SUCCESS_MSG";
    public final static String BROADCAST_T5_LIGHT_SUCCESS_MSG = "BROADCAST_T5_LIGHT_SUCCESS_MSG";
    public final static String BROADCAST_T5_REFRESH_FAILED_MSG = "BROADCAST_T5_REFRESH_FAILED_MSG";
    public final static String BROADCAST_T5_CALIBRATION_SUCCESS_MSG = "BROADCAST_T5_CALIBRATION_SUCCESS_MSG";
    public final static String BROADCAST_T5_LIQUID_FAILED_MSG = "BROADCAST_T5_LIQUID_FAILED_MSG";
    public final static String BROADCAST_T5_LIGHT_FAILED_MSG = "BROADCAST_T5_LIGHT_FAILED_MSG";
    public final static String BROADCAST_T5_CALIBRATION_FAILED_MSG = "BROADCAST_T5_CALIBRATION_FAILED_MSG";
    public final static String BROADCAST_T5_SAND_FAILED = "BROADCAST_T5_SAND_FAILED";
    public final static String BROADCAST_T5_N60_SUCCESS = "BROADCAST_T5_N60_SUCCESS";
    public final static String BROADCAST_T5_N60_FAILED = "BROADCAST_T5_N60_FAILED";
    public final static String BROADCAST_T5_POLLING_STATE_DELAY = "BROADCAST_T5_POLLING_STATE_DELAY";
    public final static String BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS = "BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS";
    public final static String BROADCAST_T5_EVENT_APPEAR = "BROADCAST_T5_EVENT_APPEAR";
    public final static String BROADCAST_T5_EVENT_OUT_TOILET = "BROADCAST_T5_EVENT_OUT_TOILET";
    public final static String BROADCAST_T5_EVENT_AROUND = "BROADCAST_T5_EVENT_AROUND";
    public final static String BROADCAST_T5_EVENT_CLEAR = "BROADCAST_T5_EVENT_CLEAR";
    public final static String BROADCAST_T5_EVENT_OTHER = "BROADCAST_T5_EVENT_OTHER";
    public final static String BROADCAST_T5_EVENT_ADD_TOILET = "BROADCAST_T5_EVENT_ADD_TOILET";
    public final static String BROADCAST_T5_TOILET_ERROR = "BROADCAST_T5_TOILET_ERROR";

    /**
     * T6 message tags, each equal to its own name; the T6 set has door, pack and home-mode tags
     * that the T5 set lacks.
     */
    public final static String BROADCAST_T6_STATE_MSG = "BROADCAST_T6_STATE_MSG";
    public final static String BROADCAST_T6_DELETE = "BROADCAST_T6_DELETE";
    public final static String BROADCAST_T6_BLUETOOTH_MSG = "BROADCAST_T6_BLUETOOTH_MSG";
    public final static String BROADCAST_T6_EVENT_APPEAR = "BROADCAST_T6_EVENT_APPEAR";
    public final static String BROADCAST_T6_EVENT_OUT_TOILET = "BROADCAST_T6_EVENT_OUT_TOILET";
    public final static String BROADCAST_T6_EVENT_AROUND = "BROADCAST_T6_EVENT_AROUND";
    public final static String BROADCAST_T6_EVENT_CLEAR = "BROADCAST_T6_EVENT_CLEAR";
    public final static String BROADCAST_T6_EVENT_OTHER = "BROADCAST_T6_EVENT_OTHER";
    public final static String BROADCAST_T6_EVENT_ADD_TOILET = "BROADCAST_T6_EVENT_ADD_TOILET";
    public final static String BROADCAST_T6_TOILET_ERROR = "BROADCAST_T6_TOILET_ERROR";
    public final static String BROADCAST_T6_PET_OUT_MSG = "BROADCAST_T6_PET_OUT_MSG";
    public final static String BROADCAST_T6_SHARE_CANCEL_MSG = "BROADCAST_T6_SHARE_CANCEL_MSG";
    public final static String BROADCAST_T6_TIMEZONE_UPDATE_MSG = "BROADCAST_T6_TIMEZONE_UPDATE_MSG";
    public final static String BROADCAST_T6_SAND_SUCCESS = "BROADCAST_T6_SAND_SUCCESS";
    public final static String BROADCAST_T6_PLAN_CHANGED_MSG = "BROADCAST_T6_PLAN_CHANGED_MSG";
    public final static String BROADCAST_T6_LIQUID_SUCCESS_MSG = "BROADCAST_T6_LIQUID_SUCCESS_MSG";
    public final static String BROADCAST_T6_LIGHT_SUCCESS_MSG = "BROADCAST_T6_LIGHT_SUCCESS_MSG";
    public final static String BROADCAST_T6_REFRESH_FAILED_MSG = "BROADCAST_T6_REFRESH_FAILED_MSG";
    public final static String BROADCAST_T6_CALIBRATION_SUCCESS_MSG = "BROADCAST_T6_CALIBRATION_SUCCESS_MSG";
    public final static String BROADCAST_T6_SAND_FAILED = "BROADCAST_T6_SAND_FAILED";
    public final static String BROADCAST_T6_SAND_END = "BROADCAST_T6_SAND_END";
    public final static String BROADCAST_T6_HOME_MODE_STATE = "BROADCAST_T6_HOME_MODE_STATE";
    public final static String BROADCAST_T6_LIQUID_FAILED_MSG = "BROADCAST_T6_LIQUID_FAILED_MSG";
    public final static String BROADCAST_T6_LIGHT_FAILED_MSG = "BROADCAST_T6_LIGHT_FAILED_MSG";
    public final static String BROADCAST_T6_CALIBRATION_FAILED_MSG = "BROADCAST_T6_CALIBRATION_FAILED_MSG";
    public final static String BROADCAST_T6_POLLING_STATE_DELAY = "BROADCAST_T6_POLLING_STATE_DELAY";
    public final static String BROADCAST_T6_PACK_SUCCESS = "BROADCAST_T6_PACK_SUCCESS";
    public final static String BROADCAST_T6_PACK_FAILED = "BROADCAST_T6_PACK_FAILED";
    public final static String BROADCAST_T6_PACK_START = "BROADCAST_T6_PACK_START";
    public final static String BROADCAST_T6_DOOR_OPEN = "BROADCAST_T6_DOOR_OPEN";
    public final static String BROADCAST_T6_DOOR_CLOSE = "BROADCAST_T6_DOOR_CLOSE";



    /**
     * Counts the rows that getAllT6DeviceInFamily returns for this family; a null family returns 0
     * without querying the table.
     */
    public static long getT6NumbersInFamily(Context context, FamilyInfor familyInfor) {
        if (familyInfor == null) {
            return 0;
        }
        List<T6Record> list = getAllT6DeviceInFamily(context, familyInfor);
        return list.size();
    }


    /**
     * Filters on both deviceId and typeCode, so the same id can have one T5 row and one T6 row;
     * returns the first match, and callers treat null as no stored record.
     */
    public static T6Record getT6RecordByDeviceId(long deviceId, int typeCode) {
        T6Record videoRecord = Select.from(T6Record.class)
                .where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("typeCode").eq(typeCode))
                .first();
        return videoRecord;
    }

    /**
     * Deletes only the first row matching the pair; a missing row is a no-op.
     */
    public static void removeT6Device(long deviceId, int typeCode) {
        T6Record videoRecord = getT6RecordByDeviceId(deviceId, typeCode);
        if (videoRecord != null) {
            videoRecord.delete();
        }
    }

    /**
     * A new record is built in memory but not saved here; the caller has to call saveData, as the
     * store methods below do. The ownerId is set only on a new record, so an existing row keeps
     * the owner it already had.
     */
    public static T6Record getOrCreateT6RecordByDeviceId(long deviceId, int typeCode) {
        T6Record videoRecord = getT6RecordByDeviceId(deviceId, typeCode);
        if (videoRecord == null) {
            videoRecord = new T6Record();
            videoRecord.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            videoRecord.setDeviceId(deviceId);
            videoRecord.setTypeCode(typeCode);
        }
        return videoRecord;
    }

    /**
     * Deletes every row with typeCode T6_TYPE; the outer check only skips the work when the whole
     * table is empty, whatever its type codes.
     */
    public static void removeAllT6Record() {
        if (Select.from(T6Record.class).list() != null && Select.from(T6Record.class).list().size() > 0) {
            for (T6Record record : Select.from(T6Record.class).where(Condition.prop("typeCode").eq(T6_TYPE)).list()) {
                record.delete();
            }
        }
    }

    /**
     * Same as removeAllT6Record, but deletes only the T5_TYPE rows.
     */
    public static void removeAllT5Record() {
        if (Select.from(T6Record.class).list() != null && Select.from(T6Record.class).list().size() > 0) {
            for (T6Record record : Select.from(T6Record.class).where(Condition.prop("typeCode").eq(T5_TYPE)).list()) {
                record.delete();
            }
        }
    }

    //T5 设备专用
    public static void storeT5RecordFromT5BindDevice(T6Device device) {
        // Copies the bound device onto its T5 row; unlike the T6 variant it also copies modelCode.
        T6Record record = getOrCreateT6RecordByDeviceId(device.getId(), T5_TYPE);
        record.setCreatedAt(device.getCreatedAt());
        record.setFirmware(device.getFirmware());
        record.setHardware(device.getHardware());
        record.setLocale(device.getLocale());
        record.setMac(device.getMac());
        record.setRelation(device.getRelation());
        record.setModelCode(device.getModelCode());
        record.setBtMac(device.getBtMac());
        record.setSecret(device.getSecret());
        record.setSettings(device.getSettings());
        record.setShareOpen(device.getShareOpen());
        record.setSn(device.getSn());
        record.setTimezone(device.getTimezone());
        record.setName(device.getName());
        record.setPetOutTip(device.getPetOutTip());
        record.setMaintenanceTime(device.getMaintenanceTime());
        record.setAutoUpgrade(device.getAutoUpgrade());
        record.setPetOutTips(device.getPetOutTips());
        record.setIsPetOutTips(device.getIsPetOutTips());
        // State is copied only when present, so a bind payload without state keeps whatever state
        // the row already held.
        if (device.getState() != null) {
            record.setState(device.getState());
        }
        // Saves under T5_TYPE; the type passed here must match the one used in getOrCreate, or the
        // row is saved under the other type code.
        record.saveData(T5_TYPE);


    }

    //T6 设备专用方法
    public static void storeT6RecordFromT6BindDevice(T6Device device) {
        // Mirror of storeT5RecordFromT5BindDevice for the T6 row; modelCode is not copied here.
        T6Record record = getOrCreateT6RecordByDeviceId(device.getId(), T6_TYPE);
        record.setCreatedAt(device.getCreatedAt());
        record.setFirmware(device.getFirmware());
        record.setHardware(device.getHardware());
        record.setLocale(device.getLocale());
        record.setMac(device.getMac());
        record.setRelation(device.getRelation());
        record.setBtMac(device.getBtMac());
        record.setSecret(device.getSecret());
        record.setSettings(device.getSettings());
        record.setShareOpen(device.getShareOpen());
        record.setSn(device.getSn());
        record.setTimezone(device.getTimezone());
        record.setName(device.getName());
        record.setPetOutTip(device.getPetOutTip());
        record.setMaintenanceTime(device.getMaintenanceTime());
        record.setAutoUpgrade(device.getAutoUpgrade());
        record.setPetOutTips(device.getPetOutTips());
        record.setIsPetOutTips(device.getIsPetOutTips());
        if (device.getState() != null) {
            record.setState(device.getState());
        }
        record.saveData(T6_TYPE);

    }


    /**
     * Chooses the detail endpoint by a substring of the target class name, testing "T6Home" before
     * "T5Home". If the name contains neither, no request is made and nothing opens. On success the
     * fetched record is saved under the matching type before the activity starts, so the new
     * screen can load it by the id put in the extra. On failure a toast shows the server message
     * and an empty event is posted under the tag "feederShareError".
     */
    public static void startActivityForT6SharedDeviceId(final Activity activity, final Class targetActivity, final long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        if (targetActivity.getName().contains("T6Home")) {
            WebModelRepository.getInstance().t6DeviceDetail(activity, maps, new TordaviaCallback<T6Record>() {
                @Override
                public void onSuccess(T6Record t6Record) {
                    t6Record.saveData(T6_TYPE);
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
        } else if (targetActivity.getName().contains("T5Home")) {
            WebModelRepository.getInstance().t5DeviceDetail(activity, maps, new TordaviaCallback<T6Record>() {
                @Override
                public void onSuccess(T6Record t6Record) {
                    t6Record.saveData(T5_TYPE);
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
    }


    /**
     * Reads the device roster JSON cached in shared preferences under "SP_DEVICE_ROSTER" and
     * parses it with fastjson. It returns the preview of the first entry whose type equals the
     * given type, whose data is non-null and whose own id equals deviceId, or null when none
     * matches. It expects the roster to have been stored already.
     */
    public static String getEventPreview(Context mContext, long deviceId, String type) {
        String rosterJson = DataHelper.getStringSF(mContext, "SP_DEVICE_ROSTER");
        HomeDeviceListRsp listRsp = JSON.parseObject(rosterJson, HomeDeviceListRsp.class);
        List<HomeDeviceData> devices = listRsp.getResult().getDevices();
        for (HomeDeviceData device : devices) {
            if (device.getType().equals(type) && device.getData() != null && device.getId() == deviceId) {
                return device.getData().getPreview();
            }
        }
        return null;
    }


    /**
     * Same roster scan as getEventPreview, but it matches deviceId against the id inside the
     * entry's data rather than the entry's id, and returns that data's AES key.
     */
    public static String getEventPreviewAesKey(Context mContext, long deviceId, String type) {
        String rosterJson = DataHelper.getStringSF(mContext, "SP_DEVICE_ROSTER");
        HomeDeviceListRsp listRsp = JSON.parseObject(rosterJson, HomeDeviceListRsp.class);
        List<HomeDeviceData> devices = listRsp.getResult().getDevices();
        for (HomeDeviceData device : devices) {
            if (device.getType().equals(type) && device.getData() != null && device.getData().getId() == deviceId) {
                return device.getData().getAesKey();
            }
        }
        return null;
    }


    /**
     * Collects the ids of pets linked to the current user's other devices as a comma-joined string
     * with a trailing comma. For example, one other device with pets 3 and 7 gives "3,7,". The
     * query does not filter on typeCode, so T5 and T6 rows both count, and a pet linked to two
     * other devices appears twice. With no rows for the user it returns an empty string.
     */
    public static String getPetIdsHasT4ExceptThisDevice(long deviceId) {
        List<T6Record> records = Select.from(T6Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        if (records == null || records.size() == 0) {
            return "";
        } else {
            StringBuilder petsStr = new StringBuilder();
            for (T6Record record : records) {
                if (deviceId != record.getDeviceId()) {
                    if (record.getRelation() != null && record.getRelation().getRelatedPets() != null) {
                        List<Pet> pets = record.getRelation().getRelatedPets();
                        for (Pet pet : pets) {
                            petsStr.append(pet.getId()).append(",");
                        }
                    }
                }
            }

            return petsStr.toString();
        }
    }


    /**
     * Overwrites the stored state field by field with the server state, then saves under the type
     * code mark and returns the row. It relies on getState() returning a state object, including
     * on a freshly created row.
     */
    public static T6Record storeT6RecordState(long deviceId, T6DeviceStateRsp state, int mark) {
        T6Record record = T6Utils.getOrCreateT6RecordByDeviceId(deviceId, mark);
        record.getState().setBox(state.getBox());
        record.getState().setOta(state.getOta());
        record.getState().setOverall(state.getOverall());
        record.getState().setPim(state.getPim());
        record.getState().setPower(state.getPower());
        record.getState().setProcess(state.getProcess());
        record.getState().setPetError(state.isPetError());
        record.getState().setErrorCode(state.getErrorCode());
        record.getState().setErrorLevel(state.getErrorLevel());
        record.getState().setErrorDetail(state.getErrorDetail());
        record.getState().setErrorMsg(state.getErrorMsg());
        // Wifi details are written only when the response carries them, so a response without wifi
        // keeps the previous ssid, bssid and signal reading.
        if (state.getWifi() != null) {
            record.getState().getWifi().setSsid(state.getWifi().getSsid());
            record.getState().getWifi().setBssid(state.getWifi().getBssid());
            record.getState().getWifi().setRsq(state.getWifi().getRsq());
        }
        record.getState().setSandPercent(state.getSandPercent());
        record.getState().setSandWeight(state.getSandWeight());
        record.getState().setWorkState(state.getWorkState());
        record.getState().setRefreshState(state.getRefreshState());
        record.getState().setSandLack(state.isSandLack());
        record.getState().setLiquidLack(state.isLiquidLack());
        record.getState().setBoxFull(state.isBoxFull());
        record.getState().setLowPower(state.isLowPower());
        record.getState().setSandUse(state.getSandUse());
        record.getState().setLightState(state.getLightState());
        record.getState().setSandCorrect(state.getSandCorrect());
        record.getState().setSandStatus(state.getSandStatus());
        record.getState().setPetInTime(state.getPetInTime());
        record.getState().setFrequentRestroom(state.getFrequentRestroom());
        record.getState().setSealDoorState(state.getSealDoorState());
        record.getState().setWeightState(state.getWeightState());
        record.getState().setTrunkState(state.getTrunkState());
        record.getState().setCameraStatus(state.getCameraStatus());
        record.getState().setPackageState(state.getPackageState());
        record.getState().setPackState(state.getPackState());
        record.getState().setBaggingState(state.getBaggingState());
        record.getState().setPackageInstall(state.getPackageInstall());
        record.getState().setPurificationLeftDays(state.getPurificationLeftDays());
        record.getState().setOfflineTime(state.getOfflineTime());

        record.getState().setTopIns(state.getTopIns());
        record.getState().setPiIns(state.getPiIns());
        record.getState().setCameraPosition(state.getCameraPosition());
        record.getState().setPackageSecret(state.getPackageSecret());
        record.getState().setPackageSn(state.getPackageSn());

        record.getState().setSprayLeftDays(state.getSprayLeftDays());
        record.getState().setWanderTime(state.getWanderTime());
        record.getState().setDeodorantLeftDays(state.getDeodorantLeftDays());


        record.getState().setSprayState(state.getSprayState());

        record.getState().setBoxState(state.getBoxState());

        record.getState().setBoxStoreState(state.getBoxStoreState());
        record.saveData(mark);
        return record;
    }

    /**
     * Rows whose deviceId is -1 are left out of these finders; the T5 and T6 variants add a
     * typeCode filter.
     */
    public static List<T6Record> getAllT5AndT6Device() {
        return Select.from(T6Record.class).where(Condition.prop("deviceId").notEq(-1)).list();
    }

    public static List<T6Record> getAllT5Device() {
        return Select.from(T6Record.class).where(Condition.prop("deviceId").notEq(-1)).where(Condition.prop("typeCode").eq(T5_TYPE)).list();
    }


    public static List<T6Record> getAllT6Device() {
        return Select.from(T6Record.class).where(Condition.prop("deviceId").notEq(-1)).where(Condition.prop("typeCode").eq(T6_TYPE)).list();
    }

    /**
     * Loads every row regardless of typeCode and drops those with deviceId -1, walking backwards
     * so that index-based removal does not skip the next element. A row is kept when FamilyUtils,
     * queried with device type 21, returns a family whose group id equals the current one. A null
     * current family gives an empty list.
     */
    public static List<T6Record> getAllT5DeviceInFamily(Context context, FamilyInfor currentFamilyInfo) {
        List<T6Record> list = Select.from(T6Record.class).list();
        for (int i = list.size() - 1; i >= 0; i--) {
            T6Record record = list.get(i);
            if (record.getDeviceId() == -1) {
                list.remove(i);
            }
        }
        List<T6Record> list2 = new ArrayList<>();
        if (list.size() > 0) {
            for (T6Record record : list) {
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), 21);
                if (familyInfor != null && currentFamilyInfo != null && currentFamilyInfo.getGroupId() == (familyInfor.getGroupId())) {
                    list2.add(record);
                }
            }
        }

        return list2;
    }

    /**
     * Same as getAllT5DeviceInFamily, except that the family lookup passes device type 27 instead
     * of 21.
     */
    public static List<T6Record> getAllT6DeviceInFamily(Context context, FamilyInfor currentFamilyInfo) {
        List<T6Record> list = Select.from(T6Record.class).list();
        for (int i = list.size() - 1; i >= 0; i--) {
            T6Record record = list.get(i);
            if (record.getDeviceId() == -1) {
                list.remove(i);
            }
        }
        List<T6Record> list2 = new ArrayList<>();
        if (list.size() > 0) {
            for (T6Record record : list) {
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), 27);
                if (familyInfor != null && currentFamilyInfo != null && currentFamilyInfo.getGroupId() == (familyInfor.getGroupId())) {
                    list2.add(record);
                }
            }
        }

        return list2;
    }


    /**
     * Delegates to TimeUtils, always passing "-" as the separator argument.
     */
    public static String convertorTimeStr(Context context, int timesInMinus, int rationInDay) {
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, timesInMinus, rationInDay, "-");
    }

    /**
     * The plural unit is used only above 1, so 0 and 1 both take the singular. The unit text is
     * scaled to 65% and the count keeps full size. The span covers the first occurrence of the
     * unit, which comes after the number.
     */
    public static SpannableString getT4HomeTimesSpannableString(int usedTimesToday) {
        String usedTime;
        if (usedTimesToday > 1) {
            usedTime = CommonUtils.getAppContext().getResources().getString(R.string.Unit_times);
        } else {
            usedTime = CommonUtils.getAppContext().getResources().getString(R.string.Unit_time);
        }
        String str = usedTimesToday + usedTime;
        SpannableString spannableString = new SpannableString(str);
        if (spannableString.toString().indexOf(usedTime) != -1) {
            spannableString.setSpan(new RelativeSizeSpan(0.65f), spannableString.toString().indexOf(usedTime), spannableString.toString().indexOf(usedTime) + usedTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Joins the count and unit with a space and makes the count bold at double size. For example,
     * 12 gives "12 " plus the unit, with "12" styled; the count always starts at index 0.
     */
    public static SpannableString getT6HomeTimesString(int times) {
        String usedTime;
        if (times > 1) {
            usedTime = CommonUtils.getAppContext().getResources().getString(R.string.Unit_times);
        } else {
            usedTime = CommonUtils.getAppContext().getResources().getString(R.string.Unit_time);
        }

        String str = times + " " + usedTime;
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new RelativeSizeSpan(2.00f), spannableString.toString().indexOf(String.valueOf(times)), spannableString.toString().indexOf(String.valueOf(times)) + String.valueOf(times).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(times)), spannableString.toString().indexOf(String.valueOf(times)) + String.valueOf(times).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1 h, 2 min and 5
     * s, which becomes " 1 h 2 min 5 s " with a leading space. Each number is made bold, and each
     * unit label, padded with spaces, is drawn at half size. Parts equal to zero are left out.
     */
    public static SpannableString getT6HomeCardString(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;

        String hourNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short);
        String minuteNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_min_short);
        String secondNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_seconds_short);

        String hourName = " " + hourNameS + " ";
        String minuteName = " " + minuteNameS + " ";
        String secondName = " " + secondNameS + " ";

        String lastLanguageLocale = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        boolean isCn = false;
        if ("zh_CN".equalsIgnoreCase(lastLanguageLocale)) {
            isCn = true;
        }
        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour);
            sb.append("");
            sb.append(hourName);
            sb.append("");
        }
        if (minute > 0) {
            sb.append(minute);
            sb.append("");
            sb.append(minuteName);
            sb.append("");
        }
        // Adds the seconds part when it is non-zero or when hours and minutes were both zero, so 0
        // seconds still shows "0" and a unit instead of an empty string.
        if (second > 0 || TextUtils.isEmpty(sb.toString())) {
            sb.append(second);
            sb.append("");
            sb.append(secondName);
            sb.append("");
        }
        StringBuilder sb2 = new StringBuilder();
        // The spans are placed on this space-prefixed copy, so the offsets below are found by
        // searching it rather than computed from sb.
        SpannableString spannableString = new SpannableString(" " + sb.toString());
        int hourLength = String.valueOf(hour).length();
        int minuteLength = String.valueOf(minute).length();
        int secondLength = String.valueOf(second).length();
        int hourIndex = -1;
        int minuteIndex = -1;
        int secondIndex = -1;
        if (hour > 0) {
            sb2.append(hour);
            sb2.append("");
            sb2.append(hourName);
            sb2.append("");
            // The hour is the first number in the text, so a plain indexOf finds it; the found
            // index is then the starting point for the later searches.
            hourIndex = spannableString.toString().indexOf(String.valueOf(hour));
            if (hourIndex != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), hourIndex, hourIndex + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (minute > 0) {
            sb2.append(minute);
            sb2.append("");
            sb2.append(minuteName);
            sb2.append("");
            // The search starts after the hour digits so that equal digits are not matched twice.
            // For example, 3660 gives " 1 h 1 min ": the hour is found at 1, and the minute
            // search, starting at 2, finds the second "1" at 5.
            minuteIndex = spannableString.toString().indexOf(String.valueOf(minute), hourIndex == -1 ? 0 : hourIndex + hourLength);
            if (minuteIndex != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), minuteIndex, minuteIndex + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (second > 0 || TextUtils.isEmpty(sb2.toString())) {
            sb2.append(second);
            sb2.append("");
            sb2.append(secondName);
            sb2.append("");
            // The search starts after the minute digits if minutes were shown, otherwise after the
            // hour digits, otherwise at 0; this keeps a seconds value such as "1" from matching an
            // earlier hour or minute digit.
            secondIndex = spannableString.toString().indexOf(String.valueOf(second), minuteIndex == -1 ? hourIndex == -1 ? 0 : hourIndex + hourLength : minuteIndex + minuteLength);
            if (secondIndex != -1) {
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondIndex, secondIndex + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Each unit label is searched with its surrounding spaces and only its first occurrence is
        // shrunk; a missing label is skipped.
        if (spannableString.toString().indexOf(hourName) != -1) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.toString().indexOf(hourName), spannableString.toString().indexOf(hourName) + hourName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannableString.toString().indexOf(minuteName) != -1) {

            spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.toString().indexOf(minuteName), spannableString.toString().indexOf(minuteName) + minuteName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (spannableString.toString().indexOf(secondName) != -1) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), spannableString.toString().indexOf(secondName), spannableString.toString().indexOf(secondName) + secondName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Same split and digit search as getT6HomeCardString, but with no leading space. The numbers
     * are drawn bold at double size and the unit labels are left unstyled. It uses the
     * Unit_second_short resource, whereas the card variant uses Unit_seconds_short.
     */
    public static SpannableString getT6HomeString(int seconds) {
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;

        String hourNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_hour_short);
        String minuteNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_min_short);
        String secondNameS = CommonUtils.getAppContext().getResources().getString(R.string.Unit_second_short);

        StringBuilder sb = new StringBuilder();
        if (hour > 0) {
            sb.append(hour);
            sb.append(" ");
            sb.append(hourNameS);
            sb.append(" ");
        }
        if (minute > 0) {
            sb.append(minute);
            sb.append(" ");
            sb.append(minuteNameS);
            sb.append(" ");
        }
        if (second > 0 || TextUtils.isEmpty(sb.toString())) {
            sb.append(second);
            sb.append(" ");
            sb.append(secondNameS);
            sb.append(" ");
        }
        StringBuilder sb2 = new StringBuilder();
        SpannableString spannableString = new SpannableString(sb.toString());
        int hourLength = String.valueOf(hour).length();
        int minuteLength = String.valueOf(minute).length();
        int secondLength = String.valueOf(second).length();
        int hourIndex = -1;
        int minuteIndex = -1;
        int secondIndex = -1;
        if (hour > 0) {
            sb2.append(hour);
            sb2.append(" ");
            sb2.append(hourNameS);
            sb2.append(" ");
            // As in the card variant, each later search starts after the digits already styled, so
            // 1 h 1 min styles both "1"s separately.
            hourIndex = spannableString.toString().indexOf(String.valueOf(hour));
            if (hourIndex != -1) {
                spannableString.setSpan(new RelativeSizeSpan(2.00f), hourIndex, hourIndex + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), hourIndex, hourIndex + hourLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (minute > 0) {
            sb2.append(minute);
            sb2.append(" ");
            sb2.append(minuteNameS);
            sb2.append(" ");
            minuteIndex = spannableString.toString().indexOf(String.valueOf(minute), hourIndex == -1 ? 0 : hourIndex + hourLength);
            if (minuteIndex != -1) {
                spannableString.setSpan(new RelativeSizeSpan(2.00f), minuteIndex, minuteIndex + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), minuteIndex, minuteIndex + minuteLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (second > 0 || TextUtils.isEmpty(sb2.toString())) {
            sb2.append(second);
            sb2.append(" ");
            sb2.append(secondNameS);
            sb2.append(" ");
            secondIndex = spannableString.toString().indexOf(String.valueOf(second), minuteIndex == -1 ? hourIndex == -1 ? 0 : hourIndex + hourLength : minuteIndex + minuteLength);
            if (secondIndex != -1) {
                spannableString.setSpan(new RelativeSizeSpan(2.00f), secondIndex, secondIndex + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), secondIndex, secondIndex + secondLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * Formats seconds as minutes'seconds", padding the seconds only. For example, 125 gives m=2,
     * s=5 and so "2'05\"". The minutes are not capped, so 3725 gives "62'05\"". Zero is
     * special-cased to "00'00\"" rather than the "0'00\"" the format would give.
     */
    public static String numberToTime(int time) {
        if (time == 0)
            return "00'00\"";
        int m = (int) (time / 60f);
        int s = time % 60;
        return String.format("%s'%s\"", m, s >= 10 ? s : "0" + s);
    }

    /**
     * Formats seconds as zero-padded HH:MM and drops the seconds. For example, 3725 gives h=1, m=2
     * and so "01:02". Hours of 100 or more print all their digits.
     */
    public static String numberToHourMinuteTime(int time) {
        int h = (int) (time / 60 / 60f);
        int m = (int) ((time - h * 60 * 60) / 60f);
        StringBuilder sb = new StringBuilder();
        sb.append(h >= 10 ? "" + h : "0" + h).append(":").append(m >= 10 ? "" + m : "0" + m);
        return sb.toString();
    }


    /**
     * True when both millisecond instants fall on the same calendar day in the default time zone,
     * checked by comparing their yyyyMMdd strings.
     */
    public static boolean dateCompare(long timesInMillis, long timesinMillis02) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date01 = new Date(timesInMillis);
        String dateStr01 = formatter.format(date01);
        Date date02 = new Date(timesinMillis02);
        String dateStr02 = formatter.format(date02);
        if (dateStr01.equalsIgnoreCase(dateStr02)) {
            return true;
        }
        return false;
    }

    /**
     * Re-formats a yyyyMMdd string as a LONG-style date in the app's language locale. If parsing
     * fails, the input string is returned unchanged.
     */
    public static String getFormatYMDDateFromString(String date) {
        try {
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMdd");
            java.text.DateFormat dataFormat = DateFormat.getDateInstance(DateFormat.LONG, DeviceUtils.getLanguageLocale(BaseApplication.context));
            return dataFormat.format(sdf2.parse(date));
        } catch (Exception ex) {
            return date;
        }
    }


    /**
     * Minutes since local midnight; 13:45 gives 13*60+45 = 825.
     */
    public static int getCurrentTimeMinutes() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
    }


    /**
     * Time of the last accepted click; because it is a static field, a click accepted on one
     * screen also blocks clicks on any other screen for 500 ms.
     */
    public static long lastClickTime = 0;

    /**
     * Rejects a click less than 500 ms after the last accepted one. Rejected clicks do not move
     * the stamp, so taps every 300 ms are accepted at 0, 600 and 1200 ms and rejected at 300 and
     * 900.
     */
    public static boolean clickEnable() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            return false;
        }
        lastClickTime = currentTime;
        return true;
    }


    /**
     * Splits at the first space: the text before it is regular at 16dp and the text after it is
     * bold at 18dp, while the space itself gets no span. The string must contain a space, because
     * indexOf's -1 would give setSpan a negative end.
     */
    public static SpannableString getT4HistoryRecordTitle(String dateStr) {

        StringBuilder sb = new StringBuilder(dateStr);
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new TypefaceSpan("default"), 0, dateStr.indexOf(" "), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, dateStr.indexOf(" "), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TypefaceSpan("default-bold"), dateStr.indexOf(" ") + 1, dateStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), dateStr.indexOf(" ") + 1, dateStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Like the single-argument version, but the split text itself falls into the bold 18dp part,
     * and the spans use SPAN_MARK_MARK. splitStr must occur in dateStr.
     */
    public static SpannableString getT4HistoryRecordTitle(String dateStr, String splitStr) {
        StringBuilder sb = new StringBuilder(dateStr);
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new TypefaceSpan("default"), 0, dateStr.indexOf(splitStr), Spanned.SPAN_MARK_MARK);
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), 0, dateStr.indexOf(splitStr), Spannable.SPAN_MARK_MARK);
        spannableString.setSpan(new TypefaceSpan("default-bold"), dateStr.indexOf(splitStr), dateStr.length(), Spanned.SPAN_MARK_MARK);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), dateStr.indexOf(splitStr), dateStr.length(), Spannable.SPAN_MARK_MARK);
        return spannableString;
    }


    /**
     * Finds the largest Y value and rounds it up to a multiple of 40 in mode 0, or of 4 otherwise.
     * For example, 85 becomes (2+1)*40 = 120 and 9 becomes 12, while 80 stays 80. An empty list or
     * all zeros gives 40 or 4, so the axis never has zero height.
     */
    public static int getHistogramMaxYValue(int mMode, List<T4BarData> t4BarDataList) {
        int max = 0;

        if (mMode == 0) {
            for (int i = 0; i < t4BarDataList.size(); i++) {
                T4BarData barData = t4BarDataList.get(i);
                if (barData.getYValue() > max) {
                    max = barData.getYValue();
                }
            }

            if (max % 40 != 0) {
                max = (max / 40 + 1) * 40;
            }

            if (max == 0) {
                max = 40;
            }

        } else {
            for (int i = 0; i < t4BarDataList.size(); i++) {
                T4BarData barData = t4BarDataList.get(i);
                if (barData.getYValue() > max) {
                    max = barData.getYValue();
                }
            }


            if (max % 4 != 0) {
                max = (max / 4 + 1) * 4;
            }

            if (max == 0) {
                max = 4;
            }
        }

        return max;
    }

    /**
     * Epoch milliseconds of today's local midnight; the date and chart helpers below measure their
     * offsets from it.
     */
    public static long getToDayTimeStamp() {
        Calendar curCal = Calendar.getInstance();
        curCal.set(Calendar.HOUR_OF_DAY, 0);
        curCal.set(Calendar.SECOND, 0);
        curCal.set(Calendar.MILLISECOND, 0);
        curCal.set(Calendar.MINUTE, 0);
        return curCal.getTime().getTime();
    }


    /**
     * The timestamp is in seconds, hence the *1000. The local time of day is mapped to a slot
     * between 0 and rangeType-1. For example, 18:00 gives 64800*24/86400 = 18 with rangeType 24,
     * or 36 with rangeType 48. The result stays below rangeType because the time of day is at most
     * 86399 seconds.
     */
    public static int getEventTimeOffset(long timestamp, int rangeType) {
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(timestamp * 1000);
        long timeFlash = curCal.get(Calendar.HOUR_OF_DAY) * 3600 + curCal.get(Calendar.MINUTE) * 60 + curCal.get(Calendar.SECOND);
        return (int) (timeFlash * (rangeType) / (24 * 3600));
    }


    /**
     * @param petIds 过滤掉没有勾选的宠物
     */
    public static void filterT4StatisticResult(T4StatisticResult result, List<String> petIds) {
        // The "ALL_PET" entry turns filtering off. An empty or non-positive pet id is compared as
        // "UNKNOWN_PET", so unknown-pet rows survive only when that token is selected. Each id
        // must parse as an int. The list is edited in place, walking backwards so that removal
        // does not shift the unvisited indices.
        if (result != null && petIds != null) {
            if (!petIds.contains("ALL_PET")) {
                for (int i = result.getStatisticInfos().size() - 1; i >= 0; i--) {
                    String petId = ((T4StatisticInfo) result.getStatisticInfos().get(i)).getPetId();
                    if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0) {
                        petId = "UNKNOWN_PET";
                    }
                    if (!petIds.contains(petId)) {
                        result.getStatisticInfos().remove(i);
                    }
                }
            }
        }
    }


    /**
     * @param petIds 过滤掉没有勾选的宠物
     */

    public static void filterT4DeviceRecord(List<T4DeviceRecord> list, List<String> petIds) {
        // Only records with event type 10 are checked against the selected pets; records of any
        // other type are always kept. The same "ALL_PET" and "UNKNOWN_PET" rules as
        // filterT4StatisticResult apply.
        if (list != null && petIds != null) {
            if (!petIds.contains("ALL_PET")) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    if (list.get(i).getEventType() == 10) {
                        String petId = list.get(i).getPetId();
                        if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0) {
                            petId = "UNKNOWN_PET";
                        }
                        if (!petIds.contains(petId)) {
                            list.remove(i);
                        }
                    }
                }
            }
        }
    }


    /**
     * Filters a clone rather than the argument, so the caller's result keeps its full list. The
     * count shown is the number of entries left after the pet filter.
     */
    public static SpannableString getNewHistoryRecordTitle(T4StatisticResult t4StatisticResult, Context context, List<String> petIds) {
        T4StatisticResult resultNew = null;
        try {
            resultNew = (T4StatisticResult) t4StatisticResult.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        filterT4StatisticResult(resultNew, petIds);

        String space = " ";
        String lastLanguageLocale = UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext());
        // Chinese text takes no space between the number and its unit; other locales get one.
        if ("zh_CN".equalsIgnoreCase(lastLanguageLocale)) {
            space = "";
        }
        int summery = resultNew.getStatisticInfos().size();
        String unit = UnitUtils.getInstance().getUnitThroughNum(summery, context.getResources().getString(R.string.Unit_time), context.getResources().getString(R.string.Unit_times));

        String result = String.format("%s" + space + "%s", String.valueOf(summery), unit);

        SpannableString spannableString = new SpannableString(result);
        int summeryIndex = result.indexOf(String.valueOf(summery));
        // The number always starts at index 0, so its spans run from 0 to its length: 40dp in the
        // dark color. The unit text after it is 14dp and gray.
        spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, String.valueOf(summery).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.w5_home_black)), 0, String.valueOf(summery).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(summery).length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), String.valueOf(summery).length(), result.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    /**
     * Type 0 gives the single day that is offset days from today, as both start and end. Type 1
     * gives a 7-day window ending offset weeks from today; for example, offset -1 ends 7 days ago
     * and starts 13 days ago. Any other type gives a 30-day window ending offset*30 days away. The
     * 1000l factor makes the last multiplication long, because 30 days in milliseconds exceeds the
     * int range.
     */
    public static String[] getStartAndEndDateStr(int statisticsType, int offset) {
        String[] datesStr = new String[2];

        if (statisticsType == 0) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            datesStr[0] = formatter.format(new Date(getToDayTimeStamp() + 86400 * offset * 1000l));
            datesStr[1] = new SimpleDateFormat("yyyyMMdd").format(new Date(getToDayTimeStamp() + 86400 * offset * 1000l));
        } else {
            Date todayDate = new Date(getToDayTimeStamp() + (statisticsType == 1 ? 7 : 30) * offset * 86400 * 1000l);
            datesStr[0] = new SimpleDateFormat("yyyyMMdd").format(new Date(todayDate.getTime() - (statisticsType == 1 ? 6 : 29) * 86400 * 1000l));
            datesStr[1] = new SimpleDateFormat("yyyyMMdd").format(todayDate);
        }


        LogcatStorageHelper.addLog("T4DeviceRecord,statisticType:" + statisticsType + ",offset:" + offset + ",startDate:" + datesStr[0] + ",endDate:" + datesStr[1]);
        return datesStr;
    }


    @SuppressLint("SimpleDateFormat")
    public static String[] getStartAndEndDateStr2(long mTimestamp) {
        String[] datesStr = new String[2];

        datesStr[0] = new SimpleDateFormat("yyyyMMdd").format(new Date(mTimestamp));
        datesStr[1] = new SimpleDateFormat("yyyyMMdd").format(new Date(mTimestamp));


        return datesStr;
    }


    /**
     * 获取日期集合字符串
     */

    public static List<String> getDatesStr(int statisticsType, int offset) {
        // For types 1 and 2, lists the 7 or 30 yyyyMMdd days of the window, oldest first, ending
        // offset*7 or offset*30 days from today. Any other type gets an empty list. The dates are
        // joined and then split, and Arrays.asList returns a fixed-size list, so callers cannot
        // add to it or remove from it.
        StringBuilder builder = new StringBuilder();
        List<String> datesStr = new ArrayList<>();
        if (statisticsType == 1 || statisticsType == 2) {
            Date todayDate = new Date(getToDayTimeStamp() + offset * (statisticsType == 1 ? 7 : 30) * 86400 * 1000l);
            int range = statisticsType == 1 ? 6 : 29;
            for (int i = range; i >= 0; i--) {
                builder.append(new SimpleDateFormat("yyyyMMdd").format(new Date(todayDate.getTime() - i * 86400 * 1000l))).append(",");
            }
            String dateStr = builder.substring(0, builder.length() - 1);
            datesStr = Arrays.asList(dateStr.split(","));
        }
        return datesStr;
    }


    /**
     * Measures the gap from local midnight to the parsed day and picks today's label at 0,
     * "yesterday" at exactly 86400000 ms and "day before yesterday" at twice that. Any other gap
     * gets the long-format date. A parse failure is logged and returns an empty string.
     */
    public static String getDayChartDate(T4StatisticResult t4StatisticResult, Context context) {
        String dateStr = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        try {
            Date date = formatter.parse(t4StatisticResult.getStatisticTime());
            long todayMillis = getToDayTimeStamp();
            long diff = todayMillis - date.getTime();
            if (diff == 0) { //今天
                dateStr = context.getResources().getString(R.string.Statistics_toilet_data, context.getResources().getString(R.string.Date_today));
            } else if (diff == 86400000l) {   //昨天
                dateStr = context.getResources().getString(R.string.Date_yesterday);
            } else if (diff == 86400000l * 2) {  //前天
                dateStr = context.getResources().getString(R.string.Date_before_yesterday);
            } else {
                dateStr = getFormatYMDDateFromString(t4StatisticResult.getStatisticTime());
            }
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDayChartDate error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }
        return dateStr;
    }


    /**
     * The instant is set first and the zone afterwards, so Calendar recomputes the hour and minute
     * in the given zone. The result is zero-padded, such as "07:05".
     */
    public static String getTimeStrByTimeStampAndTimeZone(long timestamp, TimeZone timeZone) {
        Calendar curCal = Calendar.getInstance();
        curCal.setTimeInMillis(timestamp);
        curCal.setTimeZone(timeZone);
        int h = curCal.get(Calendar.HOUR_OF_DAY);
        int m = curCal.get(Calendar.MINUTE);

        String hStr = h < 10 ? "0" + h : "" + h;
        String mStr = m < 10 ? "0" + m : "" + m;
        return String.format("%s:%s", hStr, mStr);
    }


    /**
     * One placeholder bar per day from getDatesStr, with zero values for the caller to fill in;
     * type 0 gives no bars.
     */
    public static List<T4BarData> getT4BarChartDataList(int statisticType, int offset) {
        List<String> datasStr = getDatesStr(statisticType, offset);

        List<T4BarData> barDataList = new ArrayList<>();
        for (int i = 0; i < datasStr.size(); i++) {
            String dateStr = datasStr.get(i);
            T4BarData t4BarData = new T4BarData();
            t4BarData.setxText(dateStr);
            t4BarData.setyText(0);
            t4BarData.setxValue(0);
            barDataList.add(t4BarData);

        }
        return barDataList;
    }


    /**
     * Parses yyyyMMdd as local midnight in milliseconds; a parse failure returns 0.
     */
    public static long formatDateToTimeStamp(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        long timeStamp = 0;
        try {
            Date d = formatter.parse(date);
            timeStamp = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }


    /**
     * Numbers the week from 1 for Monday to 7 for Sunday, unlike Calendar.DAY_OF_WEEK, where 1 is
     * Sunday. Any other value returns an empty string.
     */
    public static String numberToWeekNumber(Context context, int dayOfWeek) {
        switch (dayOfWeek) {
            case 1:
                return context.getResources().getString(R.string.Monday);
            case 2:
                return context.getResources().getString(R.string.Tuesday);
            case 3:
                return context.getResources().getString(R.string.Wednesday);
            case 4:
                return context.getResources().getString(R.string.Thursday);
            case 5:
                return context.getResources().getString(R.string.Friday);
            case 6:
                return context.getResources().getString(R.string.Saturday);
            case 7:
                return context.getResources().getString(R.string.Sunday);
            default:
                return "";
        }

    }


    /**
     * The current time is read in the device's own zone, and the two setting indices are minutes
     * of the day. When high > low, the window is the same day and both ends count. When they are
     * equal, the whole day counts. Otherwise the window crosses midnight and anything outside the
     * open span (high, low) counts. For example, low 1320 and high 420 give true at 23:00 (1380)
     * and false at 12:00 (720).
     */
    public static boolean isInDisturbTime(T6Record record) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(record.getActualTimeZone());
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);


        boolean result = false;
        int distrubHighIndex = record.getSettings().getDistrubHighIndex();
        int distrubLowIndex = record.getSettings().getDistrubLowIndex();
        if (distrubHighIndex > distrubLowIndex) { //当天时区设置
            int timesInMinues = h * 60 + m;
            if (timesInMinues >= record.getSettings().getDistrubLowIndex() && timesInMinues <= record.getSettings().getDistrubHighIndex()) {
                result = true;
            }
        } else {   //跨天时区设置 两天之间计算并取反
            if (record.getSettings().getDistrubHighIndex() >= record.getSettings().getDistrubLowIndex()) {
                result = true;
            } else {
                int timesInMinues = h * 60 + m;
                if (timesInMinues > record.getSettings().getDistrubHighIndex() && timesInMinues < record.getSettings().getDistrubLowIndex()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        }

        return result;
    }



    /**
     * Each entry is a pair of minutes of the day: the first is the start and the second the end,
     * despite the variable names. A pair with end > start is a same-day window with both ends
     * included. A pair with equal values covers the whole day. Otherwise the window crosses
     * midnight and matches outside the open span (end, start). For example, [1320, 420] matches at
     * 06:00 (360). A null list gives false.
     */
    public static boolean isInDisturbTimeNew(T6Record record) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(record.getActualTimeZone());
        int h = calendar.get(Calendar.HOUR_OF_DAY);
        int m = calendar.get(Calendar.MINUTE);
        boolean result = false;
        List<List<Integer>> disturbMultiTimeArray = record.getSettings().getDisturbMultiTime();
        if (disturbMultiTimeArray != null) {
            // ranges are evaluated in turn; the first one that matches decides the result
            for (int i = 0; i < disturbMultiTimeArray.size(); i++) {
                List<Integer> disturbMuticTime = disturbMultiTimeArray.get(i);
                int distrubHighIndex = disturbMuticTime.get(0);
                int distrubLowIndex = disturbMuticTime.get(1);
                if (distrubLowIndex > distrubHighIndex) { //当天时区设置
                    int timesInMinues = h * 60 + m;
                    if (timesInMinues >= distrubHighIndex && timesInMinues <= distrubLowIndex) {
                        result = true;
                    } else {
                        result = false;
                    }
                } else {   //跨天时区设置 两天之间计算并取反
                    if (distrubLowIndex >= distrubHighIndex) {
                        result = true;
                    } else {
                        int timesInMinues = h * 60 + m;
                        if (timesInMinues > distrubLowIndex && timesInMinues < distrubHighIndex) {
                            result = false;
                        } else {
                            result = true;
                        }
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
     * Deletes every cached statistics row for the device, with the id bound as a string argument.
     */
    public static void deleteT4StaDataByDevice(long deviceId) {
        String[] str = {deviceId + ""};
        SugarRecord.deleteAll(
                T4StatisticResult.class,
                "deviceId = ?", str);
    }

    /**
     * Deletes only the row for one day; needDeleteDate must match the stored statistic_time text
     * exactly, for example in the yyyyMMdd form used throughout this class.
     */
    public static void deleteT4StaDataByDeviceAndDate(long deviceId, String needDeleteDate) {
        String[] str = {deviceId + "", needDeleteDate};

        SugarRecord.deleteAll(
                T4StatisticResult.class,
                "deviceId = ? and statistic_time = ?", str);
    }


    /**
     * Reads the live-mute flag kept under device type 27.
     */
    public static boolean getVolumeState() {
        return DeviceVolumeUtils.getInstance().isLiveMuteFlag(27);
    }


    @SuppressLint("DefaultLocale")
    public static String getPetWeight(Context context, T6EventInfo t6EventInfo, String petName) {
        String promptStr;
        if (petName != null && !petName.equals("")) {
            promptStr = context.getResources().getString(R.string.T3_history_record_a_pet_into_prompt, petName, CommonUtils.calDurationTime(context, t6EventInfo.getContent().getTimeOut(), t6EventInfo.getContent().getTimeIn()));
        } else {
            promptStr = context.getResources().getString(R.string.T3_history_record_pet_into_prompt, CommonUtils.calDurationTime(context, t6EventInfo.getContent().getTimeOut(), t6EventInfo.getContent().getTimeIn()));
        }
        if (t6EventInfo.getContent().getPetWeight() > 0) {

            int currentUnit = 0;
            LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
            if (loginResult != null) {
                currentUnit = loginResult.getSettings().getUnit();
            }
            double weight = 1.0f * t6EventInfo.getContent().getPetWeight() / 1000;
            String weighStr = currentUnit == 0 ? String.format("%.1f", weight) + context.getResources().getString(R.string.Unit_kg) : String.format("%.1f", CommonUtil.KgToLb(weight)) + context.getResources().getString(R.string.Unit_lb);
            promptStr += context.getResources().getString(R.string.T3_history_record_pet_into_with_weight_prompt, weighStr);
        }
        return promptStr;
    }

    @SuppressLint("DefaultLocale")
    public static String getPetWeight(Context context, CleanEventItemVO t6EventInfo, String petName) {
        String promptStr;
        if (petName != null && !petName.equals("")) {
            promptStr = context.getResources().getString(R.string.T3_history_record_a_pet_into_prompt, petName, CommonUtils.calDurationTime(context, t6EventInfo.getContent().getTimeOut(), t6EventInfo.getContent().getTimeIn()));
        } else {
            promptStr = context.getResources().getString(R.string.T3_history_record_pet_into_prompt, CommonUtils.calDurationTime(context, t6EventInfo.getContent().getTimeOut(), t6EventInfo.getContent().getTimeIn()));
        }
        if (t6EventInfo.getContent().getPetWeight() > 0) {

            int currentUnit = 0;
            LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
            if (loginResult != null) {
                currentUnit = loginResult.getSettings().getUnit();
            }
            double weight = 1.0f * t6EventInfo.getContent().getPetWeight() / 1000;
            String weighStr = currentUnit == 0 ? String.format("%.1f", weight) + context.getResources().getString(R.string.Unit_kg) : String.format("%.1f", CommonUtil.KgToLb(weight)) + context.getResources().getString(R.string.Unit_lb);
            promptStr += context.getResources().getString(R.string.T3_history_record_pet_into_with_weight_prompt, weighStr);
        }
        return promptStr;
    }


    /**
     * Returns an empty string when there is no content or no result. The mode argument is passed
     * on as the record type code, and the start reason becomes getClearContent2's mode. On success
     * (0), it appends the box-full text when the box reads 100, the low-litter text when the
     * litter percent is 10 or less, or both.
     */
    public static String getClearContent(Context context, T6ContentInfo contentInfo, int mode) {
        if (contentInfo == null || contentInfo.getResult() == null) {
            return "";
        } else {
            int result = contentInfo.getResult();
            int startReason = contentInfo.getStartReason();
            String errorMsg = contentInfo.getErr();


            if (result == 0) {
                if (contentInfo.getBox() == 100 && contentInfo.getLitterPercent() <= 10) {
                    return getClearContent2(context, result, startReason, errorMsg, mode) + context.getResources().getString(R.string.T6_history_record_clean_complete_box_full_prompt) + context.getResources().getString(R.string.T3_history_record_clean_complete_cat_litter_prompt);
                } else if (contentInfo.getBox() == 100) {
                    return getClearContent2(context, result, startReason, errorMsg, mode) + context.getResources().getString(R.string.T6_history_record_clean_complete_box_full_prompt);
                } else if (contentInfo.getLitterPercent() <= 10) {
                    return getClearContent2(context, result, startReason, errorMsg, mode) + context.getResources().getString(R.string.T3_history_record_clean_complete_cat_litter_prompt);
                } else {
                    return getClearContent2(context, result, startReason, errorMsg, mode);
                }
            } else {
                return getClearContent2(context, result, startReason, errorMsg, mode);
            }

        }
    }


    /**
     * @param mode start reason: 0 auto, 1 timing, otherwise manual
     * @param type record type code, T6_TYPE or T5_TYPE
     */
    public static String getClearContent2(Context context, Integer result, int mode, String errorMsg, int type) {
        if (result == null) {
            return "";
        } else {
            // The result code picks the message family: 0 complete, 1 terminated, 3 cancelled, 4
            // box full, 5 maintenance (T5 only), 6 underweight, 7 kitten protection. Code 2 and
            // any unlisted code fall to the error-name lookup.
            switch (result) {
                case 0:
                    if (mode == 0) {
                        return context.getResources().getString(R.string.T3_history_record_auto_clean_complete_prompt);
                    } else if (mode == 1) {
                        return context.getResources().getString(R.string.T3_history_record_timing_clean_complete_prompt);
                    } else {
                        return context.getResources().getString(R.string.T3_history_record_manual_clean_complete_prompt);
                    }
                case 1:
                    if (mode == 0) {
                        return context.getResources().getString(R.string.T3_history_record_auto_clean_terminate_prompt);
                    } else if (mode == 1) {
                        return context.getResources().getString(R.string.T3_history_record_timing_clean_terminate_prompt);
                    } else {
                        return context.getResources().getString(R.string.T3_history_record_manual_clean_terminate_prompt);
                    }

                case 3:
                    if (mode == 0) {
                        return context.getResources().getString(R.string.T3_history_record_auto_clean_cancel_prompt);
                    } else if (mode == 1) {
                        return context.getResources().getString(R.string.T3_history_record_timing_clean_cancel_prompt);
                    } else {
                        return context.getResources().getString(R.string.T3_history_record_manual_clean_cancel_prompt);
                    }

                case 4:
                    if (mode == 0) {
                        return context.getResources().getString(R.string.T6_history_record_auto_clean_full_error_prompt);
                    } else if (mode == 1) {
                        return context.getResources().getString(R.string.T6_history_record_timing_clean_full_error_prompt);
                    } else {
                        return context.getResources().getString(R.string.T6_history_record_manual_clean_full_error_prompt);
                    }


                case 5:

                    // Code 5 has text only for T5 records, and any non-zero start reason uses the
                    // timing text; a T6 record gets an empty string.
                    if (type == T5_TYPE) {
                        if (mode == 0) {
                            return context.getResources().getString(R.string.T4_history_record_auto_clean_error_when_maintenance_mode);
                        } else {
                            return context.getResources().getString(R.string.T4_history_record_timing_clean_error_when_maintenance_mode);
                        }
                    } else {
                        return "";
                    }


                // Only two texts exist here, so any start reason other than 0 gets the timing
                // text.
                case 7:
                    if (mode == 0) {
                        return context.getResources().getString(R.string.T3_record_auto_clean_cancel_kitten_protection);
                    } else {
                        return context.getResources().getString(R.string.T3_record_auto_timing_cancel_kitten_protection);
                    }

                case 6:
                    // The empty first argument makes the result begin with a space before the
                    // message.
                    return String.format("%s %s", "", context.getResources().getString(R.string.Toilet_record_underweight_not_clean_up));

                default:

                    // The device's error name picks the text, with a separate table for each start
                    // reason. Unknown names get the generic error text. errorMsg must be non-null
                    // here, since a switch on a null String throws NullPointerException.
                    if (mode == 0) {
                        switch (errorMsg) {
                            case "trunk_F":
                                return context.getResources().getString(R.string.T6_history_record_auto_trunk_F_error_prompt);
                            case "packERR":
                                return context.getResources().getString(R.string.T6_history_record_auto_packerr_error_prompt);
                            case "roller_E":
                                return context.getResources().getString(R.string.T6_history_record_auto_clean_roller_e_error_prompt);
                            case "full":
                                return context.getResources().getString(R.string.T3_history_record_auto_clean_full_error_prompt);
                            case "hallB":
                                return context.getResources().getString(R.string.T5_history_record_auto_clean_hallb_error_prompt);
                            case "hallL":
                                return context.getResources().getString(R.string.T3_history_record_auto_clean_halll_error_prompt);
                            case "hallP":
                                return context.getResources().getString(R.string.T6_history_record_auto_hallp_error_prompt);
                            case "hallT":
                                // Only hallT differs by device type; the other names map to the
                                // same text for T5 and T6.
                                if (type == T6_TYPE) {
                                    return context.getResources().getString(R.string.T6_history_record_auto_hallt_error_prompt);
                                }
                                return context.getResources().getString(R.string.T5_history_record_auto_hallt_error_prompt);
                            case "packModule_C":
                                return context.getResources().getString(R.string.T6_history_record_auto_packModule_c_error_prompt);
                            case "packModule_O":
                                return context.getResources().getString(R.string.T6_history_record_auto_packModule_o_error_prompt);
                            case "falldown":
                                return context.getResources().getString(R.string.T3_history_record_auto_clean_fall_down_error_prompt);
                            case "package_B":
                                return context.getResources().getString(R.string.T6_history_record_auto_clean_package_b_error_prompt);
                            case "package_T":
                                return context.getResources().getString(R.string.T6_history_record_auto_clean_bag_error_prompt);
                            case "package_U":
                                return context.getResources().getString(R.string.T6_history_record_auto_package_u_error_prompt);
                            case "packbox_E":
                                return context.getResources().getString(R.string.T6_history_record_auto_packbox_e_error_prompt);
                            case "packbox_I":
                                return context.getResources().getString(R.string.T6_history_record_auto_packbox_i_error_prompt);
                            case "packbox_U":
                                return context.getResources().getString(R.string.T6_history_record_auto_packbox_u_error_prompt);
                            default:
                                return context.getResources().getString(R.string.T3_history_record_auto_clean_error_prompt);
                        }
                    } else if (mode == 1) {
                        switch (errorMsg) {
                            case "trunk_F":
                                return context.getResources().getString(R.string.T6_history_record_timing_trunk_F_error_prompt);
                            case "packERR":
                                return context.getResources().getString(R.string.T6_history_record_timing_packerr_error_prompt);
                            case "roller_E":
                                return context.getResources().getString(R.string.T6_history_record_timing_clean_roller_e_error_prompt);
                            case "full":
                                return context.getResources().getString(R.string.T3_history_record_timing_clean_full_error_prompt);
                            case "hallB":
                                return context.getResources().getString(R.string.T5_history_record_timing_clean_hallb_error_prompt);
                            case "hallL":
                                return context.getResources().getString(R.string.T3_history_record_timing_clean_halll_error_prompt);
                            case "hallP":
                                return context.getResources().getString(R.string.T6_history_record_timing_hallp_error_prompt);
                            case "hallT":
                                if (type == T6_TYPE) {
                                    return context.getResources().getString(R.string.T6_history_record_timing_hallt_error_prompt);
                                }
                                return context.getResources().getString(R.string.T5_history_record_timing_hallt_error_prompt);
                            case "packModule_C":
                                return context.getResources().getString(R.string.T6_history_record_timing_packModule_c_error_prompt);
                            case "packModule_O":
                                return context.getResources().getString(R.string.T6_history_record_timing_packModule_o_error_prompt);
                            case "falldown":
                                return context.getResources().getString(R.string.T3_history_record_timing_clean_fall_down_error_prompt);
                            case "package_B":
                                return context.getResources().getString(R.string.T6_history_record_timing_clean_package_b_error_prompt);
                            case "package_T":
                                return context.getResources().getString(R.string.T6_history_record_timing_clean_bag_error_prompt);
                            case "package_U":
                                return context.getResources().getString(R.string.T6_history_record_timing_package_u_error_prompt);
                            case "packbox_E":
                                return context.getResources().getString(R.string.T6_history_record_timing_packbox_e_error_prompt);
                            case "packbox_I":
                                return context.getResources().getString(R.string.T6_history_record_timing_packbox_i_error_prompt);
                            case "packbox_U":
                                return context.getResources().getString(R.string.T6_history_record_timing_packbox_u_error_prompt);
                            default:
                                return context.getResources().getString(R.string.T3_history_record_timing_clean_error_prompt);
                        }
                    } else {
                        switch (errorMsg) {
                            case "trunk_F":
                                return context.getResources().getString(R.string.T6_history_record_manual_trunk_F_error_prompt);
                            case "packERR":
                                return context.getResources().getString(R.string.T6_history_record_manual_packerr_error_prompt);
                            case "roller_E":
                                return context.getResources().getString(R.string.T6_history_record_manual_clean_roller_e_error_prompt);
                            case "full":
                                return context.getResources().getString(R.string.T3_history_record_manual_clean_full_error_prompt);
                            case "hallB":
                                return context.getResources().getString(R.string.T5_history_record_manual_clean_hallb_error_prompt);
                            case "hallL":
                                return context.getResources().getString(R.string.T3_history_record_manual_clean_halll_error_prompt);
                            case "hallP":
                                return context.getResources().getString(R.string.T6_history_record_manual_hallp_error_prompt);
                            case "hallT":
                                if (type == T6_TYPE) {
                                    return context.getResources().getString(R.string.T6_history_record_manual_hallt_error_prompt);
                                }
                                return context.getResources().getString(R.string.T5_history_record_manual_hallt_error_prompt);
                            case "packModule_C":
                                return context.getResources().getString(R.string.T6_history_record_manual_packModule_c_error_prompt);
                            case "packModule_O":
                                return context.getResources().getString(R.string.T6_history_record_manual_packModule_o_error_prompt);
                            case "falldown":
                                return context.getResources().getString(R.string.T3_history_record_manual_clean_fall_down_error_prompt);
                            case "package_B":
                                return context.getResources().getString(R.string.T6_history_record_manual_clean_package_b_error_prompt);
                            case "package_T":
                                return context.getResources().getString(R.string.T6_history_record_manual_clean_bag_error_prompt);
                            case "package_U":
                                return context.getResources().getString(R.string.T6_history_record_manual_package_u_error_prompt);
                            case "packbox_E":
                                return context.getResources().getString(R.string.T6_history_record_manual_packbox_e_error_prompt);
                            case "packbox_I":
                                return context.getResources().getString(R.string.T6_history_record_manual_packbox_i_error_prompt);
                            case "packbox_U":
                                return context.getResources().getString(R.string.T6_history_record_manual_packbox_u_error_prompt);
                            default:
                                return context.getResources().getString(R.string.T3_history_record_manual_clean_error_prompt);
                        }
                    }

            }
        }
    }


    /**
     * Returns 1 when the camera should be on now and 0 otherwise. deviceType 27 reads the T6 row
     * and anything else the T5 row; a missing row gives 0. A cameraConfig of 1 means always on.
     * Otherwise, for each range whose rpt text contains today's Calendar.DAY_OF_WEEK digit (1 is
     * Sunday), it checks the current minute of the day against each [start, end] pair with both
     * ends excluded. For example, [480, 1080] does not match at exactly 08:00 (480).
     */
    public static long calcWorkTimeCameraStatus(long deviceId, int deviceType) {
        T6Record videoRecord = getT6RecordByDeviceId(deviceId, deviceType == 27 ? T6Utils.T6_TYPE : T6Utils.T5_TYPE);
        if (videoRecord != null) {
            if (videoRecord.getSettings().getCameraConfig() == 1) {
                return 1;
            }

            int timesInMinus = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE);
            List<CameraMultiNew> cameraMultiNewArray = videoRecord.getSettings().getCameraMultiRange();

            if (cameraMultiNewArray == null) {
                cameraMultiNewArray = new ArrayList<>();
            }

            int dayTimes = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            for (int i = 0; i < cameraMultiNewArray.size(); i++) {
                CameraMultiNew cameraMultiNew = cameraMultiNewArray.get(i);
                if (cameraMultiNewArray.size() == 0) {
                    break;
                }
                if (cameraMultiNew.getRpt().contains(String.valueOf(dayTimes))) {
                    List<List<Integer>> time = cameraMultiNew.getTime();
                    for (List<Integer> dates:time){
                        if (timesInMinus>dates.get(0) && timesInMinus<dates.get(1)){
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Here deviceType 21 reads the T5 row and anything else the T6 row. A missing row passes with
     * no checks. An overall state of 2 shows the offline toast and fails. A null service, or one
     * not in its channel, shows the turn-on-camera toast and fails.
     */
    public static boolean checkDeviceState(Activity activity, long deviceId, int deviceType, BaseLiveService service) {
        T6Record videoRecord = getT6RecordByDeviceId(deviceId, deviceType == 21 ? T5_TYPE : T6_TYPE);
        if (videoRecord == null) {
            return true;
        }
        if (videoRecord.getState().getOverall() == 2) {
            TordaviaToast.showTopToast(activity, activity.getString(R.string.Mate_connect_offline),0,1);
            return false;
        }
        if (service == null || !service.isInChannel()) {
            TordaviaToast.showTopToast(activity, activity.getString(R.string.Turn_on_camera_and_try_again),0,1);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Bolds every occurrence of each localized part name in the text; type 21 uses a short list of
     * names and any other type a longer one. Spans may overlap when one name contains another. A
     * null or empty text gives an empty SpannableString.
     */
    public static SpannableString getStr(Context context, String baseString, int deviceType) {
        if (baseString == null || baseString.isEmpty()) {
            return new SpannableString("");
        }

        String[] substrings;
        if (deviceType == 21) {
            substrings = new String[]{
                    context.getResources().getString(R.string.Garbage_bin),
                    context.getResources().getString(R.string.Sealed_door),
                    context.getResources().getString(R.string.T5_magnet)};
        } else {
            substrings = new String[]{
                    context.getResources().getString(R.string.Garbage_bin),
                    context.getResources().getString(R.string.Garbage_bags),
                    context.getResources().getString(R.string.Garbage_bags_box),
                    context.getResources().getString(R.string.Main_engine_tail_box),
                    context.getResources().getString(R.string.Trunk_lid),
                    context.getResources().getString(R.string.Sealed_door),
                    context.getResources().getString(R.string.Refill_ring_cover)
            };
        }


        SpannableString spannableString = new SpannableString(baseString); // 原始的字符串

        // 遍历要加粗的子字符串数组
        for (String substring : substrings) {
            // 找到子字符串在原始字符串中的所有位置
            List<Integer> startList = getIndicesOfSubstring(baseString, substring);
            if (startList.size() >= 1) {
                for (int start : startList){
                    // 设置子字符串的样式为加粗
                    spannableString.setSpan(
                            new StyleSpan(Typeface.BOLD),
                            start,
                            start + substring.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }

            }
        }

        return spannableString;
    }


    // 辅助方法：找到子字符串在原始字符串中的所有位置
    public static List<Integer> getIndicesOfSubstring(String original, String substring) {
        List<Integer> startList = new ArrayList<>();
        int index = original.indexOf(substring);
        while (index >= 0) {
            startList.add(index);
            index = original.indexOf(substring, index + 1);
        }
        return startList;
    }


    /**
     * Returns 23:59:59.000 of the day containing attime, taken in the device's own zone rather
     * than the phone's. When no record is passed, it is looked up, with 27 meaning T6 and anything
     * else T5. If the record is still missing, attime is returned unchanged.
     */
    public static long getCurrentZoneTime(T6Record t6Record, long deviceId, long attime, int currentDeviceType) {
        if (t6Record == null) {
            t6Record = getT6RecordByDeviceId(deviceId, currentDeviceType == 27 ? T6_TYPE : T5_TYPE);
        }
        if (t6Record == null) {
            return attime;
        }
        Calendar calendar = Calendar.getInstance(t6Record.getActualTimeZone());
        calendar.setTimeInMillis(attime);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MINUTE, 59);
        return calendar.getTimeInMillis();
    }


    /**
     * Maps package usage onto coarse levels through the two thresholds in packageStandard. A used
     * count of 0 gives 100, below the first threshold 80, below the second 50, and anything else
     * 10. For example, thresholds [20, 40] and 25 uses give 50. A null record or settings gives
     * -1, and a null or empty list gives 100. Once the count reaches the first threshold, the list
     * must hold a second value.
     */
    public static int getPackageLeftPercent(T6Record deviceRecord) {
        if (deviceRecord == null || deviceRecord.getSettings() == null) {
            return -1;
        }
        List<Integer> percent = deviceRecord.getSettings().getPackageStandard();
        if (percent == null || percent.size() == 0) {
            return 100;
        }
        int leftPercent = 100;
        if (deviceRecord.getPackageUsedCount() == 0.0f) {
            leftPercent = 100;
        } else if (deviceRecord.getPackageUsedCount() < percent.get(0)) {
            leftPercent = 80;
        } else if (deviceRecord.getPackageUsedCount() < percent.get(1)) {
            leftPercent = 50;
        } else {
            leftPercent = 10;
        }
        return leftPercent;
    }

    /**
     * Compares the full class name of the top activity in the most recent task. Since Android 5.0,
     * getRunningTasks returns only the caller's own tasks, so only this app's activities can
     * match.
     */
    public static boolean getTopActivity(Context context, String activityName) {
        boolean result = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = activityManager.getRunningTasks(1);
        String cName = rti != null && !rti.isEmpty() ? rti.get(0).topActivity.getClassName() : "";
        if (activityName.equals(cName)) {
            result = true;
        }
        return result;
    }


    /**
     * Rotates a decoded image by the marker found in code: RA090 gives 90, RA180 gives 180 and
     * RA270 gives -90, which is the same turn as 270. The markers are tested in that order. With
     * no marker, the decoded bitmap is returned as is, and an unreadable file gives null.
     */
    public static Bitmap getRotateBitmap(String path, String code) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int angle = 0;
        if (code.contains("RA090")) {
            angle = 90;
        } else if (code.contains("RA180")) {
            angle = 180;
        } else if (code.contains("RA270")) {
            angle = -90;
        } else {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(angle);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        // The source is recycled only when createBitmap returned a new object, so the bitmap
        // handed back is never one that was recycled.
        if (bitmap != newBitmap) {
            bitmap.recycle();
        }
        return newBitmap;
    }
}
