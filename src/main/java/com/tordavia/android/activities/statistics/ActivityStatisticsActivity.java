/*
 * Runs the activity statistics screen for one pet at a time: a horizontal pet picker, a paged bar
 * chart, three time-comparison panels (today, last week, last month), a calorie split panel, a
 * rank card, a clickable list of data sources and a column of article cards. initData looks up the
 * views, takes the pet from saved state or the intent and hands it to the presenter, which answers
 * through the refresh* callbacks declared by the view contract. The chart calls back into loadData
 * and switchDataType to ask for pages and ranges. Selecting a pet resets the chart to the day tab
 * and asks the presenter for day data, comparison data and rank for that pet. The looping
 * animations started in initData are cancelled in onDestroy.
 */
package com.tordavia.android.activities.statistics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.fit.TordaviaDetailActivity;
import com.tordavia.android.activities.home.adapter.model.DeviceCard;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3MainActivity;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.statistics.component.DaggerActivityStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRank;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.module.ActivityStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.ActivityStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.ActivityStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view, as the bar chart's listener and as the click handler for the
 * rank row. The base activity supplies mPresenter and launchActivity, which the methods below use.
 */
public class ActivityStatisticsActivity extends BaseActivity<ActivityStatisticsPresenter> implements ActivityStatisticsContract.View, ActivityStatisticsBarChart.ChartOnClickListener, View.OnClickListener {

    /**
     * Every view field below is assigned once in initViews. The today, last-week, last-month and
     * calorie groups share one structure: a total label, a compared label, a two-segment weighted
     * bar, two arrows under the segment centres and two value labels. Whatever their names say,
     * the first segment and its labels always carry the basic value and the second carries the
     * activity value.
     */
    private LinearLayout llPetParentPanel;
    private RelativeLayout rlToolbar;
    private HorizontalScrollView hsvPetPanel;
    /**
     * One inflated item per pet, in the order of the list passed to refreshPets, so index j here
     * always matches pets.get(j); it is cleared and rebuilt on every refreshPets call.
     */
    private List<View> petsView = new ArrayList<>();
    private ImageView ivArrow;
    /**
     * Pet taken from the saved state or the launch intent, passed to the presenter and written
     * back in onSaveInstanceState; null when the activity is started with newIntent(Context).
     */
    private Pet pet;
    private TextView tvDataSource;
    private TextView tvDataSourcePrompt;
    private AutoToolbar toolbar;
    private ImageView ivPetBgOne;
    private ImageView ivPetBgTwo;
    private ImageView ivPetBgCenter;
    /**
     * Kept in fields, like rotateTwo and arrowAnimatorSet, so onDestroy can cancel these
     * infinitely repeating animators.
     */
    private ObjectAnimator rotateOne;
    private ObjectAnimator rotateTwo;
    private AnimatorSet arrowAnimatorSet;
    private FrameLayout flPetActivityIcon;
    private RelativeLayout rlTopPanel;
    private ImageView ivBarChartShade;
    private ActivityStatisticsBarChart activityBarChart;
    private FrameLayout flBarChartBg;
    private ImageView ivActivityDurationShade;
    private ImageView ivActivityDurationIcon;
    private RelativeLayout rlActivityDurationPanel;
    private TextView tvActivityDurationPrompt;
    private ImageView ivActivityDurationExplain;
    private TextView tvTodayTimePrompt;
    private TextView tvTodayTime;
    private TextView tvTodayTimeComparedPrompt;
    private TextView tvTodayTimeCompared;
    private RelativeLayout rlTodayLeftPanel;
    private View viewTodayLightSleep;
    private View viewTodayDeepSleep;
    private LinearLayout llTodayViewPanel;
    private ImageView ivTodayLightGreenArrow;
    private ImageView ivTodayDeepGreenArrow;
    private TextView tvTodayLightSleepTime;
    private TextView tvTodayDeepSleepTime;
    private TextView tvTodayWalkPrompt;
    private FrameLayout flTodayLightSleepPrompt;
    private TextView tvTodayRunPrompt;
    private FrameLayout flTodayDeepSleepPrompt;
    private LinearLayout llTodayPromptPanel;
    private RelativeLayout rlTodayRightPanel;
    private LinearLayout llToday;
    private TextView tvLastWeekTimePrompt;
    private TextView tvLastWeekTime;
    private TextView tvLastWeekTimeComparedPrompt;
    private TextView tvLastWeekTimeCompared;
    private RelativeLayout rlLastWeekLeftPanel;
    private View viewLastWeekLightWalk;
    private View viewLastWeekRun;
    private LinearLayout llLastWeekViewPanel;
    private ImageView ivLastWeekLightGreenArrow;
    private ImageView ivLastWeekDeepGreenArrow;
    private TextView tvLastWeekLightSleepTime;
    private TextView tvLastWeekDeepSleepTime;
    private TextView tvLastWeekLightSleepPrompt;
    private FrameLayout flLastWeekLightSleepPrompt;
    private TextView tvLastWeekDeepSleepPrompt;
    private FrameLayout flLastWeekDeepSleepPrompt;
    private LinearLayout llLastWeekPromptPanel;
    private RelativeLayout rlLastWeekRightPanel;
    private LinearLayout llLastWeek;
    private TextView tvLastMonthTimePrompt;
    private TextView tvLastMonthTime;
    private TextView tvLastMonthTimeComparedPrompt;
    private TextView tvLastMonthTimeCompared;
    private RelativeLayout rlLastMonthLeftPanel;
    private View viewLastMonthLightSleep;
    private View viewLastMonthDeepSleep;
    private LinearLayout llLastMonthViewPanel;
    private ImageView ivLastMonthLightGreenArrow;
    private ImageView ivLastMonthDeepGreenArrow;
    private TextView tvLastMonthLightSleepTime;
    private TextView tvLastMonthDeepSleepTime;
    private TextView tvLastMonthLightSleepPrompt;
    private FrameLayout flLastMonthLightSleepPrompt;
    private TextView tvLastMonthDeepSleepPrompt;
    private FrameLayout flLastMonthDeepSleepPrompt;
    private LinearLayout llLastMonthPromptPanel;
    private RelativeLayout rlLastMonthRightPanel;
    private LinearLayout llLastMonth;
    private ImageView ivActivityAmountShade;
    private ImageView ivActivityAmountIcon;
    private RelativeLayout rlActivityAmountPanel;
    private TextView tvActivityAmountPrompt;
    private ImageView ivActivityAmountExplain;
    private TextView tvTodayActivityAmountTimePrompt;
    private TextView tvTodayActivityAmountTime;
    private TextView tvTodayTimeActivityAmountComparedPrompt;
    private TextView tvTodayActivityAmountTimeCompared;
    private RelativeLayout rlTodayActivityAmountLeftPanel;
    private View viewTodayActivityAmountLightSleep;
    private View viewTodayActivityAmountDeepSleep;
    private LinearLayout llTodayActivityAmountViewPanel;
    private ImageView ivTodayActivityAmountLightGreenArrow;
    private ImageView ivTodayActivityAmountDeepGreenArrow;
    private TextView tvTodayActivityAmountLightSleepTime;
    private TextView tvTodayActivityAmountDeepSleepTime;
    private TextView tvTodayActivityAmountWalkPrompt;
    private FrameLayout flTodayActivityAmountLightSleepPrompt;
    private TextView tvTodayActivityAmountRunPrompt;
    private FrameLayout flTodayActivityAmountDeepSleepPrompt;
    private LinearLayout llTodayActivityAmountPromptPanel;
    private RelativeLayout rlTodayActivityAmountRightPanel;
    private LinearLayout llActivityAmountToday;
    private RelativeLayout rlMyRank;
    private ImageView ivMyRank;
    private TextView tvMyRank;
    private RelativeLayout rlActivityRankPanel;
    private ImageView ivActivityRankShade;
    private ImageView ivActivityRankIcon;
    private TextView tvActivityRankTitlePrompt;
    private TextView tvActivityRank;
    private ImageView ivActivityRankTrendIcon;
    private TextView tvActivityRankTime;
    private TextView tvActivityRankPrompt;
    private TextView tvActivityRankKcalPrompt;
    private View viewLine;
    /**
     * Latest rank result, or null, as stored by refreshActivityStatisticsRank; onClick reads it
     * when the rank row is tapped.
     */
    private ActivityStatisticsRank activityStatisticsRank;
    private LinearLayout llSleepIntroduce;
    private NestedScrollView nsvRoot;
    private TextView tvActivityRankFlat;

