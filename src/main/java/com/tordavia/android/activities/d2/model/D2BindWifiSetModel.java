/*
 * Data layer for the Wi-Fi setup step of binding. linkStatus fetches a list of bind-status results
 * from CozyService through the repository manager and returns the Observable untouched.
 * Subscription and error handling are left to the presenter, and Gson and Application are held
 * until onDestroy.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2BindWifiSetContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2BindWifiSetModel extends BaseModel implements D2BindWifiSetContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindWifiSetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }


    @Override
    public Observable<HttpResult<List<DeviceBindStatusNewResult>>> linkStatus(Map<String, String> maps) {
        // The model method is linkStatus while the service method is linkstatus, and the caller's
        // map is forwarded unchanged.
        return mRepositoryManager.obtainRetrofitService(CozyService.class)
                .linkstatus(maps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
