/*
 * Passes add-water record requests through to the CTW3Service Retrofit interface. Each method
 * returns the call's Observable without subscribing, choosing threads or changing the result. The
 * repository manager supplies the service on each call, and the Gson and Application fields are
 * set by field injection after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3AddWaterRecordActivityContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3AddWaterRecordActivityModel extends BaseModel implements CTW3AddWaterRecordActivityContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3AddWaterRecordActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<AddWaterRecord>> getAddWaterRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getAddWaterRecord(params);
    }

    @Override
    public Observable<HttpResult<Integer>> saveAddWaterRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).saveAddWaterRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeAddWaterRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).removeAddWaterRecord(params);
    }
}
