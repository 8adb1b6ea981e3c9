/*
 * Model for the theme setting screen. It sends a background change, given as a string map, to
 * UserService.diyBackground through a Retrofit service that it gets from the repository manager,
 * and returns the Observable without subscribing to it. Gson and Application are injected into
 * fields after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.ThemeSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ThemeSettingModel extends BaseModel implements ThemeSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ThemeSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<Object>> diyBackground(Map<String, String> map) {
        // The map is passed through unchanged, and no request runs until the caller subscribes to
        // the returned Observable.
        return mRepositoryManager.obtainRetrofitService(UserService.class).diyBackground(map);
    }

    @Override
    public void onDestroy() {
        // The parent cleanup runs first, and then the injected references are set to null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
