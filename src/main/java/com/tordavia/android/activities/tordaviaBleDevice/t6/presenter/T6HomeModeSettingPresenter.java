/*
 * Drives the screen that changes a T6 device's home-mode setting. initParams loads the stored
 * record, registers a local broadcast receiver and shows the record. updateSetting then posts a
 * key/value pair to the server. A successful post only starts a one-minute timeout; the outcome
 * comes later as a BROADCAST_T6_HOME_MODE_STATE broadcast for the same device id. That broadcast
 * cancels the timeout, hides loading, picks a toast from its result and error extras, and on
 * result 0 reloads the record from the server. The fields deviceId, value, handler and myRunnable
 * are shared by these callbacks, and onDestroy stops the timer and the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class T6HomeModeSettingPresenter extends BasePresenter<T6HomeModeSettingContract.Model, T6HomeModeSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Device whose broadcasts are accepted; it stays 0 until initParams runs, and the receiver
     * drops every id below 1, so no broadcast matches before then.
     */
    public long deviceId = 0l;
    public BroadcastReceiver mBroadcastReceiver;
    public T6Record t6Record;
    public String key;
    /**
     * Last value sent by updateSetting; the home-mode broadcast reads it to choose between the
     * Open_successful toast for 1 and Close_Success for any other value.
     */
    public int value;
    public int typeCode;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * timeout runnable runs on that thread.
     */
    public Handler handler =new Handler();
    /**
     * Kept so stopTimeTask can cancel the pending timeout; a new runnable replaces it each time
     * startTimeTask runs.
     */
    public Runnable myRunnable;

    @Inject
    public T6HomeModeSettingPresenter(T6HomeModeSettingContract.Model model, T6HomeModeSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before updateSetting, since it sets deviceId and typeCode that the receiver and
     * later calls depend on; the record is looked up by both device id and type.
     */
    public void initParams(long deviceId,int type) {
        this.deviceId = deviceId;
        typeCode = type;
        registerBroadcastReceiver();
        t6Record = T6Utils.getT6RecordByDeviceId(deviceId,typeCode);
        if (t6Record == null) {
            mRootView.killMyself();
        }
        mRootView.setupView(t6Record);

    }


    // Shows a timeout toast if no home mode result arrives within a minute
    public void startTimeTask(){
        // Cancels any earlier timeout first so at most one is pending; a second updateSetting
        // restarts the one-minute window instead of queuing two toasts.
        stopTimeTask();
        myRunnable=new Runnable() {
            @Override
            public void run() {
                // The view may already be detached when the delay ends, so hideLoading and the
                // toast are skipped then.
                if(mRootView!=null) {
                    mRootView.hideLoading();
                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Can_not_control_now), 0, 0);
                }
            }
        };
        handler.postDelayed(myRunnable, 60000);
    }


    /**
     * Does nothing before the first startTimeTask; removeCallbacks has no effect when the runnable
     * has already run.
     */
    public void stopTimeTask(){
        if(myRunnable!=null) {
            handler.removeCallbacks(myRunnable);
        }
    }

    /**
     * Stores key and value for the broadcast handler, then sends them as a one-entry JSON object
     * in the kv parameter together with the device id.
     */
    public void updateSetting(String key,int value) {
        this.value = value;
        this.key = key;
        Map<String,String > map=new HashMap<>();
        // The key is concatenated as given and the value as a bare number, e.g. key "mode" with
        // value 1 gives {"mode": 1}.
        map.put("kv","{\""+key+"\": "+value+"}");
        map.put("id",String.valueOf(deviceId));
        mModel.updateSettings(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // Loading stays visible after onSuccess; only the broadcast, the timeout or an
                    // error hides it.
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {

                        // Server acceptance is not the final result, so the timer now waits for
                        // the device's broadcast.
                        startTimeTask();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView!=null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(error.getMsg());
                            // Redraws from the record held before the request, so the view shows
                            // the stored state again.
                            mRootView.setupView(t6Record);
                        }
                    }

                });
    }

    /**
     * Fetches the latest record, stores it with saveData(0) and redraws; the broadcast handler
     * calls it after a successful change.
     */
    public void getT6DeviceDetail(long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id",String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getT6DeviceDetail(params)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<T6Record>(mErrorHandler) {
                        @Override
                        public void onSuccess(T6Record t) {
                            // A null response body is ignored: nothing is stored and the view is
                            // not redrawn.
                            if (t != null) {
                                t.saveData(0);
                                if(mRootView!=null) {
                                    mRootView.setupView(t);
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // Posts an empty string tagged feederShareError on every failure,
                            // before any code-specific handling.
                            EventBus.getDefault().post("", "feederShareError");
                            // Only code 4001 closes the view, after a warning toast with
                            // User_not_agree_camera_policy; other errors leave the screen open.
                            if (error.getCode() == 4001) {
                                TordaviaToast.showTopToast(mApplication, CommonUtils.getApplication().getString(R.string.User_not_agree_camera_policy),R.drawable.top_toast_warn_icon,0);
                                mRootView.killMyself();
                            }
                        }

                    });
        }
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent through that same
     * in-process manager arrive.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                long iotId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                // A missing id defaults to 0 and is dropped, as are broadcasts for any other
                // device.
                if (iotId < 1 || deviceId != iotId) return;
                TordaviaLog.d("T6Msg","T6HomeActivity收到的action："+intent.getAction());
                // The filter lists many T6 actions, but only the home-mode state changes anything;
                // every other action reaches default.
                switch (intent.getAction()) {
                    case "BROADCAST_T6_HOME_MODE_STATE":
                        // Any result for this device ends the wait, so the timeout toast cannot
                        // follow it.
                        stopTimeTask();
                        int result = intent.getIntExtra("com.tordavia.android.EXTRA_HOME_MODE_RESULT",0);
                        String error = intent.getStringExtra("com.tordavia.android.EXTRA_HOME_MODE_ERROR");
                        if(mRootView!=null) {
                            mRootView.hideLoading();
                        }

                        // Results 1 and 2 pick a toast from the error string: "1" to "4" each have
                        // their own message, "5" and "6" share Cant_controll_now_err, and other
                        // non-empty strings show nothing.
                        if(result == 1 || result == 2) {
                            if(!error.isEmpty()) {
                                if(error.equals("1")) {
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_updating), 0,0);
                                }else if(error.equals("2")){
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_working), 0,0);
                                }else if(error.equals("3")){
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_pet_in), 0,0);
                                }else if(error.equals("4")){
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_pet_show), 0,0);
                                }else if(error.equals("5")){
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_err), 0,0);
                                }else if(error.equals("6")){
                                    TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Cant_controll_now_err), 0,0);
                                }

                            }

                        }else if(result == 0) {
                                // Result 0 is treated as success and the toast follows the last
                                // value sent, e.g. 1 gives Open_successful and 0 gives
                                // Close_Success; results other than 0, 1 and 2 show nothing.
                                if (value == 1) {
                                    if(mApplication!=null)
                                         TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Open_successful), R.drawable.top_toast_success_icon, 0);

                                }else{
                                    if(mApplication!=null)
                                         TordaviaToast.showTopToast(mApplication, mApplication.getString(R.string.Close_Success), R.drawable.top_toast_success_icon, 0);
                                }
                            // Reloads the record so the view reflects the device's confirmed
                            // setting.
                            getT6DeviceDetail(deviceId);
                        }
                        break;

                    default:
                        break;

                }
            }
        };
        final IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_T6_PACK_START");
        filter.addAction("BROADCAST_T6_PACK_SUCCESS");
        filter.addAction("BROADCAST_T6_PACK_FAILED");
        filter.addAction("BROADCAST_T6_STATE_MSG");
        filter.addAction("BROADCAST_T6_EVENT_ADD_TOILET");
        filter.addAction("BROADCAST_T6_EVENT_AROUND");
        filter.addAction("BROADCAST_T6_EVENT_CLEAR");
        filter.addAction("BROADCAST_T6_EVENT_APPEAR");
        filter.addAction("BROADCAST_T6_EVENT_OUT_TOILET");
        filter.addAction("BROADCAST_T6_HOME_MODE_STATE");
        filter.addAction("BROADCAST_T6_SAND_SUCCESS");
        filter.addAction("BROADCAST_T6_DOOR_OPEN");
        filter.addAction("BROADCAST_T6_DOOR_CLOSE");

        // Registers against mApplication, so it must run after injection and be matched by
        // unregisterBroadcastReceiver before that field is cleared.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);

    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * The timer and receiver are released while mApplication is still set, because unregistering
     * needs it; only then are the injected references cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimeTask();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
