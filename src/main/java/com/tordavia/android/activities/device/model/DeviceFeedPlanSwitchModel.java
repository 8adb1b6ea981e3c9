/*
 * Supplies network calls for a feed-plan switch screen. Each save method gets a Retrofit service
 * interface from the repository manager held by BaseModel and returns that service's Observable,
 * passing the params map through unchanged. Five service types are used, one per save method. The
 * Gson and Application passed to the constructor stay in public fields until onDestroy clears
 * them.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanSwitchContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DeviceFeedPlanSwitchModel extends BaseModel implements DeviceFeedPlanSwitchContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * All three arguments come from the Dagger graph. The repository manager goes to BaseModel
     * first, so mRepositoryManager is set before any save method can run.
     */
    @Inject
    public DeviceFeedPlanSwitchModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
        // No request is sent here. The Observable is only built, and the call starts when a caller
        // subscribes, so threading and error handling belong to the subscriber.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveD3Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4Feed(Map<String, String> params) {
        // Same pattern as saveD3Feed but routed to D4Service. The params keys must match what that
        // service's saveD4Feed expects.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).saveD4Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4sFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).saveD4sFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4shFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).saveD4shFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4hFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).saveD4hFeed(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this both fields are null, so any later code that reads them from this model gets
        // a NullPointerException.
        mApplication = null;
        mGson = null;

    }
}
