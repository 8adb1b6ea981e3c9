/*
 * Activity-scoped model behind K2SettingRepeatContract.Model that adds no requests of its own. It
 * passes the repository manager to BaseModel and holds injected Gson and Application references
 * until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingRepeatContract;

import javax.inject.Inject;

@ActivityScope
public class K2SettingRepeatModel extends BaseModel implements K2SettingRepeatContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2SettingRepeatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
