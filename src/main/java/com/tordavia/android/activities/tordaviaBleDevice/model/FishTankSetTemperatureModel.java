/*
 * Model layer for the fish tank temperature screen: it keeps the injected Gson and Application and
 * forwards a settings map to Aqh1Service.updateSettings via the repository manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FishTankSetTemperatureModel extends BaseModel implements FishTankSetTemperatureContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FishTankSetTemperatureModel(IRepositoryManager repositoryManager, Gson gson,
                                       Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cleared only after super.onDestroy returns, and any later read returns
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateAqh1Settings(Map<String, String> params) {
        // FishTankSetSizeModel makes the same service call, so what this request changes is
        // decided by the map the caller builds.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }
}
