/*
 * Sends the kitten protection screen's settings update through T4Service.updateDevice, passing the
 * caller's map unchanged and returning the Observable. Unlike the field-injected models, it takes
 * Gson and Application through its constructor, so both are set as soon as the object exists;
 * onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T4KittenProtectionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4KittenProtectionModel extends BaseModel implements T4KittenProtectionContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * Dagger supplies all three dependencies to this constructor, so this model needs no members
     * injector.
     */
    @Inject
    public T4KittenProtectionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

}
