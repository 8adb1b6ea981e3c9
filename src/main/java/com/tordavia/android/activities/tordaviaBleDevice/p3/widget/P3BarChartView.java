/*
 * Wraps a horizontally scrolling bar chart with a fixed column of y-axis labels beside it. The
 * inflated layout supplies a P3BarView inside a HorizontalScrollView and a separate RelativeLayout
 * for the labels. refreshData hands the list to the bar view, which lays out and draws the bars.
 * After each draw the bar view reports its rounded scale maximum through drawFinish, and the
 * labels are rebuilt at the grid-line heights it has just recorded.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3BarChartData;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class P3BarChartView extends RelativeLayout {

    private Context mContext;

    private List<P3BarChartData> barChartDataList = new ArrayList<>();

    /**
     * 0 labels the axis in plain units and any other value divides by 3600, but only 1 switches
     * the bar view to time rounding.
     */
    private int yType = 0;

    private P3BarView barView;

    private HorizontalScrollView hsvChart;

    private RelativeLayout rlBarParent;

    private ChartOnClickListener chartOnClickListener;

    private RelativeLayout rlScale;

    public P3BarChartView(Context context) {
        super(context);
        mContext = context;
        initView();
    }




    public P3BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public P3BarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public ChartOnClickListener getChartOnClickListener() {
        return chartOnClickListener;
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_p3_bar_parent, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlScale = (RelativeLayout)view.findViewById(R.id.rl_scale);
        barView = (P3BarView) view.findViewById(R.id.barCharView);
        hsvChart = (HorizontalScrollView) view.findViewById(R.id.hsv_chart);
        rlBarParent = (RelativeLayout) view.findViewById(R.id.rl_bar_parent);

        // Seven slots fit the screen width; the bar view reads maxCount only when it receives
        // data, so this must precede refreshData.
        barView.setMaxCount(7);
        barView.setChartOnClickListener(new P3BarView.ChartOnClickListener() {
            @Override
            public void onChartClick(int pos) {
                if (chartOnClickListener != null) {
                    chartOnClickListener.onChartClick(pos);
                }
            }

            @Override
            public void drawFinish(float max) {
                float maxFinal = 0;
                if (yType == 0) {
                    // max already arrives as a multiple of 100, so it is kept; 300 gives labels 0,
                    // 75, 150, 225 and 300 on the five grid lines.
                    maxFinal = (int)(max / 100) * 100 ;
                } else {
                    // Labels count whole multiples of 3600, kept divisible by 4 so each of the
                    // four gaps gets a whole step: 28800 gives 8, so labels 0, 2, 4, 6, 8.
                    maxFinal = (int)(max / 3600) / 4 * 4 ;
                }

                List<Float> linePos = barView.getLinePos();
                // Computed before the size check; on an empty list the divisor is -1, but no label
                // is then drawn.
                float space = maxFinal / (linePos.size() - 1);
                int currentValue = 0;
                if (linePos.size() > 0) {
                    // drawFinish fires on every onDraw, so old labels must be removed or they
                    // would pile up.
                    rlScale.removeAllViews();
                    for (int i = 0; i < linePos.size(); i++) {
                        TextView tv = new TextView(mContext);
                        tv.setText(currentValue + "");
                        tv.setTextSize(12);
                        tv.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Lifts each label by 9dp so its text straddles the grid line rather than
                        // starting at it.
                        layoutParams.topMargin = linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 9);
                        rlScale.addView(tv, layoutParams);
                        // currentValue is an int, so this compound addition truncates; both scales
                        // above give whole-number steps, so nothing is lost.
                        currentValue += space;
                    }
                }

            }
        });

        hsvChart.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout and scrolls by the bar view's full width so the right end,
                // with the last bar, is visible.
                hsvChart.scrollTo(barView.getWidth(), 0);
            }
        });
    }


    public int getyType() {
        return yType;
    }

    public void setyType(int yType) {
        this.yType = yType;
        // Only stored on the bar view; the rounding changes at its next data update, which
        // refreshData triggers.
        barView.setTimeData(yType == 1);
    }

    public void refreshData(List<P3BarChartData> dataList) {
        barChartDataList.clear();
        barChartDataList.addAll(dataList);
        // Preselects the last item; an empty list gives -1, and no indicator is drawn.
        barView.setSelectPos(barChartDataList.size() -1);
        barView.setTimeData(yType == 1);
        barView.setBarChartDataList(barChartDataList);
        barView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The width is read when this runs 200 ms later, not at call time, so it can
                // reflect the new width that setBarChartDataList requests.
                hsvChart.scrollTo(barView.getWidth(), 0);
            }
        }, 200);
    }

    public void setColors(int barColor1, int indicatorColor, int selectColor, int lightColor) {
        if(barView != null){
            barView.setBarColor1(barColor1);
            barView.setIndicatorColor(indicatorColor);
            barView.setSelectColor(selectColor);
            barView.setLightColor(lightColor);
        }
    }

    public void setMaxCount(int maxCount) {
        if(barView != null) {
            // Takes effect only at the next refreshData, where the bar view recomputes its width.
            barView.setMaxCount(maxCount);
        }
    }

    public void setXTextSize(int size) {
        if(barView != null) {
            barView.setTextSize(size);
        }
    }

    public void setSelectBarGradientColor(int barTopColor,int barBottomColor){
        if(barView != null){
            barView.setSelectBarGradientColor(barTopColor,barBottomColor);
        }
    }

    public interface ChartOnClickListener {
        void onChartClick(int pos);
    }
}
