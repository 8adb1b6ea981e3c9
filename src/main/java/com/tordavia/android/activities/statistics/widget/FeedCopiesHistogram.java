/*
 * Hosts a paged feed-statistics bar chart in a ViewPager, with a column of y-axis scale labels
 * beside it. updateBarChartData builds a FeedCopiesHistogramPagerAdapter only on the first call or
 * when the data type changes, opening it on its last page; otherwise it only pushes new results
 * into the existing adapter. When paging settles, the page's offset from the last page goes to
 * OnPageChanged. The adapter calls back into this view: drawFinish builds or relabels the scale,
 * and onChartClick shifts clicks by the scale width before forwarding them to
 * ChartOnClickListener.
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
import com.tordavia.android.activities.statistics.adapter.FeedCopiesHistogramPagerAdapter;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedCopiesHistogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, FeedCopiesHistogramPagerAdapter.OnFlagChange {

    public interface OnPageChanged {
        void change(int position);
    }

    private ViewPager vpK3Bar;
    private RelativeLayout rlScale;
    /**
     * Index of the page on screen; it is set to the last page whenever an adapter is built.
     */
    private int currentPostion = 0;
    private int dataType;
    private Long deviceId;
    private FeedCopiesHistogramPagerAdapter pagerAdpater;
    private OnPageChanged onPageChanged;
    /**
     * Set on each selection to whether the selected index differs from the previous one.
     */
    private boolean pageChange = false;
    private ChartOnClickListener chartOnClickListener;
    private boolean showMonthTipWindow;
    private boolean showWeekTipWindow;
    private Map<Integer, Integer> positionMap  = new HashMap<>();
    /**
     * Width of the scale column in pixels, recorded after layout in drawFinish; it stays 0 until
     * then and offsets click x positions.
     */
    private int yAsixDesWidth = 0;
    private Context context;

    public FeedCopiesHistogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public FeedCopiesHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public FeedCopiesHistogram(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * The inflated layout fills this view (-1 is MATCH_PARENT). Both tip flags start true and can
     * only be turned off by change.
     */
    public void initView() {
        View view = View.inflate(context, R.layout.layout_toilet_histogram, null);
        addView(view, -1, -1);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        vpK3Bar = view.findViewById(R.id.vp_k3_bar);
        rlScale = view.findViewById(R.id.rl_scale);
    }

    public void updateBarChartData(int dataType, String device, FeedStatisticResult feedStatisticResult) {
        // This compares against the previous dataType, which is why the field is assigned only at
        // the end of the method.
        if (pagerAdpater == null || this.dataType != dataType) {
            pagerAdpater = new FeedCopiesHistogramPagerAdapter(context, 0L, this, dataType, showMonthTipWindow, showWeekTipWindow, this, device);
            pagerAdpater.setFeedStatisticResult(feedStatisticResult);
            vpK3Bar.setAdapter(pagerAdpater);
            // A 5-page adapter opens on index 4. The listener is added only afterwards, so
            // currentPostion is set by hand to match.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // Rebuilding the adapter would otherwise stack a new listener on top of each old one.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // 0 is ViewPager.SCROLL_STATE_IDLE, so the offset is reported once a swipe
                        // settles. With 5 pages, settling on index 2 gives 2 - 5 + 1 = -2, and the
                        // last page gives 0.
                        case 0:
                            // offset of the current page from the last (newest) page
                            int deviation = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            if (onPageChanged != null) {
                                // The selected bar is cleared before the new page offset is
                                // reported.
                                chartOnClickListener.clearSelection();
                                onPageChanged.change(deviation);
                            }
                            break;
                    }
                }
            });
        }
        // This also runs right after a new adapter is built, so that adapter is notified of the
        // data as well.
        if (pagerAdpater != null) {
            pagerAdpater.setFeedStatisticResult(feedStatisticResult);
            pagerAdpater.notifyDataSetChanged();
        }
        this.dataType = dataType;
    }

    @Override
    public void onChartClick(int position, int scrollX, int x, int y) {
        if (chartOnClickListener != null) {
            // x = 10dp + scale width + 3dp + (scrollX + x) / 2. For example, at density 1 with a
            // 60px scale, scrollX 0 and x 100, this gives 10 + 60 + 3 + 50 = 123.
            int scrollPostion = ArmsUtils.dip2px(context, 10) + yAsixDesWidth + ArmsUtils.dip2px(context, 3) + (scrollX + x) / 2;
            chartOnClickListener.onChartClick(position, scrollPostion, y);
        }
    }

    @Override
    public void onChartClick(int position, List<RectF> rectList) {
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClick(position, rectList);
        }
    }

    @Override
    public void drawFinish(List<Float> yValues) {
        // Cached page data is keyed as "dataType-position", such as "1-4". Nothing is drawn if the
        // current page has no entry.
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) {
            return;
        }
        List<EatTimesBarData> datalist = (List) pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion);
        // The step is the maximum y value over the gaps between gridlines. A maximum of 40 with 5
        // gridlines gives 10, so the labels read 0, 10, 20, 30, 40.
        float stepValue = StatisticsUtils.getFeedCopiesHistogramMaxYValue(dataType,datalist) * 1.0f / (yValues.size() - 1);
        if (yValues.size() > 0) {
            // Existing labels are only relabelled. Because scaleValue is an int, a step of 2.5
            // yields 0, 2, 4.
            if (rlScale.getChildCount() > 0) {
                int scaleValue = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View child = rlScale.getChildAt(i);
                    if (child instanceof TextView) {
                        ((TextView) child).setText("" + scaleValue);
                        scaleValue += stepValue;
                    }
                }
            } else {
                // On first draw, one label is created for each gridline.
                int k = 0;
                for (int i = 0; i < yValues.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText("" + k);
                    textView.setTextSize(10f);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context, 30), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // The 6dp lift roughly centres the 10sp text on its gridline.
                    lp.topMargin = yValues.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(textView, lp);
                    k += stepValue;
                }
            }
        }

        // The width exists only after layout, so a one-shot listener records it and then removes
        // itself.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Only "week" and "month" have an effect. The flags reach only adapters built afterwards,
     * since they are passed in at construction.
     */
    @Override
    public void change(String scaleType) {
        switch (scaleType) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
        }
    }

    /**
     * Returns 0 until the scale has been laid out.
     */
    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    @Override
    public void clearSelection() {
        chartOnClickListener.clearSelection();
    }

    public interface ChartOnClickListener {
        void onChartClick(int position, int x, int y);

        void onChartClick(int position, List<RectF> rectList);

        void clearSelection();
    }

    private void clearMap() {
    }

}
