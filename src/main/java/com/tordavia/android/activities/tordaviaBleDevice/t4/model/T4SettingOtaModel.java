/*
 * Model behind T4SettingOtaContract. It forwards argument maps to the T4Service otaCheck,
 * otaStatus, otaStart and otaReset endpoints and returns each Observable unchanged. Only the
 * repository manager comes through the constructor. Gson and Application are field-injected
 * afterwards, so both are still null while the constructor runs. onDestroy nulls them again after
 * the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4SettingOtaModel extends BaseModel implements T4SettingOtaContract.Model {

    /**
     * Filled after construction through T4SettingOtaModel_MembersInjector, so it must stay
     * non-private for that direct assignment.
     */
    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    /**
     * Takes only the repository manager. Field injection of Gson and Application follows, as done
     * in T4SettingOtaModel_Factory.get().
     */
    @Inject
    public T4SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> arguments) {
        // Same T4Service.otaCheck endpoint that T4SettingModel.otaCheck calls.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaCheck(arguments);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaStatus(arguments);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaStart(arguments);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> arguments) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).otaReset(arguments);
    }
}
