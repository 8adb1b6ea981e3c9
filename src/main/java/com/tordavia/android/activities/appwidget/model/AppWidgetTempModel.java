/*
 * Model behind AppWidgetTempContract with a single request: getOwnShareDevice returns
 * FamilyService's Observable without subscribing, so the request starts only when the caller
 * subscribes. The injected Gson and Application are kept only until onDestroy clears them.
 */
package com.tordavia.android.activities.appwidget.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.appwidget.contract.AppWidgetTempContract;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class AppWidgetTempModel extends BaseModel implements AppWidgetTempContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * Dependencies come from Dagger; the repository manager is handed to BaseModel.
     */
    @Inject
    public AppWidgetTempModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * After this call mGson and mApplication are null; getOwnShareDevice does not read them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getOwnShareDevice();
    }
}
