/*
 * Drives a consumables screen for one device. initParams stores the device id, view mode and
 * device type, starts listening for a local reset-success broadcast, shows the cached T6Record or
 * fetches it, and then loads package info or a replacement history chosen by viewType. Each
 * request goes through mModel on the io scheduler and is delivered on the main thread, where
 * results reach mRootView only while it is non-null. purificationReset and N50Reset refresh the
 * detail and the history and then post EventBus events. controlDevice instead waits for the
 * broadcast, and a 30-second timer held in disposable reports failure if none arrives; onDestroy
 * unregisters the receiver and cancels that timer.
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
import com.tordavia.android.activities.cloudservice.mode.CloudServiceUpdateMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.PackageInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6ConsumeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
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

/**
 * Scoped to the activity, so deviceId, t6Record and the pending timer live as long as that
 * screen's component.
 */
@ActivityScope
public class T6ConsumablesPresenter extends BasePresenter<T6ConsumablesContract.Model, T6ConsumablesContract.View> {

    /**
     * Field injection runs after the constructor, so these three are null inside it and are set
     * only before initParams can use them; onDestroy nulls them again.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams; the request methods read deviceId and deviceType from here unless a
     * parameter of the same name shadows them.
     */
    public long deviceId;
    public int viewType;
    public int deviceType;
    /**
     * Last device detail shown, taken from the local cache or replaced by each successful
     * getDeviceDetail.
     */
    public T6Record t6Record;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Pending 30-second failure timer from controlDevice; the receiver, the request error path and
     * onDestroy each dispose it and set it to null.
     */
    public Disposable disposable;

