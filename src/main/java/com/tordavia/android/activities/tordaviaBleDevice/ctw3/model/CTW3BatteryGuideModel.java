/*
 * Model for CTW3BatteryGuideContract with no request methods. It only holds the repository manager
 * and an injected Gson and Application, and its onDestroy clears the latter two after the base
 * cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;

import javax.inject.Inject;

@ActivityScope
public class CTW3BatteryGuideModel extends BaseModel implements CTW3BatteryGuideContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3BatteryGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
