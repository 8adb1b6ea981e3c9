/*
 * Custom RelativeLayout that shows weight statistics for a chosen period. It inflates one layout
 * holding a WeightHistogram chart, four period tabs (dataType 0 to 3), a dismissible tip, a y-axis
 * label column and a popup for a tapped point. The host pushes data through
 * refreshToiletHistogram, which syncs the tab styling, hands the data to the chart and rewrites
 * the range text. Tab taps and chart page changes go out through ChartOnClickListener, while the
 * chart calls back into onChartClick, onChartClickOut and drawFinish to place the popup and
 * rebuild the axis labels. A main-looper Handler delays showing the popup, and switchTab,
 * onChartClickOut and detach cancel that delay.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class WeightStatisticsBarChart extends RelativeLayout
        implements View.OnClickListener, WeightHistogram.OnPageChanged, WeightHistogram.ChartOnClickListener {
    private WeightHistogram barChart;
    private LinearLayout llTip;
    private ImageView ivTipClose;
    private TextView tvTimeDate;
    private TextView tvTimeWeek;
    private TextView tvTimeMonth;
    private TextView tvTimeYear;
    private RelativeLayout rlYDes;
    private View viewY;
    private LinearLayout llTimeSelector;
    private TextView tvTimePrompt;
    private TextView tvContent;

    private RelativeLayout rlPopStatisticsBg;
    private ImageView ivLeftArrow;
    private LinearLayout llDataPanel;
    private ImageView ivRightArrow;
    private TextView tvPopContent;
    private View viewLineOne, viewLineTwo, viewLineThree;

    private List<BarChartViewData> barDataList = new ArrayList<>();
    private List<Integer> titleContentAmount = new ArrayList<>();
    private Context mContext;
    /**
     * Selected period, 0 to 3, matching the four tabs in the order switchTab bolds them: date,
     * week, month, year.
     */
    private int dataType = 0;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd");
    private SimpleDateFormat yearDateFormat = new SimpleDateFormat("yyyy/MM");
    private List<String> sleepTimeList = new ArrayList<>();
    private boolean isTimeData;
    private String startDate, endDate;
    /**
     * Created in initView on the main looper and set to null on detach; every use checks for null,
     * and it is not recreated on reattach.
     */
    private Handler handler;
    /**
     * Receives tab switches and page loads; while it is null, tab taps change nothing at all, not
     * even the highlighting.
     */
    private ChartOnClickListener chartOnClickListener;
    int lastPosition = -1;
    /**
     * lastScale, lastMin and lastUnit cache the axis that drawFinish last built, so an identical
     * redraw skips rebuilding the labels; -1 never matches a real step.
     */
    float lastScale = -1;
    float lastMin;
    String lastUnit;
    /**
     * Last non-null data passed to refreshToiletHistogram; onChartClick and refreshTimeAndContent
     * index into its weight list by chart position.
     */
    private WeightChartData result;

    public WeightStatisticsBarChart(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * A changed type first runs switchTab, which also hides any open popup. A null result leaves
     * the previous data, dates and chart untouched. Types 1 to 3 read the first and last entries
     * of the weight list, so they need a non-empty list. Type 0 only updates the chart and leaves
     * the range text as it was.
     */
    public void refreshToiletHistogram(WeightChartData result, String startDate, String endDate, int dataType) {
        if (this.dataType != dataType) {
            this.dataType = dataType;
            switchTab();
        }
        if (result != null) {
            this.result = result;
            this.startDate = startDate;
            this.endDate = endDate;
            // The chart gets only endDate and the type; startDate is kept in the field for the
            // year labels in refreshTimeAndContent and onChartClick.
            barChart.updateBarChartData(dataType, endDate, result);
            switch (dataType) {
                case 0:
                    break;
                case 1:
                    // Cases 1, 2 and 3 make the same call; refreshTimeAndContent does the per-type
                    // formatting.
                    refreshTimeAndContent(result.getWeightList().get(0).getDay(), result.getWeightList().get(result.getWeightList().size() - 1).getDay(), result);
                    break;
                case 2:
                    refreshTimeAndContent(result.getWeightList().get(0).getDay(), result.getWeightList().get(result.getWeightList().size() - 1).getDay(), result);
                    break;
                case 3:
                    refreshTimeAndContent(result.getWeightList().get(0).getDay(), result.getWeightList().get(result.getWeightList().size() - 1).getDay(), result);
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

    /**
     * Unlike refreshToiletHistogram, this does not run switchTab, so the tab highlighting stays as
     * it was until the next switch.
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

    public WeightStatisticsBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public WeightStatisticsBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added with MATCH_PARENT in both directions, so the
        // root's own layout params from the XML are not used.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_weight_statistics_bar_chart_parent, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The handler is created before any listener is wired, so showPopWindow can already delay
        // the popup on the first tap.
        handler = new Handler(Looper.getMainLooper());

        barChart = (WeightHistogram) rootView.findViewById(R.id.chart);
        barChart.setChartOnClickListener(this);
        barChart.setOnPageChanged(this);
        llTip = (LinearLayout) rootView.findViewById(R.id.ll_tip);
        ivTipClose = (ImageView) rootView.findViewById(R.id.iv_tip_close);
        tvTimeDate = (TextView) rootView.findViewById(R.id.tv_time_date);
        tvTimeWeek = (TextView) rootView.findViewById(R.id.tv_time_week);
        tvTimeMonth = (TextView) rootView.findViewById(R.id.tv_time_month);
        tvTimeYear = (TextView) rootView.findViewById(R.id.tv_time_year);
        rlYDes = (RelativeLayout) rootView.findViewById(R.id.rl_y_des);
        viewY = (View) rootView.findViewById(R.id.view_y);
        llTimeSelector = (LinearLayout) rootView.findViewById(R.id.ll_time_selector);
        tvTimePrompt = (TextView) rootView.findViewById(R.id.tv_time_prompt);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);


        rlPopStatisticsBg = (RelativeLayout) rootView.findViewById(R.id.rl_pop_statistics_bg);
        ivLeftArrow = (ImageView) rootView.findViewById(R.id.iv_left_arrow);
        llDataPanel = (LinearLayout) rootView.findViewById(R.id.ll_data_panel);
        ivRightArrow = (ImageView) rootView.findViewById(R.id.iv_right_arrow);
        tvPopContent = (TextView) rootView.findViewById(R.id.tv_pop_content);
        viewLineOne = rootView.findViewById(R.id.view_line_one);
        viewLineTwo = rootView.findViewById(R.id.view_line_two);
        viewLineThree = rootView.findViewById(R.id.view_line_three);

        tvTimeDate.setOnClickListener(this);
        tvTimeWeek.setOnClickListener(this);
        tvTimeMonth.setOnClickListener(this);
        tvTimeYear.setOnClickListener(this);
        ivTipClose.setOnClickListener(this);
        // The tip stays visible until the close button stores true under this key in onClick;
        // after that it stays hidden on every later inflation.
        if (DataHelper.getBooleanSF(getContext(), "WEIGHT_STATISTICS_TIP")) {
            llTip.setVisibility(GONE);
        } else {
            llTip.setVisibility(VISIBLE);
        }

    }

    /**
     * Week and month take the day numbers passed in, and 0 on either end gives an empty prompt.
     * The year case ignores both int parameters: it reads the first four characters of the
     * startDate and endDate fields, which refreshToiletHistogram sets before calling, and appends
     * the month of the first and last entries unpadded.
     */
    public void refreshTimeAndContent(int startDate, int endDate, WeightChartData result) {
        switch (dataType) {
            case 0:
                break;
            case 1:
            case 2:
                // Day numbers are treated elsewhere as eight-digit year-month-day values, as
                // onChartClick slices them.
                if (startDate == 0 || endDate == 0) {
                    tvTimePrompt.setText("");
                } else {
                    tvTimePrompt.setText(String.format("%s~%s", StatisticsUtils.getFormatYMDDateFromString("" + startDate), StatisticsUtils.getFormatYMDDateFromString("" + endDate)));
                }
                break;
            case 3:
                WeightChartData.WeightListBean startDayBean = result.getWeightList().get(0);
                WeightChartData.WeightListBean endDayBean = result.getWeightList().get(result.getWeightList().size() - 1);
                String yearStart = this.startDate.substring(0, 4);
                String yearEnd = this.endDate.substring(0, 4);
                tvTimePrompt.setText(String.format("%s~%s", yearStart + "/" + startDayBean.getMonth(), yearEnd + "/" + endDayBean.getMonth()));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each tab sets dataType before switchTab so the styling matches, then tells the listener
        // so it can load data for that period.
        int id = v.getId();
        if (id == R.id.iv_tip_close) {
            // Persisting the flag first means the tip stays hidden on every later initView, not
            // just in this view.
            DataHelper.setBooleanSF(getContext(), "WEIGHT_STATISTICS_TIP", true);
            llTip.setVisibility(GONE);

        } else if (id == R.id.tv_time_date) {
            if (chartOnClickListener != null) {
                dataType = 0;
                switchTab();
                chartOnClickListener.switchWeightDataType(dataType);
            }

        } else if (id == R.id.tv_time_week) {
            if (chartOnClickListener != null) {
                dataType = 1;
                switchTab();
                chartOnClickListener.switchWeightDataType(dataType);
            }

        } else if (id == R.id.tv_time_month) {
            if (chartOnClickListener != null) {
                dataType = 2;
                switchTab();
                chartOnClickListener.switchWeightDataType(dataType);
            }

        } else if (id == R.id.tv_time_year) {
            if (chartOnClickListener != null) {
                dataType = 3;
                switchTab();
                chartOnClickListener.switchWeightDataType(dataType);
            }

        }
    }

    private void switchTab() {
        // Cancels a pending delayed popup so a point tapped just before the switch does not
        // reappear over the new period's chart.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The popup is made INVISIBLE here rather than GONE, so it keeps its layout space;
        // onChartClickOut uses GONE instead.
        if (rlPopStatisticsBg.getVisibility() == VISIBLE) {
            rlPopStatisticsBg.setVisibility(INVISIBLE);
            tvTimePrompt.setVisibility(VISIBLE);
            tvContent.setVisibility(VISIBLE);
        }
        // Each case bolds the chosen tab, gives it the rounded white background and clears the
        // others with color 0. It also hides the divider lines next to that tab: line one for
        // date, lines one and two for week, two and three for month, and three for year.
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

    @Override
    public void change(int newPageIndex) {
        if (chartOnClickListener != null) {
            chartOnClickListener.loadWeightData(dataType, newPageIndex);
        }

    }

    /**
     * Shows the popup 200 ms after onChartClick has repositioned it. The post is removed by
     * switchTab, onChartClickOut and detach; once the handler is gone after detach, the popup
     * shows at once.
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
     * Wraps one day either way and pads to two digits: 1500 becomes 60, giving "01:00", and -30
     * becomes 1410, giving "23:30". Only one wrap is applied, so 3000 gives 1560 and "26:00".
     */
    private String minutesToHour(int minutes) {
        String hStr, mStr;
        if (minutes >= 0) {
            if (minutes < 24 * 60) {
                hStr = Integer.toString(minutes / 60);
                mStr = Integer.toString(minutes % 60);
            } else {
                hStr = Integer.toString((minutes - 24 * 60) / 60);
                mStr = Integer.toString((minutes - 24 * 60) % 60);
            }
        } else {
            hStr = Integer.toString((minutes + 24 * 60) / 60);
            mStr = Integer.toString((minutes + 24 * 60) % 60);
        }
        if (hStr.length() < 2) {
            hStr = "0" + hStr;
        }
        if (mStr.length() < 2) {
            mStr = "0" + mStr;
        }
        return hStr + ":" + mStr;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the queued popup post stops it from running on a detached view; with the
        // handler set to null, later cancels are skipped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onChartClick(final int position, final LinePoint linePoint) {
        // Week and month titles slice the eight-digit day into year/month/day. A setting unit of 1
        // shows pounds through KgToLb; any other value shows the stored value as kilograms. Type 0
        // sets no text, so the popup keeps whatever text it had before.
        if (dataType == 1 || dataType == 2) {
            String dayStr = String.valueOf(result.getWeightList().get(position).getDay());
            StringBuilder title = new StringBuilder(dayStr.substring(0, 4))
                    .append("/")
                    .append(dayStr.substring(4, 6))
                    .append("/")
                    .append(dayStr.substring(6, 8));
            String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? mContext.getResources().getString(R.string.Unit_lb)
                    : mContext.getResources().getString(R.string.Unit_kg);
            double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(result.getWeightList().get(position).getValue())
                    : result.getWeightList().get(position).getValue());

            // content is the same builder as title, so the title text is extended in place rather
            // than copied.
            StringBuilder content = title
                    .append("\n")
                    .append(getResources().getString(R.string.Weight))
                    .append(weight)
                    .append(unit);
            tvPopContent.setText(StatisticsUtils.getSizeAndBoldSpannableString(content.toString(), String.valueOf(weight), 1.6f));
        } else if (dataType == 3) {
            // positions before the first month's wrap-around belong to the start year
            StringBuilder title = position < 13 - Integer.valueOf(result.getWeightList().get(0).getMonth()) ?
                    new StringBuilder(startDate.substring(0, 4)) : new StringBuilder(endDate.substring(0, 4));
            title.append("/")
                    .append(result.getWeightList().get(position).getMonth())
            ;

            String unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? mContext.getResources().getString(R.string.Unit_lb)
                    : mContext.getResources().getString(R.string.Unit_kg);
            double weight = CommonUtil.doubleToDouble(UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? CommonUtil.KgToLb(result.getWeightList().get(position).getValue())
                    : result.getWeightList().get(position).getValue());
            StringBuilder content = title
                    .append("\n")
                    .append(getResources().getString(R.string.Weight))
                    .append(weight)
                    .append(unit);
            tvPopContent.setText(StatisticsUtils.getSizeAndBoldSpannableString(content.toString(), String.valueOf(weight), 1.6f));
        }
        // Positioning waits for the next layout pass so the popup's width and height reflect the
        // new text. The listener removes itself after one run, and the requestLayout below
        // triggers that pass.
        rlPopStatisticsBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlPopStatisticsBg.getLayoutParams();
                // A point on the right half of the chart puts the popup to the left of the point
                // with the right arrow, at x minus popup width plus 80. A point on the left half
                // puts it to the right, at x plus 80, with the left arrow.
                if (linePoint.getX() > barChart.getWidth() / 2f) {
                    ivLeftArrow.setVisibility(GONE);
                    ivRightArrow.setVisibility(VISIBLE);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    int marginTop = 0;
                    // The popup is centred on the point and clamped to the chart height. With a
                    // popup 100 high and a chart 400 high, y 30 gives 0, y 380 gives 300 and y 200
                    // gives 150.
                    if (rlPopStatisticsBg.getHeight() / 2f > linePoint.getY()) {
                        marginTop = 0;
                    } else if (linePoint.getY() + rlPopStatisticsBg.getHeight() / 2f > barChart.getHeight()) {
                        marginTop = barChart.getHeight() - rlPopStatisticsBg.getHeight();
                    } else {
                        marginTop = (int) ((int) linePoint.getY() - rlPopStatisticsBg.getHeight() / 2f);
                    }
                    // The chart-relative offset is shifted by the heights of the time selector,
                    // the data panel and, while shown, the tip, less 20 px, to give the popup's
                    // top margin in this layout.
                    if (llTip.getVisibility() == GONE) {
                        marginTop += llTimeSelector.getHeight() + llDataPanel.getHeight() - 20;
                    } else {
                        marginTop += llTimeSelector.getHeight() + llTip.getHeight() + llDataPanel.getHeight() - 20;
                    }
                    layoutParams.setMargins((int) linePoint.getX() - rlPopStatisticsBg.getWidth() + 80, marginTop, 0, layoutParams.bottomMargin);
                } else {
                    ivLeftArrow.setVisibility(VISIBLE);
                    ivRightArrow.setVisibility(GONE);
                    // Both branches align to the parent's left, so the left margin alone sets the
                    // horizontal position.
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    int marginTop = 0;
                    if (rlPopStatisticsBg.getHeight() / 2f > linePoint.getY()) {
                        marginTop = 0;
                    } else if (linePoint.getY() + rlPopStatisticsBg.getHeight() / 2f > barChart.getHeight()) {
                        marginTop = barChart.getHeight() - rlPopStatisticsBg.getHeight();
                    } else {
                        marginTop = (int) ((int) linePoint.getY() - rlPopStatisticsBg.getHeight() / 2f);
                    }
                    if (llTip.getVisibility() == GONE) {
                        marginTop += llTimeSelector.getHeight() + llDataPanel.getHeight() - 20;
                    } else {
                        marginTop += llTimeSelector.getHeight() + llTip.getHeight() + llDataPanel.getHeight() - 20;
                    }
                    layoutParams.setMargins((int) linePoint.getX() + 80, marginTop, 0, layoutParams.bottomMargin);

                }
                rlPopStatisticsBg.setLayoutParams(layoutParams);
                showPopWindow();
                rlPopStatisticsBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // Requesting layout makes the global-layout listener above fire even when nothing else
        // changed.
        rlPopStatisticsBg.requestLayout();
        rlPopStatisticsBg.invalidate();
    }

    @Override
    public void onChartClickOut() {
        // Cancels a pending show first; otherwise the 200 ms post could make the popup visible
        // again after it is hidden here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        rlPopStatisticsBg.setVisibility(GONE);
    }

    @Override
    public void drawFinish(float max, float min, List<Float> heights) {
        // The unit comes from the same login setting as the popup, so labels and popup always
        // agree on lb or kg.
        String measureUnit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit() == 1 ? mContext.getResources().getString(R.string.Unit_lb)
                : mContext.getResources().getString(R.string.Unit_kg);
        boolean isChanged = true;
        if (heights != null && heights.size() > 0) {
            float scale = (max - min) / (heights.size() - 1);
            if (scale > 0.1) {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlYDes.getLayoutParams();
                layoutParams.width = ArmsUtils.dip2px(mContext, 30);
                rlYDes.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) rlYDes.getLayoutParams();
                layoutParams.width = ArmsUtils.dip2px(mContext, 34);
                rlYDes.setLayoutParams(layoutParams);
            }
            if (heights.size() > 0) {
                // Labels are rebuilt only when the step, minimum or unit differs from the last drawn
                // one. lastScale starts at -1, so the first call with data always builds them.
                if (scale == lastScale && min == lastMin && measureUnit.equals(lastUnit)) {
                    isChanged = false;
                }
                if (isChanged) {
                    rlYDes.removeAllViews();
                    // lastMin must be stored before the loop, because the loop advances min by
                    // scale for each label.
                    lastMin = min;
                    lastUnit = measureUnit;
                    // The loop walks from the last height to the first while min rises. The last
                    // entry therefore gets the minimum, which makes it the lowest line, and each
                    // higher line gets one more step.
                    for (int i = heights.size() - 1; i >= 0; i--) {
                        TextView textView = new TextView(mContext);
                        // The value is formatted with the decimals chosen above, passed through
                        // StatisticsUtils.removeExtraZero and followed by the unit.
                        textView.setText(StatisticsUtils.removeExtraZero(String.format(scale > 0.1 ? "%.1f" : "%.2f", min)) + measureUnit);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
                        textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                        textView.setGravity(Gravity.END);
                        RelativeLayout.LayoutParams layoutParams = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        // Each label's top is set 2 dp above its line's y so the text sits near
                        // the line.
                        layoutParams.topMargin = heights.get(i).intValue() - ArmsUtils.dip2px(mContext, 2);

                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        rlYDes.addView(textView, layoutParams);
                        min += scale;
                    }
                    // lastScale is stored only after a full rebuild, so an interrupted first call
                    // still leaves -1 and forces a rebuild next time.
                    lastScale = scale;
                }
            }


            ViewGroup.LayoutParams layoutParams = viewY.getLayoutParams();
            // The axis view stretches from the top of the chart to the last, lowest grid line.
            layoutParams.height = heights.get(heights.size() - 1).intValue();
            viewY.setLayoutParams(layoutParams);
        }
    }

    /**
     * Implemented by the host: switchWeightDataType is called on tab taps and loadWeightData on
     * chart page changes.
     */
    public interface ChartOnClickListener {
        void onFeedCopiesChartClick(int type, int position);

        void switchWeightDataType(int dataType);

        void loadWeightData(int dataType, int page);
    }
}
