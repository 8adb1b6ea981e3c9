/*
 * Model for the T4 regular deodorization screen. It reads fixed-time settings as T4TimingResult
 * lists and posts setting updates, both through the repository manager's T4Service. Its Gson and
 * Application arrive as constructor arguments rather than by field injection, so they are set when
 * the constructor returns.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4RegularDeodorizationModel extends BaseModel implements T4RegularDeodorizationContract.Model {

    /**
     * Set in the constructor and cleared in onDestroy; neither request method below reads it.
     */
    public Gson mGson;
    public Application mApplication;

    /**
     * All dependencies come in through this constructor, so no separate field injection step
     * exists for this class.
     */
    @Inject
    public T4RegularDeodorizationModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * Base teardown runs before the two references are nulled.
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
