/*
 * Wraps the two K3Service calls behind K3TimingDeodorantContract.Model. getFixTimeSetting and
 * update each pass their parameter map to a service looked up through the repository manager on
 * every call, and hand back the resulting Observable for the caller to subscribe to. Gson and
 * Application are stored at construction and nulled again when onDestroy runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3TimingDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3TimingDeodorantModel extends BaseModel implements K3TimingDeodorantContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3TimingDeodorantModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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

    /**
     * The result is a list of K3FixTimeSetting inside HttpResult. No conversion happens here, so
     * an empty or missing list arrives exactly as the service delivers it.
     */
    @Override
    public Observable<HttpResult<List<K3FixTimeSetting>>> getFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).getFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).update(params);
    }
}
