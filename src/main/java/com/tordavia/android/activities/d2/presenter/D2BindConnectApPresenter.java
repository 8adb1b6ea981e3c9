/*
 * Drives the step where the phone must join an access point whose SSID begins with a configured
 * default name before binding continues. startApConfig inspects the current connection and, when
 * it is not ready, starts a once-per-second poll and may open the system Wi-Fi settings. Each poll
 * tick calls checkApState, which launches D2BindProgressActivity with the stored parameters and
 * stops the poll. initParams must run first, because both methods copy its fields into the launch
 * bundle.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.d2.D2BindProgressActivity;
import com.tordavia.android.activities.d2.contract.D2BindConnectApContract;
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

@ActivityScope
public class D2BindConnectApPresenter extends BasePresenter<D2BindConnectApContract.Model, D2BindConnectApContract.View> {

    public BaseApplication mApplication;
    public EspWifiAdminSimple mAdminSimple;
    /**
     * SSID prefix read from a string resource; a connected network counts as the device's access
     * point when its SSID starts with this value.
     */
    public String mDefaultSsid;
    public long mDeviceId;
    public String ssid;
    public String bssid;
    public String password;
    public boolean isHasPermission;
    public boolean isBind;
    public DeviceScanResult deviceScanResult;
    /**
     * The single polling subscription; null means no poll is running, and startApConfig only
     * starts one when it is null, so repeated calls never stack timers.
     */
    public Disposable mDisposable;

    @Inject
    public D2BindConnectApPresenter(D2BindConnectApContract.Model model, D2BindConnectApContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        // The cast throws ClassCastException unless the injected Application is a BaseApplication.
        this.mApplication = (BaseApplication) application;
        this.mAdminSimple = new EspWifiAdminSimple(mApplication);
        mDefaultSsid = ArmsUtils.getString(mApplication, R.string.default_d2_ap_name);
    }


    /**
     * Only stores values. checkApState copies deviceId, ssid, password and isBind into every
     * launch bundle, and bssid only on the no-permission path.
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

    public void checkApState(boolean isHasPermission) {
        this.isHasPermission = isHasPermission;
        // The view gets the current SSID before any check, so it refreshes on every poll tick even
        // when nothing else happens.
        mRootView.setWifi(mAdminSimple.getWifiConnectedSsid());
        String connectedSsid = mAdminSimple.getWifiConnectedSsid();
        String remoteIp = mAdminSimple.getCurrentApHostIp();
        // With permission the SSID prefix decides; without it only the access point host IP is
        // tested. A non-matching SSID here falls through silently and leaves the poll running.
        if (isHasPermission) {
            if (connectedSsid != null && connectedSsid.startsWith(mDefaultSsid)) {
                TordaviaLog.d("remote ip: " + remoteIp);
                // An empty host IP on the right network shows a failure message but does not stop
                // the poll, so a later tick may still succeed.
                if (TextUtils.isEmpty(remoteIp)) {
                    LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                    mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
                } else {
                    // When the screen is not resumed the method returns without stopping the poll,
                    // so the launch is retried on the next tick once the user is back.
                    if (mRootView.getIsResumed()) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                        bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
                        bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
                        bundle.putString("ssid", ssid);
                        bundle.putString("password", password);
                        Intent intent = new Intent(mApplication, D2BindProgressActivity.class);
                        intent.putExtras(bundle);
                        mRootView.launchActivity(intent);
                        // Polling stops only after a launch, which keeps later ticks from opening
                        // the progress screen a second time.
                        stopDisposable();
                    } else {
                        return;
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(remoteIp) && remoteIp.contains("192.168.4.1")) {
                if (mRootView.getIsResumed()) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
                    bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
                    bundle.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
                    bundle.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
                    bundle.putString("ssid", ssid);
                    bundle.putString("password", password);
                    Intent intent = new Intent(mApplication, D2BindProgressActivity.class);
                    intent.putExtras(bundle);
                    mRootView.launchActivity(intent);
                    Log.e("checkApState","checkApState:D2BindProgressActivity");
                    stopDisposable();
                } else {
                    return;
                }
            } else {
                // Unlike the permission branch, no message is shown here; the warning is only
                // logged and the poll continues.
                LogcatStorageHelper.addLog("[warning] can not get ap ip!");
            }
        }

    }

    public void startApConfig() {
        String connectedSsid = mAdminSimple.getWifiConnectedSsid();
        // Already on the device network: if its host IP is known the check runs once right away,
        // otherwise polling starts to wait for it.
        if (connectedSsid != null && connectedSsid.startsWith(mDefaultSsid)) {
            String remoteIp = mAdminSimple.getCurrentApHostIp();
            TordaviaLog.d("remote ip: " + remoteIp);
            if (TextUtils.isEmpty(remoteIp)) {
                LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                if (mDisposable == null) {
                    // First tick after 3 seconds, then one each second on the main thread; started
                    // at t=0, checks run at t=3, 4, 5 s and on until stopDisposable.
                    mDisposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(l -> {
                                if (mRootView == null) {
                                    return;
                                }
                                checkApState(isHasPermission);
                            });
                }
            } else {
                // This one-off check starts no poll, so if it does not launch (for example, the
                // screen is not resumed), nothing retries it unless a poll is already running.
                checkApState(isHasPermission);
            }
            Log.e("checkApState","checkApState:connectedSsid");
        } else {
            if (mDisposable == null) {
                mDisposable = Observable.interval(3, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(l -> {
                            if (mRootView == null) {
                                return;
                            }
                            checkApState(isHasPermission);
                        });

            }
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);//进入手机中的wifi网络设置界面
            // NO_HISTORY keeps the settings screen off the back stack; the poll started above
            // keeps checking while the user switches networks there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            mRootView.launchActivity(intent);

        }

    }

    /**
     * Disposes only a live subscription. The field is cleared, so the null check in
     * startApConfig can start a new poll afterwards.
     */
    private void stopDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        mDisposable = null;
    }

    @Override
    public void onDestroy() {
        // The poll is disposed before the base teardown so no further tick calls checkApState on a
        // torn-down presenter.
        stopDisposable();
        super.onDestroy();
    }

}
