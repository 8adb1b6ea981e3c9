/*
 * Model for the HgModeEditContract with two HgService requests, removeMode and saveMode. Each
 * takes the caller's info map as is and returns an Observable of HttpResult<String>. Gson and
 * Application come from constructor injection and are dropped in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModeEditContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HgModeEditModel extends BaseModel implements HgModeEditContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgModeEditModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> removeMode(Map<String, String> info) {
        // The reply body is typed only as a String inside the HttpResult wrapper.
        return mRepositoryManager.obtainRetrofitService(HgService.class).removeMode(info);
    }

    @Override
    public Observable<HttpResult<String>> saveMode(Map<String, String> info) {
        // Same HgService.saveMode call as HgAddNewModeModel.saveMode.
        return mRepositoryManager.obtainRetrofitService(HgService.class).saveMode(info);
    }
}
