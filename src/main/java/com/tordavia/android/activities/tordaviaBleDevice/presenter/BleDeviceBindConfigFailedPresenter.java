/*
 * Presenter for the screen shown when device configuration fails during binding. initParams
 * records the device id and then has the view lay itself out. checkBlueTooth passes the activity
 * to a shared helper and returns its answer. Neither method touches the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindConfigFailedContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.utils.CommonUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindConfigFailedPresenter extends BasePresenter<BleDeviceBindConfigFailedContract.Model, BleDeviceBindConfigFailedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BluetoothAdapter mBluetoothAdapter;
    public long deviceId;

    public BluetoothManager bluetoothManager;
    public T3Record t3Record;

    @Inject
    public BleDeviceBindConfigFailedPresenter(BleDeviceBindConfigFailedContract.Model model, BleDeviceBindConfigFailedContract.View rootView, RxErrorHandler handler,
                                              Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // After teardown the handler and application are null, so later calls must not rely on
        // them.
        this.mErrorHandler = null;
        this.mApplication = null;
    }



    public void initParams(long deviceId) {
        // The id is stored before setupViews runs, so a view that reads it back during setup sees
        // the new value. mRootView is not null-checked, so this must run while the view is
        // attached.
        this.deviceId = deviceId;
        mRootView.setupViews();
    }



    public boolean checkBlueTooth(Activity activity) {
        return CommonUtils.checkBlueTooth(activity);
    }
}
