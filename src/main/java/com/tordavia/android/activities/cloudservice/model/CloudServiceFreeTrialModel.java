/*
 * Supplies the free-trial screen's data layer. getFreeInfo passes a prepared request body straight
 * to CommonService.getFreePackageInfo and returns the resulting Observable without subscribing, so
 * the caller decides threading and subscription. Gson and Application arrive by field injection
 * after construction, and onDestroy clears them.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceFreeTrialContract;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.http.Body;

@ActivityScope
public class CloudServiceFreeTrialModel extends BaseModel implements CloudServiceFreeTrialContract.Model {
    /**
     * Set by field injection after the constructor runs, so it is null inside the constructor and
     * null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CloudServiceFreeTrialModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<CloudServiceFreeTrialInfo>> getFreeInfo(@Body RequestBody signBody) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackageInfo(signBody);
    }
}
