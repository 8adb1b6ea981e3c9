/*
 * Model for the family image screen, one per activity scope. It keeps an injected Gson and
 * Application beside the base class's repository manager and adds no data calls of its own.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyImgContract;

import javax.inject.Inject;

@ActivityScope
public class FamilyImgModel extends BaseModel implements FamilyImgContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyImgModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both injected references are cleared after the base teardown, so a destroyed model holds
        // neither.
        this.mGson = null;
        this.mApplication = null;
    }
}
