/*
 * Model layer behind P3SetSoundContract. It declares no data calls of its own; it only keeps the
 * Gson and Application it is given, next to the repository manager passed to BaseModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetSoundContract;

import javax.inject.Inject;

@ActivityScope
public class P3SetSoundModel extends BaseModel implements P3SetSoundContract.Model{
    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3SetSoundModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clears both references after the base cleanup, so neither field may be read once the model
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
