/*
 * Activity-scoped model for the T4-with-K3 detail screen that turns presenter requests into
 * Retrofit calls on T4Service. Each of the four request methods passes its string map through
 * unchanged and returns the service's Observable without subscribing, so nothing is sent until the
 * caller subscribes. The service is fetched from the repository manager on each call rather than
 * kept in a field. Gson and the Application are not used by these methods and are nulled in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3DetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4WithK3DetailModel extends BaseModel implements T4WithK3DetailContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4WithK3DetailModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // Maps to the service's updateDevice endpoint, and the reply body is read as a plain
        // string.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<T4DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // Delegates to getDeviceState, so the result is the device's current state as a
        // T4DeviceStateRsp wrapped in HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getDeviceState(params);
    }

    @Override
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(params);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this the fields are null, so the model must not serve further calls that touch
        // them.
        this.mGson = null;
        this.mApplication = null;
    }
}
