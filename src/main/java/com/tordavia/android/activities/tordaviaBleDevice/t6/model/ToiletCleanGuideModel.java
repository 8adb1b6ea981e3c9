/*
 * Model for the toilet-clean guide screen that defines no requests of its own. It holds an
 * injected Gson and Application plus the repository manager passed to the base class, and clears
 * both fields after the base teardown in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.ToiletCleanGuideContract;

import javax.inject.Inject;

@ActivityScope
public class ToiletCleanGuideModel extends BaseModel implements ToiletCleanGuideContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ToiletCleanGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
