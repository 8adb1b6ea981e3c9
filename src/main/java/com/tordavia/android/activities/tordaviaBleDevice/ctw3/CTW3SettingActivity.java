/*
 * Shows and edits the settings of one paired drinking-water device, identified by a device id and
 * product info taken from the launch intent or from saved state. initData binds the views and
 * hands the id to the presenter through initParams; the presenter answers through setupViews with
 * a CTW3Record, which fills in the name, firmware, MAC, SN, mode badge, update banner, lamp-ring
 * controls and icon, and keeps the record in a field that the click handlers read. Every clickable
 * view routes to onClick, which either opens another screen or calls a presenter method (setting
 * update, power, distribution map, rename, unlink), often behind a confirmation dialog that flips
 * the checkbox back on cancel. onResume reloads the record so edits made in child screens show on
 * return, and the name label's width is capped once layout has measured the device icon.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.tordavia.android.activities.mall.mode.CTW3ProductsInfor;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceChangePetActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.component.DaggerCTW3SettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3SettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.TextUtil;
import com.tordavia.android.activities.tordaviaBleDevice.w5.WaterRemindSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.activities.tordaviaBleDevice.widget.K2TimePickerWindow;
import com.tordavia.android.activities.universalWindow.SpannableStringColorsPromptWindow;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.widget.windows.SettingNameEditWindow;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view and as the listener for the rename window, the time picker and
 * every click on this screen.
 */
public class CTW3SettingActivity extends BaseActivity<CTW3SettingPresenter> implements CTW3SettingContract.View, SettingNameEditWindow.SettingEditSureListener, K2TimePickerWindow.onTimeSelectListener, View.OnClickListener {

    /**
     * Request codes passed to startActivityForResult when asking to enable Bluetooth and when
     * opening the system location settings.
     */
    private final static int REQUEST_ENABLE_BT = 0x0001;
    private final static int REQUEST_ENABLE_GPS = 0x0002;
    /**
     * Read from the intent extra, or 0 if it is absent, or from saved state after recreation;
     * passed to every child screen and to unlink.
     */
    private long deviceId;
    /**
     * Set to this activity's toString() in initData and handed to both the presenter and the
     * permission dialog screen.
     */
    private String tag;
    private TextView ctw3Delete;
    private TextView ctw3ChangePet;
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Room left for the name label, in pixels; stays 0 until initSize's first layout pass, and
     * while it is 0 resizeTvWidth only sets the text.
     */
    private int tvCTW3NameMaxWidth;
    private CTW3ProductsInfor ctw3ProductsInfor;
    /**
     * Record currently shown; replaced by setupViews and by onResume, and read by the click
     * handlers for MAC, SN, type code, power source and brightness.
     */
    private CTW3Record ctw3Record;
    private TextView tvEdit;
    private ImageView ctw3SettingIcon;
    private TextView ctw3Name;
    private ImageView ctw3NameEdit;
    private TextView ctw3Version;
    private TextView ctw3State;
    private TextView ctw3Update;
    private LinearLayout ctw3SettingOta;
    private CheckBox ctw3LampSettingCheckbox;
    private CheckBox distributionCheckbox;
    private CheckBox ctw3PowerSwitchCheckbox;
    private TextView ctw3Mac;
    private TextView ctw3MacCopy;
    private TextView ctw3Sn;
    private TextView ctw3SnCopy;
    /**
     * Built lazily on the first brightness click; lightLevelList is filled at the same time so
     * that reopening never adds the three labels twice.
     */
    private OptionsPickerView<String> lightLevelSetDialog;
    private List<String> lightLevelList = new ArrayList<>();
    private String timeKey = "";
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private TextView tvCtw3Instructions;
    private TextView tvCleanGuidance;
    private TextView tvCtw3LightSetting;
    private LinearLayout llCtw3LightLevelSetting;
    private View underlineCtw3Light;
    private TextView tvCtw3LightTimeSettingTip;
    private TextView tvCtw3LightTimeSettingValue;
    private LinearLayout llCtw3LightTimeSetting;
    private View underlineCtw3LightTime;
    private LinearLayout llCtw3DontDisturb;
    private TextView tvLightSettings;
    private TextView tvTopUpdate;
    private LinearLayout llTopOta;
    private TextView tvCtw3PowerSwitch;
    private TextView tvGeneralSettings;
    private LinearLayout llRemindSetting;
    private TextView tvChargeGuidance;
    private TextView tvConsumablesPrompt;
    private TextView tvCtw3Filter;
    private View viewLine;
    private TextView tvConsumables;
    private LinearLayout llConsumables;
    private AutoToolbar toolbar;
    private TextView tvOta;
    private View divider;
    private View line1;
    private View viewLineLight;
    private LinearLayout llAqh1ShareView;
    private TextView tvDrinkingWaterDistributionMap;
    private TextView tvDrinkHistoryRecord;

