/*
 * Fetches a device's smart-setting list and enables smart settings through CozyService, returning
 * each Observable unchanged. Gson and Application arrive by field injection after the constructor
 * has run. onDestroy clears both after the base teardown.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozySmartSettingContract;
import com.tordavia.android.activities.cozy.mode.CozySmartSettingRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozySmartSettingModel extends BaseModel implements CozySmartSettingContract.Model {


    /**
     * Public because CozySmartSettingModel_MembersInjector assigns it directly. It stays null from
     * construction until that injection step.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CozySmartSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base teardown runs first; afterwards both injected fields are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * The record list is passed through as delivered, with no filtering or sorting here.
     */
    @Override
    public Observable<HttpResult<List<CozySmartSettingRecord>>> cozySmartSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozySmartSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> cozyEnableSmartSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyEnableSmartSettings(params);
    }

}
