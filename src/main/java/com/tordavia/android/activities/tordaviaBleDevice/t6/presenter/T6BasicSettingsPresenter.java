/*
 * Backs a settings screen that toggles the night, microphone, camera and timeDisplay flags of one
 * device. initParams stores the device id and type and loads the cached T6Record, then either
 * closes the screen or draws it; later calls depend on these three fields. updateDeviceSettings
 * sends one flag to the server, choosing between two model calls by device type. On success it
 * updates and saves the record, posts T6UpdateSettingEvent, and sends a local broadcast whose
 * action also depends on the type. refreshData reloads the record and redraws the view whenever a
 * D4shUpdateSettingEvent arrives on the main thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6BasicSettingsContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class T6BasicSettingsPresenter extends BasePresenter<T6BasicSettingsContract.Model, T6BasicSettingsContract.View> {
    
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Cached device record, first set by initParams and replaced by refreshData. The success and
     * error callbacks read it.
     */
    public T6Record t6Record;
    public long deviceId;
    public int deviceType;

    @Inject
    public T6BasicSettingsPresenter(T6BasicSettingsContract.Model model, T6BasicSettingsContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Type 27 reads the record with argument 0, and any other type reads with 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupViews(t6Record);
        }
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        // For example, key night unchecked gives kv {"night": 0} and id set to the device id as a
        // decimal string.
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // Type 27 is sent through updateSettings, and any other type, such as 21, through
        // updateT5Settings; both return the same result type.
        if (deviceType == 27) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateT5Settings(params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Each known key sets its own flag and then saves. An unknown key skips
                        // the save but still posts the event and the broadcast below.
                        switch (key) {
                            case "night":
                                t6Record.getSettings().setNight(isChecked ? 1 : 0);
                                // The save argument is 1 only for type 21 and 0 for every other
                                // type, including 27.
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "microphone":
                                t6Record.getSettings().setMicrophone(isChecked ? 1 : 0);
                                // Turning the microphone off also sets the live mute flag for this
                                // device type. Turning it on leaves that flag as it was.
                                if (!isChecked) {
                                    DeviceVolumeUtils.getInstance().setLiveMuteFlag(deviceType, true);
                                }
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "camera":
                                t6Record.getSettings().setCamera(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            case "timeDisplay":
                                t6Record.getSettings().setTimeDisplay(isChecked ? 1 : 0);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                            default:
                                break;
                        }
                        // The event is posted after every successful response, whatever the key.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // Type 27 sends the T6 action and any other type sends the T5 action; both
                        // carry the device id under the same extra name.
                        if (deviceType == 27) {
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            // The view is cast to Activity to get a Context, so the view must be
                            // an Activity, or this call throws ClassCastException.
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
                            mRootView.showMessage(error.getMsg());
                            // Redrawing from the unchanged record puts the control the user just
                            // toggled back to its saved value.
                            mRootView.setupViews(t6Record);
                        }
                    }
                });
    }

    /**
     * Runs on the main thread for each D4shUpdateSettingEvent. It re-reads the cached record with
     * the same type mapping as initParams, so changes saved elsewhere appear on this screen.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshData(D4shUpdateSettingEvent event) {
        // Unlike initParams, a null result does not close the screen; the null record is passed to
        // the view unchanged.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (mRootView != null) {
            mRootView.setupViews(t6Record);
        }
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Then the injected references are cleared so the destroyed
        // presenter keeps no application or manager.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
