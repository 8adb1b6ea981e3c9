/*
 * Shows toilet statistics for a user's pets: a pet selector row, a bar chart, count and duration
 * comparison cards, a data-source line with clickable device names, a litter-type summary and
 * article cards. The activity is the view side of a presenter contract. It asks the presenter for
 * data through initParams, getToiletStatistic and getToiletCompare, and the presenter pushes
 * results back through the refresh methods. The shared field selectedPet decides which pet id
 * every later chart request carries, and null there means all pets. An id passed in the intent, or
 * restored from saved state, causes a single automatic selection once the pet list first arrives.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.jess.arms.widget.imageloader.glide.GlideCircleTransform;
import com.jess.arms.widget.imageloader.glide.GlideImageConfig;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.T3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.T4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T5HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.T6HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.widget.CircleRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t7.T7HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.T7LiteHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.statistics.component.DaggerToiletStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.module.ToiletStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.ToiletStatisticsPresenter;
import com.tordavia.android.activities.statistics.widget.ToiletStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.model.Pet;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the contract view, receiving refresh calls from the presenter, and as the bar
 * chart's listener, so the chart calls back into loadData, switchDataType and onChartClick.
 */
public class ToiletStatisticsActivity extends BaseActivity<ToiletStatisticsPresenter> implements ToiletStatisticsContract.View, ToiletStatisticsBarChart.ChartOnClickListener {

    private ToiletStatisticsBarChart barChart;
    private LinearLayout llToiletIntroduce;
    private TextView tvPetTodayWeight, tvPetWeightCompare, tvTodayPrompt, tvTodayToiletAmount,
            tvComparedYesterdayPrompt, tvTodayAveragePrompt, tvAverageAmount, tvComparedLastWeekPrompt, tvCatLitterType;
    private View viewTodayOne, viewTodayTwo, viewLastWeekOne, viewLastWeekTwo;
    private RelativeLayout rlToiletCountCompare, rlToiletTimeCompare, rlSuggestFeedAmount, rlTopPanel, rlToiletAmountPanel;
    private LinearLayout llTodayView, llLastWeekView, p3ViewTitleCenter;
    private ImageView ivSuggestFeedAmountShade, toolbarBack, toolbarSetting, ivBarChartShade, ivToiletAmountShade,
            ivEatIcon, ivEatAmountContrastExplain, ivSuggestFeedIcon;
    private FrameLayout flBarChartBg;
    private LinearLayout llToiletCompare;
    private LinearLayout llPetParentPanel;
    private HorizontalScrollView hsvPetPanel;
    /**
     * Holds one inflated row per pet, in the same order as the list last passed to refreshPets.
     * Click handlers index it by pet position, so it is cleared and refilled together with the
     * panel's children.
     */
    private List<View> petsView = new ArrayList<>();
    /**
     * A null value means the all-pets chip is active; loadData and switchDataType then send a null
     * pet id to the presenter.
     */
    private Pet selectedPet;
    private AutoToolbar toolbar;
    private TextView toolbarTitle, tvDataSourcePrompt, tvDataSource, tvSuggestFeedAmountPrompt, tvEatAmountContrastPrompt,
    tvCatLitterIntroduce;
    /**
     * Holds the last range index given to switchDataType, where 0 to 3 stand for day, week, month
     * and year.
     */
    private int dataType = 0;
    /**
     * Holds the all-pets chip, which is always the first child of llPetParentPanel after
     * refreshPets. Pet avatar clicks reach it through this field to clear its highlight.
     */
    private View allPetView;
    private NestedScrollView nsvRoot;
    /**
     * Filled once, by a one-shot layout listener in getAllPetView, with the chip label's measured
     * height.
     */
    private int tvAllPetHeight = 0;
    /**
     * The pet id to preselect, taken from the intent or restored state. It may be null or empty,
     * and then no pet is auto-selected.
     */
    private String selectedPetId;
    /**
     * Set just before the automatic click in refreshPets. Later pet-list refreshes therefore never
     * repeat the preselection within the same activity instance.
     */
    private boolean isFinishAutoClick = false;

