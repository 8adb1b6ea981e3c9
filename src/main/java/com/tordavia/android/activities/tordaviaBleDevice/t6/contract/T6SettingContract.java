/*
 * MVP contract for the main device settings screen. The Model covers renaming, detail, related
 * products, the OTA check, unlinking, cancelling a share, settings, units, tips, control and the
 * cloud service lookup. Nearly every call exists twice, once plain or T6-named and once T5-named,
 * taking the same string map and returning the same type. The View receives a T6Record to set up
 * or resize from, related product info, language and weight unit choices, and nested tip URL
 * lists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T6SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList);
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void resizeTvWidth(T6Record t6Record);
        void setupViews(T6Record t6Record);
        /**
         * tipsUrl is a list of lists, matching the HttpResult of List of List of String that
         * getTips returns, so a tips result needs no reshaping before it reaches the View.
         */
        void showT6TipsWindow(List<List<String>> tipsUrl, T6Record t6Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Only updateDeviceName, getRelatedProductsInfor and getTips have no T5-named twin in this
         * interface; every other call comes as a pair.
         */
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> map);
        Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> map);
        Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> map);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map);
        Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> map);
        Observable<HttpResult<OtaResult>> t5OtaCheck(Map<String, String> map);
        Observable<HttpResult<String>> unlink(Map<String, String> map);
        Observable<HttpResult<String>> t5Unlink(Map<String, String> map);
        Observable<HttpResult<String>> cancelT6Share(Map<String, String> map);
        Observable<HttpResult<String>> cancelT5Share(Map<String, String> map);
        Observable<HttpResult<String>> updateSettings(Map<String, String> map);
        Observable<HttpResult<String>> updateT5Settings(Map<String, String> map);
        Observable<HttpResult<String>> updateUnit(Map<String, String> map);
        Observable<HttpResult<String>> updateT5Unit(Map<String, String> map);
        Observable<HttpResult<List<List<String>>>> getTips(Map<String, String> map);
        Observable<HttpResult<String>> controlDevice(Map<String, String> map);
        Observable<HttpResult<String>> t5ControlDevice(Map<String, String> map);
        Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> map);
        Observable<HttpResult<CloudService>> getT5ServiceByDeviceId(Map<String, String> map);
    }
}
