package com.tordavia.android.activities.tordaviaBleDevice.ctw3;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.ittiger.player.VideoPlayerView;

import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.home.utils.GuideToiletBtnAndLineComponent;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HomeRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter.CTW3HomePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3ConnectStatusWindow;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget.CTW3Histogram;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.ConfirmListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.guide.GuideParam;
import com.tordavia.android.activities.tordaviaBleDevice.widget.ScrollViewWithListener2;
import com.tordavia.android.widget.InterceptRecyclerView;
import com.tordavia.oversea.R;

/**
 * Home screen for the CTW3 device. The activity itself serves as the click listener for its views
 * and as the callback for the record adapter, the connect-status window and the histogram's page
 * changes.
 */
public class CTW3HomeActivity extends BaseActivity<CTW3HomePresenter> implements View.OnClickListener, CTW3HomeContract.View, CTW3HomeRecordAdapter.OnClickListener, CTW3ConnectStatusWindow.ConnectStatusListener, CTW3Histogram.OnPageChanged, IK3Context {
    ImageView toolbarBack;
    TextView toolbarTitle;
    ImageView toolbarSetting;
    ImageView ivBatteryStatus;
    TextView tvBattery;
    ImageView ivBattery;
    RelativeLayout rlBattery;
    ImageView ivColor;
    RelativeLayout wave;
    RelativeLayout waveDisturb;
    TextView tvSyncData;
    TextView tvTodayDrinkTimes;
    ImageView ivTodayDrinkTimes;
    TextView tvTodayDrinkTimesPrompt;
    TextView tvTodayAverageDuration;
    ImageView ivTodayAverageDuration;
    TextView tvTodayAverageDurationPrompt;
    LinearLayout llDataToday;
    ImageView ivDontDisturb;
    TextView tvNotDisturbContent;
    TextView tvDontDisturbDesc;
    LinearLayout llDontDisturbContent;
    LinearLayout llDontDisturb;
    TextView tvTodayData;
    TextView tvHistoryRecord;
    InterceptRecyclerView rvCtw3RecordView;
    ImageView imgRecord;
    LinearLayout llData;

    TextView tvPowerMangerPrompt;
    TextView tvPowerMangerTitle;
    TextView tvPowerManagerSetting;
    RelativeLayout rlPowerManager;
    RelativeLayout rlPowerManagerTitle;
    TextView tvLeft;
    TextView tvLeftPrompt;
    TextView tvPurifiedWater;
    TextView tvPurifiedWaterPrompt;
    TextView tvElectricityToday;
    TextView tvElectricityTodayPrompt;
    LinearLayout llPowerManager;

    TextView tvWarnText2;
    TextView tvWarnText;
    TextView tvUpdateTip;
    LinearLayout rlWarnText;

    ImageView ivHomeDeviceIcon;
    ImageView ivHomeDeviceAnimationIcon;
    RelativeLayout llHomeDeviceIcon;
    TextView tvDeviceWaterState;
    TextView tvSmartWorkSetting;
    TextView tvAddWaterRecord;
    TextView tvCleanReminder;
    TextView tvChangeWaterTime;
    TextView tvChangeWaterOverdue;
    TextView tvChangeWaterTimePrompt;
    RelativeLayout rlDetail;
    ImageView ivFilterElementState;
    TextView tvFilterElementState;
    RelativeLayout rlFilterElementState;
    PromoteView promoteView;
    ImageView ivBleConnect;
    ImageView ivBleConnectWorkingShape;
    RelativeLayout rlBleConnect;
    TextView tvBleConnectStatus;
    RelativeLayout rlHomeDevice;
    FrameLayout llMenu;
    ImageView ivPersistentIcon;
    TextView tvPersistentIcon;
    LinearLayout llPersistentIcon;
    ImageView ivInductionIcon;
    TextView tvStandardMode;
    LinearLayout llInductionIcon;
    ImageView ivCustomizeIcon;
    TextView tvSmartMode;
    LinearLayout llCustomizeIcon;
    LinearLayout llMenuCenter;
    FrameLayout llMenuPanel;
    RelativeLayout ctw3ContentView;
    TextView tvTitle;
    ImageView ivClose;
    VideoPlayerView videoPlayerView;
    TextView prompt1;
    TextView prompt2;
    LinearLayout llParentPanel;
    RelativeLayout rlBleVideo;
    AutoToolbar toolbar;
    CTW3Histogram ctw3Histogram;
    TextView tvTodayDataTime;
    ScrollViewWithListener2 svView;
    FrameLayout flRoot;
    ImageView ivCalendar;
    TextView tvViewMore;
    ImageView ivAccessoryConsumables;
    TextView tvAccessoryConsumables;
    LinearLayout llAccessoryConsumables;
    RelativeLayout rlCleanGuide;
    ImageView ivPauseIcon;
    TextView tvPauseIcon;
    LinearLayout llPauseIcon;
    View viewMask;
    TextView tvInduceOutWater;
    TextView tvUvc;
    ImageView induceOutWaterCheckbox;
    RelativeLayout rlInduceOutWater;
    ImageView ivCleanGuide;
    TextView tvCleanGuide;

