/*
 * Drives the D2 Wi-Fi setup screen. It reads the phone's current Wi-Fi and GPS state to choose the
 * SSID shown and the next-button state, and when the user continues it tries to join the device's
 * own access point. startApConnect scans for networks whose SSID contains the default AP name.
 * With exactly one match, it builds an open network config, starts a 10-second fallback timer,
 * connects, and calls checkApState, which opens the progress screen once the phone is on that AP
 * and has its host IP. Otherwise, or when joining fails or the timer fires, startD2ConnectManual
 * opens the manual connect screen; mSsid, mPw, mDeviceId and mPet travel as extras, and the timer
 * is shared by the callback, checkApState and onDestroy.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.d2.D2BindConnectApActivity;
import com.tordavia.android.activities.d2.D2BindProgressActivity;
import com.tordavia.android.activities.d2.D2BindWifiSetActivity;
import com.tordavia.android.activities.d2.contract.D2BindWifiSetContract;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("all")
@ActivityScope
public class D2BindWifiSetPresenter extends BasePresenter<D2BindWifiSetContract.Model, D2BindWifiSetContract.View> {
    public RxErrorHandler mErrorHandler;
    public BaseApplication mApplication;
    public EspWifiAdminSimple simple;
    public EspWifiAdminSimple mAdminSimple;
    public WifiManager mWifiManager;
    /**
     * Set by refreshView when the connected SSID is empty, starts with "<unknown", or the scan
     * list is empty; it yields button state 0 unless a setting or a selection is in progress.
     */
    public boolean isWifiEmpty;
    /**
     * False when the current connection is reported as 5 GHz, which maps the button to state 3.
     */
    public boolean isWifiSupport;
    public String mSsid; // setting wifi ssid
    public String mPw; // setting wifi pwd
    /**
     * While true, refreshView leaves the shown SSID alone and reports state 1, and startApConnect
     * returns before connecting.
     */
    public boolean isWifiSetting; // setting wifi doing
    /**
     * Once setWifiSsid marks a choice, refreshView stops overwriting the SSID with the connected
     * one.
     */
    public Boolean isSelected = false; // select wifi
    /**
     * The pending fallback from startApConnect; null means none is pending, which lets
     * startApConnect schedule one.
     */
    public Timer timer;
    public long mDeviceId;
    /**
     * Used as a substring to spot the device AP in scan results and as a prefix to check the
     * current connection.
     */
    public String mDefaultSsid; // default AP ssid
    public List<ScanResult> mScanResultList;
    public Pet mPet;
    /**
     * Security type selector for createWifiConfig; startApConnect passes only the open type.
     */
    public static final int WIFICIPHER_NOPASS = 0;
    public static final int WIFICIPHER_WEP = 1;
    public static final int WIFICIPHER_WPA = 2;

    @Inject
    public D2BindWifiSetPresenter(D2BindWifiSetContract.Model model, D2BindWifiSetContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        // The application is cast to BaseApplication, so injecting any other Application type
        // fails here with ClassCastException.
        this.mApplication = (BaseApplication) application;
        this.simple = new EspWifiAdminSimple(mApplication);
        this.mErrorHandler = handler;
        this.mWifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        this.mDefaultSsid = ArmsUtils.getString(mApplication, R.string.default_d2_ap_name);
    }

    /**
     * mDeviceId stays 0 until this runs, and both launch methods copy it into the extras.
     */
    public void initParams(long deviceId) {
        this.mDeviceId = deviceId;
    }

    /**
     * 刷新设置页面
     */
    public void refreshView() {
        // ssid gets a value only when the block below runs; during a selection or a setting, the
        // view keeps its current SSID.
        String ssid = "";
        if (!isSelected && !isWifiSetting) {
            ssid = simple.getWifiConnectedSsid();
            if (TextUtils.isEmpty(ssid)) {
                isWifiEmpty = true;
            } else {
                // An SSID starting with "<unknown" counts the same as no connection.
                isWifiEmpty = ssid.startsWith("<unknown");
            }
            // An empty scan list overrides a real SSID. For example, connected to a home network
            // with no scan results, the view shows "<unknown" and, with no selection or setting,
            // the button gets state 0.
            if (CollectionUtil.isEmpty(mWifiManager.getScanResults())) {
                isWifiEmpty = true;
                ssid = "<unknown";

            }
            // GPS is checked only when Wi-Fi looks empty, and the permission dialog appears if the
            // GPS provider is off.
            if (isWifiEmpty) {
                checkGPS();
            }
            isWifiSupport = !simple.isWifiConnected5GHz();

            mRootView.setSsid(ssid);
        }
        // Button state precedence is setting (1), selection (2), empty (0), 5 GHz (3), otherwise
        // 2. When the block above is skipped, flags from an earlier call still apply.
        if (isWifiSetting) {
            mRootView.refreshNextButtonState(1);
        } else if (isSelected) {
            mRootView.refreshNextButtonState(2);
        } else if (isWifiEmpty) {
            mRootView.refreshNextButtonState(0);
        } else if (!isWifiSupport) {
            mRootView.refreshNextButtonState(3);
        } else {

            mRootView.refreshNextButtonState(2);
        }
    }

    public void setWifiSsid(String ssid) {
        // The choice is marked before refreshing, so refreshView skips the connected SSID and
        // reports state 2, or 1 while a setting is in progress.
        isSelected = true;
        mRootView.setSsid(ssid);
        refreshView();
    }

    //检测AP连接状态
    public void checkApState() {
        this.mAdminSimple = new EspWifiAdminSimple(mApplication);
        String ssid = mAdminSimple.getWifiConnectedSsid();
        // A null SSID, or one not starting with the default AP name, does nothing and leaves any
        // fallback timer pending.
        if (ssid != null) {
            if (ssid.startsWith(mDefaultSsid)) {
                String ip = mAdminSimple.getCurrentApHostIp();
                TordaviaLog.d("remote ip: " + ip);
                // Without the AP host IP, the phone is not treated as joined; only a warning is
                // logged and the timer stays pending.
                if (TextUtils.isEmpty(ip)) {
                    LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                } else {
                    // The timer is cancelled first so its callback cannot also open the manual
                    // screen after the progress screen.
                    cancelTimer();
                    startD2Process();
                }
            }
        }
    }

    public void startApConnect(String ssid, String passWord) {
        // Credentials are stored before any branch so both launch paths forward them.
        this.mSsid = ssid;
        this.mPw = passWord;
        List<String> connectList = new ArrayList<>();
        if (mWifiManager.isWifiEnabled()) {
            this.mScanResultList = mWifiManager.getScanResults();
            for (ScanResult result : mScanResultList) {
                // This is a substring match, so every visible SSID containing the default AP name
                // counts; with Wi-Fi off, the list stays empty.
                if (result.SSID.contains(mDefaultSsid))
                    connectList.add(result.SSID);
            }
        }
        // The return happens only after the credentials and scan list are updated, so those fields
        // change even while a setting is in progress.
        if (isWifiSetting) {
            return;
        }
        // An automatic join happens only when exactly one device AP is visible; zero or several go
        // straight to the manual connect screen.
        if (connectList.size() == 1) {
            this.mAdminSimple = new EspWifiAdminSimple(mApplication);
            // createWifiConfig also removes every saved network with this SSID before the config
            // is added below.
            final WifiConfiguration wifiConfiguration = createWifiConfig(connectList.get(0), "", WIFICIPHER_NOPASS);
            final int finalNetId = mAdminSimple.getExistingNetworkId(connectList.get(0));
            // Only one fallback is scheduled; if a timer is already pending, the earlier one keeps
            // deciding the timeout.
            if (timer == null) {
                timer = new Timer();
                // After 10000 ms the callback opens the manual screen and, when a saved network id
                // exists, disables it and reconnects; it runs on the Timer's background thread.
                timer.schedule(new TimerTask() {
                    public void run() {
                        startD2ConnectManual();
                        if (mWifiManager != null && finalNetId != -1) {
                            mWifiManager.disableNetwork(finalNetId);//重新连接网络之前，必须先disable该网络
                            mWifiManager.disconnect();
                            mWifiManager.reconnect();
                            timer = null;
                        }
                    }
                }, 10000);

            }
            // The view is cast to D2BindWifiSetActivity for the dialog, which stays up until a
            // launch method dismisses it.
            LoadDialog.show((D2BindWifiSetActivity) mRootView, mApplication.getString(R.string.Cozy_wifi_mention_detail), true);

            // A saved network id is reused when one exists; otherwise the new config is added and
            // the id it returns is used.
            int netId = finalNetId;
            if (finalNetId == -1) {
                netId = mWifiManager.addNetwork(wifiConfiguration);
            }
            boolean isConnected = mWifiManager.enableNetwork(netId, true);
            // On failure the timer is cancelled and the manual screen opens at once; the update,
            // reconnect and AP check below still run.
            if (!isConnected) {
                cancelTimer();
                startD2ConnectManual();
            }

            mWifiManager.updateNetwork(wifiConfiguration);
            mWifiManager.reassociate();
            mWifiManager.reconnect();
            // This is checked right after reconnecting; if the AP is not joined yet, the pending
            // timer covers the timeout.
            checkApState();
        } else {
            startD2ConnectManual();
        }

    }

    public final void startD2ConnectManual() {
        // The dialog is dismissed before launching D2BindConnectApActivity with the pet, device id
        // and the stored SSID and password.
        LoadDialog.dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_DOG", mPet);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        bundle.putString("ssid", this.mSsid);
        bundle.putString("password", this.mPw);
        //jump to connect ap
        Intent intent = new Intent(mApplication, D2BindConnectApActivity.class);
        intent.putExtras(bundle);
        mRootView.launchActivity(intent);
    }

    public final void startD2Process() {
        LoadDialog.dismissDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.tordavia.android.EXTRA_DOG", mPet);
        bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        // Same extras as the manual path plus CONNECT_TYPE true, sent to D2BindProgressActivity.
        bundle.putBoolean("com.tordavia.android.CONNECT_TYPE", true);
        bundle.putString("ssid", this.mSsid);
        bundle.putString("password", this.mPw);
        Intent intent = new Intent(mApplication, D2BindProgressActivity.class);
        intent.putExtras(bundle);
        mRootView.launchActivity(intent);
        Log.e("checkApState", "checkApState:startD2Process");
    }


    private List<WifiConfiguration> isExist(String SSID) {
        List<WifiConfiguration> existingConfigs = mWifiManager.getConfiguredNetworks();
        List<WifiConfiguration> tempList = new ArrayList<>();
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved SSIDs are compared in their double-quoted form; for example, "abc" matches a
            // stored "\"abc\"". Every match is returned, and the list may be empty.
            if (existingConfig.SSID != null && existingConfig.SSID.equals("\"" + SSID + "\"")) {
                tempList.add(existingConfig);
            }
        }
        return tempList;
    }

    /**
     * Builds a config for the given type, first removing every saved network with the same SSID;
     * an unrecognised type leaves only the SSID set.
     */
    private WifiConfiguration createWifiConfig(String SSID,
                                               String password, int type) {
        // 初始化WifiConfiguration
        WifiConfiguration config = new WifiConfiguration();
        this.mWifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();

        // 指定对应的SSID
        config.SSID = "\"" + SSID + "\"";

        // 如果之前有类似的配置
        List<WifiConfiguration> configList = isExist(SSID);
        if (mWifiManager != null && configList.size() != 0) {
            for (WifiConfiguration existingConfig : configList) {
                mWifiManager.removeNetwork(existingConfig.networkId);
            }
        }

        // 不需要密码的场景
        if (type == WIFICIPHER_NOPASS) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        // 以WEP加密的场景
        else if (type == WIFICIPHER_WEP) {
            config.hiddenSSID = true;
            // WEP keys and pre-shared keys are wrapped in quotes, the form WifiConfiguration uses
            // for passphrases rather than hex keys.
            config.wepKeys[0] = "\"" + password + "\"";
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }
        // 以WPA加密的场景
        else if (type == WIFICIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms
                    .set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }
        return config;
    }

    /**
     * 判断WIFI是否开启，GPS是否开启
     */
    public void checkForWifiChange() {
        //获取GPS 信息
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        //        判断搜索设备所需要的WIFI和GPS是否打开
        if (!mWifiManager.isWifiEnabled()) {
            // Checks run in order: Wi-Fi off shows a message, then GPS off shows the permission
            // dialog, and only with both on does the network list pop up. mRootView is cast to
            // Context for resources.
            mRootView.showMessage(((Context) mRootView).getResources().getString(R.string.Wifi_open_first));
        } else if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            mRootView.showWifiPermissionDialog();
        } else {
            mRootView.showPopListView();
        }

    }

    public void checkGPS() {
        //获取GPS 信息
        LocationManager locationManager = (LocationManager) mApplication.getSystemService(Context.LOCATION_SERVICE);
        //        判断GPS是否打开
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Unlike checkForWifiChange, this only prompts when GPS is off and otherwise does
            // nothing.
            mRootView.showWifiPermissionDialog();
        }

    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            // The field is nulled after cancelling so a later startApConnect can schedule a fresh
            // timer.
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a pending fallback so it cannot launch an activity after the screen is gone.
        cancelTimer();
    }
}
