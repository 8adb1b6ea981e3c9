/*
 * Model for the card management screen that saves feed chart settings. The caller's map goes
 * unchanged to UserService.saveFeedChartSetting, which is obtained from the repository manager,
 * and the resulting Observable is returned for the caller to subscribe. Gson and Application
 * arrive through the constructor and are nulled in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.CardMangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CardMangeModel extends BaseModel implements CardMangeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public CardMangeModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveFeedChartSetting(Map<String, String> data) {
        // No request is made here; with Retrofit's RxJava support, the call runs only once the
        // returned Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveFeedChartSetting(data);
    }
}
