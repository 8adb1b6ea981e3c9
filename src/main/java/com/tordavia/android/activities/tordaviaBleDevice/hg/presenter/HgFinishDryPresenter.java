/*
 * Holds the data for the screen shown after drying finishes. initParams stores the device id and
 * scan result, and looks up the device's HgRecord through HgUtils. It also parses cached device
 * data saved in shared preferences under "VIRTUAL_DEVICE_DATA". getDeviceUrl reads a share URL
 * from that parsed data. initParams uses mApplication, so it must run after construction and
 * before onDestroy clears that field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;
import android.bluetooth.BluetoothDevice;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishDryContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.ble.DeviceScanResult;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HgFinishDryPresenter extends BasePresenter<HgFinishDryContract.Model, HgFinishDryContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public DeviceScanResult deviceScanResult;
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Null means HgUtils found no record for deviceId, and initParams then closes the view.
     */
    public HgRecord hgRecord;
    /**
     * Filled only by initParams from the stored JSON; until then getDeviceUrl treats it as missing
     * and returns null.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    @Inject
    public HgFinishDryPresenter(HgFinishDryContract.Model model, HgFinishDryContract.View rootView
            , RxErrorHandler handler, Application application){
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
    public void initParams(long deviceId,DeviceScanResult deviceScanResult){
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication,
                "VIRTUAL_DEVICE_DATA"),DeviceRegularDataResult.class);
        // The check comes after both fields are assigned. killMyself does not return from this
        // method, so the stored values stay set even when the view is closing.
        if (hgRecord == null){
            mRootView.killMyself();
        }
    }
    public void controlDeviceSwitch(int action){

    }
    public String getDeviceUrl(){
        // Each level of result, hg and shareUrl is checked in turn, so any missing level gives
        // null instead of a NullPointerException. For example, data that has a result but no hg
        // section returns null.
        if (deviceRegularDataResult!=null && deviceRegularDataResult.getResult()!=null
                && deviceRegularDataResult.getResult().getHg()!=null
                && deviceRegularDataResult.getResult().getHg().getShareUrl()!=null) {
            return deviceRegularDataResult.getResult().getHg().getShareUrl().getUrl();
        }else {
            return null;
        }
    }

}
