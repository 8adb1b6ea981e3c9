/*
 * Keeps the Wi-Fi step in step with the phone's radio and hands the chosen network on to the next
 * screen. initParams stores the device id, type and bind flag, registers one broadcast receiver on
 * the application context and shows the saved list. The view's later calls for the current network
 * and for a scan both stop when Wi-Fi is off, and both ask for location when GPS is off. Scan
 * results reach the view straight from searchNearByWifi and again through the receiver, which also
 * re-reads the current network on connection changes while isTop is set. launchConnect reads the
 * fields set by initParams, so initParams has to run before either connect call, and onDestroy
 * unregisters the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.CozyBindConnectApActivity;
import com.tordavia.android.activities.d2.D2BindConnectApActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindProgressActivity;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Wi-Fi step of binding a device that joins the home network: the current and nearby networks,
 * the saved ones (kept locally and on the account), and the hand-over to the connect screen.
 */
@ActivityScope
public class DeviceBindSetWifiPresenter extends BasePresenter<BleDeviceBindSetWifiContract.Model, BleDeviceBindSetWifiContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public WifiManager mWifiManager;
    /**
     * Set by initParams and read by launchConnect; mDeviceType also picks the connect screen and
     * decides whether a 5 GHz network may be used.
     */
    public long mDeviceId;
    public int mDeviceType;
    /**
     * Passed unchanged to whichever screen launchConnect opens.
     */
    public boolean isBind;
    /**
     * Whether the screen is in the foreground; a network change re-reads the current Wi-Fi only
     * then.
     */
    public boolean isTop;
    /**
     * Created once by registerWifiReceiver and cleared by onDestroy; while it is non-null it is
     * registered with the application context.
     */
    public BroadcastReceiver mWifiReceiver;

    @Inject
    public DeviceBindSetWifiPresenter(BleDeviceBindSetWifiContract.Model model, BleDeviceBindSetWifiContract.View rootView,
                                      RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // The null checks in isWifiEnabled and bssidOf treat a missing manager as Wi-Fi off or as
        // no match.
        this.mWifiManager = (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void setTop(boolean top) {
        this.isTop = top;
    }

    /**
     * Shows the saved networks; the view then asks for the current one and for a scan.
     */
    public void initParams(long deviceId, int deviceType, boolean isBind) {
        this.mDeviceId = deviceId;
        this.mDeviceType = deviceType;
        this.isBind = isBind;
        // The guard in registerWifiReceiver keeps a repeated initParams call from registering a
        // second receiver.
        registerWifiReceiver();
        mRootView.setWifiList(CommonUtil.getWifiInfo(mApplication));
    }

    public boolean isWifiEnabled() {
        // A missing manager counts as disabled, so the callers below return before touching it.
        return mWifiManager != null && mWifiManager.isWifiEnabled();
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The network the phone is on. Its name is only readable with location on, so without it the
     * view asks the user to turn it on. A 5 GHz network is offered only to devices that support it.
     */
    public void getCurrentWifiInfo() {
        if (!isWifiEnabled()) {
            return;
        }
        // Only the GPS provider is checked, so location with network positioning alone still
        // counts as off here.
        if (!isGpsEnabled()) {
            mRootView.showGpsPermissionDialog();
            return;
        }
        android.net.wifi.WifiInfo info = mWifiManager.getConnectionInfo();
        // getSSID wraps a named network in double quotes, and stripQuotes removes them so the view
        // gets the bare name.
        String ssid = info == null ? null : stripQuotes(info.getSSID());
        // The platform's placeholder for an unreadable name starts with <unknown; in that case, or
        // with no name, the view keeps what it already shows.
        if (TextUtils.isEmpty(ssid) || ssid.startsWith("<unknown")) {
            return;
        }
        // The bounds are strict: 5180 MHz gives true, 2437 MHz gives false, and exactly 4900 gives
        // false.
        boolean is5G = info.getFrequency() > 4900 && info.getFrequency() < 5900;
        // The last argument is always true on 2.4 GHz; on 5 GHz it is the result of isSupport5G
        // for mDeviceType.
        mRootView.setSsid(ssid, info.getBSSID(), !is5G || BleDeviceBindUtils.isSupport5G(mDeviceType, null));
    }

    /**
     * Starts a scan; the results reach the view now if any are cached and again when the scan ends.
     */
    public void searchNearByWifi() {
        if (!isWifiEnabled()) {
            return;
        }
        if (!isGpsEnabled()) {
            // The same missing location gives a different dialog here than in getCurrentWifiInfo.
            mRootView.showWifiPermissionDialog();
            return;
        }
        List<ScanResult> results = mWifiManager.getScanResults();
        // Cached results are shown first so the list fills before the new scan ends; an empty
        // cache is skipped rather than clearing the view.
        if (results != null && !results.isEmpty()) {
            mRootView.refreshScanResult(results);
        }
        // The fresh results come back through SCAN_RESULTS_AVAILABLE_ACTION to the receiver, which
        // calls refreshScanResult again.
        mWifiManager.startScan();
    }

    /**
     * Stores a network on the account, then in the local list.
     */
    public void saveWifiInfo(final String ssid, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        // A null password is sent as an empty string, but the local save below still receives the
        // original value.
        params.put("password", password == null ? "" : password);
        // No loading indicator is shown for this request, unlike deleteWifiInfo.
        mModel.saveWifiInfo(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Runs only after the server accepts; the BSSID is looked up at response
                        // time, so it depends on the connection and scan list as they are then.
                        CommonUtil.addWifiInfo(mApplication, ssid, bssidOf(ssid), password);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view may have been detached by the time the response arrives.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Removes a network from the account; the view then drops it from the local list.
     */
    public void deleteWifiInfo(WifiInfo wifiInfo) {
        Map<String, String> params = new HashMap<>();
        params.put("ssid", wifiInfo.getSsid());
        mModel.deleteWifiInfo(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null) {
                            mRootView.deleteWifiInfoSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * The device was found by its scan result: the phone joins the device's access point on the
     * connect screen of its type.
     */
    public void startApConnect(String ssid, String password, String bssid, DeviceScanResult deviceScanResult) {
        launchConnect(ssid, password, bssid, deviceScanResult);
    }

    /**
     * No scan result: the user joins the device's access point by hand on the same screen.
     */
    public void startDeviceConnectManual(String ssid, String password, String bssid) {
        launchConnect(ssid, password, bssid, null);
    }

    private void launchConnect(String ssid, String password, String bssid, DeviceScanResult deviceScanResult) {
        Intent intent;
        // Types 5 and 6 each get their own connect screen, filled with the extras below; every
        // other type goes to the progress screen.
        if (mDeviceType == 5) {
            intent = new Intent(mApplication, CozyBindConnectApActivity.class);
        } else if (mDeviceType == 6) {
            intent = new Intent(mApplication, D2BindConnectApActivity.class);
        } else {
            // The progress screen gets its intent from its own factory with the same values plus a
            // null argument, and the return skips the extras below.
            mRootView.launchActivity(BleDeviceBindProgressActivity.newIntent(mApplication, mDeviceId, mDeviceType, bssid,
                    ssid, password, null, isBind, deviceScanResult));
            return;
        }
        // The keys must match what the two connect screens read; the device type is not sent to
        // them.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        intent.putExtra("ssid", ssid);
        intent.putExtra("password", password);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        // Null when the user connects by hand through startDeviceConnectManual.
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        mRootView.launchActivity(intent);
    }

    /**
     * Tries the current connection first, then the first scan result with the same name, else
     * returns an empty string; with two networks of one name the first in the scan list wins.
     */
    private String bssidOf(String ssid) {
        android.net.wifi.WifiInfo info = mWifiManager == null ? null : mWifiManager.getConnectionInfo();
        if (info != null && ssid != null && ssid.equals(stripQuotes(info.getSSID()))) {
            return info.getBSSID();
        }
        List<ScanResult> results = mWifiManager == null ? null : mWifiManager.getScanResults();
        if (results != null) {
            for (ScanResult result : results) {
                // ScanResult.SSID has no surrounding quotes, so it is compared as is, while the
                // connection name above has to be stripped first.
                if (ssid != null && ssid.equals(result.SSID)) {
                    return result.BSSID;
                }
            }
        }
        return "";
    }

    private static String stripQuotes(String ssid) {
        // Requiring at least two characters keeps a lone quote mark from being cut; a pair of
        // quotes alone becomes the empty string.
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    private void registerWifiReceiver() {
        if (mWifiReceiver != null) {
            return;
        }
        mWifiReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while no view is attached are dropped.
                if (mRootView == null) {
                    return;
                }
                // Scan results reach the view even in the background, while a network change only
                // re-reads the current Wi-Fi when isTop is set.
                if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(intent.getAction())) {
                    List<ScanResult> results = mWifiManager.getScanResults();
                    if (results != null) {
                        mRootView.refreshScanResult(results);
                    }
                } else if (isTop) {
                    // This can show the location dialog again if GPS was turned off meanwhile.
                    getCurrentWifiInfo();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        // Registered on the application context, so it stays registered after the screen goes
        // until onDestroy removes it.
        mApplication.registerReceiver(mWifiReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mApplication is checked because it is nulled below; clearing the field means a second
        // onDestroy does not unregister twice, which the platform rejects with
        // IllegalArgumentException.
        if (mWifiReceiver != null && mApplication != null) {
            mApplication.unregisterReceiver(mWifiReceiver);
            mWifiReceiver = null;
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
