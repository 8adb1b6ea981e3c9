/*
 * Shows a horizontally paged series of bar charts in a ViewPager, with a column of y-axis labels
 * beside it in rlScale. It has two data modes: plain bar pages held in barDataList, or sleep pages
 * held as matching entries in lightSleeps and deepSleeps, and the last add or refresh call picks
 * the mode. New pages are inserted at index 0 and the pager is moved one page right, so the page
 * on screen stays put. Paging to index 0 asks the listener to load more. The y-axis labels are
 * rebuilt on page selection or on the adapter's refresh callback, and lastScale skips rebuilds
 * when the step has not changed.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.adapter.SleepBarChartViewAdapter;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 带有两个指标的图表
 */
public class SleepBarChart extends RelativeLayout implements SleepBarChartViewAdapter.BarCharViewListener {

    private ViewPager vpBarView;
    private List<BarChartViewData> barDataList = new ArrayList<>();
    private SleepBarChartViewAdapter barChartViewAdapter;
    private Context mContext;
    private boolean isNeedUseDes = false;
    private boolean isStackedBar = false;
    private boolean isTimeData = false;
    private boolean isDrawYAxi = true;
    private boolean isActivityMode = false;
    private RelativeLayout rlScale;

    private int headLen = 12;
    /**
     * Colour resource ids, not colour values. They reach the adapter only when it is rebuilt by an
     * add or refresh call.
     */
    private int barColor1 = R.color.feed_bar_green;
    private int barColor2 = R.color.feed_bar_green;

    private BarChartOnClickListener chartOnClickListener;

    private boolean isSleepMode = false;
    /**
     * Each entry is one page, and index 0 holds the page inserted last. Page k of deepSleeps must
     * match page k of lightSleeps, because both lists always grow and change together.
     */
    private List<List<List<Integer>>> deepSleeps = new ArrayList<>();
    private List<List<List<Integer>>> lightSleeps = new ArrayList<>();


    public int getHeadLen() {
        return headLen;
    }

    public void setHeadLen(int headLen) {
        this.headLen = headLen;
    }

    public void setBarColors(int barColor1, int barColor2) {
        this.barColor1 = barColor1;
        this.barColor2 = barColor2;
    }

    public boolean isActivityMode() {
        return isActivityMode;
    }

    public void setActivityMode(boolean isActivityMode) {
        this.isActivityMode = isActivityMode;
    }

    public boolean isDrawYAxi() {
        return isDrawYAxi;
    }

    public void setDrawYAxi(boolean isDrawYAxi) {
        this.isDrawYAxi = isDrawYAxi;
    }

    public void setChartOnClickListener(BarChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public void setTimeData(boolean isTimeData) {
        this.isTimeData = isTimeData;
    }

    /**
     * list1 becomes the light-sleep data and list2 the deep-sleep data. Every existing page shifts
     * right by one, so the current item moves to index + 1 to keep the same page visible. For
     * example, if page 2 was showing, it is now page 3.
     */
    public void addSleepBarChartViewData(List<List<Integer>> list1, List<List<Integer>> list2) {
        isSleepMode = true;

        lightSleeps.add(0, list1);
        deepSleeps.add(0, list2);

        int index = vpBarView.getCurrentItem();

        // initView always assigns the adapter, so in practice this branch always runs and builds a
        // fresh adapter over the shared sleep lists.
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new SleepBarChartViewAdapter(mContext, lightSleeps, deepSleeps, barColor1, barColor2, this);
            vpBarView.setAdapter(barChartViewAdapter);

        }
        vpBarView.setCurrentItem(index + 1, false);
        // Sleep pages draw no y-axis labels here. Resetting lastScale to -1 makes the next
        // bar-mode label build run even if its step equals the old one.
        rlScale.removeAllViews();
        lastScale = -1;
    }

