/*
 * Holds a repository manager plus Gson and Application fields that are assigned after
 * construction, implementing PetsListContract.Model without adding any data calls of its own. The
 * factory or the members injector sets the fields once the constructor returns, and onDestroy
 * clears them again.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.PetsListContract;

import javax.inject.Inject;

@ActivityScope
public class PetsListModel extends BaseModel implements PetsListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PetsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
