/*
 * Shows and edits the settings of one Bluetooth device record, picked by a device id. initData
 * reads that id and the product info from the saved state or the launching intent, then hands the
 * id and an instance tag to the presenter. The view-contract callbacks setupViews and
 * resizeTvWidth fill in the screen, and onResume reloads the record through W5Utils. onClick
 * routes each tap either to a sub-screen or to a presenter update, and a lamp-switch change waits
 * until the device is connected or location, Bluetooth and the runtime permissions are in place.
 * w5Record and timeKey are shared state: every click reads w5Record, and onTimeSelect needs
 * timeKey to be set first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.community.WebviewActivity;
import com.tordavia.android.activities.mall.mode.W5ProductsInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.component.DaggerW5SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.module.W5SettingModule;
import com.tordavia.android.activities.tordaviaBleDevice.w5.presenter.W5SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.OtaPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the name-edit window, the time picker and every registered click,
 * so those callbacks all land in this activity's methods.
 */
public class W5SettingActivity extends BaseActivity<W5SettingPresenter> implements W5SettingContract.View, SettingNameEditWindow.SettingEditSureListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {
    /**
     * Request code used when the system is asked to turn Bluetooth on from the lamp-switch path.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code used when the location settings screen is opened from the GPS prompt.
     */
    private static final int REQUEST_ENABLE_GPS = 2;


    /**
     * Device id from the saved state or the intent extra; the intent path falls back to 0 when the
     * extra is absent.
     */
    private long deviceId;
    private ImageView w5SettingIcon;
    private TextView w5Name;
    private ImageView w5NameEdit;
    private TextView w5State;
    private TextView w5Version;
    private View divider;
    private TextView w5Mac;
    private TextView w5MacCopy;
    private TextView w5Sn;
    private TextView w5SnCopy;
    private TextView tvW5Instructions;
    private View line1;
    private TextView w5ChangePet;
    private TextView tvLightSettings;
    private CheckBox w5LampSettingCheckbox;
    private TextView tvW5LightSetting;
    private LinearLayout llW5LightLevelSetting;
    private View underlineW5Light;
    private TextView tvW5LightTimeSettingTip;
    private TextView tvW5LightTimeSettingValue;
    private LinearLayout llW5LightTimeSetting;
    private LinearLayout llW5DontDisturb;
    private TextView w5Update;
    private LinearLayout w5SettingOta;
    private LinearLayout llAqh1ShareView;
    private TextView w5Delete;
    private TextView tvCleanGuidance;
    private View underlineW5LightTime;
    private TextView tvGeneralSettings;
    private LinearLayout llSkin;
    private TextView tvSkin;
    private View vSkin;
    private TextView tvCleanRemind;
    private TextView tvTopUpdate;
    private LinearLayout llTopOta;
    private TextView tvConsumablesPrompt;
    private TextView tvW5Filter;
    private View viewLine;
    private TextView tvConsumables;
    private LinearLayout llConsumables;
    private TextView tvOta;

    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvEdit;
    private AutoToolbar toolbar;

    /**
     * Set to this instance's toString() and passed to the presenter and to the permission screen
     * to identify this activity.
     */
    private String tag;
    /**
     * Passed on to the filter screen and written to the saved state so it survives recreation.
     */
    W5ProductsInfor w5ProductsInfor;

    /**
     * Current device record, replaced by setupViews and reloaded in onResume; the click handlers
     * read it directly, so a tap needs it set.
     */
    private W5Record w5Record;
    /**
     * Filled only when the picker is first built; the order low, medium, high gives picker indexes
     * 0, 1 and 2.
     */
    private List<String> lightLevelList = new ArrayList<>();
    /**
     * Built lazily on first use and reused after that, so its options are added once.
     */
    private OptionsPickerView<String> lightLevelSetDialog;
    /**
     * Set by the light-time and do-not-disturb rows just before the time picker can open;
     * onTimeSelect ignores the empty value and any unknown key.
     */
    private String timeKey = "";

