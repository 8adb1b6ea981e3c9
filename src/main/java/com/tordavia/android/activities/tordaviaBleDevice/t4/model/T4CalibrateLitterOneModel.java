/*
 * Model behind the first litter-calibration contract. It adds no requests of its own and only
 * keeps the injected Gson and Application next to the repository manager that BaseModel holds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterOneContract;

import javax.inject.Inject;

@ActivityScope
public class T4CalibrateLitterOneModel extends BaseModel implements T4CalibrateLitterOneContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4CalibrateLitterOneModel(IRepositoryManager repositoryManager, Gson gson
            , Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both fields are set to null, so any use of mGson or
        // mApplication after onDestroy throws a NullPointerException.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
