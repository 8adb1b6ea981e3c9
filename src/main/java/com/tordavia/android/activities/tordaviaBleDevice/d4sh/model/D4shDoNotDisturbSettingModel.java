/*
 * Handles the server calls for one settings screen. The two update methods pass a string map to
 * Retrofit services from the repository manager and return the HttpResult reply as an Observable.
 * updateSettings uses D4shService and updateD4hSettings uses D4hService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shDoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shDoNotDisturbSettingModel extends BaseModel implements D4shDoNotDisturbSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Takes only the repository manager, and the annotated fields are set afterwards.
     */
    @Inject
    public D4shDoNotDisturbSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After the base class cleanup, drops the Gson and Application so they are not held past the
     * screen's scope.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(map);
    }
}
