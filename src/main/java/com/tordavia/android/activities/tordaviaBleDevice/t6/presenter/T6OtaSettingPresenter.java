/*
 * Drives the auto-upgrade switch for two kinds of device record, a T6Record and a W7hRecord.
 * initParams loads both records for the id and decides by type which one the view shows; type 29
 * uses the W7h record. updateDeviceSettingsByW7h always calls updateW7hSettings and stores the
 * result through W7hDataUtils. updateDeviceSettings picks updateSettings or updateT5Settings by
 * type and saves the T6Record. In both methods the local value changes only after the server
 * reports success.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6OtaSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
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
public class T6OtaSettingPresenter extends BasePresenter<T6OtaSettingContract.Model, T6OtaSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public long deviceId;
    public int deviceType;

    /**
     * initParams looks up both records whatever the type; after that, deviceType decides which one
     * is used.
     */
    public T6Record t6Record;
    public W7hRecord w7hRecord;

    @Inject
    public T6OtaSettingPresenter(T6OtaSettingContract.Model model, T6OtaSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long id, int type) {
        deviceId = id;
        deviceType = type;
        // The lookup mode is 0 when type is 27 and 1 otherwise, the same rule the notification
        // screen uses.
        t6Record = T6Utils.getT6RecordByDeviceId(id, type == 27 ? 0 : 1);
        w7hRecord  = W7hDataUtils.getInstance().getRecord(id);
        // For type 29 a missing W7h record closes the view; for any other type a missing T6 record
        // does.
        if (type == 29) {
            if (null == w7hRecord) {
                mRootView.killMyself();
            }
        } else {
            if (null == t6Record) {
                mRootView.killMyself();
            }
        }

        // Type 29 is shown through setupViewByW7h; every other type is shown through setupView.
        if (type == 29) {
            mRootView.setupViewByW7h(w7hRecord);
        } else {
            mRootView.setupView(t6Record);
        }
    }

    /**
     * Sends the switch as 1 or 0, for example {"autoUpgrade": 0} for isChecked false. It always
     * uses the W7h endpoint, whatever deviceType holds.
     */
    public void updateDeviceSettingsByW7h(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only autoUpgrade is applied to the record. The record is written back
                        // under deviceId for any key, and the view is not redrawn.
                        if (key.equals("autoUpgrade")) {
                            w7hRecord.setAutoUpgrade(isChecked ? 1 : 0);
                        }
                        W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed request leaves w7hRecord unchanged; the message is shown only
                        // while mRootView is not null.
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // Type 27 uses updateSettings; every other type uses updateT5Settings.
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
                        Map<String, String> statusMap = new HashMap<>();
                        // autoUpgrade is the only key handled, and it is set on the record itself
                        // rather than on its settings object.
                        switch (key) {
                            case "autoUpgrade":
                                t6Record.setAutoUpgrade(isChecked ? 1 : 0);
                                statusMap.put("status", "autoUpgrade");
                                break;
                        }
                        // The save mode is 1 only for type 21 and 0 for every other type.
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


    @Override
    public void onDestroy() {
        // The base teardown runs first, then the injected references are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
