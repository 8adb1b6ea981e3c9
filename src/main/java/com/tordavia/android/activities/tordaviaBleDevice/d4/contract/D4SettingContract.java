/*
 * Defines the MVP contract for the D4 settings screen. View lists the methods a settings page
 * implements to show and refresh a D4Record. Model lists the calls that each return an RxJava
 * Observable of an HttpResult, covering settings, device name, sharing, device detail, OTA check,
 * related products, unlinking and desiccant reset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface D4SettingContract {
    /**
     * Callbacks the presenter uses to push device data and refresh requests into the screen.
     */
    interface View extends IView {

        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);

        void setupViews(D4Record d3Record);

        void setD3Record(D4Record d3Record);

        void refreshLightTimeView();

        void refreshDesiccant();

        void initDeviceIcon(D4Record d4Record);

        void resizeTvWidth(D4Record d3Record);

        void updateManualLockView();

    }

    interface Model extends IModel {
        Observable<HttpResult<String>> updateSettings(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> updateDeviceName(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> cancelD4Share(@QueryMap Map<String, String> params);
        Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> params);
        Observable<HttpResult<OtaCheckResult>> otaCheck(@QueryMap Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        Observable<HttpResult<D4Record>> d4DeviceDetail(@QueryMap Map<String, String> params);
        Observable<HttpResult<String>> d4Unlink(@QueryMap Map<String, String> params);
        Observable<HttpResult<Integer>> resetD4Desiccant(@QueryMap Map<String, String> params);

    }
}
