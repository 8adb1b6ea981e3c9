/*
 * Keeps the local Sugar ORM copies of R2 devices and their statistics in step with server data,
 * and buffers activity samples in a per-device JSON cache file. Every record lookup goes through a
 * deviceId query that returns the first match or null. The get-or-create helpers build on that
 * null, so the store methods update an existing row instead of adding a second one. Work data is
 * appended by reading the whole cache file, concatenating and rewriting it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.utils;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.widget.TordaviaToast;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Device;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2WorkData;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.oversea.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class R2Utils {

    /*
      最多分包32个数据包
     */
    public static final int MAX_PACKET_COUNT = 32;

    public static final String BROADCAST_R2_DELETE = "BROADCAST_R2_DELETE";


    /**
     * Shared Gson instance used when saving work data; reading builds its own instance.
     */
    public static Gson gson = new Gson();


    /**
     * Deletes the local record if one exists, then clears the OTA flag for the id; the flag is
     * cleared even when no record was found.
     */
    public static void removeR2Device(long deviceId) {
        R2Record r2HealthRecord = R2Utils.getR2RecordByDeviceId(deviceId);
        if (r2HealthRecord != null) {
            r2HealthRecord.delete();
        }
        DeviceCenterUtils.deleteR2OtaDevicesFlag(deviceId);
    }


    /**
     * Returns the first row whose deviceId matches, or null when there is none.
     */
    public static R2Record getR2RecordByDeviceId(long deviceId) {
        return Select.from(R2Record.class).where(
                Condition.prop("deviceId").eq(deviceId)).first();
    }

    public static void removeAllR2Record() {
        SugarRecord.deleteAll(R2Record.class);
    }

    /**
     * Copies both identity fields and live state (temperature, current, power, voltage, warnings,
     * settings, heat status) onto the device's row and saves it. A null relation leaves any stored
     * relation as it was, so a response that omits it does not wipe it.
     */
    public static void storeR2RecordFromP3BindDevice(R2Device r2Device) {
        R2Record r2Record = getOrCreateR2RecordByDeviceId(r2Device.getId());
        r2Record.setCreatedAt(r2Device.getCreatedAt());
        r2Record.setFirmware(r2Device.getFirmware());
        r2Record.setHardware(r2Device.getHardware());
        r2Record.setMac(r2Device.getMac());
        r2Record.setSecret(r2Device.getSecret());
        r2Record.setName(r2Device.getName());
        r2Record.setUpdatedAt(r2Device.getUpdatedAt());
        r2Record.setTimezone(r2Device.getTimezone());
        r2Record.setSn(r2Device.getSn());
        r2Record.setTemp(r2Device.getTemp());
        r2Record.setCurrent(r2Device.getCurrent());
        r2Record.setCurrentWarning(r2Device.getCurrentWarning());
        r2Record.setLackWarning(r2Device.getLackWarning());
        r2Record.setPower(r2Device.getPower());
        r2Record.setSettings(r2Device.getSettings());
        r2Record.setHeatStatus(r2Device.getHeatStatus());
        r2Record.setVoltage(r2Device.getVoltage());
        r2Record.setVoltageWarning(r2Device.getVoltageWarning());

        if (r2Device.getRelation() != null) {
            r2Record.setRelation(r2Device.getRelation());
        }

        r2Record.save();
    }

    /**
     * Copies only identity and metadata fields. Temperature, power, warnings and the other live
     * fields keep whatever the existing row held, or their defaults for a new row. Relation is
     * again only overwritten when non-null.
     */
    public static void storeR2RecordFromR2BindDevice(R2Device device) {
        R2Record r2Record = getOrCreateR2RecordByDeviceId(device.getId());
        r2Record.setCreatedAt(device.getCreatedAt());
        r2Record.setFirmware(device.getFirmware());
        r2Record.setHardware(device.getHardware());
        r2Record.setMac(device.getMac());
        r2Record.setSecret(device.getSecret());
        r2Record.setName(device.getName());
        r2Record.setUpdatedAt(device.getUpdatedAt());
        r2Record.setTimezone(device.getTimezone());
        r2Record.setSn(device.getSn());

        if (device.getRelation() != null) {
            r2Record.setRelation(device.getRelation());
        }

        r2Record.save();
    }

    /**
     * A new record only has deviceId set and is not saved here; it reaches the database when the
     * caller calls save().
     */
    public static R2Record getOrCreateR2RecordByDeviceId(long deviceId) {
        R2Record r2Record = getR2RecordByDeviceId(deviceId);
        if (r2Record == null) {
            r2Record = new R2Record();
            r2Record.setDeviceId(deviceId);
        }
        return r2Record;
    }

    /**
     * Fetches the device detail from the server, sending the id as a string under "id". It opens
     * the detail screen only after the fetched record is saved, so that screen can load it locally
     * by the id in the extra. The activity is cast to BaseActivity, so it must be one.
     */
    public static void startActivityForR2SharedDeviceId(Activity activity, Class r2DetailNewActivityClass, long deviceId) {
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        WebModelRepository.getInstance().r2DeviceDetail((BaseActivity) activity, param,
                new TordaviaCallback<R2Record>() {
            @Override
            public void onSuccess(R2Record records) {
                records.save();
                Intent intent = new Intent(activity, r2DetailNewActivityClass);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                activity.startActivity(intent);
            }

            @Override
            public void onFailure(ErrorInfor errorInfor) {
                // Failure shows the server message and posts an empty string under the tag
                // r2ShareError; no screen is opened.
                TordaviaToast.showShortToast(activity, errorInfor.getMsg(), R.drawable.toast_failed);
                EventBus.getDefault().post("", "r2ShareError");
            }
        });
    }

    public static List<R2Record> getAllR2Device(){
        return Select.from(R2Record.class).list();
    }

    /**
     * Appends rather than replaces: cached entries come first, then the new ones, and the whole
     * list is rewritten. For example, 3 cached and 2 new samples give a file of 5, with nothing
     * deduplicated.
     */
    public static void saveR2WorkData(List<R2WorkData> newWorkData, long deviceId) {
        List<R2WorkData> r2WorkData = new ArrayList<>();
        List<R2WorkData> temp = getTempActivityData(deviceId);
        if (temp != null && temp.size() > 0) {
            r2WorkData.addAll(temp);
        }
        r2WorkData.addAll(newWorkData);
        FileUtils.writeStringToFile(FileUtils.getAppCacheActivityDataDirPath() + "R2-" + deviceId
                + "-tempActivityData.json", gson.toJson(r2WorkData));
    }

    /**
     * A null or empty read of the per-device file yields an empty list, so a missing cache looks
     * the same as an empty one.
     */
    public static ArrayList<R2WorkData> getTempActivityData(long deviceId) {
        String json = FileUtils.readFileToString(new File(FileUtils.getAppCacheActivityDataDirPath() + "R2-" + deviceId
                + "-tempActivityData.json"));
        if (json == null || json.length() == 0) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the List<R2WorkData> element type, which a plain class literal would
        // lose to erasure.
        return gson.fromJson(json, new TypeToken<List<R2WorkData>>() {
        }.getType());
    }



    public static R2StatisticInfo getR2StatisticInfoByDeviceId(long deviceId) {
        return Select.from(R2StatisticInfo.class).where(
                Condition.prop("deviceId").eq(deviceId)).first();
    }

    /**
     * Same pattern as for records: a new statistics object carries only deviceId and stays unsaved
     * until the caller saves it.
     */
    public static R2StatisticInfo getOrCreateR2StatisticInfoByDeviceId(long deviceId) {
        R2StatisticInfo r2StatisticInfo = getR2StatisticInfoByDeviceId(deviceId);
        if (r2StatisticInfo == null) {
            r2StatisticInfo = new R2StatisticInfo();
            r2StatisticInfo.setDeviceId(deviceId);
        }
        return r2StatisticInfo;
    }
}
