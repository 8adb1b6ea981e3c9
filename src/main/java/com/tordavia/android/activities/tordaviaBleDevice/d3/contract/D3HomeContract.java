/*
 * MVP contract for the D3 home screen. Each Model call takes a map of string parameters and
 * returns an RxJava Observable of HttpResult, covering device detail and state, daily feed and eat
 * records, statistics, feed plans, tips, related products, date-picker counts and OTA checks. The
 * View methods are the matching callbacks that render those results, plus upgrade prompts and
 * bottom-menu handling.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.widget.D3HomeDeviceView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface D3HomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void noUpgrade();
        /**
         * Receives the menu entry chosen in D3HomeDeviceView, typed as D3HomeDeviceView.MenuType.
         */
        void onBottomMenuClick(D3HomeDeviceView.MenuType type);
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        void refreshD3DailyFeeds(D3DailyFeeds d3DailyFeeds);
        void refreshD3SurplusControlTipsResult(D3SurplusControlTipsResult result);
        void refreshDatePickerDate();
        /**
         * Takes a single D3Statistic plus a count, not the string-keyed map that the Model's
         * feedAndEatStatistic returns.
         */
        void refreshFeedAndEatStatistic(D3Statistic d3Statistic, int count);
        void refreshFeederPlanContent(DifferentFeedPlan differentFeedPlan, int type);
        void setFeedingAmount(int amount);
        void setTitleStatus(D3Record d3Record);
        void setupView(D3Record d3Record);
        void showDatePickerWindow(String devicePackagePrice);
        /**
         * There are three upgrade prompts: showForceUpgradeWindow takes no data,
         * showPrimUpgradeWindow is keyed by an int status, and showRecommendUpgradeWindow carries
         * the whole OtaCheckResult, while noUpgrade covers the case with nothing to install.
         */
        void showForceUpgradeWindow();
        void showPrimUpgradeWindow(int status);
        void showRecommendUpgradeWindow(OtaCheckResult otaCheckResult);
        void showTipsWindow(List<D3Tip> tips);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(Map<String, String> params);
        Observable<HttpResult<D3Record>> getD3DeviceDetail(Map<String, String> params);
        Observable<HttpResult<D3DeviceStateRsp>> updateDeviceState(Map<String, String> params);
        Observable<HttpResult<D3DailyFeeds>> dailyFeedAndEat(Map<String, String> params);
        /**
         * These action calls return only a String payload inside HttpResult, so a caller learns
         * the outcome from the wrapper rather than from a data object.
         */
        Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params);
        Observable<HttpResult<String>> callPet(Map<String, String> params);
        /**
         * Unlike the other Model calls, the result is a map from string keys to D3Statistic rather
         * than a single record.
         */
        Observable<HttpResult<Map<String, D3Statistic>>> feedAndEatStatistic(Map<String, String> map);
        Observable<HttpResult<String>> removeRecord(Map<String, String> params);
        Observable<HttpResult<String>> removeFeedRecord(Map<String, String> params);
        Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params);
        Observable<HttpResult<D3SurplusControlTipsResult>> getSurplusControlTips(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params);
        Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params);
    }
}
