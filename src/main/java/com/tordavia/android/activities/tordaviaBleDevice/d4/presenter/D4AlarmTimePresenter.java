/*
 * Drives a screen that edits a D4 device's food warning range, which is held as a two-entry list
 * of numeric strings with the minimum at index 0 and the maximum at index 1. initParams loads the
 * locally stored record and must run first, because changeFoodWarnRange and the broadcast callback
 * both read the record and device id it sets. A change is sent to the server through the model
 * and, on a "success" reply, is saved locally and announced on the EventBus, and then the screen
 * closes. A local broadcast for the same device triggers getDeviceDetail, which replaces the
 * record with the server copy and redraws; onDestroy unregisters that receiver.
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
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4AlarmTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4AlarmTimePresenter extends BasePresenter<D4AlarmTimeContract.Model, D4AlarmTimeContract.View> {
    /**
     * Passed into every subscriber so that request errors go through the shared handler; set to
     * null in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * The current settings copy. changeFoodWarnRange edits it before the server replies, and
     * getDeviceDetail swaps in a new object.
     */
    public D4Record record;
    /**
     * Created in registerBroadcastReceiver and kept registered with LocalBroadcastManager until
     * onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;
    @Inject
    public D4AlarmTimePresenter(D4AlarmTimeContract.Model model, D4AlarmTimeContract.View rootView
    , RxErrorHandler rxErrorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = rxErrorHandler;
        this.mApplication = application;
    }

    /**
     * If no record is stored for the id, the view is closed and no receiver is registered.
     * Otherwise both range entries are parsed with Integer.valueOf, so the list needs at least two
     * entries holding integer text or this call throws.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        mRootView.setupView(Integer.valueOf(record.getSettings().getFoodWarnRange().get(0)), Integer.valueOf(record.getSettings().getFoodWarnRange().get(1)));
    }

    public void changeFoodWarnRange(int min, int max) {
        List<String> ranges = new ArrayList<>();
        ranges.add(String.valueOf(min));
        ranges.add(String.valueOf(max));
        record.getSettings().setFoodWarnRange(ranges);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(record.getDeviceId()));
        // Locale.ROOT keeps %d in ASCII digits whatever the user's locale; for example, min 5 and
        // max 20 give {"foodWarnRange": [5,20]}.
        params.put("kv", String.format(Locale.ROOT, "{\"foodWarnRange\": [%d,%d]}",min,max));
        // Loading shows on subscribe and is hidden after either success or error; the hide checks
        // mRootView for null because it runs whenever the stream terminates.
        mModel.updateDevice(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String s) {
                        // Only the exact reply "success" persists the change. Any other text is
                        // shown as a message, and the in-memory record keeps the new range without
                        // being saved.
                        if ("success".equals(s)) {
                            record.save();
                            // The event lets other subscribers reload their settings before this
                            // screen closes.
                            EventBus.getDefault().post(new D4UpdateSettingEvent());
                            mRootView.killMyself();
                        } else {
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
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
                        // A missing extra reads as 0, which matches only when this presenter's
                        // deviceId is also 0.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (deviceId == D4AlarmTimePresenter.this.deviceId) {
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

    /**
     * Fetches the server record for deviceId. A non-null result is saved, becomes the current
     * record and is shown; a null result is ignored.
     */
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
                            d4Record.save();
                            record = d4Record;
                            if (mRootView != null) {
                                mRootView.setupView(Integer.valueOf(d4Record.getSettings().getFoodWarnRange().get(0)), Integer.valueOf(d4Record.getSettings().getFoodWarnRange().get(1)));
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
        // Runs after super.onDestroy and before mApplication is set to null, since the unregister
        // call needs the application context.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
