/*
 * Supplies a fragment's record and privacy calls. removeRecord and removeD4hRecord delete a record
 * through D4shService or D4hService with the same parameter map, and privacyAccept sends the
 * acceptance through CommonService with no arguments. Each method returns the Retrofit Observable
 * unsubscribed. FragmentScope ties the instance to a fragment component rather than an activity,
 * and onDestroy clears the injected Gson and Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNewVideoRecordContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class D4shNewVideoRecordModel extends BaseModel implements D4shNewVideoRecordContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shNewVideoRecordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Calls the same D4shService method as D4shHomeModel.removeRecord, so changing that endpoint
     * affects both screens.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeD4hRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<Object>> privacyAccept() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).privacyAccept();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
