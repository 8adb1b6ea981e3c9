/*
 * Presenter for the screen shown when binding fails. Apart from holding its injected handler and
 * application, it only offers a Bluetooth check that passes the activity to
 * CommonUtils.checkBlueTooth and returns the answer.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedContract;
import com.tordavia.android.utils.CommonUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindFailedPresenter extends BasePresenter<BleDeviceBindFailedContract.Model, BleDeviceBindFailedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BluetoothAdapter mBluetoothAdapter;

    public BluetoothManager bluetoothManager;

    @Inject
    public BleDeviceBindFailedPresenter(BleDeviceBindFailedContract.Model model, BleDeviceBindFailedContract.View rootView, RxErrorHandler handler,
                                        Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both references are null after onDestroy, so nothing that needs them may run later.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public boolean checkBlueTooth(Activity activity) {
        // Reads no presenter state, so the result depends only on the activity and the helper it
        // calls.
        return CommonUtils.checkBlueTooth(activity);
    }
}
