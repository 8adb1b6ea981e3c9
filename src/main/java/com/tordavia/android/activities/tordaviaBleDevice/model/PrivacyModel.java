/*
 * Activity-scoped model for privacy consent requests. Each method obtains CommonService from the
 * repository manager when called and returns that service's Observable unchanged; the caller
 * subscribes and reads the HttpResult. Gson and Application are set by field injection but are not
 * used by any of these requests.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PrivacyContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PrivacyModel extends BaseModel implements PrivacyContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public PrivacyModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Clears the injected references after the base teardown; the requests still work because they
     * use only mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes no arguments to the service.
     */
    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    /**
     * Forwards the params map as given, without copying or checking it.
     */
    @Override
    public Observable<HttpResult<Object>> medicalPrivacyAccept(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).medicalPrivacyAccept(params);
    }

    /**
     * Takes no arguments, like privacyAccept, but calls refusedAccept on the service.
     */
    @Override
    public Observable<HttpResult<Object>> refusedAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).refusedAccept();
    }

    /**
     * Needs a HashMap rather than the Map interface used by medicalPrivacyAccept, so callers must
     * pass that concrete type.
     */
    @Override
    public Observable<HttpResult<String>> getPrivacyAccept(HashMap<String,String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getPrivacyAccept(map);
    }
}
