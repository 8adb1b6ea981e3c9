/*
 * Implements T6InitHomeModeContract.Model with no request methods of its own. It only passes the
 * repository manager to BaseModel, receives Gson and Application by field injection, and clears
 * both in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;

import javax.inject.Inject;

@ActivityScope
public class T6InitHomeModeModel extends BaseModel implements T6InitHomeModeContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6InitHomeModeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
