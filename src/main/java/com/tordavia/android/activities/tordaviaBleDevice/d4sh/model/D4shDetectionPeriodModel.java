/*
 * Posts a string key-value map of settings through one of two Retrofit services obtained from the
 * repository manager and returns the server reply as an Observable of HttpResult, with no change
 * to the map. updateSettings goes to D4shService and updateD4hSettings goes to D4hService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDetectionPeriodContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shDetectionPeriodModel extends BaseModel implements D4shDetectionPeriodContract.Model {

    /**
     * Filled by D4shDetectionPeriodModel_MembersInjector right after construction and cleared in
     * onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shDetectionPeriodModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map goes to d4shUpdateSettings as it is, and an empty map is passed on too.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }
}
