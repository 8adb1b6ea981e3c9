/*
 * Fetches free-package trial information as an RxJava Observable by posting a request body through
 * the CommonService Retrofit interface. Only the repository manager comes through the constructor.
 * Gson and Application are injected into public fields afterwards, so both are still null while
 * the constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudServiceFreeTrialInfo;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

import retrofit2.http.Body;

@ActivityScope
public class AutoGetFreePackageModel extends BaseModel implements AutoGetFreePackageContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AutoGetFreePackageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<CloudServiceFreeTrialInfo>> getFreePackageInfo(@Body RequestBody body) {
        // The body is forwarded as given, and the request is made when the returned Observable is
        // subscribed.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getFreePackageInfo(body);
    }
}
