/*
 * Shows the settings screen for one R2 Bluetooth device: its name, firmware version, connection
 * state, lamp switch and lamp time range, OTA entry, MAC and SN copy, and delete. initData reads
 * the device id and scan result (from saved state or the launching Intent) and passes them to the
 * presenter. onResume reloads the R2Record by id and redraws through setupViews, which posts all
 * view updates to a main-looper handler. User actions are forwarded to the presenter:
 * updateDeviceSettings for the lamp switch and time range, updateDeviceName for renames, and
 * unlink for deletion.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.LoadDialog;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.r2.component.DaggerR2SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.module.R2SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.r2.presenter.R2SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TimeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;

/**
 * Serves as the presenter's view, and as the listener for the rename window, the time picker and
 * every clickable row.
 */
public class R2SettingActivity extends BaseActivity<R2SettingPresenter> implements R2SettingContract.View, SettingNameEditWindow.SettingEditSureListener, K2TimePickerWindow.onTimeSelectListener,View.OnClickListener {
    /**
     * These view fields are filled in by initViews, so nothing may touch them before initData has
     * run.
     */
    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageView r2SettingIcon;
    TextView r2Name;
    ImageView r2NameEdit;
    View aqPointView;
    TextView r2State;
    LinearLayout r2StatePanel;
    TextView r2Version;
    TextView r2Intro;
    ImageView ivR2LampIcon;
    CheckBox r2LampCheckbox;
    TextView r2Lamp;
    ImageView ivR2LightupTimeIcon;
    TextView tvR2LightupTime;
    TextView r2LightupTime;
    RelativeLayout rlR2LightupTime;
    TextView r2Update;
    LinearLayout r2SettingOta;
    TextView r2Delete;
    TextView r2Mac;
    TextView deviceMacCopy;
    TextView deviceSn;
    TextView deviceSnCopy;

    /**
     * Stays 0 until the icon's first layout pass in initSize, and resizeTvWidth caps the name
     * width only once this value is positive.
     */
    private int tvR2NameMaxWidth;
    /**
     * Falls back to 0 when the launching Intent carries no device id extra.
     */
    private long deviceId;
    /**
     * Set from setupViews and onResume, and read by the click handlers to get the MAC, SN, name,
     * light range and time zone.
     */
    private R2Record r2Record;
    private DeviceScanResult deviceScanResult;

    /**
     * Holds this activity's toString(), which is passed to PermissionDialogActivity with each
     * permission request.
     */
    private String tag;

    /**
     * Request code used when asking the system to turn Bluetooth on from the lamp switch flow.
     */
    private static final int REQUEST_ENABLE_BT = 0x01;
    /**
     * Request code used when opening the system location settings from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_GPS = 0x02;

    /**
     * Tells onTimeSelect which setting the picked range belongs to; while it is empty, a time
     * selection sends nothing.
     */
    private String timeKey = "";

    /**
     * Bound to the main looper, so the updates posted by setupViews run on the UI thread;
     * onDestroy clears it.
     */
    public MainHandler mainHandler;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger graph that gives R2SettingModule this activity as its view and injects
        // mPresenter.
        DaggerR2SettingComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .r2SettingModule(new R2SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Returns the layout resource that the base activity uses as the content view.
        return R.layout.activity_r2_setting;
    }

    /**
     * Binds every view field and registers this activity as their click listener; initData calls
     * it first so later code finds the fields set.
     */
    private void initViews(){
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = findViewById(R.id.toolbar);
        r2SettingIcon = findViewById(R.id.r2_setting_icon);
        r2Name = findViewById(R.id.r2_name);
        r2NameEdit = findViewById(R.id.r2_name_edit);
        aqPointView = findViewById(R.id.aq_point_view);
        r2State = findViewById(R.id.r2_state);
        r2StatePanel = findViewById(R.id.r2_state_panel);
        r2Version = findViewById(R.id.r2_version);
        r2Intro = findViewById(R.id.r2_intro);
        ivR2LampIcon = findViewById(R.id.iv_r2_lamp_icon);
        r2LampCheckbox = findViewById(R.id.r2_lamp_checkbox);
        r2Lamp = findViewById(R.id.r2_lamp);
        ivR2LightupTimeIcon = findViewById(R.id.iv_r2_lightup_time_icon);
        tvR2LightupTime = findViewById(R.id.tv_r2_lightup_time);
        r2LightupTime = findViewById(R.id.r2_lightup_time);
        rlR2LightupTime = findViewById(R.id.rl_r2_lightup_time);
        r2Update = findViewById(R.id.r2_update);
        r2SettingOta = findViewById(R.id.r2_setting_ota);
        r2Delete = findViewById(R.id.r2_delete);
        r2Mac = findViewById(R.id.r2_mac);
        deviceMacCopy = findViewById(R.id.device_mac_copy);
        deviceSn = findViewById(R.id.device_sn);
        deviceSnCopy = findViewById(R.id.device_sn_copy);

        // All rows share this one listener, and onClick tells them apart by view id.
        r2NameEdit.setOnClickListener(this);
        r2Intro.setOnClickListener(this);
        r2LampCheckbox.setOnClickListener(this);
        r2Update.setOnClickListener(this);
        r2SettingOta.setOnClickListener(this);
        r2Delete.setOnClickListener(this);
        r2LightupTime.setOnClickListener(this);
        rlR2LightupTime.setOnClickListener(this);
        deviceMacCopy.setOnClickListener(this);
        deviceSnCopy.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();

        // A recreated activity takes its device from the saved bundle, which onSaveInstanceState
        // filled with the same keys.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT");
        }

