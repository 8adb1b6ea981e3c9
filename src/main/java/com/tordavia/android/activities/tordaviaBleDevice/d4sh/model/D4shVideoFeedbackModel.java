/*
 * Forwards a string parameter map to an unreliable-video upload call on one of six device service
 * interfaces and returns that call's Observable as is. The upload methods share no state, and each
 * one obtains its own service from the repository manager when it is called. The injected Gson and
 * Application are not used by these methods and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shVideoFeedbackContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shVideoFeedbackModel extends BaseModel implements D4shVideoFeedbackContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shVideoFeedbackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so any later read of these fields sees null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> uploadD4shUnreliableVideo(Map<String, String> params) {
        // D4sh and D4h call a method named uploadUnreliableVideo, while the T6, T5, W7h and T7
        // services use prefixed names. The caller picks the method, and nothing here checks a
        // device type or the map's contents.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).uploadUnreliableVideo(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadD4hUnreliableVideo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).uploadUnreliableVideo(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadT6UnreliableVideo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).uploadT6UnreliableVideo(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadT5UnreliableVideo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).uploadT5UnreliableVideo(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadW7hUnreliableVideo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).uploadW7hUnreliableVideo(params);
    }

    @Override
    public Observable<HttpResult<String>> uploadT7UnreliableVideo(Map<String, String> params) {
        // T7Service lives in a different package from the other five services but is obtained the
        // same way.
        return mRepositoryManager.obtainRetrofitService(T7Service.class).uploadT7UnreliableVideo(params);
    }
}
