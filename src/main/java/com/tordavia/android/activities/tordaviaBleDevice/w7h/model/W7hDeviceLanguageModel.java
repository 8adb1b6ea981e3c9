/*
 * Sends the device language screen's settings changes to W7hService's updateDeviceSettings and
 * returns its Observable untouched. The drinking setting model makes the same request.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.W7hDeviceLanguageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;
import java.util.Map;
import javax.inject.Inject;

/**
 * Scoped to the activity, so everything injected in that component shares one instance.
 */
@ActivityScope
public class W7hDeviceLanguageModel extends BaseModel implements W7hDeviceLanguageContract.Model {
    @Inject
    public W7hDeviceLanguageModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
    }
}
