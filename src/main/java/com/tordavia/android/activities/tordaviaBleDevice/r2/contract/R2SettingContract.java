/*
 * MVP contract for the R2 settings screen. The view side renders or resizes its text from an
 * R2Record. The model side offers four network calls; each takes a map of string parameters and
 * returns an RxJava Observable of HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface R2SettingContract {
    interface View extends IView {
        void setupViews(R2Record r2Record);
        void resizeTvWidth(R2Record r2Record);
    }


    interface Model extends IModel {
        /**
         * Emits the firmware check result, wrapped in HttpResult like the other calls.
         */
        Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(@QueryMap Map<String, String> params);
        Observable<HttpResult<String>> update(@QueryMap Map<String, String> params);
        /**
         * Unlike the other three methods, this map parameter has no QueryMap annotation.
         */
        Observable<HttpResult<String>> unlink(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(@QueryMap Map<String, String> params);
    }
}
