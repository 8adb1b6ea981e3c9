/*
 * Model for the change-cat-litter contract. It declares no requests of its own and only holds the
 * injected Gson and Application, beside the repository manager kept by BaseModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ChangeCatLitterContract;

import javax.inject.Inject;

@ActivityScope
public class T4ChangeCatLitterModel extends BaseModel implements T4ChangeCatLitterContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4ChangeCatLitterModel(IRepositoryManager repositoryManager, Gson gson
            , Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the two fields are nulled, so any later use of mGson or
        // mApplication throws a NullPointerException.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
