/*
 * Activity-scoped model implementing D4shWorkTimeRepeatContract.Model that only holds an injected
 * Gson and Application and defines no request methods of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkTimeRepeatContract;

import javax.inject.Inject;

@ActivityScope
public class D4shWorkTimeRepeatModel extends BaseModel implements D4shWorkTimeRepeatContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shWorkTimeRepeatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then both injected references are dropped so the model
        // no longer holds the Application; any later use sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
