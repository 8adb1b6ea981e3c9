/*
 * Drives a calibration request for one device. controlDevice sends a command through the model
 * and, once the request succeeds, arms a 30-second timeout; the outcome arrives later through
 * local broadcasts. Because the constructor registers the receiver at once, initParams must run
 * before a broadcast or the timeout can use mDeviceId and mContext. A success or failure
 * broadcast, or a state reply with sand status 1, cancels the timeout, hides loading and shows a
 * toast; if the timeout fires first it reports failure. onDestroy unregisters the receiver and
 * drops pending timer callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T4CalibrateLitterTwoPresenter extends BasePresenter<T4CalibrateLitterTwoContract.Model, T4CalibrateLitterTwoContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BroadcastReceiver mBroadcastReceiver;
    public Handler mainHandler;
    /**
     * This is 0 until initParams runs, and state broadcasts are compared against it; the intent's
     * device id also defaults to 0 when the extra is absent.
     */
    public long mDeviceId;
    public Context mContext;

    @Inject
    public T4CalibrateLitterTwoPresenter(T4CalibrateLitterTwoContract.Model model, T4CalibrateLitterTwoContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Handler() binds to the looper of the constructing thread, so the timeout and the
        // cancellation calls all act on that thread's queue.
        mainHandler = new Handler();
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        // Passing null removes every pending callback and message, including a queued
        // hideLoadingTimer, so the timeout cannot fire after the screen is gone.
        mainHandler.removeCallbacksAndMessages(null);
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long mDeviceId, Context mContext) {
        this.mDeviceId = mDeviceId;
        this.mContext = mContext;
    }

    /**
     * size picks the command word and actionType its value; for example deviceId 42, actionType 1
     * and size 1 give id "42", type "start" and kv {"start_action":1}.
     */
    public void controlDevice(long deviceId, int actionType, int size) {
        mRootView.showLoading();
        String param = new String();
        switch (size) {
            case 1:
                param = "start";
                break;
            case 2:
                param = "stop";
                break;
            case 3:
                param = "end";
                break;
            case 4:
                param = "continue";
                break;
            case 5:
                param = "reset_pet";
                break;
            default:
                break;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", param);
        String kvStr = "{\"" + param + "_action\":" + actionType + "}";
        params.put("kv", kvStr);

        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String stateRsp) {
                        // Success only means the request went through, so loading stays visible.
                        // Any earlier post is removed before re-posting, so repeated calls leave
                        // just one 30-second timeout pending.
                        mainHandler.removeCallbacks(hideLoadingTimer);
                        mainHandler.postDelayed(hideLoadingTimer, 30000);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On error the timer is never armed, so loading is hidden here and the
                        // server message is shown directly.
                        if(mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showTopToast(mContext,error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Fallback for a calibration with no result: it runs on mainHandler 30 seconds after a
     * successful command unless a success or failure path removes it first.
     */
    public Runnable hideLoadingTimer = () -> {
        if(mRootView != null) {
            mRootView.hideLoading();
        }
        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_fail), R.drawable.top_toast_warn_icon, 500);
    };

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the three actions added to the filter below are delivered to this receiver.
                switch (action) {
                    case "BROADCAST_T4_STATE_MSG":
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        // State broadcasts for other devices are ignored; a match starts a fresh
                        // state query instead of reading the state from the intent.
                        if (deviceId == mDeviceId) {
                            updateDeviceState();
                        }
                        break;
                    case "BROADCAST_T4_CALIBRATION_FAILED_MSG":
                        intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        if (mRootView != null) {
                            // Cancelling the timer here stops a second failure toast from
                            // appearing when the 30 seconds run out.
                            mainHandler.removeCallbacks(hideLoadingTimer);
                            mRootView.hideLoading();
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_fail), R.drawable.top_toast_warn_icon, 500);
                        }
                        break;
                    case "BROADCAST_T4_CALIBRATION_SUCCESS_MSG":
                        // The timer is removed before the view check, so it is cancelled even when
                        // the view has already been released.
                        mainHandler.removeCallbacks(hideLoadingTimer);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_success), R.drawable.top_toast_success_icon, 500);
                        mRootView.finishReset();
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T4_STATE_MSG");
        intentFilter.addAction("BROADCAST_T4_CALIBRATION_FAILED_MSG");
        intentFilter.addAction("BROADCAST_T4_CALIBRATION_SUCCESS_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void updateDeviceState(){
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));

        mModel.updateDeviceState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4DeviceStateRsp deviceRsp) {
                        if(mRootView == null) {
                            return;
                        }
                        // Only a sand status of 1 counts as success; any other status leaves the
                        // timer and loading in place, so the timeout or a later broadcast decides
                        // the outcome.
                        if(deviceRsp.getSandStatus() == 1){
                            //校准成功
                            mainHandler.removeCallbacks(hideLoadingTimer);
                            if(mRootView != null) {
                                mRootView.hideLoading();
                            }
                            // The stored device record gets the new sand status and lack flag and
                            // is saved, so later reads of that record see the calibrated state.
                            T4Record deviceRecord = T4Utils.getT4RecordByDeviceId(mDeviceId);
                            deviceRecord.getState().setSandStatus(deviceRsp.getSandStatus());
                            deviceRecord.getState().setSandLack(deviceRsp.isSandLack());
                            deviceRecord.save();
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_success), R.drawable.top_toast_success_icon, 500);
                            mRootView.finishReset();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                       // Errors from the state query only show a message; they neither cancel the
                       // timer nor hide loading.
                       if(mRootView != null) {
                           mRootView.showMessage(error.getMsg());
                       }
                    }
                });
    }

    private void unregisterBroadcastReceiver() {
        // This must use the same Application instance as registration, which is why onDestroy
        // clears mApplication only after this call.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
