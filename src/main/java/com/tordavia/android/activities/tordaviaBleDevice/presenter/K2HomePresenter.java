/*
 * Runs the K2 device home screen. initParams loads the stored record for a device id and shows it.
 * It then fetches fresh detail and related products, listens for local K2 broadcasts and starts
 * shared polling of the device state. Control, settings and upgrade-check requests run on the IO
 * scheduler and report back on the main thread, and control and settings successes save the
 * updated record and redraw the view. Other methods read mDeviceId or k2Record, so initParams must
 * run first. onDestroy stops the polling and removes the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.im.iot.IotRefreshManager;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2HomeDeviceView;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.BLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2HomePresenter extends BasePresenter<K2HomeContract.Model, K2HomeContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber this presenter creates, and set to null in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Cached record for the device. initParams, otaCheck and controlDevice reload it from the
     * local store, and polling replaces it, while the broadcast receiver and updateSettings use
     * whatever it currently holds.
     */
    public K2Record k2Record;
    public long mDeviceId;

    /**
     * The base class keeps the model and view. This constructor keeps only the error handler and
     * the application context used for strings and local broadcasts.
     */
    @Inject
    public K2HomePresenter(K2HomeContract.Model model, K2HomeContract.View rootView
            , RxErrorHandler handler
            ,Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The order matters: the receiver and the poll callback dereference k2Record, so they are set
     * up only after the null check has passed. If no stored record exists, the screen is closed
     * and nothing is requested.
     */
    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(k2Record);
        getK2DeviceDetail(mDeviceId);
        getRelatedProductsInfor();
        registerBroadcastReceiver();
        pollingDeviceState();
    }

    /**
     * The shared manager calls updateDeviceState repeatedly under the tag "K2" until onDestroy
     * calls its stopDisposable.
     */
    private void pollingDeviceState() {
        IotRefreshManager.getInstance().polling(this::updateDeviceState, "K2");
    }

    /**
     * Reloads the record first so the firmware version compared below is the stored one. With no
     * view or no record it returns without a request.
     */
    public void otaCheck(long deviceId) {
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (mRootView == null || k2Record == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult otaCheckResult) {
                        // Firmware and minimum version are compared segment by segment as whole
                        // numbers. For example, firmware "1.9" against minimum "1.10" gives
                        // 9 < 10 and forces the upgrade window.
                        if (!TextUtils.isEmpty(k2Record.getFirmware()) && !TextUtils.isEmpty(otaCheckResult.getMiniVersion())
                                && BLEConsts.compareMateVersion(k2Record.getFirmware(), otaCheckResult.getMiniVersion()) < 0) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else {
                            // When no forced upgrade applies, a non-empty latest version is
                            // offered as a recommendation unless the state's ota value is 1, in
                            // which case noUpgrade is shown. An empty latest version also shows
                            // noUpgrade.
                            if (!TextUtils.isEmpty(otaCheckResult.getVersion())) {
                                if (k2Record.getState().getOta() == 1) {
                                    if (mRootView != null) {
                                        mRootView.noUpgrade();
                                    }
                                } else {
                                    if (mRootView != null) {
                                        mRootView.showRecommendUpgradeWindow(otaCheckResult);
                                    }
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.noUpgrade();
                                }
                            }
                        }
                        //overall 不为 4 时，同步设备中心的升级提醒；
                        if (k2Record.getState().getOverall() != 4) {
                            // An empty latest version clears the device centre flag for this id,
                            // and any other value adds the id.
                            if (CommonUtils.isEmpty(otaCheckResult.getVersion())) {
                                DeviceCenterUtils.deleteK2OtaDevicesFlag(deviceId);
                            } else {
                                DeviceCenterUtils.addK2OtaDevice(deviceId);
                            }

                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Poll callback: fetches the live state by the id set in initParams and redraws the screen on
     * each result.
     */
    private void updateDeviceState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        mModel.getK2DeviceState(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K2DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(K2DeviceStateRsp k2DeviceStateRsp) {
                        if (mRootView == null) {
                            return;
                        }
                        // storeK2RecordState returns the record it wrote, and that record replaces
                        // the cached field so later calls see the polled state.
                        k2Record = BleDeviceUtils.storeK2RecordState(k2Record.getDeviceId(), k2DeviceStateRsp);
                        mRootView.setupView(k2Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                        // A server error code of 1005 closes the screen as well as showing the
                        // message. getK2DeviceDetail applies the same rule.
                        if (error.getCode() == 1005) {
                            mRootView.killMyself();
                        }
                    }
                });
    }

    /**
     * The request is keyed by the fixed device type "K2" and the signed-in user's id. The result
     * goes straight to the view.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "K2");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.passRelatedProductsInfor(relatedProductsInfor);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });

    }

    public void controlDevice(String type, int value) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        params.put("type", type);
        // Each known type wraps the value in a one-key JSON string: for example, type "mode" with
        // value 3 sends kv {"mode_action": 3}. Any other type sends only id and type.
        if ("power".equals(type)) {
            params.put("kv", "{\"power_action\": " + value + "}");
        } else if ("mode".equals(type)) {
            params.put("kv", "{\"mode_action\": " + value + "}");
        } else if ("switch".equals(type)) {
            params.put("kv", "{\"switch_action\": " + value + "}");
        }
        mModel.controlK2Device(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Re-reads the stored record so that the edits below are applied to the
                        // current stored copy and saved back.
                        k2Record = BleDeviceUtils.getK2RecordByDeviceId(mDeviceId);
                        // A successful "switch" always sets power 2 with the standby texts,
                        // whatever value was sent.
                        if ("switch".equals(type)) {
                            k2Record.getState().setPower(2);
                            k2Record.getState().setErrorMsg(mApplication.getString(R.string.Standby_msg));
                            k2Record.getState().setErrorDetail(mApplication.getString(R.string.Standby_detail));
                        } else if ("power".equals(type)) {
                            // Power 0 is stored as is, and any other value is replaced by the
                            // schedule: 1 inside a work period, or 2 with the standby texts
                            // outside one.
                            if (value == 0) {
                                k2Record.getState().setPower(value);
                            } else {
                                k2Record.getState().setPower(getPlanPowerState());
                                if (2 == getPlanPowerState()) {
                                    k2Record.getState().setErrorMsg(mApplication.getString(R.string.Standby_msg));
                                    k2Record.getState().setErrorDetail(mApplication.getString(R.string.Standby_detail));
                                }
                            }

                        } else if ("mode".equals(type)) {
                            // A mode change also marks power as 1.
                            k2Record.getState().setMode(value);
                            k2Record.getState().setPower(1);
                        }
                        k2Record.save();
                        TordaviaLog.d("setTemp:save:" + k2Record.getState().getTemp());
                        mRootView.setupView(k2Record);

                        // Tells other local listeners that this device's K2 mode changed, passing
                        // the device id as an extra.
                        Intent intent = new Intent("BROADCAST_K2_MODE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", k2Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * 获取当前时间计划状态
     */
    public final int getPlanPowerState() {
        // Returns 2 when no work periods are stored. Otherwise it returns 1 if the current time
        // falls in any period, and 2 if it does not.
        List<List<Integer>> periods = k2Record.getWorkTime();
        if (periods == null || periods.size() == 0) {
            return 2;
        }
        Calendar calendar = Calendar.getInstance();
        // Current time as minutes since midnight, the unit the period bounds are compared in. For
        // example, 13:45 gives 13*60+45 = 825.
        int time = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        boolean isPower = false;
        for (List<Integer> planPeriod : periods) {
            int start = planPeriod.get(0);
            int end = planPeriod.get(1);
            // Start is inclusive and end is exclusive: with time 825, a period [480, 1020] matches
            // and one ending at 825 does not. Each period must hold at least two entries.
            if (start <= time && time < end) {
                isPower = true;
            }
        }
        return isPower ? 1 : 2;
    }


    /**
     * Fetches the full record by id, saves it locally and redraws the screen. It runs at start-up,
     * after matching broadcasts, and after a failed settings update.
     */
    public void getK2DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.getK2DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(K2Record k2Record) {
                        // The callback parameter hides the field of the same name. The fetched
                        // record is saved and shown, but the k2Record field keeps its earlier
                        // value.
                        if (k2Record != null) {
                            k2Record.save();
                            if (mRootView != null) {
                                mRootView.setupView(k2Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                        if (error.getCode() == 1005) {
                            mRootView.killMyself();
                        }
                    }
                });

    }

    /**
     * Each menu type maps to one settings key. For example, LIGHT with value 1 sends kv
     * {"lightMode": 1}. Other menu types send only the id.
     */
    public void updateSettings(K2HomeDeviceView.MenuType menuType, int value) {
        final Map<String, String> params1 = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mDeviceId));
        if (K2HomeDeviceView.MenuType.VOICE.equals(menuType)) {
            params.put("kv", "{\"sound\": " + value + "}");
            params1.put("type", value == 1 ? "on" : "off");
        } else if (K2HomeDeviceView.MenuType.LIGHT.equals(menuType)) {
            params.put("kv", "{\"lightMode\": " + value + "}");
            params1.put("type", value == 1 ? "on" : "off");
        } else if (K2HomeDeviceView.MenuType.DEODORANT.equals(menuType)) {
            params.put("kv", "{\"lackNotify\": " + value + "}");
            params1.put("type", value == 1 ? "on" : "off");
        }
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String string) {
                        // Only sound and light mode are written into the cached settings, but the
                        // record is saved on every success before the view is told.
                        if (K2HomeDeviceView.MenuType.VOICE.equals(menuType)) {
                            k2Record.getSettings().setSound(value);
                        } else if (K2HomeDeviceView.MenuType.LIGHT.equals(menuType)) {
                            k2Record.getSettings().setLightMode(value);
                        }
                        k2Record.save();
                        if (mRootView != null) {
                            mRootView.updateSettingSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                        // On failure the full detail is fetched again so the screen shows the
                        // server's values rather than the attempted change.
                        getK2DeviceDetail(mDeviceId);
                    }
                });
    }

    /**
     * Kept in a field so that unRegisterBroadcastReceiver can remove the same instance that
     * registerBroadcastReceiver added.
     */
    public BroadcastReceiver mBroadcastReceiver;

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_K2_PLAN_CHANGED_MSG":
                    case "BROADCAST_K2_STATE_MSG":
                    case "BROADCAST_K2_TIMEZONEUPDATE_MSG":
                        // A missing id extra reads as 0. The detail is reloaded only when the id
                        // equals the cached record's device id.
                        long id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (id == k2Record.getDeviceId()) {
                            getK2DeviceDetail(id);
                        }
                        break;

                    case "BROADCAST_K2_SHARE_CANCEL_MSG":
                        id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                        if (id == k2Record.getDeviceId()) {
                            // When sharing is cancelled for this device, the home activity is
                            // launched only if the record carries a shared-device value.
                            if (k2Record.getDeviceShared() != null) {
                                Intent intent1 = new Intent(mApplication, HomeActivity.class);
                                mRootView.launchActivity(intent1);
                            }
                        }
                        break;
                }
            }

        };
        // The filter lists exactly the four actions handled in onReceive, and registration goes
        // through the local broadcast manager used for sending in controlDevice.
        IntentFilter itFilter = new IntentFilter();
        itFilter.addAction("BROADCAST_K2_TIMEZONEUPDATE_MSG");
        itFilter.addAction("BROADCAST_K2_PLAN_CHANGED_MSG");
        itFilter.addAction("BROADCAST_K2_SHARE_CANCEL_MSG");
        itFilter.addAction("BROADCAST_K2_STATE_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, itFilter);
    }

    public final void unRegisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Stops the polling and removes the receiver, so neither can call back into a destroyed view.
     * Only then are the handler and context references dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IotRefreshManager.getInstance().stopDisposable();
        unRegisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
