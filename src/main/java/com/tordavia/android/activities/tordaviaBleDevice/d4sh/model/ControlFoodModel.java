/*
 * Activity-scoped model with no request methods. It keeps an injected Gson and Application, set
 * after construction, and onDestroy drops them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;

import javax.inject.Inject;

@ActivityScope
public class ControlFoodModel extends BaseModel implements ControlFoodContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ControlFoodModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, and after the two nulls below the fields cannot be used again.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
