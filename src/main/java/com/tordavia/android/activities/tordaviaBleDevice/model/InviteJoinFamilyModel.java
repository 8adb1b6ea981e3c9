/*
 * Model for the family invitation screen. It takes only the repository manager in its constructor
 * and receives mGson and mApplication by field injection after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;

import javax.inject.Inject;

@ActivityScope
public class InviteJoinFamilyModel extends BaseModel implements InviteJoinFamilyContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public InviteJoinFamilyModel(IRepositoryManager repositoryManager) {
        // The two @Inject fields are still null here; InviteJoinFamilyModel_Factory.get() fills
        // them in after this returns.
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
