/*
 * Serves the add-liquid-record screen with one network call, which fetches a consumables record as
 * an RxJava Observable through the CommonService Retrofit interface. The constructor receives the
 * Gson and Application along with the repository manager, and onDestroy releases them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AddLiquidRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddLiquidRecordModel extends BaseModel implements AddLiquidRecordContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public AddLiquidRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call both fields are null, so neither can be used once the model has been
        // destroyed.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        // The params map is forwarded unchanged. With Retrofit's RxJava adapter, nothing is sent
        // until the returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(params);
    }
}
