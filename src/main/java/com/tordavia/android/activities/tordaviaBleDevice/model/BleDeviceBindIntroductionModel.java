/*
 * Model for the bind-introduction screen. It fetches string lists, wrapped in HttpResult and
 * delivered as RxJava Observables, from the T4Service and T5Service Retrofit interfaces obtained
 * through the repository manager. Unlike the other models here, it receives Gson and Application
 * through its constructor, so they are already set when any method is called.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindIntroductionModel extends BaseModel implements BleDeviceBindIntroductionContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * All three dependencies arrive as constructor arguments, so no members-injection step follows
     * construction.
     */
    @Inject
    public BleDeviceBindIntroductionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Both request methods use only mRepositoryManager, so clearing these two fields does not
        // affect them.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<String>>> getT4DownPosGifs(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4DownPosGifs(params);
    }

    @Override
    public Observable<HttpResult<List<String>>> getT5DownPosGifs(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5DownPosGifs(params);
    }
}
