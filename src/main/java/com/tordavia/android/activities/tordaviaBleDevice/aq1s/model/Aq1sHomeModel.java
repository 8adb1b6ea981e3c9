/*
 * Forwards each call from the AQ1S home screen's contract to a remote service interface taken from
 * the repository manager. The caller's string map is passed through unchanged, and the resulting
 * Observable is returned without being subscribed to. Six methods go to BleDeviceService and one
 * goes to MallService. No method adds threading, retries or error handling, so the caller supplies
 * all of these. The Gson and Application fields are filled by injection after construction and
 * cleared in onDestroy, so they hold values only between those two points.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sHomeModel extends BaseModel implements Aq1sHomeContract.Model {


    /**
     * Set by field injection after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sHomeModel(IRepositoryManager repositoryManager) {
        // BaseModel stores this argument as mRepositoryManager, which every request method below
        // uses to obtain its service.
        super(repositoryManager);
    }


    @Override
    public Observable<HttpResult<AqConfig>> getConfig(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetConfig(map);
    }

    @Override
    public Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> map) {
        // The contract's name differs from the service method it calls, aqGetRiseTime. The nested
        // integer lists are returned exactly as the service delivers them, with no conversion
        // here.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetRiseTime(map);
    }

    @Override
    public Observable<HttpResult<String>> aqUpdate(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    @Override
    public Observable<HttpResult<AqRecord>> aqDeviceData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(map);
    }

    @Override
    public Observable<HttpResult<String>> aqUpdateLocation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdateLocation(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(map);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String ,String > map) {
        // The only method in this class that reaches MallService instead of BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the two injected references are dropped, so any later use
        // of mGson or mApplication sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
