/*
 * Screen where the user picks the Wi-Fi network and password that a D2 device should join, and
 * then starts the device's access-point connect through the presenter. initData reads the device
 * id and initial SSID, wires the views and receivers, and starts a Wi-Fi scan. Scan results arrive
 * through a broadcast, are reduced to one entry per SSID by sortList, and are shown in a dropdown
 * whose rows hand the chosen SSID to the presenter. The Next button registers a connectivity
 * receiver before calling startApConnect. Once the phone is on the device's AP with a real IP,
 * that receiver calls checkApState, polling every two seconds while the IP is 0.0.0.0. Any
 * BindResultEvent finishes the screen.
 */
package com.tordavia.android.activities.d2;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.component.DaggerD2BindWifiSetComponent;
import com.tordavia.android.activities.d2.contract.D2BindWifiSetContract;
import com.tordavia.android.activities.d2.module.D2BindWifiSetModule;
import com.tordavia.android.activities.d2.presenter.D2BindWifiSetPresenter;
import com.tordavia.android.activities.d2.widget.D2WifiWarnWindow;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.EspWifiAdminSimple;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view, as the password field's TextWatcher, and as the click handler for
 * the Next button, the Wi-Fi row and the toolbar cancel.
 */
public class D2BindWifiSetActivity extends BaseActivity<D2BindWifiSetPresenter> implements D2BindWifiSetContract.View, TextWatcher, View.OnClickListener {
    /**
     * Comes from saved state or the launching intent and defaults to 0 when absent. It is passed
     * to the presenter in initData.
     */
    private long mDeviceId;
    private EditText tvSsid;
    private EditText etPassword;
    private TextView mNextButton;
    private AlertDialog alertDialog;
    private BroadcastReceiver wifiBroadcastReceiver;
    /**
     * onRequestPermissionsResult only reacts to this request code, and it reruns checkWifiState
     * when the permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 6;

    private LinearLayout llCozyWifi;
    private ImageView imgWifiMore;
    RecyclerView rcvWifiList;
    /**
     * A single adapter instance is kept for the whole screen. handleListView attaches it to the
     * fresh RecyclerView of each popup, so the list data survives between popups.
     */
    ScanResultAdapter scanResultAdapter = new ScanResultAdapter();
    private WifiManager mWifiManager;
    /**
     * Only restored in initData and written back in onSaveInstanceState. onClick and the
     * empty-password dialog read the SSID from the text field, not from this field.
     */
    private String ssid;
    /**
     * Connectivity receiver for the AP connect. It is null whenever it is not registered, and
     * registerBroadcastReceiver relies on that to avoid registering it twice.
     */
    private BroadcastReceiver mBroadcastReceiver;
    private BroadcastReceiver mPermissionBroadcastReceiver;
    /**
     * Filtered list the adapter displays. sortList clears and refills it in place, so the
     * adapter's reference stays valid.
     */
    private List<ScanResult> scanResultSortList = new ArrayList<>();
    /**
     * Latest raw result of getScanResults. sortList overwrites its contents with the deduplicated
     * entries.
     */
    private List<ScanResult> scanResultList;
    /**
     * The dropdown currently or last shown. showPopListView replaces it on each call, and the
     * change-Wi-Fi row sets it to null after dismissing it.
     */
    EasyPopupWindow easyPopupWindow;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter refreshes the view on every resume, including a return from the permission
        // or location-settings screens.
        mPresenter.refreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the AP-IP polling so that no checkApState call runs after the screen is gone.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
        // Unregisters the connectivity, scan and permission receivers together.
        unregisterBroadcastReceiver();
        LoadDialog.dismissDialog();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerD2BindWifiSetComponent
                .builder()
                .appComponent(appComponent)
                .d2BindWifiSetModule(new D2BindWifiSetModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_d2_bind_wifi_set;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceData) {
        // Saved state takes priority over the intent, so a recreated activity keeps the values
        // stored in onSaveInstanceState. The keys must match the ones written there.
        if (savedInstanceData != null) {
            mDeviceId = savedInstanceData.getLong("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ssid = savedInstanceData.getString("SSID");

        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ssid = getIntent().getStringExtra("SSID");

        }
        // Runs first because the text watchers, the receivers and the later calls use the view
        // fields it assigns.
        initViews();

        registerPermissionBroadcastReceiver();
        registerWifiBroadcastReceiver();
        mPresenter.initParams(mDeviceId);

        LogcatStorageHelper.addLog("[D2 Bind] start set wifi.");

        // Must be assigned before refreshData, which calls isWifiEnabled on it. The scan receiver
        // also reads it when results arrive.
        mWifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        setTitle(R.string.Title_feeder_bind_wifi_set);
        refreshData();
        etPassword.addTextChangedListener(this);
        // The password field uses the activity itself as its watcher for the space check. The SSID
        // field gets a separate watcher that toggles the Next button.
        tvSsid.addTextChangedListener(ssidWatcher);

        // Without fine location the permission dialog screen is opened through the overridden
        // launchActivity. Its result comes back as the local broadcast handled in
        // registerPermissionBroadcastReceiver.
        if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Intent intent = PermissionDialogActivity.newIntent(this, mPresenter.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION);
            launchActivity(intent);
        }

    }

