/*
 * Supplies the network calls of the HG dryer settings screen. Each method takes the request
 * parameters as a string map and returns, unchanged, the matching Retrofit call from the
 * repository manager as an Observable. Unlinking and the firmware upgrade check go through
 * HgService, and renaming goes through CommonService. Subscribing, threading and error handling
 * are left to the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Activity-scoped, so one instance is shared within the component that builds it.
 */
@ActivityScope
public class HgSettingModel extends BaseModel implements HgSettingContract.Model {
    @Inject
    public HgSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).unlink(map);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).upgradeCheck(map);
    }
}
