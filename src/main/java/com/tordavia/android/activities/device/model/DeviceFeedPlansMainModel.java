/*
 * Fetches device detail records for a feed-plans main screen. getD4DeviceDetail goes through
 * D4Service and getD3DeviceDetail through BleDeviceService. Each returns that service's
 * Observable, with the params map passed on as is. The injected Gson and Application are kept
 * until onDestroy sets them to null.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DeviceFeedPlansMainModel extends BaseModel implements DeviceFeedPlansMainContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public DeviceFeedPlansMainModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both fields drops this model's hold on the application object and the Gson
        // instance. Any read after onDestroy sees null.
        mApplication = null;
        mGson = null;

    }


    @Override
    public Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> params) {
        // The result comes wrapped in HttpResult with a D4Record payload. Nothing is sent until
        // the returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D3Record>> getD3DeviceDetail(Map<String, String> params) {
        // The D3 detail goes through BleDeviceService, the same service used for the D3 feed and
        // plan calls elsewhere in this package.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(params);
    }
}
