/*
 * Data layer for device firmware updates. Its four methods (check, status, start, reset) each pass
 * a parameter map to the D2Service endpoint of the same name and return that request Observable
 * untouched. The calls share no state here, so the order in which a presenter calls them is not
 * enforced by this class. The results come back as OtaCheckResult and OtaStatusResult objects,
 * while start and reset return a String.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2SettingOtaModel extends BaseModel implements D2SettingOtaContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2SettingOtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }



    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        // Same endpoint as D2SettingModel.otaCheck.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params) {
        // Returns only a snapshot, so progress is known only as often as the caller subscribes
        // again.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).otaStatus(params);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).otaStart(params);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).otaReset(params);
    }


    @Override
    public void onDestroy() {
        // Base cleanup first; afterwards the Gson and Application fields are null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
