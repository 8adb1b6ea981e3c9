/*
 * Serves the scales calibration contract with two BleDeviceService requests. startCorrect returns
 * an HttpResult of String, and getCorrectResult returns an HttpResult of Integer. Both take the
 * caller's parameter map unchanged and return Observables that this class does not subscribe to.
 * Gson and Application come in through field injection after construction and are nulled in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ScalesCalibrationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ScalesCalibrationModel extends BaseModel implements ScalesCalibrationContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public ScalesCalibrationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then both injected references are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> startCorrect(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .startCorrect(params);
    }

    @Override
    public Observable<HttpResult<Integer>> getCorrectResult(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getCorrectResult(params);
    }
}
