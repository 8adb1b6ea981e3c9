/*
 * Backs the R2 settings presenter with four server calls: unlinking, renaming, a firmware check
 * and a settings update. Each is a Retrofit Observable returned just as the service builds it, and
 * nothing runs until the presenter subscribes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2SettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.R2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class R2SettingModel extends BaseModel implements R2SettingContract.Model {
    @Inject
    public R2SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).unlink(map);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        // The only call here that goes through CommonService instead of R2Service.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).upgradeCheck(map);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        // params are forwarded untouched, so the keys of the map, built by the caller, decide
        // which settings change.
        return mRepositoryManager.obtainRetrofitService(R2Service.class).update(params);
    }
}
