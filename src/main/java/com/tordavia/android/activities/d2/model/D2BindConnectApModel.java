/*
 * Acts as the model of the D2 access-point connection screen, turning screen requests into
 * CozyService calls. Each of the three request methods passes its parameter map unchanged to the
 * Retrofit service obtained from the repository manager and returns the resulting Observable. The
 * HTTP request happens only when the caller subscribes.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.mode.CozyDevice;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.activities.d2.contract.D2BindConnectApContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2BindConnectApModel extends BaseModel implements D2BindConnectApContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindConnectApModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<DeviceSignupResult>> signupStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).signupStatus(params);
    }

    @Override
    public Observable<HttpResult<CozyDevice>> link(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).link(params);
    }

    @Override
    public Observable<HttpResult<CozyDeviceState>> deviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).deviceState(params);
    }
}
