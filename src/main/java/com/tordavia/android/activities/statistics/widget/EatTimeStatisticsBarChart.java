/*
 * Shows eating-time statistics as one composite view. It inflates a row of tabs (day, week, month,
 * year), a summary line, an EatTimesHistogram and a popup bubble, and keeps them in step through
 * the shared mode field dataType and the last FeedStatisticResult. A tab tap restyles the tabs and
 * asks the host ChartOnClickListener to switch to that mode. refreshToiletHistogram takes new
 * data, passes it to the histogram and rewrites the summary and date range. Histogram paging goes
 * to the host with the current mode. A bar tap builds popup text from the stored result, places
 * the popup beside the bar once layout has measured it, and shows it after a short delay.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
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
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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
 * Listens to its own tab views and to the histogram's page and bar events. All three paths read or
 * write dataType, so the tab styling, the summary and the popup text follow that one field.
 */
public class EatTimeStatisticsBarChart extends RelativeLayout implements View.OnClickListener, EatTimesHistogram.OnPageChanged, EatTimesHistogram.ChartOnClickListener {
    private Context mContext;
    private TextView tvTimeDate;
    private TextView tvTimeWeek;
    private TextView tvTimeMonth;
    private TextView tvTimeYear;
    private LinearLayout llTimeSelector;
    private TextView tvTimePrompt;
    private TextView tvContent;
    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivLeftArrow;
    private ImageView ivRightArrow;
    private TextView tvPopContent;
    private View viewLineOne;
    private View viewLineTwo;
    private View viewLineThree;
    private EatTimesHistogram barChart;
    /**
     * Host callback. While it is null, tab taps do nothing and page changes are not passed on.
     */
    private ChartOnClickListener chartOnClickListener;
    /**
     * Main-thread handler that delays the popup. It is cleared and set to null on detach, and
     * after that the popup is shown without delay.
     */
    private Handler handler;
    private List<BarChartViewData> barDataList = new ArrayList<>();
    private List<Integer> titleContentAmount = new ArrayList<>();
    //0:日 1:周 2:月 3:年
    private int dataType = 0;
    private SleepQualityBarView sleepQualityBarView;
    private boolean isTimeData;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    /**
     * onChartClick reads the tapped bar's item from this field, so refreshToiletHistogram must
     * have stored a result before any bar is tapped.
     */
    private FeedStatisticResult result;
    private String startDate;

