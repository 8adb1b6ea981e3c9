/*
 * Activity-scoped model for the replace guide screen that makes no server calls. It only holds the
 * field-injected Gson and Application, plus the repository manager passed to the base model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ReplaceGuideContract;

import javax.inject.Inject;

@ActivityScope
public class T6ReplaceGuideModel extends BaseModel implements T6ReplaceGuideContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6ReplaceGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Released after the base cleanup, so both fields are null once the activity scope ends.
        this.mGson = null;
        this.mApplication = null;
    }

}
