/*
 * Model layer for the AI screen. It has no request methods of its own. It receives the repository
 * manager through its constructor, and Gson and Application are set afterwards by field injection.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.AiContract;

import javax.inject.Inject;

@ActivityScope
public class AiModel extends BaseModel implements AiContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup first, then drops both injected references so this model no longer
     * holds the Application or Gson.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
