/*
 * initParams loads the cached record by device id and listens for local plan-change broadcasts for
 * the same device. It then refreshes the record from the server and checks firmware. Every request
 * takes one path: a string map goes to the model on the io scheduler, and the result comes back on
 * the main thread. On success d4sRecord is changed, saved and redrawn, while errors are shown as
 * messages. deviceId and d4sRecord are shared by all methods, so initParams must run first;
 * onDestroy unregisters the receiver, and successes are announced through the EventBus or local
 * broadcasts.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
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

/**
 * Presenter for the D4s settings screen. It shows the locally cached record, refreshes it from the
 * server, checks firmware and sends setting changes. The local record and the view are kept in
 * step with what the server accepts.
 */
@ActivityScope
public class D4sSettingPresenter extends BasePresenter<D4sSettingContract.Model, D4sSettingContract.View> {

    /**
     * Both are cleared in onDestroy after the receiver is unregistered, which itself needs
     * mApplication.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Loaded from local storage in initParams and replaced by each successful getDeviceDetail, so
     * later edits change the freshest copy.
     */
    public D4sRecord d4sRecord;

    public long deviceId;

    /**
     * Created by registerBroadcastReceiver and removed in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D4sSettingPresenter(D4sSettingContract.Model model, D4sSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Call this before any other method, since they all read deviceId and d4sRecord.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceId);
        // With no cached record the screen closes, and nothing is registered or requested.
        if (d4sRecord == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        // The view is filled from the cache before the network calls, which redraw it again when
        // they succeed.
        mRootView.setD3Record(d4sRecord);
        mRootView.setupViews(d4sRecord);
        getDeviceDetail();
        otaCheck();
    }

    /**
     * Undoes registerBroadcastReceiver through the same LocalBroadcastManager.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Creates a new receiver on each call, listening for one action only.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D4S_PLAN_CHANGED_MSG":
                        // Only a change for this device triggers a reload; an intent without the
                        // extra reads as 0.
                        if(intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L) == deviceId){
                            getDeviceDetail();
                        }
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_D4S_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }


    /**
     * Reloads the record from the server and redraws the settings; errors are shown.
     */
    public void getDeviceDetail() {
        // The detail endpoint takes the device id under "id", while the OTA check takes it under
        // "deviceId".
        Map<String, String> maps = new HashMap<>();
        maps.put("id", String.valueOf(deviceId));
        mModel.d4sDeviceDetail(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D4sRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(D4sRecord results) {
                        // A null result leaves the cached record and the view as they are.
                        if(results!=null){
                            results.save();
                            d4sRecord = results;
                            if(mRootView != null){
                                mRootView.setupViews(results);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Errors leave the record unchanged and only show the server's message.
                        if(mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void otaCheck() {
        if(mRootView==null)return;
        // Shared devices are skipped, so only a device with no getDeviceShared value is checked.
        if(d4sRecord.getDeviceShared() != null)return;
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        // The reported current version replaces the stored firmware only when it
                        // is non-empty and differs, so an equal answer causes no save and no
                        // redraw.
                        if(!CommonUtils.isEmpty(result.getCurrentVersion()) && !result.getCurrentVersion().equals(d4sRecord.getFirmware())) {
                            d4sRecord.setFirmware(result.getCurrentVersion());
                            d4sRecord.save();
                            if(mRootView != null){
                                mRootView.setupViews(d4sRecord);
                            }
                        }

                        // Unless the device's OTA state is 1, a non-empty new version marks the
                        // device in DeviceCenterUtils as having an update, and an empty one clears
                        // that mark.
                        if(d4sRecord.getState().getOta() != 1){
                            if(!CommonUtils.isEmpty(result.getVersion())){
                                DeviceCenterUtils.addD4sOtaDevice(deviceId);
                                if(mRootView != null){
                                    mRootView.setupViews(d4sRecord);
                                }
                            } else {
                                DeviceCenterUtils.deleteD4sOtaDevicesFlag(deviceId);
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

    public void getRelatedProductsInfor() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceType", "D4");
        maps.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        // This chain is not bound to the view lifecycle, so the callbacks check mRootView
        // themselves.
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

    public void updateDeviceName(String deviceName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4sRecord.getDeviceId()));
        // 20 is sent as the device type and is also used in the DeviceStateUpdateEvent below.
        maps.put("deviceType", String.valueOf(20));
        maps.put("name", deviceName);
        mModel.updateDeviceName(maps)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String results) {
                        // The local name changes only after the server accepts it.
                        d4sRecord.setName(deviceName);
                        d4sRecord.save();
                        mRootView.resizeTvWidth(d4sRecord);
                        mRootView.setupViews(d4sRecord);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(20, d4sRecord.getDeviceId()));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView==null)return;
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Uses the deviceId argument, not the field; the loading indicator is shown on subscribe and
     * hidden once the request ends either way.
     */
    public void cancelD4Share(long deviceId) {
        Map maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        mModel.cancelD4sShare(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if(mRootView!=null){
                            // Removes the local record and its OTA flag, then announces
                            // BROADCAST_D4S_DELETE with the id. Finally it returns to HomeActivity.
                            D4sUtils.removeD4sDevice(deviceId);
                            DeviceCenterUtils.deleteD4sOtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D4S_DELETE");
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

    public void unlink(long deviceId) {
        Map maps = new HashMap<>();
        // Unlinking sends the id under "id"; on success the same local cleanup runs as for
        // cancelling a share.
        maps.put("id", String.valueOf(deviceId));
        mModel.d4sUnlink(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if(mRootView!=null){
                            D4sUtils.removeD4sDevice(deviceId);
                            DeviceCenterUtils.deleteD4sOtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D4S_DELETE");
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

    public void resetDesiccant() {
        HashMap maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        // The key here is "deviceId", and the answer is an Integer, unlike the setting updates,
        // which return a String.
        mModel.resetD4sDesiccant(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4sSettingContract.View) mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer results) {
                        // The server answers with the new number of days left, which is stored,
                        // redrawn and then broadcast as a state change for this device.
                        d4sRecord.getState().setDesiccantLeftDays(results);
                        d4sRecord.save();
                        mRootView.setupViews(d4sRecord);
                        mRootView.refreshDesiccant();
                        // Other screens learn of the reset through this broadcast, which carries
                        // the device id.
                        Intent intent = new Intent("BROADCAST_D4S_STATE_CHANGED");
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
     * Only the four listed keys get a "kv" entry; any other key is sent with just the id.
     */
    public void updateDeviceSettings(String key,boolean isChecked) {
        Map maps = new HashMap<>();
        switch (key){
            case "eatRecord":
            case "feedTone":
            case "manualLock":
            case "lightMode":
                // Builds a one-key JSON object; for example, manualLock checked gives
                // {"manualLock": 1}.
                maps.put("kv", "{\"" + key + "\": " + (isChecked?1:0) + "}");
                break;
        }
        maps.put("id", String.valueOf(deviceId));
        // Loading is shown on subscribe and hidden after the request ends, with a null check
        // because this chain is not bound to the lifecycle.
        mModel.updateSettings(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4sSettingContract.View) mRootView).showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String d4) {
                        Map result = new HashMap<>();
                        // Each case stores 1 or 0 and saves; manualLock and lightMode also refresh
                        // their own parts of the view.
                        switch (key){
                            case "eatRecord":
                                d4sRecord.getSettings().setEatRecord((isChecked?1:0));
                                d4sRecord.save();
                                result.put("type", isChecked?"on":"off");
                                break;
                            case "feedTone":
                                d4sRecord.getSettings().setFeedTone((isChecked?1:0));
                                d4sRecord.save();
                                result.put("type", isChecked?"on":"off");
                                break;
                            case "manualLock":
                                d4sRecord.getSettings().setManualLock((isChecked?1:0));
                                d4sRecord.save();
                                result.put("type", isChecked?"off":"on");
                                if(mRootView!=null){
                                    mRootView.updateManualLockView();
                                }
                                break;
                            case "lightMode":
                                d4sRecord.getSettings().setLightMode((isChecked?1:0));
                                d4sRecord.save();
                                result.put("type", isChecked?"on":"off");
                                if(mRootView!=null){
                                    mRootView.refreshLightTimeView();
                                }
                                break;
                        }
                        // Tells other screens that D4s settings changed.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null){
                            mRootView.showMessage(error.getMsg());
                            // Redrawing from the unchanged record returns a toggled switch to the
                            // stored state after a failure.
                            mRootView.setupViews(d4sRecord);
                        }
                    }
                });
    }

    /**
     * Sends one number setting, e.g. {"shortest": 5} for the shortest eating time in seconds.
     */
    public void updateDeviceSettings(String key, int value) {
        Map<String, String> maps = new HashMap<>();
        maps.put("kv", "{\"" + key + "\": " + value + "}");
        maps.put("id", String.valueOf(deviceId));
        mModel.updateSettings(maps)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only "shortest" is kept in the local record; for other keys the value is
                        // sent and the view redrawn without changing the record.
                        if ("shortest".equals(key)) {
                            d4sRecord.getSettings().setShortest(value);
                            d4sRecord.save();
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(d4sRecord);
                        }
                        // Posted for every key, including keys that are not stored locally.
                        EventBus.getDefault().post(new D4sUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(d4sRecord);
                        }
                    }
                });
    }

    /**
     * The choices of the shortest eating time, 3 to 60 seconds, e.g. "3s". The screen's picker
     * index plus 3 is the value sent.
     */
    public List<String> getSecList() {
        List<String> list = new ArrayList<>();
        String unit = mApplication.getString(R.string.Unit_seconds_short);
        // Gives 58 entries, from 3 to 60 inclusive.
        for (int i = 3; i <= 60; i++) {
            list.add(i + unit);
        }
        return list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is removed before mApplication is cleared, since unregistering needs it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
