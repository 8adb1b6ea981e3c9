/*
 * A fragment-scoped model with no data methods beyond BaseModel. It takes the repository manager
 * in its constructor and receives Gson and Application later as public fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;

import javax.inject.Inject;

@FragmentScope
public class BleConnectGuideTwoModel extends BaseModel implements BleConnectGuideTwoContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Only the repository manager is available here; the injected fields stay null until
     * construction has finished.
     */
    @Inject
    public BleConnectGuideTwoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first, then both fields are nulled, so any later use of them would
     * find null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
