/*
 * MVP contract for the service detail screen: the model reads a device's cloud service, updates
 * its settings or deletes it, and the view shows the service or reports a failed update. The model
 * pairs reads and updates per device model, each taking a string parameter map.
 */
package com.tordavia.android.activities.cloudservice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ServiceDetailContract {

    interface View extends IView {
        /**
         * Receives service data as a raw JSON string, next to the typed refreshServiceDetail
         * below.
         */
        void getServiceInfo(String json);

        void refreshServiceDetail(CloudService cloudService);

        /**
         * Takes no arguments, so the view is only told that an update failed, not why.
         */
        void updateSettingFailed();
    }

    interface Model extends IModel {
        /**
         * Generic read that takes the device type as a separate int instead of using a per-model
         * method.
         */
        Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> param, int deviceType);

        Observable<HttpResult<CloudService>> getD4shDeviceServiceInfo(Map<String, String> param);

        Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param);

        Observable<HttpResult<String>> updateT5Settings(Map<String, String> param);

        Observable<HttpResult<String>> updateT6Settings(Map<String, String> param);

        Observable<HttpResult<CloudService>> getT7DeviceServiceInfo(Map<String, String> param);

        Observable<HttpResult<CloudService>> getW7hDeviceServiceInfo(Map<String, String> param);

        Observable<HttpResult<String>> updateW7hSettings(Map<String, String> param);

        Observable<HttpResult<CloudService>> getT5DeviceServiceInfo(Map<String, String> param);

        /**
         * Like the settings updates, this returns only a string payload inside HttpResult.
         */
        Observable<HttpResult<String>> deleteService(Map<String, String> param);

        Observable<HttpResult<CloudService>> getT6DeviceServiceInfo(Map<String, String> param);

        Observable<HttpResult<String>> t6UpdateSettings(Map<String, String> param);

        Observable<HttpResult<CloudService>> getD4hDeviceServiceInfo(Map<String, String> param);

        /**
         * Update with no device model in its name, alongside the per-model ones above.
         */
        Observable<HttpResult<String>> updateSettings(Map<String, String> param);
    }
}
