/*
 * Presenter for the detail screen of a T4 device that has a K3 attached. initParams must run
 * first: it loads the stored T4 record, closes the screen if none exists, and otherwise registers
 * a local broadcast receiver, attaches the K3 record and fills the view. State broadcasts for this
 * device trigger a server fetch that is saved and redrawn. Liquid-failure broadcasts show a reason
 * message. resetLiquid sends a device command and hides its loading view through a five-second
 * timer. disassociate clears the K3 link, posts K3AssociateEvent and closes the screen. onDestroy
 * unregisters the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3NameChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4WithK3DetailContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class T4WithK3DetailPresenter extends BasePresenter<T4WithK3DetailContract.Model, T4WithK3DetailContract.View> {
    /**
     * Passed to every TordaviaErrorHandleSubscriber this presenter creates; onDestroy clears it.
     */
    public RxErrorHandler mErrorHandler;
    /**
     * Application context that the broadcast receiver is registered against; onDestroy clears it.
     */
    public Application mApplication;

    /**
     * Set by initParams and used by disassociate as the "id" parameter.
     */
    public long deviceId;

    /**
     * Created by registerBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Set by initParams. The broadcast receiver and updateK3Name read it without a null check, so
     * they rely on initParams having found a record.
     */
    public T4Record t4Record;

    /**
     * Pending hide-loading timer, kept so that a later reset success can cancel an earlier timer
     * before starting its own.
     */
    public Disposable loadingDisposable;
    /**
     * Delay in milliseconds (5 * 1000 = 5000) before the loading view is hidden after a reset
     * command succeeds.
     */
    public final int SHORT_INTERVAL = 5 * 1000;

    @Inject
    public T4WithK3DetailPresenter(T4WithK3DetailContract.Model model, T4WithK3DetailContract.View rootView
            ,RxErrorHandler mErrorHandler,Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * The missing-record check comes before registration, so a screen with no stored record closes
     * without registering a receiver. A K3 id of 0 is treated as "no K3 attached", so no K3 lookup
     * is made and no toolbar title is set.
     */
    public void initParams(long deviceId){
        this.deviceId = deviceId;
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null){
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        if (t4Record.getK3Id() != 0){
            t4Record.setK3Record(K3Utils.getK3RecordByDeviceId(t4Record.getK3Id()));
        }
        if (mRootView != null){
            mRootView.setupViews(t4Record);
            if (t4Record.getK3Id() != 0) {
                // The title comes from the K3 record fetched at the line above, not from the T4
                // record.
                mRootView.setToolbarTitle(t4Record.getK3Record().getName());
            }
        }
    }

    /**
     * Builds and registers a receiver that listens for only the two actions added to the filter
     * below.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    // Broadcasts about other T4 devices are ignored. A match fetches fresh details
                    // from the server rather than reading the intent's contents.
                    case "BROADCAST_T4_STATE_MSG":
                        long stateDeviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                        if (stateDeviceId == t4Record.getDeviceId()) {
                            getT4DeviceDetail(stateDeviceId);
                        }
                        break;
                    case "BROADCAST_T4_LIQUID_FAILED_MSG":
                        // Codes 1, 2, 5, 6 and 7 each join the general reset-failure text with
                        // their own reason. Any other code, including a missing extra read as 0,
                        // shows the general text alone.
                        int failedReason = intent.getIntExtra("com.tordavia.android.EXTRA_DEVICE_RESULT",0);
                        // The message needs the view's resources, so nothing is shown once the
                        // view is gone.
                        if (mRootView == null) return;
                        // Casts the view to Activity to reach resources, so the view must be an
                        // Activity.
                        String failedReasonStr = ((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed);
                        if (failedReason == 1){
                            failedReasonStr = String.format("%s%s",((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason1));
                        }else if (failedReason == 2){
                            failedReasonStr = String.format("%s%s",((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason2));
                        }else if (failedReason == 5){
                            failedReasonStr = String.format("%s%s",((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason5));
                        }else if (failedReason == 6){
                            failedReasonStr = String.format("%s%s",((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason6));
                        }else if (failedReason == 7){
                            failedReasonStr = String.format("%s%s",((Activity)mRootView).getResources().getString(R.string.K3_liquid_reset_failed),((Activity)mRootView).getResources().getString(R.string.K3_deodorant_failed_reason7));
                        }
                        mRootView.showMessage(failedReasonStr);
                        mRootView.hideLoading();
                        break;
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("BROADCAST_T4_STATE_MSG");
        mIntentFilter.addAction("BROADCAST_T4_LIQUID_FAILED_MSG");
        // The matching unregister in onDestroy uses the view as its context.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    /**
     * Fetches device details on the io scheduler and delivers them on the main thread. RxUtils
     * ties the stream to the view's lifecycle.
     */
    private void getT4DeviceDetail(long deviceId){
        Map<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(deviceId));
        mModel.getT4DeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4Record o) {
                        if (o != null){
                            // Saves before redrawing so that the stored record matches what the
                            // screen shows. A null response changes nothing.
                            o.save();
                            if (mRootView != null){
                                mRootView.setupViews(o);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Polls the device state. On success it replaces t4Record with the record returned by T4Utils
     * after storing the state, and hides loading only once liquidReset reads 0.
     */
    private void updateDeviceState(){
        HashMap<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(t4Record.getDeviceId()));
        mModel.updateDeviceState(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<T4DeviceStateRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(T4DeviceStateRsp k3DeviceStateRsp) {
                        if (mRootView == null) return;
                        t4Record = T4Utils.storeT4RecordState(t4Record.getDeviceId(),k3DeviceStateRsp);
                        if (t4Record.getState().getLiquidReset() == 0){
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) return;
                        mRootView.showMessage(errorInfor.getMsg());
                        // Error code 1005 closes the screen after the message is shown. Other
                        // codes only show the message.
                        if (errorInfor.getCode() == 1005){
                            mRootView.killMyself();
                        }
                    }


                });
    }

    /**
     * Clears the link by sending a settings update whose kv JSON sets k3Id to null.
     */
    public void disassociate(){
        Map<String,String> params = new HashMap<>();
        params.put("kv","{\"k3Id\": null}");
        params.put("id",String.valueOf(deviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The event is posted before the screen closes. T4WithK3IntroducePresenter
                        // subscribes to it and closes its own screen.
                        EventBus.getDefault().post(new K3AssociateEvent());
                        if (mRootView != null){
                            mRootView.killMyself();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Sends a start command with action 8. The loading view appears on subscribe. Success starts
     * the five-second timer that hides it, and the error path hides it at once.
     */
    public void resetLiquid(long deviceId) {
        // Builds the kv JSON from type and action. With "start" and 8 the result is
        // {"start_action":8}, sent alongside "id" and "type".
        String type = "start";
        HashMap<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(deviceId));
        params.put("type",type);

        int action = 8;
        StringBuilder kv = new StringBuilder("{");
        kv.append("\"").append(type).append("_action\":").append(action).append("}");
        params.put("kv",kv.toString());
        mModel.controlDevice(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Success does not hide loading at once. The timer hides it five seconds
                        // later.
                        loadingDismissCheck();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null){
                            mRootView.hideLoading();
                        }
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });

    }

    /**
     * Disposes any running timer first, so two quick successes give a single hide five seconds
     * after the later one.
     */
    private void loadingDismissCheck(){
        if (loadingDisposable != null && !loadingDisposable.isDisposed()){
            loadingDisposable.dispose();
            loadingDisposable = null;
        }

        // Emits once after SHORT_INTERVAL ms and delivers that emission on the main thread.
        Observable.timer(SHORT_INTERVAL, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Stores the subscription so that the next call can cancel this timer.
                        loadingDisposable = disposable;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    private void unregisterBroadcastReceiver() {
        // Casts the view to BaseActivity to get a context, so the view must be one.
        LocalBroadcastManager.getInstance((BaseActivity)mRootView).unregisterReceiver(mBroadcastReceiver);
    }


    /**
     * Closes this screen on any K3 bind result, whatever its content.
     */
    @Subscriber
    public void handleBindResult(K3BindResultEvent result){
        if (mRootView != null){
            mRootView.killMyself();
        }
    }

    /**
     * Takes a K3 name change only when a K3 is attached (id not 0) and the event's record has that
     * K3's device id. It then replaces the stored K3 record and the toolbar title.
     */
    @Subscriber
    public void updateK3Name(K3NameChangeEvent event){
        if (t4Record.getK3Id() != 0 && event.getK3Record().getDeviceId() == t4Record.getK3Id()){
            t4Record.setK3Record(event.getK3Record());
            if (mRootView != null){
                mRootView.setToolbarTitle(event.getK3Record().getName());
            }
        }
    }


    /**
     * Runs the base teardown first, then unregisters the receiver, then drops the handler and
     * application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
