/*
 * Activity-scoped model that requests the package record list from the T6 HTTP service, which it
 * gets from the repository manager passed to the constructor. Gson and Application are
 * field-injected after construction and released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackageRecordContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageListResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6PackageRecordModel extends BaseModel implements T6PackageRecordContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6PackageRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup, so from here on both fields are null and nothing in this
        // model may use them.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<PackageListResult>> getPackageList(Map<String, String> params) {
        // The params map goes to the service unchanged, and the Observable comes back
        // unsubscribed, so the caller decides when the request runs and on which threads.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getPackageList(params);
    }


}
