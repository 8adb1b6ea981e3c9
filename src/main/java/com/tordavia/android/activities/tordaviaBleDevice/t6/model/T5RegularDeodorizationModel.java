/*
 * Reads and writes the T5 deodorization timing settings over HTTP. Each method passes the caller's
 * parameter map unchanged to a T5Service endpoint and returns that endpoint's Observable. Nothing
 * here subscribes to the Observable, picks a scheduler or unwraps HttpResult, so the presenter
 * must do all three.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T5RegularDeodorizationModel extends BaseModel implements T5RegularDeodorizationContract.Model {
    /**
     * Dagger passes in the repository manager, and BaseModel keeps it as mRepositoryManager for
     * the service lookups below.
     */
    @Inject
    public T5RegularDeodorizationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<List<TimingResult>>> getT5FixTimeSetting(Map<String, String> params) {
        // The request goes out only when the returned Observable is subscribed to.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getT5FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
