/*
 * Supplies the home screen presenter with its network calls. Each method gets a Retrofit service
 * interface from the repository manager held by BaseModel, passes the caller's parameters to one
 * endpoint and returns the Observable of HttpResult without subscribing, so nothing is sent until
 * the presenter subscribes. Many calls come in pairs: one goes through D4shService and one through
 * D4hService, and the caller picks the member that fits its device. petUpdateRecord and
 * getEatOverGraph instead choose by a device type number. The class holds no request state; the
 * injected Gson and Application fields are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.device.mode.MaterialUploadRes;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shEventMediaInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TordaviaVideoSegment;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BSApiService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * Scoped to the activity component, so that component hands out one shared instance;
 * D4shHomeModel_Factory builds it from the repository manager and then fills the two public
 * fields.
 */
@ActivityScope
public class D4shHomeModel extends BaseModel implements D4shHomeContract.Model {

    /**
     * Filled by field injection after the constructor returns, so it is still null inside the
     * constructor; it is public because Dagger cannot inject private fields, and onDestroy sets it
     * back to null.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The repository manager goes to BaseModel, which keeps it as mRepositoryManager, the source
     * of every service interface obtained below.
     */
    @Inject
    public D4shHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The map is handed to the service unchanged, so the caller must supply every key the endpoint
     * needs; the result is parsed as DifferentFeedPlan.
     */
    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(Map<String ,String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shDifferentPlan(map);
    }

    /**
     * Takes the same parameters and returns the same type as getD4shDifferentPlan but goes through
     * D4hService, so calling the wrong one of the pair reaches the other service's endpoint.
     */
    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(Map<String ,String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getD4hDifferentPlan(map);
    }

