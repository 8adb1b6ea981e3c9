/*
 * Model for binding a pet to a device from within a fragment. It edits device relations through
 * CommonService and fetches device details through D2Service and D4Service. Each request method
 * obtains its Retrofit service from the inherited repository manager and returns the Observable as
 * it is. Gson and Application are field-injected after construction and released in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.device.contract.DeviceBindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

/**
 * Uses fragment scope, while the other models in this package are activity-scoped, so its lifetime
 * follows a fragment component.
 */
@FragmentScope
public class DeviceBindPetModel extends BaseModel implements DeviceBindPetContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DeviceBindPetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Same editDeviceRelations call as BindPetModel, against the same CommonService endpoint. The
     * params are passed through unchanged.
     */
    @Override
    public Observable<HttpResult<String>> editDeviceRelations(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).editDeviceRelations(params);
    }

    /**
     * Returns the D2 device record typed as D2Record. Only the caller decides which keys the
     * params map carries.
     */
    @Override
    public Observable<HttpResult<D2Record>> getD2Detail(@QueryMap Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).d2DeviceDetail(params);
    }

    /**
     * Returns the D4 device details typed as D4Record, through D4Service rather than the D2
     * service.
     */
    @Override
    public Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(params);
    }
}
