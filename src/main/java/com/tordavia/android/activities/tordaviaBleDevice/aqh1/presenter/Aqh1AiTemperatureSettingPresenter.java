/*
 * Backs the AQH1 AI temperature settings screen. initParams loads the locally stored record for
 * the device and registers a local broadcast receiver. onResume refetches the device details from
 * the server, and updateSettings sends a setting change as a small JSON string. A successful fetch
 * or update saves the record locally and redraws the view with it, while a failed update reloads
 * the stored record so the view falls back to the last saved values. The receiver refetches
 * details when a settings-change broadcast names this device, so initParams must run before
 * onResume and before any broadcast can arrive.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class Aqh1AiTemperatureSettingPresenter extends BasePresenter<Aqh1AiTemperatureSettingContract.Model, Aqh1AiTemperatureSettingContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Created by registerBroadcastReceiver during initParams and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Set by initParams and sent as the id parameter of every request this presenter makes.
     */
    public long deviceId;

    public int deviceType;

    /**
     * Working copy of the device record. It is loaded in initParams, replaced on a successful
     * update and reloaded from storage on a failed one. getAqh1DeviceDetail saves what it fetches
     * but does not assign it here.
     */
    public Aqh1Record aqh1Record;

    @Inject
    public Aqh1AiTemperatureSettingPresenter(Aqh1AiTemperatureSettingContract.Model model, Aqh1AiTemperatureSettingContract.View rootView
    , RxErrorHandler errorHandler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }


    /**
     * Fixes the device id, loads the stored record and starts listening for broadcasts, in that
     * order, because the receiver reads aqh1Record.
     */
    public void initParams(long deviceId, int deviceType){
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
        registerBroadcastReceiver();
    }

    /**
     * Refetches the device details each time the screen resumes, using the id stored by
     * initParams.
     */
    public void onResume(){
        getAqh1DeviceDetail(deviceId);
    }


    /**
     * 修改设备属性
     *
     */
    public void updateSettings(final String key, final Aqh1Record aqh1Record) {
        // params gets kv, a JSON object with the changed field, where mode and cureMode always
        // travel together, plus id. A key matching no branch leaves kv out but still sends the
        // request with the id.
        Map<String, String> params = new HashMap<>();
        String kv = "";

        if(key.equals("mode")){

            // Mode 1 and cure mode 1 are never sent together, so cure mode is cleared first. This
            // changes the passed record itself, so the caller's object keeps cureMode 0 even if
            // the request later fails.
            if (aqh1Record.getSettings().getMode() == 1 && aqh1Record.getSettings().getCureMode() == 1){
                aqh1Record.getSettings().setMode(1);
                aqh1Record.getSettings().setCureMode(0);
            }


            // Example: mode 1 with cureMode 1 reaches here as {"mode": 1,"cureMode": 0}, while
            // mode 2 with cureMode 1 is sent unchanged.
            kv = "{\"mode\": " + aqh1Record.getSettings().getMode() + ",\"cureMode\": " + aqh1Record.getSettings().getCureMode() + "}";
            params.put("kv", kv);

        }else if(key.equals("cureMode")){
            // Same two-field payload as for mode, but without the clearing rule, so cureMode 1 is
            // sent as is.
            kv = "{\"mode\": " + aqh1Record.getSettings().getMode() + ",\"cureMode\": " + aqh1Record.getSettings().getCureMode() + "}";

            params.put("kv", kv);

        }else if(key.equals("cureCycle")){
            // Single-field payload keyed by the key itself; for example, a cure cycle of 7 gives
            // {"cureCycle": 7}.
            kv = "{\"" + key + "\": " + aqh1Record.getSettings().getCureCycle() + "}";
            params.put("kv", kv);

        }else if(key.equals("cureTemp")){
            kv = "{\"" + key + "\": " + aqh1Record.getSettings().getCureTemp() + "}";
            params.put("kv", kv);
        }

        // Added for every key, including one that matched no branch above.
        params.put("id", String.valueOf(deviceId));

        // Runs on the io scheduler and delivers on the main thread. It is not bound to the view
        // lifecycle, and each callback checks mRootView for null before using it.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The passed record becomes the presenter's copy and is persisted only
                        // after the server accepts the change.
                        Aqh1AiTemperatureSettingPresenter.this.aqh1Record = aqh1Record;
                        Aqh1AiTemperatureSettingPresenter.this.aqh1Record.save();
                        if(mRootView != null){
                            mRootView.setupViews(Aqh1AiTemperatureSettingPresenter.this.aqh1Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                        // Drops the unsaved edits by reloading the stored record, then redraws, so
                        // the view shows the last saved values.
                        Aqh1AiTemperatureSettingPresenter.this.aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);

                        if(mRootView != null){
                            mRootView.setupViews(Aqh1AiTemperatureSettingPresenter.this.aqh1Record);
                        }
                    }
                });
    }


    /**
     * 获取设备详情
     */
    public final void getAqh1DeviceDetail(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        // Bound to the view lifecycle through RxUtils.bindToLifecycle, with results delivered on
        // the main thread.
        mModel.getDeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Aqh1Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(Aqh1Record device) {
                        // A null body is ignored. Otherwise the fetched record is saved locally
                        // and shown.
                        if(device != null){
                            device.save();
                            if(mRootView != null){
                                mRootView.setupViews(device);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {

                        // Failures are not shown on this screen; instead an empty string is posted
                        // on the EventBus under the tag t3ShareError.
                        EventBus.getDefault().post("", "t3ShareError");
                    }
                });
    }



    private void registerBroadcastReceiver(){
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Maps each known action to a code from 0 to 4. Any other action keeps -1, which
                // no case in the second switch handles.
                int type = -1;
                switch (action) {
                    case "BROADCAST_AQH1_SETTING_CHANGE":
                        type = 0;
                        break;
                    case "BROADCAST_AQH1_SHARE_CHANGE":
                        type = 1;
                        break;
                    case "BROADCAST_AQH1_STATE_CHANGE":
                        type = 2;
                        break;
                    case "BROADCAST_AQH1_TIME_CHANGE":
                        type = 3;
                        break;
                    case "BROADCAST_AQH1_EVENT_CHANGE":
                        type = 4;
                        break;
                }

                // Only code 0 leads to a request; every other code ends without one.
                switch (type){
                    case 0://设备配置修改
                        // The id defaults to 0 when the extra is missing. A broadcast for this
                        // device refetches and redraws it, and broadcasts naming other devices are
                        // ignored.
                        long id = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if(id == aqh1Record.getDeviceId()){
                            getAqh1DeviceDetail(id);
                        }

                        break;
                    case 1:
                        break;
                    case 2://设备状态改变
                        long statId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);

                        break;
                }

            }
        };

        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("BROADCAST_AQH1_SETTING_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_SHARE_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_STATE_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_TIME_CHANGE");
        intentFilter.addAction("BROADCAST_AQH1_EVENT_CHANGE");
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this app reach the receiver.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver,intentFilter);
    }

    private void unregisterBroadcastReceiver(){
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the receiver from initParams before the handler and application references are
        // dropped.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
