/*
 * MVP contract for a cleaning-record list: the Model reads, adds and removes records for several
 * device families, and the View is given a batch of items with a total count, or is told that a
 * removal succeeded.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface T4BoxCleanRecordContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void removeRecordSuccess();
        /**
         * Takes the unwrapped items of CleanRecordResult.ListBean rather than the whole result,
         * with the total count passed separately from the list size.
         */
        void setCleanRecord(List<CleanRecordResult.ListBean.ItemsBean> list, int totalNum);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * The unprefixed get, add and remove sit beside T3, T5 and T6 variants of each; every get
         * returns CleanRecordResult, so one setCleanRecord path can serve all four families, while
         * every add and remove answers with a string body.
         */
        Observable<HttpResult<CleanRecordResult>> getCleanRecord(Map<String, String> params);
        Observable<HttpResult<CleanRecordResult>> getT3CleanRecord(Map<String, String> params);
        Observable<HttpResult<CleanRecordResult>> getT5CleanRecord(Map<String, String> params);
        Observable<HttpResult<CleanRecordResult>> getT6CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> addCleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> addT3CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> addT5CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> addT6CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> removeCleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> removeT3CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> removeT5CleanRecord(Map<String, String> params);
        Observable<HttpResult<String>> removeT6CleanRecord(Map<String, String> params);
    }
}
