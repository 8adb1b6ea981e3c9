/*
 * Runs one litter calibration step for a device: controlDevice sends a start, stop, end, continue
 * or reset_pet command to the server, and the screen then stays in loading until something ends
 * it. Loading ends on a local broadcast of calibration success or failure, on a state broadcast
 * for this device whose fetched state reports sandStatus 1, or when the 30-second hideLoadingTimer
 * posted on mainHandler fires. Device type 27 selects the T6 model calls and broadcast actions;
 * any other type selects the T5 ones. initParams must run after field injection and before
 * controlDevice, because it stores the context and type and registers the receiver through
 * mApplication; onDestroy undoes both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6CalibrateLitterTwoContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@FragmentScope
public class T6CalibrateLitterTwoPresenter extends BasePresenter<T6CalibrateLitterTwoContract.Model, T6CalibrateLitterTwoContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Compared against the device id extra of state broadcasts; only a match triggers a state
     * fetch.
     */
    public long mDeviceId;
    /**
     * Used for every toast, including those from the timer and the receiver, so initParams must
     * set it before any of them can run.
     */
    public Context mContext;
    /**
     * 27 picks the T6 model calls and actions; any other value picks the T5 ones.
     */
    public int deviceType;

    /**
     * Kept so that onDestroy can unregister this same instance.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Created with no looper argument, so it posts to the looper of the thread that builds the
     * presenter; the 30-second timer runs here and onDestroy clears it.
     */
    public Handler mainHandler = new Handler();

    @Inject
    public T6CalibrateLitterTwoPresenter(T6CalibrateLitterTwoContract.Model model, T6CalibrateLitterTwoContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Unregisters before mApplication is nulled, because unregistering reaches the
     * LocalBroadcastManager through it; removing all callbacks drops a pending hideLoadingTimer so
     * no failure toast fires after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        mainHandler.removeCallbacksAndMessages(null);
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Call once, after field injection, because registering the receiver reads the injected
     * mApplication.
     */
    public void initParams(long deviceId, Context context, int deviceType) {
        this.mDeviceId = deviceId;
        this.mContext = context;
        this.deviceType = deviceType;
        registerBroadcastReceiver(deviceType);
    }

    /**
     * Status 1 to 5 picks the command name; any other status leaves type unset by the switch.
     */
    public void controlDevice(long deviceId, int value, int status) {
        mRootView.showLoading();
        String type = new String();
        switch (status) {
            case 1: type = "start"; break;
            case 2: type = "stop"; break;
            case 3: type = "end"; break;
            case 4: type = "continue"; break;
            case 5: type = "reset_pet"; break;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", type);
        // The value goes into a one-key JSON string: status 1 with value 3 gives type start and kv
        // {"start_action":3}.
        params.put("kv", "{\"" + type + "_action\":" + value + "}");
        Observable<HttpResult<String>> observable;
        // Type 27 goes to controlDevice and every other type to t5ControlDevice; both take the
        // same params.
        if (deviceType == 27) {
            observable = mModel.controlDevice(params);
        } else {
            observable = mModel.t5ControlDevice(params);
        }
        // The request runs on the io scheduler, its result is delivered on the main thread, and
        // the chain is composed with RxUtils.bindToLifecycle on the view.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String model) {
                        // Calibration result arrives by broadcast; fail if none comes within 30 s
                        mainHandler.removeCallbacks(hideLoadingTimer);
                        // Removing first means a repeated command restarts the 30000 ms countdown
                        // instead of queuing a second failure toast.
                        mainHandler.postDelayed(hideLoadingTimer, 1000 * 30);
                    }

                    // A request error ends loading at once and shows the server message; no timer
                    // is armed on this path.
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showTopToast(mContext, error.getMsg(), R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Posted only from the success path of controlDevice; if it runs, no success signal came in
     * time, so loading ends with the failure toast. The success and failure handlers cancel it
     * before it can fire.
     */
    public Runnable hideLoadingTimer = () -> {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_fail), R.drawable.top_toast_warn_icon, 500);
    };

    /**
     * The receiver handles both T5 and T6 actions, but the filter built below admits only the
     * family matching deviceType, so a T6 screen never sees T5 messages.
     */
    public final void registerBroadcastReceiver(int deviceType) {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_T6_STATE_MSG":
                    case "BROADCAST_T5_STATE_MSG":
                        // A missing extra reads as 0; only a broadcast for this screen's device
                        // triggers a server state fetch, which may itself finish the calibration.
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == mDeviceId) {
                            updateDeviceState();
                        }
                        break;
                    case "BROADCAST_T6_CALIBRATION_SUCCESS_MSG":
                    case "BROADCAST_T5_CALIBRATION_SUCCESS_MSG":
                        // The timeout is cancelled before success is reported so the failure toast
                        // cannot follow it.
                        mainHandler.removeCallbacks(hideLoadingTimer);
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_success), R.drawable.top_toast_success_icon, 500);
                        mRootView.finishReset();
                        // Posted on EventBus on both outcomes, so listeners hear of every finished
                        // calibration.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        break;
                    case "BROADCAST_T6_CALIBRATION_FAILED_MSG":
                    case "BROADCAST_T5_CALIBRATION_FAILED_MSG":
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);

                        // Cancelling the timer, hiding loading and the toast happen only while a
                        // view is attached; the event below is posted either way.
                        if (mRootView != null) {
                            mainHandler.removeCallbacks(hideLoadingTimer);
                            mRootView.hideLoading();
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_fail), R.drawable.top_toast_warn_icon, 500);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        if (deviceType == 27) {
            intentFilter.addAction("BROADCAST_T6_STATE_MSG");
            intentFilter.addAction("BROADCAST_T6_CALIBRATION_FAILED_MSG");
            intentFilter.addAction("BROADCAST_T6_CALIBRATION_SUCCESS_MSG");
        } else {
            intentFilter.addAction("BROADCAST_T5_STATE_MSG");
            intentFilter.addAction("BROADCAST_T5_CALIBRATION_FAILED_MSG");
            intentFilter.addAction("BROADCAST_T5_CALIBRATION_SUCCESS_MSG");
        }
        // Registered with the LocalBroadcastManager for mApplication, so only broadcasts sent
        // in-process through that same manager arrive.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fetches state with getDeviceState for type 27 or getT5DeviceState otherwise.
     */
    private void updateDeviceState() {//获取设备信息
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(this.mDeviceId));
        Observable<HttpResult<T6DeviceStateRsp>> observable;
        if (deviceType == 27) {
            observable = mModel.getDeviceState(params);
        } else {
            observable = mModel.getT5DeviceState(params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6DeviceStateRsp model) {
                        if (mRootView == null) {
                            return;
                        }
                        // Only sandStatus 1 counts as a finished calibration; any other value
                        // leaves loading and the timer running.
                        if (model.getSandStatus() == 1) {
                            mainHandler.removeCallbacks(hideLoadingTimer);
                            if (mRootView != null) {
                                mRootView.hideLoading();
                            }
                            // The record lookup uses index 0 for type 27 and 1 otherwise, while
                            // saveData gets 1 only for type 21 and 0 otherwise; sand status and
                            // the sand-lack flag are copied from the server before saving.
                            T6Record t6Record = T6Utils.getT6RecordByDeviceId(mDeviceId, deviceType == 27 ? 0 : 1);
                            t6Record.getState().setSandStatus(model.getSandStatus());
                            t6Record.getState().setSandLack(model.isSandLack());
                            t6Record.saveData(deviceType == 21 ? 1 : 0);
                            TordaviaToast.showTopToast(mContext, mContext.getResources().getString(R.string.Calibration_success), R.drawable.top_toast_success_icon, 500);
                            EventBus.getDefault().post(new T6UpdateSettingEvent());
                            mRootView.finishReset();
                        }
                    }

                    // A fetch error only shows the message; the timeout stays armed and can still
                    // report failure.
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    /**
     * Needs mApplication, so onDestroy calls it before clearing that field.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
