/*
 * Runs the scheduled-clean settings screen. initParams loads the stored T6Record and either closes
 * the screen when no record exists or shows it. updateDeviceSettings sends one toggle to the
 * server. For the fixedTimeClear key only, it then updates and saves the local record, refreshes
 * the view and notifies other listeners. getFixTimeSetting fetches timing entries, keeps those of
 * type 0 and gives them to the view sorted. deviceType picks the model calls, the storage slot and
 * the broadcast action, so initParams must run before either request.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.RefreshT6SmartSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.TimingResult;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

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

@ActivityScope
public class T6RegularCleanSettingPresenter extends BasePresenter<T6RegularCleanSettingContract.Model, T6RegularCleanSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Null until initParams loads it. A successful fixedTimeClear update then changes it in place.
     */
    public T6Record t6Record;
    public long deviceId;
    /**
     * 27 selects the first set of model calls, storage slot 0 and the T6 broadcast. Any other
     * value selects the T5 calls, slot 1 and the T5 broadcast.
     */
    public int deviceType;
    @Inject
    public T6RegularCleanSettingPresenter(T6RegularCleanSettingContract.Model model, T6RegularCleanSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Example: did 42 with type 27 reads the record from slot 0, and with type 28 reads it from
     * slot 1. If no record is found, the view is told to close itself and setupView is not called.
     */
    public void initParams(long did, int type) {
        this.deviceId = did;
        this.deviceType = type;
        T6Record record = T6Utils.getT6RecordByDeviceId(did, deviceType == 27 ? 0 : 1);
        this.t6Record = record;
        if(t6Record == null) {
            // This branch calls the view directly, so the view must already be attached when
            // initParams runs.
            mRootView.killMyself();

        }else {
            if (mRootView != null) {
                mRootView.setupView(t6Record);
            }
        }
    }

    /**
     * Sends the setting as a JSON object with one entry in the kv parameter. Key fixedTimeClear
     * with isChecked true gives {"fixedTimeClear": 1}. The key is pasted in as is, so it must
     * contain no quote characters.
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        Map<String, String> mParamMap = new HashMap<>();
        mParamMap.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        mParamMap.put("id", String.valueOf(deviceId));
        // Both model calls take the same map. Only the endpoint differs between device types.
        Observable<HttpResult<String>> postObservable = deviceType == 27 ?mModel.updateSettings(mParamMap) :mModel.updateT5Settings(mParamMap);
        postObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.<HttpResult<String>>bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only fixedTimeClear has local effects. Any other key is sent to the
                        // server, but on success nothing local is updated, refreshed or notified.
                        switch (key) {
                            case "fixedTimeClear":
                                t6Record.getSettings().setFixedTimeClear(isChecked ? 1 : 0);
                                // The record is saved to the same slot initParams read it from, so
                                // the next load sees the new value.
                                t6Record.saveData(deviceType == 27 ? 0 : 1);
                                if (mRootView != null) {
                                    mRootView.updateDeviceSettingsSuccess(isChecked);
                                    mRootView.setupView(t6Record);
                                }
                                // Other screens are told through EventBus and through a local
                                // broadcast carrying deviceId. The broadcast action depends on
                                // deviceType.
                                EventBus.getDefault().post(new RefreshT6SmartSettingEvent(true, true));

                                if (deviceType == 27) {
                                    Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                }else {
                                    Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                }

                                Map<String, String> map = new HashMap<>();
                                map.put("action", isChecked ? "on" : "off");
                                break;
                        }


                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed update leaves the local record unchanged and only shows the
                        // error message.
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Uses the deviceId stored by initParams, sent as a string under the deviceId key.
     */
    public void getFixTimeSetting() {
        Map<String, String> mParamMap = new HashMap<>();
        mParamMap.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<List<TimingResult>>> postObservable = deviceType == 27 ?mModel.getFixTimeSetting(mParamMap)
                :mModel.getFixT5TimeSetting(mParamMap);
        postObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.<HttpResult<List<TimingResult>>>bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<TimingResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<TimingResult> data) {
                        // Keeps only entries whose type is 0. The others are dropped before
                        // sorting.
                        List<TimingResult> tmpList = new ArrayList<>();
                        for(TimingResult result:data) {
                            if(result.getType() == 0) {
                                tmpList.add(result);
                            }
                        }
                        if(mRootView != null) {
                            // Sorts by TimingResult's natural ordering. An empty or fully filtered
                            // response still gives the view an empty list.
                            Collections.sort(tmpList);
                            mRootView.getFixTimeSettingSuccess(tmpList);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Clears the three injected fields after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
