/*
 * Network layer for the access-point binding step, offering sign-up status, link and device-state
 * calls. Each call fetches the CozyService Retrofit interface from the repository manager and
 * returns its Observable as is. Requests start only when the caller subscribes, and failures
 * arrive through the stream.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindConnectApContract;
import com.tordavia.android.activities.cozy.mode.CozyDevice;
import com.tordavia.android.activities.cozy.mode.CozyDeviceState;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozyBindConnectApModel extends BaseModel implements CozyBindConnectApContract.Model {
    @Inject
    public CozyBindConnectApModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<DeviceSignupResult>> signupStatus(Map<String, String> param) {
        // The payload is a DeviceSignupResult wrapped in HttpResult. param is passed through
        // unchanged, as in the other two calls.
        return mRepositoryManager.obtainRetrofitService(CozyService.class).signupStatus(param);
    }

    @Override
    public Observable<HttpResult<CozyDevice>> link(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).link(param);
    }

    @Override
    public Observable<HttpResult<CozyDeviceState>> deviceState(Map<String, String> param) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).deviceState(param);
    }
}
