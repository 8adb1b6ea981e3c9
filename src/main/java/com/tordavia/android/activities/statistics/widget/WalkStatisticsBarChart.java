/*
 * Wraps a WalkBarChart with a four-tab period selector for day, week, month and year, a header
 * line showing the shown page's date range and amount, and a popup that points at a tapped bar.
 * Callers prepend pages through the add methods, which feed the chart and keep titleContentAmount
 * index-aligned with the page list that the mode uses. The chart calls back here for clicks, page
 * changes and load requests, which become header refreshes, popup placement and calls to the outer
 * ChartOnClickListener. dataType is the shared state that picks the chart flags, the header format
 * and the popup style. Popup placement waits for a layout pass, then a short delayed post shows
 * it.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.mode.BarChartData;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.WalkChartData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WalkStatisticsBarChart extends RelativeLayout implements View.OnClickListener, WalkBarChart.BarChartOnClickListener {

    /**
     * Main-looper handler used only to delay showing the popup; it is nulled on detach, and after
     * that showPopWindow shows the popup at once.
     */
    private Handler handler;
    private Context mContext;
    private WalkBarChart barChart;
    private TextView tvTimeDate, tvTimeWeek, tvTimeMonth, tvTimeYear, tvTimePrompt, tvContent, tvPopContent;
    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivLeftArrow, ivRightArrow, ivBottomArrow, ivBottomLeftArrow, ivBottomRightArrow;
    private View viewLineOne, viewLineTwo, viewLineThree;
    /**
     * Bar pages for dataType 1 to 3; the add method inserts at index 0, while
     * refreshLastChartViewData replaces the last element, which is the earliest page added.
     */
    private List<BarChartViewData> barDataList = new ArrayList<>();
    /**
     * Day-mode pages, each holding one popup SpannableString per bar; onChartClick and
     * onPageSelected index it by the chart's page position, so it must stay aligned with the
     * chart's pages.
     */
    private List<WalkChartData> walkChartDataList = new ArrayList<>();

    /**
     * One header amount per page, inserted at index 0 by both add methods, so its indices match
     * whichever page list the current mode fills; onPageSelected reads it by page position.
     */
    private List<Integer> titleContentAmount = new ArrayList<>();
    /**
     * The tab handlers use 1 for week, 2 for month and 3 for year; any other value skips the
     * mode-flag branches and leaves the header unchanged.
     */
    private int dataType = 0; //0, 散步模式是按天。
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    private ChartOnClickListener chartOnClickListener;
    private LinearLayout llTimeSelector;

    /**
     * Page and bar index of the last tapped bar, with -1 before any tap; a second tap on the same
     * bar hides the popup instead of showing it again.
     */
    int lastPosition = -1;
    int lastBarPosition = -1;
    /**
     * Mirrors only what setTimeData passed; addBarChartViewData sets the chart's time flag from
     * dataType without updating this field.
     */
    private boolean isTimeData;

    public WalkStatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public WalkStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WalkStatisticsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public List<WalkChartData> getWalkChartDataList() {
        return walkChartDataList;
    }

    /**
     * Replaces the list reference, so later adds and clearAllData act on the caller's list;
     * titleContentAmount is not touched and must be kept aligned by the caller.
     */
    public void setWalkChartDataList(List<WalkChartData> walkChartDataList) {
        this.walkChartDataList = walkChartDataList;
    }

    /**
     * Empties the chart and both page lists; the null checks matter only if a setter was given
     * null.
     */
    public void clearAllData() {
        barChart.clearAllData();
        if (barDataList != null) {
            barDataList.clear();
        }
        if (walkChartDataList != null) {
            walkChartDataList.clear();
        }
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
        barChart.setTimeData(isTimeData);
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
     * Changes only the field; tab styling and chart mode flags follow on the next add or refresh
     * call, and the header follows on the next refresh.
     */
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
     * Prepends the page and its amount, sets the chart's description, time and walk flags for the
     * current dataType, then hands the page to the chart. The header is refreshed only for the
     * first page, using index 0 of the chart's own list; later pages do not change the header
     * until onPageSelected runs.
     */
    public void addBarChartViewData(int titleContentAmount, BarChartViewData barChartViewData) {
        this.titleContentAmount.add(0, titleContentAmount);
        this.barDataList.add(0, barChartViewData);

        if (dataType == 0) {
            barChart.setTimeData(false);
            barChart.setNeedUseDes(false);
            barChart.setWalkMode(true);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setTimeData(true);
            barChart.setWalkMode(false);
        }

        barChart.addBarChartViewData(barChartViewData);
        // For example, the first call with an amount of 3600 makes barDataList size 1, so the
        // header shows that page's range; a second call leaves the header alone.
        if (barDataList.size() == 1) {
            refreshTimeAndContent(this.titleContentAmount.get(0),
                    barChart.getBarDataList().get(0).getStartCalendar(), barChart.getBarDataList().get(0).getEndCalendar());
        }
    }

    /**
     * Records the page and amount in every mode, but feeds the chart only when dataType is 0, so
     * in other modes walkChartDataList and titleContentAmount grow without matching chart pages.
     */
    public void addWalkBarChartViewData(List<List<Integer>> walkScaleDataList, List<SpannableString> spannableStringList,
                                        int titleContentAmount, Calendar startCalendar, Calendar endCalendar) {
        walkChartDataList.add(0, new WalkChartData(walkScaleDataList, titleContentAmount, startCalendar, endCalendar, spannableStringList));
        this.titleContentAmount.add(0, titleContentAmount);
        if (dataType == 0) {
            barChart.addBarChartViewData(walkScaleDataList);
            if (walkChartDataList.size() == 1) {
                refreshTimeAndContent(this.titleContentAmount.get(0),
                        startCalendar, endCalendar);
            }
        }
    }

    /**
     * Replaces the last stored page and the chart's last page while keeping the other pages; with
     * an empty barDataList, set(-1) throws IndexOutOfBoundsException. Unlike addBarChartViewData,
     * this method leaves the chart's time flag unchanged.
     */
    public void refreshLastChartViewData(BarChartViewData barChartViewData) {
        barChart.getCurrentItem();
        barDataList.set(barDataList.size() - 1, barChartViewData);

        if (dataType == 0) {
            barChart.setNeedUseDes(false);
            barChart.setWalkMode(true);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setWalkMode(false);
        }

        barChart.refreshLastChartViewData(barChartViewData);
    }


    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    /**
     * Runs from every constructor after the field initializers, so dataType is always 0 here and
     * the chart starts in walk mode with no descriptions.
     */
    private void initView() {
        // Inflating with a null root and then adding the view with MATCH_PARENT makes the child
        // fill this layout, whatever the XML root's own layout params say.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_walk_statistics_bar_chart_parent, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        handler = new Handler(Looper.getMainLooper());
        barChart = (WalkBarChart) view.findViewById(R.id.chart);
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
        ivBottomArrow = (ImageView) view.findViewById(R.id.iv_bottom_arrow);
        ivBottomLeftArrow = (ImageView) view.findViewById(R.id.iv_bottom_left_arrow);
        ivBottomRightArrow = (ImageView) view.findViewById(R.id.iv_bottom_right_arrow);
        tvPopContent = (TextView) view.findViewById(R.id.tv_pop_content);
        viewLineOne = (View) view.findViewById(R.id.view_line_one);
        viewLineTwo = (View) view.findViewById(R.id.view_line_two);
        viewLineThree = (View) view.findViewById(R.id.view_line_three);

        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);

        barChart.setStackedBar(false);
        // Both bar colours get the same green, so the chart's two bar colours show no difference.
        barChart.setBarColors(CommonUtils.getColorById(R.color.walk_view_green), CommonUtils.getColorById(R.color.walk_view_green));
        barChart.setChartOnClickListener(this);

        if (dataType == 0) {
            barChart.setNeedUseDes(false);
            barChart.setWalkMode(true);
        } else if (dataType == 1 || dataType == 2 || dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setWalkMode(false);
        }

        String popContent = getResources().getString(R.string.Walking_pet_duration);
        // Seeds the popup with a placeholder time range and the duration label, so it has content
        // before the first tap.
        String content = "00:00:00" + "\n\n" + "~" + "\n\n" + "00:00:00" + "\n" + popContent + "：";
        tvPopContent.setText(StatisticsUtils.getTimeSecSpannableString(mContext, content, 3000, 2.0f, true));
    }

    /**
     * Writes the header for the current dataType. Day mode shows the amount with no prefix and
     * labels endCalendar as today, yesterday or a full date; the other modes prefix the amount
     * with Average and show a date range. The log line dereferences both calendars, so null
     * calendars throw here in every mode.
     */
    public void refreshTimeAndContent(int titleContentAmount, Calendar startCalendar, Calendar endCalendar) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " amount:" + titleContentAmount + " startCalendar:" +
                startCalendar.toString() + " endCalendar:" + endCalendar.toString());
        switch (dataType) {
            case 0:
                tvContent.setText(StatisticsUtils.getTimeSecSpannableString(mContext, "", titleContentAmount, 2.0f, true));

                Calendar calendar = Calendar.getInstance();
                Calendar calendarYes = Calendar.getInstance();
                // Calendar.add rolls across month and year boundaries, so yesterday is correct on
                // the first of a month.
                calendarYes.add(Calendar.DAY_OF_MONTH, -1);

                // Only year, month and day are compared, so any time on the same calendar day
                // counts as today.
                if (calendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                        calendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) && calendar.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)) {
                    tvTimePrompt.setText(mContext.getString(R.string.Date_today));
                } else if (calendarYes.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) &&
                        calendarYes.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) && calendarYes.get(Calendar.DAY_OF_MONTH) == endCalendar.get(Calendar.DAY_OF_MONTH)){
                    tvTimePrompt.setText(mContext.getString(R.string.Yesterday));
                }else {
                    tvTimePrompt.setText(dateFormat.format(endCalendar.getTime()));
                }

                break;
            case 1:
                tvContent.setText(StatisticsUtils.getTimeSecSpannableString(mContext, mContext.getString(R.string.Average), titleContentAmount, 2.0f, true));
                // Week ranges drop the end year only when both ends share a month field, giving
                // start as yyyy/MM/dd, then ~, then MM/dd; when the months differ, both ends use
                // the full format.
                if (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 2:
                tvContent.setText(StatisticsUtils.getTimeSecSpannableString(mContext, mContext.getString(R.string.Average), titleContentAmount, 2.0f, true));
                // Month ranges shorten the end date whenever both ends fall in the same year.
                if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "~" + dateFormat.format(endCalendar.getTime()));
                }

                break;
            case 3:
                tvContent.setText(StatisticsUtils.getTimeSecSpannableString(mContext, mContext.getString(R.string.Average), titleContentAmount, 2.0f, true));
                // Year ranges always show both ends as yyyy/MM.
                tvTimePrompt.setText(yearDateFormat.format(startCalendar.getTime()) + "~" + yearDateFormat.format(endCalendar.getTime()));
                break;
        }
    }


    /**
     * Each tab acts only when an outer listener is set. The order is set dataType, restyle the
     * tabs, then notify the listener, so the listener sees the new dataType. The view does not
     * clear its own data here.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_time_date) {
            // 切换至0（按天） dataType 0,1,2,3
            if (chartOnClickListener != null) {
                dataType = 0;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_week) {
            // 切换至1（按周）
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_month) {
            // 切换至2（按月）
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_year) {
            // 切换至3（按年）
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        }
    }

    /**
     * Gives the selected tab the rounded white background and makes the others transparent.
     * Divider lines are hidden per tab: day hides one; week hides one and two; month hides two and
     * three; year hides three.
     */
    private void switchTab() {
        switch (dataType) {
            case 0:
                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);

                break;
            case 1:
                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeYear.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(Color.TRANSPARENT);
                tvTimeWeek.setBackgroundColor(Color.TRANSPARENT);
                tvTimeMonth.setBackgroundColor(Color.TRANSPARENT);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
        }
        // Header views are forced visible after every tab switch.
        tvTimePrompt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
    }

    /**
     * Non-day modes open a side popup with a left or right arrow beside the bar; day mode opens a
     * popup above the chart with a bottom arrow. The outer listener is told about every click
     * except when a zero-value bar triggers the early return.
     */
    @Override
    public void onChartClick(final int position, final int barPosition) {

        if (dataType != 0) {
            ivBottomArrow.setVisibility(View.GONE);
            ivBottomLeftArrow.setVisibility(View.GONE);
            ivBottomRightArrow.setVisibility(View.GONE);

            // Hides the popup only if it is showing and the same page and bar were tapped last.
            if (rlPopStatisticsBg.getVisibility() == View.VISIBLE && position == lastPosition && barPosition == lastBarPosition) {
                //连续点击相同位置。
                rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            } else {
                // 获得点击位置是否为非空值，如果是空值就不显示弹窗。
                if (barChart.getBarDataList().get(position).getDataList().get(barPosition).getBarOneData() == 0) {
                    // A zero value on the bar shows no popup; lastPosition and lastBarPosition are
                    // left as they were, and the outer listener is not called.
                    return;
                }
                lastPosition = position;
                lastBarPosition = barPosition;

                tvPopContent.setText(barChart.getBarDataList().get(position).getDataList().get(barPosition).getBarDes());
                // Bars past the middle open the popup to their left with a right-side arrow; for 7
                // bars, 7/2 is 3, so bars 4 to 6 go left and bars 0 to 3 go right. The max width
                // is capped at the bar's left coordinate.
                if (barPosition > barChart.getBarDataList().get(position).getTheTopRectList().size() / 2) {
                    tvPopContent.setMaxWidth((int) barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition).left);

                    ivRightArrow.setVisibility(View.VISIBLE);
                    ivLeftArrow.setVisibility(View.GONE);
                    final RectF tmpRect = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
                    // Placement needs the popup's measured width and height, so it runs in a
                    // global layout callback that removes itself after its first run.
                    rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams)rlPopStatisticsBg.getLayoutParams();
                            final float halfHeight = rlPopStatisticsBg.getHeight()/2f;
                            // tmpTop is the bar top measured in the area below the time selector,
                            // plus 10dp. For allHeight 500 and a popup 100 tall (halfHeight 50):
                            // with tmpTop 480, 500 - 430 = 70 is less than 100, so the top margin
                            // is 380; with tmpTop 30, the centered top of -20 is negative, so the
                            // top margin is 0; otherwise the popup is centered on tmpTop.
                            float tmpTop = (barChart.getTop() - llTimeSelector.getHeight()) + tmpRect.top + ArmsUtils.dip2px(mContext, 10);
                            float allHeight = ((View)barChart.getParent()).getHeight() - llTimeSelector.getHeight();
                            if (allHeight - (tmpTop - halfHeight) < rlPopStatisticsBg.getHeight()){
                                // Left margin is the scale width plus the bar's left edge plus
                                // 3dp, minus the popup width, so the popup's right edge lands by
                                // the bar's left edge.
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.left + ArmsUtils.dip2px(mContext, 3))- rlPopStatisticsBg.getWidth(), (int)(tmpTop - halfHeight*2), 0, 0);
                            } else if (tmpTop - halfHeight >= 0){
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.left + ArmsUtils.dip2px(mContext, 3)) - rlPopStatisticsBg.getWidth(), (int)(tmpTop - halfHeight), 0, 0);
                            } else {
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.left + ArmsUtils.dip2px(mContext, 3)) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
                            }

                            tmpParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                            tmpParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);

                            rlPopStatisticsBg.setLayoutParams(tmpParams);
                            showPopWindow();
                            rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                } else {
                    ivRightArrow.setVisibility(View.GONE);
                    ivLeftArrow.setVisibility(View.VISIBLE);

                    final RectF tmpRect = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
                    rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams)rlPopStatisticsBg.getLayoutParams();

                            // Right-hand placement starts from the bar's right edge plus the scale
                            // width and 3dp; the vertical cases below match the left-hand ones.
                            tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.right + ArmsUtils.dip2px(mContext, 3)), ArmsUtils.dip2px(mContext, 10) + rlPopStatisticsBg.getHeight()/2, 0, 0);
                            //支持控件垂直移动。
                            final float halfHeight = rlPopStatisticsBg.getHeight()/2f;
                            float tmpTop = (barChart.getTop() - llTimeSelector.getHeight()) + tmpRect.top + ArmsUtils.dip2px(mContext, 10);
                            float allHeight = ((View)barChart.getParent()).getHeight() - llTimeSelector.getHeight();
                            if (allHeight - (tmpTop - halfHeight) < rlPopStatisticsBg.getHeight()){
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.right + ArmsUtils.dip2px(mContext, 3)), (int)(tmpTop - halfHeight*2), 0, 0);
                            } else if (tmpTop - halfHeight >= 0){
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.right + ArmsUtils.dip2px(mContext, 3)), (int)(tmpTop - halfHeight), 0, 0);
                            } else {
                                tmpParams.setMargins(((int) barChart.getScaleWidth() + (int)tmpRect.right + ArmsUtils.dip2px(mContext, 3)), 0, 0, 0);
                            }

                            tmpParams.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                            tmpParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);

                            rlPopStatisticsBg.setLayoutParams(tmpParams);
                            showPopWindow();
                            rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    // Requesting layout makes a global layout pass happen, so the listener just
                    // added runs.
                    rlPopStatisticsBg.requestLayout();
                    rlPopStatisticsBg.invalidate();
                }
            }

        } else {
            ivRightArrow.setVisibility(View.GONE);
            ivLeftArrow.setVisibility(View.GONE);

            // Day mode places the popup above the chart, centered horizontally on the tapped bar.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    // The popup bottom sits at the chart top, then the +20 below shifts it 20px
                    // down onto the chart.
                    float tmpFloatY = barChart.getTop() - rlPopStatisticsBg.getHeight();
                    RelativeLayout.LayoutParams tmpParams = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    // Centers the popup on the bar in screen terms: the bar's left minus the
                    // page's scroll offset, minus half the popup width, plus half the bar width.
                    // For example, with left 300, scroll 200, popup width 160 and bar width 20,
                    // this gives 300-200-80+10 = 30.
                    int tmpLeft = (int) (barChart.getRectList().get(position).get(barPosition).left - barChart.getScrollXList().get(position) - (float) rlPopStatisticsBg.getWidth() / 2 + barChart.getRectList().get(position).get(barPosition).width() / 2);

                    // A popup that would overflow the left edge is pinned at 0 with the
                    // bottom-left arrow; one that overflows the right is pinned flush with the
                    // chart's right edge with the bottom-right arrow; otherwise the centered
                    // bottom arrow is used.
                    if (tmpLeft < 0) {
                        tmpParams.setMargins(0, (int) tmpFloatY + 20, tmpParams.rightMargin, tmpParams.bottomMargin);
                        //底部指示箭头设置
                        ivBottomLeftArrow.setVisibility(View.VISIBLE);
                        ivBottomRightArrow.setVisibility(View.GONE);
                        ivBottomArrow.setVisibility(View.GONE);
                    } else if (tmpLeft + rlPopStatisticsBg.getWidth() > barChart.getWidth()) {
                        tmpParams.setMargins(barChart.getWidth() - rlPopStatisticsBg.getWidth(), (int) tmpFloatY + 20, tmpParams.rightMargin, tmpParams.bottomMargin);
                        //底部指示箭头设置
                        ivBottomLeftArrow.setVisibility(View.GONE);
                        ivBottomRightArrow.setVisibility(View.VISIBLE);
                        ivBottomArrow.setVisibility(View.GONE);
                    } else {
                        tmpParams.setMargins(tmpLeft, (int) tmpFloatY + 20, tmpParams.rightMargin, tmpParams.bottomMargin);
                        //底部指示箭头设置
                        ivBottomLeftArrow.setVisibility(View.GONE);
                        ivBottomRightArrow.setVisibility(View.GONE);
                        ivBottomArrow.setVisibility(View.VISIBLE);
                    }

                    rlPopStatisticsBg.setLayoutParams(tmpParams);
                    // 弹窗已显示且点击的是上次记录的位置时隐藏弹窗。
                    if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
                        if (position == lastPosition && barPosition == lastBarPosition) {
                            rlPopStatisticsBg.setVisibility(INVISIBLE);
                        } else {
                            // The popup text comes from walkChartDataList by page and bar index,
                            // so that list must match the chart's day-mode pages.
                            tvPopContent.setText(walkChartDataList.get(position).getSpannableString().get(barPosition));
                            showPopWindow();
                        }
                    } else {
                        tvPopContent.setText(walkChartDataList.get(position).getSpannableString().get(barPosition));
                        showPopWindow();
                    }
                    lastPosition = position;
                    lastBarPosition = barPosition;
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        }

        // Runs after the popup logic in both modes; in the layout-callback branches the popup
        // itself is updated later, during the next layout pass.
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, barPosition);
        }
    }

    @Override
    public void onChartClickOut() {
        // A tap outside the bars hides the popup and keeps the header lines visible.
        rlPopStatisticsBg.setVisibility(INVISIBLE);
        tvTimePrompt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadData(int curPageInfo) {
        // Forwards the chart's page request together with the current dataType, so the outer
        // listener can load data for the right period.
        if (chartOnClickListener != null) {
            chartOnClickListener.loadData(dataType, curPageInfo);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The header follows the selected page. Day mode reads the calendars from
        // walkChartDataList, and the other modes read them from the chart's list;
        // titleContentAmount must have an entry at the same position.
        if (dataType == 0) {
            refreshTimeAndContent(titleContentAmount.get(position),
                    walkChartDataList.get(position).getStartCalendar(), walkChartDataList.get(position).getEndCalendar());
        } else {
            refreshTimeAndContent(titleContentAmount.get(position),
                    barChart.getBarDataList().get(position).getStartCalendar(), barChart.getBarDataList().get(position).getEndCalendar());
        }

        //无论哪种模式，翻页时都隐藏弹窗
        if (rlPopStatisticsBg.getVisibility() == View.VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
        }

    }

    private void showPopWindow() {
        if (handler != null) {
            // Showing 200ms later on the main thread lets the new layout params take effect before
            // the popup becomes visible.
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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending show posts so none of them runs after detach; the handler is not
        // recreated, so popups shown after a later reattach appear at once.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Outer callbacks: onChartClick forwards bar taps, switchDataType reports tab changes after
     * restyling, and loadData asks for a page of data for the given dataType.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position, int barPosition);

        void switchDataType(int dataType);

        void loadData(int dataType, int page);
    }
}
