/*
 * Sends settings updates to the server for two device kinds, D4sh and D4h, each through its own
 * Retrofit service obtained from the repository manager. Both calls pass the parameter map through
 * unchanged and return the service's Observable as is. When the request runs, and on which thread,
 * is left to the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shNotificationModel extends BaseModel implements D4shNotificationContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shNotificationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    /**
     * After this runs, both injected fields are null, so no method may touch them once the model
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
