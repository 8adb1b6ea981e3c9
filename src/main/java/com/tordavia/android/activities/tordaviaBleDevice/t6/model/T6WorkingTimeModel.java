/*
 * Supplies the working-time screen with settings and device-detail requests for two device
 * families. Each method fetches either T6Service or T5Service from the repository manager and
 * returns that call's Observable, passing the request map on unchanged. Settings updates yield a
 * String result, while both detail calls yield a T6Record, so T5 detail is read into the same
 * type. The injected Gson and Application are not read by these methods and are cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6WorkingTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6WorkingTimeModel extends BaseModel implements T6WorkingTimeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6WorkingTimeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        // The base teardown runs before the fields are nulled.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        // Same endpoint name as in updateT5Settings, but called on T6Service.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(map);
    }

    @Override
    public Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(map);
    }
}
