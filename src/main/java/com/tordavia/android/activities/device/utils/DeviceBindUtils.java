package com.tordavia.android.activities.device.utils;

import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

/**
 * Binding and updating a device with the server: the listener told how the sign-up, the bind and
 * the upload of the device's data went, and the stored record of a device.
 */
public class DeviceBindUtils {

    /** Told how the server steps for a device went. */
    public interface DeviceBindResultListener {

        void signupSuccess(DeviceInfos deviceInfos);

        void signupFail(ErrorInfor error);

        void bindSuccess(DeviceInfos deviceInfos);

        void bindFail(ErrorInfor error);

        /** The device's data (configuration, firmware) has been sent to the server, or nothing was to send. */
        void uploadServerFinish();
    }

    /** The stored record of a device, created when there is none yet. */
    public static DeviceInfos getDeviceInfo(int deviceType, long deviceId) {
        return BleDeviceBindUtils.getDeviceInfo(deviceType, deviceId);
    }
}
