/*
 * Holds the device and screen details for a Wi-Fi device scan and closes the view when the
 * location permission it needs is refused. initParams stores the details and registers a local
 * receiver for the permission screen's result. That receiver stays registered until onDestroy
 * removes it. checkGPS reads the system location service on demand and keeps no state. initParams
 * must run before a permission result can close the screen.
 */
package com.tordavia.android.activities.device.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.WifiDeviceScanContract;
import com.tordavia.android.activities.permission.mode.PermissionBean;

import java.util.ArrayList;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the scan for a Wi-Fi device's access point: keeps what is being looked for and
 * closes the screen when the location permission the scan needs is refused.
 */
@ActivityScope
public class WifiDeviceScanPresenter extends BasePresenter<WifiDeviceScanContract.Model, WifiDeviceScanContract.View> {
    /**
     * The handler and application come from the injected constructor; onDestroy clears them to
     * drop the references.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set only by initParams; until then they hold zero, false and null.
     */
    public long deviceId;
    public int deviceType;
    public boolean isBind;
    public Activity activity;
    public String tag;
    private BroadcastReceiver mBroadcastReceiver;

    @Inject
    public WifiDeviceScanPresenter(WifiDeviceScanContract.Model model, WifiDeviceScanContract.View rootView,
                                   RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * tag names the screen to the permission screen, whose answer comes back as a local broadcast.
     */
    public void initParams(long deviceId, int deviceType, boolean isBind, Activity activity, String tag) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        this.isBind = isBind;
        this.activity = activity;
        this.tag = tag;
        // The receiver is created only here, so mBroadcastReceiver stays null when initParams was
        // never called.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean isAllAgree = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                String permissionClassName = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                ArrayList<PermissionBean> permissionBeanList = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                // Closes only if some permission was refused, the result belongs to this screen's
                // tag, fine location is in the list and a view is still attached. For example, a
                // granted result or a result for another tag leaves the screen open. contains
                // matches through PermissionBean.equals.
                if (!isAllAgree && WifiDeviceScanPresenter.this.tag.equals(permissionClassName) && permissionBeanList != null
                        && permissionBeanList.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION)) && mRootView != null) {
                    mRootView.killMyself();
                }
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within the app's own process.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver,
                new IntentFilter("com.tordavia.android.BROADCAST_PERMISSION_FINISHED"));
    }

    /**
     * Whether the GPS provider is on (needed to see nearby Wi-Fi and Bluetooth devices).
     */
    public boolean checkGPS() {
        // A missing location service counts as GPS off. Only the GPS provider is checked, so
        // network location alone gives false.
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered before mApplication is cleared, because getInstance needs
        // the application. The null guard covers a presenter whose initParams never ran.
        if (mBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
        }
        this.activity = null;
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
