/*
 * Loads the cached T4 record for one device, draws it, and fetches the timed plans, which reach
 * the view split into a cleaning list and a deodorizing list. Each updateDeviceSettings overload
 * builds a one-entry kv string and passes it to sendSettings together with a callback that sets
 * one field. On success, sendSettings reloads the stored record, runs the callback, saves,
 * broadcasts BROADCAST_T4_STATE_MSG and redraws. initParams must run first, because every request
 * uses deviceId and the success and error paths use t4Record. onResume replaces t4Record with
 * whatever is stored.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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

/**
 * Smart settings of one T4: automatic and deep cleaning, deodorizing, kitten protection, do-not-disturb and
 * the timed plans. Each change goes to the server as a one-entry kv JSON and is written to the
 * local record only after the server accepts it.
 */
@ActivityScope
public class T4SmartSettingPresenter extends BasePresenter<T4SmartSettingContract.Model, T4SmartSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * deviceId is set once by initParams. t4Record is replaced by onResume and by each successful
     * sendSettings.
     */
    public long deviceId;
    public T4Record t4Record;

    @Inject
    public T4SmartSettingPresenter(T4SmartSettingContract.Model model, T4SmartSettingContract.View rootView,
                                   RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record the screen closes; otherwise it is drawn and the timed plans loaded.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t4Record);
        // Reached only when a record exists, so the plans load after the view has been drawn.
        getFixTimeSetting();
    }

    /**
     * Reads the stored record again, so changes saved by other screens show; may be null.
     */
    public T4Record onResume() {
        // A null result is assigned too, replacing the record that the other methods work on.
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        return t4Record;
    }

    /**
     * Loads the timed plans and hands them to the view split by type: 0 cleaning, 1 deodorizing.
     */
    public void getFixTimeSetting() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        // Unlike sendSettings, this request shows no loading indicator.
        mModel.getT4FixTimeSetting(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<T4TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<T4TimingResult> results) {
                        List<T4TimingResult> cleanList = new ArrayList<>();
                        List<T4TimingResult> deodorantList = new ArrayList<>();
                        // A null list still reaches the view, as two empty lists.
                        if (results != null) {
                            for (T4TimingResult result : results) {
                                // Types other than 0 and 1 are dropped. For example, plans with
                                // types 0, 1, 0, 3 give two cleaning plans and one deodorizing
                                // plan.
                                if (result.getType() == 0) {
                                    cleanList.add(result);
                                } else if (result.getType() == 1) {
                                    deodorantList.add(result);
                                }
                            }
                        }
                        if (mRootView != null) {
                            mRootView.getFixTimeSettingSuccess(cleanList, deodorantList);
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
     * A switch, sent as 1 or 0, e.g. {"autoWork": 1}.
     */
    public void updateDeviceSettings(final String key, final boolean open) {
        // The callback sets the same 1 or 0 that was sent. For example, key "bury" with open true
        // sends {"bury": 1} and, on success, sets bury to 1.
        sendSettings(key, "{\"" + key + "\": " + (open ? 1 : 0) + "}", () -> {
            switch (key) {
                case "autoWork":
                    t4Record.getSettings().setAutoWork(open ? 1 : 0);
                    break;
                case "autoRefresh":
                    t4Record.getSettings().setAutoRefresh(open ? 1 : 0);
                    break;
                case "disturbMode":
                    t4Record.getSettings().setDisturbMode(open ? 1 : 0);
                    break;
                case "underweight":
                    t4Record.getSettings().setUnderweight(open ? 1 : 0);
                    break;
                case "avoidRepeat":
                    t4Record.getSettings().setAvoidRepeat(open ? 1 : 0);
                    break;
                case "kitten":
                    t4Record.getSettings().setKitten(open ? 1 : 0);
                    break;
                case "deepClean":
                    t4Record.getSettings().setDeepClean(open ? 1 : 0);
                    break;
                case "deepRefresh":
                    t4Record.getSettings().setDeepRefresh(open ? 1 : 0);
                    break;
                case "bury":
                    t4Record.getSettings().setBury(open ? 1 : 0);
                    break;
                // An unknown key is still sent. On success the record is saved, broadcast and
                // redrawn with no field changed.
                default:
                    break;
            }
        });
    }

    /**
     * A number, e.g. {"stillTime": 30}.
     */
    public void updateDeviceSettings(final String key, final int value) {
        sendSettings(key, "{\"" + key + "\": " + value + "}", () -> {
            switch (key) {
                case "stillTime":
                    t4Record.getSettings().setStillTime(value);
                    break;
                case "autoIntervalMin":
                    t4Record.getSettings().setAutoIntervalMin(value);
                    break;
                case "sandSaving":
                    t4Record.getSettings().setSandSaving(value);
                    break;
                // Only stillTime, autoIntervalMin and sandSaving are stored locally. Any other key
                // is sent but leaves the record as it was.
                default:
                    break;
            }
        });
    }

    /**
     * A range in minutes of the day, e.g. {"disturbRange": [1320,420]}.
     */
    public void updateDeviceSettings(final String key, final int start, final int end) {
        // Locale.ROOT makes %d print plain ASCII digits whatever the device language, so the kv
        // string is the same on every device.
        sendSettings(key, String.format(Locale.ROOT, "{\"%s\": [%d,%d]}", key, start, end), () -> {
            // Only disturbRange is stored locally. Any other key sent through this overload
            // reaches the server but leaves the record alone.
            if ("disturbRange".equals(key)) {
                List<Integer> range = new ArrayList<>();
                range.add(start);
                range.add(end);
                t4Record.getSettings().setDisturbRange(range);
            }
        });
    }

    /**
     * key is used here only to decide whether to show the auto-clean prompt. kv is sent unchanged,
     * and applyLocally changes the record in memory only after the server accepts the change.
     */
    private void sendSettings(final String key, String kv, final Runnable applyLocally) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", kv);
        // The loading indicator appears on subscribe and is hidden by doAfterTerminate after
        // either success or error.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Applied to the latest stored copy, then saved and announced.
                        T4Record stored = T4Utils.getT4RecordByDeviceId(deviceId);
                        // If nothing is stored, the in-memory record is kept and the change is
                        // applied to it instead.
                        if (stored != null) {
                            t4Record = stored;
                        }
                        // This must run before save, otherwise the saved copy would not hold the
                        // new value.
                        applyLocally.run();
                        t4Record.save();
                        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        // The record is saved and the broadcast sent even when the view is gone.
                        // Only the redraw and the prompt are skipped.
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.setupView(t4Record);
                        // With kitten protection, auto work and timed cleaning all off, the
                        // litter box would never clean itself: offer to turn auto work on.
                        if ("kitten".equals(key) && t4Record.getSettings().getKitten() == 0
                                && t4Record.getSettings().getAutoWork() == 0
                                && t4Record.getSettings().getFixedTimeClear() == 0) {
                            // Reached only right after kitten itself was switched off. Turning any
                            // other setting off never opens this window.
                            mRootView.showEnableAutoCleanWindow();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawn from the unchanged record, so the switch goes back.
                            mRootView.setupView(t4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The error handler and application are released after the base class has torn down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
