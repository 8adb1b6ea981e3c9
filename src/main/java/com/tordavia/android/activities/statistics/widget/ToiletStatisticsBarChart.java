/*
 * Compound view that shows toilet-visit statistics as a paged bar chart, with a day, week, month
 * and year tab row, a summary line and a popup placed next to a tapped bar. refreshToiletHistogram
 * feeds a ToiletStatisticResult in: it syncs the tab, hands the period and pet id to the
 * ToiletHistogram, and writes the summary text through refreshTimeAndContent. The histogram calls
 * back into this view for page changes, bar taps and cleared selections. Tab taps and page changes
 * are passed to the registered ChartOnClickListener, which is expected to load data and call
 * refreshToiletHistogram again. The stored result must be refreshed before bar taps, because the
 * popup text is read from it by position.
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
import com.tordavia.android.activities.tordaviaBleDevice.utils.UnitUtils;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ToiletStatisticsBarChart extends RelativeLayout implements View.OnClickListener, ToiletHistogram.OnPageChanged, ToiletHistogram.ChartOnClickListener {

    /**
     * Sleep-style bar view given hour-axis labels and two colours in initView; nothing else in
     * this class uses it.
     */
    private SleepQualityBarView sleepQualityBarView;
    /**
     * Histogram that draws the bars, pages through periods and reports taps and page changes back
     * to this view.
     */
    private ToiletHistogram barChart;
    private List<BarChartViewData> barDataList = new ArrayList<>();
    private List<Integer> titleContentAmount = new ArrayList<>();
    private int dataType = 0; //日0，周1，月2，年3

    private TextView tvTimeDate, tvTimeWeek, tvTimeMonth, tvTimeYear, tvTimePrompt, tvContent, tvPopContent;
    private LinearLayout llTimeSelector;
    private RelativeLayout rlPopStatisticsBg;
    /**
     * Kept from the constructor because initView and every text lookup need it; it must be set
     * before initView runs.
     */
    private Context mContext;
    private ImageView ivLeftArrow;
    private ImageView ivRightArrow;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd"); //日期
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd"); //日期
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM"); //日期
    private ChartOnClickListener chartOnClickListener;
    /**
     * Last data passed to refreshToiletHistogram; onChartClick indexes its list with the tapped
     * bar position, so positions must line up with this list.
     */
    private ToiletStatisticResult result;
    private View viewLineOne, viewLineTwo, viewLineThree;
    /**
     * Main-thread handler for the delayed popup reveal; set to null on detach so showPopWindow
     * falls back to showing the popup at once.
     */
    private Handler handler;
    private boolean isTimeData;
    /**
     * Hour labels 0 to 24 in steps of 4, filled by initSleepTimeList and handed to
     * sleepQualityBarView.
     */
    private List<String> sleepTimeList = new ArrayList<>();
    private String startDate;
    int lastPosition = -1;

    /**
     * Each constructor stores the context first because initView inflates and looks up strings
     * through mContext.
     */
    public ToiletStatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ToiletStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public ToiletStatisticsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    /**
     * Applies one period of data. Switches the tab styling only when the type actually changed,
     * then updates the histogram and the summary. Week, month and year read the first and last
     * list items, so their list must hold at least one item. For the day view with a pet id, the
     * count is the number of items whose petId matches; e.g. three items for pets A, B, A and
     * petId A gives 2. For an empty day list, startDate must be a numeric string, because it is
     * parsed as both ends of the range.
     */
    public void refreshToiletHistogram(ToiletStatisticResult result, String startDate, String endDate,
                                       int dataType, String petId) {
        if (this.dataType != dataType) {
            this.dataType = dataType;
            switchTab();
        }
        this.result = result;
        this.startDate = startDate;
        barChart.updateBarChartData(dataType, endDate, petId);
        if (dataType != 0) {
            refreshTimeAndContent(result.getToiletCount(),
                    result.getList().get(0).getDay(),
                    result.getList().get(result.getList().size() - 1).getDay(), result);
        } else {
            if (result.getList().size() > 0) {
                if (petId != null) {
                    int count = 0;
                    for (ToiletStatisticResult.ItemBean item : result.getList()) {
                        if (petId.equals(item.getPetId())) {
                            count++;
                        }
                    }
                    refreshTimeAndContent(count,
                            result.getList().get(0).getDay(),
                            result.getList().get(result.getList().size() - 1).getDay(), result);
                } else {
                    refreshTimeAndContent(result.getToiletCount(),
                            result.getList().get(0).getDay(),
                            result.getList().get(result.getList().size() - 1).getDay(), result);
                }
            } else {
                refreshTimeAndContent(result.getToiletCount(),
                        Integer.parseInt(startDate),
                        Integer.parseInt(startDate), result);
            }
        }
    }

    /**
     * Delegates to the histogram's own page reset.
     */
    public void resetPage() {
        barChart.resetPage();
    }

    /**
     * Plain accessor pair; no other code in this class reads or writes this list.
     */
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
     * Only stores the value and does not restyle the tabs; refreshToiletHistogram compares against
     * it, so setting it here skips the switchTab call that a matching refresh would otherwise
     * make.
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
     * The layout is inflated with a null root, so its XML root layout params are dropped; the
     * explicit MATCH_PARENT in addView makes it fill this view. Registers this view as the
     * histogram's click and page listener and as the tab click listener.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_toilet_statistics_bar_chart_parent, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        handler = new Handler(Looper.getMainLooper());
        sleepQualityBarView = view.findViewById(R.id.sleep_bar_view);
        barChart = view.findViewById(R.id.chart);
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
        initSleepTimeList();
        sleepQualityBarView.setNeedyAxisScale(true);
        sleepQualityBarView.setTimeIndex(sleepTimeList);
        sleepQualityBarView.setBarColors(CommonUtils.getColorById(R.color.p3_dark_purple),
                CommonUtils.getColorById(R.color.p3_light_purple));
    }

    /**
     * Clears the list first so a repeat call does not duplicate labels; yields seven labels, from
     * 0 up to 24 in steps of 4, each followed by the short hours unit string.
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
     * Delegates to the histogram, which decides which page and bar count as today.
     */
    public void setTodayPosition() {
        barChart.setTodayPosition();
    }

    /**
     * Builds the enlarged summary line and the date range caption for the current dataType. The
     * float count is printed without a needless fraction: 2.0f becomes "2.0", trailing zeros are
     * stripped to "2.", then the lone dot goes, giving "2"; 3.5f stays "3.5". The day view shows
     * the count with a singular unit only when count is exactly 1. The other views add the
     * average-a-day prefix and pick the unit from the count parsed back to an int.
     */
    public void refreshTimeAndContent(float count, int startDate, int endDate,
                                      ToiletStatisticResult result) {
        TordaviaLog.d("refreshTimeAndContent dataType:" + dataType + " toiletCount:" + count +
                " startDay:" + startDate + " endDay:" + endDate);
        String s = String.valueOf(count);
        // Only strings that contain a dot are trimmed, so a whole number such as "20" keeps its
        // zero.
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        SpannableString span;
        switch (dataType) {
            case 0:
                span = new SpannableString(s + (count != 1 ? mContext.getString(R.string.Unit_times) :
                        mContext.getString(R.string.Unit_time)));
                // Enlarges and bolds from the first occurrence of the count text to the end, so
                // the unit is styled along with the number.
                span.setSpan(new RelativeSizeSpan(2f), span.toString().indexOf(String.valueOf(s)),
                        span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(s)),
                        span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(span);
                tvTimePrompt.setText(StatisticsUtils
                        .getDayChartDate(String.valueOf(startDate), mContext));
                break;
            case 1:
            case 2:
            case 3:
                // The year view drops the fraction by a cast, so 2.7 shows as 2.
                if (dataType == 3) {
                    s = String.valueOf((int) count);
                }
                // The string resource is given an empty argument and the number is appended after
                // it, so the prefix stays unstyled while the spans below cover the count and the
                // unit.
                span = new SpannableString(mContext.getString(R.string.Average_a_day, "") + " " + s + UnitUtils.getInstance().getUnitThroughNum(
                        Integer.valueOf(s),
                        mContext.getString(R.string.Unit_time), mContext.getString(R.string.Unit_times)));
                span.setSpan(new RelativeSizeSpan(2f), span.toString().indexOf(String.valueOf(s)),
                        span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(s)),
                        span.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(span);
                // Years show a year/month range taken from the first and last list items; week and
                // month format the start and end day integers as year-month-day.
                if (dataType == 3) {
                    ToiletStatisticResult.ItemBean startBean = result.getList().get(0);
                    ToiletStatisticResult.ItemBean endBean = result.getList().get(result.getList().size() - 1);
                    tvTimePrompt.setText(String.format("%s~%s",
                            startBean.getYear() + "/" + startBean.getMonth(),
                            endBean.getYear() + "/" + endBean.getMonth()));
                } else {
                    tvTimePrompt.setText(String.format("%s~%s",
                            StatisticsUtils.getFormatYMDDateFromString(startDate + ""),
                            StatisticsUtils.getFormatYMDDateFromString(endDate + "")));
                }
                break;
        }
    }

    /**
     * Each tab tap is ignored unless a listener is set; otherwise it stores the new type, restyles
     * the tabs and asks the listener for that type's data. The new data arrives later through
     * refreshToiletHistogram.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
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
     * Closes any open bar popup and restores the summary views, then marks the active tab bold
     * with the white rounded background and clears the background of the other three. Divider
     * visibility differs per tab: day hides line one, week hides lines one and two, month hides
     * lines two and three, and year hides line three.
     */
    private void switchTab() {
        if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
            rlPopStatisticsBg.setVisibility(INVISIBLE);
            tvTimePrompt.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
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
                viewLineOne.setVisibility(INVISIBLE);
                viewLineTwo.setVisibility(VISIBLE);
                viewLineThree.setVisibility(VISIBLE);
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
                viewLineOne.setVisibility(INVISIBLE);
                viewLineTwo.setVisibility(INVISIBLE);
                viewLineThree.setVisibility(VISIBLE);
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
                viewLineOne.setVisibility(VISIBLE);
                viewLineTwo.setVisibility(INVISIBLE);
                viewLineThree.setVisibility(INVISIBLE);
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
                viewLineOne.setVisibility(VISIBLE);
                viewLineTwo.setVisibility(VISIBLE);
                viewLineThree.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Called by the histogram when the user pages; forwards the current type and page index so the
     * listener can load that page.
     */
    @Override
    public void change(int currentPage) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadData(dataType, currentPage);
        }
    }

    /**
     * Fills and positions the popup for a tapped bar. Text is the item's date and count, or
     * year/month and the daily average in the year view. The count text's first occurrence in the
     * popup text gets the 2x bold span. Bars early in the period (week positions 0 to 3, month 0
     * to 14, year 0 to 6) put the popup after the bar with the left arrow; later bars put it
     * before the bar with the right arrow. Placement runs in a one-shot global layout listener,
     * because the popup's height and width are only known after layout.
     */
    @Override
    public void onChartClick(int position, List<RectF> seekRectList) {
        ToiletStatisticResult.ItemBean itemBean = result.getList().get(position);
        String content = String.format("%s\n%s", StatisticsUtils.getFormatYMDDateFromString(itemBean.getDay() + ""), mContext.getString(R.string.Toilet_count, String.valueOf(itemBean.getToiletCount())));
        if (dataType == 3) {
            content = String.format("%s\n%s", itemBean.getYear() + "/" + itemBean.getMonth(), mContext.getString(R.string.Toilet_average_day_count, String.valueOf(itemBean.getToiletCount())));
        }
        SpannableString span = new SpannableString(content);
        span.setSpan(new RelativeSizeSpan(2f), span.toString().indexOf(String.valueOf(itemBean.getToiletCount())),
                span.toString().indexOf(String.valueOf(itemBean.getToiletCount())) + String.valueOf(itemBean.getToiletCount()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new StyleSpan(Typeface.BOLD), span.toString().indexOf(String.valueOf(itemBean.getToiletCount())),
                span.toString().indexOf(String.valueOf(itemBean.getToiletCount())) + String.valueOf(itemBean.getToiletCount()).length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPopContent.setText(span);
        // Decides the popup side from the tap position alone; the day view (type 0) always takes
        // the else branch.
        if ((dataType == 1 && position < 4) || (dataType == 2 && position < 15) || (dataType == 3 && position < 7)) {
            ivRightArrow.setVisibility(GONE);
            ivLeftArrow.setVisibility(VISIBLE);
            RectF rectF = seekRectList.get(position);
            // The listener removes itself at the end; without that, the setLayoutParams call
            // inside it would start another layout and run it again.
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    if (isLanguageIsIw) {
                        // Starting margins put the popup 3dp past the bar's right edge plus the
                        // scale width, and height/2 + 10dp from the top, before the vertical check
                        // below.
                        layoutParams.setMarginStart(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3f));
                        layoutParams.topMargin = rlPopStatisticsBg.getHeight() / 2 + ArmsUtils.dip2px(mContext, 10f);
                    } else {
                        layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3f), rlPopStatisticsBg.getHeight() / 2 + ArmsUtils.dip2px(mContext, 10f), 0, 0);
                    }
                    // Centres the popup on a point 10dp below the bar's top, measured below the
                    // time selector. Example: chart top 300, selector height 100, bar top 50 and
                    // 10dp = 30px give top 280; a popup 120 high gives y 60 and a top margin of
                    // 220.
                    float y = (float) rlPopStatisticsBg.getHeight() / 2;
                    float top = (float) barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10f);
                    TordaviaLog.d("chart", "w1:" + barChart.getWidth() + "w2:" + (int) rectF.left + "w3:" + (int) rectF.right + "W4:" + barChart.getScaleWidth());
                    // A negative result means centring would push the popup above its anchor; in
                    // that case the non-iw branch sets the top margin to 0 and the iw branch keeps
                    // the earlier default.
                    if ((top - y) >= 0) {
                        if (isLanguageIsIw) {
                            // In the iw branch, the horizontal offset is measured from the chart
                            // width minus the bar's left edge instead of from the scale width.
                            int right = barChart.getWidth() - (int) rectF.left + ArmsUtils.dip2px(mContext, 3f);
                            layoutParams.topMargin = (int) (top - y);
                            layoutParams.setMarginStart(right);
                        } else {
                            layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3f), (int) (top - y), 0, 0);
                        }
                    } else {
                        if (isLanguageIsIw) {
                            layoutParams.setMarginStart(barChart.getWidth() - (int) rectF.left + ArmsUtils.dip2px(mContext, 3f));
                        } else {
                            layoutParams.setMargins(barChart.getScaleWidth() + (int) rectF.right + ArmsUtils.dip2px(mContext, 3f), 0, 0, 0);
                        }
                    }
                    // Anchors the popup after the scale column and below the tab row, then applies
                    // the params.
                    layoutParams.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
                    rlPopStatisticsBg.setLayoutParams(layoutParams);
                    tvTimePrompt.setVisibility(VISIBLE);
                    tvContent.setVisibility(VISIBLE);
                    // Reveals the popup only after its new params are applied, so it does not
                    // flash at the old spot.
                    showPopWindow();
                    rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // Forces a layout pass so the listener above gets called.
            rlPopStatisticsBg.requestLayout();
            rlPopStatisticsBg.invalidate();
        } else {
            ivRightArrow.setVisibility(VISIBLE);
            ivLeftArrow.setVisibility(GONE);
            // Before-the-bar placement. Subtracting the popup width makes its end edge land about
            // 3dp from the bar's left edge; e.g. scale 40, bar left 200, 3dp = 9 and popup width
            // 150 gives a start margin of 99.
            RectF rectF = seekRectList.get(position);
            TordaviaLog.d("chart", "dataType：" + dataType + "  position：" + position);
            rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlPopStatisticsBg.getLayoutParams();
                    float y = (float) rlPopStatisticsBg.getHeight() / 2;
                    float top = (float) barChart.getTop() - llTimeSelector.getHeight() + rectF.top + ArmsUtils.dip2px(mContext, 10f);
                    boolean isLanguageIsIw = CommonUtils.isLanguageIsIw();
                    TordaviaLog.d("chart", "w1:" + barChart.getWidth() + "w2:" + (int) rectF.left + "w3:" + (int) rectF.right + "W4:" + rlPopStatisticsBg.getWidth());
                    if ((top - y) >= 0) {
                        if (isLanguageIsIw) {
                            // In the iw branch, offsets are measured from the chart width minus
                            // the bar's left edge and the bar's width, and the popup is set
                            // START_OF the scale column.
                            layoutParams.setMarginStart(barChart.getWidth() - (int) rectF.left - rlPopStatisticsBg.getWidth() - (int) rectF.width());
                            layoutParams.topMargin = (int) (top - y);
                            layoutParams.addRule(RelativeLayout.START_OF, R.id.rl_scale);
                        } else {
                            layoutParams.setMarginStart(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3f) - rlPopStatisticsBg.getWidth());
                            layoutParams.topMargin = (int) (top - y);
                            layoutParams.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                        }
                    } else {
                        if (isLanguageIsIw) {
                            layoutParams.setMarginEnd(barChart.getWidth() - (int) rectF.left - (int) rectF.width() - ArmsUtils.dip2px(mContext, 3f));
                            layoutParams.addRule(RelativeLayout.START_OF, R.id.rl_scale);
                        } else {
                            layoutParams.setMarginStart(barChart.getScaleWidth() + (int) rectF.left + ArmsUtils.dip2px(mContext, 3f) - rlPopStatisticsBg.getWidth());
                            layoutParams.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                        }
                    }
                    // Final rule fix-up: the iw branch drops END_OF, which the earlier branches
                    // may have added, so only START_OF remains; the other branch keeps END_OF.
                    if (isLanguageIsIw) {
                        layoutParams.removeRule(RelativeLayout.END_OF);
                    } else {
                        layoutParams.addRule(RelativeLayout.END_OF, R.id.rl_scale);
                    }
                    layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_time_selector);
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
     * Required by ToiletHistogram.ChartOnClickListener; this view does nothing for the three-int
     * form.
     */
    @Override
    public void onChartClick(int position1, int position, int dataSize) {

    }

    @Override
    public void clearSelection() {
        if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
            rlPopStatisticsBg.setVisibility(INVISIBLE);
            tvTimePrompt.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
        }
    }

    /**
     * Shows the popup 200ms later on the main thread so the layout change can settle first. If the
     * view has already been detached, the handler is null and the popup is shown at once.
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

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Callback for the host. This class calls switchDataType on tab taps and loadData on page
     * changes; it does not call onChartClick itself.
     */
    public interface ChartOnClickListener {

        void onChartClick(int position, int day);

        void switchDataType(int dataType);

        void loadData(int dataType, int position);
    }
}
