/*
 * Model for the card shortcuts screen that saves device settings. It picks a Retrofit service from
 * an integer device type and forwards the caller's parameter map to that service's update method.
 * Eleven listed types each map to a fixed service method, and every other value, including zero
 * and negatives, falls through to BleDeviceService.updateDevice. Gson and Application are
 * field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.CardShortcutsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.T7LiteService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CardShortcutsModel extends BaseModel implements CardShortcutsContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CardShortcutsModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params, int deviceType) {
        // BleDeviceService is obtained before the switch because two branches use it: type 9 calls
        // d3UpdateSettings and the default branch calls updateDevice. The other branches ignore
        // it.
        BleDeviceService bleDeviceService = mRepositoryManager.obtainRetrofitService(BleDeviceService.class);
        // Example: deviceType 28 returns T7Service.updateDeviceSettings(params), while an unlisted
        // value such as 30 reaches the default branch. The order of the cases does not matter
        // because every case returns.
        switch (deviceType){
            case 11:
                return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(params);
            case 15:
                return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
            case 21:
                return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
            case 27:
                return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
            case 28:
                return mRepositoryManager.obtainRetrofitService(T7Service.class).updateDeviceSettings(params);
            case 25:
                return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
            case 20:
                return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(params);
            case 9:
                return bleDeviceService.d3UpdateSettings(params);
            case 26:
                return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
            case 31:
                return mRepositoryManager.obtainRetrofitService(T7LiteService.class).updateDeviceSettings(params);
            case 29:
                return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
            // An unknown type never fails here; it is sent quietly to the generic updateDevice
            // call. A new type that needs its own service therefore needs its own case above.
            default:
                return bleDeviceService.updateDevice(params);
        }
    }
}
