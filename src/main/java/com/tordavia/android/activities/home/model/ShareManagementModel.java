/*
 * Keeps a repository manager along with Gson and Application fields that are assigned after
 * construction, implementing ShareManagementContract.Model without any data methods of its own.
 * The factory or the members injector fills those fields, and onDestroy resets them to null.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.ShareManagementContract;

import javax.inject.Inject;

@ActivityScope
public class ShareManagementModel extends BaseModel implements ShareManagementContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ShareManagementModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
