/*
 * Activity-scoped model for the region-selection contract, with no data calls of its own in the
 * code shown. It keeps the repository manager from its constructor plus injected Gson and
 * Application fields, and onDestroy drops those two fields.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.AccountSelectRegionContract;

import javax.inject.Inject;

@ActivityScope
public class AccountSelectRegionModel extends BaseModel implements AccountSelectRegionContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AccountSelectRegionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once both references are released here, they stay null unless something injects them
        // again, so the model should not be used after destruction.
        mGson = null;
        mApplication = null;
    }
}
