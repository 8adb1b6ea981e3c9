package com.tordavia.android.activities.tordaviaBleDevice.t7.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored T7 records (T7Record rows with deviceTypeCode 0, device type 28), cached by device
 * id, and the T7 data shared between its screens: related products and guide gifs.
 */
public class T7DataUtils {
    public static final int T7_TYPE = 28;

    public final Map<Long, T7Record> t7RecordMap = new HashMap<>();
    public RelatedProductsInfor relatedProductsInfo;
    public T7CopyWritingGifVideoResult t7AllGif;

    public static T7DataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final T7DataUtils INSTANCE = new T7DataUtils();
    }

    /**
     * The T7 record of a device id: from the cache, else from storage. Ids below 1 and records
     * stored as a T7 lite give null.
     */
    public T7Record getT7RecordById(long id) {
        return findRecord(t7RecordMap, id, 0);
    }

    static T7Record findRecord(Map<Long, T7Record> cache, long id, int deviceTypeCode) {
        if (id < 1) {
            return null;
        }
        if (cache.containsKey(id)) {
            return cache.get(id);
        }
        List<T7Record> list = SugarRecord.find(T7Record.class, "deviceId = ?", String.valueOf(id));
        if (list == null || list.isEmpty() || list.get(0).getDeviceTypeCode() != deviceTypeCode) {
            return null;
        }
        cache.put(id, list.get(0));
        return list.get(0);
    }

    /**
     * The stored records of the given kind whose device belongs to the given family (looked up
     * as device type deviceType). A null family gives an empty list.
     */
    static List<T7Record> findInFamily(Context context, FamilyInfor currentFamily, int deviceTypeCode, int deviceType) {
        List<T7Record> list = new ArrayList<>();
        if (currentFamily == null) {
            return list;
        }
        for (T7Record record : SugarRecord.listAll(T7Record.class)) {
            if (record.getDeviceId() == -1 || record.getDeviceTypeCode() != deviceTypeCode) {
                continue;
            }
            FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), deviceType);
            if (familyInfor != null && familyInfor.getGroupId() == currentFamily.getGroupId()) {
                list.add(record);
            }
        }
        return list;
    }

    public List<T7Record> getAllT7DeviceInFamily(Context context, FamilyInfor familyInfor) {
        return findInFamily(context, familyInfor, 0, T7_TYPE);
    }

    public void saveT7Record(T7Record t7Record) {
        t7RecordMap.put(t7Record.getDeviceId(), t7Record);
        t7Record.saveData(0);
    }

    /**
     * Copies a freshly bound T7 into its record (a new one if none is stored), stores and returns
     * it.
     */
    public T7Record storeT7RecordFromBindDevice(T7Device device) {
        T7Record record = copyFromBindDevice(getT7RecordById(device.getId()), device);
        saveT7Record(record);
        return record;
    }

    static T7Record copyFromBindDevice(T7Record record, T7Device device) {
        if (record == null) {
            record = new T7Record();
            record.setDeviceId(device.getId());
        }
        record.setCreatedAt(device.getCreatedAt());
        record.setFirmware(device.getFirmware());
        record.setHardware(device.getHardware());
        record.setLocale(device.getLocale());
        record.setMac(device.getMac());
        record.setBtMac(device.getBtMac());
        record.setRelation(device.getRelation());
        record.setSecret(device.getSecret());
        record.setShareOpen(device.getShareOpen());
        record.setSn(device.getSn());
        record.setTimezone(device.getTimezone());
        record.setName(device.getName());
        record.setAutoUpgrade(device.getAutoUpgrade());
        record.setModelCode(device.getModelCode());
        if (device.getSettings() != null) {
            record.setSettings(device.getSettings());
        }
        if (device.getState() != null) {
            record.setState(device.getState());
        }
        return record;
    }

    /**
     * Posts a T7UpdateEvent; types 6 and 7 (name, family) also have the family list refreshed.
     */
    public void notifyT7Update(long id, int type, String from) {
        T7UpdateEvent event = new T7UpdateEvent();
        event.setDeviceId(id);
        event.setType(type);
        event.setFrom(from);
        EventBus.getDefault().post(event);
        if (type == 6 || type == 7) {
            Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", T7_TYPE);
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent);
        }
    }

    /**
     * The last second (23:59:59) of the day holding time, in the device's time zone; time itself
     * when no record is found.
     */
    public long getCurrentZoneTime(T7Record t7Record, long deviceId, long time) {
        if (t7Record == null) {
            t7Record = getT7RecordById(deviceId);
        }
        if (t7Record == null) {
            return time;
        }
        Calendar calendar = Calendar.getInstance(t7Record.getActualTimeZone());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void saveRelativeProductInfo(RelatedProductsInfor info) {
        relatedProductsInfo = info;
    }

    public RelatedProductsInfor getRelativeProductInfo() {
        return relatedProductsInfo;
    }

    public void saveT7AllGif(T7CopyWritingGifVideoResult result) {
        t7AllGif = result;
    }

    public T7CopyWritingGifVideoResult getT7AllGif() {
        return t7AllGif;
    }
}
