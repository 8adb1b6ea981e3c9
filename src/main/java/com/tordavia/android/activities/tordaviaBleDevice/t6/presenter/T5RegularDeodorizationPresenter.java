/*
 * Drives a screen that shows the fixedTimeSpray setting of one device and lists its fixed-time
 * entries. initParams must run before anything else: it stores the device id and type and loads
 * the cached T6Record, and it closes the screen if there is no record. updateDeviceSettings sends
 * a single key/value change to the server. On success it writes the change into the record, saves
 * the record, redraws the view, and tells other screens through EventBus and a local broadcast.
 * getFixTimeSetting fetches timing entries, keeps only those of type 1, and shows them sorted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T5RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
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
public class T5RegularDeodorizationPresenter extends BasePresenter<T5RegularDeodorizationContract.Model, T5RegularDeodorizationContract.View> {
    
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Cached device record loaded by initParams. It stays null until then, and the success
     * callbacks dereference it.
     */
    public T6Record t6Record;
    public long deviceId;
    public int deviceType;

    @Inject
    public T5RegularDeodorizationPresenter(T5RegularDeodorizationContract.Model model, T5RegularDeodorizationContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Type 27 reads the record with argument 0, and any other type reads with 1; for example,
        // type 21 uses 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            // Without a cached record there is nothing to show, so the view is told to close
            // itself.
            mRootView.killMyself();
        } else {
            if (mRootView != null) {
                mRootView.setupView(t6Record);
            }
        }
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // kv is a JSON object with one entry, built by concatenation; for example, key
        // fixedTimeSpray checked gives {"fixedTimeSpray": 1}, and unchecked gives
        // {"fixedTimeSpray": 0}.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // callbacks can touch the view directly.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Only fixedTimeSpray changes the local record. Any other key still saves,
                        // redraws and broadcasts, but leaves the settings as they were.
                        switch (key) {
                            case "fixedTimeSpray":
                                t6Record.getSettings().setFixedTimeSpray(isChecked ? 1 : 0);
                                break;
                            default:
                                break;
                        }
                        // The save argument is 1 only for type 21 and 0 for every other type,
                        // including 27.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.updateDeviceSettingsSuccess(isChecked);
                            mRootView.setupView(t6Record);
                        }
                        // Other listeners learn of the change in two ways: a
                        // RefreshT6SmartSettingEvent on EventBus, and a local broadcast that
                        // carries the device id.
                        EventBus.getDefault().post(new RefreshT6SmartSettingEvent(false, true));
                        Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getFixTimeSetting() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Of the two requests in this class, only this one passes through
        // RxUtils.bindToLifecycle(mRootView).
        mModel.getT5FixTimeSetting(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<List<TimingResult>>(mErrorHandler) {
            @Override
            public void onSuccess(List<TimingResult> result) {
                List<TimingResult> list = new ArrayList<>();
                // Entries of any other type are dropped; for example, types [1, 2, 1] leave two
                // entries.
                for (TimingResult timingResult : result) {
                    if (timingResult.getType() == 1) {
                        list.add(timingResult);
                    }
                }
                if (mRootView != null) {
                    // The list is sorted by TimingResult's natural ordering, and only when a view
                    // is present to receive it.
                    Collections.sort(list);
                    mRootView.getFixTimeSettingSuccess(list);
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

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the injected references are cleared so the presenter keeps
        // no application, manager or handler after it is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
