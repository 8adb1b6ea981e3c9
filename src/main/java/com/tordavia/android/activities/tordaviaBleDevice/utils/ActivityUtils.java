package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.app.Activity;
import android.content.Intent;

import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.K2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.AqHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.Aqh1HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.AqrHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.CTW3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.K3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.r2.R2HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.W5HomeActivity;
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
        getDeviceDetail(activity, deviceId, deviceType, homeIntent(activity, deviceId, deviceType), null);
    }

    /** The home screen of a device type, or null for a type without one here. */
    private static Intent homeIntent(Activity activity, long deviceId, int deviceType) {
        switch (deviceType) {
            case 8: return K2HomeActivity.newIntent(activity, deviceId);
            case 9: return D3HomeActivity.newIntent(activity, deviceId);
            case 10: return AqHomeActivity.newIntent(activity, deviceId);
            case 11: return D4HomeActivity.newIntent(activity, deviceId);
            case 12: return P3MainActivity.newIntent(activity, deviceId);
            case 14: return W5HomeActivity.newIntent(activity, deviceId);
            case 15: return T4HomeActivity.newIntent(activity, deviceId);
            case 16: return K3HomeActivity.newIntent(activity, deviceId);
            case 17: return AqrHomeActivity.newIntent(activity, deviceId);
            case 18: return R2HomeActivity.newIntent(activity, deviceId, false);
            case 19: return Aqh1HomeActivity.newIntent(activity, deviceId);
            case 20: return D4sHomeActivity.newIntent(activity, deviceId);
            case 22: return HgHomeActivity.newIntent(activity, deviceId, false);
            case 24: return CTW3HomeActivity.newIntent(activity, deviceId);
            case 25: return D4shHomeActivity.newIntent(activity, deviceId, 0);
            case 26: return D4shHomeActivity.newIntent(activity, deviceId, 1);
            default: return null;
        }
    }
}