    /**
     * Replaces the page at the end of the lists, which is the one inserted first. Both lists must
     * be non-empty, or set(-1) throws IndexOutOfBoundsException. The index is kept unchanged
     * because no page moves.
     */
    public void refreshSleepLastChartViewData(List<List<Integer>> list1, List<List<Integer>> list2) {
        isSleepMode = true;

        int index = vpBarView.getCurrentItem();

        lightSleeps.set(lightSleeps.size() - 1, list1);
        deepSleeps.set(deepSleeps.size() - 1, list2);

        if (barChartViewAdapter != null) {
            barChartViewAdapter = new SleepBarChartViewAdapter(mContext, lightSleeps, deepSleeps, barColor1, barColor2, this);
            vpBarView.setAdapter(barChartViewAdapter);

        }
        vpBarView.setCurrentItem(index, false);
    }

    /**
     * The adapter is rebuilt from the current flag, headLen and colour fields, so setter calls
     * made before this take effect here. The index + 1 shift keeps the visible page for the same
     * reason as in the sleep add.
     */
    public void addBarChartViewData(BarChartViewData barData) {
        isSleepMode = false;

        int index = vpBarView.getCurrentItem();

        barDataList.add(0, barData);
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new SleepBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);

        }
        vpBarView.setCurrentItem(index + 1, false);
    }

    /**
     * Replaces the last element of barDataList, so the list must not be empty. Unlike the add
     * methods, it leaves rlScale and lastScale alone.
     */
    public void refreshLastChartViewData(BarChartViewData barData) {
        isSleepMode = false;

        int index = vpBarView.getCurrentItem();

        barDataList.set(barDataList.size() - 1, barData);
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new SleepBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);

        }
        vpBarView.setCurrentItem(index,false);

    }

    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    /**
     * Only empties the lists. It does not rebuild the adapter, move the pager or clear the y-axis
     * labels.
     */
    public void clearAllData() {
        if (barDataList != null) {
            barDataList.clear();
        }

        if (deepSleeps != null) {
            deepSleeps.clear();
        }
        if (lightSleeps != null) {
            lightSleeps.clear();
        }
    }

    public boolean isNeedUseDes() {
        return isNeedUseDes;
    }

    public void setNeedUseDes(boolean isNeedUseDes) {
        this.isNeedUseDes = isNeedUseDes;
    }

    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }


    /**
     * Returns -1 as a sentinel when the pager does not exist.
     */
    public int getCurrentItem() {
        if (vpBarView != null) {
            return vpBarView.getCurrentItem();
        }
        return -1;
    }

    /**
     * Calls the one-argument ViewPager overload, so it may animate. The internal calls above pass
     * false and never animate.
     */
    public void setCurrentItem(int item) {
        if (vpBarView != null) {
            vpBarView.setCurrentItem(item);
        }
    }

    public boolean isStackedBar() {
        return isStackedBar;
    }

    public void setStackedBar(boolean isStackedBar) {
        this.isStackedBar = isStackedBar;
    }

    public SleepBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public SleepBarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public SleepBarChart(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    /**
     * Inflates the chart layout and fills this view with it. It creates the first adapter with the
     * default field values, because the setters cannot have run yet during construction.
     */
    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_bar_chart_parent, null);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rlScale = (RelativeLayout) v.findViewById(R.id.rl_scale);

        vpBarView = (ViewPager) v.findViewById(R.id.vp_bar_view);
        barChartViewAdapter = new SleepBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
        barChartViewAdapter.setNeedUseDes(isNeedUseDes);
        vpBarView.setAdapter(barChartViewAdapter);
        vpBarView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }

            @Override
            public void onPageSelected(int position) {

                // Labels are computed only for plain bar pages. Sleep pages skip straight to the
                // listener calls below.
                if (!isSleepMode) {

                    float maxValue = barChartViewAdapter.getBarDataList().get(position).getMaxValue();

                    // For time data, maxValue is in seconds and is turned into hours. For example,
                    // 7200 becomes 2.
                    if (isTimeData){
                        maxValue = (float) maxValue/3600;
                    }
                    List<Float> yAxiLinePos = barChartViewAdapter.getBarDataList().get(position).getLinePos();

                    if (yAxiLinePos != null && isDrawYAxi) {
                        // The range is split evenly over the gridlines. With a max of 2 and 5 line
                        // positions, step = 2 / 4 = 0.5, so the labels are 0, 0.5, 1, 1.5 and 2.
                        float step = (float) maxValue / (yAxiLinePos.size() - 1);
                        if (yAxiLinePos.size() > 0 && lastScale != step) {

                            rlScale.removeAllViews();
                            float stepScale = 0;
                            // The loop walks from the last line position to the first, so the last
                            // position gets 0 and each earlier one gets a label one step higher.
                            for (int i = yAxiLinePos.size() - 1; i >= 0; i--) {
                                TextView textView = new TextView(mContext);
                                textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(stepScale)));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                                textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                // Each label sits at its gridline's pixel offset plus 10dp, minus
                                // 6dp, which raises the text so it lines up with the line.
                                params.topMargin = ArmsUtils.dip2px(mContext, 10) + yAxiLinePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                                rlScale.addView(textView, params);
                                stepScale = stepScale + step;
                            }
                            // Stores the step so a later page with the same step reuses the labels
                            // already drawn.
                            lastScale = step;
                        }

                    }
                }

                if (chartOnClickListener != null) {
                    chartOnClickListener.onPageSelected(position);
                }

                if (chartOnClickListener != null) {
                    // Index 0 is the oldest loaded page. The listener gets the current page count,
                    // taken from deepSleeps in sleep mode, and can prepend older pages through the
                    // add methods.
                    if (position == 0) {
                        chartOnClickListener.loadData(isSleepMode ? deepSleeps.size() : barDataList.size());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A value of -1 means no labels are drawn yet. It is compared with the computed step, so any
     * real step forces a rebuild.
     */
    float lastScale = -1;
    /**
     * Called back by the adapter with a page's maximum and gridline positions. Labels are redrawn
     * only when the page showing is the last one in the adapter's bar list, so updates for other
     * pages do not change the labels on screen. The seconds-to-hours conversion and label layout
     * are the same as in onPageSelected.
     */
    @Override
    public void refresh(float maxValue, List<Float> yAxiLinePos) {

        if (isTimeData){
            maxValue = (float) maxValue/3600;
        }

        if (yAxiLinePos != null && vpBarView.getCurrentItem() == barChartViewAdapter.getBarDataList().size() - 1 && isDrawYAxi) {
            float step = (float) maxValue / (yAxiLinePos.size() - 1);
            if (yAxiLinePos.size() > 0 && lastScale != step) {
                rlScale.removeAllViews();
                float stepScale = 0;
                for (int i = yAxiLinePos.size() - 1; i >= 0; i--) {
                    TextView textView = new TextView(mContext);
                    textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(stepScale)));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
                    textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.topMargin = ArmsUtils.dip2px(mContext, 10) + yAxiLinePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                    rlScale.addView(textView, params);
                    stepScale = stepScale + step;
                }
                lastScale = step;
            }

        }
    }

    @Override
    public void onClickOut() {
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClickOut();
        }
    }

    public void clearYAxis(){
        if (rlScale != null) {
            rlScale.removeAllViews();
        }
    }

    /**
     * Passes the current page index together with the series position the adapter reports.
     */
    @Override
    public void onClick(int position) {
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(vpBarView.getCurrentItem(), position);
        }
    }

    /**
     * Callbacks from the chart to its host. The host must set a listener to get clicks, page
     * changes or requests for more data.
     */
    public interface BarChartOnClickListener {
        public void onChartClick(int chartIndex,int seriesIndex);
        public void onChartClickOut();
        /**
         * Receives the number of pages loaded so far, each time the pager reaches index 0.
         */
        public void loadData(int size);
        public void onPageSelected(int index);
    }
}
