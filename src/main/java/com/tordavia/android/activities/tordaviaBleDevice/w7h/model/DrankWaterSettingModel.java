/*
 * Passes the drinking setting screen's settings update straight to W7hService through the
 * repository manager, adding nothing of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w7h.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.contract.DrankWaterSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;
import java.util.Map;
import javax.inject.Inject;

@ActivityScope
public class DrankWaterSettingModel extends BaseModel implements DrankWaterSettingContract.Model {
    @Inject
    public DrankWaterSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
    }
}
