/*
 * Fetches and updates timing and device settings for two device families. Each operation has a T5
 * variant on T5Service and a T6 variant on T6Service, and the caller chooses which to call.
 * Parameters pass through unchanged, and each method returns the service's Observable
 * unsubscribed. Both device detail calls decode into the same T6Record type, and both timing
 * queries into a List of TimingResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SmartSettingModel extends BaseModel implements T6SmartSettingContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SmartSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT5FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT6FixTimeSetting(Map<String, String> params) {
        // Both timing queries return a List of TimingResult, so the presenter can handle either
        // family's schedule the same way.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // This method has no T6 prefix but still routes to T6Service.updateDeviceSettings.
        // updateT5Settings is its T5 counterpart, calling the method of the same name on
        // T5Service.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> getT5DeviceDetail(Map<String, String> params) {
        // The T5 detail response is also read into T6Record, so callers work with one result type
        // for both device families.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(params);
    }



    @Override
    public void onDestroy() {
        // The base model is destroyed first, then both injected references are cleared. After this
        // the model must not be reused.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