        setTitle(R.string.Settings);
        // Identifies this screen in the permission request launched from the lamp switch.
        tag = toString();
        mainHandler = new MainHandler(this);
        // The presenter gets the device id, the scan result (which may be null) and this context
        // before any user action can reach it.
        mPresenter.initParams(deviceId, deviceScanResult, this);
        // Called after initViews, because it measures r2SettingIcon.
        initSize();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same keys that initData reads back, so the device survives recreation.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
    }

    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        // The icon's width is known only after layout, so the cap is computed in a one-shot global
        // layout callback.
        r2SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the cap is computed only once.
                r2SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: a 1080 px screen, with 87 dp at density 3 (261 px) and a 120 px icon,
                // gives 1080 - 261 - 120 = 699 px for the name.
                tvR2NameMaxWidth = screenWidth - ArmsUtils.dip2px(R2SettingActivity.this, 87) - r2SettingIcon.getMeasuredWidth();
                // If the record was loaded before layout finished, the name is sized now that the
                // cap exists.
                if (r2Record != null) {
                    resizeTvWidth(r2Record);
                }
            }
        });
    }

    @Override
    public void resizeTvWidth(R2Record r2Record) {
        if (r2Record == null) {
            return;
        }
        String name = r2Record.getName();
        // An empty or null name shows the default name string instead.
        if (!TextUtils.isEmpty(name)) {
            r2Name.setText(name);
        } else {
            r2Name.setText(getString(R.string.T3_name_default));
        }
        // While the cap is still 0 the text is set without a width limit; initSize calls this
        // method again once the cap is known.
        if (tvR2NameMaxWidth > 0) {
            r2Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once per call, after the new text has been measured.
                    r2Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int w = r2Name.getMeasuredWidth();
                    int h = r2Name.getMeasuredHeight();
                    ViewGroup.LayoutParams ll = r2Name.getLayoutParams();
                    // Example: a name measured at 800 px with a 699 px cap gets a fixed width of
                    // 699 and keeps its measured height.
                    if (w > tvR2NameMaxWidth) {
                        ll.width = tvR2NameMaxWidth;
                        ll.height = h;
                        r2Name.setLayoutParams(ll);
                    } else {
                        // A name that fits goes back to WRAP_CONTENT, so a shorter name shrinks
                        // after an earlier cap.
                        ll.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        r2Name.setLayoutParams(ll);
                        // When the width equals the cap exactly, the whole method runs again so
                        // the name is measured once more under WRAP_CONTENT.
                        if (tvR2NameMaxWidth == w) {
                            resizeTvWidth(r2Record);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds the Intent that starts this screen, using the same extra keys that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(context, R2SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_SCAN_RESULT", deviceScanResult);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Both copy buttons read from r2Record, so they depend on a record having been loaded.
        if (view.getId() == R.id.device_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, r2Record.getMac());
        } else if (view.getId() == R.id.device_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, r2Record.getSn());
        } else if (view.getId() == R.id.r2_name_edit) {
            // Opens the rename window prefilled with the current name; confirming it calls
            // onSureClick.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(r2Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.aq_main_purple));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (view.getId() == R.id.r2_intro) {
            // Opens the instructions web page whose URL ApiTools looks up by key.
            launchActivity(WebviewActivity.newIntent(this, "", ApiTools.getWebUrlByKey("r2_instructions")));
        } else if (view.getId() == R.id.r2_lamp_checkbox) {
            // From Android 12, runtime Bluetooth scan, connect and advertise permissions are
            // needed in addition to fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The checks run in order: permissions, then location services, then Bluetooth;
                // the setting is sent only when all three pass.
                if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) &&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        // A CheckBox toggles itself before onClick runs, so each failed check
                        // flips it back to show the device's unchanged state.
                        r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            // Asks the system to turn Bluetooth on; the user must tap the switch
                            // again afterwards.
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            // Switching the lamp on sends lampSwitch 1 straight away, while
                            // switching it off first goes through the warning dialog.
                            if (r2LampCheckbox.isChecked()) {
                                mPresenter.updateDeviceSettings("lampSwitch", r2LampCheckbox.isChecked() ? 1 : 0);
                            } else {
                                showLampCloseWarnDialog();
                            }

                        }
                    }
                } else {
                    r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                    // Reverts the toggle and requests all four permissions through
                    // PermissionDialogActivity, tagged with this screen.
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                }

            } else {
                // Below Android 12 only fine location is requested, followed by the same GPS and
                // Bluetooth checks.
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                } else {
                    if (!CommonUtils.checkGPSIsOpened(this)) {
                        r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                        showGpsPermissionDialog();
                    } else {
                        if (!mPresenter.checkBlueTooth()) {
                            r2LampCheckbox.setChecked(!r2LampCheckbox.isChecked());
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                        } else {
                            if (r2LampCheckbox.isChecked()) {
                                mPresenter.updateDeviceSettings("lampSwitch", r2LampCheckbox.isChecked() ? 1 : 0);
                            } else {
                                showLampCloseWarnDialog();
                            }

                        }
                    }
                }
            }
        } else if (view.getId() == R.id.r2_update || view.getId() == R.id.r2_setting_ota) {
            // The update label and the OTA row both open the OTA screen for this device.
            launchActivity(R2OtaActivity.newIntent(this, deviceId));
        } else if (view.getId() == R.id.r2_delete) {
            showDeleteDialog();
        } else if (view.getId() == R.id.rl_r2_lightup_time || view.getId() == R.id.r2_lightup_time) {
            // Set before the picker opens so that onTimeSelect sends the result as lampRingTime.
            timeKey = "lampRingTime";
            // The first two entries of the light range are passed as the picker's start and end
            // values.
            showTimeWindow((int) r2Record.getSettings().getLightRange().get(0), (int) r2Record.getSettings().getLightRange().get(1));
        }

    }

    @Override
    public void setupViews(R2Record r2Record) {
        // The record is stored before the null check, so the field always matches the latest call.
        this.r2Record = r2Record;
        if (r2Record == null) {
            return;
        }
        // Posting through mainHandler keeps every view change on the UI thread, whichever thread
        // the presenter calls from.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The delete entry is hidden when FamilyUtils reports this device as shared.
                if (FamilyUtils.getInstance().checkIsSharedDevice(R2SettingActivity.this, deviceId, 18)) {
                    r2Delete.setVisibility(View.GONE);
                }

                r2Name.setText(r2Record.getName());
                // Example: hardware 1 and firmware 5 display as "v1.5" after the localized label.
                r2Version.setText(getString(R.string.Firmware_version) + ": v" + r2Record.getHardware() + "." + r2Record.getFirmware());
                r2Mac.setText(getString(R.string.Mac_address_format, r2Record.getMac()));
                deviceSn.setText(getString(R.string.Sn_num, r2Record.getSn()));
                // A lightMode of 1 checks the lamp switch and shows the time row; any other value
                // unchecks it and hides the row.
                r2LampCheckbox.setChecked(r2Record.getSettings().getLightMode() == 1 ? true : false);

                if (r2Record.getSettings().getLightMode() == 1) {
                    rlR2LightupTime.setVisibility(View.VISIBLE);
                } else {
                    rlR2LightupTime.setVisibility(View.GONE);
                }

                r2LightupTime.setText(TimeUtils.getInstance().minutesToConvertorTimeStr(R2SettingActivity.this, r2Record.getSettings().getLightRange().get(0), r2Record.getSettings().getLightRange().get(1), "-"));

                // Shows a red new-update hint when an OTA is needed, and a gray no-update hint
                // otherwise.
                if (DeviceCenterUtils.isR2NeedOtaById(r2Record.getDeviceId())) {
                    r2Update.setText(R.string.Hint_new_update);
                    r2Update.setTextColor(CommonUtils.getColorById(R.color.red));
                } else {
                    r2Update.setText(R.string.Hint_no_update);
                    r2Update.setTextColor(CommonUtils.getColorById(R.color.gray));
                }

                // States are checked in priority order: current or voltage warning, then heat
                // status 4 with a lack warning, then power 0, and otherwise connected. So a
                // powered-off device with a voltage warning shows the error state.
                if (TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())) {
                    if (r2Record.getCurrentWarning() != 0 || r2Record.getVoltageWarning() != 0) {
                        aqPointView.setBackgroundResource(R.drawable.circle_red_bg);
                        r2State.setTextColor(getResources().getColor(R.color.red));
                        r2State.setText(getResources().getString(R.string.State_error));
                    } else if (r2Record.getHeatStatus() == 4 && r2Record.getLackWarning() == 1) {
                        aqPointView.setBackgroundResource(R.drawable.circle_red_bg);
                        r2State.setTextColor(getResources().getColor(R.color.red));
                        r2State.setText(getResources().getString(R.string.Water_lack));
                    } else if (r2Record.getPower() == 0) {
                        aqPointView.setBackgroundResource(R.drawable.circle_turn_off_bg);
                        r2State.setTextColor(getResources().getColor(R.color.aq_close_black));
                        r2State.setText(getResources().getString(R.string.Power_off));
                    } else {
                        aqPointView.setBackgroundResource(R.drawable.circle_aq_bg);
                        r2State.setTextColor(getResources().getColor(R.color.aq_main_purple));
                        r2State.setText(getResources().getString(R.string.Connected));
                    }

                } else {
                    // When the BLE manager does not report the device as connected, every status
                    // field is ignored and Disconnect is shown.
                    aqPointView.setBackgroundResource(R.drawable.circle_disconnect_bg);
                    r2State.setTextColor(getResources().getColor(R.color.feeder_activate_background));
                    r2State.setText(getResources().getString(R.string.Disconnect));
                }
            }
        });

    }

    private void showDeleteDialog() {
        // The dialog cannot be dismissed by tapping outside it; only OK unlinks the device.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_r2)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {

                }).create();

        alertDialog.show();
        // The dialog buttons exist only after show(), so their colors are set afterwards.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.aq_main_purple));
    }

    /**
     * Kept so the GPS prompt is not stacked while one is already showing.
     */
    private DevicePromptWindow gpsPromptWindow;

    public void showGpsPermissionDialog() {
        // A new prompt is built only when none exists or the previous one has closed.
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(getWindow().getDecorView());
        }
    }

    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {

        @Override
        public void onConfirm() {
            // Opens the system location settings using REQUEST_ENABLE_GPS.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {

        }
    };

    private void showTimeWindow(int startTime, int endTime) {
        // The picker is created with this activity as its onTimeSelectListener.
        K2TimePickerWindow k2TimePickerWindow = new K2TimePickerWindow(this, true, this);
        k2TimePickerWindow.setTextColor(R.color.w5_main_blue);
        // Passes the device's own time zone along with the start and end values.
        k2TimePickerWindow.setTime(startTime, endTime, r2Record.getActualTimeZone());
        k2TimePickerWindow.show(getWindow().getDecorView());
    }

    @Override
    public void onSureClick(View view, String content) {
        // Sends the name confirmed in the rename window to the presenter.
        mPresenter.updateDeviceName(content);
    }

    @Override
    public void showLoading() {
        // Shows the shared loading dialog from the base library.
        LoadDialog.show(this);
    }

    @Override
    public void hideLoading() {
        LoadDialog.dismissDialog();
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        // Starts activities through ArmsUtils rather than this activity's startActivity.
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the record every time the screen returns, so changes made elsewhere (for example
        // by OTA or a rename) show up before the presenter's own onResume runs.
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        if (r2Record != null) {
            setupViews(r2Record);
        }
        mPresenter.onResume();
    }


    @Override
    public void onTimeSelect(int startTime, int endTime) {
        // Only "lampRingTime" is handled; any other key ignores the selection.
        switch (timeKey) {
            case "lampRingTime":
                mPresenter.updateDeviceSettings("lampRingTime", startTime, endTime);
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (mainHandler != null) {
            // Drops pending setupViews posts so they cannot touch views after destruction.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        super.onDestroy();
    }

    // Wraps minutes into one day and formats them as HH:mm
    private String minutesToHour(int minutes) {
        String hour = "0";
        String minute = "0";
        if (minutes >= 0) {
            if (minutes < 1440) {
                hour = Integer.toString(minutes / 60);
                minute = Integer.toString(minutes % 60);
            } else {
                hour = Integer.toString((minutes - 1440) / 60);
                minute = Integer.toString((minutes - 1440) % 60);
            }
        } else {
            hour = Integer.toString((minutes + 1440) / 60);
            minute = Integer.toString((minutes + 1440) % 60);
        }

        hour = hour.length() < 2 ? "0" + hour : hour;
        minute = minute.length() < 2 ? "0" + minute : minute;

        return hour + ":" + minute;
    }

    private void showLampCloseWarnDialog() {
        // Shown only when the lamp switch is turned off and every check passes.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.R2_Lamp_settings_alarm_information)
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    // The checkbox is unchecked at this point, so OK sends lampSwitch 0.
                    mPresenter.updateDeviceSettings("lampSwitch", r2LampCheckbox.isChecked() ? 1 : 0);
                })
                .setNegativeButton(R.string.Cancel, (dialog, which) -> {
                    // Cancel puts the switch back on, matching the device's unchanged state.
                    r2LampCheckbox.setChecked(true);
                }).create();

        alertDialog.show();
        // The buttons are recolored after show(), when they exist.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    /**
     * A Handler on the main looper that holds its context only through a WeakReference.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
