/*
 * An activity-scoped model with one data call. scheduleRemindType gets the CommonService Retrofit
 * service through the inherited repository manager and forwards its query map to
 * scheduleTypesAppoint, returning the resulting Observable of HttpResult<RemindType>. Gson and
 * Application are injected as fields after construction and nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

@ActivityScope
public class BleDeviceBindCompleteModel extends BaseModel implements BleDeviceBindCompleteContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Receives only the repository manager, so mGson and mApplication are still null during
     * construction.
     */
    @Inject
    public BleDeviceBindCompleteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * After the base teardown, both injected fields are cleared and are no longer usable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is passed straight through as the request's query parameters. No threading is
     * applied here, so the caller subscribes to the Observable and chooses schedulers; with
     * Retrofit's Rx adapter, the request starts on subscription.
     */
    @Override
    public Observable<HttpResult<RemindType>> scheduleRemindType(@QueryMap Map<String, String> parameter) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).scheduleTypesAppoint(parameter);
    }
}
