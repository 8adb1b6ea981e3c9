/*
 * Data source for the timer editing screen. Saving and deleting a fixed-time setting each fetch
 * the BleDeviceService Retrofit interface from the repository manager and return its Observable,
 * forwarding the parameter map unchanged. Both results carry a String payload inside HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2EditTimerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2EditTimerModel extends BaseModel implements K2EditTimerContract.Model {

    /**
     * Set after construction by K2EditTimerModel_MembersInjector and cleared in onDestroy; neither
     * request method reads it.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2EditTimerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveFixTimeSetting(onParams);
    }

    @Override
    public Observable<HttpResult<String>> deleteFixTimeSetting(Map<String, String> onParams){
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).deleteFixTimeSetting(onParams);
    }

}
