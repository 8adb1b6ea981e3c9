/*
 * Model for the HgModesManagementContract that calls getMode, removeMode and sortModes on
 * HgService. Every method hands the caller's info map to Retrofit unchanged and returns the
 * request as an Observable. getMode yields HttpResult<List<ModeData>>, while removeMode and
 * sortModes reply with HttpResult<String>. Gson and Application are held only until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgModesManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HgModesManagementModel extends BaseModel implements HgModesManagementContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgModesManagementModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<ModeData>>> getMode(Map<String, String> info) {
        // Same endpoint as HgHomeModel.getMode.
        return mRepositoryManager.obtainRetrofitService(HgService.class).getMode(info);
    }

    @Override
    public Observable<HttpResult<String>> removeMode(Map<String, String> info) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).removeMode(info);
    }

    @Override
    public Observable<HttpResult<String>> sortModes(Map<String, String> info) {
        // All sort parameters must be encoded as String values in the map, since the map type
        // allows nothing else.
        return mRepositoryManager.obtainRetrofitService(HgService.class).sortModes(info);
    }
}
