/*
 * Static helpers shared by the device screens. They cover local Sugar ORM storage of K2 and T3
 * records and T3 statistics, and lookups that turn an integer device type code into colors, icons,
 * prompt strings, BLE scan filters and purchase URLs. They also hold small date, MAC-address and
 * pet-weight calculations. The store methods go through getOrCreateK2RecordByDeviceId or
 * getOrCreateT3RecordByDeviceId: a stored row is fetched by deviceId or a new unsaved one is built
 * for the current user, then fields are copied in and save() is called. The shared-device
 * launchers fetch details through WebModelRepository, save the returned record and only then start
 * the target activity with the device id extra. The class keeps no state of its own beyond string
 * constants; everything else comes from the database, the cached login result and app resources.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstallationInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Device;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Device;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceState;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class BleDeviceUtils {
    /**
     * Keys for K2 events. The value of every key is the literal text of its own constant name, so
     * a key seen as a string maps straight back to its constant.
     */
    public static final String BROADCAST_K2_STATE_MSG = "BROADCAST_K2_STATE_MSG";
    public static final String BROADCAST_K2_SHARE_CANCEL_MSG = "BROADCAST_K2_SHARE_CANCEL_MSG";
    public static final String BROADCAST_K2_PLAN_CHANGED_MSG = "BROADCAST_K2_PLAN_CHANGED_MSG";
    public static final String BROADCAST_K2_MODE_CHANGED = "BROADCAST_K2_MODE_CHANGED";
    public static final String BROADCAST_K2_DELETE = "BROADCAST_K2_DELETE";
    public static final String BROADCAST_K2_TIMEZONEUPDATE_MSG = "BROADCAST_K2_TIMEZONEUPDATE_MSG";

    /**
     * T3 keys use the same naming as the K2 set above and add one for pet-out events, which the K2
     * set does not have.
     */
    public static final String BROADCAST_T3_STATE_MSG = "BROADCAST_T3_STATE_MSG";
    public static final String BROADCAST_T3_SHARE_CANCEL_MSG = "BROADCAST_T3_SHARE_CANCEL_MSG";
    public static final String BROADCAST_T3_PLAN_CHANGED_MSG = "BROADCAST_T3_PLAN_CHANGED_MSG";
    public static final String BROADCAST_T3_DELETE = "BROADCAST_T3_DELETE";
    public static final String BROADCAST_T3_TIMEZONEUPDATE_MSG = "BROADCAST_T3_TIMEZONEUPDATE_MSG";
    public static final String BROADCAST_T3_PET_OUT_MSG = "BROADCAST_T3_PET_OUT_MSG";


    /**
     * 根据deviceId查找数据库
     */
    public static K2Record getK2RecordByDeviceId(long deviceId){
        // Sugar query on the deviceId column. first() gives the first matching row or null when
        // none exists, which is why the removal and getOrCreate helpers below test the result for
        // null.
        return Select.from(K2Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * 根据deviceId查找数据库
     */
    public static T3Record getT3RecordByDeviceId(long deviceId){
        // Same lookup as the K2 query, against the T3Record table; null means no row is stored for
        // that device.
        return Select.from(T3Record.class).where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static void removeT3Device(long deviceId) {
        // Deleting goes through the fetched instance, so only the row for this device is removed;
        // an id with no stored row is a silent no-op.
        T3Record t3Record = getT3RecordByDeviceId(deviceId);
        if (t3Record != null) {
            t3Record.delete();
        }
    }

    public static void removeAllT3Device() {
        // Clears every T3Record row regardless of owner or family, unlike removeT3Device, which
        // targets a single deviceId.
        T3Record.deleteAll(T3Record.class);
    }

    public static void removeAllK2Device() {
        // Wipes the whole K2Record table in one call; no owner condition is applied.
        K2Record.deleteAll(K2Record.class);
    }

    public static void removeK2Device(long deviceId) {
        // Mirrors removeT3Device: an unknown id leaves the table unchanged and raises nothing.
        K2Record k2Record = getK2RecordByDeviceId(deviceId);
        if (k2Record != null) {
            k2Record.delete();
        }
    }

    public static List<K2Record> getAllK2Device() {
        // Returns every stored K2 row, including rows whose ownerId is not the current user, since
        // no condition is added to the query.
        return Select.from(K2Record.class).list();
    }

    public static List<T3Record> getAllT3Device() {
        // Unfiltered like getAllK2Device; owner and family filtering are left to the caller or to
        // the family-aware variant below.
        return Select.from(T3Record.class).list();
    }

    public static List<T3Record> getAllT3DeviceInFamily(Context content, FamilyInfor family) {
        // Starts from all T3 rows, not only the current user's, and keeps those whose family group
        // id equals the given family's.
        List<T3Record> t3List = Select.from(T3Record.class).list();
        List<T3Record> t3records = new ArrayList<>();
        if (t3List != null && t3List.size() > 0) {
            for (T3Record t3 : t3List) {
                // The 7 passed here is the same code getDeviceTypeByDeviceInfos returns for a
                // T3Record, so FamilyUtils resolves the family of this device as a T3.
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(content, t3.getDeviceId(), 7);
                // A null family, or a device FamilyUtils cannot place in any family, is skipped,
                // so a null argument yields an empty list rather than an exception.
                if (familyInfor != null && family != null) {
                    if (family.getGroupId() == familyInfor.getGroupId()) {
                        t3records.add(t3);
                    }
                }
            }
        }
        return t3records;
    }

    public static String getPetIdsHasT3() {
        // Only rows owned by the current user count. The result is a comma-terminated id list
        // without deduplication: one row relating pets 12 and 15 and another relating 15 give
        // "12,15,15,", trailing comma kept.
        List<T3Record> t3List = Select.from(T3Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        String petIds = "";
        if (t3List != null && t3List.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (T3Record t3Record : t3List) {
                // Rows with no relation or no pet list are skipped, so a device with no linked
                // pets adds nothing instead of throwing.
                if (t3Record.getRelation() == null || t3Record.getRelation().getRelatedPets() == null) {
                    continue;
                }
                List<Pet> petList = t3Record.getRelation().getRelatedPets();
                for (Pet pet : petList) {
                    stringBuilder.append(pet.getId()).append(",");
                }
            }
            // When the query finds no rows this line is never reached and petIds stays the empty
            // string.
            petIds = stringBuilder.toString();
        }
        return petIds;
    }

    public static String getPetIdsHasK2ExceptThisDevice(long deviceId) {
        // Same owner filter and output format as getPetIdsHasT3 but over K2 rows, leaving out the
        // device named by deviceId, so the list holds pets linked to the user's other K2 devices.
        List<K2Record> t2List = Select.from(K2Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        String petIds = "";
        if (t2List != null && t2List.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (K2Record k2Record : t2List) {
                // One condition carries both the exclusion and the null guards; a row whose id
                // equals deviceId adds nothing even when it has related pets.
                if (deviceId != k2Record.getDeviceId() && k2Record.getRelation() != null && k2Record.getRelation().getRelatedPets() != null) {
                    List<Pet> petList = k2Record.getRelation().getRelatedPets();
                    for (Pet pet : petList) {
                        stringBuilder.append(pet.getId()).append(",");
                    }
                }
            }
            petIds = stringBuilder.toString();
        }
        return petIds;
    }

    public static String getPetIdsHasK2ExceptThisDeviceInFamily(Context content, long deviceId, FamilyInfor family) {
        // No owner condition here: membership is decided by family group, so rows belonging to
        // other users in the same family are included.
        List<K2Record> t2List = Select.from(K2Record.class).list();
        List<K2Record> filtrate_t2List = new ArrayList<>();
        if (t2List != null && t2List.size() > 0) {
            for (K2Record k2 : t2List) {
                // 8 matches the code getDeviceTypeByDeviceInfos returns for a K2Record, so
                // FamilyUtils treats each device as a K2.
                FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(content, k2.getDeviceId(), 8);
                if (familyInfor != null && family != null) {
                    if (family.getGroupId() == familyInfor.getGroupId()) {
                        filtrate_t2List.add(k2);
                    }
                }
            }
        }
        // Returns the same empty string the loop would produce when no row is in the family,
        // without building anything.
        if (filtrate_t2List.size() == 0) {
            return "";
        }
        String petIds = "";
        StringBuilder stringBuilder = new StringBuilder();
        // Exclusion and format match getPetIdsHasK2ExceptThisDevice; another K2 in the family
        // relating pets 3 and 4 contributes "3,4,".
        for (K2Record k2Record : filtrate_t2List) {
            if (deviceId != k2Record.getDeviceId() && k2Record.getRelation() != null && k2Record.getRelation().getRelatedPets() != null) {
                List<Pet> petList = k2Record.getRelation().getRelatedPets();
                for (Pet pet : petList) {
                    stringBuilder.append(pet.getId()).append(",");
                }
            }
        }
        petIds = stringBuilder.toString();
        return petIds;
    }

    public static String getPetIdsHasT3ExceptThisDevice(long deviceId) {
        // T3 counterpart of getPetIdsHasK2ExceptThisDevice, filtered by the current user's ownerId
        // and skipping the row whose id equals deviceId.
        List<T3Record> t3List = Select.from(T3Record.class).where(Condition.prop("ownerId").eq(CommonUtils.getCurrentUserId())).list();
        String petIds = "";
        if (t3List != null && t3List.size() != 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (T3Record t3Record : t3List) {
                if (deviceId != t3Record.getDeviceId() && t3Record.getRelation() != null && t3Record.getRelation().getRelatedPets() != null) {
                    List<Pet> petList = t3Record.getRelation().getRelatedPets();
                    for (Pet pet : petList) {
                        stringBuilder.append(pet.getId()).append(",");
                    }
                }
            }
            petIds = stringBuilder.toString();
        }
        return petIds;
    }

    /**
     * 根据deviceId查找或者创建数据库
     */
    public static T3Record getOrCreateT3RecordByDeviceId(long deviceId) {
        // A stored row is returned as is; otherwise a fresh record is built with the current user
        // as owner and the requested device id.
        T3Record record = getT3RecordByDeviceId(deviceId);
        if(record == null) {
            // The new record is not saved here. Each store method below fills it and calls save(),
            // so a caller that only reads the result leaves the table untouched.
            record = new T3Record();
            // The owner is set only when the record is created; an existing row keeps the owner it
            // was stored with even if another user is now logged in.
            record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            record.setDeviceId(deviceId);
        }
        return record;
    }

    public static K2Record getOrCreateK2RecordByDeviceId(long deviceId){
        // K2 twin of getOrCreateT3RecordByDeviceId, with the same unsaved-until-stored behaviour
        // for new records.
        K2Record record = getK2RecordByDeviceId(deviceId);
        if(record == null) {
            record = new K2Record();
            record.setOwnerId(Long.valueOf(CommonUtils.getCurrentUserId()));
            record.setDeviceId(deviceId);
        }
        return record;
    }

    /**
     * Overwrites the mode, climate, liquid, firmware, power and error fields with the values of a
     * state response and saves at once, creating the row the first time the device is seen. Wifi
     * details are not copied by this overload, so the stored ssid, bssid and signal value stay as
     * they were.
     */
    public static K2Record storeK2RecordState(long deviceId, K2DeviceStateRsp stateRsp) {
        K2Record record = getOrCreateK2RecordByDeviceId(deviceId);
        record.getState().setMode(stateRsp.getMode());
        record.getState().setHumidity(stateRsp.getHumidity());
        record.getState().setTemp(stateRsp.getTemp());
        record.getState().setLiquid(stateRsp.getLiquid());
        record.getState().setOta(stateRsp.getOta());
        record.getState().setPim(stateRsp.getPim());
        record.getState().setPower(stateRsp.getPower());
        record.getState().setErrorCode(stateRsp.getErrorCode());
        record.getState().setErrorLevel(stateRsp.getErrorLevel());
        record.getState().setErrorDetail(stateRsp.getErrorDetail());
        record.getState().setErrorMsg(stateRsp.getErrorMsg());
        record.save();
        return record;
    }

    /**
     * Same copy as the response overload plus the wifi fields.
     */
    public static K2Record storeK2RecordState(long deviceId, K2DeviceState deviceState) {
        K2Record record = getOrCreateK2RecordByDeviceId(deviceId);
        record.getState().setMode(deviceState.getMode());
        record.getState().setHumidity(deviceState.getHumidity());
        record.getState().setTemp(deviceState.getTemp());
        record.getState().setLiquid(deviceState.getLiquid());
        record.getState().setOta(deviceState.getOta());
        record.getState().setPim(deviceState.getPim());
        record.getState().setPower(deviceState.getPower());
        record.getState().setErrorCode(deviceState.getErrorCode());
        record.getState().setErrorLevel(deviceState.getErrorLevel());
        record.getState().setErrorDetail(deviceState.getErrorDetail());
        record.getState().setErrorMsg(deviceState.getErrorMsg());
        // deviceState.getWifi() is read here without a null check, unlike the T3 overloads, so
        // callers pass a state that carries wifi data.
        record.getState().getWifi().setSsid(deviceState.getWifi().getSsid());
        record.getState().getWifi().setBssid(deviceState.getWifi().getBssid());
        record.getState().getWifi().setRsq(deviceState.getWifi().getRsq());
        record.save();
        return record;
    }

    /**
     * Copies a T3 state response into the stored state, including box, process, sand and fullness
     * flags, then saves. The returned object is the saved record, so callers can use it directly
     * without another query.
     */
    public static T3Record storeT3RecordState(long deviceId, T3DeviceStateRsp stateRsp){
        T3Record record = getOrCreateT3RecordByDeviceId(deviceId);
        record.getState().setBox(stateRsp.getBox());
        record.getState().setOta(stateRsp.getOta());
        record.getState().setOverall(stateRsp.getOverall());
        record.getState().setPim(stateRsp.getPim());
        record.getState().setPower(stateRsp.getPower());
        record.getState().setProcess(stateRsp.getProcess());
        record.getState().setPetError(stateRsp.isPetError());
        record.getState().setErrorCode(stateRsp.getErrorCode());
        record.getState().setErrorLevel(stateRsp.getErrorLevel());
        record.getState().setErrorDetail(stateRsp.getErrorDetail());
        record.getState().setErrorMsg(stateRsp.getErrorMsg());
        // Wifi is copied only when the response includes it, so a response without wifi keeps the
        // previously stored ssid, bssid and signal value.
        if(stateRsp.getWifi() != null) {
            record.getState().getWifi().setSsid(stateRsp.getWifi().getSsid());
            record.getState().getWifi().setBssid(stateRsp.getWifi().getBssid());
            record.getState().getWifi().setRsq(stateRsp.getWifi().getRsq());
        }
        record.getState().setSandPercent(stateRsp.getSandPercent());
        record.getState().setSandWeight(stateRsp.getSandWeight());
        record.getState().setWorkState(stateRsp.getWorkState());
        record.getState().setRefreshState(stateRsp.getRefreshState());
        record.getState().setSandLack(stateRsp.isSandLack());
        record.getState().setLiquidLack(stateRsp.isLiquidLack());
        record.getState().setBoxFull(stateRsp.isBoxFull());

        record.save();
        return record;
    }

    /**
     * Copies a narrower field set than the response overload: box, overall, process, pet-error,
     * sand and fullness fields are not touched and keep their stored values, while liquid and the
     * spray module are set only by this overload.
     */
    public static T3Record storeT3RecordState(long deviceId, T3DeviceState deviceState){
        T3Record record = getOrCreateT3RecordByDeviceId(deviceId);

        record.getState().setLiquid(deviceState.getLiquid());
        record.getState().setOta(deviceState.getOta());
        record.getState().setPim(deviceState.getPim());
        record.getState().setPower(deviceState.getPower());

        record.getState().setErrorCode(deviceState.getErrorCode());
        record.getState().setErrorLevel(deviceState.getErrorLevel());
        record.getState().setErrorDetail(deviceState.getErrorDetail());
        record.getState().setErrorMsg(deviceState.getErrorMsg());
        // Same wifi guard as the response overload: missing wifi leaves the stored details in
        // place.
        if(deviceState.getWifi() != null) {
            record.getState().getWifi().setSsid(deviceState.getWifi().getSsid());
            record.getState().getWifi().setBssid(deviceState.getWifi().getBssid());
            record.getState().getWifi().setRsq(deviceState.getWifi().getRsq());
        }
        record.getState().setWorkState(deviceState.getWorkState());
        record.getState().setRefreshState(deviceState.getRefreshState());
        record.getState().setSprayModule(deviceState.getSprayModule());

        record.save();
        return record;
    }


    /**
     * 把T3Device存入数据库中
     */
    public static void storeT3RecordFromT3Device(T3Device t3Device){
        // Takes the full server description of a T3. Identity, firmware, naming, locale and
        // timezone fields are overwritten without checks, while state, sharing and settings are
        // replaced only when the server sends them.
        T3Record record = getOrCreateT3RecordByDeviceId(t3Device.getId());

        record.setCreatedAt(t3Device.getCreatedAt());
        record.setHardware(t3Device.getHardware());
        record.setFirmware(t3Device.getFirmware());
        record.setMac(t3Device.getMac());
        record.setBtMac(t3Device.getBtMac());
        record.setSecret(t3Device.getSecret());
        record.setSn(t3Device.getSn());
        record.setName(t3Device.getName());
        record.setLocale(t3Device.getLocale());
        record.setTimezone(t3Device.getTimezone());
        record.setAutoUpgrade(t3Device.getAutoUpgrade());

        // Each guarded field keeps the locally stored object when the device description omits it,
        // so a partial payload cannot clear them.
        if(t3Device.getState() != null) {
            record.setState(t3Device.getState());
        }
        if(t3Device.getDeviceShared() != null) {
            record.setDeviceShared(t3Device.getDeviceShared());
        }
        if(t3Device.getSettings() != null){
            record.setSettings(t3Device.getSettings());
        }
        // Written without a guard, like the identity fields above, after the guarded block.
        record.setSpecialLitterAd(t3Device.getSpecialLitterAd());

        record.save();
    }

    /**
     * 把K2Device存入数据库中
     */
    public static void storeK2RecordFromK2Device(K2Device k2Device){
        // K2 version of storeT3RecordFromT3Device; identity and firmware fields are copied without
        // checks and state and sharing only when present.
        K2Record record = getOrCreateK2RecordByDeviceId(k2Device.getId());

        record.setCreatedAt(k2Device.getCreatedAt());
        record.setHardware(k2Device.getHardware());
        record.setFirmware(k2Device.getFirmware());
        record.setMac(k2Device.getMac());
        record.setBtMac(k2Device.getBtMac());
        record.setSecret(k2Device.getSecret());
        record.setName(k2Device.getName());
        record.setSn(k2Device.getSn());
        record.setLocale(k2Device.getLocale());
        record.setTimezone(k2Device.getTimezone());
        record.setAutoUpgrade(k2Device.getAutoUpgrade());

        if(k2Device.getState() != null){
            record.setState(k2Device.getState());
        }
        if(k2Device.getDeviceShared() != null){
            record.setDeviceShared(k2Device.getDeviceShared());
        }

        // Settings are passed through with no null guard here, in contrast with state and
        // deviceShared just above and with the T3 copy.
        record.setSettings(k2Device.getSettings());

        record.save();
    }

    /**
     * 当设备是分享给自己的时候，要先获取到设备详情
     */
    public static void startActivityForT3SharedDeviceId(Activity activity, Class cls, long deviceId) {
        // Two BaseActivity types are used: the imported com.jess.arms one and
        // com.tordavia.android.activities.base.BaseActivity. Instances of the first go to the
        // overload below. Anything else is cast to the second, so activity must be one of the two
        // or the cast throws.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Activities of the imported BaseActivity type are handed to the overload below, which
        // builds its own request parameters and follows the same fetch, save and launch steps.
        if (activity instanceof BaseActivity) {
            startActivityForT3SharedDeviceId((BaseActivity) activity, cls, deviceId);
        }else {
            // Requests T3 details with the id as the only parameter. The reply arrives through the
            // callback, so this method returns before any activity opens.
            WebModelRepository.getInstance().t3DeviceDetail((com.tordavia.android.activities.base.BaseActivity) activity, params, new TordaviaCallback<T3Record>() {
                @Override
                public void onSuccess(T3Record t3Record) {
                    // The record is saved before the activity starts, so the row for the shared
                    // device exists locally when the target screen is launched with the id extra.
                    t3Record.save();
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    // On failure nothing is saved or started: a short toast shows the server
                    // message and an empty event is posted to EventBus under the feederShareError
                    // tag.
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        }

    }

    /**
     * Variant for the imported BaseActivity: fetch the T3 details, save the record, then open cls
     * with the device id extra; on failure, toast and post feederShareError.
     */
    public static void startActivityForT3SharedDeviceId(BaseActivity context, Class cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().t3DeviceDetail(context, params, new TordaviaCallback<T3Record>() {
            @Override
            public void onSuccess(T3Record t3Record) {
                t3Record.save();
                Intent intent = new Intent(context, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(context, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    /**
     * aqh1
     */
    public static void startActivityForAqh1SharedDeviceId(Activity activity, Class cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (activity instanceof BaseActivity) {
            startActivityForAqh1SharedDeviceId((BaseActivity) activity, cls, deviceId);
        }else {
            // Aqh1 details come from aqh1DeviceDetail; in this branch the failure event is posted
            // under the aqh1ShareError tag.
            WebModelRepository.getInstance().aqh1DeviceDetail((com.tordavia.android.activities.base.BaseActivity) activity, params, new TordaviaCallback<Aqh1Record>() {
                @Override
                public void onSuccess(Aqh1Record aqh1Record) {
                    aqh1Record.save();
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "aqh1ShareError");
                }
            });
        }

    }

    /**
     * Aqh1 flow for the imported BaseActivity: save the fetched record then launch cls; on failure
     * it posts under the feederShareError tag.
     */
    public static void startActivityForAqh1SharedDeviceId(BaseActivity context, Class cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().aqh1DeviceDetail(context, params, new TordaviaCallback<Aqh1Record>() {
            @Override
            public void onSuccess(Aqh1Record aqh1Record) {
                aqh1Record.save();
                Intent intent = new Intent(context, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(context, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    /**
     * k2
     */
    public static void startActivityForK2SharedDeviceId(Activity activity, Class cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // The K2 variant tests the com.tordavia base class first and casts everything else to the
        // com.jess.arms one, the reverse of the T3 and Aqh1 variants.
        if (activity instanceof com.tordavia.android.activities.base.BaseActivity) {
            // Only this branch calls the K2 detail request directly; the saved K2Record is in
            // place before the activity is started.
            WebModelRepository.getInstance().k2DeviceDetail((com.tordavia.android.activities.base.BaseActivity) activity, params, new TordaviaCallback<K2Record>() {
                @Override
                public void onSuccess(K2Record k2Record) {
                    k2Record.save();
                    Intent intent = new Intent(activity, cls);
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    activity.startActivity(intent);
                }

                @Override
                public void onFailure(ErrorInfor error) {
                    TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                    EventBus.getDefault().post("", "feederShareError");
                }
            });
        }else {
            startActivityForK2SharedDeviceId((BaseActivity) activity, cls, deviceId);
        }

    }

    /**
     * K2 launcher for the imported BaseActivity: saves the fetched K2Record, then opens cls with
     * the device id extra, or shows the error toast and posts feederShareError.
     */
    public static void startActivityForK2SharedDeviceId(BaseActivity context, Class cls, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().k2DeviceDetail(context, params, new TordaviaCallback<K2Record>() {
            @Override
            public void onSuccess(K2Record k2Record) {
                k2Record.save();
                Intent intent = new Intent(context, cls);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                context.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaToast.showShortToast(context, error.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "feederShareError");
            }
        });
    }

    /**
     * 绑定t3时，把T3BindDevice存入数据库中
     */
    public static void storeT3RecordFromT3BindDevice(T3BindDevice bindDevice) {
        // Used when a T3 is bound. Besides the fields the device-detail copy writes, it stores the
        // pet relation, the sharing flag and the pet-out tip settings; the stored relation is what
        // the getPetIdsHas helpers later read through getRelation().
        T3Record record = getOrCreateT3RecordByDeviceId(bindDevice.getId());

        record.setCreatedAt(bindDevice.getCreatedAt());
        record.setFirmware(bindDevice.getFirmware());
        record.setHardware(bindDevice.getHardware());
        record.setLocale(bindDevice.getLocale());
        record.setMac(bindDevice.getMac());
        record.setRelation(bindDevice.getRelation());
        record.setBtMac(bindDevice.getBtMac());
        record.setSecret(bindDevice.getSecret());
        record.setSettings(bindDevice.getSettings());
        record.setShareOpen(bindDevice.getShareOpen());
        record.setSn(bindDevice.getSn());
        record.setTimezone(bindDevice.getTimezone());
        record.setPetOutTip(bindDevice.getPetOutTip());
        record.setPetOutTips(bindDevice.getPetOutTips());
        record.setIsPetOutTips(bindDevice.getIsPetOutTips());
        // State is replaced only when the bind payload has one, keeping whatever state an earlier
        // update stored.
        if(bindDevice.getState() != null) {
            record.setState(bindDevice.getState());
        }
        record.setTimezone(bindDevice.getTimezone());

        record.save();
    }

    public static void storeK2RecordFromK2BindDevice(K2BindDevice bindDevice) {
        // K2 version of the bind copy without the pet-out tip fields; the relation stored here
        // feeds getPetIdsHasK2ExceptThisDevice and its family variant.
        K2Record record = getOrCreateK2RecordByDeviceId(bindDevice.getId());

        record.setCreatedAt(bindDevice.getCreatedAt());
        record.setFirmware(bindDevice.getFirmware());
        record.setHardware(bindDevice.getHardware());
        record.setLocale(bindDevice.getLocale());
        record.setMac(bindDevice.getMac());
        record.setRelation(bindDevice.getRelation());
        record.setBtMac(bindDevice.getBtMac());
        record.setSecret(bindDevice.getSecret());
        record.setSettings(bindDevice.getSettings());
        record.setShareOpen(bindDevice.getShareOpen());
        record.setSn(bindDevice.getSn());
        record.setTimezone(bindDevice.getTimezone());
        if(bindDevice.getState() != null) {
            record.setState(bindDevice.getState());
        }
        record.setTimezone(bindDevice.getTimezone());

        record.save();
    }

    /**
     * 把mac的字符串拼上“：”
     */
    public static String deviceMacFormat(String macStr) {
        // Null or empty input returns an empty string before any character is read.
        if (TextUtils.isEmpty(macStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // A colon follows every odd index, that is after each pair of characters. Example:
        // "a1b2c3" builds "a1:b2:c3:".
        for (int i = 0; i<macStr.length(); i++) {
            sb.append(macStr.charAt(i));
            if (i%2 == 1) {
                sb.append(":");
            }
        }
        // The length guard covers an empty builder. For even-length input the removed character is
        // the trailing colon, so the example becomes "a1:b2:c3" and is returned upper-cased as
        // "A1:B2:C3".
        if(sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        String result = sb.toString();
        return result.toUpperCase();
    }

    /**
     * 得到设备的颜色值
     */
    public static int getDeviceColor(int type) {
        // Maps the integer type code to a color through the application context, so no Activity is
        // needed; several codes share a color and any unlisted code gets the generic blue.
        int color;
        switch (type) {
            case 4:
            case 6: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.feeder_main_color);
                break;
            }
            case 7: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.t3_main_blue);
                break;
            }
            case 8: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.k2_main_green);
                break;
            }
            case 9: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.d3_main_green);
                break;
            }
            case 11:
            case 20: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.d4_main_yellow);
                break;
            }
            case 10:
            case 17: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.aq_main_purple);
                break;
            }
            case 12: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.p3_main_orange);
                break;
            }
            case 14:
            case 15:
            case 21:
            case 24: {
                color = CommonUtils.getAppContext().getResources().getColor(R.color.w5_main_blue);
                break;
            }
            case 25:
            case 26:
                color = CommonUtils.getAppContext().getResources().getColor(R.color.d4sh_main_orange);
                break;
            case 27:
            case 28:
            case 29:
            case 31:
                color = CommonUtils.getAppContext().getResources().getColor(R.color.new_bind_blue);
                break;
            default:
                color = CommonUtils.getAppContext().getResources().getColor(R.color.blue);
                break;
        }
        return color;
    }

    /**
     * 得到要设置密码控件的背景色
     */
    public static int getDevicePasswordDrawable(int type) {
        // Returns a drawable resource id rather than a Drawable; only 7 and 8 differ, and every
        // other type gets the same selector as type 7.
        int drawable;
        switch (type) {
            case 7: {
                drawable = R.drawable.selector_solid_t3_main_color_with_bottom_radius;
                break;
            }
            case 8: {
                drawable = R.drawable.selector_solid_k2_main_color_with_bottom_radius;
                break;
            }
            default: {
                drawable = R.drawable.selector_solid_t3_main_color_with_bottom_radius;
                break;
            }
        }
        return drawable;
    }

    /**
     * 获取checkbox的样式drawable
     */
    public static Drawable getDeviceCheckBoxDrawable(int type) {
        // Stays null for any type other than 7 or 8, so callers must handle a null Drawable.
        Drawable drawable = null;
        switch (type) {
            case 7: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.t3_selector_checkbox);
                break;
            }
            case 8: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.k2_selector_checkbox);
                break;
            }
            default: {
                break;
            }
        }
        return drawable;
    }

    /**
     * Same 7 and 8 mapping as the checkbox drawable, returning null for every other type.
     */
    public static Drawable getDeviceWifiIcon(int type) {
        Drawable drawable = null;
        switch (type) {
            case 7: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.t3_wifi_logo);
                break;
            }
            case 8: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.k2_wifi_logo);
                break;
            }
            default: {
                break;
            }
        }
        return drawable;
    }

    /**
     * Up-arrow counterpart of getDeviceWifiIcon, null outside types 7 and 8.
     */
    public static Drawable getDeviceWifiUpArrowDrawable(int type) {
        Drawable drawable = null;
        switch (type) {
            case 7: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.t3_up_arrow);
                break;
            }
            case 8: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.k2_up_arrow);
                break;
            }
            default: {
                break;
            }
        }
        return drawable;
    }

    /**
     * Down-arrow counterpart, again null outside types 7 and 8.
     */
    public static Drawable getDeviceWifiDownArrowDrawable(int type) {
        Drawable drawable = null;
        switch (type) {
            case 7: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.t3_down_arrow);
                break;
            }
            case 8: {
                drawable = CommonUtils.getAppContext().getResources().getDrawable(R.drawable.k2_down_arrow);
                break;
            }
            default: {
                break;
            }
        }
        return drawable;
    }

    /**
     * Resource id of the connection-failure image. 101 and 102 appear only in this mapping, and
     * any unlisted code shares the type-12 image.
     */
    public static int getDeviceErrorIcon(int type) {
        int drawable;
        switch (type) {
            case 10:
            case 101:
                drawable = R.drawable.aq_connect_fail;
                break;
            case 102:
                drawable = R.drawable.aq2_connect_fail;
                break;
            case 17:
                drawable = R.drawable.aqr_connect_fail;
                break;
            case 14:
                drawable = R.drawable.w5_connect_fail;
                break;
            case 22:
                drawable = R.drawable.hg_connect_fail;
                break;
            case 24:
                drawable = R.drawable.ctw3_connect_fail;
                break;
            case 18:
                drawable = R.drawable.r2_connect_fail;
                break;
            case 16:
                drawable = R.drawable.k3_connect_fail;
                break;
            case 12:
                drawable = R.drawable.p3_connect_fail;
                break;
            default:
                drawable = R.drawable.p3_connect_fail;
                break;
        }
        return drawable;
    }

    /**
     * Two-level lookup: type chooses the icon family and grade chooses the level. Grades 0 to 3
     * each have an icon, and any other grade, negative ones included, gets the max icon. Example:
     * type 8 with grade 5 gives k2_wifi_max, while an unknown type returns t3_wifi_zero whatever
     * the grade.
     */
    public static int getDeviceSettingWifiIcon(int type, int grade) {
        switch (type) {
            case 8: {
                switch (grade) {
                    case 0: {
                        return R.drawable.k2_wifi_zero;
                    }
                    case 1: {
                        return R.drawable.k2_wifi_one;
                    }
                    case 2: {
                        return R.drawable.k2_wifi_two;
                    }
                    case 3: {
                        return R.drawable.k2_wifi_three;
                    }
                    default: {
                        return R.drawable.k2_wifi_max;
                    }
                }
            }
            // These four codes share the T3 icon set.
            case 7:
            case 15:
            case 19:
            case 21: {
                switch (grade) {
                    case 0: {
                        return R.drawable.t3_wifi_zero;
                    }
                    case 1: {
                        return R.drawable.t3_wifi_one;
                    }
                    case 2: {
                        return R.drawable.t3_wifi_two;
                    }
                    case 3: {
                        return R.drawable.t3_wifi_three;
                    }
                    default: {
                        return R.drawable.t3_wifi_max;
                    }
                }
            }
            // Eight codes share the D4 icon set, with the same grade rules as the other families.
            case 11:
            case 20:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31: {
                switch (grade) {
                    case 0: {
                        return R.drawable.d4_wifi_zero;
                    }
                    case 1: {
                        return R.drawable.d4_wifi_one;
                    }
                    case 2: {
                        return R.drawable.d4_wifi_two;
                    }
                    case 3: {
                        return R.drawable.d4_wifi_three;
                    }
                    default: {
                        return R.drawable.d4_wifi_max;
                    }
                }
            }
            case 9: {
                switch (grade) {
                    case 0: {
                        return R.drawable.d3_wifi_zero;
                    }
                    case 1: {
                        return R.drawable.d3_wifi_one;
                    }
                    case 2: {
                        return R.drawable.d3_wifi_two;
                    }
                    case 3: {
                        return R.drawable.d3_wifi_three;
                    }
                    default: {
                        return R.drawable.d3_wifi_max;
                    }
                }
            }
            default: {
                return R.drawable.t3_wifi_zero;
            }
        }
    }

    /**
     * 获取弹窗关闭按钮的icon
     */
    public static int getPopWindowCloseIcon(int type) {
        // Several codes share one icon; 14, 24 and every unlisted code fall back to the T3 close
        // icon.
        int drawable;
        switch (type) {
            case 7:
            case 15:
            case 19:
            case 28:
            case 31:
                drawable = R.drawable.t3_close_icon;
                break;
            case 8:
                drawable = R.drawable.k2_close_icon;
                break;
            case 9:
                drawable = R.drawable.d3_close_icon;
                break;
            case 10:
            case 17:
                drawable = R.drawable.aq_close_icon;
                break;
            case 11:
            case 20:
                drawable = R.drawable.d4_close_icon;
                break;
            case 14:
            case 24:
                drawable = R.drawable.t3_close_icon;
                break;
            case 21:
            case 27:
            case 29:
                drawable = R.drawable.close_black;
                break;
            case 25:
            case 26:
                drawable = R.drawable.d4sh_close_icon;
                break;
            default:
                drawable = R.drawable.t3_close_icon;
                break;
        }
        return drawable;
    }

    public static String formatLightTime(Context context, int start, int end) {
        // Delegates formatting of start and end to TimeUtils, passing "-" as the separator between
        // the two values.
        return TimeUtils.getInstance().minutesToConvertorTimeStr(context, start, end, "-");
    }

    public static String getDeviceName(int type) {
        // Only four codes have a name here; every other code returns an empty string.
        String name;
        switch (type) {
            case 7:
                name = "T3";
                break;
            case 8:
                name = "K2";
                break;
            case 15:
                name = "T4";
                break;
            case 19:
                name = "Aqh1";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }

    /**
     * 检查计划项与其它计划项的时间间隔是否都不小于300
     */
    public static boolean checkPlanItemTimeBreak(List<FeederPlanItem> items, FeederPlanItem item) {
        // A null or empty list has nothing to clash with and passes. Example: an item at 600
        // against another at 800 differs by 200 and fails; against 900 the gap is exactly 300 and
        // passes, because the test is strictly less than 300.
        if (items != null && items.size() > 0) {
            for (FeederPlanItem other : items) {
                // The equals() test lets the item sit in the list itself without clashing with its
                // own time.
                if (Math.abs(item.getTime() - other.getTime()) < 300 && !item.equals(other)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 返回与计划项时间间隔小于300的计划项时间，没有则返回-1
     */
    public static int checkAndReturnPlanItemTimeBreak(List<FeederPlanItem> items, FeederPlanItem item) {
        // Returns the first clashing time in list order, so for an item at 600 with others at 500
        // and 700, 500 comes back; -1 means no clash.
        if (items != null && items.size() > 0) {
            for (FeederPlanItem other : items) {
                if (Math.abs(item.getTime() - other.getTime()) < 300 && !item.equals(other)) {
                    return other.getTime();
                }
            }
        }
        return -1;
    }

    /**
     * Looser than the 300 gap: only an exactly equal time on a different item fails, and a null or
     * empty list passes.
     */
    public static boolean checkPlanItemSameTime(List<FeederPlanItem> items, FeederPlanItem item) {
        if (items != null && items.size() > 0) {
            for (FeederPlanItem other : items) {
                if (item.getTime() == other.getTime() && !item.equals(other)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 获取绑定成功界面的icon id
     */
    public static int getDeviceCompleteIcon(int type) {
        // Success-screen image ids by type; any unlisted code reuses the K2 image.
        int drawable;
        switch (type) {
            case 10:
                drawable = R.drawable.aq_bind_complete_icon;
                break;
            case 24:
                drawable = R.drawable.ctw3_bind_complete_icon;
                break;
            case 17:
                drawable = R.drawable.aqr_bind_complete_icon;
                break;
            case 14:
                drawable = R.drawable.w5_bind_complete_icon;
                break;
            case 15:
                drawable = R.drawable.t4_bind_complete_icon;
                break;
            case 18:
                drawable = R.drawable.r2_bind_complete_icon;
                break;
            case 16:
                drawable = R.drawable.k3_bind_complete_icon;
                break;
            case 12:
                drawable = R.drawable.p3_bind_complete_icon;
                break;
            case 13:
                drawable = R.drawable.h2_bind_complete_icon;
                break;
            case 8:
                drawable = R.drawable.k2_bind_complete_icon;
                break;
            case 9:
                drawable = R.drawable.d3_bind_complete_icon;
                break;
            case 11:
                drawable = R.drawable.d4_bind_complete_icon;
                break;
            case 7:
                drawable = R.drawable.t3_bind_complete_icon;
                break;
            case 19:
                drawable = R.drawable.aqh1_h_bind_complete_icon;
                break;
            case 20:
                drawable = R.drawable.d4s_bind_complete_icon;
                break;
            case 21:
                drawable = R.drawable.t5_bind_complete_icon;
                break;
            case 25:
                drawable = R.drawable.d4sh_bind_complete_icon;
                break;
            case 26:
                drawable = R.drawable.d4h_bind_complete_icon;
                break;
            case 22:
                drawable = R.drawable.hg_bind_complete_icon;
                break;
            case 27:
                drawable = R.drawable.t6_bind_complete_icon;
                break;
            case 28:
                drawable = R.drawable.t7_bind_complete_icon;
                break;
            default:
                drawable = R.drawable.k2_bind_complete_icon;
                break;
        }
        return drawable;
    }

    /**
     * The listed types return 0 instead of a string id. Android never assigns 0 to a resource, so
     * callers can test for 0 to skip the prompt. Unlisted codes get the K2 prompt.
     */
    public static int getDeviceCompleteText(int type) {
        int stringId;
        switch (type) {
            case 8:
                stringId = R.string.K2_bind_successfully_prompt;
                break;
            case 10:
                stringId = R.string.Aq_bind_successfully_prompt;
                break;
            case 17:
                stringId = R.string.Aqr_bind_successfully_prompt;
                break;
            case 14:
                stringId = R.string.W5_bind_successfully_prompt;
                break;
            case 18:
                stringId = R.string.R2_bind_successfully_prompt;
                break;
            case 16:
                stringId = R.string.K3_bind_successfully_prompt;
                break;
            case 12:
                stringId = R.string.P3_bind_successfully_prompt;
                break;
            case 19:
                stringId = R.string.Aqh1_bind_successfully_prompt;
                break;
            case 24:
                stringId = R.string.Ctw3_bind_successfully_prompt;
                break;
            case 22:
                stringId = R.string.HG_bind_successfully_prompt;
                break;
            case 7:
            case 9:
            case 11:
            case 15:
            case 20:
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
                // Returning here bypasses stringId, so these codes yield 0.
                return 0;
            default:
                stringId = R.string.K2_bind_successfully_prompt;
                break;
        }
        return stringId;
    }

    /**
     * 设备类型和蓝牙扫描类型映射
     */
    public static DeviceScanManager.DeviceType getBleScanTypeByDeviceType(int type) {
        // ALL is the result for any code not in the switch, so an unknown type maps to the widest
        // scan type rather than to nothing.
        DeviceScanManager.DeviceType deviceType = DeviceScanManager.DeviceType.ALL;
        switch (type) {
            case 6:
                deviceType = DeviceScanManager.DeviceType.D2;
                break;
            case 8:
                deviceType = DeviceScanManager.DeviceType.K2;
                break;
            case 7:
                deviceType = DeviceScanManager.DeviceType.T3;
                break;
            case 15:
                deviceType = DeviceScanManager.DeviceType.T4;
                break;
            case 21:
                deviceType = DeviceScanManager.DeviceType.T5;
                break;
            case 10:
                deviceType = DeviceScanManager.DeviceType.AQ;
                break;
            case 12:
                deviceType = DeviceScanManager.DeviceType.P3;
                break;
            case 18:
                deviceType = DeviceScanManager.DeviceType.R2;
                break;
            case 11:
                deviceType = DeviceScanManager.DeviceType.D4;
                break;
            case 19:
                deviceType = DeviceScanManager.DeviceType.AQH1;
                break;
            case 5:
                deviceType = DeviceScanManager.DeviceType.COZY;
                break;
            case 22:
                deviceType = DeviceScanManager.DeviceType.HG;
                break;
            case 20:
                deviceType = DeviceScanManager.DeviceType.D4S;
                break;
            case 9:
                deviceType = DeviceScanManager.DeviceType.D3;
                break;
            case 24:
                deviceType = DeviceScanManager.DeviceType.CTW3;
                break;
            case 25:
                deviceType = DeviceScanManager.DeviceType.D4SH;
                break;
            case 26:
                deviceType = DeviceScanManager.DeviceType.D4H;
                break;
            case 27:
                deviceType = DeviceScanManager.DeviceType.T6;
                break;
            case 28:
                deviceType = DeviceScanManager.DeviceType.T7;
                break;
            case 29:
                deviceType = DeviceScanManager.DeviceType.W7H;
                break;
            case 31:
                deviceType = DeviceScanManager.DeviceType.T7_LITE;
                break;
            default:
                break;
        }
        return deviceType;
    }

    /**
     * Returns the scan types accepted for a device group, or null for codes outside the listed
     * groups, so callers must check for null. Example: 7, 15 and 21 share an eight-entry list
     * holding T5_2 but not T7, while 27, 28 and 31 share one holding T7 but not T5_2.
     */
    public static DeviceScanManager.DeviceType[] getBleScanGroupTypeByDeviceType(int type) {
        DeviceScanManager.DeviceType[] deviceTypes;
        switch (type) {
            case 31:
            case 27:
            case 28:
                // Each array length must equal the number of slots filled below; adding a type
                // without raising the size throws ArrayIndexOutOfBoundsException.
                deviceTypes = new DeviceScanManager.DeviceType[8];
                deviceTypes[0] = DeviceScanManager.DeviceType.T7_LITE;
                deviceTypes[1] = DeviceScanManager.DeviceType.T7_LITE_G;
                deviceTypes[2] = DeviceScanManager.DeviceType.T5;
                deviceTypes[3] = DeviceScanManager.DeviceType.T6;
                deviceTypes[4] = DeviceScanManager.DeviceType.T7;
                deviceTypes[5] = DeviceScanManager.DeviceType.T4;
                deviceTypes[6] = DeviceScanManager.DeviceType.T4_2;
                deviceTypes[7] = DeviceScanManager.DeviceType.T3;
                break;
            case 14:
                deviceTypes = new DeviceScanManager.DeviceType[6];
                deviceTypes[0] = DeviceScanManager.DeviceType.W4X;
                deviceTypes[1] = DeviceScanManager.DeviceType.W5;
                deviceTypes[2] = DeviceScanManager.DeviceType.W5C;
                deviceTypes[3] = DeviceScanManager.DeviceType.W5N;
                deviceTypes[4] = DeviceScanManager.DeviceType.CTW2;
                deviceTypes[5] = DeviceScanManager.DeviceType.CTW3;
                break;
            case 7:
            case 15:
            case 21:
                deviceTypes = new DeviceScanManager.DeviceType[8];
                deviceTypes[0] = DeviceScanManager.DeviceType.T7_LITE;
                deviceTypes[1] = DeviceScanManager.DeviceType.T7_LITE_G;
                deviceTypes[2] = DeviceScanManager.DeviceType.T5;
                deviceTypes[3] = DeviceScanManager.DeviceType.T5_2;
                deviceTypes[4] = DeviceScanManager.DeviceType.T6;
                deviceTypes[5] = DeviceScanManager.DeviceType.T4;
                deviceTypes[6] = DeviceScanManager.DeviceType.T4_2;
                deviceTypes[7] = DeviceScanManager.DeviceType.T3;
                break;
            case 29:
                deviceTypes = new DeviceScanManager.DeviceType[1];
                deviceTypes[0] = DeviceScanManager.DeviceType.W7H;
                break;
            case 24:
                deviceTypes = new DeviceScanManager.DeviceType[5];
                deviceTypes[0] = DeviceScanManager.DeviceType.CTW3_2;
                deviceTypes[1] = DeviceScanManager.DeviceType.CTW3;
                deviceTypes[2] = DeviceScanManager.DeviceType.CTW3_UV;
                deviceTypes[3] = DeviceScanManager.DeviceType.CTW3_100;
                deviceTypes[4] = DeviceScanManager.DeviceType.CTW3_UV_100;
                break;
            case 9:
            case 11:
            case 20:
            case 25:
            case 26:
                // Ten entries: the D4 variants plus D3 and D4S, so every code in this group gets
                // the same ten scan types.
                deviceTypes = new DeviceScanManager.DeviceType[10];
                deviceTypes[0] = DeviceScanManager.DeviceType.D4SH_3;
                deviceTypes[1] = DeviceScanManager.DeviceType.D4H_3;
                deviceTypes[2] = DeviceScanManager.DeviceType.D4SH_2;
                deviceTypes[3] = DeviceScanManager.DeviceType.D4H_2;
                deviceTypes[4] = DeviceScanManager.DeviceType.D4SH;
                deviceTypes[5] = DeviceScanManager.DeviceType.D4H;
                deviceTypes[6] = DeviceScanManager.DeviceType.D4;
                deviceTypes[7] = DeviceScanManager.DeviceType.D4_1;
                deviceTypes[8] = DeviceScanManager.DeviceType.D3;
                deviceTypes[9] = DeviceScanManager.DeviceType.D4S;
                break;
            default:
                deviceTypes = null;
                break;
        }
        return deviceTypes;
    }

    public static int getDeviceBindFailIcon(int type) {
        // Case 8 shares the default branch, so K2 and every unknown code get the K2 failure icon.
        int icon;
        switch (type) {
            case 7:
                icon = R.drawable.t3_bind_fail_icon;
                break;
            case 21:
                icon = R.drawable.t5_bind_fail_icon;
                break;
            case 9:
                icon = R.drawable.d3_bind_fail_icon;
                break;
            case 15:
                icon = R.drawable.t4_bind_fail_icon;
                break;
            case 20:
                icon = R.drawable.d4s_bind_fail_icon;
                break;
            case 25:
                icon = R.drawable.d4sh_bind_fail_icon;
                break;
            case 26:
                icon = R.drawable.d4h_bind_fail_icon;
                break;
            case 11:
                icon = R.drawable.d4_bind_fail_icon;
                break;
            case 19:
                icon = R.drawable.aqh1_bind_fail_icon;
                break;
            case 27:
                icon = R.drawable.t6_bind_fail_icon;
                break;
            case 28:
                icon = R.drawable.t7_bind_fail_icon;
                break;
            case 8:
            default:
                icon = R.drawable.k2_bind_fail_icon;
                break;
        }
        return icon;
    }

    /**
     * 获取设备绑定WiFi初始icon
     */
    public static int getDeviceBindStartIcon(int type) {
        // Codes 5 and 6 get the two ap start images; these are the same two codes
        // isBleAndWifiDevice reports as false. Unlisted codes reuse the K2 image.
        int drawable;
        switch (type) {
            case 8:
                drawable = R.drawable.k2_bind_network;
                break;
            case 7:
                drawable = R.drawable.t3_bind_network;
                break;
            case 15:
                drawable = R.drawable.t4_bind_network;
                break;
            case 9:
                drawable = R.drawable.d3_bind_network;
                break;
            case 11:
                drawable = R.drawable.d4_bind_network;
                break;
            case 16:
                drawable = R.drawable.k3_bind_start;
                break;
            case 19:
                drawable = R.drawable.aqh1_bind_network;
                break;
            case 5:
                drawable = R.drawable.cozy_bind_start_ap;
                break;
            case 20:
                drawable = R.drawable.d4s_bind_network;
                break;
            case 6: {
                drawable = R.drawable.d2_bind_start_ap;
                break;
            }
            case 21:
                drawable = R.drawable.t5_bind_start;
                break;
            case 25:
                drawable = R.drawable.d4sh_bind_network;
                break;
            case 26:
                drawable = R.drawable.d4h_bind_network;
                break;
            case 27:
                drawable = R.drawable.t6_bind_start;
                break;
            case 28:
                drawable = R.drawable.t7_bind_start;
                break;
            case 31:
                drawable = R.drawable.t7lite_bind_start;
                break;
            default: {
                drawable = R.drawable.k2_bind_network;
                break;
            }
        }
        return drawable;
    }

    /**
     * Only 7 and 15 differ; any other code gets the type-7 image, and getDeviceBindStartSecondIcon
     * follows the same rule.
     */
    public static int getDeviceBindStartSingleIcon(int type) {
        int drawable;
        switch (type) {
            case 7:
                drawable = R.drawable.t3_bind_network_icon_one;
                break;
            case 15:
                drawable = R.drawable.t4_bind_network_icon_one;
                break;
            default: {
                drawable = R.drawable.t3_bind_network_icon_one;
                break;
            }
        }
        return drawable;
    }

    /**
     * Second-step image with the same 7 and 15 mapping and type-7 fallback.
     */
    public static int getDeviceBindStartSecondIcon(int type) {
        int drawable;
        switch (type) {
            case 7:
                drawable = R.drawable.t3_bind_network_icon_two;
                break;
            case 15:
                drawable = R.drawable.t4_bind_network_icon_two;
                break;
            default: {
                drawable = R.drawable.t3_bind_network_icon_two;
                break;
            }
        }
        return drawable;
    }

    /**
     * 根据设备类型获取不同的提示语
     */
    public static SpannableString getDeviceBindStartSinglePromptStr(int type, final Activity activity) {
        // 27 and 28 take their own prompt strings here; every other code goes through
        // getDeviceBindStartSinglePrompt and is wrapped without spans.
        SpannableString sString;
        switch (type) {
            case 27:
                sString = new SpannableString(activity.getResources().getString(R.string.T6_bind_start_prompt_one));
                break;
            case 28:
                sString = new SpannableString(activity.getResources().getString(R.string.T7_bind_start_prompt_one));
                break;
            default: {
                sString = new SpannableString(activity.getResources().getString(getDeviceBindStartSinglePrompt(type)));
                break;
            }
        }
        return sString;
    }

    /**
     * Returns a string resource id. Here 27 and 28 both map to the T6 prompt, so
     * getDeviceBindStartSinglePromptStr is the method that gives 28 its own T7 text. Unknown codes
     * get the K2 prompt.
     */
    public static int getDeviceBindStartSinglePrompt(int type){
        int prompt;
        switch (type) {
            case 9:
                prompt = R.string.D3_bind_start_prompt_format;
                break;
            case 11:
            case 20:
            case 25:
            case 26:
            case 31:
                prompt = R.string.D4_bind_start_prompt_format;
                break;
            case 19:
                prompt = R.string.Aqh1_bind_start_prompt_format;
                break;
            case 8:
                prompt = R.string.K2_bind_start_prompt_format;
                break;
            case 7:
                prompt = R.string.Network_tip_one;
                break;
            case 15:
            case 21:
                prompt = R.string.T4_bind_tip_one;
                break;
            case 16:
                prompt = R.string.K3_bind_start_prompt;
                break;
            case 27:
            case 28:
                prompt = R.string.T6_bind_start_prompt_one;
                break;
            default: {
                prompt = R.string.K2_bind_start_prompt_format;
                break;
            }
        }
        return prompt;
    }

    /**
     * 获取设备绑定WiFi提示语
     */
    public static SpannableString getDeviceBindStartPrompt(int type, final Activity activity) {
        // Second bind prompt. For 27 and 28 the whole text becomes one blue clickable span; 15, 21
        // and 31 share one plain text, and 7 and the default share another.
        switch (type) {
            case 27:
            case 28: {
                SpannableString spannableString = new SpannableString(activity.getString(R.string.T6_bind_start_prompt_format_link));
                // The color span covers the whole string, from index 0 to its length.
                spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.new_bind_blue)), 0, spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Applied after super has set the link styling, so the text keeps the
                        // brand blue and loses the default underline.
                        ds.setColor(activity.getResources().getColor(R.color.new_bind_blue));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Opens the installation instructions for this type. A TextView delivers
                        // this click only when its movement method handles links, such as
                        // LinkMovementMethod.
                        activity.startActivity(BleDeviceBindInstallationInstructionsActivity.newIntent(activity, 0L, type, "", true, 0, 1));
                    }
                }, 0, spannableString.toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableString;
            }
            case 15:
            case 21:
            case 31:
                return new SpannableString(activity.getString(R.string.T4_bind_tip_two));
            case 7:
                return new SpannableString(activity.getString(R.string.Network_tip_two));
            // The default gives the same text as type 7.
            default: {
                return new SpannableString(activity.getResources().getString(R.string.Network_tip_two));
            }
        }
    }

    /**
     * 获取月统计时间字符串
     */
    public static String getMonthStatisticChartTime(String s) {
        // Expects the month in characters 4 and 5, as in a yyyyMM or yyyyMMdd string; month digits
        // "03" give the March resource.
        String statis_time = "";
        try{
            String monthStr;
            // A leading zero is dropped before parsing; "10" keeps both digits and maps to
            // October.
            if (s.substring(4,6).startsWith("0")) {
                monthStr = s.substring(5,6);
            } else {
                monthStr = s.substring(4,6);
            }
            int month = Integer.parseInt(monthStr);
            switch (month) {
                case 1: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.January);
                    break;
                }
                case 2: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.February);
                    break;
                }
                case 3: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.March);
                    break;
                }
                case 4: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.April);
                    break;
                }
                case 5: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.May);
                    break;
                }
                case 6: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.June);
                    break;
                }
                case 7: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.July);
                    break;
                }
                case 8: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.August);
                    break;
                }
                case 9: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.September);
                    break;
                }
                case 10: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.October);
                    break;
                }
                case 11: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.November);
                    break;
                }
                case 12: {
                    statis_time = CommonUtils.getAppContext().getResources().getString(R.string.December);
                    break;
                }
            }
        }catch (Exception e) {
            // Input shorter than six characters or with non-digit month characters lands here and
            // returns an empty string; months outside 1 to 12 also stay empty because no case
            // matches.
            statis_time = "";
        }
        return statis_time;
    }

    /**
     * 判断两个mac地址是否相等
     */
    public static boolean equalsMac(String mac1, String mac2) {
        // Colons are stripped from both sides before a case-insensitive compare, so "a1:b2:c3"
        // equals "A1B2C3". Both arguments must be non-null because contains is called on each.
        if (mac1.contains(":")) {
            mac1 = mac1.replace(":", "");
        }
        if (mac2.contains(":")) {
            mac2 = mac2.replace(":", "");
        }
        return mac1.equalsIgnoreCase(mac2);
    }



    /**
     * 根据不同的设备得到设备的类型
     */
    public static int getDeviceTypeByDeviceInfos(DeviceInfos deviceInfos) {
        // Tests run top to bottom and the first match wins, so a record class extending another
        // class in this chain must be tested before its parent. A null or unmatched argument falls
        // through to -1.
        if (deviceInfos instanceof W5Record) {
            return 14;
        }
        else if(deviceInfos instanceof CTW3Record){
            return 24;
        }
        else if(deviceInfos instanceof Aqh1Record){
            return 19;
        }
        else if (deviceInfos instanceof R2Record){
            return 18;
        }
        else if (deviceInfos instanceof HgRecord){
            return 22;
        }
        else if (deviceInfos instanceof K3Record) {
            return 16;
        }
        else if (deviceInfos instanceof T4Record) {
            return 15;
        }
        else if (deviceInfos instanceof AqrRecord) {
            return 17;
        }
        else if (deviceInfos instanceof P3Record){
            return 12;
        }
        else if (deviceInfos instanceof AqRecord) {
            return 10;
        }
        else if(deviceInfos instanceof D4Record) {
            return 11;
        }
        else if(deviceInfos instanceof D4sRecord) {
            return 20;
        }
        else if(deviceInfos instanceof D3Record) {
            return 9;
        }
        else if(deviceInfos instanceof D2Record) {
            return 6;
        }
        else if(deviceInfos instanceof T3Record) {
            return 7;
        }
        else if(deviceInfos instanceof K2Record) {
            return 8;
        }
        else if(deviceInfos instanceof FeederRecord) {
            return 4;
        }
        return -1;
    }

    /**
     * 根据统计时间区间查找统计数据
     */
    public static T3StatisticResult getT3StatisticsByStatisticTime(long deviceId, String startTime, String endTime, int dateType) {
        // Builds the statistic_time key: dateType 0 uses only endTime, other types join start and
        // end with "-". storeT3StatisticResult replaces and deleteT4StatisticsByStatisticTime
        // removes rows under this same key.
        StringBuilder sb = new StringBuilder();
        if (dateType == 0) {
            sb.append(endTime);
        }else {
            sb.append(startTime);
            sb.append("-");
            sb.append(endTime);
        }
        // The two where() calls are combined on one query, so both device and time must match;
        // first() gives null when no row does.
        return Select.from(T3StatisticResult.class).where(Condition.prop("deviceId").eq(deviceId)).where(Condition.prop("statistic_time").eq(sb.toString())).first();
    }

    /**
     * 获取今天时间的时间戳
     */
    public static long getToDayTimeStamp() {
        // Midnight of the current day in the default time zone, in epoch milliseconds; every field
        // below the hour is zeroed as well.
        Calendar todayCalender = Calendar.getInstance();
        todayCalender.set(Calendar.HOUR_OF_DAY, 00);
        todayCalender.set(Calendar.SECOND, 0);
        todayCalender.set(Calendar.MILLISECOND, 0);
        todayCalender.set(Calendar.MINUTE, 0);
        return todayCalender.getTime().getTime();
    }

    /**
     * 根据不同的offset得到对应的不同时间段的起始时间
     * @param type:0天；1星期，2月
     */
    public static String[] getStartAndEndDateStr(int type, int offset){
        String[] result = new String[2];
        if (type == 0) {
            // Day mode: start and end are the same day, shifted by offset days through DateUtil;
            // offset -1 gives yesterday for both entries.
            long timeStamp = DateUtil.setOffSetDaysTime(getToDayTimeStamp(), offset, null);
            String startDate = new SimpleDateFormat("yyyyMMdd").format(new Date(timeStamp));
            result[0] = startDate;
            String endDate = new SimpleDateFormat("yyyyMMdd").format(new Date(timeStamp));
            result[1] = endDate;
        }else {
            // Any type other than 0 or 1 is treated as a 30-day window.
            int statisticDay = type == 1 ? 7 : 30;
            // The window end moves by a whole window per offset step; the product is taken as a
            // long throughout. Example: week mode with offset -1 ends 7 days before today and
            // starts 6 days before that end, which is the 7 days just before the current window.
            // Offset 0 ends today.
            long endTimeStamp = getToDayTimeStamp() + (long) offset*statisticDay*24*60*60*1000L;
            Date endDate = new Date(endTimeStamp);
            // Start lies statisticDay - 1 days before end, so the window counts both ends. Month
            // example with offset 0: end is today and start is 29 days earlier, 30 days in all.
            long startTimeStamp = endDate.getTime() - (statisticDay - 1)*24*60*60*1000L;
            Date startDate = new Date(startTimeStamp);
            String startDateStr = new SimpleDateFormat("yyyyMMdd").format(startDate);
            result[0] = startDateStr;
            String endDateStr = new SimpleDateFormat("yyyyMMdd").format(endDate);
            result[1] = endDateStr;
        }
        return result;
    }

    /**
     * 保存T3统计数据到数据库中
     */
    public static void storeT3StatisticResult(long deviceId, String startTime, String endTime, int dateType, T3StatisticResult statisticResult, int refreshAgain) {
        // Replace by key: a row already stored under the same key is deleted before the new result
        // is saved, so one key keeps one row per device.
        SugarRecord t3StatisticResult = getT3StatisticsByStatisticTime(deviceId, startTime, endTime, dateType);
        if (t3StatisticResult != null) {
            t3StatisticResult.delete();
        }
        // The statistic time of the saved row comes from statisticResult itself; this method sets
        // only the device id and the refresh flag.
        statisticResult.setDeviceId(deviceId);
        statisticResult.setRefreshAgain(refreshAgain);
        statisticResult.save();
    }

    /**
     * 删除T4统计数据
     */
    public static void deleteT4StatisticsByStatisticTime(long deviceId, String startTime, String endTime, int dateType) {
        // Looks up through the T3 key builder and the T3StatisticResult table, so these rows are
        // removed from that table by that same key.
        SugarRecord t3StatisticResult = getT3StatisticsByStatisticTime(deviceId, startTime, endTime, dateType);
        if (t3StatisticResult != null) {
            t3StatisticResult.delete();
        }
    }

    /**
     * 转换统计柱状图数据
     */
    public static List<T4BarData> changeT3BarData(Context content, T3StatisticResult result, int dateType) {
        List<T4BarData> barDataList = new ArrayList<>();
        // One bar per statistic entry; an unknown dateType adds no bars and returns an empty list.
        // result and its entry list must be non-null.
        for (int j = 0; j<result.getStatisticInfos().size(); j++) {
            T3StatisticInfo info = result.getStatisticInfos().get(j);
            if (dateType == 0) {
                // Day mode plots total time per entry, with no label.
                T4BarData barData1 = new T4BarData(info.getxTime(), info.getPetTotalTime(), "");
                barDataList.add(barData1);
            }
            else if (dateType == 1) {
                // Week mode plots visit counts and labels x values 1 to 7 with weekday names.
                T4BarData barData2 = new T4BarData(info.getxTime(), info.getPetTimes(), numberToWeekNumber(content, info.getxTime()));
                barDataList.add(barData2);
            }
            else if (dateType == 2){
                // Month mode labels each bar with its x value followed by the localized Date_short
                // suffix, so an x of 5 reads as 5 plus that suffix.
                T4BarData barData3 = new T4BarData(info.getxTime(), info.getPetTimes(), info.getxTime() + content.getResources().getString(R.string.Date_short));
                barDataList.add(barData3);
            }
        }
        return barDataList;
    }

    /**
     * 数字转换成星期几
     */
    public static String numberToWeekNumber(Context context, int weekNumber) {
        String week = "";
        // 1 is Monday through 7 as Sunday; any other value returns an empty string.
        switch (weekNumber) {
            case 1: {
                week = context.getResources().getString(R.string.Monday);
                break;
            }
            case 2: {
                week = context.getResources().getString(R.string.Tuesday);
                break;
            }
            case 3: {
                week = context.getResources().getString(R.string.Wednesday);
                break;
            }
            case 4: {
                week = context.getResources().getString(R.string.Thursday);
                break;
            }
            case 5: {
                week = context.getResources().getString(R.string.Friday);
                break;
            }
            case 6: {
                week = context.getResources().getString(R.string.Saturday);
                break;
            }
            case 7: {
                week = context.getResources().getString(R.string.Sunday);
                break;
            }
        }
        return week;
    }

    /**
     * 得到日统计显示的时间，今天、昨天、前天是特殊文字，其它则是格式化的日期
     */
    public static String getDayChartDate(T3StatisticResult result, Context content){
        String date = "";
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyyMMdd");
            // The key is parsed as yyyyMMdd into local midnight, the same reference point
            // getToDayTimeStamp uses, so the difference below is compared in milliseconds against
            // whole days.
            Date d2 = sd.parse(result.getStatisticTime());
            long diff = BleDeviceUtils.getToDayTimeStamp() - d2.getTime();
            long days = diff;
            // A gap of 0 ms means today, 86,400,000 ms yesterday and 172,800,000 ms the day
            // before; any other gap, including future dates, gets the formatted date.
            if (days == 0){
                date = content.getResources().getString(R.string.Statistics_toilet_data, content.getResources().getString(R.string.Date_today));
            }
            else if (days == 1000 * 60 * 60 * 24L){
                date = content.getResources().getString(R.string.Date_yesterday);
            }
            else if (days == 1000 * 60 * 60 * 24 * 2L){
                date = content.getResources().getString(R.string.Date_before_yesterday);
            }
            else {
                date = T4Utils.getFormatYMDDateFromString(result.getStatisticTime());
            }
        }catch (ParseException e) {
            // On a parse failure the error is logged and the empty string set above is returned.
            LogcatStorageHelper.addLog("getDayChartDate error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 获取统计标题（次数）
     */
    public static SpannableString getNewHistoryRecordTitle(T3StatisticResult result, Context content, List<String> petIds) {
        T3StatisticResult filterResult = null;
        try {
            // The pet filter runs on this clone rather than on the result passed in.
            filterResult = (T3StatisticResult) result.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        filterT3StatisticResult(filterResult, petIds);
        String wordBlank = "";
        // A space separates number and unit unless the locale string is zh_CN.
        if (!"zh_CN".equalsIgnoreCase(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            wordBlank = " ";
        }
        // The large number shown is the count of entries left after the pet filter.
        int petTimeStr = filterResult.getStatisticInfos().size();
        String title = String.format("%s" + wordBlank + "%s", String.valueOf(petTimeStr), UnitUtils.getInstance().getUnitThroughNum(result.getTimes(), content.getResources().getString(R.string.Unit_time), content.getResources().getString(R.string.Unit_times)));
        SpannableString spannableString = new SpannableString(title);
        int utimesIndex = title.indexOf(String.valueOf(result.getTimes()));
        // The number part gets 40 dip in dark text, everything after it, space and unit included,
        // 14 dip in gray. Example: a count of 3 with a space gives spans over [0,1) and [1,end).
        spannableString.setSpan(new AbsoluteSizeSpan(40, true), 0, String.valueOf(petTimeStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(content.getResources().getColor(R.color.w5_home_black)), 0, String.valueOf(petTimeStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(14, true), String.valueOf(petTimeStr).length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(content.getResources().getColor(R.color.gray)), String.valueOf(petTimeStr).length(), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    /**
     * Single-range check in minutes after midnight, using the device's own time zone. Example: low
     * 480 and high 1200 cover 08:00 to 20:00, so 13:30 (810) is inside; both ends count as inside.
     */
    public static boolean isInDisturbTime(T3Record t3record){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(t3record.getActualTimeZone());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        int disturbHighIndex = t3record.getSettings().getDisturbHighIndex();
        int disturbLowIndex = t3record.getSettings().getDisturbLowIndex();

        if (disturbHighIndex > disturbLowIndex) {
            int minuteValue = hourOfDay*60 + minute;
            if (minuteValue >= t3record.getSettings().getDisturbLowIndex() && minuteValue <= t3record.getSettings().getDisturbHighIndex()) {
                return true;
            }else {
                return false;
            }
        }
        else if (t3record.getSettings().getDisturbHighIndex() < t3record.getSettings().getDisturbLowIndex()) {
            // The range wraps past midnight when high is below low: low 1320 and high 420 cover
            // 22:00 to 07:00, so 12:00 (720) is outside and 23:00 (1380) is inside; both ends
            // count as inside.
            int minuteValue = hourOfDay*60 + minute;
            if (minuteValue > t3record.getSettings().getDisturbHighIndex() && minuteValue < t3record.getSettings().getDisturbLowIndex()) {
                return false;
            }else {
                return true;
            }
        }
        // Equal low and high reach this line, so a zero-length setting reports every minute as
        // inside.
        return true;
    }


    /**
     * 当前时间是否在免打扰时间区间内（以最后一个区间的判断结果为准）
     */
    public static boolean isInDisturbTimeNew(T3Record t3Record) {
        Calendar calendar = Calendar.getInstance();
        // Hour and minute are read in the device's time zone, not the phone's default zone.
        calendar.setTimeZone(t3Record.getActualTimeZone());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minu = calendar.get(Calendar.MINUTE);
        if (t3Record.getSettings() != null && t3Record.getSettings().getDistrubMultiRange() != null
        ) {
            boolean isDistrub = false;
            for (int i = 0; i < t3Record.getSettings().getDistrubMultiRange().size(); i++) {
                List<Integer> distrubMultiRange = t3Record.getSettings().getDistrubMultiRange().get(i);
                // Each range is a list whose first two values are start and end minutes after
                // midnight; a list shorter than two throws.
                int start = distrubMultiRange.get(0);
                // Set true at the start of every range; when start equals end neither branch below
                // runs, so that range reports quiet time.
                isDistrub = true;
                int end = distrubMultiRange.get(1); //免扰结束
                if (end > start) {
                    int time = hour * 60 + minu;
                    // Non-wrapping range with inclusive bounds: 480 to 1200 covers 08:00 to 20:00.
                    if (time < start || time > end) {
                        isDistrub = false;
                    }
                } else if (end < start) {
                    int time = hour * 60 + minu;
                    // Wrapping range: with start 1320 and end 420, minutes strictly between 420
                    // and 1320 are outside.
                    if (time > end && time < start) {
                        isDistrub = false;
                    }
                }

            }
            return isDistrub;
        }else {
            // No settings or no range list means the current time is not treated as quiet time.
            return false;

        }

    }

    /**
     * 删除T3设备的所有统计数据
     */
    public static void deleteT3StaDataByDevice(long deviceId) {
        String[] str = {deviceId+""};
        // Raw Sugar where clause with the id bound as a string argument; it removes every
        // statistic row of the device across all periods.
        SugarRecord.deleteAll(T3StatisticResult.class, "deviceId = ?", str);
    }

    /**
     * 删除某一天的统计数据
     */
    public static void deleteT3StaDataByDeviceAndDate(long deviceId, String startTime) {
        String[] str = {deviceId+"", startTime};
        // statistic_time must equal startTime exactly, so for day rows it must be the single-date
        // key getT3StatisticsByStatisticTime builds for dateType 0.
        SugarRecord.deleteAll(T3StatisticResult.class, "deviceId = ? and statistic_time = ?", str);
    }

    /**
     * 查找最轻的宠物（忽略狗）
     */
    public static Pet getLightestPet() {
        // Pets come from the cached login result; the list is filtered by type in the loop below.
        List<Pet> pets = UserInforUtils.getCurrentLoginResult().getUser().getDogs();
        if (pets == null || pets.size() == 0) {
            return null;
        }
        Pet lightest = null;
        for (Pet pet : pets) {
            //狗忽略
            if (pet.getType().getId() == 1) {
                continue;
            }
            // Weights are numeric strings, so a null or non-numeric weight throws. Example: pets
            // of 3.2 and 2.8 give the 2.8 pet. Returns null when every pet has type id 1.
            if (lightest == null || Double.parseDouble(pet.getWeight()) < Double.parseDouble(lightest.getWeight())) {
                lightest = pet;
            }
        }
        return lightest;
    }

    public static Pet getLightestPet(FamilyInfor selectFamily) {
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        // Family variant: getDogs(true) feeds FamilyUtils, which narrows the list to the selected
        // family before the same lightest-pet scan.
        List<Pet> pets = loginResult.getUser().getDogs(true);
        List<Pet> finalD4Pets = FamilyUtils.getInstance().getPetListThroughFamily(pets, selectFamily);
        if (finalD4Pets == null || finalD4Pets.size() == 0) {
            return null;
        }
        Pet lightest = null;
        for (Pet pet : finalD4Pets) {
            if (pet.getType().getId() == 1) continue;
            if (lightest == null || Double.parseDouble(pet.getWeight()) < Double.parseDouble(lightest.getWeight())) {
                lightest = pet;
            }
        }
        return lightest;
    }

    /**
     * 获取幼猫列表：体重小于1.5KG或者年龄不足6个月龄
     */
    public static List<Pet> getKittens() {
        // Returns null when there are no pets, but an empty list when pets exist and none qualify.
        List<Pet> pets = UserInforUtils.getCurrentLoginResult().getUser().getDogs();
        if (pets == null || pets.size() == 0) {
            return null;
        }
        List<Pet> kittens = new ArrayList<>();
        // Weight is tested first, so only pets of 1.5 kg or more need the birth-date test.
        // Example: a 2.0 kg pet born 100 days ago still counts.
        for (Pet pet : pets) {
            //狗忽略
            if (pet.getType().getId() == 1) {
                continue;
            }
            //幼猫小于1.5KG
            if (Double.parseDouble(pet.getWeight()) < 1.5) {
                kittens.add(pet);
            } else if (isKittenFromCatAge(pet.getBirth())) {
                kittens.add(pet);
            }
        }
        return kittens;
    }

    public static List<Pet> getKittens(FamilyInfor selectFamily) {
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        // A null selectFamily returns null even when pets exist; otherwise a kitten must also
        // carry the family's group id.
        List<Pet> pets = loginResult.getUser().getDogs(true);
        if (pets == null || pets.size() == 0) {
            return null;
        }
        List<Pet> kittens = new ArrayList<>();
        if (selectFamily != null) {
            for (Pet pet : pets) {
                if (pet.getType().getId() == 1) continue;//狗忽略
                //幼猫小于1.5KG
                boolean isKitten = Double.parseDouble(pet.getWeight()) < 1.5;
                if (!isKitten) {
                    isKitten = isKittenFromCatAge(pet.getBirth());
                }
                // The family match is checked per pet here rather than through FamilyUtils as in
                // getLightestPet(FamilyInfor).
                if (isKitten && pet.getFamilyId() == selectFamily.getGroupId()) {
                    kittens.add(pet);
                }
            }
            return kittens;
        }
        return null;
    }

    public static boolean isKittenFromCatAge(String birth) {
        // Birth is parsed as yyyy-MM-dd; an unparseable value prints the trace and counts as not a
        // kitten.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        try {
            Date birthDate = df.parse(birth);
            // 180 days or fewer, as counted by DateUtil from birth to now, marks a kitten.
            return DateUtil.daysOfTwoDate(birthDate, now) <= 180;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean sevenDaysBetween(long timeStamp) {
        // timeStamp is in seconds. True when more than 604,800 seconds (7 days) have passed;
        // exactly 7 days returns false.
        boolean result = System.currentTimeMillis()/ 1000 - timeStamp > 7*24*60*60;
        return result;
    }

    public static boolean isUnderweight(double catMaxWeight) {
        // True only when the lightest pet weighs more than catMaxWeight: a limit of 3.0 with a
        // lightest pet of 3.5 gives true. With no eligible pet the result is false.
        Pet lightestPet = BleDeviceUtils.getLightestPet();
        return lightestPet != null && Double.parseDouble(lightestPet.getWeight()) > catMaxWeight;
    }

    public static boolean isUnderweight(double catMaxWeight, FamilyInfor selectFamily) {
        Pet lightestPet;
        // Without a family the global lightest pet is used, matching the single-argument overload.
        if (selectFamily == null) {
            lightestPet = BleDeviceUtils.getLightestPet();
        }else {
            lightestPet = BleDeviceUtils.getLightestPet(selectFamily);
        }
        return lightestPet != null && Double.parseDouble(lightestPet.getWeight()) > catMaxWeight;
    }

    public static void filterT3DeviceRecord(List<T3DeviceRecord> recordList, List<String> petIdList) {
        // Mutates recordList in place; a null list or id list leaves it untouched.
        if (recordList == null || petIdList == null) {
            return;
        }
        // ALL_PET in the id list turns filtering off entirely.
        if (!petIdList.contains("ALL_PET")) {
            // Walks backwards so removals do not shift the indexes still to be visited.
            for (int i = recordList.size() - 1; i >= 0; i--) {
                // Only event type 10 records are filtered; records of other event types stay
                // whatever their pet id.
                if (recordList.get(i).getEventType() == 10) {
                    String petId =  recordList.get(i).getPetId();
                    // Empty or non-positive ids are grouped under UNKNOWN_PET, so those records
                    // are kept only if that marker is in the list; a non-numeric id throws
                    // NumberFormatException.
                    if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0) {
                        petId = "UNKNOWN_PET";
                    }
                    if (!petIdList.contains(petId)) {
                        recordList.remove(i);
                    }
                }
            }
        }
    }

    /**
     * Same rules as filterT3DeviceRecord applied to every statistic entry in place, with no
     * event-type condition; walking backwards keeps removals from skipping entries.
     */
    public static void filterT3StatisticResult(T3StatisticResult result, List<String> petIdList) {
        if (result == null || petIdList == null) {
            return;
        }
        if (!petIdList.contains("ALL_PET")) {
            for (int i = result.getStatisticInfos().size() - 1; i >= 0; i--) {
                String petId =  result.getStatisticInfos().get(i).getPetId();
                if (TextUtils.isEmpty(petId) || Integer.parseInt(petId) <= 0) {
                    petId = "UNKNOWN_PET";
                }
                if (!petIdList.contains(petId)) {
                    result.getStatisticInfos().remove(i);
                }
            }
        }
    }

    public static String getPurchaseEntranceConsumaUrl(int deviceType, int... extraValue) {
        // The purchase configuration is a JSON string from the system map parsed with fastjson;
        // when parsing gives null, the method returns an empty string.
        PurchaseEntranceData data = JSON.parseObject(CommonUtils.getSysMap("PURCHASE_ENTRANCE_DATA"), PurchaseEntranceData.class);
        if (data == null) {
            return "";
        }
        // Each case returns the share URL of its model entry when present; a missing entry breaks
        // out to the final empty string.
        switch (deviceType) {
            case 11: {
                if (data.getD4() != null) {
                    return data.getD4().getShareConsumaUrl();
                }
                break;
            }
            case 9: {
                if (data.getD3() != null) {
                    return data.getD3().getShareConsumaUrl();
                }
                break;
            }
            case 8: {
                if (data.getK2() != null) {
                    return data.getK2().getShareConsumaUrl();
                }
                break;
            }
            case 7: {
                if (data.getT3() != null) {
                    return data.getT3().getShareConsumaUrl();
                }
                break;
            }
            case 22: {
                // Types 22 and 15 read extraValue[0] without a length check, so callers must pass
                // a sub-type for them. For 22, sub-types 1 and 2 choose the HG and HG_P entries.
                if (extraValue[0] == 1) {
                    if (data.getHG() != null) {
                        return data.getHG().getShareConsumaUrl();
                    }
                    break;
                }
                if (extraValue[0] == 2) {
                    if (data.getHG_P() != null) {
                        return data.getHG_P().getShareConsumaUrl();
                    }
                    break;
                }
                // 其它子类型继续执行下面D4S的分支
            }
            // Reached directly for type 20, and by fall-through from 22 with any other sub-type,
            // so 22 with sub-type 3 returns the D4S URL.
            case 20: {
                if (data.getD4S() != null) {
                    return data.getD4S().getShareConsumaUrl();
                }
                break;
            }
            case 15: {
                // Sub-type 2 picks the T4_2 entry; any other value picks T4.
                if (extraValue[0] == 2) {
                    if (data.getT4_2() != null) {
                        return data.getT4_2().getShareConsumaUrl();
                    }
                }else {
                    if (data.getT4() != null) {
                        return data.getT4().getShareConsumaUrl();
                    }
                }
                break;
            }
            case 21: {
                if (data.getT5() != null) {
                    return data.getT5().getShareConsumaUrl();
                }
                break;
            }
            case 24: {
                if (data.getCTW3() != null) {
                    return data.getCTW3().getShareConsumaUrl();
                }
                break;
            }
            case 16: {
                if (data.getK3() != null) {
                    return data.getK3().getShareConsumaUrl();
                }
                break;
            }
            case 14: {
                // Type 14 checks the length first, so no extra value returns an empty string.
                // Sub-types 2 to 6 pick W5C, W5N, W4X, CTW2 and W4X_UVC; any other returns empty.
                if (extraValue.length > 0) {
                    switch (extraValue[0]) {
                        case 4: {
                            if (data.getW4X() != null) {
                                return data.getW4X().getShareConsumaUrl();
                            }
                            break;
                        }
                        case 6: {
                            if (data.getW4X_UVC() != null) {
                                return data.getW4X_UVC().getShareConsumaUrl();
                            }
                            break;
                        }
                        case 2:
                            if (data.getW5C() != null) {
                                return data.getW5C().getShareConsumaUrl();
                            }
                            break;
                        case 5:
                            if (data.getCTW2() != null) {
                                return data.getCTW2().getShareConsumaUrl();
                            }
                            break;
                        case 3:
                            if (data.getW5N() != null) {
                                return data.getW5N().getShareConsumaUrl();
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            }
            case 25: {
                if (data.getD4SH() != null) {
                    return data.getD4SH().getShareConsumaUrl();
                }
                break;
            }
            case 26: {
                if (data.getD4H() != null) {
                    return data.getD4H().getShareConsumaUrl();
                }
                break;
            }
            case 27:{
                if (data.getT6() != null) {
                    return data.getT6().getShareConsumaUrl();
                }
                break;
            }
            case 28:{
                if (data.getT7() != null) {
                    return data.getT7().getShareConsumaUrl();
                }
                break;
            }
            case 29:{
                if (data.getW7H() != null) {
                    return data.getW7H().getShareConsumaUrl();
                }
                break;
            }
            case 31: {
                if (data.getT7LITE() != null) {
                    return data.getT7LITE().getShareConsumaUrl();
                }
                break;
            }
            default: {

                break;
            }
        }
        return "";
    }

    /**
     * 设备配网提示语是否是单个
     */
    public static boolean bindNetWorkPromptIsSingle(int type) {
        // False for 7, 15, 21, 27, 28 and 29. getDeviceBindStartPrompt has its own second-prompt
        // case for all of these except 29, which gets its default text.
        if (7 == type) {
            return false;
        }
        if (15 == type) {
            return false;
        }
        if (28 == type) {
            return false;
        }
        if (21 == type) {
            return false;
        }
        if (27 == type) {
            return false;
        }
        if (29 == type) {
            return false;
        }
        return true;
    }

    /**
     * 蓝牙设备
     */
    public static boolean isBleAndWifiDevice(int type) {
        // False only for 5 and 6, the codes getBleScanTypeByDeviceType maps to COZY and D2 and
        // whose bind start images are the ap ones.
        if (6 == type) {
            return false;
        }
        if (5 == type){
            return false;
        }
        return true;
    }

    /**
     * 是否需要进入App进行视频介绍
     */
    public static boolean isNeedIntroduce(int type) {
        // Only type 15 returns true; every other code, unknown ones included, returns false.
        if (15 == type) {
            return true;
        }
        return false;
    }
}
