/*
 * Supplies the card-exchange request for its screen: exchangeCard hands the request body to the
 * CommonService Retrofit interface obtained from the repository manager and returns the resulting
 * Observable unchanged. The Gson and Application fields are filled by field injection after
 * construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.contract.CardCenterContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class CardCenterModel extends BaseModel implements CardCenterContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public CardCenterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> exchangeCard(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).exchangeCard(requestBody);
    }
}
