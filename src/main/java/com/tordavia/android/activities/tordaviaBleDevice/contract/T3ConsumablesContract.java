/*
 * Declares a screen built from three fetched results. getT3DeviceDetail, getYzHistoryOrders and
 * getT3CleanRecord each return an observable HttpResult whose body type matches the parameter of
 * setupViews, setupShoppingRecord and setupCleanRecord respectively. controlDevice returns one
 * wrapping a String.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface T3ConsumablesContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupCleanRecord(CleanRecordResult cleanRecordResult);
        void setupShoppingRecord(ShoppingRecord shoppingRecord);
        /**
         * Takes an int view type alongside the record, and this interface does not fix which
         * values it may hold.
         */
        void setupViews(T3Record t3Record, int viewType);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params);
        Observable<HttpResult<CleanRecordResult>> getT3CleanRecord(Map<String, String> params);
        Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<String>> controlDevice(Map<String, String> params);
    }
}
