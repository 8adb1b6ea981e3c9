/*
 * Drives the T4 device language screen: initParams loads the locally stored T4Record for a device
 * id and hands it to the view, and updateDeviceSettings sends one setting change to the server
 * through the model. On success the change is written into that record, saved, and a
 * T4UpdateSettingEvent is posted. initParams must run first, because the request is built from
 * deviceId and both callbacks use t4Record. On failure the view is redrawn from the unchanged
 * record, so a control the user toggled returns to the saved value.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DeviceLanguageContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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
public class T4DeviceLanguagePresenter extends BasePresenter<T4DeviceLanguageContract.Model, T4DeviceLanguageContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Local copy of the device settings, looked up in initParams; the success callback edits and
     * saves it, and both callbacks redraw the view from it.
     */
    public T4Record t4Record;
    public long deviceId;

    @Inject
    public T4DeviceLanguagePresenter(T4DeviceLanguageContract.Model model, T4DeviceLanguageContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    public void initParams(long id){
        this.deviceId = id;
        this.t4Record = T4Utils.getT4RecordByDeviceId(id);
        mRootView.setupView(t4Record);
    }

    /**更新设置
     */
    public void updateDeviceSettings(final String key, final String value) {
        Map<String , String > map = new HashMap<>();
        // The language value is sent as a quoted JSON string, e.g. key language with value en
        // gives {"language":"en"}.
        if ("language".equals(key)) {
            map.put("kv", "{\"" + key + "\":\"" + value + "\"}");
        } else {
            // Any other key is sent as a number with the flag inverted: "true" becomes 0 and
            // anything else, null included, becomes 1, so languageFollow with "true" gives
            // {"languageFollow":0}.
            map.put("kv", "{\"" + key + "\":" + (!"true".equals(value) ? 1 : 0) + "}");
        }
        map.put("id", String.valueOf(deviceId));
        // The loading indicator is shown when the request is subscribed and hidden by
        // doAfterTerminate, which runs after either success or error.
        mModel.updateSettings(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Switching on the captured key keeps the local record in step with what
                        // was sent; any other key changes nothing locally but still reaches the
                        // event below.
                        switch (key) {
                            case "language":
                                t4Record.getSettings().setLanguage(value);
                                t4Record.save();
                                if (mRootView != null) {
                                    mRootView.killMyself();
                                }
                                break;
                            case "languageFollow":
                                // Stores the same inverted 1/0 that was sent, so the saved record
                                // matches the request. When value is "true", the language is
                                // replaced with the app's current locale string before saving.
                                t4Record.getSettings().setLanguageFollow(!"true".equals(value) ? 1 : 0);
                                if ("true".equals(value)) {
                                    t4Record.getSettings().setLanguage(UserInforUtils.getLanguageLocaleString(mApplication));
                                }
                                t4Record.save();
                                if (mRootView != null) {
                                    // The panel is shown only when value is "true", and the view
                                    // is then rebuilt from the just-saved record.
                                    mRootView.setRlPanelVisibility("true".equals(value));
                                    mRootView.setupView(t4Record);
                                }
                                Map<String, String> map = new HashMap<>();
                                map.put("type", "true".equals(value) ? "on" : "off");
                                break;
                            default:
                                break;
                        }
                        // Posted after every successful update, whatever the key.
                        EventBus.getDefault().post(new T4UpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            // Redrawing from the unchanged record restores the view to its last
                            // saved state before the error text is shown.
                            mRootView.setupView(t4Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references only after the base presenter has run its own teardown.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
