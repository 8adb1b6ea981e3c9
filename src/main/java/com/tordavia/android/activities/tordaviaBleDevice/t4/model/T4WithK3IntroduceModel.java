/*
 * Activity-scoped model for the T4-with-K3 introduction screen that issues no requests of its own.
 * It only passes the repository manager to BaseModel and holds Gson and the Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3IntroduceContract;

import javax.inject.Inject;

@ActivityScope
public class T4WithK3IntroduceModel extends BaseModel implements T4WithK3IntroduceContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4WithK3IntroduceModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are dropped after the base teardown, so the model is unusable
        // afterwards.
        this.mGson = null;
        this.mApplication = null;
    }
}
