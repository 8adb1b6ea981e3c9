/*
 * Runs the Wi-Fi step of feeder binding. The user confirms the current network name and a
 * password, and the credentials go to the feeder through the shared TordaviaSocketInstance
 * singleton. Numbered socket replies then move the flow forward. After the key 110 reply, a new
 * feeder (mDeviceId 0) is checked for an owner, signed up and linked over HTTP, and its server
 * details are pushed back as key 150. A known feeder (mDeviceId above 0) must report the same id,
 * then gets key 153 and a 5-second state poll. isWifiSetting is the flag shared by the UI, the
 * socket callbacks and the failure paths, and success ends in processEsptouchConfigSuccess.
 */
package com.tordavia.android.activities.feeder.bind;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.widget.D2WifiWarnWindow;
import com.tordavia.android.activities.device.DeviceSetInfoActivity;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.Utils.TordaviaSocketInstance;
import com.tordavia.android.activities.feeder.api.FeederDeviceStateRsp;
import com.tordavia.android.activities.feeder.api.SignupRsp;
import com.tordavia.android.activities.feeder.bind.utils.FeederBindUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewResult;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * Sends the phone's Wi-Fi credentials to a feeder over TordaviaSocketInstance, registers or links it
 * with the server, then polls the server until the device reports online.
 */
