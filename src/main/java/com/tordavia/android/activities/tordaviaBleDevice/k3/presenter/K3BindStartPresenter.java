/*
 * Presenter for the screen that starts K3 binding. It keeps the error handler and application, and
 * gives the view a Bluetooth check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;
import com.tordavia.android.utils.CommonUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K3BindStartPresenter extends BasePresenter<K3BindStartContract.Model, K3BindStartContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BluetoothAdapter mBluetoothAdapter;
    public BluetoothManager bluetoothManager;

    @Inject
    public K3BindStartPresenter(K3BindStartContract.Model model, K3BindStartContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Delegates to CommonUtils.checkBlueTooth. The lint NewApi warning is suppressed here, so lint
     * does not check API levels inside this method.
     */
    @SuppressLint("NewApi")
    public boolean checkBlueTooth(Activity activity) {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Drops the handler and application references after the base presenter's teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
