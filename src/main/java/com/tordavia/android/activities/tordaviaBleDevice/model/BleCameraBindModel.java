/*
 * Model for the camera-bind screen, with no request methods. The constructor takes only the
 * repository manager, and Gson and Application arrive later through field injection. onDestroy
 * clears both fields after the superclass's own teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;

import javax.inject.Inject;

@ActivityScope
public class BleCameraBindModel extends BaseModel implements BleCameraBindContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleCameraBindModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
