/*
 * Declares the MVP pair for scanning for and connecting to a BLE device. The View side receives
 * progress values, status text, a GPS permission prompt and navigation to the completion screen or
 * one of two failure screens. The Model side exposes network calls that each take a string
 * parameter map and return an Observable of HttpResult.
 */
package com.tordavia.android.activities.device.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BleDeviceScanAndConnectContract {
    interface View extends IView {
        void setProgressValue(int value);

        void startScanOrConnectDevice();

        void changeStatusText(String text);

        /**
         * Failure route that carries the device name and type, unlike goToFailActivity, which
         * takes no arguments.
         */
        void goToFailedSpecificActivity(String deviceName, int deviceType);

        void goToCompleteActivity(DeviceInfos device);

        void goToFailActivity();

        void showGpsPermissionDialog();

    }

    interface Model extends IModel {
        Observable<HttpResult<AqDevice>> link(Map<String, String> params);

        Observable<HttpResult<AqDevice>> aqSignup(Map<String, String> params);

        Observable<HttpResult<AqConfig>> getConfig(Map<String, String> params);

        Observable<HttpResult<String>> aqUpdate(Map<String, String> params);

        Observable<HttpResult<String>> aqrUpdate(Map<String, String> params);

        Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> params);

    }
}
