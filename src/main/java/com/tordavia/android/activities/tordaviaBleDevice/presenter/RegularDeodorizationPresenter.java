/*
 * Drives a screen for the scheduled-deodorization setting of one device, following the same
 * pattern as the cleaning presenter but with its own key and timing type. initParams stores the
 * device id and loads the cached T3Record the other methods rely on. updateDeviceSettings pushes
 * one 0/1 change to the model. On success it updates the record when the key is
 * "fixedTimeRefresh", then always saves, redraws the view, and notifies EventBus subscribers and
 * local broadcast receivers. getFixTimeSetting shows only timing entries of type 1, sorted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class RegularDeodorizationPresenter extends BasePresenter<RegularDeodorizationContract.Model, RegularDeodorizationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams, then changed and saved after each successful update; the other methods
     * assume it is non-null.
     */
    public T3Record t3Record;
    public long deviceId;
    @Inject
    public RegularDeodorizationPresenter(RegularDeodorizationContract.Model model, RegularDeodorizationContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * When the id has no stored record, the view is closed and the method returns before
     * setupView.
     */
    public void initParams(long deviceId){
        this.deviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null){
            mRootView.killMyself();
            return;
        }
        if(mRootView != null){
            mRootView.setupView(t3Record);
        }
    }

    /**
     * Example: key "fixedTimeRefresh" with isChecked false sends kv {"fixedTimeRefresh": 0} and
     * the id as decimal text. The key is inserted unescaped.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked){
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1: 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){

                    @Override
                    public void onSuccess(String resultData) {
                        // Unlike the cleaning presenter, the save, view refresh and notifications
                        // below run for every key. An unknown key still re-saves the unchanged
                        // record and triggers listeners.
                        switch (key){
                            case "fixedTimeRefresh":
                                t3Record.getSettings().setFixedTimeRefresh(isChecked ? 1 : 0);
                                break;
                        }
                        t3Record.save();
                        if (mRootView != null){
                            mRootView.updateDeviceSettingsSuccess(isChecked);
                            mRootView.setupView(t3Record);
                        }
                        // The first constructor argument here is false, where the cleaning
                        // presenter passes true, so keep the two distinct when changing either.
                        EventBus.getDefault().post(new RefreshT3SmartSettingEvent(false, true));
                        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        // The broadcast stays in-process, and the device id extra identifies which
                        // device's state changed.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getFixTimeSetting(){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getT3FixTimeSetting(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T3TimingResult>>(mErrorHandler){

                    @Override
                    public void onSuccess(List<T3TimingResult> resultData) {
                        // Filters to type 1; for entries of types [0, 1, 1], the view receives the
                        // two type-1 entries in natural sort order.
                        List<T3TimingResult> temps = new ArrayList<>();
                        for (T3TimingResult r : resultData) {
                            if (r.getType() == 1) {
                                temps.add(r);
                            }
                        }
                        if (mRootView != null){
                            // Sorting happens only when the view is attached, since otherwise the
                            // list is discarded.
                            Collections.sort(temps);
                            mRootView.getFixTimeSettingSuccess(temps);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
