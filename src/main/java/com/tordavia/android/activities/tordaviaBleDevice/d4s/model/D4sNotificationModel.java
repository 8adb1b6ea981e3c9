/*
 * Model whose updateSettings call sends a map of fields to the D4s settings-update endpoint and
 * returns an Observable with a string result; Gson and Application come in through the
 * constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sNotificationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sNotificationModel extends BaseModel implements D4sNotificationContract.Model {

    @Inject
    public D4sNotificationModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * Clears the injected references after the base cleanup, leaving both fields null for the rest
     * of the object's life.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The request runs only on subscription; an error from the call reaches the subscriber through
     * the Observable.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }
}
