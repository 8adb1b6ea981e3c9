/*
 * Supplies the renewal-history screen's data. serviceChargeHistory forwards the caller's map to
 * the CommonService method of the same name through a Retrofit proxy from the repository manager.
 * It returns a list of RenewalRecord wrapped in HttpResult, without subscribing. Gson and
 * Application are constructor-injected and nulled by onDestroy after the base teardown.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.RenewalHistoryContract;
import com.tordavia.android.activities.cloudservice.mode.RenewalRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RenewalHistoryModel extends BaseModel implements RenewalHistoryContract.Model{
    public Gson mGson;
    public Application mApplication;

    @Inject
    public RenewalHistoryModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<List<RenewalRecord>>> serviceChargeHistory(Map<String, String> systemServiceMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceChargeHistory(systemServiceMap);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the fields are cleared, and after this both fields read
        // null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
