/*
 * Serves the two server calls of the R2 OTA presenter through R2Service, obtained from the arms
 * repository manager. They are a firmware check and an upgrade report, and each is returned as the
 * Retrofit Observable, untouched.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.model;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.R2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class R2OtaModel extends BaseModel implements R2OtaContract.Model {
    @Inject
    public R2OtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(R2Service.class).upgradeCheck(map);
    }

    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> map) {
        // The reply body is a plain String inside HttpResult, and nothing here reads it.
        return mRepositoryManager.obtainRetrofitService(R2Service.class).upgradeReport(map);
    }
}
