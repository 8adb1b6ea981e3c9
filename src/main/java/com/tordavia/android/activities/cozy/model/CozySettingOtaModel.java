/*
 * Network side of a device firmware-update screen. Four methods check for an update, poll its
 * status, start it and reset it. Each forwards the caller's map to the matching CozyService
 * endpoint and returns the Observable unchanged. Ordering between the calls, such as checking
 * before starting or polling afterwards, is left entirely to the caller, because this class keeps
 * no progress state.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozySettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozySettingOtaModel extends BaseModel implements CozySettingOtaContract.Model {

    @Inject
    public CozySettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).otaCheck(params);
    }

    /**
     * Each call returns a fresh Observable, so repeated status checks mean calling this again or
     * resubscribing, and each subscription issues its own request.
     */
    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).otaStatus(params);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> params) {
        // Only forwards the request. Nothing here confirms that otaCheck ran first or that an
        // update is available.
        return mRepositoryManager.obtainRetrofitService(CozyService.class).otaStart(params);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).otaReset(params);
    }
}