    /**
     * Builds the Dagger component with this activity as its view; the mPresenter used by initData
     * and the click handlers comes from this injection.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerCTW3SettingComponent.builder().appComponent(appComponent).view(this).build().inject(this);
    }

    /**
     * Returns the layout whose views initViews looks up.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ctw3_setting;
    }

    /**
     * Looks up every view by id and registers this activity as the click listener; a new clickable
     * view has to be registered here and also given a branch in onClick.
     */
    private void initViews() {
        tvEdit = findViewById(R.id.tv_edit);
        ctw3SettingIcon = findViewById(R.id.ctw3_setting_icon);
        ctw3Name = findViewById(R.id.ctw3_name);
        ctw3NameEdit = findViewById(R.id.ctw3_name_edit);
        ctw3State = findViewById(R.id.ctw3_state);
        ctw3Version = findViewById(R.id.ctw3_version);
        divider = findViewById(R.id.divider);
        ctw3Mac = findViewById(R.id.ctw3_mac);
        ctw3MacCopy = findViewById(R.id.ctw3_mac_copy);
        ctw3Sn = findViewById(R.id.ctw3_sn);
        ctw3SnCopy = findViewById(R.id.ctw3_sn_copy);
        tvCtw3Instructions = findViewById(R.id.tv_ctw3_instructions);
        tvCleanGuidance = findViewById(R.id.tv_clean_guidance);
        line1 = findViewById(R.id.line1);
        ctw3ChangePet = findViewById(R.id.ctw3_change_pet);
        tvLightSettings = findViewById(R.id.tv_light_settings);
        ctw3LampSettingCheckbox = findViewById(R.id.ctw3_lamp_setting_checkbox);
        tvCtw3LightSetting = findViewById(R.id.tv_ctw3_light_setting);
        llCtw3LightLevelSetting = findViewById(R.id.ll_ctw3_light_level_setting);
        underlineCtw3Light = findViewById(R.id.underline_ctw3_light);
        tvCtw3LightTimeSettingTip = findViewById(R.id.tv_ctw3_light_time_setting_tip);
        tvCtw3LightTimeSettingValue = findViewById(R.id.tv_ctw3_light_time_setting_value);
        llCtw3LightTimeSetting = findViewById(R.id.ll_ctw3_light_time_setting);
        underlineCtw3LightTime = findViewById(R.id.underline_ctw3_light_time);
        llCtw3DontDisturb = findViewById(R.id.ll_ctw3_dont_disturb);
        ctw3Update = findViewById(R.id.ctw3_update);
        ctw3SettingOta = findViewById(R.id.ctw3_setting_ota);
        llAqh1ShareView = findViewById(R.id.ll_aqh1_share_view);
        ctw3Delete = findViewById(R.id.ctw3_delete);
        distributionCheckbox = findViewById(R.id.ctw3_drinking_water_distribution_map_checkbox);
        ctw3PowerSwitchCheckbox = findViewById(R.id.ctw3_power_switch_checkbox);
        tvGeneralSettings = findViewById(R.id.tv_general_settings);
        llRemindSetting = findViewById(R.id.ll_remind_setting);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbar = findViewById(R.id.toolbar);
        tvTopUpdate = findViewById(R.id.tv_top_update);
        llTopOta = findViewById(R.id.ll_top_ota);
        tvCtw3PowerSwitch = findViewById(R.id.tv_ctw3_power_switch);
        tvChargeGuidance = findViewById(R.id.tv_charge_guidance);
        tvConsumablesPrompt = findViewById(R.id.tv_consumables_prompt);
        tvCtw3Filter = findViewById(R.id.tv_ctw3_filter);
        viewLine = findViewById(R.id.view_line);
        tvConsumables = findViewById(R.id.tv_consumables);
        llConsumables = findViewById(R.id.ll_consumables);
        tvDrinkingWaterDistributionMap = findViewById(R.id.tv_drinking_water_distribution_map);
        viewLineLight = findViewById(R.id.view_line_light);
        tvOta = findViewById(R.id.tv_ota);
        tvDrinkHistoryRecord = findViewById(R.id.tv_drink_history_record);
        tvConsumables.setOnClickListener(this);
        ctw3ChangePet.setOnClickListener(this);
        ctw3Delete.setOnClickListener(this);
        tvCtw3Instructions.setOnClickListener(this);
        ctw3NameEdit.setOnClickListener(this);
        ctw3SettingOta.setOnClickListener(this);
        llTopOta.setOnClickListener(this);
        ctw3LampSettingCheckbox.setOnClickListener(this);
        distributionCheckbox.setOnClickListener(this);
        ctw3PowerSwitchCheckbox.setOnClickListener(this);
        tvCleanGuidance.setOnClickListener(this);
        ctw3MacCopy.setOnClickListener(this);
        ctw3SnCopy.setOnClickListener(this);
        llCtw3LightLevelSetting.setOnClickListener(this);
        llCtw3LightTimeSetting.setOnClickListener(this);
        llRemindSetting.setOnClickListener(this);
        tvCtw3Filter.setOnClickListener(this);
        llCtw3DontDisturb.setOnClickListener(this);
        tvChargeGuidance.setOnClickListener(this);
        tvDrinkHistoryRecord.setOnClickListener(this);
    }

