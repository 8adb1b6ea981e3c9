/*
 * Runs the speech do-not-disturb schedule screen for several device types. initParams loads the
 * cached record for a device and passes it to the view. The update methods send a changed range
 * list to the server, and on success they store it in the cached record and redraw the screen.
 * Type 29 uses a W7hRecord with updateSettingsByW7h, and other types use a T6Record with
 * updateSettings. initParams must run first because both update methods read the id, the type and
 * the records it sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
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
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6SpeechDoNotDisturbSettingPresenter extends BasePresenter<T6SpeechDoNotDisturbSettingContract.Model, T6SpeechDoNotDisturbSettingContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;


    /**
     * Set only by initParams, so it stays 0 until that method runs.
     */
    public long deviceId;

    /**
     * initParams looks up both records on every call whatever the type, but only the record that
     * matches deviceType is shown or updated.
     */
    public T6Record t6Record;
    public W7hRecord w7hRecord;
    public int deviceType;

    @Inject
    public T6SpeechDoNotDisturbSettingPresenter(T6SpeechDoNotDisturbSettingContract.Model model, T6SpeechDoNotDisturbSettingContract.View rootView) {
        super(model, rootView);
    }


    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // The second argument is 0 for type 27 and 1 for every other type, so a type 29 call also
        // performs this T6 lookup.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
        // If the record is missing, the screen is closed and the method returns before setupView,
        // so the view never receives a null record.
        if (deviceType == 29) {
            if (w7hRecord == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupView(w7hRecord);
        } else {
            if (t6Record == null) {
                mRootView.killMyself();
                return;
            }
            mRootView.setupView(t6Record);
        }
    }

    public void updateSettings(final String key, final List<List<Integer>> list) {
        Map<String, String> map = new HashMap<>();
        // Builds the kv JSON by joining strings. For example, key "toneMultiRange" with [[1, 2]]
        // gives {"toneMultiRange": [[1, 2]],"disturbConfig":2}. This works because List.toString
        // prints nested integer lists as bracketed, comma-separated values.
        map.put("kv", "{\"" + key + "\": " + list.toString() + ",\"disturbConfig\":2}");
        map.put("id", String.valueOf(deviceId));
        Observable<HttpResult<String>> observable;
        // Type 27 is sent through updateSettings, and every other type, including 21, goes through
        // updateT5Settings.
        if (deviceType == 27) {
            observable = mModel.updateSettings(map);
        } else {
            observable = mModel.updateT5Settings(map);
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Only "toneMultiRange" changes the cached record. Any other key still
                        // triggers the redraw, the event and the broadcast, but with unchanged
                        // data.
                        switch (key) {
                            case "toneMultiRange":
                                t6Record.getSettings().setToneMultiRange(list);
                                // The save flag is 1 for type 21 and 0 for every other type.
                                t6Record.saveData(deviceType == 21 ? 1 : 0);
                                break;
                        }
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                        }
                        // The event carries no payload, so subscribers must read the updated
                        // record for themselves.
                        EventBus.getDefault().post(new T6UpdateSettingEvent());
                        // The broadcast action follows the same type 27 split as the request. Both
                        // branches cast mRootView to Activity to get the LocalBroadcastManager.
                        if (deviceType == 27) {
                            Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance((Activity) mRootView).sendBroadcast(intent);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the view is redrawn from the unchanged cached record, so the
                        // screen shows the stored values again before the server's message
                        // appears.
                        if (mRootView != null) {
                            mRootView.setupView(t6Record);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void updateSettingsByW7h(final String key, final List<List<Integer>> list) {
        Map<String, String> map = new HashMap<>();
        // Uses the same kv format without the disturbConfig entry. For example, [[1, 2]] gives
        // {"toneMultiRange": [[1, 2]]}.
        map.put("kv", "{\"" + key + "\": " + list.toString()+"}");
        map.put("id", String.valueOf(deviceId));
        mModel.updateW7hSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (key.equals("toneMultiRange")){
                            w7hRecord.getSettings().setToneMultiRange(list);
                        }
                        // The record is written back through W7hDataUtils whatever the key, even
                        // when nothing in it changed.
                        W7hDataUtils.getInstance().updateRecord(deviceId,w7hRecord);
                        mRootView.setupView(w7hRecord);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.setupView(w7hRecord);
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after the base class teardown, so the presenter no longer
        // holds the application, app manager or error handler.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
