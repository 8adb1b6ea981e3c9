/*
 * Data layer for reminder settings, with a single call: updateSetting sends its parameter map to
 * D2Service.update, the same endpoint the light range and main setting models use. It returns the
 * Observable unchanged.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2SettingRemindContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2SettingRemindModel extends BaseModel implements D2SettingRemindContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2SettingRemindModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup first, then the injected fields are nulled, so the model must not use them
        // after its activity ends.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSetting(Map<String, String> d2Params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).update(d2Params);
    }


}
