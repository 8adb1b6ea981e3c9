/*
 * Drives a screen of on/off notification switches for a D4 device. initParam loads the stored
 * record and closes the view when none exists; otherwise it registers a local broadcast receiver
 * and shows the record. It must run before updateDeviceSettings, which writes into that record.
 * Each switch change sends a one-key JSON object to the server, and on success the matching 0/1
 * field is set and the record saved. A plan-change broadcast for the same device refetches the
 * record through getDeviceDetail, and onDestroy unregisters the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4NotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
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
public class D4NotificationPresenter extends BasePresenter<D4NotificationContract.Model, D4NotificationContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * Replaced by getDeviceDetail; updateDeviceSettings writes into whichever object is current
     * when its reply arrives.
     */
    public D4Record d4Record;
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D4NotificationPresenter(D4NotificationContract.Model model, D4NotificationContract.View rootView
    , RxErrorHandler rxErrorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = rxErrorHandler;
        this.mApplication = application;
    }

    /**
     * Returning early leaves no receiver registered, so no refresh can start for an unknown
     * device.
     */
    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        mRootView.setupView(d4Record);
    }

    public void updateDeviceSettings(String key, boolean enable) {
        Map<String, String> params = new HashMap<>();
        // The key is inserted as is, so it must be a plain JSON field name; for example, key
        // "foodNotify" with enable false sends {"foodNotify": 0}.
        params.put("kv", "{\"" + key + "\": " + (enable ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        // Unlike getDeviceDetail, this chain is not bound to the view lifecycle, so the error path
        // checks mRootView before using it.
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, String> properties = new HashMap<>();
                        switch (key) {
                            case "feedNotify":
                                d4Record.getSettings().setFeedNotify(enable ? 1 : 0);
                                properties.put("status", "box");
                                break;
                            case "foodNotify":
                                d4Record.getSettings().setFoodNotify(enable ? 1 : 0);
                                properties.put("status", "sand");
                                break;
                            case "desiccantNotify":
                                d4Record.getSettings().setDesiccantNotify(enable ? 1 : 0);
                                break;
                            case "lowBatteryNotify":
                                d4Record.getSettings().setLowBatteryNotify(enable ? 1 : 0);
                                break;
                            default:
                                break;
                        }
                        // Saved only on the success path, so a failed request leaves the stored
                        // switch state as it was.
                        d4Record.save();
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D4_PLAN_CHANGED_MSG":
                        // A missing extra reads as 0.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (deviceId == D4NotificationPresenter.this.deviceId) {
                            getDeviceDetail();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.d4DeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record d4Record) {
                        if (d4Record != null) {
                            // The parameter shadows the field, so the outer instance is named
                            // explicitly to replace the stored record.
                            D4NotificationPresenter.this.d4Record = d4Record;
                            d4Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(d4Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is set to null, since the unregister call uses it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
