/*
 * Shows a pet's sleep statistics on one scrolling screen: a strip of pet avatars to choose from, a
 * bar chart with day, week, month and year tabs, three comparison panels (today, last week, last
 * month) that split sleep into light and deep parts, a ranking card, reading cards and a line of
 * clickable data sources. initData binds the views, takes the pet from saved state or the
 * launching intent, and passes it to the injected presenter through initParams. The
 * SleepStatisticsContract.View callbacks below then fill each section as their data arrives. The
 * chart calls back into loadData and switchDataType to ask for more or different ranges. The pet
 * views in petsView, the last rank received and the three looping animators are shared between
 * methods, and onDestroy cancels those animators.
 */
package com.tordavia.android.activities.statistics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.tordavia.android.activities.statistics.component.DaggerSleepStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.SleepChartData;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRank;
import com.tordavia.android.activities.statistics.module.SleepStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.SleepStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.SleepStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the MVP view for the sleep screen and as the chart's listener. Every panel is filled by
 * a callback that overwrites what the panel showed before, so a callback can arrive again, for
 * example after a pet switch, without leftovers from the previous pet.
 */
public class SleepStatisticsActivity extends BaseActivity<SleepStatisticsPresenter> implements SleepStatisticsContract.View, SleepStatisticsBarChart.ChartOnClickListener, View.OnClickListener {
    private LinearLayout llPetParentPanel;
    private HorizontalScrollView hsvPetPanel;
    private ImageView ivPetBgOne;
    private ImageView ivPetBgTwo;
    private ImageView ivPetBgCenter;
    private FrameLayout flPetSleepIcon;
    private RelativeLayout rlTopPanel;
    private FrameLayout flBarChartBg;
    private ImageView ivBarChartShade;
    private SleepStatisticsBarChart sleepBarChart;
    private ImageView ivSleepAmountShade;
    private ImageView ivSleepIcon;
    private TextView tvSleepTimePrompt;
    private ImageView ivSleepTimeExplain;
    private TextView tvTodayTimePrompt;
    private TextView tvTodayTime;
    private TextView tvTodayTimeComparedPrompt;
    private TextView tvTodayTimeCompared;
    private RelativeLayout rlTodayLeftPanel;
    private View viewTodayLightSleep;
    private View viewTodayDeepSleep;
    private LinearLayout llTodayViewPanel;
    private ImageView ivTodayLightSleepArrow;
    private ImageView ivTodayDeepSleepArrow;
    private TextView tvTodayLightSleepTime;
    private TextView tvTodayDeepSleepTime;
    private TextView tvTodayLightSleepPrompt;
    private FrameLayout flTodayLightSleepPrompt;
    private TextView tvTodayDeepSleepPrompt;
    private FrameLayout flTodayDeepSleepPrompt;
    private LinearLayout llTodayPromptPanel;
    private RelativeLayout rlTodayRightPanel;
    private LinearLayout llToday;
    private TextView tvLastWeekTimePrompt;
    private TextView tvLastWeekTime;
    private TextView tvLastWeekTimeComparedPrompt;
    private TextView tvLastWeekTimeCompared;
    private RelativeLayout rlLastWeekLeftPanel;
    private View viewLastWeekLightSleep;
    private View viewLastWeekDeepSleep;
    private LinearLayout llLastWeekViewPanel;
    private ImageView ivLastWeekLightSleepArrow;
    private ImageView ivLastWeekDeepSleepArrow;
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
    private ImageView ivLastMonthLightSleepArrow;
    private ImageView ivLastMonthDeepSleepArrow;
    private TextView tvLastMonthLightSleepTime;
    private TextView tvLastMonthDeepSleepTime;
    private TextView tvLastMonthLightSleepPrompt;
    private FrameLayout flLastMonthLightSleepPrompt;
    private TextView tvLastMonthDeepSleepPrompt;
    private FrameLayout flLastMonthDeepSleepPrompt;
    private LinearLayout llLastMonthPromptPanel;
    private RelativeLayout rlLastMonthRightPanel;
    private LinearLayout llLastMonth;
    private TextView tvDataSourcePrompt;
    private TextView tvDataSource;
    /**
     * The pet the screen was opened for. It is read from saved state or the intent under the same
     * key that both newIntent methods and onSaveInstanceState use. It stays null when the screen
     * was started with the newIntent overload that takes no pet.
     */
    private Pet pet;
    /**
     * Holds one inflated view per pet, in the same order as the list last passed to refreshPets.
     * The click handlers and initPet look up views by the pet's index in that list, so the two
     * must stay parallel.
     */
    private List<View> petsView = new ArrayList<>();
    private AutoToolbar toolbar;
    private ImageView ivSleepRankShade;
    private ImageView ivSleepRankIcon;
    private TextView tvSleepRankTitlePrompt;
    private TextView tvSleepRank;
    private ImageView ivSleepRankTrendIcon;
    private TextView tvSleepRankTime;
    private TextView tvSleepRankPrompt;
    private TextView tvSleepRankTimePrompt;
    private View viewLine;
    private ImageView ivMyRank;
    private TextView tvMyRank;
    private RelativeLayout rlMyRank;
    private RelativeLayout rlSleepAmountPanel;
    private RelativeLayout rlSleepRankAmount;
    private LinearLayout llSleepIntroduce;
    private NestedScrollView nsvRoot;
    private ImageView ivArrow;
    private RelativeLayout rlToolbar;
    private TextView tvSleepRankFlat;
    private RelativeLayout rlRankPanel;

    /**
     * Builds the Dagger component with a module that wraps this view, and injects the activity,
     * which is how mPresenter gets its value. initData calls mPresenter, so injection has to have
     * run before then.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerSleepStatisticsComponent
                .builder()
                .appComponent(appComponent)
                .sleepStatisticsModule(new SleepStatisticsModule(this))
                .build()
                .inject(this);
    }

    /**
     * Only returns the layout id. initViews looks its views up in this layout, so it can only give
     * non-null views once the layout is the content view.
     */
    @Override
    public int initView( Bundle savedInstanceState) {
        return R.layout.activity_sleep_statistics;
    }

