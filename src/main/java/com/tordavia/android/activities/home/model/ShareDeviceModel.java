/*
 * Retrieves own family devices, own shared devices and related-product information, implementing
 * ShareDeviceContract.Model. Every method asks the inherited repository manager for a Retrofit
 * service and returns its Observable untouched. The two list calls use FamilyService and the
 * product call uses MallService. Gson and Application are assigned after construction and released
 * in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.ShareDeviceContract;
import com.tordavia.android.activities.home.mode.MyDeviceData;
import com.tordavia.android.activities.home.mode.ShareDeviceData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ShareDeviceModel extends BaseModel implements ShareDeviceContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public ShareDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, and the two injected references are cleared afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<MyDeviceData>>> getOwnFamilyDevice() {
        // Takes no parameters; the payload is a list of MyDeviceData, while the next call returns
        // ShareDeviceData items.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getOwnFamilyDevice();
    }

    @Override
    public Observable<HttpResult<List<ShareDeviceData>>> getOwnShareDevice() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getOwnShareDevice();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // The parameter map goes to MallService unchanged, and the result is a single object
        // rather than a list.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
