/*
 * Runs the Wi-Fi step of device binding. It detects the connected network, decides whether that
 * network can be used, and tells the view which state the next button should take. A network the
 * user picks through setWifiSsid overrides detection from then on. checkForWifiChange opens the
 * network picker only when Wi-Fi and GPS are both on. startDeviceProcess combines the device id
 * and type saved by initParams with the Wi-Fi details into an intent for the progress screen, so
 * initParams must be called first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindProgressActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindWifiSetPresenter extends BasePresenter<BleDeviceBindWifiSetContract.Model, BleDeviceBindWifiSetContract.View> {
    public Application mApplication;
    public EspWifiAdminSimple simple;
    public BluetoothManager bluetoothManager;
    public BluetoothAdapter mBluetoothAdapter;
    /**
     * Set only by initParams. If that was never called, this stays 0 and is passed on unchanged.
     */
    public long mDeviceId;
    public int mDeviceType;
    public final WifiManager mWifiManager;

    /**
     * When true, refreshView leaves the shown SSID alone and reports button state 1.
     */
    public boolean isWifiSetting;
    /**
     * This is a boxed Boolean that starts false. Once setWifiSsid sets it, refreshView stops
     * replacing the SSID with the detected one.
     */
    public Boolean isSelected = false;
    public boolean isWifiEmpty;
    public boolean isWifiSupport;

    public RxErrorHandler mErrorHandler;

    @Inject
    public BleDeviceBindWifiSetPresenter(BleDeviceBindWifiSetContract.Model model, BleDeviceBindWifiSetContract.View rootView, RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        // The cast throws ClassCastException unless the injected application is a BaseApplication.
        this.mApplication = (BaseApplication) application;
        simple = new EspWifiAdminSimple(CommonUtils.getAppContext());
        this.mErrorHandler = handler;
        // The field is final, so the WifiManager is obtained once, through the application
        // context, for the presenter's whole lifetime.
        mWifiManager = (WifiManager)mApplication.getSystemService(android.content.Context.WIFI_SERVICE);

    }

    /**
     * The flag is set before refreshView so the detection branch is skipped and the user's SSID is
     * not overwritten.
     */
    public void setWifiSsid(String ssid) {
        isSelected = true;
        mRootView.setSsid(ssid);
        refreshView();
    }

    public void initParams(long deviceId, int deviceType) {
        mDeviceId = deviceId;
        mDeviceType = deviceType;
    }

    /**
     * The checks run in order. If Wi-Fi is off, a message is shown. If Wi-Fi is on but GPS is off,
     * the permission dialog appears. The picker opens only when both are on. The cast requires the
     * view to be a Context.
     */
    public void checkForWifiChange() {
        LocationManager locationManager = (LocationManager) mApplication
                .getSystemService(Context.LOCATION_SERVICE);
        if (!mWifiManager.isWifiEnabled()) {
            mRootView.showMessage(((Context) mRootView).getString(R.string.Wifi_open_first));
        } else {
            if (!locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                mRootView.showWifiPermissionDialog();
            } else {
                mRootView.showPopListView();
            }
        }
    }

    public void refreshView() {
        String ssid;
        // Detection runs only when the user has chosen nothing and isWifiSetting is false.
        if(!isSelected && !isWifiSetting) {
            ssid = simple.getWifiConnectedSsid();
            if (TextUtils.isEmpty(ssid)) {
                isWifiEmpty = true;
            } else {
                // Android reports an SSID of "<unknown ssid>" when the name cannot be read, so
                // such a value is treated as no Wi-Fi.
                isWifiEmpty = ssid.startsWith("<unknown");
            }

            List<ScanResult> scanRestlt = mWifiManager.getScanResults();
            // Empty or null scan results override what was read. For example, a connected "Home"
            // with no scan results still ends with isWifiEmpty true and the SSID "<unknown".
            if (CollectionUtil.isEmpty(scanRestlt)) {
                isWifiEmpty = true;
                ssid = "<unknown";
            }

            if (isWifiEmpty) {
                checkGPS();
            }

            // A 5 GHz connection clears isWifiSupport.
            isWifiSupport = !simple.isWifiConnected5GHz();
            mRootView.setSsid(ssid);
        }

        // Button states follow this precedence: 1 if isWifiSetting, 2 if the user selected a
        // network, 0 if no Wi-Fi, 3 if on 5 GHz, and 2 otherwise. For example, with no selection
        // and "Home" at 5 GHz with scan results, isWifiEmpty is false and isWifiSupport is false,
        // so the state is 3.
        if(isWifiSetting) {
            mRootView.refreshNextButtonState(1);
        } else if(isSelected) {
            mRootView.refreshNextButtonState(2);
        } else {
            if (isWifiEmpty) {
                mRootView.refreshNextButtonState(0);
            } else if (!isWifiSupport) {
                mRootView.refreshNextButtonState(3);
            } else {
                mRootView.refreshNextButtonState(2);
            }
        }
    }

    /**
     * This returns nothing. It only opens the permission dialog when the GPS provider is off.
     */
    public void checkGPS() {
        LocationManager locationManager = (LocationManager) mApplication
                .getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mRootView.showWifiPermissionDialog();
        }
    }

    @SuppressLint("NewApi")
    public boolean checkBlueTooth(Activity activity) {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * The loading dialog is closed before launching. The extra keys must match the ones the
     * progress activity reads, and CONNECT_TYPE is set to true on this path.
     */
    public void startDeviceProcess(String ssid, String pwd, String mac, String bssid) {
        LoadDialog.dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
        bundle.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        bundle.putString("com.tordavia.android.EXTRA_PASSWORD", pwd);
        bundle.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", mDeviceType);
        bundle.putString("com.tordavia.android.EXTRA_MAC", mac);
        bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        Intent intent = new Intent(mApplication, BleDeviceBindProgressActivity.class);
        intent.putExtras(bundle);
        mRootView.launchActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        // After this, refreshView, checkGPS and checkForWifiChange would fail, because they read
        // mApplication.
        this.mApplication = null;
    }
}
