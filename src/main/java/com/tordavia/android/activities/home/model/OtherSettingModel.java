/*
 * Model for the other-settings screen. Only the repository manager comes through its constructor.
 * Gson and Application are field-injected after construction, so they are null while the
 * constructor runs.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.OtherSettingContract;

import javax.inject.Inject;

@ActivityScope
public class OtherSettingModel extends BaseModel implements OtherSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public OtherSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The base teardown runs first. Then both injected fields are cleared, so they are null after
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
