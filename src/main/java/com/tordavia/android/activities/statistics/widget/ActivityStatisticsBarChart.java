/*
 * Hosts a swipeable bar chart of activity statistics with a day/week/month/year tab row, a header
 * showing the period and a summary value, and a popup that describes a tapped bar. Callers push
 * pages through addBarChartViewData, which keeps one header value per page in titleContentAmount
 * at the same index as the page in barDataList. The inner BarChart reports taps, outside taps,
 * page changes and load requests back through the BarChartOnClickListener methods here. These
 * refresh the header, toggle and place the popup, and forward events to the registered
 * ChartOnClickListener. dataType decides the chart's drawing flags and the header format. The
 * popup is shown through a main-thread Handler that page changes, outside taps and detaching
 * cancel.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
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
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityStatisticsBarChart extends RelativeLayout implements View.OnClickListener, BarChart.BarChartOnClickListener {

    /**
     * Inner chart view taken from the inflated layout; every rendering flag and data change is
     * forwarded to it.
     */
    private BarChart barChart;
    //睡眠数据布局
    private LinearLayout llActivityData;
    //时间布局
    private LinearLayout llTimeSelector;

    //日 周 月 布局
    private TextView tvTimeDate, tvTimeWeek, tvTimeMonth, tvTimeYear;
    /**
     * Separators between the tab labels; switchTab hides the ones next to the selected tab.
     */
    private View viewLineOne, viewLineTwo, viewLineThree;
    //偏移日期 上方提示文字
    private TextView tvTimePrompt, tvContent;

    //点击弹框
    private RelativeLayout rlPopStatisticsBg;
    /**
     * Only one of these arrows is visible at a time, on the popup side that faces the tapped bar.
     */
    private ImageView ivLeftArrow, ivRightArrow;
    private TextView tvPopContent;

    //存储barchart 数据列表
    private List<BarChartViewData> barDataList = new ArrayList<>();
    //存储上方标题 数据类型
    private List<Integer> titleContentAmount = new ArrayList<>();
    /**
     * Stays in 0..3. Any other value leaves the chart flags and the header text unchanged.
     */
    private int dataType = 0;//0表示日，1表示周，2表示月，3表示年

    /**
     * Full date, used in the day header and as the first half of week and month ranges.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Shortened end date, used when a week range stays in one month or a month range stays in one
     * year.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    /**
     * Year-month pair used for the year header range.
     */
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    //睡眠页面参数
    private List<String> sleepTimeList = new ArrayList<>();
    private Context mContext;

    /**
     * All three constructors store the context before initView, because initView inflates the
     * layout and reads resources through mContext.
     */
    public ActivityStatisticsBarChart(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public ActivityStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ActivityStatisticsBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    /**
     * Empties the chart's pages and the local page list.
     */
    public void clearAllData(){
        barChart.clearAllData();
        if(barDataList!=null){
            barDataList.clear();
        }
    }

    /**
     * Flag that is mirrored into the chart by setTimeData.
     */
    private boolean isTimeData;

    public boolean isTimeData() {
        return isTimeData;
    }

    /**
     * Keeps the local flag and the chart's flag the same; calling this before initView has run
     * would fail because barChart would still be null.
     */
    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
        barChart.setTimeData(timeData);
    }

    public List<Integer> getTitleContentAmount() {
        return titleContentAmount;
    }

    /**
     * Replaces the list reference, and addBarChartViewData then inserts into it at index 0, so the
     * list passed in must allow insertion.
     */
    public void setTitleContentAmount(List<Integer> titleContentAmount) {
        this.titleContentAmount = titleContentAmount;
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Changes only the stored type; the chart flags are re-applied on the next add or refresh, and
     * the tabs only through switchTab.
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
     * 追加最新一次数据
     **/
    public void addBarChartViewData(int titleContent, BarChartViewData barChartViewData) {
        // New pages go to the front of both lists so a header value and its page share one index,
        // which onPageSelected depends on.
        titleContentAmount.add(0, titleContent);
        barDataList.add(0, barChartViewData);
        // Same flag table as in initView: day draws plain bars without descriptions or Y axis in
        // activity mode; week and month draw stacked bars with descriptions and Y axis; year draws
        // unstacked bars with descriptions and Y axis.
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(false);
            barChart.setActivityMode(true);
        } else if (dataType == 2 || dataType == 1) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(true);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        } else if (dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        }
        barChart.addBarChartViewData(barChartViewData);
        // The header is filled only for the first page added; later pages update it through
        // onPageSelected when the user swipes.
        if (barDataList.size() == 1) {
            refreshTimeAndContent(titleContentAmount.get(0), barChart.getBarDataList().get(0).getStartCalendar(), barChart.getBarDataList().get(0).getEndCalendar());
        }
    }

    /**
     * Replaces the last entry of the local list, so the list must hold at least one page or set
     * throws IndexOutOfBoundsException; the same flags as in addBarChartViewData are applied
     * before the chart gets the data.
     */
    public void refreshLastChartViewData(BarChartViewData barChartViewData) {
        barChart.getCurrentItem();
        barDataList.set(barDataList.size() - 1, barChartViewData);
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(false);
            barChart.setActivityMode(true);
        } else if (dataType == 2 || dataType == 1) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(true);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        } else if (dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        }
        barChart.refreshLastChartViewData(barChartViewData);
    }

    /**
     * 返回所有数据
     **/
    public List<BarChartViewData> getBarDataList() {
        // Returns the live list, so changes made by the caller affect what this view holds.
        return barDataList;
    }

    /**
     * Main-looper handler that delays showing the popup; onDetachedFromWindow sets it to null, and
     * only initView creates it.
     */
    private Handler handler;

    private void initView() {
        // Inflated with no parent, then added with -1, -1, which are MATCH_PARENT for both width
        // and height.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_activity_statistics_bar_chart_parent, null);
        addView(view, -1, -1);
        handler = new Handler(Looper.getMainLooper());
        barChart = (BarChart) view.findViewById(R.id.chart);

        llActivityData = (LinearLayout) view.findViewById(R.id.ll_sleep_data);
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
        viewLineOne = view.findViewById(R.id.view_line_one);
        viewLineTwo = view.findViewById(R.id.view_line_two);
        viewLineThree = view.findViewById(R.id.view_line_three);
        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);

        barChart.setStackedBar(false);
        // Registers this view for taps, outside taps, page changes and load requests from the
        // chart.
        barChart.setChartOnClickListener(this);
        initSleepTimeList();
        barChart.setBarColors(CommonUtils.getColorById(R.color.activity_green), CommonUtils.getColorById(R.color.activity_light_green));
        // The summary area starts hidden; refreshTimeAndContent shows it only for week and month.
        llActivityData.setVisibility(View.GONE);
        //根据类型 刷新界面显示
        if (dataType == 0) {
            barChart.setNeedUseDes(false);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(false);
            barChart.setActivityMode(true);
        } else if (dataType == 2 || dataType == 1) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(true);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        } else if (dataType == 3) {
            barChart.setNeedUseDes(true);
            barChart.setStackedBar(false);
            barChart.setDrawYAxi(true);
            barChart.setActivityMode(false);
        }
    }

    /**
     * 初始化 睡眠页面左侧刻度数据
     **/
    private void initSleepTimeList() {
        // Cleared first so a repeated call does not append a second set of labels.
        sleepTimeList.clear();
        // Seven labels from 0 to 24 in steps of 4, each with the short hour unit; the first gets a
        // non-breaking space in front.
        sleepTimeList.add("\u00A00" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("4" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("8" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("12" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("16" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("20" + mContext.getResources().getString(R.string.Unit_hour_short));
        sleepTimeList.add("24" + mContext.getResources().getString(R.string.Unit_hour_short));
    }

    /**
     * 更新滑动之后上方统计区域日期显示 已经数量
     **/
    public void refreshTimeAndContent(int titleContent, Calendar startCalendar, Calendar endCalendar) {
        // Fills the header for the page being shown: every type shows the prompt and the content,
        // and week and month also show the summary area.
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " seconds:" + titleContent + " startCalendar:" + startCalendar.toString() + " endCalendar:" + endCalendar.toString());
        switch (dataType) {
            case 0:
                //日
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                llActivityData.setVisibility(View.GONE);
                // Day content has an empty prefix; the other types add the Average label in front
                // of the same value.
                tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, "", titleContent, 2, true));
                //判断 今日昨日
                Calendar todayCalendar = Calendar.getInstance();
                Calendar yesterdayCalendar = Calendar.getInstance();
                yesterdayCalendar.add(Calendar.DATE, -1);
                // Today and yesterday are matched on year, month and day of month only, so the
                // time of day in endCalendar has no effect.
                if (todayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) && todayCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) && todayCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
                    tvTimePrompt.setText(mContext.getString(R.string.Date_today));
                } else if (yesterdayCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR) && yesterdayCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH) && yesterdayCalendar.get(Calendar.DATE) == endCalendar.get(Calendar.DATE)) {
                    tvTimePrompt.setText(mContext.getString(R.string.Date_yesterday));
                } else {
                    tvTimePrompt.setText(dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 1:
                //周
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), titleContent, 2, true));
                llActivityData.setVisibility(View.VISIBLE);
                // Week range: if start and end share a month the end is shortened, giving
                // yyyy/MM/dd-MM/dd; otherwise both ends use yyyy/MM/dd.
                if (startCalendar.get(Calendar.MONTH) == endCalendar.get(Calendar.MONTH)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "-" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "-" + dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 2:
                //月
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), titleContent, 2, true));
                llActivityData.setVisibility(View.VISIBLE);
                // Month range: the end is shortened only when both ends fall in the same year.
                if (startCalendar.get(Calendar.YEAR) == endCalendar.get(Calendar.YEAR)) {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "-" + shortDateFormat.format(endCalendar.getTime()));
                } else {
                    tvTimePrompt.setText(dateFormat.format(startCalendar.getTime()) + "-" + dateFormat.format(endCalendar.getTime()));
                }
                break;
            case 3:
                //年
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(StatisticsUtils.getTimeSpannableString(mContext, mContext.getString(R.string.Average), titleContent, 2, true));
                llActivityData.setVisibility(View.GONE);
                // Year range is always printed as yyyy/MM-yyyy/MM.
                tvTimePrompt.setText(yearDateFormat.format(startCalendar.getTime()) + "-" + yearDateFormat.format(endCalendar.getTime()));
                break;
            default:
                break;
        }
    }

    /**
     * Only receiver of the forwarded events; while it is null, tab clicks do nothing at all.
     */
    private ChartOnClickListener chartOnClickListener;

    /**
     * loadData gets the current dataType with the page position the chart asks for, onChartClick
     * gets the tapped page and bar, and switchDataType gets the newly chosen type after the tabs
     * have been restyled.
     */
    public interface ChartOnClickListener {
        void loadData(int type, int position);

        void onChartClick(int lastPosition, int lastBarPosition);

        void switchDataType(int dataType);
    }

    /**
     * Each tab sets its type, restyles the tabs, and then asks the listener to switch; the chart
     * flags are not changed here and follow on the next add or refresh.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_time_date) {
            //刷新日数据
            if (chartOnClickListener != null) {
                dataType = 0;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_week) {
            //刷新周数据
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_month) {
            //刷新月数据
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        } else if (id == R.id.tv_time_year) {
            //刷新年数据
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchDataType(dataType);
            }
        }
    }

    /**
     * Gives the selected tab the rounded background and clears the rest with colour 0; separators
     * are hidden around it: line one for day, lines one and two for week, lines two and three for
     * month, line three for year.
     */
    public void switchTab() {
        //切换tab
        switch (dataType) {
            case 0:
                tvTimeDate.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvTimeWeek.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.INVISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvTimeMonth.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeYear.setBackgroundColor(0);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.INVISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tvTimeYear.setBackgroundResource(R.drawable.selector_solid_white_date_radius);
                tvTimeDate.setBackgroundColor(0);
                tvTimeWeek.setBackgroundColor(0);
                tvTimeMonth.setBackgroundColor(0);
                viewLineOne.setVisibility(View.VISIBLE);
                viewLineTwo.setVisibility(View.VISIBLE);
                viewLineThree.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
        tvTimePrompt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.VISIBLE);
    }

    /**
     * -1 means no bar has been tapped yet; these indices let a second tap on the same bar close
     * the popup.
     */
    int lastPosition = -1;
    int lastBarPosition = -1;

    @Override
    public void onChartClick(int position, int barPosition) {
        // Day mode shows no popup, but the tap is still forwarded to the listener below.
        if (dataType != 0) {
            // Tapping the bar whose popup is open closes it; any other tap moves the popup to the
            // new bar.
            if (rlPopStatisticsBg.getVisibility() == VISIBLE && position == lastPosition && barPosition == lastBarPosition) {
                rlPopStatisticsBg.setVisibility(View.INVISIBLE);
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvTimePrompt.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                lastPosition = position;
                lastBarPosition = barPosition;
                tvPopContent.setText(barChart.getBarDataList().get(position).getDataList().get(barPosition).getBarDes());
                // Bars past the middle get the popup on their left with a right arrow. With 7
                // bars, 7/2 is 3, so bars 4 to 6 open to the left and bars 0 to 3 to the right.
                if (barPosition > barChart.getBarDataList().get(position).getTheTopRectList().size()/2) {
                    //显示右箭头
                    ivRightArrow.setVisibility(View.VISIBLE);
                    ivLeftArrow.setVisibility(View.GONE);
                    final RectF rectF = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
                    // The popup's width and height are read only after a layout pass so they hold
                    // measured values; the listener removes itself after its first run.
                    rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                            //判断点击的位置离corner的距离
                            //弹框一半的高度
                            float half10 = rlPopStatisticsBg.getHeight() / 2f;
                            // topHeight is the bar's top edge plus 10dp, measured from below the
                            // time selector, and remainHeight is the parent's height below that
                            // selector.
                            float topHeight = (barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10));
                            float remainHeight = ((View) barChart.getParent()).getHeight() - llTimeSelector.getHeight();
                            // With a popup 80 high, so half10 is 40: topHeight 480 and
                            // remainHeight 500 leave 500 - 440 = 60 < 80, so the popup ends at the
                            // bar top (margin 400); topHeight 200 centres it (margin 160);
                            // topHeight 30 is below 40, so the margin is 0.
                            if (remainHeight - (topHeight - half10) < rlPopStatisticsBg.getHeight()) {      //说明距离底部的距离不够
                                // The left margin puts the popup's right edge 3dp past the bar's
                                // left edge, shifted by the scale width, so the right arrow points
                                // at the bar.
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) (topHeight - (half10 * 2)), 0, 0);
                            } else if (topHeight >= half10) {     //说明距离顶部的距离够
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), (int) (topHeight - half10), 0, 0);
                            } else {                            //说明距离顶部的距离不够
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3) - rlPopStatisticsBg.getWidth(), 0, 0, 0);
                            }

                            // Margins are taken relative to the scale column and the time
                            // selector, which is why the selector height is subtracted above.
                            parms.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                            parms.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                            rlPopStatisticsBg.setLayoutParams(parms);
                            // The popup becomes visible only after it has been placed, so it does
                            // not first appear at its old position.
                            showPopWindow();
                            rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    // Forces a layout pass so that the global layout listener above is called.
                    rlPopStatisticsBg.requestLayout();
                    rlPopStatisticsBg.invalidate();
                } else {
                    //显示左箭头
                    ivRightArrow.setVisibility(View.GONE);
                    ivLeftArrow.setVisibility(View.VISIBLE);
                    // Same vertical rules as the right-arrow branch, but the popup starts 3dp past
                    // the bar's right edge so the left arrow points at it.
                    final RectF rectF = barChart.getBarDataList().get(position).getTheTopRectList().get(barPosition);
                    rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                            //重置layoutParams的位置使之位于rectF
                            parms.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), ArmsUtils.dip2px(mContext, 10) + (rlPopStatisticsBg.getHeight() / 2), 0, 0);
                            //判断点击的位置离corner的距离
                            //弹框一半的高度
                            float half10 = rlPopStatisticsBg.getHeight() / 2f;
                            float topHeight = (barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10));
                            float remainHeight = ((View) barChart.getParent()).getHeight() - llTimeSelector.getHeight();
                            if (remainHeight - (topHeight - half10) < rlPopStatisticsBg.getHeight()) {      //说明距离底部的距离不够
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), (int) (topHeight - (half10 * 2)), 0, 0);
                            } else if (topHeight >= half10) {     //说明距离顶部的距离够
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), (int) (topHeight - half10), 0, 0);
                            } else {                            //说明距离顶部的距离不够
                                parms.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3), 0, 0, 0);
                            }

                            parms.addRule(RelativeLayout.RIGHT_OF, R.id.rl_scale);
                            parms.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                            rlPopStatisticsBg.setLayoutParams(parms);
                            showPopWindow();
                            rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    rlPopStatisticsBg.requestLayout();
                    rlPopStatisticsBg.invalidate();
                }
            }
        }
        // Forwarded in every mode, including day mode, where no popup is shown.
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, barPosition);
        }
    }

    @Override
    public void onChartClickOut() {
        // Cancels a popup that is still waiting in its 200 ms delay, then hides the one already
        // shown.
        if (dataType != 0) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
            tvTimePrompt.setVisibility(View.VISIBLE);
            tvContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the current dataType so the listener knows which period to load for the requested page.
     */
    @Override
    public void loadData(int position) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadData(dataType, position);
        }
    }

    /**
     * Uses the same index in titleContentAmount and the chart's page list, so both must hold a
     * page at that position.
     */
    @Override
    public void onPageSelected(int position) {
        refreshTimeAndContent(titleContentAmount.get(position), barChart.getBarDataList().get(position).getStartCalendar(), barChart.getBarDataList().get(position).getEndCalendar());
        // A swipe drops any pending popup display and hides the open popup, since it belongs to a
        // bar on the old page.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
            rlPopStatisticsBg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the popup after a 200 ms delay; the calls to removeCallbacksAndMessages elsewhere
     * cancel it. After detach the handler is null and it shows at once.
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

    /**
     * Drops pending popup tasks and the handler itself; initView is not run again, so later popups
     * appear without delay.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }
}
