/*
 * Presenter behind a device settings screen that serves two device kinds chosen by deviceType: 27
 * picks the T6 model calls and local storage flag 0, while other values pick the T5 calls and flag
 * 1. initParams loads the locally stored T6Record, registers a local broadcast receiver, paints
 * the view, and then asks the server for fresh detail and an OTA check. Each write runs its model
 * call on the io scheduler and handles the reply on the main thread, where it updates local state
 * and repaints. The name, power, setting and unit writes also send a state broadcast carrying
 * deviceId, which this presenter's own receiver catches to call getDeviceDetail again. onDestroy
 * unregisters that receiver and drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6CopyWritingGifVideoResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.UpdateWeightEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.setting.LanguageSettingActivity;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * One instance per activity scope; the view it is given is also cast to Context, Activity and
 * BaseActivity, so it has to be an activity.
 */
@ActivityScope
public class T6SettingPresenter extends BasePresenter<T6SettingContract.Model, T6SettingContract.View> {
    /**
     * Handed to every TordaviaErrorHandleSubscriber below and set to null in onDestroy.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * 27 selects the T6 branches, and any other value falls into the T5 else-branches;
     * getServiceByDeviceId alone needs 21 or 27 exactly and does nothing for other values.
     */
    public int deviceType;
    /**
     * Cached record that the view is drawn from; it is replaced by detail replies, by the power
     * toggle and by the unit change, and most methods read it without a null check, so initParams
     * must have set it first.
     */
    public T6Record t6Record;
    /**
     * Created and registered in initParams, and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Also the filter for incoming broadcasts: only intents whose device-id extra equals this
     * value trigger a refresh.
     */
    public long deviceId;

    @Inject
    public T6SettingPresenter(T6SettingContract.Model model, T6SettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Entry point the view must call before anything else, because every other method relies on
     * deviceType, deviceId and t6Record.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;

        // The second argument is the storage flag used throughout: 0 when deviceType is 27,
        // otherwise 1.
        this.t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // With no stored record the screen closes itself and returns before the receiver is
        // registered or any request is sent.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();

        initLanguageAndWeightUnit();

        // The stored copy is shown at once; getDeviceDetail and otaCheck repaint again when their
        // replies arrive.
        mRootView.setupViews(t6Record);
        getDeviceDetail();
        otaCheck();
    }

