/*
 * Supplies the notification screen's network calls. It updates device settings and fetches device
 * detail, each through the D4Service Retrofit proxy, and returns the Observable without
 * subscribing. Gson and Application come in by field injection after construction and are nulled
 * in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4NotificationModel extends BaseModel implements D4NotificationContract.Model {

    /**
     * Injected after the constructor runs, so it is null during construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4NotificationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the model is destroyed these references are null and should not be read.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> data) {
        // Uses the same d4UpdateSettings call as the alarm-time, OTA and light-range models.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(data);
    }

    @Override
    public Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> data) {
        // Uses the same device-detail call as D4AlarmTimeModel.d4DeviceDetail and
        // D4HomeModel.getD4DeviceDetail.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(data);
    }
}
