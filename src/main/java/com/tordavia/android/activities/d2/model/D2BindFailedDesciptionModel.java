/*
 * Serves as the model of the D2 bind-failure description screen in the MVP setup, holding the
 * injected Gson and Application beside the base repository manager. It adds no data calls.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2BindFailedDesciptionContract;

import javax.inject.Inject;

@ActivityScope
public class D2BindFailedDesciptionModel extends BaseModel implements D2BindFailedDesciptionContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindFailedDesciptionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
