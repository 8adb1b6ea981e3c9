/*
 * Runs a demo home screen for one device, and the injected presenter supplies all of its data.
 * initData restores the device id and type code, binds the views, calls initParams on the
 * presenter, starts the looping live player and fills in the tab counts. The presenter then pushes
 * data back through setupView, refreshDeviceRecord and refreshHighLight. The event list is rebuilt
 * for each tab from getTypeRecordList(0), (1) or (2), and one ListVideoPlayer at a time is moved
 * to the first fully visible row whenever scrolling stops; mCurPos and the adapter's last play
 * position must be kept in step. Most device controls open the same ExperienceMoreWindow, which
 * offers to buy a device or to add one, and only the family owner may add one.
 */
package com.tordavia.android.activities.virtual.t6;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.jess.arms.widget.TordaviaToast;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.home.widget.MyHeader;
import com.tordavia.android.activities.mall.widget.PromoteView;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindNetWorkActivity;
import com.tordavia.android.activities.tordaviaBleDevice.UnderweightNotCleanActivity;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.BaseTordaviaHighlightAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.widget.D4shPlayerSoundWaveView;
import com.tordavia.android.activities.tordaviaBleDevice.hg.widget.NewRoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighLightRecordRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.HighlightRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.RoundImageview;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6SmartSettingActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.adapter.T6VlogRecordAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6EventResInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.EventVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.ListVideoPlayer;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MyChartViewPager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.MySmartRefreshView;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.T6BottomView;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.virtual.t6.adapter.VirtualT6EventAdapter;
import com.tordavia.android.activities.virtual.t6.component.DaggerVirtualT6HomeComponent;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;
import com.tordavia.android.activities.virtual.t6.presenter.VirtualT6HomePresenter;
import com.tordavia.android.activities.virtual.widget.ExperienceMoreWindow;
import com.tordavia.android.media.video.player.ijkplayer.VideoData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.android.widget.CirclePageIndicator;
import com.tordavia.android.widget.SmallCircleDotView;
import com.tordavia.oversea.R;
import com.shopify.sample.util.MallUtils;

import io.reactivex.annotations.NonNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view and as the click listener for every view wired in initViews.
 * mPresenter is inherited and is only usable after setupActivityComponent has injected it, because
 * initData calls it straight away.
 */
public class VirtualT6HomeActivity extends BaseActivity<VirtualT6HomePresenter> implements VirtualT6HomeContract.View, View.OnClickListener {

