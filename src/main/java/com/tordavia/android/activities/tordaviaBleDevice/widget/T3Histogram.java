/*
 * Shows a pageable bar chart whose pages come from T3HistogramPagerAdapter, and draws one shared
 * background grid and one y-axis label column outside the pages. updateBarChartData builds the
 * adapter once per data type and opens it on the last page. A ViewPager listener then tracks
 * currentPostion and, when a swipe settles, reports that page as an offset from the last page.
 * Each page's chart calls drawFinish with its horizontal line positions. This view then reads the
 * adapter's maps, keyed by "dataType-page", to label the axis and to auto-select the newest bar
 * once for the week or month view. Chart taps are turned into x positions in this view and passed
 * to the outside listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.adapter.T3HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.DashLineView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.T4BarChartView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T3Histogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, T3HistogramPagerAdapter.OnFlagChange {
    private Context context;
    private T3HistogramPagerAdapter pagerAdpater;
    private RelativeLayout rlScale;
    private RelativeLayout rlBg;
    private ViewPager vpK3Bar;
    private T4BarChartView.ChartOnClickListener chartOnClickListener;

    /**
     * Index of the page the ViewPager shows. Together with dataType it forms the "type-page" key
     * used for every adapter map lookup in this class.
     */
    private int currentPostion = 0;
    private boolean pageChange = false;
    private Map<Integer, Integer> positionMap = new HashMap<>();

    /**
     * Whether the newest bar of the week view (here) or the month view (next field) should still
     * be auto-selected. Both start true in initView and are handed to each new adapter. They are
     * switched off once used in drawFinish, or when the adapter reports the tag through change.
     */
    private boolean showWeekTipWindow;
    private boolean showMonthTipWindow;

    private OnPageChanged onPageChanged;
    private Long deviceId;
    private int dataType;

    /**
     * Width of the y-axis label column, measured after layout by the listener added in drawFinish.
     * It stays 0 until that first measurement, so early taps are offset without it.
     */
    private int yAsixDesWidth = 0;


    /**
     * 根据传入的poistion获取当前页面的数据
     *
     * @param position
     * @return
     */
    public T3StatisticInfo getDataByPosition(int position) {
        // The page is always the current one, keyed by "dataType-currentPostion". The position
        // argument only picks the entry within that page, and the page's result must already be in
        // the map.
        return pagerAdpater.getT3StatisticResultMap().get(dataType + "-" + currentPostion).getStatisticInfos().get(position);
    }

    /**
     * Every constructor stores the context and inflates the layout, so the pager and both
     * containers exist before any data call.
     */
    public T3Histogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public T3Histogram(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public T3Histogram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    public void setChartOnClickListener(T4BarChartView.ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Inflates the shared histogram layout at full size and resets both tip flags to true before
     * looking up the pager, the label column and the background container.
     */
    public void initView() {
        View contentView = View.inflate(context, R.layout.layout_t4_histogram, null);
        addView(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        vpK3Bar = contentView.findViewById(R.id.vp_k3_bar);
        rlScale = contentView.findViewById(R.id.rl_scale);
        rlBg = contentView.findViewById(R.id.rl_bg);
    }

    /**
     * 做好数据适配
     *
     * @param dataType
     * @param deviceId
     * @param selectedPetIds
     */
    public void updateBarChartData(int dataType, long deviceId, List<String> selectedPetIds) {
        // A new adapter is built only when none exists yet or the data type changed. For the same
        // type, the existing adapter just receives the new pet ids further down.
        if (pagerAdpater == null || this.dataType != dataType) {
            this.deviceId = deviceId;
            pagerAdpater = new T3HistogramPagerAdapter(context, deviceId, this, dataType, selectedPetIds, showMonthTipWindow, showWeekTipWindow, this);
            vpK3Bar.setAdapter(pagerAdpater);
            // Opens on the last, newest page and mirrors that index in currentPostion by hand. The
            // page listener is attached only afterwards, so it does not see this selection.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // Removes the listener left by a previous adapter, so a swipe triggers only one
            // listener.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // pageChange records whether the selection moved to a different index before
                    // currentPostion is overwritten.
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        //每次滑动结束的时候，需要加载最后一页的数据
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Turns the index into an offset from the last page. With 12 pages,
                            // page 11 gives 0 and page 9 gives -2, the same form that
                            // setCurrentItem accepts.
                            int offset = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            // The outside selection is cleared and the offset reported only when
                            // an OnPageChanged listener is set.
                            if (onPageChanged != null) {
                                chartOnClickListener.clearSelection();
                                onPageChanged.change(offset);
                            }
                            break;
                    }
                }
            });

        }
        // Runs on every call, so a changed pet selection also refreshes pages of an adapter that
        // was kept.
        if (pagerAdpater != null) {
            pagerAdpater.setSelectedPetIds(selectedPetIds);
            pagerAdpater.notifyDataSetChanged();
        }

        // Stored last, so the type check above compares against the previous call's type.
        this.dataType = dataType;
    }

    @Override
    public void onChartClick(int position, List<RectF> selectedRectFs) {

    }

    @Override
    public void onChartClick(int position, int rectX, int rectY, int top) {
        // Builds the x position from four parts: the label column width, a 10dp margin, a 3dp
        // chart inset and the centre of the bar's two edges. At density 3, with a 105px column and
        // edges 30 and 60, it gives 105 + 30 + 9 + 45 = 189.
        int startMargin = yAsixDesWidth + ArmsUtils.dip2px(context, 10);
        int chartLeft = ArmsUtils.dip2px(context, 3);
        int centreX = (rectX + rectY) / 2;
        int realX = startMargin + chartLeft + centreX;
        chartOnClickListener.onChartClick(position, realX, top);
    }

    @Override
    public void drawFinish(List<Float> yIndicatorYAishs) {
        // Does nothing until the adapter holds bar data for the current page, because both the
        // labels and the auto-selection read it.
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) return;
        /**
         *  background
         */

        if (yIndicatorYAishs.size() > 0 && rlBg.getChildCount() <= 0) {
            // The grid is drawn only while rlBg is empty, so one grid serves every page.
            // realHeight, the distance from the first to the last indicator, sizes the two
            // vertical borders.
            int realHeight = Math.abs(yIndicatorYAishs.get(0).intValue() - yIndicatorYAishs.get(yIndicatorYAishs.size() - 1).intValue());
            // Starts at index 1, so no line is placed at the first indicator. Inner lines are
            // dashed, and the last one is a solid gray baseline; each is 1dp high at its
            // indicator's y.
            for (int i = 1; i < yIndicatorYAishs.size(); i++) {
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(context, 1));
                layoutParams.topMargin = yIndicatorYAishs.get(i).intValue();
                if (i != yIndicatorYAishs.size() - 1) {
                    DashLineView dashLineView = new DashLineView(context);
                    rlBg.addView(dashLineView, layoutParams);
                } else {
                    View view = new View(context);
                    view.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
                    rlBg.addView(view, layoutParams);
                }
            }


            // The left and right borders are 1dp wide, realHeight tall and start 6dp from the top.
            View startLine = new View(context);
            startLine.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            LayoutParams startParams = new LayoutParams(ArmsUtils.dip2px(context, 1), realHeight);
            startParams.topMargin = ArmsUtils.dip2px(context, 6);
            startParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlBg.addView(startLine, startParams);

            View endLine = new View(context);
            endLine.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            LayoutParams endParams = new LayoutParams(ArmsUtils.dip2px(context, 1), realHeight);
            endParams.topMargin = ArmsUtils.dip2px(context, 6);
            endParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rlBg.addView(endLine, endParams);
        }


        /**
         *  scales
         */
        List<T4BarData> t4BarDataList = pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion);
        // The step between labels is the page maximum split over the gaps between indicators. Each
        // label adds the step and truncates, so errors build up: maxY 50 over 5 indicators gives a
        // step of 12.5 and labels 0, 12, 24, 36, 48.
        int maxY = T4Utils.getHistogramMaxYValue(dataType, t4BarDataList);
        float scaleValue = maxY * 1.0f / (yIndicatorYAishs.size() - 1);
        if (yIndicatorYAishs.size() > 0) {
            // Existing label views are reused and only get new text for this page's scale.
            // Otherwise one 35dp label is created per indicator and raised 6dp. Type 0 shows
            // values through T4Utils.numberToTime, and other types show the plain number.
            if (rlScale.getChildCount() > 0) {
                int norScale = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View childAt = rlScale.getChildAt(i);
                    if (childAt instanceof TextView) {
                        TextView textView = (TextView) childAt;
                        textView.setText(dataType == 0 ? T4Utils.numberToTime(norScale) + "" : "" + norScale);
                        norScale = (int) (norScale + scaleValue);
                    }
                }
            } else {
                int norScale = 0;
                for (int i = 0; i < yIndicatorYAishs.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(dataType == 0 ? T4Utils.numberToTime(norScale) + "" : "" + norScale);
                    textView.setTextSize(11);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    LayoutParams layoutParams = new LayoutParams(ArmsUtils.dip2px(context, 35), LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = yIndicatorYAishs.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(textView, layoutParams);
                    norScale = (int) (norScale + scaleValue);
                }
            }
        }
        // Measures the label column after the next layout pass so onChartClick can offset taps by
        // its width. The listener removes itself once it has run, and each drawFinish adds a new
        // one.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // For type 1, paired with the week flag, and type 2, paired with the month flag, the last
        // bar of the current page is selected through the adapter's most recent bar view. This
        // happens only when its getPetTimes value is positive, and only once per flag.
        T3StatisticResult t3StatisticResult = pagerAdpater.getT3StatisticResultMap().get(dataType + "-" + currentPostion);
        if (t3StatisticResult != null && (dataType == 1 || dataType == 2)) {
            int lastIndex = t3StatisticResult.getStatisticInfos().size() - 1;
            T3StatisticInfo t3StatisticInfo = t3StatisticResult.getStatisticInfos().get(lastIndex);
            if (t3StatisticInfo.getPetTimes() > 0) {
                if (dataType == 2 && showMonthTipWindow && pagerAdpater.getRecentT4BarView() != null) {
                    pagerAdpater.getRecentT4BarView().setSelectPosition(lastIndex);
                    showMonthTipWindow = false;
                } else if (dataType == 1 && showWeekTipWindow && pagerAdpater.getRecentT4BarView() != null) {
                    pagerAdpater.getRecentT4BarView().setSelectPosition(lastIndex);
                    showWeekTipWindow = false;
                }

            }
        }
    }

    private void clearMap() {

    }

    @Override
    public void change(String tag) {
        switch (tag) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
        }
    }

    @Override
    public void clearSelection() {
        // Passes the chart's clear request straight to the listener set through
        // setChartOnClickListener.
        chartOnClickListener.clearSelection();
    }

    public interface ChartOnClickListener {
        void onChartClick(int position, int rectX, int rectY);

        void clearSelection();
    }

    /**
     * Receives the settled page as an offset from the last page: 0 for the newest page and
     * negative for older ones.
     */
    public interface OnPageChanged {
        void change(int poistion);
    }

    /**
     * @param reverseCurrentItem 如果想从立即版返回传负值
     */
    public void setCurrentItem(int reverseCurrentItem) {
        // Maps an offset back to an index, so with 12 pages, -2 selects page 9.
        int currentItem = pagerAdpater.getCount() - 1 + reverseCurrentItem;
        vpK3Bar.setCurrentItem(currentItem);
    }
}
