/*
 * Saves an edited feeding plan for one device. initParams stores the device id, and saveFeederPlan
 * sends the plan's items as JSON together with its repeats value. On success it stores the plan
 * locally, broadcasts "BROADCAST_D2_PLAN_CHANGED" with the device id, and tells the view to
 * complete. The view shows loading while the request runs.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2PlanEditContract;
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
public class D2PlanEditPresenter extends BasePresenter<D2PlanEditContract.Model, D2PlanEditContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;
    /**
     * Set only by initParams and sent with every save; it is 0 before that call.
     */
    public long deviceId;

    @Inject
    public D2PlanEditPresenter(D2PlanEditContract.Model model, D2PlanEditContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
    }


    public void saveFeederPlan(FeederPlan feederPlan) {
        // The map is raw, so repeats is stored exactly as getRepeats returns it, next to the
        // string values.
        HashMap params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("items", new Gson().toJson(feederPlan.getItems()));
        params.put("repeats", feederPlan.getRepeats());
        mModel.saveD2Plan(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String emtpy) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // Reads the stored record for the device. When its state's pim equals 2,
                        // the plan's executed flag is reset to 0 before storing; any other value
                        // keeps the flag.
                        if (D2Utils.getD2RecordByDeviceId(deviceId).getState().getPim() == 2) {
                            feederPlan.setIsExecuted(0);
                        }
                        // The local plan is replaced only after the server accepts it, so a failed
                        // save leaves the stored plan as it was.
                        D2Utils.saveD2PlanForDeviceId(deviceId, feederPlan);
                        Intent intent = new Intent("BROADCAST_D2_PLAN_CHANGED");
                        // Listeners can compare this extra with their own device id and ignore
                        // broadcasts meant for other devices.
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager
                                .getInstance(mApplication)
                                .sendBroadcast(intent);
                        mRootView.complete();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }
}
