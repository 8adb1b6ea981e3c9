/*
 * Sends a temperature-unit change for a device through CozyService and returns the call's
 * Observable unchanged. Gson and Application come in through the constructor and are cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyTempUnitSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozyTempUnitSettingModel extends BaseModel implements CozyTempUnitSettingContract.Model {


    public Gson mGson;
    public Application mApplication;

    @Inject
    public CozyTempUnitSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * Base teardown runs first, then both held references are set to null, so later reads return
     * null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Which unit is applied depends only on the values placed in params; no conversion or
     * validation happens here.
     */
    @Override
    public Observable<HttpResult<String>> setTempUnit(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).setTempUnit(params);
    }
}
