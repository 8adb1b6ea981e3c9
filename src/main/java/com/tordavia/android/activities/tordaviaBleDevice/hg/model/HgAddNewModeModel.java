/*
 * Model for the HgAddNewModeContract: it holds a Gson and an Application given by constructor
 * injection and forwards a mode save to the HgService Retrofit interface as an Observable. Both
 * references are released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgAddNewModeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HgAddNewModeModel extends BaseModel implements HgAddNewModeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgAddNewModeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> saveMode(Map<String, String> info) {
        // The info map goes to HgService.saveMode unchanged, so callers must build every request
        // field themselves.
        return mRepositoryManager.obtainRetrofitService(HgService.class).saveMode(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
