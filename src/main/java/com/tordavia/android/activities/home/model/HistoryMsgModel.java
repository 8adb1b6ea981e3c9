/*
 * Model for the history-message screen. It holds the repository manager through BaseModel, plus a
 * Gson and the Application received in its injected constructor. It declares no request methods.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.HistoryMsgContract;

import javax.inject.Inject;

@ActivityScope
public class HistoryMsgModel extends BaseModel implements HistoryMsgContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public HistoryMsgModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    /**
     * The base teardown runs first. Then both references are dropped so a destroyed model no
     * longer keeps the Gson or the Application reachable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
