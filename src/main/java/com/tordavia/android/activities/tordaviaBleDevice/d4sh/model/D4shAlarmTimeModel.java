/*
 * Activity-scoped model that forwards parameter maps as settings updates. updateDevice calls the
 * D4sh service and updateD4hDevice calls the D4h service, each fetched from the inherited
 * repository manager. Gson and Application are field-injected after construction and nulled in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shAlarmTimeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shAlarmTimeModel extends BaseModel implements D4shAlarmTimeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shAlarmTimeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> params) {
        // Returns the Observable without subscribing, leaving the subscription and its error
        // handling to the caller.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hDevice(Map<String, String> params) {
        // Takes the identical path, but through the D4h service interface.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }
}
