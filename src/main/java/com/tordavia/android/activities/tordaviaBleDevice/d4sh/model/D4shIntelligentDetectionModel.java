/*
 * Handles settings writes for the intelligent detection screen: updateSettings goes to
 * D4shService.d4shUpdateSettings and updateD4hSettings goes to D4hService.d4hUpdateSettings. Each
 * passes the map on unchanged and returns the Observable unsubscribed. The injected Gson and
 * Application fields are set after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shIntelligentDetectionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shIntelligentDetectionModel extends BaseModel implements D4shIntelligentDetectionContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shIntelligentDetectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the same endpoint as D4shHomeModel.updateSettings, so a change to that D4shService
     * method affects both screens.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
