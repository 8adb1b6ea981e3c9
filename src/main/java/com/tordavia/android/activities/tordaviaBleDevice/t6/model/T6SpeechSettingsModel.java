/*
 * Provides network access for the T6 speech settings screen. Each method takes a string-to-string
 * parameter map, obtains a Retrofit service interface from the inherited repository manager and
 * returns that service's Observable unchanged. Settings updates and device details each come in a
 * T6Service and a T5Service variant, and the caller chooses which to call. Gson and Application
 * are field-injected after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SpeechSettingsModel extends BaseModel implements T6SpeechSettingsContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SpeechSettingsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first; afterwards both injected fields are null, so nothing may
        // read them once onDestroy() has run.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> t6DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T6Record>> t5DeviceDetail(Map<String, String> params) {
        // Both detail methods yield HttpResult<T6Record>, so T5 and T6 device details are parsed
        // into the same type.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).t5DeviceDetail(params);
    }
}
