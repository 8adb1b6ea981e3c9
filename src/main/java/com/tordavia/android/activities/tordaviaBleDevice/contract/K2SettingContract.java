/*
 * MVP contract for device settings: the model unlinks the device, checks OTA, cancels a share,
 * fetches device detail and renames the device, and the view takes the K2Record in three separate
 * ways or shows an error message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.Map;

public interface K2SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Sizes a text view's width from the K2Record, separate from setupViews, which fills the
         * screen.
         */
        void resizeTvWidth(K2Record k2Record);
        /**
         * Stores the record on the view without a stated redraw, unlike setupViews.
         */
        void setK2Record(K2Record k2Record);
        void setupViews(K2Record k2Record);
        void showErrorMsg(String errorMsg);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Each call takes a string map of request arguments; unlink, cancelK2Share and
         * updateDeviceName reply with a String in HttpResult.
         */
        Observable<HttpResult<String>> unlink(Map<String, String> parmas);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<String>> cancelK2Share(Map<String, String> params);
        /**
         * Returns the full K2Record that the view's record methods consume.
         */
        Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> params);
    }
}
