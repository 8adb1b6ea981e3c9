/*
 * Model for the associated-device screen that holds only its injected Gson and Application and
 * offers no request methods of its own. The repository manager goes to BaseModel, and onDestroy
 * clears the two local references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.AssociatedDeviceContract;

import javax.inject.Inject;

@ActivityScope
public class AssociatedDeviceModel extends BaseModel implements AssociatedDeviceContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public AssociatedDeviceModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs before the local references are nulled.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
