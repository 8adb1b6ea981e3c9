/*
 * Gives the widget configuration screen its network calls. Each method obtains a Retrofit service
 * interface from the injected repository manager and returns its Observable without subscribing,
 * so no request runs until the caller subscribes. The refresh, card-rank read and card-rank save
 * calls go through CommonService; the list of own shared devices goes through FamilyService. The
 * injected Gson and Application are held only so that onDestroy can release them.
 */
package com.tordavia.android.activities.appwidget.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.appwidget.contract.AppWidgetConfigureContract;
import com.tordavia.android.activities.home.mode.CardRankResult;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Dagger supplies one instance per activity scope.
 */
@ActivityScope
public class AppWidgetConfigureModel extends BaseModel implements AppWidgetConfigureContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * The repository manager goes to BaseModel, which exposes it as mRepositoryManager for the
     * request methods below.
     */
    @Inject
    public AppWidgetConfigureModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<RefreshHomeData>> getRefreshHome(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getRefreshHome(params);
    }

    @Override
    public Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getOwnShareDevice();
    }

    @Override
    public Observable<HttpResult<CardRankResult>> getCardRank(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCardRank(params);
    }

    /**
     * Delegates to the service method saveCardRank and passes params through unchanged.
     */
    @Override
    public Observable<HttpResult<String>> saveDeviceCardRank(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).saveCardRank(params);
    }

    /**
     * Clears the Gson and Application references after the base cleanup, so the model must not be
     * used after this call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
