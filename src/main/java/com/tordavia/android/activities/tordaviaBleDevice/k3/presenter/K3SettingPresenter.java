/*
 * Drives the K3 device settings screen. initParams loads the stored K3Record for a device id and
 * must run first, because upgradeCheck, unlink, updateDeviceName and refreshK3Data all read the
 * deviceId, k3Record and activity fields it sets. Server calls go through the contract model on
 * the io scheduler and report back on the main thread, where a success updates local storage, OTA
 * flags and the view, and an error is shown as a message. Renames, unlinking and disassociation
 * also tell other components through EventBus posts or a local broadcast. A matching
 * RefreshK3DataEvent reloads the record and uploads it via update, with this presenter as the
 * listener that logs completion.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3NameChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements DeviceBindResultListener so that it can pass itself to update and be told when the
 * upload has ended.
 */
@ActivityScope
public class K3SettingPresenter extends BasePresenter<K3SettingContract.Model, K3SettingContract.View> implements DeviceBindUtils.DeviceBindResultListener {

    public String tag;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Id of the device shown on this screen. initParams sets it, upgradeCheck sends it, and
     * refreshK3Data uses it to ignore events for other devices.
     */
    public long deviceId;
    /**
     * Null until initParams runs. refreshK3Data replaces it on each matching event, and
     * updateDeviceName edits and saves it in place.
     */
    public K3Record k3Record;
    /**
     * Set in initParams by casting the view, so the view must be a BaseActivity; refreshK3Data
     * passes it to update as the calling activity.
     */
    public BaseActivity activity;


    @Inject
    public K3SettingPresenter(K3SettingContract.Model model, K3SettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * After this, mErrorHandler and mApplication are null, so requests that pass the handler to a
     * subscriber or use the application should not be started once the presenter is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;

    }

    /**
     * Must be called before any other method here. If nothing is stored for the id, the screen
     * closes and no version check runs; otherwise the view is filled at once and again when the
     * check succeeds.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
        activity = (BaseActivity) mRootView;
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        if (k3Record == null) {
            mRootView.killMyself();
            return;
        }
        if (mRootView != null) {
            mRootView.setupViews(k3Record);
        }

        upgradeCheck();
    }

    public void upgradeCheck() {
        // The request carries the device id plus the record's hardware and firmware values, each
        // turned into a string by joining it with an empty string.
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", k3Record.getHardware() + "");
        params.put("firmware", k3Record.getFirmware() + "");

        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // A result that has a file means an update is available, so the device is
                        // marked for OTA. A null result, or one with no file, clears any earlier
                        // mark.
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addK3OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteK3OtaDevicesFlag(deviceId);
                        }
                        // setupViews runs again after the OTA mark changes, still using the same
                        // record.
                        if (mRootView != null) {
                            mRootView.setupViews(k3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * The id to unlink comes in as a parameter, but the MAC and the system-map key are read from
     * the k3Record field, so both must refer to the same device.
     */
    public void unlink(final long deviceId) {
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
                        // Local cleanup runs in this order: close the BLE link for the record's
                        // MAC with type code 16, remove the stored K3 device and its OTA mark,
                        // then drop the system-map entry keyed deviceId_mac, so device 42 gives a
                        // key that starts with 42_.
                        if (mRootView != null) {
                            TordaviaBleDeviceManager.getInstance().close(k3Record.getMac(), 16);
                            K3Utils.removeK3Device(deviceId);
                            DeviceCenterUtils.deleteK3OtaDevicesFlag(deviceId);
                            CommonUtils.removeSysMap(mApplication, k3Record.getDeviceId() + "_" + k3Record.getMac());
                            // Other components in the app learn of the deletion through this local
                            // broadcast, which carries the device id as a long extra.
                            Intent intent = new Intent("BROADCAST_K3_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent i = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(i);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * The server receives the record's device id, type code 16 and the new name. The local record
     * changes only after the server accepts the name, so a failed rename leaves stored data as it
     * was.
     */
    public void updateDeviceName(final String deviceName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(k3Record.getDeviceId()));
        params.put("deviceType", String.valueOf(16));
        params.put("name", deviceName);

        mModel.updateDeviceName(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Saved before either event is posted, so stored data already holds the
                        // new name when the events go out.
                        k3Record.setName(deviceName);
                        k3Record.save();
                        if(mRootView!=null){
                            mRootView.resizeTvWidth(deviceName);
                            mRootView.setupViews(k3Record);
                        }
                        // Two posts follow: a device-state update with type 16 and this device id,
                        // then a name-change event that carries the record itself.
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(16, k3Record.getDeviceId()));

                        EventBus.getDefault().post(new K3NameChangeEvent(k3Record));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(infor.getMsg());

                    }
                });
    }

    /**
     * Runs on EventBus posts and ignores events for any device id other than this screen's. The
     * record is reloaded from storage first, so the upload sends the latest stored values.
     */
    @Subscriber
    public void refreshK3Data(RefreshK3DataEvent event) {
        if (event.getDeviceId() != deviceId) {
            return;
        }
        k3Record = K3Utils.getK3RecordByDeviceId(event.getDeviceId());
        update(activity, 16, deviceId, k3Record, this);
    }

    /**
     * deviceInfo must be a K3Record or the cast throws ClassCastException. The kv parameter is the
     * Gson JSON of a K3UpdateParam built from that record.
     */
    public void update(final BaseActivity activity, int deviceType, long deviceId, DeviceInfos deviceInfo, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        K3Record k3Record = (K3Record) deviceInfo;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));

        params.put("kv", new Gson().toJson(new K3UpdateParam(k3Record)));

        WebModelRepository.getInstance().k3Update(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TordaviaLog.d("k3 update success");
                LogcatStorageHelper.addLog("k3 update success");
                // Success and failure both end by calling uploadServerFinish on a non-null
                // listener. The listener learns that the call has ended but not how it ended; the
                // outcome appears only in the log lines.
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("k3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("k3 update fail " + error.getMsg());

                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    /**
     * This presenter acts only on uploadServerFinish; the bind and signup callbacks take no
     * action.
     */
    @Override
    public void signupSuccess(DeviceInfos devInfo) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfo) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfo) {

    }

    @Override
    public void bindSuccess(DeviceInfos devInfo) {

    }

    /**
     * update calls this once the server call has ended, whichever way it ended, and it only adds a
     * log entry.
     */
    @Override
    public void uploadServerFinish() {
        LogcatStorageHelper.addLog("k3 update success");
    }

    /**
     * Sends kv JSON that sets k3Id to null for the given id. On success, a K3AssociateEvent is
     * posted first and then the screen closes.
     */
    public void disassociate(long k3DeviceId){
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"k3Id\": null}");
        map.put("id", String.valueOf(k3DeviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        EventBus.getDefault().post(new K3AssociateEvent());
                        if (mRootView != null) {
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }
}
