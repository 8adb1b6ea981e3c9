/*
 * Loads a T6Record for one device, shows it, and sends do-not-disturb time ranges to the server.
 * After a successful send it updates and saves the local record, redraws the view, posts a
 * T6UpdateSettingEvent on EventBus and sends a local broadcast with the device id. initParams must
 * run before updateSettings, because it sets deviceId, deviceType and t6Record. deviceType then
 * decides which record is loaded, which model endpoint is called and which broadcast action is
 * sent. On failure the view is redrawn from the unchanged record and the server message is shown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6DoNotDisturbSettingPresenter extends BasePresenter<T6DoNotDisturbSettingContract.Model, T6DoNotDisturbSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    /**
     * Set by initParams and read by updateSettings and its callbacks; t6Record is the in-memory
     * record that a successful update changes and that the view is redrawn from.
     */
    public long deviceId;
    public T6Record t6Record;
    public int deviceType;
    @Inject
    public T6DoNotDisturbSettingPresenter(T6DoNotDisturbSettingContract.Model model, T6DoNotDisturbSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId,int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The second argument is 0 when deviceType is 27 and 1 for any other value; a null result
        // means no record was found, and the view is asked to close.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            mRootView.killMyself();
        }
        mRootView.setupView(t6Record);
    }

    public void updateSettings(final String key, final List<List<Integer>> list) {
        Map<String, String> params = new HashMap<>();
        // The JSON text is built by concatenation, with List.toString giving the array part: key
        // distrubMultiRange with list [[1, 2]] gives {"distrubMultiRange": [[1,
        // 2]],"disturbConfig":2}.
        String kv = "{\"" + key + "\": " + list.toString() + ",\"disturbConfig\":2}";
        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));

        // Same test as initParams: deviceType 27 calls updateSettings on the model, and any other
        // value calls updateT5Settings.
        Observable<HttpResult<String>> updateSettings = deviceType == 27 ? mModel.updateSettings(params) : mModel.updateT5Settings(params);

        // Copied into a local so the success callback still has a context for
        // LocalBroadcastManager after onDestroy has set mApplication to null.
        final Application application = mApplication;
        // The request runs on the io scheduler and both callbacks run on the main thread, where
        // the view and t6Record are touched.
        updateSettings.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {

                        // Only distrubMultiRange changes the local record. Any other key is still
                        // sent to the server, but t6Record keeps its old values when the view is
                        // redrawn.
                        switch (key) {
                            case "distrubMultiRange":
                                t6Record.getSettings().setDisturbMultiTime(list);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                        }
                        // Guarded because the response can arrive after the view is gone; the
                        // event and broadcast below are still sent in that case.
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // The broadcast action follows deviceType: 27 sends the T6 state message
                        // and any other value sends the T5 one, each with deviceId as an extra.
                        if (deviceType == 27) {
                            Intent resultIntent = new Intent("BROADCAST_T6_STATE_MSG");
                            resultIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(application).sendBroadcast(resultIntent);
                        } else {
                            Intent resultIntent = new Intent("BROADCAST_T5_STATE_MSG");
                            resultIntent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(application).sendBroadcast(resultIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // t6Record is not changed on failure, so redrawing undoes whatever the
                        // user changed on screen before the message is shown.
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then the injected references are released.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
