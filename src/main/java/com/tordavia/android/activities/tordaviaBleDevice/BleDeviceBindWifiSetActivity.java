/*
 * Lets the user pick a Wi-Fi network and password, then passes them with the device MAC to the
 * presenter's startDeviceProcess as part of binding a Bluetooth device. initData reads the device
 * id, type and MAC from saved state or the intent, starts a Wi-Fi scan and registers a receiver.
 * The receiver's results go through sortList into scanResultSortList, which the inner
 * ScanResultAdapter shows in a drop-down popup. Tapping a row sends the SSID to the presenter,
 * which updates the screen through setSsid, refreshNextButtonState, showPopListView and the dialog
 * callbacks. Starting the process is gated by an SSID warning check, an empty-password prompt and
 * a Bluetooth check, and every start path shares a one-second debounce.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.sunnysuperman.commons.utils.CollectionUtil;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.LoadDialog;
import com.tordavia.android.activities.cozy.widget.EasyPopupWindow;
import com.tordavia.android.activities.d2.widget.D2WifiWarnWindow;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindWifiSetComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindWifiSetContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindWifiSetPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.simple.eventbus.Subscriber;

public class BleDeviceBindWifiSetActivity extends BaseActivity<BleDeviceBindWifiSetPresenter> implements BleDeviceBindWifiSetContract.View, TextWatcher, View.OnClickListener {
    /**
     * REQUEST_GPS and REQUEST_ENABLE_BT are the request codes that onActivityResult matches, and
     * PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION is the code that onRequestPermissionsResult
     * matches.
     */
    private static final int REQUEST_GPS = 0;
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION = 6;
    ImageView imgWifiMore;
    TextView tvToolbarCancel;
    TextView toolbarRightText;
    EditText t3WifiSsid;
    LinearLayout llT3Wifi;
    EditText t3WifiPw;
    ImageView imgPasswordVisible;
    TextView t3BindNotSupport;
    ImageView t3WifiSettingIcon;
    TextView t3BindNext;
    ImageView ivWifiLogo;
    private long mDeviceId;
    private int deviceType;
    private int deviceColor;
    /**
     * mac is passed unchanged as the third argument of every startDeviceProcess call. Both mac and
     * ssid are written in onSaveInstanceState and read back in initData, so they survive
     * recreation.
     */
    private String mac, ssid;
    private RecyclerView rcvWifiList;
    private WifiManager mWifiManager;
    /**
     * Holds the list last returned by getScanResults; sortList empties and refills this list in
     * place.
     */
    private List<ScanResult> scanResultList;
    private BroadcastReceiver wifiBroadcastReceiver;
    /**
     * The same instance is used for the life of the screen. sortList clears and refills it, and
     * the adapter keeps a reference to it, so new scan results change the rows once
     * notifyDataSetChanged runs.
     */
    private List<ScanResult> scanResultSortList = new ArrayList<>();
    ScanResultAdapter scanResultAdapter = new ScanResultAdapter();
    /**
     * The popup that is currently showing the network list. It is replaced on each showPopListView
     * call and dismissed from the row click listeners.
     */
    private EasyPopupWindow easyPopupWindow;
    /**
     * One-second debounce shared by the three paths that start the device process: the Next
     * button, the OK of the empty-password dialog, and the Bluetooth-enable result. It starts at
     * 0, so the first attempt always passes.
     */
    private long lastClickTime = 0;
    /**
     * The full password text from the last onTextChanged call; the space-removal dialog rebuilds
     * the password from it.
     */
    String inputString = "";
    /**
     * Set just before the code fills the password field itself, so the next onTextChanged skips
     * the space check. onTextChanged clears it at its end, so it covers exactly one change.
     */
    private boolean isSetTextFlag = false;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindWifiSetComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_bind_wifi_set; //设置用哪个布局文件
    }

    /**
     * Looks up the layout's views, so it has to run before anything in initData uses these fields.
     * Only Next, Cancel and the SSID row get this activity as their click listener.
     */
    private void initViews(){
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        t3WifiSsid = findViewById(R.id.t3_wifi_ssid);
        imgWifiMore = findViewById(R.id.img_wifi_more);
        llT3Wifi = findViewById(R.id.ll_t3_wifi);
        t3WifiPw = findViewById(R.id.t3_wifi_pw);
        imgPasswordVisible = findViewById(R.id.img_password_visible);
        t3BindNotSupport = findViewById(R.id.t3_bind_not_support);
        t3WifiSettingIcon = findViewById(R.id.t3_wifi_setting_icon);
        t3BindNext = findViewById(R.id.t3_bind_next);
        ivWifiLogo = findViewById(R.id.iv_wifi_logo);
        t3BindNext.setOnClickListener(this);
        tvToolbarCancel.setOnClickListener(this);
        llT3Wifi.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved instance state takes priority over the launching intent. Intent lookups give 0 for
        // a missing id or type, and null for a missing mac or ssid.
        if(savedInstanceState != null){
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
        }else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
        }
        // deviceColor is not saved. It is recomputed from deviceType here, so restoring deviceType
        // is enough to recolor the screen.
        deviceColor = BleDeviceUtils.getDeviceColor(deviceType);
        mPresenter.initParams(mDeviceId, deviceType);
        LogcatStorageHelper.addLog("[" + BleDeviceUtils.getDeviceName(deviceType) + " Bind] start set wifi.");
        // Both refreshData and the receiver depend on this WifiManager, so it is obtained before
        // either of them runs.
        mWifiManager = (WifiManager) getApplication().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        setTitle(R.string.Select_device_wifi);
        // Requests a scan, then registers the receiver that turns later scan-result broadcasts
        // into list rows.
        refreshData();
        registerWifiBroadcastReceiver();
        //密码编辑框监听
        t3WifiPw.addTextChangedListener(this);
        //wifi名输入框变化监听
        t3WifiSsid.addTextChangedListener(ssidWatcher);
        tvToolbarCancel.setTextColor(deviceColor);
        t3BindNext.setBackgroundColor(deviceColor);
        ivWifiLogo.setImageDrawable(BleDeviceUtils.getDeviceWifiIcon(deviceType));
        imgWifiMore.setImageDrawable(BleDeviceUtils.getDeviceWifiDownArrowDrawable(deviceType));
        // Without fine location permission, PermissionDialogActivity is opened with the
        // presenter's class name and the permission; the setup above has already run by this
        // point.
        if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            Intent intent = PermissionDialogActivity.newIntent(this, mPresenter.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION);
            launchActivity(intent);
        }
    }

    /**
     * startScan only requests a scan, and the results come back later through the receiver. Code
     * that reads scanResultSortList right after this call sees the previous results. When Wi-Fi is
     * off, no scan is requested and a no-network message appears instead.
     */
    private void refreshData() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.startScan();
        } else {
            showMessage(getResources().getString(R.string.Post_video_no_network));
        }
    }

    private void registerWifiBroadcastReceiver() {
        wifiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) { //获取wifi列表
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    scanResultList = mWifiManager.getScanResults();
                    // A null or empty result returns early, so the previous list and adapter rows
                    // stay as they were.
                    if (scanResultList == null || scanResultList.size() == 0) {
                        return;
                    }
                    sortList(scanResultList);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // On API 34 and above the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // releases use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(wifiBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }else {
            registerReceiver(wifiBroadcastReceiver, filter);
        }
    }

    /**
     * Sets the field to null after unregistering, so a second call does nothing.
     */
    public void unregisterBroadcastReceiver() {
        if (wifiBroadcastReceiver != null) {
            unregisterReceiver(wifiBroadcastReceiver);
            wifiBroadcastReceiver = null;
        }
    }

    /**
     * Counts only frequencies strictly between 4900 and 5900 MHz as 5 GHz. For example, 5180
     * returns true, while 2412 and 4900 return false.
     */
    public boolean is5GHz(int freq) {
        return freq > 4900 && freq < 5900;
    }

    //对wifi列表去重
    private void sortList(List<ScanResult> scanResultList) {
        // Keeps one result per SSID, in the SSIDs' natural string order because of the TreeMap. A
        // later entry replaces the kept one only when its frequency is not 5 GHz. A network seen
        // on both bands therefore ends as its last non-5 GHz entry, and a network seen only on 5
        // GHz keeps its first entry. For example, A@5180 followed by A@2412 keeps A@2412, and
        // A@2412 followed by A@5180 also keeps A@2412.
        TreeMap<String, ScanResult> treeMap = new TreeMap<>();
        for (ScanResult scanResult : scanResultList) {
            if (treeMap.containsKey(scanResult.SSID)) {
                if (!is5GHz(scanResult.frequency)) {
                    treeMap.put(scanResult.SSID, scanResult);
                }
            } else {
                treeMap.put(scanResult.SSID, scanResult);
            }
        }
        // The caller passes the scanResultList field, so after this step the field holds the
        // deduplicated results in SSID order.
        scanResultList.clear();
        scanResultList.addAll(treeMap.values());
        scanResultSortList.clear();
        for (ScanResult scanResult : scanResultList) {
            // Drops results whose capabilities or SSID are empty, so every row has a name and a
            // security string to show.
            if (!TextUtils.isEmpty(scanResult.capabilities) && !TextUtils.isEmpty(scanResult.SSID)) {
                scanResultSortList.add(scanResult);
            }
        }
        // Passes the filtered list to the adapter, which redraws all rows.
        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    @Override
    public void setSsid(String ssid) {
        if(TextUtils.isEmpty(ssid)){
            t3WifiSsid.setHint(R.string.Wifi_name_hint);
        }else if(ssid.startsWith("<unknown")){
            t3WifiSsid.setHint(R.string.Wifi_name_hint);
        }else {
            t3WifiSsid.setText(ssid);
            t3WifiSsid.setSelection(t3WifiSsid.getText().toString().length());
            String wifiPw = DataHelper.getStringSF(this, ssid);
            if(!TextUtils.isEmpty(wifiPw)){
                // Set before setText so that onTextChanged skips the space check for this
                // filled-in password.
                isSetTextFlag = true;
                t3WifiPw.setText(wifiPw);
                t3WifiPw.setSelection(t3WifiPw.getText().toString().length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Next runs its checks in order: SSID warning, empty password, Bluetooth state, then the
        // debounce. Each failing check returns before startDeviceProcess is reached.
        int id = v.getId();
        if (id == R.id.t3_bind_next) {
            final String wifiSsid = t3WifiSsid.getText().toString();
            final String wifiPw = t3WifiPw.getText().toString();
            if(!TextUtils.isEmpty(wifiSsid)){
                // An SSID for which DeviceUtils.checkWifiStartsWith returns true shows a warning
                // window and stops here. An empty SSID skips this check.
                if(DeviceUtils.checkWifiStartsWith(wifiSsid)){
                    new D2WifiWarnWindow(BleDeviceBindWifiSetActivity.this, getString(R.string.Set_device_wifi_notice))
                            .showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    return;
                }
            }
            if(TextUtils.isEmpty(wifiPw)){
                // An empty password does not end the flow. The dialog's OK path repeats the
                // Bluetooth check and the debounce, then starts the process with the empty
                // password.
                showEmptyPasswordDialog();
                return;
            }
            // When Bluetooth is off, OK asks the system to enable it, and onActivityResult starts
            // the process if the user agrees.
            if(!mPresenter.checkBlueTooth(this)){
                AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                        .setMessage(R.string.Open_bluetooth)
                        .setPositiveButton(R.string.OK, (d, which) -> {
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        })
                        .setNegativeButton(R.string.Cancel, (d, which) -> d.dismiss()).create();
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                return;
            }
            long curTime =System.currentTimeMillis();
            // Example: after an accepted tap at 9500 ms, a tap at 10000 ms is ignored because 500
            // ≤ 1000. A tap at 10600 ms passes and becomes the new lastClickTime.
            if (curTime - lastClickTime > 1000) {
                lastClickTime = curTime;
                // This screen passes an empty string as the fourth argument in all three calls.
                mPresenter.startDeviceProcess(wifiSsid, wifiPw, mac, "");
            }
        } else if (id == R.id.img_wifi_more) {
            refreshData();
            showPopListView();
        } else if (id == R.id.tv_toolbar_cancel) {
            killMyself();
        } else if (id == R.id.ll_t3_wifi) {
            // This only requests a scan. Whether the popup opens depends on rows already produced
            // by earlier broadcasts.
            refreshData();
            if(!CollectionUtil.isEmpty(scanResultSortList)){
                showPopListView();
            }else {
                // With no rows yet, two cases follow. Without coarse location permission, the
                // permission screen opens with a one-item PermissionBean list. With it granted,
                // the presenter's checkForWifiChange runs.
                if(checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                    if(!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                        Bundle bundle = new Bundle();
                        List<PermissionBean> list = new ArrayList<>();
                        if(!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)){
                            PermissionBean permissionBean = new PermissionBean(Manifest.permission.ACCESS_COARSE_LOCATION);
                            list.add(permissionBean);
                        }
                        bundle.putSerializable("com.tordavia.android.EXTRA_PERMISSION_CONTENT", (Serializable) list);
                        Intent intent = new Intent(this, PermissionDialogActivity.class);
                        intent.putExtras(bundle);
                        launchActivity(intent);
                    }
                }else {
                    mPresenter.checkForWifiChange();
                }
            }
        }
    }

    @Override
    public void showWifiPermissionDialog() {
        // Offers the system location settings. Returning with RESULT_OK runs refreshData again
        // through onActivityResult.
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_open_gps)
                .setPositiveButton(R.string.OK, (d, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, REQUEST_GPS);
                }).setNegativeButton(R.string.Cancel, (d, which) -> d.dismiss())
                .show();
        // The buttons are tinted only after show, because AlertDialog.getButton returns them only
        // once the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Watches the password field. A count above 0 means count characters were inserted at
        // start, so the inserted slice runs from start to start + count.
        inputString = charSequence.toString();
        if(count > 0){
            // Skipped when the code itself set the text, so filling in or cleaning the password
            // never opens the dialog.
            if(!isSetTextFlag){
                int strEnd = start + count;
                try {
                    final String iString = inputString.substring(start, strEnd);
                    if(!TextUtils.isEmpty(iString)){
                        // Inserted text that contains a space opens a dialog offering to strip the
                        // spaces from that slice only. For example, pasting " c d" at position 2
                        // of "ab" gives start 2, count 4 and slice " c d"; OK builds "ab" + "cd" +
                        // "" = "abcd".
                        if(iString.contains(" ")){
                            AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                                    .setMessage(R.string.Set_password_space_notice)
                                    .setPositiveButton(R.string.OK, (d, which) -> {
                                        String insertSpaceString = iString.replace(" ", "");
                                        String tempString = inputString.substring(0, start);
                                        tempString += insertSpaceString;
                                        if(strEnd < inputString.length()){
                                            tempString += inputString.substring(strEnd);
                                        }
                                        // Set so that setting the cleaned text does not open the
                                        // dialog again.
                                        isSetTextFlag = true;
                                        t3WifiPw.setText(tempString);
                                        t3WifiPw.setSelection(tempString.length());
                                        d.dismiss();
                                    })
                                    .setNegativeButton(R.string.Cancel, (d, which) -> {
                                        d.dismiss();
                                    })
                                    .show();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Cleared on every call, so the flag suppresses at most one change.
        isSetTextFlag = false;
    }

    /**
     * Watcher for the SSID field. A non-empty SSID makes Next clickable with the selector
     * background, and an empty one greys it out and disables it. The not-supported notice is
     * hidden in both cases.
     */
    TextWatcher ssidWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if(!TextUtils.isEmpty(editable.toString())){
                findViewById(R.id.t3_bind_not_support).setVisibility(View.INVISIBLE);
                t3BindNext.setText(R.string.OK);
                t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                t3BindNext.setBackgroundResource(R.drawable.selector_solid_k2_main_color);
                t3BindNext.setClickable(true);
            }else {
                findViewById(R.id.t3_bind_not_support).setVisibility(View.INVISIBLE);
                t3BindNext.setText(R.string.OK);
                t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                t3BindNext.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                t3BindNext.setClickable(false);
            }
        }
    };

    /**
     * Receives the inflated popup view, attaches the shared adapter to its list, and points the
     * adapter at the current scanResultSortList.
     */
    private void handleListView(View view) {
        rcvWifiList = view.findViewById(R.id.rcv_wifi_info_pop);
        rcvWifiList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rcvWifiList.setAdapter(scanResultAdapter);
        scanResultAdapter.setmScanResultList(scanResultSortList);
    }

    /**
     * Builds a new popup on every call. The arrow points up while it is shown and goes back down
     * on dismiss. The width matches the parent; the height is fixed at 230dp.
     */
    @Override
    public void showPopListView() {
        imgWifiMore.setImageDrawable(BleDeviceUtils.getDeviceWifiUpArrowDrawable(deviceType));
        refreshData();
        // The popup content is inflated without a parent, and its RecyclerView is set up before
        // the window that will hold it is created.
        View view = LayoutInflater.from(this).inflate(R.layout.cozy_popup_window, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(ArmsUtils.dip2px(this, 16), 0, ArmsUtils.dip2px(this, 16), 0);
        handleListView(view);
        easyPopupWindow = new EasyPopupWindow(this);
        easyPopupWindow.setContentView(view);

        easyPopupWindow.setmShowAlpha(1);
        easyPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                imgWifiMore.setImageDrawable(BleDeviceUtils.getDeviceWifiDownArrowDrawable(deviceType));
            }
        });
        easyPopupWindow.setHeight(ArmsUtils.dip2px(this, 230));
        easyPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Shown directly below the SSID row, with no offset.
        easyPopupWindow.showAsDropDown(llT3Wifi, 0, 0);
    }

    @Override
    public void showEmptyPasswordDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setCancelable(false)
                .setTitle(R.string.Prompt).setMessage(R.string.Hint_empty_password)
                .setPositiveButton(R.string.OK, (d, which) -> {
                    final String wifiSsid = t3WifiSsid.getText().toString();
                    final String wifiPw = t3WifiPw.getText().toString();
                    // Unlike the Next path, Bluetooth being off here goes straight to the system
                    // enable request, with no explanatory dialog.
                    if(!mPresenter.checkBlueTooth(this)){
                        startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
                        return;
                    }

                    long curTime =System.currentTimeMillis();
                    if (curTime - lastClickTime > 1000) {
                        lastClickTime = curTime;
                        mPresenter.startDeviceProcess(wifiSsid, wifiPw, mac, "");
                    }
                })
                .setNegativeButton(R.string.Cancel, (DialogInterface.OnClickListener) (d, which) -> {

                }).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
    }

    @Override
    public void refreshNextButtonState(int state) {
        t3BindNext.setVisibility(View.VISIBLE);
        switch (state) {
            case 0:
                if (TextUtils.isEmpty(t3WifiSsid.getText().toString())) {
                    findViewById(R.id.t3_bind_not_support).setVisibility(View.INVISIBLE);
                    t3BindNext.setText(R.string.OK);
                    t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                    t3BindNext.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                    t3BindNext.setClickable(false);
                } else {
                    findViewById(R.id.t3_bind_not_support).setVisibility(View.INVISIBLE);
                    t3BindNext.setText(R.string.OK);
                    t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                    t3BindNext.setBackgroundColor(deviceColor);
                    t3BindNext.setClickable(true);
                }
                break;
            case 1:
                t3BindNext.setText(R.string.OK);
                t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                t3BindNext.setBackgroundColor(deviceColor);
                // Overrides the VISIBLE set at the top of the method, for state 1 only.
                t3BindNext.setVisibility(View.INVISIBLE);
                t3BindNext.setClickable(false);
                break;
            case 2:
                findViewById(R.id.t3_bind_not_support).setVisibility(View.INVISIBLE);
                t3BindNext.setText(R.string.OK);
                t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                t3BindNext.setBackgroundColor(deviceColor);
                t3BindNext.setClickable(true);
                break;
            case 3:
                findViewById(R.id.t3_bind_not_support).setVisibility(View.VISIBLE);
                t3BindNext.setText(R.string.OK);
                t3BindNext.setTextColor(CommonUtils.getColorById(R.color.white));
                t3BindNext.setBackgroundColor(CommonUtils.getColorById(R.color.gray));
                t3BindNext.setClickable(false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.refreshView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_CODE_ACCESS_COARSE_LOCATION:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GPS:
                    refreshData();
                    break;
                case REQUEST_ENABLE_BT:
                    long curTime =System.currentTimeMillis();
                    if (curTime - lastClickTime > 1000) {
                        lastClickTime = curTime;
                        mPresenter.startDeviceProcess(t3WifiSsid.getText().toString(), t3WifiPw.getText().toString(), mac, "");
                    }
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
    }

    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        killMyself();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        LoadDialog.dismissDialog();
    }

    /**
     * Works in two modes. With scan results, it shows one row per result. With none, it shows the
     * Wifi_change row first, followed by one row per entry from CommonUtil.getWifiInfo.
     */
    public class ScanResultAdapter extends RecyclerView.Adapter<ScanResultAdapter.ScanResultViewHolder> {

        public List<ScanResult> mScanResultList;

        private ScanResultAdapter() {

        }

        @NonNull
        @Override
        public ScanResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
            View v = inflater.inflate(R.layout.item_scan_result, parent, false);
            ScanResultViewHolder vh = new ScanResultViewHolder(v);
            return vh;
        }

        public List<ScanResult> getmScanResultList() {
            return mScanResultList;
        }

        /**
         * Stores the reference rather than a copy, then redraws all rows.
         */
        public void setmScanResultList(List<ScanResult> scanResultList) {
            this.mScanResultList = scanResultList;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ScanResultViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Fallback mode: row 0 is the Wifi_change entry and row n shows wifiInfos.get(n - 1).
            // For example, two infos give three rows, and row 2 shows the second info.
            if (mScanResultList == null || mScanResultList.size() == 0) {
                List<WifiInfo> wifiInfos = CommonUtil.getWifiInfo(BleDeviceBindWifiSetActivity.this);
                if (position == 0) {
                    holder.mWifiName.setText(getResources().getString(R.string.Wifi_change));
                    holder.mWifiName.setTextColor(deviceColor);
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Without fine location permission, the permission screen opens and
                            // the popup stays. Otherwise the popup is dismissed and cleared before
                            // checkForWifiChange runs.
                            if(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                                Intent intent = PermissionDialogActivity.newIntent(BleDeviceBindWifiSetActivity.this, mPresenter.getClass().getName(), Manifest.permission.ACCESS_FINE_LOCATION);
                                launchActivity(intent);
                            }else {
                                if(easyPopupWindow != null && easyPopupWindow.isShowing()){
                                    easyPopupWindow.dismiss();
                                    easyPopupWindow = null;
                                }
                                mPresenter.checkForWifiChange();
                            }
                        }
                    });
                } else {
                    holder.mWifiName.setText(wifiInfos.get(position-1).getSsid());
                    holder.imgWifiLock.setVisibility(View.INVISIBLE);
                    holder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.mWifiName.setTextColor(getResources().getColor(R.color.black));
                            // Choosing a fallback entry passes its SSID to the presenter and
                            // closes the popup.
                            mPresenter.setWifiSsid(wifiInfos.get(position-1).getSsid());
                            easyPopupWindow.dismiss();
                        }
                    });
                }
            } else {
                ScanResult scanResult = mScanResultList.get(position);
                holder.bindScanResult(scanResult);
            }
        }

        @Override
        public int getItemCount() {
            // Has to agree with onBindViewHolder: the extra row is the entry at position 0. Each
            // method queries getWifiInfo separately.
            if (mScanResultList == null || mScanResultList.size() == 0) {
                return CommonUtil.getWifiInfo(BleDeviceBindWifiSetActivity.this).size() + 1;
            }
            return  mScanResultList.size();
        }

        public class ScanResultViewHolder extends RecyclerView.ViewHolder {

            public View mView;
            public TextView mWifiName;
            public TextView mWifiStatus;
            public ImageView imgWifiPower;
            public ImageView imgWifiLock;

            public ScanResultViewHolder(View itemView) {
                super(itemView);
                mView = itemView;
                mWifiName = itemView.findViewById(R.id.tv_ssid);
                mWifiStatus = itemView.findViewById(R.id.tv_wifi_status);
                imgWifiPower = itemView.findViewById(R.id.img_wifi_power);
                imgWifiLock = itemView.findViewById(R.id.img_wifi_lock);
            }

            /**
             * Sets the name, the security label, the lock and signal icons, and a click handler.
             * The handler is set again on every bind because rows are recycled.
             */
            public void bindScanResult(ScanResult scanResult) {
                mWifiName.setText(scanResult.SSID);
                final String capabilities = scanResult.capabilities;
                int level = scanResult.level;
                // WPA is tested before WEP, so any capability string that contains "WPA", such as
                // one listing WPA2, is labeled WPA.
                if (capabilities.contains("WPA") || capabilities.contains("wpa")) { //加密
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format, "WPA"));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_protect_format, "WEP"));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_lock));
                } else { //无加密
                    mWifiStatus.setText(getResources().getString(R.string.Wifi_without_password));
                    imgWifiLock.setImageDrawable(getResources().getDrawable(R.drawable.wifi_unlock));
                }
                // level is the signal strength in dBm. Above -55 gives four bars, above -70 three,
                // above -85 two, and anything else one. For example, -60 gives three bars and -85
                // gives one.
                if (level > -55) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_four));
                } else if (level > -70) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_three));
                } else if (level > -85) {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_two));
                } else {
                    imgWifiPower.setImageDrawable(getResources().getDrawable(R.drawable.wifi_one));
                }

                // 5 GHz networks and SSIDs containing "TORDAVIA_" are greyed and cannot be picked;
                // tapping one only shows a not-supported dialog.
                if (is5GHz(scanResult.frequency) || scanResult.SSID.contains("TORDAVIA_")) {
                    mWifiName.setTextColor(getResources().getColor(R.color.gray));
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog dialog = new AlertDialog.Builder(BleDeviceBindWifiSetActivity.this).setCancelable(false)
                                    .setMessage(R.string.Wifi_not_support)
                                    .setPositiveButton(R.string.OK, (d, which) -> {
                                        d.dismiss();
                                    }).show();
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(BleDeviceUtils.getDeviceColor(deviceType));
                        }
                    });
                } else {
                    mWifiName.setTextColor(getResources().getColor(R.color.black));
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing a supported network passes its SSID to the presenter and
                            // closes the popup.
                            mPresenter.setWifiSsid(scanResult.SSID);
                            easyPopupWindow.dismiss();
                        }
                    });
                }
            }
        }
    }
}
