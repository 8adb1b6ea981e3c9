/*
 * Model for the deodorant screen with no request methods of its own. It holds the repository
 * manager from BaseModel and the Gson and Application fields set after construction, and releases
 * both fields on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;

import javax.inject.Inject;

@ActivityScope
public class K2DeodorantModel extends BaseModel implements K2DeodorantContract.Model {

    /**
     * Assigned after construction through K2DeodorantModel_MembersInjector and null until then.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2DeodorantModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
