/*
 * Data source for the K2 device home screen. Every contract method is a one-line pass-through: it
 * obtains a Retrofit service interface from the BaseModel repository manager and returns that
 * service's Observable for the given parameter map. Six of the seven calls go to BleDeviceService,
 * and the related-products call goes to MallService. Gson and Application are assigned after
 * construction by K2HomeModel_MembersInjector and set to null in onDestroy; no request method here
 * reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2HomeModel extends BaseModel implements K2HomeContract.Model {

    /**
     * Null until the members injector runs, and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Same endpoint as K2ConsumablesModel.getK2DeviceDetail, so both screens receive the same
     * K2Record type.
     */
    @Override
    public Observable<HttpResult<K2Record>> getK2DeviceDetail(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2DeviceDetail(onParams);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> onParams){
        // Shares its endpoint with K2NotificationSettingModel.updateSettings; the result carries
        // only a String payload.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateSettings(onParams);
    }

    @Override
    public Observable<HttpResult<String>> controlK2Device(Map<String, String> onParams){
        // Returns a bare String payload; the contents of the command come entirely from the
        // caller's map.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).controlK2Device(onParams);
    }

    @Override
    public Observable <HttpResult<K2DeviceStateRsp>> getK2DeviceState(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getK2DeviceState(onParams);
    }

    /**
     * Emits one HttpResult that holds the whole list of timing entries, not one emission per
     * entry.
     */
    @Override
    public Observable<HttpResult<List<K2TimingResult>>> getFixTimeSetting(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getFixTimeSetting(onParams);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> onParams){
        // The only call in this class routed to MallService instead of the device service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(onParams);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> onParams){
        // Forwards to BleDeviceService.k2OtaCheck, whose name differs from this contract method's
        // name.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaCheck(onParams);
    }

}
