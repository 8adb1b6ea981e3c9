/*
 * A model for the T6 download screen that declares no server calls of its own; it only holds the
 * repository manager from BaseModel plus the injected Gson and Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;

import javax.inject.Inject;

@ActivityScope
public class T6DownLoadModel extends BaseModel implements T6DownLoadContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6DownLoadModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    /**
     * Both fields read null once this returns.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
