/*
 * A model bound to the fragment-level Dagger scope that carries injected Gson and Application
 * references. Its repository access and lifecycle come from BaseModel, and it adds no request
 * methods of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterOneContract;

import javax.inject.Inject;

@FragmentScope
public class T6CalibrateLitterOneModel extends BaseModel implements T6CalibrateLitterOneContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6CalibrateLitterOneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup so the destroyed model stops referencing the Application and
        // Gson. Any later read of these fields returns null.
        this.mGson = null;
        this.mApplication = null;
    }
}