    /**
     * The two branches differ only in the model call; on success the service detail screen is
     * opened, and on failure the server message is shown.
     */
    public void getServiceByDeviceId(int deviceType, long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        if (deviceType == 21) {
            mModel.getT5ServiceByDeviceId(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                        @Override
                        public void onSuccess(CloudService cloudService) {
                            // Reverses the product list in place before serializing, so [A, B, C]
                            // reaches the detail screen as [C, B, A].
                            Collections.reverse(cloudService.getProductList());
                            // The whole CloudService is passed as a fastjson string inside the
                            // intent, and the view is cast to BaseActivity to build it.
                            mRootView.launchActivity(ServiceDetailActivity.newIntent((BaseActivity) mRootView, JSON.toJSONString(cloudService)));
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // The view can be gone by the time the reply arrives, so the error is
                            // dropped then.
                            if (mRootView == null) return;
                            mRootView.showMessage(error.getMsg());
                        }
                    });
        } else if (deviceType == 27) {
            mModel.getServiceByDeviceId(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                        @Override
                        public void onSuccess(CloudService cloudService) {
                            Collections.reverse(cloudService.getProductList());
                            mRootView.launchActivity(ServiceDetailActivity.newIntent((BaseActivity) mRootView, JSON.toJSONString(cloudService)));
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView == null) return;
                            mRootView.showMessage(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Builds a locale-to-name map from the JSON array in assets/language_config.txt and a two-item
     * unit list, then hands both to the view; a locale listed twice keeps its last name, and the
     * HashMap does not keep the file's order.
     */
    public void initLanguageAndWeightUnit() {

        //读取语言列表
        String config = FileUtils.getFromAssets(CommonUtils.getAppContext(), "language_config.txt");
        Gson gson = new Gson();
        List<LanguageSettingActivity.LanguageMode> languageModes = gson.fromJson(config, new TypeToken<ArrayList<LanguageSettingActivity.LanguageMode>>() {
        }.getType());
        Map<String, String> languageList = new HashMap<>();
        for (LanguageSettingActivity.LanguageMode languageMode : languageModes) {
            languageList.put(languageMode.getLocale(), languageMode.getName());
        }
        //读取体重单位列表
        List<String> weightUnit = new ArrayList<>();
        // Order is metric first and English second, so positions 0 and 1 in the list the view
        // receives are fixed.
        weightUnit.add(((Context) mRootView).getString(R.string.Weight_unit_metric));
        weightUnit.add(((Context) mRootView).getString(R.string.Weight_unit_english));

        if (mRootView != null) {
            mRootView.initLanguageAndWeightUnit(languageList, weightUnit);
        }
    }

    /**
     * Fetches the server's copy of the device using the key "id"; it runs from initParams and
     * again whenever the receiver sees a matching state broadcast.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        Observable<HttpResult<T6Record>> observable;
        if (deviceType == 27) {
            observable = mModel.t6DeviceDetail(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = mModel.t5DeviceDetail(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        // A null payload is ignored, so the cached record and the view stay as they were.
        observable.subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
            @Override
            public void onSuccess(T6Record data) {
                if (data != null) {
                    // The reply is persisted under the storage flag before it replaces the cache,
                    // so later reads through T6Utils see the same data the view shows.
                    data.saveData(deviceType == 27 ? 0 : 1);
                    t6Record = data;
                    if (mRootView == null) return;
                    mRootView.setupViews(data);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                mRootView.showMessage(error.getMsg());
            }
        });
    }

    /**
     * Runs only for a device that is not shared, that is when getDeviceShared() is null; it needs
     * t6Record to be set already.
     */
    public void otaCheck() {
        if (mRootView == null)
            return;
        if (t6Record.getDeviceShared() != null) return;
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<OtaResult>> observable;
        if (deviceType == 27) {
            observable = mModel.otaCheck(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            observable = mModel.t5OtaCheck(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
            @Override
            public void onSuccess(OtaResult data) {
                // Syncs the stored firmware with the server: if the local value is "1.0.2" and the
                // server reports "1.0.3", the record is updated, saved and repainted, while an
                // empty current version leaves it untouched.
                if (!CommonUtils.isEmpty(data.getCurrentVersion()) && !data.getCurrentVersion().equals(t6Record.getFirmware())) {
                    t6Record.setFirmware(data.getCurrentVersion());
                    t6Record.saveData(deviceType == 21 ? 1 : 0);
                    if (mRootView != null) {
                        mRootView.setupViews(t6Record);
                    }
                }

                // overall state 3: skip the OTA flag update
                if (t6Record.getState().getOverall() == 3) return;

                // A non-empty version adds deviceId to the OTA device set and repaints, and an
                // empty one deletes its flag; the overall-state-3 return above skips both, so any
                // earlier flag stays as it was.
                if (!CommonUtils.isEmpty(data.getVersion())) {
                    DeviceCenterUtils.addT6OtaDevice(deviceId);
                    if (mRootView == null)
                        return;
                    mRootView.setupViews(t6Record);
                } else {
                    DeviceCenterUtils.deleteT6OtaDevicesFlag(deviceId);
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

    /**
     * The type string sent is "T6" for deviceType 27; otherwise it is "T5_2" when the model code
     * is 2 and "T5" for any other code. This chain has no lifecycle binding, so the callbacks
     * check the view for null instead.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", deviceType == 27 ? "T6" : (t6Record.getModelCode() == 2 ? "T5_2" : "T5"));
        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (mRootView == null)
                            return;
                        mRootView.passRelatedProductsInfor(data);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null)
                            return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * The id sent comes from the record, not from the deviceId field, and deviceType is sent as
     * its number, e.g. "27".
     */
    public void updateDeviceName(String deviceName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(t6Record.getDeviceId()));
        params.put("deviceType", String.valueOf(deviceType));
        params.put("name", deviceName);

        mModel.updateDeviceName(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // The new name is applied and persisted locally only after the server
                        // accepts it, then the label width is resized before the views are
                        // redrawn.
                        t6Record.setName(deviceName);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        mRootView.resizeTvWidth(t6Record);
                        mRootView.setupViews(t6Record);

                        // Notifies both EventBus listeners and local-broadcast listeners; this
                        // presenter's own receiver matches the id too, so a getDeviceDetail reload
                        // follows.
                        if (deviceType == 27) {
                            EventBus.getDefault().post(new DeviceStateUpdateEvent(27, deviceId));
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            // LocalBroadcastManager keeps one instance per application context, so
                            // the activity passed here reaches the same instance the receiver was
                            // registered on through mApplication.
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        } else {
                            EventBus.getDefault().post(new DeviceStateUpdateEvent(21, deviceId));
                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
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

    /**
     * 开关机
     */
    public void turnOnOrOffDevice(boolean isOpen) {
        // A polling-delay broadcast with no extras goes out before the power request is even sent.
        if (deviceType == 27) {
            Intent intent = new Intent("BROADCAST_T6_POLLING_STATE_DELAY");
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        } else {
            Intent intent = new Intent("BROADCAST_T5_POLLING_STATE_DELAY");
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("type", "power");
        // Builds the JSON by hand: isOpen true gives {"power_action":1} and false gives
        // {"power_action":0}.
        params.put("kv", "{\"power_action\":" + (isOpen ? 1 : 0) + "}");
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.controlDevice(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        // Placed below subscribeOn, this runs on the thread that calls subscribe,
                        // so the loading indicator appears before the io work starts; hideLoading
                        // runs after success or error on the main thread.
                        mRootView.showLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        if (mRootView != null) mRootView.hideLoading();
                    });

        } else {
            observable = mModel.t5ControlDevice(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        if (mRootView != null) mRootView.hideLoading();
                    });
        }
        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {
                // The record is re-read from storage rather than taken from the cache, patched
                // with the new power value and saved; the local variable shadows the field, hence
                // the qualified assignment to T6SettingPresenter.this.
                T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                t6Record.getState().setPower(isOpen ? 1 : 0);
                t6Record.saveData(deviceType == 21 ? 1 : 0);
                T6SettingPresenter.this.t6Record = t6Record;
                if (mRootView != null) {
                    mRootView.setupViews(t6Record);
                }
                Map<String, Object> map = new HashMap<>();
                map.put("type", isOpen ? "on" : "off");
                if (deviceType == 27) {
                    Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null) {
                    // On failure the view is redrawn from the unchanged cached record, so it shows
                    // the last stored power state.
                    mRootView.setupViews(t6Record);
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }


    /**
     * Sends a single integer setting as hand-built JSON: key "unit" with value 1 becomes {"unit":
     * 1}; the key is inserted without escaping.
     */
    public void updateDeviceSettings(String key, int value) {
        Map<String, String> p = new HashMap<>();
        p.put("kv", "{\"" + key + "\": " + value + "}");
        p.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateSettings(p)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            observable = mModel.updateT5Settings(p)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String t) {
                // Only "unit" changes the cached record here; for any other key the event and
                // broadcast below still fire, and the record is refreshed by the getDeviceDetail
                // the broadcast triggers.
                switch (key) {
                    case "unit":
                        t6Record.getSettings().setUnit(value);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null) {
                            mRootView.setupViews(t6Record);
                        }
                        break;
                }

                // Posted for every successful key, not only the ones handled in the switch.
                EventBus.getDefault().post(new T6UpdateSettingEvent());

                if (deviceType == 27) {
                    Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                // A failed write shows the server message and redraws from the unchanged cache.
                if (mRootView != null) {
                    mRootView.showMessage(errorInfor.getMsg());
                    mRootView.setupViews(t6Record);
                }
            }
        });
    }

    /**
     * Boolean variant of the same write: ("camera", false) is sent as {"camera": 0}.
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        Map<String, String> p = new HashMap<>();
        p.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        p.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateSettings(p)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());

        } else {
            observable = mModel.updateT5Settings(p)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String t) {
                Map<String, Object> map = new HashMap<>();
                switch (key) {
                    case "camera":
                        // Turning the camera off also resets the stored camera status to 0 before
                        // saving.
                        t6Record.getSettings().setCamera(isChecked ? 1 : 0);
                        if (t6Record.getSettings().getCamera() == 0) {
                            t6Record.getState().setCameraStatus(0L);
                        }
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        break;
                    case "lightConfig":
                        //灯
                        t6Record.getSettings().setLightConfig(isChecked ? 1 : 0);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        // lightConfig is the only case that repaints at once; the other cases rely
                        // on the broadcast-triggered reload.
                        if (mRootView != null) {
                            mRootView.setupViews(t6Record);
                        }
                        break;
                    case "manualLock":
                        //手动开关门
                        t6Record.getSettings().setManualLock(isChecked ? 1 : 0);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        // The type value is the inverse of isChecked here, while lightMode below
                        // maps true to "on".
                        map.put("type", isChecked ? "off" : "on");
                        break;
                    case "lightMode":
                        t6Record.getSettings().setLightMode(isChecked ? 1 : 0);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        map.put("type", isChecked ? "on" : "off");
                        break;
                }

                // Sent after any key, including keys the switch does not handle, which leave the
                // cache unchanged.
                EventBus.getDefault().post(new T6UpdateSettingEvent());

                if (deviceType == 27) {
                    Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                } else {
                    Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (mRootView != null) {
                    mRootView.showMessage(errorInfor.getMsg());
                    mRootView.setupViews(t6Record);
                }
            }
        });
    }

    /**
     * Picks a stored config by device: 27 uses the T6 key, otherwise model code 2 uses the T5_2
     * key and any other code the T5 key; an empty config shows nothing.
     */
    public void getTips() {
        String config;
        if (deviceType == 27) {
            config = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T6_COPY_WRITING_GIF_VIDEO");
        } else {
            if (t6Record.getModelCode() == 2) {
                config = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_2_COPY_WRITING_GIF_VIDEO");
            } else {
                config = CommonUtils.getSysMap("com.tordavia.android.EXTRA_T5_COPY_WRITING_GIF_VIDEO");
            }
        }
        if (!TextUtils.isEmpty(config)) {
            Gson gson = new Gson();
            T6CopyWritingGifVideoResult result = gson.fromJson(config, T6CopyWritingGifVideoResult.class);
            List<List<String>> tips = new ArrayList<>();
            List<String> tip;
            // Each beginner-guide step becomes a three-item list in fixed order, [url,
            // description, notice], which the tips window reads by position.
            for (int i = 0; i < result.getBeginnerGuide().size(); i++) {
                tip = new ArrayList<>();
                tip.add(result.getBeginnerGuide().get(i).getStepUrl());
                tip.add(result.getBeginnerGuide().get(i).getStepDesc());
                tip.add(result.getBeginnerGuide().get(i).getStepNotice());
                tips.add(tip);
            }
            if (mRootView != null) {
                mRootView.showT6TipsWindow(tips, t6Record);
            }
        }
    }

    /**
     * The parameter shadows the deviceId field, so both the request and the success handler use
     * the id passed in.
     */
    public void unlink(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.unlink(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        mRootView.hideLoading();
                    });
        } else {
            observable = mModel.t5Unlink(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        mRootView.hideLoading();
                    });
        }
        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String data) {
                if (mRootView == null) return;
                // The purchase-eligibility lookup runs before the local device is removed; a
                // non-null result sends the purchase-sale broadcast.
                if (CloudServiceUtils.getPurchaseEligibilityWithDevice(mApplication, deviceId, deviceType) != null) {
                    Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                }

                if (deviceType == 27) {
                    // Deletes the local record under flag 0, tells listeners by broadcast, then
                    // opens HomeActivity.
                    T6Utils.removeT6Device(deviceId, 0);
                    Intent intent = new Intent("BROADCAST_T6_DELETE");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    Intent newIntent = new Intent(mApplication, HomeActivity.class);
                    mRootView.launchActivity(newIntent);

                } else {
                    // Same steps for the T5 branch under storage flag 1.
                    T6Utils.removeT6Device(deviceId, 1);
                    Intent intent = new Intent("BROADCAST_T5_DELETE");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    Intent newIntent = new Intent(mApplication, HomeActivity.class);
                    mRootView.launchActivity(newIntent);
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
     * Same removal flow as unlink, but the request uses the "deviceId" key and there is no
     * purchase-eligibility step.
     */
    public void cancelShare(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.cancelT6Share(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        mRootView.hideLoading();
                    });
        } else {
            observable = mModel.cancelT5Share(params)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> {
                        mRootView.showLoading();
                    })
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> {
                        mRootView.hideLoading();
                    });
        }

        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // A detached view stops the whole success path, so the local record is
                        // then left in place.
                        if (mRootView == null) return;
                        if (deviceType == 27) {
                            T6Utils.removeT6Device(deviceId, 0);
                            Intent intent = new Intent("BROADCAST_T6_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent newIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(newIntent);
                        } else {
                            T6Utils.removeT6Device(deviceId, 1);
                            Intent intent = new Intent("BROADCAST_T5_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent newIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(newIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                }
        );
    }


    /**
     * Changes the account-wide unit: no device id is sent, and on success the stored login
     * result's settings are updated as well.
     */
    public void updateWeightUnit(int unit) {
        Map<String, String> params = new HashMap<>();
        params.put("unit", String.valueOf(unit));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateUnit(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            observable = mModel.updateT5Unit(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        observable.subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String s) {
                LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                if (loginResult != null) {
                    loginResult.getSettings().setUnit(unit);
                    UserInforUtils.updateLoginResult(loginResult);
                }

                if (deviceType == 27) {
                    if (mRootView != null) {
                        // The record is reloaded from storage instead of taken from the reply;
                        // when the view is gone the old cached record is kept, and its id is still
                        // used for the broadcast.
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                        mRootView.setupViews(t6Record);
                    }
                    // This broadcast carries this screen's id, so the presenter's own receiver
                    // also reloads detail from the server.
                    Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    EventBus.getDefault().post(new UpdateWeightEvent());
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", unit == 0 ? "g" : "lb");
                } else {
                    if (mRootView != null) {
                        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                        mRootView.setupViews(t6Record);
                    }
                    Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    // UpdateWeightEvent is posted in both branches after the broadcast.
                    EventBus.getDefault().post(new UpdateWeightEvent());
                    Map<String, Object> map = new HashMap<>();
                    map.put("type", unit == 0 ? "g" : "lb");
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (mRootView != null) {
                    mRootView.showMessage(errorInfor.getMsg());
                }
            }
        });
    }

    /**
     * Must run with the same receiver instance that registerBroadcastReceiver created.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * The receiver is registered on the application-level LocalBroadcastManager, so any screen's
     * state broadcast for this device can reach it.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) return;
                // A missing extra defaults to 0, which the id < 1 check then rejects; for example
                // an intent carrying id 42 on a screen for device 7 is ignored.
                long id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                if (id != deviceId || id < 1) return;
                String action = intent.getAction();
                // Both state actions lead to the same server reload; any other action does
                // nothing.
                switch (action) {
                    case "BROADCAST_T6_STATE_MSG":
                    case "BROADCAST_T5_STATE_MSG":
                        getDeviceDetail();
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T5_STATE_MSG");
        filter.addAction("BROADCAST_T6_STATE_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * super runs first, then the receiver is unregistered, and the injected references are cleared
     * last.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
