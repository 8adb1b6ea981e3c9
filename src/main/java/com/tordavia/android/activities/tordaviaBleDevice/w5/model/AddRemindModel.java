/*
 * Builds the add-reminder data layer. It holds the injected Gson and Application, and its one
 * request method sends a reminder body to CommonService's scheduleSave. That service comes from
 * the repository manager that BaseModel inherits. Instances are made through the injected
 * constructor and released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AddRemindContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddRemindModel extends BaseModel implements AddRemindContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public AddRemindModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first, then both injected references are cleared, so this model
        // keeps neither alive after its screen ends.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<BaseRsp>> saveRemind(Map<String, String> body) {
        // The body map is passed through unchanged and the Observable is returned unsubscribed, so
        // subscribing and threading are left to the caller.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).scheduleSave(body);
    }
}
