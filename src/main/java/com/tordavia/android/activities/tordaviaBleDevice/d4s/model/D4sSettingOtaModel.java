/*
 * Data layer for the D4s firmware update screen, covering four requests: checking for an update,
 * reading update status, starting an update and resetting it. Each method obtains D4sService from
 * the repository manager, passes the caller's options map unchanged and returns the resulting
 * Observable. The presenter decides which request to send and when.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sSettingOtaModel extends BaseModel implements D4sSettingOtaContract.Model {
    public Application mApplication;
    public Gson mGson;

    @Inject
    public D4sSettingOtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> options) {
        // Calls the same D4sService.otaCheck as D4sSettingModel.otaCheck, so both screens get an
        // OtaCheckResult from one endpoint.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaCheck(options);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> options) {
        // The only request here whose result is an OtaStatusResult. The start and reset calls
        // return just a String payload.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaStatus(options);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaStart(options);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaReset(options);
    }

    @Override
    public void onDestroy() {
        // Clears Gson and Application after the base cleanup. The request methods read neither
        // field and rely only on mRepositoryManager.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