    /**
     * Builds the launch intent. The two extra keys must match those read in initData and written
     * in onSaveInstanceState, or a recreated screen falls back to id 0 and type 0.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceTypeCode) {
        Intent intent = new Intent(context, VirtualT6HomeActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", deviceTypeCode);
        return intent;
    }

    MyHeader ivAnim;
    RoundImageview ivBg;
    SmallCircleDotView scdView;
    TextView videoTag;
    RelativeLayout videoTagLayout;
    RelativeLayout rlParentLive;
    EventVideoPlayer player;
    CircleLayout clCamera;
    RelativeLayout rlAnim;
    ImageView ivMuteIcon;
    TextView tvTodayTimes;
    TextView tvTodayTimesPrompt;
    ImageView ivTodayTimesPrompt;
    LinearLayout llTodayTimesPrompt;
    TextView tvTodayAvgDuration;
    TextView tvTodayAvgDurationPrompt;
    ImageView ivTodayAvgDurationPrompt;
    ImageView ivBackHomeMode;
    ImageView ivCameraSwitchLoading;
    TextView tvTurnOn;
    ImageView ivControlLeft;
    ImageView ivControlRight;
    LinearLayout llControl;
    RelativeLayout rlLivePanel;
    ViewPager vpHomeBanner;
    ImageView ivPagerClose;
    FrameLayout flHomeBanner;
    CirclePageIndicator indicator;
    TextView tvTrialRemainingTime;
    ImageView ivTrialRemainingTimeClose;
    LinearLayout llTrialRemainingTime;
    ImageView ivDeviceStateIcon;
    TextView deviceStateText;
    ImageView ivT6RightArrow;
    LinearLayout rlDeviceState;
    ImageView ivDeviceErrorOneIcon;
    TextView deviceErrorOneText;
    ImageView ivDeviceErrorOneRightArrow;
    LinearLayout llDeviceErrorOne;
    TextView btnIgnoreOne;
    TextView btnKnowMoreOne;
    LinearLayout llKnowMoreOne;
    RelativeLayout rlDeviceErrorOne;
    ImageView ivDeviceErrorTwoIcon;
    TextView deviceErrorTwoText;
    ImageView ivDeviceErrorTwoRightArrow;
    TextView btnIgnoreTwo;
    TextView btnKnowMoreTwo;
    LinearLayout llKnowMoreTwo;
    RelativeLayout rlDeviceErrorTwo;
    TextView deviceWorkStateText;
    TextView btnPause;
    TextView btnStop;
    TextView btnContinue;
    ImageView ivWarnRight;
    RelativeLayout rlWorkState;
    ImageView ivCameraTip;
    ImageView ivTipClose;
    RelativeLayout rlCameraTip;
    ImageView ivHighlightsTip;
    TextView tvHighlightsOpen;
    ImageView ivHighlightsClose;
    RelativeLayout rlHighlightsTip;
    TextView tvHighlights;
    TextView tvMoreVlog;
    LinearLayout llHighlights;
    TextView tvTodayEvent;
    ImageView ivEventAnim;
    ImageView ivTodayEvent;
    ImageView ivChartShow;
    TextView tvTodayToiletStr;
    View scPoint;
    TextView tvPetName;
    View scPoint2;
    TextView tvPetName2;
    LinearLayout llPets;
    TextView tvTodayToiletAmount;
    TextView tvPetWeight;
    TextView tvY3;
    TextView tvY2;
    TextView tvY1;
    View vStart;
    View vEnd;
    LinearLayout llTime;
    MyChartViewPager vp;
    ImageView ivLeftArrow;
    RelativeLayout rlChart;
    LinearLayout llDay;
    TextView tvTabAll;
    SmallCircleDotView ivAll;
    TextView tvTabOther;
    TextView tvTabToilet;
    HorizontalScrollView rlList;
    NestedScrollView scrollview;
    /**
     * Holds the vertical offset from the previous app bar callback. The collapse branch compares
     * it with the new offset to tell whether the bar has stopped moving.
     */
    private int appBarOffset = 0;
    AppBarLayout appBar;
    CoordinatorLayout cl;
    MySmartRefreshView srl;
    ImageView ivLastEvent;
    TextView tvPopTime;
    ImageView ivNextEvent;
    LinearLayout llSelectEvent;
    SmallCircleDotView sdPet;
    TextView tvPopPetName;
    LinearLayout llSelectTime;
    NewRoundImageview ivPopImage;
    ImageView ivChartPlay;
    RelativeLayout rlPopImage;
    RelativeLayout rlPopContent;
    ImageView ivArrow;
    RelativeLayout rlPop;
    ImageButton ibBack;
    TextView tvSetting;
    ImageButton ibSetting;
    TextView toolbarTitle;
    TextView tvDeviceTag;
    AutoToolbar toolbar;
    TextView tvTitleStatus;
    TextView toolbarTitleStatusOne;
    TextView toolbarTitleStatusTwo;
    ImageView ivDeviceModeIconOne;
    ImageView ivDeviceModeIconTwo;
    LinearLayout llDeviceMode;
    TextView tvTabAll2;
    SmallCircleDotView ivAll2;
    TextView tvTabOther2;
    TextView tvTabToilet2;
    HorizontalScrollView rlTopTab;
    ImageView ivTodayEvent2;
    TextView tvTopPaoPao;
    ImageView ivTopArrow;
    TextView tvPopContent;
    RelativeLayout rlPopParent;
    PromoteView promoteView;
    T6BottomView bottomView;
    D4shPlayerSoundWaveView soundWaveView;
    RelativeLayout rlRoot;
    TextView tvProduct;
    ImageView ivProductIcon;
    LinearLayout rlViewProduct;
    RecyclerView rvEventList;
    RecyclerView rvHighlights;
    /**
     * deviceId and typeCode come from the intent, or from the saved bundle after recreation. They
     * are passed to initParams and to the screens this activity opens.
     */
    private long deviceId;
    private int typeCode;
    /**
     * Holds the live stream address last taken from the presenter when the top player finished
     * initialising.
     */
    private String playUrl;
    private T6VlogRecordAdapter t6VlogRecordAdapter;
    private T6HomeActivity.MyHandler handler;

