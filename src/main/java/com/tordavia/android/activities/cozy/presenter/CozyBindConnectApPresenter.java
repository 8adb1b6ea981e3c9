/*
 * Guides the manual access-point step of device binding. startApConfig either checks the current
 * connection at once, or starts a polling timer and opens the system Wi-Fi settings so the user
 * can join the device's network. Each tick calls checkApState, which shows the connected SSID.
 * Once the phone is on the device's network, checkApState launches CozyBindProgressActivity with
 * the device id, bind flag and Wi-Fi credentials stored by initParams, then stops the timer.
 * initParams should run before startApConfig, and onDestroy stops any running timer.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.CozyBindProgressActivity;
import com.tordavia.android.activities.cozy.contract.CozyBindConnectApContract;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 手动配网
 * <p>
 * ================================================
 */
@ActivityScope
public class CozyBindConnectApPresenter extends BasePresenter<CozyBindConnectApContract.Model, CozyBindConnectApContract.View> {

    public BaseApplication mApplication;
    public EspWifiAdminSimple mAdminSimple;
    public Disposable mDisposable;
    public long mDeviceId;
    public String ssid;
    public String password;
    public boolean isBind;
    public String bssid;
    public boolean isHasPermission;
    /**
     * Prefix read from the default_cozy_ap_name string; an SSID that starts with it counts as the
     * device's network.
     */
    public String mDefaultSsid;
    public DeviceScanResult deviceScanResult;

    @Inject
    public CozyBindConnectApPresenter(CozyBindConnectApContract.Model model, CozyBindConnectApContract.View rootView
            , Application application, RxErrorHandler handler) {
        super(model, rootView);
        mApplication = (BaseApplication) application;
        mAdminSimple = new EspWifiAdminSimple(mApplication);
        mDefaultSsid = ArmsUtils.getString(mApplication, R.string.default_cozy_ap_name);
    }

    /**
     * Stores the credentials and flags that checkApState later copies into the launch intent; each
     * checkApState call may replace isHasPermission.
     */
    public void initParams(long deviceId, String ssid, String password, String bssid, boolean isBind, boolean isHasPermission, DeviceScanResult deviceScanResult) {
        this.mDeviceId = deviceId;
        this.ssid = ssid;
        this.bssid = bssid;
        this.password = password;
        this.isHasPermission = isHasPermission;
        this.isBind = isBind;
        this.deviceScanResult = deviceScanResult;
    }

    /**
     * 定时检测状态
     * @param isHasPermission 是否有wifi授权
     */
    public void checkApState(boolean isHasPermission) {
        // Stored so that the polling timer, which reads this field on every tick, uses the latest
        // value.
        this.isHasPermission = isHasPermission;
        mRootView.setWifi(mAdminSimple.getWifiConnectedSsid());
        String connectedSsid = mAdminSimple.getWifiConnectedSsid();
        String apHostIp = mAdminSimple.getCurrentApHostIp();
        // With permission, the SSID decides: its name must start with mDefaultSsid, and an AP host
        // IP must also be readable. An empty IP shows the Failure message, and since the timer
        // keeps running, this repeats on every tick.
        if (isHasPermission) {
            if (connectedSsid != null && connectedSsid.startsWith(mDefaultSsid)) {
                TordaviaLog.d("remote ip: " + apHostIp);
                if (TextUtils.isEmpty(apHostIp)) {
                    LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                    mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
                } else {
                    // If the screen is not resumed, this returns without stopping the timer, so
                    // the launch is retried on a later tick.
                    if (!mRootView.getIsResumed()) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                    bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
                    bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
                    bundle.putString("ssid", ssid);
                    bundle.putString("password", password);
                    Intent intent = new Intent(mApplication, CozyBindProgressActivity.class);
                    intent.putExtras(bundle);
                    mRootView.launchActivity(intent);
                    stopDisposable();
                }
            }
        } else {
            // Without permission, the SSID is not consulted; the AP host IP alone decides, and it
            // must contain the fixed literal. This branch also passes bssid, which the permission
            // branch does not.
            if (!TextUtils.isEmpty(apHostIp) && apHostIp.contains("192.168.4.1")) {
                if (!mRootView.getIsResumed()) {
                    return;
                }
                stopDisposable();
                Bundle bundle = new Bundle();
                bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
                bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
                bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
                bundle.putString("ssid", ssid);
                bundle.putString("password", password);
                Intent intent = new Intent(mApplication, CozyBindProgressActivity.class);
                intent.putExtras(bundle);
                mRootView.launchActivity(intent);
            } else {
                LogcatStorageHelper.addLog("[warning] can not get ap ip!");
            }

        }


    }


    /**
     * 配置AP信息
     */
    public void startApConfig() {

        // If the phone is already on the device's network with a readable AP IP, checkApState runs
        // once now and no timer or settings screen starts; with an empty IP, only a warning is
        // logged.
        String wifiConnectedSsid = mAdminSimple.getWifiConnectedSsid();
        if (wifiConnectedSsid != null && wifiConnectedSsid.startsWith(mDefaultSsid)) {
            String apSsid = mAdminSimple.getCurrentApHostIp();
            TordaviaLog.d("remote ip: " + apSsid);
            if (TextUtils.isEmpty(apSsid)) {
                LogcatStorageHelper.addLog("[warning] can not get ap ip!");
            } else {
               checkApState(isHasPermission);
            }
        } else {

            // The null check stops repeated calls from starting a second timer. The first check
            // comes after 5 seconds and then every 2 seconds, on the main thread; a tick after the
            // view is gone does nothing.
            if (mDisposable == null) {
                mDisposable = Observable.interval(5, 2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            if (mRootView == null) {
                                return;
                            }
                            checkApState(isHasPermission);

                        });
            }
            // 弹出WIFI设置，引导用户手动连接
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // NO_HISTORY keeps the settings screen out of the back stack once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            mRootView.launchActivity(intent);

        }

    }

    /**
     * Disposes the timer and nulls the field, so a later startApConfig can start a new one.
     */
    private void stopDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops polling first, so no further tick calls into the view during teardown.
        stopDisposable();
        super.onDestroy();
    }


}
