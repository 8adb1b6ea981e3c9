/*
 * Contract for an upgrade flow that includes a Bluetooth LE step. Beyond the check, status, start
 * and reset pairs, the Model adds a complete request, and the View receives finer callbacks, from
 * scan timeout and BLE start to progress, failure and success. The View imports the presenter's
 * OTA_STATE enum, so this contract and that presenter depend on each other.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter.D4shOtaWithBlePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D4shOtaWithBleContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void cancelOta();
        void notNeedUpdate();
        void otaFailed(String msg);
        void otaSuccess();
        void refreshActionViewState(int state, int progress, String msg);
        void refreshActionViewState(int state, int progress, int minutes, String msg);
        void refreshView(OtaResult otaResult);
        void resetProgressView();
        void resetView();
        void setNoUpgradeView();
        void setupsView(D4shRecord record);
        void showBleScanTimeOut();
        void startBleOtaSuccess();
        /**
         * Progress here is keyed by the presenter's OTA_STATE enum, while refreshActionViewState
         * takes a plain int state.
         */
        void updateProgress(D4shOtaWithBlePresenter.OTA_STATE state, int progress, String msg);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<OtaResult>> otaD4hCheck(Map<String, String> params);
        Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params);
        Observable<HttpResult<OtaStatusResult>> otaD4hStatus(Map<String, String> params);
        Observable<HttpResult<String>> otaStart(Map<String, String> params);
        Observable<HttpResult<String>> otaD4hStart(Map<String, String> params);
        Observable<HttpResult<String>> otaReset(Map<String, String> params);
        Observable<HttpResult<String>> otaD4hReset(Map<String, String> params);
        /**
         * otaComplete and its d4h twin appear only in this contract, not in D4shOtaContract.
         */
        Observable<HttpResult<String>> otaComplete(Map<String, String> params);
        Observable<HttpResult<String>> otaD4hComplete(Map<String, String> params);
    }
}
