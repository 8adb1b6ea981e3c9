/*
 * Presenter for a T4 device's settings screen. initParams loads the locally stored T4Record for a
 * device id and draws the view from it. It then refreshes that record from the server, checks for
 * firmware updates for the T4 and any linked K3, and starts listening for local broadcasts. Each
 * server call reloads or edits the shared t4Record field, saves it, and redraws the view, so the
 * view always shows the latest cached record. Some actions send local broadcasts that this
 * presenter's own receiver catches, which triggers another detail fetch. onDestroy unregisters the
 * receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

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
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3NameChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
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
import org.simple.eventbus.Subscriber;

/**
 * One instance per activity scope, so deviceId and t4Record belong to the screen that called
 * initParams.
 */
@ActivityScope
public class T4SettingPresenter extends BasePresenter<T4SettingContract.Model, T4SettingContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber. It is nulled in onDestroy, so requests must
     * not be started after the screen is destroyed.
     */
    public RxErrorHandler mErrorHandler;

    public Application mApplication;
    /**
     * Set only by registerBroadcastReceiver. It stays null when initParams exits early, which is
     * why onDestroy checks it before unregistering.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Id of the T4 device this screen edits. It is used as the request id and as the key for the
     * OTA flags in DeviceCenterUtils.
     */
    public long deviceId;
    /**
     * Cached record shared by every callback. It is replaced by getDeviceDetail and
     * updateWeightUnit, and edited in place by the other success handlers. It must be non-null
     * after initParams.
     */
    public T4Record t4Record;


    /**
     * Built by dependency injection. Nothing here touches the view; work starts only when the
     * screen calls initParams.
     */
    @Inject
    public T4SettingPresenter(T4SettingContract.Model model, T4SettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must be called once, before any other public method, because those methods read t4Record
     * without a null check.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        // If there is no stored record for this id, the screen is closed. The method returns
        // before any request is sent or the receiver is registered.
        if (t4Record == null) {
            mRootView.killMyself();
            return;
        }
        // Draw first from the stored record so the screen fills at once, then refresh from the
        // network in the steps below.
        initLanguageAndWeightUnit();
        if (mRootView != null) {
            mRootView.setupViews(t4Record);
            refreshK3View();
        }
        getDeviceDetail();
        otaCheck();
        registerBroadcastReceiver();
    }

    /**
     * Resolves the linked K3 through the T4's k3Id field. A k3Id of 0 means no K3 is linked, so
     * the view gets null and shows its no-K3 state.
     */
    public final void refreshK3View() {
        K3Record k3Record = t4Record.getK3Id() == 0 ? null : K3Utils.getK3RecordByDeviceId(t4Record.getK3Id());
        if (mRootView != null)
            mRootView.setupK3View(k3Record);
    }

    /**
     * Fetches the server copy of the T4 and replaces the cached record with it. Runs at start, on
     * matching broadcasts, and on K3 association events, so it may run many times.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // mModel can be null once the presenter is torn down. In that case the refresh is skipped
        // quietly.
        if (mModel != null)
            mModel.t4DeviceDetail(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(T4Record record) {
                            // A null body leaves the old cached record in place. Otherwise the new
                            // record is saved before redrawing, so other screens that read the
                            // store see the same data.
                            if (record != null) {
                                t4Record = record;
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.setupViews(record);
                                    // Redrawn after the new record is set, because refreshK3View
                                    // reads k3Id from t4Record.
                                    refreshK3View();
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            mRootView.showMessage(error.getMsg());
                        }
                    });
    }

    /**
     * Loads tip text as a list of string lists and hands it to the view together with the current
     * record. A failure is ignored on purpose, so no window opens.
     */
    public void getT4Tips() {
        HashMap<String, String> params = new HashMap<>();
        // Not bound to the view lifecycle, so the callback can arrive after the view is gone. The
        // null check below handles that.
        mModel.getTips(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<List<String>>>(mErrorHandler) {

                    @Override
                    public void onSuccess(List<List<String>> lists) {
                        if (mRootView != null) {
                            mRootView.showT4TipsWindow(lists, t4Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                    }
                });
    }

    /**
     * Builds a locale-to-display-name map from a JSON asset and a two-item unit label list. Both
     * are passed to the view for its pickers.
     */
    public void initLanguageAndWeightUnit() {
        // The asset is expected to be a JSON array of LanguageMode objects. Gson turns it into the
        // list below.
        String locateConfig = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        Gson gson = new Gson();
        List<LanguageSettingActivity.LanguageMode> languageModes = gson.fromJson(locateConfig, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
        }.getType());
        Map<String, String> locateMap = new HashMap<>();
        // If a locale appears twice, the later name overwrites the earlier one.
        for (LanguageSettingActivity.LanguageMode languageMode : languageModes) {
            locateMap.put(languageMode.getLocale(), languageMode.getName());
        }
        List<String> weightUnitList = new ArrayList<>();
        // Index 0 is the metric label and index 1 the English label. This order matches
        // updateWeightUnit, which treats 0 as "g" and any other value as "lb". The cast needs the
        // view to be a Context.
        weightUnitList.add(((Context) mRootView).getString(R.string.Weight_unit_metric));
        weightUnitList.add(((Context) mRootView).getString(R.string.Weight_unit_english));
        if (mRootView != null) {
            mRootView.initLanguageAndWeightUnit(locateMap, weightUnitList);
        }
    }

    /**
     * Runs two update checks: one for the T4 firmware, and, if a K3 is linked, one for the K3. The
     * K3 check starts right after the T4 request is subscribed, not after it completes, so both
     * run at the same time.
     */
    public void otaCheck() {
        if (mRootView == null || t4Record.getDeviceShared() != null)//MemberShared不显示更新
            return;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult otaCheckResult) {
                        // If the server reports a current version that differs from the cached
                        // firmware, the cache is updated and saved. For example, a cached "1.0"
                        // and a current "1.1" store "1.1". An empty current version leaves the
                        // cache unchanged.
                        if (!CommonUtils.isEmpty(otaCheckResult.getCurrentVersion()) && !otaCheckResult.getCurrentVersion().equals(t4Record.getFirmware())) {
                            t4Record.setFirmware(otaCheckResult.getCurrentVersion());
                            t4Record.save();
                            if (mRootView != null)
                                mRootView.setupViews(t4Record);
                        }
                        // When the overall state equals 4, the OTA flag is left as it is.
                        // Otherwise a non-empty target version sets the flag and an empty one
                        // clears it.
                        if (t4Record.getState().getOverall() != 4) {
                            if (!CommonUtils.isEmpty(otaCheckResult.getVersion())) {
                                DeviceCenterUtils.addT4OtaDevice(deviceId);
                                if (mRootView != null)
                                    mRootView.setupViews(t4Record);
                            } else {
                                DeviceCenterUtils.deleteT4OtaDevicesFlag(deviceId);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null)
                            return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
        // Uses the K3 record carried on the T4 record, not the one that refreshK3View looks up by
        // k3Id.
        if (t4Record.getK3Record() != null)
            upgradeK3Check(t4Record.getK3Record());
    }

    /**
     * Sends the K3's id, hardware and firmware as strings. An int or null value becomes text
     * through string concatenation, so null is sent as "null".
     */
    public void upgradeK3Check(K3Record k3Record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(k3Record.getDeviceId()));
        params.put("hardware", k3Record.getHardware() + "");
        params.put("firmware", k3Record.getFirmware() + "");

        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult firmwareCheckUpdateResult) {
                        // Sets or clears the flag under the T4's deviceId, not the K3's id.
                        // Because this result and otaCheck's result both write the same flag,
                        // whichever response arrives last decides it.
                        if (firmwareCheckUpdateResult != null && firmwareCheckUpdateResult.getFile() != null) {
                            DeviceCenterUtils.addT4OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteT4OtaDevicesFlag(deviceId);
                        }
                        // Redraws the K3 section so the view can pick up the flag that was just
                        // changed.
                        refreshK3View();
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
     * Removes this device from the account on the server. On success it deletes the local copy,
     * announces the deletion, and returns to the home screen. The loading indicator is shown on
     * subscribe and hidden when the request ends either way.
     */
    public void unlink(final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.unlink(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView == null) {
                            return;
                        }
                        // The local record is removed before the broadcast, so receivers of
                        // BROADCAST_T4_DELETE no longer find it in the store.
                        T4Utils.removeT4Device(deviceId);
                        // This action is not in this presenter's own filter, so only other screens
                        // react to it.
                        Intent intent = new Intent("BROADCAST_T4_DELETE");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        Intent homeIntent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(homeIntent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showErrorMsg(error.getMsg());
                    }
                });

    }

    /**
     * Same flow as unlink, but calls the share-cancel endpoint with a deviceId key. Success
     * removes the local record and returns home in the same way.
     */
    public void cancelT4Share(final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.cancelT4Share(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView == null) {
                            return;
                        }
                        T4Utils.removeT4Device(deviceId);
                        Intent intent = new Intent("BROADCAST_T4_DELETE");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        Intent homeIntent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(homeIntent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showErrorMsg(error.getMsg());
                    }
                });

    }

    /**
     * Listens for T4 change broadcasts. Most of them trigger a fresh server fetch when they
     * concern this device. A share-cancel message sends the user home, but only when the record is
     * a shared one.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_T4_BLUETOOTH_MSG":
                    case "BROADCAST_T4_PET_OUT_MSG":
                    case "BROADCAST_T4_STATE_MSG":
                    case "BROADCAST_T4_PLAN_CHANGED_MSG":
                    case "BROADCAST_T4_TIMEZONE_UPDATE_MSG":
                        // A broadcast without the extra reads as 0, so it matches only a record
                        // whose id is 0. updateWeightUnit and updateDeviceName send STATE and
                        // PLAN_CHANGED here themselves, so their changes are followed by a fresh
                        // fetch.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t4Record.getDeviceId()) {
                            getDeviceDetail();
                        }
                        break;
                    case "BROADCAST_T4_SHARE_CANCEL_MSG":
                        // mApplication is nulled in onDestroy. Checking it avoids building an
                        // Intent with a null context if a broadcast arrives late.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) == t4Record.getDeviceId() && t4Record.getDeviceShared() != null && mApplication != null) {
                            Intent homeIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(homeIntent);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // The actions listed here must match the switch cases above. An action added to only one
        // of the two places is either never received or never handled.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T4_SHARE_CANCEL_MSG");
        filter.addAction("BROADCAST_T4_TIMEZONE_UPDATE_MSG");
        filter.addAction("BROADCAST_T4_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_T4_STATE_MSG");
        filter.addAction("BROADCAST_T4_PET_OUT_MSG");
        filter.addAction("BROADCAST_T4_BLUETOOTH_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Toggles one boolean device setting on the server, using 1 for on and 0 for off. Only the
     * local copies of manualLock, unit and lightMode are updated. Any other key is sent, but on
     * success only the event is posted.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // Builds a one-entry JSON object by hand. For key "lightMode" with isChecked false, the
        // value is {"lightMode": 0}. The key is not escaped.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        String buryingPointsValue = "type";
                        HashMap<String, String> buryingPointsParams = new HashMap<>();
                        // The record is saved only after the server accepts the change, so a
                        // failed request leaves the stored value as it was.
                        switch (key) {
                            case "manualLock":
                                t4Record.getSettings().setManualLock(isChecked ? 1 : 0);
                                t4Record.save();
                                buryingPointsParams.put(buryingPointsValue, isChecked ? "on" : "off");
                                break;
                            case "unit"://体重单位
                                t4Record.getSettings().setUnit(isChecked ? 1 : 0);
                                t4Record.save();
                                if (mRootView != null)
                                    mRootView.setupViews(t4Record);
                                break;
                            case "lightMode":
                                t4Record.getSettings().setLightMode(isChecked ? 1 : 0);
                                t4Record.save();
                                buryingPointsParams.put(buryingPointsValue, isChecked ? "on" : "off");
                                break;
                        }
                        // Posted for every successful key, including ones not matched above, so
                        // other listeners can reload the settings.
                        EventBus.getDefault().post(new T4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // The cached record still holds the old value, so redrawing from it
                            // puts the view control back to its stored state.
                            mRootView.setupViews(t4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Changes the account-level weight unit, not a per-device setting. Success also updates the
     * cached login result, so the rest of the app sees the new unit.
     */
    public void updateWeightUnit(int unit) {
        Map<String, String> params = new HashMap<>();
        params.put("unit", String.valueOf(unit));
        mModel.updateUnit(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        LoginRsp.LoginResult user = UserInforUtils.getCurrentLoginResult();
                        if (user != null) {
                            user.getSettings().setUnit(unit);
                            UserInforUtils.updateLoginResult(user);
                        }
                        if (mRootView != null) {
                            // Reloads the record from the store, replacing the cached field. If
                            // the reload returns null, the getDeviceId call below fails.
                            t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
                            mRootView.setupViews(t4Record);
                        }
                        // Caught by this presenter's own receiver, which calls getDeviceDetail,
                        // and by any other screen listening for the action.
                        Intent intent = new Intent("BROADCAST_T4_STATE_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t4Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);

                        String buryingPointsValue = "type";
                        HashMap<String, String> buryingPointsParams = new HashMap<>();
                        buryingPointsParams.put(buryingPointsValue, unit == 0 ? "g" : "lb");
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
     * Renames the T4 on the server. The cached record changes only after the server accepts it.
     * The success path then announces the change through PLAN_CHANGED, which this presenter also
     * receives and answers with a detail fetch.
     */
    public void updateDeviceName(final String deviceName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        // deviceType is sent as the fixed value 15.
        params.put("deviceType", String.valueOf(15));
        params.put("name", deviceName);
        mModel.updateDeviceName(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        t4Record.setName(deviceName);
                        t4Record.save();
                        if (mRootView != null) {
                            // The width is adjusted before setupViews so the new name's text field
                            // has its size set when the views are redrawn.
                            mRootView.resizeTvWidth(t4Record);
                            mRootView.setupViews(t4Record);
                        }
                        Intent intent = new Intent("BROADCAST_T4_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t4Record.getDeviceId());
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
     * Sends a power on or off command to the device. On success the stored state is updated; on
     * failure the view is redrawn from the cache.
     */
    public void turnOnOrOffDevice(boolean isOpen) {
        // Sent before the request is even built, so it goes out even when the command then fails.
        Intent intent = new Intent("BROADCAST_T4_POLLING_STATE_DELAY");
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "power");
        // For example, isOpen true gives {"power_action":1}.
        params.put("kv", "{\"power_action\":" + (isOpen ? 1 : 0) + "}");
        mModel.controlDevice(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null)
                        mRootView.hideLoading();
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Edits the stored record, not the cached t4Record field. The field keeps
                        // the old power value until the next detail fetch replaces it.
                        T4Record t4RecordByDeviceId = T4Utils.getT4RecordByDeviceId(deviceId);
                        t4RecordByDeviceId.getState().setPower(isOpen ? 1 : 0);
                        t4RecordByDeviceId.save();
                        if (mRootView != null) {
                            mRootView.setupViews(t4RecordByDeviceId);
                        }
                        HashMap<String, String> buryingPointsParams = new HashMap<>();
                        buryingPointsParams.put("type", isOpen ? "on" : "off");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redrawing from the unchanged cached record puts the power switch back to
                        // its previous state.
                        if (mRootView != null)
                            mRootView.setupViews(t4Record);
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Updates the K3 section only when the renamed K3 is the one linked to this T4. Events for
     * other K3 devices and calls when no K3 is linked are ignored.
     */
    @Subscriber
    public void updateK3Name(K3NameChangeEvent event) {
        if (t4Record.getK3Record() == null)
            return;
        if (event.getK3Record().getDeviceId() == t4Record.getK3Id()) {
            if (mRootView != null) {
                mRootView.setupK3View(event.getK3Record());
            }
        }
    }

    /**
     * Any association event refetches the T4, whichever device it names, because the detail
     * response carries the current k3Id.
     */
    @Subscriber
    public void k3Disassociate(K3AssociateEvent event) {
        getDeviceDetail();
    }

    /**
     * Any K3 bind result closes this screen, whatever the result.
     */
    @Subscriber
    public void handleBindResult(K3BindResultEvent event) {
        if (mRootView != null)
            mRootView.killMyself();
    }

    /**
     * The receiver must be unregistered before mApplication is nulled, because unregistering needs
     * the context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null && mApplication != null) {
            LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // Clearing these fields makes late callbacks that check mApplication skip their work.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
