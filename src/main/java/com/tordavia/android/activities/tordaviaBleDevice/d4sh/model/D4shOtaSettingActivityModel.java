/*
 * Sends settings updates to the server, using D4shService for D4sh devices and D4hService for D4h
 * devices, both obtained from the repository manager. Each method forwards the parameter map
 * unchanged and returns the service's Observable directly. Subscription and threading are left to
 * the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaSettingActivityContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shOtaSettingActivityModel extends BaseModel implements D4shOtaSettingActivityContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shOtaSettingActivityModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base cleanup first, then nulls both injected fields, so they must not be used
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> d4shUpdateSettings(Map<String, String> params) {

        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hUpdateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);

    }
}
