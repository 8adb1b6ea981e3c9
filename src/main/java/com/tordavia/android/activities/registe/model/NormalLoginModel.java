/*
 * Activity-scoped model for the normal-login contract with no request methods in the code shown.
 * It is built with a repository manager, receives Gson and Application by field injection, and
 * lets go of both in onDestroy.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.NormalLoginContract;

import javax.inject.Inject;

@ActivityScope
public class NormalLoginModel extends BaseModel implements NormalLoginContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public NormalLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, both fields read as null until injected again.
        mGson = null;
        mApplication = null;
    }
}
