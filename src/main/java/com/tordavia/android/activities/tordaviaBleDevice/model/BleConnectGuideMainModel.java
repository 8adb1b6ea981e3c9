/*
 * Gives the BLE connection guide two server requests through the BleDeviceService Retrofit
 * interface: a device list queried with a string map, and a product map that takes no arguments.
 * The model is fragment-scoped and takes the repository manager in its constructor. Gson and
 * Application are supplied afterwards by field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class BleConnectGuideMainModel extends BaseModel implements BleConnectGuideMainContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleConnectGuideMainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<BleDevice>>> bleQuerySupportDevice(Map<String, String> params) {
        // The params map is passed through as given. The call is sent on subscription and yields
        // the device list wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleQuerySupportDevice(params);
    }

    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        // Takes no parameters and returns the server's product data as a map of String keys to
        // Object values, wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleProduct();
    }
}
