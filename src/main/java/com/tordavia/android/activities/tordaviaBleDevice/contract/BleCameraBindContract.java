/*
 * MVP contract for a Bluetooth bind flow in which the view reports progress, asks for GPS
 * permission, starts scanning or connecting, and moves to a completion or failure screen; the
 * model adds nothing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.contract;

import android.content.Context;

import com.jess.arms.mvp.IModel;
import com.jess.arms.mvp.IView;
import com.tordavia.android.ble.DeviceScanResult;

public interface BleCameraBindContract {
    //对于经常使用的关于UI的方法可以定义到BaseView中,如显示隐藏进度条,和显示文字消息
    interface View extends IView {
        /**
         * Passes the completion screen the device id, device type, bdMac, the scan result and
         * whether the device ended up bound.
         */
        void goToCompleteActivity(Context context, long mDeviceId, int deviceType, String bdMac, DeviceScanResult deviceScanResult, boolean isBind);
        /**
         * bindState is an int code for the failed state, handed to the failure screen.
         */
        void goToFailActivity(int bindState);
        void showGpsPermissionDialog();
        void startScanOrConnectDevice();
        void updateProgress(int progress);
    }

    //Model层定义接口, 外部只需关心Model返回的数据, 无需关心内部细节,及是否使用缓存
    interface Model extends IModel {
    }
}
