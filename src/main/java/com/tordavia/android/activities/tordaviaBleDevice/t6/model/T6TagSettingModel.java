/*
 * Model for the T6 tag setting screen that defines no network calls of its own. It passes the
 * repository manager to BaseModel, receives Gson and Application by field injection, and drops
 * both references in onDestroy() after the base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6TagSettingContract;

import javax.inject.Inject;

@ActivityScope
public class T6TagSettingModel extends BaseModel implements T6TagSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6TagSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
