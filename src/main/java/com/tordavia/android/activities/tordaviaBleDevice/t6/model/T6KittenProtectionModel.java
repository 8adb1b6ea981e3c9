/*
 * Gives the kitten-protection screen its two network calls for saving device settings. Each update
 * method gets a Retrofit service from the repository manager and returns that service's
 * device-settings update call as an Observable: updateSettings goes through T6Service and
 * updateT5Settings through T5Service. Gson and Application are set by field injection after
 * construction and cleared in onDestroy, so both read as null before injection and after destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6KittenProtectionContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class T6KittenProtectionModel extends BaseModel implements T6KittenProtectionContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6KittenProtectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fields are nulled only after the base cleanup has run; any later read of them gets
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        // The map goes to the service as given; this model adds no keys and handles no errors, so
        // the caller deals with failures of the returned Observable.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> param) {
        // Same request shape as updateSettings, but sent through T5Service; the caller chooses
        // which of the two to call.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(param);
    }
}
