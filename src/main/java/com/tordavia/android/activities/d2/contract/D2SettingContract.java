/*
 * Declares what the D2 settings screen and its data layer exchange. The view is handed a D2Record
 * and related-product info to show, and it is asked to redraw its desiccant, light-time and
 * manual-lock parts. The model sends each request as a string map and yields an RxJava Observable
 * of the server's HttpResult. The result type differs per call: OtaCheckResult, D2Record,
 * RelatedProductsInfor, Integer or plain String.
 */
package com.tordavia.android.activities.d2.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.Map;

public interface D2SettingContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setD2Record(D2Record d2Record);
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshDesiccant();
        void refreshLightTimeView();
        /**
         * Takes the record itself, so the view can size its text widths from that record's own
         * values rather than from a stored copy.
         */
        void resizeTvWidth(D2Record record);
        void setupViews(D2Record record);
        void updateManualLockView();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params);
        Observable<HttpResult<String>> update(Map<String, String> params);
        Observable<HttpResult<String>> cancelD2Share(Map<String, String> d2Params);
        Observable<HttpResult<String>> unlink(Map<String, String> d2Params);
        Observable<HttpResult<Integer>> resetDesiccant(Map<String, String> d2Params);
        /**
         * Yields a whole D2Record, matching what setD2Record and setupViews take, so a fresh
         * detail can go straight to the view.
         */
        Observable<HttpResult<D2Record>> d2DeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> updateDeviceName(Map<String, String> d2Params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
