/*
 * MVP contract for the D4s home screen. The view takes record setup, feed data and statistic
 * refreshes, date picker updates and upgrade prompts. The model gives one RxJava request per
 * server call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface D4sHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Apart from noUpgrade, the upgrade callbacks differ in their input: the forced one takes
         * nothing, the prim one an int flag, and the recommended one the OtaCheckResult that
         * otaCheck returns.
         */
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor infor);
        void refreshD4DailyFeeds(D4sDailyFeeds feeds);
        void refreshDatePickerDate();
        void refreshFeedStatistic(String type);
        void refreshFeederPlanContent(DifferentFeedPlan plan, int position);
        void refreshTvHistoryRecord(int index);
        void removeRecord();
        void setFeedingAmount(int amount);
        void setTitleStatus(D4sRecord d4Record);
        void setupView(D4sRecord record);
        void showDatePickerWindow(String selectedDates);
        void showForceUpgradeWindow();
        void showPrimUpgradeWindow(int flag);
        void showRecommendUpgradeWindow(OtaCheckResult result);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        /**
         * Each model method takes its request parameters as a string map and returns an Observable
         * of HttpResult whose type argument is the parsed payload.
         */
        Observable<HttpResult<DifferentFeedPlan>> getD4sDifferentPlan(Map<String, String> map);
        Observable<HttpResult<D4sRecord>> getD4sDeviceDetail(Map<String, String> map);
        Observable<HttpResult<D4sDeviceStateRsp>> updateDeviceState(Map<String, String> map);
        Observable<HttpResult<D4sDailyFeeds>> dailyFeed(Map<String, String> map);
        Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> map);
        /**
         * The payload is a map from string keys to D4sEatStatisticRsp values.
         */
        Observable<HttpResult<Map<String, D4sEatStatisticRsp>>> eatStatistic(Map<String, String> map);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map);
        Observable<HttpResult<String>> updateSetting(Map<String, String> map);
        Observable<HttpResult<String>> foodNoRemind(Map<String, String> map);
        Observable<HttpResult<String>> removeRecord(Map<String, String> map);
        Observable<HttpResult<String>> removeFeedRecord(Map<String, String> map);
        /**
         * Emits a list of CountBean entries.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> map);
        Observable<HttpResult<String>> addedFood(Map<String, String> map);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map);
    }
}
