/*
 * Presenter for the virtual T4 scheduled-cleaning settings screen. initParams loads and shows the
 * device's stored T4Record, updateDeviceSettings toggles the fixed-time-clear flag and saves it,
 * and getFixTimeSetting pulls the cleaning schedules out of cached virtual-device JSON. initParams
 * must run first, because updateDeviceSettings reads t4Record with no null check. After a toggle,
 * the change is announced both on EventBus and through a local broadcast carrying the device id,
 * so other screens can refresh.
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
import com.tordavia.android.activities.virtual.t4.contract.VirtualT4RegularCleanSettingContract;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class VirtualT4RegularCleanSettingPresenter extends BasePresenter<VirtualT4RegularCleanSettingContract.Model, VirtualT4RegularCleanSettingContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public T4Record t4Record;

    public long deviceId;

    @Inject
    public VirtualT4RegularCleanSettingPresenter(VirtualT4RegularCleanSettingContract.Model model,
                                                 VirtualT4RegularCleanSettingContract.View rootView, RxErrorHandler handler,
                                                 Application application) {
        super(model, rootView);

        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Stores the id for later broadcasts and fetches the record from local storage.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(this.deviceId);
        // A missing record closes the screen and leaves t4Record null, so no further setting
        // updates may be made on this presenter.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupView(t4Record);
        }
    }

    /**
     * Only the key "fixedTimeClear" has any effect. Any other key falls out of the switch, and
     * nothing is saved, posted or broadcast. A null key throws NullPointerException in the string
     * switch.
     */
    public void updateDeviceSettings(String key, boolean value) {
        switch (key) {
            case "fixedTimeClear":
                // The boolean is stored as an int flag (true becomes 1, false becomes 0), and the
                // record is saved before the view is refreshed from it.
                t4Record.getSettings().setFixedTimeClear(value ? 1 : 0);
                t4Record.save();
                if (mRootView != null) {
                    mRootView.updateDeviceSettingsSuccess(value);
                    mRootView.setupView(t4Record);
                }

                // Posts RefreshT4SmartSettingEvent with (true, true); the deodorization presenter
                // posts (false, true) for its own toggle.
                EventBus.getDefault().post(new RefreshT4SmartSettingEvent(true, true));
                // The broadcast is sent through LocalBroadcastManager, so it stays inside the app
                // process, and it carries the device id so receivers can tell which device
                // changed.
                Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                break;
        }
    }

    /**
     * Keeps only entries of type 0, sorts them by T4TimingResult's natural ordering and hands them
     * to the view. When no JSON is cached, nothing is delivered.
     */
    public void getFixTimeSetting() {
        String jsonData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        if (!TextUtils.isEmpty(jsonData)) {
            DeviceRegularDataResult deviceRegularDataResult = JSON.parseObject(jsonData, DeviceRegularDataResult.class);
            // Expects the cached JSON to contain result, t4, fixTimeSetting and a non-null fixTime
            // list; a missing level throws NullPointerException here or in the loop below.
            List<T4TimingResult> fixTime = deviceRegularDataResult.getResult().getT4().getFixTimeSetting().getFixTime();
            List<T4TimingResult> settingList = new ArrayList<>();
            for (T4TimingResult fixTimeSetting : fixTime) {
                // type 0: scheduled cleaning
                if (fixTimeSetting.getType() == 0) {
                    settingList.add(fixTimeSetting);
                }
            }
            if (mRootView != null) {
                // Example: cached entries of types 0, 1, 0 produce a two-item list in sorted
                // order. The list is sorted only when a view is attached to receive it.
                Collections.sort(settingList);
                mRootView.getFixTimeSettingSuccess(settingList);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the handler and Application after the base teardown, so the presenter does not
        // hold them once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
