/*
 * Declares the MVP pair behind a to-do list built from HomeCardData. The model returns RxJava
 * observables wrapping HttpResult: the home card from parameters and a parameterless to-do card,
 * thirteen detail calls each returning its own device record type, and actions that ignore a
 * reminder or refuse a device share or family invitation, all three answering with a string. The
 * view is told when a reminder was completed, by tag alone or with the list position and item, and
 * also gets refreshed to-do data, a mask to hide and a setup call.
 */
package com.tordavia.android.activities.home.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface TodoContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void completeRemindSuccess(String tag);

        /**
         * Carries the position in the list and the completed item, so the view can update that one
         * row.
         */
        void completeRemindSuccessCallback(int position, String tag, HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean);

        /**
         * Same callback as the one above, with an extra int remindTitle.
         */
        void completeRemindSuccessCallback(int position, String tag, HomeCardData.ToDoCardsBean.ToDoListBean toDoListBean, int remindTitle);

        void refreshTodoData(HomeCardData homeCardData);

        void hideMaskView();

        void setupView();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Takes a parameter map, while getTodoCard further down asks for the same HomeCardData
         * type with none.
         */
        Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> params);
        /**
         * Each device detail call takes the same string map and returns the record of its own
         * device model, so adding a model means a new method here and in every implementation.
         */
        Observable<HttpResult<AqrRecord>> aqrDeviceData(Map<String, String> params);
        Observable<HttpResult<CTW3Record>> ctw3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<R2Record>> r2DeviceDetail(Map<String, String> params);
        Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> params);
        Observable<HttpResult<K3Record>> k3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<W5Record>> w5DeviceDetail(Map<String, String> params);
        Observable<HttpResult<P3Record>> p3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> params);
        Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<AqRecord>> aqDeviceDetail(Map<String, String> params);
        Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> params);
        Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<Aqh1Record>> aqh1DeviceDetail(Map<String, String> params);
        /**
         * Like the two refuse calls below, the answer carries only a string.
         */
        Observable<HttpResult<String>> ignoreRemind(Map<String, String> params);
        Observable<HttpResult<HomeCardData>> getTodoCard();
        /**
         * Declared with the same signature on ShareDeviceContract.Model.
         */
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        Observable<HttpResult<String>> refuseDeviceShare(Map<String, String> params);
        Observable<HttpResult<String>> refuseFamilyInvite(Map<String, String> params);
    }
}

