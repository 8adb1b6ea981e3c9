/*
 * Keeps T7 lite records, the T7Record rows stored with deviceTypeCode 1, in a process-wide
 * singleton cache keyed by device id and backed by Sugar ORM storage. Lookups read the cache first
 * and fill it from storage on a match. Saves write the cache, then storage with code 1, the same
 * code lookups check. Binding copies a T7Device onto its record before saving. Update notices go
 * out on EventBus and, for types 6 and 7, as a local broadcast asking for a family list refresh.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;

import org.simple.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stored T7 lite records: T7Record rows with deviceTypeCode 1 (device type 31), cached by
 * device id.
 */
public class T7LiteDataUtils {
    public static final int T7_LITE_TYPE = 31;

    /**
     * A plain HashMap with no locking; nothing here removes entries, so once an id is cached later
     * lookups never read storage for it.
     */
    public final Map<Long, T7Record> recordMap = new HashMap<>();
    public RelatedProductsInfor relatedProductsInfo;

    /**
     * The holder class loads on the first call, so the instance is created once, lazily.
     */
    public static T7LiteDataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final T7LiteDataUtils INSTANCE = new T7LiteDataUtils();
    }

    /**
     * The T7 lite record of a device id: from the cache, else from storage; null for ids below 1
     * and for records stored as a T7.
     */
    public T7Record getT7LiteRecordById(long id) {
        // Ids such as 0 or -1 return null without querying storage.
        if (id < 1) {
            return null;
        }
        if (recordMap.containsKey(id)) {
            return recordMap.get(id);
        }
        List<T7Record> list = SugarRecord.find(T7Record.class, "deviceId = ?", String.valueOf(id));
        // Only the first row for the id is checked. A missing row, or one stored as a T7 (code 0),
        // gives null and is not cached, so later lookups of that id query storage again.
        if (list == null || list.isEmpty() || list.get(0).getDeviceTypeCode() != 1) {
            return null;
        }
        recordMap.put(id, list.get(0));
        return list.get(0);
    }

    public List<T7Record> getAllT7LiteDeviceInFamily(Context context, FamilyInfor currentFamily) {
        List<T7Record> list = new ArrayList<>();
        if (currentFamily == null) {
            return list;
        }
        // Every stored record is read and each kept one costs a family lookup, so the work grows
        // with the whole table, not with this family.
        for (T7Record record : SugarRecord.listAll(T7Record.class)) {
            if (record.getDeviceId() == -1 || record.getDeviceTypeCode() != 1) {
                continue;
            }
            FamilyInfor familyInfor = FamilyUtils.getInstance().getFamilyInforThroughDevice(context, record.getDeviceId(), T7_LITE_TYPE);
            // Families are matched by group id; a device whose family is not found is left out.
            if (familyInfor != null && familyInfor.getGroupId() == currentFamily.getGroupId()) {
                list.add(record);
            }
        }
        return list;
    }

    public void saveT7LiteRecord(T7Record record) {
        // saveData gets 1, the same code getT7LiteRecordById requires of a stored row.
        recordMap.put(record.getDeviceId(), record);
        record.saveData(1);
    }

    /**
     * Copies a freshly bound T7 lite into its record (a new one if none is stored), stores and
     * returns it.
     */
    public T7Record storeRecordFromBindDevice(T7Device device) {
        // Reusing the stored record keeps any fields T7Device doesn't carry; a new record starts
        // with only the device id.
        T7Record record = getT7LiteRecordById(device.getId());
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
        // A null settings or state keeps the one already on the record.
        if (device.getSettings() != null) {
            record.setSettings(device.getSettings());
        }
        if (device.getState() != null) {
            record.setState(device.getState());
        }
        saveT7LiteRecord(record);
        return record;
    }

    /**
     * Posts a T7UpdateEvent; types 6 and 7 (name, family) also have the family list refreshed.
     */
    public void notifyT7LiteUpdate(long id, int type, String from) {
        T7UpdateEvent event = new T7UpdateEvent();
        event.setDeviceId(id);
        event.setType(type);
        event.setFrom(from);
        EventBus.getDefault().post(event);
        // Other types go out only on EventBus.
        if (type == 6 || type == 7) {
            Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", T7_LITE_TYPE);
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent);
        }
    }

    /**
     * Held in memory only, shared by every caller of the singleton.
     */
    public void saveRelativeProductInfo(RelatedProductsInfor info) {
        relatedProductsInfo = info;
    }

    public RelatedProductsInfor getRelativeProductInfo() {
        return relatedProductsInfo;
    }
}
