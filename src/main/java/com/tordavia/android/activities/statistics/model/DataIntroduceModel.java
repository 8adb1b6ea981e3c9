/*
 * Model for DataIntroduceContract that makes no requests. It only keeps the repository manager,
 * Gson and Application given to its constructor, and it releases Gson and Application in
 * onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.DataIntroduceContract;

import javax.inject.Inject;

@ActivityScope
public class DataIntroduceModel extends BaseModel implements DataIntroduceContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public DataIntroduceModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Calls the base class cleanup first, then nulls both fields, so neither may be used
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
