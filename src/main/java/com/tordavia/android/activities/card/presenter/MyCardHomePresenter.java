/*
 * Presenter for the card home screen that loads the user's cloud devices, coupon cards and each
 * device's current cloud data, deletes a card and clears a red-point flag. Each public method
 * builds its request parameters, calls the model, runs the call on an io thread and delivers the
 * result on the main thread, tied to the view's lifecycle. Success results go to a matching view
 * callback, and failures show the error's message. The three injected fields are set after the
 * constructor runs, so they must be in place before any request method is called. onDestroy clears
 * them.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.card.contract.MyCardHomeContract;
import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CurrentCloudData;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Scoped to the activity component, so one presenter is shared by everything injected within that
 * activity.
 */
@ActivityScope
public class MyCardHomePresenter extends BasePresenter<MyCardHomeContract.Model, MyCardHomeContract.View> {
    /**
     * Set by field injection after construction and handed to every subscriber, so request
     * failures pass through its handling before reaching _onError.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * The base class keeps these as mModel and mRootView, which every request method below uses.
     */
    @Inject
    public MyCardHomePresenter(MyCardHomeContract.Model model, MyCardHomeContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Loads the cloud devices of the logged-in user and hands the list to the view's
     * getCardDeviceList.
     */
    public void getCloudDevices(){
        Map<String,String > params = new HashMap<>();
 		// The user id comes from the stored login result here, while getCurrentCloud reads it
 		// through mApplication instead.
 		params.put("userId", UserInforUtils.getCurrentLoginResult().getUser().getId());
        // The call runs on the io scheduler and is bound to the view's lifecycle. Results are
        // switched to the main thread so the callbacks can touch the view.
        mModel.allCloudDevices(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<MineSupportCsDevice>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<MineSupportCsDevice> result) {
                        // The view is checked before each callback because it can be detached by
                        // the time the response arrives.
                        if (mRootView != null) {
                            mRootView.getCardDeviceList(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one sends no parameters; the returned cards go to the view's
     * getCouponList.
     */
    public void getCouponList(){
        mModel.getCouponList()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CardInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CardInfo> result) {
                        if (mRootView != null) {
                            mRootView.getCouponList(result);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Fire-and-forget request: both the result and any error are ignored, and the view is never
     * called.
     */
    public void cancelRedPoint(){
        mModel.cancelRedPoint()
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Object>(mErrorHandler) {
                    @Override
                    public void onSuccess(Object result) {

                    }

                    @Override
                    public void _onError(ErrorInfor error) {

                    }
                });
    }

    /**
     * Sends the coupon id as a one-key JSON body. For example, id 42 becomes
     * {"userCardCouponId":"42"}, with the value as a string because of String.valueOf.
     */
    public void deleteCard(CardInfo cardInfo){
        Map<String, String> params = new HashMap<>();
        params.put("userCardCouponId", String.valueOf(cardInfo.getUserCardCouponId()));
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(params));

        mModel.deleteCard(requestBody)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        if (mRootView != null) {
                            // The returned string is not used; the view is only told that the
                            // deletion succeeded.
                            mRootView.deleteSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The base cleanup runs first, and then the injected references are dropped so the presenter
     * no longer holds app-wide objects after the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Asks for current cloud data for one device, identified by user id, device type and device
     * id, with each value sent as a string.
     */
    public void getCurrentCloud(final MineSupportCsDevice device){
        Map<String, String> params = new HashMap<>();
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        params.put("deviceTypeId", String.valueOf(device.getDeviceType()));
        params.put("deviceId", String.valueOf(device.getDeviceId()));

        mModel.getDeviceCurrentCloudDevice(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CurrentCloudData>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CurrentCloudData> result) {
                        // A null or empty result still reaches the view, as null together with the
                        // device, so the view can show that no current cloud exists.
                        if (result != null && result.size() > 0) {
                            // Only the entry matching this device is passed on
                            for (int i = 0; i < result.size(); i++) {
                                // Only the first entry whose id matches is forwarded. For example,
                                // entries with ids 3 and 7 and a device with id 7 pass the second
                                // entry on. If the device's id is 9, nothing matches and the view
                                // is not called at all.
                                if (result.get(i).getDeviceId() == device.getDeviceId()) {
                                    if (mRootView != null) {
                                        mRootView.getCurrentCloud(result.get(i),device);
                                    }
                                    break;
                                }
                            }
                        } else {
                            if(mRootView != null){
                                mRootView.getCurrentCloud(null,device);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }
}
