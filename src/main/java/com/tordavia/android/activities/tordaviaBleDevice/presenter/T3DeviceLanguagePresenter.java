/*
 * Runs the device language screen. initParams loads the cached T3Record for deviceId, closes the
 * screen when none exists, and otherwise shows it. updateDeviceSettings sends one key and value as
 * a JSON kv string with the device id, and shows loading while the request runs. On success it
 * changes the same cached record, saves it, refreshes or closes the view, and posts
 * T3UpdateSettingEvent. The record field is shared by initParams and the success callback, so
 * initParams must have found a record first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T3DeviceLanguagePresenter extends BasePresenter<T3DeviceLanguageContract.Model, T3DeviceLanguageContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Loaded by initParams and changed in place by the success callback of updateDeviceSettings.
     */
    public T3Record t3Record;
    public long deviceId;

    @Inject
    public T3DeviceLanguagePresenter(T3DeviceLanguageContract.Model model, T3DeviceLanguageContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(this.deviceId);
        if (t3Record == null) {
            // The screen closes and the method returns, so setupView never receives a null record.
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(t3Record);
    }

    public void updateDeviceSettings(String key, String value) {
        Map<String, String> params = new HashMap<>();
        // A language value is sent quoted; for example, key "language" with value "de_DE" gives
        // {"language":"de_DE"}.
        if ("language".equals(key)) {
            String kv = "{\"" + key + "\":\"" + value + "\"}";
            params.put("kv", kv);
        } else {
            // Other keys turn the text flag into an inverted number: value "true" gives
            // {"languageFollow":0}, and any other value, null included, gives 1.
            String kv = "{\"" + key + "\":" + (!"true".equals(value) ? 1 : 0) + "}";
            params.put("kv", kv);
        }
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable ->  mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        switch (key) {
                            case "languageFollow":
                                // Stores the same inverted number that was sent.
                                t3Record.getSettings().setLanguageFollow(!"true".equals(value) ? 1 : 0);
                                // Turning the flag on adopts the app's locale string when the
                                // device's language list contains it, and falls back to "en_US"
                                // otherwise.
                                if ("true".equals(value)) {
                                    if (t3Record.getSettings().getLanguages().contains(UserInforUtils.getLanguageLocaleString(mApplication))) {
                                        t3Record.getSettings().setLanguage(UserInforUtils.getLanguageLocaleString(mApplication));
                                    } else {
                                        t3Record.getSettings().setLanguage("en_US");
                                    }
                                }
                                t3Record.save();
                                if (mRootView != null) {
                                    // The panel is shown only when the new value is "true".
                                    mRootView.setRlPanelVisibility("true".equals(value));
                                    mRootView.setupView(t3Record);
                                }

                                Map<String, String> statParams = new HashMap<>();
                                statParams.put("type", "true".equals(value) ? "on" : "off");
                                break;
                            // A direct language choice is saved and then closes the screen.
                            case "language":
                                t3Record.getSettings().setLanguage(value);
                                t3Record.save();
                                if (mRootView != null) {
                                    mRootView.killMyself();
                                }
                                break;
                        }

                        // Posted for every successful key, including keys neither case handles;
                        // such keys change nothing locally.
                        EventBus.getDefault().post(new T3UpdateSettingEvent());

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
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
