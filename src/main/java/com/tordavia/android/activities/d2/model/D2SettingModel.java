/*
 * Data layer behind the main device settings screen. Each method forwards its parameter map to one
 * Retrofit call and returns the Observable unchanged. Most calls go to D2Service (firmware check,
 * settings update, share cancel, unlink, desiccant reset, device detail). Renaming goes to
 * CommonService and related product info to MallService. All three services come from the same
 * repository manager, so a change of endpoint means changing which service class is requested
 * here.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2SettingContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2SettingModel extends BaseModel implements D2SettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the injected fields after base cleanup, so they are null from then on.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        // Same D2Service call that D2SettingOtaModel.otaCheck makes, so both screens get the same
        // OtaCheckResult shape.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelD2Share(Map<String, String> d2Params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).cancelD2Share(d2Params);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> d2Params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).unlink(d2Params);
    }

    @Override
    public Observable<HttpResult<Integer>> resetDesiccant(Map<String, String> d2Params) {
        // The server's result is typed as an Integer, unlike the String results of the other calls
        // here.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).resetDesiccant(d2Params);
    }

    @Override
    public Observable<HttpResult<D2Record>> d2DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).d2DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> d2Params) {
        // Renaming goes through the shared CommonService, not the D2-specific service, so its
        // parameters follow that service's contract.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(d2Params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // Fetched from MallService, and the result type comes from another device package; changes
        // to that type reach this screen as well.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }


}
