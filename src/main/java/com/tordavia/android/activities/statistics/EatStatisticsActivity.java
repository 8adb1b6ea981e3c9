/*
 * Shows a pet's eating statistics in two views: a food-amount bar chart, and an eating-time chart
 * with meal-count and average-duration comparisons. The amount view also has a
 * today-versus-yesterday panel and a last-week-versus-the-week-before panel. The injected
 * presenter fetches data and calls back through the view-contract methods. The chart widgets ask
 * for more periods through loadData, loadEatTimeData, switchDataType and switchEatTimeDataType.
 * refreshIsHasD4s decides which view or tab pair appears, and setTitleAmountOrTime restyles the
 * tabs, asks for matching text cards and rebuilds the tappable data-source line from locally known
 * devices.
 */
package com.tordavia.android.activities.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import androidx.core.widget.NestedScrollView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.widget.autolayout.AutoToolbar;
import com.tordavia.android.activities.d2.D2HomeActivity;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.feeder.FeederHomeActivity;
import com.tordavia.android.activities.feeder.model.FeederRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d3.D3HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.D4HomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.D4sHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.D4shHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.statistics.component.DaggerEatStatisticsComponent;
import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticsData;
import com.tordavia.android.activities.statistics.module.EatStatisticsModule;
import com.tordavia.android.activities.statistics.presenter.EatStatisticsPresenter;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.activities.statistics.widget.EatTimeStatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.StatisticsBarChart;
import com.tordavia.android.activities.statistics.widget.WritingCardView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Serves as the presenter's view and as the click listener for both charts, the two title tabs and
 * the settings icon; statisticsBarChart is the amount chart and statisticsBarChart1 the
 * eating-time chart.
 */
