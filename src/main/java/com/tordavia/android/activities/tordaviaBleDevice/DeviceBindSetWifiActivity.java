/*
 * Collects the Wi-Fi name and password that the device being bound should join, then passes them
 * to the next binding step. Device data (id, type, MAC, scan result, serial, code and bind flag)
 * arrives through the newIntent factories and is restored from the saved-instance bundle after
 * recreation. The presenter calls back through setWifiList, setSsid and refreshScanResult, which
 * fill the saved-entry adapter, the edit fields and the Wi-Fi chooser window. Picking an entry
 * fills both fields, checkBtnState enables Next only when a name is typed, and Next either opens
 * the progress activity or asks the presenter to connect. Editing and deleting a saved entry go
 * through a floating menu view tied to the row index kept in clickPosition.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.cozy.event.BindResultEvent;
import com.tordavia.android.activities.d2.widget.D2WifiWarnWindow;
import com.tordavia.android.activities.device.ChooseDeviceWifiActivity;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.device.widget.EditWifiWindowView;
import com.tordavia.android.activities.feeder.widget.PasswordPromptDialog;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.WifiInfoAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindSetWifiComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindResultEvent;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.DeviceBindSetWifiPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.WifiSettingWindow;
import com.tordavia.android.activities.universalWindow.NormalCenterTipWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.model.WifiInfo;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the contract view and as the listener for the password dialog, the list rows, the
 * chooser window and its own view clicks, so the several onClick methods differ only by parameter
 * type: a View, a password String, or a WifiInfo with its position.
 */
public class DeviceBindSetWifiActivity extends BaseActivity<DeviceBindSetWifiPresenter> implements BleDeviceBindSetWifiContract.View, PasswordPromptDialog.OnClickListener, WifiInfoAdapter.OnClickListener, WifiSettingWindow.OnClickListener, View.OnClickListener {

    /**
     * The views below are looked up in initViews, which initData calls first; any listener or
     * presenter callback that touches them before that would see null.
     */
    AutoToolbar toolbar;
    ImageButton toolbarBack;
    TextView toolbarTitle;
    TextView tvToolbarCancel;
    TextView toolbarRightText;
    TextView tvNext;/*下一步*/
    TextView tvCurrentWifiName;/*当前wifi名称*/
    TextView tvClickInput;/*点击输入密码*/
    LinearLayout llCurrentWifi;
    RelativeLayout rlConnectOtherRouter;
    TextView tvSaved;
    InterceptRecyclerView rvSavedPassword;
    TextView tvCurrentWifiConnection;
    EditWifiWindowView editWifiWindow;
    NestedScrollView scrollview;
    ImageView ivWifiSsid;/*wifi名称前图标*/
    EditText etSsid;/*wifi名称*/
    TextView tvChooseWifi;/*选择wifi*/
    ImageView ivWifiPwd;/*wifi密码前图标*/
    EditText etPwd;/*wifi密码*/
    RelativeLayout rlTouchview;
    ImageView ivCleanSsid;/*清除wifi名称*/
    TextView tvPrompt;
    LinearLayout llRoot;
    RelativeLayout rlParentSsid;
    RelativeLayout rlParentPwd;
    TextView tv5gTip;/*5g提示*/
    LinearLayout llChooseWifi;/*选择wifi*/


    /**
     * Request codes matched in onActivityResult. REQUEST_GPS is handled before the result code is
     * checked, so coming back from location settings refreshes the current Wi-Fi whether or not
     * the user changed anything.
     */
    private static final int REQUEST_GPS                    = 0;
    private static final int REQUEST_ENABLE_BT              = 1;
    private static final int REQUEST_EDIT_WIFI              = 2;
    private static final int REQUEST_OTHER_WIFI             = 3;
    /**
     * Saved Wi-Fi entries last passed to setWifiList. clickPosition indexes into it and setSsid
     * loops over it, so setWifiList must have run before either is used.
     */
    private List<WifiInfo>   wifiInforList;

