/*
 * Shows a period-selectable bar chart of feed portion counts, with a summary line, a date-range
 * prompt and a popup for the tapped bar. A tab tap restyles the tabs and asks the host listener to
 * switch the period. The host is expected to load data and pass it back through
 * refreshToiletHistogram, which fills the histogram and rewrites the summary and prompt. Histogram
 * page changes come back through change and are forwarded as load requests. A bar tap builds popup
 * text from the stored result, places the popup after the next layout pass and shows it after a
 * short delay on the main-thread handler. The shared state is dataType and result, and result must
 * be set before the first bar tap.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the four period tabs and as both callbacks of the histogram, so
 * all user input from the child views comes back into this one object.
 */
public class FeedCopiesStatisticsBarChart extends RelativeLayout implements View.OnClickListener, FeedCopiesHistogram.OnPageChanged, FeedCopiesHistogram.ChartOnClickListener {

    /**
     * Context kept from the constructor and used for inflation and for string lookups.
     */
    private Context mContext;

    /**
     * Configured once in initView with hour labels and two bar colours; no other method of this
     * class updates it.
     */
    private SleepQualityBarView sleepQualityBarView;

    private List<BarChartViewData> barDataList = new ArrayList<>();
    /**
     * Only read and replaced through its getter and setter; no other method of this class uses it.
     */
    private List<Integer> titleContentAmount = new ArrayList<>();
    private TextView tvTimeDate, tvTimeWeek, tvTimeMonth, tvTimeYear, tvTimePrompt, tvContent, tvPopContent;
    private FeedCopiesHistogram barChart;
    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivLeftArrow, ivRightArrow;
    private LinearLayout llTimeSelector;

    /**
     * Current period, compared against both the DATA_TYPE_ and the STATISTIC_MODE_ constants
     * because both sets use the values 0 to 3. It starts at 0 (day/real time), which matches the
     * bold tab only after switchTab has run.
     */
    private int dataType = DATA_TYPE_REAL_TIME;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    private ChartOnClickListener chartOnClickListener;
    private List<String> sleepTimeList = new ArrayList<>();
    int lastPosition = -1;

    private View viewLineOne, viewLineTwo, viewLineThree;
    /**
     * Main-thread handler that delays showing the popup; it is set to null on detach, after which
     * showPopWindow shows the popup at once.
     */
    private Handler handler;
    private boolean isTimeData;
    private String startDate;
    /**
     * Last result passed to refreshToiletHistogram; onChartClick reads bars from it, so a refresh
     * must come before any bar tap.
     */
    private FeedStatisticResult result;

    public FeedCopiesStatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public FeedCopiesStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public FeedCopiesStatisticsBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Entry point for new data: restyles the tabs if the period changed, hands the data to the
     * histogram, then rewrites the summary and prompt from the period's total or average.
     */
    public void refreshToiletHistogram(FeedStatisticResult result, String startDate, String endDate, int dataType) {
        // switchTab also hides the popup, so a refresh for the same period leaves an open popup in
        // place.
        if (this.dataType != dataType) {
            this.dataType = dataType;
            switchTab();
        }
        this.result = result;
        this.startDate = startDate;
        // The histogram receives endDate, while startDate is kept only for the day summary below.
        barChart.updateBarChartData(dataType,endDate,result);
        // In day mode startDate serves as both bounds and is parsed as an int, so it must be a
        // purely numeric date string or parseInt throws.
        if (dataType == STATISTIC_MODE_DAY) {
            refreshTimeAndContent(result.getDailyTotalPart(), Integer.parseInt(startDate), Integer.parseInt(startDate), result);
        } else if (!result.getItemsList().isEmpty()) {
            switch (dataType) {
                case STATISTIC_MODE_WEEK:
                    // The range runs from the first item's day to the last item's day, so the item
                    // list is taken to be in date order.
                    refreshTimeAndContent(result.getWeeklyPartAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);
                    break;
                case STATISTIC_MODE_MONTH:
                    refreshTimeAndContent(result.getMonthlyPartAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);
                    break;
                case STATISTIC_MODE_YEAR:
                    // The year summary uses the yearly daily average, not a total.
                    refreshTimeAndContent(result.getYearDailyPartAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);
                    break;
            }
        }
    }

