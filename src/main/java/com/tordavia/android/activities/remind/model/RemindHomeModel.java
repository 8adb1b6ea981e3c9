/*
 * Model layer of the reminder home screen: it forwards a map of request options to the reminder
 * Retrofit service's schedules call and returns the wrapped schedule details response. The Gson
 * and Application it receives are held until onDestroy sets them to null.
 */
package com.tordavia.android.activities.remind.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.remind.contract.RemindHomeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.RemindDetailsListRsp;
import com.tordavia.android.api.service.RemindService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 提醒首页
 */
@ActivityScope
public class RemindHomeModel extends BaseModel implements RemindHomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public RemindHomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<RemindDetailsListRsp>> schedules(Map<String, String> options) {
        // The options map is passed through unchanged, so its keys and values must already match
        // what the service expects, and the returned Observable is not subscribed here.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).schedules(options);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model must not be used after this point, because both fields are null from here on.
        this.mGson = null;
        this.mApplication = null;
    }
}
