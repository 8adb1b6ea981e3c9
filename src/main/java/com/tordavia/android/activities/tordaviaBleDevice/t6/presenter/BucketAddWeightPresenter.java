/*
 * Drives the screen that resets a bucket device's weight: it sends a reset request and then waits
 * for a local broadcast confirming success, giving up after thirty seconds. initParams has to run
 * first, because it stores the device id and type and registers the receiver that handles the
 * confirmation. resetWeight shows a loading dialog, starts the timeout and sends the request. The
 * disposable field links the timeout to the receiver and to the error callback, and both of them
 * cancel it. On confirmation the cached device record is updated and an event is posted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.BucketAddWeightContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ConsumeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class BucketAddWeightPresenter extends BasePresenter<BucketAddWeightContract.Model, BucketAddWeightContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public BroadcastReceiver mBroadcastReceiver;
    public long deviceId;
    public int deviceType;
    /**
     * Holds the pending thirty-second timeout from resetWeight. closeDisposable cancels it and
     * clears the field, and calling it again afterwards does nothing.
     */
    public Disposable disposable;

    @Inject
    public BucketAddWeightPresenter(BucketAddWeightContract.Model model, BucketAddWeightContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Call this before resetWeight, because the confirmation receiver is only registered here.
     * Without it, a reset can only end by timeout or by error.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        registerBroadcastReceiver();
    }

    /**
     * 重置重量
     */
    public void resetWeight(long deviceId, int rawWeight) {
        LoadDialog.show(((Activity) mRootView), "", false);
        // If neither the success broadcast nor an error arrives within 30000 ms, the timer hides
        // the dialog and shows a failure toast. It is observed on the main thread because both
        // actions touch the UI.
        disposable = Observable.timer(30000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoadDialog.dismissDialog();
                    TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Failed_to_restore)
                            , R.drawable.top_toast_error_icon, 500);
                });
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Only deviceId goes into the map. rawWeight is passed to the model as a separate
        // argument.
        mModel.resetWeight(params, rawWeight)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {

                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The timeout is cancelled first so its failure toast cannot appear after
                        // the error message has already been shown.
                        closeDisposable();
                        if (mRootView != null) {
                            LoadDialog.dismissDialog();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public final void closeDisposable() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS".equals(intent.getAction())) {
                    closeDisposable();
                    if (mRootView != null) {
                        LoadDialog.dismissDialog();
                        mRootView.resetWeightSuccess();
                        // Maps the stored device type to the type used for the record lookup: 27
                        // gives 0, and any other value, for example 26, gives 1.
                        int deviceType = BucketAddWeightPresenter.this.deviceType == 27 ? 0 : 1;
                        T6Record t6RecordByDeviceId = T6Utils.getT6RecordByDeviceId(deviceId, deviceType);
                        if (t6RecordByDeviceId != null && t6RecordByDeviceId.getState() != null) {
                            // Clears the weight state of the cached record and saves it under the
                            // same mapped type. A missing record, or one without a state, is left
                            // unchanged.
                            t6RecordByDeviceId.getState().setWeightState(0);
                            t6RecordByDeviceId.saveData(deviceType);
                        }
                        T6ConsumeEvent event = new T6ConsumeEvent();
                        // Posts type 7 on the default EventBus so that other subscribers can react
                        // to the completed reset.
                        event.setType(7);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_BUCKET_ADD_WEIGHT_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
        // Cancelling the timeout here stops its toast from firing after the screen is gone.
        closeDisposable();
        unregisterBroadcastReceiver();
    }
}
