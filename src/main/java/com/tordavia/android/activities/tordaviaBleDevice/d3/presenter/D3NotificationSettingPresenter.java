/*
 * Manages the notification switches of one device. initParam loads the locally stored record for
 * the device, closes the view if there is none, and otherwise listens for plan-change broadcasts
 * and shows the record. updateDeviceSettings sends one switch to the server and, after success,
 * writes it into the cached record and saves it. A matching broadcast makes getDeviceDetail fetch
 * the record again, replace the cached one and refresh the view. onDestroy stops listening.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D3NotificationSettingPresenter extends BasePresenter<D3NotificationSettingContract.Model, D3NotificationSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * Cached record shared by the switch updates and the detail reload; getDeviceDetail replaces
     * it with the server's copy.
     */
    public D3Record d3Record;
    /**
     * Created and registered in registerBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D3NotificationSettingPresenter(D3NotificationSettingContract.Model model, D3NotificationSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before the other methods. The receiver is registered only when a stored record
     * exists.
     */
    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        if (d3Record == null) {
            mRootView.killMyself();
        } else {
            registerBroadcastReceiver();
            mRootView.setupView(d3Record);
        }
    }

    public void updateDeviceSettings(String key, boolean value) {
        Map<String, String> params = new HashMap<>();
        // For example, key "foodNotify" with value true gives kv {"foodNotify": 1}. The key is
        // inserted as given.
        params.put("kv", "{\"" + key + "\": " + (value ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        Map<String, String> event = new HashMap<>();
                        // The cached record changes only after the server confirms. A key not
                        // listed here leaves the record unchanged, though it is still saved.
                        switch (key) {
                            case "desiccantNotify":
                                d3Record.getSettings().setDesiccantNotify(value ? 1 : 0);
                                break;
                            case "foodNotify":
                                d3Record.getSettings().setFoodNotify(value ? 1 : 0);
                                event.put("status", "sand");
                                break;
                            case "feedNotify":
                                d3Record.getSettings().setFeedNotify(value ? 1 : 0);
                                event.put("status", "box");
                                break;
                            case "lowBatteryNotify":
                                d3Record.getSettings().setLowBatteryNotify(value ? 1 : 0);
                                break;
                            case "eatNotify":
                                d3Record.getSettings().setEatNotify(value ? 1 : 0);
                                break;
                        }
                        d3Record.save();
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
     * Fetches the device's current record, tied to the view's lifecycle. A null result leaves the
     * cached record and the view as they are.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        mModel.d3DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D3Record d3Record) {
                        if (d3Record != null) {
                            // The qualified name is needed because the parameter shadows the field
                            // of the same name.
                            D3NotificationSettingPresenter.this.d3Record = d3Record;
                            d3Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(d3Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });

    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent within this app reach the
     * receiver.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                final String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D3_PLAN_CHANGED_MSG":
                        // A missing extra reads as 0, so such a broadcast matches only when
                        // deviceId is 0.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == deviceId) {
                            getDeviceDetail();
                        }
                        break;
                }

            }
        };
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D3_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Unregistering uses mApplication, so it must run before that field is set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