public class EatStatisticsActivity extends BaseActivity<EatStatisticsPresenter> implements EatStatisticsContract.View, StatisticsBarChart.ChartOnClickListener,
        EatTimeStatisticsBarChart.ChartOnClickListener, View.OnClickListener {

    private ImageView toolbarBack;
    private TextView tvTitleEatAmount;
    private TextView tvTitleEatTime;
    private LinearLayout llTitleTwoFunctions;
    private TextView toolbarTitle;
    private ImageView toolbarSetting;
    /**
     * Its background switches between plain white and a drawable as the page scrolls, driven by
     * the touch listener set in initData.
     */
    private AutoToolbar toolbar;

    /**
     * Data-source line whose device names are coloured, bold and tappable; its text is rebuilt by
     * refreshAllDevices on every tab switch.
     */
    private TextView tvDataSource;
    private TextView tvDataSourcePrompt;
    /**
     * Panel around the data-source line; hidden whenever the device list passed to
     * refreshAllDevices is null or empty.
     */
    private RelativeLayout rlTopPanel;
    private ImageView ivBarChartShade;
    /**
     * Food-amount chart; refreshStatistics adds one period of bars at a time, and switchDataType
     * clears it before each change of granularity.
     */
    private StatisticsBarChart statisticsBarChart;
    private FrameLayout flBarChartBg;
    private ImageView ivBarChartShade1;
    /**
     * Eating-time chart; it receives the whole normalised result through refreshToiletHistogram in
     * refreshEatTimesHistogram.
     */
    private EatTimeStatisticsBarChart statisticsBarChart1;
    private FrameLayout flBarChartBg1;
    private ImageView ivEatAmountShade;
    private ImageView ivEatIcon;
    private TextView tvEatAmountContrastPrompt;
    private ImageView ivEatAmountContrastExplain;
    private TextView tvTodayPrompt;
    private TextView tvTodayEatAmount;
    private TextView tvComparedYesterdayPrompt;
    /**
     * viewTodayOne and viewTodayTwo share their LinearLayout by weight; refreshEatCompare sets
     * both weights and colours the second by the sign of today's change.
     */
    private View viewTodayOne;
    private View viewTodayTwo;
    private LinearLayout llTodayView;
    private TextView tvLastWeekPrompt;
    private TextView tvLastWeekEatAmount;
    private TextView tvComparedLastWeekPrompt;
    /**
     * Same two-segment weighted bar as viewTodayOne and viewTodayTwo, here for last week's amount
     * against the week before.
     */
    private View viewLastWeekOne;
    private View viewLastWeekTwo;
    private LinearLayout llLastWeekView;
    private RelativeLayout rlEatAmountPanel;
    private ImageView ivTodayEatAmountShade;
    private ImageView ivEatDataIcon;
    private TextView tvTodayEatAmountPrompt;
    private TextView tvTodayEatTimePrompt;
    private TextView tvTodayEatTime;
    private TextView tvComparedYesterdayEatTime;
    private LinearLayout llEatTimePrompt;
    private TextView tvAverageDurationPrompt;
    private TextView tvAverageDurationTime;
    private TextView tvComparedYesterdayAverageDuration;
    private LinearLayout llAverageDurationPrompt;
    /**
     * Today's eating-time panel with meal count and average duration; shown on the time tab and
     * hidden on the amount tab.
     */
    private RelativeLayout rlTodayEatAmount;
    /**
     * Container for the text cards built in refreshWriting; it is emptied and refilled on every
     * non-empty result.
     */
    private LinearLayout llEatIntroduce;
    private NestedScrollView nsvRoot;
    /**
     * rlBarchart1 holds the amount chart and rlBarchart2 the eating-time chart; every branch that
     * changes them shows one and hides the other.
     */
    private RelativeLayout rlBarchart1;
    private RelativeLayout rlBarchart2;
    /**
     * Amount comparison panels; they are shown together with the amount chart and hidden together
     * with it.
     */
    private RelativeLayout rlEatAmountPanelTotal;
    private View viewTitleEatAmount;
    private View viewTitleEatTime;

    /**
     * 展示的图表类型
     * <p>
     * 0:食物重量
     * <p>
     * 1:进食时间
     */
    private int showType = -1;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Builds the Dagger component with a module bound to this activity as the view, then
        // injects mPresenter, which initData and all later callbacks use.
        DaggerEatStatisticsComponent
                .builder()
                .appComponent(appComponent)
                .eatStatisticsModule(new EatStatisticsModule(this))
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        // The base activity inflates this layout; the views in it are looked up afterwards in
        // initViews.
        return R.layout.activity_eat_statistics;
    }

    /**
     * Binds every view field by id. Until this runs all view fields are null, so initData calls it
     * before touching any of them.
     */
    private void initViews() {
        toolbarBack = findViewById(R.id.toolbar_back);
        tvTitleEatAmount = findViewById(R.id.tv_title_eat_amount);
        tvTitleEatTime = findViewById(R.id.tv_title_eat_time);
        llTitleTwoFunctions = findViewById(R.id.ll_title_two_functions);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarSetting = findViewById(R.id.toolbar_setting);
        toolbar = findViewById(R.id.toolbar);
        tvDataSource = findViewById(R.id.tv_data_source);
        tvDataSourcePrompt = findViewById(R.id.tv_data_source_prompt);
        rlTopPanel = findViewById(R.id.rl_top_panel);
        ivBarChartShade = findViewById(R.id.iv_barChart_shade);
        statisticsBarChart = findViewById(R.id.barChart);
        flBarChartBg = findViewById(R.id.fl_bar_chart_bg);
        ivBarChartShade1 = findViewById(R.id.iv_barChart_shade1);
        statisticsBarChart1 = findViewById(R.id.barChart1);
        flBarChartBg1 = findViewById(R.id.fl_bar_chart_bg1);
        ivEatAmountShade = findViewById(R.id.iv_eat_amount_shade);
        ivEatIcon = findViewById(R.id.iv_eat_icon);
        tvEatAmountContrastPrompt = findViewById(R.id.tv_eat_amount_contrast_prompt);
        ivEatAmountContrastExplain = findViewById(R.id.iv_eat_amount_contrast_explain);
        tvTodayPrompt = findViewById(R.id.tv_today_prompt);
        tvTodayEatAmount = findViewById(R.id.tv_today_eat_amount);
        tvComparedYesterdayPrompt = findViewById(R.id.tv_compared_yesterday_prompt);
        viewTodayOne = findViewById(R.id.view_today_one);
        viewTodayTwo = findViewById(R.id.view_today_two);
        llTodayView = findViewById(R.id.ll_today_view);
        tvLastWeekPrompt = findViewById(R.id.tv_last_week_prompt);
        tvLastWeekEatAmount = findViewById(R.id.tv_last_week_eat_amount);
        tvComparedLastWeekPrompt = findViewById(R.id.tv_compared_last_week_prompt);
        viewLastWeekOne = findViewById(R.id.view_last_week_one);
        viewLastWeekTwo = findViewById(R.id.view_last_week_two);
        llLastWeekView = findViewById(R.id.ll_last_week_view);
        rlEatAmountPanel = findViewById(R.id.rl_eat_amount_panel);
        ivTodayEatAmountShade = findViewById(R.id.iv_today_eat_amount_shade);
        ivEatDataIcon = findViewById(R.id.iv_eat_data_icon);
        tvTodayEatAmountPrompt = findViewById(R.id.tv_today_eat_amount_prompt);
        tvTodayEatTimePrompt = findViewById(R.id.tv_today_eat_time_prompt);
        tvTodayEatTime = findViewById(R.id.tv_today_eat_time);
        tvComparedYesterdayEatTime = findViewById(R.id.tv_compared_yesterday_eat_time);
        llEatTimePrompt = findViewById(R.id.ll_eat_time_prompt);
        tvAverageDurationPrompt = findViewById(R.id.tv_average_duration_prompt);
        tvAverageDurationTime = findViewById(R.id.tv_average_duration_time);
        tvComparedYesterdayAverageDuration = findViewById(R.id.tv_compared_yesterday_average_duration);
        llAverageDurationPrompt = findViewById(R.id.ll_average_duration_prompt);
        rlTodayEatAmount = findViewById(R.id.rl_today_eat_amount);
        llEatIntroduce = findViewById(R.id.ll_eat_introduce);
        nsvRoot = findViewById(R.id.nsv_root);
        rlBarchart1 = findViewById(R.id.rl_barchart1);
        rlBarchart2 = findViewById(R.id.rl_barchart2);
        rlEatAmountPanelTotal = findViewById(R.id.rl_eat_amount_panel_total);
        viewTitleEatAmount = findViewById(R.id.view_title_eat_amount);
        viewTitleEatTime = findViewById(R.id.view_title_eat_time);
        // Only these three views take clicks through onClick; the device names in the data-source
        // line are handled by their own spans.
        tvTitleEatAmount.setOnClickListener(this);
        tvTitleEatTime.setOnClickListener(this);
        toolbarSetting.setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
        // Stays -1 when the intent came from the one-argument newIntent, which makes
        // refreshIsHasD4s fall back to the saved chart setting instead of a forced tab.
        showType = getIntent().getIntExtra("com.tordavia.android.EXTRA_EAT_STATISTICS_SHOW_TYPE", -1);
        setTitle(R.string.Eating);
        // Starting size for the amount tab title; setTitleAmountOrTime later replaces it with 18
        // or 16.
        tvTitleEatAmount.setTextSize(20);
        // Both charts start at data type 0, the value that switchDataType and
        // switchEatTimeDataType map to day data.
        statisticsBarChart.setDataType(0);
        statisticsBarChart.setChartOnClickListener(this);
        statisticsBarChart1.setDataType(0);
        statisticsBarChart1.setChartOnClickListener(this);

        // Runs after initViews, so any view callback it triggers finds the views already bound.
        mPresenter.initParams();

        // On each move event the toolbar turns plain white once the scroll offset reaches 50 dp,
        // converted to pixels for the device's density, and takes the drawable background again
        // above that. Returning false leaves the touch unconsumed, so the scroll view still
        // scrolls.
        nsvRoot.setOnTouchListener((View v, MotionEvent event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (nsvRoot.getScrollY() >= ArmsUtils.dip2px(this,50)) {
                        toolbar.setBackgroundColor(Color.WHITE);
                    }else{
                        toolbar.setBackgroundResource(R.drawable.solid_feed_top_bg);
                    }
                    break;
            }
            return false;
        });
    }

    /**
     * Opens the screen with no forced tab, so showType stays -1.
     */
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, EatStatisticsActivity.class);
        return intent;
    }


    /**
     * When refreshIsHasD4s shows both tabs, showType 0 opens the amount tab and any other
     * non-negative value opens the time tab.
     */
    public static Intent newIntent(Context context, int showType) {
        Intent intent = new Intent(context, EatStatisticsActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_EAT_STATISTICS_SHOW_TYPE", showType);
        return intent;
    }

    @Override
    public void onChartClick(int position, int barPosition) {
        // Only logs the first value of the tapped bar, read from statisticsBarChart by chart
        // position and bar index; a tap changes nothing else.
        TordaviaLog.d("onChartClick", "position:" + position + " barPosition:" + barPosition + " v:" + statisticsBarChart.getBarDataList().get(position).getDataList().get(barPosition).getBarOneData());

    }

    /**
     * Turns a period count from the amount chart into a calendar range and asks the presenter for
     * it. size counts whole periods back from today. For week, month and year the earlier date,
     * held in end, is passed first and the later date, held in start, second. An unknown dataType
     * requests nothing.
     */
    @Override
    public void loadData(int dataType, int size) {
        TordaviaLog.d("loadData dataType：" + dataType + " size：" + size);
        Calendar end = null;
        Calendar start = null;
        switch (dataType) {
            case 0:
                start = Calendar.getInstance();
                start.add(Calendar.DATE, -size * 1);
                // The day view asks for a single day, so the same calendar is passed as both
                // bounds; size 2 gives the day before yesterday.
                mPresenter.getEatStatistics(dataType, start, start);
                break;
            case 1:
                start = Calendar.getInstance();
                // Seven-day windows: size 0 covers today minus 6 through today, and size 1 covers
                // today minus 13 through today minus 7.
                start.add(Calendar.DATE, -size * 7);
                end = (Calendar) start.clone();
                end.add(Calendar.DATE, -6);
                mPresenter.getEatStatistics(dataType, end, start);
                break;
            case 2:
                start = Calendar.getInstance();
                // Thirty-day windows: size 0 covers today minus 29 through today, and size 1
                // covers today minus 59 through today minus 30.
                start.add(Calendar.DATE, -size * 30);
                end = (Calendar) start.clone();
                end.add(Calendar.DATE, -29);
                mPresenter.getEatStatistics(dataType, end, start);
                break;
            case 3:
                start = Calendar.getInstance();
                // Year windows count calendar months, so size 1 covers the month 23 months back
                // through the month 12 months back.
                start.add(Calendar.MONTH, -size * 12);
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, -11);
                mPresenter.getEatStatistics(dataType, end, start);
                break;
        }
    }

    /**
     * Rebuilds the data-source line. It writes the prefix text followed by each device name
     * separated by "、", and makes every name green, bold and tappable to open that device's home
     * screen.
     */
    @Override
    public void refreshAllDevices(List<DeviceInfos> deviceInfoList) {
        // A null list is treated like an empty one here and in the loop below, which leaves only
        // the prefix text.
        if (deviceInfoList == null || deviceInfoList.size() == 0) {
            rlTopPanel.setVisibility(View.GONE);
        } else {
            rlTopPanel.setVisibility(View.VISIBLE);
        }
        List<String> all = new ArrayList<>();
        // The text starts with the localised prefix and a space; the offsets recorded below are
        // positions in this builder.
        StringBuilder allDeviceNames = new StringBuilder(getResources().getString(R.string.Data_sources) + " ");
        for (int i = 0; deviceInfoList != null && i < deviceInfoList.size(); i++) {
            // Each name's range is stored as "start&end", measured before the name is appended. If
            // the prefix and space are 13 characters, a first device "A1" gets "13&15"; after
            // "A1、" the text is 16 long, so a second device "B" gets "16&17".
            all.add(allDeviceNames.length() + "&" + (allDeviceNames.length() + deviceInfoList.get(i).getName().length()));
            allDeviceNames.append(deviceInfoList.get(i).getName() + "、");
        }

        // Drops the separator after the last name; no recorded range covers it, so all offsets
        // stay valid.
        if (allDeviceNames.toString().endsWith("、")) {
            allDeviceNames.deleteCharAt(allDeviceNames.length() - 1);
        }
        SpannableString spannable = new SpannableString(allDeviceNames.toString());
        for (int i = 0; i < all.size(); i++) {
            String[] s = all.get(i).split("&");
            // Each entry is two integers joined by one "&", so both parts parse as offsets.
            if (s.length > 1) {
                // The colour, bold and click spans all cover the same name range.
                spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.feed_bar_green)), Integer.parseInt(s[0]), Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), Integer.parseInt(s[0]), Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Copies the loop index into an effectively final local so the anonymous span can
                // read it at click time.
                int finalI = i;
                spannable.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Keeps the link text green and turns off the underline that ClickableSpan
                        // draws by default.
                        super.updateDrawState(ds);
                        ds.setColor(CommonUtils.getColorById(R.color.feed_bar_green));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Picks the home screen by the record's runtime class. Feeder and D2
                        // records get an intent carrying the id in a bundle under their own key.
                        // D3, D4, D4s and D4sh records use their activities' newIntent factories,
                        // and D4sh also passes its type code. A record of any other class opens
                        // nothing.
                        long id = (deviceInfoList).get(finalI).getDeviceId();
                        if ((deviceInfoList).get(finalI) instanceof FeederRecord) {
                            Intent intent = new Intent(EatStatisticsActivity.this, FeederHomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("EXTRA_FEEDER_ID", id);
                            intent.putExtras(bundle);
                            launchActivity(intent);
                        } else if ((deviceInfoList).get(finalI) instanceof D2Record) {
                            Intent intent = new Intent(EatStatisticsActivity.this, D2HomeActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putLong("com.tordavia.android.EXTRA_DEVICE_ID", id);
                            intent.putExtras(bundle);
                            launchActivity(intent);
                        }else if((deviceInfoList).get(finalI) instanceof D3Record){
                            launchActivity(D3HomeActivity.newIntent(EatStatisticsActivity.this, id));
                        }else if((deviceInfoList).get(finalI) instanceof D4Record){
                            launchActivity(D4HomeActivity.newIntent(EatStatisticsActivity.this, id));
                        }else if((deviceInfoList).get(finalI) instanceof D4sRecord){
                            launchActivity(D4sHomeActivity.newIntent(EatStatisticsActivity.this, id));
                        }else if((deviceInfoList).get(finalI) instanceof D4shRecord){
                            launchActivity(D4shHomeActivity.newIntent(EatStatisticsActivity.this, id, ((D4shRecord) (deviceInfoList).get(finalI)).getTypeCode()));
                        }
                    }
                }, Integer.parseInt(s[0]), Integer.parseInt(s[1]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        }
        // A transparent highlight hides the tap highlight on the link text; LinkMovementMethod is
        // what routes taps to the ClickableSpans.
        tvDataSource.setHighlightColor(Color.TRANSPARENT);
        tvDataSource.setMovementMethod(LinkMovementMethod.getInstance());
        tvDataSource.setText(spannable);
    }

    /**
     * Fills three today-versus-yesterday comparisons (meal count, average duration, food amount)
     * and the last-week amount comparison. Each one builds the prefix plus "Flat", "+n unit ↑" or
     * "-n unit ↓", then colours only that suffix, found by indexOf in the finished text. The
     * colour is feed_bar_green for no change, compare_green for more and compare_orange for less.
     */
    @Override
    public void refreshEatCompare(FeedOrEatCompareResult compareResult) {
        //今日
        String todayCount = String.valueOf(compareResult.getTodayEat().getEatCount());
        // Uses the singular unit for a count of 0 or 1 and the plural unit above 1; the bold span
        // is placed on the last occurrence of the count's digits in the text.
        SpannableString todayAll = new SpannableString(compareResult.getTodayEat().getEatCount() + (compareResult.getTodayEat().getEatCount() > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time)));
        todayAll.setSpan(new StyleSpan(Typeface.BOLD), todayAll.toString().lastIndexOf(todayCount), todayAll.toString().lastIndexOf(todayCount) + todayCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        todayAll.setSpan(new StyleSpan(Typeface.BOLD), todayAll.toString().lastIndexOf(todayCount), todayAll.toString().lastIndexOf(todayCount) + todayCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTodayEatTime.setText(todayAll);
        String flat = getResources().getString(R.string.Flat);
        String compared_to_the_same_period_yesterday = getResources().getString(R.string.Compared_to_the_same_period_yesterday);
        StringBuilder countCompare = new StringBuilder(compared_to_the_same_period_yesterday);
        // For example, 5 meals today and 3 yesterday give "+2" with the plural unit. 2 and 3 give
        // "-1" with the singular unit, because the unit depends on the absolute difference.
        int count = compareResult.getTodayEat().getEatCount() - compareResult.getYesterdayEat().getEatCount();
        String countUnit = (Math.abs(count) > 1 ? getResources().getString(R.string.Unit_times) : getResources().getString(R.string.Unit_time));
        if (count == 0) {
            countCompare.append(flat);
        } else if (count > 0) {
            countCompare.append("+" + count + countUnit + "↑");
        } else {
            countCompare.append("-" + Math.abs(count) + countUnit + "↓");
        }

        SpannableString countAll = new SpannableString(countCompare.toString());
        if (count == 0) {
            int green = getResources().getColor(R.color.feed_bar_green);
            countAll.setSpan(new ForegroundColorSpan(green), countAll.toString().indexOf(flat), countAll.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (count > 0) {
            int orange = getResources().getColor(R.color.compare_green);
            countAll.setSpan(new ForegroundColorSpan(orange), countAll.toString().indexOf("+" + count + countUnit + "↑"), countAll.toString().indexOf("+" + count + countUnit + "↑") + ("+" + count + countUnit + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int zi = getResources().getColor(R.color.compare_orange);
            countAll.setSpan(new ForegroundColorSpan(zi), countAll.toString().indexOf("-" + Math.abs(count) + countUnit + "↓"), countAll.toString().indexOf("-" + Math.abs(count) + countUnit + "↓") + ("-" + Math.abs(count) + countUnit + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedYesterdayEatTime.setText(countAll);

        // Today's average duration is rendered in seconds by getTimeSecSpannableString.
        tvAverageDurationTime.setText(StatisticsUtils.getTimeSecSpannableString(this, "", compareResult.getTodayEat().getAvgUsetime(), 1f, true));
        String compared_to_the_same_period_yesterday1 = getResources().getString(R.string.Compared_to_the_same_period_yesterday);
        StringBuilder durationCompare = new StringBuilder(compared_to_the_same_period_yesterday1);
        // The difference is in the same seconds; the singular unit is used only for an absolute
        // difference of 1, and a difference of 0 shows "Flat" with no unit.
        int duration = compareResult.getTodayEat().getAvgUsetime() - compareResult.getYesterdayEat().getAvgUsetime();
        String durationUnit = (Math.abs(duration) > 1 ? getResources().getString(R.string.Unit_seconds) : getResources().getString(R.string.Unit_second));
        if (duration == 0) {
            durationCompare.append(flat);
        } else if (duration > 0) {
            durationCompare.append("+" + duration + durationUnit + "↑");
        } else {
            durationCompare.append("-" + Math.abs(duration) + durationUnit + "↓");
        }
        SpannableString durationAll = new SpannableString(durationCompare.toString());
        if (duration == 0) {
            int green = getResources().getColor(R.color.feed_bar_green);
            durationAll.setSpan(new ForegroundColorSpan(green), durationAll.toString().indexOf(flat), durationAll.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (duration > 0) {
            int orange = getResources().getColor(R.color.compare_green);
            durationAll.setSpan(new ForegroundColorSpan(orange), durationAll.toString().indexOf("+" + duration + durationUnit + "↑"), durationAll.toString().indexOf("+" + duration + durationUnit + "↑") + ("+" + duration + durationUnit + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int zi = getResources().getColor(R.color.compare_orange);
            durationAll.setSpan(new ForegroundColorSpan(zi), durationAll.toString().indexOf("-" + Math.abs(duration) + durationUnit + "↓"), durationAll.toString().indexOf("-" + Math.abs(duration) + durationUnit + "↓") + ("-" + Math.abs(duration) + durationUnit + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedYesterdayAverageDuration.setText(durationAll);

        tvTodayEatAmount.setText(StatisticsUtils.getAmountSpannableString("", compareResult.getTodayEat().getEatAmount(), 65f / 35f));
        String compared_to_the_same_period_yesterday2 = getResources().getString(R.string.Compared_to_the_same_period_yesterday);
        StringBuilder amountCompare = new StringBuilder(compared_to_the_same_period_yesterday2);
        // Only a rise of 1000 g or more switches to kilograms: a rise of 1500 shows "+1.5" with
        // the kg unit. A fall of 1500 stays in grams and is printed from the float as "-1500.0".
        float amount = compareResult.getTodayEat().getEatAmount() - compareResult.getYesterdayEat().getEatAmount();
        String amountUnit = getResources().getString(R.string.Unit_g);
        if (amount >= 1000) {
            amount = amount / 1000f;
            amountUnit = getResources().getString(R.string.Unit_kg);
        }
        // Sets the weighted bar. With no change both weights are equal. For a rise, today 300 and
        // yesterday 200 give weights 200 and 100, so the coloured second segment is the increase.
        // For a fall, today 200 and yesterday 300 also give 200 and 100, and the second segment is
        // the shortfall.
        if (amount == 0) {
            amountCompare.append(flat);
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.feed_bar_green));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            param1.weight = 1;
            param2.weight = 1;
            viewTodayOne.setLayoutParams(param1);
            viewTodayTwo.setLayoutParams(param2);
        } else if (amount > 0) {
            amountCompare.append("+" + amount + amountUnit + "↑");
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            param1.weight = compareResult.getTodayEat().getEatAmount() - amount;
            param2.weight = amount;
            viewTodayOne.setLayoutParams(param1);
            viewTodayTwo.setLayoutParams(param2);
        } else {
            amountCompare.append("-" + Math.abs(amount) + amountUnit + "↓");
            viewTodayTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewTodayOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewTodayTwo.getLayoutParams();
            param1.weight = compareResult.getTodayEat().getEatAmount();
            param2.weight = Math.abs(amount);
            viewTodayOne.setLayoutParams(param1);
            viewTodayTwo.setLayoutParams(param2);
        }
        SpannableString amountAll = new SpannableString(amountCompare.toString());
        if (amount == 0) {
            int green = getResources().getColor(R.color.feed_bar_green);
            amountAll.setSpan(new ForegroundColorSpan(green), amountAll.toString().indexOf(flat), amountAll.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (amount > 0) {
            int orange = getResources().getColor(R.color.compare_green);
            amountAll.setSpan(new ForegroundColorSpan(orange), amountAll.toString().indexOf("+" + amount + amountUnit + "↑"), amountAll.toString().indexOf("+" + amount + amountUnit + "↑") + ("+" + amount + amountUnit + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int zi = getResources().getColor(R.color.compare_orange);
            amountAll.setSpan(new ForegroundColorSpan(zi), amountAll.toString().indexOf("-" + Math.abs(amount) + amountUnit + "↓"), amountAll.toString().indexOf("-" + Math.abs(amount) + amountUnit + "↓") + ("-" + Math.abs(amount) + amountUnit + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedYesterdayPrompt.setText(amountAll);

        //上周
        tvLastWeekPrompt.setText(getResources().getString(R.string.Last_week) + "(" + StatisticsUtils.getTimePeriodStr(compareResult.getLastWeek().getStartTime(), compareResult.getLastWeek().getEndTime()) + ")");
        // Last week's total amount; the prompt set just above holds the week's period text, built
        // from the result's start and end times.
        tvLastWeekEatAmount.setText(StatisticsUtils.getAmountSpannableString("", compareResult.getLastWeek().getAmount(), 65f / 35f));
        String last_week_compared_with_the_previous_week = getResources().getString(R.string.Last_week_compared_with_the_previous_week);
        StringBuilder weekCompare = new StringBuilder(last_week_compared_with_the_previous_week);
        // An integer difference in grams. A value of 1000 or more becomes whole kilograms by
        // truncation, so a rise of 2500 shows "+2" with the kg unit, and the weights below use
        // that truncated value.
        int week = compareResult.getLastWeek().getAmount() - compareResult.getTwoWeekAgo().getAmount();
        String weekUnit = getResources().getString(R.string.Unit_g);
        if (week >= 1000) {
            week = (int) (week / 1000f);
            weekUnit = getResources().getString(R.string.Unit_kg);
        }
        if (week == 0) {
            weekCompare.append(flat);
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.feed_bar_green));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            param1.weight = 1;
            param2.weight = 1;
            viewLastWeekOne.setLayoutParams(param1);
            viewLastWeekTwo.setLayoutParams(param2);
        } else if (week > 0) {
            weekCompare.append("+" + week + weekUnit + "↑");
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_green));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            // Same weighting as for today, using whatever unit week now holds.
            param1.weight = compareResult.getLastWeek().getAmount() - week;
            param2.weight = week;
            viewLastWeekOne.setLayoutParams(param1);
            viewLastWeekTwo.setLayoutParams(param2);
        } else {
            weekCompare.append("-" + Math.abs(week) + weekUnit + "↓");
            viewLastWeekTwo.setBackgroundColor(getResources().getColor(R.color.compare_orange));
            LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) viewLastWeekOne.getLayoutParams();
            LinearLayout.LayoutParams param2 = (LinearLayout.LayoutParams) viewLastWeekTwo.getLayoutParams();
            param1.weight = compareResult.getLastWeek().getAmount();
            param2.weight = Math.abs(week);
            viewLastWeekOne.setLayoutParams(param1);
            viewLastWeekTwo.setLayoutParams(param2);
        }
        SpannableString weekAll = new SpannableString(weekCompare.toString());
        if (week == 0) {
            int green = getResources().getColor(R.color.feed_bar_green);
            weekAll.setSpan(new ForegroundColorSpan(green), weekAll.toString().indexOf(flat), weekAll.toString().indexOf(flat) + flat.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (week > 0) {
            int orange = getResources().getColor(R.color.compare_green);
            weekAll.setSpan(new ForegroundColorSpan(orange), weekAll.toString().indexOf("+" + week + weekUnit + "↑"), weekAll.toString().indexOf("+" + week + weekUnit + "↑") + ("+" + week + weekUnit + "↑").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            int zi = getResources().getColor(R.color.compare_orange);
            weekAll.setSpan(new ForegroundColorSpan(zi), weekAll.toString().indexOf("-" + Math.abs(week) + weekUnit + "↓"), weekAll.toString().indexOf("-" + Math.abs(week) + weekUnit + "↓") + ("-" + Math.abs(week) + weekUnit + "↓").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvComparedLastWeekPrompt.setText(weekAll);
    }

    /**
     * Shows one card per result and clears the old cards first, so repeated calls do not stack
     * them; a null or empty list hides the container. Each result's link must be non-null, because
     * its URL is read directly.
     */
    @Override
    public void refreshWriting(List<FeedCopyWritingResult> copyWritingResultList) {
        if (copyWritingResultList != null && copyWritingResultList.size() > 0) {
            llEatIntroduce.setVisibility(View.VISIBLE);
            llEatIntroduce.removeAllViews();
            for (FeedCopyWritingResult copyWritingResult : copyWritingResultList) {
                WritingCardView writingCardView = new WritingCardView(this, "eat");
                writingCardView.initData(copyWritingResult.getTitle(), copyWritingResult.getSubTitle(), copyWritingResult.getCopyWriting(), copyWritingResult.getUrl(), copyWritingResult.getLink().getUrl(), getResources().getColor(R.color.feed_bar_green));
                llEatIntroduce.addView(writingCardView);
            }
        } else {
            llEatIntroduce.setVisibility(View.GONE);
        }
    }

    /**
     * Hands one period of bars to the amount chart and sets the chart's data type first, so the
     * chart matches the granularity the presenter answered for. statisticResult must be non-null,
     * because its value is passed to the chart.
     */
    @Override
    public void refreshStatistics(int dataType, Calendar start, Calendar end, List<BarChartData> barChartDataList, FeedStatisticsData statisticResult) {
        TordaviaLog.d("refreshStatistics dataType:" + dataType + " startCalendar:" + start.getTime() + " endCalendar:" + end.getTime() + " barChartDataList size:" + (barChartDataList == null ? "null" : String.valueOf(barChartDataList.size())) + " v:" + (statisticResult != null ? statisticResult.getValue() : "null"));

        statisticsBarChart.setDataType(dataType);
        statisticsBarChart.addBarChartViewData(statisticResult.getValue(), new BarChartViewData(barChartDataList, start, end));
    }

    /**
     * Taps on the eating-time chart have no effect.
     */
    @Override
    public void onEatTimeChartClick(int position, int barPosition) {

    }

    /**
     * Normalises eating records before they reach the eating-time chart. For the day view it drops
     * entries whose end time is 0 and rewrites start and end from epoch seconds to seconds after
     * local midnight of each entry's own day. It then merges itemsList into the D4s list. Other
     * data types pass through unchanged, except that a null or empty D4s list is replaced by a new
     * empty one.
     */
    @Override
    public void refreshEatTimesHistogram(FeedStatisticResult feedStatisticResult, String dateStr, String endDateStr, int dataType) {
        if (feedStatisticResult.getD4sItemsList() == null || feedStatisticResult.getD4sItemsList().size() == 0) {
            feedStatisticResult.setD4sItemsList(new ArrayList<>());
            if (dataType == 0) {
                if (feedStatisticResult.getItemsList() != null) {
                    // Removes through the iterator so filtering while walking the list does not
                    // throw ConcurrentModificationException.
                    for (Iterator<FeedStatisticResult.ItemsListBean> iter = feedStatisticResult.getItemsList().iterator(); iter.hasNext(); ) {
                        FeedStatisticResult.ItemsListBean element = iter.next();
                        if (element.getEndTime() == 0) {
                            iter.remove();
                        }
                    }
                    for (int i = 0; i < feedStatisticResult.getItemsList().size(); i++) {
                        // Reads getDay() as the digits YYYYMMDD. The first four minus 1900 give
                        // the Date year, the next two minus 1 give the zero-based month, and the
                        // last two give the day, at local midnight. A start time one hour after
                        // that midnight becomes 3600.
                        Date today = new Date(Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(0, 4)) - 1900, Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(4, 6)) - 1, Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(6, 8)));
                        int startTime = (int) (feedStatisticResult.getItemsList().get(i).getStartTime() - (today.getTime() / 1000));
                        int endTime = (int) (feedStatisticResult.getItemsList().get(i).getEndTime() - (today.getTime() / 1000));
                        feedStatisticResult.getItemsList().get(i).setEndTime(endTime);
                        feedStatisticResult.getItemsList().get(i).setStartTime(startTime);
                        // The same bean objects now sit in both lists. The conversion changes them
                        // in place, so one result object must not be normalised twice.
                        feedStatisticResult.getD4sItemsList().add(feedStatisticResult.getItemsList().get(i));
                    }
                }
            }
        } else {
            // D4s entries already present are converted in place but not re-added; itemsList
            // entries are then filtered, converted and appended after them.
            if (dataType == 0) {
                for (Iterator<FeedStatisticResult.ItemsListBean> iter = feedStatisticResult.getD4sItemsList().iterator(); iter.hasNext(); ) {
                    FeedStatisticResult.ItemsListBean element = iter.next();
                    if (element.getEndTime() == 0) {
                        iter.remove();
                    }
                }
                for (int i = 0; i < feedStatisticResult.getD4sItemsList().size(); i++) {
                    Date today = new Date(Integer.valueOf(String.valueOf(feedStatisticResult.getD4sItemsList().get(i).getDay()).substring(0, 4)) - 1900, Integer.valueOf(String.valueOf(feedStatisticResult.getD4sItemsList().get(i).getDay()).substring(4, 6)) - 1, Integer.valueOf(String.valueOf(feedStatisticResult.getD4sItemsList().get(i).getDay()).substring(6, 8)));
                    int startTime = (int) (feedStatisticResult.getD4sItemsList().get(i).getStartTime() - (today.getTime() / 1000));
                    int endTime = (int) (feedStatisticResult.getD4sItemsList().get(i).getEndTime() - (today.getTime() / 1000));
                    feedStatisticResult.getD4sItemsList().get(i).setEndTime(endTime);
                    feedStatisticResult.getD4sItemsList().get(i).setStartTime(startTime);
                }
                if (feedStatisticResult.getItemsList() != null) {
                    for (Iterator<FeedStatisticResult.ItemsListBean> iter = feedStatisticResult.getItemsList().iterator(); iter.hasNext(); ) {
                        FeedStatisticResult.ItemsListBean element = iter.next();
                        if (element.getEndTime() == 0) {
                            iter.remove();
                        }
                    }
                    for (int i = 0; i < feedStatisticResult.getItemsList().size(); i++) {
                        Date today = new Date(Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(0, 4)) - 1900, Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(4, 6)) - 1, Integer.valueOf(String.valueOf(feedStatisticResult.getItemsList().get(i).getDay()).substring(6, 8)));
                        int startTime = (int) (feedStatisticResult.getItemsList().get(i).getStartTime() - (today.getTime() / 1000));
                        int endTime = (int) (feedStatisticResult.getItemsList().get(i).getEndTime() - (today.getTime() / 1000));
                        feedStatisticResult.getItemsList().get(i).setEndTime(endTime);
                        feedStatisticResult.getItemsList().get(i).setStartTime(startTime);
                        feedStatisticResult.getD4sItemsList().add(feedStatisticResult.getItemsList().get(i));
                    }
                }
            }
        }

        // The chart receives the whole result, whose D4s list now holds every converted entry for
        // the day view.
        statisticsBarChart1.refreshToiletHistogram(feedStatisticResult, dateStr, endDateStr, dataType);
    }

    /**
     * A value of 0 shows only the amount view under the Eating title, and 1 shows only the
     * eating-time view under the Eat time title. Any other value hides the single title and shows
     * both tabs.
     */
    @Override
    public void refreshIsHasD4s(int isHasD4S) {
        if (isHasD4S == 0) {
            setTitle(R.string.Eating);
            llTitleTwoFunctions.setVisibility(View.GONE);
            rlBarchart2.setVisibility(View.GONE);
            rlBarchart1.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.VISIBLE);
            rlEatAmountPanelTotal.setVisibility(View.VISIBLE);
        } else if (isHasD4S == 1) {
            setTitle(R.string.Eat_time);
            llTitleTwoFunctions.setVisibility(View.GONE);
            rlBarchart1.setVisibility(View.GONE);
            rlBarchart2.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.VISIBLE);
            rlEatAmountPanelTotal.setVisibility(View.GONE);
        } else {
            toolbarTitle.setVisibility(View.GONE);
            llTitleTwoFunctions.setVisibility(View.VISIBLE);
            // Read from the current login's settings; the value matters only when the intent
            // brought no showType.
            int showIndex = UserInforUtils.getCurrentLoginResult().getSettings().getFeederChart();
            // A showType of 0 or more from the intent decides the tab. Otherwise the saved feeder
            // chart setting chooses: 1 or 2 open the amount tab, 3 or 4 the time tab, and any
            // other value leaves the tabs as they are.
            if (showType >= 0) {
                setTitleAmountOrTime(showType);
            } else {
                if (showIndex == 1 || showIndex == 2) {
                    setTitleAmountOrTime(0);
                } else if (showIndex == 3 || showIndex == 4) {
                    setTitleAmountOrTime(1);
                }
            }
        }
    }

    /**
     * Switches between the amount tab (0) and the time tab (any other value). The selected tab
     * title gets size 18, dark colour and bold, and the other gets size 16, gray and normal
     * weight. The method then shows the matching chart and panels, asks the presenter for that
     * tab's text cards and rebuilds the data-source line from the devices the tab covers.
     */
    public void setTitleAmountOrTime(int titleAmountOrTime) {
        if (titleAmountOrTime == 0) {
            mPresenter.getLocalEatWriting();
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
            rlEatAmountPanelTotal.setVisibility(View.VISIBLE);
            // Today's eating-time panel belongs to the time tab, so it is hidden here.
            rlTodayEatAmount.setVisibility(View.GONE);
            // The amount tab lists only D3 devices, taken from the current family when there is
            // one and otherwise from all known D3 devices.
            List<DeviceInfos> deviceInfos = new ArrayList<>();

            List<D3Record> allDevice;
            D3Utils.getAllD3Device();
            FamilyInfor familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
            if (familyInfor != null) {
                allDevice = D3Utils.getAllD3DeviceInFamily(this, familyInfor);
            } else {
                allDevice = D3Utils.getAllD3Device();
            }
            if (allDevice != null) {
                // Walks backwards so a removal never shifts an index still to be visited; records
                // whose getDeviceShared() and name are both non-null are left out.
                for (int i = allDevice.size() - 1; i >= 0; i--) {
                    if (allDevice.get(i).getDeviceShared() != null && allDevice.get(i).getName() != null) {
                        allDevice.remove(i);
                    }
                }
                deviceInfos.addAll(allDevice);
            }

            // Drops entries whose device id is -1 or whose name is null; refreshAllDevices reads
            // every name's length.
            for (int i = deviceInfos.size() - 1; i >= 0; i--) {
                if (deviceInfos.get(i).getDeviceId() == -1 || deviceInfos.get(i).getName() == null) {
                    deviceInfos.remove(i);
                }
            }

            refreshAllDevices(deviceInfos);
        } else {
            // The time tab asks for the eat-count cards instead of the eat-amount cards.
            mPresenter.getLocalEatCountWriting();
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
            rlEatAmountPanelTotal.setVisibility(View.GONE);
            rlTodayEatAmount.setVisibility(View.VISIBLE);

            // The time tab lists D3, D4s, D4sh and D4h devices in that order, the last two both
            // from D4shUtils. Each list uses the same family-or-all choice and the same two
            // filters as the amount tab.
            List<DeviceInfos> deviceInfos = new ArrayList<>();

            List<D3Record> allDevice;
            List<D4sRecord> allDevice2;
            List<D4shRecord> allDevice3;
            List<D4shRecord> allDevice5;
            D3Utils.getAllD3Device();
            D4sUtils.getAllD4sDevice();
            D4shUtils.getAllD4shDevice();
            D4shUtils.getAllD4hDevice();
            FamilyInfor familyInfor = FamilyUtils.getInstance().getCurrentFamilyInfo(this);
            if (familyInfor != null) {
                allDevice = D3Utils.getAllD3DeviceInFamily(this, familyInfor);
                allDevice2 = D4sUtils.getAllD4sDeviceInFamily(this, familyInfor);
                allDevice3 = D4shUtils.getAllD4shDeviceInFamily(this, familyInfor);
                allDevice5 = D4shUtils.getAllD4hDeviceInFamily(this, familyInfor);
            } else {
                allDevice = D3Utils.getAllD3Device();
                allDevice2 = D4sUtils.getAllD4sDevice();
                allDevice3 = D4shUtils.getAllD4shDevice();
                allDevice5 = D4shUtils.getAllD4hDevice();
            }
            if (allDevice != null) {
                for (int i = allDevice.size() - 1; i >= 0; i--) {
                    if (allDevice.get(i).getDeviceShared() != null && allDevice.get(i).getName() != null) {
                        allDevice.remove(i);
                    }
                }
                deviceInfos.addAll(allDevice);
            }
            if (allDevice2 != null) {
                for (int i = allDevice2.size() - 1; i >= 0; i--) {
                    if (allDevice2.get(i).getDeviceShared() != null && allDevice2.get(i).getName() != null) {
                        allDevice2.remove(i);
                    }
                }
                deviceInfos.addAll(allDevice2);
            }
            if (allDevice3 != null) {
                for (int i = allDevice3.size() - 1; i >= 0; i--) {
                    if (allDevice3.get(i).getDeviceShared() != null && allDevice3.get(i).getName() != null) {
                        allDevice3.remove(i);
                    }
                }
                deviceInfos.addAll(allDevice3);
            }
            if (allDevice5 != null) {
                for (int i = allDevice5.size() - 1; i >= 0; i--) {
                    if (allDevice5.get(i).getDeviceShared() != null && allDevice5.get(i).getName() != null) {
                        allDevice5.remove(i);
                    }
                }
                deviceInfos.addAll(allDevice5);
            }

            for (int i = deviceInfos.size() - 1; i >= 0; i--) {
                if (deviceInfos.get(i).getDeviceId() == -1 || deviceInfos.get(i).getName() == null) {
                    deviceInfos.remove(i);
                }
            }

            refreshAllDevices(deviceInfos);
        }
    }

    /**
     * Maps the amount chart's granularity to a presenter call: 0 day, 1 week, 2 month, 3 year. The
     * chart is cleared first so bars from the previous granularity do not stay. The map receives a
     * type and detail pair for the chosen granularity, and any other value does nothing.
     */
    @Override
    public void switchDataType(int dataType) {
        Map<String, String> umengMap = new HashMap<>();
        TordaviaLog.d("switchDataType:" + dataType);
        switch (dataType) {
            case 0:
                statisticsBarChart.clearAllData();
                mPresenter.initDayData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "day");
                break;
            case 1:
                statisticsBarChart.clearAllData();
                mPresenter.initWeekData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "week");
                break;
            case 2:
                statisticsBarChart.clearAllData();
                mPresenter.initMonthData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "month");
                break;
            case 3:
                statisticsBarChart.clearAllData();
                mPresenter.initYearData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "year");
                break;
        }
    }

    /**
     * StatisticsUtils turns the granularity and period count into start and end date strings at
     * index 0 and 1, and eating-time data is requested for that range.
     */
    @Override
    public void loadEatTimeData(int dataType, int size) {
        String[] startAndEndDateStr = StatisticsUtils.getStartAndEndDateStrWithType(dataType, size);
        mPresenter.getEatTimesStatistics(dataType, startAndEndDateStr[0], startAndEndDateStr[1]);
    }

    /**
     * Same granularity mapping as switchDataType but with the eating-time presenter calls; no
     * chart is cleared first.
     */
    @Override
    public void switchEatTimeDataType(int dataType) {
        Map<String, String> umengMap = new HashMap<>();
        TordaviaLog.d("switchDataType:" + dataType);
        switch (dataType) {
            case 0:
                mPresenter.initEatTimesDayData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "day");
                break;
            case 1:
                mPresenter.initEatTimesWeekData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "week");
                break;
            case 2:
                mPresenter.initEatTimesMonthData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "month");
                break;
            case 3:
                mPresenter.initEatTimesYearData();
                umengMap.put("type", "eat");
                umengMap.put("detail", "year");
                break;
        }
    }

    /**
     * The two tab titles switch the view, and the settings icon opens the data introduction screen
     * with argument 1.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title_eat_amount) {
            setTitleAmountOrTime(0);
        } else if (v.getId() == R.id.tv_title_eat_time) {
            setTitleAmountOrTime(1);
        } else if (v.getId() == R.id.toolbar_setting) {
            launchActivity(DataIntroduceActivity.newIntent(this, 1));
        }
    }
}
