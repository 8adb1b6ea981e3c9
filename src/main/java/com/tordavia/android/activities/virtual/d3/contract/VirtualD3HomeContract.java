/*
 * MVP contract of the virtual D3 home screen. View holds the callbacks that fill the screen:
 * device record, daily feeds, feed-and-eat statistics, feeding plan, tips, surplus-control tips
 * and related products. Model holds the server calls supplying them; each takes a string parameter
 * map and emits an Observable of HttpResult.
 */
package com.tordavia.android.activities.virtual.d3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface VirtualD3HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshD3DailyFeeds(D3DailyFeeds d3DailyFeeds);
        void refreshD3SurplusControlTipsResult(D3SurplusControlTipsResult result);
        /**
         * Takes one statistic together with an int date, whereas Model.feedAndEatStatistic emits
         * statistics in a map keyed by string.
         */
        void refreshFeedAndEatStatistic(D3Statistic d3Statistic, int date);
        void refreshFeederPlanContent(DifferentFeedPlan planData);
        void setFeedingAmount(int value);
        /**
         * setTitleStatus and setupView both take the D3Record type that Model.getD3DeviceDetail
         * emits.
         */
        void setTitleStatus(D3Record d3Record);
        void setupView(D3Record d3Record);
        /**
         * Takes the list type that Model.getTips emits.
         */
        void showTipsWindow(List<D3Tip> tips);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(Map<String, String> params);
        Observable<HttpResult<D3Record>> getD3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<D3DeviceStateRsp>> updateDeviceState(Map<String, String> params);
        Observable<HttpResult<D3DailyFeeds>> dailyFeedAndEat(Map<String, String> params);
        /**
         * cancelRealTimeFeed, callPet and removeRecord reply with only a string payload.
         */
        Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params);
        Observable<HttpResult<String>> callPet(Map<String, String> params);
        Observable<HttpResult<Map<String, D3Statistic>>> feedAndEatStatistic(Map<String, String> params);
        Observable<HttpResult<String>> removeRecord(Map<String, String> params);
        Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params);
        Observable<HttpResult<D3SurplusControlTipsResult>> getSurplusControlTips(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
    }
}
