/*
 * Activity-scoped model for sign-up that exposes getCode, submitCode and register. Each forwards a
 * string map to the CommonService Retrofit method of the same name and returns its
 * Observable<HttpResult<Object>>. It neither validates the maps nor enforces any order between the
 * three calls, which is left to the caller. onDestroy clears the injected Gson and Application.
 */
package com.tordavia.android.activities.registe.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.registe.contract.SignUpContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SignUpModel extends BaseModel implements SignUpContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public SignUpModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override
    public Observable<HttpResult<Object>> getCode(Map<String, String> params) {
        // Obtains the service from the repository manager anew on each call and passes the map
        // through unchanged.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCode(params);
    }

    @Override
    public Observable<HttpResult<Object>> submitCode(Map<String, String> params) {
        // Same forwarding as getCode, only to a different CommonService method, with no check
        // tying it to an earlier getCode call.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).submitCode(params);
    }

    @Override
    public Observable<HttpResult<Object>> register(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).register(params);
    }
}
