/*
 * Model for the installation-instructions step of device binding. It carries no request methods
 * and only holds the injected repository manager, Gson and Application until the activity is
 * destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstallationInstructionsContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindInstallationInstructionsModel extends BaseModel implements BleDeviceBindInstallationInstructionsContract.Model {
    /**
     * Public, non-final fields so the members injector can write them after the constructor
     * returns; they are null during construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindInstallationInstructionsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup is called before both injected references are cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