public class FeederBindWifiSetActivity extends BaseActivity implements TordaviaSocketInstance.ITordaviaSocketListener, TextWatcher {
    /**
     * Delay in milliseconds between device-state requests in the known-feeder poll started by
     * startScheduleTimer.
     */
    private static final int SCHEDULE_TIME = 5000;
    private EditText mSsid;
    private EditText mPassword;
    private TextView mNextButton;
    private EspWifiAdminSimple simple;
    private BroadcastReceiver mBroadcastReceiver;
    /**
     * Id of the feeder being reconfigured, read from EXTRA_FEEDER_ID. A value of 0 or below means
     * a new feeder, which sends onResponse down the sign-up path and makes
     * processEsptouchConfigSuccess open DeviceSetInfoActivity.
     */
    private long mDeviceId;
    /**
     * Built from the key 110 reply or loaded by id, then overwritten from the sign-up and link
     * replies. The poll methods read its device id, so they must not run before it is set.
     */
    private FeederRecord mFeederRecord;
    /**
     * True from startProgressAnimation until a cancel, a failure or the key 153 reply.
     * onDisconnected and onFailed only fall back to AP mode while it is true, and
     * refreshNextButtonState turns the button into Cancel.
     */
    private boolean isWifiSetting = false;
    /**
     * Start time of the known-feeder poll, which updateFeederState compares against to decide when
     * to stop polling.
     */
    private long startScheduleMillis;
    private WifiManager wifiManager;
    /**
     * Remaining online checks for a new feeder. startCheckDeviceOnline sets it to 15 and each
     * request counts it down.
     */
    private int mCheckDeviceOnlineTimes;
    String inputString = "";
    /**
     * Set just before the space-removal dialog writes the password back, so the onTextChanged call
     * caused by that write skips the space check. onTextChanged clears it again at its end.
     */
    private boolean isSetTextFlag = false;
    private boolean isWifiEmpty;//是否返回了null
    private boolean isWifiSupport;//Wifi是否支持连接，目前只有5G情况
    /**
     * Last GPS prompt, kept so that a repeated prompt replaces it instead of stacking on top of
     * it.
     */
    private AlertDialog alertDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the id that onSaveInstanceState saved under the same key as the launch extra,
        // so both sources are read the same way.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("EXTRA_FEEDER_ID");
        } else {
            mDeviceId = getIntent().getLongExtra("EXTRA_FEEDER_ID", 0);
        }
        // mSsid and mPassword are assigned in setupViews, so the views must be bound by the time
        // the listeners below are attached.
        setContentView(R.layout.activity_feeder_bind_wifi_set);
        LogcatStorageHelper.addLog("[Feeder Bind] start set wifi");
        registerBoradcastReceiver();

        // The activity itself watches the password for typed or pasted spaces. The SSID field has
        // its own watcher, which enables or disables the Next button.
        mPassword.addTextChangedListener(this);
        mSsid.addTextChangedListener(ssidWatcher);

        // Without fine location, the permission screen opens instead. Its result comes back
        // through the BROADCAST_PERMISSION_FINISHED broadcast handled in
        // registerBoradcastReceiver.
        if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            startActivity(PermissionDialogActivity.newIntent(this, FeederBindWifiSetActivity.class.getName(), Manifest.permission.ACCESS_FINE_LOCATION));
        } else {
            checkGPS();
        }
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Title_feeder_bind_wifi_set);
        mSsid = (EditText) findViewById(R.id.feeder_wifi_ssid);
        mPassword = (EditText) findViewById(R.id.feeder_wifi_pw);
        mNextButton = (TextView) findViewById(R.id.feeder_bind_next);
        mNextButton.setOnClickListener(this);
        findViewById(R.id.feeder_wifi_change).setOnClickListener(this);

        // Helper used to read the connected network name and whether the connection is on 5 GHz.
        simple = new EspWifiAdminSimple(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-read on every resume, so returning from the Wi-Fi or location settings picks up a
        // changed network.
        String esssid = simple.getWifiConnectedSsid();

        // isWifiEmpty and isWifiSupport decide the button state. A 5 GHz connection leaves
        // isWifiSupport false, which disables the button and shows the not-supported label.
        isWifiEmpty = esssid == null;
        isWifiSupport = !simple.isWifiConnected5GHz();

        wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (TextUtils.isEmpty(esssid)) {
            mSsid.setHint(getString(R.string.Wifi_name_hint));
        } else {

            // A name starting with "<unknown", or an empty scan list, is treated like no network:
            // the field keeps only its hint and isWifiEmpty disables the button. A readable name
            // such as "HomeNet" with scan results is filled in, and the cursor moves to its end.
            if (esssid.startsWith("<unknown") || CollectionUtil.isEmpty(wifiManager.getScanResults())) {
                isWifiEmpty = true;
                mSsid.setHint(R.string.Wifi_name_hint);
            } else {
                // setText fires ssidWatcher, which enables the button. refreshNextButtonState runs
                // afterwards, so its state wins; on 5 GHz, for example, the button ends up
                // disabled.
                mSsid.setText(esssid);
                mSsid.setSelection(mSsid.getText().toString().length());
            }
        }

        refreshNextButtonState();
        // Restores the progress UI if a setup was running when the activity was paused.
        if (isWifiSetting) {
            startProgressAnimation();
        } else {
            clearProgressAnimation();
        }
    }

    /**
     * The Next button either starts the socket setup or, while one is running, cancels it. The
     * change-network link opens the Wi-Fi settings.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.feeder_bind_next:
                // Checked again at click time because the phone may have dropped the network since
                // onResume.
                if (!isWifiSetting) {
                    if (simple.getWifiConnectedSsid() == null) {
                        showShortToast(R.string.Error_wifi_setting_empty);
                        break;
                    }
                    String mSsid = this.mSsid.getText().toString();
                    String password = mPassword.getText().toString();
                    // Names matched by DeviceUtils.checkWifiStartsWith get a warning window, and
                    // the flow stops there.
                    if (!TextUtils.isEmpty(mSsid) && DeviceUtils.checkWifiStartsWith(mSsid)) {
                        new D2WifiWarnWindow(this, getString(R.string.Set_device_wifi_notice)).showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        break;
                    }
                    // An empty password is allowed only after the user confirms it in
                    // showEmptyPasswordDialog, which repeats the socket start below.
                    if (isEmpty(password)) {
                        showEmptyPasswordDialog();
                        break;
                    }
                    // The listener must be registered before startSocketFunction so that
                    // onConnected, onResponse and the failure callbacks reach this activity. The
                    // password goes in the third argument, and the second is passed as null.
                    TordaviaSocketInstance.getInstance().setTordaviaSocketListener(this);
                    TordaviaSocketInstance.getInstance().startSocketFunction(mSsid, null, password);
                    startProgressAnimation();
                } else {
                    // On cancel, clearProgressAnimation clears isWifiSetting before disconnecting
                    // the socket, so a resulting disconnect callback does not start the AP
                    // fallback.
                    clearProgressAnimation();
                }
                // Runs after either branch, so the button follows the new isWifiSetting value:
                // Cancel while a setup runs, OK otherwise.
                refreshNextButtonState();
                break;
            case R.id.feeder_wifi_change:
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    startActivity(PermissionDialogActivity.newIntent(this, FeederBindWifiSetActivity.class.getName(), Manifest.permission.ACCESS_COARSE_LOCATION));
                } else {
                    // When a network name was read, the Wi-Fi settings open directly. Otherwise
                    // GPS must be on first, and checkGPS shows its prompt when it is off.
                    if (!isWifiEmpty || checkGPS()) {
                        startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                    }
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the feeder id across recreation so onCreate can restore it.
        outState.putLong("EXTRA_FEEDER_ID", mDeviceId);
    }

    /**
     * Asks the user to confirm an empty password. OK reads the current field values and starts the
     * same socket flow as the Next button; Cancel leaves the screen unchanged.
     */
    private void showEmptyPasswordDialog() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_empty_password)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    String mSsid = FeederBindWifiSetActivity.this.mSsid.getText().toString();
                    String password = mPassword.getText().toString();
                    TordaviaSocketInstance.getInstance().setTordaviaSocketListener(FeederBindWifiSetActivity.this);
                    TordaviaSocketInstance.getInstance().startSocketFunction(mSsid, null, password);
                    LogcatStorageHelper.addLog("[Feeder Bind] wifi password is empty");
                    startProgressAnimation();
                    refreshNextButtonState();
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                })
                .show();
    }

    /**
     * Returns whether the GPS provider is on. When it is off, it shows the prompt that leads to
     * the location settings and returns false. It is called from several places, including every
     * refreshNextButtonState call while no network name is known.
     */
    public boolean checkGPS() {
        // 获取定位管理服务
        LocationManager locationManager
                = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean GPSStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//返回值:true 打开 false关闭
        if (!GPSStatus) {
            showWifiPermissionDialog();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sets the Next button from the flags in priority order: no network name, setup running,
     * supported band, then unsupported band. Disabled states clear the click listener instead of
     * calling setEnabled, so a gray button simply ignores taps.
     */
    private void refreshNextButtonState() {
        if (isWifiEmpty) {
            // Prompts for GPS again on every call, since without location the network name cannot
            // be read.
            checkGPS();

            findViewById(R.id.feeder_bind_not_support).setVisibility(View.INVISIBLE);
            mNextButton.setText(R.string.OK);
            mNextButton.setTextColor(CommonUtils.getColorById(R.color.black));
            mNextButton.setBackgroundResource(R.drawable.solid_gray_normal);
            mNextButton.setOnClickListener(null);
        } else if (isWifiSetting) {
            mNextButton.setText(R.string.Cancel);
            mNextButton.setTextColor(CommonUtils.getColorById(R.color.feeder_main_color));
            mNextButton.setBackgroundResource(R.drawable.selector_solid_white);
            mNextButton.setOnClickListener(this);
        } else if (isWifiSupport) {
            findViewById(R.id.feeder_bind_not_support).setVisibility(View.INVISIBLE);
            mNextButton.setText(R.string.OK);
            mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
            mNextButton.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
            mNextButton.setOnClickListener(this);
        } else {
            findViewById(R.id.feeder_bind_not_support).setVisibility(View.VISIBLE);
            mNextButton.setText(R.string.OK);
            mNextButton.setTextColor(CommonUtils.getColorById(R.color.black));
            mNextButton.setBackgroundResource(R.drawable.solid_gray_normal);
            mNextButton.setOnClickListener(null);
        }
    }

    /**
     * Dismisses any earlier prompt first, because checkGPS can run many times (on each resume, on
     * each emptied SSID field) and would otherwise stack dialogs. OK opens the location settings;
     * coming back triggers onResume, which checks the network again.
     */
    public void showWifiPermissionDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_open_gps)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    dialog.dismiss();
                }).show();
    }

    /**
     * Registers the feeder with the server using the serial data from the key 110 reply. chipId is
     * sent only when known, and id only when the feeder reported a nonzero one. A server error
     * goes to the failed screen with key 1 and level 1; a reply with neither an error nor a result
     * uses level 0.
     */
    private void signupDevice() {
        Map<String, String> params = new HashMap<>();
        params.put("mac", mFeederRecord.getMac());
        params.put("sn", mFeederRecord.getSn());
        if (mFeederRecord.getChipid() != null) {
            params.put("chipId", mFeederRecord.getChipid());
        }
        if (mFeederRecord.getDeviceId() != 0) {
            params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        }
        LogcatStorageHelper.addLog("[Feeder Bind] start signupDevice: " + params.toString());
        post(ApiTools.SAMPLET_API_FEEDER_SIGNUP, params, new AsyncHttpRespHandler(FeederBindWifiSetActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                SignupRsp signupRsp = gson.fromJson(responseResult, SignupRsp.class);
                if (signupRsp.getError() != null) {
                    gotoFailedActivity(1, signupRsp.getError().getMsg(), 1);
                } else if (signupRsp.getResult() != null) {
                    // The secret, mac and id returned by the server replace the device's own
                    // values before bindDevice uses them.
                    mFeederRecord.setSecret(signupRsp.getResult().getSecret());
                    mFeederRecord.setMac(signupRsp.getResult().getMac());
                    mFeederRecord.setDeviceId(signupRsp.getResult().getId());
                    bindDevice(signupRsp);
                } else {
                    gotoFailedActivity(1, getString(R.string.BLEUI_bind_TORDAVIA_failed),0);
                }
            }
        }, false);
    }


    /**
     * Asks the server who owns the id the feeder reported. No owner, an empty list or a null
     * result all continue to signupDevice; an existing owner stops the flow with a message naming
     * that owner.
     */
    private void checkDeviceBindStatusNew(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("ids", id);
        post(ApiTools.SAMPLET_API_FEEDER_LINK_STATUS, params, new AsyncHttpRespHandler(FeederBindWifiSetActivity.this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DeviceBindStatusNewRsp deviceBindStatusRsp = gson.fromJson(responseResult, DeviceBindStatusNewRsp.class);
                if (deviceBindStatusRsp.getError() != null) {
                    // error codes 5 and 6 are left to the re-login that the handler opens
                    if (deviceBindStatusRsp.getError().getCode() != 5
                            && deviceBindStatusRsp.getError().getCode() != 6) {
                        gotoFailedActivity(1, deviceBindStatusRsp.getError().getMsg(), 1);
                    }
                } else {
                    if (deviceBindStatusRsp.getResult() != null) {
                        if (deviceBindStatusRsp.getResult().size() > 0) {
                            // Only the first entry is checked, since the request sends a single
                            // id.
                            DeviceBindStatusNewResult bindStatusNewResult = deviceBindStatusRsp.getResult().get(0);
                            if (isEmpty(bindStatusNewResult.getOwner())) {
                                //进行注册
                                signupDevice();
                            } else {
                                String error = getString(R.string.BLEUI_Bind_invalid_device_format, bindStatusNewResult.getOwner());
                                gotoFailedActivity(1,error, 1);
                            }
                        } else {
                            signupDevice();
                        }
                    } else {
                        signupDevice();
                    }
                }
            }
        }, false);
    }

    /**
     * Links the signed-up feeder to the user's current family group through "feeder/link". It then
     * sends the feeder its id, secret, mac, type, server address and time zone over the socket as
     * key 150, and the feeder's key 150 reply continues the flow in onResponse.
     */
    private void bindDevice(final SignupRsp signupRsp) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", signupRsp.getResult().getId() + "");
        params.put("mac", signupRsp.getResult().getMac());
        params.put("secret", signupRsp.getResult().getSecret());
        params.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(this)));
        LogcatStorageHelper.addLog("[Feeder Bind] start bindDevice: " + params.toString());
        post("feeder/link", params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);

                BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                if (baseRsp.getError() != null) {
                    gotoFailedActivity(1, baseRsp.getError().getMsg(), 1);
                } else {
                    try {
                        // On success the stored record is rebuilt from the result object. If
                        // parsing throws, the record from signupDevice is kept, so the values sent
                        // below still come from the sign-up reply.
                        JSONObject jsonObject = JSONUtils.getJSONObject(responseResult).getJSONObject("result");
                        mFeederRecord = FeederUtils.storeFeederRecordFromJson(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
                    params.put("server", ApiTools.getDeviceApiHTTPUri(4));
                    params.put("secret", mFeederRecord.getSecret());
                    params.put("mac", mFeederRecord.getMac());
                    params.put("type", "Feeder");
                    // Raw offset in hours as a float string: UTC+5:30 gives 19800000 / 3600000 =
                    // 5.5, and UTC-8 gives -8.0. getRawOffset leaves out daylight saving, and
                    // dividing by a float keeps the fraction.
                    params.put("timezone", String.valueOf((long) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60f)));
                    // Time zone id, for example "Europe/Berlin", sent alongside the numeric
                    // offset.
                    params.put("locale", TimeZone.getDefault().getID());
                    TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getRequestForKeyAndPayload(150, params));
                }
            }
        }, false);

    }


    /**
     * Ends a successful bind. It stops the progress UI and the socket, tells other screens through
     * a local broadcast that devices changed, closes this screen and posts BindResultEvent(1).
     */
    private void processEsptouchConfigSuccess() {
        clearProgressAnimation();
        LogcatStorageHelper.addLog("[Feeder Bind] bind success");
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));

        // Only a new feeder (mDeviceId 0 or below) goes on to the info screen, using the id the
        // server assigned.
        if (mDeviceId <= 0) {
            startActivity(DeviceSetInfoActivity.newIntent(this, mFeederRecord.getDeviceId(), 4, true));
        }
        finish();
        EventBus.getDefault().post(new BindResultEvent(1));
    }

    /**
     * Opens the AP-mode setup screen, passing the feeder id and the SSID and password the user
     * entered. This screen stays open and closes only when a bind complete or bind failed
     * broadcast arrives.
     */
    private void processEsptouchConfigFailed() {
        clearProgressAnimation();
        isWifiSetting = false;
        TordaviaSocketInstance.getInstance().disconnect();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_FEEDER_ID", mDeviceId);
        bundle.putString("ssid", mSsid.getText().toString());
        bundle.putString("password", mPassword.getText().toString());
        startActivityWithData(FeederBindStartApActivity.class, bundle, false);
    }

    /**
     * Tears down the shared socket and the local receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        TordaviaSocketInstance.getInstance().disconnect();
        unregisterBroadcastReceiver();
    }


    /**
     * Listens on the local broadcast bus only, so these actions must be sent through
     * LocalBroadcastManager. Bind complete and bind failed close this screen; a permission result
     * only rechecks GPS, and only when the permission was granted.
     */
    private void registerBoradcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_FEEDER_BIND_COMPLETE":
                    case "BROADCAST_FEEDER_BIND_FAILED":
                        finish();
                        break;
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean grant = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        // The class name check ignores permission results meant for other screens
                        // that share the same broadcast action.
                        if (grant && FeederBindWifiSetActivity.class.getName().equals(className)) {
                            checkGPS();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_FEEDER_BIND_COMPLETE");
        filter.addAction("BROADCAST_FEEDER_BIND_FAILED");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * First step after the socket connects: a key 110 request with no payload, whose reply carries
     * the feeder's sn, mac, chip id, versions and id.
     */
    @Override
    public void onConnected() {
        TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(110));
    }

    @Override
    public void onDisconnected() {
        // Disconnects that arrive after isWifiSetting was cleared (cancel, key 153 reply, failed
        // screen) are ignored. Only a disconnect during setup falls back to AP mode.
        if (isWifiSetting) {
            processEsptouchConfigFailed();
        }
    }

    /**
     * Dispatches socket replies by key, and each reply triggers the next step: 150 sends 153, 153
     * sends 101, and 160 reruns sign-up. Keys not listed here are ignored.
     */
    @Override
    public void onResponse(int key, String response) {
        switch (key) {
            case 110:
                try {
                    JSONObject jsonObject = JSONUtils.getJSONObject(response);
                    // Missing or JSON-null fields become null, and a missing hardware value
                    // becomes 0.
                    String sn = jsonObject.isNull("sn") ? null : jsonObject.getString("sn");
                    String mac = jsonObject.isNull("mac") ? null : jsonObject.getString("mac");
                    String chipId = jsonObject.isNull("chipid") ? null : jsonObject.getString("chipid");
                    int hardware = jsonObject.isNull("hardware") ? 0 : jsonObject.getInt("hardware");
                    String software = jsonObject.isNull("software") ? null : jsonObject.getString("software");
                    String deviceId = jsonObject.isNull("id") ? null : jsonObject.getString("id");

                    // A known feeder continues only when it reports the same id. Otherwise the
                    // not-mine error opens with key 0 and level 1.
                    if (mDeviceId > 0) {
                        // Long.valueOf returns a boxed Long, and comparing it with the primitive
                        // mDeviceId unboxes it, so this compares values.
                        if (deviceId != null && Long.valueOf(deviceId) == mDeviceId) {
                            // For a known feeder the stored record is reused and sign-up is
                            // skipped. Only the time zone goes out as key 153, and
                            // startScheduleTimer then polls the server until the feeder shows up
                            // online on the entered network.
                            mFeederRecord = FeederUtils.getFeederRecordByDeviceId(mDeviceId);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("timezone", String.valueOf((long) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60f)));
                            params.put("locale", TimeZone.getDefault().getID());
                            TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getRequestForKeyAndPayload(153, params));
                            startScheduleTimer();
                        } else {
                            //报错，提示非用户自己的设备
                            gotoFailedActivity(0, getString(R.string.Error_wifi_setting_not_mine), 1);
                        }
                    } else {
                        // For a new feeder the record is built from the reply. If the feeder
                        // reported an id, the ownership check runs first; otherwise sign-up starts
                        // directly.
                        mFeederRecord = new FeederRecord();
                        if (!isEmpty(deviceId)) {
                            mFeederRecord.setDeviceId(Long.valueOf(deviceId));
                        }
                        mFeederRecord.setSn(sn);
                        mFeederRecord.setMac(mac);
                        mFeederRecord.setHardware(hardware);
                        mFeederRecord.setFirmware(software);
                        mFeederRecord.setChipid(chipId);
                        if (!isEmpty(deviceId)) {
                            checkDeviceBindStatusNew(deviceId);
                        } else {
                            signupDevice();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 150:
                // After the key 150 reply, 153 goes out with no payload, unlike the known-feeder
                // path, which attaches the time zone.
                TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(153));
                break;
            case 153:
                TordaviaSocketInstance.getInstance().sendString(FeederBindUtils.getDefaultRequestForKey(101));
                // Clearing the flag here stops onDisconnected and onFailed from starting the AP
                // fallback on any later socket drop. A new feeder then waits in
                // startCheckDeviceOnline, while a known feeder relies on the poll already started
                // for its key 110 reply.
                isWifiSetting = false;
                if (mDeviceId <= 0) {
                    startCheckDeviceOnline();
                }


                break;
            case 160:
                // Reruns sign-up with the current mFeederRecord, which for this key must already
                // have been built from a key 110 reply.
                signupDevice();
                break;
            case 2457:
                // Opens the failed screen with the generic bind error, key 0 and no level. Unlike
                // gotoFailedActivity, it neither clears isWifiSetting nor disconnects the socket.
                Bundle bundle1 = new Bundle();
                bundle1.putInt("key", 0);
                bundle1.putString("reason", getString(R.string.Hint_device_bind_error));
                startActivityWithData(FeederBindFailedActivity.class, bundle1, false);


                break;

        }
    }

    /**
     * Uses the same guard as onDisconnected: only a failure during setup leads to the AP fallback.
     */
    @Override
    public void onFailed() {
        if (isWifiSetting) {
            processEsptouchConfigFailed();
        }
    }

    /**
     * Marks the setup as running and locks the password field so it cannot change while the setup
     * runs. The change-network link is hidden for the same span.
     */
    private void startProgressAnimation() {
        isWifiSetting = true;
        findViewById(R.id.feeder_bind_setting_prompt).setVisibility(View.VISIBLE);
        findViewById(R.id.feeder_wifi_setting_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.feeder_wifi_change).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.feeder_bind_prompt)).setText(R.string.Feeder_bind_prompt);
        mPassword.setFocusable(false);
        mPassword.setFocusableInTouchMode(false);

        ImageView imageView = (ImageView) findViewById(R.id.feeder_wifi_setting_icon);
        // The animation runs only when the layout's icon is an AnimationDrawable.
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).start();
        }
    }

    /**
     * Reverses startProgressAnimation and also disconnects the shared socket, so every path
     * through it (cancel, success, AP fallback) ends the socket session.
     */
    private void clearProgressAnimation() {
        // Cleared before the disconnect below, so onDisconnected sees false and does not start the
        // AP fallback.
        isWifiSetting = false;
        findViewById(R.id.feeder_bind_setting_prompt).setVisibility(View.INVISIBLE);
        findViewById(R.id.feeder_wifi_setting_icon).setVisibility(View.INVISIBLE);
        findViewById(R.id.feeder_wifi_change).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.feeder_bind_prompt)).setText(R.string.Feeder_bind_prompt_2);
        mPassword.setFocusable(true);
        mPassword.setFocusableInTouchMode(true);
        mPassword.requestFocus();

        TordaviaSocketInstance.getInstance().disconnect();

        ImageView imageView = (ImageView) findViewById(R.id.feeder_wifi_setting_icon);
        if (imageView.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) imageView.getDrawable()).stop();
        }
    }

    /**
     * Starts the known-feeder poll: it records the start time and calls updateFeederState after 5
     * s. The no-argument Handler here, and the one in each retry, binds to the calling thread's
     * Looper.
     */
    private void startScheduleTimer() {
        startScheduleMillis = System.currentTimeMillis();
        Handler handler = new Handler();
        handler.postDelayed(() -> updateFeederState(), SCHEDULE_TIME);
    }

    /**
     * Asks the server for the feeder's state. Success needs a Wi-Fi block, pim equal to 1 and a
     * reported SSID equal to the one in the field. The record is then filled from the reply and
     * saved, the success path runs and a state-changed broadcast goes out; otherwise the request
     * is retried every 5 s.
     */
    private void updateFeederState() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        post(ApiTools.SAMPLET_API_FEEDER_DEVICE_STATE, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FeederDeviceStateRsp feederDeviceStateRsp = gson.fromJson(responseResult, FeederDeviceStateRsp.class);
                if (feederDeviceStateRsp.getResult() != null) {
                    if (feederDeviceStateRsp.getResult().getWifi() != null && feederDeviceStateRsp.getResult().getPim() == 1
                            && mSsid.getText().toString().equals(feederDeviceStateRsp.getResult().getWifi().getSsid())) {
                        mFeederRecord.setState(feederDeviceStateRsp.getResult().getOverall());
                        mFeederRecord.setDeviceErrMsg(feederDeviceStateRsp.getResult().getErrorMsg());
                        mFeederRecord.setDeviceErrCode(feederDeviceStateRsp.getResult().getErrorCode());
                        mFeederRecord.setDesiccantLeftDays(feederDeviceStateRsp.getResult().getDesiccantLeftDays());
                        mFeederRecord.setWifiBssid(feederDeviceStateRsp.getResult().getWifi().getBssid());
                        mFeederRecord.setWifiSsid(feederDeviceStateRsp.getResult().getWifi().getSsid());
                        mFeederRecord.save();
                        processEsptouchConfigSuccess();
                        LocalBroadcastManager.getInstance(FeederBindWifiSetActivity.this).sendBroadcast(new Intent("BROADCAST_FEEDER_STATE_CHANGED"));
                    } else {
                        // The poll stops once more than 200 * 100000 = 20,000,000 ms have passed
                        // since startScheduleTimer, which is about 4000 rounds at 5 s each. It
                        // then opens the failed screen with key 0 and level 0.
                        if (System.currentTimeMillis() - startScheduleMillis > 200 * 100000) {
                            gotoFailedActivity(0, getString(R.string.Error_wifi_setting_failed), 0);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(() -> updateFeederState(), SCHEDULE_TIME);
                        }
                    }
                } else {
                    // A reply without a result is read as an error, and its message is shown with
                    // level 1.
                    gotoFailedActivity(0, feederDeviceStateRsp.getError().getMsg(), 1);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Any transport failure ends the poll at once with the network error, without
                // retrying.
                gotoFailedActivity(0, getString(R.string.Hint_network_failed), 0);
            }
        }, false);
    }

    /**
     * Shared exit to FeederBindFailedActivity. It clears isWifiSetting and disconnects first, so
     * the socket callbacks that follow cannot also start the AP fallback. key and level are passed
     * through unchanged, and this screen is not finished.
     */
    private void gotoFailedActivity(int key, String reason, int level) {
        isWifiSetting = false;
        TordaviaSocketInstance.getInstance().disconnect();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("key", key);
        bundle1.putString("reason", reason);
        bundle1.putInt("level", level);
        startActivityWithData(FeederBindFailedActivity.class, bundle1, false);
    }

    /**
     * New-feeder wait: allows 15 state requests, each sent 1 s after the previous reply, with the
     * first one 1 s from now.
     */
    private void startCheckDeviceOnline() {
        mCheckDeviceOnlineTimes = 15;
        Handler handler = new Handler();
        handler.postDelayed(() -> checkDeviceOnline(), 1000);
    }

    /**
     * Reaches processEsptouchConfigSuccess when pim is 1, when a request fails, or when the checks
     * run out. The counter goes 15, 14, ..., 0; on the sixteenth call it is 0, and success runs
     * without another request, so at most 15 requests are sent.
     */
    private void checkDeviceOnline() {
        if (mCheckDeviceOnlineTimes <= 0) {
            processEsptouchConfigSuccess();
            return;
        }
        --mCheckDeviceOnlineTimes;
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mFeederRecord.getDeviceId()));
        post(ApiTools.SAMPLET_API_FEEDER_DEVICE_STATE, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                FeederDeviceStateRsp feederDeviceStateRsp = gson.fromJson(responseResult, FeederDeviceStateRsp.class);
                if (feederDeviceStateRsp.getResult() != null && feederDeviceStateRsp.getResult().getPim() == 1) {//检查Pim==1即可
                    processEsptouchConfigSuccess();
                } else {
                    Handler handler = new Handler();
                    handler.postDelayed(() -> checkDeviceOnline(), 1000);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                processEsptouchConfigSuccess();
            }
        });
    }

    /**
     * Enables the Next button whenever the SSID field holds text, and disables it with a GPS
     * prompt when the field is emptied. It sets the button without reading isWifiSupport or
     * isWifiSetting; refreshNextButtonState, which runs on resume and on clicks, recomputes the
     * state from the flags.
     */
    TextWatcher ssidWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {

                findViewById(R.id.feeder_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
                mNextButton.setOnClickListener(FeederBindWifiSetActivity.this);

            } else {
                checkGPS();
                findViewById(R.id.feeder_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.black));
                mNextButton.setBackgroundResource(R.drawable.solid_gray_normal);
                mNextButton.setOnClickListener(null);
            }
        }
    };

    /**
     * Warns when inserted text, typed or pasted, contains a space. OK removes the spaces from only
     * the inserted part and writes the password back with the cursor at the end; Cancel keeps the
     * text. Example: inserting " c" into "ab" at start 2 with count 2 gives "ab c" and endString "
     * c"; OK builds "ab" + "c" = "abc", and since end 4 is not below length 4, nothing more is
     * appended.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputString = s.toString();
        // count 0 means a pure deletion, and a true isSetTextFlag means the change came from the
        // write-back below, so neither case is checked.
        if (count > 0 && !isSetTextFlag) {
            int end = start + count;
            try {
                String endString = inputString.substring(start, end);
                if (!TextUtils.isEmpty(endString) && endString.contains(" ")) {
                    new AlertDialog.Builder(this)
                            .setCancelable(false)
                            .setMessage(R.string.Set_password_space_notice)
                            .setPositiveButton(R.string.OK, (dialog, which) -> {
                                String inputStr = endString.replace(" ", "");
                                String replaceString = inputString.substring(0, start) + inputStr;
                                int end1 = start + count;
                                // Keeps the text after the insertion when it was made in the
                                // middle. Example: inserting " x" into "abcd" at 2 gives "ab xcd";
                                // end 4 is below 6, so the result is "ab" + "x" + "cd" = "abxcd".
                                if (end1 < inputString.length()) {
                                    replaceString = replaceString + inputString.substring(end1);
                                }
                                isSetTextFlag = true;
                                mPassword.setText(replaceString);
                                mPassword.setSelection(replaceString.length());
                                dialog.dismiss();
                            })
                            .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .show();


                }
            } catch (Exception e) {
                // Catches index errors from the substring calls if the text no longer spans start
                // to end.
                e.printStackTrace();
            }
        }
        // Reset on every call, so only the single change right after the write-back skips the
        // check.
        isSetTextFlag = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private boolean checkPermission() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (FeederBindWifiSetActivity.this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return false;
        }
        return true;
    }
}
