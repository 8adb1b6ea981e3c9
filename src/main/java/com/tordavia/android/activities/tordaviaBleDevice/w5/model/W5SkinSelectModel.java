/*
 * Sends the W5 skin selection through W5Service.update and returns the Observable to the caller.
 * Unlike the other W5 models, only the repository manager comes in through the constructor; Gson
 * and Application are field-injected after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SkinSelectContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5SkinSelectModel extends BaseModel implements W5SkinSelectContract.Model {
    /**
     * These fields are null between construction and field injection and again after onDestroy, so
     * the constructor cannot use them.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public W5SkinSelectModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .update(param);
    }
}
