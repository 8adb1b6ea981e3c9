/*
 * Serves the consumables screen by forwarding each contract call to a Retrofit service from the
 * repository manager. Product information comes from MallService and the consumables history from
 * CommonService; the water reset history, filter reset, device detail and cleaning guides come
 * from W7hService. No call adds parameters or changes a reply, and each request runs only when its
 * Observable is subscribed, as with Retrofit's RxJava adapter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;
import java.util.Map;
import javax.inject.Inject;

@ActivityScope
public class W7hConsumablesModel extends BaseModel implements W7hConsumablesContract.Model {
    @Inject
    public W7hConsumablesModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getWaterResetRecord(Map<String, String> params) {
        // The water reset history and the consumables history share the ReplaceRecord reply but
        // come from different services; this one uses W7hService.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getWaterResetRecord(params);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        // Uses the shared CommonService rather than W7hService, so params alone must say which
        // device and consumable are meant.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> filterReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).filterReset(params);
    }

    @Override
    public Observable<HttpResult<W7hRecord>> getDeviceDetail(Map<String, String> params) {
        // Uses the same w7hDeviceDetail request as the home model, so both screens parse the reply
        // into the same W7hRecord.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).w7hDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<W7hCopyWritingGifVideoResult>> getCopyWritingGifVideo() {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getCopyWritingGifVideo();
    }
}
