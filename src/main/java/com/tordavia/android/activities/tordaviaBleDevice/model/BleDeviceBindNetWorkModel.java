/*
 * Model for the network step of device binding. It has no request methods and only holds the
 * repository manager, Gson and Application it is given.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindNetWorkContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindNetWorkModel extends BaseModel implements BleDeviceBindNetWorkContract.Model {
    /**
     * Written by the members injector after the constructor returns, so these stay public,
     * non-final and null during construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindNetWorkModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup is called before the two references are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
