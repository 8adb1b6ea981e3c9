/*
 * Activity-scoped model for the verification-code input contract with no request methods in the
 * code shown. It keeps its constructor's repository manager and injected Gson and Application
 * fields, and clears the latter two in onDestroy.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.VerificationCodeInputContract;

import javax.inject.Inject;

@ActivityScope
public class VerificationCodeInputModel extends BaseModel implements VerificationCodeInputContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VerificationCodeInputModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both fields are null, so the model should not be used again without
        // re-injection.
        mGson = null;
        mApplication = null;
    }
}
