/*
 * Supplies the virtual D4sh home screen's presenter with network calls. Each method fetches a
 * Retrofit service interface from the injected repository manager and returns that service's
 * Observable for the given parameter map, unchanged. Most methods come in pairs: the one with D4h
 * in its name calls D4hService, the other calls D4shService, except d4shDatePicker, which also
 * calls D4hService. Product, statistics and cloud-service lookups go to MallService,
 * StatisticService and CommonService. No state is shared between calls apart from the repository
 * manager, and the two injected fields are null both before field injection and after onDestroy.
 */
package com.tordavia.android.activities.virtual.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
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
import com.tordavia.android.activities.virtual.d4sh.contract.VirtualD4shHomeContract;
import com.tordavia.android.api.http.HttpResult;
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

/**
 * Activity-scoped, so within one activity component every injectee shares a single instance of
 * this model.
 */
@ActivityScope
public class VirtualD4shHomeModel extends BaseModel implements VirtualD4shHomeContract.Model {
    /**
     * These are set by field injection only after the constructor returns, so they are still null
     * inside the constructor; onDestroy sets both back to null.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The repository manager is handed to BaseModel, and every request method below reads it back
     * as mRepositoryManager to look up its Retrofit service.
     */
    @Inject
    public VirtualD4shHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }



    /**
     * Both plan calls take the same map and return a DifferentFeedPlan, differing only in the
     * device service that answers. The map is forwarded with no key checks, so the caller must
     * fill every key the endpoint needs.
     */
    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shDifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getD4hDifferentPlan(params);
    }

    /**
     * Detail lookups return D4shRecord for both device lines, so a D4h reply is handled with the
     * same record type.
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
     * Despite the update prefix, this pair calls the services' getD4shDeviceState and
     * getD4hDeviceState and yields a D4shDeviceStateRsp.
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
     * dailyFeed has no D4h counterpart. Its D4shDailyFeeds reply is the same type that
     * getDeviceRecord and getD4hDeviceRecord return.
     */
    @Override
    public Observable<HttpResult<D4shDailyFeeds>> dailyFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).dailyFeed(params);
    }

    /**
     * Like every call here, the Observable is returned without schedulers, retries or unwrapping
     * of HttpResult. The caller chooses the threading and checks the String body itself.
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
     * The reply is a map from string keys to D4shEatStatisticRsp; the keys are whatever the server
     * sends and are not parsed here.
     */
    @Override
    public Observable<HttpResult<Map<String, D4shEatStatisticRsp>>> eatStatistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).eatStatistic(params);
    }

    /**
     * Product information comes from MallService rather than a device service, so a single method
     * serves both device lines.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    /**
     * updateSetting and updateSettings further down reach the same service methods,
     * d4shUpdateSettings and d4hUpdateSettings, so either name sends the same request for the same
     * map.
     */
    @Override
    public Observable<HttpResult<String>> updateSetting(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSetting(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> foodNoRemind(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).foodNoRemind(param);
    }

    /**
     * Record, feed-record and video-event removals come in D4sh and D4h pairs, each returning
     * HttpResult<String>. VirtualD4shVideoRecordModel has the same six methods against the same
     * service calls.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeFeedRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hFeedRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeFeedRecord(param);
    }

    /**
     * dataPicker takes only a map and asks StatisticService, unlike datePicker below, which also
     * takes pack and route.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(param);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(param);
    }


    /**
     * pack and route are passed next to the map unchanged, so the service builds the request from
     * all three. d4shDatePicker sends the same three arguments to D4hService.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> datePicker(String pack, String route, Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).datePicker(pack, route, param);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> d4shDatePicker(String pack, String route, Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).datePicker(pack, route,param);
    }

    @Override
    public Observable<HttpResult<D4shDailyFeeds>> getDeviceRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getDeviceRecord(param);
    }

    @Override
    public Observable<HttpResult<D4shDailyFeeds>> getD4hDeviceRecord(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getDeviceRecord(param);
    }

    @Override
    public Observable<HttpResult<String>> removeVideoEvent(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeVideoEvent(param);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hVideoEvent(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeVideoEvent(param);
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).addedFood(param);
    }

    @Override
    public Observable<HttpResult<String>> addedD4hFood(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).addedFood(param);
    }

    /**
     * Segment lists arrive as TordaviaVideoSegment lists for both lines; the D4h form comes after
     * serviceManage.
     */
    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getVideoSegmentList(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getVideoSegmentList(param);
    }

    /**
     * Both OTA checks return OtaResult. Nothing here inspects it, so the caller decides what an
     * update result means.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(param);
    }

    @Override
    public Observable<HttpResult<OtaResult>> d4hOtaCheck(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaCheck(param);
    }

    /**
     * serviceManage goes to CommonService, returns a list of CloudService entries and has no
     * per-device variant.
     */
    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(param);
    }

    @Override
    public Observable<HttpResult<List<TordaviaVideoSegment>>> getD4hVideoSegmentList(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getVideoSegmentList(param);
    }


    /**
     * Highlight data comes in three pairs: HighLightRecordRsp for the record, D4shEventMediaInfo
     * for an event's media, and VlogM3U8Mode entries.
     */
    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighLight(param);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getD4hHighLight(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighLight(param);
    }

    @Override
    public Observable<HttpResult<D4shEventMediaInfo>> getEventMediaInfo(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getEventMediaInfo(param);
    }

    @Override
    public Observable<HttpResult<D4shEventMediaInfo>> getD4hEventMediaInfo(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getEventMediaInfo(param);
    }

    /**
     * The reply is typed as ArrayList rather than List. Because Java generics are invariant, the
     * service method must declare the same ArrayList type for this return to compile.
     */
    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getHighlightM3u8(param);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getD4hHighlightM3u8(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getHighlightM3u8(param);
    }

    @Override
    public Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).temporaryOpenCamera(param);
    }

    @Override
    public Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).temporaryOpenCamera(param);
    }


    /**
     * BaseModel's teardown runs first, then the Gson and Application references are dropped, so a
     * lingering reference to this model no longer holds them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
