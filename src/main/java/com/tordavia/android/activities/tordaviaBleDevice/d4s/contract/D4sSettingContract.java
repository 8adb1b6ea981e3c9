/*
 * MVP contract for D4s device settings. The view is refreshed from D4sRecord values and related
 * product info. The model sends each setting change as a string option map and emits the parsed
 * HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D4sSettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshDesiccant();
        void refreshLightTimeView();
        void resizeTvWidth(D4sRecord d4sRecord);
        /**
         * Takes a D4sRecord despite its name.
         */
        void setD3Record(D4sRecord d4sRecord);
        void setupViews(D4sRecord d4sRecord);
        void updateManualLockView();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> options);
        Observable<HttpResult<String>> cancelD4sShare(Map<String, String> options);
        Observable<HttpResult<String>> d4sUnlink(Map<String, String> options);
        /**
         * The only model call here whose payload is an Integer.
         */
        Observable<HttpResult<Integer>> resetD4sDesiccant(Map<String, String> options);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> options);
        /**
         * Returns a full D4sRecord, the type that setupViews and resizeTvWidth take.
         */
        Observable<HttpResult<D4sRecord>> d4sDeviceDetail(Map<String, String> options);
        Observable<HttpResult<String>> updateSettings(Map<String, String> options);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> options);
    }
}
