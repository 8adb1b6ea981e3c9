/*
 * Shows a pet's feeding statistics: a bar chart of food amount, a second bar chart of portions,
 * totals for last week, this month and this year, suggested feeding per pet, article cards, and a
 * line of clickable device names as the data source. Dagger injects the presenter. initData binds
 * the views, reads the requested tab, shows the tab strip and asks the presenter to start loading.
 * The presenter then calls back into the refresh and load methods here. selectMode and the cached
 * compare result are shared so that changing tabs re-renders the totals without a new request.
 * Each tab switch also rebuilds the device list from the per-type device utilities.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feed.HealthyFeedActivity;
import com.tordavia.android.activities.feed.mode.RefreshFeedDataEvent;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.adapter.SuggestFeedAdapter;
import com.tordavia.android.activities.statistics.component.DaggerFeedStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.activities.statistics.module.FeedStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.FeedStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.FeedCopiesStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.StatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

/**
 * Acts as the presenter's view and as the click listener for both charts, the pet suggestion list
 * and the toolbar and tab controls. Every View click registered in initViews arrives at
 * onClick(View).
 */
public class FeedStatisticsActivity extends BaseActivity<FeedStatisticsPresenter> implements FeedStatisticsContract.View, StatisticsBarChart.ChartOnClickListener, SuggestFeedAdapter.OnClickListener, FeedCopiesStatisticsBarChart.ChartOnClickListener,View.OnClickListener {

    /**
     * Pattern yields eight-digit year, month, day strings. SimpleDateFormat keeps mutable state,
     * so this instance belongs to the UI thread.
     */
    private SimpleDateFormat paramsFormat = new SimpleDateFormat("yyyyMMdd");
    private StatisticsBarChart statisticsBarChart;
    private TextView tvDataSource;
    private TextView tvDataSourcePrompt;
    private ImageView ivFeedIcon;
    private ImageView ivSuggestFeedAmountShade;
    private TextView tvFeedAmountPrompt;
    private ImageView ivFeedAmountExplain;
    private TextView tvLastWeekAmountPrompt;
    private TextView tvLastWeekAmount;
    private LinearLayout llLastWeek;
    private TextView tvThisMonthAmountPrompt;
    private TextView tvThisMonthAmount;
    private LinearLayout llThisMonth;
    private TextView tvThisYearAmountPrompt;
    private TextView tvThisYearAmount;
    private LinearLayout llThisYear;
    private ImageView ivSuggestFeedIcon;
    private TextView tvSuggestFeedAmountPrompt;
    private RecyclerView rvSuggestFeedList;
    private LinearLayout llFeedIntroduce;
    private RelativeLayout rlTopPanel;
    private AutoToolbar toolbar;
    private NestedScrollView nsvRoot;
    private ImageView ivBarChartShade;
    private FrameLayout flBarChartBg;
    private ImageView ivFeedAmountShade;
    private RelativeLayout rlFeedAmountPanel;
    private RelativeLayout rlSuggestFeedAmount;
    private ImageView toolbarBack;
    private TextView tvTitleEatAmount;
    private View viewTitleEatAmount;
    private TextView tvTitleEatTime;
    private View viewTitleEatTime;
    private LinearLayout llTitleTwoFunctions;
    private TextView toolbarTitle;
    private LinearLayout p3ViewTitleCenter;
    private ImageView toolbarSetting;
    private RelativeLayout rlBarchart1;
    private ImageView ivBarChartShade1;
    private FeedCopiesStatisticsBarChart statisticsBarChart1;
    private FrameLayout flBarChartBg1;
    private RelativeLayout rlBarchart2;
    private RelativeLayout rlFeedAmountTotalPanel;
    private RelativeLayout rlSuggestFeedAmountTotal;
    private int selectMode=0;//0 吃了多少  1吃了多久
    /**
     * Read from the launch intent in initData. Any value of zero or more overrides the account's
     * chart setting when refreshIsHasD4s picks the first tab.
     */
    private int showType = -1;//0 吃了多少  1吃了多久  -1正常逻辑

