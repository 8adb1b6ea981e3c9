/*
 * Model layer of the reminder type screen: it loads the list of reminder types and creates or
 * removes user custom types, each through the reminder Retrofit service obtained from the
 * repository manager. Every call returns the service's Observable without subscribing, so the
 * caller controls when it runs. Gson and Application are held until onDestroy clears them.
 */
package com.tordavia.android.activities.remind.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.remind.contract.RemindTypeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.RemindService;
import com.tordavia.android.model.RemindType;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 提醒类型数据
 */
@ActivityScope
public class RemindTypeModel extends BaseModel implements RemindTypeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public RemindTypeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<List<RemindType>>> getRemindTypeList() {
        return mRepositoryManager.obtainRetrofitService(RemindService.class).getRemindTypeList();
    }

    @Override
    public Observable<HttpResult<String>> createUserCustomType(Map<String, String> map) {
        // The map is sent as given, and the response body is typed as a plain String rather than a
        // model object; removeUserCustomType below follows the same pattern.
        return mRepositoryManager.obtainRetrofitService(RemindService.class).createUserCustomType(map);
    }

    @Override
    public Observable<HttpResult<String>> removeUserCustomType(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(RemindService.class).removeUserCustomType(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null afterwards, so this model must not be reused once destroyed.
        this.mGson = null;
        this.mApplication = null;
    }
}
