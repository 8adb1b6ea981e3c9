/*
 * Serves the T6 timer editor with four calls: save and delete of a fixed-time setting, each for
 * T6Service and for T5Service. Every method fetches the Retrofit interface from the repository
 * manager held by BaseModel and returns its Observable without mapping, so the caller subscribes
 * and reads the HttpResult itself. mGson and mApplication are field-injected after construction
 * and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6EditTimerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6EditTimerModel extends BaseModel implements T6EditTimerContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6EditTimerModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    /**
     * The parent teardown runs first, then the references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is forwarded untouched; which device family receives it depends only on which of the
     * paired methods is called.
     */
    @Override
    public Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).saveFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> saveT5FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).saveFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> deleteT5FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).deleteFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> deleteFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).deleteFixTimeSetting(params);
    }
}
