/*
 * Serves the aqh1 settings screen's remote calls. Each method forwards a string parameter map to a
 * Retrofit service obtained from the repository manager and returns the Observable unchanged.
 * Device detail, state, control, settings, unlinking and share cancellation use Aqh1Service, while
 * renaming uses CommonService. Gson and Application are held until onDestroy nulls them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1SettingModel extends BaseModel implements Aqh1SettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // After this call, both fields are null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Aqh1Record>> getDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
            .deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<Aqh1DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // The contract name updateDeviceState calls the service's getDeviceState.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).getDeviceState(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        // Renaming is the only call here that uses CommonService, so it follows that service's
        // parameter format, not Aqh1Service's.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }


    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> params) {
        // Returns only a string payload. The model clears no local state itself after unlinking.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).unlink(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelAqh1Share(Map<String, String> params) {
        // Also returns a string payload, and it is sent only when subscribed, like the other
        // calls.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).cancelAqh1Share(params);
    }

}
