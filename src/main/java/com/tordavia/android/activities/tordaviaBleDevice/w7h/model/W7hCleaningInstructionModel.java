/*
 * Fetches the cleaning guides from W7hService and the related products from MallService, so one
 * screen reads from two services through the same repository manager. Each reply is handed back
 * unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hCleaningInstructionContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hCopyWritingGifVideoResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;
import java.util.Map;
import javax.inject.Inject;

@ActivityScope
public class W7hCleaningInstructionModel extends BaseModel implements W7hCleaningInstructionContract.Model {
    @Inject
    public W7hCleaningInstructionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<W7hCopyWritingGifVideoResult>> getCopyWritingGifVideo() {
        // Takes no parameters, so this request does not vary by device. Any guide the reply leaves
        // out reads as an empty list through W7hCopyWritingGifVideoResult's getters.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getCopyWritingGifVideo();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // Products come from MallService, not W7hService; the params map is passed through as
        // given.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
