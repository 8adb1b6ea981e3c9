/*
 * Presenter for the screen shown when binding a device fails. The error handler and application
 * come in through the constructor. checkBlueTooth passes the given activity to CommonUtils and
 * returns that call's result unchanged. onDestroy drops the two injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceBindFailedContract;
import com.tordavia.android.utils.CommonUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceBindFailedPresenter extends BasePresenter<DeviceBindFailedContract.Model, DeviceBindFailedContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Neither Bluetooth field is assigned anywhere in this class.
     */
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;

    @Inject
    public DeviceBindFailedPresenter(DeviceBindFailedContract.Model model, DeviceBindFailedContract.View rootView
    ,RxErrorHandler rxErrorHandler,Application application) {
        super(model, rootView);
        this.mErrorHandler = rxErrorHandler;
        this.mApplication = application;
    }

    public boolean checkBlueTooth(Activity activity) {
        // Needs an Activity rather than the stored Application, so the view must pass itself in
        // when calling.
        return CommonUtils.checkBlueTooth(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The Bluetooth fields are left as they are; only the injected handler and application are
        // cleared.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
