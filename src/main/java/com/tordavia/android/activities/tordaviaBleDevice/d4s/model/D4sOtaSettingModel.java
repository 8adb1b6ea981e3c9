/*
 * Model that sends D4s settings updates like the others, but takes only the repository manager in
 * its constructor; Gson and Application arrive afterwards by field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sOtaSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sOtaSettingModel extends BaseModel implements D4sOtaSettingContract.Model {
    /**
     * Null between construction and member injection; the factory fills this and mApplication
     * right after building the object.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4sOtaSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Clears the field-injected references; reads after this see null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }
}
