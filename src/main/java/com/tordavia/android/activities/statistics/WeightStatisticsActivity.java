/*
 * Shows a pet's weight statistics: a scrollable row of pet avatars, a bar chart by week, month or
 * year, comparisons with seven days and a year ago, an advice panel with a four-band weight scale,
 * a record list and article cards. The activity is the Dagger-injected view of
 * WeightStatisticsPresenter. initData hands the pet id to the presenter, and the presenter answers
 * through the refresh methods, each of which fills one panel. Pet taps and chart period changes go
 * back to the presenter. petsView, rebuilt by refreshPets, decides whether chart requests are sent
 * or an empty placeholder chart is drawn instead. Weights arrive in kilograms and are converted to
 * pounds when the user's unit setting is 1.
 */
package com.tordavia.android.activities.statistics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.statistics.adapter.WeightRecordAdapter;
import com.tordavia.android.activities.statistics.component.DaggerWeightStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.WeightAdviceResult;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightCompareResult;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.activities.statistics.module.WeightStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.WeightStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.RecordPetWeightWindow;
import com.tordavia.android.activities.statistics.widget.WeightStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.api.http.apiResponse.WeightRangeRsp;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the chart's click listener, the presenter's view, the weight-entry window's listener,
 * the record adapter's listener and the plain click handler. Its three onClick overloads are told
 * apart only by their parameter types: a View, a String with a double, or a chart list item.
 */