    /**
     * Stays 0 until the first layout pass in initSize; while it is 0, resizeTvWidth only sets the
     * text.
     */
    private int tvW5NameMaxWidth;
    /**
     * Kept so a second GPS prompt is not stacked over one that is still showing.
     */
    private DevicePromptWindow gpsPromptWindow;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module that wraps this view, then injects the fields
        // this activity needs, including mPresenter.
        DaggerW5SettingComponent
                .builder()
                .appComponent(appComponent)
                .w5SettingModule(new W5SettingModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_w5_setting;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks the record up again by id so the screen matches the stored record each time it
        // returns to the foreground; if the lookup gives null, the views keep their old content.
        w5Record = W5Utils.getW5RecordByDeviceId(w5Record.getDeviceId());
        if (w5Record != null){
            setupViews(w5Record);
        }
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Views must be bound before initSize, because initSize attaches a layout listener to
        // w5SettingIcon.
        initViews();
        // The saved state takes precedence over the intent, so a recreated activity keeps its
        // device; both paths use the keys written by newIntent and onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            w5ProductsInfor = (W5ProductsInfor) savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            w5ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(R.string.Settings);
        tag = this.toString();
        // Registers the width measurement before the presenter starts, so the name can be capped
        // once the record arrives.
        initSize();
        // The presenter gets the device id and this instance's tag.
        mPresenter.initParams(deviceId, tag);
    }

    /**
     * Binds every view by id and makes this activity their click listener; only the views
     * registered here reach onClick.
     */
    private void initViews() {
        toolbarBack  = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvEdit = findViewById(R.id.tv_edit);
        toolbar = findViewById(R.id.toolbar);

        w5SettingIcon = findViewById(R.id.w5_setting_icon);
        w5Name = findViewById(R.id.w5_name);
        w5NameEdit = findViewById(R.id.w5_name_edit);
        w5State = findViewById(R.id.w5_state);
        w5Version = findViewById(R.id.w5_version);
        divider = findViewById(R.id.divider);
        w5Mac = findViewById(R.id.w5_mac);
        w5MacCopy = findViewById(R.id.w5_mac_copy);
        w5Sn = findViewById(R.id.w5_sn);
        w5SnCopy = findViewById(R.id.w5_sn_copy);
        tvW5Instructions = findViewById(R.id.tv_w5_instructions);
        line1 = findViewById(R.id.line1);
        w5ChangePet = findViewById(R.id.w5_change_pet);
        tvLightSettings = findViewById(R.id.tv_light_settings);
        w5LampSettingCheckbox = findViewById(R.id.w5_lamp_setting_checkbox);
        tvW5LightSetting = findViewById(R.id.tv_w5_light_setting);
        llW5LightLevelSetting = findViewById(R.id.ll_w5_light_level_setting);
        underlineW5Light = findViewById(R.id.underline_w5_light);
        tvW5LightTimeSettingTip = findViewById(R.id.tv_w5_light_time_setting_tip);
        tvW5LightTimeSettingValue = findViewById(R.id.tv_w5_light_time_setting_value);
        llW5LightTimeSetting = findViewById(R.id.ll_w5_light_time_setting);
        llW5DontDisturb = findViewById(R.id.ll_w5_dont_disturb);
        w5Update = findViewById(R.id.w5_update);
        w5SettingOta = findViewById(R.id.w5_setting_ota);
        llAqh1ShareView = findViewById(R.id.ll_aqh1_share_view);
        w5Delete = findViewById(R.id.w5_delete);
        tvCleanGuidance = findViewById(R.id.tv_clean_guidance);
        underlineW5LightTime = findViewById(R.id.underline_w5_light_time);
        tvGeneralSettings = findViewById(R.id.tv_general_settings);
        llSkin = findViewById(R.id.ll_skin);
        tvSkin = findViewById(R.id.tv_skin);
        vSkin = findViewById(R.id.v_skin);
        tvCleanRemind = findViewById(R.id.tv_clean_remind);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        tvConsumablesPrompt = findViewById(R.id.tv_consumables_prompt);
        tvW5Filter = findViewById(R.id.tv_w5_filter);
        viewLine = findViewById(R.id.view_line);
        tvConsumables = findViewById(R.id.tv_consumables);
        llConsumables = findViewById(R.id.ll_consumables);
        tvOta = findViewById(R.id.tv_ota);

        // Each of these ids has a matching branch in onClick.
        tvW5Filter.setOnClickListener(this);
        tvConsumables.setOnClickListener(this);

        tvCleanGuidance.setOnClickListener(this);
        tvSkin.setOnClickListener(this);
        tvCleanRemind.setOnClickListener(this);
        w5MacCopy.setOnClickListener(this);
        w5SnCopy.setOnClickListener(this);
        w5LampSettingCheckbox.setOnClickListener(this);
        w5NameEdit.setOnClickListener(this);
        w5ChangePet.setOnClickListener(this);
        w5Delete.setOnClickListener(this);
        tvW5Instructions.setOnClickListener(this);
        w5SettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        llW5LightLevelSetting.setOnClickListener(this);
        llW5LightTimeSetting.setOnClickListener(this);
        llW5DontDisturb.setOnClickListener(this);
    }

