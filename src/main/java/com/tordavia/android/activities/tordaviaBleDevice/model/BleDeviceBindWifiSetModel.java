/*
 * Model for the bind Wi-Fi set screen: it holds an injected Gson and Application, which onDestroy
 * clears, and declares no network calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindWifiSetModel extends BaseModel implements BleDeviceBindWifiSetContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindWifiSetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * super.onDestroy runs first, then both fields are nulled so the model stops referencing the
     * Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
