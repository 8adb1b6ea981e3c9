/*
 * Data layer for the replacement guide screen. Its one request fetches the device detail record
 * from the CTW3 service and returns it as an RxJava Observable of the HTTP result. The repository
 * manager comes through the constructor, and Gson and Application are set as fields afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 更换指引
 */
@ActivityScope
public class CTW3ReplacementGuideModel extends BaseModel implements CTW3ReplacementGuideContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3ReplacementGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        // Looks up the service through the inherited repository manager on every call and forwards
        // the parameter map unchanged.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup. Any later read of these fields sees null.
        this.mGson = null;
        this.mApplication = null;
    }
}