    /**
     * Both this method and getD4hDeviceDetail yield D4shRecord, so the presenter can handle either
     * result with the same code.
     */
    @Override
    public Observable<HttpResult<D4shRecord>> getD4shDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(params);
    }
    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(params);
    }

    /**
     * Maps to getD4shDeviceState on D4shService and returns a D4shDeviceStateRsp; the D4hService
     * version is updateD4hDeviceState.
     */
    @Override
    public Observable<HttpResult<D4shDeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shDeviceState(params);
    }

    @Override
    public Observable<HttpResult<D4shDeviceStateRsp>> updateD4hDeviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getD4hDeviceState(params);
    }

    /**
     * Has no D4hService twin here; getDeviceRecord and getD4hDeviceRecord return the same
     * D4shDailyFeeds type through other endpoints.
     */
    @Override
    public Observable<HttpResult<D4shDailyFeeds>> dailyFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).dailyFeed(params);
    }

    /**
     * Only the service interface differs between this method and cancelD4hRealTimeFeed; both pass
     * the map on unchanged.
     */
    @Override
    public Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).cancelRealTimeFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4hRealTimeFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).cancelRealTimeFeed(params);
    }

    /**
     * The result is a map from String keys to D4shEatStatisticRsp rather than one object, so
     * callers look up each entry by key and must handle a key that is absent.
     */
    @Override
    public Observable<HttpResult<Map<String, D4shEatStatisticRsp>>> eatStatistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).eatStatistic(params);
    }

    /**
     * Goes through MallService rather than a device service, so it does not depend on which device
     * family the caller has.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    /**
     * updateSetting and updateSettings both call d4shUpdateSettings, and updateD4hSetting and
     * updateD4hSettings both call d4hUpdateSettings; editing one method of a pair leaves the other
     * unchanged.
     */
    @Override
    public Observable<HttpResult<String>> updateSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }
    @Override
    public Observable<HttpResult<String>> updateD4hSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> foodNoRemind(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).foodNoRemind(params);
    }

    /**
     * Takes a RequestBody that the caller has already built, instead of a map, and sends it to
     * CommonService rather than a device service.
     */
    @Override
    public Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibilityNoRemind(requestBody);
    }


    /**
     * Separate from removeFeedRecord, which calls a different D4shService method; each of the two
     * has a D4hService twin just below it.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeFeedRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeFeedRecord(params);
    }

    /**
     * Goes to StatisticService with a single map, whereas datePicker and d4shDatePicker pass the
     * start and end times as their own arguments.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(map);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }
    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }

    /**
     * startTime and endTime go to the service ahead of params and in that order, so swapping the
     * two strings swaps the range that is sent.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> datePicker(String startTime, String endTime, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).datePicker(startTime, endTime, params);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> d4shDatePicker(String startTime, String endTime, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).datePicker(startTime, endTime, params);
    }

    /**
     * Returns D4shDailyFeeds like dailyFeed, but through the getDeviceRecord endpoint;
     * getD4hDeviceRecord is the D4hService version.
     */
    @Override
    public Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getDeviceRecord(params);
    }

    @Override
    public Observable<HttpResult<D4shDailyFeeds>> getD4hDeviceRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getDeviceRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeVideoEvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeVideoEvent(params);
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).addedFood(map);
    }

    @Override
    public Observable<HttpResult<String>> addedD4hFood(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).addedFood(map);
    }


    /**
     * Returns a list of video segments; the D4hService version is getD4hVideoSegmentList further
     * down.
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(params);
    }

    /**
     * d4hOtaCheck sends the same map to D4hService, and both return OtaResult.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> map){
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<OtaResult>> d4hOtaCheck(Map<String, String> map){
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(map);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(params);

    }

    /**
     * Returns highlight records as HighLightRecordRsp; the playlist data for them comes from
     * getHighlightM3u8, as an ArrayList of VlogM3U8Mode.
     */
    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getEventMediaInfo(params);
    }

    @Override
    public Observable<HttpResult<D4shEventMediaInfo>> getD4hEventMediaInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getEventMediaInfo(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighlightM3u8(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighlightM3u8(params);
    }

    /**
     * The result is only a String; d4hTemporaryOpenCamera sends the same request through
     * D4hService.
     */
    @Override
    public Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).temporaryOpenCamera(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).temporaryOpenCamera(params);
    }

    /**
     * Sends a RequestBody the caller has built to BSApiService and parses the answer as
     * D4shBannerData.
     */
    @Override
    public Observable<HttpResult<D4shBannerData>> bsBannerList(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(BSApiService.class).bsBannerList(requestBody);
    }

    /**
     * getAiData, getMaterialData and getMatterExist map to aiCreation, aiMaterialInfo and
     * aiMaterialExist on CommonService, so search for those names when tracing the endpoints.
     */
    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(params);
    }

    @Override
    public Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialInfo(params);
    }

    @Override
    public Observable<HttpResult<MaterialUploadRes>> getMatterExist(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialExist(params);
    }

    /**
     * Takes no parameters; D4shNewVideoRecordModel makes the same CommonService call.
     */
    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    @Override
    public Observable<HttpResult<Object>> getFreePackage(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackage(requestBody);
    }
    /**
     * Both branches stay on D4shService: deviceType only chooses between its getD4shMatchPet and
     * getD4hMatchPet methods, so D4hService is never used here.
     */
    @Override
    public Observable<HttpResult<String>> petUpdateRecord(Map<String, String> params, int deviceType) {
        // device type 25 uses the D4sh endpoint, any other the D4h one
        if (deviceType == 25) {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shMatchPet(params);
        }else {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4hMatchPet(params);
        }
    }
    @Override
    public Observable<HttpResult<D4shDailyFeeds.D4shDailyEat>> getEatOverGraph(Map<String, String> params, int deviceType) {
        // Uses the same rule as petUpdateRecord: deviceType 25 calls getD4shEatOverGraph, and any
        // other value, for example 0 or 26, calls getD4hEatOverGraph, so an unset type of 0 gets
        // the D4h graph.
        if (deviceType == 25) {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shEatOverGraph(params);
        }else {
            return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4hEatOverGraph(params);
        }
    }

    /**
     * Runs BaseModel's teardown first and then drops both injected references; a call that reads
     * mGson or mApplication after this point sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