    public List<Integer> getTitleContentAmount() {
        return titleContentAmount;
    }

    public void setTitleContentAmount(List<Integer> titleContentAmount) {
        this.titleContentAmount = titleContentAmount;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Inflates the layout, looks up every child view and connects the listeners; each constructor
     * calls it once, so every field it sets is ready before any public method runs.
     */
    private void initView() {
        View llContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_feed_copies_statistics_bar_chart_parent, null);
        // The inflated tree is added with MATCH_PARENT in both directions, so it fills this
        // layout.
        addView(llContentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Bound to the main looper so the delayed popup show runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        sleepQualityBarView = (SleepQualityBarView) llContentView.findViewById(R.id.sleep_bar_view);
        barChart = (FeedCopiesHistogram) llContentView.findViewById(R.id.chart);
        // Registering this as both histogram listeners routes bar taps to onChartClick and
        // clearSelection, and page swipes to change.
        barChart.setChartOnClickListener(this);
        barChart.setOnPageChanged(this);

        tvTimeDate = llContentView.findViewById(R.id.tv_time_date);
        tvTimeWeek = llContentView.findViewById(R.id.tv_time_week);
        tvTimeMonth = llContentView.findViewById(R.id.tv_time_month);
        tvTimeYear = llContentView.findViewById(R.id.tv_time_year);
        llTimeSelector = llContentView.findViewById(R.id.ll_time_selector);

        tvTimePrompt = llContentView.findViewById(R.id.tv_time_prompt);
        tvContent = llContentView.findViewById(R.id.tv_content);


        rlPopStatisticsBg = llContentView.findViewById(R.id.rl_pop_statistics_bg);
        ivLeftArrow = llContentView.findViewById(R.id.iv_left_arrow);
        ivRightArrow = llContentView.findViewById(R.id.iv_right_arrow);
        tvPopContent = llContentView.findViewById(R.id.tv_pop_content);

        viewLineOne = llContentView.findViewById(R.id.view_line_one);
        viewLineTwo = llContentView.findViewById(R.id.view_line_two);
        viewLineThree = llContentView.findViewById(R.id.view_line_three);

        // All four tabs share onClick, which tells them apart by view id.
        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);


        // The label list must be filled before setTimeIndex receives it.
        initSleepTimeList();

        sleepQualityBarView.setNeedyAxisScale(true);
        sleepQualityBarView.setTimeIndex(sleepTimeList);
        sleepQualityBarView.setBarColors(CommonUtils.getColorById(R.color.p3_dark_purple), CommonUtils.getColorById(R.color.p3_light_purple));
    }

