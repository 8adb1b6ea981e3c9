/*
 * Supplies K3BindT4Contract.Model with two network calls. relateT4 forwards its parameter map to
 * T4Service's relateK3, and deviceDetail forwards it to K3Service to get a K3Record. Each call
 * obtains its service from the repository manager and returns the Observable of HttpResult
 * unsubscribed. Gson and Application are held only until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindT4Contract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3BindT4Model extends BaseModel implements K3BindT4Contract.Model {

    /**
     * These fields are assigned by the constructor and nulled by onDestroy; neither request method
     * reads them.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3BindT4Model(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The method is named relateT4, but it calls relateK3 on T4Service. The map is passed through
     * unchanged, and the request is left for the subscriber to start.
     */
    @Override
    public Observable<HttpResult<String>> relateT4(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).relateK3(params);
    }

    /**
     * The params map goes to K3Service's deviceDetail without any checks; the result is a K3Record
     * wrapped in HttpResult.
     */
    @Override
    public Observable<HttpResult<K3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deviceDetail(params);
    }

    /**
     * Runs the base teardown and then releases both injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
