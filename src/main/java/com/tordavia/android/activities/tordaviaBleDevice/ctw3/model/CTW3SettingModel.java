/*
 * Supplies the CTW3 settings screen with its network calls. Each method looks up a Retrofit
 * service through the repository manager inherited from BaseModel and returns that service's
 * Observable unchanged, with no threading, retries or mapping added, so the caller picks
 * schedulers and handles failures. The constructor receives only the repository manager. Gson and
 * Application are written afterwards by field injection, and onDestroy clears both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3SettingModel extends BaseModel implements CTW3SettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Dagger calls this with the repository manager, and the two injected fields stay null until
     * field injection runs after construction.
     */
    @Inject
    public CTW3SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).unlink(options);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(options);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(options);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).upgradeCheck(options);
    }

    /**
     * Goes through CTW3Service.update, the same service call that update uses, so both methods
     * send their options map the same way.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(options);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    /**
     * Drops the Gson and Application references once the model is destroyed, so any later read of
     * these fields sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
