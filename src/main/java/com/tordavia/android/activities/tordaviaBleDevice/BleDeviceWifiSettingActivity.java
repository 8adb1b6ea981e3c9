/*
 * Shows the Wi-Fi status of one Bluetooth-paired device and lets the user start binding it to a
 * different network. initData reads the device id, device type and type code from saved state or
 * the launch intent, restyles the layout for some types, and hands the id and type to the
 * presenter. A device record reaches the screen through the setDeviceRecord view callback. That
 * method stores the record in the field for its device type and renders it through setWifiInfo. A
 * RefreshWifiData event reloads the record from the type's own data helper, renders it again and,
 * for several types, posts an update event. Tapping the change-Wi-Fi button reads the Bluetooth
 * MAC from the stored record and opens BleDeviceBindNetWorkActivity.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceWifiSettingComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceWifiSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.model.D4sUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shUpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.FinishDevicePageMsg;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.RefreshWifiData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceWifiSettingPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7UpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * One screen serves many device types; the int deviceType picks which record field is used, which
 * signal thresholds apply and which data helper reloads the record.
 */
public class BleDeviceWifiSettingActivity extends BaseActivity<BleDeviceWifiSettingPresenter> implements BleDeviceWifiSettingContract.View, View.OnClickListener {

    ImageView toolbarBack;
    TextView toolbarTitle;
    TextView tvEdit;
    View titleDividerLine;
    AutoToolbar toolbar;
    ImageView ivWifiIcon;
    TextView tvWifiSettingName;
    TextView tvWifiSettingPower;
    TextView tvWifiSettingRssi;
    TextView tvWifiSettingPacketLossRate;
    TextView tvWifiSettingMacAddress;
    TextView tvChangeWifi;
    TextView tvWifiState;
    LinearLayout llWifiContent;
    View lineWifiName;
    View lineWifiSettingPower;
    View lineMacAddress;
    LinearLayout llRoot;
    /**
     * Id of the shown device, taken from the intent or saved state, passed to the presenter and
     * used for every record lookup in refreshWifiInfo.
     */
    private long deviceId;
    /**
     * Numeric device type that drives every switch in this class; a value no switch lists, such as
     * the default 0 from a missing extra, makes rendering and the change-Wi-Fi button do nothing.
     */
    private int deviceType;
    /**
     * Extra code forwarded to the bind screen only for types 11, 15, 25 and 26; it is 0 when the
     * activity was started through the two-argument newIntent.
     */
    private int typeCode;
    /**
     * Record fields: setDeviceRecord assigns at most one of them, the one matching deviceType, and
     * the others stay null; types 27 and 21 share t6Record, 28 and 31 share t7Record, and 25 and
     * 26 share d4shRecord.
     */
    private T3Record t3Record;
    private K2Record k2Record;
    private D3Record d3Record;
    private D4Record d4Record;
    private T4Record t4Record;
    private T6Record t6Record;
    private T7Record t7Record;
    private W7hRecord w7hRecord;
    private D4shRecord d4shRecord;
    private Aqh1Record aqh1Record;
    private D4sRecord d4sRecord;