    /**
     * Builds the injection component with a module that wraps this activity as the contract view,
     * then injects this activity. The presenter used in initData and the callbacks depends on this
     * step having run.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerActivityStatisticsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .activityStatisticsModule(new ActivityStatisticsModule(this))
                .build()
                .inject(this);
    }

    /**
     * The returned layout must contain every id looked up in initViews; a missing id gives null
     * from findViewById and a later call on that field would throw.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_statistics; //如果你不需要框架帮你设置 setContentView(id) 需要自行设置,请返回 0
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // All lookups happen here once; the rest of the class assumes these fields are set, so
        // initViews must run before any other use of them.
        toolbar = findViewById(R.id.toolbar);
        llPetParentPanel = findViewById(R.id.ll_pet_parent_panel);
        hsvPetPanel = findViewById(R.id.hsv_pet_panel);
        tvDataSource = findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = findViewById(R.id.tv_data_source_prompt);
        ivPetBgOne = findViewById(R.id.iv_pet_bg_one);
        ivPetBgTwo = findViewById(R.id.iv_pet_bg_two);
        ivPetBgCenter = findViewById(R.id.iv_pet_bg_center);
        flPetActivityIcon = findViewById(R.id.fl_pet_activity_icon);
        rlTopPanel = findViewById(R.id.rl_top_panel);
        ivBarChartShade = findViewById(R.id.iv_barChart_shade);
        activityBarChart = findViewById(R.id.barChart);
        flBarChartBg = findViewById(R.id.fl_bar_chart_bg);
        ivActivityDurationShade = findViewById(R.id.iv_activity_duration_shade);
        ivActivityDurationIcon = findViewById(R.id.iv_activity_duration_icon);
        tvActivityDurationPrompt = findViewById(R.id.tv_activity_duration_prompt);
        ivActivityDurationExplain = findViewById(R.id.iv_activity_duration_explain);
        tvTodayTimePrompt = findViewById(R.id.tv_today_time_prompt);
        tvTodayTime = findViewById(R.id.tv_today_time);
        tvTodayTimeComparedPrompt = findViewById(R.id.tv_today_time_compared_prompt);
        tvTodayTimeCompared = findViewById(R.id.tv_today_time_compared);
        rlTodayLeftPanel = findViewById(R.id.rl_today_left_panel);
        viewTodayLightSleep = findViewById(R.id.view_today_light_sleep);
        viewTodayDeepSleep = findViewById(R.id.view_today_deep_sleep);
        llTodayViewPanel = findViewById(R.id.ll_today_view_panel);
        ivTodayLightGreenArrow = findViewById(R.id.iv_today_light_green_arrow);
        ivTodayDeepGreenArrow = findViewById(R.id.iv_today_deep_green_arrow);
        tvTodayLightSleepTime = findViewById(R.id.tv_today_light_sleep_time);
        tvTodayDeepSleepTime = findViewById(R.id.tv_today_deep_sleep_time);
        tvTodayWalkPrompt = findViewById(R.id.tv_today_walk_prompt);
        flTodayLightSleepPrompt = findViewById(R.id.fl_today_light_sleep_prompt);
        tvTodayRunPrompt = findViewById(R.id.tv_today_run_prompt);
        flTodayDeepSleepPrompt = findViewById(R.id.fl_today_deep_sleep_prompt);
        llTodayPromptPanel = findViewById(R.id.ll_today_prompt_panel);
        rlTodayRightPanel = findViewById(R.id.rl_today_right_panel);
        llToday = findViewById(R.id.ll_today);
        tvLastWeekTimePrompt = findViewById(R.id.tv_last_week_time_prompt);
        tvLastWeekTime = findViewById(R.id.tv_last_week_time);
        tvLastWeekTimeComparedPrompt = findViewById(R.id.tv_last_week_time_compared_prompt);
        tvLastWeekTimeCompared = findViewById(R.id.tv_last_week_time_compared);
        rlLastWeekLeftPanel = findViewById(R.id.rl_last_week_left_panel);
        viewLastWeekLightWalk = findViewById(R.id.view_last_week_light_walk);
        viewLastWeekRun = findViewById(R.id.view_last_week_run);
        llLastWeekViewPanel = findViewById(R.id.ll_last_week_view_panel);
        ivLastWeekLightGreenArrow = findViewById(R.id.iv_last_week_light_green_arrow);
        ivLastWeekDeepGreenArrow = findViewById(R.id.iv_last_week_deep_green_arrow);
        tvLastWeekLightSleepTime = findViewById(R.id.tv_last_week_light_sleep_time);
        tvLastWeekDeepSleepTime = findViewById(R.id.tv_last_week_deep_sleep_time);
        tvLastWeekLightSleepPrompt = findViewById(R.id.tv_last_week_light_sleep_prompt);
        flLastWeekLightSleepPrompt = findViewById(R.id.fl_last_week_light_sleep_prompt);
        tvLastWeekDeepSleepPrompt = findViewById(R.id.tv_last_week_deep_sleep_prompt);
        flLastWeekDeepSleepPrompt = findViewById(R.id.fl_last_week_deep_sleep_prompt);
        llLastWeekPromptPanel = findViewById(R.id.ll_last_week_prompt_panel);
        rlLastWeekRightPanel = findViewById(R.id.rl_last_week_right_panel);
        llLastWeek = findViewById(R.id.ll_last_week);
        tvLastMonthTimePrompt = findViewById(R.id.tv_last_month_time_prompt);
        tvLastMonthTime = findViewById(R.id.tv_last_month_time);
        tvLastMonthTimeComparedPrompt = findViewById(R.id.tv_last_month_time_compared_prompt);
        tvLastMonthTimeCompared = findViewById(R.id.tv_last_month_time_compared);
        rlLastMonthLeftPanel = findViewById(R.id.rl_last_month_left_panel);
        viewLastMonthLightSleep = findViewById(R.id.view_last_month_light_sleep);
        viewLastMonthDeepSleep = findViewById(R.id.view_last_month_deep_sleep);
        llLastMonthViewPanel = findViewById(R.id.ll_last_month_view_panel);
        ivLastMonthLightGreenArrow = findViewById(R.id.iv_last_month_light_green_arrow);
        ivLastMonthDeepGreenArrow = findViewById(R.id.iv_last_month_deep_green_arrow);
        tvLastMonthLightSleepTime = findViewById(R.id.tv_last_month_light_sleep_time);
        tvLastMonthDeepSleepTime = findViewById(R.id.tv_last_month_deep_sleep_time);
        tvLastMonthLightSleepPrompt = findViewById(R.id.tv_last_month_light_sleep_prompt);
        flLastMonthLightSleepPrompt = findViewById(R.id.fl_last_month_light_sleep_prompt);
        tvLastMonthDeepSleepPrompt = findViewById(R.id.tv_last_month_deep_sleep_prompt);
        flLastMonthDeepSleepPrompt = findViewById(R.id.fl_last_month_deep_sleep_prompt);
        llLastMonthPromptPanel = findViewById(R.id.ll_last_month_prompt_panel);
        rlLastMonthRightPanel = findViewById(R.id.rl_last_month_right_panel);
        llLastMonth = findViewById(R.id.ll_last_month);
        rlActivityDurationPanel = findViewById(R.id.rl_activity_duration_panel);
        ivActivityAmountShade = findViewById(R.id.iv_activity_amount_shade);
        ivActivityAmountIcon = findViewById(R.id.iv_activity_amount_icon);
        tvActivityAmountPrompt = findViewById(R.id.tv_activity_amount_prompt);
        ivActivityAmountExplain = findViewById(R.id.iv_activity_amount_explain);
        tvTodayActivityAmountTimePrompt = findViewById(R.id.tv_today_activity_amount_time_prompt);
        tvTodayActivityAmountTime = findViewById(R.id.tv_today_activity_amount_time);
        tvTodayTimeActivityAmountComparedPrompt = findViewById(R.id.tv_today_time_activity_amount_compared_prompt);
        tvTodayActivityAmountTimeCompared = findViewById(R.id.tv_today_activity_amount_time_compared);
        rlTodayActivityAmountLeftPanel = findViewById(R.id.rl_today_activity_amount_left_panel);
        viewTodayActivityAmountLightSleep = findViewById(R.id.view_today_activity_amount_light_sleep);
        viewTodayActivityAmountDeepSleep = findViewById(R.id.view_today_activity_amount_deep_sleep);
        llTodayActivityAmountViewPanel = findViewById(R.id.ll_today_activity_amount_view_panel);
        ivTodayActivityAmountLightGreenArrow = findViewById(R.id.iv_today_activity_amount_light_green_arrow);
        ivTodayActivityAmountDeepGreenArrow = findViewById(R.id.iv_today_activity_amount_deep_green_arrow);
        tvTodayActivityAmountLightSleepTime = findViewById(R.id.tv_today_activity_amount_light_sleep_time);
        tvTodayActivityAmountDeepSleepTime = findViewById(R.id.tv_today_activity_amount_deep_sleep_time);
        tvTodayActivityAmountWalkPrompt = findViewById(R.id.tv_today_activity_amount_walk_prompt);
        flTodayActivityAmountLightSleepPrompt = findViewById(R.id.fl_today_activity_amount_light_sleep_prompt);
        tvTodayActivityAmountRunPrompt = findViewById(R.id.tv_today_activity_amount_run_prompt);
        flTodayActivityAmountDeepSleepPrompt = findViewById(R.id.fl_today_activity_amount_deep_sleep_prompt);
        llTodayActivityAmountPromptPanel = findViewById(R.id.ll_today_activity_amount_prompt_panel);
        rlTodayActivityAmountRightPanel = findViewById(R.id.rl_today_activity_amount_right_panel);
        llActivityAmountToday = findViewById(R.id.ll_activity_amount_today);
        rlActivityAmountPanel = findViewById(R.id.rl_activity_amount_panel);
        ivActivityRankShade = findViewById(R.id.iv_activity_rank_shade);
        ivActivityRankIcon = findViewById(R.id.iv_activity_rank_icon);
        tvActivityRankTitlePrompt = findViewById(R.id.tv_activity_rank_title_prompt);
        tvActivityRank = findViewById(R.id.tv_activity_rank);
        ivActivityRankTrendIcon = findViewById(R.id.iv_activity_rank_trend_icon);
        tvActivityRankTime = findViewById(R.id.tv_activity_rank_time);
        tvActivityRankPrompt = findViewById(R.id.tv_activity_rank_prompt);
        tvActivityRankKcalPrompt = findViewById(R.id.tv_activity_rank_kcal_prompt);
        viewLine = findViewById(R.id.view_line);
        ivMyRank = findViewById(R.id.iv_my_rank);
        tvMyRank = findViewById(R.id.tv_my_rank);
        rlMyRank = findViewById(R.id.rl_my_rank);
        rlActivityRankPanel = findViewById(R.id.rl_activity_rank_panel);
        llSleepIntroduce = findViewById(R.id.ll_sleep_introduce);
        nsvRoot = findViewById(R.id.nsv_root);
        ivArrow = findViewById(R.id.iv_arrow);
        tvActivityRankFlat = findViewById(R.id.tv_activity_rank_flat);
        rlToolbar = findViewById(R.id.rl_toolbar);
        // The rank row is the only view wired to onClick(View); that method checks for this id.
        rlMyRank.setOnClickListener(this);
    }

    /**
     * The order matters: views first, then the pet, then the static labels, then the presenter,
     * then listeners and animations, because each step uses fields set by the ones before it.
     */
    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        // A restored activity reads the pet that onSaveInstanceState stored under the same key; a
        // fresh start reads the intent extra instead, which is null when no pet was put in it.
        if (savedInstanceState != null) {
            pet = (Pet) savedInstanceState.getSerializable("com.tordavia.android.EXTRA_ADD_PET");
        } else {
            pet = (Pet) getIntent().getSerializableExtra("com.tordavia.android.EXTRA_ADD_PET");
        }
        setTitle(getResources().getString(R.string.Activity));
        activityBarChart.setTimeData(true);
        activityBarChart.setChartOnClickListener(this);
        // The three time panels label their segments with the walk and run strings, and the
        // calorie panel uses the basic and activity consumption strings; each label gets a " - "
        // prefix.
        tvTodayWalkPrompt.setText(" - " + getResources().getString(R.string.State_Walk));
        tvTodayRunPrompt.setText(" - " + getResources().getString(R.string.State_Run));
        tvLastWeekLightSleepPrompt.setText(" - " + getResources().getString(R.string.State_Walk));
        tvLastWeekDeepSleepPrompt.setText(" - " + getResources().getString(R.string.State_Run));
        tvLastMonthLightSleepPrompt.setText(" - " + getResources().getString(R.string.State_Walk));
        tvLastMonthDeepSleepPrompt.setText(" - " + getResources().getString(R.string.State_Run));
        tvTodayActivityAmountWalkPrompt.setText(" - " + getResources().getString(R.string.Basic_Consumption));
        tvTodayActivityAmountRunPrompt.setText(" - " + getResources().getString(R.string.Activity_Consumption));
        // Hands the pet, which may be null, to the presenter before the scroll listener and
        // animations are set up.
        mPresenter.initParams(pet);
        // Shows or hides the scroll hint arrow while the pet strip is dragged. Only ACTION_MOVE is
        // checked, so the arrow state is updated during a drag and not on touch down or up.
        hsvPetPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int scrollX = v.getScrollX();
                    int contentWidth = ((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth();
                    int containerWidth = v.getWidth();
                    // The arrow hides once the visible right edge is within 2 px of the content
                    // end. For example, with content width 800, container width 360 and scrollX
                    // 440, 800 <= 802, so it is hidden; at scrollX 400, 800 > 762, so it shows.
                    if (contentWidth <= scrollX + containerWidth + 2) {
                        ivArrow.setVisibility(View.INVISIBLE);
                    } else {
                        ivArrow.setVisibility(View.VISIBLE);
                    }
                }
                // Returning false leaves the event unconsumed, so the HorizontalScrollView still
                // scrolls.
                return false;
            }
        });
        // Both animations loop until onDestroy cancels them.
        startRotateAni();
        startUpArrowAnimation();
    }

    /**
     * Spins the two background images in opposite directions, one from 0 to 360 degrees and one
     * from 360 to 0, one full turn every 3000 ms. The linear interpolator keeps the speed
     * constant, so each RESTART joins the previous turn without easing.
     */
    private void startRotateAni() {
        rotateOne = ObjectAnimator.ofFloat(ivPetBgOne, "rotation", 0f, 360f);
        rotateOne.setDuration(3000);
        rotateOne.setRepeatCount(ValueAnimator.INFINITE);
        rotateOne.setRepeatMode(ValueAnimator.RESTART);
        rotateOne.setInterpolator(new LinearInterpolator());
        rotateOne.start();

        rotateTwo = ObjectAnimator.ofFloat(ivPetBgTwo, "rotation", 360f, 0f);
        rotateTwo.setDuration(3000);
        rotateTwo.setRepeatCount(ValueAnimator.INFINITE);
        rotateTwo.setRepeatMode(ValueAnimator.RESTART);
        rotateTwo.setInterpolator(new LinearInterpolator());
        rotateTwo.start();
    }

    /**
     * Makes the scroll hint arrow slide 16 px to the right while it fades in and back out. Each
     * child animator repeats on its own forever. The set's setDuration and setInterpolator are
     * applied to both children, so they share 2500 ms and an accelerating curve. The set is kept
     * in arrowAnimatorSet so onDestroy can cancel it.
     */
    public void startUpArrowAnimation() {
        ValueAnimator move = ObjectAnimator.ofFloat(ivArrow, "translationX", 0f, 16f);
        move.setRepeatMode(ValueAnimator.RESTART);
        move.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator alpha = ObjectAnimator.ofFloat(ivArrow, "alpha", 0.0f, 1.0f, 0.0f);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        arrowAnimatorSet = animatorSet;
        animatorSet.setDuration(2500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(alpha, move);
        animatorSet.start();
    }

    /**
     * Rebuilds the pet picker from the given list. An empty or null list clears the strip and
     * shrinks the toolbar area to 50 dp. Otherwise the toolbar area grows to 150 dp and one item
     * is inflated per pet. The first item starts out selected, and tapping any avatar makes that
     * pet the current one.
     */
    @Override
    public void refreshPets(List<Pet> pets) {
        // The cast requires rlToolbar to sit inside a LinearLayout; the same params object is
        // changed and set back in both branches.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
        if (pets == null || pets.size() == 0) {
            petsView.clear();
            llPetParentPanel.removeAllViews();
            linearParams.height = ArmsUtils.dip2px(this, 50);
            rlToolbar.setLayoutParams(linearParams);
            return;
        } else {
            linearParams.height = ArmsUtils.dip2px(this, 150);
            rlToolbar.setLayoutParams(linearParams);
        }
        // Both the view list and the container are cleared before inflating, so repeated calls do
        // not stack items and petsView indices stay aligned with the new list.
        petsView.clear();
        llPetParentPanel.removeAllViews();
        for (int i = 0; i < pets.size(); i++) {
            View view = View.inflate(this, R.layout.activity_statistics_pet_layout, null);
            petsView.add(view);
            ImageView ivPetAvatar = view.findViewById(R.id.iv_pet_avatar);
            TextView tvPetName = view.findViewById(R.id.tv_pet_name);
            ImageView ivShade = view.findViewById(R.id.iv_shade);
            // Three styles are used. Index 0 is selected: its name and shade are visible, the
            // avatar is 46 dp and fully opaque, and it has right padding only. The last index has
            // left padding only, and middle items have padding on both sides; both are unselected,
            // with a 34 dp avatar at 60% alpha and the name and shade hidden. With a single pet
            // only the first branch runs, because it is tested before the last-index check.
            if (i == 0) {
                // The centre background uses the dog drawable when the pet's type id is 1 and the
                // cat drawable for any other id. The same rule picks the default avatar on image
                // error.
                ivPetBgCenter.setImageResource(pets.get(i).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);

                tvPetName.setVisibility(View.VISIBLE);
                view.setPadding(0, 0, ArmsUtils.dip2px(this, 10), 0);
                ViewGroup.LayoutParams params = ivPetAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 46);
                params.height = ArmsUtils.dip2px(this, 46);
                ivPetAvatar.setLayoutParams(params);
                ivShade.setVisibility(View.VISIBLE);
                ivPetAvatar.setAlpha(1f);
            } else if (i == pets.size() - 1) {
                view.setPadding(ArmsUtils.dip2px(this, 10), 0, 0, 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ivPetAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34);
                params.height = ArmsUtils.dip2px(this, 34);
                ivPetAvatar.setLayoutParams(params);
                ivShade.setVisibility(View.GONE);
                ivPetAvatar.setAlpha(0.6f);
            } else {
                view.setPadding(ArmsUtils.dip2px(this, 10), 0, ArmsUtils.dip2px(this, 10), 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = ivPetAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34);
                params.height = ArmsUtils.dip2px(this, 34);
                ivPetAvatar.setLayoutParams(params);
                ivShade.setVisibility(View.GONE);
                ivPetAvatar.setAlpha(0.6f);
            }

            // The name is set on every item, including hidden ones, so showing it on selection
            // needs no text update. The avatar is then loaded through the app image loader with a
            // circle transform, and the type-based default header is used if the load fails.
            tvPetName.setText(pets.get(i).getName());

            ((BaseApplication)CommonUtils.getAppContext())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(CommonUtils.getAppContext(),
                            GlideImageConfig
                                    .builder()
                                    .url(pets.get(i).getAvatar())
                                    .imageView(ivPetAvatar)
                                    .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                                    .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                    .build());
            // Copies i into a final local, because the lambda below can only capture effectively
            // final variables.
            final int finalCount = i;
            // A view has width 0 until it is laid out, so the shade is sized to the name's width
            // inside a global layout callback. The callback removes itself, so it runs only on the
            // first layout pass after inflation.
            tvPetName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = tvPetName.getWidth();
                    ViewGroup.LayoutParams params = ivShade.getLayoutParams();
                    params.width = width;
                    ivShade.setLayoutParams(params);
                    tvPetName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Tapping an avatar restyles every item, with the tapped one selected and all others
            // unselected. It then changes the centre image, reloads the data sources and resets
            // the chart. Finally it requests day data, comparison data and rank for the tapped
            // pet. The pets list captured here is the one passed to this refreshPets call, so it
            // must stay in step with petsView.
            ivPetAvatar.setOnClickListener(v -> {
                ivPetBgCenter.setImageResource(pets.get(finalCount).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);

                for (int j = 0; j < pets.size(); j++) {
                    if (finalCount == j) {
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        params.width = ArmsUtils.dip2px(this, 46);
                        params.height = ArmsUtils.dip2px(this, 46);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(1f);

                        // Called inside the loop, but only on the selected index, so the
                        // data-source reload happens once per tap.
                        mPresenter.refreshAllDevice(pets.get(j).getId());
                        petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The width is read from tvPetName captured from the tapped item's
                                // own loop iteration, and the shade of that same item (finalCount)
                                // is resized and shown.
                                int width = tvPetName.getWidth();
                                ViewGroup.LayoutParams params = petsView.get(finalCount).findViewById(R.id.iv_shade).getLayoutParams();
                                params.width = width;
                                petsView.get(finalCount).findViewById(R.id.iv_shade).setLayoutParams(params);
                                petsView.get(finalCount).findViewById(R.id.iv_shade).setVisibility(View.VISIBLE);
                                petsView.get(finalCount).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    } else {
                        // Unselected items shrink to 34 dp, drop to 60% alpha and hide their name
                        // at once; their shade is hidden in the layout callback that follows.
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                        ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        params.width = ArmsUtils.dip2px(this, 34);
                        params.height = ArmsUtils.dip2px(this, 34);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);
                        final int finalNum = j;
                        petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int width = tvPetName.getWidth();
                                ViewGroup.LayoutParams params = petsView.get(finalCount).findViewById(R.id.iv_shade).getLayoutParams();
                                params.width = width;
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(params);
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                                petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                }
                // The chart is emptied and put back on data type 0, the day range that
                // switchDataType also maps to 0, before new day data is requested. Without this,
                // pages from the previous pet would stay mixed in with the new ones.
                activityBarChart.clearAllData();
                activityBarChart.setDataType(0);
                activityBarChart.switchTab();
                mPresenter.initDayData(pets.get(finalCount).getId());
                mPresenter.getActivityStatisticsCompareData(pets.get(finalCount).getId());
                mPresenter.getActivityRank(pets.get(finalCount).getId());
            });

            llPetParentPanel.addView(view);
        }

        // Once the new items are measured, the hint arrow is shown only when the strip is wider
        // than its scroll view. The listener removes itself, so this check runs once per rebuild.
        llPetParentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llPetParentPanel.getWidth() > hsvPetPanel.getWidth()) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                llPetParentPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Applies the same selection styling and data requests as the avatar tap handler, choosing the
     * pet by index. index must be below pets.size(), and petsView must have been built by
     * refreshPets from the same list, because both are indexed with j.
     */
    private void initPet(List<Pet> pets, int index) {
        ivPetBgCenter.setImageResource(pets.get(index).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);

        for (int j = 0; j < pets.size(); j++) {
            if (index == j) {
                petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 46);
                params.height = ArmsUtils.dip2px(this, 46);
                petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(1f);

                mPresenter.refreshAllDevice(pets.get(j).getId());
                petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Here the width is read from the selected item's name view in petsView,
                        // and the same params are applied to that item's shade.
                        int width = petsView.get(index).findViewById(R.id.tv_pet_name).getWidth();
                        ViewGroup.LayoutParams params = petsView.get(index).findViewById(R.id.iv_shade).getLayoutParams();
                        params.width = width;
                        petsView.get(index).findViewById(R.id.iv_shade).setLayoutParams(params);
                        petsView.get(index).findViewById(R.id.iv_shade).setVisibility(View.VISIBLE);
                        petsView.get(index).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            } else {
                petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                ViewGroup.LayoutParams params = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34);
                params.height = ArmsUtils.dip2px(this, 34);
                petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(params);
                petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);
                final int finalNum = j;
                petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // For unselected items, the params are taken from the selected item's
                        // shade and applied to item finalNum's shade before that shade is hidden.
                        int width = petsView.get(index).findViewById(R.id.tv_pet_name).getWidth();
                        ViewGroup.LayoutParams params = petsView.get(index).findViewById(R.id.iv_shade).getLayoutParams();
                        params.width = width;
                        petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(params);
                        petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                        petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        }
        activityBarChart.clearAllData();
        activityBarChart.setDataType(0);
        activityBarChart.switchTab();
        mPresenter.initDayData(pets.get(index).getId());
        mPresenter.getActivityStatisticsCompareData(pets.get(index).getId());
        mPresenter.getActivityRank(pets.get(index).getId());
    }

    /**
     * Shows or hides the rank card from the latest rank result and stores the result for onClick.
     * month and day are used only in the champion prompt text.
     */
    @Override
    public void refreshActivityStatisticsRank(ActivityStatisticsRank activityStatisticsRank, int month, int day) {
        this.activityStatisticsRank = activityStatisticsRank;
        // The card and its shade are hidden when there is no result, when there is no champion, or
        // when the champion has neither an avatar nor a pet id. Having just one of those two is
        // enough to show the card.
        if (activityStatisticsRank == null) {
            rlActivityRankPanel.setVisibility(View.GONE);
            ivActivityRankShade.setVisibility(View.GONE);
        } else if (activityStatisticsRank.getChampion() == null || (TextUtils.isEmpty(activityStatisticsRank.getChampion().getAvatar()) && TextUtils.isEmpty(activityStatisticsRank.getChampion().getPetId()))) {
            rlActivityRankPanel.setVisibility(View.GONE);
            ivActivityRankShade.setVisibility(View.GONE);
        } else {
            rlActivityRankPanel.setVisibility(View.VISIBLE);
            ivActivityRankShade.setVisibility(View.VISIBLE);
            // A rank of 0 is shown as "--"; any other value is shown as a number.
            tvActivityRank.setText(activityStatisticsRank.getRank() == 0? "--" : String.valueOf(activityStatisticsRank.getRank()));
            // The calorie value goes into tvActivityRankTime; no unit is added here.
            tvActivityRankTime.setText(String.valueOf(activityStatisticsRank.getCalorie()));
            // Compares today's rank number with yesterday's. A larger number shows the rank_up
            // drawable and a smaller one shows rank_down; for example, rank 5 against yesterday's
            // 8 shows rank_down. An equal number hides the icon and shows the flat text instead.
            if (activityStatisticsRank.getRank() > activityStatisticsRank.getYesterdayRank()) {
                ivActivityRankTrendIcon.setImageResource(R.drawable.rank_up);
                tvActivityRankFlat.setVisibility(View.GONE);
                ivActivityRankTrendIcon.setVisibility(View.VISIBLE);
            } else if (activityStatisticsRank.getRank() < activityStatisticsRank.getYesterdayRank()) {
                ivActivityRankTrendIcon.setImageResource(R.drawable.rank_down);
                tvActivityRankFlat.setVisibility(View.GONE);
                ivActivityRankTrendIcon.setVisibility(View.VISIBLE);
            } else {
                tvActivityRankFlat.setVisibility(View.VISIBLE);
                ivActivityRankTrendIcon.setVisibility(View.GONE);
            }
            ((BaseApplication)CommonUtils.getAppContext())
                    .getAppComponent()
                    .imageLoader()
                    .loadImage(CommonUtils.getAppContext(),
                            GlideImageConfig
                                    .builder()
                                    .url(activityStatisticsRank.getChampion().getAvatar())
                                    .imageView(ivMyRank)
                                    .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                                    .build());
            // The champion's avatar is loaded into ivMyRank as a circle. The date placed in the
            // prompt depends on the app language: for zh_CN it is the month plus the short month
            // word plus the day plus the short date word, and for any other language month 3 and
            // day 7 become "3/7".
            tvMyRank.setText(getResources().getString(R.string.Rank_champion_prompt,
                    "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) ? month + getResources().getString(R.string.Month_short) + day + getResources().getString(R.string.Date_short) : month + "/" + day));
        }
    }

    /**
     * Fills all four comparison panels from one result. The result and each of its daily, weekly,
     * monthly and calorie parts must be non-null, because each refresh method dereferences them
     * without a check.
     */
    @Override
    public void refreshActivityCompareResult(ActivityStatisticsCompareResult result) {
        refreshTodayData(result);
        refreshLastWeekData(result);
        refreshLastMonthData(result);
        refreshCalorieData(result);
    }

    /**
     * Shows total, basic and activity calories, the change against the earlier value, and a bar
     * split in proportion to basic and activity calories. Arrows and value labels are placed under
     * the segment centres after layout.
     */
    private void refreshCalorieData(ActivityStatisticsCompareResult result) {
        tvTodayActivityAmountTime.setText(StatisticsUtils.getCalorieSpannableString("", result.getCalorieCompare().getTotalCalorie(), 1.6f));
        // The "About" prefix goes before the basic and activity values in every app language
        // except vi_VN, ru_RU and th_TH. In those three the values are shown with an empty prefix.
        // The total never gets the prefix.
        if (!"vi_VN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) &&
                !"ru_RU".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) &&
                !"th_TH".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvTodayActivityAmountLightSleepTime.setText(StatisticsUtils.getCalorieSpannableString(getResources().getString(R.string.About), result.getCalorieCompare().getBasicCalorie(), 1.2f));
        } else {
            tvTodayActivityAmountLightSleepTime.setText(StatisticsUtils.getCalorieSpannableString("", result.getCalorieCompare().getBasicCalorie(), 1.2f));
        }
        if (!"vi_VN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) &&
                !"ru_RU".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext())) &&
                !"th_TH".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            tvTodayActivityAmountDeepSleepTime.setText(StatisticsUtils.getCalorieSpannableString(getResources().getString(R.string.About), result.getCalorieCompare().getActivityCalorie(), 1.2f));
        } else {
            tvTodayActivityAmountDeepSleepTime.setText(StatisticsUtils.getCalorieSpannableString("", result.getCalorieCompare().getActivityCalorie(), 1.2f));
        }

        // Zero shows the flat text in feed_bar_green. A positive value shows "+", the number, the
        // kcal unit and an up arrow in green; for example, 120 gives "+120" plus the unit and "↑".
        // A negative value is shown in orange with a down arrow.
        int compareCalorie = result.getCalorieCompare().getCompareCalorie();
        if (compareCalorie == 0) {
            tvTodayActivityAmountTimeCompared.setText(getResources().getString(R.string.Flat));
            tvTodayActivityAmountTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareCalorie > 0) {
            tvTodayActivityAmountTimeCompared.setText("+" + result.getCalorieCompare().getCompareCalorie() + getResources().getString(R.string.Unit_kcal) + "\u2191");
            tvTodayActivityAmountTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            // The negative number already carries its own minus sign, so -50 prints as "-50" plus
            // the unit and "↓". The time panels instead prepend "-" to the absolute value.
            tvTodayActivityAmountTimeCompared.setText(result.getCalorieCompare().getCompareCalorie() + getResources().getString(R.string.Unit_kcal) + "\u2193");
            tvTodayActivityAmountTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }


        // The first bar view receives the basic share and the second the activity share. Both
        // casts require the views to sit in a LinearLayout.
        LinearLayout.LayoutParams viewTodayDeepSleepLayoutParams = (LinearLayout.LayoutParams) viewTodayActivityAmountLightSleep.getLayoutParams();
        LinearLayout.LayoutParams viewTime2LayoutParams = (LinearLayout.LayoutParams) viewTodayActivityAmountDeepSleep.getLayoutParams();

        // Each ratio is assigned exactly once in each branch, so both stay effectively final and
        // can be captured by the layout listeners below.
        float basicRatio;
        float activityRatio;
        // Equal values, including both being zero, split the bar in half. This also avoids the 0/0
        // division that zero totals would cause.
        if (result.getCalorieCompare().getBasicCalorie() == result.getCalorieCompare().getActivityCalorie()) {
            basicRatio = 0.5f;
            activityRatio = 0.5f;
        } else {
            // A zero total is replaced by 1 to avoid dividing by zero. Example: basic 300 and
            // total 400 give 0.75, so activityRatio is 0.25.
            basicRatio = result.getCalorieCompare().getBasicCalorie() * 1.0f / (result.getCalorieCompare().getTotalCalorie() == 0 ? 1 : result.getCalorieCompare().getTotalCalorie());
            activityRatio = 1f - basicRatio;
        }
        viewTodayDeepSleepLayoutParams.weight = basicRatio * 10;
        // The two weights always add up to 10. In the example they are 7.5 and 2.5, so the bar
        // shows three parts basic to one part activity.
        viewTime2LayoutParams.weight = 10 - viewTodayDeepSleepLayoutParams.weight;

        viewTodayActivityAmountLightSleep.setLayoutParams(viewTodayDeepSleepLayoutParams);
        viewTodayActivityAmountDeepSleep.setLayoutParams(viewTime2LayoutParams);

        // Margins need the panel's real width, which is only known after layout. The listener
        // removes itself at the end, so each refresh positions the arrows and labels once.
        llTodayActivityAmountViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llTodayActivityAmountViewPanel.getWidth();
                // Each arrow sits at the centre of its segment, moved 3 dp left and then offset by
                // 20 dp. Example at 1 px per dp, width 600 and basicRatio 0.75: the basic arrow
                // margin is 600*0.75/2 - 3 + 20 = 242. The activity arrow margin is 450 + 75 - 3 +
                // 20 = 542.
                float basicArrowMargin = width * basicRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                float activityArrowMargin = width * basicRatio + width * activityRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ivTodayActivityAmountLightGreenArrow.getLayoutParams();
                llParams.setMargins((int) basicArrowMargin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                ivTodayActivityAmountLightGreenArrow.setLayoutParams(llParams);
                RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ivTodayActivityAmountDeepGreenArrow.getLayoutParams();
                llParams1.setMargins((int) activityArrowMargin, llParams1.topMargin, llParams1.rightMargin, llParams1.bottomMargin);
                ivTodayActivityAmountDeepGreenArrow.setLayoutParams(llParams1);
                // The value labels get their own one-shot listeners because their widths depend on
                // the text set at the top of this method. The basic label is centred under its
                // segment with a left margin. The activity label is centred with a right margin
                // measured from the panel's right side, using a 16 dp offset.
                tvTodayActivityAmountLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time1Width = tvTodayActivityAmountLightSleepTime.getWidth();
                        // Example continuing the numbers above with a label width of 80: 225 - 40
                        // + 20 = 205 px left margin.
                        float time1Margin = width * basicRatio / 2 - time1Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvTodayActivityAmountLightSleepTime.getLayoutParams();
                        llParams.setMargins((int) time1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                        tvTodayActivityAmountLightSleepTime.setLayoutParams(llParams);
                        tvTodayActivityAmountLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvTodayActivityAmountDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time2Width = tvTodayActivityAmountDeepSleepTime.getWidth();
                        float time2Margin = width * activityRatio / 2 - time2Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvTodayActivityAmountDeepSleepTime.getLayoutParams();
                        llParams.setMargins(llParams.leftMargin, llParams.topMargin, (int) time2Margin, llParams.bottomMargin);
                        tvTodayActivityAmountDeepSleepTime.setLayoutParams(llParams);
                        tvTodayActivityAmountDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Requests a redraw of both labels after their layout listeners are queued.
                tvTodayActivityAmountLightSleepTime.invalidate();
                tvTodayActivityAmountDeepSleepTime.invalidate();
                llTodayActivityAmountViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fills the last-month panel in the same way as the calorie panel, but with durations. Values
     * are formatted by getTimeSpannableString, and the change is formatted by getTimeStrBySecond.
     * The total uses a 1.6 size factor and the two parts use 1.2.
     */
    private void refreshLastMonthData(ActivityStatisticsCompareResult result) {
        tvLastMonthTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getMonthCompare().getTotalTime(), 1.6f, true));
        tvLastMonthLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getMonthCompare().getBasicTime(), 1.2f, true));
        tvLastMonthDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getMonthCompare().getActivityTime(), 1.2f, true));

        // Zero shows the flat text. A positive value shows "+", the formatted time and "↑" in
        // green. A negative value shows "-", the formatted absolute time and "↓" in orange, so the
        // sign is never printed twice.
        int compareTime = result.getMonthCompare().getCompareTime();
        if (compareTime == 0) {
            tvLastMonthTimeCompared.setText(getResources().getString(R.string.Flat));
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvLastMonthTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, result.getMonthCompare().getCompareTime()) + "\u2191");
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvLastMonthTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, Math.abs(result.getMonthCompare().getCompareTime())) + "\u2193");
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        LinearLayout.LayoutParams viewTime1LayoutParams = (LinearLayout.LayoutParams) viewLastMonthLightSleep.getLayoutParams();
        LinearLayout.LayoutParams viewTime2LayoutParams = (LinearLayout.LayoutParams) viewLastMonthDeepSleep.getLayoutParams();

        float basicRatio;
        float activityRatio;
        // Equal basic and activity times, including both zero, give a half-and-half bar. Otherwise
        // basic is divided by the total, with a zero total replaced by 1. For example, 1200 of
        // 1800 gives 0.667, so the weights become about 6.67 and 3.33.
        if (result.getMonthCompare().getBasicTime() == result.getMonthCompare().getActivityTime()) {
            basicRatio = 0.5f;
            activityRatio = 0.5f;
        } else {
            basicRatio = result.getMonthCompare().getBasicTime() * 1.0f / (result.getMonthCompare().getTotalTime() == 0 ? 1 : result.getMonthCompare().getTotalTime());
            activityRatio = 1f - basicRatio;
        }
        viewTime1LayoutParams.weight = basicRatio * 10;
        viewTime2LayoutParams.weight = 10 - viewTime1LayoutParams.weight;

        viewLastMonthLightSleep.setLayoutParams(viewTime1LayoutParams);
        viewLastMonthDeepSleep.setLayoutParams(viewTime2LayoutParams);

        // Same one-shot placement as in refreshCalorieData: the arrows go to the segment centres
        // (minus 3 dp, plus 20 dp), and the labels follow once their own widths are known.
        llLastMonthViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llLastMonthViewPanel.getWidth();
                float time1Margin = width * basicRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                float time2Margin = width * basicRatio + width * activityRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ivLastMonthLightGreenArrow.getLayoutParams();
                llParams.setMargins((int) time1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                ivLastMonthLightGreenArrow.setLayoutParams(llParams);
                RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ivLastMonthDeepGreenArrow.getLayoutParams();
                llParams1.setMargins((int) time2Margin, llParams1.topMargin, llParams1.rightMargin, llParams1.bottomMargin);
                ivLastMonthDeepGreenArrow.setLayoutParams(llParams1);
                tvLastMonthLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time1Width = tvLastMonthLightSleepTime.getWidth();
                        float tempTime1Margin = width * basicRatio / 2 - time1Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvLastMonthLightSleepTime.getLayoutParams();
                        llParams.setMargins((int) tempTime1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                        tvLastMonthLightSleepTime.setLayoutParams(llParams);
                        tvLastMonthLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvLastMonthDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time2Width = tvLastMonthDeepSleepTime.getWidth();
                        // The activity label is positioned with a right margin, so its centre
                        // lines up with the centre of the second segment counted from the panel's
                        // right edge.
                        float tempTime2Margin = width * activityRatio / 2 - time2Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvLastMonthDeepSleepTime.getLayoutParams();
                        llParams.setMargins(llParams.leftMargin, llParams.topMargin, (int) tempTime2Margin, llParams.bottomMargin);
                        tvLastMonthDeepSleepTime.setLayoutParams(llParams);
                        tvLastMonthDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvLastMonthLightSleepTime.invalidate();
                tvLastMonthDeepSleepTime.invalidate();
                llLastMonthViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fills the last-week panel from the weekly part of the result, using the same formatting,
     * sign handling, weight split and post-layout placement as refreshLastMonthData.
     */
    private void refreshLastWeekData(ActivityStatisticsCompareResult result) {
        tvLastWeekTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getWeeklyCompare().getTotalTime(), 1.6f, true));
        tvLastWeekLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getWeeklyCompare().getBasicTime(), 1.2f, true));
        tvLastWeekDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getWeeklyCompare().getActivityTime(), 1.2f, true));

        int compareTime = result.getWeeklyCompare().getCompareTime();
        if (compareTime == 0) {
            tvLastWeekTimeCompared.setText(getResources().getString(R.string.Flat));
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvLastWeekTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, result.getWeeklyCompare().getCompareTime()) + "\u2191");
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvLastWeekTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, Math.abs(result.getWeeklyCompare().getCompareTime())) + "\u2193");
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        LinearLayout.LayoutParams viewTime1LayoutParams = (LinearLayout.LayoutParams) viewLastWeekLightWalk.getLayoutParams();
        LinearLayout.LayoutParams viewTime2LayoutParams = (LinearLayout.LayoutParams) viewLastWeekRun.getLayoutParams();

        float basicRatio;
        float activityRatio;
        // When the halves are equal they get 0.5 each. Otherwise the basic share is basic time
        // over total time, with a zero total replaced by 1, and the activity share is the rest.
        if (result.getWeeklyCompare().getBasicTime() == result.getWeeklyCompare().getActivityTime()) {
            basicRatio = 0.5f;
            activityRatio = 0.5f;
        } else {
            basicRatio = result.getWeeklyCompare().getBasicTime() * 1.0f / (result.getWeeklyCompare().getTotalTime() == 0 ? 1 : result.getWeeklyCompare().getTotalTime());
            activityRatio = 1f - basicRatio;
        }
        viewTime1LayoutParams.weight = basicRatio * 10;
        viewTime2LayoutParams.weight = 10 - viewTime1LayoutParams.weight;

        viewLastWeekLightWalk.setLayoutParams(viewTime1LayoutParams);
        viewLastWeekRun.setLayoutParams(viewTime2LayoutParams);

        // Positions the arrows and then the labels once the bar panel has a real width. Every
        // listener removes itself after running.
        llLastWeekViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llLastWeekViewPanel.getWidth();
                float time1Margin = width * basicRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                float time2Margin = width * basicRatio + width * activityRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ivLastWeekLightGreenArrow.getLayoutParams();
                llParams.setMargins((int) time1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                ivLastWeekLightGreenArrow.setLayoutParams(llParams);
                RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ivLastWeekDeepGreenArrow.getLayoutParams();
                llParams1.setMargins((int) time2Margin, llParams1.topMargin, llParams1.rightMargin, llParams1.bottomMargin);
                ivLastWeekDeepGreenArrow.setLayoutParams(llParams1);
                tvLastWeekLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time1Width = tvLastWeekLightSleepTime.getWidth();
                        float tempTime1Margin = width * basicRatio / 2 - time1Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvLastWeekLightSleepTime.getLayoutParams();
                        llParams.setMargins((int) tempTime1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                        tvLastWeekLightSleepTime.setLayoutParams(llParams);
                        tvLastWeekLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvLastWeekDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time2Width = tvLastWeekDeepSleepTime.getWidth();
                        float tempTime2Margin = width * activityRatio / 2 - time2Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvLastWeekDeepSleepTime.getLayoutParams();
                        llParams.setMargins(llParams.leftMargin, llParams.topMargin, (int) tempTime2Margin, llParams.bottomMargin);
                        tvLastWeekDeepSleepTime.setLayoutParams(llParams);
                        tvLastWeekDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvLastWeekLightSleepTime.invalidate();
                tvLastWeekDeepSleepTime.invalidate();
                llLastWeekViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fills the today panel from the daily part of the result, following the same steps as the
     * weekly and monthly panels.
     */
    private void refreshTodayData(ActivityStatisticsCompareResult result) {
        tvTodayTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getDailyCompare().getTotalTime(), 1.6f, true));
        tvTodayLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getDailyCompare().getBasicTime(), 1.2f, true));
        tvTodayDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this, "", result.getDailyCompare().getActivityTime(), 1.2f, true));

        // The sign of the compare time picks the text, the arrow and the colour. Negative values
        // are printed as "-" plus the absolute formatted time.
        int compareTime = result.getDailyCompare().getCompareTime();
        if (compareTime == 0) {
            tvTodayTimeCompared.setText(getResources().getString(R.string.Flat));
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvTodayTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, result.getDailyCompare().getCompareTime()) + "\u2191");
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvTodayTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, Math.abs(result.getDailyCompare().getCompareTime())) + "\u2193");
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        LinearLayout.LayoutParams viewTime1LayoutParams = (LinearLayout.LayoutParams) viewTodayLightSleep.getLayoutParams();
        LinearLayout.LayoutParams viewTime2LayoutParams = (LinearLayout.LayoutParams) viewTodayDeepSleep.getLayoutParams();

        float basicRatio;
        float activityRatio;
        // A split of 0.5 each covers equal parts and the all-zero case. Example: basic 600 and
        // total 2400 give 0.25, so the weights are 2.5 and 7.5.
        if (result.getDailyCompare().getBasicTime() == result.getDailyCompare().getActivityTime()) {
            basicRatio = 0.5f;
            activityRatio = 0.5f;
        } else {
            basicRatio = result.getDailyCompare().getBasicTime() * 1.0f / (result.getDailyCompare().getTotalTime() == 0 ? 1 : result.getDailyCompare().getTotalTime());
            activityRatio = 1f - basicRatio;
        }
        viewTime1LayoutParams.weight = basicRatio * 10;
        viewTime2LayoutParams.weight = 10 - viewTime1LayoutParams.weight;

        viewTodayLightSleep.setLayoutParams(viewTime1LayoutParams);
        viewTodayDeepSleep.setLayoutParams(viewTime2LayoutParams);

        // Arrow margin example at 1 px per dp with width 400 and basicRatio 0.25: 50 - 3 + 20 = 67
        // for the first arrow and 100 + 150 - 3 + 20 = 267 for the second.
        llTodayViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llTodayViewPanel.getWidth();
                float time1Margin = width * basicRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                float time2Margin = width * basicRatio + width * activityRatio / 2 - ArmsUtils.dip2px(ActivityStatisticsActivity.this, 3) + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) ivTodayLightGreenArrow.getLayoutParams();
                llParams.setMargins((int) time1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                ivTodayLightGreenArrow.setLayoutParams(llParams);
                RelativeLayout.LayoutParams llParams1 = (RelativeLayout.LayoutParams) ivTodayDeepGreenArrow.getLayoutParams();
                llParams1.setMargins((int) time2Margin, llParams1.topMargin, llParams1.rightMargin, llParams1.bottomMargin);
                ivTodayDeepGreenArrow.setLayoutParams(llParams1);
                tvTodayLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time1Width = tvTodayLightSleepTime.getWidth();
                        float tempTime1Margin = width * basicRatio / 2 - time1Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvTodayLightSleepTime.getLayoutParams();
                        llParams.setMargins((int) tempTime1Margin, llParams.topMargin, llParams.rightMargin, llParams.bottomMargin);
                        tvTodayLightSleepTime.setLayoutParams(llParams);
                        tvTodayLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvTodayDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int time2Width = tvTodayDeepSleepTime.getWidth();
                        float tempTime2Margin = width * activityRatio / 2 - time2Width / 2f  + ArmsUtils.dip2px(ActivityStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) tvTodayDeepSleepTime.getLayoutParams();
                        llParams.setMargins(llParams.leftMargin, llParams.topMargin, (int) tempTime2Margin, llParams.bottomMargin);
                        tvTodayDeepSleepTime.setLayoutParams(llParams);
                        tvTodayDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                tvTodayLightSleepTime.invalidate();
                tvTodayDeepSleepTime.invalidate();
                llTodayViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Replaces the article list with one card per result. A null or empty list hides the whole
     * section instead of leaving old cards in place.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> data) {
        if (data != null && data.size() > 0) {
            llSleepIntroduce.setVisibility(View.VISIBLE);
            // Old cards are removed before adding new ones, so calling this again does not
            // duplicate cards.
            llSleepIntroduce.removeAllViews();
            for (FeedCopyWritingResult result : data) {
                // Each card is built with the "sport" tag and the activity_yellow colour.
                // result.getLink() must be non-null, since its url is read without a check.
                WritingCardView writingCardView = new WritingCardView(this, "sport");
                writingCardView.initData(result.getTitle(),
                        result.getSubTitle(),
                        result.getCopyWriting(),
                        result.getUrl(),
                        result.getLink().getUrl(),
                        getResources().getColor(R.color.activity_yellow));
                llSleepIntroduce.addView(writingCardView);
            }
        } else {
            llSleepIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Switches the chart to the given data type before appending one page of bars. maxCount is
     * passed along with the page, and today and currentDay are wrapped together with the bars.
     */
    @Override
    public void refreshStatistics(int dataType, Calendar today, Calendar currentDay, List<BarChartData> data, int maxCount) {
        activityBarChart.setDataType(dataType);
        activityBarChart.addBarChartViewData(maxCount, new BarChartViewData(data, today, currentDay));
    }

    /**
     * Builds the "data sources" line: the names of this pet's devices first, then one entry for
     * each fit card linked to the pet. Each name becomes a bold, coloured, clickable span. Tapping
     * a device name opens its device screen, and tapping a fit entry opens the detail screen for
     * its pet. With no matching source the top panel is hidden.
     */
    @Override
    public void refreshAllDevices(List<DeviceInfos> deviceInfos, List<DeviceCard> deviceCards, String petId) {
        // Each entry is stored as "start&end" character offsets into data, recorded before the
        // name is appended. Spans are added in the same order, so span index i lines up with
        // petDevices first and then petFitDevices.
        List<String> begainEndSpans = new ArrayList<>();
        StringBuilder data = new StringBuilder(getResources().getString(R.string.Data_sources) + " ");
        List<Long> petDevices = new ArrayList<>();
        List<String> petFitDevices = new ArrayList<>();

        for (DeviceInfos deviceInfo : deviceInfos) {
            // Every element of deviceInfos must be a P3Record, or this cast throws a
            // ClassCastException. Devices whose pet id differs from petId are skipped.
            if (((P3Record) deviceInfo).getPetId().equals(petId)) {
                // Example: if the prefix is 13 characters long and the first device is named
                // "Feeder", the stored range is "13&19". data then becomes the prefix plus
                // "Feeder、", so the next name starts at 20.
                begainEndSpans.add(data.length() + "&" + (data.length() + deviceInfo.getName().length()));
                petDevices.add(deviceInfo.getDeviceId());
                data.append(deviceInfo.getName() + "\u3001");
            }
        }
        for (DeviceCard deviceCard : deviceCards) {
            // Cards without device data, or without its inner data, are skipped before the pet
            // lookup.
            if (deviceCard.getDeviceData() == null || deviceCard.getDeviceData().getData() == null) {
                continue;
            }
            // The card's pet is looked up from the stored user information, and only a card whose
            // pet id matches petId adds an entry. Its label is the Whose_fit_format string filled
            // with the pet's name.
            Pet p = UserInforUtils.getPetById(deviceCard.getDeviceData().getData().getPetId());
            if (p != null && p.getId().equals(petId)) {
                begainEndSpans.add(data.length() + "&" + (data.length() + getResources().getString(R.string.Whose_fit_format, p.getName()).length()));
                data.append(getResources().getString(R.string.Whose_fit_format, p.getName()) + "\u3001");
                petFitDevices.add(deviceCard.getDeviceData().getData().getPetId());
            }
        }
        // With no matching device or card, the panel is hidden and no text is built.
        if (begainEndSpans.size() == 0) {
            rlTopPanel.setVisibility(View.GONE);
            return;
        } else {
            rlTopPanel.setVisibility(View.VISIBLE);
        }

        // Only the trailing ideographic comma is removed. The recorded ranges end before each
        // separator, so they are still valid.
        if (data.toString().endsWith("\u3001")) {
            data.deleteCharAt(data.length() - 1);
        }

        SpannableString spannableString = new SpannableString(data.toString());
        // Each range gets a colour span, a bold span and a clickable span over the same
        // characters. Entries that do not split into two parts are skipped.
        for (int i = 0; i < begainEndSpans.size(); i++) {
            String begainEndSpan[] = begainEndSpans.get(i).split("&");
            if (begainEndSpan.length > 1) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.activity_deep_yellow)),
                        Integer.parseInt(begainEndSpan[0]),
                        Integer.parseInt(begainEndSpan[1]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                        Integer.parseInt(begainEndSpan[0]),
                        Integer.parseInt(begainEndSpan[1]),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Captures the span's index so the click handler can tell a device entry from a
                // fit entry.
                final int finalCount = i;
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The clickable span draws in the same deep yellow as the colour span,
                        // with the underline turned off, so the link looks like the rest of the
                        // highlighted name.
                        ds.setColor(CommonUtils.getColorById(R.color.activity_deep_yellow));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        // Indices from petDevices.size() upward belong to fit entries. Example:
                        // with two devices and one fit card, spans 0 and 1 open device screens,
                        // and span 2 maps to petFitDevices index 0.
                        if (finalCount >= petDevices.size()) {
                            Pet pet = UserInforUtils.getPetById(petFitDevices.get((finalCount - petDevices.size())));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                            launchActivity(new Intent(ActivityStatisticsActivity.this, TordaviaDetailActivity.class).putExtras(bundle));

                        } else {
                            long deviceId = petDevices.get(finalCount);
                            launchActivity(P3MainActivity.newIntent(ActivityStatisticsActivity.this, deviceId));
                        }
                    }
                }, Integer.parseInt(begainEndSpan[0]), Integer.parseInt(begainEndSpan[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what delivers taps to the ClickableSpans. The transparent
        // highlight colour stops a coloured box from flashing over a tapped name.
        tvDataSource.setHighlightColor(Color.TRANSPARENT);
        tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());
        tvDataSource.setText(spannableString);
    }

    @Override
    public void onChartClick(int view, int position) {
    }

    /**
     * Opens the rank list using the device type, calorie and rank from the stored rank result and
     * the presenter's current pet id. activityStatisticsRank must have been set to a non-null
     * value before the row is tapped.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_my_rank) {//点击我的排名
            launchActivity(ActivityRankActivity.newIntent(this,activityStatisticsRank.getDeviceType(),
                    mPresenter.petId, activityStatisticsRank.getCalorie(), activityStatisticsRank.getRank()));
        }
    }

    /**
     * Starts the screen without a pet extra, so initData reads a null pet and passes it to the
     * presenter.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, ActivityStatisticsActivity.class);
    }

    /**
     * Puts the pet under the same key that initData and onSaveInstanceState use; Pet must be
     * Serializable for putExtra to accept it.
     */
    public static Intent newIntent(Context context, Pet pet) {
        Intent intent = new Intent(context, ActivityStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ADD_PET", pet);
        return intent;
    }

    /**
     * Turns a chart request into a date range, where position counts pages back from now. Types 0
     * to 3 request a day, a 7-day week, a 30-day block or a 12-month year; any other type requests
     * nothing.
     */
    @Override
    public void loadData(int dataType, int position) {
        TordaviaLog.d("loadData dataType：" + dataType + " size：" + position);
        Calendar today;
        Calendar currentDate;
        switch (dataType){
            case 0:
                // A single day: the same Calendar instance is passed as both start and end.
                // Position 2 asks for the day two days before today.
                today = Calendar.getInstance();
                today.add(Calendar.DAY_OF_MONTH, -position);
                mPresenter.getActivityStatisticsDataByPet(dataType, today, today);
                break;
            case 1:
                today = Calendar.getInstance();
                // Example for position 2: the end date moves back 14 days and the start date 6
                // days before that, giving a 7-day window that includes both ends.
                today.add(Calendar.DAY_OF_MONTH, -(position * 7));
                currentDate = (Calendar) today.clone();
                currentDate.add(Calendar.DAY_OF_MONTH, -(7 - 1));
                mPresenter.getActivityStatisticsDataByPet(dataType, currentDate, today);
                break;
            case 2:
                today = Calendar.getInstance();
                // Blocks are 30 days long rather than calendar months. Position 1 ends 30 days ago
                // and starts 29 days before that end.
                today.add(Calendar.DAY_OF_MONTH, -(position * 30));
                currentDate = (Calendar) today.clone();
                currentDate.add(Calendar.DAY_OF_MONTH, -(30 - 1));
                mPresenter.getActivityStatisticsDataByPet(dataType, currentDate, today);
                break;
            case 3:
                today = Calendar.getInstance();
                // The end is moved to the last day of its month and the start to day 1 of the
                // month 11 months earlier. Example: in March with position 0, the range runs from
                // April 1 of the previous year to March 31. The clone is taken before the end day
                // is changed, so the start keeps its own month.
                today.add(Calendar.MONTH, -(position * 12));
                currentDate = (Calendar) today.clone();
                currentDate.add(Calendar.MONTH, -(12 - 1));
                currentDate.set(Calendar.DATE, 1);
                today.set(Calendar.DATE, today.getActualMaximum(Calendar.DAY_OF_MONTH));
                mPresenter.getActivityStatisticsDataByPet(dataType, currentDate, today);
                break;
        }
    }

    /**
     * When the chart's tab changes, clears its bars and asks the presenter for the first page of
     * the chosen range: 0 for day, 1 for week, 2 for month, 3 for year. Any other value leaves the
     * chart as it is.
     */
    @Override
    public void switchDataType(int dataType) {
        TordaviaLog.d("switchDataType:" +dataType);
        Map<String, String> temp=new HashMap<>();
        switch (dataType) {
            case 0:
                activityBarChart.clearAllData();
                mPresenter.initDayData();
                temp.put("type", "sport");
                temp.put("detail", "day");
                break;
            case 1:
                activityBarChart.clearAllData();
                mPresenter.initWeekData();
                temp.put("type", "sport");
                temp.put("detail", "week");
                break;
            case 2:
                activityBarChart.clearAllData();
                mPresenter.initMonthData();
                temp.put("type", "sport");
                temp.put("detail", "month");
                break;
            case 3:
                activityBarChart.clearAllData();
                mPresenter.initYearData();
                temp.put("type", "sport");
                temp.put("detail", "year");
                break;
        }
    }

    /**
     * Stores the current pet under the key that initData reads back when the activity is
     * recreated.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_ADD_PET", pet);
    }

    @Override
    public void onDestroy() {
        // The infinite animations are cancelled before super.onDestroy so they stop updating the
        // views.
        if (rotateOne != null) {
            // Each field is set to null after cancel so a later pass through this method skips it.
            rotateOne.cancel();
            rotateOne = null;
        }
        if (arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }
        if (rotateTwo != null) {
            rotateTwo.cancel();
            rotateTwo = null;
        }
        super.onDestroy();
    }
}
