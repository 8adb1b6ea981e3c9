/*
 * Activity-scoped model for scale calibration that maps two contract calls onto BleDeviceService.
 * The service is obtained from the repository manager on each call. Both methods forward the
 * caller's parameter map unchanged and return the service's Observable as is. The model adds no
 * threading, mapping or error handling of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3ScaleCalibrationModel extends BaseModel implements T3ScaleCalibrationContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T3ScaleCalibrationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Returns a String payload. The map goes through without checks, so its keys and values must
     * already be in the form the service method expects.
     */
    @Override
    public Observable<HttpResult<String>> startCorrect(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .startCorrect(params);
    }

    /**
     * Follows the same path as startCorrect, but the result carries an Integer payload. This
     * model's mGson plays no part in reading it.
     */
    @Override
    public Observable<HttpResult<Integer>> getCorrectResult(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getCorrectResult(params);
    }

    /**
     * Nulls both references after the base cleanup. The request methods use only
     * mRepositoryManager, so they do not read these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
