/*
 * Runs the settings screen for one D4 device. It loads the locally stored record for a device id
 * and shows it at once, then refreshes it from the server and keeps the local copy and the view in
 * step as the user renames the device, resets the desiccant, toggles settings, unlinks it or
 * cancels a share. Every server call runs on the io scheduler and delivers its result on the main
 * thread, where the handler usually saves the changed record and redraws the view. The deviceId
 * and d4Record fields are set by initParams and read by most later handlers, so initParams must
 * run first. A local broadcast receiver registered there re-fetches the details when this device's
 * plan changes, and onDestroy unregisters it.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Activity-scoped, so the injected instance is shared within that scope and holds the state of a
 * single device screen.
 */
@ActivityScope
public class D4SettingPresenter extends BasePresenter<D4SettingContract.Model, D4SettingContract.View> {

    /**
     * Passed to every subscriber so that failures reach the shared error handling; cleared in
     * onDestroy.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Current copy of the device. It starts as the stored record and is replaced whenever a detail
     * request returns a non-null result.
     */
    public D4Record d4Record;

    /**
     * Key for every device request and for filtering broadcasts; it stays 0 until initParams sets
     * it.
     */
    public long deviceId;

    /**
     * Created in registerBroadcastReceiver and kept so that onDestroy can unregister the same
     * instance.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D4SettingPresenter(D4SettingContract.Model model, D4SettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Order matters: the stored record is looked up first, and if it is missing the view is closed
     * and nothing is registered or requested. Otherwise the cached data is drawn straight away and
     * the two network calls then refresh it in whatever order they return.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        mRootView.initDeviceIcon(d4Record);
        mRootView.setupViews(d4Record);
        getDeviceDetail();
        otaCheck();
    }

    /**
     * Works like getDeviceDetail but calls the getD4DeviceDetail endpoint, also redraws the device
     * icon, and ignores failures without showing anything.
     */
    public void initD4DeviceDetail() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        mModel.getD4DeviceDetail(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record results) {
                        // A null body leaves the current record and the view unchanged.
                        if(results!=null){
                            d4Record = results;
                            // Persisting the result keeps the local store in line with the server,
                            // so a later initParams for this id starts from the fresh copy.
                            results.save();
                            if(mRootView!=null){
                                mRootView.setupViews(results);
                                mRootView.initDeviceIcon(results);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Listens only for BROADCAST_D4_PLAN_CHANGED_MSG on the app-local broadcast manager, so only
     * broadcasts sent inside this app arrive.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D4_PLAN_CHANGED_MSG":
                        // A broadcast without the extra reads as 0L, which matches only when
                        // deviceId is 0; broadcasts for other devices are ignored.
                        if(intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L) == deviceId){
                            getDeviceDetail();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D4_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * Fetches the full record through d4DeviceDetail, replaces and saves the local copy, and
     * redraws. Unlike initD4DeviceDetail it reports failures to the user.
     */
    public void getDeviceDetail() {
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        mModel.d4DeviceDetail(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4Record results) {
                        if(results!=null){
                            d4Record = results;
                            results.save();
                            if(mRootView != null){
                                mRootView.setupViews(results);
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
     * Returns early when the view is gone or the record carries share data (getDeviceShared is
     * non-null), so only a device whose record has no share data is checked for firmware.
     */
    public void otaCheck() {
        if(mRootView==null)return;
        if(d4Record.getDeviceShared() != null)return;
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        // Example: if the server reports current version "1.2" while the record
                        // holds "1.1", the firmware field becomes "1.2", is saved and redrawn. An
                        // empty or equal version leaves the record alone.
                        if(!CommonUtils.isEmpty(result.getCurrentVersion()) && !result.getCurrentVersion().equals(d4Record.getFirmware())) {
                            d4Record.setFirmware(result.getCurrentVersion());
                            d4Record.save();
                            if(mRootView != null){
                                mRootView.setupViews(d4Record);
                            }
                        }

                        // Unless the state's ota field equals 1, a non-empty available version
                        // adds the device to the OTA list in DeviceCenterUtils and redraws, and an
                        // empty one removes that flag. When ota is 1, the flag is not touched.
                        if(d4Record.getState().getOta() != 1){
                            if(!CommonUtils.isEmpty(result.getVersion())){
                                DeviceCenterUtils.addD4OtaDevice(deviceId);
                                if(mRootView != null){
                                    mRootView.setupViews(d4Record);
                                }
                            } else {
                                DeviceCenterUtils.deleteD4OtaDevicesFlag(deviceId);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView==null)return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Asks for related products of type D4 for the current user and hands them to the view. This
     * request alone is not bound to the view lifecycle, so its handlers check mRootView before
     * using it.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceType", "D4");
        maps.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(maps)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor results) {
                        if(mRootView != null){
                            mRootView.passRelatedProductsInfor(results);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView==null)return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Sends the record's own device id with device type 11 and the new name. The local name
     * changes only after the server accepts it.
     */
    public void updateDeviceName(String deviceName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4Record.getDeviceId()));
        maps.put("deviceType", String.valueOf(11));
        maps.put("name", deviceName);
        mModel.updateDeviceName(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String results) {
                        d4Record.setName(deviceName);
                        d4Record.save();
                        mRootView.resizeTvWidth(d4Record);
                        mRootView.setupViews(d4Record);
                        // Other screens listening on EventBus learn that device type 11 with this
                        // id changed, so they can refresh their copies.
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(11, d4Record.getDeviceId()));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView==null)return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * The parameter shadows the deviceId field. A loading indicator is shown on subscribe and
     * hidden after the call ends, whether it succeeds or fails.
     */
    public void cancelD4Share(long deviceId) {
        Map maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.cancelD4Share(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Cleanup runs only while the view is attached: it removes the stored
                        // record, clears its OTA flag, broadcasts BROADCAST_D4_DELETE with the id
                        // so other listeners drop it, and opens the home screen.
                        if(mRootView!=null){
                            D4Utils.removeD4Device(deviceId);
                            DeviceCenterUtils.deleteD4OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D4_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent1 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow and cleanup as cancelD4Share, but it calls the d4Unlink endpoint and sends the id
     * under the key "id" instead of "deviceId".
     */
    public void unlink(long deviceId) {
        Map maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        mModel.d4Unlink(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if(mRootView!=null){
                            D4Utils.removeD4Device(deviceId);
                            DeviceCenterUtils.deleteD4OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D4_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent1 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The server answers with the new number of desiccant days left, which is written into the
     * record state and saved.
     */
    public void resetDesiccant() {
        HashMap maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.resetD4Desiccant(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4SettingContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer results) {
                        d4Record.getState().setDesiccantLeftDays(results);
                        d4Record.save();
                        mRootView.setupViews(d4Record);
                        mRootView.refreshDesiccant();
                        // BROADCAST_D4_STATE_CHANGED carries the id so that other in-app listeners
                        // can reload this device's state.
                        Intent intent = new Intent("BROADCAST_D4_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Only "feedSound", "manualLock" and "lightMode" build a kv value. Any other key sends just
     * the id, and on success changes nothing locally apart from posting the update event. This
     * call is not bound to the view lifecycle.
     */
    public void updateDeviceSettings(String key,boolean isChecked) {
        Map maps = new HashMap<>();
        switch (key){
            case "feedSound":
            case "manualLock":
            case "lightMode":
                // Example: key "lightMode" with isChecked true gives kv = {"lightMode": 1}; false
                // gives 0.
                maps.put("kv", "{\"" + key + "\": " + (isChecked?1:0) + "}");
                break;
        }
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4SettingContract.View) mRootView).showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> { if (mRootView != null) mRootView.hideLoading(); })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String d4) {
                        Map result = new HashMap<>();
                        // On success the matching settings field is set to 1 or 0 and saved, then
                        // D4UpdateSettingEvent is posted. The view is not redrawn here, because
                        // the switch already shows the new value.
                        switch (key){
                            case "feedSound":
                                d4Record.getSettings().setFeedSound((isChecked?1:0));
                                d4Record.save();
                                result.put("type", isChecked?"on":"off");
                                break;
                            case "manualLock":
                                d4Record.getSettings().setManualLock((isChecked?1:0));
                                d4Record.save();
                                result.put("type", isChecked?"off":"on");
                                break;
                            case "lightMode":
                                d4Record.getSettings().setLightMode((isChecked?1:0));
                                d4Record.save();
                                result.put("type", isChecked?"on":"off");
                                break;
                        }
                        EventBus.getDefault().post(new D4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redrawing from the record, which still holds the old value, puts the
                        // switch back to the stored state after a failed update.
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4Record);
                        }
                    }
                });
    }

    /**
     * The parent teardown runs first, then the receiver is removed so no broadcast reaches this
     * presenter, and the handler and application references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
