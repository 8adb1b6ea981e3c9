/*
 * Runs the T4 consumables screen. It loads the device record from local storage or the server,
 * fetches deodorant replacement records, clean records and shop orders, resets the deodorant
 * counter, unlinks a K3 and sends control commands to the device. Each mModel request subscribes
 * on the io scheduler and reports to mRootView on the main thread. The result of a control command
 * comes back as a local broadcast, not in its HTTP reply, so controlDevice, the receiver and the
 * request error path all share the disposable timeout field. initParams must run first, because it
 * sets deviceId and registers the receiver that onDestroy later unregisters.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Holds per-device state across calls, so one instance serves one device screen for its activity's
 * lifetime.
 */
@ActivityScope
public class T4ConsumablesPresenter extends BasePresenter<T4ConsumablesContract.Model, T4ConsumablesContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber this class creates and cleared in onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Cached device record. initParams fills it from local storage, getT4DeviceDetail replaces it
     * with the server copy, and deodorantReset changes it and saves it. It stays null until one of
     * these succeeds.
     */
    public T4Record t4Record;
    /**
     * Sent as the device id in every request this class builds, except getYzHistoryOrders, which
     * does not send it.
     */
    public long deviceId;
    /**
     * Chooses which list initParams loads (4 loads deodorant records, 2 loads clean records) and
     * is passed back on every setupViews call.
     */
    public int viewType;
    /**
     * Page size for getCleanRecord. Because the offset there is always 0, only the first 20 clean
     * records are requested.
     */
    public final int limit = 20;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Timeout started by controlDevice. Either broadcast, a failed control request or onDestroy
     * disposes it and sets it to null, so the timeout toast appears only if none of these happened
     * first.
     */
    public Disposable disposable;

    @Inject
    public T4ConsumablesPresenter(T4ConsumablesContract.Model model, T4ConsumablesContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Saves the ids, registers the receiver, then draws from the cached record or fetches it. The
     * list for the chosen view type is requested in parallel with any server fetch.
     */
    public void initParams(long deviceId, int viewType) {
        this.deviceId = deviceId;
        this.viewType = viewType;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        registerBroadcastReceiver();
        // With no cached record, setupViews runs only after getT4DeviceDetail's reply arrives.
        if (t4Record == null) {
            getT4DeviceDetail(deviceId);
        } else {
            // A K3 id of 0 skips the lookup. Any other id attaches the stored K3 record before the
            // first draw.
            if (t4Record.getK3Id() != 0) {
                t4Record.setK3Record(K3Utils.getK3RecordByDeviceId(t4Record.getK3Id()));
            }

            mRootView.setupViews(t4Record, viewType);
        }
        // Any viewType other than 4 or 2 loads neither record list.
        if (viewType == 4) {
            getConsumablesRecord(0, 15, "deodorant");
        }

        if (viewType == 2) {
            getCleanRecord();
        }
    }

    /**
     * Listens for the outcome of a command sent by controlDevice. Each of the two actions stops
     * the timeout, shows a toast and hides loading, and success also reloads the device.
     */
    private void registerBroadcastReceiver() {
        // 广播接收器
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_T4_LIQUID_FAILED_MSG":
                        // A missing extra reads as 0, which falls to the default branch and shows
                        // only the generic failure text.
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", 0);
                        // Stopping the timer first keeps its own failure toast from following this
                        // one.
                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                            disposable = null;
                        }
                        if (mRootView != null) {
                            String failedTip = "";

                            // Codes 1, 2, 5, 6 and 7 add a matching reason after the generic text
                            // with no separator; for example, result 2 gives the reset-failed
                            // string followed directly by reason2. Codes 0, 3, 4 and any other
                            // value show the generic text alone.
                            switch (result) {
                                case 1:
                                    failedTip = String.format("%s%s", ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));

                                    break;
                                case 2:
                                    failedTip = String.format("%s%s", ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));

                                    break;
                                case 5:
                                    failedTip = String.format("%s%s", ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                                    break;
                                case 6:
                                    failedTip = String.format("%s%s", ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                                    break;
                                case 7:
                                    failedTip =  String.format("%s%s", ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),
                                            ((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                                    break;
                                default:
                                    failedTip = ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed);
                                    break;
                            }

                            if (mRootView != null) {
                                TordaviaToast.showTopToast(((Activity)mRootView), failedTip, R.drawable.top_toast_warn_icon, 500);
                                mRootView.hideLoading();
                            }
                        }
                        break;
                    case "BROADCAST_T4_LIQUID_SUCCESS_MSG":

                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                            disposable = null;
                        }
                        if (mRootView != null) {
                            TordaviaToast.showTopToast(((Activity)mRootView), ((Context)mRootView).getString(R.string.Reset_success),
                                    R.drawable.top_toast_success_icon, 500);
                            mRootView.hideLoading();
                        }
                        // Reloads the record from the server so the views show the state after the
                        // reset.
                        getT4DeviceDetail(deviceId);
                        break;
                }
            }

        };

        // Only these two actions reach onReceive.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("BROADCAST_T4_LIQUID_FAILED_MSG");
        mFilter.addAction("BROADCAST_T4_LIQUID_SUCCESS_MSG");
        // 注册广播接收器
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, mFilter);
    }

    /**
     * Uses the same Application-based LocalBroadcastManager instance as registration, so it must
     * run before onDestroy sets mApplication to null.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Unlinks the K3 by sending the setting {"k3Id": null} for this device. On success it posts a
     * K3AssociateEvent on the EventBus and closes the screen.
     */
    public void disassociate() {
        Map<String, String> settingParams = new HashMap<>();

        settingParams.put("kv", "{\"k3Id\": null}");
        settingParams.put("id", String.valueOf(deviceId));

        mModel.updateSettings(settingParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        EventBus.getDefault().post(new K3AssociateEvent());

                        if (mRootView != null) {
                            mRootView.killMyself();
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
     * Fetches the record for the given id, saves it locally and redraws. The reloaded record is
     * not linked to its K3 record the way initParams does it.
     */
    public void getT4DeviceDetail(long deviceId){
        Map<String, String> saveDateParams = new HashMap<>();

        saveDateParams.put("id", String.valueOf(deviceId));

        mModel.getT4DeviceDetail(saveDateParams)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4Record t4Record) {
                        // A null reply keeps the current cached record and view.
                        if (t4Record != null) {
                            T4ConsumablesPresenter.this.t4Record = t4Record;
                            T4ConsumablesPresenter.this.t4Record.save();
                            if (mRootView != null) {
                                mRootView.setupViews(T4ConsumablesPresenter.this.t4Record, viewType);
                            }
                        }
                    }

                    // Failures are not passed to the view, which keeps what it already shows.
                    @Override
                    public void _onError(ErrorInfor error) {

                    }
                });
    }

    /**
     * Asks the server to reset the deodorant counter. The reply is the new days-left value.
     */
    public void deodorantReset() {
        Map<String, String> deodorantResetParams = new HashMap<>();

        deodorantResetParams.put("deviceId", String.valueOf(deviceId));

        mModel.deodorantReset(deodorantResetParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer leftDays) {
                        // Writes the returned days into the cached record and saves it, so a later
                        // initParams reads the updated value from local storage.
                        t4Record.getState().setDeodorantLeftDays(leftDays);
                        t4Record.save();

                        if (mRootView != null) {
                            mRootView.setupViews(t4Record, viewType);
                            TordaviaToast.showTopToast(((Activity)mRootView), ((Context)mRootView).getString(R.string.Reset_success), R.drawable.top_toast_success_icon, 500);
                            // Reloads the first page of deodorant records with the same arguments
                            // initParams uses for view type 4, so the new reset entry shows.
                            getConsumablesRecord(0, 15, "deodorant");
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
     * Passes type and startIndex straight to the server and hands the ShoppingRecord to the view.
     * No device id is sent.
     */
    public void getYzHistoryOrders(int startIndex, String type) {
        Map<String, String> getYzParams = new HashMap<>();

        getYzParams.put("type", type);
        getYzParams.put("startIndex", Integer.toString(startIndex));

        mModel.getYzHistoryOrders(getYzParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord shoppingRecord) {
                        if (mRootView != null) {
                            mRootView.setupShoppingRecord(shoppingRecord);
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
     * Requests one page of replacement records for this device, starting at startIndex. The filter
     * is deviceType and the consumable name.
     */
    public void getConsumablesRecord(final int startIndex, int deviceType, final String consumablesType) {
        Map<String, String> getYzParams = new HashMap<>();
        getYzParams.put("deviceId", String.valueOf(deviceId));
        getYzParams.put("deviceType", String.valueOf(deviceType));
        getYzParams.put("startIndex", Integer.toString(startIndex));
        getYzParams.put("name", consumablesType);

        mModel.getConsumablesRecord(getYzParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord record) {
                        if (mRootView != null) {
                            // Only the "deodorant" type is shown. A reply for any other name is
                            // dropped.
                            switch (consumablesType) {
                                case "deodorant":
                                    mRootView.setupReplaceRecord(record);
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

    /**
     * Reads the owner id from the stored record, not from the t4Record field, so a record fetched
     * but not yet saved is not seen.
     */
    public void getCleanRecord() {
        String userID = "";

        T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // With no stored record, userId is sent as the initial empty value.
        userID = t4Record != null ?String.valueOf(t4Record.getOwnerId()) :userID;

        Map<String, String> getCleanParams = new HashMap<>();

        getCleanParams.put("deviceId", String.valueOf(deviceId));
        getCleanParams.put("userId", String.valueOf(userID));
        getCleanParams.put("offset", String.valueOf(0));
        getCleanParams.put("limit", String.valueOf(limit));

        mModel.getCleanRecord(getCleanParams).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CleanRecordResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(CleanRecordResult result) {
                        if (mRootView != null) {
                            mRootView.setupCleanRecord(result);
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
     * Sends a work command and waits up to 30 seconds for a result broadcast. The HTTP reply
     * itself only matters when it fails.
     */
    public void controlDevice(long deviceId, final int action, int deviceWorkState) {
        String workAction = new String();

        // Maps the state code to the command name. For example, 5 gives "reset_pet" and 2 gives
        // "stop".
        switch (deviceWorkState) {
            case 1:
                workAction = "start";

                break;
            case 2:
                workAction = "stop";

                break;
            case 3:
                workAction = "end";

                break;
            case 4:
                workAction = "continue";

                break;
            case 5:
                workAction = "reset_pet";

            break;
        }

        // The dialog is not dismissed when the request succeeds. It is dismissed by hideLoading in
        // the receiver, by the timeout or by the error path.
        LoadDialog.show(((Activity)mRootView), mApplication.getString(R.string.Resetting), false);

        // Reports a failed reset if no result broadcast arrives within 30 seconds
        disposable = Observable.timer(30000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LoadDialog.dismissDialog();

                        if (mRootView != null) {
                            TordaviaToast.showTopToast(((Activity)mRootView), ((Activity)mRootView).getResources().getString(R.string.Reset_fail), R.drawable.top_toast_error_icon, 500);
                        }
                    }
                });

        HashMap controlDeviceParams = new HashMap();


        controlDeviceParams.put("id", String.valueOf(deviceId));
        controlDeviceParams.put("type", workAction);
        // Builds a one-key JSON object; for example, state 5 with action 1 gives
        // {"reset_pet_action":1}, with type "reset_pet".
        controlDeviceParams.put("kv", "{\"" + workAction + "_action\":" +action + "}");

        mModel.controlDevice(controlDeviceParams)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Left empty on purpose: success or failure is reported by the broadcast
                    // receiver or by the timeout.
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A rejected request ends the wait at once, so the timeout toast is not
                        // shown as well.
                        if (disposable != null && !disposable.isDisposed()){
                            disposable.dispose();
                            disposable = null;
                        }
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }

                        TordaviaToast.showTopToast(((Activity)mRootView), error.getMsg(),
                                R.drawable.top_toast_warn_icon, 500);
                    }
                });
    }

    /**
     * Stops any pending timeout and unregisters the receiver before mApplication, which
     * unregistering needs, is set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null && !disposable.isDisposed()){
            disposable.dispose();
            disposable = null;
        }

        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
