/*
 * Wraps the HTTP requests used by the T3 home contract. Each method gets a service interface from
 * the inherited repository manager, hands the caller's key-value map to it unchanged and returns
 * the resulting Observable. Most calls go to BleDeviceService. Related products use MallService,
 * the date picker counts use StatisticService and the auto-weight popup uses T4Service. The Gson
 * and Application fields are filled by field injection after the constructor runs and cleared
 * again in onDestroy, and no request method here reads either field. This class adds no
 * scheduling, caching or error handling, so callers handle all of that after subscribing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ToiletCompareResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.TradeInInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.AutoWeightResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.StatisticService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.model.Pet;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * {@link BaseModel} 提供了 {@link IRepositoryManager} 可用于管理数据仓库
 */
@ActivityScope
public class T3HomeModel extends BaseModel implements T3HomeContract.Model {
    /**
     * Set by T3HomeModel_MembersInjector after construction, so it is still null inside the
     * constructor and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    /**
     * Injected the same way as mGson, with the same null window before injection and after
     * onDestroy.
     */
    @Inject
    public Application mApplication;

    /**
     * Only the repository manager comes through the constructor; T3HomeModel_Factory injects the
     * two public fields in a second step.
     */
    @Inject
    public T3HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base teardown runs first, then both injected references are dropped, after which this model
     * holds neither the Application nor the Gson instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is forwarded as-is, so its key names and value formats must match what the
     * BleDeviceService method expects; the records come back as a list inside HttpResult.
     */
    @Override
    public Observable<HttpResult<List<T3DeviceRecord>>> getT3DeviceRecord(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT3DeviceRecord(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(mapKeyValue);
    }

    /**
     * Despite the method name, this forwards to the service's getDeviceState call.
     */
    @Override
    public Observable<HttpResult<T3DeviceStateRsp>> updateDeviceState(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getDeviceState(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).controlDevice(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<ToiletCompareResult>> getToiletCompare(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getToiletCompare(mapKeyValue);
    }

    /**
     * Forwards to removeT3Record on BleDeviceService.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).removeT3Record(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<T3StatisticResult>> getT3Statistic(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT3Statistic(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<String>> getCatTips(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getCatTips(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<String>> dataUpdateRecord(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dataUpdateRecord(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<Pet>> updatePetProp(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updatePetProp(mapKeyValue);
    }

    /**
     * The only call in this class routed to MallService rather than the device service.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(mapKeyValue);
    }

    /**
     * Maps to updateDevice on BleDeviceService, the same request that the light, kitten
     * protection, notification and OTA setting models send.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(mapKeyValue);
    }

    /**
     * Routed to StatisticService; the result is a list of CountBean inside HttpResult.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(mapKeyValue);
    }

    /**
     * Routed to T4Service rather than BleDeviceService.
     */
    @Override
    public Observable<HttpResult<AutoWeightResult>> getPetAutoWeightPopup(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getPetAutoWeightPopup(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).otaCheck(mapKeyValue);
    }

    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String, String> mapKeyValue) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).recordUserAction(mapKeyValue);
    }

    /**
     * The only method without parameters, so no map is sent with this request.
     */
    @Override
    public Observable<HttpResult<TradeInInfo>> getGeneralConfig() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getGeneralConfig();
    }

}
