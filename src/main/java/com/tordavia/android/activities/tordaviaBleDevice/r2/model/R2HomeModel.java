/*
 * Data source for the R2 home presenter. Each method looks up a Retrofit service interface through
 * the arms repository manager and returns that call's Observable unchanged, with no subscribing,
 * caching or mapping. Related products come from MallService, while statistics and the firmware
 * check come from R2Service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.R2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class R2HomeModel extends BaseModel implements R2HomeContract.Model {
    @Inject
    public R2HomeModel(IRepositoryManager repositoryManager) {
        // The base class keeps the manager as mRepositoryManager, which every method here reads.
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String ,String > map) {
        // The request goes out only when the presenter subscribes, and that subscriber handles
        // threading and errors.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    @Override
    public Observable<HttpResult<R2StatisticInfo>> getStatisticInfo(Map<String, String> params) {
        // params go into the request as given, and no key is added here.
        return mRepositoryManager.obtainRetrofitService(R2Service.class).statistic(params);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).upgradeCheck(map);
    }
}
