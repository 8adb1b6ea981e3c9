/*
 * Model with no request methods of its own: it only stores the injected Gson and Application
 * beside the repository manager held by BaseModel, and releases them on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBindAttentionContract;

import javax.inject.Inject;

@ActivityScope
public class D4sBindAttentionModel extends BaseModel implements D4sBindAttentionContract.Model {

    @Inject
    public D4sBindAttentionModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * Clears both references so the Application is not held after the model is destroyed; later
     * reads see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
