/*
 * Supplies the network calls for the D4sh settings contract. Each method passes its string
 * parameter map unchanged to one method of a Retrofit service interface, taken from the inherited
 * repository manager, and returns that call's Observable. With Retrofit's RxJava adapter, the
 * request runs only once that Observable is subscribed. Most operations come in pairs, one on
 * D4shService and one on D4hService, and the caller chooses the device kind by which method it
 * calls. Renaming uses CommonService and related products use MallService. The model keeps no
 * request state, so calls may come in any order; onDestroy drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Scoped to the activity, so one component shares one instance. The constructor is the injection
 * point, and the two public fields are filled only after it returns.
 */
@ActivityScope
public class D4shSettingModel extends BaseModel implements D4shSettingContract.Model {

    /**
     * Set by field injection after construction, so it is null inside the constructor and again
     * after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shSettingModel(IRepositoryManager repositoryManager) {
        // Hands the repository manager to BaseModel, which exposes it as mRepositoryManager, the
        // source of every service reached below.
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        // Renaming goes through CommonService rather than a device service, so this is the one
        // operation here with no D4h twin.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4shShare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).cancelD4shShare(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4hShare(Map<String, String> params) {
        // The D4h variant reaches D4hService through a method that keeps the cancelD4shShare name;
        // only the service interface differs from the call above.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).cancelD4shShare(params);
    }

    @Override
    public Observable<HttpResult<String>> d4shUnlink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUnlink(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hUnlink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUnlink(params);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4shDesiccant(Map<String, String> params) {
        // The payload is an Integer rather than a String, passed through exactly as the service
        // interface parses it.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).resetD4shDesiccant(params);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4hDesiccant(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).resetD4hDesiccant(params);
    }

    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        // The result is parsed into OtaResult; the D4h twin below calls a method of the same name
        // on D4hService.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<OtaResult>> otaD4hCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> d4shDeviceDetail(Map<String, String> params) {
        // Both detail variants return D4shRecord, so the D4h response is read through the same
        // record type.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> d4hDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The contract name updateSettings maps to d4shUpdateSettings; the speech and surplus
        // alarm models forward to the same service call.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }


    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // Related product information comes from MallService, whichever device kind the screen
        // shows.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }


    @Override
    public Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> params) {
        // The cloud service state for a device is parsed into CloudService; the D4h form below
        // uses D4hService's method of the same name.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getServiceByDeviceId(params);
    }

    @Override
    public Observable<HttpResult<CloudService>> getD4hServiceByDeviceId(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getServiceByDeviceId(params);
    }


    @Override
    public void onDestroy() {
        // Runs the base teardown first and then clears both injected fields, so this model no
        // longer holds the Application or the Gson instance after its scope ends.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
