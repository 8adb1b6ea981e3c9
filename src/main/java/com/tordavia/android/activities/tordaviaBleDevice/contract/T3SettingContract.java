/*
 * Declares the device settings screen. Seven model calls each take a string map: t3DeviceDetail
 * and otaCheck return typed bodies (T3Record, OtaCheckResult), and the other five return an
 * observable HttpResult of String. The view is set up from a T3Record, given language and
 * weight-unit choices, and shown error text.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T3SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Languages arrive as a string-to-string map, while weight units come as a plain list of
         * strings.
         */
        void initLanguageAndWeightUnit(Map<String, String> languageMap, List<String> weightUnitList);
        void resizeTvWidth(T3Record record);
        void setupViews(T3Record record);
        void showErrorMsg(String msg);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<String>> unlink(Map<String, String> params);
        Observable<HttpResult<String>> cancelT3Share(Map<String, String> params);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<String>> updateUnit(Map<String, String> params);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params);
        /**
         * Its T3Record body is the type both setupViews and resizeTvWidth accept.
         */
        Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> params);
    }
}
