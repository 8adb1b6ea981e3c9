package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.content.Intent;

import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.home.HomePageFragment;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.LogcatStorageHelper;

/**
 * Opens a device's screens once its record is at hand: the record is fetched from the server and
 * stored when the phone doesn't have it yet (e.g. a device just shared with the user).
 */
public class ActivityUtils {

    /** Told whether the device's record could be got. */
    public interface GetDetailResultListener {

        void getDetailSuccess();

        void getDetailFail();
    }

    private static final ActivityUtils INSTANCE = new ActivityUtils();

    public static ActivityUtils getInstance() {
        return INSTANCE;
    }

    /** Gets the device's record, then opens the given screen and tells the listener. */
    public void getDeviceDetail(Activity activity, long deviceId, int deviceType, Intent intent, GetDetailResultListener listener) {
        DeviceUtils.findDeviceInfo(activity, deviceId, deviceType, new TordaviaCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                if (intent != null) {
                    activity.startActivity(intent);
                }
                if (listener != null) {
                    listener.getDetailSuccess();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                LogcatStorageHelper.addLog("getDeviceDetail " + deviceType + "/" + deviceId + " fail:" + (error == null ? "" : error.getMsg()));
                if (listener != null) {
                    listener.getDetailFail();
                }
            }
        });
    }

    /** Gets the device's record, then opens the given screen of it. */
    public void getDeviceDetailAndEnterAppointView(Activity activity, long deviceId, int deviceType, Intent intent) {
        getDeviceDetail(activity, deviceId, deviceType, intent, null);
    }

    /** Gets the device's record, then opens the device's home screen. */
    public void getDeviceDetailAndEnterHomeView(Activity activity, long deviceId, int deviceType) {
        getDeviceDetail(activity, deviceId, deviceType, HomePageFragment.getDevicePageIntent(activity, deviceId, deviceType), null);
    }
}
