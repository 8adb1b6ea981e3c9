/*
 * Activity-scoped model for the calibration-progress contract. It offers the same two requests as
 * the scale calibration model: startCorrect and getCorrectResult. Each forwards the caller's map
 * to the same-named BleDeviceService method, obtained from the repository manager on every call,
 * and returns that Observable unchanged. Gson and Application arrive through the constructor and
 * are cleared on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ScaleCalibrationProgressContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3ScaleCalibrationProgressModel extends BaseModel implements T3ScaleCalibrationProgressContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T3ScaleCalibrationProgressModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Returns a String payload. The params map is passed on as given, with no validation or added
     * keys.
     */
    @Override
    public Observable<HttpResult<String>> startCorrect(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .startCorrect(params);
    }

    /**
     * Returns an Integer payload through the same service lookup. Nothing here transforms the
     * Observable, so the caller handles subscription, threading and errors.
     */
    @Override
    public Observable<HttpResult<Integer>> getCorrectResult(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getCorrectResult(params);
    }

    /**
     * Base cleanup runs first, then both references are dropped. Later reads of mGson or
     * mApplication see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
