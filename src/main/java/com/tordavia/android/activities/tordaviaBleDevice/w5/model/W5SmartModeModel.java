/*
 * Model for the smart-mode screen. It passes both contract calls to the W5Service interface that
 * it gets from the injected repository manager, and it returns that interface's Observables
 * unchanged. It also holds a Gson and the Application, and onDestroy releases both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 智能模式
 */
@ActivityScope
public class W5SmartModeModel extends BaseModel implements W5SmartModeContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * Dagger builds this through W5SmartModeModel_Factory. The repository manager goes to
     * BaseModel, which exposes it as mRepositoryManager for the service lookups below.
     */
    @Inject
    public W5SmartModeModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> map) {
        // The map becomes the request parameters as given, and no key is checked or added here.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(map);
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> map) {
        // Follows the same path as update, but the response body is typed as W5Record.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(map);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then both held references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
