/*
 * Activity-scoped model for the regular-clean-repeat contract. It declares no request methods, and
 * it gets its Gson and Application by field injection after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;

import javax.inject.Inject;

@ActivityScope
public class T3RegularCleanRepeatModel extends BaseModel implements T3RegularCleanRepeatContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3RegularCleanRepeatModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are cleared after super.onDestroy(), so a destroyed model keeps neither
        // reachable. Any later read of these fields sees null.
        this.mGson = null;
        this.mApplication = null;
    }
}