    /**
     * The order matters: views are bound first because initSize attaches a layout listener to the
     * icon, and the device id must be known before initParams hands it to the presenter.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // After recreation the saved bundle wins over the intent; both use the same keys that
        // onSaveInstanceState and newIntent write.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            ctw3ProductsInfor = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_INFO");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            ctw3ProductsInfor = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_INFO");
        }
        setTitle(R.string.Settings);
        tag = this.toString();
        initSize();
        mPresenter.initParams(deviceId, tag);
    }

    /**
     * Reloads the record by the id of the record already shown, so that changes made in screens
     * launched from here (light times, pet, do-not-disturb, filter) appear on return; a lookup
     * that returns null leaves the views as they were.
     */
    @Override
    public void onResume() {
        super.onResume();
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(ctw3Record.getDeviceId());
        if (ctw3Record != null) {
            setupViews(ctw3Record);
        }
    }

    /**
     * A null record is ignored; otherwise it replaces the stored record, so later clicks act on
     * the latest data.
     */
    @Override
    public void setupViews(CTW3Record ctw3Record) {
        if (ctw3Record == null) {
            return;
        }
        this.ctw3Record = ctw3Record;
        ctw3Name.setText(ctw3Record.getName());
        // The version label joins hardware and firmware with a dot; for example, hardware 1 and
        // firmware 5 give the localized prefix followed by ": v1.5".
        ctw3Version.setText(getString(R.string.Firmware_version) + ": v" + ctw3Record.getHardware() + "." + ctw3Record.getFirmware());
        ctw3Mac.setText(getString(R.string.Mac_address_format, ctw3Record.getMac()));
        ctw3Sn.setText(getString(R.string.Sn_num, ctw3Record.getSn()));

        tvLightSettings.setText(getString(R.string.Lamp_settings));

        // For a device shared with this account, the delete entry, the general settings header and
        // the water reminder row are hidden.
        if (FamilyUtils.getInstance().checkIsSharedDevice(this, deviceId, 24)) {
            ctw3Delete.setVisibility(View.GONE);
            tvGeneralSettings.setVisibility(View.GONE);
            llRemindSetting.setVisibility(View.GONE);
        } else {
            tvGeneralSettings.setVisibility(View.VISIBLE);
            llRemindSetting.setVisibility(View.VISIBLE);
        }
        // The consumables entry and its divider line are shown only when the purchase URL for this
        // device kind is non-empty; onClick opens that same URL.
        findViewById(R.id.tv_consumables).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)) ? View.GONE : View.VISIBLE);
        findViewById(R.id.view_line).setVisibility(TextUtils.isEmpty(BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)) ? View.GONE : View.VISIBLE);
        // Device flags use 1 for on; any other value leaves the checkbox unchecked.
        distributionCheckbox.setChecked(ctw3Record.getSettings().getDistributionDiagram() == 1);
        ctw3PowerSwitchCheckbox.setChecked(ctw3Record.getStatus().getPowerStatus() == 1);

        // The mode badge is drawn only while the power status is 1. Mode 1 gives the standard
        // label and mode 3 the battery label, both on blue; mode 2 gives the intermittent label on
        // green; any other mode keeps whatever text and background were already there.
        if (ctw3Record.getStatus().getPowerStatus() == 1) {
            switch (ctw3Record.getMode()) {
                case 1:
                    ctw3State.setText(getString(R.string.Standard_mode));
                    ctw3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    break;
                case 3:
                    ctw3State.setText(getString(R.string.D2_battery_mode));
                    ctw3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_blue_bg));
                    break;
                case 2:
                    ctw3State.setText(getString(R.string.Intermittent_mode));
                    ctw3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_green_bg));
                    break;
                default:
                    break;
            }
        } else {
            ctw3State.setText(getString(R.string.Power_off));
            ctw3State.setBackground(getResources().getDrawable(R.drawable.shape_aqh1_setting_device_state_gray_bg));
        }

        // When an update is pending, the top update banner replaces the share view and the lower
        // OTA label, and both update texts turn red; otherwise the banner is hidden and the texts
        // show the no-update hint in gray.
        if (DeviceCenterUtils.isCTW3NeedOtaById(ctw3Record.getDeviceId())) {
            llTopOta.setVisibility(View.VISIBLE);
            llAqh1ShareView.setVisibility(View.GONE);
            tvOta.setVisibility(View.GONE);
            tvTopUpdate.setText(R.string.Hint_new_update);
            tvTopUpdate.setTextColor(CommonUtils.getColorById(R.color.red));
            ctw3Update.setText(R.string.Hint_new_update);
            ctw3Update.setTextColor(CommonUtils.getColorById(R.color.red));
        } else {
            llTopOta.setVisibility(View.GONE);
            llAqh1ShareView.setVisibility(View.VISIBLE);
            tvOta.setVisibility(View.VISIBLE);
            ctw3Update.setText(R.string.Hint_no_update);
            ctw3Update.setTextColor(CommonUtils.getColorById(R.color.gray));
        }

        // The lamp-ring switch flag also decides whether the brightness row, the light time row
        // and their divider lines are visible, so turning the lamp off collapses these
        // sub-settings.
        boolean isChecked = ctw3Record.getSettings().getLampRingSwitch() == 1;
        ctw3LampSettingCheckbox.setChecked(isChecked);
        findViewById(R.id.view_line_light).setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llCtw3LightLevelSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        llCtw3LightTimeSetting.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        underlineCtw3Light.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        tvCtw3LightSetting.setTextColor(getResources().getColor(R.color.dark_black));

        // 更新轮灯亮度
        switch (ctw3Record.getSettings().getLampRingBrightness()) {
            case 1:
                tvCtw3LightSetting.setText(getResources().getString(R.string.Volume_low));
                break;
            case 2:
                tvCtw3LightSetting.setText(getResources().getString(R.string.Volume_medium));
                break;
            case 3:
                tvCtw3LightSetting.setText(getResources().getString(R.string.Volume_high));
                break;
            default:
                break;
        }
        tvCtw3LightTimeSettingValue.setTextColor(getResources().getColor(R.color.dark_black));

        // 更新点亮时间
        newLightShow(ctw3Record);
        // Type codes 2 and 4 use the _100 icon; codes 1 and 3 and any other code use the default
        // icon.
        if (ctw3Record.getTypeCode() == 1) {
            ctw3SettingIcon.setImageResource(R.drawable.ctw3_setting_icon);
        } else if (ctw3Record.getTypeCode() == 2) {
            ctw3SettingIcon.setImageResource(R.drawable.ctw3_100_setting_icon);
        } else if (ctw3Record.getTypeCode() == 3) {
            ctw3SettingIcon.setImageResource(R.drawable.ctw3_setting_icon);
        } else if (ctw3Record.getTypeCode() == 4) {
            ctw3SettingIcon.setImageResource(R.drawable.ctw3_100_setting_icon);
        } else {
            ctw3SettingIcon.setImageResource(R.drawable.ctw3_setting_icon);
        }
    }

    /**
     * Inverts whatever the power checkbox currently shows, undoing the toggle that the user's
     * click already applied; the null check covers a call made before initViews has bound the
     * view.
     */
    @Override
    public void resetPowerState() {
        if (ctw3PowerSwitchCheckbox != null) {
            ctw3PowerSwitchCheckbox.setChecked(!ctw3PowerSwitchCheckbox.isChecked());
        }
    }

    /**
     * Waits for the first layout pass so the icon has a measured width, then removes the listener
     * so it runs once. The name's room is the screen width minus 87dp minus the icon width; for
     * example, a 1080 px screen at density 3 with a 240 px icon gives 1080 - 261 - 240 = 579 px.
     * If a record has already arrived, its name is resized right away.
     */
    private void initSize() {
        final int screenWidth = BaseApplication.displayMetrics.widthPixels;
        ctw3SettingIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ctw3SettingIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvCTW3NameMaxWidth = screenWidth - ArmsUtils.dip2px(CTW3SettingActivity.this, 87) - ctw3SettingIcon.getMeasuredWidth();
                if (ctw3Record != null) {
                    resizeTvWidth(ctw3Record.getName());
                }
            }
        });
    }

    /**
     * Sets the text, then, once the width limit is known, waits for the next layout pass to
     * compare the measured width with it.
     */
    @Override
    public void resizeTvWidth(final String name) {
        ctw3Name.setText(name);
        if (tvCTW3NameMaxWidth > 0) {
            ctw3Name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    ctw3Name.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int tvNameWidth = ctw3Name.getMeasuredWidth();
                    int tvNameHeight = ctw3Name.getMeasuredHeight();
                    ViewGroup.LayoutParams params = ctw3Name.getLayoutParams();
                    // A name wider than the limit is pinned to the limit width and to its measured
                    // height; a narrower name goes back to WRAP_CONTENT.
                    if (tvNameWidth > tvCTW3NameMaxWidth) {
                        params.width = tvCTW3NameMaxWidth;
                        params.height = tvNameHeight;
                        ctw3Name.setLayoutParams(params);
                    } else {
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        ctw3Name.setLayoutParams(params);
                        // When the measured width equals the limit exactly, the method runs again
                        // so the label is measured once more under WRAP_CONTENT.
                        if (tvNameWidth == tvCTW3NameMaxWidth) {
                            resizeTvWidth(name);
                        }
                    }
                }
            });
        }
    }

    /**
     * 设置灯光时间显示
     */
    private void newLightShow(CTW3Record record) {
        // lightConfig 1 means lit all day. Otherwise exactly one stored time range is shown as its
        // first two time values formatted by W5Utils, while no ranges or several ranges show the
        // generic "set" label.
        if (record.getSettings().getLightConfig() == 1) {
            tvCtw3LightTimeSettingValue.setText(getResources().getString(R.string.Whole_day));
            tvCtw3LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_for_24));
        } else if (record.getSettings().getLightMultiTime() != null && record.getSettings().getLightMultiTime().size() == 1) {
            tvCtw3LightTimeSettingValue.setText(W5Utils.convertorTimeStr(this, record.getSettings().getLightMultiTime().get(0).getTime().get(0), record.getSettings().getLightMultiTime().get(0).getTime().get(1)));
            tvCtw3LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_during));
        } else {
            tvCtw3LightTimeSettingValue.setText(getResources().getString(R.string.Aqh1_setted));
            tvCtw3LightTimeSettingTip.setText(getResources().getString(R.string.W4X_Light_on_during));
        }
    }

    /**
     * Dispatches on the clicked view id. For checkboxes the checked state has already flipped when
     * this runs, so isChecked() is the state the user asked for.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_ctw3_filter) {
            launchActivity(CTW3FilterRemainingActivity.newIntent(this, deviceId, ctw3ProductsInfor));
        } else if (view.getId() == R.id.tv_drink_history_record) {
            launchActivity(Ctw3DrinkWaterHistoryActivity.newIntent(this, deviceId));
        } else if (view.getId() == R.id.tv_consumables) {
            launchActivity(WebviewActivity.newIntent(this, "", BleDeviceUtils.getPurchaseEntranceConsumaUrl(24)));
        } else if (view.getId() == R.id.tv_charge_guidance) {
            launchActivity(CTW3GuideActivity.newIntent(this, deviceId, ctw3ProductsInfor));
        } else if (view.getId() == R.id.ctw3_drinking_water_distribution_map_checkbox) {
            // Sends the new checked state of the distribution-map switch straight to the
            // presenter, without a confirmation step.
            mPresenter.distributionSwitch(distributionCheckbox.isChecked());
        } else if (view.getId() == R.id.ctw3_power_switch_checkbox) {
            // An unchecked box here means the user is turning the device off. Both power sources
            // ask for confirmation, and the battery case (electric status 0) uses a three-part
            // message. Cancel flips the box back to on, and confirm sends the new state, false, to
            // the presenter.
            if (!ctw3PowerSwitchCheckbox.isChecked()) {
                if (ctw3Record.getStatus().getElectricStatus() == 0) {  // 使用电池
                    SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(CTW3SettingActivity.this, new SpannableStringColorsPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            ctw3PowerSwitchCheckbox.setChecked(!ctw3PowerSwitchCheckbox.isChecked());
                        }

                        @Override
                        public void onConfirm() {
                            mPresenter.powerSwitch(ctw3PowerSwitchCheckbox.isChecked());
                        }
                    }, getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_one), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel),
                        getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_two), getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_three));
                    promptWindow.show(getWindow().getDecorView());
                }   else {
                    SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(CTW3SettingActivity.this, new SpannableStringColorsPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            ctw3PowerSwitchCheckbox.setChecked(!ctw3PowerSwitchCheckbox.isChecked());
                        }

                        @Override
                        public void onConfirm() {
                            mPresenter.powerSwitch(ctw3PowerSwitchCheckbox.isChecked());
                        }
                    }, getResources().getString(R.string.Ctw3_power_turn_off_prompt), getResources().getString(R.string.Confirm), getResources().getString(R.string.Cancel));
                    promptWindow.show(getWindow().getDecorView());
                }
            } else {
                if (ctw3Record.getStatus().getElectricStatus() == 0) {
                    // 使用电池
                    SpannableStringColorsPromptWindow promptWindow = new SpannableStringColorsPromptWindow(CTW3SettingActivity.this, new SpannableStringColorsPromptWindow.OnClickListener() {
                        @Override
                        public void onCancel() {
                            ctw3PowerSwitchCheckbox.setChecked(!ctw3PowerSwitchCheckbox.isChecked());
                        }

                        @Override
                        public void onConfirm() {
                            ctw3PowerSwitchCheckbox.setChecked(!ctw3PowerSwitchCheckbox.isChecked());
                        }
                    }, getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_one), getResources().getString(R.string.I_know), "",
                        getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_two), getResources().getString(R.string.Ctw3_battery_power_turn_off_prompt_three));
                    promptWindow.show(getWindow().getDecorView());
                } else {
                    mPresenter.powerSwitch(ctw3PowerSwitchCheckbox.isChecked());
                }
            }
        } else if (view.getId() == R.id.tv_clean_guidance) {
            // Opens the cleaning guide with the literal 1 and the device's type code.
            launchActivity(CTW3CleanGuidanceActivity.newIntent(this, 1, ctw3Record.getTypeCode()));
        } else if (view.getId() == R.id.ctw3_mac_copy) {
            TextUtil.getInstance().copyToClipboard(this, ctw3Record.getMac());
        } else if (view.getId() == R.id.ctw3_sn_copy) {
            TextUtil.getInstance().copyToClipboard(this, ctw3Record.getSn());
        } else if (view.getId() == R.id.ctw3_lamp_setting_checkbox) {
            // With a live Bluetooth link, switching the lamp on sends lampSwitch 1 at once, while
            // switching it off first needs confirmation in showLampCloseWarnDialog. Without a
            // link, the checks below run in order and each stops the click early.
            boolean isBluetoothConnected = CTW3BleUtils2.getInstance().isConnected(ctw3Record);
            if (isBluetoothConnected) {
                if (ctw3LampSettingCheckbox.isChecked()) {
                    mPresenter.updateDeviceSettings("lampSwitch", ctw3LampSettingCheckbox.isChecked() ? 1 : 0);
                } else {
                    showLampCloseWarnDialog();
                }
                return;
            } else {
                // 安卓12以上：缺少定位权限但已有蓝牙连接权限时，同时申请这两项权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    // This combined request takes precedence over the location-only request below;
                    // it returns before the checkbox state is touched.
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT));
                    return;
                }
                if (!CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {  // 判断是否有定位权限
                    launchActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    return;
                }
                // Of the early returns in this chain, only this one flips the checkbox back before
                // showing the prompt to turn on location.
                if (!CommonUtils.checkGPSIsOpened(this)) {
                    ctw3LampSettingCheckbox.setChecked(!ctw3LampSettingCheckbox.isChecked());
                    showGpsPermissionDialog();
                    return;
                }
                if (!mPresenter.checkBlueTooth()) {
                    // Asks the system to turn Bluetooth on, using REQUEST_ENABLE_BT as the request
                    // code.
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                    return;
                }

                // Reached only when every check passes; it then behaves the same as the connected
                // branch above.
                if (ctw3LampSettingCheckbox.isChecked()) {
                    mPresenter.updateDeviceSettings("lampSwitch", ctw3LampSettingCheckbox.isChecked() ? 1 : 0);
                } else {
                    showLampCloseWarnDialog();
                }
            }
        } else if (view.getId() == R.id.ctw3_name_edit) {
            // The rename window opens pre-filled with the current name; the confirmed name comes
            // back through onSureClick.
            SettingNameEditWindow settingNameEditWindow = new SettingNameEditWindow(this);
            settingNameEditWindow.setOriginalName(ctw3Record.getName());
            settingNameEditWindow.getFeederSure().setTextColor(getResources().getColor(R.color.w5_main_blue));
            settingNameEditWindow.setLineColor(getResources().getColor(R.color.w5_main_blue));
            settingNameEditWindow.setSettingEditSureListener(this);
            settingNameEditWindow.show(getWindow().getDecorView());
        } else if (view.getId() == R.id.ctw3_change_pet) {
            // Passes the device id with the literals 14, false and true to the pet change screen.
            launchActivity(BleDeviceChangePetActivity.newIntent(this, deviceId, 14, false, true));
        } else if (view.getId() == R.id.ctw3_delete) {
            showDeleteDialog();
        } else if (view.getId() == R.id.tv_ctw3_instructions) {
            // The web page is found by a key from getInstructionUrl, which ApiTools resolves to
            // the path handed over as the load-path extra.
            Bundle bundle = new Bundle();
            bundle.putString("com.tordavia.android.EXTRA_LOAD_PATH", ApiTools.getWebUrlByKey(getInstructionUrl()));
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtras(bundle);
            launchActivity(intent);
        } else if (view.getId() == R.id.ctw3_setting_ota || view.getId() == R.id.ll_top_ota) {
            launchActivity(CTW3OtaActivity.newIntent(this, deviceId));
        } else if (view.getId() == R.id.ll_ctw3_light_level_setting) {
            showLightLevelSetDialog();
        } else if (view.getId() == R.id.ll_ctw3_light_time_setting) {
            launchActivity(CTW3LightSettingActivity.newIntent(this, deviceId));
        } else if (view.getId() == R.id.ll_ctw3_dont_disturb) {
            launchActivity(CTW3DoNotDisturbSettingActivity.newIntent(this, deviceId));
        } else if (view.getId() == R.id.ll_remind_setting) {
            startActivity(WaterRemindSettingActivity.newIntent(this, deviceId, 24));
        }
    }

    /**
     * Picks the manual key by type code: 2 gives the _100 key, 3 the _uv key and 4 the _100_uv
     * key, while a null record or any other code gives the base key. For example, type code 3
     * yields "ctw3_uv_instructions".
     */
    private String getInstructionUrl() {
        if (ctw3Record == null) {
            return "ctw3_instructions";
        }
        switch (ctw3Record.getTypeCode()) {
            case 2:
                return "ctw3_100_instructions";
            case 3:
                return "ctw3_uv_instructions";
            case 4:
                return "ctw3_100_uv_instructions";
            default:
                return "ctw3_instructions";
        }
    }

    /**
     * The picker shows three levels by index 0 to 2. The stored brightness minus 1 preselects a
     * row, so brightness 2 selects index 1 (medium), and picking index 2 sends lightLevel 3. The
     * picker data is reset on every open.
     */
    private void showLightLevelSetDialog() {
        if (lightLevelSetDialog == null) {
            lightLevelList.add(getResources().getString(R.string.Volume_low));
            lightLevelList.add(getResources().getString(R.string.Volume_medium));
            lightLevelList.add(getResources().getString(R.string.Volume_high));
            lightLevelSetDialog = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    mPresenter.updateDeviceSettings("lightLevel", options1 + 1);
                }
            }).setCancelColor(getResources().getColor(R.color.w5_main_blue))
                .setSubmitColor(getResources().getColor(R.color.w5_main_blue))
                .setTitleBgColor(Color.WHITE)
                .setLayoutRes(R.layout.pickerview_options, null)
                .build();
        }
        int position = ctw3Record.getSettings().getLampRingBrightness() - 1;
        lightLevelSetDialog.setSelectOptions(position);
        lightLevelSetDialog.setPicker(lightLevelList, null, null);
        lightLevelSetDialog.show();
    }

    /**
     * Non-cancelable confirmation; OK asks the presenter to unlink deviceId, and Cancel does
     * nothing.
     */
    private void showDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.Prompt)
            .setMessage(R.string.Hint_delete_d3)
            .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.unlink(deviceId))
            .setNegativeButton(R.string.Cancel, (dialog1, which) -> {
            })
            .create();
        dialog.show();
        // Button colors are set after show() because getButton returns the buttons only once the
        // dialog has been set up.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.h2_ota_blue));
    }

    /**
     * A new prompt is built only when none exists or the last one has been dismissed, so repeated
     * clicks don't stack several windows.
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
     * Confirm opens the system location settings with REQUEST_ENABLE_GPS; cancel needs no work
     * because onClick already flipped the lamp checkbox back before showing this prompt.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onConfirm() {
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }

        @Override
        public void onCancel() {
        }
    };

    /**
     * Shown only when the lamp box has just been unchecked, so OK sends lampSwitch 0; Cancel ticks
     * the box again so the view matches the device.
     */
    private void showLampCloseWarnDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setCancelable(false)
            .setTitle(R.string.Prompt)
            .setMessage(R.string.W4X_Lamp_settings_alarm_information)
            .setPositiveButton(R.string.OK, (dialog1, which) -> mPresenter.updateDeviceSettings("lampSwitch", ctw3LampSettingCheckbox.isChecked() ? 1 : 0))
            .setNegativeButton(R.string.Cancel, (dialog1, which) -> ctw3LampSettingCheckbox.setChecked(true))
            .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.w5_main_blue));
    }

    /**
     * Saves only the id and product info under the keys initData reads; the record itself is not
     * saved and comes back through the presenter after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
    }

    /**
     * Builds the launch intent with the extras that initData reads when no saved state exists.
     */
    public static Intent newIntent(Context context, long deviceId, CTW3ProductsInfor ctw3ProductsInfor) {
        Intent intent = new Intent(context, CTW3SettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_INFO", ctw3ProductsInfor);
        return intent;
    }

    /**
     * Passes the name confirmed in the rename window to the presenter.
     */
    @Override
    public void onSureClick(View v, String name) {
        mPresenter.updateDeviceName(name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onTimeSelect(int hour, int minute) {

    }
}
