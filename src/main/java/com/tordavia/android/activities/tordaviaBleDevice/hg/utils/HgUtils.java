/*
 * Keeps a local ORM table of HgRecord rows, one per device id, and syncs it from server data.
 * Lookups go through getHgRecordByDeviceId, which both the delete and the upsert paths reuse. That
 * way a save updates an existing row instead of inserting a second one for the same device.
 * startActivityForHgSharedDeviceId fetches one device's details from the web repository, stores
 * the result, and only then opens the requested screen with the device id as an extra.
 * getAllHgDevice returns every stored row except those whose deviceId is negative.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgDevice;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class HgUtils {
    public static final String BROADCAST_HG_DELETE = "BROADCAST_HG_DELETE";
    public static final int MAX_PACKET_COUNT = 32;
    public static Gson gson = new Gson();

    /**
     * Deletes at most one row, the one the lookup returns first. It does nothing when no row
     * matches the id.
     */
    public static void removeHgDevice(long deviceId) {
        HgRecord record = getHgRecordByDeviceId(deviceId);
        if (record != null) {
            record.delete();
        }
    }

    /**
     * Clears the whole table, including the negative-id rows that getAllHgDevice hides.
     */
    public static void removeAllHgRecord(){
        SugarRecord.deleteAll(HgRecord.class);
    }

    /**
     * Returns the first row whose deviceId column equals the argument, or null when none matches.
     */
    public static HgRecord getHgRecordByDeviceId(long deviceId) {
        return Select.from(HgRecord.class)
                .where(Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * Upsert: reusing the row found by id makes save() update it rather than insert a duplicate.
     * Every listed field is overwritten from the device, including null values.
     */
    public static void storeHgRecordFromHgBindDevice(HgDevice device) {
        HgRecord hgRecord = getOrCreateHgRecordByDeviceId(device.getId());
        hgRecord.setCreatedAt(device.getCreatedAt());
        hgRecord.setFirmware(device.getFirmware());
        hgRecord.setHardware(device.getHardware());
        hgRecord.setMac(device.getMac());
        hgRecord.setSecret(device.getSecret());
        hgRecord.setName(device.getName());
        hgRecord.setSn(device.getSn());
        hgRecord.setTemp(device.getTemp());
        hgRecord.setHumidity(device.getHumidity());
        hgRecord.setLedState(device.getLedState());
        hgRecord.setAnionState(device.getAnionState());
        hgRecord.setRemainTime(device.getRemainTime());
        hgRecord.setTotalTime(device.getTotalTime());
        hgRecord.setIsActive(device.getIsActive());
        hgRecord.setStatus(device.getStatus());
        hgRecord.setErrData(device.getErrData());
        hgRecord.setErrCode(device.getErrCode());
        hgRecord.setPower(device.getPower());
        hgRecord.setTypeCode(device.getTypeCode());
        hgRecord.setSettings(device.getSettings());

        hgRecord.save();
    }

    /**
     * A newly created record is not persisted here, so the caller must call save(), as
     * storeHgRecordFromHgBindDevice does.
     */
    public static HgRecord getOrCreateHgRecordByDeviceId(long deviceId) {
        HgRecord record = getHgRecordByDeviceId(deviceId);
        if (record == null) {
            record = new HgRecord();
            record.setDeviceId(deviceId);
        }

        return record;
    }

    /**
     * The activity must actually be a BaseActivity, because of the cast below. The id is sent as a
     * decimal string under the key "id".
     */
    public static void startActivityForHgSharedDeviceId(final Activity activity, final Class targetActivity, final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance()
                .hgDeviceDetail((BaseActivity) activity,
                        params, new TordaviaCallback<HgRecord>() {
                    @Override
                    public void onSuccess(HgRecord responseData) {
                        // The response is saved before the screen is started, so the row is
                        // already in the table when the target activity runs.
                        responseData.save();
                        Intent intent = new Intent(activity, targetActivity);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaToast.showShortToast(activity, error.getMsg(), R.drawable.toast_failed);
                        // Posts an empty string under the tag "hgShareError" so subscribers
                        // registered for that tag can react to the failed fetch.
                        EventBus.getDefault().post("", "hgShareError");
                    }
                });
    }

    public static List<HgRecord> getAllHgDevice() {
        List<HgRecord> hgRecordList = Select.from(HgRecord.class)
                .list();
        if (hgRecordList != null) {
            // Walks backwards so that removing index i never shifts an element not yet checked.
            // For example, with ids [5, -1, 7], i=2 keeps 7, i=1 removes -1, and i=0 keeps 5.
            for (int i = hgRecordList.size() - 1; i >= 0; i--) {
                if (hgRecordList.get(i).getDeviceId() < 0) {
                    hgRecordList.remove(i);
                }
            }
        }
        return hgRecordList;
    }

}
