/*
 * Data layer for the home to-do screen. Each request method fetches a Retrofit service interface
 * from the repository manager and passes the caller's parameter map through unchanged, then
 * returns that service's Observable without subscribing to it. Presenters therefore decide when a
 * request is sent and on which threads. Product types with their own service interface go through
 * it; the d3, aq, k2 and t3 lookups all share BleDeviceService. onDestroy drops the Gson and
 * Application references when the activity component is torn down.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.TodoContract;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.P3Service;
import com.tordavia.android.api.service.R2Service;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * One instance for each activity-scoped component, so it lives and is destroyed along with that
 * activity.
 */
@ActivityScope
public class TodoModel extends BaseModel implements TodoContract.Model {

    public Gson mGson;
    public Application mApplication;

    /**
     * Dagger supplies all three dependencies here; the repository manager is stored by BaseModel
     * as mRepositoryManager, which every request method uses.
     */
    @Inject
    public TodoModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * After this call mGson and mApplication are null, so any code added later that reads them
     * must not run after the model is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Uses the same HomeCardData result type as getTodoCard, but this variant sends request
     * parameters.
     */
    @Override
    public Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getHomeCard(params);
    }

    @Override
    public Observable<HttpResult<AqrRecord>> aqrDeviceData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrDeviceData(params);
    }

    /**
     * Each per-product service names its lookup deviceDetail, so the method prefix is the only
     * thing that chooses the service.
     */
    @Override
    public Observable<HttpResult<CTW3Record>> ctw3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<R2Record>> r2DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T4Record>> t4DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<K3Record>> k3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<W5Record>> w5DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<P3Record>> p3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> params) {
        // Unlike the other per-product services, D4Service names its method d4DeviceDetail.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> params) {
        // d3, aq, k2 and t3 records all come from the shared BleDeviceService rather than from a
        // service of their own.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<AqRecord>> aqDeviceDetail(Map<String, String> params) {
        // The aq lookup calls aqDeviceData on the service, not a method named detail.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(params);
    }

    @Override
    public Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<Aqh1Record>> aqh1DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).deviceDetail(params);
    }

    /**
     * Actions such as ignoring a reminder or refusing an invite return HttpResult<String> rather
     * than a record type.
     */
    @Override
    public Observable<HttpResult<String>> ignoreRemind(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).ignoreRemind(params);
    }

    /**
     * Takes no parameters, so the request carries no caller-supplied fields.
     */
    @Override
    public Observable<HttpResult<HomeCardData>> getTodoCard() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getTodoCard();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // Product information comes from MallService, not from any device service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<String>> refuseDeviceShare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).refuseDeviceShare(params);
    }

    @Override
    public Observable<HttpResult<String>> refuseFamilyInvite(Map<String, String> params) {
        // Uses FamilyService, while refusing a device share goes through CommonService.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).refuseFamilyInvite(params);
    }
}