    /**
     * Builds the component from the app component and a module bound to this view, then injects
     * mPresenter, which every later method relies on.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerFeedStatisticsComponent
                .builder()
                .appComponent(appComponent)
                .feedStatisticsModule(new FeedStatisticsModule(this))
                .build()
                .inject(this);
    }

    /**
     * Returns the layout resource whose ids initViews looks up. A missing id would leave a field
     * null and fail on first use.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feed_statistics;
    }

    /**
     * Binds every view field. It must run before anything touches a view, which is why initData
     * calls it first.
     */
    private void initViews(){
        statisticsBarChart = (StatisticsBarChart) findViewById(R.id.barChart);
        tvDataSource = (TextView) findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = (TextView) findViewById(R.id.tv_data_source_prompt);
        ivFeedIcon = (ImageView) findViewById(R.id.iv_feed_icon);
        tvFeedAmountPrompt = (TextView) findViewById(R.id.tv_feed_amount_prompt);
        ivFeedAmountExplain = (ImageView) findViewById(R.id.iv_feed_amount_explain);
        tvLastWeekAmountPrompt = (TextView) findViewById(R.id.tv_last_week_amount_prompt);
        tvLastWeekAmount = (TextView) findViewById(R.id.tv_last_week_amount);
        llLastWeek = (LinearLayout) findViewById(R.id.ll_last_week);
        tvThisMonthAmountPrompt = (TextView) findViewById(R.id.tv_this_month_amount_prompt);
        tvThisMonthAmount = (TextView) findViewById(R.id.tv_this_month_amount);
        llThisMonth = (LinearLayout) findViewById(R.id.ll_this_month);
        tvThisYearAmountPrompt = (TextView) findViewById(R.id.tv_this_year_amount_prompt);
        tvThisYearAmount = (TextView) findViewById(R.id.tv_this_year_amount);
        llThisYear = (LinearLayout) findViewById(R.id.ll_this_year);
        ivSuggestFeedIcon = (ImageView) findViewById(R.id.iv_suggest_feed_icon);
        tvSuggestFeedAmountPrompt = (TextView) findViewById(R.id.tv_suggest_feed_amount_prompt);
        rvSuggestFeedList = (RecyclerView) findViewById(R.id.rv_suggest_feed_list);
        llFeedIntroduce = (LinearLayout) findViewById(R.id.ll_feed_introduce);
        rlTopPanel = (RelativeLayout) findViewById(R.id.rl_top_panel);
        toolbar = (AutoToolbar) findViewById(R.id.toolbar);
        nsvRoot = (NestedScrollView) findViewById(R.id.nsv_root);
        ivBarChartShade = (ImageView) findViewById(R.id.iv_barChart_shade);
        flBarChartBg = findViewById(R.id.fl_bar_chart_bg);

        ivFeedAmountShade = findViewById(R.id.iv_feed_amount_shade);
        rlFeedAmountPanel = findViewById(R.id.rl_feed_amount_panel);
        ivSuggestFeedAmountShade = findViewById(R.id.iv_suggest_feed_amount_shade);
        rlSuggestFeedAmount = findViewById(R.id.rl_suggest_feed_amount);

        toolbarBack = findViewById(R.id.toolbar_back);
        tvTitleEatAmount = findViewById(R.id.tv_title_eat_amount);
        viewTitleEatAmount = findViewById(R.id.view_title_eat_amount);
        tvTitleEatTime = findViewById(R.id.tv_title_eat_time);
        viewTitleEatTime = findViewById(R.id.view_title_eat_time);
        llTitleTwoFunctions = findViewById(R.id.ll_title_two_functions);
        toolbarTitle = findViewById(R.id.toolbar_title);
        p3ViewTitleCenter = findViewById(R.id.p3_view_title_center);
        toolbarSetting = findViewById(R.id.toolbar_setting);

        rlBarchart1 = findViewById(R.id.rl_barchart1);
        ivBarChartShade1 = (ImageView) findViewById(R.id.iv_barChart_shade1);
        statisticsBarChart1 = (FeedCopiesStatisticsBarChart) findViewById(R.id.barChart1);
        flBarChartBg1 = findViewById(R.id.fl_bar_chart_bg1);

        rlBarchart2 = findViewById(R.id.rl_barchart2);
        rlFeedAmountTotalPanel = findViewById(R.id.rl_feed_amount_total_panel);
        rlSuggestFeedAmountTotal = findViewById(R.id.rl_suggest_feed_amount_total);

        // These four views share this activity as listener. onClick(View) tells them apart by id.
        ivFeedAmountExplain.setOnClickListener(this);
        tvTitleEatAmount.setOnClickListener(this);
        tvTitleEatTime.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        setTitle(getResources().getString(R.string.Out_of_food));
        // Read before refreshIsHasD4s runs, because that method checks showType to choose the
        // initial tab. It defaults to -1 when the extra is absent.
        showType = getIntent().getIntExtra("com.tordavia.android.EXTRA_FEED_STATISTICS_SHOW_TYPE",-1);
        rvSuggestFeedList.setLayoutManager(new LinearLayoutManager(this));
        // Both charts start on data type 0, the same value that switchDataType maps to the day
        // view.
        statisticsBarChart.setDataType(0);
        statisticsBarChart.setChartOnClickListener(this);

        statisticsBarChart1.setDataType(0);
        statisticsBarChart1.setChartOnClickListener(this);
        // Passing 2 takes the branch that shows both tabs and selects one from showType or the
        // account setting. Selecting a tab already calls the presenter and builds the device list.
        refreshIsHasD4s(2);

        // The presenter is asked to set up its parameters only after the tab state and chart
        // listeners exist, since its callbacks use them.
        mPresenter.initParams();

        // Switches the toolbar to solid white once the content has scrolled at least 50dp, and
        // back to the gradient drawable above that. At a 3x density, for example, the threshold is
        // 150 pixels of scrollY.
        nsvRoot.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                if (nsvRoot.getScrollY() >= ArmsUtils.dip2px(this, 50)) {
                    toolbar.setBackgroundColor(Color.WHITE);
                } else {
                    toolbar.setBackgroundResource(R.drawable.solid_feed_top_bg);
                }
            }
            // Returning false leaves the event unconsumed, so the scroll view still scrolls
            // normally.
            return false;
        });


    }


    /**
     * Launches with no show type, so the tab comes from the account's chart setting.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, FeedStatisticsActivity.class);
    }

    /**
     * A showType of 0 selects the amount tab. Any other non-negative value selects the time tab,
     * because setTitleAmountOrTime treats every non-zero type as time.
     */
    public static Intent newIntent(Context context,int showType) {
        Intent intent = new Intent(context, FeedStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_FEED_STATISTICS_SHOW_TYPE",showType);
        return intent;
    }

    @Subscriber
    public void refreshData(RefreshFeedDataEvent event){
        
    }

    /**
     * Only logs the clicked bar's value. position indexes the chart's bar data list and
     * barPosition indexes that entry's data list, so both must be in range.
     */
    @Override
    public void onChartClick(int position, int barPosition) {
        TordaviaLog.d("onChartClick", "position:" + position + " barPosition:" + barPosition + " v:" + statisticsBarChart.getBarDataList().get(position).getDataList().get(barPosition).getBarOneData());
    }

    /**
     * dataType runs from 0 to 3 for day, week, month and year, and size is how many windows back
     * from today to go. Any other type sends no request.
     */
    @Override
    public void loadData(int dataType,int size) {
        Calendar startCalendar;
        Calendar endCalendar;
        TordaviaLog.d("loadData dataType："+dataType+" size："+size);
        switch (dataType){
            // Start and end are the same Calendar object, so the window is the single day that
            // lies size days before today.
            case 0:
                endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DATE,-size);

                startCalendar = endCalendar;
                mPresenter.getFeedStatistics(dataType, startCalendar, endCalendar);
                break;
            // Example for week with size 2: end is 14 days before today, and start is 6 days
            // before that, giving a 7-day window.
            case 1:
                endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DATE,-size*7);

                startCalendar = (Calendar) endCalendar.clone();
                startCalendar.add(Calendar.DATE,-6);
                mPresenter.getFeedStatistics(dataType, startCalendar, endCalendar);
                break;
            // Example for month with size 1: end is 30 days ago and start is 29 days before end.
            // The window is fixed at 30 days, not a calendar month.
            case 2:
                endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.DATE,-size*30);

                startCalendar = (Calendar) endCalendar.clone();
                startCalendar.add(Calendar.DATE,-29);
                mPresenter.getFeedStatistics(dataType, startCalendar, endCalendar);
                break;
            // Example for year with size 0: end is now and start is 11 months earlier, giving 12
            // monthly buckets that include the current month.
            case 3:
                endCalendar = Calendar.getInstance();
                endCalendar.add(Calendar.MONTH,-size*12);

                startCalendar = (Calendar) endCalendar.clone();
                startCalendar.add(Calendar.MONTH,-11);

                mPresenter.getFeedStatistics(dataType, startCalendar, endCalendar);
                break;
        }
    }

    /**
     * Called when the user changes the main chart's period. It records the type on the presenter,
     * empties the chart and has the presenter initialise that period's data.
     */
    @Override
    public void switchDataType(int dataType) {
        Map<String,String> params = new HashMap<>();
        TordaviaLog.d("switchDataType:"+dataType);
        mPresenter.setDataType(dataType);
        switch (dataType) {
            case 0:
                // The chart is cleared before each reload so that bars from the previous period do
                // not mix with the new ones.
                statisticsBarChart.clearAllData();
                mPresenter.initDayData();
                params.put("type","feed");
                params.put("detail","day");
                break;
            case 1:
                statisticsBarChart.clearAllData();
                mPresenter.initWeekData();
                params.put("type","feed");
                params.put("detail","week");
                break;
            case 2:
                statisticsBarChart.clearAllData();
                mPresenter.initMonthData();
                params.put("type","feed");
                params.put("detail","month");
                break;
            case 3:
                statisticsBarChart.clearAllData();
                mPresenter.initYearData();
                params.put("type","feed");
                params.put("detail","year");
                break;
        }
    }
    /**
     * The date range comes back as a two-element array. Index 0 is the start string and index 1 is
     * the end string, both passed straight to the presenter.
     */
    @Override
    public void loadFeedCopiesData(int dataType,int size) {
        String[] dateStrArr = StatisticsUtils.getStartAndEndDateStrWithType(dataType, size);
        mPresenter.getFeedCopiesStatistics(dataType,dateStrArr[0],dateStrArr[1]);
    }

    /**
     * Portions-chart counterpart of switchDataType. Unlike that method it neither sets the
     * presenter's data type nor clears the chart before the presenter reinitialises.
     */
    @Override
    public void switchFeedCopiesDataType(int dataType) {
        Map<String,String> params = new HashMap<>();
        TordaviaLog.d("switchDataType:"+dataType);
        switch (dataType) {
            case 0:
                mPresenter.initFeedCopiesDayData();
                params.put("type","feed");
                params.put("detail","day");
                break;
            case 1:
                mPresenter.initFeedCopiesWeekData();
                params.put("type","feed");
                params.put("detail","week");
                break;
            case 2:
                mPresenter.initFeedCopiesMonthData();
                params.put("type","feed");
                params.put("detail","month");
                break;
            case 3:
                mPresenter.initFeedCopiesYearData();
                params.put("type","feed");
                params.put("detail","year");
                break;
        }
    }

    /**
     * Gives the portions chart a non-null, possibly empty item list, then draws the range from
     * startDate to endDate for chartType.
     */
    @Override
    public void refreshFeedCopiesHistogram(FeedStatisticResult feedStatisticResult,String startDate,String endDate, int chartType) {
        // A null list and an empty list are both normalised to a fresh empty list, so the chart
        // never receives null here.
        if(feedStatisticResult.getD4sItemsList()==null || feedStatisticResult.getD4sItemsList().size() == 0){
            feedStatisticResult.setD4sItemsList(new ArrayList<>());
        }
        statisticsBarChart1.refreshToiletHistogram(feedStatisticResult,startDate,endDate, chartType);
    }

    /**
     * The explain icon has no action in this branch. The two tab labels switch between amount (0)
     * and time (1), and the settings icon opens the data introduction screen with argument 2.
     */
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_feed_amount_explain){

        }else if(v.getId() == R.id.tv_title_eat_amount){
            setTitleAmountOrTime(0);
        }else if(v.getId() == R.id.tv_title_eat_time){
            setTitleAmountOrTime(1);
        }else if(v.getId() == R.id.toolbar_setting){
            launchActivity(DataIntroduceActivity.newIntent(this,2));

        }
    }



    /**
     * Rebuilds the article cards from the list. When the list is null or empty the whole container
     * is hidden.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> feedCopyWritingResults) {
        if(feedCopyWritingResults !=null && feedCopyWritingResults.size()>0){
            llFeedIntroduce.setVisibility(View.VISIBLE);
            // Old cards are removed before each rebuild, so repeated callbacks do not stack
            // duplicates.
            llFeedIntroduce.removeAllViews();
            for(FeedCopyWritingResult feedCopyWritingResult : feedCopyWritingResults){
                WritingCardView writingCardView = new WritingCardView(this, "feed");
                // Each card gets the feed accent colour. getLink() is dereferenced directly, so
                // every result must carry a link.
                writingCardView.initData(feedCopyWritingResult.getTitle(),feedCopyWritingResult.getSubTitle(),feedCopyWritingResult.getCopyWriting(),feedCopyWritingResult.getUrl(),feedCopyWritingResult.getLink().getUrl(),getResources().getColor(R.color.feed_bar_green));
                llFeedIntroduce.addView(writingCardView);
            }
        }else {
            llFeedIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches hide the suggestion header and its shade. Only a non-empty list installs a new
     * adapter, so a null or empty list leaves any earlier adapter in place.
     */
    @Override
    public void refreshHealthFeedings(List<MyOwnPetsRsp.MyOwnPetsResult> petsList) {
        if(petsList != null && petsList.size() != 0){
            rlSuggestFeedAmount.setVisibility(View.GONE);
            ivSuggestFeedAmountShade.setVisibility(View.GONE);
            // This activity is passed as the adapter's click listener, so a tap on a pet row
            // arrives at onClick(MyOwnPetsResult).
            SuggestFeedAdapter suggestFeedAdapter = new SuggestFeedAdapter(this,this,petsList);
            rvSuggestFeedList.setAdapter(suggestFeedAdapter);
        }else {
            rlSuggestFeedAmount.setVisibility(View.GONE);
            ivSuggestFeedAmountShade.setVisibility(View.GONE);
        }
    }

    /**
     * Last non-null compare result. setTitleAmountOrTime reuses it to redraw the totals in the
     * newly selected mode.
     */
    FeedOrEatCompareResult feedOrEatCompareResult;
    @Override
    public void refreshFeedAmount(FeedOrEatCompareResult feedOrEatCompareResult) {
        // A null result returns before caching, so the previous totals and cache stay as they
        // were. This is the case on the first tab selection, before any data arrives.
        if(feedOrEatCompareResult == null){
            return;
        }
        this.feedOrEatCompareResult = feedOrEatCompareResult;
        // Mode 0 shows amounts prefixed with the localised "About" text. Mode 1 shows portion
        // counts. Both pass 2f to the formatting helper.
        if(selectMode ==0){
            tvLastWeekAmount.setText(StatisticsUtils.getAmountSpannableString(getResources().getString(R.string.About),feedOrEatCompareResult.getLastWeek().getAmount(),((float)2)));
            tvThisMonthAmount.setText(StatisticsUtils.getAmountSpannableString(getResources().getString(R.string.About),feedOrEatCompareResult.getThisMonthFeed(),((float)2)));
            tvThisYearAmount.setText(StatisticsUtils.getAmountSpannableString(getResources().getString(R.string.About),feedOrEatCompareResult.getThisYearFeed(),((float)2)));
        }else {
            tvLastWeekAmount.setText(StatisticsUtils.getPartsSpannableString(feedOrEatCompareResult.getLastWeek().getPart(),((float)2)));
            tvThisMonthAmount.setText(StatisticsUtils.getPartsSpannableString(feedOrEatCompareResult.getThisMonthPart(),((float)2)));
            tvThisYearAmount.setText(StatisticsUtils.getPartsSpannableString(feedOrEatCompareResult.getThisYearPart(),((float)2)));
        }

    }



    /**
     * Shows or hides the top panel depending on whether devices exist. It then writes the "Data
     * sources" line, in which each device name is green, bold and clickable and opens that
     * device's home screen.
     */
    @Override
    public void refreshAllDevices(final List<DeviceInfos> deviceInfoList) {
        if(deviceInfoList!=null  && deviceInfoList.size() != 0){
            rlTopPanel.setVisibility(View.VISIBLE);
        }else {
            rlTopPanel.setVisibility(View.GONE);
        }
        // Holds each name's span as "start&end" character offsets into the text being built, e.g.
        // "13&15".
        List<String> indexList=new ArrayList<>();
        StringBuilder stringBuilder = new StringBuilder(getResources().getString(R.string.Data_sources)+" ");

        if (deviceInfoList != null) {
            for (int i = 0; i < deviceInfoList.size(); i++) {
                if(deviceInfoList.get(i).getName()!=null){
                    // Offsets are taken before appending. If the prefix were 13 characters and the
                    // first name "A1", the span is 13 to 15; the appended "A1、" then makes the
                    // next name start at 16.
                    indexList.add(stringBuilder.length()+"&"+ (stringBuilder.length()+deviceInfoList.get(i).getName().length()));
                    stringBuilder.append(deviceInfoList.get(i).getName()+"、");
                }
            }
        }
        // Drops the separator left after the last name. With an empty list only the prefix remains
        // and no spans are added.
        if(stringBuilder.toString().endsWith("、")){
            stringBuilder.deleteCharAt(stringBuilder.length()-1);
        }
        SpannableString spannableString = new SpannableString(stringBuilder.toString());
        // Index i here must match the same device in deviceInfoList. That holds because both
        // callers remove nameless devices first, so no name is skipped when the offsets are built.
        for (int i = 0; i < indexList.size(); i++) {
            String[] indexArray = indexList.get(i).split("&");
            if(indexArray.length>1){
                spannableString.setSpan( new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)),Integer.parseInt(indexArray[0]),Integer.parseInt(indexArray[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE  );
                spannableString.setSpan( new StyleSpan(Typeface.BOLD), Integer.parseInt(indexArray[0]), Integer.parseInt(indexArray[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
                // Copied into a final local so the anonymous span class can capture the loop
                // index.
                int finalI = i;
                    // The ClickableSpan covers the same range as the colour and bold spans.
                    // updateDrawState re-applies the green colour and removes the link underline.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(CommonUtils.getColorById(R.color.feed_bar_green));
                            ds.setUnderlineText(false);    //去除超链接的下划线
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            long deviceId = deviceInfoList.get(finalI).getDeviceId();
                            // The device home screen is chosen by the record's runtime type and
                            // the first matching check wins. A record of none of these types does
                            // nothing on click.
                            if(deviceInfoList.get(finalI) instanceof FeederRecord){
                                Intent intent = new Intent(FeedStatisticsActivity.this, FeederHomeActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putLong("EXTRA_FEEDER_ID", deviceId);
                                intent.putExtras(mBundle);
                                launchActivity(intent);
                            }else if(deviceInfoList.get(finalI) instanceof D2Record){
                                Intent intent = new Intent(FeedStatisticsActivity.this, D2HomeActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                                intent.putExtras(mBundle);
                                launchActivity(intent);
                            }else if(deviceInfoList.get(finalI) instanceof D3Record){
                                launchActivity(D3HomeActivity.newIntent(FeedStatisticsActivity.this, deviceId));
                            }else if(deviceInfoList.get(finalI) instanceof D4Record){
                                launchActivity(D4HomeActivity.newIntent(FeedStatisticsActivity.this, deviceId));
                            }else if(deviceInfoList.get(finalI) instanceof D4sRecord){
                                launchActivity(D4sHomeActivity.newIntent(FeedStatisticsActivity.this, deviceId));
                            }else if(deviceInfoList.get(finalI) instanceof D4shRecord){
                                // The D4sh home screen also needs the record's type code, taken by
                                // casting the same list entry.
                                launchActivity(D4shHomeActivity.newIntent(FeedStatisticsActivity.this, deviceId, ((D4shRecord)deviceInfoList.get(finalI)).getTypeCode()));
                            }
                        }
                    }, Integer.parseInt(indexArray[0]),Integer.parseInt(indexArray[1]), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            }
        }
        // A transparent highlight stops the TextView from tinting the tapped name.
        tvDataSource.setHighlightColor(Color.TRANSPARENT);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpan handlers.
        // Without it the names would not respond.
        tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());
        tvDataSource.setText(spannableString);
    }

    /**
     * 0 shows only the amount chart under a fixed title, and 1 shows only the time chart with the
     * plain toolbar title. Any other value shows the two-tab strip and selects a tab.
     */
    public void refreshIsHasD4s(int hasTwoChart){
        if(hasTwoChart == 0){
            setTitle(R.string.Eating);
            llTitleTwoFunctions.setVisibility(View.GONE);
            rlBarchart2.setVisibility(View.GONE);
            rlBarchart1.setVisibility(View.VISIBLE);
        }else if(hasTwoChart == 1){
            setTitle(R.string.Eat_time);
            llTitleTwoFunctions.setVisibility(View.GONE);
            rlBarchart1.setVisibility(View.GONE);
            rlBarchart2.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.VISIBLE);
        }else{
            toolbarTitle.setVisibility(View.GONE);
            llTitleTwoFunctions.setVisibility(View.VISIBLE);
            // An explicit show type from the intent takes precedence over the account setting.
            if(showType>=0){
                setTitleAmountOrTime(showType);
            }else {
                // Account chart setting: 1 or 3 selects amount and 2 or 4 selects time. Any other
                // value selects no tab, so no data is requested from this branch.
                int feederChart = UserInforUtils.getCurrentLoginResult().getSettings().getFeederChart();
                if(feederChart ==1 || feederChart == 3){
                    setTitleAmountOrTime(0);
                }else if(feederChart ==2 || feederChart == 4){
                    setTitleAmountOrTime(1);
                }
            }

        }

    }

    /**
     * Switches the tab styling, the visible chart and the suggestion panel between amount (0) and
     * time (any other value). It asks the presenter for that mode's article text, rebuilds the
     * device source list and redraws the cached totals.
     */
    public void setTitleAmountOrTime(int type){
        if(type ==0) {
            // selectMode is updated in both branches before refreshFeedAmount runs at the end, so
            // the totals are drawn in the new mode.
            mPresenter.getLocalFeedWriting();
            selectMode = 0;
            tvFeedAmountPrompt.setText(getString(R.string.Amount_of_food));
            tvTitleEatAmount.setTextSize(18);
            tvTitleEatAmount.setTextColor(getResources().getColor(R.color.light_black));
            tvTitleEatAmount.getPaint().setFakeBoldText(true);
            viewTitleEatAmount.setVisibility(View.VISIBLE);
            tvTitleEatTime.setTextSize(16);
            tvTitleEatTime.setTextColor(getResources().getColor(R.color.gray));
            tvTitleEatTime.getPaint().setFakeBoldText(false);
            viewTitleEatTime.setVisibility(View.GONE);
            rlBarchart2.setVisibility(View.GONE);
            rlBarchart1.setVisibility(View.VISIBLE);
            rlSuggestFeedAmountTotal.setVisibility(View.VISIBLE);

            // Amount mode draws its sources from feeders and the D2, D3, D4 and D4h device lists.
            List<DeviceInfos> deviceInfoList = new ArrayList<>();
            List<FeederRecord> feederRecords = new ArrayList<>();
            List<D2Record> d2RecordList = new ArrayList<>();
            List<D4shRecord> d4shRecords = new ArrayList<>();
            List<FeederRecord> unFeeders = new ArrayList<>();
            List<D4shRecord> d4HDevices = D4shUtils.getAllD4hDevice();
            FamilyInfor currentFamilyInfo = FamilyUtils.getInstance().getCurrentFamilyInfo(this);

            List<D2Record> d2ReocrdList;
            List<D3Record> d3RecordList;
            List<D4Record> d4RecordList;
            // When a current family exists, each list is limited to that family's devices;
            // otherwise every stored device of the type is used.
            if (currentFamilyInfo != null) {
                feederRecords = FeederUtils.getAllFeederDeviceInFamily(this, currentFamilyInfo);
                d2ReocrdList = D2Utils.getAllD2DeviceInFamily(this, currentFamilyInfo);
                d3RecordList = D3Utils.getAllD3DeviceInFamily(this, currentFamilyInfo);
                d4RecordList = D4Utils.getAllD4DeviceInFamily(this, currentFamilyInfo);
            } else {
                feederRecords = FeederUtils.getAllFeederDevice();
                d2ReocrdList = D2Utils.getAllD2Device();
                d3RecordList = D3Utils.getAllD3Device();
                d4RecordList = D4Utils.getAllD4Device();
            }

            //去掉带名称的共享设备
            if (feederRecords != null) {
                // Each list is walked from the end so that remove(i) does not shift entries that
                // have not been visited yet.
                for (int i = feederRecords.size() - 1; i >= 0; i--) {
                    if (feederRecords.get(i).getDeviceShared() !=null &&
                            feederRecords.get(i).getName() !=null) {
                        feederRecords.remove(i);
                    }
                }
                deviceInfoList.addAll(feederRecords);
            }
            if (d2ReocrdList != null) {
                for (int i = d2ReocrdList.size() - 1; i >= 0; i--) {
                    if (d2ReocrdList.get(i).getDeviceShared() !=null &&
                            d2ReocrdList.get(i).getName() !=null) {
                        d2ReocrdList.remove(i);
                    }
                }
                deviceInfoList.addAll(d2ReocrdList);
            }
            if (d3RecordList != null) {
                for (int i = d3RecordList.size() - 1; i >= 0; i--) {
                    if (d3RecordList.get(i).getDeviceShared() != null
                            && d3RecordList.get(i).getName() != null) {
                        d3RecordList.remove(i);
                    }
                }
                deviceInfoList.addAll(d3RecordList);
            }
            if (d4RecordList != null) {
                for (int i = d4RecordList.size() - 1; i >= 0; i--) {
                    if (d4RecordList.get(i).getDeviceShared() != null
                            && d4RecordList.get(i).getName() !=null) {
                        d4RecordList.remove(i);
                    }
                }
                deviceInfoList.addAll(d4RecordList);
            }

            // The D4h list is fetched again, family-scoped when a family is set, replacing the
            // value loaded at its declaration.
            if (currentFamilyInfo != null) {
                d4HDevices = D4shUtils.getAllD4hDeviceInFamily(this, currentFamilyInfo);
            } else {
                d4HDevices = D4shUtils.getAllD4hDevice();
            }

            if (d4HDevices != null) {
                for (int i = d4HDevices.size() - 1; i >= 0; i--) {
                    if (d4HDevices.get(i).getDeviceShared() !=null &&
                            d4HDevices.get(i).getName() != null) {
                        d4HDevices.remove(i);
                    }
                }
                deviceInfoList.addAll(d4HDevices);
            }

            // Final filter for every type: a device id of -1 or a null name is dropped, which
            // keeps span indexes aligned in refreshAllDevices.
            for (int i = deviceInfoList.size() - 1; i >= 0; i--) {
                if (deviceInfoList.get(i).getDeviceId() == -1 || deviceInfoList.get(i).getName()==null) {
                    deviceInfoList.remove(i);
                }
            }
            // Fills the data source line with the combined list, or hides the top panel if nothing
            // remains.
            refreshAllDevices(deviceInfoList);
        }else {
            // Time mode uses the portions article text and the second chart, hides the suggestion
            // panel, and takes its sources only from D4s and D4sh devices.
            mPresenter.getLocalFeedPartWriting();
            selectMode = 1;
            tvFeedAmountPrompt.setText(getString(R.string.Feed_times));
            tvTitleEatAmount.setTextSize(16);
            tvTitleEatAmount.setTextColor(getResources().getColor(R.color.gray));
            tvTitleEatAmount.getPaint().setFakeBoldText(false);
            viewTitleEatAmount.setVisibility(View.GONE);
            viewTitleEatTime.setVisibility(View.VISIBLE);
            tvTitleEatTime.setTextSize(18);
            tvTitleEatTime.setTextColor(getResources().getColor(R.color.light_black));
            tvTitleEatTime.getPaint().setFakeBoldText(true);
            rlBarchart2.setVisibility(View.VISIBLE);
            rlBarchart1.setVisibility(View.GONE);
            rlSuggestFeedAmountTotal.setVisibility(View.GONE);

            List<DeviceInfos> deviceInfoList = new ArrayList<>();
            // Both lists are fetched again below, family-scoped when a family is set, so these
            // first values are replaced before use.
            List<D4sRecord> d4sRecords = D4sUtils.getAllD4sDevice();
            List<D4shRecord> d4shRecords = D4shUtils.getAllD4shDevice();
            FamilyInfor currentFamilyInfo = FamilyUtils.getInstance().getCurrentFamilyInfo(this);

            if (currentFamilyInfo != null) {
                d4sRecords = D4sUtils.getAllD4sDeviceInFamily(this, currentFamilyInfo);
            } else {
                d4sRecords = D4sUtils.getAllD4sDevice();
            }

            //去掉带名称的共享设备
            if (d4sRecords != null) {
                for (int i = d4sRecords.size() - 1; i >= 0; i--) {
                    if (d4sRecords.get(i).getDeviceShared() !=null &&
                            d4sRecords.get(i).getName() != null) {
                        d4sRecords.remove(i);
                    }
                }
                deviceInfoList.addAll(d4sRecords);
            }

            if (currentFamilyInfo != null) {
                d4shRecords = D4shUtils.getAllD4shDeviceInFamily(this, currentFamilyInfo);
            } else {
                d4shRecords = D4shUtils.getAllD4shDevice();
            }

            if (d4shRecords != null) {
                for (int i = d4shRecords.size() - 1; i >= 0; i--) {
                    if (d4shRecords.get(i).getDeviceShared() !=null &&
                            d4shRecords.get(i).getName() != null) {
                        d4shRecords.remove(i);
                    }
                }
                deviceInfoList.addAll(d4shRecords);
            }

            // Same filter as in amount mode: a device id of -1 or a null name is removed before
            // the list is shown.
            for (int i = deviceInfoList.size() - 1; i >= 0; i--) {
                if (deviceInfoList.get(i).getDeviceId() == -1 || deviceInfoList.get(i).getName()==null) {
                    deviceInfoList.remove(i);
                }
            }
            refreshAllDevices(deviceInfoList);
        }

        // Redraws the last week, month and year totals from the cached result in the newly chosen
        // mode. Before the first result arrives it does nothing.
        refreshFeedAmount(feedOrEatCompareResult);

    }

    /**
     * Presenter callback for the main chart. It sets the period type and appends one window of
     * bars covering startCalendar to endCalendar.
     */
    @Override
    public void refreshStatistics(int dataType, Calendar startCalendar, Calendar endCalendar, List<BarChartData> barChartDataList, FeedStatisticsData feedStatisticsData) {
        TordaviaLog.d("refreshStatistics dataType:" + dataType + " startCalendar:" + startCalendar.getTime() + " endCalendar:" + endCalendar.getTime() + " barChartDataList size:" + (barChartDataList == null ? "null" : String.valueOf(barChartDataList.size())) + " v:" + (feedStatisticsData != null ? feedStatisticsData.getValue() : "null"));
        statisticsBarChart.setDataType(dataType);
        // feedStatisticsData is dereferenced here, so it must be non-null even though the log line
        // above tolerates null.
        statisticsBarChart.addBarChartViewData(feedStatisticsData.getValue(),new BarChartViewData(barChartDataList, startCalendar, endCalendar));
    }

    /**
     * Taps on the portions chart are accepted but trigger no action.
     */
    @Override
    public void onFeedCopiesChartClick(int position, int barPosition) {

    }



    /**
     * Opens the healthy feeding screen for the tapped pet's id, with false as the third argument.
     */
    @Override
    public void onClick(MyOwnPetsRsp.MyOwnPetsResult myOwnPet) {
        launchActivity(HealthyFeedActivity.newIntent(this,myOwnPet.getPet().getId(),false));
    }
}
