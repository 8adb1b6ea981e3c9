/*
 * Defines an MVP contract. View is a set of callbacks that put device records, daily feeds,
 * statistics, video segments, highlights, upgrade results and related products on screen. Model is
 * the network side: each call takes a string parameter map and returns an RxJava Observable of
 * HttpResult. Most Model calls come in pairs with matching parameters and result types, one plain
 * or D4sh-named and one D4h-named. Nothing here links the two halves; whatever subscribes to a
 * Model call must pass its payload to the View, and the interfaces fix no threading or call order.
 */
package com.tordavia.android.activities.virtual.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEventMediaInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shVideoRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface VirtualD4shHomeContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        void bindServicePrompt(int count);
        void initDeviceDetailFinish();
        void loadLiveTimeout();
        void loadVideoTimeout();
        void loadVirtualUrl(String deviceUrl);
        void noUpgrade();
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);
        /**
         * Takes a D4shVideoRecord, the same type VirtualD4shVideoRecordPresenter.initParams
         * receives as the record its screen plays.
         */
        void redirectToVideoRecordActivity(D4shVideoRecord videoRecord);
        /**
         * Its argument is the result type of dailyFeed, getDeviceRecord and getD4hDeviceRecord.
         */
        void refreshD4DailyFeeds(D4shDailyFeeds d4shRecord);
        void refreshDatePickerDate();
        /**
         * The three File arguments share one type, so a call with left ear, right ear and
         * background swapped still compiles; keep that order.
         */
        void refreshEarState(File leftEarFilePath,File rightEarFilePath,File backgroundFilePath, AttireListResult attireListResult);
        /**
         * Takes text, while eatStatistic yields a map of D4shEatStatisticRsp keyed by string, so
         * the caller has to turn that map into this string.
         */
        void refreshFeedStatistic(String statisticData);
        /**
         * Receives the result of getD4shDifferentPlan or getD4hDifferentPlan.
         */
        void refreshFeederPlanContent(DifferentFeedPlan differentFeedPlan);
        void refreshHighLight(HighLightRecordRsp rsp);
        void refreshRecordTime(String eatDurationDesc);
        void refreshTvHistoryRecord(int videoRecords);
        void removeRecord();
        void setDeviceUrl();
        void setFeedingAmount(int number);
        /**
         * The list is the result type of getHighlightM3u8 and getD4hHighlightM3u8; the id travels
         * beside it as a separate int.
         */
        void setHighlightM3u8UrlList(int id, ArrayList<VlogM3U8Mode> vlogM3U8ModeMap);
        /**
         * setTitleStatus and setupView both take the D4shRecord that getD4shDeviceDetail and
         * getD4hDeviceDetail return.
         */
        void setTitleStatus(D4shRecord d4shRecord);
        /**
         * Receives the list from getVideoSegmentList or getD4hVideoSegmentList.
         */
        void setVideoSegmentList(List<TordaviaVideoSegment> tordaviaVideoSegmentList);
        void setupView(D4shRecord record);
        /**
         * Takes a string, while dataPicker, datePicker and d4shDatePicker all return lists of
         * CountBean, so those lists must be rendered to text first.
         */
        void showDatePickerWindow(String countsStr);
        /**
         * showForceUpgradeWindow and showRecommendUpgradeWindow take the OtaResult of otaCheck or
         * d4hOtaCheck; noUpgrade takes no argument.
         */
        void showForceUpgradeWindow(OtaResult result);
        void showRecommendUpgradeWindow(OtaResult result);
        void stopLoad();
        void updateServiceStatus();
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
        Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(Map<String, String> params);
        Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> getD4shDeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> params);
        Observable<HttpResult<D4shDeviceStateRsp>> updateDeviceState(Map<String, String> params);
        Observable<HttpResult<D4shDeviceStateRsp>> updateD4hDeviceState(Map<String, String> params);
        Observable<HttpResult<D4shDailyFeeds>> dailyFeed(Map<String, String> params);
        Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params);
        Observable<HttpResult<String>> cancelD4hRealTimeFeed(Map<String, String> params);
        /**
         * The only call here whose payload is a map, keyed by string.
         */
        Observable<HttpResult<Map<String, D4shEatStatisticRsp>>> eatStatistic(Map<String, String> params);
        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params);
        /**
         * updateSetting and updateSettings, like their D4h partners, are separate calls with the
         * same signature, so choosing the wrong one still compiles.
         */
        Observable<HttpResult<String>> updateSetting(Map<String, String> param);
        Observable<HttpResult<String>> updateD4hSetting(Map<String, String> param);
        Observable<HttpResult<String>> foodNoRemind(Map<String, String> param);
        Observable<HttpResult<String>> removeRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeFeedRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> param);
        /**
         * Takes only the map; datePicker and d4shDatePicker take pack and route strings before it.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> param);
        Observable<HttpResult<String>> updateSettings(Map<String, String> param);
        Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param);
        Observable<HttpResult<List<CountBean>>> datePicker(String pack, String route, Map<String, String> param);
        Observable<HttpResult<List<CountBean>>> d4shDatePicker(String pack, String route, Map<String, String> param);
        Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(Map<String, String> param);
        Observable<HttpResult<D4shDailyFeeds>> getD4hDeviceRecord(Map<String, String> param);
        Observable<HttpResult<String>> removeVideoEvent(Map<String, String> param);
        Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> param);
        Observable<HttpResult<String>> addedFood(Map<String, String> param);
        Observable<HttpResult<String>> addedD4hFood(Map<String, String> param);
        Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> param);
        Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> param);
        Observable<HttpResult<OtaResult>> d4hOtaCheck(Map<String, String> param);
        /**
         * Has no D4h-named partner, and neither do dailyFeed, eatStatistic,
         * getRelatedProductsInfor, foodNoRemind and dataPicker.
         */
        Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> param);
        Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> param);
        Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> param);
        Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> param);
        Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(Map<String, String> param);
        Observable<HttpResult<D4shEventMediaInfo>> getD4hEventMediaInfo(Map<String, String> param);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> param);
        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(Map<String, String> param);
        Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> param);
        Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> param);
    }
}
