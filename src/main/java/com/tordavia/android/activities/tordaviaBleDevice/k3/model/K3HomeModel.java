/*
 * Implements K3HomeContract.Model with seven network requests, each returning an unsubscribed
 * RxJava Observable of HttpResult. Six of them go to K3Service: update, deviceDetail, statistic,
 * getConfig, getFixTimeSetting and upgradeCheck. The seventh, getRelatedProductsInfor, goes to
 * MallService. Every method obtains its service from the repository manager and passes its string
 * parameter map through unchanged. Gson and Application are held only until onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3ConfigRsp;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3HomeModel extends BaseModel implements K3HomeContract.Model {

    /**
     * These fields are not read by any request method in this class; they are set at construction
     * and nulled at teardown.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs BaseModel's teardown first and then drops both references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns a result that carries only a String, unlike the typed detail and statistic calls
     * below.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).update(params);
    }

    /**
     * The map is forwarded as given to deviceDetail, and the response payload is a K3Record.
     */
    @Override
    public Observable<HttpResult<K3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).deviceDetail(params);
    }

    /**
     * This method is named getStatisticInfo, but it calls K3Service's statistic. The payload is a
     * list of K3StatisticInfo entries.
     */
    @Override
    public Observable<HttpResult<List<K3StatisticInfo>>> getStatisticInfo(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).statistic(params);
    }

    /**
     * This method is named getK3Config, but it calls getConfig on K3Service. The result is a
     * K3ConfigRsp.
     */
    @Override
    public Observable<HttpResult<K3ConfigRsp>> getK3Config(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).getConfig(params);
    }

    /**
     * Fetches the fixed-time settings as a list of K3FixTimeSetting; the request starts only when
     * a subscriber attaches.
     */
    @Override
    public Observable<HttpResult<List<K3FixTimeSetting>>> getFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).getFixTimeSetting(params);
    }

    /**
     * The payload type is FirmwareCheckUpdateRsp's nested FirmwareCheckUpdateResult, not the outer
     * response class.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).upgradeCheck(params);
    }

    /**
     * This is the only request in this class that uses MallService instead of K3Service. It is
     * obtained through the same repository manager.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

}
