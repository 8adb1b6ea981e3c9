/*
 * Fragment-scoped model that holds an injected Gson and Application and makes no requests. Both
 * public fields are set after construction, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;

import javax.inject.Inject;

@FragmentScope
public class ControlFoodGuideModel extends BaseModel implements ControlFoodGuideContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ControlFoodGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After these two nulls, any later use of mGson or mApplication fails.
        this.mGson = null;
        this.mApplication = null;
    }
}
