/*
 * Implements K3EditTimerContract.Model with three requests to K3Service: saving a fixed-time
 * setting, deleting one, and a general update. Each method gets K3Service from the repository
 * manager and passes its string map through unchanged. It then returns an unsubscribed Observable
 * of HttpResult carrying a String. Gson and Application are stored only to be cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3EditTimerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.K3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3EditTimerModel extends BaseModel implements K3EditTimerContract.Model {

    /**
     * Neither field is read by the request methods; both become null after onDestroy.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3EditTimerModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Calls the base teardown before dropping the Gson and Application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * This method is named saveK3FixTimeSetting, but it calls K3Service's saveFixTimeSetting. The
     * request only runs once the returned Observable is subscribed.
     */
    @Override
    public Observable<HttpResult<String>> saveK3FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).saveFixTimeSetting(params);
    }

    /**
     * The params map is forwarded to deleteFixTimeSetting as given; this class adds nothing to the
     * map and checks nothing in it.
     */
    @Override
    public Observable<HttpResult<String>> deleteK3FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deleteFixTimeSetting(params);
    }

    /**
     * Sends the same kind of parameter map to K3Service's update call, again unsubscribed.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).update(params);
    }
}
