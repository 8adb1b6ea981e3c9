/*
 * Network gateway for a device's main settings screen. Each method maps one presenter action to
 * one Retrofit call and returns its Observable untouched: unlink, update settings, cancel sharing,
 * firmware check, fetch details and rename. The first five go through CozyService and the rename
 * goes through CommonService. Parameter maps are passed on unchanged, so their keys must match
 * what those services expect. The class keeps no state beyond the inherited repository manager.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozySettingContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozySettingModel extends BaseModel implements CozySettingContract.Model {

    @Inject
    public CozySettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * As with every method here, no request is made until the returned Observable is subscribed,
     * and each call returns a new Observable.
     */
    @Override
    public Observable<HttpResult<String>> unLink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).unlink(params);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).update(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelCozyShare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cancelCozyShare(params);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).otaCheck(params);
    }

    /**
     * The presenter-facing getCozyDetail is routed to the service's cozyDeviceDetail, and the
     * device record comes back wrapped in HttpResult.
     */
    @Override
    public Observable<HttpResult<CozyRecord>> getCozyDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyDeviceDetail(params);
    }

    /**
     * Renaming is the one call served by CommonService rather than CozyService, so its endpoint
     * and parameter keys follow that service.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> paramsMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(paramsMap);
    }
}