    /**
     * inject(this) is what fills mPresenter, which initData and every click handler below call.
     * The module is built with this activity as its view.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerToiletStatisticsComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .toiletStatisticsModule(new ToiletStatisticsModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource instead of inflating it here; every id looked up in initViews
     * must exist in this layout.
     */
    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_toilet_statistics;
    }

    /**
     * Binds every widget field. The refresh callbacks dereference these fields without null
     * checks, except setTodayPosition, so this must run before the presenter is started.
     */
    private void initViews() {
        llPetParentPanel = findViewById(R.id.ll_pet_parent_panel);
        barChart = findViewById(R.id.barChart);
        llToiletIntroduce = findViewById(R.id.ll_toilet_introduce);
        tvPetTodayWeight = findViewById(R.id.tv_pet_today_weight);
        tvPetWeightCompare = findViewById(R.id.tv_pet_weight_compare);
        tvTodayPrompt = findViewById(R.id.tv_today_prompt);
        tvTodayToiletAmount = findViewById(R.id.tv_today_toilet_amount);
        tvComparedYesterdayPrompt = findViewById(R.id.tv_compared_yesterday_prompt);
        viewTodayOne = findViewById(R.id.view_today_one);
        viewTodayTwo = findViewById(R.id.view_today_two);
        tvTodayAveragePrompt = findViewById(R.id.tv_today_average_prompt);
        tvAverageAmount = findViewById(R.id.tv_average_amount);
        tvComparedLastWeekPrompt = findViewById(R.id.tv_compared_last_week_prompt);
        viewLastWeekOne = findViewById(R.id.view_last_week_one);
        viewLastWeekTwo = findViewById(R.id.view_last_week_two);
        tvDataSourcePrompt = findViewById(R.id.tv_data_source_prompt);
        tvDataSource = findViewById(R.id.tv_data_source);
        tvCatLitterType = findViewById(R.id.tv_cat_litter_type);
        rlToiletCountCompare = findViewById(R.id.rl_toilet_count_compare);
        rlToiletTimeCompare = findViewById(R.id.rl_toilet_time_compare);
        llToiletCompare = findViewById(R.id.ll_toilet_compare);
        llTodayView = findViewById(R.id.ll_today_view);
        llLastWeekView = findViewById(R.id.ll_last_week_view);
        rlSuggestFeedAmount = findViewById(R.id.rl_suggest_feed_amount);
        rlTopPanel = findViewById(R.id.rl_top_panel);
        ivSuggestFeedAmountShade = findViewById(R.id.iv_suggest_feed_amount_shade);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle = findViewById(R.id.toolbar_title);
        p3ViewTitleCenter = findViewById(R.id.p3_view_title_center);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        hsvPetPanel = findViewById(R.id.hsv_pet_panel);
        ivBarChartShade = findViewById(R.id.iv_barChart_shade);
        flBarChartBg = findViewById(R.id.fl_bar_chart_bg);
        ivToiletAmountShade = findViewById(R.id.iv_toilet_amount_shade);
        ivEatIcon = findViewById(R.id.iv_eat_icon);
        tvEatAmountContrastPrompt = findViewById(R.id.tv_eat_amount_contrast_prompt);
        ivEatAmountContrastExplain = findViewById(R.id.iv_eat_amount_contrast_explain);
        rlToiletAmountPanel = findViewById(R.id.rl_toilet_amount_panel);
        ivSuggestFeedIcon = findViewById(R.id.iv_suggest_feed_icon);
        tvSuggestFeedAmountPrompt = findViewById(R.id.tv_suggest_feed_amount_prompt);
        tvCatLitterIntroduce = findViewById(R.id.tv_cat_litter_introduce);
        nsvRoot = findViewById(R.id.nsv_root);
    }

    /**
     * Saved state takes priority over the intent, so a recreated activity reads back the id
     * written by onSaveInstanceState. Either source can yield null when no pet was requested.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if(savedInstanceState!=null) {
            selectedPetId = savedInstanceState.getString("com.tordavia.android.EXTRA_PET_ID");
        }else {
            selectedPetId = getIntent().getStringExtra("com.tordavia.android.EXTRA_PET_ID");
        }
        // Views are bound before the presenter is given its parameters, so any refresh callback it
        // triggers finds non-null fields.
        initViews();
        setTitle(getResources().getString(R.string.Go_to_the_toilet));
        // Passes the possibly null pet id to the presenter; whatever loading follows comes back
        // through the refresh methods.
        mPresenter.initParams(selectedPetId);
        // This no-argument overload only wires the chart listener. It is separate from the
        // framework's initView(Bundle), which returns the layout.
        initView();

    }

    /**
     * Carries no pet id, so initData reads null and the screen opens on all pets with no automatic
     * selection.
     */
    public static Intent newIntent(Context context){
        Intent intent = new Intent(context, ToiletStatisticsActivity.class);
        return intent;
    }

    /**
     * The extra key must match the one read in initData and written in onSaveInstanceState, or the
     * preselection is lost.
     */
    public static Intent newIntent(Context context, String petId){
        Intent intent = new Intent(context, ToiletStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_PET_ID", petId);
        return intent;
    }

    /**
     * Registering here makes the chart's range and paging changes arrive in switchDataType and
     * loadData.
     */
    private void initView(){
        barChart.setChartOnClickListener(this);
    }

    /**
     * Stores the id under the same key initData reads first. This value is the originally
     * requested pet, not selectedPet.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("com.tordavia.android.EXTRA_PET_ID", selectedPetId);
    }

    /**
     * Builds the all-pets chip that refreshPets places first in the panel. Tapping it clears the
     * selection, requests day statistics and comparison data for all pets, shrinks every pet
     * avatar back to 34dp with its name hidden, and highlights the chip.
     */
    public View getAllPetView(){
        View v = View.inflate(this, R.layout.toilet_statistics_all_pet_layout, null);
        // A one-shot global layout listener reads the label's height after it has been measured,
        // then removes itself so it does not run on every later layout pass.
        v.findViewById(R.id.tv_all_pet).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                v.findViewById(R.id.tv_all_pet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                tvAllPetHeight = v.findViewById(R.id.tv_all_pet).getMeasuredHeight();
            }
        });
        v.findViewById(R.id.tv_all_pet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the selection makes later chart paging and range switches request data
                // with a null pet id.
                selectedPet = null;
                // Resets the chart to dataType 0 with offset 0, whatever range was shown before.
                mPresenter.getToiletStatistic(0, null, 0);
                mPresenter.getToiletCompare(null);
                // Sets the same prompt text that a pet avatar tap sets.
                tvDataSourcePrompt.setText(getResources().getString(R.string.Toilet_data_sources_total_prompt));
                // Returns every pet row to the unselected look: name hidden and avatar 34dp
                // square, matching how refreshPets first builds the rows.
                for(int i = 0; i < petsView.size(); i++){
                    petsView.get(i).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                    ViewGroup.LayoutParams vlp = petsView.get(i).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                    vlp.width = ArmsUtils.dip2px(ToiletStatisticsActivity.this, 34);
                    vlp.height = ArmsUtils.dip2px(ToiletStatisticsActivity.this, 34);
                    petsView.get(i).findViewById(R.id.iv_pet_avatar).setLayoutParams(vlp);
                    final int finalNum = i;
                    petsView.get(i).findViewById(R.id.tv_pet_name).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            petsView.get(finalNum).findViewById(R.id.tv_pet_name).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }

                // The handler reaches the chip through the allPetView field rather than the local
                // v. This works because refreshPets stores the returned view in that field before
                // any tap can happen.
                allPetView.findViewById(R.id.tv_all_pet).setBackground(getResources().getDrawable(R.drawable.toilet_pet_name_bg));

                // The text colour is applied from a one-shot listener on the next layout pass,
                // after the new background has been laid out.
                allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int w = ((TextView) allPetView.findViewById(R.id.tv_all_pet)).getWidth();
                        ((TextView) allPetView.findViewById(R.id.tv_all_pet)).setTextColor(getResources().getColor(R.color.white));
                    }
                });
            }
        });
        // The caller must add this view to the panel and keep it in allPetView, since the click
        // handlers above rely on that field.
        return v;
    }

    /**
     * Rebuilds the pet selector from scratch. A null or empty list hides the whole panel.
     * Otherwise the all-pets chip comes first, followed by one row per pet, so panel child i+1 and
     * petsView entry i both belong to petLists entry i.
     */
    @Override
    public void refreshPets(final List<Pet> petLists) {
        // Both the null check and the size check are needed; either case falls to the branch that
        // hides the panel.
        if(petLists != null && petLists.size() != 0){
            hsvPetPanel.setVisibility(View.VISIBLE);
            llPetParentPanel.setVisibility(View.VISIBLE);
            // Clearing both the list and the panel keeps petsView indexes aligned with petLists
            // indexes, which the avatar click lambdas and the auto-selection rely on.
            petsView.clear();
            llPetParentPanel.removeAllViews();
            // A new chip is created on each refresh, replacing the old one in the allPetView
            // field.
            allPetView = getAllPetView();
            llPetParentPanel.addView(allPetView);
            for (int i = 0; i < petLists.size(); i++) {
                View v = View.inflate(this, R.layout.toilet_statistics_pet_layout, null);
                petsView.add(v);
                final ImageView ivPetAvatar = v.findViewById(R.id.iv_pet_avatar);
                final TextView tvName = v.findViewById(R.id.tv_pet_name);
                CircleRelativeLayout circleRelativeLayout = v.findViewById(R.id.rl_pet_name);
                // Sets a radius of 22 on the rounded container that holds the name label.
                circleRelativeLayout.setRadius(22);
                // The last pet gets padding on one side only: the right when
                // CommonUtils.isLanguageIsIw() is true, otherwise the left. Every other row gets
                // 10dp on both sides. Both branches start the row with its name hidden and a 34dp
                // avatar.
                if(i == petLists.size() -1){
                    if(CommonUtils.isLanguageIsIw()){
                        v.setPadding(0, 0, ArmsUtils.dip2px(ToiletStatisticsActivity.this, 10), 0);
                    }else{
                        v.setPadding(ArmsUtils.dip2px(this, 10), 0, 0, 0);
                    }
                    tvName.setVisibility(View.GONE);
                    ViewGroup.LayoutParams vlp = ivPetAvatar.getLayoutParams();
                    vlp.width = ArmsUtils.dip2px(this, 34);
                    vlp.height = ArmsUtils.dip2px(this, 34);
                    ivPetAvatar.setLayoutParams(vlp);
                }else{
                    v.setPadding(ArmsUtils.dip2px(this, 10), 0, ArmsUtils.dip2px(this, 10), 0);
                    tvName.setVisibility(View.GONE);
                    ViewGroup.LayoutParams vlp = ivPetAvatar.getLayoutParams();
                    vlp.width = ArmsUtils.dip2px(this, 34);
                    vlp.height = ArmsUtils.dip2px(this, 34);
                    ivPetAvatar.setLayoutParams(vlp);
                }
                // The name is filled in now but stays hidden until this pet is selected.
                tvName.setText(petLists.get(i).getName());
                ((BaseApplication) CommonUtils.getAppContext()).getAppComponent().imageLoader().loadImage(CommonUtils.getAppContext(), GlideImageConfig
                        .builder()
                        .url(petLists.get(i).getAvatar())
                        .imageView(ivPetAvatar)
                        .errorPic(petLists.get(i).getType().getId() == 1 ? R.drawable.default_header_dog : R.drawable.default_header_cat)
                        .transformation(new GlideCircleTransform(CommonUtils.getAppContext()))
                        .build());
                // This one-shot listener reads the name width after layout and then unregisters
                // itself.
                tvName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int w = tvName.getWidth();
                        tvName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Captures the loop index so each avatar's lambda knows its own position in
                // petLists and petsView.
                final int petIndex = i;
                // Selecting a pet reloads day statistics at offset 0 and the comparison data for
                // that pet's id. It then enlarges that pet's avatar to 46dp and shows its name,
                // returns all other pets to 34dp with names hidden, and clears the all-pets chip
                // highlight.
                ivPetAvatar.setOnClickListener(v1 -> {
                    tvDataSourcePrompt.setText(getResources().getString(R.string.Toilet_data_sources_total_prompt));
                    for (int i1 = 0; i1 < petLists.size(); i1++) {
                        if (petIndex == i1) {
                            selectedPet = petLists.get(i1);
                            mPresenter.getToiletStatistic(0, selectedPet.getId(), 0);
                            mPresenter.getToiletCompare(selectedPet.getId());
                            petsView.get(i1).findViewById(R.id.tv_pet_name).setVisibility(View.VISIBLE);
                            // The label colour comes from ColorUtils, keyed by the pet id and the
                            // name UserInforUtils finds for it. Color.parseColor throws
                            // IllegalArgumentException if the returned string is not a colour
                            // format it accepts.
                            petsView.get(i1).findViewById(R.id.tv_pet_name).setBackgroundColor(Color.parseColor(ColorUtils.getPetColorById(selectedPet.getId(), UserInforUtils.getPetNameById(selectedPet.getId()))));
                            ViewGroup.LayoutParams vlp = petsView.get(i1).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                            vlp.width = ArmsUtils.dip2px(this ,46);
                            vlp.height = ArmsUtils.dip2px(this ,46);
                            petsView.get(i1).findViewById(R.id.iv_pet_avatar).setLayoutParams(vlp);
                        } else {
                            petsView.get(i1).findViewById(R.id.tv_pet_name).setVisibility(View.GONE);
                            ViewGroup.LayoutParams vlp = petsView.get(i1).findViewById(R.id.iv_pet_avatar).getLayoutParams();
                            vlp.width = ArmsUtils.dip2px(this ,34);
                            vlp.height = ArmsUtils.dip2px(this ,34);
                            petsView.get(i1).findViewById(R.id.iv_pet_avatar).setLayoutParams(vlp);
                        }
                    }
                    // Removing the chip background marks all-pets as no longer active. The text
                    // colour is darkened on the next layout pass.
                    allPetView.findViewById(R.id.tv_all_pet).setBackground(null);
                    allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            allPetView.findViewById(R.id.tv_all_pet).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int w = ((TextView) allPetView.findViewById(R.id.tv_all_pet)).getWidth();
                            ((TextView) allPetView.findViewById(R.id.tv_all_pet)).setTextColor(getResources().getColor(R.color.k3_home_black));
                        }
                    });
                });
                // Each row is added right after the chip, so panel order follows petLists order.
                llPetParentPanel.addView(v);
            }
            // Runs the preselection 500ms after the rows are added, on the main-thread handler.
            // Only the first row whose id equals selectedPetId is clicked, because the flag is set
            // before performClick.
            new Handler().postDelayed(() -> {
                if(selectedPetId!=null&&!selectedPetId.isEmpty()) {
                    if(!isFinishAutoClick) {
                        for (int i = 0; i < petLists.size(); i++) {
                            if (petLists.get(i).getId().equals(selectedPetId) && !isFinishAutoClick) {
                                View view = petsView.get(i);
                                isFinishAutoClick = true;
                                // performClick runs the same avatar lambda a user tap would, so
                                // selection, data requests and resizing all follow one path.
                                petsView.get(i).findViewById(R.id.iv_pet_avatar).performClick();
                                // Posting waits until the row has been laid out, so getLeft and
                                // getWidth return real values. The scroll target centres the row:
                                // left 300, panel width 400 and row width 60 give 300 - 200 + 30 =
                                // 130. Negative targets end at the scroll start, because the
                                // scroll view clamps its position.
                                petsView.get(i).post(() -> {
                                    int left = view.getLeft();
                                    int w1 = hsvPetPanel.getWidth();
                                    int w2 = view.getWidth();
                                    int x = left - (w1 / 2) + (w2 / 2);
                                    hsvPetPanel.smoothScrollTo(x, 0);
                                });
                            }
                        }
                    }
                }
            }, 500);
        }else{
            // With no pets, the selector is hidden, but selectedPet and petsView keep whatever
            // they held before.
            hsvPetPanel.setVisibility(View.GONE);
            llPetParentPanel.setVisibility(View.GONE);
        }
    }

    /**
     * The null check lets the presenter call this before initViews has bound the chart without
     * crashing.
     */
    @Override
    public void setTodayPosition() {
        if(barChart != null) {
            barChart.setTodayPosition();
        }
    }

    /**
     * Passes the result, date range, range type and pet id straight to the chart, which owns all
     * histogram drawing.
     */
    @Override
    public void refreshToiletHistogram(ToiletStatisticResult result, String from, String to, int dataType, String petId) {
        barChart.refreshToiletHistogram(result, from, to, dataType, petId);
    }

    /**
     * Replaces all article cards with one WritingCardView per result, tagged "toilet" and tinted
     * with the main blue. A null or empty list hides the container and leaves the old cards inside
     * it.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> datas) {
        if(datas != null && datas.size() > 0){
            llToiletIntroduce.setVisibility(View.VISIBLE);
            llToiletIntroduce.removeAllViews();
            for(FeedCopyWritingResult result: datas){
                WritingCardView writingCardView = new WritingCardView(this, "toilet");
                writingCardView.initData(result.getTitle(), result.getSubTitle(), result.getCopyWriting(), result.getUrl(), result.getLink().getUrl(), getResources().getColor(R.color.t4_main_blue));
                llToiletIntroduce.addView(writingCardView);
            }
        }else{
            llToiletIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the count and duration cards from one comparison result. Each card shows its value
     * with the number and unit enlarged and bold. A signed delta is appended to a prompt: blue bar
     * and green text for zero, green for a rise, orange for a fall. Two bar views are weighted to
     * show the change.
     */
    @Override
    public void refreshToiletCompare(ToiletCompareResult bean) {
        LinearLayout.LayoutParams countParam = (LinearLayout.LayoutParams) rlToiletCountCompare.getLayoutParams();
        LinearLayout.LayoutParams timeParam = (LinearLayout.LayoutParams) rlToiletTimeCompare.getLayoutParams();
        // totalParam is re-applied unchanged after the orientation switch below.
        RelativeLayout.LayoutParams totalParam = (RelativeLayout.LayoutParams) llToiletCompare.getLayoutParams();
        getResources().getString(R.string.Flat);
        UserInforUtils.getCurrentLoginResult();
        // Hides the weight text and both comparison bar rows; the bar weights are still computed
        // further down.
        tvPetTodayWeight.setVisibility(View.GONE);
        tvPetWeightCompare.setVisibility(View.GONE);
        // Puts the two cards side by side, and the weight of 1 on each splits the row width
        // equally.
        llToiletCompare.setOrientation(LinearLayout.HORIZONTAL);
        llToiletCompare.setLayoutParams(totalParam);
        llTodayView.setVisibility(View.GONE);
        llLastWeekView.setVisibility(View.GONE);
        countParam.weight = 1;
        rlToiletCountCompare.setLayoutParams(countParam);
        timeParam.weight = 1;
        // Only the top margin of the duration card changes, to 8dp; the other margins are kept.
        timeParam.setMargins(timeParam.leftMargin, ArmsUtils.dip2px(this, 8), timeParam.rightMargin, timeParam.bottomMargin);
        rlToiletTimeCompare.setLayoutParams(timeParam);
        String countUnit = "";
        // UnitUtils picks between the Unit_time and Unit_times strings based on the count.
        countUnit = UnitUtils.getInstance().getUnitThroughNum(bean.getCount(), getResources().getString(R.string.Unit_time), getResources().getString(R.string.Unit_times));
        String countWhole = String.format("%s%s", bean.getCount(), countUnit);
        SpannableString countSpanString = new SpannableString(countWhole);
        // The span covers the number and its unit. For count 3 and a 5-character unit, the text is
        // "3" followed by the unit, so start = 0 and end = 0 + 1 + 5 = 6.
        int countStart = countWhole.indexOf(String.valueOf(bean.getCount()));
        int countEnd = countStart + String.valueOf(bean.getCount()).length() + countUnit.length();
        //加粗、变大
        countSpanString.setSpan(new RelativeSizeSpan(1.8f), countStart, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countSpanString.setSpan(new StyleSpan(Typeface.BOLD), countStart, countEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTodayToiletAmount.setText(countSpanString);
        StringBuilder yesterdayPrompt = new StringBuilder(getResources().getString(R.string.Compared_to_the_same_period_yesterday));
        String yesterdayUnit = "";
        yesterdayUnit = UnitUtils.getInstance().getUnitThroughNum(bean.getCompareCount(), getResources().getString(R.string.Unit_time), getResources().getString(R.string.Unit_times));
        int compareCount = bean.getCompareCount();
        // For a rise, the bars are weighted count minus delta and delta. Count 5 with a delta of 2
        // gives weights 3 and 2, so the coloured bar takes 2/5 of the row. For a fall, the weights
        // are count and the delta's absolute value, so count 3 with a delta of -2 gives 3 and 2.
        // Zero gives equal weights.
        if(compareCount == 0){
            yesterdayPrompt.append("+" + compareCount + yesterdayUnit);
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.t4_main_blue));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            layoutParamsOne.weight = 1;
            layoutParamsTwo.weight = 1;
            viewTodayOne.setLayoutParams(layoutParamsOne);
            viewTodayTwo.setLayoutParams(layoutParamsTwo);
        }else if(compareCount > 0){
            yesterdayPrompt.append("+" +  compareCount  + yesterdayUnit + "\u2191");
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            layoutParamsOne.weight = bean.getCount() - compareCount;
            layoutParamsTwo.weight = compareCount;
            viewTodayOne.setLayoutParams(layoutParamsOne);
            viewTodayTwo.setLayoutParams(layoutParamsTwo);
        }else{
            yesterdayPrompt.append("-" + Math.abs(compareCount) + yesterdayUnit + "\u2193");
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            layoutParamsOne.weight = bean.getCount();
            layoutParamsTwo.weight = Math.abs(compareCount);
            viewTodayOne.setLayoutParams(layoutParamsOne);
            viewTodayTwo.setLayoutParams(layoutParamsTwo);
        }
        // The colour span is found by searching for the exact suffix appended above. With a prompt
        // prefix of length L and the suffix "+2", unit and "↑", start is L and end is L plus the
        // suffix length.
        SpannableString yesterdayPromptSpan = new SpannableString(yesterdayPrompt.toString());
        int yesterdayStart = 0;
        int yesterdayEnd = 0;
        // A zero delta uses feed_bar_green for its text even though its bar is blue.
        if(compareCount == 0){
            yesterdayStart = yesterdayPromptSpan.toString().indexOf("+" + compareCount + yesterdayUnit);
            yesterdayEnd = yesterdayStart + ("+" + compareCount + yesterdayUnit).length();
            yesterdayPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), yesterdayStart, yesterdayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(compareCount > 0){
            yesterdayStart = yesterdayPromptSpan.toString().indexOf("+" +  compareCount + yesterdayUnit + "\u2191");
            yesterdayEnd = yesterdayStart + ("+" +  compareCount + yesterdayUnit + "\u2191").length();
            yesterdayPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green)), yesterdayStart, yesterdayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            yesterdayStart = yesterdayPromptSpan.toString().indexOf("-" + Math.abs(compareCount) + yesterdayUnit + "\u2193");
            yesterdayEnd = yesterdayStart + ("-" + Math.abs(compareCount) + yesterdayUnit + "\u2193").length();
            yesterdayPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange)), yesterdayStart, yesterdayEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedYesterdayPrompt.setText(yesterdayPromptSpan);

        // Duration uses the short-seconds unit with no singular or plural choice, styled the same
        // way as the count.
        String timeUnit = getResources().getString(R.string.Unit_second_short);
        String timeWhole = String.format("%s%s", bean.getTime(), timeUnit);
        SpannableString timeSpanString = new SpannableString(timeWhole);
        int timeStart = timeWhole.indexOf(String.valueOf(bean.getTime()));
        int timeEnd = timeStart + String.valueOf(bean.getTime()).length() + timeUnit.length();
        //加粗、变大
        timeSpanString.setSpan(new RelativeSizeSpan(1.8f), timeStart, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        timeSpanString.setSpan(new StyleSpan(Typeface.BOLD), timeStart, timeEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAverageAmount.setText(timeSpanString);
        StringBuilder lastWeekPrompt = new StringBuilder(getResources().getString(R.string.Compared_to_the_same_period_yesterday));
        // compareCount is reused to hold the duration delta; from here on every branch refers to
        // getCompareTime.
        compareCount = bean.getCompareTime();
        timeUnit = getResources().getString(R.string.Unit_second_short);
        // Uses the same three cases as the count, driving viewLastWeekOne and viewLastWeekTwo. A
        // time of 40 with a delta of -5 appends "-5", the unit and "↓", and gives weights 40 and
        // 5.
        if(compareCount == 0){
            lastWeekPrompt.append("+" + compareCount + timeUnit);
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.t4_main_blue));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            layoutParamsOne.weight = 1;
            layoutParamsTwo.weight = 1;
            viewLastWeekOne.setLayoutParams(layoutParamsOne);
            viewLastWeekTwo.setLayoutParams(layoutParamsTwo);
        }else if(compareCount > 0){
            lastWeekPrompt.append("+" +  compareCount  + timeUnit + "\u2191");
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            layoutParamsOne.weight = bean.getTime() - compareCount;
            layoutParamsTwo.weight = compareCount;
            viewLastWeekOne.setLayoutParams(layoutParamsOne);
            viewLastWeekTwo.setLayoutParams(layoutParamsTwo);
        }else{
            lastWeekPrompt.append("-" + Math.abs(compareCount) + timeUnit + "\u2193");
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
            LinearLayout.LayoutParams layoutParamsOne = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams layoutParamsTwo = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            layoutParamsOne.weight = bean.getTime();
            layoutParamsTwo.weight = Math.abs(compareCount);
            viewLastWeekOne.setLayoutParams(layoutParamsOne);
            viewLastWeekTwo.setLayoutParams(layoutParamsTwo);
        }
         SpannableString lastWeekPromptSpan = new SpannableString(lastWeekPrompt.toString());
        int lastWeekStart = 0;
        int lastWeekEnd = 0;
        // Colours the appended duration delta in the prompt, using the same search-by-suffix
        // method as the count prompt.
        if(compareCount == 0){
            lastWeekStart = lastWeekPromptSpan.toString().indexOf("+" + compareCount + timeUnit);
            lastWeekEnd = lastWeekStart + ("+" + compareCount + timeUnit).length();
            lastWeekPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), lastWeekStart, lastWeekEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(compareCount > 0){
            lastWeekStart = lastWeekPromptSpan.toString().indexOf("+" +  compareCount + timeUnit + "\u2191");
            lastWeekEnd = lastWeekStart + ("+" +  compareCount + timeUnit + "\u2191").length();
            lastWeekPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_green)), lastWeekStart, lastWeekEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else{
            lastWeekStart = lastWeekPromptSpan.toString().indexOf("-" + Math.abs(compareCount) + timeUnit + "\u2193");
            lastWeekEnd = lastWeekStart + ("-" + Math.abs(compareCount) + timeUnit + "\u2193").length();
            lastWeekPromptSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.compare_orange)), lastWeekStart, lastWeekEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedLastWeekPrompt.setText(lastWeekPromptSpan);


    }

    /**
     * Builds the data-source line and the litter-type line from the user's devices. A null or
     * empty list hides the suggestion panel, its shade and the top panel. Device names become
     * bold, clickable links that open the matching device screen. Litter types are collected
     * without duplicates.
     */
    @Override
    public void refreshAllDevices(List<DeviceInfos> datas) {
        if(datas!= null && datas.size() != 0){
            rlSuggestFeedAmount.setVisibility(View.VISIBLE);
            ivSuggestFeedAmountShade.setVisibility(View.VISIBLE);
            rlTopPanel.setVisibility(View.VISIBLE);
            // rangeList and rangeDevices are filled together, and only for devices with a name, so
            // entry i of one always pairs with entry i of the other.
            List<String> rangeList = new ArrayList<>();
            List<DeviceInfos> rangeDevices = new ArrayList<>();
            StringBuilder datasourcePrompt = new StringBuilder(getResources().getString(R.string.Data_sources) + " ");
            StringBuilder sandTypePrompt = new StringBuilder(getResources().getString(R.string.Cat_litter_type) + " ");
            for(final DeviceInfos info: datas){
                if(info.getName() != null){
                    // Each entry stores where this device's name will start and end in
                    // datasourcePrompt, as "start&end". The offsets are taken before the append,
                    // so start is the current length. For example, a label prefix of 13 chars and
                    // the name "T4" give "13&15". The click loop below pairs entry i with
                    // rangeDevices.get(i).
                    rangeList.add(datasourcePrompt.length() + "&" + (datasourcePrompt.length() + info.getName().length()));
                    rangeDevices.add(info);
                    // A separator follows every name; only the final one is removed after the
                    // loop, so the recorded offsets stay valid.
                    datasourcePrompt.append(info.getName() + "、");
                }
                // A T7Record always adds Crystal_sand. T6Record, T4Record and T3Record add a type
                // from their settings' sandType: 1, 2 or 3. Other values add nothing. The contains
                // check on the text built so far keeps each type to a single mention.
                if(info instanceof T7Record){
                        if(!sandTypePrompt.toString().contains(getString(R.string.Crystal_sand))){
                            sandTypePrompt.append(getResources().getString(R.string.Crystal_sand));
                            sandTypePrompt.append("、");
                        }
                } else if(info instanceof T6Record){
                    // The settings object is dereferenced directly; each record of this kind is
                    // expected to carry one.
                    int sandType = ((T6Record) info).getSettings().getSandType();
                    if(sandType == 1){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Bentonite))){
                            sandTypePrompt.append(getResources().getString(R.string.Bentonite));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 2){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Tofu_cat_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Tofu_cat_litter));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 3){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Mixed_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Mixed_litter));
                            sandTypePrompt.append("、");
                        }
                    }
                } else if(info instanceof T4Record){
                    int sandType = ((T4Record) info).getSettings().getSandType();
                    if(sandType == 1){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Bentonite))){
                            sandTypePrompt.append(getResources().getString(R.string.Bentonite));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 2){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Tofu_cat_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Tofu_cat_litter));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 3){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Mixed_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Mixed_litter));
                            sandTypePrompt.append("、");
                        }
                    }
                }else if(info instanceof T3Record){
                    int sandType = ((T3Record) info).getSettings().getSandType();
                    if(sandType == 1){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Bentonite))){
                            sandTypePrompt.append(getResources().getString(R.string.Bentonite));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 2){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Tofu_cat_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Tofu_cat_litter));
                            sandTypePrompt.append("、");
                        }
                    }else if(sandType == 3){
                        if(!sandTypePrompt.toString().contains(getResources().getString(R.string.Mixed_litter))){
                            sandTypePrompt.append(getResources().getString(R.string.Mixed_litter));
                            sandTypePrompt.append("、");
                        }
                    }
                }
            }
            // Strips the trailing separator. If no device had a name, the text ends with the
            // prefix's space and is left unchanged.
            if(datasourcePrompt.toString().endsWith("、")) {
                datasourcePrompt.deleteCharAt(datasourcePrompt.length() - 1);
            }
            // Likewise strips the trailing separator from the litter-type list.
            if(sandTypePrompt.toString().endsWith("、")) {
                sandTypePrompt.deleteCharAt(sandTypePrompt.length() - 1);
            }
            SpannableString datasourcePromptSpan = new SpannableString(datasourcePrompt.toString());
            // Each entry such as "13&15" splits into start 13 and end 15 within the final text.
            for(int i = 0; i < rangeList.size(); i++){
                String[] range = rangeList.get(i).split("&");
                if(range.length > 1){
                    final DeviceInfos deviceInfos = rangeDevices.get(i);
                    // The span drops the underline and uses the main blue, so links look like bold
                    // coloured text.
                    datasourcePromptSpan.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setUnderlineText(false);
                            ds.setColor(getResources().getColor(R.color.t4_main_blue));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            // Routing depends on the record class. T4Record opens T4HomeActivity.
                            // T6Record opens T5HomeActivity when its type code is 1, otherwise
                            // T6HomeActivity, both with 21. T7Record opens T7LiteHomeActivity with
                            // 31 when its device type code is 1, otherwise T7HomeActivity with 28.
                            // Any other record opens T3HomeActivity with the device id as a Long
                            // extra.
                            if (deviceInfos instanceof T4Record) {
                                launchActivity(T4HomeActivity.newIntent(ToiletStatisticsActivity.this, deviceInfos.getDeviceId()));
                            } else if (deviceInfos instanceof T6Record) {
                                if (((T6Record) deviceInfos).getTypeCode() == 1) {
                                    launchActivity(T5HomeActivity.newIntent(ToiletStatisticsActivity.this, deviceInfos.getDeviceId(), 21));
                                } else {
                                    launchActivity(T6HomeActivity.newIntent(ToiletStatisticsActivity.this, deviceInfos.getDeviceId(), 21));
                                }
                            }
                            else if(deviceInfos instanceof T7Record){
                                if(((T7Record) deviceInfos).getDeviceTypeCode() == 1){
                                    launchActivity(T7LiteHomeActivity.newIntent(ToiletStatisticsActivity.this, deviceInfos.getDeviceId(), 31));
                                }else {
                                    launchActivity(T7HomeActivity.newIntent(ToiletStatisticsActivity.this, deviceInfos.getDeviceId(), 28));
                                }
                                  } else {
                                Intent intent = new Intent(ToiletStatisticsActivity.this, T3HomeActivity.class);
                                intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", Long.valueOf(deviceInfos.getDeviceId()));
                                startActivity(intent);
                            }
                        }
                    }, Integer.parseInt(range[0]), Integer.parseInt(range[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The bold span is end-inclusive, so text inserted right after a name would
                    // also be bold; the click span is not.
                    datasourcePromptSpan.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(range[0]), Integer.parseInt(range[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            }
            tvDataSource.setText(datasourcePromptSpan);
            // ClickableSpan only receives taps when the TextView uses LinkMovementMethod. The
            // transparent highlight hides the tap background.
            tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());
            tvDataSource.setHighlightColor(Color.TRANSPARENT);


            //设置猫砂 文字
            SpannableString sandTypePromptSpan = new SpannableString(sandTypePrompt.toString());
            // Both spans start right after the label prefix and run to the end, so only the litter
            // names are enlarged and bold. With no types found, the span is empty.
            sandTypePromptSpan.setSpan(new RelativeSizeSpan(1.8f), (getResources().getString(R.string.Cat_litter_type) + " ").length(), sandTypePrompt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sandTypePromptSpan.setSpan(new StyleSpan(Typeface.BOLD),(getResources().getString(R.string.Cat_litter_type) + " ").length(), sandTypePrompt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvCatLitterType.setText(sandTypePromptSpan);

        }else{
            rlSuggestFeedAmount.setVisibility(View.GONE);
            ivSuggestFeedAmountShade.setVisibility(View.GONE);
            rlTopPanel.setVisibility(View.GONE);
        }
    }
    /**
     * Tapping a chart bar has no effect on this screen.
     */
    @Override
    public void onChartClick(int index, int dataType) {

    }

    /**
     * Called by the chart when it needs another page of the current range. It forwards the
     * requested type and offset together with the current selection, or a null id for all pets.
     */
    @Override
    public void loadData(int dataType, int offset) {
        if(selectedPet != null){
            mPresenter.getToiletStatistic(dataType, selectedPet.getId(), offset);
        }else{
            mPresenter.getToiletStatistic(dataType, null, offset);
        }
    }

    /**
     * Called when the chart changes range: 0 day, 1 week, 2 month, 3 year. It stores the type,
     * fills a map of type and detail labels, and reloads from offset 0 for the current selection.
     */
    @Override
    public void switchDataType(int dataType) {
        this.dataType = dataType;
        Map<String, String> map = new HashMap<>();
        switch (dataType){
            case 0:
                map.put("type", "toilet");
                map.put("detail", "day");
                break;
            case 1:
                map.put("type", "toilet");
                map.put("detail", "week");
                break;
            case 2:
                map.put("type", "toilet");
                map.put("detail", "month");
                break;
            case 3:
                map.put("type", "toilet");
                map.put("detail", "year");
                break;
        }
        // A range change always restarts at offset 0, unlike loadData, which keeps the chart's
        // offset.
        if(selectedPet != null){
            mPresenter.getToiletStatistic(dataType, selectedPet.getId(), 0);
        }else{
            mPresenter.getToiletStatistic(dataType, null, 0);
        }
    }
}
