/*
 * Gives the voice-settings screen its network calls: updating settings, listing, playing, adding
 * and removing sounds, and loading the device detail. Every method obtains BleDeviceService from
 * the inherited repository manager, passes the request map unchanged and returns that service's
 * Observable without subscribing. Gson and Application are set by field injection after the
 * constructor returns and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Sound;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * <p>语音设置</p>
 */
@ActivityScope
public class SpeechSettingsModel extends BaseModel implements SpeechSettingsContract.Model {
    /**
     * Field injection leaves this null until the members injector runs, so the constructor cannot
     * use it.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;
    @Inject
    public SpeechSettingsModel(IRepositoryManager repositoryManager) {super(repositoryManager);}



    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        // Settings go through d3UpdateSettings, and the response carries a String, not a record.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<List<D3Sound>>> getSoundList(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getSoundList(map);
    }
    @Override
    public Observable<HttpResult<String>> playSound(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).playSound(map);
    }
    @Override
    public Observable<HttpResult<String>> deleteSound(Map<String, String> map) {
        // The contract calls this deleteSound, but the service method it reaches is removeSound.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).removeSound(map);
    }
    @Override
    public Observable<HttpResult<List<D3Sound>>> addSound(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).addSound(map);
    }
    @Override
    public Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(map);
    }
}
