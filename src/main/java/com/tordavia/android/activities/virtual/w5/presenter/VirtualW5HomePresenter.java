/*
 * Drives the home screen of a W5 water device that runs on the phone rather than over a live link.
 * initParams loads the stored W5Record for a device id, and the other methods need that record to
 * exist. User actions (power, mode, smart timing) change the record and set pending values that
 * onControlSend later saves. In smart mode, a chain of RxJava timers switches the run status
 * between working and sleeping. Network calls load water records, remind types and a guide video,
 * and link status from W5StatusCenter and EventBus is passed on to the view.
 */
package com.tordavia.android.activities.virtual.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.AddWaterRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.RefreshW5DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleStatusEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5StatusCenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.w5.contract.VirtualW5HomeContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registered through ActivityScope, so each screen gets its own presenter. It acts as the BLE view
 * listener, the control listener and the status listener, so callbacks from the BLE helpers and
 * the status center all arrive here.
 */
@ActivityScope
public class VirtualW5HomePresenter extends BasePresenter<VirtualW5HomeContract.Model, VirtualW5HomeContract.View>
        implements W5BleViewListener, W5ControlBleListener, W5StatusCenter.StatusListener {
    public BroadcastReceiver mBroadcastReceiver;
    public BaseActivity activity;
    public String tag;

    public DeviceScanResult deviceScanResult;
    /**
     * connectState, isConnecting, deviceNoFound and deviceFlag are set only by their initialisers
     * in this class. onResume reads isConnecting to decide whether to push a connecting state.
     */
    public TordaviaBLEConsts.ConnectState connectState;
    public boolean isConnecting = false;
    public boolean isFirstInto = true;
    public boolean deviceNoFound = false;
    public boolean deviceFlag = true;
    public boolean connectFlag = true;
    public boolean successFlag = true;
    /**
     * Link status seen on the previous onStatusRefresh call. handleType uses it to detect a change
     * from 1 to 2 or 3.
     */
    public int lastType = 0;
    public W5Record w5Record;
    public long deviceId;
    public DeviceRegularDataResult deviceRegularDataResult;
    public Disposable workDisposable;
    public Disposable sleepDisposable;
    /**
     * workDisposable and sleepDisposable hold the current smart-mode timer. At most one of them is
     * live at a time, because each timer starts the other only when it fires.
     */
    public Disposable connectDisposable;
    public MainHandler mainHandler;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public W5StatusCenter w5StatusCenter;


    /**
     * Pending values read by onControlSend. workTime and dormantTime are used when
     * controlDeviceType is 1, and power and mode are used when it is 0.
     */
    public int workTime;
    public int dormantTime;
    public int mode;
    public int power;

    /**
     * turnOnOff and changeDeviceMode set this to 0, and changeSmartModeTime sets it to 1.
     */
    public int controlDeviceType = 0; // 0 power / 1 smart

    /**
     * Dagger injects the model, view, error handler and application. The status center starts as
     * connect-failed with a prepare remote status, and this presenter is its listener.
     */
    @Inject
    public VirtualW5HomePresenter(VirtualW5HomeContract.Model model, VirtualW5HomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mainHandler = new MainHandler(activity);
        w5StatusCenter = new W5StatusCenter(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED, W5BleStateUtils.RemoteBleStatus.prepare, this);
    }

    /**
     * Must run before any method that touches w5Record. If no record is stored for the id, the
     * view is closed and the method returns early, leaving the timing fields and the device data
     * unset.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.activity = (BaseActivity) mRootView;
        this.tag = tag;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        workTime = w5Record.getSettings().getSmartWorkingTime();
        dormantTime = w5Record.getSettings().getSmartSleepTime();
        mRootView.setupViews(w5Record);
        // Mode 2 is the smart mode, so the work/sleep cycle restarts from the working phase each
        // time the screen is set up.
        if (w5Record.getMode() == 2) {
            stopSmartModeTimer();
            startSmartModeTimer();
        }
        // Cached device content is read from SharedPreferences as JSON and parsed with fastjson.
        // If nothing is stored, the result can be null, and the getters below then return null.
        String dataJson = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(dataJson, DeviceRegularDataResult.class);

        // The view is told status 2 at once, before any status center callback arrives.
        mRootView.linkStatus(2);
    }



    /**
     * Returns null when the cached data or its share URL is absent. This assumes getResult() and
     * getW5() are non-null whenever the data itself was parsed.
     */
    public String getDeviceUrl() {
        if (deviceRegularDataResult != null) {
            if (deviceRegularDataResult.getResult().getW5().getShareUrl() != null) {
                return deviceRegularDataResult.getResult().getW5().getShareUrl().getUrl();
            }
        }
        return null;
    }

    public void clickWarnTip() {
    }

    private void registerBroadcastReceiver() {
        // The receiver reloads the record and redraws the view only for the connect-success and
        // control-success actions. The failed/cancel action is in the filter but is not handled by
        // the switch.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // If the intent has no device id extra, the default is 0, and the lookup then uses
                // 0.
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                switch (intent.getAction()) {
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        // 蓝牙连接成功，控制指令成功，更新记录
                        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                        mRootView.setupViews(w5Record);
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        filter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        filter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        // LocalBroadcastManager only delivers broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * startIndex is sent as a string parameter next to the device id. On failure, the view first
     * stops its refresh and then shows the server message.
     */
    public void getAddWaterRecord(int startIndex) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(deviceId));
        param.put("startIndex", Integer.toString(startIndex));
        mModel.getAddWaterRecord(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AddWaterRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AddWaterRecord data) {
                        if (mRootView != null) {
                            mRootView.setAddWaterRecord(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.refreshAddWaterRecordFail();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    private void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * toBle chooses how server data is merged: setServerData2 when true, setServerData otherwise.
     * The merged record is saved and the view is redrawn. The result is dropped if the view is
     * already gone.
     */
    private void getDeviceData(boolean toBle) {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(param).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record data) {
                        if (mRootView == null) return;
                        if (toBle) {
                            w5Record.setServerData2(data);
                        } else {
                            w5Record.setServerData(data);
                        }
                        w5Record.save();
                        mRootView.setupViews(w5Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    private void bleVideoWindow() {
        // The guide video is requested only while the stored flag reads false.
        if (!DataHelper.getBooleanSF(((Activity) mRootView), "W5_BLE_CONNECT_GUIDE_SHOWED")) {
            bleProduct();
        }
    }

    private void bleProduct() {
        mModel.bleProduct()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Map<String, Object>>(mErrorHandler) {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        // Only the first entry keyed "video" is used. Its value is cast to String
                        // and handed to the view, so a non-string value would throw a
                        // ClassCastException.
                        for (Map.Entry<String, Object> entry : data.entrySet()) {
                            if (entry.getKey().equals("video")) {
                                if (mRootView != null) {
                                    mRootView.bleWindow((String) entry.getValue());
                                }
                                break;
                            }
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

    public void getRemindType() {
        HashMap<String, String> param = new HashMap<>();
        // scheduleAppoint is always sent as "1".
        param.put("scheduleAppoint", String.valueOf(1));
        mModel.scheduleRemindType(param)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RemindType>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindType newRemindType) {
                        if (newRemindType != null) {
                            // The new remind type is stored as Gson JSON under
                            // CHANGE_WATER_REMIND_TYPE before the view is updated. A null response
                            // is skipped.
                            CommonUtils.addSysMap("CHANGE_WATER_REMIND_TYPE", new Gson().toJson(newRemindType));
                            mRootView.receiveRemindType(newRemindType);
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

    /**
     * Updates the record at once and marks the change as a timing change for onControlSend. The
     * timer restarts from the working phase, so new durations apply right away. For example, with
     * work 30 and sleep 10, the device shows working for 30 minutes and sleeping for 10.
     */
    public void changeSmartModeTime(int workTime, int dormantTime) {
        controlDeviceType = 1;
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        w5Record.getSettings().setSmartWorkingTime(workTime);
        w5Record.getSettings().setSmartSleepTime(dormantTime);

        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        stopSmartModeTimer();
        startSmartModeTimer();
    }


    public void turnOnOff(int powerStatus) {
        controlDeviceType = 0;
        this.power = powerStatus;
        // The mode is taken from the record, so onControlSend writes the same mode back and
        // changes only the power value.
        this.mode = w5Record.getMode();


        w5Record.setPowerStatus(powerStatus);

        // 非智能模式或关机时停止计时
        if (mode != 2 || powerStatus != 1) {
            stopSmartModeTimer();
        }

        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }

        // 重新开始计时
        if (mode == 2 && powerStatus == 1) {
            stopSmartModeTimer();
            startSmartModeTimer();
        }
    }


    /**
     * Changing mode always counts as powering on, so power is forced to 1 on both the pending
     * field and the record.
     */
    public void changeDeviceMode(int newMode) {
        controlDeviceType = 0;
        this.mode = newMode;
        this.power = 1;

        w5Record.setPowerStatus(1);
        w5Record.setMode(newMode);

        // Mode 1 stops the cycle and mode 2 restarts it. Any other mode value leaves whatever
        // timer is running untouched.
        if (newMode == 1) {
            stopSmartModeTimer();
        }

        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }

        if (newMode == 2) {
            stopSmartModeTimer();
            startSmartModeTimer();
        }
    }

    // 智能模式在手机上计时，工作与休眠交替切换运行状态
    public void startSmartModeTimer() {
        // Run status 1 marks the working phase. The view is redrawn before the first timer is
        // scheduled.
        w5Record.setRunStatus(1);
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        startWorkTimer();
    }

    /**
     * Disposing the current timer breaks the chain, because the next phase is only started from
     * onNext. Each reference is nulled so a later call finds nothing to dispose.
     */
    public void stopSmartModeTimer() {
        if (workDisposable != null && !workDisposable.isDisposed()) {
            workDisposable.dispose();
            workDisposable = null;
        }
        if (sleepDisposable != null && !sleepDisposable.isDisposed()) {
            sleepDisposable.dispose();
            sleepDisposable = null;
        }
    }

    public final void startWorkTimer() {
        // The duration is read from the record's settings on each start, not from the workTime
        // field. A duration of 0 fires on the next scheduler tick.
        Observable.timer(w5Record.getSettings().getSmartWorkingTime(), TimeUnit.MINUTES).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is captured here so stopSmartModeTimer can cancel this
                        // phase before it fires.
                        workDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // When the working phase ends, the status becomes 0 (sleeping) and the
                        // sleep timer starts. This alternation continues until stopSmartModeTimer
                        // or onDestroy.
                        w5Record.setRunStatus(0);
                        if (mRootView != null) {
                            mRootView.setupViews(w5Record);
                        }
                        startSleepTimer();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void startSleepTimer() {
        // Mirror of startWorkTimer using the sleep duration. When it fires, the status goes back
        // to 1 and the work timer starts again.
        Observable.timer(w5Record.getSettings().getSmartSleepTime(), TimeUnit.MINUTES).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        sleepDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        w5Record.setRunStatus(1);
                        if (mRootView != null) {
                            mRootView.setupViews(w5Record);
                        }
                        startWorkTimer();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public void onResume() {
        // The water record list reloads from index 0 on every resume.
        getAddWaterRecord(0);

        // While a connection is in progress, the connecting state is pushed again so the view
        // shows it after returning.
        if (this.isConnecting) {
            //连接中跟新UI
            w5StatusCenter.setStatus1(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            // In effect, isFirstInto becomes false after the first resume that is not connecting:
            // if it is still true, the condition holds.
            if(connectFlag || isFirstInto){
                isFirstInto = false;
            }
        }
    }

    @Subscriber
    public void refreshW5Data(RefreshW5DataEvent event) {
        // Events for other devices are ignored. A match reloads the stored record, replacing any
        // unsaved changes held in memory.
        if (event.getDeviceId() == this.deviceId) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            if (mRootView != null) {
                mRootView.setupViews(w5Record);
            }
        }
    }

    @Override
    public void onStatusRefresh(int status) {
        handleType(status);
        // Statuses 2 and 3 count as connected. The view always receives the raw status.
        connectFlag = status == 2 || status == 3;
        if (null != mRootView) {
            mRootView.linkStatus(status);
        }
    }

    /**
     * getStopGif, getNormalGif and getSmartGif read the stop-water, spring-water and smart-mode
     * GIF URLs. Each returns null when the data or its GIF block is missing.
     */
    public String getStopGif() {
        if (deviceRegularDataResult != null) {
            if (deviceRegularDataResult.getResult().getW5().getGifs() != null) {
                return deviceRegularDataResult.getResult().getW5().getGifs().getStopWater();
            }
        }
        return null;
    }

    public String getNormalGif() {
        if (deviceRegularDataResult != null) {
            if (deviceRegularDataResult.getResult().getW5().getGifs() != null) {
                return deviceRegularDataResult.getResult().getW5().getGifs().getSpringWater();
            }
        }
        return null;
    }

    public String getSmartGif() {
        if (deviceRegularDataResult != null) {
            if (deviceRegularDataResult.getResult().getW5().getGifs() != null) {
                return deviceRegularDataResult.getResult().getW5().getGifs().getSmartMode();
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        // The BLE helper is released for this record first, then the timers and the connect
        // subscription are cancelled.
        W5BleUtils2.getInstance().destroy(w5Record);
        stopSmartModeTimer();

        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (mainHandler != null) {
            // Passing null removes every pending callback and message, so nothing runs after the
            // presenter is gone.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (w5StatusCenter != null) {
            // After this, onBleStatus skips status updates because of its null check.
            w5StatusCenter = null;
        }
        unregisterBroadcastReceiver();
        super.onDestroy();
        // The error handler and application are cleared only after the base class has torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    public void goToBleHelperPage() {
        // The help page opens after the BLE status check reports any status. An API failure from
        // the check does nothing.
        W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
            @Override
            public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                if (mRootView != null) {
                    mRootView.goToBleHelperPage();
                }
            }

            @Override
            public void onApiFailed(String msg) {
            }
        });
    }

    public boolean isConnectSuccess() {
        return W5BleUtils2.getInstance().isConnected(w5Record);
    }


    @Override
    public void onApiFailed(String msg) {
        if (mRootView != null) {
            mRootView.showMessage(msg);
        }
    }

    @Subscriber
    public void bleStatusEvent(W5BleStatusEvent event) {
        // Events from EventBus take the same path as direct BLE status callbacks.
        if (event != null) {
            onBleStatus(event.getStatus());
        }
    }

    @Override
    public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
        // The null check covers events that arrive after onDestroy has cleared the status center.
        if (w5StatusCenter != null) {
            w5StatusCenter.setStatus2(status);
        }
    }


    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Called once a control command has gone out. It copies the pending values chosen by
     * controlDeviceType into the record, saves it and notifies other screens with a
     * DeviceStateUpdateEvent for this device.
     */
    @Override
    public void onControlSend() {
        closeLoading();
        if (controlDeviceType == 0) {
            w5Record.setPowerStatus(power);
            w5Record.setMode(mode);
        } else if (controlDeviceType == 1) {
            w5Record.getSettings().setSmartWorkingTime(workTime);
            w5Record.getSettings().setSmartSleepTime(dormantTime);
        }
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
    }

    @Override
    public void onControlFailed(String msg) {
        if (mRootView != null) {
            if (!TextUtils.isEmpty(msg)) {
                mRootView.showMessage(msg);
            }
            mRootView.hideLoading();
            // Reloading from storage throws away the unsaved changes made by turnOnOff,
            // changeDeviceMode or changeSmartModeTime, so the view shows the last saved state.
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    public boolean isDeviceFlag() {
        return deviceFlag;
    }

    public boolean isConnectFlag() {
        return connectFlag;
    }


    /**
     * 状态变化判断
     */
    private void handleType(int t) {
        // successFlag is true only on the call where the status moves from 1 to 2 or 3. For
        // example, the sequence 1 then 3 sets it true, and a second 3 resets it to false because
        // lastType is now 3.
        successFlag = false;
        if (((t == 2) || (t == 3)) && (lastType == 1)) {//连接成功
            successFlag = true;
        }
        lastType = t;
    }

    public boolean isSuccessFlag() {
        return successFlag;
    }

    public boolean isOfflineFlag() {
        // Delegates to the status center, so it depends on onDestroy not having run yet.
        return w5StatusCenter.isOfflineFlag();
    }

    /**
     * Posts to the main looper and holds its context only through a WeakReference, so pending
     * messages do not keep the context alive.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}
