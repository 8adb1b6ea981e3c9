/*
 * Model for the add-device detail screen. It requests user info through the Retrofit CommonService
 * held by the repository manager and returns the Observable without subscribing. Unlike the
 * field-injected models, it receives Gson and Application as constructor arguments, so both are
 * set before any method can run. onDestroy nulls them.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.AddDeviceMoreDetailContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.model.User;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddDeviceMoreDetailModel extends BaseModel implements AddDeviceMoreDetailContract.Model {
    public Gson mGson;
    public Application mApplication;
    @Inject
    public AddDeviceMoreDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<User>> getUserInfo(Map<String, String> params) {
        // The parameter map is forwarded as is, so any required keys are set by the caller and are
        // not checked here.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserInfo(params);
    }
}
