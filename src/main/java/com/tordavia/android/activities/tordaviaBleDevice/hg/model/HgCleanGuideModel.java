/*
 * Model for the HgCleanGuideContract that makes no network calls: it only keeps a Gson and an
 * Application from constructor injection and clears both when the model is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgCleanGuideContract;

import javax.inject.Inject;

@ActivityScope
public class HgCleanGuideModel extends BaseModel implements HgCleanGuideContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgCleanGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Once these are nulled, any later use of mGson or mApplication throws
        // NullPointerException.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