    /**
     * Kept as a field because the empty-password confirmation listeners read it later, after the
     * dialog that produced it has been dismissed.
     */
    private String password;
    private WifiInfoAdapter wifiInfoAdapter;
    /**
     * Lets onEditWifi toggle the row menu; only openPopWindow and closePopWindow change it.
     */
    private boolean isPopWindowShow;
    /**
     * Row index chosen in onEditWifi; the edit dialog, the delete confirmation and
     * deleteWifiInfoSuccess all read it later, so it must still point at the same row when they
     * run.
     */
    private int clickPosition;
    /**
     * BSSID of the phone's current network from setSsid; stored with a password entered for that
     * network.
     */
    private String bssid;
    /**
     * Built and shown only on the first showGpsPermissionDialog call; the field is never cleared
     * afterwards, so later calls show nothing.
     */
    private DevicePromptWindow gpsPromptWindow;

    private long deviceId;
    private int deviceType;
    private String mac;
    private boolean isBind;
    private DeviceScanResult deviceScanResult;
    /**
     * BSSID of the entry picked in onClickItem; starts as an empty string so Next passes "" rather
     * than null when nothing was picked.
     */
    private String mBssid = "";
    /**
     * Chooser of nearby and saved networks; Next does nothing while it holds no list data.
     */
    private WifiSettingWindow wifiSettingWindow;
    private NormalCenterTipWindow emptyWindow;
    private PasswordPromptDialog setWifiPasswordWindow;
    private NormalCenterTipWindow deletWindow;
    /**
     * Filled only by the third newIntent overload; the other two leave both null.
     */
    private String sn, code;

