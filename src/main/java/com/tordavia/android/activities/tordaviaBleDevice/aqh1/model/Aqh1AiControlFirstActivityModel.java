/*
 * Stores the Gson and Application supplied by injection for one activity scope and passes the
 * repository manager up to BaseModel; it defines no network or storage calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlFirstActivityContract;

import javax.inject.Inject;

@ActivityScope
public class Aqh1AiControlFirstActivityModel extends BaseModel implements Aqh1AiControlFirstActivityContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1AiControlFirstActivityModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before both references are cleared, and the fields then stay null
        // for the rest of this instance's life.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
