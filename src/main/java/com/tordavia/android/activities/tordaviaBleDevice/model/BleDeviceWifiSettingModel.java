/*
 * Activity-scoped model implementing BleDeviceWifiSettingContract.Model that adds no requests. Its
 * Gson and Application fields are filled by field injection after construction and cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceWifiSettingModel extends BaseModel implements BleDeviceWifiSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Only the repository manager arrives here, so mGson and mApplication are still null inside
     * this constructor.
     */
    @Inject
    public BleDeviceWifiSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
