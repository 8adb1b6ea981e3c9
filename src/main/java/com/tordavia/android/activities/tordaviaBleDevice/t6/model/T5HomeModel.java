/*
 * Implements the T5 home Model by handing each call to one Retrofit service interface obtained
 * from the repository manager and returning that Observable unchanged, with no caching, mapping or
 * scheduler here. Most calls go to T5Service. Highlights, event media and several ignore calls go
 * to T6Service; purchase, AI, free package, service management and pet-error calls go to
 * CommonService; banners go to BSApiService, related products to MallService and the auto-weight
 * popup to T4Service. Each request runs when its Observable is subscribed, on whatever threads the
 * subscriber chooses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.device.mode.AiInfo;
import com.tordavia.android.activities.device.mode.MaterialDetailInfo;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shBannerData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5HomeContract;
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
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

/**
 * Activity-scoped data source for the T5 home screen: the t5 endpoints, and those of T6Service
 * that serve the T5 too (highlights, event media, ignore calls).
 */
@ActivityScope
public class T5HomeModel extends BaseModel implements T5HomeContract.Model {

    @Inject
    public T5HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The T5 detail call yields the same T6Record type used by the T6 screens, so code reading a
     * record serves both.
     */
    @Override
    public Observable<HttpResult<T6Record>> getT5DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaCheck(params);
    }

    /**
     * updateSettings maps to the service method updateDeviceSettings, so trace the endpoint by
     * that name.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    /**
     * getDeviceState maps to T5Service.getT5DeviceState.
     */
    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5DeviceState(params);
    }

    /**
     * The service method for t5TemporaryOpenCamera is temporaryOpenCamera, without the prefix.
     */
    @Override
    public Observable<HttpResult<String>> t5TemporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).temporaryOpenCamera(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(params);
    }

    /**
     * Takes a prebuilt OkHttp RequestBody instead of a map, so the caller decides the body's
     * content and media type; bsBannerList and getFreePackage work the same way.
     */
    @Override
    public Observable<HttpResult<String>> purchaseEligibilityNoRemind(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).purchaseEligibilityNoRemind(body);
    }

    /**
     * statistic maps to getStatisticInfo and returns a list of T6StatisticResInfo, while
     * getEventMediaInfo returns a single one.
     */
    @Override
    public Observable<HttpResult<List<T6StatisticResInfo>>> statistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getStatisticInfo(params);
    }

    /**
     * beginTime and endTime reach the service as their own arguments, apart from params; where
     * they land in the request is set by the annotations of T5Service.dataPicker.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(String beginTime, String endTime, Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).dataPicker(beginTime, endTime, params);
    }

    /**
     * getListStatistic is the only call in this class with an object-valued map, so its values
     * need not be strings.
     */
    @Override
    public Observable<HttpResult<T6EventStaticInfo>> getListStatistic(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getListStatistic(params);
    }

    @Override
    public Observable<HttpResult<D4shBannerData>> bsBannerList(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(BSApiService.class).bsBannerList(body);
    }

    /**
     * Goes to T6Service rather than T5Service, so the T5 home uses the same highlight playlist
     * endpoint as the T6.
     */
    @Override
    public Observable<HttpResult<ArrayList<VlogM3U8Mode>>> getHighlightM3u8(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getHighlightM3u8(params);
    }

    /**
     * Related products come from MallService, not from a device service.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT5FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5FixTimeSetting(params);
    }

    /**
     * Unlike the recordUserAction of T6WarnsListContract, this one takes no deviceType and always
     * goes to T5Service.
     */
    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).recordUserAction(params);
    }

    /**
     * ignoreRemainingBags, ignoreT5State and ignoreT5Hp are all sent through T6Service, even the
     * T5-named ones.
     */
    @Override
    public Observable<HttpResult<String>> ignoreRemainingBags(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreRemainingBags(params);
    }

    /**
     * serviceManage returns a list of CloudService entries from CommonService.
     */
    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(params);
    }

    @Override
    public Observable<HttpResult<T6StatisticResInfo>> getEventMediaInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getEventMediaInfo(params);
    }

    /**
     * The HttpResult of Object carries no typed data, so only success or failure is usable.
     */
    @Override
    public Observable<HttpResult<Object>> getFreePackage(RequestBody body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackage(body);
    }

    @Override
    public Observable<HttpResult<String>> ignoreT5State(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT5State(params);
    }

    @Override
    public Observable<HttpResult<String>> ignoreT5Hp(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).ignoreT5Hp(params);
    }

    /**
     * getAiData maps to CommonService.aiCreation.
     */
    @Override
    public Observable<HttpResult<AiInfo>> getAiData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiCreation(params);
    }

    /**
     * getMaterialData maps to CommonService.aiMaterialInfo.
     */
    @Override
    public Observable<HttpResult<MaterialDetailInfo>> getMaterialData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).aiMaterialInfo(params);
    }

    /**
     * This is the only call in the class sent through T4Service.
     */
    @Override
    public Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getPetAutoWeightPopup(params);
    }

    /**
     * ignorePetError goes to CommonService rather than to a device service.
     */
    @Override
    public Observable<HttpResult<String>> ignorePetError(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignorePetError(params);
    }
}
