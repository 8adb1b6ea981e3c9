/*
 * Fetches a list of strings for the view's refreshGifs(), choosing the request by a device type
 * code. The model call runs on the io scheduler, and the result or error reaches the view on the
 * Android main thread. initParams() is the entry point: it records the type and id and, for the
 * two codes it handles, starts one of two requests that differ only in the model method used. All
 * dependencies arrive through the constructor, and onDestroy() clears the handler and application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindIntroductionContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindIntroductionPresenter  extends BasePresenter<BleDeviceBindIntroductionContract.Model, BleDeviceBindIntroductionContract.View> {
    /**
     * Set only by the constructor; the subscribers below pass mErrorHandler on, so a request
     * started after onDestroy() would hand them null.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Written only by initParams(); these are kept for other readers and are not put into the
     * request map.
     */
    public long deviceId;
    public int deviceType;

    @Inject
    public BleDeviceBindIntroductionPresenter(BleDeviceBindIntroductionContract.Model model, BleDeviceBindIntroductionContract.View rootView,
                                              RxErrorHandler handler, Application application) {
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

    public void initParams(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Only codes 15 and 21 start a request. initParams(21, 7) stores both values and calls
        // getT5DownPosGifs(), while initParams(3, 7) just stores them and the view never receives
        // refreshGifs().
        switch (deviceType) {
            case 15:
                getT4DownPosGifs();
                break;
            case 21:
                getT5DownPosGifs();
                break;
            default:
                break;
        }

    }


    public void getT5DownPosGifs() {
        // The model receives an empty map; neither deviceId nor deviceType is added to it.
        HashMap<String,String> map = new HashMap<>();
        // Work is subscribed on the io scheduler and delivered on the main thread, so both
        // callbacks below can touch the view directly.
        mModel.getT5DownPosGifs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<String> data) {
                        // The null check skips the update when no view is attached at the moment
                        // the response arrives.
                        if(mRootView != null) {
                            mRootView.refreshGifs(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            // Failure shows the message text from ErrorInfor and leaves the
                            // current list untouched.
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    public void getT4DownPosGifs() {
        HashMap<String,String> map = new HashMap<>();
        // Mirrors getT5DownPosGifs() except for the model call, so changes to error or view
        // handling need making in both.
        mModel.getT4DownPosGifs(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<String>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<String> data) {
                        if(mRootView != null) {
                            mRootView.refreshGifs(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if(mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

}