    /**
     * Builds seven axis labels, 0 to 24 hours in steps of 4, each followed by the short hour unit
     * string.
     */
    private void initSleepTimeList() {
        sleepTimeList.clear();
        // The zero label starts with a non-breaking space, unlike the others.
        sleepTimeList.add("\u00a00" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("4" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("8" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("12" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("16" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("20" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("24" + mContext.getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * Writes the large summary line and the date prompt for the current dataType, using the count
     * or average passed in and, for years, the first and last items of result.
     */
    public void refreshTimeAndContent(float toiletCount, int startDay, int endDay, FeedStatisticResult result) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " toiletCount:" + toiletCount + " startDay:" + startDay + " endDay:" + endDay);
        // The float is turned into text with any trailing ".0" removed: 3.0f becomes "3." after
        // the first regex and "3" after the second, while 2.5f stays "2.5".
        String toiletCountString = String.valueOf(toiletCount);
        // The check skips trimming when there is no decimal point, so zeros in a whole number are
        // never stripped.
        if (toiletCountString.indexOf(".") > 0) {
            toiletCountString = toiletCountString.replaceAll("0+?$", "");
            toiletCountString = toiletCountString.replaceAll("[.]$", "");
        }
        switch (dataType) {
            case DATA_TYPE_REAL_TIME:
                // Real-time mode parses the trimmed text as an int to pick the plural unit for
                // counts above 1 and the singular unit otherwise.
                String content = Integer.parseInt(toiletCountString) > 1 ? toiletCountString + mContext.getString(R.string.D4s_feeders_unit) : toiletCountString + mContext.getString(R.string.D4s_feeder_unit);
                SpannableString spanableInfo = new SpannableString(content);
                // Both spans start at the first occurrence of the number and run to the end of the
                // text, so the unit is also drawn double size and bold.
                spanableInfo.setSpan(new RelativeSizeSpan(2), spanableInfo.toString().indexOf(String.valueOf(toiletCountString)), spanableInfo.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanableInfo.setSpan(new StyleSpan(Typeface.BOLD), spanableInfo.toString().indexOf(String.valueOf(toiletCountString)), spanableInfo.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spanableInfo);
                // The prompt shows only startDay, formatted by StatisticsUtils.
                tvTimePrompt.setText(StatisticsUtils.getDayChartDate(String.valueOf(startDay), mContext));
                break;
            case STATISTIC_MODE_WEEK:
                String unit = "";
                try {
                    // The unit is chosen from the float value, so a fractional average such as 2.5
                    // also gets a unit.
                    unit = toiletCount > 1 ? getResources().getString(R.string.D4s_feeders_unit) : getResources().getString(R.string.D4s_feeder_unit);
                } catch (Exception e) {
                    TordaviaLog.d(e.getMessage());
                }
                // The number and unit are joined first and then placed into the Average_a_day
                // template.
                String toiletNum = toiletCountString + unit;
                String popContent = mContext.getString(R.string.Average_a_day, toiletNum);
                SpannableString ss = new SpannableString(popContent);
                ss.setSpan(new RelativeSizeSpan(2), ss.toString().indexOf(String.valueOf(toiletCountString)), ss.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(String.valueOf(toiletCountString)), ss.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(ss);
                // The prompt is "start~end" with both days formatted by StatisticsUtils.
                tvTimePrompt.setText(String.format("%s~%s", StatisticsUtils.getFormatYMDDateFromString(startDay + ""), StatisticsUtils.getFormatYMDDateFromString(endDay + "")));
                break;
            // Month mode builds the same text as week mode; only the average passed in differs.
            case STATISTIC_MODE_MONTH:
                String unit4 = "";
                try {
                    unit4 = toiletCount > 1 ? getResources().getString(R.string.D4s_feeders_unit) : getResources().getString(R.string.D4s_feeder_unit);
                } catch (Exception e) {
                    TordaviaLog.d(e.getMessage());
                }
                String toiletNum2 = toiletCountString + unit4;
                String popContent2 = mContext.getString(R.string.Average_a_day, toiletNum2);
                SpannableString ss1 = new SpannableString(popContent2);
                ss1.setSpan(new RelativeSizeSpan(2), ss1.toString().indexOf(String.valueOf(toiletCountString)), ss1.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss1.setSpan(new StyleSpan(Typeface.BOLD), ss1.toString().indexOf(String.valueOf(toiletCountString)), ss1.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(ss1);
                tvTimePrompt.setText(String.format("%s~%s", StatisticsUtils.getFormatYMDDateFromString(startDay + ""), StatisticsUtils.getFormatYMDDateFromString(endDay + "")));
                break;
            // Year mode builds the summary like week mode but takes its prompt from year and month
            // fields.
            case STATISTIC_MODE_YEAR:
                String unit6 = "";
                try {
                    unit6 = toiletCount > 1 ? getResources().getString(R.string.D4s_feeders_unit) : getResources().getString(R.string.D4s_feeder_unit);
                } catch (Exception e) {
                    TordaviaLog.d(e.getMessage());
                }
                String toiletNum3 = toiletCountString + unit6;
                String popContent3 = mContext.getString(R.string.Average_a_day, toiletNum3);
                SpannableString ss3 = new SpannableString(popContent3);
                ss3.setSpan(new RelativeSizeSpan(2), ss3.toString().indexOf(String.valueOf(toiletCountString)), ss3.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ss3.setSpan(new StyleSpan(Typeface.BOLD), ss3.toString().indexOf(String.valueOf(toiletCountString)), ss3.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(ss3);
                // The first and last items give a prompt such as "2023/1~2023/12"; an empty list
                // would throw here, which refreshToiletHistogram avoids by checking emptiness
                // first.
                FeedStatisticResult.ItemsListBean startBean = result.getItemsList().get(0);
                FeedStatisticResult.ItemsListBean endBean = result.getItemsList().get(result.getItemsList().size() - 1);
                tvTimePrompt.setText(String.format("%s~%s", startBean.getYear() + "/" + startBean.getMonth(), endBean.getYear() + "/" + endBean.getMonth()));
                break;
        }
    }

    /**
     * Each tab tap sets dataType, restyles the tabs and asks the host to switch period; the chart
     * data itself changes only when the host calls refreshToiletHistogram.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_time_date) {
            // Without a listener the tap does nothing at all, not even a tab restyle.
            if (chartOnClickListener != null) {
                dataType = DATA_TYPE_REAL_TIME;
                switchTab();
                chartOnClickListener.switchFeedCopiesDataType(DATA_TYPE_REAL_TIME);
            }
        } else if (id == R.id.tv_time_week) {
            if (chartOnClickListener != null) {
                dataType = DATA_TYPE_WEEK;
                switchTab();
                chartOnClickListener.switchFeedCopiesDataType(DATA_TYPE_WEEK);
            }
        } else if (id == R.id.tv_time_month) {
            if (chartOnClickListener != null) {
                dataType = DATA_TYPE_MONTH;
                switchTab();
                chartOnClickListener.switchFeedCopiesDataType(DATA_TYPE_MONTH);
            }
        } else if (id == R.id.tv_time_year) {
            if (chartOnClickListener != null) {
                dataType = DATA_TYPE_YEAR;
                switchTab();
                chartOnClickListener.switchFeedCopiesDataType(DATA_TYPE_YEAR);
            }
        }
    }

    /**
     * Hides any open popup and restyles the tabs so only the current period is bold with the white
     * rounded background.
     */
    private void switchTab() {
        // Hiding the popup on a period change keeps a popup from pointing at a bar of the old
        // chart.
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        switch (dataType) {
            case DATA_TYPE_REAL_TIME:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);

                // Each period shows a different set of the three line views: day hides the first,
                // week the first two, month the last two and year the last.
                viewLineOne.setVisibility(INVISIBLE);
                viewLineTwo.setVisibility(VISIBLE);
                viewLineThree.setVisibility(VISIBLE);

                break;
            case DATA_TYPE_WEEK:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);


                viewLineOne.setVisibility(INVISIBLE);
                viewLineTwo.setVisibility(INVISIBLE);
                viewLineThree.setVisibility(VISIBLE);

                break;
            case DATA_TYPE_MONTH:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);

                viewLineOne.setVisibility(VISIBLE);
                viewLineTwo.setVisibility(INVISIBLE);
                viewLineThree.setVisibility(INVISIBLE);

                break;
            case DATA_TYPE_YEAR:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);

                viewLineOne.setVisibility(VISIBLE);
                viewLineTwo.setVisibility(VISIBLE);
                viewLineThree.setVisibility(INVISIBLE);

                break;
        }
    }

    /**
     * Forwards a histogram page change together with the current period, so the host loads the
     * matching page of data.
     */
    @Override
    public void change(int position) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadFeedCopiesData(dataType, position);
        }
    }

    /**
     * Builds the popup text for the tapped bar, picks which side of the bar the popup goes on, and
     * places it once its size is known.
     */
    @Override
    public void onChartClick(int index, List<RectF> rects) {
        FeedStatisticResult.ItemsListBean curBean;
        int totalParts;
        // Day mode reads the separate D4s item list and its real amount; week and month use each
        // item's total parts, and year uses the average parts per day in that month.
        switch (dataType) {
            case DATA_TYPE_REAL_TIME:
                curBean = result.getD4sItemsList().get(index);
                totalParts = curBean.getRealAmount();
                break;
            case DATA_TYPE_WEEK:
                curBean = result.getItemsList().get(index);
                totalParts = curBean.getTotalParts();
                break;
            case DATA_TYPE_MONTH:
                curBean = result.getItemsList().get(index);
                totalParts = curBean.getTotalParts();

                break;
            case DATA_TYPE_YEAR:
                curBean = result.getItemsList().get(index);
                totalParts = curBean.getAvgPartDayInMonth();

                break;
            default:
                //暂时不考虑
                curBean = result.getItemsList().get(index);
                totalParts = 0;
                break;
        }
        String text;
        // Year bars are labelled by year and month with a per-day average; day bars by time of
        // day; week and month bars by formatted date.
        if (dataType == DATA_TYPE_YEAR) {
            String unit = "";
            try {
                unit = totalParts > 1 ? getResources().getString(R.string.D4s_feeders_unit) : getResources().getString(R.string.D4s_feeder_unit);
            } catch (Exception e) {
                TordaviaLog.d(e.getMessage());
            }
            String toiletNum2 = totalParts + unit;
            String popContent2 = getResources().getString(R.string.Average_a_day, toiletNum2);
            text = String.format("%s\n%s", curBean.getYear() + "/" + curBean.getMonth(), popContent2);
        } else {
            if (dataType == DATA_TYPE_REAL_TIME) {
                // getTime() is divided by 60 before minutesToHour, so it is treated as seconds:
                // 45000 gives 750 minutes and the label "12:30".
                text = String.format("%s\n%s", minutesToHour(curBean.getTime() / 60), totalParts + getResources().getString(totalParts > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit));
            } else {
                text = String.format("%s\n%s", StatisticsUtils.getFormatYMDDateFromString(curBean.getDay() + ""), totalParts + getResources().getString(totalParts > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit));
            }
        }
        SpannableString ss = new SpannableString(text);
        if (dataType == DATA_TYPE_REAL_TIME) {
            ss.setSpan(new RelativeSizeSpan(2), ss.toString().indexOf(String.valueOf("")), ss.toString().indexOf(String.valueOf("")) + String.valueOf("").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(String.valueOf("")), ss.toString().indexOf(String.valueOf("")) + String.valueOf("").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // Only the first occurrence of the count in the text is enlarged and bolded, covering
            // just its digits.
            ss.setSpan(new RelativeSizeSpan(2), ss.toString().indexOf(String.valueOf(totalParts)), ss.toString().indexOf(String.valueOf(totalParts)) + String.valueOf(totalParts).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD), ss.toString().indexOf(String.valueOf(totalParts)), ss.toString().indexOf(String.valueOf(totalParts)) + String.valueOf(totalParts).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tvPopContent.setText(ss);
        // Bars in the left part of the chart get the popup on their right, with the left arrow.
        // The limits are index 4 for week, 15 for month, 7 for year and 720 minutes (noon) for
        // day, since getTime() is in seconds.
        if ((dataType == FeedCopiesStatisticsBarChart.STATISTIC_MODE_WEEK && index < 4)
                || (dataType == FeedCopiesStatisticsBarChart.STATISTIC_MODE_MONTH && index < 15)
                || (dataType == FeedCopiesStatisticsBarChart.STATISTIC_MODE_YEAR && index < 7)
                || (dataType == FeedCopiesStatisticsBarChart.STATISTIC_MODE_DAY && curBean.getTime() < 720 * 60)) {
            ivRightArrow.setVisibility(View.GONE);
            ivLeftArrow.setVisibility(View.VISIBLE);

            // rects is indexed with the same index as the data list, so both must hold the same
            // bars.
            RectF curRect = rects.get(index);
            // The popup's width and height are known only after layout with the new text, so
            // placement waits for a global layout pass.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    // The left margin puts the popup 3dp to the right of the bar's right edge,
                    // offset by the histogram's scale width.
                    rl.setMargins(barChart.getScaleWidth() + (int) curRect.right + ArmsUtils.dip2px(mContext, 3), ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight() / 2, 0, 0);

                    float offsetY = rlPopStatisticsBg.getHeight() / 2f;
                    // The popup is centred vertically on the bar top: with chart top 120, selector
                    // height 40, bar top 30, 10dp as 30px and popup height 100, pos is 120 - 40 +
                    // 30 + 30 - 50 = 90.
                    float pos = barChart.getTop() - llTimeSelector.getHeight() + curRect.top + ArmsUtils.dip2px(mContext, 10) - offsetY;
                    // A negative position is clamped to 0, so the popup never rises above the time
                    // selector.
                    if (pos >= 0) {
                        rl.setMargins(barChart.getScaleWidth() + (int) curRect.right + ArmsUtils.dip2px(mContext, 3), (int) pos, 0, 0);

                    } else {
                        rl.setMargins(barChart.getScaleWidth() + (int) curRect.right + ArmsUtils.dip2px(mContext, 3), 0, 0, 0);
                    }
                    // Margins count from these anchors: end of the scale view and below the time
                    // selector.
                    rl.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                    rl.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(rl);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                    showPopWindow();
                    // The listener removes itself so later layout passes don't move the popup
                    // again.
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });


            // Requests a layout pass so the listener above is sure to fire.
            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        } else {
            // Bars on the right get the popup on their left with the right arrow: with scale width
            // 40, bar left 200, 3dp as 9px and popup width 150, the left margin is 40 + 200 + 9 -
            // 150 = 99.
            ivRightArrow.setVisibility(View.VISIBLE);
            ivLeftArrow.setVisibility(View.GONE);
            RectF curRect = rects.get(index);
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    float offsetY = rlPopStatisticsBg.getHeight() / 2f;
                    float pos = barChart.getTop() - llTimeSelector.getHeight() + curRect.top + ArmsUtils.dip2px(mContext, 10) - offsetY;
                    if (pos >= 0) {
                        rl.setMargins(barChart.getScaleWidth() + (int) curRect.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) pos, 0, 0);

                    } else {
                        rl.setMargins(barChart.getScaleWidth() + (int) curRect.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
                    }
                    rl.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                    rl.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(rl);
                    tvTimePrompt.setVisibility(View.VISIBLE);
                    tvContent.setVisibility(View.VISIBLE);
                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

        }
    }

    /**
     * Called by the histogram to dismiss the selection; hides the popup and keeps the summary and
     * prompt visible.
     */
    @Override
    public void clearSelection() {
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * After a tap the popup appears 200 ms later on the main thread; once the view is detached the
     * handler is null and the popup is shown at once.
     */
    private void showPopWindow() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlPopStatisticsBg.setVisibility(VISIBLE);
                }
            }, 200);
        } else {
            rlPopStatisticsBg.setVisibility(VISIBLE);
        }
    }

    /**
     * @param totalMinutes Minutes
     * @return String hh:mm
     */
    private String minutesToHour(int totalMinutes) {
        String hourStr;
        String minuteStr;
        int hours;
        int minutes;

        // The time is wrapped by one day in either direction: 1500 minutes gives "01:00" and -30
        // gives "23:30". Values of 2880 or more, or below -1440, are shifted only once.
        if (totalMinutes >= 0) {
            if (totalMinutes < 1440) {
                hours = totalMinutes / 60;
                minutes = totalMinutes % 60;
            } else {
                hours = (totalMinutes - 1440) / 60;
                minutes = (totalMinutes - 1440) % 60;
            }
        } else {
            hours = (totalMinutes + 1440) / 60;
            minutes = (totalMinutes + 1440) % 60;
        }

        hourStr = Integer.toString(hours);
        minuteStr = Integer.toString(minutes);

        // Each part is padded to two digits, so 5 hours and 7 minutes give "05:07".
        if (hourStr.length() < 2) {
            hourStr = "0" + hourStr;
        }
        if (minuteStr.length() < 2) {
            minuteStr = "0" + minuteStr;
        }

        return hourStr + ":" + minuteStr;
    }

    @Override
    public void onDetachedFromWindow() {
        // Removing all pending callbacks stops a delayed popup show from running after the view
        // has left the window.
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The three-int variant of the histogram bar callback has an empty body; taps are handled by
     * the variant taking rectangles.
     */
    @Override
    public void onChartClick(int index, int value, int extra) {
    }

    /**
     * Tab period codes; they have the same values as the STATISTIC_MODE_ codes below.
     */
    private static final int DATA_TYPE_REAL_TIME = 0, DATA_TYPE_WEEK = 1, DATA_TYPE_MONTH = 2, DATA_TYPE_YEAR = 3;


    /**
     * Period codes used in the data methods; since both sets use 0 to 3, either set can be
     * compared with dataType.
     */
    private static final int STATISTIC_MODE_DAY = 0, STATISTIC_MODE_WEEK = 1, STATISTIC_MODE_MONTH = 2, STATISTIC_MODE_YEAR = 3;

    /**
     * Host callback: switchFeedCopiesDataType reports a tab change, and loadFeedCopiesData asks
     * for a page of data.
     */
    public interface ChartOnClickListener {
        void switchFeedCopiesDataType(int dataType);

        /**
         * value is the page position reported by the histogram through change.
         */
        void loadFeedCopiesData(int dataType, int value);

        void onFeedCopiesChartClick(int position, int value);
    }
}
