/*
 * Activity-scoped data layer behind WarningListContract. Its one request passes a map of string
 * parameters to T4Service.recordUserAction and returns the Observable unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.WarningListContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WarningListModel extends BaseModel implements WarningListContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public WarningListModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Drops the Gson and Application references after the base cleanup, so a destroyed model
        // no longer holds the Application.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> recordUserAction(Map<String,String> map) {
        // The service is looked up again on each call. With a Retrofit Observable, no request goes
        // out until someone subscribes.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).recordUserAction(map);
    }
}
