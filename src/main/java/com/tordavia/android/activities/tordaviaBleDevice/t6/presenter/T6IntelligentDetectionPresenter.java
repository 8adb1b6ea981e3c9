/*
 * Drives the detection settings of one device, where deviceType 27 selects the updateSettings
 * endpoint and T6 broadcast, and any other type selects the T5 ones. initParams must run first,
 * since it stores the device id and type and loads the cached T6Record that both update methods
 * later modify. Each update sends one key/value pair on an IO thread. On success, back on the main
 * thread, it writes the same value into the cached record, saves it, posts a T6UpdateSettingEvent
 * on EventBus and sends a local broadcast carrying the device id. On failure the view shows the
 * server message and is redrawn from the unchanged record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6IntelligentDetectionContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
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
 * ================================================
 * 有关T6智能检测的行为逻辑处理
 * ================================================
 */
@ActivityScope
public class T6IntelligentDetectionPresenter extends BasePresenter<T6IntelligentDetectionContract.Model, T6IntelligentDetectionContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * These lists are reused across calls. The getters clear and refill them, so callers get the
     * same list object back each time and should not keep a previous snapshot.
     */
    public List<String> detectionSensitivityList = new ArrayList<>();
    public List<String> detectionIntervalList = new ArrayList<>();

    public long deviceId;
    public int deviceType;
    public T6Record t6Record;

    @Inject
    public T6IntelligentDetectionPresenter(T6IntelligentDetectionContract.Model model, T6IntelligentDetectionContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Drops the injected references once the base class has done its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Must be called before either update method, because those read deviceId, deviceType and
     * t6Record. The lookup flag is 0 for type 27 and 1 for anything else. A missing record closes
     * the view and skips setupViews, leaving t6Record null.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(t6Record);
    }

    /**
     * Index 0 is low, 1 is medium and 2 is high. mRootView must be a Context for the string
     * lookups.
     */
    public List<String> getDetectionSensitivityList() {
        detectionSensitivityList.clear();
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_low));
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_medium));
        detectionSensitivityList.add(((Context) mRootView).getString(R.string.Volume_high));

        return detectionSensitivityList;
    }

    /**
     * The entries are the digits 0, 3 and 5, each followed by the localized minutes unit string,
     * at indexes 0, 1 and 2. For example, index 1 is "3" followed by that unit.
     */
    public List<String> getDetectionIntervalList() {
        detectionIntervalList.clear();
        detectionIntervalList.add("0" + ((Context) mRootView).getString(R.string.Unit_minutes));
        detectionIntervalList.add("3" + ((Context) mRootView).getString(R.string.Unit_minutes));
        detectionIntervalList.add("5" + ((Context) mRootView).getString(R.string.Unit_minutes));

        return detectionIntervalList;
    }

    /**
     * Int variant. For key "petDetection" and value 2, kv becomes {"petDetection": 2} and id is
     * the decimal deviceId.
     */
    public void updateDeviceSettings(final String key, final int value) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kv", "{\"" + key + "\": " + value + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable ;
        // Type 27 goes to updateSettings; every other type goes to updateT5Settings.
        if (deviceType == 27) {
            observable = mModel.updateSettings(paramsMap);
        } else {
            observable = mModel.updateT5Settings(paramsMap);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        // Only toiletDetection and petDetection are cached. Any other key is still
                        // sent to the server and still triggers the event and broadcast below, but
                        // leaves t6Record untouched. saveData gets 1 only for deviceType 21,
                        // otherwise 0.
                        switch (key) {
                            case "toiletDetection" :
                                t6Record.getSettings().setToiletDetection(value);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "petDetection" :
                                t6Record.getSettings().setPetDetection(value);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                        }

                        // The event is posted first, then the broadcast. The broadcast carries the
                        // device id extra and goes through LocalBroadcastManager to in-process
                        // receivers of the T6 or T5 action. mRootView must be an Activity for that
                        // lookup.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        Intent videoIntent;
                        if (deviceType == 27) {
                            videoIntent = new Intent("BROADCAST_T6_STATE_MSG");
                        } else {
                            videoIntent = new Intent("BROADCAST_T5_STATE_MSG");
                        }
                        videoIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(videoIntent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Redrawing from t6Record puts the controls back to the stored values,
                        // since the record is only changed on success.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(t6Record);
                        }
                    }
                });
    }

    /**
     * Boolean variant. isChecked true sends 1 and false sends 0, for example {"smartFrame": 1}.
     * Otherwise it follows the int variant, with smartFrame added to the keys written into the
     * cache.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        paramsMap.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable ;
        if (deviceType == 27) {
            observable = mModel.updateSettings(paramsMap);
        } else {
            observable = mModel.updateT5Settings(paramsMap);
        }

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String o) {
                        switch (key) {
                            case "smartFrame":
                                t6Record.getSettings().setSmartFrame(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "petDetection":
                                t6Record.getSettings().setPetDetection(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "toiletDetection":
                                t6Record.getSettings().setToiletDetection(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // Same action choice as the int variant: the T6 action for type 27 and the
                        // T5 action otherwise.
                        if (deviceType == 27) {
                            Intent videoIntent = new Intent("BROADCAST_T6_STATE_MSG");
                            videoIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(videoIntent);
                        } else {
                            Intent videoIntent = new Intent("BROADCAST_T5_STATE_MSG");
                            videoIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(videoIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                            mRootView.setupViews(t6Record);
                        }
                    }
                });
    }
}
