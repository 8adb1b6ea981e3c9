/*
 * Gives the location screen two remote calls through BleDeviceService. One posts a location
 * update; the other fetches rise-time data as a nested list of integers. Each returns an
 * Observable that is not yet subscribed. The injected Gson and Application fields are set after
 * construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class AqLocationModel extends BaseModel implements AqLocationContract.Model {

    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public AqLocationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then nulls the injected fields so this model no longer
     * references the Application.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override public Observable<HttpResult<String>> aqUpdateLocation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdateLocation(map);
    }

    /**
     * Same endpoint as AqHomeModel.getRiseTime. The map is passed through unchanged.
     */
    @Override public Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetRiseTime(map);
    }
}
