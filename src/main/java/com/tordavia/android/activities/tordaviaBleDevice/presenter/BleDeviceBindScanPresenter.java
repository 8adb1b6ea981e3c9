/*
 * Drives the BLE device scan screen. initParams stores the activity and a tag, then registers a
 * local broadcast receiver that waits for the permission screen's finished event. When that event
 * carries this screen's tag and the fine-location permission, the receiver either closes the view
 * or checks GPS and Bluetooth before telling the view to start scanning. blueToothListener opens
 * the system Bluetooth-enable request. onDestroy unregisters the receiver, so initParams has to
 * run before the presenter is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.utils.CommonUtils;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindScanPresenter extends BasePresenter<BleDeviceBindScanContract.Model, BleDeviceBindScanContract.View> {
    public Activity activity;
    /**
     * The receiver compares this against the broadcast's class-name extra, so permission results
     * meant for other screens are ignored.
     */
    public String tag;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * The activity's result callback has to compare against this same code to recognise the
     * Bluetooth-enable outcome.
     */
    public static final int REQUEST_ENABLE_BT = 1;
    public BroadcastReceiver mBroadcastReceiver;
    public DevicePromptWindow devicePromptWindow;

    @Inject
    public BleDeviceBindScanPresenter(BleDeviceBindScanContract.Model model, BleDeviceBindScanContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Call this once per presenter. Each call registers a new receiver and overwrites
     * mBroadcastReceiver, which is the only receiver onDestroy removes.
     */
    public void initParams(Activity activity, String tag) {
        this.activity = activity;
        this.tag = tag;
        registerBroadcastReceiver();
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The filter registered below admits only the permission-finished action, so its
                // case is the only one this switch reaches.
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean refreshFlag = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String tagClassName = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        // The permission list is matched with contains, which relies on
                        // PermissionBean's equals to find the fine-location entry.
                        ArrayList<PermissionBean> permissions = (ArrayList<PermissionBean>)intent.getSerializableExtra(
                                "com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // With a false flag, a matching tag and fine location in the list, the
                        // screen closes. With a true flag it goes on to the device checks instead.
                        // Any other combination does nothing.
                        if(!refreshFlag && tag.equals(tagClassName)
                                && (permissions.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION)))) {
                            mRootView.killMyself();
                        } else if (refreshFlag && tag.equals(tagClassName)
                                && (permissions.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION)))) {
                            // The checks are nested, so scanning starts only when both pass. For
                            // example, if GPS is off nothing happens at all, even when Bluetooth
                            // is on.
                            if (checkGPS()) {
                                if (checkBlueTooth()) {
                                    if(mRootView != null) {
                                        mRootView.startScanDevice();
                                    }
                                } else {
                                    // With Bluetooth off, the prompt-window check waits 500 ms and
                                    // then runs on the main thread through the main looper.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (devicePromptWindow != null) {
                                                devicePromptWindow.isShowing();
                                            }
                                        }
                                    }, 500);

                                }
                            }
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registration goes through LocalBroadcastManager on the application context, so only
        // in-process broadcasts arrive. The receiver stays active until onDestroy.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * 手机蓝牙开关按钮事件
     */
    public DevicePromptWindow.OnClickListener blueToothListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            // The user's answer comes back to the activity's onActivityResult under
            // REQUEST_ENABLE_BT, not to this presenter.
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }

        @Override
        public void onCancel() {

        }
    };
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * This returns true only when the GPS provider itself is enabled. A device with only network
     * location switched on counts as off.
     */
    public boolean checkGPS() {
        LocationManager locationManager = (LocationManager) mApplication
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This must come before mApplication is cleared on the next lines, because unregistering
        // uses the application context.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
