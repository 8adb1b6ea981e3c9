/*
 * Activity-scoped model for CTW3GuideContract with a single request: fetching a CTW3Record device
 * detail from CTW3Service using the caller's parameter map. Gson and Application are set by field
 * injection after construction and are nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3GuideModel extends BaseModel implements CTW3GuideContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3GuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }


    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        // The service is obtained from the repository manager on each call and the map is
        // forwarded untouched, so supplying the right keys is up to the caller.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }
}
