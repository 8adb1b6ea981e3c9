/*
 * Sends a settings update through one of two Retrofit services chosen by a numeric type and
 * returns the resulting Observable of HttpResult with a String body; the injected Gson and
 * Application fields are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AiVoiceContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AiVoiceModel extends BaseModel implements AiVoiceContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AiVoiceModel(IRepositoryManager repositoryManager) {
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
        // The check is an exact match on 27, which selects T6Service; any other type, including
        // negative values, is sent to T5Service with the same params map.
        return type == 27 ? mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params)
                : mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
