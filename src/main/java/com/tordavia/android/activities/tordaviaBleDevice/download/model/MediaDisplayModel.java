/*
 * Model for MediaDisplayContract that turns four highlight-removal requests into network calls,
 * one per device service interface. Each method asks the inherited repository manager for the
 * Retrofit service of its type and returns that service's removeHighlight Observable, passing the
 * caller's parameter map on untouched. Gson and Application are injected into fields after
 * construction and cleared in onDestroy, and none of the remove methods reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.MediaDisplayContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class MediaDisplayModel extends BaseModel implements MediaDisplayContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public MediaDisplayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> removeHighlight(Map<String, String> params) {
        // Goes through D4shService; the three methods below have the same shape but use the D4h,
        // T6 and W7h services, so the caller chooses the method that matches its device.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeHighlight(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hHighlight(Map<String, String> params) {
        // Same request shape as removeHighlight, but the call goes to D4hService, and the map is
        // forwarded without any checks.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeHighlight(params);
    }

    @Override
    public Observable<HttpResult<String>> removeT6Highlight(Map<String, String> params) {
        // Routes through T6Service, with the map forwarded unchanged and the Observable returned
        // as the service yields it.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).removeHighlight(params);
    }

    @Override
    public Observable<HttpResult<String>> removeW7hHighlight(Map<String, String> params) {
        // Routes through W7hService; the result is the service's Observable of HttpResult<String>,
        // with no mapping or error handling added here.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).removeHighlight(params);
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both injected fields are nulled; no remove method here
        // reads them, so clearing them does not change the parameters those methods send.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