    /**
     * Builds the Dagger component from the app component and this view, then injects this
     * activity, so dependencies are in place before initData uses mPresenter.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceWifiSettingComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource id for this screen; every id looked up in initViews must exist
     * in this layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_t3_wifi_setting;
    }

    /**
     * Binds every view by id and wires only the change-Wi-Fi button to onClick; it must run before
     * any code that touches the views.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        titleDividerLine = findViewById(R.id.title_divider_line);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        ivWifiIcon = (ImageView) findViewById(R.id.iv_wifi_icon);
        tvWifiSettingName = (TextView) findViewById(R.id.tv_wifi_setting_name);
        tvWifiSettingPower = (TextView) findViewById(R.id.tv_wifi_setting_power);
        tvWifiSettingRssi = (TextView) findViewById(R.id.tv_wifi_setting_rssi);
        tvWifiSettingPacketLossRate = (TextView) findViewById(R.id.tv_wifi_setting_packet_loss_rate);
        tvWifiSettingMacAddress = (TextView) findViewById(R.id.tv_wifi_setting_mac_address);
        tvChangeWifi = (TextView) findViewById(R.id.tv_change_wifi);
        tvWifiState = (TextView) findViewById(R.id.tv_wifi_state);
        llWifiContent = (LinearLayout) findViewById(R.id.ll_wifi_content);
        lineWifiName = findViewById(R.id.line_wifi_name);
        lineWifiSettingPower = findViewById(R.id.line_wifi_setting_power);
        lineMacAddress = findViewById(R.id.line_mac_address);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvChangeWifi.setOnClickListener(this);
    }

    /**
     * Order matters here: views are bound first, then the ids are restored, then the
     * type-dependent styling runs, and the presenter is started last so a record it delivers finds
     * the views ready.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // Saved state takes priority over intent extras so the values survive activity recreation;
        // a missing intent extra falls back to 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }
        setTitle(getString(R.string.Mate_wifi_setting));
        // These nine types get the card-style layout; the casts below assume the icon sits in a
        // LinearLayout, the content block in a FrameLayout and the button in a RelativeLayout, and
        // a different parent in the layout would throw ClassCastException.
        if (11 == deviceType || 20 == deviceType || 25 == deviceType || 26 == deviceType || 27 == deviceType
                || 21 == deviceType || 28 == deviceType || 29 == deviceType || 31 == deviceType) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivWifiIcon.getLayoutParams();
            // dip2px converts density-independent pixels to pixels, so the 40 dp top margin scales
            // with screen density.
            layoutParams.topMargin = ArmsUtils.dip2px(this, 40);
            ivWifiIcon.setLayoutParams(layoutParams);

            llRoot.setBackgroundColor(getResources().getColor(R.color.d3_bg_gray));
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) llWifiContent.getLayoutParams();
            layoutParams1.topMargin = ArmsUtils.dip2px(this, 14);
            layoutParams1.leftMargin = ArmsUtils.dip2px(this, 12);
            layoutParams1.rightMargin = ArmsUtils.dip2px(this, 12);
            llWifiContent.setLayoutParams(layoutParams1);
            llWifiContent.setBackground(getResources().getDrawable(R.drawable.shape_setting_card_new_bg));
            llWifiContent.setPadding(0, 0, 0, ArmsUtils.dip2px(this, 10));

            // In the card style the divider above the MAC address row is removed.
            lineMacAddress.setVisibility(View.GONE);

            // The two remaining dividers become 1 dp lines inset 16 dp from the right and
            // recolored to match the card.
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) lineWifiName.getLayoutParams();
            layoutParams2.rightMargin = ArmsUtils.dip2px(this, 16);
            layoutParams2.height = ArmsUtils.dip2px(this, 1);
            lineWifiName.setLayoutParams(layoutParams2);
            lineWifiName.setBackgroundColor(getResources().getColor(R.color.feeder_activate_background));

            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) lineWifiSettingPower.getLayoutParams();
            layoutParams3.rightMargin = ArmsUtils.dip2px(this, 16);
            layoutParams3.height = ArmsUtils.dip2px(this, 1);
            lineWifiSettingPower.setLayoutParams(layoutParams3);
            lineWifiSettingPower.setBackgroundColor(getResources().getColor(R.color.feeder_activate_background));

            // The button becomes a 50 dp tall, bold, inset button with a selector background
            // instead of a flat colored bar.
            RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) tvChangeWifi.getLayoutParams();
            layoutParams4.height = ArmsUtils.dip2px(this, 50);
            layoutParams4.bottomMargin = ArmsUtils.dip2px(this, 20);
            layoutParams4.leftMargin = ArmsUtils.dip2px(this, 16);
            layoutParams4.rightMargin = ArmsUtils.dip2px(this, 16);
            tvChangeWifi.setLayoutParams(layoutParams4);
            tvChangeWifi.setBackground(getResources().getDrawable(R.drawable.selector_solid_new_blue));

            tvChangeWifi.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            // All other types keep the default layout and only tint the button with the color
            // BleDeviceUtils maps to this device type.
            tvChangeWifi.setBackgroundColor(BleDeviceUtils.getDeviceColor(deviceType));
        }
        // The presenter gets only the id and type; typeCode stays local and is used only when the
        // bind screen is launched.
        mPresenter.initParams(deviceId, deviceType);
    }


    /**
     * Persists the three launch values under the same keys that initData reads back, so a
     * recreated activity shows the same device.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
    }

    /**
     * Each case reads the Bluetooth MAC from the record field for the current type, so a record
     * must have been delivered through setDeviceRecord before the button is tapped. Types 11, 15,
     * 25 and 26 also forward typeCode, type 21 forwards the T6 record's model code, and type 27
     * uses the same t6Record without a code. Any other type, such as 0, launches nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_change_wifi) {
            switch (deviceType) {
                case 7:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, t3Record.getBtMac(), false));
                    break;
                case 8:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, k2Record.getBtMac(), false));
                    break;
                case 9:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, d3Record.getBtMac(), false));
                    break;
                case 11:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, d4Record.getBtMac(), false, typeCode));
                    break;
                case 15:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, t4Record.getBtMac(), false, typeCode));
                    break;
                case 21:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, t6Record.getBtMac(), false, t6Record.getModelCode()));
                    break;
                case 28:
                case 31:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, t7Record.getBtMac(), false));
                    break;
                case 29:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, w7hRecord.getBtMac(), false));
                    break;
                case 25:
                case 26:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, d4shRecord.getBtMac(), false,  typeCode));
                    break;
                case 27:
                    launchActivity(
                            BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, t6Record.getBtMac(), false));
                    break;
                case 19:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, aqh1Record.getBtMac(), false));
                    break;
                case 20:
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(this, deviceId, deviceType, d4sRecord.getBtMac(), false));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Renders the network name and BSSID from the arguments, then sets the icon and state label.
     * The power text is read from the stored record rather than from the rsq argument; the two
     * match when the call comes from setDeviceRecord.
     */
    @Override
    public void setWifiInfo(String ssid, int rsq, String bssid) {
        tvWifiSettingName.setText("" + ssid);

        tvWifiSettingMacAddress.setText("" + bssid);
        // For each type, a record state whose pim is 0 shows the level-0 icon and the disconnected
        // label and returns at once, skipping the signal banding below and leaving the earlier
        // state text unchanged otherwise.
        switch (deviceType) {
            case 7:
                tvWifiSettingPower.setText(String.valueOf(t3Record.getState().getWifi().getRsq()));
                if (t3Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 8:
                tvWifiSettingPower.setText(String.valueOf(k2Record.getState().getWifi().getRsq()));
                if (k2Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 9:
                tvWifiSettingPower.setText(String.valueOf(d3Record.getState().getWifi().getRsq()));
                if (d3Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 11:
                tvWifiSettingPower.setText(String.valueOf(d4Record.getState().getWifi().getRsq()));
                if (d4Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 15:
                tvWifiSettingPower.setText(String.valueOf(t4Record.getState().getWifi().getRsq()));
                if (t4Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 27:
            case 21:
                tvWifiSettingPower.setText(String.valueOf(t6Record.getState().getWifi().getRsq()));
                if (t6Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 28:
            case 31:
                tvWifiSettingPower.setText(String.valueOf(t7Record.getState().getWifi().getRsq()));
                if (t7Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 29:
                tvWifiSettingPower.setText(String.valueOf(w7hRecord.getState().getWifi().getRsq()));
                if (w7hRecord.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 25:
            case 26:
                tvWifiSettingPower.setText(String.valueOf(d4shRecord.getState().getWifi().getRsq()));
                if (d4shRecord.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
             case 19:
                tvWifiSettingPower.setText(String.valueOf(aqh1Record.getState().getWifi().getRsq()));
                if (aqh1Record.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            case 20:
                tvWifiSettingPower.setText(String.valueOf(d4sRecord.getState().getWifi().getRsq()));
                if (d4sRecord.getState().getPim() == 0) {
                    ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 0));
                    tvWifiState.setText(getString(R.string.Wifi_state_disconnect));
                    return;
                }
                break;
            default:
                break;
        }

        // Types 29, 27, 21, 28, 31, 26 and 25 use the same bands: full above -60 up to 0, good
        // above -65 up to -60, weak above -75 up to -65, and poor for anything else. For example,
        // rsq -60 fails the first test and lands in good (level 3), rsq -70 is weak (level 2), and
        // rsq -75 is poor (level 1).
        if (deviceType == 29) {
            if (rsq > -60 && rsq <= 0) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 4));
                tvWifiState.setText(getString(R.string.Wifi_state_full));
            } else if (rsq > -65 && rsq <= -60) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 3));
                tvWifiState.setText(getString(R.string.Wifi_state_good));
            } else if (rsq > -75 && rsq <= -65) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 2));
                tvWifiState.setText(getString(R.string.Wifi_state_weak));
            } else {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 1));
                tvWifiState.setText(getString(R.string.Wifi_state_poor));
            }
        } else if (deviceType == 27) {
            if (rsq > -60 && rsq <= 0) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 4));
                tvWifiState.setText(getString(R.string.Wifi_state_full));
            } else if (rsq > -65 && rsq <= -60) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 3));
                tvWifiState.setText(getString(R.string.Wifi_state_good));
            } else if (rsq > -75 && rsq <= -65) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 2));
                tvWifiState.setText(getString(R.string.Wifi_state_weak));
            } else {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 1));
                tvWifiState.setText(getString(R.string.Wifi_state_poor));
            }
        } else if (deviceType == 21) {
            if (rsq > -60 && rsq <= 0) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 4));
                tvWifiState.setText(getString(R.string.Wifi_state_full));
            } else if (rsq > -65 && rsq <= -60) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 3));
                tvWifiState.setText(getString(R.string.Wifi_state_good));
            } else if (rsq > -75 && rsq <= -65) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 2));
                tvWifiState.setText(getString(R.string.Wifi_state_weak));
            } else {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 1));
                tvWifiState.setText(getString(R.string.Wifi_state_poor));
            }
        } else if (deviceType == 28 || deviceType == 31 || deviceType == 26 || deviceType == 25) {
            if (rsq > -60 && rsq <= 0) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 4));
                tvWifiState.setText(getString(R.string.Wifi_state_full));
            } else if (rsq > -65 && rsq <= -60) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 3));
                tvWifiState.setText(getString(R.string.Wifi_state_good));
            } else if (rsq > -75 && rsq <= -65) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 2));
                tvWifiState.setText(getString(R.string.Wifi_state_weak));
            } else {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 1));
                tvWifiState.setText(getString(R.string.Wifi_state_poor));
            }
        } else {
            // The remaining types use wider bands with inclusive lower bounds: -60 through 0 is
            // full, -70 through -61 is good, -80 through -71 is weak, and everything else is poor.
            // So rsq -60 shows full here but good for the types above, and rsq -78 shows weak here
            // but poor above. A positive rsq such as 5 falls through to poor in every branch.
            if (rsq >= -60 && rsq <= 0) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 4));
                tvWifiState.setText(getString(R.string.Wifi_state_full));
            } else if (rsq >= -70 && rsq < -60) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 3));
                tvWifiState.setText(getString(R.string.Wifi_state_good));
            } else if (rsq >= -80 && rsq < -70) {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 2));
                tvWifiState.setText(getString(R.string.Wifi_state_weak));
            } else {
                ivWifiIcon.setImageResource(BleDeviceUtils.getDeviceSettingWifiIcon(deviceType, 1));
                tvWifiState.setText(getString(R.string.Wifi_state_poor));
            }
        }

    }

    /**
     * Casts the incoming record to the class for the current device type and stores it before
     * calling setWifiInfo, which reads that same field; reversing the order would read a stale or
     * null record. A record of a different class throws ClassCastException. A null record is
     * stored as null and the method returns without touching the views. A record without Wi-Fi
     * data is stored, but the labels are left as they were.
     */
    @Override
    public void setDeviceRecord(DeviceInfos baseDevice) {
        switch (deviceType) {
            case 7:
                t3Record = (T3Record) baseDevice;
                if (t3Record == null) {
                    return;
                }
                if (t3Record.getState().getWifi() != null) {
                    setWifiInfo(t3Record.getState().getWifi().getSsid(), t3Record.getState().getWifi().getRsq(), t3Record.getState().getWifi().getBssid());
                }
                break;
            case 8:
                k2Record = (K2Record) baseDevice;
                if (k2Record == null) {
                    return;
                }
                if (k2Record.getState().getWifi() != null) {
                    setWifiInfo(k2Record.getState().getWifi().getSsid(), k2Record.getState().getWifi().getRsq(), k2Record.getState().getWifi().getBssid());
                }
                break;
            case 9:
                d3Record = (D3Record) baseDevice;
                if (d3Record == null) {
                    return;
                }
                if (d3Record.getState().getWifi() != null) {
                    setWifiInfo(d3Record.getState().getWifi().getSsid(), d3Record.getState().getWifi().getRsq(), d3Record.getState().getWifi().getBssid());
                }
                break;
            case 11:
                d4Record = (D4Record) baseDevice;
                if (d4Record == null) {
                    return;
                }
                if (d4Record.getState().getWifi() != null) {
                    setWifiInfo(d4Record.getState().getWifi().getSsid(), d4Record.getState().getWifi().getRsq(), d4Record.getState().getWifi().getBssid());
                }
                break;
            case 15:
                t4Record = (T4Record) baseDevice;
                if (t4Record == null) {
                    return;
                }
                if (t4Record.getState().getWifi() != null) {
                    setWifiInfo(t4Record.getState().getWifi().getSsid(), t4Record.getState().getWifi().getRsq(), t4Record.getState().getWifi().getBssid());
                }
                break;
            // Types 27 and 21 both arrive as a T6Record and share the t6Record field.
            case 27:
            case 21:
                t6Record = (T6Record) baseDevice;
                if (t6Record == null) {
                    return;
                }
                if (t6Record.getState().getWifi() != null) {
                    setWifiInfo(t6Record.getState().getWifi().getSsid(), t6Record.getState().getWifi().getRsq(), t6Record.getState().getWifi().getBssid());
                }
                break;
            // Types 28 and 31 both arrive as a T7Record, although refreshWifiInfo loads them
            // through different helpers.
            case 28:
            case 31:
                t7Record = (T7Record) baseDevice;
                if (t7Record == null) {
                    return;
                }
                if (t7Record.getState().getWifi() != null) {
                    setWifiInfo(t7Record.getState().getWifi().getSsid(), t7Record.getState().getWifi().getRsq(), t7Record.getState().getWifi().getBssid());
                }
                break;
            case 29:
                w7hRecord = (W7hRecord) baseDevice;
                if (w7hRecord == null) {
                    return;
                }
                if (w7hRecord.getState().getWifi() != null) {
                    setWifiInfo(w7hRecord.getState().getWifi().getSsid(), w7hRecord.getState().getWifi().getRsq(), w7hRecord.getState().getWifi().getBssid());
                }
                break;
            // Types 25 and 26 both arrive as a D4shRecord.
            case 25:
            case 26:
                d4shRecord = (D4shRecord) baseDevice;
                if (d4shRecord == null) {
                    return;
                }
                if (d4shRecord.getState().getWifi() != null) {
                    setWifiInfo(d4shRecord.getState().getWifi().getSsid(), d4shRecord.getState().getWifi().getRsq(), d4shRecord.getState().getWifi().getBssid());
                }
                break;
            case 19:
                aqh1Record = (Aqh1Record) baseDevice;
                if (aqh1Record == null) {
                    return;
                }
                if (aqh1Record.getState().getWifi() != null) {
                    setWifiInfo(aqh1Record.getState().getWifi().getSsid(), aqh1Record.getState().getWifi().getRsq(), aqh1Record.getState().getWifi().getBssid());
                }
                break;
            case 20:
                d4sRecord = (D4sRecord) baseDevice;
                if (d4sRecord == null) {
                    return;
                }
                if (d4sRecord.getState().getWifi() != null) {
                    setWifiInfo(d4sRecord.getState().getWifi().getSsid(), d4sRecord.getState().getWifi().getRsq(), d4sRecord.getState().getWifi().getBssid());
                }
                break;
            default:
                break;
        }

    }


    /**
     * Runs on the main thread because it updates views. For the current type, it reloads the
     * record by deviceId from that type's data helper, renders it through setDeviceRecord, and for
     * several types then posts an update event so other subscribed screens reload. Types 7, 8, 9,
     * 15 and 19 post nothing.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshWifiInfo(RefreshWifiData refreshWifiData) {
        switch (deviceType) {
            case 7:
                setDeviceRecord(BleDeviceUtils.getT3RecordByDeviceId(deviceId));
                break;
            case 8:
                setDeviceRecord(BleDeviceUtils.getK2RecordByDeviceId(deviceId));
                break;
            case 9:
                setDeviceRecord(D3Utils.getD3RecordByDeviceId(deviceId));
                break;
            case 11:
                setDeviceRecord(D4Utils.getD4RecordByDeviceId(deviceId));
                EventBus.getDefault().post(new D4UpdateSettingEvent());
                break;
            case 15:
                setDeviceRecord(T4Utils.getT4RecordByDeviceId(deviceId));
                break;
            // Types 27 and 21 both load through T6Utils but pass 0 and 1 respectively as the
            // second argument, and both post the same T6UpdateSettingEvent.
            case 27:
                setDeviceRecord(T6Utils.getT6RecordByDeviceId(deviceId, 0));
                EventBus.getDefault().post(new T6UpdateSettingEvent());
                break;
            case 21:
                setDeviceRecord(T6Utils.getT6RecordByDeviceId(deviceId, 1));
                EventBus.getDefault().post(new T6UpdateSettingEvent());
                break;
            // The event carries the device id, type 1 and this class name as its source, so
            // subscribers can tell which device changed and where the change came from.
            case 28:
                setDeviceRecord(T7DataUtils.getInstance().getT7RecordById(deviceId));
                T7UpdateEvent t7UpdateEvent = new T7UpdateEvent();
                t7UpdateEvent.setDeviceId(deviceId);
                t7UpdateEvent.setType(1);
                t7UpdateEvent.setFrom("BleDeviceWifiSettingActivity");
                EventBus.getDefault().post(t7UpdateEvent);
                break;
            // Type 31 loads from T7LiteDataUtils instead of T7DataUtils but posts the same
            // T7UpdateEvent fields as type 28.
            case 31:
                setDeviceRecord(T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId));
                T7UpdateEvent t7UpdateEventLite = new T7UpdateEvent();
                t7UpdateEventLite.setDeviceId(deviceId);
                t7UpdateEventLite.setType(1);
                t7UpdateEventLite.setFrom("BleDeviceWifiSettingActivity");
                EventBus.getDefault().post(t7UpdateEventLite);
                break;
            // The local variable shadows the w7hRecord field. After rendering, the same record
            // object is written back through updateRecord instead of being announced with an
            // event.
            case 29:
                W7hRecord w7hRecord = W7hDataUtils.getInstance().getRecord(deviceId);
                setDeviceRecord(w7hRecord);
                W7hDataUtils.getInstance().updateRecord(deviceId, w7hRecord);
                break;
            // Types 25 and 26 load through D4shUtils with 0 and 1 as the second argument and post
            // the same D4shUpdateSettingEvent.
            case 25:
                setDeviceRecord(D4shUtils.getD4shRecordByDeviceId(deviceId, 0));
                EventBus.getDefault().post(new D4shUpdateSettingEvent());
                break;
            case 26:
                setDeviceRecord(D4shUtils.getD4shRecordByDeviceId(deviceId, 1));
                EventBus.getDefault().post(new D4shUpdateSettingEvent());
                break;
            case 19:
                setDeviceRecord(Aqh1Utils.getAqh1RecordByDeviceId(deviceId));
                break;
            case 20:
                setDeviceRecord(D4sUtils.getD4sRecordByDeviceId(deviceId));
                EventBus.getDefault().post(new D4sUpdateSettingEvent());
                break;
            default:
                break;
        }
    }


    /**
     * Starts the screen without a type code, so initData reads typeCode as 0 and the bind screen
     * receives 0 for types 11, 15, 25 and 26.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, BleDeviceWifiSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Variant that also carries the type code, which is forwarded when types 11, 15, 25 or 26 open
     * the bind screen.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int typeCode) {
        Intent intent = new Intent(context, BleDeviceWifiSettingActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
        return intent;
    }


    /**
     * Closes this screen on any FinishDevicePageMsg, whatever device it concerns; unlike
     * refreshWifiInfo, it declares no thread mode.
     */
    @Subscriber
    public void finishDevicePage(FinishDevicePageMsg msg) {
        killMyself();
    }
}
