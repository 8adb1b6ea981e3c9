/*
 * Presenter for a device settings screen that serves several device kinds, chosen by a numeric
 * deviceType: 7 uses a T3Record, 15 a T4Record, and 21 or 27 a T6Record. initParams must run
 * first, because it loads the local record, draws the view and starts listening for local
 * broadcasts, and every later call reads deviceId, deviceType and the loaded record. Setting
 * changes go to the model as a small JSON "kv" string plus the device "id". On success the change
 * is applied to the local record, saved and redrawn, and most changes are announced by local
 * broadcast. Matching broadcasts trigger a server fetch of the device detail, which is saved and
 * then read back through initParams.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.AvoidRepeatedCleaningActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.AvoidRepeatedCleaningContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class AvoidRepeatedCleaningPresenter extends BasePresenter<AvoidRepeatedCleaningContract.Model, AvoidRepeatedCleaningContract.View> {

    /**
     * Passed to every TordaviaErrorHandleSubscriber below so request failures go through the
     * shared handler before _onError; onDestroy sets it to null.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    /**
     * Context for every LocalBroadcastManager call here: registering, unregistering and sending.
     * Because of this, unregistering in onDestroy must happen before this field is set to null.
     */
    @Inject
    public Application mApplication;
    /**
     * Injected, but this class reads it nowhere; it is only set to null in onDestroy.
     */
    @Inject
    public AppManager mAppManager;

    /**
     * Created once by registerBroadcastReceiver. Because it is non-null after that, repeated
     * initParams calls do not register a second receiver.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Set only when deviceType is 7, both by initParams and after a boolean T3 update reloads it
     * from local storage; null for the other device types.
     */
    public T3Record t3Record;
    /**
     * Set only when deviceType is 15. getT4DeviceDetail reads its local-only dialog and tips flags
     * before the server copy replaces it.
     */
    public T4Record t4Record;

    /**
     * Shared by types 21 and 27, which is why both the T5 and T6 broadcast cases in the receiver
     * check this same field.
     */
    public T6Record t6Record;

    /**
     * Set by initParams and sent as the "id" request value by every update method, so updates made
     * before initParams send 0.
     */
    public long deviceId;

    /**
     * Selects the record kind in initParams, and for types 21 and 27 it also selects the storage
     * variant, the broadcast action and the maintenance flag key.
     */
    public int deviceType;

    /**
     * Model and view come from the screen's Dagger module; BasePresenter keeps them as mModel and
     * mRootView.
     */
    @Inject
    public AvoidRepeatedCleaningPresenter(AvoidRepeatedCleaningContract.Model model, AvoidRepeatedCleaningContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads the cached record for deviceType and draws it; it does not reach the network. Each
     * detail fetch calls it again after saving, so a refresh reaches the view through this one
     * path. If the record is missing, the view closes itself and the method returns before any
     * receiver is registered.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        TordaviaLog.d("AvoidRepeatedCleaningPresenter", "deviceId:" + deviceId + " deviceType:" + deviceType);
        // Type 7 reads the record through BleDeviceUtils, while the other types have their own
        // helpers.
        if (deviceType == 7) {
            t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
            if (t3Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupView(t3Record);

        } else if (deviceType == 15) {
            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
            if (t4Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupView(t4Record);
        } else if (deviceType == 27 || deviceType == 21) {
            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
            if (t6Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupView(t6Record);
        }
        // Also reached for an unmatched deviceType, which loads no record and draws nothing but
        // still registers the receiver.
        registerBroadcastReceiver();
    }

    /**
     * Registers one local receiver for the state and plan-changed actions of all four families.
     * Each case checks the device id carried in the intent against the loaded record and only then
     * refetches that device's detail, so broadcasts for other devices are ignored.
     */
    private void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null)
            return;

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the eight actions added to the filter below are delivered, so every case
                // here matches one of them.
                switch (intent.getAction()) {
                    case "BROADCAST_T4_STATE_MSG":
                    case "BROADCAST_T4_PLAN_CHANGED_MSG":
                        // The default of 0 means an intent without the id extra only matches a
                        // record whose device id is 0.
                        long id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (t4Record != null && id == t4Record.getDeviceId()) {
                            // Leads to getT4DeviceDetail, which saves the server copy and then
                            // calls initParams to redraw.
                            getT4DeviceDetail(t4Record.getDeviceId());
                        }
                        break;
                    case "BROADCAST_T6_STATE_MSG":
                    case "BROADCAST_T6_PLAN_CHANGED_MSG":
                        // T6 actions refresh through the type 27 endpoint, and the record check
                        // ignores intents that arrive before initParams has loaded t6Record.
                        if (t6Record != null && intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t6Record.getDeviceId()) {
                            getT6DeviceDetail(t6Record.getDeviceId());
                        }
                        break;
                    case "BROADCAST_T5_STATE_MSG":
                    case "BROADCAST_T5_PLAN_CHANGED_MSG":
                        // T5 actions read the same t6Record field as the T6 case, but fetch
                        // through the T5 endpoint, which saves with variant 1.
                        if (t6Record != null && intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t6Record.getDeviceId()) {
                            getT5DeviceDetail(t6Record.getDeviceId());
                        }
                        break;
                    case "BROADCAST_T3_STATE_MSG":
                    case "BROADCAST_T3_PLAN_CHANGED_MSG":
                        // Also reached by this presenter's own T3 broadcasts, so a saved T3 change
                        // is followed by a fresh detail fetch.
                        if (t3Record != null && intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t3Record.getDeviceId()) {
                            getT3DeviceDetail(t3Record.getDeviceId());
                        }
                        break;
                }
            }
        };
        // A receiver gets only the actions listed in its filter, so a new case added to the switch
        // above also needs its action added here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T4_STATE_MSG");
        intentFilter.addAction("BROADCAST_T4_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T3_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T3_STATE_MSG");
        intentFilter.addAction("BROADCAST_T6_STATE_MSG");
        intentFilter.addAction("BROADCAST_T6_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T5_STATE_MSG");
        intentFilter.addAction("BROADCAST_T5_PLAN_CHANGED_MSG");
        // Local broadcasts stay inside this app process; matching sends come from the update
        // methods in this class and from other local senders.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Relies on mApplication still being set, which is why onDestroy calls this before setting
     * that field to null.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Fetches the T3 detail on an io thread and delivers it on the main thread; the request ends
     * when the view's lifecycle ends.
     */
    private void getT3DeviceDetail(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.getT3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3Record response) {
                        // Saving first matters: initParams rereads the record from local storage,
                        // so without the save it would redraw the old data.
                        if (response != null) {
                            response.save();
                        }
                        // Unlike the other detail fetches, this runs even when the response is
                        // null, in which case it redraws the record already stored.
                        initParams(deviceId, deviceType);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Posts an empty string under the "t3ShareError" tag; anything subscribed
                        // to that tag on the default EventBus reacts, and nothing else is done
                        // with the error here.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }

    /**
     * Fetches the detail of a type 21 or 27 device through the T5 endpoint and saves it with
     * storage variant 1. The saved state may also set a stored maintenance flag. The screen is
     * then redrawn through initParams, and a null response leaves both the store and the view as
     * they were.
     */
    public void getT5DeviceDetail(long mDeviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        mModel.getT5DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6Record t6Record) {
                        if (t6Record != null) {
                            t6Record.saveData(1);
                            // work mode 9 in process stage 1: remember that maintenance was started normally
                            if (t6Record.getState().getWorkState() != null) {
                                // With integer division the stage is the tens digit: a work
                                // process of 15 gives 1 and passes, while 25 gives 2 and does not.
                                // Both parts need work mode 9. getState() must not be null here,
                                // and only getWorkState() is checked.
                                if (t6Record.getState().getWorkState().getWorkMode() == 9 && 1 == t6Record.getState().getWorkState().getWorkProcess() / 10) {
                                    TordaviaLog.d("getT5DeviceDetail,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("getT5DeviceDetail,set startMaintenance type:normal");
                                    // Type 21 writes the T6-named key and any other type writes
                                    // the T5-named key. The cast requires the view to be an
                                    // AvoidRepeatedCleaningActivity, because DataHelper takes it
                                    // as the context for shared preferences.
                                    if (deviceType == 21) {
                                        DataHelper.setBooleanSF((AvoidRepeatedCleaningActivity) mRootView, "T6_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                    } else {
                                        DataHelper.setBooleanSF((AvoidRepeatedCleaningActivity) mRootView, "T5_START_MAINTENANCE_MODE_NORMAL_FLAG", true);
                                    }
                                }
                            }
                            // Reloads from the store that saveData just wrote, using the
                            // deviceType field, so the record variant follows the screen's type
                            // rather than this endpoint.
                            initParams(mDeviceId, deviceType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Posts an empty string under the "feederShareError" tag, which the T4 and
                        // T6 fetches also use, so a subscriber to that tag cannot tell the three
                        // apart.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Works like getT5DeviceDetail, but uses the T6 endpoint and storage variant 0. It always
     * writes the T6-named maintenance key.
     */
    public void getT6DeviceDetail(long mDeviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        mModel.getT6DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6Record t6Record) {
                        if (t6Record != null) {
                            // Variant 0 matches what initParams reads for deviceType 27.
                            t6Record.saveData(0);
                            if (t6Record.getState().getWorkState() != null) {
                                // Uses the same tens-digit test as getT5DeviceDetail: work mode 9
                                // and a work process from 10 to 19 if the value is an integer.
                                if (t6Record.getState().getWorkState().getWorkMode() == 9 && 1 == t6Record.getState().getWorkState().getWorkProcess() / 10) {
                                    TordaviaLog.d("getT6DeviceDetail,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("getT6DeviceDetail,set startMaintenance type:normal");
                                    // The same cast precondition applies: the view must be an
                                    // AvoidRepeatedCleaningActivity.
                                    DataHelper.setBooleanSF((AvoidRepeatedCleaningActivity) mRootView, "T6_START_MAINTENANCE_MODE_NORMAL_FLAG", true);

                                }
                            }
                            // Runs only when the response was non-null, after saving, so the
                            // redraw shows the server copy.
                            initParams(mDeviceId, deviceType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Fetches the T4 detail and merges two local-only flags from the record already loaded before
     * saving. It may set the T4 maintenance flag and then redraws through initParams. The response
     * parameter hides the field of the same name, so the field is reached through
     * AvoidRepeatedCleaningPresenter.this.
     */
    public void getT4DeviceDetail(long mDeviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(mDeviceId));
        mModel.getT4DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4Record t4Record) {
                        if (t4Record != null) {
                            // Copies showBindK3Dialog and showT4Tips from the in-memory record
                            // onto the server copy, so save() keeps them. The field must be
                            // non-null here; the receiver path checks that before calling.
                            t4Record.setShowBindK3Dialog(AvoidRepeatedCleaningPresenter.this.t4Record.getShowBindK3Dialog());
                            t4Record.setShowT4Tips(AvoidRepeatedCleaningPresenter.this.t4Record.getShowT4Tips());
                            // Saving before initParams lets the following T4Utils lookup return
                            // this merged record.
                            t4Record.save();
                            if (t4Record.getState().getWorkState() != null) {
                                // The work state check is the same one the T5 and T6 fetches use:
                                // mode 9, with the work process divided by 10 equal to 1.
                                if (t4Record.getState().getWorkState().getWorkMode() == 9 && 1 == t4Record.getState().getWorkState().getWorkProcess() / 10) {
                                    TordaviaLog.d("getT4DeviceDetail,set startMaintenance type:normal");
                                    LogcatStorageHelper.addLog("getT4DeviceDetail,set startMaintenance type:normal");
                                    DataHelper.setBooleanSF((AvoidRepeatedCleaningActivity) mRootView, "T4_START_MAINTENANCE_MODE_NORMAL_FLAG", true);

                                }
                            }
                            // Reassigns this.t4Record from the store, so the next merge reads the
                            // flags just saved.
                            initParams(mDeviceId, deviceType);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Posts an empty string under the "feederShareError" tag, so subscribers
                        // cannot tell this failure from a T5 or T6 fetch failure.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Sends one numeric T3 setting. For example, key "stillTime" with value 30 builds the kv
     * string {"stillTime": 30}. This request is not bound to the view lifecycle and shows no
     * loading state, which is why the callbacks check mRootView for null.
     */
    public void updateT3DeviceSettings(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + value + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateT3Settings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        // Only "autoIntervalMin" and "stillTime" change the record. Any other key
                        // still gets saved and redrawn unchanged, so the server may accept a value
                        // that this local copy never holds.
                        switch (key) {
                            case "autoIntervalMin":
                                t3Record.getSettings().setAutoIntervalMin(value);
                                break;
                            case "stillTime":
                                t3Record.getSettings().setStillTime(value);
                        }
                        // Changes the in-memory t3Record without reloading it and sends no
                        // broadcast, unlike the boolean overload.
                        t3Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t3Record);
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
     * Sends one T3 switch as 1 or 0. For example, avoidRepeat checked builds {"avoidRepeat": 1}.
     * On success it reloads the stored record, sets the matching field, saves, redraws and
     * broadcasts a T3 state change. A key with no matching case changes nothing locally.
     */
    public void updateT3DeviceSettings(String key, boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateT3Settings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Reloading first means the change is applied to the latest stored copy,
                        // not to whatever this presenter loaded earlier.
                        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                        switch (key) {
                            case "disturbMode":
                                t3Record.getSettings().setDisturbMode(isChecked ? 1 : 0);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                sendT3StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t3Record.getSettings().setAvoidRepeat(isChecked ? 1 : 0);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                sendT3StateChangeMsg();
                                break;
                            case "underweight":
                                t3Record.getSettings().setUnderweight(isChecked ? 1 : 0);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                sendT3StateChangeMsg();
                                break;
                            case "autoWork":
                                t3Record.getSettings().setAutoWork(isChecked ? 1 : 0);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                // Builds the same intent that sendT3StateChangeMsg sends, but
                                // inline.
                                Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                Map<String, String> parmas = new HashMap<>();
                                parmas.put("action", isChecked ? "on" : "off");
                                break;
                            case "autoRefresh":
                                t3Record.getSettings().setAutoRefresh(isChecked ? 1 : 0);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t3Record);
                                }
                                // Every case in this switch broadcasts after saving, so the
                                // receiver's refetch and redraw see the updated store.
                                sendT3StateChangeMsg();
                                break;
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
     * Announces a T4 change for deviceId. This presenter's own receiver also matches the action,
     * and when the ids match it starts getT4DeviceDetail.
     */
    public final void sendT4StateChangeMsg() {
        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Only type 27 uses the T6 action; every other type, including 21, uses the T5 action. So the
     * receiver refreshes type 27 through the T6 endpoint and the others through the T5 endpoint.
     */
    public final void sendT6StateChangeMsg() {
        if (deviceType == 27) {
            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }
    }

    /**
     * Sends one T4 switch as 1 or 0 and shows a loading state for the length of the request. On
     * success it reloads the stored record, applies the field, saves, redraws and broadcasts. On
     * failure it redraws the stored record and shows the server message.
     */
    public void updateT4DeviceSettings(String key, boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));

        // Bound to the view lifecycle, so closing the screen ends the request and skips both
        // callbacks.
        mModel.updateT4Settings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    // The doAfterTerminate step runs after success or error, so loading is hidden
                    // on both paths.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Replaces the field with the stored copy. If that lookup returns null,
                        // the setters below have no record to work on.
                        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                        switch (key) {

                            case "autoRefresh":
                                t4Record.getSettings().setAutoRefresh(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                // The broadcast reaches this presenter's own receiver too, so a T4
                                // detail fetch follows every successful switch change.
                                sendT4StateChangeMsg();
                                break;
                            case "disturbMode":
                                t4Record.getSettings().setDisturbMode(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                break;
                            case "deepClean":
                                t4Record.getSettings().setDeepClean(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                break;
                            case "deepRefresh":
                                t4Record.getSettings().setDeepRefresh(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t4Record.getSettings().setAvoidRepeat(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                break;
                            case "underweight":
                                t4Record.getSettings().setUnderweight(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                break;
                            case "autoWork":
                                t4Record.getSettings().setAutoWork(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupView(t4Record);
                                }
                                sendT4StateChangeMsg();
                                Map<String, String> parmas = new HashMap<>();
                                parmas.put("action", isChecked ? "on" : "off");
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redraws from t4Record, which the failed request left unchanged, so
                            // the view shows the stored values again before the message appears.
                            mRootView.setupView(t4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends one switch through the T5 endpoint, with the same loading, reload, save, redraw and
     * broadcast steps as updateT4DeviceSettings. The record is reloaded from variant 1, but it is
     * saved with the variant that deviceType selects.
     */
    public void updateT5DeviceSettings(String key, boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));

        mModel.updateT5Settings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Always reads variant 1, whatever the deviceType; initParams reads
                        // variant 0 for type 27.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        switch (key) {

                            case "autoRefresh":
                                t6Record.getSettings().setAutoRefresh(isChecked ? 1 : 0);
                                // For example, type 21 saves to variant 1 and type 27 saves to
                                // variant 0.
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                // This case sends the action chosen by sendT6StateChangeMsg.
                                sendT6StateChangeMsg();
                                break;
                            case "disturbMode":
                                t6Record.getSettings().setDisturbMode(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepClean":
                                t6Record.getSettings().setDeepClean(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepRefresh":
                                t6Record.getSettings().setDeepRefresh(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t6Record.getSettings().setAvoidRepeat(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "underweight":
                                t6Record.getSettings().setUnderweight(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "autoWork":
                                t6Record.getSettings().setAutoWork(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                Map<String, String> parmas = new HashMap<>();
                                parmas.put("action", isChecked ? "on" : "off");
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redraws the unchanged t6Record after a failure, so the view shows
                            // the stored values again.
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends one switch through the T6 endpoint with the same steps as the T5 overload, but reloads
     * the record from variant 0 before applying the change.
     */
    public void updateT6DeviceSettings(String key, boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));

        mModel.updateT6Settings(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Variant 0 is the one initParams loads for type 27.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        switch (key) {

                            case "autoRefresh":
                                t6Record.getSettings().setAutoRefresh(isChecked ? 1 : 0);
                                // The same saveData argument as everywhere else: 1 for type 21, 0
                                // for any other type.
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                // This case sends the action chosen by sendT6StateChangeMsg.
                                sendT6StateChangeMsg();
                                break;
                            case "disturbMode":
                                t6Record.getSettings().setDisturbMode(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepClean":
                                t6Record.getSettings().setDeepClean(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "deepRefresh":
                                t6Record.getSettings().setDeepRefresh(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "avoidRepeat":
                                t6Record.getSettings().setAvoidRepeat(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "underweight":
                                t6Record.getSettings().setUnderweight(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                break;
                            case "autoWork":
                                t6Record.getSettings().setAutoWork(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    mRootView.setupView(t6Record);
                                }
                                sendT6StateChangeMsg();
                                Map<String, String> parmas = new HashMap<>();
                                parmas.put("action", isChecked ? "on" : "off");
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Numeric T4 setting update. For example, autoIntervalMin 60 builds {"autoIntervalMin": 60}.
     * It changes the in-memory t4Record without reloading it and broadcasts nothing.
     */
    public void updateT4DeviceSettings(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + value + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateT4Settings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        // Any key other than these two leaves the record as it was, but it is
                        // still saved and redrawn.
                        switch (key) {
                            case "autoIntervalMin":
                                t4Record.getSettings().setAutoIntervalMin(value);
                                break;
                            case "stillTime":
                                t4Record.getSettings().setStillTime(value);
                        }
                        // Not bound to the lifecycle, so this can run after the screen is gone;
                        // the null check only guards the redraw.
                        t4Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(t4Record);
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
     * Numeric setting sent through the T5 endpoint. It applies the value to the in-memory t6Record
     * without reloading and without a broadcast, then saves it with the variant deviceType
     * selects.
     */
    public void updateT5DeviceSettings(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + value + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateT5Settings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        // Only "autoIntervalMin" and "stillTime" are applied; any other key is
                        // saved and redrawn unchanged.
                        switch (key) {
                            case "autoIntervalMin":
                                t6Record.getSettings().setAutoIntervalMin(value);
                                break;
                            case "stillTime":
                                t6Record.getSettings().setStillTime(value);
                        }
                        // For example, type 21 writes variant 1 and any other type writes variant
                        // 0.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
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
     * Same as the int T5 overload except for the model call: the value is applied to the loaded
     * t6Record, saved with the deviceType variant and redrawn.
     */
    public void updateT6DeviceSettings(String key, int value) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + value + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateT6Settings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                        switch (key) {
                            case "autoIntervalMin":
                                t6Record.getSettings().setAutoIntervalMin(value);
                                break;
                            case "stillTime":
                                t6Record.getSettings().setStillTime(value);
                        }
                        // For example, type 27 writes variant 0, which is the variant initParams
                        // loads for that type.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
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
     * Announces a T3 change for deviceId. The receiver here matches it and refetches when t3Record
     * is loaded and its id matches.
     */
    private void sendT3StateChangeMsg() {
        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    /**
     * Tears down in a fixed order: the base class cleanup runs first, then the receiver is removed
     * while mApplication is still set, and only then are the injected fields set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the receiver stops later broadcasts from starting detail fetches for a screen
        // that has closed.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
