/*
 * Serves the personalized dressing screen's network calls, split between two back ends: each pair
 * of methods sends the same kind of request either to D4shService or to D4hService. Every call
 * asks the repository manager for the Retrofit service at call time and passes the caller's
 * parameter map through unchanged. It returns the Observable without subscribing, so the caller
 * decides when and on which thread the request runs. onDestroy removes the download listener
 * registration and clears the injected fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.arialyy.aria.core.Aria;
import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shPersonalizedDressingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.AttireListResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shPersonalizedDressingModel extends BaseModel implements D4shPersonalizedDressingContract.Model {
    /**
     * Set by field injection after construction, so it is null inside the constructor and again
     * after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shPersonalizedDressingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4shDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<List<AttireListResult>>> d4shAttireList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shAttireList(params);
    }

    @Override
    public Observable<HttpResult<List<AttireListResult>>> d4hAttireList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hAttireList(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> temporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).temporaryOpenCamera(params);
    }

    /**
     * Unlike the other D4h methods, the service method called here has no d4h prefix; it is
     * D4hService's own temporaryOpenCamera.
     */
    @Override
    public Observable<HttpResult<String>> d4hTemporaryOpenCamera(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).temporaryOpenCamera(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this object's registration with the Aria download manager. It runs after the
        // parent cleanup and before the fields are cleared.
        Aria.download(this).unRegister();
        this.mGson = null;
        this.mApplication = null;
    }

}
