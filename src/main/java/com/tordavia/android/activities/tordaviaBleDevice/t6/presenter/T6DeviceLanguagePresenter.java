/*
 * Backs a screen for device language and weight unit. It loads the device's T6Record, sends
 * changes to the server, and on success copies them into local storage and notifies other parts of
 * the app. initParams must run first, because both update methods read deviceId, deviceType and
 * t6Record. updateWeightUnit updates the cached login settings, reloads the record and sends a
 * local broadcast. updateDeviceSettings changes the record's language or languageFollow, saves it
 * and posts a T4UpdateSettingEvent. deviceType 27 selects the updateUnit and updateSettings
 * endpoints; every other type uses the T5 variants.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6DeviceLanguagePresenter extends BasePresenter<T6DeviceLanguageContract.Model, T6DeviceLanguageContract.View> {

    public long deviceId;
    public int deviceType;
    /**
     * Replaced from storage after a unit change and edited in place after a settings change; the
     * callbacks of both update methods read it.
     */
    public T6Record t6Record;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public T6DeviceLanguagePresenter(T6DeviceLanguageContract.Model model, T6DeviceLanguageContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // 27 maps to 0 and every other type to 1, the same mapping the unit callback uses when it
        // reloads the record.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // No record means nothing to show, so the screen closes and setupView is skipped.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t6Record);
    }

    public void updateWeightUnit(int unit) {
        Map<String, String> map = new HashMap<>();
        // Only the unit is put in the request; for example, unit 0 gives the single entry unit=0.
        map.put("unit", String.valueOf(unit));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateUnit(map);
        } else {
            observable = mModel.updateT5Unit(map);
        }

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // The unit is stored on the cached login result's settings, not on
                        // t6Record; if no login result is cached, this step is skipped.
                        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
                        if (loginResult != null) {
                            loginResult.getSettings().setUnit(unit);
                            UserInforUtils.updateLoginResult(loginResult);
                        }

                        if (mRootView != null) {
                            // The record is reloaded from storage rather than edited, and only
                            // while a view is attached; otherwise the earlier record stays in the
                            // field.
                            t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
                            mRootView.setupView(t6Record);
                        }

                        // The broadcast action follows deviceType, as the endpoint does, and
                        // carries the device id of whatever record t6Record holds at this point.
                        if (deviceType == 27) {
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        }

                        Map<String, String> deviceMap = new HashMap<>();
                        deviceMap.put("type", unit == 0 ? "g" : "lb");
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
     * code is a language code when key is "language"; for other keys it is compared against the
     * text "true".
     */
    public void updateDeviceSettings(String key, String code) {
        Map<String, String> map = new HashMap<>();
        if("language".equals(key)){
            // For example, key "language" with code "fr" gives {"language":"fr"}; key and code are
            // inserted as given.
            map.put("kv", "{\"" + key + "\":\"" + code + "\"}");
        }else {
            // For other keys, "true" becomes 0 and anything else becomes 1; for example,
            // languageFollow with "true" gives {"languageFollow":0}.
            map.put("kv", "{\"" + key + "\":" + ("true".equals(code) ? 0 : 1) + "}");
        }
        map.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateT5Settings(map);
        }

        observable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String data) {
                        // Any key other than the two below changes nothing locally but still posts
                        // the event.
                        switch (key) {
                            case "language":
                                t6Record.getSettings().setLanguage(code);
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                if (mRootView != null) {
                                    // After a language is saved, the screen closes instead of
                                    // redrawing.
                                    mRootView.killMyself();
                                }
                                break;
                            case "languageFollow":
                                // Stored with the same inversion as the request: "true" is saved
                                // as 0 and anything else as 1.
                                t6Record.getSettings().setLanguageFollow(!"true".equals(code) ? 1 : 0 );
                                // When following is switched on, the record's language is replaced
                                // by the app's current locale string from UserInforUtils before
                                // saving.
                                if ("true".equals(code)) {
                                    t6Record.getSettings().setLanguage(UserInforUtils.getLanguageLocaleString(mApplication));
                                }
                                t6Record.saveData(deviceType == 21 ? 1 :0);
                                if (mRootView != null) {
                                    // The panel is shown only when code is "true", and the view is
                                    // then redrawn from the saved record.
                                    mRootView.setRlPanelVisibility(("true").equals(code));
                                    mRootView.setupView(t6Record);
                                }
                                Map<String, String> deviceMap = new HashMap<>();
                                deviceMap.put("type", "true".equals(code) ? "on" : "off");
                                break;
                            default:
                                break;
                        }
                        // Posted once for every successful request, after any local save.
                        EventBus.getDefault().post(new T4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // t6Record is edited only on success, so the view is redrawn from the
                            // values it held before the request.
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The injected references are cleared after super.onDestroy; subscribers already created
        // keep the error handler they were given.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
