/*
 * Drives a device speech-settings screen for two device families, using the T6 endpoints when
 * deviceType is 27 and the T5 endpoints otherwise. initParams must run first: it stores the device
 * id and type, registers a local broadcast receiver and loads the cached record that every later
 * call reads and rewrites. Toggle and volume changes go to the server as a one-entry JSON map.
 * Only on success is the shared record changed, saved and redrawn; on failure the view redraws
 * from the unchanged record. Matching state or plan broadcasts trigger a fresh server fetch that
 * replaces the record, and onDestroy unregisters the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6SpeechSettingsPresenter extends BasePresenter<T6SpeechSettingsContract.Model, T6SpeechSettingsContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Shared copy of the device's settings, read by every update callback and replaced by
     * getDeviceDetail; null until initParams loads it.
     */
    public T6Record t6Record;
    public Activity activity;
    public BroadcastReceiver mBroadcastReceiver;

    public long deviceId;
    public int deviceType;

    /**
     * Volume choices offered to the view: the levels 1 through 9, in order.
     */
    public int[] volume = new int[]{1,2,3,4,5,6,7,8,9};

    @Inject
    public T6SpeechSettingsPresenter(T6SpeechSettingsContract.Model model, T6SpeechSettingsContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before any other method, since the update and fetch calls read the deviceId,
     * deviceType and t6Record set here.
     */
    public void initParams(long deviceId, int deviceType, Activity activity){
        this.activity = activity;
        this.deviceId = deviceId;
        this.deviceType = deviceType;

        // Registered before the cached lookup, so the receiver exists even when the screen then
        // closes for lack of a record; onDestroy still unregisters it.
        registerBroadcastReceiver();

        // Type 27 looks up with 0, and every other type with 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);

        List<Integer> volumeList = new ArrayList<>();
        for (int i = 0; i < volume.length; i++) {
            volumeList.add(volume[i]);
        }
        // The volume list reaches the view before the null-record check, so it is filled even on
        // the path that closes the screen.
        if (mRootView != null) {
            mRootView.initVolume(volumeList);
        }

        if (t6Record == null) {// no cached record for this device
            mRootView.killMyself();
            return;
        }


        if (mRootView != null){
            mRootView.setupViews(t6Record);
        }
    }

    /**
     * Sends one boolean setting as 1 or 0. Example: key "toneMode" with isChecked true gives kv
     * {"toneMode": 1}, plus the id. On success only "systemSoundEnable" and "toneMode" change the
     * local record; for any other key the value is sent, and the record is saved and redrawn
     * unchanged.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked){

        Map<String, String> params = new HashMap<>();
        int showStatus = isChecked ? 1 : 0;
        String kv = "{\"" + key + "\": " + showStatus + "}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable = null;
        if (deviceType == 27) {
            observable = mModel.updateSettings(params);
        }else {
            observable = mModel.updateT5Settings(params);
        }
        // The loading indicator shows when the request is subscribed and hides after either
        // success or error, on the main thread.
        observable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String obj) {
                        if ("systemSoundEnable".equals(key)){
                            t6Record.getSettings().setSystemSoundEnable(isChecked ? 1 : 0);
                        }else if ("toneMode".equals(key)){
                            t6Record.getSettings().setToneMode(isChecked ? 1 : 0);
                        }

                        // Saved with 1 only for type 21; every other type, including 27, saves
                        // with 0.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null){
                            mRootView.setupViews(t6Record);
                        }
                    }


                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            // Redrawing from the unchanged record returns the view to the last
                            // stored values after a failed request.
                            mRootView.setupViews(t6Record);
                        }
                    }
                });


    }
    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(this.mBroadcastReceiver);
    }

    /**
     * Refetches the device from the server. A non-null result becomes the shared record and is
     * saved and redrawn. A null result leaves everything as it was, and no loading indicator is
     * shown.
     */
    public void getDeviceDetail(){

        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<T6Record>> observable = null;
        if (deviceType == 27) {
            observable = mModel.t6DeviceDetail(params);
        }else {
            observable = mModel.t5DeviceDetail(params);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T6Record obj) {
                        if (obj != null){
                            t6Record = obj;
                            obj.saveData(deviceType == 21 ? 1 : 0);
                            if (mRootView != null){
                                mRootView.setupViews(obj);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    private void registerBroadcastReceiver(){
        this.mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the four actions added to the filter below arrive here. Each one refetches
                // only when the broadcast's device id, which defaults to 0 when missing, equals
                // this screen's id.
                switch (action) {
                    case "BROADCAST_T5_STATE_MSG":
                    case "BROADCAST_T5_PLAN_CHANGED_MSG":
                    case "BROADCAST_T6_STATE_MSG":
                    case "BROADCAST_T6_PLAN_CHANGED_MSG":
                        long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (deviceId == T6SpeechSettingsPresenter.this.deviceId) {
                            getDeviceDetail();
                        }
                        break;
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("BROADCAST_T5_STATE_MSG");
        mFilter.addAction("BROADCAST_T5_PLAN_CHANGED_MSG");
        mFilter.addAction("BROADCAST_T6_STATE_MSG");
        mFilter.addAction("BROADCAST_T6_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(this.mBroadcastReceiver, mFilter);
    }

    /**
     * Example: volume 5 sends kv {"volume": 5}. Unlike the toggle update, no loading indicator is
     * shown, and the local volume changes only after the server accepts it.
     */
    public void updateDeviceVolume(final int volume) {
        Map<String, String> params = new HashMap<>();
        String kv = "{\"volume\": " + volume + "}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable = null;
        if (deviceType == 27) {
            observable = mModel.updateSettings(params);
        }else {
            observable = mModel.updateT5Settings(params);
        }
        observable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String obj) {
                        t6Record.getSettings().setVolume(volume);
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (mRootView != null){
                            mRootView.setupViews(t6Record);
                        }
                    }


                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(t6Record);
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is cleared, because unregistering looks up the broadcast
        // manager through it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
