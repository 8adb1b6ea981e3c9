/*
 * Defines the MVP contract for the home screen. The Model returns RxJava Observables of HttpResult
 * for a device record, rest-day records, device state, smart settings, an OTA check, clause
 * agreement and related-product info, each built from a string map of request parameters. The View
 * receives those results as a full record, a run-state int for the work-mode animation,
 * error-window toggles and smart-rule prompts.
 */
package com.tordavia.android.activities.cozy.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.mode.CozyRestDayRecord;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.QueryMap;

public interface CozyHomeContract {

    interface Model extends IModel {

        Observable<HttpResult<CozyRecord>> getCozyDetail(@QueryMap Map<String, String> map);

        Observable<HttpResult<CozyRestDayRecord>> restRecord(@QueryMap Map<String, String> map);

        Observable<HttpResult<String>> update(Map<String, String> map);

        Observable<HttpResult<CozyDeviceState>> deviceState(Map<String, String> map);

        Observable<HttpResult<List<CozySmartSettingRecord>>> cozySmartSettings(@QueryMap Map<String, String> map);

        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map);

        Observable<HttpResult<String>> agreeDeviceSafetyClause(@QueryMap Map<String, String> map);

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map);
    }

    interface View extends IView {

        void setupView(CozyRecord cozyRecord);

        void startWorkModeAnima(int runState);

        void stopWorkModeAnima();

        void showErrorPromptWindow(CozyRecord cozyRecord);

        void dismissErrorPromptWindow();

        void clickSmartAction();

        void showSmartGuideWindow();

        void refreshNeedSetSmartRule();

        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
    }
}
