/*
 * Gives the T6 home screen its network calls, one method per remote endpoint. Each method fetches
 * a Retrofit service interface from the repository manager inherited from BaseModel and forwards
 * its arguments unchanged. It returns that service's Observable without subscribing, so threading,
 * error handling and reading the HttpResult are left to the caller. Most calls go to T6Service. A
 * few are routed to CommonService, BSApiService, MallService or T4Service, so the service named in
 * each method, not the model's name, decides which API is hit. The injected Gson and Application
 * are set after construction and cleared by onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventStaticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6StatisticResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.vlog.mode.VlogM3U8Mode;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BSApiService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class T6CommonModel extends BaseModel implements T6HomeContract.Model {
    /**
     * Written by T6CommonModel_MembersInjector only after the constructor returns, so it is still
     * null inside the constructor, and onDestroy sets it back to null.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Passes the repository manager to BaseModel, which keeps it as mRepositoryManager; every
     * request method below depends on it being there.
     */
    @Inject
    public T6CommonModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the base teardown first, then drops the two injected references, so any later use of
     * mGson or mApplication sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Sets the pattern every method here follows: the service is looked up on each call and the
     * Observable is returned cold, so nothing is sent until someone subscribes.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaCheck(params);
    }

    /**
     * The contract name differs from the endpoint name; this forwards to T6Service.t6DeviceDetail.
     */
    @Override
    public Observable<HttpResult<T6Record>> getT6DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getT6HighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighLight(params);
    }

    /**
     * Forwards to T6Service.updateDeviceSettings; the map carries whatever settings keys the
     * caller put in it.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    /**
     * Forwards to T6Service.getT6DeviceState, despite the shorter contract name.
     */
    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6DeviceState(params);
    }

    @Override
    public Observable<HttpResult<String>> t6TemporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).temporaryOpenCamera(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(params);
    }

    /**
     * Takes an already-built RequestBody instead of a map and goes to CommonService, so the caller
     * must serialise the payload itself.
     */
    @Override
    public Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibilityNoRemind(body);
    }

    /**
     * Forwards to T6Service.getStatisticInfo and yields a list of T6StatisticResInfo. Compare
     * getEventMediaInfo, which yields a single item of the same type.
     */
    @Override
    public Observable<HttpResult<List<T6StatisticResInfo>>> statistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getStatisticInfo(params);
    }

    /**
     * The begin and end times travel as separate arguments ahead of the map. How they are placed
     * in the request is decided by the T6Service declaration, not here.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(String beginTime, String endTime, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).dataPicker(beginTime, endTime, params);
    }

    /**
     * The only method whose map holds Object values, so non-string parameters can be passed
     * through to T6Service.getListStatistic.
     */
    @Override
    public Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getListStatistic(params);
    }

    /**
     * Goes to BSApiService rather than T6Service, with a caller-built RequestBody.
     */
    @Override
    public Observable<HttpResult<D4shBannerData>> bsBannerList(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(BSApiService.class).bsBannerList(body);
    }

    /**
     * Returns an ArrayList rather than a List, matching the service signature.
     */
    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighlightM3u8(params);
    }

    /**
     * Routed to MallService, not a device service.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT6FixTimeSetting(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6FixTimeSetting(stringStringMap);
    }

    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).recordUserAction(stringStringMap);
    }

    @Override
    public Observable<HttpResult<String>> ignoreRemainingBags(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreRemainingBags(stringStringMap);
    }

    /**
     * Routed to CommonService.serviceManage.
     */
    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(stringStringMap);
    }

    @Override
    public Observable<HttpResult<T6StatisticResInfo>> getEventMediaInfo(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getEventMediaInfo(stringStringMap);
    }

    /**
     * The payload type is Object, so the caller must interpret the data itself. The body goes to
     * CommonService.
     */
    @Override
    public Observable<HttpResult<Object>> getFreePackage(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackage(body);
    }

    /**
     * Forwards to T6Service.ignoreT6N60State.
     */
    @Override
    public Observable<HttpResult<String>> ignoreN60State(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6N60State(stringStringMap);
    }

    /**
     * Maps to CommonService.aiCreation, not to a method of the same name.
     */
    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(stringStringMap);
    }

    /**
     * Maps to CommonService.aiMaterialInfo.
     */
    @Override
    public Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialInfo(stringStringMap);
    }

    /**
     * Routed to CommonService, unlike the other ignore calls here, which use T6Service.
     */
    @Override
    public Observable<HttpResult<String>> ignorePetError(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignorePetError(stringStringMap);
    }

    @Override
    public Observable<HttpResult<String>> ignoreT6Hp(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6Hp(stringStringMap);
    }

    /**
     * Uses T4Service even though this is a T6 model.
     */
    @Override
    public Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> stringStringMap) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getPetAutoWeightPopup(stringStringMap);
    }
}
