/*
 * Model for the second litter-calibration step. It exposes two network calls through the T4Service
 * interface obtained from the repository manager: one sends a control command and the other
 * fetches device state. Both pass the caller's string map straight through and return the
 * Observable unchanged, so subscribing, threading and error handling are left to the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4CalibrateLitterTwoModel extends BaseModel implements T4CalibrateLitterTwoContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4CalibrateLitterTwoModel(IRepositoryManager repositoryManager, Gson gson
            , Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The two request methods below use only mRepositoryManager, not these cleared fields.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> param) {
        // The contract's name updateDeviceState maps onto the service method getDeviceState, and
        // the result comes back as a T4DeviceStateRsp wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getDeviceState(param);
    }
}
