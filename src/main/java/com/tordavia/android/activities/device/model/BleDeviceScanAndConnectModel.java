/*
 * Model for the screen that scans for and connects to BLE devices. It sends the aq device's
 * network requests. Most calls go to BleDeviceService, and one goes to AqrService. Each method
 * looks up its Retrofit service through the inherited repository manager and returns the
 * Observable unchanged, so the presenter controls subscription and threading. Gson and Application
 * are injected into fields after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceScanAndConnectModel extends BaseModel implements BleDeviceScanAndConnectContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceScanAndConnectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Sends the caller's params to the service's aqSignup. The result is typed as AqDevice.
     */
    @Override
    public Observable<HttpResult<AqDevice>> aqSignup(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqSignup(params);
    }

    /**
     * The contract name link maps to aqLink on the service. It returns the same AqDevice type as
     * aqSignup.
     */
    @Override
    public Observable<HttpResult<AqDevice>> link(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqLink(params);
    }

    /**
     * Pass-through to the service's aqUpdate, with a String body.
     */
    @Override
    public Observable<HttpResult<String>> aqUpdate(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(params);
    }

    /**
     * getConfig maps to aqGetConfig and yields an AqConfig.
     */
    @Override
    public Observable<HttpResult<AqConfig>> getConfig(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetConfig(params);
    }

    /**
     * The body is a list of integer lists. This model passes it on without reading it.
     */
    @Override
    public Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetRiseTime(params);
    }

    /**
     * This is the only call routed to AqrService rather than BleDeviceService. Despite the similar
     * names, aqrUpdate and aqUpdate use different service interfaces.
     */
    @Override
    public Observable<HttpResult<String>> aqrUpdate(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(params);
    }

    /**
     * Base cleanup first, then both injected references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
