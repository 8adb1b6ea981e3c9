/*
 * Keeps one device's notification switches in step between the server and a locally stored
 * T6Record. initParams must run first: it stores the device id and type, loads the record and
 * hands it to the view. Both updateDeviceSettings overloads then read deviceId, deviceType and
 * t6Record. Each update posts a one-field JSON string under "kv" plus the id, and picks the remote
 * call by deviceType. Only after a successful reply does it write the new value into the record
 * and save it; a failure leaves the record unchanged and shows the error message on the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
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

@ActivityScope
public class T6NotificationSettingPresenter extends BasePresenter<T6NotificationSettingContract.Model, T6NotificationSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Loaded in initParams and changed in place by the success callbacks; it is null until
     * initParams has run.
     */
    public T6Record t6Record;
    /**
     * Sent as the "id" request parameter on every update.
     */
    public long deviceId;
    /**
     * Chooses the lookup mode in initParams, the remote call in both update methods and the save
     * mode after success.
     */
    public int deviceType;

    @Inject
    public T6NotificationSettingPresenter(T6NotificationSettingContract.Model model, T6NotificationSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long id, int type) {
        deviceId = id;
        deviceType = type;
        // The second argument is 0 when type is 27 and 1 for every other type.
        t6Record = T6Utils.getT6RecordByDeviceId(id, type == 27 ? 0 : 1);
        // When no record exists for this id, the view is asked to close itself.
        if (null == t6Record) {
            mRootView.killMyself();
        }
        mRootView.setupView(t6Record);

    }

    public T6Record getT6Record() {
        return t6Record;
    }

    /**
     * Replaces the record that later success callbacks change and save.
     */
    public void setT6Record(T6Record t6Record) {
        this.t6Record = t6Record;
    }

    /**
     * Boolean switches are sent as 1 or 0. For example, key "workNotify" with isChecked true gives
     * a "kv" value of {"workNotify": 1}.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // Type 27 goes to updateSettings; any other type, including 21, goes to updateT5Settings.
        if (deviceType == 27) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateT5Settings(params);
        }
        // The request runs on the IO scheduler and both callbacks run on the main thread, so they
        // may touch the view directly.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        Map<String, String> statusMap = new HashMap<>();
                        // Each recognised key sets its matching field on the record's settings. An
                        // unknown key changes no field, but the record is still saved below.
                        switch (key) {
                            case "workNotify":
                                t6Record.getSettings().setWorkNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "clean");
                                break;
                            case "litterFullNotify":
                                t6Record.getSettings().setLitterFullNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "box");
                                break;
                            case "lackLiquidNotify":
                                t6Record.getSettings().setLackLiquidNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "liquid");
                                break;
                            case "sprayNotify":
                                t6Record.getSettings().setSprayNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "box");
                                break;
                            case "lackSandNotify":
                                t6Record.getSettings().setLackSandNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "sand");
                                break;
                            case "toiletNotify":
                                t6Record.getSettings().setToiletNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "block");
                                break;
                            case "deodorantNotify":
                                t6Record.getSettings().setDeodorantNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "box");
                                break;
                            // petNotify is the only switch in this method that also redraws the
                            // view with the updated record.
                            case "petNotify":
                                t6Record.getSettings().setPetNotify(isChecked ? 1 : 0);
                                statusMap.put("status", "petIn");
                                if (null != mRootView) {
                                    mRootView.setupView(t6Record);
                                }
                                break;
                        }
                        // The save mode is 1 only when deviceType is 21 and 0 otherwise, so a type
                        // 27 device saves with 0.
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Integer variant: the value is written unquoted. For example, key "petNotifyInterval" with
     * value 30 gives {"petNotifyInterval": 30}.
     */
    public void updateDeviceSettings(final String key, final int value) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + value + "}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        if (deviceType == 27) {
            observable = mModel.updateSettings(params);
        } else {
            observable = mModel.updateT5Settings(params);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only petNotifyInterval is stored locally. Any other key reaches the
                        // server but leaves the record as it was, though the record is still saved
                        // and the view redrawn.
                        if (key.equals("petNotifyInterval")) {
                            t6Record.getSettings().setPetNotifyInterval(value);
                        }
                        t6Record.saveData(deviceType == 21 ? 1 : 0);
                        if (null != mRootView) {
                            mRootView.setupView(t6Record);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, then the three injected references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
