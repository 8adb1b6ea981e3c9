package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;

import javax.inject.Inject;

@ActivityScope
public class T6PackErrorModel extends BaseModel implements T6PackErrorContract.Model{

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6PackErrorModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this call both fields are null.
        this.mGson = null;
        this.mApplication = null;
    }

}
