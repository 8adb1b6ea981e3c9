/*
 * Presenter for the settings screen of one T3 device. It loads the device's stored record,
 * refreshes it from the server, checks for firmware updates and reacts to local broadcasts about
 * the device. initParams must run first, because it sets deviceId and t3Record, which later
 * requests and callbacks read. Every server call subscribes on the io scheduler and delivers on
 * the main thread. Success handlers either edit t3Record, save it and redraw it through
 * setupViews, or remove the device locally and go home. onDestroy unregisters the broadcast
 * receiver that initParams registers.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T3SettingPresenter extends BasePresenter<T3SettingContract.Model, T3SettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set once by initParams. cancelT3Share and unlink take their own id argument instead of
     * reading this field.
     */
    public long deviceId;
    /**
     * The record the screen shows. getDeviceDetail replaces it with the server copy and
     * updateWeightUnit reloads it from local storage. The name, firmware and settings handlers
     * edit it in place and save it.
     */
    public T3Record t3Record;
    /**
     * Created and registered at the end of initParams, and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Dagger calls this through T3SettingPresenter_Factory. BasePresenter receives the model and
     * view, which are read later as mModel and mRootView.
     */
    @Inject
    public T3SettingPresenter(T3SettingContract.Model model, T3SettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * If no stored record exists for the id, the view is closed and the method returns before any
     * request, OTA check or receiver registration. Otherwise the cached record is drawn at once,
     * and the server detail and OTA result redraw it when they arrive.
     */
    public void initParams(long deviceID) {
        this.deviceId = deviceID;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(this.deviceId);
        if (t3Record == null) {
            mRootView.killMyself();
            return;
        }
        initLanguageAndWeightUnit();
        if (null != mRootView) {
            mRootView.setupViews(t3Record);
        }
        getDeviceDetail();
        otaCheck();
        registerBroadcastReceiver();
    }

    /**
     * The fresh record replaces the presenter's t3Record, so later changes are saved onto it. It is
     * also stored locally and shown. A null response leaves all three unchanged.
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.t3DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T3Record t3Record) {
                        if (t3Record != null) {
                            // The callback parameter shadows the field, so the outer instance must
                            // be named to replace the presenter's record.
                            T3SettingPresenter.this.t3Record = t3Record;
                            t3Record.save();
                            if (null != mRootView) {
                                mRootView.setupViews(t3Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Stops this user's access to a shared device, keyed as "deviceId". A loading indicator is
     * shown on subscribe and hidden after either success or error.
     */
    public void cancelT3Share(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.cancelT3Share(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // After success, the device is removed from local storage and its OTA flag
                        // is cleared. BROADCAST_T3_DELETE then carries the id to local receivers,
                        // and the home screen is opened.
                        if (null != mRootView) {
                            BleDeviceUtils.removeT3Device(deviceId);
                            DeviceCenterUtils.deleteT3OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_T3_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent2 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent2);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null != mRootView) {
                            mRootView.showErrorMsg(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Follows the same success path as cancelT3Share: local removal, OTA flag cleared, delete
     * broadcast and return home. It calls the unlink endpoint, with the id sent under "id".
     */
    public void unlink(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.unlink(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (null != mRootView) {
                            BleDeviceUtils.removeT3Device(deviceId);
                            DeviceCenterUtils.deleteT3OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_T3_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent2 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent2);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null != mRootView) {
                            mRootView.showErrorMsg(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The local name changes only after the server accepts it, and the id comes from t3Record
     * rather than the deviceId field.
     */
    public void updateDeviceName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(t3Record.getDeviceId()));
        map.put("deviceType", String.valueOf(7));
        map.put("name", name);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        t3Record.setName(name);
                        t3Record.save();

                        if (null != mRootView) {
                            mRootView.resizeTvWidth(t3Record);
                            mRootView.setupViews(t3Record);
                        }

                        // This presenter's own receiver also listens for this action, so with a
                        // matching id it triggers getDeviceDetail and the screen is refetched
                        // after a rename.
                        Intent intent = new Intent("BROADCAST_T3_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t3Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Needs t3Record from initParams. It returns without a request when the view is gone or when
     * the record carries a deviceShared value, so records holding a deviceShared value never get
     * an update check.
     */
    public void otaCheck() {
        if (null == mRootView || t3Record.getDeviceShared() != null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult otaCheckResult) {

                        // A non-empty currentVersion that differs from the stored firmware
                        // overwrites it. For example, stored "1.0" and reported "1.1" leads to
                        // firmware "1.1", saved and redrawn. An empty currentVersion leaves the
                        // firmware unchanged.
                        if (!CommonUtils.isEmpty(otaCheckResult.getCurrentVersion())
                                && !otaCheckResult.getCurrentVersion().equals(t3Record.getFirmware())) {
                            t3Record.setFirmware(otaCheckResult.getCurrentVersion());
                            t3Record.save();

                            if (null != mRootView) {
                                mRootView.setupViews(t3Record);
                            }
                        }
                        // Unless the overall state is 4, a non-empty version marks the device as
                        // having an update in DeviceCenterUtils, and an empty one clears that
                        // mark. In state 4 the mark is left as it is.
                        if (t3Record.getState().getOverall() != 4) {
                            if (!CommonUtils.isEmpty(otaCheckResult.getVersion())) {
                                DeviceCenterUtils.addT3OtaDevice(deviceId);
                                if (null != mRootView) {
                                    mRootView.setupViews(t3Record);
                                }
                            } else {
                                DeviceCenterUtils.deleteT3OtaDevicesFlag(deviceId);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null == mRootView) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * kv is a one-entry JSON object built by concatenation, with the key inserted as given. For
     * example, "lightMode" with checked true gives {"lightMode": 1}.
     */
    public void updateDeviceSettings(final String key, boolean checked) {
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (checked ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only "lightMode" and "manualLock" change and save the local settings.
                        // For any other key the record stays as it was, but T3UpdateSettingEvent
                        // is still posted after the switch.
                        switch (key) {
                            case "lightMode":
                                t3Record.getSettings().setLightMode(checked ? 1 : 0);
                                t3Record.save();
                                HashMap<String, String> map = new HashMap<>();
                                map.put("type", checked ? "on" : "off");
                                break;
                            case "manualLock":
                                t3Record.getSettings().setManualLock(checked ? 1 : 0);
                                t3Record.save();
                                HashMap<String, String> map1 = new HashMap<>();
                                map1.put("type", checked ? "on" : "off");
                                break;
                        }
                        EventBus.getDefault().post(new T3UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null != mRootView) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The request carries only the unit and no device id. On success, the cached login result
     * stores the new unit.
     */
    public void updateWeightUnit(final int unit) {
        Map<String, String> map = new HashMap<>();
        map.put("unit", String.valueOf(unit));
        mModel.updateUnit(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                        if (null != loginResult) {
                            loginResult.getSettings().setUnit(unit);
                            UserInforUtils.updateLoginResult(loginResult);
                        }
                        if (null != mRootView) {
                            // The record is reloaded from local storage only while the view
                            // exists, and then redrawn.
                            t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                            mRootView.setupViews(t3Record);
                        }

                        // BROADCAST_T3_STATE_MSG is also in this presenter's filter, so a matching
                        // id leads to getDeviceDetail as well.
                        Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t3Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        HashMap<String, String> map = new HashMap<>();
                        map.put("type", unit == 0 ? "g" : "lb");
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (null != mRootView) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Parses language_config.txt from assets as a JSON list of LanguageMode and maps each locale
     * to its name; a repeated locale keeps the last name. It then builds the unit labels with
     * metric first and English second and hands both to the view.
     */
    public void initLanguageAndWeightUnit() {
        String languageConfig = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        List<LanguageSettingActivity.LanguageMode> languageModeList = new Gson().fromJson(languageConfig, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
        }.getType());
        Map<String, String> languageMap = new HashMap<String, String>();
        for (LanguageSettingActivity.LanguageMode languageMode : languageModeList) {
            languageMap.put(languageMode.getLocale(), languageMode.getName());
        }
        List<String> unitList = new ArrayList<String>();
        unitList.add(((Context) mRootView).getString(R.string.Weight_unit_metric));
        unitList.add(((Context) mRootView).getString(R.string.Weight_unit_english));
        if (null != mRootView) {
            mRootView.initLanguageAndWeightUnit(languageMap, unitList);
        }
    }

    /**
     * Listens for five actions, each carrying the device id as a long extra that reads as 0 when
     * absent. A share-cancel for this device sends the user home, but only when the record has
     * deviceShared set. The other four actions refetch the detail when the id matches.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "BROADCAST_T3_SHARE_CANCEL_MSG":
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == t3Record.getDeviceId() && t3Record.getDeviceShared() != null) {

                            Intent intent2 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent2);
                        }
                        break;
                    case "BROADCAST_T3_TIMEZONEUPDATE_MSG":
                    case "BROADCAST_T3_PLAN_CHANGED_MSG":
                    case "BROADCAST_T3_STATE_MSG":
                    case "BROADCAST_T3_PET_OUT_MSG":
                        long deviceId1 = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId1 == t3Record.getDeviceId()) {
                            getDeviceDetail();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_T3_SHARE_CANCEL_MSG");
        intentFilter.addAction("BROADCAST_T3_TIMEZONEUPDATE_MSG");
        intentFilter.addAction("BROADCAST_T3_PLAN_CHANGED_MSG");
        intentFilter.addAction("BROADCAST_T3_STATE_MSG");
        intentFilter.addAction("BROADCAST_T3_PET_OUT_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unRegisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Unregistering here stops broadcasts from reaching this presenter, so no detail request or
     * navigation starts after the screen is gone. The error handler and application references are
     * then dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
