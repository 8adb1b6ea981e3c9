/*
 * Model for the bind-failed screen's MVP contract. It defines no data operations of its own and
 * only holds the repository manager, Gson and Application that the injector supplies.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindFailedSpecificModel extends BaseModel implements BleDeviceBindFailedSpecificContract.Model {
    /**
     * These fields are public and non-final because the members injector assigns them directly
     * after construction, so the constructor cannot use them yet.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindFailedSpecificModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
