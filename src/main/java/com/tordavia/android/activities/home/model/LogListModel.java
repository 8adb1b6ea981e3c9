/*
 * Model for the log list screen. It holds the repository manager through BaseModel, plus a Gson
 * and the Application from its injected constructor. It declares no request methods of its own.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.LogListContract;

import javax.inject.Inject;

@ActivityScope
public class LogListModel extends BaseModel implements LogListContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public LogListModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    /**
     * The base teardown runs first. Then both references are dropped, so the fields are null after
     * destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