    /**
     * Entry point for new data. A changed mode restyles the tabs first. The histogram then gets
     * the whole result and the end date, and the summary is rebuilt from a figure that depends on
     * the mode.
     */
    public void refreshToiletHistogram(FeedStatisticResult result, String startDate, String endDate, int dataType) {
        // Only a real change restyles the tabs, so a call made after onClick has already switched
        // the tab does not repeat the work.
        if (this.dataType != dataType) {
            this.dataType = dataType;
            switchTab();
        }
        // Stored so that later bar taps read this same data.
        this.result = result;
        this.startDate = startDate;
        barChart.updateBarChartData(dataType, endDate, result);
        switch (dataType) {
            case 0:
                // Day mode: the count is the size of the D4s list, or 0 when that list is null.
                // startDate must parse as an int, and it serves as both the start day and the end
                // day.
                refreshTimeAndContent(result.getD4sItemsList() != null ? result.getD4sItemsList().size() : 0, Integer.parseInt(startDate), Integer.parseInt(startDate), result);
                break;
            case 1:
                // With an empty items list the summary is skipped, and the previous text and range
                // stay on screen.
                if (result.getItemsList().size() != 0) {
                    refreshTimeAndContent(result.getWeeklyEatAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);
                }
                break;
            case 2:
                if (result.getItemsList().size() != 0) {
                    refreshTimeAndContent(result.getMonthlyTimeAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);

                }
                break;
            case 3:
                if (result.getItemsList().size() != 0) {
                    refreshTimeAndContent(result.getYearDailyEatAvg(), result.getItemsList().get(0).getDay(), result.getItemsList().get(result.getItemsList().size() - 1).getDay(), result);
                }
                break;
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

    /**
     * Changes the mode without restyling the tabs. A later refreshToiletHistogram with the same
     * type then sees no change and does not call switchTab.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    /**
     * Must be set for the tabs to respond to taps (see onClick).
     */
    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Each constructor stores the context and builds the child views, so the view works whether it
     * is created in code or inflated from XML.
     */
    public EatTimeStatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public EatTimeStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public EatTimeStatisticsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {

        // Inflated with no parent, so the root's own layout_ attributes are not applied. addView
        // then makes it fill this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_eat_times_statistics_bar_chart_parent, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Bound to the main looper so that the posted popup change runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        sleepQualityBarView = view.findViewById(R.id.sleep_bar_view);
        barChart = view.findViewById(R.id.chart);
        // This view receives bar taps and page changes from the histogram (see onChartClick and
        // change).
        barChart.setChartOnClickListener(this);
        barChart.setOnPageChanged(this);
        tvTimeDate = view.findViewById(R.id.tv_time_date);
        tvTimeWeek = view.findViewById(R.id.tv_time_week);
        tvTimeMonth = view.findViewById(R.id.tv_time_month);
        tvTimeYear = view.findViewById(R.id.tv_time_year);
        llTimeSelector = view.findViewById(R.id.ll_time_selector);
        tvTimePrompt = view.findViewById(R.id.tv_time_prompt);
        tvContent = view.findViewById(R.id.tv_content);
        rlPopStatisticsBg = view.findViewById(R.id.rl_pop_statistics_bg);
        ivLeftArrow = view.findViewById(R.id.iv_left_arrow);
        ivRightArrow = view.findViewById(R.id.iv_right_arrow);
        tvPopContent = view.findViewById(R.id.tv_pop_content);
        viewLineOne = view.findViewById(R.id.view_line_one);
        viewLineTwo = view.findViewById(R.id.view_line_two);
        viewLineThree = view.findViewById(R.id.view_line_three);
        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);
        // The label list must be filled before setTimeIndex hands it to the bar view.
        initSleepTimeList();
        sleepQualityBarView.setNeedyAxisScale(true);
        sleepQualityBarView.setTimeIndex(sleepTimeList);
        sleepQualityBarView.setBarColors(CommonUtils.getColorById(R.color.p3_dark_purple), CommonUtils.getColorById(R.color.p3_light_purple));
    }

    /**
     * Builds seven axis labels, from 0 to 24 hours in steps of 4, each followed by the short hours
     * unit. Clearing first stops repeated calls from adding duplicates.
     */
    private void initSleepTimeList() {
        sleepTimeList.clear();
        sleepTimeList.add("\u00A0" + "0" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("4" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("8" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("12" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("16" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("20" + mContext.getResources().getString(R.string.Unit_hours_short));
        sleepTimeList.add("24" + mContext.getResources().getString(R.string.Unit_hours_short));
    }

    /**
     * Declared after the methods but initialised before any constructor body runs, because Java
     * runs field initialisers first. That is why initView can already fill it.
     */
    private List<String> sleepTimeList = new ArrayList<>();

    /**
     * Writes the summary line and the date-range prompt for the current dataType. The count is
     * turned into trimmed text and placed in a string resource. Everything from the first
     * occurrence of that text to the end of the string is then drawn at double size and in bold.
     */
    public void refreshTimeAndContent(float toiletCount, int startDay, int endDay, FeedStatisticResult result) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType
                + " toiletCount:" + toiletCount
                + " startDay:" + startDay
                + " endDay:" + endDay);

        //去掉小数点后面多余的0，如15.0去掉后就是15
        String toiletCountText = String.valueOf(toiletCount);
        //如果有小数点
        if (toiletCountText.indexOf(".") > 0) {
            //去掉末尾的零
            toiletCountText = toiletCountText.replaceAll("0+?$", "");
            //去掉末尾的小数点
            toiletCountText = toiletCountText.replaceAll("[.]$", "");

        }
        // Trimming examples: 15.0f gives "15.0", then "15." and finally "15". 100.0f loses only
        // the zero after the dot, because the first regex matches only a run of zeros that reaches
        // the end, so it ends as "100". 2.5f stays "2.5".
        switch (dataType) {
            case 0:
                // Day mode: the trimmed count fills Today_record_time, and the enlarged bold span
                // runs from the count to the end of the string.
                String dayTimesString = mContext.getString(R.string.Today_record_time, String.valueOf(toiletCountText));
                SpannableString dayTimesSpannableString = new SpannableString(dayTimesString);
                dayTimesSpannableString.setSpan(new RelativeSizeSpan(2f), dayTimesSpannableString.toString().indexOf(String.valueOf(toiletCountText)), dayTimesSpannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体样式为加粗
                dayTimesSpannableString.setSpan(new StyleSpan(Typeface.BOLD), dayTimesSpannableString.toString().indexOf(String.valueOf(toiletCountText)), dayTimesSpannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(dayTimesSpannableString);
                // The prompt shows the single day given by startDay.
                tvTimePrompt.setText(StatisticsUtils.getDayChartDate(String.valueOf(startDay), mContext));
                break;
            case 1:
            case 2:
            case 3:
                // Stays empty if parsing fails, which leaves the number shown with no unit.
                String feedTime = "";
                try {
                    // The plural unit needs a count above 1. Text that still has a fraction, such
                    // as "2.5", is compared by its decimal value.
                    if (Float.parseFloat(toiletCountText) > 1) {
                        feedTime = getResources().getString(R.string.Unit_times);
                    } else {
                        feedTime = getResources().getString(R.string.Unit_time);
                    }
                } catch (Exception e) {
                    TordaviaLog.d(e.getMessage());
                }
                // Number and unit are inserted together, so the enlarged span covers both, for
                // example "3" followed by the plural unit.
                String dayTimesStringTag = mContext.getString(R.string.Average_a_day, toiletCountText + feedTime);

                SpannableString spannableString = new SpannableString(dayTimesStringTag);
                spannableString.setSpan(new RelativeSizeSpan(2f), spannableString.toString().indexOf(String.valueOf(toiletCountText)), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置字体样式为加粗
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), spannableString.toString().indexOf(String.valueOf(toiletCountText)), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                // Year mode labels the range with the year/month of the first and last items. The
                // other modes format the start and end day numbers as full dates.
                if (dataType == 3) {
                    // Needs a non-empty items list. refreshToiletHistogram calls this for year
                    // mode only after checking that.
                    FeedStatisticResult.ItemsListBean startItemsBean = result.getItemsList().get(0);
                    FeedStatisticResult.ItemsListBean endItemsBean = result.getItemsList().get(result.getItemsList().size() - 1);
                    tvTimePrompt.setText(String.format("%s~%s", startItemsBean.getYear() + "/" + startItemsBean.getMonth(), endItemsBean.getYear() + "/" + endItemsBean.getMonth()));
                } else {
                    tvTimePrompt.setText(String.format("%s~%s", StatisticsUtils.getFormatYMDDateFromString(startDay + ""), StatisticsUtils.getFormatYMDDateFromString(endDay + "")));
                }
                break;
        }

    }

    /**
     * Each tab sets dataType, restyles the tabs and asks the host to switch to that mode. Without
     * a listener a tap changes nothing, not even the tab style.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_time_date) {
            if (chartOnClickListener != null) {
                dataType = 0;
                switchTab();
                chartOnClickListener.switchEatTimeDataType(dataType);
            }
        } else if (vId == R.id.tv_time_week) {
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchEatTimeDataType(dataType);
            }
        } else if (vId == R.id.tv_time_month) {
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchEatTimeDataType(dataType);
            }
        } else if (vId == R.id.tv_time_year) {
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchEatTimeDataType(dataType);
            }
        }

    }

    /**
     * Hides any open popup while keeping the summary and prompt visible. It then makes the
     * selected tab bold with the rounded background and clears the other tabs' backgrounds with
     * colour 0. Dividers hidden per mode: day hides line one, week hides lines one and two, month
     * hides lines two and three, and year hides line three.
     */
    private void switchTab() {
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
        switch (dataType) {
            case 0:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 1:

                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 2:

                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
            case 3:

                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * A page change in the histogram asks the host to load that page for the current mode.
     */
    @Override
    public void change(int page) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadEatTimeData(dataType, page);
        }

    }

    int lastPosition = -1;

    /**
     * Fills and positions the popup for the tapped bar. The value shown depends on the mode: day
     * uses the D4s item's end time minus start time, week and month use the item's total time, and
     * year uses its per-day average in the month. Any other mode reads the items list and keeps
     * the value at 0. The item list and positionList are both indexed by the same position.
     */
    @Override
    public void onChartClick(int position, List<RectF> positionList) {
        FeedStatisticResult.ItemsListBean itemsListBean;
        int toiletCount = 0;
        switch (dataType) {
            case 0:
                itemsListBean = result.getD4sItemsList().get(position);
                // The times are treated as seconds, since the noon test below uses 60*60*12 and
                // the start is divided by 60 to get minutes.
                toiletCount = (int) (itemsListBean.getEndTime() - itemsListBean.getStartTime());
                break;
            case 1:
                itemsListBean = result.getItemsList().get(position);
                toiletCount = itemsListBean.getTotalTime();
                break;
            case 2:
                itemsListBean = result.getItemsList().get(position);
                toiletCount = itemsListBean.getTotalTime();
                break;
            case 3:
                itemsListBean = result.getItemsList().get(position);
                toiletCount = itemsListBean.getAvgEatDayInMonth();
                break;
            default:
                itemsListBean = result.getItemsList().get(position);
                break;
        }
        String contentText = "";
        String eatingTimeText = "";
        if (dataType == 3) {
            // Year text: year/month, a line break, then the per-day average.
            contentText = String.format("%s\n%s", itemsListBean.getYear() + "/" + itemsListBean.getMonth(), mContext.getString(R.string.Eat_average_day_count, String.valueOf(toiletCount)));
        } else if (dataType == 0) {
            // Day text: the start time as HH:MM from minutesToHour, then the Eating label and the
            // duration from T4Utils.numberToTime.
            String startHour = minutesToHour((int) (itemsListBean.getStartTime() / 60));
            eatingTimeText = T4Utils.numberToTime(toiletCount);
            contentText = String.format("%s\n%s%s", startHour, mContext.getString(R.string.Eating), eatingTimeText);
        } else {
            contentText = String.format("%s\n%s", StatisticsUtils.getFormatYMDDateFromString(itemsListBean.getDay() + ""), mContext.getString(R.string.Total_eat_times, String.valueOf(toiletCount)));
        }
        SpannableString pointTimeSpannableString = new SpannableString(contentText);

        // Day mode enlarges the duration text. The other modes enlarge the first occurrence of the
        // count's digits in the whole string.
        if (dataType == 0) {
            pointTimeSpannableString.setSpan(new RelativeSizeSpan(2f), pointTimeSpannableString.toString().indexOf(String.valueOf(eatingTimeText)), pointTimeSpannableString.toString().indexOf(String.valueOf(eatingTimeText)) + String.valueOf(eatingTimeText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointTimeSpannableString.setSpan(new StyleSpan(Typeface.BOLD), pointTimeSpannableString.toString().indexOf(String.valueOf(eatingTimeText)), pointTimeSpannableString.toString().indexOf(String.valueOf(eatingTimeText)) + String.valueOf(eatingTimeText).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            pointTimeSpannableString.setSpan(new RelativeSizeSpan(2f), pointTimeSpannableString.toString().indexOf(String.valueOf(toiletCount)), pointTimeSpannableString.toString().indexOf(String.valueOf(toiletCount)) + String.valueOf(toiletCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            pointTimeSpannableString.setSpan(new StyleSpan(Typeface.BOLD), pointTimeSpannableString.toString().indexOf(String.valueOf(toiletCount)), pointTimeSpannableString.toString().indexOf(String.valueOf(toiletCount)) + String.valueOf(toiletCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        tvPopContent.setText(pointTimeSpannableString);
        //左半边的柱子弹窗显示在右侧，日视图按开始时间是否早于12点判断
        if ((dataType == 1 && position < 4) ||
                (dataType == 2 && position < 15) ||
                (dataType == 3 && position < (7)) ||
                (dataType == 0 && itemsListBean.getStartTime() < (60 * 60 * 12))) {
            // Left-side bars get the popup on their right and show the left arrow. That covers
            // week positions 0 to 3, month positions 0 to 14, year positions 0 to 6, and day bars
            // starting before 43200 s.
            ivRightArrow.setVisibility(GONE);
            ivLeftArrow.setVisibility(VISIBLE);

            RectF rectF = positionList.get(position);
            // The margins need the popup's measured width and height, so they are computed in a
            // global layout listener that removes itself after one run. The requestLayout below
            // triggers that pass.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    // The left edge sits 3 dp right of the bar: scale width plus the bar's right
                    // edge plus 3 dp. The top set here is replaced just below.
                    layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight() / 2, 0, 0);
                    float templates = rlPopStatisticsBg.getHeight() / 2.0f;
                    // The top margin centres the popup on the bar's top: chart top, minus selector
                    // height, plus bar top, plus 10 dp, minus half the popup height. Example: 200
                    // - 60 + 50 + 30 - 50 = 170 px. A negative result is clamped to 0.
                    float lastMargins = barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10) - templates;
                    if (lastMargins >= 0) {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), (int) lastMargins, 0, 0);
                    } else {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), 0, 0, 0);
                    }
                    // The margins are measured from these anchors: right of the scale column and
                    // below the time selector.
                    layoutParams.addRule(RIGHT_OF, R.id.rl_scale);
                    layoutParams.addRule(BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(layoutParams);
                    tvTimePrompt.setVisibility(VISIBLE);
                    tvContent.setVisibility(VISIBLE);
                    // The popup becomes visible only after the delay in showPopWindow.
                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        } else {
            ivRightArrow.setVisibility(VISIBLE);
            ivLeftArrow.setVisibility(GONE);
            RectF rectF = positionList.get(position);
            // Same one-shot listener pattern, run on the popup's next layout pass.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    float templates = rlPopStatisticsBg.getHeight() / 2.0f;
                    float lastMargins = barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10) - templates;
                    if (lastMargins >= 0) {
                        // Right-side bars: the popup's left margin is scale width plus bar left
                        // plus 3 dp minus the popup width, which places its right edge by the
                        // bar's left edge. The top is computed and clamped as in the other branch.
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) lastMargins, 0, 0);
                    } else {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
                    }
                    layoutParams.addRule(RIGHT_OF, R.id.rl_scale);
                    layoutParams.addRule(BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(layoutParams);
                    tvTimePrompt.setVisibility(VISIBLE);
                    tvContent.setVisibility(VISIBLE);

                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        }
    }

    /**
     * Called through the histogram interface. It hides the popup and keeps the summary and prompt
     * shown.
     */
    @Override
    public void clearSelection() {
        if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
        }
    }

    /**
     * 展示Pop
     */
    private void showPopWindow() {
        // The popup becomes visible 200 ms later on the main thread. Once detach has cleared the
        // handler, it is shown at once instead.
        if (null != handler) {
            //延时显示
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
     * Formats minutes as zero-padded HH:MM and wraps by at most one day. 75 gives "01:15", 1500
     * becomes 60 and gives "01:00", and -30 becomes 1410 and gives "23:30". Values more than one
     * day outside the range are not wrapped further.
     */
    private String minutesToHour(int minutes) {
        String hoursStr = new String();
        String minutesStr = new String();
        int hours;
        hours = minutes;
        if (hours >= 0) {
            if (hours < 24 * 60) {
                hoursStr = Integer.toString(hours / 60);
                minutesStr = Integer.toString(hours % 60);
            } else {
                hours = hours - 24 * 60;
                hoursStr = Integer.toString(hours / 60);
                minutesStr = Integer.toString(hours % 60);
            }
        } else {
            hours = hours + 24 * 60;
            hoursStr = Integer.toString(hours / 60);
            minutesStr = Integer.toString(hours % 60);
        }
        // Pads single digits, so 5 hours and 7 minutes prints "05:07".
        if (hoursStr.length() < 2) {
            hoursStr = "0" + hoursStr;
        }
        if (minutesStr.length() < 2) {
            minutesStr = "0" + minutesStr;
        }
        return hoursStr + ":" + minutesStr;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending popup posts so none runs after detach, and sets the handler to null so
        // later popups show immediately.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * The time-based tap overload of the histogram interface does nothing in this view.
     */
    @Override
    public void onChartClick(int position, int startTime, int endTime) {
    }

    /**
     * Host callbacks: loadEatTimeData is called on page changes and switchEatTimeDataType on tab
     * taps.
     */
    public interface ChartOnClickListener {

        void loadEatTimeData(int dataType, int page);

        void onEatTimeChartClick(int position, int time);

        void switchEatTimeDataType(int type);
    }
}
