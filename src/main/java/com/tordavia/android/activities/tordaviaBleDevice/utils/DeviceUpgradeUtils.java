package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Brings the stored records of devices up to date: for each device card of the given types, the
 * device's details are asked of the server and stored, the type's record is marked updated, and
 * the device list is told to refresh.
 */
public class DeviceUpgradeUtils {

    public static void updateDeviceInfo(Activity activity, ArrayList<Integer> deviceTypes) {
        List<DeviceCard> cards = DeviceCenterUtils.mDeviceCards;
        if (!(activity instanceof BaseActivity) || cards == null || deviceTypes == null) {
            return;
        }
        BaseActivity baseActivity = (BaseActivity) activity;
        for (DeviceCard card : new ArrayList<>(cards)) {
            int type = card.getViewTypeFromData();
            if (!deviceTypes.contains(type) || card.getDeviceData() == null || card.getDeviceData().getData() == null) {
                continue;
            }
            Map<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(card.getDeviceData().getData().getId()));
            switch (type) {
                case 5:
                    WebModelRepository.getInstance().cozyDeviceDetail(baseActivity, map, new Saved<CozyRecord>(activity, type) {
                        @Override
                        void store(CozyRecord record) {
                            record.save();
                            DeviceCenterUtils.setCozyRecordUpdated(true);
                        }
                    });
                    break;
                case 8:
                    WebModelRepository.getInstance().k2DeviceDetail(baseActivity, map, new Saved<K2Record>(activity, type) {
                        @Override
                        void store(K2Record record) {
                            record.save();
                            DeviceCenterUtils.setK2RecordUpdate(true);
                        }
                    });
                    break;
                case 15:
                    WebModelRepository.getInstance().t4DeviceDetail(activity, map, new Saved<T4Record>(activity, type) {
                        @Override
                        void store(T4Record record) {
                            record.save();
                            DeviceCenterUtils.setT4RecordUpdate(true);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /** Stores the record the server returned and asks the device list to refresh. */
    private abstract static class Saved<T> implements TordaviaCallback<T> {

        private final Activity activity;
        private final int type;

        Saved(Activity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        abstract void store(T record);

        @Override
        public void onSuccess(T result) {
            if (result == null) {
                return;
            }
            store(result);
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.tordavia.android.refreshFamilyList"));
        }

        @Override
        public void onFailure(ErrorInfor error) {
            LogcatStorageHelper.addLog("updateDeviceInfo type " + type + " fail:" + (error == null ? "" : error.getMsg()));
        }
    }
}