    /**
     * This holds the single guide instance. It stays null until showGuideView first runs and then
     * serves as that method's once-only flag.
     */
    private Guide guide1;

    // Looks up the views of the home layout and registers this activity as their click listener.
    private void initViews() {
        // Must run after the content view has been set. Before that, findViewById returns null for
        // every id.
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        imgRecord = (ImageView) findViewById(R.id.img_record);
        tvBattery = (TextView) findViewById(R.id.tv_battery);
        ivBattery = (ImageView) findViewById(R.id.iv_battery);
        ivBatteryStatus = (ImageView) findViewById(R.id.iv_battery_status);
        rlBattery = (RelativeLayout) findViewById(R.id.rl_battery);
        ivColor = (ImageView) findViewById(R.id.iv_color);
        wave = (RelativeLayout) findViewById(R.id.wave);
        waveDisturb = (RelativeLayout) findViewById(R.id.wave_disturb);
        tvSyncData = (TextView) findViewById(R.id.tv_sync_data);
        tvTodayDrinkTimes = (TextView) findViewById(R.id.tv_today_drink_times);
        ivTodayDrinkTimes = (ImageView) findViewById(R.id.iv_today_drink_times);
        tvTodayDrinkTimesPrompt = (TextView) findViewById(R.id.tv_today_drink_times_prompt);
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
        tvHistoryRecord = (TextView) findViewById(R.id.tv_history_record);
        rvCtw3RecordView = (InterceptRecyclerView) findViewById(R.id.rv_ctw3_recordView);
        llData = (LinearLayout) findViewById(R.id.ll_data);
        tvPowerMangerTitle = (TextView) findViewById(R.id.tv_power_manger_title);
        tvPowerManagerSetting = (TextView) findViewById(R.id.tv_power_manager_setting);
        rlPowerManager = (RelativeLayout) findViewById(R.id.rl_power_manager);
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
        promoteView = (PromoteView) findViewById(R.id.promoteView);
        ivBleConnect = (ImageView) findViewById(R.id.iv_ble_connect);
        ivBleConnectWorkingShape = (ImageView) findViewById(R.id.iv_ble_connect_working_shape);
        rlBleConnect = (RelativeLayout) findViewById(R.id.rl_ble_connect);
        tvBleConnectStatus = (TextView) findViewById(R.id.tv_ble_connect_status);
        rlHomeDevice = (RelativeLayout) findViewById(R.id.rl_home_device);
        llMenu = (FrameLayout) findViewById(R.id.ll_menu);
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
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        tvPowerMangerPrompt = (TextView) findViewById(R.id.tv_power_manger_prompt);
        ctw3Histogram = (CTW3Histogram) findViewById(R.id.ctw3_histogram);
        tvTodayDataTime = (TextView) findViewById(R.id.tv_today_data_time);
        svView = (ScrollViewWithListener2) findViewById(R.id.sv_view);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        ivCalendar = (ImageView) findViewById(R.id.iv_calendar);
        tvViewMore = (TextView) findViewById(R.id.tv_view_more);
        ivAccessoryConsumables = (ImageView) findViewById(R.id.iv_accessory_consumables);
        tvAccessoryConsumables = (TextView) findViewById(R.id.tv_accessory_consumables);
        llAccessoryConsumables = (LinearLayout) findViewById(R.id.ll_accessory_consumables);
        rlCleanGuide = (RelativeLayout) findViewById(R.id.rl_clean_guide);
        ivPauseIcon = (ImageView) findViewById(R.id.iv_pause_icon);
        tvPauseIcon = (TextView) findViewById(R.id.tv_pause_icon);
        llPauseIcon = (LinearLayout) findViewById(R.id.ll_pause_icon);
        // viewMask is used only as a plain View, so it needs no cast.
        viewMask = findViewById(R.id.view_menu_mask);
        tvInduceOutWater = (TextView) findViewById(R.id.tv_induce_out_water);
        tvUvc = (TextView) findViewById(R.id.tv_uvc);
        induceOutWaterCheckbox = (ImageView) findViewById(R.id.induce_out_water_checkbox);
        rlInduceOutWater = (RelativeLayout) findViewById(R.id.rl_induce_out_water);
        ivCleanGuide = (ImageView) findViewById(R.id.iv_clean_guide);
        tvCleanGuide = (TextView) findViewById(R.id.tv_clean_guide);
        // Every id looked up above must exist in the current layout. A missing one leaves its
        // field null, and a setOnClickListener call on it throws. All clicks registered here are
        // routed to this activity's onClick.
        rlCleanGuide.setOnClickListener(this);
        llPauseIcon.setOnClickListener(this);
        llAccessoryConsumables.setOnClickListener(this);
        ivAccessoryConsumables.setOnClickListener(this);
        tvAccessoryConsumables.setOnClickListener(this);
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
        induceOutWaterCheckbox.setOnClickListener(this);
    }

