/*
 * Runs a device settings screen for one feeder record: initParams loads the stored record for a
 * device id and type code, closes the view if none is found, and otherwise shows it, registers a
 * local broadcast receiver, fetches fresh details and checks for firmware updates. Each action
 * builds a small string map, calls the model endpoint picked by typeCode, runs it on the io
 * scheduler and handles the result on the main thread. On success, most callbacks change the
 * shared d4shRecord, save it and pass it back to setupViews. initParams must run first because
 * every other method reads the deviceId, typeCode and d4shRecord fields it sets, and onDestroy
 * undoes its receiver registration.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.cloudservice.ServiceDetailActivity;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.cloudservice.utils.CloudServiceUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class D4shSettingPresenter extends BasePresenter<D4shSettingContract.Model, D4shSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * The record shared by every callback. initParams sets it and refreshData replaces it.
     * getDeviceDetail saves and shows a fetched object without assigning it here, so later edits
     * still go to this instance.
     */
    public D4shRecord d4shRecord;
    public long deviceId;
    /**
     * A value of 0 selects the D4SH-named model calls, broadcast actions and device code 25. Any
     * other value selects the D4H-named ones and code 26.
     */
    public int typeCode;
    /**
     * Created by registerBroadcastReceiver and unregistered in onDestroy. It holds the exact
     * instance that must be passed to unregisterReceiver.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Stays false until otaCheck succeeds. After that it holds whether the result's ble field was
     * 1.
     */
    public boolean isNeedBleOta;


    @Inject
    public D4shSettingPresenter(D4shSettingContract.Model model, D4shSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * 初始化参数
     * @param deviceId 设备id
     */
    public void initParams(long deviceId, int typeCode) {
        // Both fields are stored before anything else because every request built below reads
        // them, not the method arguments.
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        // With no stored record, the view is closed and no receiver, detail request or OTA check
        // is started.
        if (d4shRecord == null) {
            mRootView.killMyself();
        } else {
            // Shows the cached record at once; getDeviceDetail then replaces the display when the
            // server answers.
            mRootView.setupViews(d4shRecord);
            registerBroadcastReceiver();
            getDeviceDetail();
            // Runs after registration and the detail request, and uses the d4shRecord checked just
            // above for its shared-device test.
            otaCheck();
        }
    }

    /**
     * 销毁广播接收
     */
    private void unregisterBroadcastReceiver() {
        // Removes the receiver stored in mBroadcastReceiver from the process-local
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 注册广播接收
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // All three actions lead to the same thing, a fresh detail fetch from the server,
                // so a plan change or device update elsewhere refreshes this screen.
                switch (intent.getAction()) {
                    case "BROADCAST_D4SH_PLAN_CHANGED_MSG":
                    case "BROADCAST_D4H_PLAN_CHANGED_MSG":
                    case "com.tordavia.android.DEVICE_UPDATE":
                        getDeviceDetail();
                        break;
                }
            }
        };
        // The filter must list the same actions as the switch above. An action added in only one
        // place is either never delivered or ignored.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D4SH_PLAN_CHANGED_MSG");
        filter.addAction("BROADCAST_D4H_PLAN_CHANGED_MSG");
        filter.addAction("com.tordavia.android.DEVICE_UPDATE");
        // Registered on LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 获取设备详情
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        // This endpoint takes the device id under the key "id", while otaCheck uses "deviceId".
        map.put("id", String.valueOf(deviceId));
        // typeCode 0 calls d4shDeviceDetail and any other value calls d4hDeviceDetail; both return
        // the same D4shRecord type.
        Observable<HttpResult<D4shRecord>> observable = typeCode == 0 ? mModel.d4shDeviceDetail(map) : mModel.d4hDeviceDetail(map);
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4shRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4shRecord t) {
                        // The stored copy gets the typeCode that initParams passes with deviceId
                        // to D4shUtils.getD4shRecordByDeviceId.
                        t.setTypeCode(typeCode);
                        t.save();
                        if (mRootView != null) {
                            mRootView.setupViews(t);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // The error path calls the view without the null check that the success
                        // path uses.
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * 固件升级检测
     */
    public void otaCheck() {
        // Returns early when the view is gone or when the record has a non-null deviceShared
        // value. In both cases no OTA request is sent and isNeedBleOta keeps its old value.
        if (mRootView == null || d4shRecord.getDeviceShared() != null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<OtaResult>> observable = typeCode == 0 ? mModel.otaCheck(map) : mModel.otaD4hCheck(map);
        observable
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult t) {
                        // Set before any other check, so getNeedBleOta reflects the latest answer
                        // even when the steps below change nothing.
                        isNeedBleOta = t.getBle() == 1;
                        // Only a non-empty version that differs from the local one is written. For
                        // example, a local "1.0.2" and a server "1.0.3" updates and saves the
                        // record, while an empty currentVersion leaves it as is.
                        if (!CommonUtils.isEmpty(t.getCurrentVersion()) && !t.getCurrentVersion().equals(d4shRecord.getFirmware())) {// 获取最新的固件版本号
                            d4shRecord.setFirmware(t.getCurrentVersion());
                            d4shRecord.save();
                            if (mRootView != null) {
                                mRootView.setupViews(d4shRecord);
                            }
                        }

                        // The OTA flag is left alone while the state's ota value is 1. Otherwise a
                        // net or ble value of 1 adds the device to the OTA list (for example net 0
                        // and ble 1 adds it), and 0 for both removes the flag.
                        if (d4shRecord.getState().getOta() != 1) {
                            if (t.getNet() == 1 || t.getBle() == 1) {
                                DeviceCenterUtils.addD4shOtaDevice(deviceId);
                                if (mRootView != null) {
                                    mRootView.setupViews(d4shRecord);
                                }
                            } else {
                                DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                            }
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // The view may already be gone when the request fails, so the message is
                        // shown only if it still exists.
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * 获取关联商品信息
     */
    public void getRelatedProductsInfor() {
        Map<String, String> map = new HashMap<>();
        // This request names the type as the text "D4SH" or "D4H", not as the numeric code 25 or
        // 26.
        map.put("deviceType", typeCode == 0 ? "D4SH" : "D4H");
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // No lifecycle compose is applied here, so both callbacks check mRootView before using it.
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor t) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(t);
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
     * 更新设备昵称
     */
    public void updateDeviceName(String deviceName) {
        Map<String, String> map = new HashMap<>();
        // Uses the record's own device id rather than the deviceId field.
        map.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        // typeCode 0 sends device type 25 and any other value sends 26; the event posted on
        // success uses the same code.
        map.put("deviceType", String.valueOf(typeCode == 0 ? 25 : 26));
        map.put("name", deviceName);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        // The local name changes only after the server accepts it, so a failure
                        // leaves the old name on screen.
                        d4shRecord.setName(deviceName);
                        d4shRecord.save();
                        // The text width is resized before setupViews redraws with the new name.
                        mRootView.resizeTvWidth(d4shRecord);
                        mRootView.setupViews(d4shRecord);
                        // Other screens listening on EventBus learn that this device changed.
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(typeCode == 0 ? 25 : 26, d4shRecord.getDeviceId()));
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Returns false until an OTA check has succeeded, then the result of the latest successful
     * check.
     */
    public boolean getNeedBleOta() {
        return isNeedBleOta;
    }

    /**
     * 取消共享
     */
    public void cancelD4shShare(long deviceId) {
        // The deviceId parameter shadows the field, so the request and every cleanup step use the
        // caller's id.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.cancelD4shShare(map) : mModel.cancelD4hShare(map);
        // showLoading runs on subscribe and hideLoading runs after the stream ends, so the loading
        // indicator is hidden after both success and error.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        if (mRootView != null) {
                            // The local record and OTA flag are removed first, then other screens
                            // get a delete broadcast with the device id, and then the home screen
                            // opens.
                            D4shUtils.removeD4shDevice(deviceId, typeCode);
                            DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                            Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DELETE" : "BROADCAST_D4H_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent openHomePage = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(openHomePage);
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
     * 解绑
     * @param deviceId 设备id
     */
    public void unlink(long deviceId) {
        Map<String, String> map = new HashMap<>();
        // Like getDeviceDetail, unlinking sends the id under the key "id".
        map.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.d4shUnlink(map) : mModel.d4hUnlink(map);
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        if (mRootView != null) {
                            // A purchase-success broadcast is sent only when CloudServiceUtils
                            // returns non-null eligibility for this device and its code 25 or 26.
                            if (CloudServiceUtils.getPurchaseEligibilityWithDevice(mApplication, deviceId, typeCode == 0 ? 25 : 26) != null) {
                                Intent intent = new Intent("BROADCAST_PURCHASE_SALE_SUCCESS");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            }

                            // Falls back to 0 when there is no cloud product. For example, user id
                            // "u1", device 123 and service 7 make the key suffix "u1" + "123" +
                            // "7", while no product ends the key in "0".
                            int serviceId = d4shRecord.getCloudProduct() == null ? 0 : d4shRecord.getCloudProduct().getServiceId();
                            // The banner entry is written with an empty value rather than removed.
                            CommonUtils.addSysMap("com.tordavia.android.D4SH_D4H_PROMOTE_BANNER" + UserInforUtils.getCurrentUserId(mApplication) + d4shRecord.getDeviceId() + serviceId, "");
                            // The same cleanup as in cancelD4shShare follows: local record, OTA
                            // flag, delete broadcast, then the home screen.
                            D4shUtils.removeD4shDevice(deviceId, typeCode);
                            DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                            Intent intent = new Intent(typeCode == 0 ? "BROADCAST_D4SH_DELETE" : "BROADCAST_D4H_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent openHomeIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(openHomeIntent);
                            // The cloud product is read from d4shRecord after removeD4shDevice, so
                            // this depends on the in-memory object still holding it.
                            if (d4shRecord.getCloudProduct() != null) {
                                // For example, device 123 with typeCode 0 and product id 9 gives
                                // the key "123_25_9".
                                String key = deviceId + "_" + (typeCode == 0 ? 25 : 26) + "_" + d4shRecord.getCloudProduct().getId();
                                DataHelper.setStringSF(mApplication, key, "");
                            }
                            // The key combines the device code and device id, for example
                            // ..._TIP_26_123 for a D4H device 123. It is set to false.
                            String showKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_" + (typeCode == 0 ? 25 : 26) + "_" + deviceId;
                            DataHelper.setBooleanSF(mApplication, showKey, false);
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
     * 更换干燥剂
     */
    public void resetDesiccant() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));

        // The server answer is an Integer, taken as the new number of desiccant days left.
        Observable<HttpResult<Integer>> observable = typeCode == 0 ? mModel.resetD4shDesiccant(map) : mModel.resetD4hDesiccant(map);
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer t) {
                        // Stores the server's count instead of computing one, so the screen shows
                        // whatever the reset returned.
                        d4shRecord.getState().setDesiccantLeftDays(t);
                        d4shRecord.save();
                        mRootView.setupViews(d4shRecord);
                        mRootView.refreshDesiccant();
                        // typeCode 0 sends BROADCAST_D4SH_STATE_CHANGED and any other value sends
                        // BROADCAST_D4H_STATE_MSG. Both carry the device id under the same extra
                        // key.
                        if (typeCode == 0) {
                            Intent d4shStateMsg = new Intent("BROADCAST_D4SH_STATE_CHANGED");
                            d4shStateMsg.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(d4shStateMsg);
                        } else {
                            Intent intent = new Intent("BROADCAST_D4H_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Unlike most error paths here, this one does not check whether the view
                        // still exists.
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * 开关设置
     * @param key key
     * @param isCheck isCheck
     */
    public void updateDeviceSettings(String key, boolean isCheck) {
        Map<String, String> map = new HashMap<>();
        // The kv value is a one-entry JSON object built from text. For example, key "camera" with
        // isCheck true becomes {"camera": 1}.
        map.put("kv", "{\"" + key + "\": " + (isCheck ? 1 : 0) + "}");
        map.put("id", String.valueOf(deviceId));

        Observable<HttpResult<String>> observable = typeCode == 0 ? mModel.updateSettings(map) : mModel.updateD4hSettings(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        Map<Object, Object> map = new HashMap<>();
                        // The local record is changed only after the server accepts the change. An
                        // unknown key changes nothing locally, but the update event below is still
                        // posted.
                        switch (key) {
                            case "manualLock":
                                d4shRecord.getSettings().setManualLock(isCheck ? 1 : 0);
                                d4shRecord.save();
                                map.put("type", !isCheck ? "on" : "off");
                                break;
                            case "lightMode":
                                d4shRecord.getSettings().setLightMode(isCheck ? 1 : 0);
                                d4shRecord.save();
                                map.put("type", isCheck ? "on" : "off");
                                break;
                            case "camera":
                                d4shRecord.getSettings().setCamera(isCheck ? 1 : 0);
                                // Turning the camera off also resets the stored cameraStatus to 0.
                                if (d4shRecord.getSettings().getCamera() == 0) {
                                    d4shRecord.getState().setCameraStatus(0L);
                                }
                                d4shRecord.save();
                                break;
                            case "lightConfig":
                                d4shRecord.getSettings().setLightConfig(isCheck ? 1 : 0);
                                d4shRecord.save();
                                // Only lightConfig redraws right here. The other keys depend on
                                // the D4shUpdateSettingEvent below, the type that refreshData
                                // subscribes to.
                                if (mRootView != null) {
                                    mRootView.setupViews(d4shRecord);
                                }
                                break;
                        }

                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                            // On failure the view is redrawn from the unchanged record, so a
                            // toggled switch returns to its stored value.
                            mRootView.setupViews(d4shRecord);
                        }
                    }
                });
    }

    /**
     * 通过设备id获取服务信息
     * @param deviceId 设备id
     * @param deviceType 设备类型
     */
    public void getServiceByDeviceId(int deviceType, long deviceId) {
        // Only device types 25 and 26 have an endpoint. Any other value leaves observable null and
        // sends no request.
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<CloudService>> observable = null;
        if (deviceType == 25) {
            observable = mModel.getServiceByDeviceId(map);
        } else if (deviceType == 26) {
            observable = mModel.getD4hServiceByDeviceId(map);
        }

        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<CloudService>(mErrorHandler) {
                        @Override
                        public void onSuccess(CloudService t) {
                            // Reverses the product list in place before it is turned into JSON for
                            // the detail screen.
                            Collections.reverse(t.getProductList());
                            // The view is cast to BaseActivity to build the intent, so this method
                            // needs the view to be a BaseActivity.
                            mRootView.launchActivity(ServiceDetailActivity.newIntent((BaseActivity) mRootView, JSON.toJSONString(t)));
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            if (mRootView != null) {
                                mRootView.showMessage(errorInfor.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 刷新设备信息
     * @param event D4sh更新event
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent event) {
        // Reloads the record by device id alone, without typeCode, and replaces the shared
        // d4shRecord used by later callbacks.
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId);
        if (mRootView != null) {
            mRootView.setupViews(d4shRecord);
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed before super.onDestroy, and the injected fields are cleared
        // after it. The unregister call needs mApplication, which is set to null at the end.
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
