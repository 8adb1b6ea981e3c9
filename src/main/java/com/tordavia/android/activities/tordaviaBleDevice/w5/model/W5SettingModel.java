/*
 * Handles the W5 settings screen's network requests: unlinking the device, renaming it, updating
 * settings, checking for firmware upgrades and reading device detail. Each method fetches a
 * Retrofit service from the inherited repository manager, passes the caller's body map through
 * unchanged and returns the Observable. The rename goes to CommonService, and every other request
 * goes to W5Service.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5SettingModel extends BaseModel implements W5SettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns W5Service.unlink's String result as is; no local state changes here.
     */
    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .unlink(body);
    }

    /**
     * Renaming goes through the shared CommonService rather than W5Service.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .updateDeviceName(body);
    }

    /**
     * update and updateDeviceSettings both call W5Service.update with the body, so the two
     * contract methods reach the same endpoint and differ only in name.
     */
    @Override
    public Observable<HttpResult<String>> update(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .update(body);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .upgradeCheck(body);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .update(body);
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .deviceDetail(body);
    }

}
