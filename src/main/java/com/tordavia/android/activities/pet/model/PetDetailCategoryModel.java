/*
 * Model for the pet detail category screen that makes no requests of its own: it holds the
 * injected Gson and Application for the activity's scope and clears both in onDestroy after the
 * base cleanup.
 */
package com.tordavia.android.activities.pet.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.pet.contract.PetDetailCategoryContract;

import javax.inject.Inject;

@ActivityScope
public class PetDetailCategoryModel extends BaseModel implements PetDetailCategoryContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PetDetailCategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
