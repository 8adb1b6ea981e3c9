/*
 * Backs a device's notification-settings screen. initParam loads the locally stored D4shRecord for
 * a device id and type code, then either closes the view or fills it from that record. Each toggle
 * or interval change goes through one of two updateDeviceSettings overloads. Each overload sends a
 * one-key JSON object and the device id to the model, choosing the endpoint by typeCode. The
 * matching field on the shared d4shRecord is changed, saved and pushed back to the view only after
 * the server reports success. initParam has to run before any update, since updates read deviceId,
 * typeCode and d4shRecord.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.google.gson.JsonObject;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shNotificationContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D4shNotificationPresenter extends BasePresenter<D4shNotificationContract.Model, D4shNotificationContract.View> {
    /**
     * Set by field injection after the constructor returns, so these three are null while the
     * constructor runs; onDestroy sets them to null again.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Both update callbacks change and save this same object, so setD4shRecord changes which
     * record later successful responses write to.
     */
    public D4shRecord d4shRecord;
    public long deviceId;
    /**
     * A value of 0 selects updateSettings; any other value selects updateD4hSettings.
     */
    public int typeCode;
    @Inject
    public D4shNotificationPresenter(D4shNotificationContract.Model model, D4shNotificationContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The id and type code are stored before the lookup so later updates send the same pair; when
     * the lookup returns null the view is closed and d4shRecord stays null.
     */
    public void initParam(long deviceId,int typeCode){
        this.typeCode = typeCode;
        this.deviceId = deviceId;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
        }else {
            mRootView.setupView(d4shRecord);
        }
    }

    public void setD4shRecord(D4shRecord d4shRecord) {
        this.d4shRecord = d4shRecord;
    }

    /**
     * 更新设置
     * @param key key
     * @param isChecked bool
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        // kv is built by string concatenation with the key inserted as given: key foodNotify with
        // isChecked true gives {"foodNotify": 1}, and with false gives {"foodNotify": 0}.
        Map<String, String> params = new HashMap<>();
        params.put("kv","{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        params.put("id", String.valueOf(deviceId));
        (typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Runs on the main thread because of observeOn; the record changes only here,
                    // so a failed request leaves both the record and the view as they were.
                    @Override
                    public void onSuccess(String response) {
                        Map<String, Object> properties = new HashMap<>();
                        // A key not listed falls to default, which changes no setting, yet the
                        // record is still saved and the view refreshed.
                        switch (key) {
                            case "foodNotify":
                                d4shRecord.getSettings().setFoodNotify(isChecked ? 1 : 0);
                                properties.put("status", "sand");
                                break;
                            case "feedNotify":
                                d4shRecord.getSettings().setFeedNotify(isChecked ? 1 : 0);
                                properties.put("status", "box");
                                break;
                            case "desiccantNotify":
                                d4shRecord.getSettings().setDesiccantNotify(isChecked ? 1 : 0);
                                break;
                            case "eatNotify":
                                d4shRecord.getSettings().setEatNotify(isChecked ? 1 : 0);
                                break;
                            case "lowBatteryNotify":
                                d4shRecord.getSettings().setLowBatteryNotify(isChecked ? 1 : 0);
                                break;
                            case "petNotify":
                                d4shRecord.getSettings().setPetNotify(isChecked ? 1 : 0);
                                break;
                            default:
                                break;
                        }
                        // Persists the changed record; mRootView is checked because the response
                        // can arrive after the view has been detached.
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // A failure only shows the server message; nothing here resets the control
                        // the user changed.
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Same request shape as the boolean overload, but kv is serialised through Gson's JsonObject:
     * key petNotifyInterval with value 30 gives {"petNotifyInterval":30}.
     */
    public void updateDeviceSettings(final String key, final int value) {
        Map<String, String> params = new HashMap<>();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(key,value);
        params.put("kv",jsonObject.toString());
        params.put("id", String.valueOf(deviceId));
        (typeCode == 0 ? mModel.updateSettings(params) : mModel.updateD4hSettings(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // Only petNotifyInterval is copied into the record; any other key still
                        // leads to the save, the view refresh and the event.
                        switch (key) {
                            case "petNotifyInterval":
                                d4shRecord.getSettings().setPetNotifyInterval(value);
                                break;
                            default:
                                break;
                        }
                        d4shRecord.save();
                        if (mRootView != null) {
                            mRootView.setupView(d4shRecord);
                        }
                        // Unlike the boolean overload, this one also posts a
                        // D4shUpdateSettingEvent on the default bus so other subscribers learn of
                        // the change.
                        EventBus.getDefault().post(new D4shUpdateSettingEvent());
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base teardown so the presenter no longer
        // holds them.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
