/*
 * Model for the bind scan screen: it holds an injected Gson and Application, which onDestroy
 * clears, and declares no network calls of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindScanModel extends BaseModel implements BleDeviceBindScanContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindScanModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * super.onDestroy runs first, then both references are nulled so the Application is not held
     * after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
