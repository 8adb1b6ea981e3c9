/*
 * Activity-scoped model for the replace-guide contract that declares no request methods. Unlike
 * the field-injected models, it takes Gson and Application as constructor arguments and clears
 * both on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ReplaceGuideContract;

import javax.inject.Inject;

@ActivityScope
public class T3ReplaceGuideModel extends BaseModel implements T3ReplaceGuideContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * The fields are set here, so they hold whatever the graph supplied from construction until
     * onDestroy() nulls them.
     */
    @Inject
    public T3ReplaceGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
