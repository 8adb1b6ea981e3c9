/*
 * Drives a privacy settings screen for one device. initParams loads the device record and either
 * closes the screen when none is found or fills the views from it. updateDeviceSettings sends one
 * on/off switch to the server, choosing between two model calls by device type. Only after a
 * success does it copy the value into the local record, save it, post a T6UpdateSettingEvent on
 * the EventBus and send a local broadcast naming the device; on failure the views are redrawn from
 * the unchanged record. initParams must run first, since the update reads deviceId, deviceType and
 * t6Record.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PrivacySettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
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
public class T6PrivacySettingPresenter extends BasePresenter<T6PrivacySettingContract.Model, T6PrivacySettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * deviceId, t6Record and deviceType are set only by initParams.
     */
    public long deviceId;
    public T6Record t6Record;
    public int deviceType;

    @Inject
    public T6PrivacySettingPresenter(T6PrivacySettingContract.Model model, T6PrivacySettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Type 27 selects lookup mode 0 and any other type mode 1.
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        // Without a record the view is told to finish and setupViews is skipped, which leaves
        // t6Record null.
        if (t6Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(t6Record);
    }

    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String, String> map = new HashMap<>();
        // The kv value is a one-entry JSON object built by concatenation: key "upload" with
        // isChecked true gives {"upload": 1}, and with false gives {"upload": 0}.
        map.put("kv", "{\"" + key + "\": " + (isChecked ? 1 : 0) + "}");
        // After the id is added, type 27 sends the map through updateSettings and any other type
        // through updateT5Settings.
        map.put("id", String.valueOf(deviceId));
        (deviceType == 27 ? mModel.updateSettings(map) : mModel.updateT5Settings(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                               @Override
                               public void onSuccess(String info) {
                                   // The local record changes only after the server accepts the
                                   // value, so a failed request leaves it as it was. saveData
                                   // receives 1 for type 21 and 0 otherwise. A key not listed here
                                   // changes nothing locally, yet the event and broadcast below
                                   // are still sent.
                                   switch (key) {
                                       case "preLive":
                                           t6Record.getSettings().setPreLive(isChecked?1:0);
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                       // This case saves the record without setting any field on
                                       // it.
                                       case "liveEncrypt":
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                       case "upload":
                                           t6Record.getSettings().setUpload(isChecked?1:0);
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                       case "tumbling":
                                           t6Record.getSettings().setTumbling(isChecked?1:0);
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                       case "highlight":
                                           t6Record.getSettings().setHighlight(isChecked?1:0);
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                       case "autoProduct":
                                           t6Record.getSettings().setAutoProduct(isChecked?1:0);
                                           t6Record.saveData(deviceType == 21 ? 1 : 0);
                                           break;
                                   }
                                   // Posted after the in-memory settings were changed, so a
                                   // listener reading the record sees the new value.
                                   EventBus.getDefault().post(new T6UpdateSettingEvent());
                                   // Type 27 broadcasts BROADCAST_T6_STATE_MSG and any other type
                                   // BROADCAST_T5_STATE_MSG, each with the record's device id;
                                   // LocalBroadcastManager keeps the broadcast inside the app
                                   // process.
                                   if (deviceType == 27) {
                                       Intent intent = new Intent("BROADCAST_T6_STATE_MSG");
                                       intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                                       LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                   } else {
                                       Intent intent = new Intent("BROADCAST_T5_STATE_MSG");
                                       intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", t6Record.getDeviceId());
                                       LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                                   }

                               }

                               @Override
                               public void _onError(ErrorInfor infor) {
                                   // Shows the server's message, then redraws from the record,
                                   // which was not modified, so the screen returns to the stored
                                   // value.
                                   if (mRootView != null) {
                                       mRootView.showMessage(infor.getMsg());
                                       mRootView.setupViews(t6Record);
                                   }
                               }
                           }
                );
    }

    @Override
    public void onDestroy() {
        // Base teardown first, then the injected references are dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
