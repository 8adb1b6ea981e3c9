/*
 * Turns the light-range screen's update request into a network call: it takes the CozyService
 * Retrofit interface from the repository manager and passes the parameter map through unchanged.
 */
package com.tordavia.android.activities.cozy.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozySettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozySettingLightRangeModel extends BaseModel implements CozySettingLightRangeContract.Model {

    @Inject
    public CozySettingLightRangeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Returns the service's Observable as is, so the request goes out only when the caller
     * subscribes. Threading and error handling are left to the subscriber.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).update(params);
    }
}