    /**
     * Binds every view field from the layout. Only the "my rank" row gets a click listener here,
     * and its taps go to onClick. The avatar and data-source listeners are attached later, when
     * their data arrives.
     */
    private void initViews(){
        llPetParentPanel = findViewById(R.id.ll_pet_parent_panel);
        hsvPetPanel = findViewById(R.id.hsv_pet_panel);
        ivPetBgOne = findViewById(R.id.iv_pet_bg_one);
        ivPetBgTwo = findViewById(R.id.iv_pet_bg_two);
        ivPetBgCenter = findViewById(R.id.iv_pet_bg_center);
        toolbar = findViewById(R.id.toolbar);
        tvDataSource = findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = findViewById(R.id.tv_data_source_prompt);
        flPetSleepIcon = findViewById(R.id.fl_pet_sleep_icon);
        rlTopPanel = findViewById(R.id.rl_top_panel);
        ivBarChartShade = findViewById(R.id.iv_barChart_shade);
        sleepBarChart = findViewById(R.id.barChart);
        flBarChartBg = findViewById(R.id.fl_bar_chart_bg);
        ivSleepAmountShade = findViewById(R.id.iv_sleep_amount_shade);
        ivSleepIcon = findViewById(R.id.iv_sleep_icon);
        tvSleepTimePrompt = findViewById(R.id.tv_sleep_time_prompt);
        ivSleepTimeExplain = findViewById(R.id.iv_sleep_time_explain);
        tvTodayTimePrompt = findViewById(R.id.tv_today_time_prompt);
        tvTodayTime = findViewById(R.id.tv_today_time);
        tvTodayTimeComparedPrompt = findViewById(R.id.tv_today_time_compared_prompt);
        tvTodayTimeCompared = findViewById(R.id.tv_today_time_compared);
        rlTodayLeftPanel = findViewById(R.id.rl_today_left_panel);
        viewTodayLightSleep = findViewById(R.id.view_today_light_sleep);
        viewTodayDeepSleep = findViewById(R.id.view_today_deep_sleep);
        llTodayViewPanel = findViewById(R.id.ll_today_view_panel);
        ivTodayLightSleepArrow = findViewById(R.id.iv_today_light_sleep_arrow);
        ivTodayDeepSleepArrow = findViewById(R.id.iv_today_deep_sleep_arrow);
        tvTodayLightSleepTime = findViewById(R.id.tv_today_light_sleep_time);
        tvTodayDeepSleepTime = findViewById(R.id.tv_today_deep_sleep_time);
        tvTodayLightSleepPrompt = findViewById(R.id.tv_today_light_sleep_prompt);
        flTodayLightSleepPrompt = findViewById(R.id.fl_today_light_sleep_prompt);
        tvTodayDeepSleepPrompt = findViewById(R.id.tv_today_deep_sleep_prompt);
        flTodayDeepSleepPrompt = findViewById(R.id.fl_today_deep_sleep_prompt);
        llTodayPromptPanel = findViewById(R.id.ll_today_prompt_panel);
        rlTodayRightPanel = findViewById(R.id.rl_today_right_panel);
        llToday = findViewById(R.id.ll_today);
        tvLastWeekTimePrompt = findViewById(R.id.tv_last_week_time_prompt);
        tvLastWeekTime = findViewById(R.id.tv_last_week_time);
        tvLastWeekTimeComparedPrompt = findViewById(R.id.tv_last_week_time_compared_prompt);
        tvLastWeekTimeCompared = findViewById(R.id.tv_last_week_time_compared);
        rlLastWeekLeftPanel = findViewById(R.id.rl_last_week_left_panel);
        viewLastWeekLightSleep = findViewById(R.id.view_last_week_light_sleep);
        viewLastWeekDeepSleep = findViewById(R.id.view_last_week_deep_sleep);
        llLastWeekViewPanel = findViewById(R.id.ll_last_week_view_panel);
        ivLastWeekLightSleepArrow = findViewById(R.id.iv_last_week_light_sleep_arrow);
        ivLastWeekDeepSleepArrow = findViewById(R.id.iv_last_week_deep_sleep_arrow);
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
        ivLastMonthLightSleepArrow = findViewById(R.id.iv_last_month_light_sleep_arrow);
        ivLastMonthDeepSleepArrow = findViewById(R.id.iv_last_month_deep_sleep_arrow);
        tvLastMonthLightSleepTime = findViewById(R.id.tv_last_month_light_sleep_time);
        tvLastMonthDeepSleepTime = findViewById(R.id.tv_last_month_deep_sleep_time);
        tvLastMonthLightSleepPrompt = findViewById(R.id.tv_last_month_light_sleep_prompt);
        flLastMonthLightSleepPrompt = findViewById(R.id.fl_last_month_light_sleep_prompt);
        tvLastMonthDeepSleepPrompt = findViewById(R.id.tv_last_month_deep_sleep_prompt);
        flLastMonthDeepSleepPrompt = findViewById(R.id.fl_last_month_deep_sleep_prompt);
        llLastMonthPromptPanel = findViewById(R.id.ll_last_month_prompt_panel);
        rlLastMonthRightPanel = findViewById(R.id.rl_last_month_right_panel);
        llLastMonth = findViewById(R.id.ll_last_month);
        rlSleepAmountPanel = findViewById(R.id.rl_sleep_amount_panel);
        ivSleepRankShade = findViewById(R.id.iv_sleep_rank_shade);
        ivSleepRankIcon = findViewById(R.id.iv_sleep_rank_icon);
        tvSleepRankTitlePrompt = findViewById(R.id.tv_sleep_rank_title_prompt);
        tvSleepRank = findViewById(R.id.tv_sleep_rank);
        ivSleepRankTrendIcon = findViewById(R.id.iv_sleep_rank_trend_icon);
        tvSleepRankTime = findViewById(R.id.tv_sleep_rank_time);
        tvSleepRankPrompt = findViewById(R.id.tv_sleep_rank_prompt);
        tvSleepRankTimePrompt = findViewById(R.id.tv_sleep_rank_time_prompt);
        viewLine = findViewById(R.id.view_line);
        ivMyRank = findViewById(R.id.iv_my_rank);
        tvMyRank = findViewById(R.id.tv_my_rank);
        rlMyRank = findViewById(R.id.rl_my_rank);
        rlSleepRankAmount = findViewById(R.id.rl_sleep_rank_amount);
        llSleepIntroduce = findViewById(R.id.ll_sleep_introduce);
        nsvRoot = findViewById(R.id.nsv_root);
        ivArrow = findViewById(R.id.iv_arrow);
        tvSleepRankFlat = findViewById(R.id.tv_sleep_rank_flat);
        rlRankPanel = findViewById(R.id.rl_rank_panel);
        rlToolbar = findViewById(R.id.rl_toolbar);
        rlMyRank.setOnClickListener(this);
    }

