/*
 * Supplies the alarm-time screen's network calls. Each method gets the D4Service Retrofit proxy
 * from the repository manager and returns its Observable without subscribing, so the caller
 * chooses threading and subscription. Gson and Application come in through the constructor and are
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4AlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4AlarmTimeModel extends BaseModel implements D4AlarmTimeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public D4AlarmTimeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;

    }

    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> data) {
        // Goes to the service's d4UpdateSettings call, the same one the notification, OTA and
        // light-range models use.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(data);
    }

    @Override
    public Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(data);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, and then both references are nulled so the model no
        // longer holds the Application.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
