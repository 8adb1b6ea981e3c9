/*
 * Fragment-scoped model that turns string parameter maps into HTTP requests through two Retrofit
 * service interfaces. It returns the RxJava Observables for the caller to subscribe to. Each
 * method fetches its service from the repository manager inherited from BaseModel at call time, so
 * no service reference is kept here. The injected Gson and Application are cleared on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6CalibrateLitterTwoModel extends BaseModel implements T6CalibrateLitterTwoContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6CalibrateLitterTwoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both references after the base cleanup so they no longer point at the Application
        // or Gson. Later reads see null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> options) {
        // Passes the options map through untouched, adding and checking no keys. With Retrofit's
        // RxJava adapter, the request is sent when the Observable is subscribed, not at this call.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(options);
    }

    @Override
    public Observable<HttpResult<String>> t5ControlDevice(Map<String, String> options) {
        // Same pass-through as controlDevice, but it goes through T5Service.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).controlDevice(options);
    }

    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> params) {
        // Maps onto getT6DeviceState in T6Service and wraps the body in HttpResult.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6DeviceState(params);
    }

    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getT5DeviceState(Map<String, String> params) {
        // The T5 query also parses into T6DeviceStateRsp, so both device families share one
        // response type on this path.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5DeviceState(params);
    }
}
