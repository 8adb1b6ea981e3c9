/*
 * Offers one server call for the activity, a settings update made through the Retrofit service
 * that the repository manager returns for Aqh1Service. It keeps the injected Gson and Application
 * until onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1CorrectContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1CorrectModel extends BaseModel implements Aqh1CorrectContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1CorrectModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // Returns the service's Observable without subscribing or choosing schedulers; the params
        // map is passed on unchanged.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After the base cleanup both fields are null, so any later use throws.
        this.mGson = null;
        this.mApplication = null;
    }
}
