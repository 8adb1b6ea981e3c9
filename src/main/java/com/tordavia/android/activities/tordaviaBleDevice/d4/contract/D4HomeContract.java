/*
 * MVP contract of the D4 home screen. View lists the UI refreshes and upgrade prompts, and Model
 * lists network calls that each take a string parameter map and return an RxJava Observable of an
 * HttpResult. Payload types match View parameters: getD4DeviceDetail's D4Record fits setupView and
 * setTitleStatus, dailyFeed's D4DailyFeeds fits refreshD4DailyFeeds, getRelatedProductsInfor fits
 * passRelatedProductsInfor, and otaCheck's OtaCheckResult fits showRecommendUpgradeWindow.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface D4HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshD4DailyFeeds(D4DailyFeeds d4DailyFeeds);
        void refreshDatePickerDate();
        void refreshFeedStatistic(String str);
        /**
         * Takes the plan together with an int type whose values this contract does not define.
         */
        void refreshFeederPlanContent(DifferentFeedPlan feedPlan, int type);
        void refreshTvHistoryRecord(int dailyPosition);
        void setFeedingAmount(int amount);
        void setTitleStatus(D4Record d4Record);
        void setupView(D4Record d4Record);
        void showDatePickerWindow(String lastedEatStartTime);
        void showForceUpgradeWindow();
        /**
         * The three upgrade prompts differ in input: the forced one takes nothing, this one an int
         * flag, and the recommended one the whole OtaCheckResult.
         */
        void showPrimUpgradeWindow(int isForceUpdate);
        void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<DifferentFeedPlan>> getD4DifferentPlan(Map<String, String> data);
        Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> data);
        Observable<HttpResult<D4DeviceStateRsp>> updateDeviceState(Map<String, String> data);
        Observable<HttpResult<D4DailyFeeds>> dailyFeed(Map<String, String> data);
        Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> data);
        /**
         * The payload is an untyped map, so readers must cast its values; the View side takes
         * statistics as a String.
         */
        Observable<HttpResult<Map<String, Object>>> feedStatistic(Map<String, String> data);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> data);
        /**
         * Returns a list of CountBean entries.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> data);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> data);
        Observable<HttpResult<String>> addedFood(Map<String, String> data);
        Observable<HttpResult<String>> removeFeedRecord(Map<String, String> data);
    }
}