public class WeightStatisticsActivity extends BaseActivity<WeightStatisticsPresenter> implements WeightStatisticsBarChart
        .ChartOnClickListener, WeightStatisticsContract.View, RecordPetWeightWindow.RecordPetWeightClickListener, WeightRecordAdapter.OnClickListener, View.OnClickListener {
    private ImageView toolbarBack;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    private AutoToolbar toolbar;
    private LinearLayout llPetParentPanel;
    private HorizontalScrollView svPetsPanel;
    private ImageView ivArrow;
    private RelativeLayout rlWeightTopPanel;
    private TextView tvDataSource;
    private TextView tvDataSourcePrompt;
    private RelativeLayout rlTopPanel;
    private ImageView ivBarChartShade;
    /**
     * Replaced by refreshPetWeight each time the chart is redrawn, including for the empty
     * placeholder chart built in refreshPets.
     */
    WeightChartData weightChartData;
    private WeightStatisticsBarChart barChart;
    /**
     * Created on the main looper in initData. onDestroy removes anything still queued on it and
     * sets it to null.
     */
    private Handler handler;
    private FrameLayout flBarChartBg;
    private RelativeLayout rlBarchart1;
    private ImageView ivWeightShade;
    private ImageView ivWeightIcon;
    private TextView tvWeightPrompt;
    private TextView tvWeekComparedAmount;
    private TextView tvComparedWeekPrompt;
    private TextView tvLastYearComparedAmount;
    private TextView tvComparedLastYearPrompt;
    private RelativeLayout rlWeightPanel;
    private ImageView ivScientificAdviceShade;
    private ImageView ivScientificAdviceIcon;
    private TextView tvScientificAdvicePrompt;
    private TextView tvScientificAdvice;
    private TextView tvRecommendedWeight;
    private TextView tvScaleOne;
    private TextView tvScaleTwo;
    private TextView tvScaleThree;
    private TextView tvScaleFour;
    private RelativeLayout llWeightScale;
    private ImageView ivWeightArrow;
    private LinearLayout llWeightArrow;
    private LinearLayout llWeightView;
    private TextView tvScalePromptOne;
    private TextView tvScalePromptTwo;
    private TextView tvScalePromptThree;
    private TextView tvScalePromptFour;
    private LinearLayout llWeightScalePrompt;
    private TextView tvPetWeightTip;
    private RelativeLayout rlScientificAdvicePanel;
    private ImageView ivPetWeightRecordShade;
    private ImageView ivWeightRecordIcon;
    private TextView tvWeightRecordTitle;
    private ImageView ivHeaderArrow;
    private RelativeLayout rlWeighRecordHeader;
    private RecyclerView rvWeightRecord;
    private LinearLayout llWeighRecordPanel;
    private LinearLayout llWeightIntroduce;
    private NestedScrollView nsvRoot;
    private TextView tvAddWeightRecord;

    /**
     * Read from the launch intent or the saved state, then given to the presenter once. Later it
     * is only read by refreshPets to choose which avatar starts selected; pet taps do not change
     * it, and other code reads mPresenter.petId.
     */
    private String petId;

    /**
     * Holds one inflated avatar view per pet, in the order of the list given to refreshPets. Its
     * size also works as the "pets exist" flag for loadWeightData and switchWeightDataType.
     */
    private List<View> petsView = new ArrayList<>();
    private int dataType = 1;//1是周  2是月  3是年
    /**
     * Turns a date into eight digits, year then month then day. refreshPets parses that text back
     * with Integer.valueOf to set each placeholder bar's day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Builds the Dagger component, giving the module this activity as the contract view, then
     * injects this activity's dependencies, mPresenter among them.
     */
    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerWeightStatisticsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .weightStatisticsModule(new WeightStatisticsModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout that the base class inflates for this screen.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_weight_statistics; //如果你不需要使用Activity,initView请务必return 0
    }

    /**
     * Looks up every view field from the inflated layout and routes the record header and the add
     * button to onClick(View). It runs first in initData because every later step reads these
     * fields, and they are null until it has run.
     */
    private void initViews() {
        toolbarBack = (ImageView) findViewById(R.id.toolbar_back);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarSetting = (ImageView) findViewById(R.id.toolbar_setting);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        llPetParentPanel = (LinearLayout) findViewById(R.id.ll_pet_parent_panel);
        svPetsPanel = (HorizontalScrollView) findViewById(R.id.sv_pets_panel);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        rlWeightTopPanel = (RelativeLayout) findViewById(R.id.rl_weight_top_panel);
        tvDataSource = (TextView) findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = (TextView) findViewById(R.id.tv_data_source_prompt);
        rlTopPanel = (RelativeLayout) findViewById(R.id.rl_top_panel);
        ivBarChartShade = (ImageView) findViewById(R.id.iv_barChart_shade);
        barChart = (WeightStatisticsBarChart) findViewById(R.id.barChart);
        flBarChartBg = (FrameLayout) findViewById(R.id.fl_bar_chart_bg);
        rlBarchart1 = (RelativeLayout) findViewById(R.id.rl_barchart1);
        ivWeightShade = (ImageView) findViewById(R.id.iv_weight_shade);
        ivWeightIcon = (ImageView) findViewById(R.id.iv_weight_icon);
        tvWeightPrompt = (TextView) findViewById(R.id.tv_weight_prompt);
        tvWeekComparedAmount = (TextView) findViewById(R.id.tv_week_compared_amount);
        tvComparedWeekPrompt = (TextView) findViewById(R.id.tv_compared_week_prompt);
        tvLastYearComparedAmount = (TextView) findViewById(R.id.tv_last_year_compared_amount);
        tvComparedLastYearPrompt = (TextView) findViewById(R.id.tv_compared_last_year_prompt);
        rlWeightPanel = (RelativeLayout) findViewById(R.id.rl_weight_panel);
        ivScientificAdviceShade = (ImageView) findViewById(R.id.iv_scientific_advice_shade);
        ivScientificAdviceIcon = (ImageView) findViewById(R.id.iv_scientific_advice_icon);
        tvScientificAdvicePrompt = (TextView) findViewById(R.id.tv_scientific_advice_prompt);
        tvScientificAdvice = (TextView) findViewById(R.id.tv_scientific_advice);
        tvRecommendedWeight = (TextView) findViewById(R.id.tv_recommended_weight);
        tvScaleOne = (TextView) findViewById(R.id.tv_scale_one);
        tvScaleTwo = (TextView) findViewById(R.id.tv_scale_two);
        tvScaleThree = (TextView) findViewById(R.id.tv_scale_three);
        tvScaleFour = (TextView) findViewById(R.id.tv_scale_four);
        llWeightScale = (RelativeLayout) findViewById(R.id.ll_weight_scale);
        ivWeightArrow = (ImageView) findViewById(R.id.iv_weight_arrow);
        llWeightArrow = (LinearLayout) findViewById(R.id.ll_weight_arrow);
        llWeightView = (LinearLayout) findViewById(R.id.ll_weight_view);
        tvScalePromptOne = (TextView) findViewById(R.id.tv_scale_prompt_one);
        tvScalePromptTwo = (TextView) findViewById(R.id.tv_scale_prompt_two);
        tvScalePromptThree = (TextView) findViewById(R.id.tv_scale_prompt_three);
        tvScalePromptFour = (TextView) findViewById(R.id.tv_scale_prompt_four);
        llWeightScalePrompt = (LinearLayout) findViewById(R.id.ll_weight_scale_prompt);
        tvPetWeightTip = (TextView) findViewById(R.id.tv_pet_weight_tip);
        rlScientificAdvicePanel = (RelativeLayout) findViewById(R.id.rl_scientific_advice_panel);
        ivPetWeightRecordShade = (ImageView) findViewById(R.id.iv_pet_weight_record_shade);
        ivWeightRecordIcon = (ImageView) findViewById(R.id.iv_weight_record_icon);
        tvWeightRecordTitle = (TextView) findViewById(R.id.tv_weight_record_title);
        ivHeaderArrow = (ImageView) findViewById(R.id.iv_header_arrow);
        rlWeighRecordHeader = (RelativeLayout) findViewById(R.id.rl_weigh_record_header);
        rvWeightRecord = (RecyclerView) findViewById(R.id.rv_weight_record);
        llWeighRecordPanel = (LinearLayout) findViewById(R.id.ll_weigh_record_panel);
        llWeightIntroduce = (LinearLayout) findViewById(R.id.ll_weight_introduce);
        nsvRoot = (NestedScrollView) findViewById(R.id.nsv_root);
        tvAddWeightRecord = (TextView) findViewById(R.id.tv_add_weight_record);
        tvAddWeightRecordPanel = (RelativeLayout) findViewById(R.id.tv_add_weight_record_panel);
        tvCurrentWeight = (TextView) findViewById(R.id.tv_current_weight);
        tvCurrentWeightLevel = (TextView) findViewById(R.id.tv_current_weight_level);
        ivWeightLevel = (ImageView) findViewById(R.id.iv_weight_level);
        rlWeightSuggestion = (RelativeLayout) findViewById(R.id.rl_weight_suggestion);

        rlWeighRecordHeader.setOnClickListener(this);
        tvAddWeightRecord.setOnClickListener(this);
    }

    /**
     * Reads the pet id, starts the presenter and the arrow animation, and installs the pet-row
     * touch listener and the page scroll listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        if (null != savedInstanceState) {//可以通过保存在savedInstanceState的属性进行页面的恢复
            // Bundle.getString with a default returns the intent extra when the saved bundle has
            // no value under this key, so such a restore reads the id the same way a fresh launch
            // does.
            petId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID", getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID"));
        } else {//通过页面间传递的数据进行页面的初始化
            petId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        }

        setTitle(getResources().getString(R.string.Weight));

        // Bound to the main looper, so anything posted through it runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        barChart.setChartOnClickListener(this);

        // From here the presenter loads data for the pet, and each result comes back through one
        // of the refresh methods below.
        mPresenter.initParams(petId);
        // Started before the pet row exists. The arrow it moves is shown or hidden later by
        // refreshPets' layout listener and by the touch listener below.
        startUpArrowAnimation();

        initWindowSize();

        // While the pet row is being dragged, hides the arrow once the right edge of the content
        // is within 2 px of the visible edge. Example: content 600 px wide in a 400 px viewport at
        // scrollX 199 gives 199 + 400 + 2 = 601, which is at least 600, so the arrow becomes
        // invisible. At scrollX 150 the sum is 552, so it stays visible. Returning false leaves
        // the event to the scroll view so the row still scrolls.
        svPetsPanel.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        HorizontalScrollView scrollView = (HorizontalScrollView) v;
                        View view = scrollView.getChildAt(0);
                        if (view.getMeasuredWidth() <= v.getScrollX() + v.getWidth() + 2) {
                            ivArrow.setVisibility(View.INVISIBLE);
                        } else {
                            ivArrow.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                return false;
            }
        });
        // Gives the add-record panel the white background drawable while the page can still scroll
        // down, and clears it to transparent once the bottom is reached. It only changes on scroll
        // events, so before the first scroll the background comes from the layout.
        nsvRoot.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (nsvRoot.canScrollVertically(1)) {
                    tvAddWeightRecordPanel.setBackgroundResource(R.drawable.solid_weight_white_bg);
                } else {
                    tvAddWeightRecordPanel.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter's petId follows pet switches, so a recreated screen shows the pet last
        // chosen. initData reads it back under this key.
        outState.putString("com.tordavia.android.EXTRA_PET_ID", mPresenter.petId);
    }

    /**
     * Computes a zero average and a unit label in the user's unit (pounds when the setting is 1),
     * and takes month and day digits from an eight-digit date string with substring(4, 6) and
     * substring(6, 8), the same field layout dateFormat produces.
     */
    private void initWindowSize() {
        String month = "20210902".substring(4, 6);
        String day = "20210902".substring(6, 8);
        String weightString = getResources().getString(R.string.Weight);
        String unitString = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                getResources().getString(R.string.Unit_kg);
        double average = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.doubleToDouble(CommonUtil.KgToLb(0)) : CommonUtil.doubleToDouble(0);
    }


    /**
     * Puts the pet id under the same key that initData reads and onSaveInstanceState writes.
     */
    public static Intent newIntent(Context context, String petId) {
        Intent intent = new Intent(context, WeightStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        return intent;
    }

    /**
     * Starts without a pet id, so petId is null. refreshPets then keeps its positional styling,
     * where the first pet appears selected.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, WeightStatisticsActivity.class);
        return intent;
    }

    /**
     * Rebuilds the pet row from scratch on every call. With no pets it hides the advice, record
     * and add panels, shrinks the top panel and draws an empty chart for the current period. With
     * pets it inflates one avatar per pet, marks one as selected, and wires each avatar to switch
     * pets through the presenter.
     */
    @Override
    public void refreshPets(List<Pet> pets) {
        // A null or empty list leaves petsView empty. As a result, loadWeightData sends no
        // requests and switchWeightDataType comes back to this branch.
        if (pets == null || pets.size() == 0) {
            petsView.clear();
            llPetParentPanel.removeAllViews();
            rlWeightSuggestion.setVisibility(View.GONE);
            rlScientificAdvicePanel.setVisibility(View.GONE);
            ivScientificAdviceShade.setVisibility(View.GONE);
            llWeighRecordPanel.setVisibility(View.GONE);
            ivPetWeightRecordShade.setVisibility(View.GONE);
            tvAddWeightRecordPanel.setVisibility(View.GONE);

            View viewById = findViewById(R.id.rl_weight_top_panel);
            ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
            // Sets the top panel to a fixed 50dp, converted to pixels for the screen density.
            layoutParams.height = ArmsUtils.dip2px(this, 50);
            viewById.setLayoutParams(layoutParams);

            // Both comparison figures show the same dash placeholder that refreshWeightCompare
            // uses for a period with no data.
            tvWeekComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString("- -", "- -", 1.4f));
            tvLastYearComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString("- -", "- -", 1.4f));

            WeightChartData chartData = new WeightChartData();


            // The placeholder range ends today: currentDate is today and currentDateNum is six
            // days earlier, and they are passed as end and start. Seven days are covered, counting
            // both ends.
            Date date = new Date();
            String currentDate = dateFormat.format(date);
            // 86400 seconds × 6 days × 1000L gives six days in milliseconds. 86400 × 6 = 518400 is
            // worked out in int, and the final 1000L turns the product into a long: 518,400,000
            // ms.
            String currentDateNum = dateFormat.format(new Date(date.getTime() - 86400 * 6 * 1000L));

            chartData.setCurrentWeight(0.0);
            chartData.setType(1.0);
            List<WeightChartData.WeightListBean> weightListBeans = new ArrayList<>();

            // Adds one bar per slot of the chosen period: 7 days for a week, 30 days for a month,
            // or 12 months for a year. Only the date fields are set on each bar.
            if (dataType == 1) {
                for (int i = 0; i < 7; i++) {
                    WeightChartData.WeightListBean weightListBean = new WeightChartData.WeightListBean();
                    // Bar i falls 6 − i days before today, so i = 0 is six days ago and i = 6 is
                    // today. setDayofWeek numbers them 1 to 7 in that order.
                    weightListBean.setDay(Integer.valueOf(dateFormat.format(new Date(date.getTime() - 86400 * (6 - i) * 1000L))));
                    weightListBean.setDayofWeek(i + 1);
                    weightListBeans.add(weightListBean);
                }

            } else if (dataType == 2) {
                for (int i = 0; i < 30; i++) {
                    WeightChartData.WeightListBean weightListBean = new WeightChartData.WeightListBean();
                    // Uses the same scheme over 30 days: i = 0 is 29 days ago and i = 29 is today.
                    // 86400 × 29 = 2,505,600 still fits in an int before the long multiply.
                    weightListBean.setDay(Integer.valueOf(dateFormat.format(new Date(date.getTime() - 86400 * (29 - i) * 1000L))));
                    weightListBean.setDayofMonth(i + 1);
                    weightListBeans.add(weightListBean);
                }
            } else if (dataType == 3) {
                for (int i = 0; i < 12; i++) {
                    WeightChartData.WeightListBean weightListBean = new WeightChartData.WeightListBean();
                    // In the year view, bars carry month labels "1" to "12" and no day.
                    weightListBean.setMonth(String.valueOf((i + 1)));
                    weightListBeans.add(weightListBean);
                }
            }
            chartData.setWeightList(weightListBeans);
            // Uses the dataType field, so the placeholder follows whichever period
            // switchWeightDataType set last.
            refreshPetWeight(chartData, currentDateNum, currentDate, dataType);
            return;
        }

        // Drops the old avatar views before inflating new ones, so index i in petsView always
        // matches index i in pets.
        petsView.clear();
        llPetParentPanel.removeAllViews();

        for (int i = 0; i < pets.size(); i++) {
            View viewById = View.inflate(this, R.layout.weight_statistics_pet_layout, null);
            petsView.add(viewById);
            ImageView ivPetAvatar = (ImageView) viewById.findViewById(R.id.iv_pet_avatar);
            TextView tvPetName = (TextView) viewById.findViewById(R.id.tv_pet_name);
            ImageView ivShade = (ImageView) viewById.findViewById(R.id.iv_shade);
            // Default styling by position: the first avatar is 46dp, fully opaque, named and
            // shaded, and every other avatar is 34dp at 60% alpha. The 10dp paddings sit only on
            // inner sides, so neighbours are 20dp apart and the row's ends get none. With a single
            // pet only the first branch runs.
            if (i == 0) {
                tvPetName.setVisibility(View.VISIBLE);
                viewById.setPadding(0, 0, ArmsUtils.dip2px(this, 10), 0);
                ViewGroup.LayoutParams layoutParams = ivPetAvatar.getLayoutParams();
                layoutParams.width = ArmsUtils.dip2px(this, 46);
                layoutParams.height = ArmsUtils.dip2px(this, 46);
                ivPetAvatar.setLayoutParams(layoutParams);
                ivShade.setVisibility(View.VISIBLE);
                ivPetAvatar.setAlpha(1.0f);
            } else if (i == pets.size() - 1) {
                viewById.setPadding(ArmsUtils.dip2px(this, 10), 0, 0, 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = ivPetAvatar.getLayoutParams();
                layoutParams.width = ArmsUtils.dip2px(this, 34);
                layoutParams.height = ArmsUtils.dip2px(this, 34);
                ivPetAvatar.setLayoutParams(layoutParams);
                ivShade.setVisibility(View.GONE);
                ivPetAvatar.setAlpha(0.6f);
            } else {
                viewById.setPadding(ArmsUtils.dip2px(this, 10), 0, ArmsUtils.dip2px(this, 10), 0);
                tvPetName.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = ivPetAvatar.getLayoutParams();
                layoutParams.width = ArmsUtils.dip2px(this, 34);
                layoutParams.height = ArmsUtils.dip2px(this, 34);
                ivPetAvatar.setLayoutParams(layoutParams);
                ivShade.setVisibility(View.GONE);
                ivPetAvatar.setAlpha(0.6f);
            }
            // Sets the name, then loads the avatar through the app's image loader, cropped to a
            // circle. If the load fails, the error picture is the dog head when the pet type id is
            // 1 and the cat head otherwise.
            tvPetName.setText(pets.get(i).getName());
            ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils
                            .getAppContext(),
                    GlideImageConfig.builder().url(pets.get(i).getAvatar()).imageView
                            (ivPetAvatar).errorPic(pets.get(i).getType().getId() == 1 ? R
                            .drawable.default_header_dog : R
                            .drawable.default_header_cat).transformation
                            (new GlideCircleTransform(CommonUtils.getAppContext())).build
                                    ());
            // After the first layout pass, sizes the shade to the name's measured width, then
            // removes the listener so this runs once per view.
            tvPetName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    int layoutWidth = tvPetName.getWidth();
                    ViewGroup.LayoutParams shadeParams = ivShade.getLayoutParams();
                    shadeParams.width = layoutWidth;
                    ivShade.setLayoutParams(shadeParams);
                    tvPetName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // With a known pet id, the positional styling above is overridden. The pet whose id
            // matches becomes large, opaque and named; every other pet becomes small and faded. If
            // no id matches, no avatar looks selected. With a null id the first pet keeps the
            // selected look.
            if (petId != null) {
                if (pets.get(i).getId().equals(petId)) {
                    petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams layoutParams = petsView.get(i).findViewById(R.id.iv_pet_avatar)
                            .getLayoutParams();
                    layoutParams.width = ArmsUtils.dip2px(this, 46);
                    layoutParams.height = ArmsUtils.dip2px(this, 46);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar)
                            .setLayoutParams(layoutParams);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar)
                            .setAlpha(1.0f);
                    final int finalCount = i;
                    // The shade is shown only after layout because its width has to equal the
                    // name's measured width, which is 0 before layout.
                    petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int layoutWidth = tvPetName.getWidth();
                            ViewGroup.LayoutParams shadeParams = petsView.get(finalCount).findViewById(R
                                    .id.iv_shade).getLayoutParams();
                            shadeParams.width = layoutWidth;
                            petsView.get(finalCount).findViewById(R
                                    .id.iv_shade).setLayoutParams(shadeParams);
                            petsView.get(finalCount).findViewById(R
                                    .id.iv_shade).setVisibility(View.VISIBLE);

                            petsView.get(finalCount).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener
                                    (this);
                        }
                    });
                } else {
                    petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                    ViewGroup.LayoutParams layoutParams = petsView.get(i).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                    layoutParams.width = ArmsUtils.dip2px(this, 34);
                    layoutParams.height = ArmsUtils.dip2px(this, 34);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);
                    // For unselected pets the shade is still resized after layout but stays
                    // hidden.
                    final int finalNum = i;
                    petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                            .OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            int layoutWidth = tvPetName.getWidth();
                            ViewGroup.LayoutParams shadeParams = petsView.get(finalNum).findViewById(R.id.iv_shade).getLayoutParams();
                            shadeParams.width = layoutWidth;
                            petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(shadeParams);
                            petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                            petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener
                                    (this);
                        }
                    });
                }
            }

            // A copy of i that the click lambda can capture, since the loop variable itself
            // changes.
            final int clickedIndex = i;
            // Clears any chart selection, restyles every avatar so only the tapped one is large,
            // opaque and named, then switches the presenter to that pet. The lambda keeps the pets
            // list from this call; a later refreshPets throws away these views together with their
            // listeners.
            ivPetAvatar.setOnClickListener(v -> {
                barChart.onChartClickOut();
                for (int j = 0; j < pets.size(); j++) {
                    if (clickedIndex == j) {
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        layoutParams.width = ArmsUtils.dip2px(this, 46);
                        layoutParams.height = ArmsUtils.dip2px(this, 46);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(1.0f);
                        petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int layoutWidth = tvPetName.getWidth();
                                ViewGroup.LayoutParams shadeParams = petsView.get(clickedIndex).findViewById(R.id.iv_shade)
                                        .getLayoutParams();
                                shadeParams.width = layoutWidth;
                                petsView.get(clickedIndex).findViewById(R.id.iv_shade).setLayoutParams(shadeParams);
                                petsView.get(clickedIndex).findViewById(R.id.iv_shade).setVisibility(View.VISIBLE);

                                petsView.get(clickedIndex).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener
                                        (this);
                            }
                        });
                    } else {
                        petsView.get(j).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                        ViewGroup.LayoutParams layoutParams = petsView.get(j).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                        layoutParams.width = ArmsUtils.dip2px(this, 34);
                        layoutParams.height = ArmsUtils.dip2px(this, 34);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setLayoutParams(layoutParams);
                        petsView.get(j).findViewById(R.id.iv_pet_avatar).setAlpha(0.6f);
                        final int finalNum = j;
                        petsView.get(j).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                int layoutWidth = tvPetName.getWidth();
                                ViewGroup.LayoutParams shadeParams = petsView.get(finalNum).findViewById(R.id.iv_shade)
                                        .getLayoutParams();
                                shadeParams.width = layoutWidth;
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setLayoutParams(shadeParams);
                                petsView.get(finalNum).findViewById(R.id.iv_shade).setVisibility(View.GONE);
                                petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener
                                        (this);
                            }
                        });
                    }
                }

                // Switches by id through the presenter. The petId field is not changed here;
                // onClick and onSaveInstanceState read mPresenter.petId instead.
                mPresenter.switchPet(pets.get(clickedIndex).getId());

                isClick = false;
            });
            // Adds views in list order, which keeps the on-screen order the same as pets and
            // petsView.
            llPetParentPanel.addView(viewById);
        }

        // After the new row is laid out, shows the arrow only when the row is wider than the
        // scroll viewport. Example: a 600 px row in a 400 px viewport shows it, and a 380 px row
        // hides it with GONE. The listener then removes itself.
        llPetParentPanel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (llPetParentPanel.getWidth() > svPetsPanel.getWidth()) {
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                llPetParentPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Fills the week and year comparison figures. Each value is converted to pounds when the unit
     * setting is 1 and passed through doubleToDouble before it is compared with zero. Each figure
     * then takes one of three forms: dashes when its empty flag is 0, a signed amount with an
     * arrow when the change is nonzero, or the Flat text when it is zero.
     */
    @Override
    public void refreshWeightCompare(WeightCompareResult result) {
        String unitString = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                getResources().getString(R.string.Unit_kg);
        double lastWeek = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.doubleToDouble(CommonUtil.KgToLb(result.getLastWeek())) : CommonUtil.doubleToDouble(result.getLastWeek());
        double lastYear = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.doubleToDouble(CommonUtil.KgToLb(result.getLastYear())) : CommonUtil.doubleToDouble(result.getLastYear());
        // An empty-week flag of 0 means there is nothing to compare, so dashes are shown whatever
        // lastWeek holds.
        if (result.getIsEmptyWeek() == 0) {
            tvWeekComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString("- -", "- -", 1.4f));
            tvComparedWeekPrompt.setText(getResources().getString(R.string.Compared_to_7_days_ago));
            // Passing null for every drawable removes an arrow left from an earlier result,
            // because these views stay in place across pet switches.
            tvComparedWeekPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            if (lastWeek != 0) {
                String prefix = "";
                // Only gains get a "+" prefix, because negative doubles print their own minus
                // sign. Example: 0.3 shows as "+0.3" followed by the unit label, and −0.5 shows as
                // "-0.5".
                if (lastWeek > 0) {
                    prefix = "+";
                }
                tvWeekComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString(prefix + lastWeek + unitString, prefix + lastWeek + unitString, 1.4f));
                // A gain uses the green up arrow and a loss the orange down arrow, placed at the
                // end side of the prompt text.
                int drawableId = lastWeek > 0 ? R.drawable.small_green_up_arrow : R.drawable.small_down_orange_arrow;
                SpannableString promptString = new SpannableString(getResources().getString(R.string.Compared_to_7_days_ago));
                tvComparedWeekPrompt.setText(promptString);
                tvComparedWeekPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(drawableId), null);
            } else {
                String hold = getResources().getString(R.string.Flat);
                tvWeekComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString(hold, hold, 1.4f));
                tvComparedWeekPrompt.setText(getResources().getString(R.string.Compared_to_7_days_ago));
                tvComparedWeekPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }
        // Applies the same three cases to the same-period-last-year figure, driven by its own
        // empty flag.
        if (result.getIsEmptyYear() == 0) {
            tvLastYearComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString("- -", "- -", 1.4f));
            tvComparedLastYearPrompt.setText(getResources().getString(R.string.Compared_to_the_same_period_last_year));
            tvComparedLastYearPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
        } else {
            if (lastYear != 0) {
                String prefix = "";
                if (lastYear > 0) {
                    prefix = "+";
                }
                tvLastYearComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString(prefix + lastYear + unitString, prefix + lastYear + unitString, 1.4f));
                int drawableId = lastYear > 0 ? R.drawable.small_green_up_arrow : R.drawable.small_down_orange_arrow;
                SpannableString promptString = new SpannableString(getResources().getString(R.string.Compared_to_the_same_period_last_year));
                tvComparedLastYearPrompt.setText(promptString);
                tvComparedLastYearPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, getResources().getDrawable(drawableId), null);
            } else {
                String hold = getResources().getString(R.string.Flat);
                tvLastYearComparedAmount.setText(StatisticsUtils.getSizeAndBoldSpannableString(hold, hold, 1.4f));
                tvComparedLastYearPrompt.setText(getResources().getString(R.string.Compared_to_the_same_period_last_year));
                tvComparedLastYearPrompt.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    /**
     * Keeps the data and passes it, with the start and end date numbers and the period type, to
     * the bar chart to redraw. refreshPets also uses this path for its placeholder chart.
     */
    @Override
    public void refreshPetWeight(WeightChartData weightChartData, String startDateNum, String endDateNum, int dataType) {
        this.weightChartData = weightChartData;
        barChart.refreshToiletHistogram(weightChartData, startDateNum, endDateNum, dataType);
    }


    /**
     * Fills the advice panel: current weight with unit, level label and icon, recommended range,
     * and the four-band scale. idealWeight must hold at least two values (minimum at index 0,
     * maximum at index 1), because both indexes are read without a size check.
     */
    @Override
    public void refreshWeightAdvice(WeightAdviceResult result) {
        String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                getResources().getString(R.string.Unit_kg);
        if (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1) {
            double currentWeight = CommonUtil.doubleToDouble(CommonUtil.KgToLb(result.getCurrentWeight()));
            tvCurrentWeight.setText(currentWeight + unit);
        } else {
            double currentWeight = CommonUtil.doubleToDouble(result.getCurrentWeight());
            tvCurrentWeight.setText(currentWeight + unit);
        }

        tvCurrentWeightLevel.setText(result.getWeightLable());

        // Weight levels are chosen from the first three weightScope thresholds, compared in
        // kilograms before any unit conversion: below entry 0 is level 1, up to entry 1 is level
        // 2, up to entry 2 is level 3, anything above is level 4. Without three entries the level
        // icon is left as it is.
        if (result.getWeightScope() != null && result.getWeightScope().size() >= 3) {
            if (result.getCurrentWeight() < result.getWeightScope().get(0).getValue()) {
                ivWeightLevel.setImageResource(R.drawable.weight_level_1_icon);
            } else if (result.getCurrentWeight() <= result.getWeightScope().get(1).getValue()) {
                ivWeightLevel.setImageResource(R.drawable.weight_level_2_icon);
            } else if (result.getCurrentWeight() <= result.getWeightScope().get(2).getValue()) {
                ivWeightLevel.setImageResource(R.drawable.weight_level_3_icon);
            } else {
                ivWeightLevel.setImageResource(R.drawable.weight_level_4_icon);
            }
        }

        // Converts each end of the ideal range to pounds when needed before doubleToDouble. The
        // "min~max" text is passed as the second argument to the span helper with factor 1.2,
        // while the comparison figures use 1.4.
        double min = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(result.getIdealWeight().get(0)) : result.getIdealWeight().get(0);
        double recommendMin = CommonUtil.doubleToDouble(min);
        double max = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(result.getIdealWeight().get(1)) : result.getIdealWeight().get(1);
        double recommendMax = CommonUtil.doubleToDouble(max);
        String minString = recommendMin + unit;
        String maxString = recommendMax + unit;
        tvRecommendedWeight.setText(StatisticsUtils.getSizeAndBoldSpannableString(getResources().getString(R.string.Recommended_weight)
                + " " + minString + "~" + maxString, minString + "~" + maxString, 1.2f));
        // Requires four weightScope entries. The labels of entries 0 to 3 go under the four bands,
        // and the values of entries 0 to 2 become the boundary figures in tvScaleTwo to
        // tvScaleFour. tvScaleOne, at the left edge, is set to empty.
        if (result.getWeightScope() != null && result.getWeightScope().size() >= 4) {
            tvScaleOne.setText("");
            tvScalePromptOne.setText(result.getWeightScope().get(0).getLable());
            tvScaleTwo.setText(String.valueOf(CommonUtil.doubleToDouble
                    (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ?
                            CommonUtil.KgToLb(result.getWeightScope().get(0).getValue()) : result.getWeightScope().get(0).getValue()))
                    + (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                    getResources().getString(R.string.Unit_kg)));
            tvScalePromptTwo.setText(result.getWeightScope().get(1).getLable());
            tvScaleThree.setText(String.valueOf(CommonUtil.doubleToDouble
                    (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ?
                            CommonUtil.KgToLb(result.getWeightScope().get(1).getValue()) : result.getWeightScope().get(1).getValue()))
                    + (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                    getResources().getString(R.string.Unit_kg)));
            tvScalePromptThree.setText(result.getWeightScope().get(2).getLable());
            tvScaleFour.setText(String.valueOf(CommonUtil.doubleToDouble
                    (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ?
                            CommonUtil.KgToLb(result.getWeightScope().get(2).getValue()) : result.getWeightScope().get(2).getValue())) +
                    (UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? getResources().getString(R.string.Unit_lb) :
                            getResources().getString(R.string.Unit_kg)));

            tvScalePromptFour.setText(result.getWeightScope().get(3).getLable());

            // Band width is the scale's current width minus 3dp, divided by four. Example: a 303
            // px scale on a screen where 3dp is 3 px gives (303 − 3) / 4 = 75 px per band.
            float width = ((float) llWeightView.getWidth() - (float) ArmsUtils.dip2px(this, 3)) / 4;
            // Posted so the label's own width is known before it is placed. The left margin width
            // − viewWidth / 2 centres the label on the first band edge. Example: 75 px bands and a
            // 40 px label give a margin of 55 px.
            tvScaleTwo.post(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = tvScaleTwo.getWidth();
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvScaleTwo.getLayoutParams();
                    params.setMargins((int) (width - (float) viewWidth / 2), params.topMargin, params.rightMargin, params
                            .bottomMargin);
                    tvScaleTwo.setLayoutParams(params);
                }
            });

            // Centres this label on the second band edge at 2 × width. With the same sizes that is
            // 150 − 20 = 130 px.
            tvScaleThree.post(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = tvScaleThree.getWidth();

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvScaleThree.getLayoutParams();
                    params.setMargins((int) (2 * width - (float) viewWidth / 2), params.topMargin, params.rightMargin, params
                            .bottomMargin);
                    tvScaleThree.setLayoutParams(params);
                }
            });

            // Centres this label on the third band edge at 3 × width. With the same sizes that is
            // 225 − 20 = 205 px.
            tvScaleFour.post(new Runnable() {
                @Override
                public void run() {
                    int viewWidth = tvScaleFour.getWidth();

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvScaleFour.getLayoutParams();
                    params.setMargins((int) (3 * width - (float) viewWidth / 2), params.topMargin, params.rightMargin, params
                            .bottomMargin);
                    tvScaleFour.setLayoutParams(params);
                }
            });

        }

    }
    /**
     * Replaces the article cards with one WritingCardView per entry, tinted with the weight
     * orange. A null or empty list hides the whole section. Each entry's link must be non-null,
     * because getLink().getUrl() is read directly.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResult) {
        if (feedCopyWritingResult != null && feedCopyWritingResult.size() > 0) {
            llWeightIntroduce.setVisibility(View.VISIBLE);
            // Clears the old cards first so repeated calls do not stack extra copies.
            llWeightIntroduce.removeAllViews();


            for (FeedCopyWritingResult writing : feedCopyWritingResult) {
                WritingCardView writingCardView = new WritingCardView(this, "weight");
                writingCardView.initData(writing.getTitle(), writing.getSubTitle(), writing.getCopyWriting(), writing.getUrl(),
                        writing.getLink().getUrl(), getResources().getColor(R.color.weight_point_dark_orange));
                llWeightIntroduce.addView(writingCardView);
            }
        } else {
            llWeightIntroduce.setVisibility(View.GONE);
        }

    }

    /**
     * Holds the latest range response from the presenter, which the add button passes to the
     * weight-entry window. It stays null until refreshWeightRange has been called.
     */
    WeightRangeRsp weightRangeRsp;

    @Override
    public void refreshWeightRange(WeightRangeRsp result) {
        weightRangeRsp = result;

    }


    /**
     * Installs a new layout manager and a new adapter on every call instead of updating the
     * existing adapter. This activity is passed to the adapter as both its context and its click
     * listener.
     */
    @Override
    public void refreshWeightRecord(List<WeightRecordResult> weightRecordResult) {

        rvWeightRecord.setLayoutManager(new LinearLayoutManager(this));
        WeightRecordAdapter adapter = new WeightRecordAdapter(this, this, weightRecordResult);
        rvWeightRecord.setAdapter(adapter);
    }

    /**
     * Looks the pet up by id and puts its category name into the advice sentence. An unknown pet,
     * or one without a category, clears the text.
     */
    @Override
    public void switchPetPrompt(String petId) {
        Pet pet = UserInforUtils.getPetById(petId);
        if (pet != null && pet.getCategory() != null) {
            tvScientificAdvice.setText(getResources().getString(R.string.Scientific_advice_prompt, pet.getCategory().getName()));
        } else {
            tvScientificAdvice.setText("");
        }

    }

    /**
     * Each animator repeats itself without end in RESTART mode. The set only supplies the shared
     * duration and interpolator and starts both together, so canceling the set in onDestroy is
     * what stops the loop.
     */
    public void startUpArrowAnimation() {

        //X轴平移16像素，重复执行
        ValueAnimator translationY = ObjectAnimator.ofFloat(ivArrow, "translationX", 0f, 16f);
        translationY.setRepeatMode(ValueAnimator.RESTART);
        translationY.setRepeatCount(ValueAnimator.INFINITE);

        //透明度0-1-0
        ValueAnimator alpha = ObjectAnimator.ofFloat(ivArrow, "alpha", 0f, 1f, 0f);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);

        animatorSet = new AnimatorSet();
        //指定动画时长
        animatorSet.setDuration(2500);
        //给动画设置一个插值器
        animatorSet.setInterpolator(new AccelerateInterpolator());
        //给动画集设置动画
        animatorSet.playTogether(alpha, translationY);
        //开始动画
        animatorSet.start();
    }

    /**
     * Kept so onDestroy can cancel the endlessly repeating arrow animation.
     */
    private AnimatorSet animatorSet;
    private ImageView ivWeightLevel;
    private TextView tvCurrentWeightLevel;
    private TextView tvCurrentWeight;
    private RelativeLayout rlWeightSuggestion;

    /**
     * The record header opens the full record list for the presenter's current pet. The add button
     * opens the weight-entry window over the decor view, passing that pet, the last range response
     * and this activity as the listener for the result.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_weigh_record_header) {
            launchActivity(WeightRecordActivity.newIntent(this, mPresenter.petId));
        } else if (v.getId() == R.id.tv_add_weight_record) {
            RecordPetWeightWindow petWeightWindow = new RecordPetWeightWindow(this, UserInforUtils.getPetById(mPresenter.petId),
                    weightRangeRsp, this);
            petWeightWindow.show(getWindow().getDecorView());
        }
    }

    /**
     * Cancels the repeating animation and drops all queued handler work before the base class
     * tears down the screen. Setting both fields to null lets a second call skip them.
     */
    @Override
    public void onDestroy() {
        if (null != animatorSet) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (null != handler) {
            //移除Handler 的消息队列
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroy();
    }

    boolean isClick = false;

    float lastScale = -1;

    /**
     * Forwards the event id and weight to the presenter to save the record. The weight is passed
     * on as received, with no unit conversion in this method.
     */
    @Override
    public void onClick(String eventId, double weight) {
        mPresenter.updateWeightRecord(weight, eventId);
    }

    /**
     * The bottom panel around the add button. The scroll listener in initData switches its
     * background, and refreshPets hides it when there are no pets.
     */
    private RelativeLayout tvAddWeightRecordPanel;


    /**
     * Item clicks from this listener interface take no action on this screen.
     */
    @Override
    public void onClick(WeightChartData.WeightListBean item) {

    }

    /**
     * This chart callback takes no action on this screen.
     */
    @Override
    public void onFeedCopiesChartClick(int index, int x) {

    }

    /**
     * Forwards the period type and increment to the presenter only when at least one pet view
     * exists. With no pets the call is ignored and the placeholder chart stays.
     */
    @Override
    public void loadWeightData(int dateType,int increment) {
        if (petsView.size() > 0) {
            mPresenter.getWeightChart(dateType,increment);
        }
    }

    /**
     * Stores the period type first so that the no-pets path in refreshPets builds 7, 30 or 12
     * placeholder bars to match. With pets it requests the new period at increment 0.
     */
    @Override
    public void switchWeightDataType(int dateType) {
        this.dataType = dateType;
        if (petsView.size() > 0) {

            mPresenter.getWeightChart(dateType,0);
        } else {
            refreshPets(null);
        }
    }
}
