/*
 * Drives the home screen for one D2 device. initParams loads the stored record and shows it, then
 * fetches the server detail, registers that fetch with the polling manager and requests related
 * products. Server results are merged into the stored D2Record, saved, pushed to the view and
 * announced with a local "BROADCAST_D2_STATE_CHANGED" broadcast. The deviceId field is set by
 * initParams and read by every request, so initParams must run before the other methods. A
 * separate interval timer held in disposable can query the lighter state endpoint repeatedly;
 * updateState restarts it and stopUpdateState cancels it.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.d2.contract.D2HomeContract;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.home.event.HomeUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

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
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class D2HomePresenter extends BasePresenter<D2HomeContract.Model, D2HomeContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;
    /**
     * Id of the device this presenter serves; it stays 0 until initParams finds a stored record,
     * and every request sends it.
     */
    public long deviceId;
    /**
     * Handle to the interval timer started by updateState; it is replaced on each restart and
     * disposed by stopUpdateState.
     */
    public Disposable disposable;

    @Inject
    public D2HomePresenter(D2HomeContract.Model model, D2HomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * 初始化通用数据
     *
     * @param deviceId
     */
    public void initParams(long deviceId) {
        // With no stored record for the id, the screen closes itself, no fetch starts and deviceId
        // keeps its old value.
        D2Record record = D2Utils.getD2RecordByDeviceId(deviceId);
        if (null == record) {
            mRootView.killMyself();
            return;
        }
        this.deviceId = deviceId;
        // The stored record is shown first, so the screen has content before the network detail
        // arrives.
        mRootView.setupView(record);
        getD2DeviceDetail();
        pollingDeviceState();
        getRelatedProductsInfor();
    }

    /**
     * 停止手动喂食
     */
    public void stopFeeding() {
        // The date string for offset 0 is parsed with Integer.valueOf, which throws
        // NumberFormatException unless it holds only an optional sign and digits.
        int day = Integer.valueOf(CommonUtils.getDateStringByOffset(0));
        Map<String, String> pamars = new HashMap<>();
        pamars.put("type", "mainpage");
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("day", String.valueOf(day));
        // The request is bound to the view lifecycle. Success only sends the broadcast and leaves
        // the stored record unchanged.
        mModel.stopFeeding(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        LocalBroadcastManager
                                .getInstance(mApplication)
                                .sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    private void pollingDeviceState() {
        // Registers getD2DeviceDetail with IotRefreshManager under the "D2" key; that manager
        // decides how often it runs.
        IotRefreshManager.getInstance().polling(this::getD2DeviceDetail, "D2");
    }


    /**
     * The first tick comes after start ms and then one every every ms, so (0, 5000) queries at
     * once and then every 5 s. Any earlier timer is disposed first, so only one runs.
     */
    public void updateState(int start, int every) {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = Observable.interval(start, every, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(index -> {
                    // Ticks run on an io thread. A tick that finds no view does nothing, and the
                    // timer keeps running.
                    if (mRootView == null)
                        return;
                    updateDeviceState();
                });
    }

    private void updateDeviceState() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + deviceId);
        // This request is not bound to the view lifecycle, so each callback checks mRootView
        // itself.
        mModel.deviceState(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D2DeviceState>(mErrorHandler) {
                    @Override
                    public void onSuccess(D2DeviceState deviceState) {
                        // A response with no wifi field is ignored entirely, even when other
                        // fields differ.
                        if (mRootView == null || deviceState == null || deviceState.getWifi() == null)
                            return;
                        D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
                        // The record is touched only on a change: no record or stored state yet, a
                        // different overall value, or a non-null error message or code that
                        // differs from the stored one. For example, overall 1 with the same code
                        // as stored does nothing, and a null new code never counts as a change.
                        if (d2Record == null || d2Record.getState() == null
                                || d2Record.getState().getOverall() != deviceState.getOverall()
                                || (deviceState.getErrorMsg() != null && !deviceState.getErrorMsg().equals(d2Record.getState().getErrorMsg()))
                                || (deviceState.getErrorCode() != null && !deviceState.getErrorCode().equals(d2Record.getState().getErrorCode()))) {
                            // With no error code, or with overall 5 and a code that differs from
                            // the stored one, the state is saved, the error prompt is scheduled
                            // and the broadcast is sent. Any other change, such as a new code
                            // while overall is not 5, is saved without prompt or broadcast.
                            if (CommonUtils.isEmpty(deviceState.getErrorCode()) || (deviceState.getOverall() == 5 && (d2Record == null || d2Record.getState() == null || !deviceState.getErrorCode().equals(d2Record.getState().getErrorCode()))))
                            {
                                if (d2Record != null) {
                                    d2Record.setState(deviceState);
                                    d2Record.save();
                                }
                                // The Handler uses the main looper, since this callback runs after
                                // observeOn(mainThread). The 200 ms delay lets setupView below run
                                // before the prompt window is handled.
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRootView != null) {
                                            mRootView.dealErrorPromptWindow(d2Record);
                                        }
                                    }
                                }, 200);
                                LocalBroadcastManager
                                        .getInstance(mApplication)
                                        .sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));
                            } else if (d2Record != null) {
                                d2Record.setState(deviceState);
                                d2Record.save();
                            }
                            // Called for every detected change, including when no record is stored
                            // and d2Record is null.
                            mRootView.setupView(d2Record);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null)
                            return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public void getD2DeviceDetail() {
        // Returns without a request when there is no model, so a polling call after teardown sends
        // nothing.
        if (mModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getD2Detail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D2Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D2Record d2Record) {
                        if (d2Record != null) {
                            // The fresh server record is merged with the stored one only to carry
                            // the prompt flag over.
                            D2Record oldDeviceRecord = D2Utils.getD2RecordByDeviceId(deviceId);

                            // For a device not stored yet, the prompt flag is true exactly when
                            // the server state has an error code. For a known device, the old
                            // record takes the new state, and only a true flag is copied onto the
                            // fresh record; a false one leaves the server's flag in place.
                            if (oldDeviceRecord == null) {
                                d2Record.setNeedPromptError(d2Record.getState().getErrorCode() != null);
                            } else {
                                oldDeviceRecord.setState(d2Record.getState());
                                if (oldDeviceRecord.isNeedPromptError())
                                    d2Record.setNeedPromptError(oldDeviceRecord.isNeedPromptError());
                            }
                            // The fresh server record is the one saved, initialised and handed to
                            // the view.
                            d2Record.save();
                            d2Record.init();
                            if (mRootView != null) {
                                mRootView.setD2Record(d2Record);
                            }

                            // The error prompt is scheduled only for overall 5 with the prompt
                            // flag set, after the same 200 ms delay as the state path.
                            if (d2Record.getState().getOverall() == 5 && d2Record.isNeedPromptError()) {
                                Handler mHandler = new Handler();
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mRootView != null) {
                                            mRootView.dealErrorPromptWindow(d2Record);
                                        }
                                    }
                                }, 200);
                            }
                            if (mRootView != null) {
                                mRootView.refreshBottomView();
                            }
                            LocalBroadcastManager
                                    .getInstance(mApplication)
                                    .sendBroadcast(new Intent("BROADCAST_D2_STATE_CHANGED"));

                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Failures are not shown on screen; an empty string is posted under the
                        // "feederShareError" tag instead.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Sends the safety-clause agreement with device_type "Feedermini" and forwards success or
     * failure to the callback. This request is not bound to the view lifecycle.
     */
    public void agreeDeviceSafetyClause(final TordaviaCallback<String> tordaviaCallback) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("device_type", "Feedermini");
        mModel.agreeDeviceSafetyClause(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        tordaviaCallback.onSuccess(s);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        tordaviaCallback.onFailure(error);
                    }
                });
    }

    public void stopUpdateState(long deviceId) {
        // Cancels only when the id matches this presenter's device; a call for any other id leaves
        // the timer running.
        if (null != disposable && !disposable.isDisposed() && this.deviceId == deviceId) {
            disposable.dispose();
        }
    }

    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "D2");
        // The current user's id goes with the "D2" device type, so the result can depend on the
        // signed-in user.
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor tordaviaResultDataInfor) {
                        if (mRootView != null)
                            mRootView.passRelatedProductsInfor(tordaviaResultDataInfor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null)
                            mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Runs on the main thread for each HomeUpdateEvent and updates the title from the stored
     * record, which is null when none is stored.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshView(HomeUpdateEvent event) {
        D2Record d2Record = D2Utils.getD2RecordByDeviceId(deviceId);
        mRootView.setTitleStatus(d2Record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler and application references after the base teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
