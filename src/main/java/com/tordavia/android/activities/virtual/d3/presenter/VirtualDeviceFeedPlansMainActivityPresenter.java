/*
 * Presenter that keeps the screen's context, device type and device id, then tells the view to
 * build its UI. It branches on device type, but every branch ends in the view's setupViews call.
 * Only the typed branches check for a missing view first. The error handler and application it
 * gets at construction are cleared again in onDestroy.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;
import android.content.Context;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlansMainActivityContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualDeviceFeedPlansMainActivityPresenter extends BasePresenter<VirtualDeviceFeedPlansMainActivityContract.Model, VirtualDeviceFeedPlansMainActivityContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long mDeviceId;
    public int deviceType;
    public Context context;

    @Inject
    public VirtualDeviceFeedPlansMainActivityPresenter(VirtualDeviceFeedPlansMainActivityContract.Model model, VirtualDeviceFeedPlansMainActivityContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The fields are set before the switch, so the detail methods can read them. For example,
     * deviceType 9 goes to getD3DeviceDetail and 11 goes to getD4DeviceDetail. Any other value,
     * such as 20, calls setupViews directly without a null check.
     */
    public void initParams(Context context, int deviceType, long deviceId) {
        this.context = context;
        this.deviceType = deviceType;
        this.mDeviceId = deviceId;
        // 9: D3 feeder, 11: D4 feeder
        switch (this.deviceType) {
            case 9:
                getD3DeviceDetail();
                break;
            case 11:
                getD4DeviceDetail();
                break;
            default:
                mRootView.setupViews();
                break;

        }
    }

    /**
     * When mRootView is null the call does nothing, so reaching this after the view is gone has no
     * effect.
     */
    public void getD4DeviceDetail() {
       if (mRootView != null) {
           mRootView.setupViews();
       }
    }

    public void getD3DeviceDetail() {
        if (mRootView != null){
            mRootView.setupViews();
        }
    }

    @Override
    public void onDestroy() {
        // BasePresenter releases its own references first, then this class drops the handler and
        // application it holds.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