    private T6Record t6Record;
    private VirtualT6EventAdapter adapter;
    /**
     * Set when initData runs. onDestroy subtracts it from the current time to get how many seconds
     * the screen was open.
     */
    private long timeMillis;
    /**
     * The layout manager of the event list, assigned anew in each refreshDeviceRecord.
     * startEventPlayer and removeEventPlayer look up rows through it, so it must be set before any
     * autoplay happens.
     */
    private LinearLayoutManager manager;
    /**
     * The single inline player for list rows. It is re-created for every row it moves to and
     * detached from the previous row first.
     */
    private ListVideoPlayer playerView;
    /**
     * The adapter position whose row currently holds playerView, or -1 when no row does.
     * startEventPlayer uses it to skip a repeat request for the same row.
     */
    private int mCurPos = -1;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the Dagger component from the app component and this view, then injects the
        // presenter into this activity.
        DaggerVirtualT6HomeComponent
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // Returns this screen's layout resource. Every id looked up in initViews must exist in it.
        return R.layout.activity_virtual_t6_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same two keys that initData reads back when savedInstanceState is not null.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", typeCode);
    }

    /**
     * Looks up every view field by id and then sends the listed clicks to onClick. It must run
     * before anything touches these fields, which initData ensures by calling it right after the
     * ids are restored.
     */
    private void initViews() {
        ivAnim = findViewById(R.id.iv_anim);
        ivBg = findViewById(R.id.iv_bg);
        scdView = findViewById(R.id.scd_view);
        videoTag = findViewById(R.id.video_tag);
        videoTagLayout = findViewById(R.id.video_tag_layout);
        rlParentLive = findViewById(R.id.rl_parent_live);
        player = findViewById(R.id.player);
        clCamera = findViewById(R.id.cl_camera);
        rlAnim = findViewById(R.id.rl_anim);
        ivMuteIcon = findViewById(R.id.iv_mute_icon);
        tvTodayTimes = findViewById(R.id.tv_today_times);
        tvTodayTimesPrompt = findViewById(R.id.tv_today_times_prompt);
        ivTodayTimesPrompt = findViewById(R.id.iv_today_times_prompt);
        llTodayTimesPrompt = findViewById(R.id.ll_today_times_prompt);
        tvTodayAvgDuration = findViewById(R.id.tv_today_avg_duration);
        tvTodayAvgDurationPrompt = findViewById(R.id.tv_today_avg_duration_prompt);
        ivTodayAvgDurationPrompt = findViewById(R.id.iv_today_avg_duration_prompt);
        ivBackHomeMode = findViewById(R.id.iv_back_home_mode);
        ivCameraSwitchLoading = findViewById(R.id.iv_camera_switch_loading);
        tvTurnOn = findViewById(R.id.tv_turn_on);
        ivControlLeft = findViewById(R.id.iv_control_left);
        ivControlRight = findViewById(R.id.iv_control_right);
        llControl = findViewById(R.id.ll_control);
        rlLivePanel = findViewById(R.id.rl_live_panel);
        vpHomeBanner = findViewById(R.id.vp_home_banner);
        ivPagerClose = findViewById(R.id.iv_pager_close);
        flHomeBanner = findViewById(R.id.fl_home_banner);
        indicator = findViewById(R.id.indicator);
        tvTrialRemainingTime = findViewById(R.id.tv_trial_remaining_time);
        ivTrialRemainingTimeClose = findViewById(R.id.iv_trial_remaining_time_close);
        llTrialRemainingTime = findViewById(R.id.ll_trial_remaining_time);
        ivDeviceStateIcon = findViewById(R.id.iv_device_state_icon);
        deviceStateText = findViewById(R.id.device_state_text);
        ivT6RightArrow = findViewById(R.id.iv_t6_right_arrow);
        rlDeviceState = findViewById(R.id.rl_device_state);
        ivDeviceErrorOneIcon = findViewById(R.id.iv_device_error_one_icon);
        deviceErrorOneText = findViewById(R.id.device_error_one_text);
        ivDeviceErrorOneRightArrow = findViewById(R.id.iv_device_error_one_right_arrow);
        llDeviceErrorOne = findViewById(R.id.ll_device_error_one);
        btnIgnoreOne = findViewById(R.id.btn_ignore_one);
        btnKnowMoreOne = findViewById(R.id.btn_know_more_one);
        llKnowMoreOne = findViewById(R.id.ll_know_more_one);
        rlDeviceErrorOne = findViewById(R.id.rl_device_error_one);
        ivDeviceErrorTwoIcon = findViewById(R.id.iv_device_error_two_icon);
        deviceErrorTwoText = findViewById(R.id.device_error_two_text);
        ivDeviceErrorTwoRightArrow = findViewById(R.id.iv_device_error_two_right_arrow);
        btnIgnoreTwo = findViewById(R.id.btn_ignore_two);
        btnKnowMoreTwo = findViewById(R.id.btn_know_more_two);
        llKnowMoreTwo = findViewById(R.id.ll_know_more_two);
        rlDeviceErrorTwo = findViewById(R.id.rl_device_error_two);
        deviceWorkStateText = findViewById(R.id.device_work_state_text);
        btnPause = findViewById(R.id.btn_pause);
        btnStop = findViewById(R.id.btn_stop);
        btnContinue = findViewById(R.id.btn_continue);
        ivWarnRight = findViewById(R.id.iv_warn_right);
        rlWorkState = findViewById(R.id.rl_work_state);
        ivCameraTip = findViewById(R.id.iv_camera_tip);
        ivTipClose = findViewById(R.id.iv_tip_close);
        rlCameraTip = findViewById(R.id.rl_camera_tip);
        ivHighlightsTip = findViewById(R.id.iv_highlights_tip);
        tvHighlightsOpen = findViewById(R.id.tv_highlights_open);
        ivHighlightsClose = findViewById(R.id.iv_highlights_close);
        rlHighlightsTip = findViewById(R.id.rl_highlights_tip);
        tvHighlights = findViewById(R.id.tv_highlights);
        tvMoreVlog = findViewById(R.id.tv_more_vlog);
        llHighlights = findViewById(R.id.ll_highlights);
        tvTodayEvent = findViewById(R.id.tv_today_event);
        ivEventAnim = findViewById(R.id.iv_event_anim);
        ivTodayEvent = findViewById(R.id.iv_today_event);
        ivChartShow = findViewById(R.id.iv_chart_show);
        tvTodayToiletStr = findViewById(R.id.tv_today_toilet_str);
        scPoint = findViewById(R.id.sc_point);
        tvPetName = findViewById(R.id.tv_pet_name);
        scPoint2 = findViewById(R.id.sc_point2);
        tvPetName2 = findViewById(R.id.tv_pet_name2);
        llPets = findViewById(R.id.ll_pets);
        tvTodayToiletAmount = findViewById(R.id.tv_today_toilet_amount);
        tvPetWeight = findViewById(R.id.tv_pet_weight);
        tvY3 = findViewById(R.id.tv_y3);
        tvY2 = findViewById(R.id.tv_y2);
        tvY1 = findViewById(R.id.tv_y1);
        vStart = findViewById(R.id.v_start);
        vEnd = findViewById(R.id.v_end);
        llTime = findViewById(R.id.ll_time);
        vp = findViewById(R.id.vp);
        ivLeftArrow = findViewById(R.id.iv_left_arrow);
        rlChart = findViewById(R.id.rl_chart);
        llDay = findViewById(R.id.ll_day);
        tvTabAll = findViewById(R.id.tv_tab_all);
        ivAll = findViewById(R.id.iv_all);
        tvTabOther = findViewById(R.id.tv_tab_other);
        tvTabToilet = findViewById(R.id.tv_tab_toilet);
        rlList = findViewById(R.id.rl_list);
        scrollview = findViewById(R.id.scrollview);
        appBar = findViewById(R.id.app_bar);
        cl = findViewById(R.id.cl);
        srl = findViewById(R.id.srl);
        ivLastEvent = findViewById(R.id.iv_last_event);
        tvPopTime = findViewById(R.id.tv_pop_time);
        ivNextEvent = findViewById(R.id.iv_next_event);
        llSelectEvent = findViewById(R.id.ll_select_event);
        sdPet = findViewById(R.id.sd_pet);
        tvPopPetName = findViewById(R.id.tv_pop_pet_name);
        llSelectTime = findViewById(R.id.ll_select_time);
        ivPopImage = findViewById(R.id.iv_pop_image);
        ivChartPlay = findViewById(R.id.iv_chart_play);
        rlPopImage = findViewById(R.id.rl_pop_image);
        rlPopContent = findViewById(R.id.rl_pop_content);
        ivArrow = findViewById(R.id.iv_arrow);
        rlPop = findViewById(R.id.rl_pop);
        ibBack = findViewById(R.id.ib_back);
        tvSetting = findViewById(R.id.tv_setting);
        ibSetting = findViewById(R.id.ib_setting);
        toolbarTitle = findViewById(R.id.toolbar_title);
        tvDeviceTag = findViewById(R.id.tv_device_tag);
        toolbar = findViewById(R.id.toolbar);
        tvTitleStatus = findViewById(R.id.tv_title_status);
        toolbarTitleStatusOne = findViewById(R.id.toolbar_title_status_one);
        toolbarTitleStatusTwo = findViewById(R.id.toolbar_title_status_two);
        ivDeviceModeIconOne = findViewById(R.id.iv_device_mode_icon_one);
        ivDeviceModeIconTwo = findViewById(R.id.iv_device_mode_icon_two);
        llDeviceMode = findViewById(R.id.ll_device_mode);
        tvTabAll2 = findViewById(R.id.tv_tab_all2);
        ivAll2 = findViewById(R.id.iv_all2);
        tvTabOther2 = findViewById(R.id.tv_tab_other2);
        tvTabToilet2 = findViewById(R.id.tv_tab_toilet2);
        rlTopTab = findViewById(R.id.rl_top_tab);
        ivTodayEvent2 = findViewById(R.id.iv_today_event2);
        tvTopPaoPao = findViewById(R.id.tv_top_pao_pao);
        ivTopArrow = findViewById(R.id.iv_top_arrow);
        tvPopContent = findViewById(R.id.tv_pop_content);
        rlPopParent = findViewById(R.id.rl_pop_parent);
        promoteView = findViewById(R.id.promoteView);
        bottomView = findViewById(R.id.bottom_view);
        soundWaveView = findViewById(R.id.sound_wave_view);
        rlRoot = findViewById(R.id.rl_root);
        tvProduct = findViewById(R.id.tv_product);
        ivProductIcon = findViewById(R.id.iv_product_icon);
        rlViewProduct = findViewById(R.id.rl_view_product);
        rvEventList = findViewById(R.id.rv_event_list);
        rvHighlights = findViewById(R.id.rv_highlights);

        // Only these fourteen views route to onClick. The bottom panel and its two extra rows get
        // their own listeners in initData.
        ibBack.setOnClickListener(this);
        tvTabAll.setOnClickListener(this);
        tvTabToilet.setOnClickListener(this);
        tvTabOther.setOnClickListener(this);
        tvTabAll2.setOnClickListener(this);
        tvTabToilet2.setOnClickListener(this);
        tvTabOther2.setOnClickListener(this);
        rlViewProduct.setOnClickListener(this);
        ibSetting.setOnClickListener(this);
        tvMoreVlog.setOnClickListener(this);
        ivMuteIcon.setOnClickListener(this);
        ivBackHomeMode.setOnClickListener(this);
        ivControlLeft.setOnClickListener(this);
        ivControlRight.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A recreated activity takes its ids from the saved bundle. A fresh start reads the
        // intent, and a missing extra gives 0.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE");
        } else {
            deviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE_CODE", 0);
        }

        // Views are bound before any call below that reads fields such as rvHighlights, player or
        // bottomView.
        initViews();
        // This local manager serves only the horizontal highlights list. It hides the field of the
        // same name, which stays null until refreshDeviceRecord sets the vertical event list
        // manager.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setTitle(R.string.T6_name_default);
        rvHighlights.setLayoutManager(manager);

        timeMillis = System.currentTimeMillis();

        // The presenter needs the ids before any of its getters are read, including getLiveUrl in
        // the player callbacks and getTypeRecordList in the tab counts below.
        mPresenter.initParams(deviceId, typeCode);

        // Only registers the player listener; the stream itself starts from the player's
        // initSuccess callback.
        startPlay(0);

        // Every bottom panel action except Ai and talkDown opens the demo prompt window, so no
        // command reaches a device from here.
        bottomView.setBottomListener(new T6BottomView.BottomListener() {
            @Override
            public void packed() {
                showMoreWindow();
            }

            @Override
            public void door() {
                showMoreWindow();
            }

            @Override
            public void smooth() {
                showMoreWindow();
            }

            @Override
            public void dump() {
                showMoreWindow();
            }

            // Ai and talkDown are left empty, so these two actions do not open the prompt window.
            @Override
            public void Ai(boolean checked) {

            }

            @Override
            public void recover() {
                showMoreWindow();
            }

            @Override
            public void baseSet() {
                showMoreWindow();
            }

            @Override
            public void clean() {
                showMoreWindow();
            }

            @Override
            public void talkUp() {
                showMoreWindow();
            }

            @Override
            public void talkDown() {

            }

            @Override
            public void light() {
                showMoreWindow();
            }

            @Override
            public void AiVoice() {
                showMoreWindow();
            }

            @Override
            public void AiPh() {
                showMoreWindow();
            }
        });

        bottomView.showVirtualView();
        // These two rows are found inside the bottom view by id and also open the prompt window.
        // They must exist in the bottom view's layout, or findViewById returns null and the call
        // fails.
        bottomView.findViewById(R.id.ll_ai_cat).setOnClickListener(v -> showMoreWindow());
        bottomView.findViewById(R.id.ll_ai_add).setOnClickListener(v -> showMoreWindow());
        bottomView.setDoorIcon(false);

        // verticalOffset is 0 when the bar is fully expanded and grows more negative as it
        // collapses. For example, with a total scroll range of 600 px and 16 dp equal to 48 px,
        // the sticky tab strip appears once the absolute offset passes 552. It is shown with a
        // white toolbar and the day's title text.
        appBar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (appBar != null
                && Math.abs(verticalOffset) > appBar.getTotalScrollRange() -
                    ArmsUtils.dip2px(VirtualT6HomeActivity.this, 16)) {
                // The visibility check makes the swap happen once per crossing instead of on every
                // offset callback.
                if (rlTopTab != null && rlTopTab.getVisibility() == View.GONE) {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    rlTopTab.setVisibility(View.VISIBLE);
                    ivTodayEvent2.setVisibility(View.GONE);
                    toolbarTitle.setMaxWidth(ArmsUtils.dip2px(VirtualT6HomeActivity.this, 160));
                    toolbarTitle.setText(tvTodayToiletStr.getText().toString());
                    tvDeviceTag.setVisibility(View.GONE);
                }
            } else if (rlTopTab != null && rlTopTab.getVisibility() == View.VISIBLE) {
                // If the offset sits more than 30 dp short of full collapse and matches the
                // previous callback, the bar has settled part-way, so it is collapsed at once
                // without animation.
                if (appBar != null
                    && Math.abs(verticalOffset) < appBar.getTotalScrollRange() -
                    ArmsUtils.dip2px(VirtualT6HomeActivity.this, 30) && appBarOffset == verticalOffset) {
                    appBar.setExpanded(false, false);

                }
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                rlTopTab.setVisibility(View.GONE);
                ivTodayEvent2.setVisibility(View.GONE);
                toolbarTitle.setMaxWidth(ArmsUtils.dip2px(VirtualT6HomeActivity.this, 190));
                toolbarTitle.setText(getString(R.string.T6_name_default));
                tvDeviceTag.setVisibility(View.VISIBLE);

            }
            // The new offset is stored only when the bar still exists, so the next callback
            // compares against a real previous value.
            if (appBar == null) {
                return;
            }
            appBarOffset = verticalOffset;
        });

        // List 0 feeds the Whole tab, list 1 the Pet tab and list 2 the toilet tab. A count is
        // added to the label only when its list is non-null and non-empty, so empty tabs keep the
        // text from the layout.
        if (mPresenter.getTypeRecordList(0).getList() != null && mPresenter.getTypeRecordList(0).getList().size() != 0) {
            tvTabAll.setText(getString(R.string.Whole) + " " + mPresenter.getTypeRecordList(0).getList().size());
            tvTabAll2.setText(getString(R.string.Whole) + " " + mPresenter.getTypeRecordList(0).getList().size());
        }

        if (mPresenter.getTypeRecordList(1).getList() != null && mPresenter.getTypeRecordList(1).getList().size() != 0) {
            tvTabOther2.setText(getString(R.string.Pet) + " " + mPresenter.getTypeRecordList(1).getList().size());
            tvTabOther.setText(getString(R.string.Pet) + " " + mPresenter.getTypeRecordList(1).getList().size());
        }

        if (mPresenter.getTypeRecordList(2).getList() != null && mPresenter.getTypeRecordList(2).getList().size() != 0) {
            tvTabToilet.setText(getString(R.string.Go_to_the_toilet) + " " + mPresenter.getTypeRecordList(2).getList().size());
            tvTabToilet2.setText(getString(R.string.Go_to_the_toilet) + " " + mPresenter.getTypeRecordList(2).getList().size());
        }
    }

    @Override
    public void setupView(T6Record t6Record) {
        toolbarTitle.setText(R.string.T6_name_default);
        this.t6Record = t6Record;
        tvTodayTimes.setText(T6Utils.getT6HomeTimesString(mPresenter.getTypeRecordList(2).getList().size()));

        List<T6EventInfo> allEventRecords = mPresenter.getTypeRecordList(2).getList();
        long seconds = 0;
        // Adds up timeOut minus timeIn for each event. For example, events lasting 120 and 60
        // seconds give 180.
        for (int i = 0; i < allEventRecords.size(); i++) {
            seconds += allEventRecords.get(i).getContent().getTimeOut() - allEventRecords.get(i).getContent().getTimeIn();
        }
        // An empty list shows 0 rather than dividing by zero. Otherwise the sum is divided by the
        // count with integer division, so 31 seconds over 3 events shows 10.
        if (allEventRecords.size() == 0) {
            tvTodayAvgDuration.setText(T6Utils.getT6HomeString(0));
        } else {
            tvTodayAvgDuration.setText(T6Utils.getT6HomeString((int) (seconds / allEventRecords.size())));
        }
    }

    @Override
    public void refreshDeviceRecord(T6EventResInfo recordList) {
        // Releases the inline player first, because its position and row belong to the list that
        // is about to be replaced.
        releaseVideoView();
        adapter = new VirtualT6EventAdapter(getActivity(), recordList.getList(), t6Record);
        manager = new LinearLayoutManager(getActivity());
        rvEventList.setLayoutManager(manager);
        rvEventList.setAdapter(adapter);
        adapter.setEventListListener(new VirtualT6EventAdapter.EventListListener() {
            @Override
            public void startPlayVideo(T6EventInfo info, int position) {
                jumpEventPlayDetail(info);
            }

            @Override
            public void deleteEvent(T6EventInfo info, int position) {
                // Deleting only logs the event id; the list is not changed.
                TordaviaLog.d("t6Delete", "删除ID：" + info.getEventId());
            }

            @Override
            public void lookShit(T6EventInfo info, int position) {
                // Opens the detail screen for this event and passes the event plus the fixed type
                // code 27.
                Intent intent = new Intent(getActivity(), VirtualT6ShitActivity.class);
                intent.putExtra("com.tordavia.android.EXTRA_DATA", info);
                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);
                startActivity(intent);
            }

            @Override
            public void littleWight() {
                launchActivity(UnderweightNotCleanActivity.newIntent(getActivity(), deviceId, 27, false));
            }

            @Override
            public void jumpToClearSetting() {
                launchActivity(T6SmartSettingActivity.newIntent(getActivity(), deviceId, 27));
            }

            @Override
            public void selectPet(T6EventInfo info, int position) {

            }

            @Override
            public void selectPet2(T6EventInfo info, int position) {

            }
        });
        // Autoplay is checked only when scrolling settles to idle, never while the list is moving.
        rvEventList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@androidx.annotation.NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoPlayVideo(recyclerView);
                }
            }

            @Override
            public void onScrolled(@androidx.annotation.NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Walks the rows currently attached to the list from top to bottom and hands the first row
     * that is fully visible to startEventPlayer.
     */
    private void autoPlayVideo(RecyclerView view) {
        if (view == null) return;
        int childCount = view.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View inflate = view.getChildAt(i);
            if (inflate != null) {
                // Children that are LinearLayout instances are skipped. Every other child must
                // carry a T6Holder as its tag, because the cast below assumes it.
                if (inflate instanceof LinearLayout) {
                    continue;
                }
                VirtualT6EventAdapter.T6Holder holder = (VirtualT6EventAdapter.T6Holder) inflate.getTag();
                Rect rect = new Rect();
                //获取可视范围Rect
                holder.swipeMenuLayout.getLocalVisibleRect(rect);
                int height = holder.swipeMenuLayout.getHeight();
                // A row counts as fully visible only when its visible rect runs from 0 to its full
                // height. For example, a 300 px row with 40 px cut off at the top gives a rect of
                // 40 to 300 and is passed over. The check rect.bottom > 0 also excludes rows of
                // zero height.
                if (rect.top == 0 && rect.bottom == height) {
                    if (rect.bottom > 0) {
                        // Play the first fully visible item
                        startEventPlayer(holder.mPosition);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void refreshHighLight(HighLightRecordRsp recordList) {
        t6VlogRecordAdapter = new T6VlogRecordAdapter(this, t6Record, 0);
        t6VlogRecordAdapter.append(recordList.getItems());

        rvHighlights.setAdapter(t6VlogRecordAdapter);

        t6VlogRecordAdapter.setOnDailyHighlightItemClickListener(new BaseTordaviaHighlightAdapter.OnDailyHighlightItemClickListener() {
            @Override
            public void onPlayBtnClick(HighlightRecord record) {
                // Opens the media screen for result with request code 5, passing media type 3, the
                // device id and type code 27.
                startActivityForResult(VirtualT6MediaDisplayActivity.newIntent(VirtualT6HomeActivity.this, record, 3, deviceId, 27), 5);
            }

            @Override
            public void onMarkVlogClick(HighlightRecord record) {

            }

            @Override
            public void onEmptyClick() {

            }
        });
    }

    /**
     * Opens the full event player for one event with the device id and type code 27. Both a row
     * tap and a tap on the inline player come here.
     */
    private void jumpEventPlayDetail(T6EventInfo info) {
        Intent intent = new Intent(getActivity(), VirtualT6EventPlayerActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DATA", info);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 27);

        launchActivity(intent);
    }

    /**
     * Configures the top player with sound on and clicks off. The stream starts only once
     * initSuccess fires, and streamType is not read.
     */
    private void startPlay(int streamType) {
        player.setVoice(true);
        player.setClickable(false);
        player.setInitSuccessListener(new EventVideoPlayer.EventPlayListener() {
            @Override
            public void prepared(int width, int height) {

            }

            @Override
            public void longClickUi() {

            }

            @Override
            public void longClickEndUi() {

            }

            @Override
            public void pausePlay() {

            }

            @Override
            public void playing(String url, long currentPlayTime) {

            }

            @Override
            public void playError() {

            }

            @Override
            public void initSuccess() {
                // The live address is fetched from the presenter at this point, not earlier,
                // because the player can only take a source after it reports it is ready.
                playUrl = mPresenter.getLiveUrl();
                startPlayer(playUrl);
            }

            @Override
            public void playComplete() {
                // When playback ends, the same live address is started again, so the top video
                // loops without end.
                startPlayer(mPresenter.getLiveUrl());
            }

            @Override
            public void onVideoScaleState(int state) {

            }

            @Override
            public void clickVideo() {
            }
        });
    }

    /**
     * Moves the inline player to the row at the given adapter position. Requests for the row
     * already playing are ignored.
     */
    public void startEventPlayer(int index) {
        if (mCurPos == index) {
            return;
        }
        // Releasing here also resets mCurPos to -1. If the early return below is taken, no row is
        // left marked as playing.
        if (mCurPos != -1) {
            releaseVideoView();
        }
        // findViewByPosition returns null for rows that are not laid out. The method then returns
        // without attaching a player.
        View itemView = manager.findViewByPosition(index);
        if (itemView == null) {
            return;
        }
        VirtualT6EventAdapter.T6Holder viewHolder = (VirtualT6EventAdapter.T6Holder) itemView.getTag();

        //在把播放器添加进其他列表前，先把它从原容器移除掉
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        // Shows the play icon again on the row that played last, which the adapter tracks
        // separately from mCurPos.
        if (adapter != null) {
            View itemView2 = manager.findViewByPosition(adapter.getLastPlayPosition());
            if (itemView2 != null) {
                VirtualT6EventAdapter.T6Holder viewHolder2 = (VirtualT6EventAdapter.T6Holder) itemView2.getTag();
                viewHolder2.ivTopPlay.setVisibility(View.VISIBLE);
            }
        }

        // A new player is built for each row, and its callbacks capture this index. The video
        // started and the detail screen opened therefore belong to the row the player was attached
        // to.
        playerView = new ListVideoPlayer(getActivity());
        playerView.setInitSuccessListener(new ListVideoPlayer.InitSuccessListener() {
            @Override
            public void playOver() {
                // When a clip ends, the inline player restarts it, so a row video loops until the
                // player is moved or released.
                playerView.getPlayerView().reStartPlay();
            }

            @Override
            public void initSuccess() {
                // Playback starts only if the event at this index has a non-empty media address.
                // Otherwise the player stays attached but idle.
                if (adapter.getInfo(index) != null && adapter.getInfo(index).getMediaApi() != null && !adapter.getInfo(index).getMediaApi().isEmpty())
                    startEventPlayer(adapter.getInfo(index).getMediaApi());
            }

            @Override
            public void onVideoClick() {
                jumpEventPlayDetail(adapter.getInfo(index));
            }
        });

        // Inserted at child index 0, so the player is drawn beneath the row's later children.
        viewHolder.flParent.addView(playerView, 0);

        viewHolder.ivTopPlay.setVisibility(View.GONE);

        // Both trackers are updated last, after the player is attached, so they describe the row
        // now playing.
        mCurPos = index;

        if (adapter != null) {
            adapter.setLastPlayPosition(index);
        }
    }

    /**
     * Detaches the inline player only when a row is marked as playing. In both cases it leaves
     * mCurPos at -1.
     */
    private void releaseVideoView() {
        if (mCurPos != -1) {
            removeEventPlayer();
        }
        mCurPos = -1;
    }

    /**
     * Detaches the inline player after clearing its listener, then shows the play icon again on
     * the last playing row if that row is still laid out.
     */
    private void removeEventPlayer() {
        if (playerView != null && playerView.getParent() != null) {
            playerView.setInitSuccessListener(null);
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        if (adapter != null) {
            View itemView = manager.findViewByPosition(adapter.getLastPlayPosition());
            if (itemView != null) {
                VirtualT6EventAdapter.T6Holder viewHolder = (VirtualT6EventAdapter.T6Holder) itemView.getTag();
                viewHolder.ivTopPlay.setVisibility(View.VISIBLE);
            }
        }
        mCurPos = -1;
    }

    /**
     * Wraps the path in a VideoData whose other fields are empty or zero and starts the top player
     * with it. A null player is ignored.
     */
    private void startPlayer(String path) {
        if (player == null) {
            return;
        }
        VideoData data = new VideoData("", path, 0, 0);
        player.startVideo(data);
    }

    /**
     * Called only from the initSuccess callback of the player it targets, so playerView is already
     * set when it runs.
     */
    private void startEventPlayer(String path) {
        VideoData data = new VideoData("", path, 0, 0);
        playerView.startVideo(data);
    }

    private void pausePlayer() {
        if (player == null) {
            return;
        }
        player.pausePlayer();
    }

    /**
     * Clears the top player's listener before detaching it from its parent. A player without a
     * parent is left alone.
     */
    private void removePlayer() {
        if (player != null && player.getParent() != null) {
            player.setInitSuccessListener(null);
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
        // Rejects a null message through Preconditions.
        Preconditions.checkNotNull(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        super.launchActivity(intent);
    }

    @Override
    public void killMyself() {
        // Closes this screen.
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_view_product) {
            MallUtils.goToWebOrProductDetail(this, mPresenter.getDeviceUrl(), 2);
        } else if (id == R.id.ib_setting
                || id == R.id.tv_more_vlog
                || id == R.id.iv_mute_icon
                || id == R.id.iv_back_home_mode
                || id == R.id.iv_control_left
                || id == R.id.iv_control_right) {
            showMoreWindow();
        } else if (id == R.id.tv_tab_all2 || id == R.id.tv_tab_all) {
            setTextUi(0, tvTabAll, tvTabToilet, tvTabOther);
            setTopTextUi(0, tvTabAll2, tvTabToilet2, tvTabOther2);
            refreshDeviceRecord(mPresenter.getTypeRecordList(0));
        } else if (id == R.id.tv_tab_other2 || id == R.id.tv_tab_other) {
            setTextUi(2, tvTabAll, tvTabToilet, tvTabOther);
            setTopTextUi(2, tvTabAll2, tvTabToilet2, tvTabOther2);
            refreshDeviceRecord(mPresenter.getTypeRecordList(1));
        } else if (id == R.id.tv_tab_toilet2 || id == R.id.tv_tab_toilet) {
            setTextUi(1, tvTabAll, tvTabToilet, tvTabOther);
            setTopTextUi(1, tvTabAll2, tvTabToilet2, tvTabOther2);
            refreshDeviceRecord(mPresenter.getTypeRecordList(2));
        } else if (id == R.id.ib_back) {
            finish();
        }
    }

    /**
     * Gives the view at the given position the blue text and light blue background and all others
     * gray ones. An index outside the array leaves every view gray.
     */
    private void setTextUi(int index, TextView... views) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setTextColor(getResources().getColor(R.color.new_bind_blue));
                views[i].setBackgroundResource(R.drawable.circle_light_blue_bg_12);
            } else {
                views[i].setTextColor(getResources().getColor(R.color.t4_text_gray));
                views[i].setBackgroundResource(R.drawable.circle_light_gray_bg_12);
            }
        }
    }

    /**
     * Does the same for the sticky strip's tabs but changes only the text color, because those
     * tabs have no pill background.
     */
    private void setTopTextUi(int index, TextView... views) {
        for (int i = 0; i < views.length; i++) {
            if (i == index) {
                views[i].setTextColor(getResources().getColor(R.color.new_bind_blue));
            } else {
                views[i].setTextColor(getResources().getColor(R.color.t4_text_gray));
            }
        }
    }

    /**
     * Builds the prompt window with the title, message and both button labels from app resources.
     * Its last argument tells the window whether the presenter holds a non-empty device URL.
     */
    public void showMoreWindow() {
        ExperienceMoreWindow experienceMoreWindow = new ExperienceMoreWindow(this, new ExperienceMoreWindow.OnClickListener() {
            @Override
            public void onClickFirstChoice() {
                // The first choice opens the same mall page as the product row.
                MallUtils.goToWebOrProductDetail(VirtualT6HomeActivity.this, mPresenter.getDeviceUrl(), 2);
            }

            @Override
            public void onClickSecondChoice() {
                // Adding a device is allowed only when the current user id, which must parse as a
                // long, equals the owner of the current family. Other users get a warning toast
                // instead.
                if (Long.parseLong(UserInforUtils.getCurrentUserId(VirtualT6HomeActivity.this)) == FamilyUtils.getInstance().getCurrentFamilyInfo(VirtualT6HomeActivity.this).getOwner()) {
                    // Opens device binding with device id 0, type code 27, an empty string and a
                    // true flag.
                    launchActivity(BleDeviceBindNetWorkActivity.newIntent(VirtualT6HomeActivity.this, 0L, 27, "", true));
                } else {
                    TordaviaToast.showTopToast(VirtualT6HomeActivity.this, getResources().getString(R.string.Bind_device_family_check_prompt), R.drawable.top_toast_warn_icon, 1);
                }
            }
        }, CommonUtils.getAppContext().getResources().getString(R.string.Prompt), CommonUtils.getAppContext().getResources().getString(R.string.Experience_prompt), CommonUtils.getAppContext().getResources().getString(R.string.Buy_immediately), CommonUtils.getAppContext().getResources().getString(R.string.Device_add), !TextUtils.isEmpty(mPresenter.getDeviceUrl()));
        // The window is shown against the decor view, so it covers the whole screen.
        experienceMoreWindow.show(getWindow().getDecorView());
    }

    /**
     * Lets the listeners inside anonymous classes get this activity where a Context or Activity is
     * needed.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Declares two callbacks, one to load the first page for an index and one to report a list's
     * scroll top. Nothing in this class calls them.
     */
    public interface FragmentListener {
        void loadFirstPageData(int idx);

        void recyclerViewScroll(int top);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        long time = (System.currentTimeMillis() - timeMillis) / 1000;
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(time));
    }
}
