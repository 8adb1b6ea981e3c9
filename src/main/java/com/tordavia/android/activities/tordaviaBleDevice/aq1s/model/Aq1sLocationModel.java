/*
 * Serves the AQ1S location screen with two pass-through requests on BleDeviceService, one to
 * update the location and one to read rise-time data. Each forwards the caller's map and returns
 * the Observable unsubscribed. The injected Gson and Application are set after construction and
 * nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sLocationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sLocationModel extends BaseModel implements Aq1sLocationContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sLocationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, and afterwards both injected fields read null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> aqUpdateLocation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdateLocation(map);
    }

    @Override
    public Observable<HttpResult<List<List<Integer>>>> getRiseTime(Map<String, String> map) {
        // Reuses the same service call, aqGetRiseTime, as Aq1sHomeModel.getRiseTime, and returns
        // the nested integer lists unchanged.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqGetRiseTime(map);
    }
}
