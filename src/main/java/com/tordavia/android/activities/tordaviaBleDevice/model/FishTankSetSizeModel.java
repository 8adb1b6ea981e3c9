/*
 * Model layer for the fish tank size screen: it keeps the injected Gson and Application and sends
 * a settings map to Aqh1Service.updateSettings through the repository manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetSizeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FishTankSetSizeModel extends BaseModel implements FishTankSetSizeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FishTankSetSizeModel(IRepositoryManager repositoryManager, Gson gson,
                                Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs before the fields are cleared, and afterwards mGson and
        // mApplication are null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateAqh1Settings(Map<String, String> params) {
        // The map is sent unchanged, so which settings change depends entirely on the keys the
        // caller puts in it.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }
}
