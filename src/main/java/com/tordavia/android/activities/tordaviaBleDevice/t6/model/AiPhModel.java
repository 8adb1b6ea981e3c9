/*
 * Routes a settings update to one of two Retrofit services based on a numeric type and returns
 * that service's Observable of HttpResult with a String body. Gson and Application are
 * field-injected and set to null in onDestroy after the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiPhContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AiPhModel extends BaseModel implements AiPhContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AiPhModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params, int type) {
        // Only type 27 goes to T6Service; every other value, for example 0 or 28, falls through to
        // T5Service, so an unexpected type still sends a request rather than failing.
        return type == 27 ? mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params)
                : mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