    @Inject
    public T6ConsumablesPresenter(T6ConsumablesContract.Model model, T6ConsumablesContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Call once after injection, because registering the receiver needs mApplication.
     */
    public void initParams(long deviceId, int viewType, int deviceType) {
        this.deviceId = deviceId;
        this.viewType = viewType;
        this.deviceType = deviceType;
        registerBroadcastReceiver();
        // The cache slot depends on device type: deviceType 27 reads slot 0 and any other type
        // reads slot 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // With no cached record, the view is set up later in the getDeviceDetail callback;
        // otherwise it is set up at once from the cache.
        if (t6Record == null) {
            getDeviceDetail(deviceId, deviceType);
        } else {
            mRootView.setupViews(t6Record, viewType);
        }
        // Example: viewType 5 loads the first "deodorant" history page for type 21, and viewType 2
        // loads package info only when deviceType is 27. viewType 1 and any unlisted value load
        // nothing more.
        if (viewType != 1) {
            if (viewType == 2) {
                if (deviceType == 27) {
                    getT6PackageInfo(deviceId);
                }
            } else if (viewType == 3) {
                getT6PackageInfo(deviceId);
            } else if (viewType == 4) {
                getConsumablesRecord(0, 27, "purification");
            } else if (viewType == 5) {
                getConsumablesRecord(0, 21, "deodorant");
            } else if (viewType == 6) {
                getConsumablesRecord(0, 21, "purifyingLiquid");
            }
        }

    }

    /**
     * After the server reset succeeds, this re-fetches the detail and the first "purification"
     * page for type 27, then posts CloudServiceUpdateMsg(27) and a T6ConsumeEvent of type 4. It
     * does all of this only while the view is attached.
     */
    public void purificationReset() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.purificationReset(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            getDeviceDetail(deviceId, deviceType);
                            getConsumablesRecord(0, 27, "purification");
                            EventBus.getDefault().post(new CloudServiceUpdateMsg(27));
                            T6ConsumeEvent event = new T6ConsumeEvent();
                            event.setType(4);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as purificationReset, but for type 21 "deodorant": it posts
     * CloudServiceUpdateMsg(21) and a T6ConsumeEvent of type 5.
     */
    public void N50Reset() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.N50Reset(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            getDeviceDetail(deviceId, deviceType);
                            getConsumablesRecord(0, 21, "deodorant");
                            EventBus.getDefault().post(new CloudServiceUpdateMsg(21));
                            T6ConsumeEvent event = new T6ConsumeEvent();
                            event.setType(5);
                            EventBus.getDefault().post(event);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * 控制设备
     */
    public void controlDevice(long id, int start_action) {
        // mRootView must be an Activity here, and a Context in the timer callback, or the casts
        // throw.
        LoadDialog.show((Activity)mRootView, mApplication.getString(R.string.Resetting), false);
        // Report failure if no success broadcast arrives within 30 seconds
        disposable = Observable.timer(30000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    LoadDialog.dismissDialog();
                    if (null != mApplication) {
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_fail), R.drawable.top_toast_error_icon, 500);
                    }
                });
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", "start");
        // Builds the JSON text by concatenation; for example, start_action 3 gives
        // {"start_action":3}.
        params.put("kv", "{\"start_action\":" + start_action + "}");
        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Left empty because success is signalled by the BROADCAST_T5_N60_SUCCESS
                    // receiver, not by this response.
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Cancelling the timer on a request error stops a second, timed-out
                        // failure toast from following this error toast.
                        if (null != disposable && !disposable.isDisposed()) {
                            disposable.dispose();
                            disposable = null;
                        }
                        if(mRootView != null) {
                        mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }

    /**
     * 消耗品替换记录
     */
    public void getConsumablesRecord(int startIndex, int deviceType, String name) {
        // The deviceType parameter, not the field, picks which record list is queried; startIndex
        // 0 asks for the first page.
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("startIndex", Integer.toString(startIndex));
        params.put("name", name);

        mModel.getConsumablesRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord result) {
                        if (mRootView != null) {
                            // Only these three names reach the view; a result for any other name
                            // is dropped.
                            switch (name) {
                                case "purification":
                                case "purifyingLiquid":
                                case "deodorant":
                                    mRootView.setupReplaceRecord(result);
                                    break;
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same name, so callers choose which device is
     * fetched.
     */
    public void getDeviceDetail(long deviceId, int deviceType) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getDeviceDetail(params, deviceType)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6Record record) {
                        // A null record is ignored, so the previous t6Record and the view stay as
                        // they were.
                        if (null != record) {
                            t6Record = record;
                            // Saves to slot 1 for type 21 and to slot 0 otherwise; initParams
                            // reads from these slots on the next open.
                            t6Record.saveData(deviceType == 21 ? 1 : 0);
                            if (mRootView != null) {
                                mRootView.setupViews(t6Record, viewType);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The response is passed unchanged to setupPackageInfo; failures only show the server message.
     */
    public void getT6PackageInfo(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.getT6PackageInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<PackageInfo>(mErrorHandler) {
                    @Override
                    public void onSuccess(PackageInfo result) {
                        if (mRootView != null) {
                            mRootView.setupPackageInfo(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void getCleanRecord(int deviceType) {
        // The local variable shadows the field and reads the cache directly, using slot 1 for type
        // 21 and slot 0 otherwise.
        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 21 ? 1 : 0);
        // With no cached record, userId is sent as an empty string.
        String ownId = "";
        if (null != t6Record) {
            ownId = String.valueOf(t6Record.getOwnerId());
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("userId", ownId);
        // Always asks for the first page of at most 10 records.
        params.put("offset", "0");
        params.put("limit", "10");
        mModel.getCleanRecord(params, deviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CleanRecordResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CleanRecordResult result) {
                        if (mRootView != null) {
                            mRootView.setupCleanRecord(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if(mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Turns each literal backslash-n pair into a real line break, so text holding backslash, n
     * between two words displays on two lines.
     */
    public String handleString(String content) {
        return content.replace("\\n", "\n");
    }

    /**
     * Listens for the reset-success action sent after controlDevice.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("BROADCAST_T5_N60_SUCCESS".equals(action)) {
                    // The timer is disposed first so its failure toast cannot fire after this
                    // success.
                    if (null != disposable && !disposable.isDisposed()) {
                        disposable.dispose();
                        disposable = null;
                    }
                    if (mRootView != null) {
                        T6ConsumeEvent event = new T6ConsumeEvent();
                        event.setType(6);
                        EventBus.getDefault().post(event);
                        TordaviaToast.showTopToast(mApplication, ((Context) mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                        mRootView.hideLoading();
                    }
                    // The detail is refreshed even when the view is gone, and only the callback's
                    // view updates check mRootView.
                    getDeviceDetail(deviceId, deviceType);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T5_N60_SUCCESS");
        // LocalBroadcastManager delivers only broadcasts sent through it inside this process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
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
        unregisterBroadcastReceiver();
        // Cancels a still-pending reset timer so no failure toast appears after the screen closes.
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
