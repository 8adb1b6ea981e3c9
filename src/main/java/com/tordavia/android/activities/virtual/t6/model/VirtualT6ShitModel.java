/*
 * Model implementing VirtualT6ShitContract.Model that keeps an injected Gson and Application
 * beside the repository manager passed to BaseModel, and clears both on teardown.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT6ShitModel extends BaseModel implements VirtualT6ShitContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualT6ShitModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled after the base teardown, so the fields read as null once onDestroy has run.
        this.mGson = null;
        this.mApplication = null;
    }

}
