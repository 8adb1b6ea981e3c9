/*
 * Activity-scoped model whose one request, getCaptchaUrl, forwards a parameter map to the
 * UserService Retrofit interface. It gets that interface from the repository manager and returns
 * the resulting Observable of HttpResult<String>. Gson and Application are injected fields that
 * onDestroy clears.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.CaptchaWebViewContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CaptchaWebViewModel extends BaseModel implements CaptchaWebViewContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CaptchaWebViewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> getCaptchaUrl(Map<String, String> params) {
        // Fetches the service from the manager on every call and passes the map unchanged, so when
        // to subscribe and how to handle errors is up to the caller.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getCaptchaUrl(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
