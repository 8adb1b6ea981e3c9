/*
 * Fragment-scoped presenter for one device. It loads that device's locally stored record and
 * cached virtual-device data, sends changes to two surplus settings to the server, and copies them
 * into the local record on success. initParams() must run first, because it sets deviceId,
 * typeCode, d4shRecord and deviceRegularDataResult, which the other methods read. typeCode chooses
 * between two device variants, both for the update endpoint and for the share URL lookup. Network
 * work runs on the io scheduler, results arrive on the main thread, and the view is null-checked
 * before each callback.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodMainContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class ControlFoodMainPresenter extends BasePresenter<ControlFoodMainContract.Model, ControlFoodMainContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Local record loaded in initParams(). updateDeviceSettings() works from its own parameter and
     * does not read this field.
     */
    public D4shRecord d4shRecord;
    public long deviceId;
    // 0: D4sh, 1: D4h
    public int typeCode;
    /**
     * Parsed from cached preferences in initParams() and may be null, in which case getDeviceUrl()
     * returns null.
     */
    public DeviceRegularDataResult deviceRegularDataResult;

    @Inject
    public ControlFoodMainPresenter(ControlFoodMainContract.Model model, ControlFoodMainContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }


    /**
     * Looks up the record by id and type. If none exists the view is told to close, but deviceId,
     * typeCode and the cached data are still assigned.
     */
    public void initParams(long deviceId, int type) {
        this.deviceId = deviceId;
        this.typeCode = type;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, type);
        // Reads the JSON stored under VIRTUAL_DEVICE_DATA from shared preferences and parses it
        // with fastjson. This uses mApplication, so it needs field injection to have completed and
        // onDestroy() not to have run.
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        if (d4shRecord == null) {
            mRootView.killMyself();
        }
    }

    public void updateDeviceSettings(D4shRecord d4shRecord) {
        Map<String, String> map = new HashMap<>();
        // The kv value is a hand-built JSON object. For example, control 1 and standard 2 give
        // {"surplusControl": 1,"surplusStandard":2}.
        map.put("kv", "{\"surplusControl\": " + d4shRecord.getSettings().getSurplusControl() + ",\"surplusStandard\":" + d4shRecord.getSettings().getSurplusStandard() + "}");
        map.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // typeCode 0 uses updateSettings, and any other value uses updateD4hSettings, so an
        // unexpected code falls through to the second endpoint.
        if (typeCode == 0) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateD4hSettings(map);
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The record is re-read from storage instead of saving the argument. Only
                        // the two surplus values from the argument are copied onto it before save,
                        // so other stored settings are kept.
                        D4shRecord d4shRecord1 = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
                        d4shRecord1.getSettings().setSurplusControl(d4shRecord.getSettings().getSurplusControl());
                        d4shRecord1.getSettings().setSurplusStandard(d4shRecord.getSettings().getSurplusStandard());
                        d4shRecord1.save();
                        // The null check skips the callback when no view is attached at the time
                        // the response arrives.
                        if (mRootView != null) {
                            mRootView.updateSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }




    /**
     * Returns the share URL for the current variant from the cached data. It returns null when the
     * cache is absent, when that variant has no share URL, or when typeCode is neither 0 nor 1.
     */
    public String getDeviceUrl(){
        if (typeCode == 0) {
            // getResult() and the per-variant object are dereferenced without checks, so once the
            // cache parses it must contain both.
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4sh().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4sh().getShareUrl().getUrl();
            }
        } else if (typeCode == 1) {
            if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD4h().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getD4h().getShareUrl().getUrl();
            }
        }
        return null;
    }
}
