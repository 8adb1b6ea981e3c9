/*
 * Statistics chart view that joins a day/week/month/year tab bar, a paged BarChart, a header with
 * the period and an amount, and a tooltip popup pointing at a tapped bar. The host adds one page
 * at a time through addBarChartViewData, and this view keeps its own amount and page lists beside
 * the chart's list. BarChart calls back into this view on page change, bar tap, tap outside and
 * load requests; the view then updates the header or popup and passes events on to a
 * ChartOnClickListener. The shared dataType field picks the header wording and date format and
 * whether bars use descriptions. The popup is placed in a posted Runnable and shown after a 200 ms
 * handler delay, and that pending show is cancelled on page change, outside tap and detach.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class StatisticsBarChart extends RelativeLayout implements View.OnClickListener, BarChart.BarChartOnClickListener {
    private Context mContext;
    private SleepQualityBarView sleepQualityBarView;
    private BarChart barChart;
    private LinearLayout llTimeSelector;
    private TextView tvTimeDate, tvTimeWeek, tvTimeMonth, tvTimeYear, tvTimePrompt, tvContent, tvPopContent;
    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivRightArrow,ivLeftArrow;
    /**
     * Bound to the main looper in initView and set to null in onDetachedFromWindow, so every use
     * is null-checked.
     */
    private Handler handler;
    private View viewLineOne, viewLineTwo, viewLineThree;

    /**
     * Pages in the order they are pushed, each new one at index 0; its length is kept in step with
     * titleContentAmount.
     */
    private List<BarChartViewData> barDataList = new ArrayList<>();

    /**
     * Header amount for each page, indexed like the chart's pages; onPageSelected reads it by the
     * page position BarChart reports.
     */
    private List<Integer> titleContentAmount = new ArrayList<>();

    /**
     * Any value outside 0 to 3 leaves setNeedUseDes unchanged and makes refreshTimeAndContent show
     * nothing new.
     */
    private int dataType = 0;//日的数据 0，周的数据 1，月的数据 2，年的数据 3

    /**
     * Mirrors the flag passed to BarChart so callers can read it back without asking the chart.
     */
    private boolean isTimeData;

    /**
     * The three formatters use the default locale and time zone; shortDateFormat drops the year
     * for ranges that stay in one year or month.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");

    private ChartOnClickListener chartOnClickListener;

    public StatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public StatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public StatisticsBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    /**
     * Clears the chart and the local page list, but titleContentAmount keeps its entries, so the
     * caller has to reset it through setTitleContentAmount if pages are rebuilt.
     */
    public void clearAllData() {
        barChart.clearAllData();
        if (barDataList != null)
            barDataList.clear();
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    /**
     * Stored locally and also pushed to BarChart so both agree on how bar values are treated.
     */
    public void setTimeData(boolean timeData) {
        this.isTimeData = timeData;
        barChart.setTimeData(timeData);
    }

    public List<Integer> getTitleContentAmount() {
        return titleContentAmount;
    }

    /**
     * Replaces the list reference outright; later adds go into the list passed in here.
     */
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
     * Adds a page's amount and data at the front of the local lists, sets the description mode
     * from dataType, then hands the page to BarChart. Set dataType before calling, since the mode
     * is chosen from its current value.
     */
    public void addBarChartViewData(int amount, BarChartViewData barChartViewData) {
        titleContentAmount.add(0, amount);
        barDataList.add(0, barChartViewData);
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
        }
        barChart.addBarChartViewData(barChartViewData);
        // Only the first page added fills the header; later pages change it through onPageSelected
        // when the user pages to them.
        if (barDataList.size() == 1) {
            refreshTimeAndContent(titleContentAmount.get(0), barChart.getBarDataList().get(0).getStartCalendar(),
                    barChart.getBarDataList().get(0).getEndCalendar());
        }
    }


    /**
     * Replaces the entry at the end of the local list and lets BarChart redraw its last page. It
     * needs at least one page added first, or set() throws on index -1.
     */
    public void refreshLastChartViewData(BarChartViewData barChartViewData) {
        barChart.getCurrentItem();
        barDataList.set(barDataList.size() - 1, barChartViewData);
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
        }
        barChart.refreshLastChartViewData(barChartViewData);
    }

    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    /**
     * Builds the child views once per constructor. dataType is still 0 here, so the chart starts
     * with descriptions turned off.
     */
    private void initView() {
        // Inflated without a parent and then added with MATCH_PARENT in both directions, so the
        // layout's own root params are not used.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_statistics_bar_chart_parent, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The main looper makes the delayed popup show run on the UI thread whichever thread built
        // the view.
        handler = new Handler(Looper.getMainLooper());
        sleepQualityBarView = (SleepQualityBarView) view.findViewById(R.id.sleep_bar_view);

        barChart = (BarChart) view.findViewById(R.id.chart);
        tvTimeDate = (TextView) view.findViewById(R.id.tv_time_date);
        tvTimeWeek = (TextView) view.findViewById(R.id.tv_time_week);
        tvTimeMonth = (TextView) view.findViewById(R.id.tv_time_month);
        tvTimeYear = (TextView) view.findViewById(R.id.tv_time_year);
        llTimeSelector = (LinearLayout) view.findViewById(R.id.ll_time_selector);

        tvTimePrompt = (TextView) view.findViewById(R.id.tv_time_prompt);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        rlPopStatisticsBg = (RelativeLayout) view.findViewById(R.id.rl_pop_statistics_bg);
        ivLeftArrow = (ImageView) view.findViewById(R.id.iv_left_arrow);
        ivRightArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
        tvPopContent = (TextView) view.findViewById(R.id.tv_pop_content);

        viewLineOne = (View) view.findViewById(R.id.view_line_one);
        viewLineTwo = (View) view.findViewById(R.id.view_line_two);
        viewLineThree = (View) view.findViewById(R.id.view_line_three);

        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);
        barChart.setStackedBar(false);
        // This view is the chart's only callback target, so every chart event flows through the
        // overridden methods below.
        barChart.setChartOnClickListener(this);

        initSleepTimeList();
        sleepQualityBarView.setNeedyAxisScale(true);
        // Gives the sleep bar view the seven hour labels built just above as its axis scale.
        sleepQualityBarView.setTimeIndex(sleepTimeList);
        sleepQualityBarView.setBarColors(CommonUtils.getColorById(R.color.p3_dark_purple),
                CommonUtils.getColorById(R.color.p3_light_purple));
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
        }

    }

    /**
     * Filled by initSleepTimeList; the field initializer runs before the constructor body, so the
     * list exists when initView uses it.
     */
    private List<String> sleepTimeList = new ArrayList<>();

    /**
     * Builds seven axis labels from 0 to 24 in steps of 4, each with the localized short hour
     * unit. The first one starts with a non-breaking space.
     */
    private void initSleepTimeList() {
        sleepTimeList.clear();
        sleepTimeList.add("\u00a00" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("4" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("8" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("12" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("16" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("20" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("24" + mContext.getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * 刷新时间和content
     *
     * @param amount
     * @param startCalendar
     * @param endCalendar
     */
    public void refreshTimeAndContent(int amount, Calendar startCalendar, Calendar endCalendar) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " amount:" + amount + " startCalendar:" + startCalendar.toString()
                + " endCalendar:" + endCalendar.toString());
        switch (dataType) {
            case 0:
                // Day pages label the amount with About; the other types use Daily_average. All
                // four pass the same factor to StatisticsUtils.
                tvContent.setText(StatisticsUtils.getAmountSpannableString(mContext.getString(R.string.About), amount, 1.8571428f));
                Calendar todayCalendar = Calendar.getInstance();
                Calendar yesterdayCalendar = Calendar.getInstance();
                yesterdayCalendar.add(Calendar.DATE, -1);
                // Today and yesterday are matched on year, month and day of month only, so the
                // time of day in endCalendar does not matter.
                if (todayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                        && todayCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                        && todayCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
                    tvTimePrompt.setText(mContext.getString(R.string.Date_today));
                } else if (yesterdayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)
                        && yesterdayCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)
                        && yesterdayCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
                    tvTimePrompt.setText(mContext.getString(R.string.Yesterday));
                } else {
                    // Any older day shows as yyyy/MM/dd of the end date.
                    tvTimePrompt.setText(dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 1:
                tvContent.setText(StatisticsUtils.getAmountSpannableString(mContext.getString(R.string.Daily_average), amount, 1.8571428f));
                // Only the month fields are compared, so the end date is shortened to MM/dd
                // whenever both months match, even across different years.
                if (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 2:
                tvContent.setText(StatisticsUtils.getAmountSpannableString(mContext.getString(R.string.Daily_average), amount, 1.8571428f));
                // Month pages shorten the end date to MM/dd when both ends fall in the same year,
                // and show both dates in full otherwise.
                if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 3:
                tvContent.setText(StatisticsUtils.getAmountSpannableString(mContext.getString(R.string.Daily_average), amount, 1.8571428f));
                // Year pages show both ends as yyyy/MM with no shortening.
                tvTimePrompt.setText(yearDateFormat.format(startCalendar.getTime()) + "~" + yearDateFormat.format(endCalendar.getTime()));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time_date) {
            if (chartOnClickListener != null) {
                dataType = 0;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_week) {
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_month) {
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_year) {
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        }
    }


    /**
     * Restyles the tab bar for dataType: the chosen tab is bold on the rounded white background,
     * and the others are normal on a transparent background. Line one is hidden for day, lines one
     * and two for week, lines two and three for month, and line three for year. The header views
     * are made visible again after any switch.
     */
    private void switchTab() {
        switch (dataType) {
            case 0:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTimeDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeWeek.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tvTimeMonth.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeYear.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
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
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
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
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
        }
        tvTimePrompt.setVisibility(VISIBLE);
        tvContent.setVisibility(VISIBLE);
    }

    /**
     * Bar last shown in the popup; starting at -1 means the first tap can never count as a repeat
     * tap.
     */
    int lastPosition = -1;
    int lastBarPosition = -1;

    @Override
    public void onChartClick(final int position, final int barPosition) {
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE && position == lastPosition && barPosition == lastBarPosition) {
            rlPopStatisticsBg.setVisibility(INVISIBLE);
        } else {
            BarChartViewData barChartViewData = barChart.getBarDataList().get(position);
            BarChartData barChartData = barChartViewData.getDataList().get(barPosition);
            // A bar whose first value is 0 gets no popup, and the return also skips the listener
            // call at the end.
            if (barChartData.getBarOneData() == 0) {
                return;
            }
            lastPosition = position;
            lastBarPosition = barPosition;
            tvPopContent.setText(barChartViewData.getDataList().get(barPosition).getBarDes());
            // Bars past the middle get a popup to their left with a right arrow. With 7 top rects,
            // 7 / 2 = 3, so bars 4 to 6 point right and bars 0 to 3 point left.
            if (barPosition > barChart.getBarDataList().get(position).getTheTopRectList().size() / 2) {
                ivRightArrow.setVisibility(View.VISIBLE);
                ivLeftArrow.setVisibility(View.GONE);
                // Placement is posted so it runs after this pass, once the popup has taken in the
                // new text and has a current width and height to measure.
                rlPopStatisticsBg.post(new Runnable() {
                    @Override
                    public void run() {
                        setPopWindowLayoutParams(position, barPosition, true);
                    }
                });
            } else {
                ivRightArrow.setVisibility(View.GONE);
                ivLeftArrow.setVisibility(View.VISIBLE);
                rlPopStatisticsBg.post(new Runnable() {
                    @Override
                    public void run() {
                        setPopWindowLayoutParams(position, barPosition, false);
                    }
                });
            }
        }
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, barPosition);
        }
    }

    /**
     * Places the popup over a bar using the bar's top rect, the scale width and the popup's
     * current size, then sets RIGHT_OF the scale and BELOW the selector and starts the delayed
     * show. The vertical rule is the same on both sides: the popup is centred on an anchor 10 dp
     * below the bar top; it ends at the anchor if centring would run past the area below the
     * selector, and it is pinned to 0 if centring would start above it.
     */
    private void setPopWindowLayoutParams(int position, int barPosition, boolean isRightArrow) {
        BarChartViewData barChartViewData = barChart.getBarDataList().get(position);
        RectF rectF = barChartViewData.getTheTopRectList().get(barPosition);
        if (isRightArrow) {
            LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
            float heightHalf = rlPopStatisticsBg.getHeight() / 2.0f;
            // Anchor measured from the bottom of the selector: chart top minus selector height,
            // plus the bar's top edge, plus 10 dp.
            float leftMarginHeightHalf = barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10);
            View parent = (View) barChart.getParent();
            // Puts the popup's right edge 3 dp past the bar's left edge. For example, a 60 px
            // scale, rect.left 200, 3 dp as 9 px and a 150 px popup give 60 + 200 + 9 - 150 = 119.
            int leftMargin = barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth();
            if (leftMargin <= 0) {
                // The added and subtracted widths cancel, so the width becomes scale width +
                // rect.left + 3 dp. The popup then fits between the chart's left edge and the bar,
                // with its margin at 0.
                layoutParams.width = barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth() + rlPopStatisticsBg.getWidth();
                leftMargin = 0;
            } else {
                layoutParams.width = LayoutParams.WRAP_CONTENT;
            }
            setTvContentWidth(layoutParams.width, true);
            float range = parent.getHeight() - llTimeSelector.getHeight();
            // For example, anchor 100, popup height 40 and range 500: 500 - 80 = 420 is not below
            // 40, and 80 is at least 0, so the top margin is 80. With anchor 490 instead, 500 -
            // 470 = 30 is below 40, so the margin is 490 - 40 = 450.
            if (range - (leftMarginHeightHalf - heightHalf) < rlPopStatisticsBg.getHeight()) {
                layoutParams.setMargins(leftMargin, (int) (leftMarginHeightHalf - heightHalf * 2), 0, 0);
            } else if (leftMarginHeightHalf - heightHalf >= 0) {
                layoutParams.setMargins(leftMargin, (int) (leftMarginHeightHalf - heightHalf), 0, 0);
            } else {
                layoutParams.setMargins(leftMargin, 0, 0, 0);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
            rlPopStatisticsBg.setLayoutParams(layoutParams);
            showPopWindow();
        } else {
            // For a left arrow the popup always wraps its content and its left margin starts 3 dp
            // past the bar's left edge. The margins set first are replaced by the vertical rule
            // that follows.
            LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
            layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3),
                    ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight() / 2, 0, 0);
            layoutParams.width = LayoutParams.WRAP_CONTENT;
            setTvContentWidth(layoutParams.width, false);
            float heightHalf = rlPopStatisticsBg.getHeight() / 2.0f;
            float leftMarginHeightHalf = barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10);
            View parent = (View) barChart.getParent();
            int leftMargin = barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3);
            float range = parent.getHeight() - llTimeSelector.getHeight();
            if (range - (leftMarginHeightHalf - heightHalf) < rlPopStatisticsBg.getHeight()) {
                layoutParams.setMargins(leftMargin, (int) (leftMarginHeightHalf - heightHalf * 2), 0, 0);
            } else if (leftMarginHeightHalf - heightHalf >= 0) {
                layoutParams.setMargins(leftMargin, (int) (leftMarginHeightHalf - heightHalf), 0, 0);
            } else {
                layoutParams.setMargins(leftMargin, 0, 0, 0);
            }
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
            rlPopStatisticsBg.setLayoutParams(layoutParams);
            showPopWindow();
        }
    }

    /**
     * A negative width such as WRAP_CONTENT is copied to the text as it is. A fixed width leaves
     * room for the right arrow by taking away its measured width. A fixed width with a left arrow
     * leaves the text width as it was.
     */
    private void setTvContentWidth(int width, boolean isRightArrow) {
        LayoutParams layoutParams = (LayoutParams) tvPopContent.getLayoutParams();
        if (width < 0) {
            layoutParams.width = width;
        } else if (isRightArrow) {
            layoutParams.width = width - ivRightArrow.getMeasuredWidth();
        }
        tvPopContent.setLayoutParams(layoutParams);
    }

    @Override
    public void onChartClickOut() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        rlPopStatisticsBg.setVisibility(INVISIBLE);
        tvTimePrompt.setVisibility(VISIBLE);
        tvContent.setVisibility(VISIBLE);
    }

    @Override
    public void loadData(int position) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadData(dataType, position);
        }
    }

    @Override
    public void onPageSelected(final int position) {
        refreshTimeAndContent(titleContentAmount.get(position), barChart.getBarDataList().get(position).getStartCalendar(),
                barChart.getBarDataList().get(position).getEndCalendar());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(INVISIBLE);
        }
    }

    /**
     * Shows the popup after 200 ms while the handler is alive; after detach the handler is null
     * and the popup shows at once.
     */
    private void showPopWindow() {
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    rlPopStatisticsBg.setVisibility(View.VISIBLE);
                }
            }, 200);
        } else {
            rlPopStatisticsBg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Host callbacks: a bar tap with the page and bar index, a tab switch with the new dataType
     * from 0 to 3, and a request for a page's data with the current dataType.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position, int barPosition);

        void switchDataType(int dataType);

        void loadData(int dataType, int position);
    }
}
