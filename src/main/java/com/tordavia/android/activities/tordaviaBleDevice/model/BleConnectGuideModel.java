/*
 * Model for the BLE connection guide activity, with no request methods. It keeps the repository
 * manager from its constructor and takes Gson and Application through field injection after
 * construction. onDestroy nulls both fields once the superclass teardown has run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;

import javax.inject.Inject;

@ActivityScope
public class BleConnectGuideModel extends BaseModel implements BleConnectGuideContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleConnectGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
