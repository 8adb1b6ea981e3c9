/*
 * Drives a screen that shows and toggles the scheduled-clean setting of one device. initParams
 * must run first: it stores the device id and loads the cached T3Record that the later calls read
 * and write. updateDeviceSettings sends one key/value change to the model. On success it mirrors
 * the change into the local record, saves it, redraws the view, and notifies other listeners
 * through EventBus and a local broadcast. getFixTimeSetting fetches the device's timing entries
 * and hands the view only those of type 0, sorted.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshT3SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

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

@ActivityScope
public class RegularCleanSettingPresenter extends BasePresenter<RegularCleanSettingContract.Model, RegularCleanSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Local copy of the device record. It is null until initParams finds one, and the success
     * handler of updateDeviceSettings writes to it and saves it.
     */
    public T3Record t3Record;
    /**
     * Device id sent with every request; it stays 0 until initParams runs.
     */
    public long deviceId;
    @Inject
    public RegularCleanSettingPresenter(RegularCleanSettingContract.Model model, RegularCleanSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Loads the record before any view setup. When no record exists for the id, the view is closed
     * and the method returns, so setupView never receives null.
     */
    public void initParams(long deviceId){
        this.deviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        if(t3Record == null){
            mRootView.killMyself();
            return;
        }
        if(mRootView != null){
            mRootView.setupView(t3Record);
        }
    }



    /**
     * Sends a single boolean setting as 1 or 0. For key "fixedTimeClear" and isChecked true, the
     * "kv" entry is the text {"fixedTimeClear": 1} and "id" is the device id as decimal text. The
     * key is pasted in unescaped, so it must not contain quote characters.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked){
        Map<String, String> map = new HashMap<>();
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1: 0) + "}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){

                    @Override
                    public void onSuccess(String resultData) {
                        // Only "fixedTimeClear" changes local state here; any other key updates
                        // the server but leaves the record, view and listeners untouched.
                        switch (key){
                            case "fixedTimeClear":
                                t3Record.getSettings().setFixedTimeClear(isChecked ? 1 : 0);
                                // Persists the new flag before the view redraws from the same
                                // record, so the screen and the stored copy agree.
                                t3Record.save();
                                if (mRootView != null){
                                    mRootView.updateDeviceSettingsSuccess(isChecked);
                                    mRootView.setupView(t3Record);
                                }
                                // Posts on the default EventBus so subscribers to
                                // RefreshT3SmartSettingEvent can reload.
                                EventBus.getDefault().post(new RefreshT3SmartSettingEvent(true, true));
                                // The local broadcast stays within this app's process, and the
                                // device id extra lets receivers ignore other devices.
                                Intent intent = new Intent("BROADCAST_T3_STATE_MSG");
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                Map<String, String> mapData = new HashMap<>();
                                mapData.put("action", isChecked ? "on" : "off");
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null){
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getFixTimeSetting(){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.getT3FixTimeSetting(map)
        .subscribeOn(Schedulers.io())
        .compose(RxUtils.bindToLifecycle(mRootView))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new TordaviaErrorHandleSubscriber<List<T3TimingResult>>(mErrorHandler){

            @Override
            public void onSuccess(List<T3TimingResult> resultData) {
                // Keeps only entries whose type is 0; for input types [0, 1, 0], two entries
                // remain. An empty response yields an empty list that is still passed to the view.
                List<T3TimingResult> temps = new ArrayList<>();
                for (T3TimingResult r : resultData) {
                    if (r.getType() == 0) {
                        temps.add(r);
                    }
                }
                if (mRootView != null){
                    // Sorting uses T3TimingResult's natural ordering, so that type must stay
                    // Comparable.
                    Collections.sort(temps);
                    mRootView.getFixTimeSettingSuccess(temps);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (mRootView != null){
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
