/*
 * Holds only the injected Gson and Application and the repository manager passed to BaseModel, and
 * declares no request methods of its own. ActivityScope lets one instance be shared within an
 * activity's component. onDestroy runs the base cleanup first and then nulls both fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;

import javax.inject.Inject;

@ActivityScope
public class T6HomeModeOpenTIpModel extends BaseModel implements T6HomeModeOpenTIpContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6HomeModeOpenTIpModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
