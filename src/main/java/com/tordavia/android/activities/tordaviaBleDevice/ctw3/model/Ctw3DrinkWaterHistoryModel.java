/*
 * Gives the CTW3 drinking-water history screen its one network call, which fetches distribution
 * diagram data through CTW3Service obtained from the repository manager. Gson and Application
 * arrive by field injection after the constructor runs and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.Ctw3DrinkWaterHistoryContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.DistributionDiagram;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Ctw3DrinkWaterHistoryModel extends BaseModel implements Ctw3DrinkWaterHistoryContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Ctw3DrinkWaterHistoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Passes the params map straight to the service and returns its Observable as is, so the
     * subscriber chooses threading and handles errors.
     */
    @Override
    public Observable<HttpResult<List<DistributionDiagram>>> getDistributionDiagramList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).getDistributionDiagramList(params);
    }
}
