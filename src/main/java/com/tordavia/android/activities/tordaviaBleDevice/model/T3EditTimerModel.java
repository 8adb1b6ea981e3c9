/*
 * Data layer for editing T3 fixed-time timers. Saves and deletes go to BleDeviceService's
 * saveT3FixTimeSetting and deleteT3FixTimeSetting with the caller's request map. The constructor
 * receives only the repository manager. Gson and Application are injected into public fields
 * afterwards, so they are null during construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3EditTimerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3EditTimerModel extends BaseModel implements T3EditTimerContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3EditTimerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After the base cleanup, both injected fields are set back to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveT3FixTimeSetting(Map<String, String> params) {
        // The service is fetched from the repository manager on every call, and the Observable is
        // returned unsubscribed.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveT3FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> deleteT3FixTimeSetting(Map<String, String> params) {
        // Same pattern as save, aimed at the delete operation; params pass through unchanged.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).deleteT3FixTimeSetting(params);
    }
}
