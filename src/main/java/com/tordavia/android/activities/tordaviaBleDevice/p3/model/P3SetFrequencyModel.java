/*
 * Gives the set-frequency screen a single update request through P3Service. It returns the
 * service's Observable unchanged and passes the caller's map through. The injected Gson and
 * Application are held until onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetFrequencyContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.P3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class P3SetFrequencyModel extends BaseModel implements P3SetFrequencyContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3SetFrequencyModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup first, then clears both references, so later reads of mGson or
     * mApplication return null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Nothing here subscribes, so the request runs only once the caller subscribes. The map's
     * entries are forwarded exactly as given.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> entity) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).update(entity);
    }
}