    /**
     * Sets up the screen in a fixed order: views first, then the pet, the chart's setup and
     * labels, and only then the presenter. Callbacks from the presenter write into these views and
     * the chart, so they must be ready before initParams.
     */
    @Override
    public void initData( Bundle savedInstanceState) {
        initViews();
        // Saved state takes precedence over the intent, so an activity recreated after a
        // configuration change keeps the pet it was showing, even when that pet was not the one in
        // the original extra.
        if(savedInstanceState != null){
            pet = (Pet)savedInstanceState.getSerializable("com.tordavia.android.EXTRA_ADD_PET");
        } else {
            pet = (Pet)getIntent().getSerializableExtra("com.tordavia.android.EXTRA_ADD_PET");
        }
        setTitle(getResources().getString(R.string.Sleep));
        // The chart is configured and given its click listener before any data can reach it, so
        // the first loadData and switchDataType calls already come back to this activity.
        sleepBarChart.setTimeData(true);
        sleepBarChart.setChartOnClickListener(this);
        // All three panels get the same two legend texts, each prefixed with " - " so that it
        // reads as a caption after its colour marker.
        tvTodayLightSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_light_and_rest_prompt));
        tvTodayDeepSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_deep_prompt));
        tvLastWeekLightSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_light_and_rest_prompt));
        tvLastWeekDeepSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_deep_prompt));
        tvLastMonthLightSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_light_and_rest_prompt));
        tvLastMonthDeepSleepPrompt.setText(" - " + getResources().getString(R.string.Sleep_deep_prompt));
        // The presenter gets the pet, which may be null, and from here drives every refresh
        // callback below.
        mPresenter.initParams(pet);
        // Watches drags on the pet strip to toggle the hint arrow. It returns false so the scroll
        // view still handles the touch and scrolls normally.
        hsvPetPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Hides the arrow once the right edge of the visible area is within 2 px of
                    // the content's end. Example: content 800 px wide, viewport 400 px scrolled to
                    // 399 gives 800 <= 801, so the arrow is hidden; scrolled to 300 gives 800 >
                    // 702, so it stays visible.
                    if (((HorizontalScrollView) v).getChildAt(0).getMeasuredWidth() <= v.getScrollX() + v.getWidth() + 2){
                        ivArrow.setVisibility(View.INVISIBLE);//隐藏
                    }else {
                        ivArrow.setVisibility(View.VISIBLE);
                    }
                }
                return false;
            }
        });

        // Both animations loop forever; their animators are kept in fields so that onDestroy can
        // cancel them.
        startUpArrowAnimation();
        startRotateAni();
    }

    /**
     * Kept only so onDestroy can cancel these infinite animations; they are null before initData
     * runs and after onDestroy.
     */
    private ObjectAnimator rotateOne;
    private ObjectAnimator rotateTwo;
    private AnimatorSet arrowAnimatorSet;
    /**
     * Spins the two background rings in opposite directions: one from 0 to 360 degrees, the other
     * from 360 to 0. Each takes 3000 ms per turn at a linear rate and restarts without end, so the
     * motion never pauses or eases.
     */
    private void startRotateAni() {
        rotateOne = ObjectAnimator.ofFloat(ivPetBgOne, "rotation", 0f, 360f);
        rotateOne.setDuration(3000);
        rotateOne.setRepeatCount(ObjectAnimator.INFINITE);
        rotateOne.setRepeatMode(ObjectAnimator.RESTART);
        rotateOne.setInterpolator(new LinearInterpolator());
        rotateOne.start();


        rotateTwo = ObjectAnimator.ofFloat(ivPetBgTwo, "rotation", 360f, 0f);
        rotateTwo.setDuration(3000);
        rotateTwo.setRepeatCount(ObjectAnimator.INFINITE);
        rotateTwo.setRepeatMode(ObjectAnimator.RESTART);
        rotateTwo.setInterpolator(new LinearInterpolator());
        rotateTwo.start();
    }

    /**
     * Nudges the scroll hint arrow 16 px to the right while it fades in and back out. The set's
     * 2500 ms duration and accelerating interpolator apply to both children. Each child repeats on
     * its own, so the set itself never finishes and must be cancelled.
     */
    public void startUpArrowAnimation() {
        ValueAnimator translationAnimator = ObjectAnimator.ofFloat(ivArrow, "translationX", 0f,
                16f);
        translationAnimator.setRepeatMode(ValueAnimator.RESTART);
        translationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(ivArrow, "alpha", 0f, 1f, 0f);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2500);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(alphaAnimator, translationAnimator);
        animatorSet.start();
        arrowAnimatorSet = animatorSet;
    }


    /**
     * Starts the screen without a pet extra, so initData ends up passing a null pet to the
     * presenter.
     */
    public static Intent newIntent(Context packageContext){
        return new Intent(packageContext, SleepStatisticsActivity.class);
    }

    /**
     * Rebuilds the pet strip from scratch. With no pets, the header shrinks to 50 dp and the strip
     * is emptied. Otherwise the header grows to 150 dp and one view is inflated per pet. The first
     * pet starts out selected: a 46 dp opaque avatar with its name and shade shown. The others get
     * 34 dp avatars at 0.6 alpha with the name hidden.
     */
    @Override
    public void refreshPets(List<Pet> pets) {
        // The cast assumes the toolbar's parent is a LinearLayout; the same params object is
        // edited and set back in both branches.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
        if(pets == null || pets.size() == 0) {
            petsView.clear();
            llPetParentPanel.removeAllViews();
            layoutParams.height = ArmsUtils.dip2px(this, 50);
            rlToolbar.setLayoutParams(layoutParams);
            return;
        } else {
            layoutParams.height = ArmsUtils.dip2px(this, 150);
            rlToolbar.setLayoutParams(layoutParams);
        }
        // Both the list and the container are cleared before inflating, so that index i in
        // petsView and in the container always matches pets.get(i).
        petsView.clear();
        llPetParentPanel.removeAllViews();
        for (int i = 0; i < pets.size(); i++){
            // Copies the loop index into a final local so that the avatar click lambda can capture
            // it.
            final int finalCount = i;
            View petView = View.inflate(this, R.layout.sleep_statistics_pet_layout, null);
            petsView.add(petView);
            ImageView ivAvatar = petView.findViewById(R.id.iv_pet_avatar);
            TextView tvName = petView.findViewById(R.id.tv_pet_name);
            ImageView ivShade = petView.findViewById(R.id.iv_shade);
            // Padding depends on position: the first view has right padding only, the last has
            // left padding only, and the middle ones have both. This gives 10 dp gaps without an
            // outer margin. With a single pet, only the first branch runs.
            if(i == 0) {
                // A type id of 1 selects the dog artwork, and any other id selects the cat
                // artwork. The same rule picks the avatar's error image below.
                ivPetBgCenter.setImageResource(pets.get(i).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);
                tvName.setVisibility(View.VISIBLE);
                // 1. 为布局设置左右padding
                petView.setPadding(0, 0, ArmsUtils.dip2px(this, 10), 0);
                // 2. 设置图片大小
                ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 46);
                params.height = ArmsUtils.dip2px(this, 46);
                ivAvatar.setLayoutParams(params);

                ivShade.setVisibility(View.VISIBLE);
                ivAvatar.setAlpha(1f);
            } else if (i == pets.size()- 1){
                petView.setPadding(ArmsUtils.dip2px(this, 10), 0, 0, 0);
                tvName.setVisibility(View.GONE);
                // 2. 设置图片大小
                ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34);
                params.height = ArmsUtils.dip2px(this, 34);
                ivAvatar.setLayoutParams(params);
                ivShade.setVisibility(View.GONE);
                ivAvatar.setAlpha(0.6f);
            } else {
                petView.setPadding(ArmsUtils.dip2px(this, 10), 0, ArmsUtils.dip2px(this, 10), 0);
                tvName.setVisibility(View.GONE);
                // 2. 设置图片大小
                ViewGroup.LayoutParams params = ivAvatar.getLayoutParams();
                params.width = ArmsUtils.dip2px(this, 34);
                params.height = ArmsUtils.dip2px(this, 34);
                ivAvatar.setLayoutParams(params);
                ivShade.setVisibility(View.GONE);
                ivAvatar.setAlpha(0.6f);
            }
            // Every name is set, even when it is hidden, so that selecting the pet later only has
            // to flip the name's visibility.
            tvName.setText(pets.get(i).getName());
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig
                            .builder()
                            .url(pets.get(i).getAvatar())
                            .imageView(ivAvatar)
                            .errorPic(pets.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                            .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                            .build());
            // The name has no width until layout has run, so the shade is sized in a one-shot
            // layout listener. The listener removes itself, so later layouts do not resize the
            // shade again.
            tvName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int width = tvName.getWidth();
                    ViewGroup.LayoutParams layoutParams = ivShade.getLayoutParams();
                    layoutParams.width = width;
                    ivShade.setLayoutParams(layoutParams);
                    tvName.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                }
            });
            // 设置点击事件
            ivAvatar.setOnClickListener(view -> {
                // 更改中间背景图
                ivPetBgCenter.setImageResource(pets.get(finalCount).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);
                // On an avatar tap, this loop restyles every pet view: the tapped one gets the
                // large, opaque, named look and the others the small, faded look. The presenter is
                // then asked for device, chart, comparison and rank data for the tapped pet's id.
                for(int index = 0; index < pets.size(); index++) {
                    if(finalCount == index){
                        petsView.get(index).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                        // 2. 设置图片大小
                        ViewGroup.LayoutParams layoutParams1 = petsView.get(index).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        layoutParams1.width = ArmsUtils.dip2px(this, 46);
                        layoutParams1.height = ArmsUtils.dip2px(this, 46);
                        petsView.get(index).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams1);
                        petsView.get(index).findViewById(R.id.iv_pet_avatar).setAlpha(1f);

                        // Asks the presenter to reload the devices for the tapped pet, which
                        // updates the data-source line through refreshAllDevices.
                        mPresenter.refreshAllDevice(pets.get(index).getId());
                        // The shade is resized and shown only after the newly shown name has been
                        // laid out, because before that its width is still 0.
                        petsView.get(index).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The width comes from the name view captured for the tapped pet's
                                // own iteration, and finalCount is the same pet's index, so the
                                // shade matches that pet's name.
                                int width = tvName.getWidth();
                                ViewGroup.LayoutParams layoutParams = petsView.get(finalCount).findViewById(R.id.iv_shade).getLayoutParams();
                                layoutParams.width = width;
                                petsView.get(finalCount).findViewById(R.id.iv_shade).setLayoutParams(layoutParams);
                                petsView.get(finalCount).findViewById(R.id.iv_shade).setVisibility(View.VISIBLE);
                                petsView.get(finalCount).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                            }
                        });
                    } else {
                        petsView.get(index).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                        // 2. 设置图片大小
                        ViewGroup.LayoutParams layoutParams1 = petsView.get(index).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        layoutParams1.width = ArmsUtils.dip2px(this, 34);
                        layoutParams1.height = ArmsUtils.dip2px(this, 34);
                        petsView.get(index).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams1);
                        petsView.get(index).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);


                        // The loop variable changes on every pass, so it is copied into a local
                        // before the anonymous listener captures it.
                        int finalNum = index;
                        petsView.get(index).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // For pets that were not tapped, the listener hides that pet's
                                // shade after layout and then removes itself.
                                int width = tvName.getWidth();
                                ViewGroup.LayoutParams layoutParams = petsView.get(finalCount).findViewById(R.id.iv_shade).getLayoutParams();
                                layoutParams.width = width;
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(layoutParams);
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                                petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                            }
                        });
                    }
                }

                // Chart data is cleared and reset to data type 0, which switchDataType treats as
                // the day tab, before the new pet's data is requested. Otherwise bars from the
                // previous pet could mix with the new ones.
                sleepBarChart.clearAllData();
                sleepBarChart.setDataType(0);
                sleepBarChart.switchTab();
                // These three requests use the tapped pet's id. Their results arrive separately
                // through the refresh callbacks, in whatever order the presenter delivers them.
                mPresenter.initDayData(pets.get(finalCount).getId());
                mPresenter.getSleepStatisticsCompareData(pets.get(finalCount).getId());
                mPresenter.getSleepRank(pets.get(finalCount).getId());
            });
            llPetParentPanel.addView(petView);
        }

        // Once the strip has been laid out, the hint arrow is shown only when the pets' row is
        // wider than the scroll view, meaning there is something to scroll to. The listener then
        // removes itself.
        llPetParentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(llPetParentPanel.getWidth() > hsvPetPanel.getWidth()) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                llPetParentPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Selects the pet at index in the same way an avatar tap does. petsView must already hold
     * views for this exact list, built by refreshPets, or get(i) throws. index must also be within
     * the list.
     */
    private void initPet(List<Pet> pets, int index) {
        ivPetBgCenter.setImageResource(pets.get(index).getType().getId() == 1 ? R.drawable.sleep_dog_icon_one : R.drawable.sleep_cat_icon_one);
        for(int i = 0; i < pets.size(); i++) {
            if(index == i){
                petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                // 2. 设置图片大小
                ViewGroup.LayoutParams layoutParams1 = petsView.get(i).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                layoutParams1.width = ArmsUtils.dip2px(this, 46);
                layoutParams1.height = ArmsUtils.dip2px(this, 46);
                petsView.get(i).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams1);
                petsView.get(i).findViewById(R.id.iv_pet_avatar).setAlpha(1f);
                // Device data for the selected pet is requested in the middle of restyling; the
                // reply only touches the data-source views.
                mPresenter.refreshAllDevice(pets.get(i).getId());
                petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Here the width is read from the selected pet's own name view through
                        // petsView, after that view has been laid out.
                        int width = petsView.get(index).findViewById(R.id.tv_pet_name).getWidth();
                        ViewGroup.LayoutParams layoutParams = petsView.get(index).findViewById(R.id.iv_shade).getLayoutParams();
                        layoutParams.width = width;
                        petsView.get(index).findViewById(R.id.iv_shade).setLayoutParams(layoutParams);
                        petsView.get(index).findViewById(R.id.iv_shade).setVisibility(View.VISIBLE);
                        petsView.get(index).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
            } else {
                petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                // 2. 设置图片大小
                ViewGroup.LayoutParams layoutParams1 = petsView.get(i).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                layoutParams1.width = ArmsUtils.dip2px(this, 34);
                layoutParams1.height = ArmsUtils.dip2px(this, 34);
                petsView.get(i).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams1);
                petsView.get(i).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);


                // A copy of the loop index, made so the anonymous listener below can capture it.
                int finalNum = i;
                petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int width = petsView.get(index).findViewById(R.id.tv_pet_name).getWidth();
                        ViewGroup.LayoutParams layoutParams = petsView.get(index).findViewById(R.id.iv_shade).getLayoutParams();
                        layoutParams.width = width;
                        petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(layoutParams);
                        petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                        petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
            }
        }

        // Resets the chart to the day type and requests the three data sets for the selected pet,
        // in the same order as the tap handler.
        sleepBarChart.clearAllData();
        sleepBarChart.setDataType(0);
        sleepBarChart.switchTab();
        mPresenter.initDayData(pets.get(index).getId());
        mPresenter.getSleepStatisticsCompareData(pets.get(index).getId());
        mPresenter.getSleepRank(pets.get(index).getId());
    }

    /**
     * The last rank received, which may be null; onClick reads it when the rank row is tapped.
     */
    SleepStatisticsRank sleepStatisticsRank;
    @Override
    public void refreshSleepStatisticsRank(SleepStatisticsRank sleepStatisticsRank, int month, int day) {
        this.sleepStatisticsRank = sleepStatisticsRank;
        if(sleepStatisticsRank != null) {
            if(sleepStatisticsRank.getChampion() == null || (TextUtils.isEmpty(sleepStatisticsRank.getChampion().getAvatar())
                    && TextUtils.isEmpty(sleepStatisticsRank.getChampion().getPetId())) ) {
                rlSleepRankAmount.setVisibility(View.GONE);
                ivSleepRankShade.setVisibility(View.GONE);
                return;
            }
            rlSleepRankAmount.setVisibility(View.VISIBLE);
            ivSleepRankShade.setVisibility(View.VISIBLE);
            // A rank of 0 is shown as "--" rather than a number.
            tvSleepRank.setText(sleepStatisticsRank.getRank() == 0 ? "--" : String.valueOf(sleepStatisticsRank.getRank()));
            tvSleepRankTime.setText(StatisticsUtils.getTimeSpannableString(this,
                    "", sleepStatisticsRank.getSleepTime(), 2.0f, true));
            // Compares today's rank number with yesterday's. Example: rank 5 against yesterday's 3
            // gives 5 > 3, so the rank_up icon is shown; 2 against 3 shows rank_down; 3 against 3
            // hides the icon and shows the flat label instead.
            if(sleepStatisticsRank.getRank() > sleepStatisticsRank.getYesterdayRank()) { //比昨日排行名次后退
                ivSleepRankTrendIcon.setImageResource(R.drawable.rank_up);
                tvSleepRankFlat.setVisibility(View.GONE);
                ivSleepRankTrendIcon.setVisibility(View.VISIBLE);
            } else if(sleepStatisticsRank.getRank() < sleepStatisticsRank.getYesterdayRank()){
                ivSleepRankTrendIcon.setImageResource(R.drawable.rank_down);
                tvSleepRankFlat.setVisibility(View.GONE);
                ivSleepRankTrendIcon.setVisibility(View.VISIBLE);
            } else { //比昨日排行名次持平
                tvSleepRankFlat.setVisibility(View.VISIBLE);
                ivSleepRankTrendIcon.setVisibility(View.GONE);
            }
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(),
                    GlideImageConfig
                            .builder()
                            .url(sleepStatisticsRank.getChampion().getAvatar())
                            .imageView(ivMyRank)
                            .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                            .build());
            // The date in the champion prompt depends on the locale string: for "zh_CN" it is
            // built from the month and day suffix resources, otherwise it is written as month/day,
            // so month 3 and day 7 become "3/7".
            boolean isChina = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()));
            tvMyRank.setText(getResources().getString(R.string.Rank_champion_prompt,
                    isChina ? month + getResources().getString(R.string.Month_short) + day + getResources().getString(R.string.Date_short) : month + "/" + day));
        } else {
            rlSleepRankAmount.setVisibility(View.GONE);
            ivSleepRankShade.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the captions and values of the three comparison panels. The last-week caption covers
     * last week's Monday through the Sunday six days later, for example "3/4~3/10". Date.getMonth
     * and Calendar.MONTH both count from 0, hence the +1.
     */
    @Override
    public void refreshSleepCompareResult(SleepStatisticsCompareResult result) {
        Date dateMonday = DateUtil.geLastWeekMonday(new Date());
        StringBuilder stringBuilder = new StringBuilder((dateMonday.getMonth() + 1) + "/" + dateMonday.getDate() + "~");
        Calendar c = Calendar.getInstance();
        c.setTime(dateMonday);
        c.add(Calendar.DATE, 6);
        stringBuilder.append((c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH));

        // The bracketed date range is shrunk to 60% of the text size. lastIndexOf finds the
        // bracketed range even if the label text itself contained the same characters earlier.
        SpannableString spannableStringWeek = new SpannableString(getResources().getString(R.string.Last_week_average) + "("+ stringBuilder.toString() + ")");
        spannableStringWeek.setSpan(new RelativeSizeSpan(0.6f), spannableStringWeek.toString().lastIndexOf("(" + stringBuilder.toString() + ")"),
                spannableStringWeek.toString().lastIndexOf("(" + stringBuilder.toString() + ")") + ("(" + stringBuilder.toString() + ")").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLastWeekTimePrompt.setText(spannableStringWeek);

        // The last-month caption steps back one month and then moves to that month's last day.
        // Example: a current date of 31 March first becomes the end of February (clamped by
        // Calendar.add), then its actual maximum, giving "2/01~2/29" in a leap year.
        Calendar calendar= Calendar.getInstance();
        calendar.add( Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        StringBuilder lastMonth = new StringBuilder((calendar.get(Calendar.MONTH) + 1) + "/01~" + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DATE));
        SpannableString spannableStringMonth = new SpannableString(getResources().getString(R.string.Last_month_average) + "("+ lastMonth.toString() + ")");
        spannableStringMonth.setSpan(new RelativeSizeSpan(0.6f), spannableStringMonth.toString().lastIndexOf("(" + lastMonth.toString() + ")"),
                spannableStringMonth.toString().lastIndexOf("(" + lastMonth.toString() + ")") + ("(" + lastMonth.toString() + ")").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvLastMonthTimePrompt.setText(spannableStringMonth);

        // Fills the three panels in order. Only the today panel returns early when its part of the
        // result is null.
        refreshTodayData(result);
        refreshLastWeekData(result);
        refreshLastMonthData(result);
    }

    /**
     * Fills the last-month panel: total, light and deep times, the change against the comparison
     * period, and a two-part bar with arrows and labels placed under each part.
     */
    private void refreshLastMonthData(SleepStatisticsCompareResult result) {
        tvLastMonthTime.setText(StatisticsUtils.getTimeSpannableString(this,
                "", (int)result.getMonthCompare().getTotalTime(), 1.6f, true));
        tvLastMonthLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
                "", (int)result.getMonthCompare().getLightSleep(), 1.2f, true));
        tvLastMonthDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
                "", (int)result.getMonthCompare().getDeepSleep(), 1.2f, true));
        int compareTime = (int)result.getMonthCompare().getCompareTime();
        // A change of 0 shows the "flat" text. A positive change is shown as "+time↑" in green. A
        // negative one is shown as its absolute value with "-" and "↓" in orange, so
        // getTimeStrBySecond is only ever given a positive number.
        if(compareTime == 0) {
            tvLastMonthTimeCompared.setText(getResources().getString(R.string.Flat));
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvLastMonthTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, (int)result.getMonthCompare().getCompareTime()) + "↑");
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvLastMonthTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, (int)Math.abs(result.getMonthCompare().getCompareTime()))+"↓");
            tvLastMonthTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        final LinearLayout.LayoutParams lightLayoutParams = (LinearLayout.LayoutParams) viewLastMonthLightSleep.getLayoutParams();
        final LinearLayout.LayoutParams deepLayoutParams = (LinearLayout.LayoutParams) viewLastMonthDeepSleep.getLayoutParams();
        final float basic;
        final float activity;
        // The light part's share is light over total, dividing by 1 instead when the total is 0.
        // When light and deep are equal, both are set to exactly half. Example: light 18000 s of a
        // 27000 s total gives basic 0.667 and activity 0.333.
        if(result.getMonthCompare().getLightSleep() != result.getMonthCompare().getDeepSleep()) {
            basic = 1.0f * result.getMonthCompare().getLightSleep() / (result.getMonthCompare().getTotalTime() == 0 ? 1.0f : result.getMonthCompare().getTotalTime());
            activity = 1 - basic;
        } else {
            basic = 0.5f;
            activity = 0.5f;
        }
        // Both weights sum to 10, so the two views share the panel's width in the ratio of light
        // to rest. In the example above, the weights are 6.67 and 3.33.
        lightLayoutParams.weight = 10 * basic;
        deepLayoutParams.weight = 10 - lightLayoutParams.weight;
        viewLastMonthLightSleep.setLayoutParams(lightLayoutParams);
        viewLastMonthDeepSleep.setLayoutParams(deepLayoutParams);
        // Arrow and label positions need the panel's real width, so they are computed in a
        // one-shot layout listener. Each arrow sits at the middle of its part, shifted 3 dp left
        // and 20 dp right. Example at 3 px per dp: a width of 600 and basic 0.667 put the light
        // arrow at 200 - 9 + 60 = 251 px and the deep arrow at 400 + 100 - 9 + 60 = 551 px.
        llLastMonthViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llLastMonthViewPanel.getWidth();
                float lightStart = width * basic / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                float deepStart = width * basic + width * activity / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams lightLayoutParams =  (RelativeLayout.LayoutParams) ivLastMonthLightSleepArrow.getLayoutParams();
                lightLayoutParams.setMargins((int) lightStart, lightLayoutParams.topMargin, lightLayoutParams.rightMargin, lightLayoutParams.bottomMargin);
                ivLastMonthLightSleepArrow.setLayoutParams(lightLayoutParams);

                RelativeLayout.LayoutParams deepLayoutParams =  (RelativeLayout.LayoutParams) ivLastMonthDeepSleepArrow.getLayoutParams();
                deepLayoutParams.setMargins((int) deepStart, deepLayoutParams.topMargin, deepLayoutParams.rightMargin, deepLayoutParams.bottomMargin);
                ivLastMonthDeepSleepArrow.setLayoutParams(deepLayoutParams);

                // The label widths are only known after their own layout, so each label gets its
                // own nested one-shot listener. The light label's left margin centres it under the
                // light part: 200 - 60 + 60 = 200 px for a 120 px label.
                tvLastMonthLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textMarginLeft = tvLastMonthLightSleepTime.getWidth();
                        float lightTimeStart = width * basic / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams lightTimeLayoutParams =  (RelativeLayout.LayoutParams) tvLastMonthLightSleepTime.getLayoutParams();
                        lightTimeLayoutParams.setMargins((int) lightTimeStart, lightTimeLayoutParams.topMargin, lightTimeLayoutParams.rightMargin, lightTimeLayoutParams.bottomMargin);
                        tvLastMonthLightSleepTime.setLayoutParams(lightTimeLayoutParams);
                        tvLastMonthLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
                // The deep label is placed through its right margin, centred in the deep part
                // measured from the right end with a 16 dp offset. Example: 600 * 0.333 / 2 - 120
                // / 2 + 48 is about 88 px.
                tvLastMonthDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textMarginLeft = tvLastMonthDeepSleepTime.getWidth();
                        float deepTimeStart = width * activity / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams deepTimeLayoutParams =  (RelativeLayout.LayoutParams) tvLastMonthDeepSleepTime.getLayoutParams();
                        deepTimeLayoutParams.setMargins(deepTimeLayoutParams.leftMargin, deepTimeLayoutParams.topMargin, (int) deepTimeStart, deepTimeLayoutParams.bottomMargin);
                        tvLastMonthDeepSleepTime.setLayoutParams(deepTimeLayoutParams);
                        tvLastMonthDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
                tvLastMonthLightSleepTime.invalidate();
                tvLastMonthDeepSleepTime.invalidate();
                // Removing the listener makes it one-shot, so each refresh registers a fresh
                // listener that uses that refresh's proportions.
                llLastMonthViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fills the last-week panel from the weekly part of the result, using the same text, colour,
     * weight and positioning rules as the last-month panel.
     */
    private void refreshLastWeekData(SleepStatisticsCompareResult result) {
        tvLastWeekTime.setText(StatisticsUtils.getTimeSpannableString(this,
            "", (int)result.getWeeklyCompare().getTotalTime(), 1.6f, true));
        tvLastWeekLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
            "", (int)result.getWeeklyCompare().getLightSleep(), 1.2f, true));
        tvLastWeekDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
            "", (int)result.getWeeklyCompare().getDeepSleep(), 1.2f, true));
        int compareTime = (int)result.getWeeklyCompare().getCompareTime();
        if(compareTime == 0) {
            tvLastWeekTimeCompared.setText(getResources().getString(R.string.Flat));
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvLastWeekTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, (int)result.getWeeklyCompare().getCompareTime()) + "↑");
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvLastWeekTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, (int)Math.abs(result.getWeeklyCompare().getCompareTime()))+"↓");
            tvLastWeekTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        final LinearLayout.LayoutParams lightLayoutParams = (LinearLayout.LayoutParams) viewLastWeekLightSleep.getLayoutParams();
        final LinearLayout.LayoutParams deepLayoutParams = (LinearLayout.LayoutParams) viewLastWeekDeepSleep.getLayoutParams();
        final float basic;
        final float activity;
        // Equal light and deep give an even split; otherwise light/total, with a zero total
        // treated as 1 so there is no division by zero.
        if(result.getWeeklyCompare().getLightSleep() != result.getWeeklyCompare().getDeepSleep()) {
            basic = 1.0f * result.getWeeklyCompare().getLightSleep() / (result.getWeeklyCompare().getTotalTime() == 0 ? 1.0f : result.getWeeklyCompare().getTotalTime());
            activity = 1 - basic;
        } else {
            basic = 0.5f;
            activity = 0.5f;
        }
        lightLayoutParams.weight = 10 * basic;
        deepLayoutParams.weight = 10 - lightLayoutParams.weight;
        viewLastWeekLightSleep.setLayoutParams(lightLayoutParams);
        viewLastWeekDeepSleep.setLayoutParams(deepLayoutParams);
        // Waits for layout to place the arrows and the time labels from the panel's measured
        // width, then removes itself.
        llLastWeekViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llLastWeekViewPanel.getWidth();
                float lightStart = width * basic / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                float deepStart = width * basic + width * activity / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams lightLayoutParams =  (RelativeLayout.LayoutParams) ivLastWeekLightSleepArrow.getLayoutParams();
                lightLayoutParams.setMargins((int) lightStart, lightLayoutParams.topMargin, lightLayoutParams.rightMargin, lightLayoutParams.bottomMargin);
                ivLastWeekLightSleepArrow.setLayoutParams(lightLayoutParams);

                RelativeLayout.LayoutParams deepLayoutParams =  (RelativeLayout.LayoutParams) ivLastWeekDeepSleepArrow.getLayoutParams();
                deepLayoutParams.setMargins((int) deepStart, deepLayoutParams.topMargin, deepLayoutParams.rightMargin, deepLayoutParams.bottomMargin);
                ivLastWeekDeepSleepArrow.setLayoutParams(deepLayoutParams);

                tvLastWeekLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textMarginLeft = tvLastWeekLightSleepTime.getWidth();
                        float lightTimeStart = width * basic / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams lightTimeLayoutParams =  (RelativeLayout.LayoutParams) tvLastWeekLightSleepTime.getLayoutParams();
                        lightTimeLayoutParams.setMargins((int) lightTimeStart, lightTimeLayoutParams.topMargin, lightTimeLayoutParams.rightMargin, lightTimeLayoutParams.bottomMargin);
                        tvLastWeekLightSleepTime.setLayoutParams(lightTimeLayoutParams);
                        tvLastWeekLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
                tvLastWeekDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int textMarginLeft = tvLastWeekDeepSleepTime.getWidth();
                    float deepTimeStart = width * activity / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 16);
                    RelativeLayout.LayoutParams deepTimeLayoutParams =  (RelativeLayout.LayoutParams) tvLastWeekDeepSleepTime.getLayoutParams();
                    deepTimeLayoutParams.setMargins(deepTimeLayoutParams.leftMargin, deepTimeLayoutParams.topMargin, (int) deepTimeStart, deepTimeLayoutParams.bottomMargin);
                    tvLastWeekDeepSleepTime.setLayoutParams(deepTimeLayoutParams);
                    tvLastWeekDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                }
                });
                tvLastWeekLightSleepTime.invalidate();
                tvLastWeekDeepSleepTime.invalidate();
                llLastWeekViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Fills the today panel from the daily part of the result. When that part is null, the method
     * returns at once and the panel keeps whatever it showed before.
     */
    private void refreshTodayData(SleepStatisticsCompareResult result) {
        if(result.getDailyCompare() == null) {
            return;
        }
        tvTodayTime.setText(StatisticsUtils.getTimeSpannableString(this,
            "", (int)result.getDailyCompare().getTotalTime(), 1.6f, true));
        tvTodayLightSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
                "", (int)result.getDailyCompare().getLightSleep(), 1.2f, true));
        tvTodayDeepSleepTime.setText(StatisticsUtils.getTimeSpannableString(this,
                "", (int)result.getDailyCompare().getDeepSleep(), 1.2f, true));

        // The daily change picks its text and colour in the same three-way split by sign as the
        // other panels.
        int compareTime = (int)result.getDailyCompare().getCompareTime();
        if(compareTime == 0) {
            tvTodayTimeCompared.setText(getResources().getString(R.string.Flat));
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.feed_bar_green));
        } else if (compareTime > 0) {
            tvTodayTimeCompared.setText("+" + StatisticsUtils.getTimeStrBySecond(this, (int)result.getDailyCompare().getCompareTime()) + "↑");
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.compare_green));
        } else {
            tvTodayTimeCompared.setText("-" + StatisticsUtils.getTimeStrBySecond(this, (int)Math.abs(result.getDailyCompare().getCompareTime()))+"↓");
            tvTodayTimeCompared.setTextColor(getResources().getColor(R.color.compare_orange));
        }

        final LinearLayout.LayoutParams lightLayoutParams = (LinearLayout.LayoutParams) viewTodayLightSleep.getLayoutParams();
        final LinearLayout.LayoutParams deepLayoutParams = (LinearLayout.LayoutParams) viewTodayDeepSleep.getLayoutParams();
        final float basic;
        final float activity;
        // Splits the bar by light share as in the other panels; with light 0 and deep 0, the equal
        // branch gives 0.5 each.
        if(result.getDailyCompare().getLightSleep() != result.getDailyCompare().getDeepSleep()) {
            basic = 1.0f * result.getDailyCompare().getLightSleep() / (result.getDailyCompare().getTotalTime() == 0 ? 1.0f : result.getDailyCompare().getTotalTime());
            activity = 1 - basic;
        } else {
            basic = 0.5f;
            activity = 0.5f;
        }
        lightLayoutParams.weight = 10 * basic;
        deepLayoutParams.weight = 10 - lightLayoutParams.weight;
        viewTodayLightSleep.setLayoutParams(lightLayoutParams);
        viewTodayDeepSleep.setLayoutParams(deepLayoutParams);
        // Positions the today arrows and labels once the panel has a width, using the same
        // formulas as the last-month panel.
        llTodayViewPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = llTodayViewPanel.getWidth();
                float lightStart = width * basic / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                float deepStart = width * basic + width * activity / 2 - ArmsUtils.dip2px(SleepStatisticsActivity.this, 3) + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                RelativeLayout.LayoutParams lightLayoutParams =  (RelativeLayout.LayoutParams) ivTodayLightSleepArrow.getLayoutParams();
                lightLayoutParams.setMargins((int) lightStart, lightLayoutParams.topMargin, lightLayoutParams.rightMargin, lightLayoutParams.bottomMargin);
                ivTodayLightSleepArrow.setLayoutParams(lightLayoutParams);

                RelativeLayout.LayoutParams deepLayoutParams =  (RelativeLayout.LayoutParams) ivTodayDeepSleepArrow.getLayoutParams();
                deepLayoutParams.setMargins((int) deepStart, deepLayoutParams.topMargin, deepLayoutParams.rightMargin, deepLayoutParams.bottomMargin);
                ivTodayDeepSleepArrow.setLayoutParams(deepLayoutParams);

                tvTodayLightSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textMarginLeft = tvTodayLightSleepTime.getWidth();
                        float lightTimeStart = width * basic / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 20);
                        RelativeLayout.LayoutParams lightTimeLayoutParams =  (RelativeLayout.LayoutParams) tvTodayLightSleepTime.getLayoutParams();
                        lightTimeLayoutParams.setMargins((int) lightTimeStart, lightTimeLayoutParams.topMargin, lightTimeLayoutParams.rightMargin, lightTimeLayoutParams.bottomMargin);
                        tvTodayLightSleepTime.setLayoutParams(lightTimeLayoutParams);
                        tvTodayLightSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
                tvTodayDeepSleepTime.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int textMarginLeft = tvTodayDeepSleepTime.getWidth();
                        float deepTimeStart = width * activity / 2 - textMarginLeft / 2f + ArmsUtils.dip2px(SleepStatisticsActivity.this, 16);
                        RelativeLayout.LayoutParams deepTimeLayoutParams =  (RelativeLayout.LayoutParams) tvTodayDeepSleepTime.getLayoutParams();
                        deepTimeLayoutParams.setMargins(deepTimeLayoutParams.leftMargin, deepTimeLayoutParams.topMargin, (int) deepTimeStart, deepTimeLayoutParams.bottomMargin);
                        tvTodayDeepSleepTime.setLayoutParams(deepTimeLayoutParams);
                        tvTodayDeepSleepTime.getViewTreeObserver().removeOnGlobalLayoutListener(this);//避免重复调用
                    }
                });
                tvTodayLightSleepTime.invalidate();
                tvTodayDeepSleepTime.invalidate();
                llTodayViewPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Replaces the reading cards with one card per item. A null or empty list hides the whole
     * section instead of leaving old cards visible.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResults) {
        if (feedCopyWritingResults != null && feedCopyWritingResults.size() > 0) {
            llSleepIntroduce.setVisibility(View.VISIBLE);
            llSleepIntroduce.removeAllViews();
            for(FeedCopyWritingResult item: feedCopyWritingResults) {
                // Each card is created with the "sleep" tag and coloured with the sleep accent
                // colour passed to initData below.
                WritingCardView sleepWritingCardView = new WritingCardView(this, "sleep");
                sleepWritingCardView.initData(item.getTitle(), item.getSubTitle(), item.getCopyWriting(),
                        item.getUrl(), item.getLink().getUrl(), getResources().getColor(R.color.sleep_dark_purple));
                llSleepIntroduce.addView(sleepWritingCardView);
            }
        } else {
            llSleepIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Hands one page of generic bar data to the chart under the given time type, after switching
     * the chart to the given data type.
     */
    @Override
    public void refreshStatistics(int dataType, Calendar startTime, Calendar endTime, List<BarChartData> monthList, int timeType) {
        sleepBarChart.setDataType(dataType);
        sleepBarChart.addBarChartViewData(timeType, new BarChartViewData(monthList, startTime, endTime));
    }

    /**
     * Hands sleep-specific chart data to the chart; the total, light and deep values are truncated
     * to int when the SleepChartData is built.
     */
    @Override
    public void refreshStatistics(int dataType, Calendar startTime, Calendar endTime, List<List<Integer>> integers, List<List<Integer>> goalContrast, float allTime, float lightSleep, float deepSleep) {
        sleepBarChart.setDataType(dataType);
        sleepBarChart.addSleepBarChartViewData(new SleepChartData((int) allTime, (int) lightSleep, (int) deepSleep,
                startTime, endTime, integers, goalContrast));
    }

    /**
     * Builds the "Data sources" line for petId. Matching devices from deviceInfos come first, then
     * matching cards from deviceCards. Each name is joined with "、", and its span range is
     * recorded as "start&end" before the name is appended, so the range covers the name but not
     * the separator.
     */
    @Override
    public void refreshAllDevices(List<DeviceInfos> deviceInfos, List<DeviceCard> deviceCards, String petId) {
        List<String> positions = new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder(getResources().getString(R.string.Data_sources) + " ");
        List<Long> deviceIds = new ArrayList<>();
        List<String> devicePetPersos = new ArrayList<>();
        for (DeviceInfos item : deviceInfos) {
            // Every item is cast to P3Record to read its pet id, so this list may only hold that
            // type; only devices bound to petId are listed.
            if(((P3Record) item).getPetId().equals(petId)) {
                // Example: with a prefix of length p and a name of length 2, the range stored is
                // "p&p+2", and the builder grows by 3 including the separator.
                positions.add(stringBuilder.length() + "&" + (stringBuilder.length() + item.getName().length()));
                deviceIds.add(Long.valueOf(item.getDeviceId()));
                stringBuilder.append(item.getName() + "、");
            }
        }
        for (DeviceCard item : deviceCards) {
            // A card counts only when its pet id resolves to a known pet whose id equals petId;
            // its label is the formatted "whose fit" text for that pet's name.
            Pet pet = UserInforUtils.getPetById(item.getDeviceData().getData().getPetId());
            if(pet != null && pet.getId().equals(petId)) {
                positions.add(stringBuilder.length() + "&" + (stringBuilder.length() + getResources().getString(R.string.Whose_fit_format, pet.getName()).length()));
                stringBuilder.append(getResources().getString(R.string.Whose_fit_format, pet.getName()) + "、");
                devicePetPersos.add(item.getDeviceData().getData().getPetId());
            }
        }

        // With no matching source, the whole top panel is hidden and no spans are built.
        if (positions.size() == 0) {
            rlTopPanel.setVisibility(View.GONE);
            return;
        }
        rlTopPanel.setVisibility(View.VISIBLE);
        // Only the trailing separator is removed. The spans all end before their own separator, so
        // their ranges stay within the shorter text.
        if(stringBuilder.toString().endsWith("、")) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // Each range gets a purple colour, bold style and a click handler. Entries that do not
        // split into two parts are skipped.
        for(int i = 0; i < positions.size(); i++){
            final int finalCount = i;
            String position = positions.get(i);
            String[] split = position.split("&");
            if(split.length > 1) {
                spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.sleep_dark_purple)), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), Integer.parseInt(split[0]), Integer.parseInt(split[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // The link colour is set again and the underline removed, so the clickable
                        // names look like the coloured bold text and not like default links.
                        ds.setColor(CommonUtils.getColorById(R.color.sleep_dark_purple));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Click ranges follow insertion order: the first deviceIds.size() ranges
                        // are devices, and the rest map to devicePetPersos. Example: with two
                        // devices and one card, ranges 0 and 1 open P3MainActivity for deviceIds 0
                        // and 1, and range 2 opens the detail screen for devicePetPersos.get(0).
                        if(finalCount >= deviceIds.size()){
                            Pet pet = UserInforUtils.getPetById(devicePetPersos.get(finalCount - deviceIds.size()));
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("com.tordavia.android.EXTRA_DOG", pet);
                            launchActivity(new Intent(SleepStatisticsActivity.this, TordaviaDetailActivity.class).putExtras(bundle));
                        } else {
                            long deviceId = deviceIds.get(finalCount);
                            launchActivity(P3MainActivity.newIntent(SleepStatisticsActivity.this, deviceId));
                        }
                    }
                }, Integer.parseInt(split[0]), Integer.parseInt(split[1]),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set; the
        // transparent highlight stops the tapped range from flashing a background.
        tvDataSource.setHighlightColor(Color.TRANSPARENT);// 设置点击后高亮为透明色。
        tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());
        tvDataSource.setText(spannableString);
    }

    /**
     * Opens the ranking screen with the stored rank's device type, sleep time and rank and the
     * presenter's pet id. It depends on refreshSleepStatisticsRank having stored a non-null rank
     * before the row is tapped.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.rl_my_rank){
            launchActivity(SleepRankActivity.newIntent(this, sleepStatisticsRank.getDeviceType(),
                    mPresenter.petId, sleepStatisticsRank.getSleepTime(), sleepStatisticsRank.getRank()));
        }
    }

    /**
     * The chart asks for an older page; size is how many pages back to go from today. Day (0) uses
     * a single day size days ago. Week (1) uses a 7-day window ending 7*size days ago, so size 1
     * runs from 13 to 7 days ago. Month (2) uses a 30-day window ending 30*size days ago. Any
     * other type is ignored.
     */
    @Override
    public void loadData(int dataType, int size) {
        TordaviaLog.d("loadData dataType：" + dataType + " size：" + size);
        switch (dataType) {
            case 0:
                Calendar endTime = Calendar.getInstance();
                endTime.add(Calendar.DATE, -size);
                mPresenter.getSleepStatisticsDataByPet(dataType, endTime, endTime);
                break;
            case 1:
                Calendar endWeek = Calendar.getInstance();
                endWeek.add(Calendar.DATE, -(size * 7));
                Calendar startWeek = (Calendar) endWeek.clone();
                startWeek.add(Calendar.DATE, -(7 - 1));
                mPresenter.getSleepStatisticsDataByPet(dataType, startWeek, endWeek);
                break;
            case 2:
                Calendar endMonth = Calendar.getInstance();
                endMonth.add(Calendar.DATE, -(30 * size));
                Calendar startMonth = (Calendar) endMonth.clone();
                startMonth.add(Calendar.DATE, -29);
                mPresenter.getSleepStatisticsDataByPet(dataType, startMonth, endMonth);
                break;
            // The year window ends 12*size months back, at the last day of that month, and starts
            // 11 months earlier on day 1. Example: size 0 in month M covers the 1st of M-11
            // through the last day of M.
            case 3:
                Calendar endYear = Calendar.getInstance();
                endYear.add(Calendar.MONTH, -(12 * size));
                Calendar startYear = (Calendar) endYear.clone();
                startYear.add(Calendar.MONTH, -(12 - 1));
                startYear.set(Calendar.DATE, 1);
                endYear.set(Calendar.DAY_OF_MONTH, endYear.getActualMaximum(Calendar.DAY_OF_MONTH));
                mPresenter.getSleepStatisticsDataByPet(dataType, startYear, endYear);
                break;
            default:
                break;
        }
    }

    @Override
    public void onChartClick(int dataType, int viewType) {

    }

    /**
     * A tab switch clears the chart and asks the presenter for the first page of the chosen range:
     * 0 is day, 1 week, 2 month and 3 year. Any other value changes nothing. These calls take no
     * pet id, unlike the per-pet initDayData call.
     */
    @Override
    public void switchDataType(int dataType) {
        Map obj = new HashMap();
        TordaviaLog.d("switchDataType:" + dataType);
        switch (dataType) {
            case 1:
                sleepBarChart.clearAllData();
                mPresenter.initWeekData();
                obj.put("type", "sleep");
                obj.put("detail", "week");
                break;
            case 2:
                sleepBarChart.clearAllData();
                mPresenter.initMonthData();
                obj.put("type", "sleep");
                obj.put("detail", "month");
                break;
            case 3:
                sleepBarChart.clearAllData();
                mPresenter.initYearData();
                obj.put("type", "sleep");
                obj.put("detail", "year");
                break;
            case 0:
                sleepBarChart.clearAllData();
                mPresenter.initDayData();
                obj.put("type", "sleep");
                obj.put("detail", "day");
                break;
        }
    }

    /**
     * Puts the pet under the key that initData reads when there is no saved state.
     */
    public static Intent newIntent(Context packageContext, Pet pet){
        Intent intent = new Intent(packageContext, SleepStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_ADD_PET", pet);
        return intent;
    }

    /**
     * Saves the pet under the key initData checks first, so a recreated screen reopens on the same
     * pet.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("com.tordavia.android.EXTRA_ADD_PET", pet);
    }

    /**
     * Cancels the three endlessly repeating animators before the base class tears down, since they
     * would otherwise keep running against views that are no longer in use. The fields are nulled
     * so the checks skip them on any later call.
     */
    @Override
    public void onDestroy() {
        if(rotateOne != null) {
            rotateOne.cancel();
            rotateOne = null;
        }

        if(rotateTwo != null) {
            rotateTwo.cancel();
            rotateTwo = null;
        }

        if(arrowAnimatorSet != null) {
            arrowAnimatorSet.cancel();
            arrowAnimatorSet = null;
        }
        super.onDestroy();
    }
}
