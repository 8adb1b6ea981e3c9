/*
 * Forwards each home screen request to W7hService through the repository manager: one method per
 * contract call, with each reply returned as an untouched Observable. Several contract names
 * differ from the service's: getDeviceDetail calls w7hDeviceDetail, refreshHome calls
 * getW7hRefreshHome, and getVideoEventList calls getEventLeftList. The methods keep no state here,
 * so each call stands on its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hEventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hStatisticResInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

@ActivityScope
public class W7hHomeModel extends BaseModel implements W7hHomeContract.Model {
    @Inject
    public W7hHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<W7hRecord>> getDeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).w7hDeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<RefreshHomeData>> refreshHome(Map<String, String> params) {
        // Uses the W7h-specific refresh request, although the reply is the generic RefreshHomeData
        // of the home package.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getW7hRefreshHome(params);
    }

    @Override
    public Observable<HttpResult<W7hEventResInfo>> getEventList(Map<String, Object> params) {
        // Event lists take Object values, so numbers can go in without conversion; the other calls
        // here take only strings.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getEventList(params);
    }

    @Override
    public Observable<HttpResult<W7hEventResInfo>> getVideoEventList(Map<String, Object> params) {
        // Video events are read from getEventLeftList and come back in the same W7hEventResInfo
        // page type as the timeline.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getEventLeftList(params);
    }

    @Override
    public Observable<HttpResult<HighLightRecordRsp>> getHighLight(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getHighLight(params);
    }

    @Override
    public Observable<HttpResult<List<W7hStatisticResInfo>>> getPetDrinkGraph(Map<String, String> params) {
        // The reply is a bare list of drinkings rather than a wrapper object, unlike the
        // temperature statistic below.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getPetDrinkGraph(params);
    }

    @Override
    public Observable<HttpResult<W7hStatisticInfo>> getTempStatistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getTempStatistic(params);
    }

    @Override
    public Observable<HttpResult<W7hDeviceStateRsp>> getDeviceState(Map<String, String> params) {
        // Returns the lighter W7hDeviceStateRsp, with only the online flag and Wi-Fi, rather than
        // the full W7hRecord.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getDeviceState(params);
    }
}
