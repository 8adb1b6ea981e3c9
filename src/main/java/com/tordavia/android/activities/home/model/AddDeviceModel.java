/*
 * Model layer for the add-device screen. It fetches user info by passing the caller's parameter
 * map to the Retrofit CommonService obtained from the repository manager, and it returns the
 * Observable without subscribing to it. Its Gson and Application fields are set after construction
 * and cleared in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.AddDeviceContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.model.User;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddDeviceModel extends BaseModel implements AddDeviceContract.Model {
    /**
     * This field is injected only after the constructor returns, so it is still null inside the
     * constructor.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AddDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<User>> getUserInfo(Map<String, String> params){
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getUserInfo(params);
    }


}
