/*
 * Shows and edits the settings of one Bluetooth device, identified by deviceId, through an MVP
 * split: this activity is the View and the injected presenter does the data and device work. The
 * presenter is set up in initData and then pushes an AqRecord back through setupViews. onResume
 * and the RefreshAqMsg subscriber both reload the record from AqUtils the same way, so the screen
 * follows changes made elsewhere. Toggle clicks pass permission, GPS and Bluetooth checks before
 * the presenter sends them. Rows that open sub-screens pass only deviceId, so those screens share
 * the record through AqUtils.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.component.DaggerAq1sSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.module.Aq1sSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter.Aq1sSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * Dagger injects mPresenter, so onResume and every click that calls the presenter depend on
 * setupActivityComponent having run.
 */
public class Aq1sSettingActivity extends BaseActivity<Aq1sSettingPresenter> implements Aq1sSettingContract.View, SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {

    /**
     * All view fields below are bound in initViews by resource id; they stay null until initData
     * runs.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageView aqSettingIcon;
    TextView aqName;
    ImageView aqNameEdit;
    View aqPointView;
    TextView aqState;
    LinearLayout aqStatePanel;
    TextView aqVersion;
    TextView aqMac;
    TextView aqIntro;
    TextView aqLocation;
    LinearLayout llAqLocation;
    ImageView ivAqTimingIcon;
    TextView tvAqTiming;
    TextView aqTiming;
    RelativeLayout llAqTiming;
    ImageView ivAqChildLockIcon;
    CheckBox aqChildLockCheckbox;
    TextView aqChildLock;
    TextView aqChildLockDes;
    ImageView ivAqSoundIcon;
    CheckBox aqSoundCheckbox;
    TextView aqSound;
    ImageView ivAqPumpIcon;
    TextView tvAqPump;
    TextView aqPump;
    RelativeLayout llAqPump;
    TextView aqUpdate;
    LinearLayout aqSettingOta;
    TextView aqDelete;
    TextView deviceMacCopy;
    TextView deviceSn;
    TextView deviceSnCopy;
    RelativeLayout llAqSterilize;
    TextView aqSterilize;
    ImageView ivAqSterilizeIcon;
    TextView tvAqSterilize;

    /**
     * Used only to post setupViews UI work onto the main thread; it is set to null in onDestroy.
     */
    public MainHandler mainHandler;
    /**
     * Comes from the saved state or the launch intent and defaults to 0 when no extra is present;
     * it is the key for AqUtils lookups and for every sub-screen this activity opens.
     */
    private long deviceId;
    private DeviceScanResult deviceScanResult;
    /**
     * The activity's identity string from toString(), passed to PermissionDialogActivity with each
     * permission request.
     */
    private String tag;
    private AqRecord aqRecord;
    /**
     * Stays 0 until the pump icon's first layout pass, and resizeTvWidth does nothing to the name
     * width while it is 0.
     */
    private int tvAq1sNameMaxWidth;
    /**
     * Request codes handed to startActivityForResult, so the Bluetooth-enable and
     * location-settings results can be told apart.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Kept so showGpsPermissionDialog can check whether a prompt is already on screen before
     * making another.
     */
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger graph with a module that receives this view, and injects the presenter
        // into this activity.
        DaggerAq1sSettingComponent
                .builder()
                .appComponent(appComponent)
                .aq1sSettingModule(new Aq1sSettingModule(this))
                .build()
                .inject(this);
    }

    /**
     * Supplies the layout resource this screen is built from; initViews then looks up views inside
     * it.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_aq1s_setting;
    }

    /**
     * The order matters: views must be bound before initSize adds a layout listener, and
     * mainHandler must exist before initParams so any setupViews call the presenter makes can post
     * to it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A recreated activity reads the values that onSaveInstanceState wrote, under the same
        // keys that newIntent uses.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }
        setTitle(R.string.Settings);
        // The same string goes with every permission request made from this screen.
        tag = toString();
        initSize();
        mainHandler = new MainHandler(this);
        // Hands the presenter the device id, scan result and this view; the presenter later
        // reports data through the Contract.View methods.
        mPresenter.initParams(deviceId, deviceScanResult, this);
    }

    /**
     * Looks up each widget once and routes the clicks of twelve views into the single onClick
     * handler below.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        aqSettingIcon = (ImageView) findViewById(R.id.aq_setting_icon);
        aqName = (TextView) findViewById(R.id.aq_name);
        aqNameEdit = (ImageView) findViewById(R.id.aq_name_edit);
        aqPointView = findViewById(R.id.aq_point_view);
        aqState = (TextView) findViewById(R.id.aq_state);
        aqStatePanel = (LinearLayout) findViewById(R.id.aq_state_panel);
        aqVersion = (TextView) findViewById(R.id.aq_version);
        aqMac = (TextView) findViewById(R.id.aq_mac);
        aqIntro = (TextView) findViewById(R.id.aq_intro);
        aqLocation = (TextView) findViewById(R.id.aq_location);
        llAqLocation = (LinearLayout) findViewById(R.id.ll_aq_location);
        ivAqTimingIcon = (ImageView) findViewById(R.id.iv_aq_timing_icon);
        tvAqTiming = (TextView) findViewById(R.id.tv_aq_timing);
        aqTiming = (TextView) findViewById(R.id.aq_timing);
        llAqTiming = (RelativeLayout) findViewById(R.id.ll_aq_timing);
        ivAqChildLockIcon = (ImageView) findViewById(R.id.iv_aq_child_lock_icon);
        aqChildLockCheckbox = (CheckBox) findViewById(R.id.aq_child_lock_checkbox);
        aqChildLock = (TextView) findViewById(R.id.aq_child_lock);
        aqChildLockDes = (TextView) findViewById(R.id.aq_child_lock_des);
        ivAqSoundIcon = (ImageView) findViewById(R.id.iv_aq_sound_icon);
        aqSoundCheckbox = (CheckBox) findViewById(R.id.aq_sound_checkbox);
        aqSound = (TextView) findViewById(R.id.aq_sound);
        ivAqPumpIcon = (ImageView) findViewById(R.id.iv_aq_pump_icon);
        aqPump = (TextView) findViewById(R.id.aq_pump);
        aqUpdate = (TextView) findViewById(R.id.aq_update);
        aqSettingOta = (LinearLayout) findViewById(R.id.aq_setting_ota);
        aqDelete = (TextView) findViewById(R.id.aq_delete);
        deviceMacCopy = (TextView) findViewById(R.id.device_mac_copy);
        deviceSn = (TextView) findViewById(R.id.device_sn);
        deviceSnCopy = (TextView) findViewById(R.id.device_sn_copy);
        tvAqPump = (TextView) findViewById(R.id.tv_aq_pump);
        llAqPump = (RelativeLayout) findViewById(R.id.ll_aq_pump);
        ivAqSterilizeIcon = (ImageView) findViewById(R.id.iv_aq_sterilize_icon);
        tvAqSterilize = (TextView) findViewById(R.id.tv_aq_sterilize);
        aqSterilize = (TextView) findViewById(R.id.aq_sterilize);
        llAqSterilize = (RelativeLayout) findViewById(R.id.ll_aq_sterilize);
        // Rows and checkboxes share one listener; onClick tells them apart by view id.
        llAqSterilize.setOnClickListener(this);
        llAqPump.setOnClickListener(this);
        aqSoundCheckbox.setOnClickListener(this);
        llAqLocation.setOnClickListener(this);
        aqNameEdit.setOnClickListener(this);
        aqIntro.setOnClickListener(this);
        aqDelete.setOnClickListener(this);
        aqChildLockCheckbox.setOnClickListener(this);
        llAqTiming.setOnClickListener(this);
        aqSettingOta.setOnClickListener(this);
        deviceMacCopy.setOnClickListener(this);
        deviceSnCopy.setOnClickListener(this);
    }

    /**
     * Computes the widest the device name may grow, once real widths are known after layout.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        ivAqPumpIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the width is computed only once, on the first
                // layout pass.
                ivAqPumpIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Max width = screen width minus 87dp minus the pump icon width; e.g. 1080px
                // screen, density 3 (87dp = 261px), icon 72px gives 1080 - 261 - 72 = 747px.
                tvAq1sNameMaxWidth = screenWidth - ArmsUtils.dip2px(Aq1sSettingActivity.this, 87) - ivAqPumpIcon.getMeasuredWidth();
                // If the record arrived before layout finished, the name was shown without a width
                // limit, so it is resized now.
                if (aqRecord != null) {
                    resizeTvWidth(aqRecord.getName());
                }
            }
        });
    }

    /**
     * Dispatches on the clicked view id. Only the copy, manual and rename actions read aqRecord,
     * so only those are blocked while it is null.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Delete, toggles and sub-screen rows go on without a record because they need only
        // deviceId or the checkboxes.
        if (aqRecord == null && (id == R.id.device_mac_copy || id == R.id.device_sn_copy
                || id == R.id.aq_intro || id == R.id.aq_name_edit)) {
            return;
        }
        if (id == R.id.device_mac_copy) { // 复制mac
            TextUtil.getInstance().copyToClipboard(Aq1sSettingActivity.this, aqRecord.getMac());
        } else if (id == R.id.device_sn_copy) { // 复制sn
            TextUtil.getInstance().copyToClipboard(Aq1sSettingActivity.this, aqRecord.getSn());
        } else if (id == R.id.aq_intro) { // 查看说明书
            // Type code 2 opens one instructions page and 3 another, both looked up by key; any
            // other type code does nothing.
            if (aqRecord.getTypeCode() == 2) {
                launchActivity(WebviewActivity.newIntent(Aq1sSettingActivity.this, "", ApiTools.getWebUrlByKey("aq1s_instructions")));
            } else if (aqRecord.getTypeCode() == 3) {
                launchActivity(WebviewActivity.newIntent(Aq1sSettingActivity.this, "", ApiTools.getWebUrlByKey("aq2_instructions")));
            }
        } else if (id == R.id.aq_name_edit) { // 设置名字
            // The popup opens with the current name and reports the confirmed text back through
            // onSureClick.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(aqRecord.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (id == R.id.aq_delete) { // 删除设备
            showDeleteDialog();
        } else if (id == R.id.aq_child_lock_checkbox) { // 设置child lock
            // isChecked() here already holds the toggled value; it is read before the visual state
            // is reverted on the next line.
            boolean lockChecked = aqChildLockCheckbox.isChecked();
            // Puts the box back to its old state so it shows the device's real setting until every
            // check below passes; if any check fails the box stays unchanged.
            aqChildLockCheckbox.setChecked(!lockChecked);
            // From Android 12 (API 31) the Bluetooth scan, connect and advertise permissions are
            // needed besides fine location; older versions only need fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    // Checks run in order: location services, then Bluetooth enabled, then the
                    // write. Only the first failing one is handled, and the user must tap again
                    // afterwards.
                    if (!CommonUtils.checkGPSIsOpened(Aq1sSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        // lockChecked holds the new state, because a CheckBox toggles
                        // itself before its click listener runs.
                        aqChildLockCheckbox.setChecked(lockChecked);
                        // Example: box unchecked, user taps, so isChecked() gives true; it is
                        // reverted to false, and if GPS and Bluetooth are on it is set back to
                        // true and manualLock=true is sent.
                        mPresenter.updateDeviceSettings("manualLock", lockChecked);
                    }
                } else {
                    // Missing permissions open the request screen with the tag; the toggle is not
                    // sent and the box keeps its old state.
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sSettingActivity.this,
                            tag,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                // Below API 31 the permission check comes first and the GPS and Bluetooth checks
                // run only once it is granted.
                if (!CommonUtils.checkPermission(Aq1sSettingActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sSettingActivity.this,
                            tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(Aq1sSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        aqChildLockCheckbox.setChecked(lockChecked);
                        mPresenter.updateDeviceSettings("manualLock", lockChecked);
                    }
                }
            }
        } else if (id == R.id.aq_sound_checkbox) { // 设置声音
            // Same flow as the child lock: read the new state, revert the box, and send
            // soundEnable only after permission, GPS and Bluetooth checks pass.
            boolean soundChecked = aqSoundCheckbox.isChecked();
            aqSoundCheckbox.setChecked(!soundChecked);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(Aq1sSettingActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(Aq1sSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        // soundChecked is the state the user just selected; the box shows it
                        // again before it is sent.
                        aqSoundCheckbox.setChecked(soundChecked);
                        mPresenter.updateDeviceSettings("soundEnable", soundChecked);
                    }
                } else {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sSettingActivity.this,
                            tag,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.BLUETOOTH_ADVERTISE
                    ));
                }
            } else {
                // Below API 31 only fine location is requested, under the same tag.
                if (!CommonUtils.checkPermission(Aq1sSettingActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
                    launchActivity(PermissionDialogActivity.newIntent(Aq1sSettingActivity.this,
                            tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(Aq1sSettingActivity.this)) {
                        showGpsPermissionDialog();
                    } else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else {
                        aqSoundCheckbox.setChecked(soundChecked);
                        mPresenter.updateDeviceSettings("soundEnable", soundChecked);
                    }
                }
            }
        } else if (id == R.id.ll_aq_timing) { // 设置定时
            // Timing, sterilize, pump, OTA and location screens receive only deviceId and load
            // their own data from it.
            launchActivity(Aq1sTimingSettingActivity.newIntent(Aq1sSettingActivity.this, deviceId));
        } else if (id == R.id.ll_aq_sterilize) { // 设置灭菌
            launchActivity(Aq1sSterilizeSettingActivity.newIntent(Aq1sSettingActivity.this, deviceId));
        } else if (id == R.id.ll_aq_pump) { // 设置水泵
            launchActivity(Aq1sPumpSettingActivity.newIntent(Aq1sSettingActivity.this, deviceId));
        } else if (id == R.id.aq_setting_ota) { // ota
            launchActivity(Aq1sOtaActivity.newIntent(Aq1sSettingActivity.this, deviceId));
        } else if (id == R.id.ll_aq_location) {
            launchActivity(Aq1sLocationActivity.newIntent(Aq1sSettingActivity.this, deviceId));
        }
    }

    /**
     * The extra keys must match those read in initData and written in onSaveInstanceState, or the
     * device id falls back to 0.
     */
    public static Intent newIntent(Context context, long deviceId, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(context, Aq1sSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
        return intent;
    }

    /**
     * Saves the id and scan result so a recreated activity reopens the same device without
     * depending on the intent.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    /**
     * The name confirmed in the popup goes to the presenter unchanged; no check or trimming is
     * done here.
     */
    @Override
    public void onSureClick(View view, String name) {
        mPresenter.updateDeviceName(name);
    }

    /**
     * Stores the record and fills every status view from it. Callers include the presenter,
     * onResume and the event subscriber.
     */
    @Override
    public void setupViews(final AqRecord aqRecord) {
        // The field is set before the null check, so a null record clears aqRecord and blocks the
        // copy, manual and rename clicks.
        this.aqRecord = aqRecord;
        if (aqRecord == null) {
            return;
        }
        // View updates are posted to the main looper, so callers on other threads can use this
        // method; the runnable reads the parameter, not the field.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Delete is hidden when the family check reports a shared device. Nothing here
                // makes it visible again.
                if (FamilyUtils.getInstance().checkIsSharedDevice(Aq1sSettingActivity.this, deviceId, 10)) {
                    aqDelete.setVisibility(View.GONE);
                }
                // Type code 3 shows the sterilize row and its own icon; every other type hides the
                // row.
                if (aqRecord.getTypeCode() == 3) {
                    llAqSterilize.setVisibility(View.VISIBLE);
                    aqSettingIcon.setImageResource(R.drawable.aq2_setting_icon);
                } else {
                    llAqSterilize.setVisibility(View.GONE);
                    aqSettingIcon.setImageResource(R.drawable.aq1s_setting_icon);
                }
                aqName.setText(aqRecord.getName());
                // Joins hardware and firmware numbers; hardware 1 and firmware 5 give "…: v1.5".
                aqVersion.setText(getString(R.string.Firmware_version)+": v" + aqRecord.getHardware() + "." + aqRecord.getFirmware());
                aqMac.setText(getString(R.string.Mac_address_format, aqRecord.getMac()));
                deviceSn.setText(getString(R.string.Sn_num, aqRecord.getSn()));
                // A setting counts as on only when its flag equals 1; any other value shows
                // unchecked.
                aqChildLockCheckbox.setChecked(aqRecord.getSettings().getManualLock() == 1);
                aqSoundCheckbox.setChecked(aqRecord.getSettings().getSoundEnable() == 1);
                // An empty location leaves the view's current text, so an earlier value or the
                // layout default stays.
                if (!TextUtils.isEmpty(aqRecord.getLocation())) {
                    aqLocation.setText(aqRecord.getLocation());
                }
                // Timing shows on when either the light or the pump schedule flag is 1.
                if (aqRecord.getSettings().getFixedTimeLight() == 1 || aqRecord.getSettings().getFixedTimePump() == 1) {
                    aqTiming.setText(getString(R.string.State_on));
                } else {
                    aqTiming.setText(getString(R.string.Not_enabled));
                }

                if (DeviceCenterUtils.isAqNeedOtaById(aqRecord.getDeviceId())) {
                    aqUpdate.setText(R.string.Hint_new_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
                } else {
                    aqUpdate.setText(R.string.Hint_no_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
                }
                // The state dot is picked from the live BLE connection for this MAC, not from the
                // stored record alone.
                if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                    // Error state 8 is treated like 0 and falls through to the power and mode
                    // checks.
                    if (aqRecord.getErrState() != 0 && aqRecord.getErrState() != 8) {
                        aqPointView.setBackgroundResource(R.drawable.circle_red_bg);
                        aqState.setTextColor(getResources().getColor(R.color.red));
                        aqState.setText(getResources().getString(R.string.State_error));
                    } else if (aqRecord.getPower() == 0) {
                        aqPointView.setBackgroundResource(R.drawable.circle_turn_off_bg);
                        aqState.setTextColor(getResources().getColor(R.color.aq_close_black));
                        aqState.setText(getResources().getString(R.string.AQ1S_already_turn_off_light));
                    } else {
                        // Modes 1, 2 and 3 share the purple dot with different labels; any other
                        // mode leaves the previous dot and text as they were.
                        if (aqRecord.getMode() == 1) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.AQ1S_nature_light));
                        } else if (aqRecord.getMode() == 2) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_color_light));
                        } else if (aqRecord.getMode() == 3) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_stream_light));
                        }
                    }
                } else {
                    // When not connected, this branch is taken whatever errState, power or mode
                    // say.
                    aqPointView.setBackgroundResource(R.drawable.circle_disconnect_bg);
                    aqState.setTextColor(getResources().getColor(R.color.feeder_activate_background));
                    aqState.setText(getResources().getString(R.string.Disconnect));
                }
            }
        });

    }

    /**
     * Sets the name, then after the next layout caps its width at tvAq1sNameMaxWidth. Before
     * initSize has computed that width, the name is only set.
     */
    @Override
    public void resizeTvWidth(String name) {
        aqName.setText(name);
        if (tvAq1sNameMaxWidth > 0) {
            aqName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // One-shot listener: it removes itself so each call measures once.
                    aqName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int tvItemWidth = aqName.getMeasuredWidth();
                    int tvHeight = aqName.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = aqName.getLayoutParams();
                    // Too wide: pin the width to the maximum and keep the measured height, so the
                    // text is held inside the row instead of pushing other views.
                    if (tvItemWidth > tvAq1sNameMaxWidth) {
                        layoutParams.width = tvAq1sNameMaxWidth;
                        layoutParams.height = tvHeight;
                        aqName.setLayoutParams(layoutParams);
                    } else {
                        // Not too wide: back to wrap_content so a shorter name shrinks the view.
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        aqName.setLayoutParams(layoutParams);
                        // A view pinned by an earlier call measures exactly the maximum even for a
                        // shorter name, so a second pass under wrap_content measures the real
                        // width. E.g. max 747, old long name pinned at 747, new name really 300:
                        // pass two sees 300 and keeps wrap_content.
                        if (tvItemWidth == tvAq1sNameMaxWidth) {
                            // 二次调用
                            resizeTvWidth(name);
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs each time the screen returns, including from sub-screens launched with deviceId, so
     * their changes show here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        // The field takes the lookup result even when it is null, but views are refreshed only for
        // a found record.
        AqRecord tempAqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        aqRecord = tempAqRecord;
        if (tempAqRecord != null) {
            setupViews(tempAqRecord);
        }
    }

    /**
     * Event bus handler: every RefreshAqMsg reloads the record by deviceId and redraws.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg msg) {
        // Unlike onResume, a null result is passed on, so setupViews clears aqRecord and leaves
        // the views as they are.
        AqRecord aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        setupViews(aqRecord);
    }

    private void showDeleteDialog(){
        // Cannot be dismissed by back or outside taps; only OK, which asks the presenter to unlink
        // deviceId, or Cancel, which does nothing more, closes it.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_aq1s)
                .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialog12, which) -> {

                })
                .create();
        dialog.show();
        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    /**
     * Makes a new prompt only when none exists or the last one is closed, so repeated taps do not
     * stack windows.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this,
                    getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK),
                    getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Confirm opens the system location settings with REQUEST_ENABLE_GPS; cancel only closes the
     * prompt, and the toggle that asked for it stays unsent.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(locationIntent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * A Handler bound to the main looper whatever thread creates it; the context is held weakly so
     * queued messages do not keep an activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Using Looper.getMainLooper() makes posted runnables run on the UI thread.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Pending setupViews runnables are dropped before teardown so none touch views after the
     * activity is destroyed.
     */
    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            // A null token removes every queued callback and message on this handler.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Starts each screen opened from this class through ArmsUtils instead of calling startActivity
     * on this activity.
     */
    @Override
    public void launchActivity(Intent intent) {
        ArmsUtils.startActivity(intent);
    }
}