    /**
     * Shows a one-time overlay that dims the screen, highlights the given view, and offers a
     * prompt with a confirm button. Does nothing if a guide was already created by this activity
     * instance.
     */
    public void showGuideView(View center) {
        // guide1 is never set back to null in this class, so after the first call every later call
        // returns here. That holds even after the guide has been dismissed, so the guide appears
        // at most once per activity instance.
        if(guide1 != null)
            return;
        GuideBuilder builder = new GuideBuilder();
        // An alpha of 180 out of 255 gives a partly see-through mask. The highlight has rounded
        // corners of 50 and no padding, so it hugs the target's bounds exactly.
        builder.setTargetView(center)
                .setAlpha(180)
                .setHighTargetCorner(50)
                .setHighTargetPaddingLeft(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingRight(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingBottom(ArmsUtils.dip2px(this, 0))
                .setHighTargetPaddingTop(ArmsUtils.dip2px(this, 0))
                .setOutsideTouchable(false)
                .setAutoDismiss(false);
        // The guide has no auto-dismiss and ignores outside touches, so the confirm button below
        // is the only dismissal path set up here. That makes onDismiss the single place where the
        // guide's closing is handled.
        builder.setOnVisibilityChangedListener(
                new GuideBuilder.OnVisibilityChangedListener() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onDismiss() {
                        // This records in shared preferences that the record guide has been
                        // closed, under the key CTW3_RECORD_IS_FIRST.
                        DataHelper.setBooleanSF(CTW3HomeActivity.this, "CTW3_RECORD_IS_FIRST", true);
                        // ScrollView.fling takes a velocity in pixels per second, so a value of 1
                        // starts only a minimal fling.
                        svView.fling(1);
                        // A touch listener that returns false consumes nothing, so every touch
                        // goes on to the scroll view's own handling. Setting it replaces whatever
                        // listener was on svView before.
                        svView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                return false;
                            }
                        });

                    }
                }
        );
        // The prompt and the confirm label are read from string resources at build time, so they
        // follow the current locale. The layout_ctw3_guide layout supplies the component's view.
        builder.addComponent(new GuideToiletBtnAndLineComponent(new GuideParam(getResources().getString(R.string.Drink_record_delete_prompt), 2, 32, 0, 10, getResources().getString(R.string.I_know),0, R.layout.layout_ctw3_guide), new ConfirmListener() {
            @Override
            public void onConfirmListener() {
                // guide1 is assigned from createGuide before show is posted, so it is already set
                // by the time this button can be pressed.
                if(guide1 != null) {
                    guide1.dismiss();
                }
            }
        }));

        // The guide must exist before the posted runnable runs, because the runnable and the
        // confirm listener both read guide1.
        guide1 = builder.createGuide();
        // Showing is posted to the root view's message queue instead of being run inline. This
        // gives layout a chance to run first, so the highlight can be placed over the target
        // view's measured bounds.
        flRoot.post(new Runnable() {
            @Override
            public void run() {
                // The activity is passed as the host the guide is shown on. This runs after
                // showGuideView has returned.
                guide1.show(CTW3HomeActivity.this);
            }
        });
    }

}
