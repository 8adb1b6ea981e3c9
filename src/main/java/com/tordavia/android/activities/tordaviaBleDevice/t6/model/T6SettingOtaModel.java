/*
 * Supplies the firmware-update screen with its server calls for T6 and T5 devices. Four operations
 * (check, status, start and reset) each exist twice. The plain method calls T6Service and the
 * t5-prefixed one calls the same-named method on T5Service. Maps go through unchanged and the
 * Retrofit Observables come back as they are. This model imposes no order between the steps, so
 * the caller must sequence them and handle errors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SettingOtaModel extends BaseModel implements T6SettingOtaContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the injected Gson and Application. The OTA calls read only the repository manager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Returns OtaResult, the same type T6SettingModel's otaCheck returns from the same T6Service
     * endpoint.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<OtaResult>> t5OtaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaCheck(map);
    }

    /**
     * Status queries yield OtaStatusResult for both device families.
     */
    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaStatus(map);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> t5OtaStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaStatus(map);
    }

    /**
     * Start and reset carry only a string payload inside HttpResult. The two device families
     * differ only in the service interface used.
     */
    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaStart(map);
    }

    @Override
    public Observable<HttpResult<String>> t5OtaStart(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaStart(map);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).otaReset(map);
    }

    @Override
    public Observable<HttpResult<String>> t5OtaReset(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).otaReset(map);
    }
}
