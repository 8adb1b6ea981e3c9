/*
 * Presenter for the virtual T4 scheduled-deodorization settings screen. It mirrors the
 * cleaning-settings presenter: initParams loads and shows the stored T4Record,
 * updateDeviceSettings toggles the fixed-time-refresh flag, and getFixTimeSetting lists
 * deodorization schedules from cached virtual-device JSON. initParams must succeed before any
 * update, since t4Record is used without a null check. Every update then saves the record,
 * refreshes the view, posts an EventBus event and sends a local broadcast carrying the device id.
 */
package com.tordavia.android.activities.virtual.t4.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RefreshT4SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularDeodorizationContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class VirtualT4RegularDeodorizationPresenter extends BasePresenter<VirtualT4RegularDeodorizationContract.Model, VirtualT4RegularDeodorizationContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public T4Record t4Record;

    public long deviceId;

    @Inject
    public VirtualT4RegularDeodorizationPresenter(VirtualT4RegularDeodorizationContract.Model model,
                                                  VirtualT4RegularDeodorizationContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);

        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Keeps the id for the broadcast that follows an update and loads the matching record from
     * local storage.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(this.deviceId);
        // When no record exists, the screen closes and t4Record stays null, so
        // updateDeviceSettings must not be called afterwards.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }

    /**
     * Unlike the cleaning presenter, the save, view refresh, event and broadcast run for any key.
     * An unknown key leaves the flag unchanged but still saves and notifies; a null key throws
     * NullPointerException in the string switch.
     */
    public void updateDeviceSettings(String key, boolean value) {
        switch (key) {
            case "fixedTimeRefresh":
                // Stores the boolean as 1 or 0 on the settings object; true gives 1.
                t4Record.getSettings().setFixedTimeRefresh(value ? 1 : 0);
                break;
        }
        t4Record.save();
        if (mRootView != null) {
            mRootView.updateDeviceSettingsSuccess(value);
            mRootView.setupView(t4Record);
        }
        // The event is posted with (false, true), which separates it from the cleaning toggle's
        // (true, true).
        EventBus.getDefault().post(new RefreshT4SmartSettingEvent(false, true));
        // Local broadcast within the app, tagged with the device id so listeners can refresh that
        // device's state.
        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Keeps only type-1 entries, sorts them by their natural ordering and passes them to the view.
     * When no JSON is cached, the view gets no callback.
     */
    public void getFixTimeSetting() {
        String jsonData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        if (!TextUtils.isEmpty(jsonData)) {
            DeviceRegularDataResult deviceRegularDataResult = JSON.parseObject(jsonData, DeviceRegularDataResult.class);
            // Requires result, t4, fixTimeSetting and the fixTime list to be present in the cached
            // JSON; any missing level throws NullPointerException.
            List<T4TimingResult> fixTime = deviceRegularDataResult.getResult().getT4().getFixTimeSetting().getFixTime();
            List<T4TimingResult> settingList = new ArrayList<>();
            for (T4TimingResult fixTimeSetting : fixTime) {
                // type 1: scheduled deodorization
                if (fixTimeSetting.getType() == 1) {
                    settingList.add(fixTimeSetting);
                }
            }
            if (mRootView != null) {
                // Example: entries of types 0, 1, 1 give a two-item list. It is sorted and
                // delivered only when a view is attached.
                Collections.sort(settingList);
                mRootView.getFixTimeSettingSuccess(settingList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler and Application after the base teardown, so they are not held past the
        // screen's lifetime.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
