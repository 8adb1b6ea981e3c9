/*
 * Supplies the add-card request for its screen: addCard passes the parameter map to the
 * CommonService Retrofit interface obtained from the repository manager and returns that
 * Observable unchanged. Gson and Application arrive by field injection after the constructor runs
 * and are set to null in onDestroy.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.contract.ExchangeCardContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ExchangeCardModel extends BaseModel implements ExchangeCardContract.Model {

    @Inject
    public ExchangeCardModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> addCard(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).addCard(map);
    }
}
