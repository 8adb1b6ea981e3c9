/*
 * Data layer for the home screen. Each request method asks the repository manager for a Retrofit
 * service interface and returns that service's Observable for one call. The calls cover P3 and
 * CTW3 device records, update requests, mall and purchase entry data, family lists, user and
 * system settings, RTM lists, third-party schemas and privacy agreement calls. As a Retrofit
 * RxJava call, no request goes out until the presenter subscribes to the returned Observable. The
 * Gson and Application fields arrive through the constructor and are cleared in onDestroy, and
 * none of the request methods reads them.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.mode.PurchaseEligibilityInfo;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.contract.HomeContract;
import com.tordavia.android.activities.home.mode.PrivacyAgreementVO;
import com.tordavia.android.activities.home.mode.SaleHotLineData;
import com.tordavia.android.activities.home.mode.SoInfor;
import com.tordavia.android.activities.mall.mode.AppVersionState;
import com.tordavia.android.activities.mall.mode.PurchaseEntranceData;
import com.tordavia.android.activities.mall.mode.SystemSettings;
import com.tordavia.android.activities.mall.mode.YouzanMallInfo;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DailyDetailsRsp;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.P3Service;
import com.tordavia.android.api.service.RegisteService;
import com.tordavia.android.api.service.UserService;
import com.tordavia.android.media.video.rtmUtil.RtmListInfo;
import com.tordavia.android.model.Setting;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ActivityScope ties one HomeModel to the lifetime of its activity component.
 */
@ActivityScope
public class HomeModel extends BaseModel implements HomeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public HomeModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    /**
     * The base teardown runs first. The cleared fields must not be used afterwards, because they
     * are null from then on.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map goes to P3Service unchanged, so its key names are set by the caller. The response
     * body is parsed as a P3Record.
     */
    @Override
    public Observable<HttpResult<P3Record>> deviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).deviceDetail(map);
    }

    /**
     * Calls an endpoint with the same method name as deviceDetail, but on CTW3Service. Its result
     * is therefore typed as CTW3Record rather than P3Record.
     */
    @Override
    public Observable<HttpResult<CTW3Record>> getCtw3DeviceData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(map);
    }

    /**
     * Sends the map to AqrService. The response carries a plain string inside HttpResult.
     */
    @Override
    public Observable<HttpResult<String>> aqrUpdate(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(map);
    }

    /**
     * Has the same signature as aqrUpdate but goes through BleDeviceService, so the two methods
     * reach different services.
     */
    @Override
    public Observable<HttpResult<String>> aqUpdate(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    @Override
    public Observable<DailyDetailsRsp> getDailyDetail(HashMap<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(RegisteService.class).getDailyDetail();
    }

    /**
     * The params map is passed straight to CommonService.
     */
    @Override
    public Observable<HttpResult<SoInfor>> getSoUrl(HashMap<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getSoUrl(params);
    }

    /**
     * MallService call with no arguments.
     */
    @Override
    public Observable<HttpResult<YouzanMallInfo>> getYouzanMallInfo() {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYouzanMallInfo();
    }

    /**
     * Also MallService, with no arguments. The result is typed as PurchaseEntranceData.
     */
    @Override
    public Observable<HttpResult<PurchaseEntranceData>> getPurchaseEntrance() {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getPurchaseEntrance();
    }

    @Override
    public Observable<HttpResult<PurchaseEligibilityInfo>> purchaseEligibility() {
        return null;
    }

    /**
     * CommonService call with no arguments.
     */
    @Override
    public Observable<HttpResult<SaleHotLineData>> getSaleHotLine() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getSaleHotLine();
    }

    /**
     * Calls BleDeviceService's getDeviceServers. All server configs come back as one list inside a
     * single HttpResult.
     */
    @Override
    public Observable<HttpResult<List<DeviceServerConfigs>>> getDeviceServersConfig() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getDeviceServers();
    }

    /**
     * FamilyService returns the whole family list in one response.
     */
    @Override
    public Observable<HttpResult<List<FamilyInfor>>> getFamilyList() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyList();
    }

    /**
     * UserService call. The result is typed as SystemSettings.
     */
    @Override
    public Observable<HttpResult<SystemSettings>> getSystemSettings() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getSystemSettings();
    }

    /**
     * UserService call. The result is typed as AppVersionState.
     */
    @Override
    public Observable<HttpResult<AppVersionState>> getAppVersionState() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAppVersionState();
    }

    /**
     * The payload is typed as Object, so callers get no typed fields from this response.
     */
    @Override
    public Observable<HttpResult<Object>> expireTips() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).expireTips();
    }

    /**
     * CommonService call. The result is typed as RtmListInfo.
     */
    @Override
    public Observable<HttpResult<RtmListInfo>> getRtmList() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getRtmList();
    }

    /**
     * CommonService call whose result is a single string.
     */
    @Override
    public Observable<HttpResult<String>> getUdeskUrl() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUdeskUrl();
    }

    /**
     * CommonService call that returns a list of strings.
     */
    @Override
    public Observable<HttpResult<List<String>>> getThirdPartyAppSchema() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getThirdPartyAppSchema();
    }

    /**
     * The contract method is plural, but the UserService method it calls is getAppSetting.
     */
    @Override
    public Observable<HttpResult<Setting>> getAppSettings() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAppSetting();
    }

    /**
     * The params map goes to CommonService unchanged.
     */
    @Override
    public Observable<HttpResult<PrivacyAgreementVO>> getPrivacyAgreement(HashMap<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getPrivacyAgreement(params);
    }

    /**
     * Also CommonService with the caller's map passed through. The result is a plain string.
     */
    @Override
    public Observable<HttpResult<String>> getPrivacyAccept(HashMap<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getPrivacyAccept(params);
    }
}
