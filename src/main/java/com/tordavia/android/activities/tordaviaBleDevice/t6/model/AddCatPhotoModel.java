/*
 * Sends a body-image save request by obtaining the common Retrofit service from the repository
 * manager and passing the caller's Object-valued map to its updateBodyPic call. It returns the
 * resulting Observable of HttpResult. Its Gson and Application fields come from field injection
 * and are cleared in onDestroy after the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCatPhotoContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AddCatPhotoModel extends BaseModel implements AddCatPhotoContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AddCatPhotoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<Object>> saveBodyImage(Map<String, Object> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBodyPic(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