    /**
     * Works out the widest the name may grow: screen width minus 87dp minus the icon's measured
     * width. With a 1080px screen, density 3 (87dp = 261px) and a 180px icon, that is 639px.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        // Measured width is 0 before layout, so the sum waits for the first global layout.
        w5SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                // Removes itself so the measurement runs only once.
                w5SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvW5NameMaxWidth = screenWidth - ArmsUtils.dip2px(W5SettingActivity.this, 87.0f) - w5SettingIcon.getMeasuredWidth();
                // If the record arrived before layout finished, apply the cap to its name now;
                // otherwise a later resizeTvWidth call uses the stored width.
                if (w5Record != null) {
                    resizeTvWidth(w5Record.getName());
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the same two keys that initData reads back.
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
    }

    /**
     * Builds the launch intent with the extra keys that initData reads.
     */
    public static Intent newIntent(Context context, long deviceId, W5ProductsInfor w5ProductsInfor) {
        Intent intent = new Intent(context, W5SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", w5ProductsInfor);
        return intent;
    }

    /**
     * Dispatches on the clicked view's id; each branch either opens a screen or sends a change
     * through the presenter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_w5_filter){
            launchActivity(W5FilterRemainingActivity.newIntent(this, deviceId, w5ProductsInfor));
        }else if (v.getId() == R.id.tv_consumables){
            // The consumables URL comes from the same call that decides, in setupViews, whether
            // this button is visible at all.
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(14, w5Record.getTypeCode())));
        }else if (v.getId() == R.id.tv_clean_guidance){
            launchActivity(W5CleanGuidanceActivity.newIntent(this, w5Record.getTypeCode(),0,null));
        }else if (v.getId() == R.id.tv_skin){
            launchActivity(W5SkinSelectActivity.newIntent(this,w5Record.getDeviceId()));
        }else if (v.getId() == R.id.tv_clean_remind){
            launchActivity(WaterRemindSettingActivity.newIntent(this,w5Record.getDeviceId(), 14));
        } else if (v.getId() == R.id.w5_mac_copy){
            TextUtil.getInstance().copyToClipboard(this,w5Record.getMac());
        }else if (v.getId() == R.id.w5_sn_copy){
            TextUtil.getInstance().copyToClipboard(this,w5Record.getSn());
        }else if (v.getId() == R.id.w5_lamp_setting_checkbox){
            // From Android 12 onward the Bluetooth scan, connect and advertise runtime permissions
            // are needed as well as fine location; the branch below checks only fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Once connected, the new checkbox state is acted on at once: turning it on sends
                // 1, and turning it off asks for confirmation first.
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    if (w5LampSettingCheckbox.isChecked()){
                        mPresenter.updateDeviceSettings("lampSwitch",w5LampSettingCheckbox.isChecked()?1:0);
                    }else{
                        showLampCloseWarnDialog();
                    }
                } else {
                    // If any of the four permissions is missing, the permission screen is opened
                    // with this activity's tag and nothing is sent.
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                            || !CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
                    } else if (!CommonUtils.checkGPSIsOpened(this)){
                        // Puts the checkbox back to its previous state because the change cannot
                        // be sent while location is off, then asks the user to turn it on.
                        w5LampSettingCheckbox.setChecked(!w5LampSettingCheckbox.isChecked());
                        showGpsPermissionDialog();
                    }else if (!mPresenter.checkBlueTooth()) {
                        // With Bluetooth off, the system's enable request opens under
                        // REQUEST_ENABLE_BT and no setting is sent.
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else{
                        // Every prerequisite is met, so this is handled the same way as the
                        // connected case.
                        if (w5LampSettingCheckbox.isChecked()){
                            mPresenter.updateDeviceSettings("lampSwitch",w5LampSettingCheckbox.isChecked()?1:0);
                        }else{
                            showLampCloseWarnDialog();
                        }
                    }
                }
            }else {
                // Below Android 12 the sequence is the same, but only fine location is checked.
                if (W5BleUtils2.getInstance().isConnected(w5Record)) {
                    if (w5LampSettingCheckbox.isChecked()){
                        mPresenter.updateDeviceSettings("lampSwitch",w5LampSettingCheckbox.isChecked()?1:0);
                    }else{
                        showLampCloseWarnDialog();
                    }
                }else {
                    // Only fine location is requested on this path.
                    if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    } else if (!CommonUtils.checkGPSIsOpened(this)){
                        w5LampSettingCheckbox.setChecked(!w5LampSettingCheckbox.isChecked());
                        showGpsPermissionDialog();
                    }else if (!mPresenter.checkBlueTooth()) {
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    } else{
                        if (w5LampSettingCheckbox.isChecked()){
                            mPresenter.updateDeviceSettings("lampSwitch",w5LampSettingCheckbox.isChecked()?1:0);
                        }else{
                            showLampCloseWarnDialog();
                        }
                    }
                }
            }
        }else if (v.getId() == R.id.w5_name_edit){
            // The window is prefilled with the current name, and on confirm it calls back
            // onSureClick through the listener set here.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(w5Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.w5_main_blue));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.w5_main_blue));
            settingNameEditWindow.setSettingEditSureListener(W5SettingActivity.this);
            settingNameEditWindow.show(getWindow().getDecorView());
        }else if (v.getId() == R.id.w5_change_pet){
            launchActivity(BleDeviceChangePetActivity.newIntent(this,deviceId, 14,false,true));
        }else if (v.getId() == R.id.w5_delete){
            showDeleteDialog();
        }else if (v.getId() == R.id.tv_w5_instructions){
            String url;
            // The instruction page key is chosen by type code 1 to 6; any other code passes an
            // empty key.
            if (w5Record.getTypeCode() == 1){
                url = ApiTools.getWebUrlByKey("w5_instructions");
            }else if (w5Record.getTypeCode() == 2){
                url = ApiTools.getWebUrlByKey("w5c_instructions");
            } else if (w5Record.getTypeCode() == 3){
                url = ApiTools.getWebUrlByKey("w5n_instructions");
            }else if (w5Record.getTypeCode() == 4){
                url = ApiTools.getWebUrlByKey("w4x_instructions");
            }else if (w5Record.getTypeCode() == 5){
                url = ApiTools.getWebUrlByKey("ctw2_instructions");
            }else if (w5Record.getTypeCode() == 6){
                url = ApiTools.getWebUrlByKey("w4x_uvc_instructions");
            }else {
                url = ApiTools.getWebUrlByKey("");
            }
            launchActivity(WebviewActivity.newIntent(W5SettingActivity.this, "", url));
        }else if (v.getId() == R.id.w5_setting_ota ||
                v.getId() == R.id.ll_top_ota){
            launchActivity(W5OtaActivity.newIntent(this, deviceId));
        }else if (v.getId() == R.id.ll_w5_light_level_setting){
            showLightLevelSetDialog();
        }else if (v.getId() == R.id.ll_w5_light_time_setting){
            // Set before branching, but only the inline picker path at the end reads it through
            // onTimeSelect.
            timeKey = "lampRingTime";
            // Type codes 2 to 6 go through a version check to the dedicated light screen; any
            // other code uses the inline start/end picker.
            if (w5Record.getTypeCode() == 3 || w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 2
                    || w5Record.getTypeCode() == 5 || w5Record.getTypeCode() == 6) {
                if (w5Record.getTypeCode() == 2) {
                    // Hardware and firmware are joined as a decimal with firmware as the two
                    // places after the point. For example, hardware 2 and firmware 43 give 2.43.
                    // The float division leaves a value such as 2.4299999, so BigDecimal with
                    // setScale(2, ROUND_HALF_UP) rounds it back to 2.43 before the >=
                    // test.
                    double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                    BigDecimal b = new BigDecimal(version);
                    double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Type 2 uses the lower threshold: hardware 1 with firmware 26 gives 1.26 and
                    // opens the light screen, while firmware 25 gives 1.25 and shows the OTA
                    // prompt.
                    if (resultVersion >= 1.26) {
                        launchActivity(W5LightSettingActivity.newIntent(this, deviceId));
                    } else {
                        showOtaWindow();
                    }
                } else {
                    // Firmware of 100 or more spills into the whole part: hardware 1 with firmware
                    // 105 gives 2.05, not 1.105.
                    double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                    BigDecimal b = new BigDecimal(version);
                    double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    // Types 3 to 6 need 2.43: hardware 2 with firmware 42 gives 2.42 and shows the
                    // OTA prompt, while hardware 3 with firmware 0 gives 3.00 and opens the
                    // screen.
                    if (resultVersion >= 2.43) {
                        launchActivity(W5LightSettingActivity.newIntent(this, deviceId));
                    } else {
                        showOtaWindow();
                    }
                }
            } else {
                // The picker opens on the stored lamp-ring light-up and go-out times.
                showTimeWindow(w5Record.getSettings().getLampRingLightUpTime(), w5Record.getSettings().getLampRingGoOutTime());
            }
        }else if (v.getId() == R.id.ll_w5_dont_disturb){
            // Do-not-disturb uses the same type and version gate as the light time, with its own
            // screen for newer firmware.
            timeKey = "notDisturbTime";
            if (w5Record.getTypeCode() == 3 || w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 2
                    || w5Record.getTypeCode() == 5 || w5Record.getTypeCode() == 6) {
                if (w5Record.getTypeCode() == 2) {
                    double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                    BigDecimal b = new BigDecimal(version);
                    double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (resultVersion >= 1.26) {
                        launchActivity(W5DoNotDisturbSettingActivity.newIntent(this, deviceId));
                    } else {
                        showOtaWindow();
                    }
                } else {
                    double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                    BigDecimal b = new BigDecimal(version);
                    double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    if (resultVersion >= 2.43) {
                        launchActivity(W5DoNotDisturbSettingActivity.newIntent(this, deviceId));
                    } else {
                        showOtaWindow();
                    }
                }
            } else {
                // The picker opens on the stored no-disturbing start and end times.
                showTimeWindow(w5Record.getSettings().getNoDisturbingStartTime(), w5Record.getSettings().getNoDisturbingEndTime());
            }
        }
    }

    /**
     * Asks the user to update the firmware; only confirm does anything, opening the OTA screen for
     * this device, while back and cancel just close the prompt.
     */
    public void showOtaWindow() {
        OtaPromptWindow otaPromptWindow = new OtaPromptWindow(this, getResources().getString(R.string.Ota_prompt),getResources().getString(R.string.Update_right_now),getResources().getString(R.string.Cancel), new OtaPromptWindow.OnClickListener() {
            @Override
            public void onBack() {

            }

            @Override
            public void onConfirm() {
                launchActivity(W5OtaActivity.newIntent(W5SettingActivity.this, deviceId));
            }

            @Override
            public void onCancel() {

            }
        }, true);
        otaPromptWindow.show(getWindow().getDecorView());
    }

    /**
     * Opens the start/end picker with this activity as the listener, so the chosen range arrives
     * in onTimeSelect and is routed by timeKey.
     */
    private void showTimeWindow(int startTime, int endTime) {
        K2TimePickerWindow timePickerWindow = new K2TimePickerWindow(W5SettingActivity.this, true, this);
        timePickerWindow.setTextColor(R.color.w5_main_blue);
        // The record's time zone is passed along with the two stored times.
        timePickerWindow.setTime(startTime, endTime, w5Record.getActualTimeZone());
        timePickerWindow.show(getWindow().getDecorView());
    }

    /**
     * Lets the user choose a brightness of low, medium or high. The picker index is sent as a
     * level one higher: choosing medium (index 1) sends lightLevel 2.
     */
    private void showLightLevelSetDialog(){
        // The list is filled only when the picker is first built, so reopening it does not add the
        // three labels again.
        if (lightLevelSetDialog == null) {
            lightLevelList.add(getResources().getString(R.string.Volume_low));
            lightLevelList.add(getResources().getString(R.string.Volume_medium));
            lightLevelList.add(getResources().getString(R.string.Volume_high));
            //条件选择器
            lightLevelSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    mPresenter.updateDeviceSettings("lightLevel",options1+1);
                }
            }).setSubmitText(getResources().getString(R.string.OK))
                    .setCancelText(getResources().getString(R.string.Cancel))
                    .setCancelColor(getResources().getColor(R.color.w5_main_blue))
                    .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                    .setTitleBgColor(0xFFFFFFFF)
                    .build();
        }
        // Stored brightness runs from 1 to 3 and the picker from 0 to 2, so the current level is
        // preselected after subtracting 1.
        lightLevelSetDialog.setSelectOptions(w5Record.getSettings().getLampRingBrightness()-1);
        lightLevelSetDialog.setPicker(lightLevelList, null, null);
        lightLevelSetDialog.show();
    }

    /**
     * Confirms removal of the device; the dialog cannot be dismissed by tapping outside, and only
     * OK calls the presenter's unlink with deviceId.
     */
    private void showDeleteDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_delete_d3)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    mPresenter.unlink(deviceId);
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                })
                .create();
        dialog.show();
        // AlertDialog buttons exist only after show(), so they are recolored after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }

    @Override
    public void onSureClick(View v, String NewName) {
        // The new name goes to the presenter, which handles saving it.
        mPresenter.updateDeviceName(NewName);
    }

    @Override
    public void setupViews(W5Record w5Record) {
        if (w5Record == null){
            return;
        }
        this.w5Record = w5Record;
        w5Name.setText(w5Record.getName());
        // The label joins the two numbers with a dot, so hardware 2 and firmware 5 show as v2.5,
        // while the version checks treat the same pair as 2.05.
        w5Version.setText(getString(R.string.Firmware_version) + ": v" + w5Record.getHardware() + "." + w5Record.getFirmware());
        w5Mac.setText(getString(R.string.Mac_address_format, w5Record.getMac()));
        w5Sn.setText(getString(R.string.Sn_num, w5Record.getSn()));
        // Delete is hidden for a shared device.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this,deviceId,14)){
            w5Delete.setVisibility(View.GONE);
        }
        // Types 4 and 6 use a different heading for the light section.
        if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6) {
            tvLightSettings.setText(getString(R.string.Cozy_setting_light));
        } else {
            tvLightSettings.setText(getString(R.string.Lamp_settings));
        }
        // Only modes 1 and 2 change the state badge; any other mode leaves its text and background
        // as they were.
        switch (w5Record.getMode()) {
            case 1:
                w5State.setText(getString(R.string.Normal_mode));
                w5State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                break;
            case 2:
                w5State.setText(getString(R.string.Intelligent_mode));
                w5State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_green_bg));
                break;
            default:
                break;
        }
        // The consumables entry and its divider are hidden together when no purchase URL exists
        // for this type code.
        findViewById(R.id.tv_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(14, w5Record.getTypeCode())) ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(14, w5Record.getTypeCode())) ? View.GONE : View.VISIBLE);

        // When an update is pending, the top banner appears, the share view and the OTA label are
        // hidden, and both update labels turn red.
        if (DeviceCenterUtils.isW5NeedOtaById(w5Record.getDeviceId())){
            llTopOta.setVisibility(View.VISIBLE);
            llAqh1ShareView.setVisibility(View.GONE);
            tvOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            w5Update.setText(R.string.Hint_new_update);
            w5Update.setTextColor(CommonUtils.getColorById(R.color.red));
        }else {
            llTopOta.setVisibility(View.GONE);
            llAqh1ShareView.setVisibility(View.VISIBLE);
            tvOta.setVisibility(View.VISIBLE);
            w5Update.setText(R.string.Hint_no_update);
            w5Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }
        // A lamp-ring switch of 1 means on and shows the level row, the time row and their
        // underline; any other value hides all three.
        boolean checked = w5Record.getSettings().getLampRingSwitch() == 1;
        w5LampSettingCheckbox.setChecked(checked);
        if (checked) {
            llW5LightLevelSetting.setVisibility(View.VISIBLE);
            llW5LightTimeSetting.setVisibility(View.VISIBLE);
            underlineW5Light.setVisibility(View.VISIBLE);
        } else {
            llW5LightLevelSetting.setVisibility(View.GONE);
            llW5LightTimeSetting.setVisibility(View.GONE);
            underlineW5Light.setVisibility(View.GONE);
        }
        tvW5LightSetting.setTextColor(getResources().getColor(R.color.dark_black));
        // Only brightness values 1 to 3 have labels; any other value keeps the previous text.
        switch (w5Record.getSettings().getLampRingBrightness()) {
            case 1:
                tvW5LightSetting.setText(getResources().getString(R.string.Volume_low));
                break;
            case 2:
                tvW5LightSetting.setText(getResources().getString(R.string.Volume_medium));
                break;
            case 3:
                tvW5LightSetting.setText(getResources().getString(R.string.Volume_high));
                break;
        }
        tvW5LightTimeSettingValue.setTextColor(getResources().getColor(R.color.dark_black));
        // Uses the same type and version thresholds as onClick to choose the summary, so the row
        // describes the kind of screen that tapping it opens.
        if (w5Record.getTypeCode() == 3 || w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6
                || w5Record.getTypeCode() == 2 || w5Record.getTypeCode() == 5) {
            if (w5Record.getTypeCode() == 2) {
                double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                BigDecimal b = new BigDecimal(version);
                double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (resultVersion >= 1.26) {
                    newLightShow(w5Record);
                } else {
                    oldLightShow(w5Record);
                }
            } else {
                double version = w5Record.getHardware() + (float) w5Record.getFirmware() * 1.0f / 100.0f;
                BigDecimal b = new BigDecimal(version);
                double resultVersion = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                if (resultVersion >= 2.43) {
                    newLightShow(w5Record);
                } else {
                    oldLightShow(w5Record);
                }
            }
        } else {
            // For types outside 2 to 6, equal light-up and go-out times mean the lamp stays on all
            // day.
            if (w5Record.getSettings().getLampRingLightUpTime() == w5Record.getSettings().getLampRingGoOutTime()) {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_for_24));
            } else {
                tvW5LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, w5Record.getSettings().getLampRingLightUpTime(), w5Record.getSettings().getLampRingGoOutTime()));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_during));
            }
        }
        // On a shared device, the general section is shown only for type 3, with skin visible and
        // its divider and clean reminder hidden; otherwise the whole section is hidden.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this,deviceId,14)){
            if (w5Record.getTypeCode() == 3){
                tvGeneralSettings.setVisibility(View.VISIBLE);
                llSkin.setVisibility(View.VISIBLE);
                tvSkin.setVisibility(View.VISIBLE);
                vSkin.setVisibility(View.GONE);
                tvCleanRemind.setVisibility(View.GONE);
            }else {
                tvGeneralSettings.setVisibility(View.GONE);
                llSkin.setVisibility(View.GONE);
            }

        }else {
            // For the owner the general section always shows, and skin, its divider and the clean
            // reminder are shown for type 3; other types hide skin and its divider.
            tvGeneralSettings.setVisibility(View.VISIBLE);
            llSkin.setVisibility(View.VISIBLE);
            if (w5Record.getTypeCode() == 3){
                tvSkin.setVisibility(View.VISIBLE);
                vSkin.setVisibility(View.VISIBLE);
                tvCleanRemind.setVisibility(View.VISIBLE);
            }else {
                tvSkin.setVisibility(View.GONE);
                vSkin.setVisibility(View.GONE);
            }
        }
        // The header icon follows the type code; type 3 also picks one of four icons by color
        // setting 0 to 3 and uses a default icon for any other value.
        if (w5Record.getTypeCode() == 1){
            w5SettingIcon.setImageResource(R.drawable.w5_setting_icon);
        } else if (w5Record.getTypeCode() == 2) {
            w5SettingIcon.setImageResource(R.drawable.w5c_setting_icon);
        } else if (w5Record.getTypeCode() == 3) {
            if (w5Record.getSettings().getColorSetting() == 0) {
                w5SettingIcon.setImageResource(R.drawable.w5n_setting_icon_one);
            } else if (w5Record.getSettings().getColorSetting() == 1) {
                w5SettingIcon.setImageResource(R.drawable.w5n_setting_icon_two);
            }else if (w5Record.getSettings().getColorSetting() == 2) {
                w5SettingIcon.setImageResource(R.drawable.w5n_setting_icon_three);
            }else if (w5Record.getSettings().getColorSetting() == 3) {
                w5SettingIcon.setImageResource(R.drawable.w5n_setting_icon_four);
            } else {
                w5SettingIcon.setImageResource(R.drawable.w5n_setting_icon);
            }
        }else if (w5Record.getTypeCode() == 4 ||
                w5Record.getTypeCode() == 6){
            w5SettingIcon.setImageResource(R.drawable.w4x_setting_icon);
        }
        else if (w5Record.getTypeCode() == 5){
            w5SettingIcon.setImageResource(R.drawable.ctw2_setting_icon);
        }
    }

    /**
     * Summarizes the multi-period light schedule: light config 1 shows all day, exactly one period
     * shows its range, and anything else shows a generic "set" label. Types 3 to 6 use the W4X tip
     * strings; type 2, the only other type that reaches here, uses the plain ones.
     */
    private void newLightShow(W5Record w5Record) {
        if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6 || w5Record.getTypeCode() == 3
                || w5Record.getTypeCode() == 5) {
            if (w5Record.getSettings().getLightConfig() == 1) {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_for_24));
            } else if (w5Record.getSettings().getLightMultiTime() != null && w5Record.getSettings().getLightMultiTime().size() == 1) {
                // The single period's time list gives the start at index 0 and the end at index 1,
                // so it needs at least two entries.
                tvW5LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, w5Record.getSettings().getLightMultiTime().get(0).getTime().get(0), w5Record.getSettings().getLightMultiTime().get(0).getTime().get(1)));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_during));
            } else {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Aqh1_setted));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_during));
            }
        } else {
            if (w5Record.getSettings().getLightConfig() == 1) {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_for_24));
            } else if (w5Record.getSettings().getLightMultiTime() != null && w5Record.getSettings().getLightMultiTime().size() == 1) {
                tvW5LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, w5Record.getSettings().getLightMultiTime().get(0).getTime().get(0), w5Record.getSettings().getLightMultiTime().get(0).getTime().get(1)));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_during));
            } else {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Aqh1_setted));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_during));
            }
        }
    }

    /**
     * Summarizes the older single-range schedule: equal light-up and go-out times show all day,
     * otherwise the range is shown, with the tip strings split by type as in newLightShow.
     */
    private void oldLightShow(W5Record w5Record) {
        if (w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6 || w5Record.getTypeCode() == 3
                || w5Record.getTypeCode() == 5) {
            if (w5Record.getSettings().getLampRingLightUpTime() == w5Record.getSettings().getLampRingGoOutTime()) {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_for_24));
            } else {
                tvW5LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, w5Record.getSettings().getLampRingLightUpTime(), w5Record.getSettings().getLampRingGoOutTime()));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_during));
            }
        } else {
            if (w5Record.getSettings().getLampRingLightUpTime() == w5Record.getSettings().getLampRingGoOutTime()) {
                tvW5LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_for_24));
            } else {
                tvW5LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, w5Record.getSettings().getLampRingLightUpTime(), w5Record.getSettings().getLampRingGoOutTime()));
                tvW5LightTimeSettingTip.setText(getResources().getString(R.string.Light_on_during));
            }
        }
    }

    /**
     * Sets the name, then after the next layout pass caps its width at the measured maximum. A
     * name wider than the maximum is fixed at that width and keeps its measured height; otherwise
     * the width goes back to wrap content.
     */
    @Override
    public void resizeTvWidth(String W5Name) {
        w5Name.setText(W5Name);
        // Before initSize has measured the maximum, only the text changes; initSize calls this
        // again once the width is known.
        if (tvW5NameMaxWidth > 0) {
            w5Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    // Removes itself so each call adjusts the width only once.
                    w5Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int dataWidth = w5Name.getMeasuredWidth();
                    int dataHeight = w5Name.getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = w5Name.getLayoutParams();
                    if (dataWidth > tvW5NameMaxWidth) {
                        layoutParams.width = tvW5NameMaxWidth;
                        layoutParams.height = dataHeight;
                        w5Name.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        w5Name.setLayoutParams(layoutParams);
                        // A width exactly at the maximum may come from an earlier cap, so after
                        // restoring wrap content it runs again to measure the text at its natural
                        // width.
                        if (dataWidth == tvW5NameMaxWidth){
                            resizeTvWidth(W5Name);
                        }
                    }
                }
            });
        }
    }

    /**
     * Prompts the user to turn on location, but only when no earlier prompt is still showing;
     * confirm opens the system location settings through gpsListener.
     */
    public void showGpsPermissionDialog(){
        if (gpsPromptWindow == null || !gpsPromptWindow.isShowing()) {
            gpsPromptWindow = new DevicePromptWindow(W5SettingActivity.this, getResources().getString(R.string.Hint_open_gps),
                    getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
            gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
            gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
            gpsPromptWindow.show(W5SettingActivity.this.getWindow().getDecorView());
        }
    }

    /**
     * Asks before resetting the filter element; only OK reaches the presenter, and the dialog
     * cannot be dismissed by tapping outside.
     */
    private void showResetFilterElementDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(R.string.Hint_reset_filter_element)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    resetFilterElement();
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                })
                .show();
    }

    private void resetFilterElement() {
        mPresenter.resetFilterElement();
    }

    /**
     * Created with the activity, so it exists before any GPS prompt uses it; cancel does nothing.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Opens the system location settings under REQUEST_ENABLE_GPS.
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    };

    @Override
    public void onTimeSelect(int startTime, int endTime) {
        switch (timeKey){
            case "lampRingTime":
                mPresenter.updateDeviceSettings("lampRingTime", startTime, endTime);
                break;

            case "notDisturbTime":
                mPresenter.updateDeviceSettings("notDisturbTime", startTime, endTime);
                break;

            default:
                break;
        }
    }


    /**
     * Shown when the user unchecks the lamp switch: OK sends the checkbox's current state, which
     * is 0 here, and Cancel ticks the box again so it still matches the device. Types 3 to 6 get
     * the W4X wording.
     */
    private void showLampCloseWarnDialog(){
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.Prompt)
                .setMessage(w5Record.getTypeCode() == 3||w5Record.getTypeCode() == 4 || w5Record.getTypeCode() == 6 || w5Record.getTypeCode() == 5? R.string.W4X_Lamp_settings_alarm_information: R.string.Lamp_settings_alarm_information)
                .setPositiveButton(R.string.OK, (dialogInterface, i) -> {
                    mPresenter.updateDeviceSettings("lampSwitch",w5LampSettingCheckbox.isChecked()?1:0);
                })
                .setNegativeButton(R.string.Cancel, (dialogInterface, i) -> {
                    // Undoes the uncheck, because the device setting was never changed.
                    w5LampSettingCheckbox.setChecked(true);
                })
                .create();
        dialog.show();
        // Buttons are recolored after show(), when they exist.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }
}