    private void initViews() {
        tvSsid = (EditText)findViewById(R.id.cozy_wifi_ssid);
        etPassword = (EditText)findViewById(R.id.cozy_wifi_pw);
        mNextButton = (TextView)findViewById(R.id.cozy_bind_next);
        llCozyWifi = findViewById(R.id.ll_d2_wifi);
        imgWifiMore = findViewById(R.id.img_wifi_more);

        mNextButton.setOnClickListener(this);
        llCozyWifi.setOnClickListener(this);
        findViewById(R.id.tv_toolbar_cancel).setOnClickListener(this);
    }


    private void registerPermissionBroadcastReceiver() {
        // Reacts only to a granted result whose class name equals the presenter's class name,
        // which is what this screen passed to PermissionDialogActivity.newIntent. Results for
        // other screens are therefore ignored, and a grant leads to checkGPS.
        mPermissionBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean isGranted = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        if (isGranted && mPresenter.getClass().getName().equals(className)) {
                            mPresenter.checkGPS();
                        }
                        break;
                }
            }

        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered with LocalBroadcastManager, so only in-process local broadcasts reach it.
        // unregisterBroadcastReceiver must remove it the same way.
        LocalBroadcastManager.getInstance(this).registerReceiver(mPermissionBroadcastReceiver, intentFilter);
    }


    /**
     * Any BindResultEvent closes the screen, including the event with 0 posted by the toolbar
     * cancel and by cancelBind.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys are the ones initData reads back when savedInstanceData is not null.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("SSID", ssid);
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Full password text after the latest change. The OK handler of the space dialog rebuilds the
     * password from it.
     */
    String inputString = "";

    /**
     * Set true right before a programmatic setText on the password field, so that change skips the
     * space check. onTextChanged always resets it to false at its end.
     */
    private boolean isSetTextFlag = false;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputString = s.toString();
        // Only insertions are checked (count > 0). The inserted slice is start to start+count, so
        // a paste of " c" into "ab" gives start 2, count 2 and the slice " c".
        if (count > 0&&!isSetTextFlag) {
            int end = start + count;
            // Guards the substring calls against range errors; any exception is printed and
            // ignored.
            try {
                String inputString2 = inputString.substring(start, end);
                if (!TextUtils.isEmpty(inputString2)) {
                    if (inputString2.contains(" ")) {
                        // OK removes spaces from the inserted slice only, and Cancel keeps the
                        // text as typed. Spaces already present before this insertion are left
                        // alone.
                        new AlertDialog.Builder(D2BindWifiSetActivity.this).setCancelable(false).setMessage(R.string.Set_password_space_notice).setPositiveButton(R.string.OK, (dialog, which) -> {
                            String password4 = inputString2.replace(" ", "");
                            // Continuing the example: the slice " c" becomes "c", the prefix "ab"
                            // makes "abc", and end4 = 4 equals the length of "ab c", so no tail is
                            // appended.
                            String spaceString = inputString.substring(0, start) + password4;
                            int end4 = start + count;
                            if (end4 < inputString.length()) {
                                String endString = inputString.substring(end4);
                                spaceString += endString;
                            }
                            // Without this flag the setText below would fire onTextChanged again
                            // and could prompt about the rebuilt text.
                            isSetTextFlag = true;
                            etPassword.setText(spaceString);
                            // Moves the cursor to the end because setText otherwise leaves it at
                            // the start.
                            etPassword.setSelection(spaceString.length());
                            dialog.dismiss();
                        }).setNegativeButton(R.string.Cancel, (dialog, which) -> {
                            dialog.dismiss();
                        }).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared after every change, so the flag only ever suppresses the single programmatic
        // change that followed it.
        isSetTextFlag = false;
    }


    /**
     * Enables Next only while the SSID is non-empty, with the same styling as state 0 of
     * refreshNextButtonState.
     */
    TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
                mNextButton.setClickable(true);
            } else {
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                mNextButton.setClickable(false);
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Checks run in order. An SSID accepted by DeviceUtils.checkWifiStartsWith only shows a
        // warning window and does not connect. An empty password asks for confirmation. Otherwise
        // the connect starts.
        if (v.getId() == R.id.cozy_bind_next) {
            String ssid = tvSsid.getText().toString();
            String password = etPassword.getText().toString();
            if (!TextUtils.isEmpty(ssid) && DeviceUtils.checkWifiStartsWith(ssid)) {
                D2WifiWarnWindow wifiWarnWindow = new D2WifiWarnWindow(this,getString(R.string.Set_device_wifi_notice));
                wifiWarnWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER,0,0);
            } else if (TextUtils.isEmpty(password)) {
                showEmptyPasswordDialog();
            } else {
                // The receiver is registered before the connect so it sees the network switch to
                // the device AP. Its null guard makes repeated taps register it only once.
                registerBroadcastReceiver();
                mPresenter.startApConnect(ssid, password);
            }
        }else if(v.getId() == R.id.ll_d2_wifi)
        {
          checkWifiState();
        }else if(v.getId() == R.id.tv_toolbar_cancel)
        {
            // Posts the same event handleBindResult listens for, so cancelling closes this screen.
            EventBus.getDefault().post(new BindResultEvent(0));
        }
    }

    @Override
    public void showEmptyPasswordDialog() {
        // Confirming here starts the AP connect with the current SSID and an empty password. The
        // connectivity receiver is registered first, as on the password path.
        new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_empty_password).setPositiveButton(R.string.OK, (dialog, which) -> {
            String ssid = tvSsid.getText().toString();
            String password = etPassword.getText().toString();
            registerBroadcastReceiver();
            mPresenter.startApConnect(ssid, password);
        }).setNegativeButton(R.string.Cancel,(dialog, which) -> {

        }).show();
    }

    @Override
    public void refreshNextButtonState(int state) {
        // Made visible first so cases 0, 2 and 3 show the button; case 1 hides it again.
        mNextButton.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                if (TextUtils.isEmpty(tvSsid.getText().toString())) {
                    findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                    mNextButton.setText(R.string.OK);
                    mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                    mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                    mNextButton.setClickable(false);
                } else {
                    findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                    mNextButton.setText(R.string.OK);
                    mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                    mNextButton.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
                    mNextButton.setClickable(true);
                }
                break;
            case 1:
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_white);
                mNextButton.setVisibility(View.INVISIBLE);
                mNextButton.setClickable(false);
                break;
            case 2:
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.INVISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundResource(R.drawable.selector_solid_feeder_main_color);
                mNextButton.setClickable(true);
                break;
            case 3:
                findViewById(R.id.cozy_bind_not_support).setVisibility(View.VISIBLE);
                mNextButton.setText(R.string.OK);
                mNextButton.setTextColor(CommonUtils.getColorById(R.color.white));
                mNextButton.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                mNextButton.setClickable(false);
                break;
        }
    }

    @Override
    public void setSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            tvSsid.setHint(R.string.Wifi_name_hint);
        } else if (ssid.startsWith("<unknown")) {
            tvSsid.setHint(R.string.Wifi_name_hint);
        } else {
            tvSsid.setText(ssid);
            tvSsid.setSelection(tvSsid.getText().toString().length());
            String password = DataHelper.getStringSF(this, ssid);
            if (!TextUtils.isEmpty(password)) {
                // The flag keeps the stored password from triggering the space dialog.
                isSetTextFlag = true;
                etPassword.setText(password);
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        }
    }
    /**
     * Timer that polls for the AP IP. It is null when not polling and cancelled on destroy.
     */
    Timer timer;

    private void registerWifiBroadcastReceiver() {
        wifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {

                    // Results arrive asynchronously after startScan in refreshData.
                    scanResultList = mWifiManager.getScanResults();
                    // An empty or null result leaves the list already shown unchanged.
                    if (scanResultList != null && scanResultList.size() != 0) {
                        sortList(scanResultList);
                    }
                }
            }
        };

        IntentFilter filter= new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // From Android 14 a receiver registered at runtime must state whether other apps may send
        // to it; this one is registered as not exported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(wifiBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wifiBroadcastReceiver, filter);
        }
    }


    /**
     * Idempotent: a second call while the receiver exists returns without registering again.
     */
    public void registerBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            return;
        }
        mBroadcastReceiver = new NetWorkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }

    }
    /**
     * Unregisters each receiver that is set. The connectivity and scan fields are nulled so they
     * can be registered again.
     */
    public void unregisterBroadcastReceiver() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        if(wifiBroadcastReceiver != null) {
            unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
        if (mPermissionBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mPermissionBroadcastReceiver);
        }
    }

    @Override
    public void launchActivity(Intent intent) {
        // Every receiver is unregistered before any launch made through this method, including the
        // permission dialog. The scan and permission receivers are registered again right after.
        unregisterBroadcastReceiver();
        super.launchActivity(intent);
        registerPermissionBroadcastReceiver();
        registerWifiBroadcastReceiver();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the location-settings screen opened from the GPS dialog. Returning
        // from it triggers a new scan.
        if (requestCode == 0) {
            refreshData();
        }
    }


    @Override
    public void showWifiPermissionDialog() {
        // Dismisses any earlier GPS dialog so only one is shown at a time.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        alertDialog = new AlertDialog.Builder(this).setCancelable(false).setTitle(R.string.Prompt).setMessage(R.string.Hint_open_gps).setPositiveButton(R.string.OK, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        }).setNegativeButton(R.string.Cancel, (dialog, which) -> {
            dialog.dismiss();
        }).show();
    }

    /**
     * Starts a scan and opens the dropdown. showPopListView scans again, and the results fill the
     * adapter whenever the broadcast arrives.
     */
    public void checkWifiState() {
        refreshData();

        showPopListView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The Wi-Fi list is only shown after a grant. A denial or an empty result
                    // array does nothing.
                    checkWifiState();
                }
                return;
            }
        }
    }

    @Override
    public void showPopListView() {
        // The arrow points up while the popup is open, and the dismiss listener sets it back to
        // down.
        imgWifiMore.setImageDrawable(getResources().getDrawable(R.drawable.d2_up_arrow));

        refreshData();

        View contentView = LayoutInflater.from(D2BindWifiSetActivity.this)
                .inflate(R.layout.cozy_popup_window, null);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        param.setMargins(ArmsUtils.dip2px(this,16), 0, ArmsUtils.dip2px(this,16), 0);
        handleListView(contentView);
        // A new popup is built on every call, and the field then points to it.
        easyPopupWindow = new EasyPopupWindow(D2BindWifiSetActivity.this);
        easyPopupWindow.setContentView(contentView);
        easyPopupWindow.setmShowAlpha(1);
        easyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgWifiMore.setImageDrawable(getResources().getDrawable(R.drawable.d2_down_arrow));
            }
        });
        // Fixed 160dp height, so longer lists scroll inside the popup.
        easyPopupWindow.setHeight(ArmsUtils.dip2px(this,160));
        easyPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        easyPopupWindow.showAsDropDown(llCozyWifi, 0, 0);
    }

    private void handleListView(View view) {
        rcvWifiList = view.findViewById(R.id.rcv_wifi_info_pop);
        rcvWifiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvWifiList.setAdapter(scanResultAdapter);
        // Before any scan result has arrived this list is empty, and the adapter falls back to its
        // change-Wi-Fi rows.
        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    /**
     * A TreeMap keyed by SSID keeps one result per SSID, in SSID order. A later duplicate replaces
     * the stored one only if the later one is not 5 GHz. For example, [Home 5200, Home 2437] keeps
     * 2437, [Home 2437, Home 5200] keeps 2437, and [Home 2412, Home 2437] keeps 2437.
     */
    private void sortList(List<ScanResult> list) {
        Map map = new TreeMap<>();
        for (ScanResult scanResult : list) {
            if (map.containsKey(scanResult.SSID)) {
                if (!is5GHz(scanResult.frequency)) {
                    map.put(scanResult.SSID, scanResult);
                }
            } else {
                map.put(scanResult.SSID, scanResult);
            }
        }
        // Rewrites the caller's list in place, so scanResultList ends up holding the deduplicated
        // entries.
        list.clear();
        Collection<ScanResult> collections = map.values();
        list.addAll(collections);
        scanResultSortList.clear();
        for (ScanResult ss : list) {
            // Drops entries with an empty SSID or empty capabilities before display.
            if(!TextUtils.isEmpty(ss.capabilities)&&!TextUtils.isEmpty(ss.SSID)){
                scanResultSortList.add(ss);
            }
        }

        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    /**
     * Treats frequencies strictly between 4900 and 5900 MHz as 5 GHz. For example, 2437 is false,
     * 5180 is true and 5900 is false.
     */
    public boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }


    /**
     * Only requests a scan; the results reach the scan receiver by broadcast. With Wi-Fi off a
     * message is shown instead and no scan is started.
     */
    private void refreshData() {
        if (mWifiManager.isWifiEnabled()){
            mWifiManager.startScan();
        } else {
            showMessage(getResources().getString(R.string.Post_video_no_network));
        }
    }

    /**
     * Same effect as the toolbar cancel: the posted event makes handleBindResult finish the
     * screen.
     */
    public void cancelBind() {
        EventBus.getDefault().post(new BindResultEvent(0));
    }

    /**
     * Runs in two modes. When there are scan results it shows one row per result. When there are
     * none it shows a change-Wi-Fi action row followed by the entries from CommonUtil.getWifiInfo.
     */
    public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ScanResultViewHolder> {

        public List<ScanResult> mScanResultList;

        private ScanResultAdapter() {
        }

        @Override
        public ScanResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_scan_result, parent, false);
            return new ScanResultViewHolder(v);
        }

        public List<ScanResult> getmScanResultList() {
            return mScanResultList;
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setmScanResultList(List<ScanResult> mScanResultList) {
            this.mScanResultList = mScanResultList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(ScanResultViewHolder holder, int position) {
            // Fallback mode: row 0 is the change-Wi-Fi action and row n shows entry n-1. With two
            // entries, getItemCount returns 3 and row 2 shows entry index 1.
            if (mScanResultList == null || mScanResultList.size() == 0) {
                List<WifiInfo> wifiInfoList = CommonUtil.getWifiInfo(D2BindWifiSetActivity.this);
                if (position == 0) {
                    holder.mWifiName.setText(getResources().getString(R.string.Wifi_change));
                    holder.mWifiName.setTextColor(getResources().getColor(R.color.feeder_main_color));
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);

                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without location permission the permission dialog opens. Otherwise
                            // the popup is closed and the presenter checks for a Wi-Fi change.
                            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                Intent intent = PermissionDialogActivity.newIntent(D2BindWifiSetActivity.this, mPresenter.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION);
                                launchActivity(intent);
                            } else {
                                if (easyPopupWindow != null && easyPopupWindow.isShowing()){
                                    easyPopupWindow.dismiss();
                                    easyPopupWindow = null;
                                }
                                mPresenter.checkForWifiChange();
                            }
                        }
                    });
                } else {
                    holder.mWifiName.setText(wifiInfoList.get(position - 1).getSsid());
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.mWifiName.setTextColor(getResources().getColor(R.color.black));
                            // The SSID is passed to the presenter, and the popup is closed.
                            mPresenter.setWifiSsid(wifiInfoList.get(position - 1).getSsid());
                            easyPopupWindow.dismiss();
                        }
                    });
                }

            } else {
                if (mScanResultList != null) {
                    holder.bindScanResult(mScanResultList.get(position));
                }
            }

        }

        @Override
        public int getItemCount() {
            // Must agree with onBindViewHolder: the fallback size is the entry count plus one for
            // the action row.
            if (mScanResultList == null || mScanResultList.size() == 0) {
                return CommonUtil.getWifiInfo(D2BindWifiSetActivity.this).size() + 1;
            } else {
                return mScanResultList.size();
            }
        }

        public class ScanResultViewHolder extends RecyclerView.ViewHolder {
            public TextView mWifiName;
            public TextView mWifiStatus;
            public ImageView imgWifiPower;
            public ImageView imgWifiLock;
            public View mView;

            public ScanResultViewHolder(View view) {
                super(view);
                mView = view;
                mWifiName = (TextView) view.findViewById(R.id.tv_ssid);
                mWifiStatus = (TextView) view.findViewById(R.id.tv_wifi_status);
                imgWifiPower = (ImageView) view.findViewById(R.id.img_wifi_power);
                imgWifiLock = (ImageView) view.findViewById(R.id.img_wifi_lock);
            }

            public void bindScanResult(final ScanResult scanResult) {
                mWifiName.setText(scanResult.SSID);
                String capabilities = scanResult.capabilities;
                int level = scanResult.level;
                // WPA is checked before WEP, so capabilities listing both are shown as WPA.
                // Anything matching neither is shown as having no password.
                if(capabilities.contains("WPA") || capabilities.contains("wpa")) {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format,"WPA"));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                } else if(capabilities.contains("WEP") || capabilities.contains("wep")) {
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format,"WEP"));
                } else {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_without_password));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_unlock));
                }


                // Signal thresholds in dBm: -50 gives four bars, -60 three, -80 two and -90 one.
                // Exactly -55 falls to three because the comparisons are strict.
                if (level > -55) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_four));
                } else if (level > -70) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_three));
                } else if (level > -85) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_two));
                } else {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_one));
                }
                // Networks on 5 GHz, or whose SSID contains "TORDAVIA_", are greyed out. Tapping one
                // only shows the not-supported dialog and never selects the SSID.
                if(is5GHz(scanResult.frequency) || scanResult.SSID.contains("TORDAVIA_")){
                    mWifiName.setTextColor(getResources().getColor(R.color.gray));
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(D2BindWifiSetActivity.this).setCancelable(false).setMessage(R.string.Wifi_not_support).setPositiveButton(R.string.OK, (dialog, which) -> {
                                dialog.dismiss();
                            }).show();
                        }
                    });
                } else {
                    // Color and listener are set in both branches because recycled holders would
                    // otherwise keep a previous row's grey text or dialog click.
                    mWifiName.setTextColor(getResources().getColor(R.color.black));
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.setWifiSsid(scanResult.SSID);
                            easyPopupWindow.dismiss();
                        }
                    });
                }
            }

        }
    }

    public class NetWorkStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

                System.out.println("API level 大于23");
                EspWifiAdminSimple espWifiAdminSimple = new EspWifiAdminSimple(D2BindWifiSetActivity.this);
                String wifiName = espWifiAdminSimple.getWifiConnectedSsid();
                System.out.println(wifiName);
                // Connectivity changes on any other network are ignored.
                if (wifiName != null && wifiName.contains(getString(R.string.default_d2_ap_name))) {
                    String ip = espWifiAdminSimple.getCurrentApHostIp();
                    LogcatStorageHelper.addLog("[D2 BIND] wifi has switched to D2 ");
                    if(ip.equals("0.0.0.0")){
                        LogcatStorageHelper.addLog("[D2 BIND] wifi has switched to D2 ,but ip is 0.0.0.0");
                        // Poll until the device AP hands out an address
                        TimerTask timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                // Timer tasks run on a background thread. This hops to the UI
                                // thread, where the IP check, the presenter call and the timer
                                // field are handled.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!espWifiAdminSimple.getCurrentApHostIp().equals("0.0.0.0")){
                                            LogcatStorageHelper.addLog("[D2 BIND] wifi has switched to D2 ,and ip is "+espWifiAdminSimple.getCurrentApHostIp());
                                            mPresenter.checkApState();
                                            if (timer != null) {
                                                timer.cancel();
                                                timer = null;
                                            }
                                        }
                                    }
                                });
                            }
                        };
                        // Only one timer is created. If polling is already running, the newly
                        // built task is never scheduled.
                        if (timer == null) {
                            timer = new Timer();
                            // The first check runs immediately, then every 2000 ms until an IP
                            // appears or the screen is destroyed.
                            timer.schedule(timerTask,0, 2000);
                        }
                    }else {
                        mPresenter.checkApState();
                    }
                }

        }
    }

}
