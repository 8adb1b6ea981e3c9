/*
 * Hosts the bar chart in a horizontal scroll view beside a column of y-axis labels, and turns
 * chart events into EventBus posts. Page changes from the scroll view post event type 1 with the
 * page index, and bar clicks post type 2 with that bar's x text, looked up in this view's copy of
 * the data. After each chart draw the label column is rebuilt from the line positions and the
 * maximum. The single-page width reported back is then used to scroll the chart one page in.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.IntercepeRelativeLayout;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.InterceptHorizontalScrollView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class K3BarChartView extends RelativeLayout {
    private Context mContext;

    private InterceptHorizontalScrollView hsvChart;
    private IntercepeRelativeLayout rlBarParent;
    private K3BarChartViewPager barView;
    /**
     * Kept in step with the chart's list by refreshData, so that a clicked position can be mapped
     * to its x text.
     */
    private List<K3BarChartData> barChartDataList;
    private RelativeLayout rlScale;

    private int yType = 0;
    private int xType = 0;
    private ChartOnClickListener chartOnClickListener;
    private int lastX;
    private int lastY = 0;
    private int barSinglePageWidth = 0;
    private int yAsixDesWidth = 0;

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener){
        this.chartOnClickListener = chartOnClickListener;
    }

    public interface ChartOnClickListener{
    }

    public K3BarChartView(Context context) {
        super(context);
        barChartDataList = new ArrayList<>();
        mContext = context;
        initView();
    }

    public K3BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);

        barChartDataList = new ArrayList<>();
        mContext = context;
        initView();
    }

    public K3BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barChartDataList = new ArrayList<>();
        mContext = context;
        initView();
    }

    private void initView() {
        // The inflated layout must contain rl_scale, barCharView, hsv_chart and rl_bar_parent,
        // with barCharView assigned to a K3BarChartViewPager field.
        View parentView = LayoutInflater.from(mContext).inflate(R.layout.layout_k3_bar_parent, null);
        addView(parentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlScale = parentView.findViewById(R.id.rl_scale);
        barView = parentView.findViewById(R.id.barCharView);
        hsvChart = parentView.findViewById(R.id.hsv_chart);
        hsvChart.setOnIndexChange(new InterceptHorizontalScrollView.OnIndexChange() {
            @Override
            public void change(int n) {
                EventBus.getDefault().post(new K3StatisticEvent(1,n));
            }
        });

        rlBarParent = parentView.findViewById(R.id.rl_bar_parent);
        barView.setChartOnClickListener(new BarChartViewPager.ChartOnClickListener() {
            @Override
            public void onChartClick(int position, int x, int y, int viewIndex) {
                // position indexes this view's list, so it has to follow the order passed to
                // refreshData.
                EventBus.getDefault().post(new K3StatisticEvent(2,barChartDataList.get(position).getXText()));
            }

            @Override
            public void drawFinish(float maxValue) {
                List<Float> linePos = barView.getLinePos();
                // Label step: with maxValue 12 and five line positions it is 3, giving labels 0,
                // 3, 6, 9 and 12; because maxValue is a multiple of four and there are five lines,
                // the step is a whole number even though m is an int.
                float step = maxValue / (linePos.size() - 1);
                if (linePos.size() > 0) {
                    // Old labels are removed first, since this runs after every chart draw.
                    rlScale.removeAllViews();
                    int m = 0;
                    for (int i = 0; i < linePos.size(); i++) {
                        final TextView textView = new TextView(mContext);
                        textView.setText(m + "");
                        textView.setTextSize(10);
                        textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Moves each label up 6dp from its line so that the text sits roughly
                        // centered on it.
                        lp.topMargin = linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                        rlScale.addView(textView, lp);
                        m += step;
                    }
                    // The callback passes the reported single-page width to the scroll view and
                    // keeps it for the initial scroll.
                    barView.setNeedChangeWidth(true, new K3BarChartViewPager.OnWidthMeasureFinish() {
                        @Override
                        public void finish(int width) {
                            hsvChart.setBarViewWidth(width);
                            barSinglePageWidth = width;
                        }
                    });
                    // Reads the label column width once after layout, then unregisters so that it
                    // does not run on every later layout.
                    rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            yAsixDesWidth = rlScale.getWidth();
                            rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
            }

            @Override
            public void clearSelection() {

            }
        });
        hsvChart.setOnClickListener(new InterceptHorizontalScrollView.OnClickListener() {
            @Override
            public void click(final int x, int y) {
                // Tap coordinates from the scroll view go straight to the chart.
                barView.setClickEvent(x,y);
            }

            @Override
            public void clearSelection() {
            }
        });
        // If the page width is already known when this runs, scrolls one page width to the right;
        // otherwise it does nothing.
        hsvChart.post(new Runnable() {
            @Override
            public void run() {
                if (barSinglePageWidth != 0)
                    hsvChart.scrollTo(barSinglePageWidth, 0);
            }
        });
    }

    public int getyType() {
        return yType;
    }

    public void setxType(int xType) {
        this.xType = xType;
    }

    /**
     * Stores a copy for click lookups and hands the data to the chart, which copies it again and
     * re-measures; after 200ms it scrolls one page in, if the width has been reported.
     */
    public void refreshData(List<K3BarChartData> barChartDataList) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        barView.setBarChartDataList(barChartDataList);
        barView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (barSinglePageWidth != 0)
                    hsvChart.scrollTo(barSinglePageWidth, 0);
            }
        },200);
    }

}
