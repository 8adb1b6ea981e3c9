/*
 * Activity-scoped model that passes a parameter map unchanged to UserService, either to
 * deleteWifiInfo or to saveWifiInfo, and returns the service's Observable for the caller to
 * subscribe to. The repository manager arrives through the constructor, while Gson and Application
 * are set into the public fields after construction and cleared again by onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.EditWfiInfoContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EditWfiInfoModel extends BaseModel implements EditWfiInfoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public EditWfiInfoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> deleteWifiInfo(Map<String, String> params) {
        // Both methods look up UserService from the repository manager on each call rather than
        // keeping it in a field.
        return mRepositoryManager.obtainRetrofitService(UserService.class).deleteWifiInfo(params);
    }

    @Override
    public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(params);
    }
}
