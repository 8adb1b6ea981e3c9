/*
 * Shows a pager of eating-times bar charts next to a vertical scale column, and relays page and
 * bar events to a host. updateBarChartData builds an EatTimesHistogramPagerAdapter when none
 * exists or the data type changes, opens on the last page, and refreshes the adapter's data on
 * every call. When a chart finishes drawing, the adapter calls back into drawFinish, which fills
 * the scale labels and records the scale width. onChartClick uses that width to shift bar
 * coordinates into this layout. The week and month tip flags are passed only to adapters created
 * after change() clears them.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.statistics.adapter.EatTimesHistogramPagerAdapter;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EatTimesHistogram extends RelativeLayout
        implements BaseBarView.ChartOnClickListener, EatTimesHistogramPagerAdapter.OnFlagChange {
    private ViewPager vpK3Bar;
    private int currentPostion = 0;
    private boolean pageChange = false;
    private EatTimesHistogramPagerAdapter pagerAdpater;
    private OnPageChanged onPageChanged;
    private ChartOnClickListener chartOnClickListener;
    private Long deviceId;
    private RelativeLayout rlScale;
    private Map<Integer, Integer> positionMap = new HashMap<>();
    /**
     * Width of the scale column in pixels. It stays 0 until the first layout pass after
     * drawFinish, so earlier clicks report x offsets without the scale width.
     */
    private int yAsixDesWidth = 0;
    private boolean showWeekTipWindow;
    private boolean showMonthTipWindow;
    private Context context;
    private int dataType;

    public EatTimesHistogram(Context context) {
        super(context);
        this.context = context;
        this.initView();
    }

    public EatTimesHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initView();
    }

    public EatTimesHistogram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.initView();
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public void initView() {
        View view = View.inflate(this.context, R.layout.layout_toilet_histogram, null);
        this.addView(view, -1, -1);
        this.showWeekTipWindow = true;
        this.showMonthTipWindow = true;
        this.vpK3Bar = (ViewPager)view.findViewById(R.id.vp_k3_bar);
        this.rlScale = (RelativeLayout)view.findViewById(R.id.rl_scale);
    }

    public void updateBarChartData(int type, String deviceType, FeedStatisticResult feedStatisticResult) {
        if (this.pagerAdpater == null || this.dataType != type) {
            // The tip flags are read only here, so a flag cleared by change() affects the next
            // adapter built, not the current one.
            this.pagerAdpater = new EatTimesHistogramPagerAdapter(this.context, 0L, this, type,
                    this.showMonthTipWindow, this.showWeekTipWindow, this, deviceType);
            this.pagerAdpater.setFeedStatisticResult(feedStatisticResult);
            this.vpK3Bar.setAdapter(this.pagerAdpater);
            // Opens on the newest page, the last index. The position is stored so that the first
            // onPageSelected can tell whether the page really moved.
            this.vpK3Bar.setCurrentItem(this.pagerAdpater.getCount() - 1);
            this.currentPostion = this.pagerAdpater.getCount() - 1;
            this.vpK3Bar.clearOnPageChangeListeners();
            this.vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                public void onPageSelected(int position) {
                    // True only when the newly selected page differs from the one stored before.
                    EatTimesHistogram.this.pageChange = EatTimesHistogram.this.currentPostion != position;
                    EatTimesHistogram.this.currentPostion = position;
                }

                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Turns the page index into a week offset from the newest page. With 5
                            // pages, index 4 gives 0 and index 2 gives -2.
                            int currentWeek = EatTimesHistogram.this.currentPostion - EatTimesHistogram.this.pagerAdpater.getCount() + 1;
                            EatTimesHistogram.this.clearMap();
                            if (EatTimesHistogram.this.onPageChanged != null) {
                                EatTimesHistogram.this.chartOnClickListener.clearSelection();
                                EatTimesHistogram.this.onPageChanged.change(currentWeek);
                            }
                        default:
                    }
                }
            });
        }

        // The adapter is reused when the type is unchanged. Only its data is swapped and the pages
        // are redrawn. dataType is stored last so the next call compares against this type.
        if (this.pagerAdpater != null) {
            this.pagerAdpater.setFeedStatisticResult(feedStatisticResult);
            this.pagerAdpater.notifyDataSetChanged();
        }
        this.dataType = type;
    }

    @Override
    public void onChartClick(int position, int itemWidth, int space, int itemHeight) {
        if (chartOnClickListener != null) {
            // Bar center, shifted right by the scale column and its margins
            int left = yAsixDesWidth + ArmsUtils.dip2px(context, 10) + ArmsUtils.dip2px(context, 3) + (itemWidth + space) / 2;
            chartOnClickListener.onChartClick(position, left, itemHeight);
        }
    }

    @Override
    public void onChartClick(int position, List<RectF> rectF) {
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, rectF);
        }
    }

    @Override
    public void drawFinish(List<Float> valueList) {
        // The adapter keys its per-page bar data as "type-position", for example "0-4". Without an
        // entry for the shown page, the scale is left as it is.
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) {
            return;
        }
        List<EatTimesBarData> list = (List) pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion);
        // Step between scale labels: the chart's maximum Y value split over the gaps between
        // gridlines. A max of 120 with 5 gridlines gives 30.
        float value = StatisticsUtils.getEatTimesHistogramMaxYValue(this.dataType, list) * 1.0f / (valueList.size() - 1);
        if (valueList.size() > 0) {
            int time = 0;
            // Labels already exist after the first draw, so only their texts are rewritten, and
            // their vertical positions stay as first laid out. Because time is an int, each
            // compound add truncates. A step of 3.33 yields labels 0, 3, 6, 9.
            if (this.rlScale.getChildCount() > 0) {
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    if (view instanceof TextView) {
                        TextView tv = (TextView) view;
                        // Type 0 shows each label through T4Utils.numberToTime. Other types show
                        // the plain number.
                        tv.setText(this.dataType == 0 ? T4Utils.numberToTime(time) : time + "");
                        time += value;
                    }
                }
            } else {
                for (int i = 0; i < valueList.size(); i++) {
                    TextView tv = new TextView(context);
                    tv.setText(this.dataType == 0 ? T4Utils.numberToTime(time) : time + "");
                    tv.setTextSize(10);
                    tv.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    tv.setGravity(Gravity.CENTER);
                    LayoutParams params = new LayoutParams(ArmsUtils.dip2px(context, 30), LayoutParams.WRAP_CONTENT);
                    // Places each label at its gridline's y pixel, raised by 6 dp so the text sits
                    // on the line.
                    params.topMargin = valueList.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(tv, params);
                    time += value;
                }
            }
        }
        // The scale width is only known after layout, so it is read once in the next global layout
        // pass. The listener then removes itself so it does not fire on every later layout.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void change(String changeType) {
        // Called by the adapter once a tip has been handled. Any value other than "week" or
        // "month" is ignored.
        switch (changeType) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
            default:
                break;
        }
    }

    /**
     * Reads the live width, which is 0 before the scale has been laid out.
     */
    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    @Override
    public void clearSelection() {
        chartOnClickListener.clearSelection();
    }

    private void clearMap() {
    }

    public interface OnPageChanged {
        void change(int currentWeek);
    }

    /**
     * Callbacks to the host. In the first onChartClick, left is relative to this layout and
     * already includes the scale column.
     */
    public interface ChartOnClickListener {
        void onChartClick(int position, int left, int top);

        void onChartClick(int position, List<RectF> rectF);

        void clearSelection();
    }
}
