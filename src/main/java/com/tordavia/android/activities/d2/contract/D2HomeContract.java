/*
 * View and Model interfaces for the home screen. The Model has five calls that take a string map
 * and return Observables of HttpResult, and most View methods take the D2Record to display.
 */
package com.tordavia.android.activities.d2.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;


import java.util.Map;

public interface D2HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void dealErrorPromptWindow(D2Record d2Record);
        /**
         * Hands the related-products info to the view separately from the D2Record updates.
         */
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshBottomView();
        void setD2Record(D2Record d2Record);
        void setTitleStatus(D2Record d2Record);
        void setupView(D2Record d2Record);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<D2Record>> getD2Detail(Map<String, String> maps);
        /**
         * stopFeeding and agreeDeviceSafetyClause answer with a String body rather than a model
         * object.
         */
        Observable<HttpResult<String>> stopFeeding(Map<String, String> maps);
        Observable<HttpResult<D2DeviceState>> deviceState(Map<String, String> maps);
        Observable<HttpResult<String>> agreeDeviceSafetyClause(Map<String, String> maps);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> maps);
    }
}
