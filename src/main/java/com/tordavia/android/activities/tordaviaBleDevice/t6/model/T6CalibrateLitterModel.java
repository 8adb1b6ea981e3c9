/*
 * Makes no requests of its own. It holds a Gson and the Application, both field-injected by
 * Dagger, and drops both references when the model is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterContract;

import javax.inject.Inject;

@ActivityScope
public class T6CalibrateLitterModel extends BaseModel implements T6CalibrateLitterContract.Model {
    /**
     * Field injection runs after the constructor, so this field is still null inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6CalibrateLitterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The parent teardown runs first, and only then are the injected references cleared.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
