/*
 * Drives the D2 feeding-plan screen. It looks up the device's record, shows the locally cached
 * plan at once and then refreshes it from the server. It also lets the user toggle whether the
 * plan is suspended. Every successful server result is written to the D2Utils cache, announced by
 * a local BROADCAST_D2_PLAN_CHANGED intent carrying the device id, and pushed to the view.
 * initParmas must run first, because the server callbacks and changeSuspendState read the device
 * id from d2Record, which only initParmas sets.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2PlanContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2PlanPresenter extends BasePresenter<D2PlanContract.Model, D2PlanContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Plan read from the local cache by initParmas, so the view has something to show before the
     * server replies.
     */
    public FeederPlan feederPlan;
    /**
     * Device record looked up or created by initParmas; the plan callbacks and changeSuspendState
     * take the device id from it.
     */
    public D2Record d2Record;

    @Inject
    public D2PlanPresenter(D2PlanContract.Model model, D2PlanContract.View rootView, RxErrorHandler mErrorHandler,
            Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the handler and application references after the base teardown, so the presenter
        // holds neither once the screen is destroyed.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Closes the screen and stops when there is no record or the record has no pet id. Otherwise
     * it shows the cached plan right away. getD2Plan is asynchronous, so its reply replaces the
     * cached plan in the view later, on the main thread.
     */
    public void initParmas(long deviceId) {
        d2Record = D2Utils.getOrCreateD2RecordByDeviceId(deviceId);
        if (d2Record == null || d2Record.getPetId() == null) {
            mRootView.killMyself();
            return;
        }
        feederPlan = D2Utils.getD2PlanForDeviceId(deviceId);
        getD2Plan(deviceId);
        mRootView.refreshFeederPlanContent(feederPlan);
    }

    public void getD2Plan(long deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        // The request runs on the io scheduler and its callbacks on the main thread, so onSuccess
        // and _onError can touch the view directly.
        mModel.getD2Plan(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FeederPlan>(mErrorHandler) {
                    @Override
                    public void onSuccess(FeederPlan plan) {
                        // Uses d2Record's id, not the deviceId argument, so the cache write and
                        // the broadcast go to the device chosen in initParmas.
                        D2Utils.saveD2PlanForDeviceId(d2Record.getDeviceId(), plan);
                        // Listeners get the device id under the EXTRA_DEVICE_ID key, which tells
                        // them whose plan changed.
                        Intent intent = new Intent("BROADCAST_D2_PLAN_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", d2Record.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        mRootView.refreshFeederPlanContent(plan);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Picks the call from the plan's current suspended value: 0 sends suspendD2Plan, and any other
     * value sends restoreD2Plan. The argument shadows the feederPlan field, so the object passed
     * in is the one that gets flipped, cached and shown. Both branches share the same success
     * handling, so a change to one should be copied to the other.
     */
    public void changeSuspendState(FeederPlan feederPlan) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(d2Record.getDeviceId()));

        HashMap<String, String> param = new HashMap<>();
        param.put("type", feederPlan.getSuspended() == 0 ? "off" : "on");
        if (feederPlan.getSuspended() == 0) {
            mModel.suspendD2Plan(map)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String s) {
                            // Flips the flag only after the server accepts the call. A plan at 0
                            // becomes 1 after a suspend.
                            feederPlan.setSuspended(feederPlan.getSuspended() == 0 ? 1 : 0);
                            // When the record state's pim equals 2, the plan's isExecuted is also
                            // reset to 0 before the plan is cached.
                            if (d2Record.getState().getPim() == 2) {
                                feederPlan.setIsExecuted(0);
                            }
                            D2Utils.saveD2PlanForDeviceId(d2Record.getDeviceId(), feederPlan);
                            Intent intent = new Intent("BROADCAST_D2_PLAN_CHANGED");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", d2Record.getDeviceId());
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            mRootView.refreshFeederPlanContent(feederPlan);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    });
        } else {
            mModel.restoreD2Plan(map)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String s) {
                            // Same flip as the suspend branch; here the value was nonzero, for
                            // example 1, so it becomes 0.
                            feederPlan.setSuspended(feederPlan.getSuspended() == 0 ? 1 : 0);
                            if (d2Record.getState().getPim() == 2) {
                                feederPlan.setIsExecuted(0);
                            }
                            D2Utils.saveD2PlanForDeviceId(d2Record.getDeviceId(), feederPlan);
                            Intent intent = new Intent("BROADCAST_D2_PLAN_CHANGED");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", d2Record.getDeviceId());
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            mRootView.refreshFeederPlanContent(feederPlan);
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    });

        }
    }
}
