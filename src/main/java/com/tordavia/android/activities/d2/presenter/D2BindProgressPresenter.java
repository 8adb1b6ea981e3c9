/*
 * Runs the setup of a device that serves its own Wi-Fi access point: the phone joins that AP,
 * opens a socket to the AP host and drives a fixed command sequence, then confirms the result with
 * the server. Control moves through socket callbacks. checkApState opens the socket, onConnected
 * sends command 110, and each reply in onResponse triggers the next request (110, 111, 151, 153).
 * After that, polling checks signup status on the server when binding a new device, or online
 * state when reconfiguring a known one. A successful signup leads to bindDevice, then to online
 * polling, then to a completion screen. The steps share the presenter's mutable fields: d2Record,
 * mDeviceId, bindStatus, the isBinded and isOnline flags, and one mDisposable used by whichever
 * polling loop runs last.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.d2.D2BindCompleteActivity;
import com.tordavia.android.activities.d2.D2BindFailedActivity;
import com.tordavia.android.activities.d2.D2BindFailedSpecificActivity;
import com.tordavia.android.activities.d2.contract.D2BindProgressContract;
import com.tordavia.android.activities.d2.mode.D2Device;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.Utils.TordaviaSocketInstance;
import com.tordavia.android.activities.feeder.bind.utils.FeederBindUtils;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the socket listener, whose callbacks advance the setup steps, and the bind-result
 * listener, whose legality callbacks end in the failure or completion screen.
 */
