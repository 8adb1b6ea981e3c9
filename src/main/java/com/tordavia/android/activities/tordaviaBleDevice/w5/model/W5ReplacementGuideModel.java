/*
 * Fetches device detail for the W5 replacement guide screen. deviceDetail passes the body map to
 * W5Service.deviceDetail and returns an Observable of the W5Record result, the same request and
 * result type the home and settings models use.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5ReplacementGuideModel extends BaseModel implements W5ReplacementGuideContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * Gson and Application are kept only as fields, and onDestroy sets both to null after
     * BaseModel's own cleanup.
     */
    @Inject
    public W5ReplacementGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .deviceDetail(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
