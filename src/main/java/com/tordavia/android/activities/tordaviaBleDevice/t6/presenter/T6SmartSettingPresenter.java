/*
 * Drives the smart-settings screen of a T6 or T5 device: it loads the stored T6Record for one
 * device, shows it, and fetches that device's timed-cleaning schedule. initParams must run first,
 * because it sets deviceId and deviceType, and every request method reads them to choose T6
 * endpoints (type 27) or T5 endpoints (any other type). Setting changes go to the server as
 * one-key JSON strings. On success the stored record is changed, saved and redrawn, and a local
 * state broadcast is sent. The presenter's own receiver hears those broadcasts, refetches the
 * device detail, saves it and runs initParams again, so the screen reloads from storage. onDestroy
 * unregisters that receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6SmartSettingPresenter extends BasePresenter<T6SmartSettingContract.Model, T6SmartSettingContract.View> {

    /**
     * Passed to each TordaviaErrorHandleSubscriber so request failures go through the shared
     * handler; set to null in onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Used as the Context for LocalBroadcastManager when registering, sending and unregistering;
     * set to null in onDestroy.
     */
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Null until registerBroadcastReceiver runs, and null again after onDestroy; the null check
     * there keeps repeated initParams calls from registering a second receiver.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Local copy of the device record, loaded from storage by initParams, onResume and each
     * successful switch update. The receiver and the update methods read it, which is why the
     * receiver is only registered once this is non-null.
     */
    public T6Record t6Record;
    public long deviceId;
    /**
     * 27 selects T6 endpoints, T6 broadcasts and record mode 0. The T5 refetch sets 21, and any
     * value other than 27 takes the T5 path.
     */
    public int deviceType;

    @Inject
    public T6SmartSettingPresenter(T6SmartSettingContract.Model model, T6SmartSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Sets up the screen for one device. Example: deviceType 27 loads the record with mode 0 and
     * later calls getT6FixTimeSetting; deviceType 21 uses mode 1 and getT5FixTimeSetting. It is
     * also called again after each successful detail refetch, which reloads the freshly saved
     * record and redraws.
     */
    public void initParams(long deviceId,int deviceType) {

        this.deviceId = deviceId;
        this.deviceType = deviceType;
        TordaviaLog.d("AvoidRepeatedCleaningPresenter","deviceId:"+deviceId+" deviceType:"+deviceType);
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27?0:1);
        // With no stored record there is nothing to show, so the screen closes and neither the
        // receiver nor the schedule fetch is started.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        // Registered only after the record is known, because the receiver compares incoming device
        // ids with t6Record.
        registerBroadcastReceiver();

        if (mRootView != null) {
            mRootView.setupView(t6Record);
        }
        // Runs on every initParams call, so each detail refresh also refetches the timing list.
        getFixTimeSetting();
    }

    /**
     * Listens on the app-local broadcast bus for plan and state changes of both device kinds; the
     * early return keeps a single receiver per presenter.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Plan and state actions of a kind lead to the same refetch. T6 actions use the T6
                // detail call and T5 actions use the T5 one, whatever deviceType currently is.
                switch (action) {

                    case "BROADCAST_T6_PLAN_CHANGED_MSG":
                    case "BROADCAST_T6_STATE_MSG":
                        // A missing extra reads as 0. Only broadcasts for this screen's device
                        // trigger a refetch, so changes to other devices are ignored.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0)  == t6Record.getDeviceId()) {
                            getT6DeviceDetail(t6Record.getDeviceId());
                        }
                        break;
                    case "BROADCAST_T5_PLAN_CHANGED_MSG":
                    case "BROADCAST_T5_STATE_MSG":
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0)  == t6Record.getDeviceId()) {
                            getT5DeviceDetail(t6Record.getDeviceId());
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction("BROADCAST_T6_PLAN_CHANGED_MSG");
        broadcastFilter.addAction("BROADCAST_T6_STATE_MSG");
        broadcastFilter.addAction("BROADCAST_T5_PLAN_CHANGED_MSG");
        broadcastFilter.addAction("BROADCAST_T5_STATE_MSG");
        // Local broadcasts stay inside this app process. sendT6StateChangeMsg posts to the same
        // manager, so this receiver also hears the presenter's own updates.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, broadcastFilter);
    }
    /**
     * Fetches the server copy of a T5 device, stores it with mode 1, then re-runs initParams with
     * type 21. That reloads the stored record into the view and refetches the T5 timing list. A
     * null result leaves everything as it was.
     */
    private void getT5DeviceDetail(final long deviceId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            ((T6SmartSettingContract.Model)mModel).getT5DeviceDetail(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6Record info) {
                            if (info != null) {
                                // Saved before initParams so that initParams reads this fresh copy
                                // back from storage.
                                info.saveData(1);

                                // Work mode 9 in its first process stage marks a normal maintenance start
                                if (info.getState().getWorkState()!= null && info.getState().getWorkState().getWorkMode() == 9
                                        && 1 == (info.getState().getWorkState().getWorkProcess() / 10)) {
                                    TordaviaLog.d("getT6DeviceDetail,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("getT6DeviceDetail,set startMaintenance type:normal");

                                    // workProcess 10 to 19 passes the check (for example 12 / 10 =
                                    // 1), while 20 gives 2 and is skipped. mRootView is cast to
                                    // the activity to serve as the Context, so the view must be a
                                    // T6SmartSettingActivity. The flag is only ever set to true in
                                    // this presenter.
                                    DataHelper.setBooleanSF(((T6SmartSettingActivity) mRootView),
                                            "T5_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                }
                                initParams(deviceId,21);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {

                            // The view is not told about the failure directly; an event is posted
                            // on the EventBus under the tag feederShareError instead.
                            EventBus.getDefault().post("", "feederShareError");

                        }
                    });
        }
    }

    /**
     * Same flow as the T5 refetch, but for a T6 device. The record is saved with the mode of the
     * current deviceType, and initParams is re-run with 27, which switches this presenter to T6
     * endpoints.
     */
    private void getT6DeviceDetail(final long deviceId) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            ((T6SmartSettingContract.Model)mModel).getDeviceDetail(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6Record info) {
                            if (info != null) {
                                info.saveData(deviceType == 27?0:1);

                                // Work mode 9 in its first process stage marks a normal maintenance start
                                if (info.getState().getWorkState()!= null && info.getState().getWorkState().getWorkMode() == 9
                                        && 1 == (info.getState().getWorkState().getWorkProcess() / 10)) {
                                    TordaviaLog.d("getT6DeviceDetail,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("getT6DeviceDetail,set startMaintenance type:normal");

                                    // Same stage check as the T5 branch, but this sets the T6
                                    // flag.
                                    DataHelper.setBooleanSF(((T6SmartSettingActivity) mRootView),
                                            "T6_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                }
                                initParams(deviceId,27);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {

                            EventBus.getDefault().post("", "feederShareError");

                        }
                    });
        }
    }

    /**
     * Loads the device's timing entries and splits them by type: 0 goes to the daily list, 1 goes
     * to the weekly list, and any other type is dropped. Example: types [0, 1, 0, 2] give two
     * daily entries and one weekly entry. An empty response still calls getFixTimeSettingSuccess,
     * with two empty lists.
     */
    private void getFixTimeSetting() {
        HashMap<String, String> params = new HashMap<>();
        // Keyed deviceId here, whereas the detail and update calls send id.
        params.put("deviceId", String.valueOf(deviceId));
        if (mModel != null) {
            Observable<HttpResult<List<TimingResult>>> observable;
            if (deviceType == 27) {
                observable = ((T6SmartSettingContract.Model) mModel).getT6FixTimeSetting(params);
            }else {
                observable = ((T6SmartSettingContract.Model) mModel).getT5FixTimeSetting(params);
            }
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<TimingResult>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<TimingResult> results) {
                            List<TimingResult> dayResults = new ArrayList<>();
                            List<TimingResult> weekResults = new ArrayList<>();

                            // results is iterated directly, so the subscriber expects a non-null
                            // list.
                            for (TimingResult result : results) {
                                if (result.getType() == 0) {
                                    dayResults.add(result);
                                } else
                                if (result.getType() == 1) {
                                    weekResults.add(result);
                                }
                            }
                            if (mRootView != null) {
                                mRootView.getFixTimeSettingSuccess(dayResults,weekResults);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                // A failure only shows the message; the schedule already on screen
                                // is left as it was.
                                mRootView.showMessage(error.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * Reloads the record from storage without a server call or a redraw, and returns it for the
     * caller to show. initParams treats the same lookup as possibly null.
     */
    public T6Record onResume() {

        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27?0:1);
        return t6Record;
    }

    /**
     * Sends one on/off switch to the server and, on success, mirrors it into the stored record.
     * Example: key bury with open true sends kv {"bury": 1}. Keys missing from the switch below
     * are still sent, but change nothing locally.
     */
    public void updateDeviceSettings(final String key, final boolean open) {
        HashMap params = new HashMap<>();
        // key is placed as-is between quotes, so it must be a plain name without quote characters
        // for kv to stay valid JSON.
        params.put("kv", "{\"" + key + "\": " + (open ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = ((T6SmartSettingContract.Model) mModel).updateSettings(params);
        }else {
            observable = ((T6SmartSettingContract.Model) mModel).updateT5Settings(params);
        }
        // showLoading runs when the request is subscribed, and hideLoading runs after either
        // success or error, so the indicator covers the whole call.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The record is reloaded from storage before the change, so edits saved
                        // elsewhere since initParams are kept and only this key is overwritten.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,deviceType == 27?0:1);
                        // Each known key sets one settings field to 1 or 0, saves the record,
                        // redraws and broadcasts the state change. That broadcast reaches this
                        // presenter's own receiver and triggers a full detail refetch.
                        switch (key){
                            case "sandSaving":
                                t6Record.getSettings().setSandSaving(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "disturbMode":
                                t6Record.getSettings().setDisturbMode(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "bury":
                                t6Record.getSettings().setBury(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t6Record.getSettings().setAvoidRepeat(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "underweight":
                                t6Record.getSettings().setUnderweight(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "autoWork":
                                t6Record.getSettings().setAutoWork(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                HashMap<String, String > paramMap=new HashMap<>();
                                paramMap.put("action",open?"on":"off");
                                break;

                            case "kitten":
                                t6Record.getSettings().setKitten(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                // Offer to enable auto cleaning when kitten mode, auto work and timed cleaning are all off
                                if (t6Record.getSettings().getKitten() == 0 && t6Record.getSettings().getAutoWork() == 0
                                    && t6Record.getSettings().getFixedTimeClear() == 0) {
                                    // Turning kitten on leaves getKitten at 1, so the prompt
                                    // appears only when kitten is switched off while auto work and
                                    // timed cleaning are also off.
                                    mRootView.showEnableAutoCleanWindow();
                                }
                                break;
                            case "lightAssist":
                                t6Record.getSettings().setLightAssist(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;

                            case "deepClean":
                                t6Record.getSettings().setDeepClean(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepSpray":
                                t6Record.getSettings().setDeepSpray(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "toiletLight":
                                t6Record.getSettings().setToiletLight(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "autoSpray":
                                t6Record.getSettings().setAutoSpray(open?1:0);
                                t6Record.saveData(deviceType == 21?1:0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            default:
                                break;
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view is first redrawn from t6Record as it stood before this request,
                        // so the screen shows the last saved state again.
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                        // For sandSaving only, the in-memory value is set to the opposite of the
                        // requested one and redrawn again. This change is not saved to storage.
                        switch (key){
                            case "sandSaving":
                                t6Record.getSettings().setSandSaving(open?0:1);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                break;
                        }
                    }
                });

    }
    /**
     * Integer variant, used for autoIntervalMin and stillTime. Example: key stillTime with time 30
     * sends kv {"stillTime": 30}. Unlike the switch variant, it shows no loading indicator, does
     * not reload the record first and sends no state broadcast.
     */
    public void updateDeviceSettings(final String key, final int time) {
        HashMap params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + time + "}");
        params.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = ((T6SmartSettingContract.Model) mModel).updateSettings(params);
        }else {
            observable = ((T6SmartSettingContract.Model) mModel).updateT5Settings(params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // For any other key the switch does nothing, but the record is still saved
                        // and redrawn.
                        switch (key){
                            case "autoIntervalMin":
                                t6Record.getSettings().setAutoIntervalMin(time);
                                break;
                            case "stillTime":
                                t6Record.getSettings().setStillTime(time);
                                break;

                        }
                        t6Record.saveData(deviceType == 21?1:0);
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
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
     *  手机端修改参数后变更广播
     */
    private void sendT6StateChangeMsg() {

        // Picks the action that matches deviceType, so the receiver runs the T6 or T5 detail
        // refetch for this device.
        if (deviceType == 27) {
            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }else {
            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }
    }


    /**
     * super.onDestroy runs first. Then the receiver is removed so no refetch starts after the
     * screen is gone, and setting it to null lets a later registerBroadcastReceiver register
     * again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
