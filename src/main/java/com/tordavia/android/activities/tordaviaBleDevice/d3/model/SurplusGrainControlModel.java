/*
 * Model behind SurplusGrainControlContract. It keeps the repository manager from BaseModel plus a
 * Gson and an Application, and it sends settings updates through the BleDeviceService Retrofit
 * interface. All three values arrive through the constructor, and onDestroy releases the two held
 * here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SurplusGrainControlContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SurplusGrainControlModel extends BaseModel implements SurplusGrainControlContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public SurplusGrainControlModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    /**
     * After this runs both fields are null. Any use of mGson or mApplication after destruction
     * will hit null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The parameter map is handed unchanged to d3UpdateSettings. The Observable it returns is
     * passed back as is, with no threading or error handling added here.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }
}
