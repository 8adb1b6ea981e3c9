/*
 * Declares the two MVP roles for a device home screen: a View of callbacks that render results and
 * a Model of network calls. Every Model method returns an RxJava Observable of HttpResult, and
 * most take a String-to-String parameter map. Many Model calls come in pairs, one plain or
 * D4sh-named and one D4h-named, with identical signatures. The View callbacks take the same
 * payload types the Model emits, so an unwrapped Model result can be handed to the View method
 * that accepts its type, for example a D4shRecord to setupView.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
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
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.QueryMap;

public interface D4shHomeContract {

    /**
     * Extends IView, so these callbacks come on top of the base view methods; none returns a
     * value, so results flow only into the view.
     */
    interface View extends IView{

        /**
         * Takes the D4shRecord that getD4shDeviceDetail and getD4hDeviceDetail emit, as setupView
         * and refreshP2pType also do.
         */
        void setTitleStatus(D4shRecord record);

        /**
         * 循环视频超时
         */
        void loadVideoTimeout();

        /**
         * 直播超时
         */
        void loadLiveTimeout();

        void setupView(D4shRecord record);

        /**
         * Takes the D4shDailyFeeds payload emitted by dailyFeed, getDeviceRecord and
         * getD4hDeviceRecord.
         */
        void refreshD4DailyFeeds(D4shDailyFeeds dailyFeeds);

        /**
         * The DifferentFeedPlan matches what getD4shDifferentPlan and getD4hDifferentPlan emit;
         * the int type is passed alongside it, and this interface does not fix its values.
         */
        void refreshFeederPlanContent(DifferentFeedPlan differentFeedPlan, int type);

        void refreshSelectPetWindow(Pet currentPet);

        void showDatePickerWindow(String deviceId);

        /**
         * Takes the nested D4shDailyEat type, which is the payload getEatOverGraph emits, rather
         * than the whole D4shDailyFeeds.
         */
        void statisticResult(D4shDailyFeeds.D4shDailyEat record);

        void removeRecord();

        void refreshP2pType(D4shRecord record);

        void refreshTvHistoryRecord(int totalCount);

        /**
         * The AiInfo matches the payload of getAiData; recordVersion travels with it as a separate
         * int.
         */
        void getAiInfoSuccess(AiInfo aiInfo, int recordVersion);

        void matterExist(MaterialUploadRes res);

        void changePetAppear(String deviceId, String content, String petId, int appear);

        void refreshRecordTime(String recordTime);

        void bindServicePrompt(int totalCount);

        void updateServiceStatus();

        /**
         * Takes the D4shBannerData that bsBannerList emits.
         */
        void refreshBannerList(D4shBannerData res);

        void refreshFeedStatistic(String eatAmountUnitName);

        void agreePrivacy();

        void onPrepare();

        void redirectToVideoRecordActivity(D4shVideoRecord videoRecord);

        /**
         * Same signature as refreshEarState in D4shPersonalizedDressingContract.View; the three
         * File arguments are separate head-ear, tail-ear and neck models passed together with one
         * AttireListResult.
         */
        void refreshEarState(File headEarModel, File tailEarModel, File neckModel, AttireListResult attireListResult);

        /**
         * Success path for the HighLightRecordRsp from getHighLight or getD4hHighLight;
         * refreshHighLightFail is the failure counterpart and carries no error detail.
         */
        void refreshHighLight(HighLightRecordRsp result);

        void refreshHighLightFail();

        /**
         * The list type matches what getHighlightM3u8 and getD4hHighlightM3u8 emit; currentIndex
         * and backgroundIndex are two separate int values passed with it.
         */
        void setHighlightM3u8UrlList(int currentIndex, ArrayList<VlogM3U8Mode> d4HighlightM3u8UrlList, int backgroundIndex);

        void refreshPurchaseEligibility();

        void refreshDatePickerDate();

        void setD4shDeviceRecordDateTextViewText(String text);

        void setFeedingAmount(final int feedingAmount);

        /**
         * Takes the segment list that getVideoSegmentList and getD4hVideoSegmentList emit.
         */
        void setVideoSegmentList(List<TordaviaVideoSegment> videoSegmentList);

        /**
         * 展示升级提示
         *
         * @param ifNeedForceUpgrade
         *            是否需要强制更新 0 否 1 是
         */
        void showPrimUpgradeWindow(int ifNeedForceUpgrade);

        /**
         * 首页升级弹窗
         *
         */
        void showForceUpgradeWindow(final OtaResult result);

        /**
         * 可不升级窗口
         */
        void showRecommendUpgradeWindow(final OtaResult result);

        /**
         * 获取最新固件成功，但是不需要升级调用此方法
         */
        void noUpgrade();

        void showTopMessage(final String message);

        /**
         * Takes the payload of getRelatedProductsInfor.
         */
        void passRelatedProductsInfor(RelatedProductsInfor relatedProductsInfor);

        void initDeviceDetailFinish();

        void showFreeTrialDialog();

        void stopLoad();
    }

    /**
     * Extends IModel; every method returns an Observable of HttpResult, so callers get the outcome
     * by subscribing rather than as a return value, and where a D4h-named twin exists it has the
     * same parameter and payload types.
     */
    interface Model extends IModel {

        /**
         * getD4shDeviceDetail and getD4hDeviceDetail differ only in name; both emit a D4shRecord,
         * so both variants share one record type.
         */
        Observable<HttpResult<D4shRecord>> getD4shDeviceDetail(final Map<String, String> params);

        Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(final Map<String, String> params);

        Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(final Map<String, String> params);

        Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(final Map<String, String> params);

        Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> params);

        Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> params);

        Observable<HttpResult<String>> foodNoRemind(final Map<String, String> params);

        Observable<HttpResult<String>> addedFood(final Map<String, String> params);

        Observable<HttpResult<String>> addedD4hFood(final Map<String, String> params);

        Observable<HttpResult<D4shDeviceStateRsp>> updateDeviceState(final Map<String, String> params);

        Observable<HttpResult<D4shDeviceStateRsp>> updateD4hDeviceState(final Map<String, String> params);

        Observable<HttpResult<String>> updateSetting(final Map<String, String> params);

        Observable<HttpResult<String>> updateD4hSetting(final Map<String, String> params);

        /**
         * Emits a List of CloudService entries and, unlike most calls here, has no D4h-named twin.
         */
        Observable<HttpResult<List<CloudService>>> serviceManage(@QueryMap Map<String, String> params);

        /**
         * otaCheck and d4hOtaCheck emit the OtaResult that showForceUpgradeWindow and
         * showRecommendUpgradeWindow take.
         */
        Observable<HttpResult<OtaResult>> otaCheck(@QueryMap Map<String, String> params);

        Observable<HttpResult<OtaResult>> d4hOtaCheck(@QueryMap Map<String, String> params);

        Observable<HttpResult<D4shDailyFeeds>> dailyFeed(@QueryMap Map<String, String> params);

        Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<D4shDailyFeeds>> getD4hDeviceRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> cancelRealTimeFeed(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> cancelD4hRealTimeFeed(@QueryMap Map<String, String> params);

        Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params);

        Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> params);

        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(@QueryMap Map<String, String> params);

        Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hRecord(@QueryMap Map<String, String> params);

        /**
         * dataPicker takes only a map, while datePicker and d4shDatePicker also take the device id
         * and a type string as separate arguments; all three emit a List of CountBean.
         */
        Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params);

        Observable<HttpResult<List<CountBean>>> datePicker(String deviceId, String type, Map<String, String> params);

        Observable<HttpResult<List<CountBean>>> d4shDatePicker(String deviceId, String type, Map<String, String> params);

        /**
         * Takes a prebuilt okhttp RequestBody instead of a parameter map, so the caller encodes
         * the payload itself.
         */
        Observable<HttpResult<D4shBannerData>> bsBannerList(final RequestBody body);

        Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params);

        /**
         * updateSettings and updateD4hSettings have the same signatures as updateSetting and
         * updateD4hSetting above; the names differ only by the trailing s.
         */
        Observable<HttpResult<String>> updateSettings(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> updateD4hSettings(@QueryMap Map<String, String> params);

        Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(@QueryMap Map<String, String> params);

        Observable<HttpResult<D4shEventMediaInfo>> getD4hEventMediaInfo(@QueryMap Map<String, String> params);

        Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> params);

        Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> params);

        /**
         * The extra int is named type here and realTime in the D4shVideoContract.Model version of
         * the same call.
         */
        Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params, int type);

        Observable<HttpResult<D4shDailyFeeds.D4shDailyEat>> getEatOverGraph(final Map<String, String> params, int realTime);

        Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(final Map<String, String> params);

        /**
         * Takes no arguments and emits HttpResult<Object>, so its payload is untyped.
         */
        Observable<HttpResult<Object>> privacyAccept();

        Observable<HttpResult<String>> purchaseEligibilityNoRemind(@Body RequestBody body);

        /**
         * Emits a Map keyed by String, holding one D4shEatStatisticRsp per key.
         */
        Observable<HttpResult<Map<String, D4shEatStatisticRsp>>> eatStatistic(@QueryMap Map<String, String> otaParams);

        Observable<HttpResult<String>> removeVideoEvent(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeFeedRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hFeedRecord(@QueryMap Map<String, String> params);

        Observable<HttpResult<String>> removeD4hVideoEvent(@QueryMap Map<String, String> params);

        Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(final Map<String, String> params);

        Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(final Map<String, String> params);

        /**
         * Takes a RequestBody, as purchaseEligibilityNoRemind does, and its payload is an untyped
         * Object.
         */
        Observable<HttpResult<Object>> getFreePackage(final RequestBody body);
    }
}
