/*
 * A settings screen for one AQR Bluetooth device. It reads the device id and scan result from the
 * launching intent or the saved state, hands them to the injected presenter, and redraws from an
 * AqrRecord whenever the presenter calls setupViews, the screen resumes, or a RefreshAqrMsg event
 * arrives. User actions become presenter calls: renaming, switching the child lock, and unlinking.
 * The child-lock switch only reaches the presenter after the permission, GPS and Bluetooth checks
 * pass. View updates are posted through a main-looper Handler, whose pending work is dropped in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.component.DaggerAqrSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.RefreshAqrMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.module.AqrSettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter.AqrSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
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
 * Acts as the view for AqrSettingPresenter, as the callback for the rename window, and as the
 * single click listener for every clickable row; onClick dispatches on the view id.
 */
public class AqrSettingActivity extends BaseActivity<AqrSettingPresenter> implements AqrSettingContract.View,
        SettingNameEditWindow.SettingEditSureListener, View.OnClickListener {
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
    TextView tvChangeSkin;
    LinearLayout llChangeSkin;
    ImageView ivAqTimingIcon;
    TextView tvAqTiming;
    TextView aqTiming;
    RelativeLayout llAqTiming;
    ImageView ivAqChildLockIcon;
    CheckBox aqChildLockCheckbox;
    TextView aqChildLock;
    TextView aqChildLockDes;
    ImageView ivAqPumpIcon;
    CheckBox aqPumpCheckbox;
    TextView aqPump;

    TextView aqUpdate;
    LinearLayout aqSettingOta;
    TextView aqDelete;

    TextView deviceMacCopy;
    TextView deviceSn;

    TextView deviceSnCopy;

    // 打开蓝牙的请求码
    private static final int REQUEST_ENABLE_BT = 1;
    // 打开GPS定位设置的请求码
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Defaults to 0 when the intent has no id extra; it is also the key used to reload the record
     * through AqrUtils.
     */
    private long deviceId;
    private DeviceScanResult deviceScanResult;
    /**
     * The latest record shown; it stays null until the presenter or onResume supplies one.
     * onClick's copy and rename branches read it without a null check, so they rely on it being
     * set.
     */
    private AqrRecord aqrRecord;
    private String tag;
    /**
     * Stays 0 until the first layout pass in initSize; resizeTvWidth does no clamping while it is
     * 0.
     */
    private int tvAqrNameMaxWidth;
    /**
     * Kept so showGpsPermissionDialog can tell whether a prompt is already on screen.
     */
    private DevicePromptWindow gpsPromptWindow;

    /**
     * Set in initData and cleared in onDestroy; setupViews posts its UI work here.
     */
    public MainHandler mainHandler;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module that receives this activity as the contract
        // view, then injects this activity's members.
        DaggerAqrSettingComponent
                .builder()
                .appComponent(appComponent)
                .aqrSettingModule(new AqrSettingModule(this))
                .build()
                .inject(this);

    }

    /**
     * Returns the layout resource id that the base class inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_aqr_setting;
    }

    /**
     * Called from both onCreate and initData; each call repeats the findViewById lookups and
     * listener registration on the same views.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        aqSettingIcon = findViewById(R.id.aq_setting_icon);
        aqName = findViewById(R.id.aq_name);
        aqNameEdit = findViewById(R.id.aq_name_edit);
        aqPointView = findViewById(R.id.aq_point_view);
        aqState = findViewById(R.id.aq_state);
        aqStatePanel = findViewById(R.id.aq_state_panel);
        aqVersion = findViewById(R.id.aq_version);
        aqMac = findViewById(R.id.aq_mac);
        aqIntro = findViewById(R.id.aq_intro);
        tvChangeSkin = findViewById(R.id.tv_change_skin);
        llChangeSkin = findViewById(R.id.ll_change_skin);
        ivAqTimingIcon = findViewById(R.id.iv_aq_timing_icon);
        tvAqTiming = findViewById(R.id.tv_aq_timing);
        aqTiming = findViewById(R.id.aq_timing);
        llAqTiming = findViewById(R.id.ll_aq_timing);
        ivAqChildLockIcon = findViewById(R.id.iv_aq_child_lock_icon);
        aqChildLockCheckbox = findViewById(R.id.aq_child_lock_checkbox);
        aqChildLock = findViewById(R.id.aq_child_lock);
        aqChildLockDes = findViewById(R.id.aq_child_lock_des);
        ivAqPumpIcon = findViewById(R.id.iv_aq_pump_icon);
        aqPumpCheckbox = findViewById(R.id.aq_pump_checkbox);
        aqPump = findViewById(R.id.aq_pump);
        aqUpdate = findViewById(R.id.aq_update);
        aqSettingOta = findViewById(R.id.aq_setting_ota);
        aqDelete = findViewById(R.id.aq_delete);
        deviceMacCopy = findViewById(R.id.device_mac_copy);
        deviceSn = findViewById(R.id.device_sn);
        deviceSnCopy = findViewById(R.id.device_sn_copy);
        // The pump checkbox is bound to a field but gets no click listener here, so tapping it
        // never reaches onClick.
        llChangeSkin.setOnClickListener(this);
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
     * Confirming opens the system location settings with REQUEST_ENABLE_GPS; cancelling does
     * nothing, so the child-lock box keeps the value it was toggled back to.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    /**
     * Binds the views, restores the device identity, measures the layout, creates the handler, and
     * only then calls the presenter. The handler must exist before initParams, because the
     * presenter may call setupViews, which posts to mainHandler.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // A saved bundle takes priority over the intent. Both use the same keys that newIntent and
        // onSaveInstanceState write.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }

        setTitle(R.string.Settings);
        initSize();
        // The default Object.toString() value gives a per-instance tag, which is passed along with
        // permission requests.
        tag = toString();
        mainHandler = new MainHandler(this);
        mPresenter.initParams(deviceId, deviceScanResult, this);
    }

    /**
     * Waits for the first global layout, when the icon has a measured width, then removes the
     * listener so the calculation runs only once.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        aqSettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                aqSettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // For example, a 1080 px screen at density 3 with a 180 px icon gives 1080 − 261
                // (87 dp) − 180 = 639 px for the name. If the record has already arrived, the name
                // is clamped right away; otherwise a later resizeTvWidth call does it.
                tvAqrNameMaxWidth = screenWidth - ArmsUtils.dip2px(AqrSettingActivity.this, 87) - aqSettingIcon.getMeasuredWidth();
                if (aqrRecord != null) {
                    resizeTvWidth(aqrRecord.getName());
                }
            }
        });
    }

    /**
     * Returns at once on null, so refreshAqr can pass a missing record through safely. The body
     * runs through mainHandler, whose looper is the main one, so the view updates happen on the UI
     * thread whatever thread calls this.
     */
    @Override
    public void setupViews(final AqrRecord aqrRecord) {
        if (aqrRecord == null) {
            return;
        }
        this.aqrRecord = aqrRecord;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The delete entry is hidden when FamilyUtils reports the device as shared for
                // this id and the value 17; nothing here makes it visible again.
                if (FamilyUtils.getInstance().checkIsSharedDevice(AqrSettingActivity.this, deviceId, 17)) {
                    aqDelete.setVisibility(View.GONE);
                }
                if (aqrRecord.getAqrSkinList() != null && aqrRecord.getAqrSkinList().size() > 0) {
                    // The background setting is a numeric string used as an index into the skin
                    // list. For example, "2" selects the third skin, and the same index also
                    // supplies the skin name a few lines below.
                    aqSettingIcon.setImageResource(aqrRecord.getAqrSkinList().get(Integer.parseInt(aqrRecord.getSettings().getBackground())).getSkinResId());
                }
                aqName.setText(aqrRecord.getName());
                if (aqrRecord.getAqrSkinList() != null && aqrRecord.getAqrSkinList().size() > 0) {
                    tvChangeSkin.setText(aqrRecord.getAqrSkinList().get(Integer.parseInt(aqrRecord.getSettings().getBackground())).getSkinName());
                }
                // Joins hardware and firmware after a literal "v"; hardware 1 and firmware 5 show
                // as "<label>: v1.5".
                aqVersion.setText(getString(R.string.Firmware_version) + ": v" + aqrRecord.getHardware() + "." + aqrRecord.getFirmware());
                aqMac.setText(getString(R.string.Mac_address_format, aqrRecord.getMac()));
                deviceSn.setText(getString(R.string.Sn_num, aqrRecord.getSn()));
                // A manualLock of exactly 1 means checked; any other value leaves the box
                // unchecked.
                aqChildLockCheckbox.setChecked(aqrRecord.getSettings().getManualLock() == 1 ? true : false);
                // Timing shows as on if either the fixed-time light or the fixed-time pump is
                // enabled.
                if (aqrRecord.getSettings().getFixedTimeLight() == 1 || aqrRecord.getSettings().getFixedTimePump() == 1) {
                    aqTiming.setText(getString(R.string.State_on));
                } else {
                    aqTiming.setText(getString(R.string.Not_enabled));
                }
                // The OTA row shows a red new-update hint or a gray no-update hint, depending on
                // DeviceCenterUtils for this device id.
                if (DeviceCenterUtils.isAqrNeedOtaById(aqrRecord.getDeviceId())) {
                    aqUpdate.setText(R.string.Hint_new_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
                } else {
                    aqUpdate.setText(R.string.Hint_no_update);
                    aqUpdate.setTextColor(CommonUtils.getColorById(R.color.gray));
                }
                // Connection state comes first: a device that the BLE manager does not report for
                // this MAC always shows as disconnected, whatever its error or power values.
                if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqrRecord.getMac())) {
                    // Error states 0 and 8 both count as normal here; any other value shows the
                    // red error state.
                    if (aqrRecord.getErrState() == 0 || aqrRecord.getErrState() == 8) {
                        // Power 0 wins over mode. Modes 1, 2 and 3 each pick a label, and any
                        // other mode leaves the dot and text as they were.
                        if (aqrRecord.getPower() == 0) {
                            aqPointView.setBackgroundResource(R.drawable.circle_turn_off_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_close_black));
                            aqState.setText(getResources().getString(R.string.AQ1S_already_turn_off_light));
                        } else if (aqrRecord.getMode() == 1) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.AQ1S_nature_light));
                        } else if (aqrRecord.getMode() == 2) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_color_light));
                        } else if (aqrRecord.getMode() == 3) {
                            aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                            aqState.setTextColor(getResources().getColor(R.color.aq_main_purple));
                            aqState.setText(getResources().getString(R.string.Aq_stream_light));
                        }
                    } else {
                        aqPointView.setBackgroundResource(R.drawable.circle_red_bg);
                        aqState.setTextColor(getResources().getColor(R.color.red));
                        aqState.setText(getResources().getString(R.string.State_error));
                    }
                } else {
                    aqPointView.setBackgroundResource(R.drawable.circle_disconnect_bg);
                    aqState.setTextColor(getResources().getColor(R.color.feeder_activate_background));
                    aqState.setText(getResources().getString(R.string.Disconnect));
                }
            }
        });

    }

    /**
     * Sets the text, then, if the maximum width is known, waits for the next layout to measure it.
     * A name wider than the maximum is pinned to that width, with its measured height kept.
     */
    @Override
    public void resizeTvWidth(String petName) {

        aqName.setText(petName);
        if (tvAqrNameMaxWidth > 0) {
            aqName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    aqName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = aqName.getMeasuredWidth();
                    int height = aqName.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = aqName.getLayoutParams();
                    // Height is copied from the measurement so that pinning the width doesn't
                    // change the row's height.
                    if (width > tvAqrNameMaxWidth) {
                        layoutParams.width = tvAqrNameMaxWidth;
                        layoutParams.height = height;
                        aqName.setLayoutParams(layoutParams);
                    } else {
                        // Names that fit go back to WRAP_CONTENT, so a shorter name after a rename
                        // isn't stuck at an earlier pinned width.
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        aqName.setLayoutParams(layoutParams);
                        // A width exactly equal to the maximum may still be the pinned size from
                        // an earlier call, so the name is measured again after switching back to
                        // wrap content.
                        if (width == tvAqrNameMaxWidth) {
                            resizeTvWidth(petName);
                        }
                    }

                }
            });
        }
    }

    /**
     * Reloads the record on every resume, so changes made on the timing, OTA or skin screens show
     * when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        if (aqrRecord != null) {
            setupViews(aqrRecord);
        }
    }

    /**
     * Triggered through the EventBus; reloads by device id instead of trusting data in the
     * message, which this method never reads.
     */
    @Subscriber
    public void refreshAqr(RefreshAqrMsg msg) {
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        setupViews(aqrRecord);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.device_mac_copy) {
            // Both copy actions copy the raw MAC or SN value, not the formatted label text shown
            // beside it.
            TextUtil.getInstance().copyToClipboard(this, aqrRecord.getMac());
        } else if (id == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, aqrRecord.getSn());
        } else if (id == R.id.aq_intro) {
            // Opens the instructions page, whose URL ApiTools looks up by key, with an empty page
            // title.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("aqr_instructions")));
        } else if (id == R.id.aq_name_edit) {
            // Prefills the rename window with the current name and makes this activity its confirm
            // listener, so a confirmed name arrives in onSureClick.
            final SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(AqrSettingActivity.this);
            settingNameEditWindow.setOriginalName(aqrRecord.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setSettingEditSureListener(AqrSettingActivity.this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (id == R.id.aq_child_lock_checkbox) {
            // The checkbox has already toggled by the time onClick runs, so isChecked() is the new
            // value. If a permission, GPS or Bluetooth step stops the flow, nothing is sent and the
            // box is toggled back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                //androidS蓝牙权限检查
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    //1、检查GPS是否开启
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        // Toggled back before the GPS prompt, so the checkbox matches the device,
                        // which has not been changed.
                        aqChildLockCheckbox.toggle();
                        showGpsPermissionDialog();
                    } else {
                        // 2、检测蓝牙是否开启
                        if (!mPresenter.checkBlueTooth()) {
                            // 蓝牙不可用则去打开设备蓝牙
                            aqChildLockCheckbox.toggle();
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // 保存设置
                            mPresenter.updateDeviceSettings("manualLock", aqChildLockCheckbox.isChecked());
                        }
                    }
                } else {
                    aqChildLockCheckbox.toggle();
                    // The first denied case asks for all four permissions at once, even if only
                    // one is missing, and returns without changing the setting.
                    launchActivity(PermissionDialogActivity.newIntent(
                            AqrSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                }
            } else {
                //1、检查蓝牙配对所需权限是否全开
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    aqChildLockCheckbox.toggle();
                    launchActivity(PermissionDialogActivity.newIntent(
                            AqrSettingActivity.this, tag,
                            Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    //2、检查GPS是否开启
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        aqChildLockCheckbox.toggle();
                        showGpsPermissionDialog();
                    } else {
                        // 3、检测蓝牙是否开启
                        if (!mPresenter.checkBlueTooth()) {
                            // 蓝牙不可用则去打开设备蓝牙
                            aqChildLockCheckbox.toggle();
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // Sends the new checkbox value; the box already shows it while the
                            // presenter saves the change.
                            mPresenter.updateDeviceSettings("manualLock", aqChildLockCheckbox.isChecked());
                        }
                    }
                }
            }
        } else if (id == R.id.aq_delete) {
            // Deletion never happens directly from the click; it needs confirmation in the dialog.
            showDeleteDialog();
        } else if (id == R.id.ll_aq_timing) {
            launchActivity(AqrTimingSettingActivity.newIntent(AqrSettingActivity.this, deviceId));
        } else if (id == R.id.aq_setting_ota) {
            launchActivity(AqrOtaActivity.newIntent(AqrSettingActivity.this, deviceId));
        } else if (id == R.id.ll_change_skin) {
            launchActivity(AqrSkinManagerActivity.newIntent(AqrSettingActivity.this, deviceId));
        }
    }

    /**
     * The dialog can't be dismissed by back or an outside tap, so the user must choose OK, which
     * unlinks the device, or Cancel.
     */
    private void showDeleteDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_aqr)
                .setPositiveButton(R.string.OK, (dialogInterface, i) ->
                        mPresenter.unlink(deviceId))
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                })
                .create();
        alertDialog.show();
        // The button views exist only after show(), so the colors are applied afterward.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    /**
     * Writes the two extras under the same keys that initData reads, so any caller building this
     * screen should go through this method.
     */
    public static Intent newIntent(Context context, long deviceId, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(context, AqrSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
        return intent;
    }

    /**
     * Passes the confirmed name straight to the presenter; the name label changes only when the
     * presenter updates the view.
     */
    @Override
    public void onSureClick(View v, String name) {
        mPresenter.updateDeviceName(name);
    }

    /**
     * A new prompt is built only when none exists or the previous one has been dismissed, so
     * repeated taps while GPS is off don't stack windows.
     */
    public void showGpsPermissionDialog() {
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }


    /**
     * Saves the id and scan result under the intent keys, so initData restores the same device
     * after the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    /**
     * Binds the views right after the base onCreate, in addition to the binding done in initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * Drops all pending posts, since a null token matches every callback, and clears the field
     * before the views are torn down. After this, no queued setupViews runnable can touch this
     * activity.
     */
    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    /**
     * Always bound to the main looper. The activity is held only through a WeakReference, so the
     * handler does not itself keep a destroyed activity reachable.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
