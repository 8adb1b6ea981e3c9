/*
 * Backs the device home screen with its remote calls. Each method takes a Retrofit service
 * interface from the inherited repository manager and returns that service's Observable for the
 * caller's parameter map. Nothing is subscribed here, so no request runs until the presenter
 * subscribes. All calls use BleDeviceService except the related-products lookup, which uses
 * MallService. Gson and Application are injected into fields after construction and released in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class AqHomeModel extends BaseModel implements AqHomeContract.Model {

    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public AqHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first; then the injected references are nulled so the model stops
     * holding the Application. Reads after this see null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override public Observable<HttpResult<AqConfig>> getConfig(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetConfig(map);
    }

    /**
     * Same endpoint that AqLocationModel.getRiseTime calls. The response body is a list of integer
     * lists, handed back as received.
     */
    @Override public Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetRiseTime(map);
    }

    /**
     * Maps to the same aqUpdate endpoint that AQSettingModel.updateDeviceSettings and
     * AqTimingSettingModel.updateDeviceSettings call. A change to that endpoint affects all three
     * screens.
     */
    @Override public Observable<HttpResult<String>> aqUpdate(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    @Override public Observable<HttpResult<AqRecord>> aqDeviceData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(map);
    }

    @Override public Observable<HttpResult<String>> aqUpdateLocation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdateLocation(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(map);
    }

    /**
     * The only call in this model that goes through MallService instead of BleDeviceService.
     */
    @Override public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String>
                                                                                                   map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }
}
