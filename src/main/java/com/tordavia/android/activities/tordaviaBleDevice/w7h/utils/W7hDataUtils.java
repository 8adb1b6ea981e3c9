package com.tordavia.android.activities.tordaviaBleDevice.w7h.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.app.SugarExclusionStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide cache of W7hRecord objects keyed by device id and backed by Sugar ORM storage. It
 * also holds the last related-product and cleaning-guide results in memory.
 */
public class W7hDataUtils {

    public final Map<Long, W7hRecord> w7hRecordMap = new HashMap<>();

    public RelatedProductsInfor relatedProductsInfo;

    public W7hCopyWritingGifVideoResult w7hAllGif;

    /**
     * Whether temperatures may be shown in the unit of the user's settings; when false they are
     * always shown in Celsius.
     */
    public boolean tempUnitCelsius = true;

    public static W7hDataUtils getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final W7hDataUtils INSTANCE = new W7hDataUtils();
    }

    private W7hDataUtils() {
    }

    /**
     * The cached record, else the stored one (then cached). Null when there is neither.
     */
    public W7hRecord getW7hRecordByDeviceId(long deviceId) {
        if (deviceId < 1) {
            return null;
        }
        W7hRecord record = w7hRecordMap.get(deviceId);
        if (record == null) {
            record = Select.from(W7hRecord.class).where(Condition.prop("deviceId").eq(deviceId)).first();
            if (record != null) {
                w7hRecordMap.put(deviceId, record);
            }
        }
        return record;
    }

    public W7hRecord getRecord(long deviceId) {
        return getW7hRecordByDeviceId(deviceId);
    }

    /**
     * Caches the record under deviceId and stores it, replacing the stored row of that device.
     */
    public void updateRecord(long deviceId, W7hRecord record) {
        if (record == null) {
            return;
        }
        W7hRecord old = getW7hRecordByDeviceId(deviceId);
        if (old != null && old != record) {
            record.setId(old.getId());
        }
        w7hRecordMap.put(deviceId, record);
        record.save();
    }

    /**
     * Stores the device returned by binding as its record. The JSON keys are the same, so the
     * device is copied through JSON (leaving out the record base class's row id, as the API does).
     */
    public void storeW7hRecordFromW7hBindDevice(W7hDevice device) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new SugarExclusionStrategy(SugarRecord.class)).create();
        W7hRecord record = gson.fromJson(gson.toJson(device), W7hRecord.class);
        updateRecord(device.getId(), record);
    }

    public W7hCopyWritingGifVideoResult getW7hAllGif() {
        return w7hAllGif;
    }

    public void setW7hAllGif(W7hCopyWritingGifVideoResult w7hAllGif) {
        this.w7hAllGif = w7hAllGif;
    }

    public RelatedProductsInfor getRelativeProductInfo() {
        return relatedProductsInfo;
    }

    public void setRelativeProductInfo(RelatedProductsInfor relatedProductsInfo) {
        this.relatedProductsInfo = relatedProductsInfo;
    }

    public boolean isTempUnitCelsius() {
        return tempUnitCelsius;
    }

    public void setTempUnitCelsius(boolean tempUnitCelsius) {
        this.tempUnitCelsius = tempUnitCelsius;
    }
}
