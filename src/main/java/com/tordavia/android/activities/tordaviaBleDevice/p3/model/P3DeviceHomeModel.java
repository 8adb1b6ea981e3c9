/*
 * Supplies the device home screen with its server requests. Each method fetches the P3Service
 * interface from the repository manager and returns that service's Observable for the call of the
 * same name, handing the caller's map over unchanged. No request is started here, because nothing
 * in this class subscribes; the caller must subscribe and handle results and errors. The injected
 * Gson and Application are kept only until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3DeviceHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3AllDataRsp;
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
public class P3DeviceHomeModel extends BaseModel implements P3DeviceHomeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3DeviceHomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup before clearing both references, so later reads of mGson or
     * mApplication return null. The request methods use only mRepositoryManager, not these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The service is obtained on every call rather than kept in a field. The parameter map goes
     * through untouched, so the caller is responsible for its keys, values and any empty or null
     * entries.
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
     * Wraps the nested FirmwareCheckUpdateResult type in HttpResult, not the outer
     * FirmwareCheckUpdateRsp.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeCheck(entity);
    }

    /**
     * Unlike the other requests here, this one takes a Map<String, Object>, so its values need not
     * be strings. The map is still passed through unchanged.
     */
    @Override
    public Observable<HttpResult<P3AllDataRsp>> deviceAllData(Map<String, Object> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).deviceAllData(entity);
    }
}
