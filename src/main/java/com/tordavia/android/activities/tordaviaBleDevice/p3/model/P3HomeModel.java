/*
 * Supplies the P3 home screen with its server requests. Each method fetches the P3Service
 * interface from the repository manager and returns that service's Observable for the matching
 * call, passing the caller's map on unchanged. Nothing here subscribes, so no request is sent
 * until the caller does. The injected Gson and Application are held only until onDestroy clears
 * them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.P3Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class P3HomeModel extends BaseModel implements P3HomeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup before clearing both references, so later reads of mGson or
     * mApplication return null. The request methods rely only on mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The service is fetched on every call instead of being stored. The map is forwarded as is, so
     * validating its keys and values is the caller's job.
     */
    @Override
    public Observable<HttpResult<P3Record>> deviceDetail(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).deviceDetail(entity);
    }

    @Override
    public Observable<HttpResult<List<CalorieStatisticResult>>> calorieStatistic(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).calorieStatistic(entity);
    }

    @Override
    public Observable<HttpResult<List<ActivityStatisticResult>>> activityStatistic(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).activityStatistic(entity);
    }

    @Override
    public Observable<HttpResult<List<SleepStatisticResult>>> sleepStatistic(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).sleepStatistic(entity);
    }

    @Override
    public Observable<HttpResult<SleepDetailResult>> sleepDetail(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).sleepDetail(entity);
    }

    /**
     * The result type is the nested FirmwareCheckUpdateResult wrapped in HttpResult, not
     * FirmwareCheckUpdateRsp itself.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeCheck(entity);
    }
}
