/*
 * Activity-scoped model for the account-login contract that, in the code shown, makes no requests.
 * It holds the repository manager passed to its constructor and field-injected Gson and
 * Application references, and releases both fields in onDestroy.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.AccountLoginContract;

import javax.inject.Inject;

@ActivityScope
public class AccountLoginModel extends BaseModel implements AccountLoginContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AccountLoginModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are nulled after the base cleanup, so anything reading them after onDestroy
        // gets null.
        mGson = null;
        mApplication = null;
    }
}
