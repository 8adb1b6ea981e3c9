/*
 * Model for a device scan help screen with no data methods. Only the repository manager goes
 * through the constructor. Gson and Application are set into public fields afterwards by injection
 * and cleared in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;

import javax.inject.Inject;

@ActivityScope
public class DeviceScanHelpModel extends BaseModel implements DeviceScanHelpContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * mGson and mApplication are still null while this constructor runs, because field injection
     * happens after it returns.
     */
    @Inject
    public DeviceScanHelpModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
