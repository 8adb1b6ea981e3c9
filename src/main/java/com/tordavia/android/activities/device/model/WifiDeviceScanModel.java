/*
 * Model for the Wi-Fi device scan screen. Only the repository manager arrives through the
 * constructor; Gson and Application are field-injected afterwards and cleared on destroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.WifiDeviceScanContract;

import javax.inject.Inject;

@ActivityScope
public class WifiDeviceScanModel extends BaseModel implements WifiDeviceScanContract.Model {
    /**
     * Because these two fields are field-injected, they are still null inside the constructor and
     * are set only once the injector runs after it.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public WifiDeviceScanModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