    /**
     * Tells the presenter this screen is in the foreground; onPause clears the flag again.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.setTop(true);
    }

    public void onPause() {
        super.onPause();
        mPresenter.setTop(false);
    }

    /**
     * Writes the same keys that initData reads back when savedInstanceState is non-null, so a new
     * value must be added here, in initData and in the factories together.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_MAC", mac);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_SN", sn);
        outState.putString("com.tordavia.android.EXTRA_DEVICE_CODE", code);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
    }

    /**
     * Builds the generated Dagger component with this activity as the view and injects mPresenter,
     * which initData and the lifecycle methods rely on.
     */
    public void   setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceBindSetWifiComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Only returns the layout id; the views are looked up later in initViews.
     */
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ble_device_bind_set_wifi;
    }

    /**
     * Binds every view field by id and routes the clicks of six views to onClick(View), which
     * dispatches by id. The clear icon gets its own handler in initData.
     */
    private void initViews(){

        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        toolbarRightText = findViewById(R.id.toolbar_right_text);
        tvNext = findViewById(R.id.tv_next);
        tvCurrentWifiName = findViewById(R.id.tv_current_wifi_name);
        tvClickInput = findViewById(R.id.tv_click_input);
        llCurrentWifi = findViewById(R.id.ll_current_wifi);
        rlConnectOtherRouter = findViewById(R.id.rl_connect_other_router);
        tvSaved = findViewById(R.id.tv_saved);
        rvSavedPassword = findViewById(R.id.rv_saved_password);
        tvCurrentWifiConnection = findViewById(R.id.tv_current_wifi_connection);
        editWifiWindow = findViewById(R.id.edit_wifi_window);
        scrollview = findViewById(R.id.scrollview);
        ivWifiSsid = findViewById(R.id.iv_wifi_ssid);
        etSsid = findViewById(R.id.et_ssid);
        tvChooseWifi = findViewById(R.id.tv_choose_wifi);
        ivWifiPwd = findViewById(R.id.iv_wifi_pwd);
        etPwd = findViewById(R.id.et_pwd);
        rlTouchview = findViewById(R.id.rl_touchview);
        ivCleanSsid = findViewById(R.id.iv_clean_ssid);
        tvPrompt = findViewById(R.id.tv_prompt);
        llRoot = findViewById(R.id.ll_root);
        rlParentSsid = findViewById(R.id.rl_parent_ssid);
        rlParentPwd = findViewById(R.id.rl_parent_pwd);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tv5gTip = findViewById(R.id.tv_5g_tip);
        llChooseWifi = findViewById(R.id.ll_choose_wifi);

        tvNext.setOnClickListener(this);
        toolbarBack.setOnClickListener(this);
        llCurrentWifi.setOnClickListener(this);
        rlConnectOtherRouter.setOnClickListener(this);
        rlTouchview.setOnClickListener(this);
        tvChooseWifi.setOnClickListener(this);
    }

    /**
     * Order matters: views are bound first, then the device values are read, then the presenter
     * gets them, and only then are listeners attached that can call back into it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // On first launch values come from the intent, where a missing deviceType falls back to 7
        // and deviceId to 0; after recreation they come from the bundle written in
        // onSaveInstanceState, where missing values fall back to 0, false or null.
        if (savedInstanceState == null) {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            sn = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_SN");
            code = getIntent().getStringExtra("com.tordavia.android.EXTRA_DEVICE_CODE");
        } else {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            sn = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_SN");
            code = savedInstanceState.getString("com.tordavia.android.EXTRA_DEVICE_CODE");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
        }
        setTitle("");

        rvSavedPassword.setLayoutManager(new LinearLayoutManager(this));
        // The 5G tip shows only when isSupport5G is false for this type and scan result; the
        // chooser window below is built with the same flag.
        if (BleDeviceBindUtils.isSupport5G(deviceType, deviceScanResult)) {
            tv5gTip.setVisibility(View.GONE);
        } else {
            tv5gTip.setVisibility(View.VISIBLE);
        }
        wifiSettingWindow = new WifiSettingWindow(this, BleDeviceBindUtils.isSupport5G(deviceType, deviceScanResult), this);
        // Hands id, type and bind flag to the presenter before any listener registered below can
        // trigger it.
        mPresenter.initParams(deviceId, deviceType, isBind);

        // Rechecks the Next button on every password edit; checkBtnState looks only at the name
        // field, so the password's content does not change the result.
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnState();
            }
        });
        // Both menu actions work on the row stored in clickPosition by onEditWifi.
        editWifiWindow.SetOnMoreClickListene(new EditWifiWindowView.OnMoreClickListener() {
            @Override
            public void onClickEdit() {
                setWifiPasswordWindow = new PasswordPromptDialog(DeviceBindSetWifiActivity.this, new PasswordPromptDialog.OnClickListener() {
                    @Override
                    public void onClick(String pass) {
                        // An empty password is not saved directly: a confirmation tip opens and
                        // editEmptyListener saves it only if the user confirms.
                        password = pass;
                        if (TextUtils.isEmpty(password)) {
                            setWifiPasswordWindow.dismiss();
                            emptyWindow = new NormalCenterTipWindow(DeviceBindSetWifiActivity.this, editEmptyListener, null, getResources().getString(R.string.Hint_empty_password));
                            emptyWindow.setOkText(getString(R.string.Confirm));
                            emptyWindow.show(getWindow().getDecorView());
                        } else {
                            setWifiPasswordWindow.dismiss();
                            // Updates the row in place, rebuilds the adapter through setWifiList,
                            // persists the pair through the presenter, then hides the menu.
                            wifiInforList.get(clickPosition).setPassword(password);
                            setWifiList(wifiInforList);
                            mPresenter.saveWifiInfo(wifiInforList.get(clickPosition).getSsid(), password);
                            closePopWindow();
                        }
                    }
                }, wifiInforList.get(clickPosition).getSsid());
                setWifiPasswordWindow.show();
            }

            @Override
            public void onClickDelete() {
                // Only asks the presenter to delete; the row leaves the local list in
                // deleteWifiInfoSuccess once the presenter reports success.
                deletWindow = new NormalCenterTipWindow(DeviceBindSetWifiActivity.this.getApplicationContext(), new NormalCenterTipWindow.OnClickOk() {
                    @Override
                    public void onOkClick() {
                        mPresenter.deleteWifiInfo(wifiInfoAdapter.getData().get(clickPosition));
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }, null, getString(R.string.Wifi_info_delete_prompt));
                deletWindow.setOkText(getString(R.string.Confirm));
                deletWindow.show(getWindow().getDecorView());
            }
        });

        // While the name field has focus, the choose-Wi-Fi link and the clear icon swap depending
        // on whether a name is typed, and the border turns blue; losing focus always shows the
        // link and the plain border.
        etSsid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!TextUtils.isEmpty(etSsid.getText().toString())) {
                        tvChooseWifi.setVisibility(View.GONE);
                        ivCleanSsid.setVisibility(View.VISIBLE);
                    } else {
                        tvChooseWifi.setVisibility(View.VISIBLE);
                        ivCleanSsid.setVisibility(View.GONE);
                    }
                    rlParentSsid.setBackground(getResources().getDrawable(R.drawable.solid_wifi_gray_radius_with_blue_stroke));

                } else {
                    tvChooseWifi.setVisibility(View.VISIBLE);
                    ivCleanSsid.setVisibility(View.GONE);
                    rlParentSsid.setBackground(getResources().getDrawable(R.drawable.solid_wifi_gray_radius));
                }
                checkBtnState();
            }
        });
        // The password hint text and blue border show only while the password field has focus.
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    tvPrompt.setVisibility(View.VISIBLE);
                    rlParentPwd.setBackground(getResources().getDrawable(R.drawable.solid_wifi_gray_radius_with_blue_stroke));
                } else {
                    tvPrompt.setVisibility(View.GONE);
                    rlParentPwd.setBackground(getResources().getDrawable(R.drawable.solid_wifi_gray_radius));
                }
                checkBtnState();
            }
        });
        // Keeps the link and clear icon in step while typing, using the same rule as the focus
        // listener above.
        etSsid.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(etSsid.getText().toString())) {
                    tvChooseWifi.setVisibility(View.GONE);
                    ivCleanSsid.setVisibility(View.VISIBLE);
                } else {
                    tvChooseWifi.setVisibility(View.VISIBLE);
                    ivCleanSsid.setVisibility(View.GONE);
                }
                checkBtnState();
            }
        });
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkBtnState();
            }
        });
        // Setting an empty name fires the watcher above, which shows the link again and disables
        // Next.
        ivCleanSsid.setOnClickListener(v->etSsid.setText(""));
    }

    /**
     * Handles the six views registered in initViews, chosen by id.
     */
    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.tv_next) {
            // The menu is hidden first so it never stays open over the next screen or dialog.
            closePopWindow();
            if (wifiSettingWindow.getListData() == null || wifiSettingWindow.getListData().size() == 0) {
                return;
            }

            // A typed name that DeviceUtils.checkWifiStartsWith matches shows a warning window and
            // stops here.
            if(!TextUtils.isEmpty(etSsid.getText().toString()) && DeviceUtils.checkWifiStartsWith(etSsid.getText().toString())){
                D2WifiWarnWindow window = new D2WifiWarnWindow(this, getString(R.string.Set_device_wifi_notice));
                window.setActionBackground(R.drawable.selector_solid_blue_color_with_bottom_radius);
                window.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                return;
            }
            // Devices of the BLE-and-Wi-Fi kind continue in the progress activity with the typed
            // name, password, picked BSSID and device data; other types connect through the
            // presenter, over the scanned device when a scan result exists, otherwise manually.
            if (BleDeviceUtils.isBleAndWifiDevice(deviceType)) {
                launchActivity(BleDeviceBindProgressActivity.newIntent(this, deviceId, deviceType, mBssid, etSsid.getText().toString(), etPwd.getText().toString(), mac, isBind, deviceScanResult));
            } else {
                if (deviceScanResult != null) {
                    mPresenter.startApConnect(etSsid.getText().toString(), etPwd.getText().toString(), mBssid, deviceScanResult);
                } else {
                    mPresenter.startDeviceConnectManual(etSsid.getText().toString(), etPwd.getText().toString(), mBssid);
                }

            }
        } else if (view.getId() == R.id.toolbar_back) {
            killMyself();
        } else if (view.getId() == R.id.rl_touchview) {
            // Hides the keyboard before clearing focus, because hideSoftInput only acts on a
            // focused field; clearing focus then resets both borders through the focus listeners.
            hideSoftInput();
            etSsid.clearFocus();
            etPwd.clearFocus();
            closePopWindow();
        } else if (view.getId() == R.id.ll_current_wifi) {
            // Asks for the current network's password; the result arrives in onClick(String).
            setWifiPasswordWindow = new PasswordPromptDialog(this, this, tvCurrentWifiName.getText().toString());
            setWifiPasswordWindow.show();
        } else if (view.getId() == R.id.rl_connect_other_router) {
            closePopWindow();
            // Passes the saved entries, or an empty list before any adapter exists, to the chooser
            // activity; its pick comes back under REQUEST_OTHER_WIFI.
            startActivityForResult(ChooseDeviceWifiActivity.newIntent(this, wifiInfoAdapter == null ? new ArrayList<>() : wifiInfoAdapter.getData()), REQUEST_OTHER_WIFI);
        } else if (view.getId() == R.id.tv_choose_wifi) {
            // Opens the chooser only when Wi-Fi is on; otherwise sends the user to the system
            // Wi-Fi settings.
            if (mPresenter.isWifiEnabled()) {
                if (wifiSettingWindow != null) {
                    wifiSettingWindow.show(getWindow().getDecorView());
                }

            } else {
                launchActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            }
        }
    }

    /**
     * Checks each field's focus and hides the keyboard through whichever one has it.
     */
    private void hideSoftInput() {
        if (etSsid.isFocused()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSsid.getWindowToken(), 0);
        }
        if (etPwd.isFocused()){
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPwd.getWindowToken(), 0);
        }
    }

    /**
     * Carries MAC and scan result; sn and code stay null in initData.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String mac, DeviceScanResult scanResult, boolean isBind) {
        Intent intent = new Intent(context, DeviceBindSetWifiActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", scanResult);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * Same as above without MAC, so mac reads back as null.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, DeviceScanResult scanResult, boolean isBind) {

        Intent intent = new Intent(context, DeviceBindSetWifiActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", scanResult);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * Carries serial and code but no scan result, so deviceScanResult is null and, for types that
     * are not BLE-and-Wi-Fi, Next takes the manual presenter path.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, String sn, String code, boolean isBind) {
        Intent intent = new Intent(context, DeviceBindSetWifiActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SN", sn);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_CODE", code);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * Receives the phone's current network. With the flag true the current-network rows are
     * hidden, the name is filled in and the password of the first saved entry with the same SSID
     * is filled too; with it false only the rows are hidden and the fields stay as they are. ssid
     * and wifiInforList must be non-null on the true path.
     */
    @Override
    public void setSsid(String ssid, String bssid, boolean isSupport5g) {
        this.bssid = bssid;
        if (isSupport5g) {
            tvSaved.setVisibility(View.GONE);
            rvSavedPassword.setVisibility(View.GONE);
            tvCurrentWifiConnection.setVisibility(View.GONE);
            llCurrentWifi.setVisibility(View.GONE);
            tvCurrentWifiName.setText(ssid);
            for (int i=0; i<wifiInforList.size(); i++){
                if (ssid.equals(wifiInforList.get(i).getSsid())){
                    etPwd.setText(wifiInforList.get(i).getPassword());
                    break;
                }
            }
            etSsid.setText(ssid);
            checkBtnState();
        } else {
            tvCurrentWifiConnection.setVisibility(View.GONE);
            llCurrentWifi.setVisibility(View.GONE);
            tvSaved.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the list and builds a new adapter on every call. A null or empty list asks the
     * presenter for the current Wi-Fi and installs an empty adapter; a non-empty list hides the
     * saved and current sections and installs an adapter holding the entries. Both paths recheck
     * Next and start a nearby scan, so each edit, insert or delete also rescans.
     */
    @Override
    public void setWifiList(List<WifiInfo> wifiInfoList) {
        this.wifiInforList = wifiInfoList;
        if (wifiInfoList == null || wifiInfoList.size() == 0) {
            mPresenter.getCurrentWifiInfo();
            wifiInfoAdapter = new WifiInfoAdapter(this, this);
            rvSavedPassword.setAdapter(wifiInfoAdapter);
            if (wifiInfoAdapter!=null) {
                wifiInfoAdapter.clearData();
            }
        } else {
            tvSaved.setVisibility(View.GONE);
            rvSavedPassword.setVisibility(View.GONE);
            tvCurrentWifiConnection.setVisibility(View.GONE);
            llCurrentWifi.setVisibility(View.GONE);
            wifiInfoAdapter = new WifiInfoAdapter(this, this);
            wifiInfoAdapter.setData(wifiInfoList);
            rvSavedPassword.setAdapter(wifiInfoAdapter);
        }
        checkBtnState();
        mPresenter.searchNearByWifi();
    }

    /**
     * Posts the prompt 500 ms later on the main looper; confirming it goes to gpsListener.
     */
    @Override
    public void showGpsPermissionDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (gpsPromptWindow == null) {
                    gpsPromptWindow = new DevicePromptWindow(DeviceBindSetWifiActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                            gpsListener, false);
                    gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                    gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                    gpsPromptWindow.show(getWindow().getDecorView());
                }

            }
        }, 500);
    }

    /**
     * Gives the chooser window both the scan results and the saved entries, so it can match
     * scanned networks with saved passwords.
     */
    @Override
    public void refreshScanResult(List<ScanResult> list) {

        if (wifiSettingWindow != null) {
            wifiSettingWindow.setWifiList(wifiInforList, list);
        }
    }

    /**
     * Same delayed prompt and texts as the GPS one, but builds and shows a new window on every
     * call.
     */
    @Override
    public void showWifiPermissionDialog() {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                DevicePromptWindow gpsPromptWindow = new DevicePromptWindow(DeviceBindSetWifiActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel),
                        gpsListener, false);
                gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                gpsPromptWindow.show(getWindow().getDecorView());
            }
        }, 500);
    }

    /**
     * Confirm opens location settings under REQUEST_GPS; onActivityResult fetches the current
     * Wi-Fi again when that screen returns.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Called after the presenter deleted the entry at clickPosition. Local storage is updated
     * first, while the index still points at that entry; only then is it removed from the list and
     * the adapter rebuilt. Swapping these steps would make CommonUtil delete the next row.
     */
    @Override
    public void deleteWifiInfoSuccess() {
        CommonUtil.deleteWifiInfo(this, wifiInfoAdapter.getData().get(clickPosition));
        wifiInforList.remove(clickPosition);
        wifiInfoAdapter.setData(wifiInforList);
        setWifiList(wifiInfoAdapter.getData());
        closePopWindow();
        deletWindow.dismiss();
    }

    /**
     * Event bus subscriber: a finished bind closes this screen; the T3 variant below does the same
     * through killMyself.
     */
    @Subscriber
    public void handleBindResult(BindResultEvent event) {
        finish();
    }

    /**
     * REQUEST_EDIT_WIFI replaces the whole list with the returned one. REQUEST_OTHER_WIFI either
     * updates the password of an equal entry and selects it, or puts the new entry first.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GPS) {
            mPresenter.getCurrentWifiInfo();
            return;
        }
        // The remaining codes act only on RESULT_OK, so a cancelled chooser leaves the list
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_GPS:
                    mPresenter.getCurrentWifiInfo();
                    break;
                case REQUEST_EDIT_WIFI:
                    ArrayList<WifiInfo> wifiList = data.getParcelableArrayListExtra("com.tordavia.android.EXTRA_WIFI_INFO");
                    setWifiList(wifiList);
                    break;
                case REQUEST_OTHER_WIFI:
                    WifiInfo wifiInfo = data.getParcelableExtra("com.tordavia.android.EXTRA_WIFI_INFO");
                    // contains and indexOf compare with WifiInfo.equals, so what counts as the
                    // same network depends on that method.
                    if (wifiInfoAdapter.getData().contains(wifiInfo)) {
                        int index = wifiInfoAdapter.getData().indexOf(wifiInfo);
                        wifiInfoAdapter.getData().get(index).setPassword(wifiInfo.getPassword());
                        wifiInfoAdapter.setSelectPos(index);
                        wifiInfoAdapter.notifyDataSetChanged();
                    } else {
                        // A new pick is inserted at index 0 and setWifiList rebuilds the adapter
                        // around it.
                        wifiInfoAdapter.getData().add(0, wifiInfo);
                        setWifiList(wifiInfoAdapter.getData());
                    }

                    break;
                default:
                    break;
            }
        }

    }

    @Subscriber
    public void handleBindResult(T3BindResultEvent event) {
        killMyself();
    }

    /**
     * Password typed for the current network. An empty one opens a confirmation handled by
     * emptyListener; otherwise a new entry with the current name, this password and bssid goes to
     * the top of the list, the adapter is rebuilt and the pair is saved.
     */
    @Override
    public void onClick(String pass) {
        password = pass;
        if (TextUtils.isEmpty(password)) {
            setWifiPasswordWindow.dismiss();
            emptyWindow = new NormalCenterTipWindow(getApplicationContext(), emptyListener, null, getResources().getString(R.string.Hint_empty_password));
            emptyWindow.setOkText(getString(R.string.Confirm));
            emptyWindow.show(getWindow().getDecorView());

        } else {
            setWifiPasswordWindow.dismiss();
            // Falls back to a new list when no adapter exists yet.
            ArrayList<WifiInfo> infoArrayList = wifiInfoAdapter != null ? wifiInfoAdapter.getData() : null;
            if (infoArrayList == null) {
                infoArrayList = new ArrayList<WifiInfo>();
            }
            infoArrayList.add(0, new WifiInfo(tvCurrentWifiName.getText().toString(), password, bssid));
            setWifiList(infoArrayList);
            mPresenter.saveWifiInfo(tvCurrentWifiName.getText().toString(), password);
        }
    }

    /**
     * Confirming an empty password for the current network saves it exactly as the non-empty path
     * of onClick(String) does, with the empty string stored.
     */
    NormalCenterTipWindow.OnClickOk emptyListener = new NormalCenterTipWindow.OnClickOk() {
        @Override
        public void onOkClick() {
            ArrayList<WifiInfo> infoArrayList = wifiInfoAdapter != null ? wifiInfoAdapter.getData() : null;
            if (infoArrayList == null) {
                infoArrayList = new ArrayList<WifiInfo>();
            }
            infoArrayList.add(0, new WifiInfo(tvCurrentWifiName.getText().toString(), password, bssid));
            setWifiList(infoArrayList);
            closePopWindow();
            emptyWindow.dismiss();
            mPresenter.saveWifiInfo(tvCurrentWifiName.getText().toString(), password);
        }

        @Override
        public void onCancelClick() {

        }
    };
    /**
     * Confirming an empty password for an existing row stores it on the row at clickPosition, like
     * the non-empty edit path.
     */
    NormalCenterTipWindow.OnClickOk editEmptyListener = new NormalCenterTipWindow.OnClickOk() {
        @Override
        public void onOkClick() {
            wifiInforList.get(clickPosition).setPassword(password);
            setWifiList(wifiInforList);
            mPresenter.saveWifiInfo(wifiInforList.get(clickPosition).getSsid(), password);
            emptyWindow.dismiss();
            closePopWindow();
        }

        @Override
        public void onCancelClick() {

        }
    };


    /**
     * A row tap only moves the adapter selection and hides the menu; it does not touch the edit
     * fields.
     */
    @Override
    public void onClick(WifiInfo info, int position) {
        if (wifiInfoAdapter != null) {
            wifiInfoAdapter.setSelectPos(position);
            wifiInfoAdapter.notifyDataSetChanged();
            closePopWindow();
        }

    }

    /**
     * Next turns blue and clickable only when the name field is non-empty; the password is not
     * checked, so an empty password still enables it.
     */
    private void checkBtnState() {
        if (!TextUtils.isEmpty(etSsid.getText().toString())) {
            tvNext.setBackground(getResources().getDrawable(R.drawable.shape_new_solid_corner_26_blue));
            tvNext.setClickable(true);
        } else {
            tvNext.setBackground(getResources().getDrawable(R.drawable.solid_new_gray_btn_with_radius));
            tvNext.setClickable(false);
        }
    }

    /**
     * A tap while the menu is open only closes it and keeps clickPosition; otherwise the row is
     * remembered and the menu is placed at the touch point.
     */
    @Override
    public void onEditWifi(WifiInfo info, int position, int x, int y) {
        if (isPopWindowShow) {
            closePopWindow();
        } else {
            clickPosition = position;
            openPopWindow(x, y);

        }
    }

    /**
     * 打开popWindow
     */
    public void openPopWindow(int x, int y) {
        if (editWifiWindow.getVisibility() == View.INVISIBLE) {
            editWifiWindow.setVisibility(View.VISIBLE);
        }
        isPopWindowShow = true;
        // Places the menu relative to the touch point: with x = 900, a menu width of 300, y = 40
        // and the list top at 200, leftMargin = 900 - 300 + 125 = 725 and topMargin = 40 + 200 +
        // 80 = 320.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editWifiWindow.getLayoutParams();
        layoutParams.leftMargin = x - editWifiWindow.getWidth() + 125;
        layoutParams.topMargin = y + rvSavedPassword.getTop() + 80;
        editWifiWindow.setLayoutParams(layoutParams);
    }

    /**
     * 关闭PopWindow
     */
    public void closePopWindow() {
        // INVISIBLE instead of GONE keeps the view's measured size, which openPopWindow reads
        // through getWidth to place it.
        editWifiWindow.setVisibility(View.INVISIBLE);
        isPopWindowShow = false;
    }

    /**
     * Entry picked in the chooser window. Picking the current network leaves the fields untouched;
     * any other entry fills name and password and sets the BSSID that Next sends.
     */
    @Override
    public void onClickItem(WifiInfo wifiInfo, boolean isCurrent) {
        if (!isCurrent) {
            etSsid.setText(wifiInfo.getSsid());
            etPwd.setText(wifiInfo.getPassword());
            mBssid = wifiInfo.getBssid();
        }
        checkBtnState();
    }
}
