/*
 * Data layer for the device-binding flow. Each of the six request methods gets a Retrofit service
 * from the repository manager and returns that service's Observable without changing it. Five
 * calls go to D2Service and the Wi-Fi save goes to UserService. Ordering, threading and error
 * handling are therefore left to the presenter. The injected Gson and Application are held until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2BindProgressContract;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2BindProcessModel extends BaseModel implements D2BindProgressContract.Model {
    /**
     * Held from construction until onDestroy sets it to null, so any use after destruction sees
     * null.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindProcessModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first and then both references are dropped, so the model
        // must not be reused after this call.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<DeviceSignupResult>> signup(Map<String, String> maps) {
        // The caller's map goes to the service unchanged, and the D2Service annotations decide how
        // its entries are sent.
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .signup(maps);
    }

    @Override
    public Observable<HttpResult<DeviceSignupResult>> signupStatus(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .signupStatus(maps);
    }

    @Override
    public Observable<HttpResult<D2Device>> link(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .link(maps);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD2Plan(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .getD2Plan(maps);
    }

    @Override
    public Observable<HttpResult<D2DeviceState>> deviceState(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .deviceState(maps);
    }

    @Override
    public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> maps){
        // Unlike the other five calls, this one goes through UserService instead of D2Service.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .saveWifiInfo(maps);
    }
}
