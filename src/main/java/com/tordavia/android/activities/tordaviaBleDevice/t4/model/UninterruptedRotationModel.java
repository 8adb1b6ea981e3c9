/*
 * Activity-scoped model that offers paired T4 and T5 versions of two requests: saving settings and
 * fetching the down-position GIF list. The caller picks the device type by choosing the method,
 * and each method routes to T4Service or T5Service accordingly. Every method forwards its map
 * unchanged and returns Retrofit's Observable unsubscribed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.UninterruptedRotationContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class UninterruptedRotationModel extends BaseModel implements UninterruptedRotationContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public UninterruptedRotationModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The T4 path uses the service's updateDevice endpoint, the same one the T4-with-K3 detail
        // model calls.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        // The T5 path uses a differently named endpoint, updateDeviceSettings, on its own service
        // interface.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<List<String>>> getT4DownPosGifs(Map<String, String> params) {
        // The T4 and T5 GIF lists share a return type, so one caller can handle either list the
        // same way.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getT4DownPosGifs(params);
    }

    @Override
    public Observable<HttpResult<List<String>>> getT5DownPosGifs(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5DownPosGifs(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        // Fields are null after teardown, so no call that touches them may follow onDestroy.
        this.mApplication = null;
    }
}
