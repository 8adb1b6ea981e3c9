/*
 * Backs the K2 settings screen, keeping the stored K2Record, the device's OTA mark and the view in
 * line with the server. initParams loads the record and shows it, then sends the detail request
 * and the OTA check together; each answer edits k2Record, saves it and redraws the view. The
 * detail answer replaces the k2Record object, while rename and the OTA check change whichever
 * object is current when they answer. Unlink and leaving a share send different requests but
 * finish through the same removeDevice path.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter for the K2 settings screen: device details, rename, OTA mark, unlink and leaving a
 * share. Local data changes only after the server accepts a request.
 */
@ActivityScope
public class K2SettingPresenter extends BasePresenter<K2SettingContract.Model, K2SettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and used by detail, rename and the OTA check; unlink and cancelK2Share
     * take their own id instead.
     */
    public long deviceId;
    /**
     * Replaced by the detail answer; the other callbacks change and save it in place.
     */
    public K2Record k2Record;

    @Inject
    public K2SettingPresenter(K2SettingContract.Model model, K2SettingContract.View rootView,
                              RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Shows the stored record, then refreshes it from the server. Without a record the screen
     * closes.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        // The stored record is shown at once so the screen fills before any network answer.
        mRootView.setK2Record(k2Record);
        mRootView.setupViews(k2Record);
        // Both requests run at the same time, and whichever answers last draws the views last;
        // otaCheck sees the shared flag of the stored record, not of the fresh detail.
        getDeviceDetail();
        otaCheck();
    }

    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.k2DeviceDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K2Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(K2Record record) {
                        // A null answer keeps the stored record as it is.
                        if (record == null) {
                            return;
                        }
                        // Saved before the reference is swapped, so later rename or OTA answers
                        // edit and save this fresh object.
                        record.save();
                        k2Record = record;
                        if (mRootView != null) {
                            mRootView.setK2Record(record);
                            mRootView.setupViews(record);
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
     * For a device owned by this user.
     */
    public void unlink(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        // Unlink sends the id as "id", while cancelK2Share sends it as "deviceId"; everything
        // after the request is shared.
        removeDevice(mModel.unlink(map), deviceId);
    }

    /**
     * For a device shared to this user.
     */
    public void cancelK2Share(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        removeDevice(mModel.cancelK2Share(map), deviceId);
    }

    /**
     * On success the stored record and OTA mark go, the delete is broadcast and the user returns
     * home.
     */
    private void removeDevice(Observable<HttpResult<String>> request, long deviceId) {
        request.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Local removal happens only after the server accepts; on error the record
                        // and the mark stay.
                        BleDeviceUtils.removeK2Device(deviceId);
                        DeviceCenterUtils.deleteK2OtaDevicesFlag(deviceId);
                        // The removed device's id travels under EXTRA_DEVICE_ID, the same key the
                        // rename broadcast uses.
                        Intent intent = new Intent(BleDeviceUtils.BROADCAST_K2_DELETE);
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        if (mRootView != null) {
                            mRootView.launchActivity(new Intent(mApplication, HomeActivity.class));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Errors here go to showErrorMsg, while the other requests use
                            // showMessage.
                            mRootView.showErrorMsg(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The name changes locally only after the server accepts it.
     */
    public void updateDeviceName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        // The type is sent as the fixed value 8 with every rename from this screen.
        map.put("deviceType", String.valueOf(8));
        map.put("name", name);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Applied to whichever k2Record is current when the answer arrives, which
                        // may be the object the detail request put in place.
                        k2Record.setName(name);
                        k2Record.save();
                        if (mRootView != null) {
                            // The text width is resized before the views are set up again with the
                            // new name.
                            mRootView.resizeTvWidth(k2Record);
                            mRootView.setupViews(k2Record);
                        }
                        Intent intent = new Intent("BROADCAST_K2_PLAN_CHANGED_MSG");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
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
     * Marks the device for an update when newer firmware exists; shared devices are skipped.
     */
    public void otaCheck() {
        // Any non-null shared value skips the request entirely, so the views are not redrawn and
        // the mark is left as it is.
        if (k2Record.getDeviceShared() != null) {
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
                    public void onSuccess(OtaCheckResult result) {
                        // The firmware is updated only when the server gives a non-empty version
                        // that differs; stored 1.0.2 and current 1.0.3 saves 1.0.3, while an empty
                        // current version keeps 1.0.2.
                        if (!CommonUtils.isEmpty(result.getCurrentVersion())
                                && !result.getCurrentVersion().equals(k2Record.getFirmware())) {
                            k2Record.setFirmware(result.getCurrentVersion());
                            k2Record.save();
                        }
                        // State 4 leaves the mark as it is.
                        if (k2Record.getState().getOverall() != 4) {
                            // A non-empty newer version adds the device's OTA mark and an empty
                            // one removes it, the same test the upgrade screen uses.
                            if (!CommonUtils.isEmpty(result.getVersion())) {
                                DeviceCenterUtils.addK2OtaDevice(deviceId);
                            } else {
                                DeviceCenterUtils.deleteK2OtaDevicesFlag(deviceId);
                            }
                        }
                        if (mRootView != null) {
                            // The views are redrawn even when nothing changed.
                            mRootView.setupViews(k2Record);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so late callbacks that reach them see null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
