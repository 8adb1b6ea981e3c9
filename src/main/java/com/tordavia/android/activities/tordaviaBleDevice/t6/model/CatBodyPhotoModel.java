/*
 * Passes the saveBodyImage parameter map unchanged to CommonService.updateBodyPic, a service
 * obtained from the repository manager held by the base class. The resulting Observable is
 * returned without being transformed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.CatBodyPhotoContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CatBodyPhotoModel extends BaseModel implements CatBodyPhotoContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CatBodyPhotoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so no reference to the Gson or the Application remains;
        // saveBodyImage never reads either field.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<Object>> saveBodyImage(Map<String, Object> map) {
        // Unlike the device-type branches in the other models here, every request goes to
        // CommonService.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateBodyPic(map);
    }
}
