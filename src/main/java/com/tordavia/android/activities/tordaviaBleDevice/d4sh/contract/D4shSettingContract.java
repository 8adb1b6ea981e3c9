/*
 * Contract for the main device settings screen. Through its Model a presenter renames, unshares or
 * unlinks the device, resets the desiccant, checks for upgrades, reloads device detail, saves
 * settings and fetches related products and cloud service info. Each request takes a string
 * parameter map and returns an Observable of HttpResult. Results reach the screen through the
 * View, mostly as a D4shRecord.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D4shSettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshDesiccant();
        void resizeTvWidth(D4shRecord d4shRecord);
        void setD4shRecord(D4shRecord d4shRecord);
        void setupViews(D4shRecord d4shRecord);
        void updateManualLockView();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * updateDeviceName has no d4h twin, unlike most requests here.
         */
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> params);
        Observable<HttpResult<String>> cancelD4shShare(Map<String, String> params);
        Observable<HttpResult<String>> cancelD4hShare(Map<String, String> params);
        Observable<HttpResult<String>> d4shUnlink(Map<String, String> params);
        Observable<HttpResult<String>> d4hUnlink(Map<String, String> params);
        /**
         * Desiccant resets answer with an Integer payload, not the String returned by the other
         * write requests.
         */
        Observable<HttpResult<Integer>> resetD4shDesiccant(Map<String, String> params);
        Observable<HttpResult<Integer>> resetD4hDesiccant(Map<String, String> params);
        Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<OtaResult>> otaD4hCheck(Map<String, String> params);
        /**
         * Device detail returns a D4shRecord, the same type that setD4shRecord, setupViews and
         * resizeTvWidth take.
         */
        Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params);
        /**
         * getRelatedProductsInfor has no d4h twin; its result type matches what
         * passRelatedProductsInfor takes.
         */
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> params);
        Observable<HttpResult<CloudService>> getD4hServiceByDeviceId(Map<String, String> params);
    }
}
