/*
 * Contract for the consumables screen. The Model reads the device detail, clean records, order
 * history, replacement records and package info, and it issues settings updates, two resets and a
 * control command. Several calls take a deviceType int beside the parameter map, so one method
 * serves more than one device type. The View has one setup method for each result type, plus
 * setupViews, which takes the T6Record with a viewType int.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.Map;

public interface T6ConsumablesContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void setupCleanRecord(CleanRecordResult result);
        void setupPackageInfo(PackageInfo packageInfo);
        void setupReplaceRecord(ReplaceRecord e);
        void setupShoppingRecord(ShoppingRecord e);
        void setupViews(T6Record t6Record, int viewType);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<T6Record>> getDeviceDetail(Map<String, String> params, int deviceType);
        Observable<HttpResult<String>> updateSettings(Map<String, String> params, int deviceType);
        Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params);
        Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params);
        Observable<HttpResult<PackageInfo>> getT6PackageInfo(Map<String, String> params);
        /**
         * purificationReset and N50Reset share one shape, and their String payload carries no
         * updated record.
         */
        Observable<HttpResult<String>> purificationReset(Map<String, String> params);
        Observable<HttpResult<String>> N50Reset(Map<String, String> params);
        Observable<HttpResult<CleanRecordResult>> getCleanRecord(Map<String, String> params, int deviceType);
        Observable<HttpResult<String>> controlDevice(Map<String, String> params);
    }
}
