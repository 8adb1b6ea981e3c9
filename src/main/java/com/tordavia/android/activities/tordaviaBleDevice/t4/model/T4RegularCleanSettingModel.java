/*
 * Model for the T4 regular-clean settings screen, with two server calls through T4Service. One
 * fetches the fixed-time settings as a list of T4TimingResult, and the other sends setting updates
 * through updateDevice. Unlike the field-injected models, it receives Gson and Application as
 * constructor arguments, so both are set as soon as the constructor returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4RegularCleanSettingModel extends BaseModel implements T4RegularCleanSettingContract.Model {

    /**
     * Plain public fields that the constructor assigns rather than the injector; they are null
     * again after onDestroy.
     */
    public Gson mGson;
    public Application mApplication;

    /**
     * Dependency injection supplies all three arguments here, so this model needs no members
     * injector.
     */
    @Inject
    public T4RegularCleanSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * Base teardown first, then both references are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<T4TimingResult>>> getT4FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }
}
