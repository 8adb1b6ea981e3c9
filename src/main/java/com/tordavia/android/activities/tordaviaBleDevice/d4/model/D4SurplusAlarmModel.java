/*
 * Activity-scoped model for the D4 surplus alarm screen whose only request forwards a settings map
 * to the D4 settings update call of the HTTP API.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SurplusAlarmContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SurplusAlarmModel extends BaseModel implements D4SurplusAlarmContract.Model {
    @Inject
    public D4SurplusAlarmModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Returns the Retrofit Observable unsubscribed, so no request is sent until the caller
     * subscribes; the map is passed on as it is.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(data);
    }
}
