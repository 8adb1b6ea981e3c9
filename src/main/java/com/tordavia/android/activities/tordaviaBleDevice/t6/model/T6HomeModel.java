/*
 * Supplies the T6 home contract with its server calls. Each method asks the repository manager for
 * a Retrofit service interface and forwards its arguments to one endpoint method. It returns the
 * resulting Observable without subscribing, so request timing, threading and error handling belong
 * to whoever subscribes. Most calls go to T6Service, and the rest are routed to CommonService,
 * BSApiService, MallService and T4Service. The Gson and Application fields are set by field
 * injection after construction and cleared in onDestroy.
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
public class T6HomeModel extends BaseModel implements T6HomeContract.Model {

    /**
     * Filled by field injection after the constructor runs, so it is still null inside the
     * constructor. onDestroy sets it back to null.
     */
    @Inject
    public Gson mGson;
    /**
     * Injected and cleared the same way as mGson. None of the request methods in this class read
     * either field.
     */
    @Inject
    public Application mApplication;

    /**
     * The repository manager is handed to BaseModel, which exposes it as mRepositoryManager; every
     * request method below obtains its service through that field.
     */
    @Inject
    public T6HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base class teardown runs first, then the two injected references are cleared. After
        // this both fields are null, so any later method that reads them must not run once the
        // model is destroyed.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        // The params map is passed through untouched: no keys are added, checked or copied here,
        // so an empty map reaches T6Service exactly as given.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getT6DeviceDetail(Map<String, String> params) {
        // The contract name getT6DeviceDetail maps to the differently named service method
        // t6DeviceDetail, so renaming either side means updating this line.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody body) {
        // Unlike the map-based calls, this one takes a prebuilt okhttp RequestBody, so the caller
        // decides its content and media type. It goes to CommonService rather than T6Service.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibilityNoRemind(body);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getT6HighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> params) {
        // The contract name getDeviceState maps to the service method getT6DeviceState.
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

    @Override
    public Observable<HttpResult<List<T6StatisticResInfo>>> statistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getStatisticInfo(params);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(String startDate, String endDate, Map<String, String> params) {
        // The two date strings are forwarded as separate arguments ahead of the map, in
        // start-then-end order; swapping them here would swap them at the endpoint. Their format
        // is whatever the caller supplies.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).dataPicker(startDate, endDate, params);
    }

    @Override
    public Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params) {
        // This is the only method here whose map holds Object values, so non-string values can be
        // passed; every other map-based call requires String values.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getListStatistic(params);
    }

    @Override
    public Observable<HttpResult<D4shBannerData>> bsBannerList(RequestBody requestBody) {
        // Like purchaseEligibilityNoRemind, this takes a caller-built RequestBody, but it is sent
        // through BSApiService.
        return mRepositoryManager.obtainRetrofitService(BSApiService.class).bsBannerList(requestBody);
    }

    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        // The result is typed as ArrayList rather than List, matching the contract's declared
        // type.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighlightM3u8(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // This call is routed to MallService instead of a device service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT6FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).recordUserAction(params);
    }

    @Override
    public Observable<HttpResult<String>> ignoreRemainingBags(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreRemainingBags(params);
    }

    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(params);
    }

    @Override
    public Observable<HttpResult<T6StatisticResInfo>> getEventMediaInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getEventMediaInfo(params);
    }

    @Override
    public Observable<HttpResult<Object>> getFreePackage(RequestBody requestBody) {
        // The response data is typed only as Object, so no specific model is declared for it and
        // callers must inspect it themselves.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackage(requestBody);
    }

    @Override
    public Observable<HttpResult<String>> ignoreN60State(Map<String, String> params) {
        // The contract name ignoreN60State maps to the service method ignoreT6N60State.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6N60State(params);
    }

    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params) {
        // The contract name getAiData maps to CommonService's aiCreation, and getMaterialData
        // below maps to aiMaterialInfo, so the names on the two sides differ.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(params);
    }

    @Override
    public Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialInfo(params);
    }

    @Override
    public Observable<HttpResult<String>> ignoreT6Hp(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT6Hp(params);
    }

    @Override
    public Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> params) {
        // This call is routed to T4Service, not T6Service, even though it is part of the T6 home
        // contract.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getPetAutoWeightPopup(params);
    }

    @Override
    public Observable<HttpResult<String>> ignorePetError(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignorePetError(params);
    }
}
