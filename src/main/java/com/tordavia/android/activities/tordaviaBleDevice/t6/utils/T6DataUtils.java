/*
 * Keeps one shared, in-memory cache of T6Record objects in front of the Sugar ORM table, along
 * with the latest family, related-product and event data given to it. Reads go through
 * getT6RecordById, which serves the map first and falls back to the database, filling the map on a
 * hit. Writes such as bindDevice and saveT6Record update the map and then persist. Removals drop
 * the map entry before deleting the row, so the two stay in step. notifyT6Update sends change
 * events over EventBus and, for some types, as a local broadcast too.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.utils;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orm.SugarRecord;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.family.mode.FamilyDeviceInfor;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateEvent;
import com.tordavia.android.utils.UserInforUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.simple.eventbus.EventBus;

public class T6DataUtils {

    /**
     * Cache of records. getT6RecordById and unBindDevice key it by the id they receive;
     * saveT6Record keys it by the record's device id.
     */
    public final Map<Long, T6Record> T6RecordMap = new HashMap<>();

    public FamilyInfor familyInfor;

    public RelatedProductsInfor relatedProductsInfo;

    public T6CopyWritingGifVideoResult result;

    public static T6DataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final T6DataUtils INSTANCE = new T6DataUtils();
    }

    private T6DataUtils() {

    }

    /**
     * setT6EventInfoList refills this list in place, and the getter returns the same instance, so
     * lists already handed out see later refills.
     */
    public List<T6EventInfo> t6EventInfoList = new ArrayList<>();

    /**
     * Caches the record under deviceId, then persists it with Sugar's save, which inserts or
     * updates its row.
     */
    public void bindDevice(long deviceId, T6Record record) {
        T6RecordMap.put(deviceId, record);
        record.save();
    }

    /**
     * Result codes: -1 for an id below 1, 0 when the id is not cached (the database is not
     * checked), -2 when the key maps to null, and 1 after removing the entry and deleting the row.
     */
    public int unBindDevice(long deviceId) {
        if (deviceId < 1) {
            return -1;
        }
        if (T6RecordMap.containsKey(deviceId)) {
            SugarRecord cachedObj = T6RecordMap.get(deviceId);
            if (cachedObj == null) {
                return -2;
            }
            T6RecordMap.remove(deviceId);
            cachedObj.delete();
            return 1;
        }
        return 0;
    }

    /**
     * Clears before copying, so a null argument throws from addAll after the list has already been
     * emptied.
     */
    public void setT6EventInfoList(List<T6EventInfo> list) {
        t6EventInfoList.clear();
        t6EventInfoList.addAll(list);
    }

    public List<T6EventInfo> getT6EventInforList() {
        return t6EventInfoList;
    }

    /**
     * Copies each server-side field of the device onto its record and saves it with flag 1. The T6
     * variant below is the same except for flag 0. State is copied only when non-null, so a
     * missing value keeps the stored one.
     */
    public void storeT5RecordFromT5BindDevice(T6Device t6Device) {
        T6Record t6Record = getT6RecordById(t6Device.getId(), 1);
        t6Record.setCreatedAt(t6Device.getCreatedAt());
        t6Record.setFirmware(t6Device.getFirmware());
        t6Record.setHardware(t6Device.getHardware());
        t6Record.setLocale(t6Device.getLocale());
        t6Record.setMac(t6Device.getMac());
        t6Record.setRelation(t6Device.getRelation());
        t6Record.setBtMac(t6Device.getBtMac());
        t6Record.setSecret(t6Device.getSecret());
        t6Record.setSettings(t6Device.getSettings());
        t6Record.setShareOpen(t6Device.getShareOpen());
        t6Record.setSn(t6Device.getSn());
        t6Record.setTimezone(t6Device.getTimezone());
        t6Record.setName(t6Device.getName());
        t6Record.setPetOutTip(t6Device.getPetOutTip());
        t6Record.setMaintenanceTime(t6Device.getMaintenanceTime());
        t6Record.setAutoUpgrade(t6Device.getAutoUpgrade());
        t6Record.setPetOutTips(t6Device.getPetOutTips());
        t6Record.setIsPetOutTips(t6Device.getIsPetOutTips());
        if (t6Device.getState() != null) {
            t6Record.setState(t6Device.getState());
        }
        t6Record.saveData(1);
    }

    public void storeT6RecordFromT6BindDevice(T6Device t6Device) {
        T6Record t6Record = getT6RecordById(t6Device.getId(), 0);
        t6Record.setCreatedAt(t6Device.getCreatedAt());
        t6Record.setFirmware(t6Device.getFirmware());
        t6Record.setHardware(t6Device.getHardware());
        t6Record.setLocale(t6Device.getLocale());
        t6Record.setMac(t6Device.getMac());
        t6Record.setRelation(t6Device.getRelation());
        t6Record.setBtMac(t6Device.getBtMac());
        t6Record.setSecret(t6Device.getSecret());
        t6Record.setSettings(t6Device.getSettings());
        t6Record.setShareOpen(t6Device.getShareOpen());
        t6Record.setSn(t6Device.getSn());
        t6Record.setTimezone(t6Device.getTimezone());
        t6Record.setName(t6Device.getName());
        t6Record.setPetOutTip(t6Device.getPetOutTip());
        t6Record.setMaintenanceTime(t6Device.getMaintenanceTime());
        t6Record.setAutoUpgrade(t6Device.getAutoUpgrade());
        t6Record.setPetOutTips(t6Device.getPetOutTips());
        t6Record.setIsPetOutTips(t6Device.getIsPetOutTips());
        if (t6Device.getState() != null) {
            t6Record.setState(t6Device.getState());
        }
        t6Record.saveData(0);
    }

    /**
     * Empties the cache and deletes every T6Record row, for all devices.
     */
    public void removeAllRecord() {
        T6RecordMap.clear();
        SugarRecord.deleteAll(T6Record.class);
    }

    /**
     * Looks the record up through the cache-then-database path, so a row that was never cached is
     * still deleted.
     */
    public void removeRecordById(long id, int type) {
        SugarRecord obj = getT6RecordById(id, type);
        if (obj != null) {
            T6RecordMap.remove(id);
            obj.delete();
        }
    }

    /**
     * An id below 1 returns null without a query. A database miss is not cached, so each later
     * call for that id queries again.
     */
    public T6Record getT6RecordById(long id, int deviceType) {
        if (id < 1) {
            return null;
        }
        if (T6RecordMap.containsKey(id)) {
            return T6RecordMap.get(id);
        }
        T6Record object = SugarRecord.findById(T6Record.class, id);
        if (object != null) {
            T6RecordMap.put(id, object);
        }
        return object;
    }

    public void saveT6Record(T6Record t6Record) {
        T6RecordMap.put(t6Record.getDeviceId(), t6Record);
        t6Record.save();
    }

    /**
     * Each update is posted as a T6UpdateEvent. Types 6 and 7 also send a local broadcast carrying
     * the id and device type 27. For example, notifyT6Update(5, 7) posts both, while type 3 posts
     * only the event.
     */
    public void notifyT6Update(long id, int type) {
        T6UpdateEvent t6UpdateEvent = new T6UpdateEvent();
        t6UpdateEvent.setDeviceId(id);
        t6UpdateEvent.setType(type);
        EventBus.getDefault().post(t6UpdateEvent);
        if (type == 6 || type == 7) {
            Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
            LocalBroadcastManager.getInstance(BaseApplication.context).sendBroadcast(intent);
        }
    }

    /**
     * Returns the last second of the local day that contains time, using the device's own time
     * zone. If no record is found, time is returned unchanged. Zeroing the fields gives local
     * midnight, and 86399000 ms (86399 s) is added to reach 23:59:59.000 of that day.
     */
    public long getCurrentZoneTime(T6Record t6Record, long deviceId, int deviceType, long time) {
        if (t6Record == null) {
            t6Record = getT6RecordById(deviceId, deviceType);
        }
        if (t6Record == null) {
            return time;
        }
        TimeZone timeZone = t6Record.getActualTimeZone();
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() + 86399000;
    }

    public void saveFamilyInfo(FamilyInfor infos) {
        familyInfor = infos;
    }

    public FamilyInfor getFamilyInfo() {
        return familyInfor;
    }

    /**
     * True only when the family's device list holds deviceId with type 27 and the logged-in user's
     * id equals the family owner's id as a string. No family, no matching device or no user id all
     * give false.
     */
    public boolean isOwnDevice(long deviceId) {
        if (familyInfor == null) return false;
        List<FamilyDeviceInfor> deviceInfors = familyInfor.getDeviceList();
        for (int i = 0; i < deviceInfors.size(); i++) {
            FamilyDeviceInfor deviceInfor = deviceInfors.get(i);
            if (deviceInfor.getDeviceId() == deviceId && deviceInfor.getType() == 27) {
                if (UserInforUtils.getUser() != null && UserInforUtils.getUser().getId() != null) {
                    return UserInforUtils.getUser().getId().equals(String.valueOf(familyInfor.getOwner()));
                }
            }
        }
        return false;
    }

    public void saveRelativeProductInfo(RelatedProductsInfor info) {
        relatedProductsInfo = info;
    }

    public RelatedProductsInfor getRelativeProductInfo() {
        return relatedProductsInfo;
    }

    /**
     * Markers are tested in the order RA090, RA180, RA270, so a name containing more than one uses
     * the first. An empty name or a null view leaves the rotation as it is, while a name with no
     * marker resets it to 0.
     */
    public void rotateVideo(String deviceName, View view) {
        if (TextUtils.isEmpty(deviceName)) {
            return;
        }
        if (view == null) {
            return;
        }
        if (deviceName.contains("RA090")) {
            //顺时针90度
            view.setRotation(90);
        } else if (deviceName.contains("RA180")) {
            //旋转180度
            view.setRotation(180);
        } else if (deviceName.contains("RA270")) {
            //逆时针90度
            view.setRotation(-90);
        } else {
            view.setRotation(0);
        }
    }
}
