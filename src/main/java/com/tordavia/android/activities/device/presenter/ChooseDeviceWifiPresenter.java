/*
 * Lists nearby Wi-Fi networks so one can be chosen for a device, and saves the chosen credentials.
 * initParams starts a scan when Wi-Fi and GPS are both on; otherwise it asks the view for a GPS
 * dialog or shows a no-network message. On every path it registers a receiver for scan results.
 * Each result broadcast runs sortList, which keeps one entry per SSID, drops entries with an empty
 * SSID or capabilities, and hands the rest to the view. saveWifiInfo posts the SSID and password
 * and, on success, stores them locally.
 */
package com.tordavia.android.activities.device.presenter;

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
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.contract.ChooseDeviceWifiContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ChooseDeviceWifiPresenter extends BasePresenter<ChooseDeviceWifiContract.Model, ChooseDeviceWifiContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public WifiManager mWifiManager;
    /**
     * Latest list from getScanResults; sortList rewrites it in place.
     */
    public List<ScanResult> scanResultList;
    /**
     * The list the view shows, rebuilt from scratch on each sort.
     */
    public List<ScanResult> scanResultSortList = new ArrayList<>();
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public ChooseDeviceWifiPresenter(ChooseDeviceWifiContract.Model model, ChooseDeviceWifiContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams() {
        // The receiver reads this manager, so initParams must run before any scan broadcast is
        // handled.
        mWifiManager = (WifiManager) mApplication.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) {
            if (checkGPS()) {
                mWifiManager.startScan();
            } else {
                if (mRootView != null) {
                    mRootView.showGpsPermissionDialog();
                }
            }
        } else {
            if (mRootView != null) {
                // Casts the view to a Context to load the string resource, so the view must be
                // one.
                mRootView.showMessage(((Context) mRootView).getString(R.string.Post_video_no_network));
            }
        }
        // Registered on every path. onDestroy unregisters it, so initParams must have run once
        // before the presenter is destroyed.
        registerBroadcastReceiver();
    }

    // Keeps one result per SSID, preferring a non-5GHz one
    public final void sortList(List<ScanResult> list) {
        // TreeMap keys by SSID, so the output comes out in SSID order. Example: Home at 5180 MHz
        // then Home at 2412 MHz keeps the 2412 entry. In the reverse order the 5 GHz entry is
        // skipped and 2412 stays. A later non-5 GHz entry replaces any earlier one.
        Map<String, ScanResult> map = new TreeMap<>();
        for (ScanResult result : list) {
            if (map.containsKey(result.SSID)) {
                if (!is5GHz(result.frequency)) {
                    map.put(result.SSID, result);
                }
            } else {
                map.put(result.SSID, result);
            }
        }
        list.clear();
        list.addAll(map.values());
        scanResultSortList.clear();
        for (ScanResult result : list) {
            if (!TextUtils.isEmpty(result.capabilities) && !TextUtils.isEmpty(result.SSID)) {
                scanResultSortList.add(result);
            }
        }
        if (mRootView != null) {
            mRootView.refreshScanResult(scanResultSortList);
        }
    }

    public boolean is5GHz(int frequency){
        // Both bounds are exclusive: 5180 counts as 5 GHz, while 2412 and 4900 do not.
        return (frequency > 4900 && frequency < 5900);
    }

    /**
     * Errors are only logged; the view gets no feedback either way.
     */
    public void saveWifiInfo(final String ssid, final String password) {
        Map<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        params.put("password", password);

        mModel.saveWifiInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The password is stored in shared preferences with the SSID as key, and
                        // is also passed to CommonUtil with an empty middle argument.
                        DataHelper.setStringSF(mApplication, ssid, password);
                        CommonUtil.addWifiInfo(mApplication, ssid, "", password);
                        TordaviaLog.d("saveWifiInfo success");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("saveWifiInfo error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("saveWifiInfo error:" + error.getCode() + error.getMsg());
                    }
                });
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    scanResultList = mWifiManager.getScanResults();
                    // An empty or null result list leaves the view showing its previous contents.
                    if (scanResultList != null && scanResultList.size() != 0) {
                        sortList(scanResultList);
                    }
                }
            }
        };
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        mApplication.registerReceiver(mBroadcastReceiver, mFilter);
    }

    private void unregisterBroadcastReceiver() {
        mApplication.unregisterReceiver(mBroadcastReceiver);
    }

    public boolean checkGPS() {
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        // True only when the GPS provider itself is enabled; other location providers are not
        // checked.
        boolean isGPSProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!isGPSProvider) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters before mApplication is nulled, since the call goes through it.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
