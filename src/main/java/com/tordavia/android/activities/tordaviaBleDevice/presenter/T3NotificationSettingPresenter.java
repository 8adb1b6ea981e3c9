/*
 * Drives the T3 notification settings screen. initParams looks up the stored T3Record for a device
 * id, closes the view if none exists, and otherwise registers a local broadcast receiver and
 * passes the record to the view. Toggling a setting sends a one-key JSON update through the model,
 * and only on success is the matching 0/1 flag written into the record's settings and saved. A
 * plan-changed broadcast for the same device refetches the device detail, which replaces the held
 * record and redraws the view. onDestroy unregisters the receiver before dropping the handler and
 * application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T3NotificationSettingPresenter extends BasePresenter<T3NotificationSettingContract.Model, T3NotificationSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and compared with the broadcast's device id extra, so plan changes for
     * other devices are ignored.
     */
    public long deviceId;
    /**
     * Edited in place by updateDeviceSettings and swapped for a fresh instance by
     * getT3DeviceDetail.
     */
    public T3Record t3Record;
    /**
     * Kept so that onDestroy unregisters the same instance that registerBroadcastReceiver created.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public T3NotificationSettingPresenter(T3NotificationSettingContract.Model model, T3NotificationSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        this.t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        // With no stored record the method returns before registering the receiver, so setupView
        // never receives a null record here.
        if (t3Record == null) {
            mRootView.killMyself();
            return;
        }
        //初始化广播
        registerBroadcastReceiver();
        mRootView.setupView(t3Record);
    }

    /**
     * 更新任务提醒
     *
     * @param key       notification setting key
     * @param isChecked whether the notification is enabled
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> maps = new HashMap<>();
        // For key workNotify with isChecked true, kv is {"workNotify": 1}. The key is inserted
        // verbatim, so it is meant to be one of the names matched in onSuccess.
        maps.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        maps.put("id", String.valueOf(deviceId));
        // The request runs on the io scheduler and results arrive on the main thread, so the
        // callbacks can change the record and the view directly.
        mModel.updateSettings(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        //本地更新设备任务开关配置
                        Map<String, String> plans = new HashMap<>();
                        // Each known key maps to one setter, which receives the same 0/1 value
                        // that was sent; an unknown key hits default and leaves the settings
                        // untouched.
                        switch (key) {
                            case "petInNotify":
                                t3Record.getSettings().setPetInNotify(isChecked ? 1 : 0);
                                plans.put("status", "petIn");
                                break;
                            case "workNotify":
                                t3Record.getSettings().setWorkNotify(isChecked ? 1 : 0);
                                plans.put("status", "clean");
                                break;
                            case "lackSandNotify":
                                t3Record.getSettings().setLackSandNotify(isChecked ? 1 : 0);
                                plans.put("status", "sand");
                                break;
                            case "litterFullNotify":
                                t3Record.getSettings().setLitterFullNotify(isChecked ? 1 : 0);
                                plans.put("status", "box");
                                break;
                            case "lackLiquidNotify":
                                t3Record.getSettings().setLackLiquidNotify(isChecked ? 1 : 0);
                                plans.put("status", "liquid");
                                break;
                            default:
                                break;
                        }

                        // The record is saved whatever the key, so an unknown key still writes the
                        // unchanged record.
                        t3Record.save();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view is checked for null before the server's error message is shown.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * 解绑设备广播
     */
    private void unregisterBroadcastReceiver() {
        // Uses the application's LocalBroadcastManager, the same one registration used, so the
        // receiver is found.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mApplication);
        localBroadcastManager.unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Reloads the device detail when the plan of this T3 changes.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                // Only the plan-changed action is handled; any other action falls through without
                // effect.
                switch (action) {
                    case "BROADCAST_T3_PLAN_CHANGED_MSG":
                        // The extra defaults to 0 when absent. With deviceId 42, an intent
                        // carrying 42 triggers getT3DeviceDetail(42), while one carrying 7 is
                        // ignored.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == T3NotificationSettingPresenter.this.deviceId) {
                            getT3DeviceDetail(T3NotificationSettingPresenter.this.deviceId);
                        }
                        break;
                }
            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T3_PLAN_CHANGED_MSG");
        // Registration is in-process only, and the filter limits onReceive to the plan-changed
        // action.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fetches the full device record for the given id. bindToLifecycle ties the request to the
     * view's lifecycle, and results are delivered on the main thread.
     */
    private void getT3DeviceDetail(long deviceId) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        mModel.getT3DeviceDetail(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3Record record) {
                        // The fresh record is saved and shown, and replaces the instance held in
                        // the t3Record field.
                        if (record != null) {
                            record.save();
                            T3NotificationSettingPresenter.this.t3Record = record;
                            // Saving and replacing the held record happen before the view check,
                            // so the new record is kept even when there is no view.
                            if (mRootView != null) {
                                T3NotificationSettingPresenter.this.mRootView.setupView(record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failure is not shown on this screen; instead an empty-string event
                        // tagged t3ShareError is posted on the default EventBus.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops a later plan-change broadcast from calling getT3DeviceDetail
        // after teardown.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
