package com.tordavia.android.activities.virtual.ctw3;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.activities.virtual.ctw3.adapter.VirtualCTW3HomeRecordAdapter;
import com.tordavia.android.activities.virtual.ctw3.contract.VirtualCTW3HomeContract;
import com.tordavia.android.activities.virtual.ctw3.presenter.VirtualCTW3HomePresenter;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

/**
 * The activity is its own click handler for the views registered in initViews. It also implements
 * the adapter, status window and histogram callback interfaces, so those widgets can call back
 * into it directly.
 */
public class VirtualCTW3HomeActivity extends BaseActivity<VirtualCTW3HomePresenter> implements View.OnClickListener,
        VirtualCTW3HomeContract.View, VirtualCTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener,
        CTW3Histogram.OnPageChanged, IK3Context {
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private ImageView imgRecord;
    private AutoToolbar toolbar;
    private TextView tvBattery;
    private ImageView ivBattery;
    private ImageView ivBatteryStatus;
    private RelativeLayout rlBattery;
    private ImageView ivColor;
    private RelativeLayout wave;
    private RelativeLayout waveDisturb;
    private TextView tvSyncData;
    private ImageView ivAccessoryConsumables;
    private TextView tvAccessoryConsumables;
    private LinearLayout llAccessoryConsumables;
    private TextView tvTodayDrinkTimes;
    private ImageView ivTodayDrinkTimes;
    private TextView tvTodayDrinkTimesPrompt;
    private TextView tvTodayAverageDuration;
    private ImageView ivTodayAverageDuration;
    private TextView tvTodayAverageDurationPrompt;
    private LinearLayout llDataToday;
    private ImageView ivDontDisturb;
    private TextView tvNotDisturbContent;
    private TextView tvDontDisturbDesc;
    private LinearLayout llDontDisturbContent;
    private LinearLayout llDontDisturb;
    private TextView tvTodayData;
    private ImageView ivCalendar;
    private TextView tvViewMore;
    private TextView tvTodayDataTime;
    private CTW3Histogram ctw3Histogram;
    private TextView tvHistoryRecord;
    private InterceptRecyclerView rvCtw3RecordView;
    private LinearLayout llData;
    private TextView tvPowerMangerTitle;
    private TextView tvPowerManagerSetting;
    private RelativeLayout rlPowerManager;
    private TextView tvPowerMangerPrompt;
    private RelativeLayout rlPowerManagerTitle;
    private TextView tvLeft;
    private TextView tvLeftPrompt;
    private TextView tvPurifiedWater;
    private TextView tvPurifiedWaterPrompt;
    private TextView tvElectricityToday;
    private TextView tvElectricityTodayPrompt;
    private LinearLayout llPowerManager;
    private TextView tvWarnText2;
    private TextView tvWarnText;
    private TextView tvUpdateTip;
    /**
     * Despite the rl prefix, this is a LinearLayout, and the cast in initViews depends on that. Go
     * by the declared type, not the prefix, when editing the layout.
     */
    private LinearLayout rlWarnText;
    private ImageView ivHomeDeviceIcon;
    private ImageView ivHomeDeviceAnimationIcon;
    /**
     * A RelativeLayout despite its ll prefix. The cast in initViews must match the layout element.
     */
    private RelativeLayout llHomeDeviceIcon;
    private TextView tvDeviceWaterState;
    private TextView tvSmartWorkSetting;
    private TextView tvAddWaterRecord;
    private TextView tvCleanReminder;
    private TextView tvChangeWaterTime;
    private TextView tvChangeWaterOverdue;
    private TextView tvChangeWaterTimePrompt;
    private RelativeLayout rlDetail;
    private ImageView ivFilterElementState;
    private TextView tvFilterElementState;
    private RelativeLayout rlFilterElementState;
    private ImageView ivCleanGuide;
    private TextView tvCleanGuide;
    private RelativeLayout rlCleanGuide;
    private PromoteView promoteView;
    private ImageView ivBleConnect;
    private ImageView ivBleConnectWorkingShape;
    private RelativeLayout rlBleConnect;
    private TextView tvBleConnectStatus;
    private RelativeLayout rlHomeDevice;
    /**
     * A FrameLayout despite its ll prefix, as is llMenuPanel below.
     */
    private FrameLayout llMenu;
    private ScrollViewWithListener2 svView;
    private ImageView ivPauseIcon;
    private TextView tvPauseIcon;
    private LinearLayout llPauseIcon;
    private ImageView ivPersistentIcon;
    private TextView tvPersistentIcon;
    private LinearLayout llPersistentIcon;
    private ImageView ivInductionIcon;
    private TextView tvStandardMode;
    private LinearLayout llInductionIcon;
    private ImageView ivCustomizeIcon;
    private TextView tvSmartMode;
    private LinearLayout llCustomizeIcon;
    private LinearLayout llMenuCenter;
    private FrameLayout llMenuPanel;
    private RelativeLayout ctw3ContentView;
    private TextView tvTitle;
    private ImageView ivClose;
    private VideoPlayerView videoPlayerView;
    private TextView prompt1;
    private TextView prompt2;
    private LinearLayout llParentPanel;
    private RelativeLayout rlBleVideo;
    private FrameLayout flRoot;
    /**
     * Kept as a plain View and bound without a cast, so the mask element in the layout can be of
     * any view type.
     */
    private View viewMask;
    private ImageView ivProductIcon;
    /**
     * Also a LinearLayout despite its rl prefix. It is the first view given a click listener in
     * initViews.
     */
    private LinearLayout rlViewProduct;
    private TextView tvProduct;

    /**
     * Looks up every view in the current content view. It must run only after the layout has been
     * set. Otherwise findViewById returns null and the first setOnClickListener call below throws
     * a NullPointerException. Each cast must match the element type in the layout, or the lookup
     * fails with a ClassCastException when the activity starts.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgRecord = (ImageView) findViewById(R.id.img_record);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivBatteryStatus = (ImageView) findViewById(R.id.iv_battery_status);
        rlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        wave = (RelativeLayout) findViewById(R.id.wave);
        waveDisturb = (RelativeLayout) findViewById(R.id.wave_disturb);
        tvSyncData = (TextView) findViewById(R.id.tv_sync_data);
        ivAccessoryConsumables = (ImageView) findViewById(R.id.iv_accessory_consumables);
        tvAccessoryConsumables = (TextView) findViewById(R.id.tv_accessory_consumables);
        llAccessoryConsumables = (LinearLayout) findViewById(R.id.ll_accessory_consumables);
        tvTodayDrinkTimes = (TextView) findViewById(R.id.tv_today_drink_times);
        ivTodayDrinkTimes = (ImageView) findViewById(R.id.iv_today_drink_times);
        tvTodayDrinkTimesPrompt = (TextView) findViewById(R.id.tv_today_drink_times_prompt);
        // These resource ids contain an uppercase "Average" while the prompt id below is all
        // lowercase. Ids are case-sensitive, so the layout must keep this exact spelling.
        tvTodayAverageDuration = (TextView) findViewById(R.id.tv_today_Average_duration);
        ivTodayAverageDuration = (ImageView) findViewById(R.id.iv_today_Average_duration);
        tvTodayAverageDurationPrompt = (TextView) findViewById(R.id.tv_today_average_duration_prompt);
        llDataToday = (LinearLayout) findViewById(R.id.ll_data_today);
        ivDontDisturb = (ImageView) findViewById(R.id.iv_dont_disturb);
        tvNotDisturbContent = (TextView) findViewById(R.id.tv_not_disturb_content);
        tvDontDisturbDesc = (TextView) findViewById(R.id.tv_dont_disturb_desc);
        llDontDisturbContent = (LinearLayout) findViewById(R.id.ll_dont_disturb_content);
        llDontDisturb = (LinearLayout) findViewById(R.id.ll_dont_disturb);
        tvTodayData = (TextView) findViewById(R.id.tv_today_data);
        ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
        tvViewMore = (TextView) findViewById(R.id.tv_view_more);
        tvTodayDataTime = (TextView) findViewById(R.id.tv_today_data_time);
        ctw3Histogram = (CTW3Histogram) findViewById(R.id.ctw3_histogram);
        tvHistoryRecord = (TextView) findViewById(R.id.tv_history_record);
        rvCtw3RecordView = (InterceptRecyclerView) findViewById(R.id.rv_ctw3_recordView);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvPowerMangerTitle = (TextView) findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = (TextView) findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = (RelativeLayout) findViewById(R.id.rl_power_manager);
        tvPowerMangerPrompt = (TextView) findViewById(R.id.tv_power_manger_prompt);
        rlPowerManagerTitle = (RelativeLayout) findViewById(R.id.rl_power_manager_title);
        tvLeft = (TextView) findViewById(R.id.tv_left);
        tvLeftPrompt = (TextView) findViewById(R.id.tv_left_prompt);
        tvPurifiedWater = (TextView) findViewById(R.id.tv_purified_water);
        tvPurifiedWaterPrompt = (TextView) findViewById(R.id.tv_purified_water_prompt);
        tvElectricityToday = (TextView) findViewById(R.id.tv_electricity_today);
        tvElectricityTodayPrompt = (TextView) findViewById(R.id.tv_electricity_today_prompt);
        llPowerManager = (LinearLayout) findViewById(R.id.ll_power_manager);
        tvWarnText2 = (TextView) findViewById(R.id.tv_warn_text2);
        tvWarnText = (TextView) findViewById(R.id.tv_warn_text);
        tvUpdateTip = (TextView) findViewById(R.id.tv_update_tip);
        rlWarnText = (LinearLayout) findViewById(R.id.rl_warn_text);
        ivHomeDeviceIcon = (ImageView) findViewById(R.id.iv_home_device_icon);
        ivHomeDeviceAnimationIcon = (ImageView) findViewById(R.id.iv_home_device_animation_icon);
        llHomeDeviceIcon = (RelativeLayout) findViewById(R.id.ll_home_device_icon);
        tvDeviceWaterState = (TextView) findViewById(R.id.tv_device_water_state);
        tvSmartWorkSetting = (TextView) findViewById(R.id.tv_smart_work_setting);
        tvAddWaterRecord = (TextView) findViewById(R.id.tv_add_water_record);
        tvCleanReminder = (TextView) findViewById(R.id.tv_clean_reminder);
        tvChangeWaterTime = (TextView) findViewById(R.id.tv_change_water_time);
        tvChangeWaterOverdue = (TextView) findViewById(R.id.tv_change_water_overdue);
        tvChangeWaterTimePrompt = (TextView) findViewById(R.id.tv_change_water_time_prompt);
        rlDetail = (RelativeLayout) findViewById(R.id.rl_detail);
        ivFilterElementState = (ImageView) findViewById(R.id.iv_filter_element_state);
        tvFilterElementState = (TextView) findViewById(R.id.tv_filter_element_state);
        rlFilterElementState = (RelativeLayout) findViewById(R.id.rl_filter_element_state);
        ivCleanGuide = (ImageView) findViewById(R.id.iv_clean_guide);
        tvCleanGuide = (TextView) findViewById(R.id.tv_clean_guide);
        rlCleanGuide = (RelativeLayout) findViewById(R.id.rl_clean_guide);
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        ivBleConnect = (ImageView) findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = (ImageView) findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = (RelativeLayout) findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = (TextView) findViewById(R.id.tv_ble_connect_status);
        rlHomeDevice = (RelativeLayout) findViewById(R.id.rl_home_device);
        llMenu = (FrameLayout) findViewById(R.id.ll_menu);
        svView = (ScrollViewWithListener2) findViewById(R.id.sv_view);
        ivPauseIcon = (ImageView) findViewById(R.id.iv_pause_icon);
        tvPauseIcon = (TextView) findViewById(R.id.tv_pause_icon);
        llPauseIcon = (LinearLayout) findViewById(R.id.ll_pause_icon);
        ivPersistentIcon = (ImageView) findViewById(R.id.iv_persistent_icon);
        tvPersistentIcon = (TextView) findViewById(R.id.tv_persistent_icon);
        llPersistentIcon = (LinearLayout) findViewById(R.id.ll_persistent_icon);
        ivInductionIcon = (ImageView) findViewById(R.id.iv_induction_icon);
        tvStandardMode = (TextView) findViewById(R.id.tv_standard_mode);
        llInductionIcon = (LinearLayout) findViewById(R.id.ll_induction_icon);
        ivCustomizeIcon = (ImageView) findViewById(R.id.iv_customize_icon);
        tvSmartMode = (TextView) findViewById(R.id.tv_smart_mode);
        llCustomizeIcon = (LinearLayout) findViewById(R.id.ll_customize_icon);
        llMenuCenter = (LinearLayout) findViewById(R.id.ll_menu_center);
        llMenuPanel = (FrameLayout) findViewById(R.id.ll_menu_panel);
        ctw3ContentView = (RelativeLayout) findViewById(R.id.ctw3_content_view);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_player_view);
        prompt1 = (TextView) findViewById(R.id.prompt1);
        prompt2 = (TextView) findViewById(R.id.prompt2);
        llParentPanel = (LinearLayout) findViewById(R.id.ll_parent_panel);
        rlBleVideo = (RelativeLayout) findViewById(R.id.rl_ble_video);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        // The layout id here is view_menu_mask, not a name derived from the field. Renaming either
        // side means updating this lookup.
        viewMask = findViewById(R.id.view_menu_mask);
        ivProductIcon = (ImageView) findViewById(R.id.iv_product_icon);
        rlViewProduct = (LinearLayout) findViewById(R.id.rl_view_product);
        tvProduct = (TextView) findViewById(R.id.tv_product);
        // Listeners are attached only after every lookup is done, so each field used here is
        // already assigned. All of them route to this activity's onClick, which receives the
        // clicked view and tells the targets apart by its id.
        rlViewProduct.setOnClickListener(this);
        rlCleanGuide.setOnClickListener(this);
        // The row and its icon and text get separate listeners. Setting a listener makes a view
        // clickable, so a tap on the icon or the text is reported with that child's id, not the
        // row's. onClick therefore sees three different ids for taps in this row.
        llAccessoryConsumables.setOnClickListener(this);
        tvAccessoryConsumables.setOnClickListener(this);
        ivAccessoryConsumables.setOnClickListener(this);
        tvElectricityTodayPrompt.setOnClickListener(this);
        llDontDisturb.setOnClickListener(this);
        ivCalendar.setOnClickListener(this);
        rlBattery.setOnClickListener(this);
        tvWarnText.setOnClickListener(this);
        tvPowerManagerSetting.setOnClickListener(this);
        llCustomizeIcon.setOnClickListener(this);
        llInductionIcon.setOnClickListener(this);
        llPersistentIcon.setOnClickListener(this);
        tvViewMore.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvSyncData.setOnClickListener(this);
        tvAddWaterRecord.setOnClickListener(this);
        rlFilterElementState.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
        tvCleanReminder.setOnClickListener(this);
        rlBleConnect.setOnClickListener(this);
    }
}
