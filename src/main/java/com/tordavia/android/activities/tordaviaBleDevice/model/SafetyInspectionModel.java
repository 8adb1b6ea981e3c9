/*
 * Fills the model role of the safety inspection contract without any request methods. It holds
 * only the repository manager passed to the base class and the field-injected Gson and
 * Application, which onDestroy clears after the base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;

import javax.inject.Inject;

@ActivityScope
public class SafetyInspectionModel extends BaseModel implements SafetyInspectionContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public SafetyInspectionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