@ActivityScope
public class D2BindProgressPresenter extends BasePresenter<D2BindProgressContract.Model, D2BindProgressContract.View>
        implements TordaviaSocketInstance.ITordaviaSocketListener, BleDeviceBindUtils.BleDeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public BaseActivity activity;
    public String ssid;
    public boolean isHasPermission;
    /**
     * TCP port on the AP host that startConnect connects to.
     */
    public int port = 8001;
    public String password;
    public String bssid;
    public EspWifiAdminSimple mAdminSimple;
    /**
     * Set once a signup-status reply has started bindDevice, so overlapping poll replies cannot
     * bind twice.
     */
    public boolean isBinded = false;
    /**
     * Set on the first online reply in updateState, so later poll ticks skip the success path.
     */
    public boolean isOnline = false;
    /**
     * True when binding a new device, false when reconfiguring the Wi-Fi of the device named by
     * mDeviceId; most later branches depend on it.
     */
    public boolean isBindDevice = false;
    /**
     * Comes from initParams and is replaced by the server id after a successful link in
     * bindDevice.
     */
    public long mDeviceId;
    /**
     * Built or loaded while handling reply 110. It must be non-null before signup polling or
     * verifyLegality run, because both read it without a check.
     */
    public D2Record d2Record;
    /**
     * The four step keys are passed to changeMentionMessage to pick the progress row, and the
     * current one is kept in bindStatus.
     */
    public static final String CONNECT_DEVICE = "CONNECT_DEVICE";
    public static final String CONNECT_NETWORK = "CONNECT_NETWORK";
    public static final String SEND_MSG = "SEND_MSG";
    public static final String DEVICE_STATUS = "DEVICE_STATUS";

    /**
     * Used as both the initial delay and the period, in seconds, of signup-status polling.
     */
    public static final int SCHEDULE_PERIOD_SECOND = 5;
    public static final int SCHEDULE_TIMEOUT_SECONDS = 60;
    public DeviceScanResult deviceScanResult;
    /**
     * Shared by both polling loops. Starting a loop overwrites the reference, so stopDisposable
     * only stops the loop started last.
     */
    public Disposable mDisposable;
    public WifiManager mWifiManager;
    public Handler mHandler;
    public String apSsid = "";
    /**
     * Holds the result of getExistingNetworkId; -1 means no saved configuration was found, and
     * then disableNetwork is skipped.
     */
    public int netId = -1;
    public String bindStatus = "";
    /**
     * Kept only while a permission-branch network request is pending, so onDestroy can unregister
     * it. onAvailable clears it once it has fired.
     */
    private ConnectivityManager.NetworkCallback mNetworkCallback;

    @Inject
    public D2BindProgressPresenter(D2BindProgressContract.Model model, D2BindProgressContract.View view, RxErrorHandler errorHandler, Application application) {
        super(model, view);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
        // The Wi-Fi manager is used later by disConnectAp to drop the AP and rejoin the normal
        // network.
        mWifiManager = (WifiManager) mApplication.getSystemService(Context.WIFI_SERVICE);
        // The no-argument Handler posts to the looper of the constructing thread; the delayed
        // bind, polling and completion steps run there.
        mHandler = new Handler();
        // The view must also be a BaseActivity, because this cast throws ClassCastException
        // otherwise. The activity is handed to BleDeviceBindUtils in verifyLegality.
        activity = (BaseActivity) mRootView;
    }

    /**
     * Stores the setup inputs and starts connecting at once through checkApState, then marks the
     * first progress step as current.
     */
    public void initParams(long deviceId, String ssid, String pwd, String bssid, boolean isBindDevice, boolean hasPm, DeviceScanResult deviceScanResult) {
        mDeviceId = deviceId;
        this.isBindDevice = isBindDevice;
        this.bssid = bssid;
        this.ssid = ssid;
        this.password = pwd;
        this.isHasPermission = hasPm;
        this.deviceScanResult = deviceScanResult;
        checkApState(hasPm);
        bindStatus = CONNECT_DEVICE;
    }


    @Override
    public void onDestroy() {
        // Teardown undoes what checkApState may have left behind: a pending network request and a
        // process bound to the AP network.
        super.onDestroy();
        ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (mNetworkCallback != null) {
                try {
                    // An IllegalArgumentException means the callback is no longer registered, for
                    // example after onAvailable removed it. It is logged, not rethrown.
                    cm.unregisterNetworkCallback(mNetworkCallback);
                } catch (IllegalArgumentException e) {
                    Log.e(TAG, "unregisterNetworkCallback: ", e);
                }
                mNetworkCallback = null;
            }
            try {
                // Passing null restores default routing, so app traffic stops going through the
                // device AP.
                cm.bindProcessToNetwork(null);
            } catch (IllegalStateException e) {
                Log.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ", e);
            }
        }
        mErrorHandler = null;
        mApplication = null;
    }

    @Override
    public void onConnected() {
        if (mRootView != null) {
            mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_connecting) + mApplication.getString(R.string.Device_connect_success), false, true, CONNECT_DEVICE);
            mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_send_msg), true, false, SEND_MSG);
            bindStatus = SEND_MSG;
        }
        // Sent even when the view is gone, so the command sequence continues in the background.
        TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(110));
    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onFailed() {
        if (mRootView != null) {
            mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_connect_fail), false, false, CONNECT_DEVICE);
        }
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {
    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void getDeviceStateSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void getDeviceStateFail() {

    }

    @Override
    public void signupStatusGoToBind(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupStatusResultEmpty() {

    }

    @Override
    public void signupStatusGoToFailedSpecificActivity(String reason) {

    }

    @Override
    public void signupStatusFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupStatusnullFail() {

    }

    /**
     * Links the registered device to the current family group, using the id, mac and secret from
     * the signup result.
     */
    private void bindDevice(DeviceSignupResult rsp) {
        Map<String, String> params = new HashMap<>();
        params.put("id", rsp.getId() + "");
        params.put("mac", rsp.getMac());
        params.put("secret", rsp.getSecret());
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(mApplication)));
        LogcatStorageHelper.addLog("[D2 BIND] bindDevice");
        mModel.link(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<D2Device>(mErrorHandler) {

            @Override
            public void onSuccess(D2Device d2Device) {
                if (mRootView == null) {
                    return;
                }
                // The record stored here is read back by id on the next line, so getD2Plan sees
                // the server's copy.
                D2Utils.storeD2RecordFromD2Device(d2Device);
                // From here on mDeviceId is the server id, which updateState polls.
                mDeviceId = d2Device.getId();
                getD2Plan(D2Utils.getD2RecordByDeviceId(rsp.getId()));
                mRootView.cancelAnim(2);
                // After one second, online polling starts with 20 ticks, which is about 40 seconds
                // at 2 seconds per tick.
                mHandler.postDelayed(() -> D2BindProgressPresenter.this.checkOnlineStatusSchedule(20), 1_000);
                // Tells listeners elsewhere in the app that device data has changed.
                Intent intent = new Intent("BROADCAST_D2_UPDATE_MSG");
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
            }

            @Override
            public void _onError(ErrorInfor callback) {
                // A failed link goes to the failure screen with the server's message; that path
                // also drops the AP and stops polling.
                gotoFailedSpecificActivity(1, callback.getMsg());
            }
        });
    }

    /**
     * Connects the socket to the AP host when the phone is on the device's AP. With location
     * permission the SSID is readable and must start with the default AP name. Without permission
     * only the host IP is checked. In both branches, if another network is active, a Wi-Fi network
     * is requested and the process is bound to it before connecting. The method returns silently
     * when no active network exists.
     */
    public void checkApState(boolean hasPermission) {
        isHasPermission = hasPermission;
        mAdminSimple = new EspWifiAdminSimple(mApplication);
        String ssidTmp = mAdminSimple.getWifiConnectedSsid();
        final String remoteIp = mAdminSimple.getCurrentApHostIp();
        if (hasPermission) {
            // An SSID that does not match the prefix, or a null one, ends the method with no
            // message and no socket.
            if (ssidTmp != null && ssidTmp.startsWith(ArmsUtils.getString(mApplication, R.string.default_d2_ap_name))) {
                TordaviaLog.d("remote ip: " + remoteIp);
                if (TextUtils.isEmpty(remoteIp)) {
                    LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                    mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
                } else {
                    final ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Without a connectivity manager or an active network, nothing is connected
                    // and no message is shown.
                    if (cm == null || cm.getActiveNetworkInfo() == null) {
                        return;
                    }
                    String cmActiveNetworkInf = cm.getActiveNetworkInfo().getExtraInfo();
                    // Android often reports a Wi-Fi SSID wrapped in double quotes, so both the
                    // plain and the quoted prefix are accepted. A null extra info is treated as
                    // already on the AP.
                    if (cmActiveNetworkInf == null || cmActiveNetworkInf.startsWith(ArmsUtils.getString(mApplication, R.string.default_d2_ap_name)) || cmActiveNetworkInf.startsWith("\"" + ArmsUtils.getString(mApplication, R.string.default_d2_ap_name))) {
                        TordaviaSocketInstance.getInstance().setTordaviaSocketListener(this);
                        TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                    } else {
                        Log.e("cmActiveNetworkInf", cmActiveNetworkInf);
                        NetworkRequest.Builder builder = new NetworkRequest.Builder();
                        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                        NetworkRequest request = builder.build();
                        try {
                            // The callback is kept in mNetworkCallback, so onDestroy can
                            // unregister it if no network ever becomes available.
                            cm.requestNetwork(request, mNetworkCallback = new ConnectivityManager.NetworkCallback() {
                                @Override
                                public void onAvailable(Network network) {
                                    // Binding the process routes the socket over this Wi-Fi
                                    // network even if it has no internet, which is why this is
                                    // done before startConnect.
                                    cm.bindProcessToNetwork(network);
                                    TordaviaSocketInstance.getInstance().setTordaviaSocketListener(D2BindProgressPresenter.this);
                                    TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                                    // Unregistering after the first onAvailable stops later
                                    // network changes from opening another connection.
                                    cm.unregisterNetworkCallback(this);
                                    mNetworkCallback = null;
                                }
                            });
                        } catch (IllegalStateException e) {
                            Log.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ", e);
                            // If the request cannot be made, the connection is tried over the
                            // current default route instead.
                            TordaviaSocketInstance.getInstance().setTordaviaSocketListener(this);
                            TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                        }
                    }
                }
            }
        } else {
            // Without permission the AP is recognised only by its host IP. If the IP is empty or
            // different, the failure message below is shown.
            if (!TextUtils.isEmpty(remoteIp) && remoteIp.contains("192.168.4.1")) {
                final ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (cm == null || cm.getActiveNetworkInfo() == null) {
                    return;
                }
                String cmActiveNetworkInf = cm.getActiveNetworkInfo().getExtraInfo();
                if (cmActiveNetworkInf == null || cmActiveNetworkInf.startsWith(ArmsUtils.getString(mApplication, R.string.default_d2_ap_name)) || cmActiveNetworkInf.startsWith("\"" + ArmsUtils.getString(mApplication, R.string.default_d2_ap_name))) {
                    TordaviaSocketInstance.getInstance().setTordaviaSocketListener(this);
                    TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                } else {
                    Log.e("cmActiveNetworkInf", cmActiveNetworkInf);
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
                    NetworkRequest request = builder.build();
                    try {
                        // The callback in this branch is not kept in a field, so it unregisters
                        // itself in onAvailable.
                        cm.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                            @Override
                            public void onAvailable(Network network) {
                                cm.bindProcessToNetwork(network);
                                TordaviaSocketInstance.getInstance().setTordaviaSocketListener(D2BindProgressPresenter.this);
                                TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                                cm.unregisterNetworkCallback(this);
                            }
                        });
                    } catch (IllegalStateException e) {
                        Log.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ", e);
                        TordaviaSocketInstance.getInstance().setTordaviaSocketListener(this);
                        TordaviaSocketInstance.getInstance().startConnect(remoteIp, port);
                    }
                }
            } else {
                LogcatStorageHelper.addLog("[warning] can not get ap ip!");
                mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            }
        }
    }

    @Override
    public void onResponse(int cmd, String response) {
        switch (cmd) {
            case 110:
                String sn = null;
                String mac = null;
                int hardware = 0;
                String firmware = null;
                String deviceId = null;
                try {
                    // Fields missing or null in the reply stay null; hardware stays 0.
                    JSONObject body = JSONUtils.getJSONObject(response);
                    if (!body.isNull("sn")) {
                        sn = body.getString("sn");
                    }

                    if (!body.isNull("mac")) {
                        mac = body.getString("mac");
                    }

                    if (!body.isNull("hardware")) {
                        hardware = body.getInt("hardware");
                    }

                    if (!body.isNull("software")) {
                        firmware = body.getString("software");
                    }
                    if (!body.isNull("id")) {
                        deviceId = body.getString("id");
                    }
                    // When reconfiguring, the device must report the same id as mDeviceId. For
                    // example, with mDeviceId 42, a reply id of "43" or no id shows the not-mine
                    // failure, and the sequence stops before 111.
                    if (!isBindDevice) {
                        String reason;
                        if (deviceId == null) {
                            reason = ArmsUtils.getString(mApplication, R.string.Error_wifi_setting_not_mine);
                            mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, reason));
                            return;
                        }
                        if (Long.valueOf(deviceId) != mDeviceId) {
                            reason = ArmsUtils.getString(mApplication, R.string.Error_wifi_setting_not_mine);
                            mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, reason));
                            return;
                        }
                        d2Record = D2Utils.getD2RecordByDeviceId(mDeviceId);
                    } else {
                        // When binding, a fresh record is built from the reported identity. Its
                        // device id is set only when the device reported one.
                        d2Record = new D2Record();
                        if (!TextUtils.isEmpty(deviceId)) {
                            d2Record.setDeviceId(Long.valueOf(deviceId));
                        }
                        d2Record.setSn(sn);
                        d2Record.setMac(mac);
                        d2Record.setHardware(hardware);
                        d2Record.setFirmware(firmware);
                        TordaviaLog.d("sn: " + sn + "  mac: " + mac);
                    }
                    // Asks for command 111, the device's previous network status, handled in the
                    // next case.
                    TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(111));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 111:
                try {
                    JSONObject body = JSONUtils.getJSONObject(response);
                    if (!body.isNull("status")) {
                        try {
                            int status = body.getInt("status");
                            if (d2Record != null) {
                                // The raw reply is saved under the device serial number when a
                                // record exists.
                                FeederBindUtils.saveFeederBindLog(d2Record.getSn(), response);
                            }
                            // Status 1 maps to the password-error message and 2 to AP-not-found.
                            // Both show the failure screen, send command 152 with mode 0 to the
                            // device, and return before Wi-Fi info is sent.
                            if (status == 1 || status == 2) {
                                String reason = ArmsUtils.getString(mApplication, status == 1 ? R.string.Password_error : R.string.Error_ap_not_found);
                                Map<String, String> params = new HashMap<>();
                                params.put("type", "d2");
                                params.put("result", "fail");
                                params.put("status", String.valueOf(status));
                                params.put("msg", reason);
                                mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, reason));
                                mRootView.hideLoading();
                                Map<String, Object> params2 = new HashMap<>();
                                params2.put("mode", 0);
                                TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getRequestForKeyAndPayload(152, params2));
                                return;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Any other status, a missing status or a parse error falls through to sending the
                // Wi-Fi credentials.
                sendWifiInfo();
                break;
            case 151:
                // Reply 151 means the device accepted the credentials, so the connect and send
                // rows are marked done and the network row becomes current.
                if (mRootView != null) {
                    mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_connecting) + mApplication.getString(R.string.Device_connect_success), false, true, CONNECT_DEVICE);
                    mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_send_msg) + mApplication.getString(R.string.Device_send_msg_success), false, true, SEND_MSG);
                    mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_connect_network), true, false, CONNECT_NETWORK);
                    bindStatus = CONNECT_NETWORK;
                }
                TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(153));
                // A new device is confirmed through server signup status. A known device is
                // confirmed by polling its online state for 20 ticks.
                if (isBindDevice) {
                    checkBindStatusSchedule();
                } else {
                    checkOnlineStatusSchedule(20);
                    mRootView.changeMentionMessage();
                }
                break;
            case 153:
                if (mRootView != null) {
                    mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_connect_network) + mApplication.getString(R.string.Device_connect_network_success), false, true, CONNECT_NETWORK);
                    mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_online_state), true, false, DEVICE_STATUS);
                    bindStatus = DEVICE_STATUS;
                }
                // Leaving the AP lets the phone rejoin a network that can reach the server the
                // polling loops query.
                disConnectAp();
                break;
            case 200:
                // Reply 200 is only logged under the serial number; it does not change progress.
                if (d2Record != null) {
                    FeederBindUtils.saveFeederBindLog(d2Record.getSn(), response);
                }
                break;
            case 2457:
                mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, ArmsUtils.getString(mApplication, R.string.Hint_device_bind_error)));
                break;
            default:
                break;
        }
    }

    /**
     * Closes the socket, restores default routing, disables the saved configuration for apSsid if
     * one exists, then disconnects and reconnects Wi-Fi so the phone rejoins another known
     * network.
     */
    public void disConnectAp() {
        TordaviaSocketInstance.getInstance().disconnect();
        ConnectivityManager cm = (ConnectivityManager) mApplication.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                cm.bindProcessToNetwork(null);
            } catch (IllegalStateException e) {
                Log.e(TAG, "ConnectivityManager.NetworkCallback.onAvailable: ", e);
            }
        }
        netId = mAdminSimple.getExistingNetworkId(apSsid);
        if (mWifiManager != null) {
            if (netId != -1) {
                mWifiManager.disableNetwork(netId);
            }
            mWifiManager.disconnect();
            mWifiManager.reconnect();
        }
    }

    /**
     * Sends the target Wi-Fi, server address and time zone to the device as command 151.
     */
    private void sendWifiInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", ssid);
        map.put("pwd", password);
        map.put("hide", 1);
        map.put("server", ApiTools.getDeviceApiHTTPUri(6));
        // The raw offset is in milliseconds and excludes daylight saving. For example, UTC+5:30
        // gives 19800000 / 3600000f = 5.5, sent as "5.5".
        map.put("timezone", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000f));
        // The zone ID, for example "Europe/Berlin", is sent under the locale key.
        map.put("locale", TimeZone.getDefault().getID());
        TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getRequestForKeyAndPayload(151, map));
    }

    /**
     * check bind status
     */
    private void checkBindStatusSchedule() {
        // Polls every 5 seconds, first after 5 seconds, with no tick limit. It ends only through
        // stopDisposable, on a registered reply or error 708. Each tick sends a request without
        // waiting for the last one, so replies can overlap.
        mDisposable = Observable.interval(SCHEDULE_PERIOD_SECOND, SCHEDULE_PERIOD_SECOND, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(time -> {
                    if (mRootView == null) {
                        return;
                    }
                    LogcatStorageHelper.addLog("[D2 BIND] checkBindStatusSchedule");
                    TordaviaLog.d("checkBindStatusSchedule " + time);
                    Map<String, String> params = new HashMap<>();
                    params.put("mac", d2Record.getMac());
                    params.put("sn", d2Record.getSn());
                    mModel.signupStatus(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<DeviceSignupResult>(mErrorHandler) {
                        @Override
                        public void onSuccess(DeviceSignupResult rsp) {
                            if (mRootView == null) {
                                return;
                            }
                            // An id above 0 means the device has registered. Otherwise the reply
                            // is ignored and polling continues.
                            if (rsp != null && rsp.getId() > 0) {
                                stopDisposable();
                                // A user in the reply means the device belongs to another account,
                                // whose nick is shown on the failure screen.
                                if (rsp.getUser() != null) {
                                    String mentionStr = mApplication.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, rsp.getUser().getNick());
                                    if (!isBinded) {
                                        mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, mentionStr));
                                    }
                                } else if (!isBinded) {
                                    isBinded = true;
                                    d2Record.setSecret(rsp.getSecret());
                                    d2Record.setDeviceId(rsp.getId());
                                    mRootView.cancelAnim(1);
                                    // The record takes the secret and id first; linking then
                                    // starts after one second.
                                    mHandler.postDelayed(() -> bindDevice(rsp), 1_000);
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor callback) {
                            // Only error 708 ends polling with a failure screen. Other errors are
                            // ignored, and the next tick tries again.
                            if (callback.getCode() == 708) {
                                stopDisposable();
                                mRootView.launchActivity(D2BindFailedSpecificActivity.newIntent(mApplication, callback.getMsg()));
                            }
                        }
                    });
                });
    }

    /**
     * Fetches the device's plan and stores it locally only when it has at least one item. An empty
     * or missing plan leaves local data unchanged.
     */
    public final void getD2Plan(D2Record d2Record) {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d2Record.getDeviceId()));
        mModel.getD2Plan(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<FeederPlan>(mErrorHandler) {
            @Override
            public void onSuccess(FeederPlan feederPlan) {
                if (feederPlan != null && feederPlan.getItems() != null && feederPlan.getItems().size() > 0) {
                    D2Utils.saveD2PlanForDeviceId(d2Record.getDeviceId(), feederPlan);
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {
                mRootView.showMessage(errorInfor.getMsg());
            }
        });
    }

    /**
     * interval(0, 2) with take(timeoutLen + 1) emits 0 to timeoutLen, and the last tick is
     * skipped. With 20, state is queried at 0, 2, ..., 38 seconds, and the tick at 40 seconds does
     * nothing. The sequence then completes with no timeout screen.
     */
    private void checkOnlineStatusSchedule(int timeoutLen) {
        if (mRootView != null) {
            mDisposable = Observable.interval(0, 2, TimeUnit.SECONDS).take(timeoutLen + 1).observeOn(AndroidSchedulers.mainThread()).subscribe(time -> {
                if (time >= timeoutLen || mRootView == null) {
                    return;
                } else {
                    updateState();
                }
            });
        }
    }

    /**
     * get device state
     */
    private void updateState() {
        // Each reply is stored locally before it is checked, so the latest state is kept even when
        // the device is not yet online.
        Map<String, String> params = new HashMap<>();
        params.put("id", mDeviceId + "");
        mModel.deviceState(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<D2DeviceState>(mErrorHandler) {
            @Override
            public void onSuccess(D2DeviceState deviceState) {
                if (mRootView == null) {
                    return;
                }
                D2Utils.storeD2RecordState(mDeviceId, deviceState);
                // A non-zero getPim value is the online condition here. isOnline limits the
                // success path to the first such reply even when later ticks answer too.
                if (deviceState.getPim() != 0 && !isOnline) {
                    if (mRootView != null) {
                        mRootView.changeMentionMessage(mApplication.getString(R.string.Close_to_device), mApplication.getString(R.string.Device_online_state) + mApplication.getString(R.string.Device_online_state_success), false, true, DEVICE_STATUS);
                    }
                    if (isBindDevice) {
                        mRootView.cancelAnim(3);
                    } else {
                        mRootView.cancelAnim(10);
                    }
                    isOnline = true;
                    saveWifiInfo();
                    // Completion runs after 1.2 seconds; removeHandlerCall can cancel it before
                    // then.
                    mHandler.postDelayed(() -> processEsptouchConfigSuccess(), 1_200L);
                }
            }

            @Override
            public void _onError(ErrorInfor errorInfor) {

            }
        });
    }

    /**
     * Disposes only the loop held in mDisposable; calling it again or with no loop does nothing.
     */
    public void stopDisposable() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void saveWifiInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        params.put("password", password);
        // Saves the credentials on the server first; local storage happens only after the server
        // accepts them.
        mModel.saveWifiInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String rsp) {
                // 保存用户最后一次配置设备所用的Wifi信息
                DataHelper.setStringSF(mApplication, ssid, password);
                // 保存用户配置设备用过的Wifi信息
                CommonUtil.addWifiInfo(mApplication, ssid, bssid, password);
                TordaviaLog.d("saveWifiInfo success");
            }

            @Override
            public void _onError(ErrorInfor callback) {
                // A failure here is only logged and does not affect the bind result.
                TordaviaLog.d("saveWifiInfo error:" + callback.getCode() + callback.getMsg());
                LogcatStorageHelper.addLog("saveWifiInfo error:" + callback.getCode() + callback.getMsg());
            }
        });
    }

    /**
     * 处理配网成功
     */
    private void processEsptouchConfigSuccess() {
        // Stops online polling before leaving the screen, so no more state requests are sent.
        stopDisposable();
        if (isBindDevice) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "d2");
            params.put("result", "success");
            // Asks the family list to refresh so it shows the new device.
            Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
            mRootView.killMyself();
            // A new device goes on to the info screen with its server id; a reconfigured device
            // goes straight to the completion screen.
            mRootView.launchActivity(DeviceSetInfoActivity.newIntent(mApplication, mDeviceId, 6, true));
        } else {
            verifyLegalitySuccess();
        }
    }

    /**
     * Sends the record's serial number and id for checking. The result comes back through
     * verifyLegalityFail or verifyLegalitySuccess.
     */
    public void verifyLegality() {
        Map<String, String> params = new HashMap<>();
        params.put("sn", String.valueOf(d2Record.getSn()));
        params.put("id", String.valueOf(d2Record.getDeviceId()));
        BleDeviceBindUtils.verifyLegality(activity, 6, d2Record, params, this);
    }

    /**
     * Drops the AP and polling, then passes every setup input to the generic failure screen so the
     * same setup can be started again.
     */
    public void gotoFailedActivity() {
        disConnectAp();
        stopDisposable();
        Intent intent = new Intent(mApplication, D2BindFailedActivity.class);
        Bundle b = new Bundle();
        b.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        b.putString("ssid", ssid);
        b.putString("password", password);
        b.putString("com.tordavia.android.EXTRA_EXTRA_BSSID", bssid);
        b.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBindDevice);
        b.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        intent.putExtras(b);
        mRootView.launchActivity(intent);
    }

    public void removeHandlerCall() {
        // Removes every pending delayed task: the bind, the start of online polling and the
        // completion step.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Drops the AP and stops polling before showing the reason, so no later poll reply can open
     * another screen.
     */
    public void gotoFailedSpecificActivity(int failureStatus, String reason) {
        disConnectAp();
        stopDisposable();
        Map<String, String> params = new HashMap<>();
        params.put("type", "d2");
        params.put("result", "fail");
        params.put("msg", reason);
        Intent intent = new Intent(mApplication, D2BindFailedSpecificActivity.class);
        intent.putExtra("reason", reason);
        mRootView.launchActivity(intent);
    }

    @Override
    public void verifyLegalityFail(String reason) {
        // The failure status passed here is -1.
        gotoFailedSpecificActivity(-1, reason);
    }

    @Override
    public void verifyLegalitySuccess() {
        // Opens the completion screen with the current device id and the bind mode.
        mRootView.launchActivity(D2BindCompleteActivity.newIntent(mApplication, mDeviceId, isBindDevice));
    }


}
