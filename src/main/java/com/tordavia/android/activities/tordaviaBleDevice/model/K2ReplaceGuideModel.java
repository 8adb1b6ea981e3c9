/*
 * Holds the repository manager, Gson and Application. All three come through one injected
 * constructor rather than field injection, so the object is complete once the constructor returns.
 * It adds no server calls of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;

import javax.inject.Inject;

@ActivityScope
public class K2ReplaceGuideModel extends BaseModel implements K2ReplaceGuideContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public K2ReplaceGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);

        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Nulls both fields after BaseModel's teardown, so the destroyed model keeps no Application
     * reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
