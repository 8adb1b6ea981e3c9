/*
 * Sends a reset-weight request through one of two Retrofit service interfaces, obtained from the
 * inherited repository manager and chosen by device type. The service's Observable is returned
 * unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BucketAddWeightModel extends BaseModel implements BucketAddWeightContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BucketAddWeightModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the model keeps no reference to the Gson or the
        // Application once destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> resetWeight(Map<String, String> map, int deviceType) {
        // device type 27 goes through the T6 service, all others through T5
        if (deviceType == 27) {
            return mRepositoryManager.obtainRetrofitService(T6Service.class).resetWeight(map);
        } else {
            return mRepositoryManager.obtainRetrofitService(T5Service.class).resetWeight(map);
        }
    }
}
