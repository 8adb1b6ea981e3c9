/*
 * Supplies the P3 main screen with its server requests, drawing on two service interfaces from the
 * same repository manager. Most methods forward to P3Service, while one product-information
 * request goes to MallService. Each method returns the service's Observable unchanged and passes
 * the caller's map through. Nothing here subscribes, so requests start only when the caller
 * subscribes. The injected Gson and Application are held only until onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.P3Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class P3MainModel extends BaseModel implements P3MainContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup before clearing both references, so later reads of mGson or
     * mApplication return null. The request methods use only mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The P3Service instance is fetched on every call rather than cached in a field. The map is
     * forwarded untouched, so the caller must supply the expected entries.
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
     * The result type is the nested FirmwareCheckUpdateResult inside HttpResult, not the outer
     * FirmwareCheckUpdateRsp.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> entity) {
        return  mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeCheck(entity);
    }

    /**
     * The only request here that uses MallService instead of P3Service. Its result type,
     * RelatedProductsInfor, comes from the t4 package rather than p3.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> entity) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(entity);
    }
}
