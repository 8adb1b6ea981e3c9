/*
 * Builds a scrollable bar chart out of a fixed y-axis label column and a horizontally scrolling
 * bar view. After the bar view draws, labels are laid out at its gridline positions. The bar view
 * then reports a page width, which the scroll view, the initial scroll and click positions all
 * use. Taps on the scroll view reach the bar view, and a hit comes back here as an x position in
 * this view's coordinates for the outer listener. A change of scroll page posts a statistic
 * request on the EventBus with the current xType and page index.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4GetStatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class T4BarChartView extends RelativeLayout {

    private RelativeLayout rlScale;
    private T4BarView barView;
    private InterceptHorizontalScrollView hsvChart;
    /**
     * Owned list; refreshData clears it and refills it from the caller's list, so later changes to
     * that list do not reach the bar view.
     */
    private List<T4BarChartData> barChartDataList = new ArrayList<>();
    private Context mContext;
    /**
     * 1 switches both the bar view and the scale labels to time values.
     */
    private int yType = 0;
    private int xType = 0;
    private ChartOnClickListener chartOnClickListener;
    private int lastX;
    private int lastY = 0;
    private IntercepeRelativeLayout rlBarParent;
    /**
     * Stays 0 until the bar view reports its width, and both scroll-restoring runnables skip
     * scrolling while it is 0.
     */
    private int barSinglePageWidth = 0;

    /**
     * Set from the scale column's laid-out width and used as the label column offset in click
     * positions.
     */
    private int yAsixDesWidth = 0;


    public T4BarChartView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public T4BarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public T4BarChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    private void initView() {
        View v = LayoutInflater.from(mContext).inflate(R.layout.layout_t4_bar_parent, null);
        this.addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlScale = (RelativeLayout) v.findViewById(R.id.rl_scale);
        barView = (T4BarView) v.findViewById(R.id.barCharView);
        hsvChart = (InterceptHorizontalScrollView) v.findViewById(R.id.hsv_chart);
        hsvChart.setOnIndexChange(new InterceptHorizontalScrollView.OnIndexChange() {
            @Override
            public void change(int index) {
                // The event carries the xType held at scroll time, so setxType or refreshData
                // decides which statistic a page change requests.
                EventBus.getDefault().post(new T4GetStatisticEvent(xType, index));
            }
        });
        rlBarParent = (IntercepeRelativeLayout) v.findViewById(R.id.rl_bar_parent);
        barView.setMaxCount(7);
        barView.setChartOnClickListener(new T4BarView.ChartOnClickListener() {
            @Override
            public void onChartClick(int index, int left, int right, int height) {
                // Maps the bar centre into this view's coordinates: 10dp and 3dp of padding plus
                // the label column width, minus one page width to match the
                // scrollTo(barSinglePageWidth) offset. With bar edges 200 and 260 and a page width
                // of 300, the bar term is 230 - 300 = -70.
                int centerX = ArmsUtils.dip2px(mContext, 10) + yAsixDesWidth + ArmsUtils.dip2px(mContext, 3) + ((left + right) / 2 - barSinglePageWidth);
                // The outer listener must be set before any bar is clicked, because both callbacks
                // call it directly.
                chartOnClickListener.onChartClick(index, centerX, height);

            }

            @Override
            public void drawFinish(float barViewHeight) {
                List<Float> lds = barView.getLinePos();
                // Label values step by the drawn height divided by the number of gaps. A height of
                // 500 with 4 lines gives 166.67, and truncation yields labels 0, 166, 332 and 498.
                float unit = barViewHeight / (lds.size() - 1);
                if (lds.size() > 0) {
                    rlScale.removeAllViews();

                    // scale values are truncated to whole numbers at every step
                    int startPos = 0;
                    for (int i = 0; i < lds.size(); i++) {
                        TextView tv = new TextView(mContext);
                        // yType 1 formats labels as times; any other yType shows plain integers.
                        String scaleTxt = yType == 1 ? T4Utils.numberToTime(startPos) : "" + startPos;
                        tv.setText(scaleTxt);
                        tv.setTextSize(10);
                        tv.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        // Lifts each label 6dp above its gridline position.
                        lp.topMargin = lds.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                        rlScale.addView(tv, lp);
                        startPos = (int) (startPos + unit);
                    }
                    // The reported width becomes the page size for scrolling and for the offset in
                    // click positions.
                    barView.setNeedChangeWidth(true, new T4BarView.OnWidthMeasureFinish() {
                        @Override
                        public void finish(int barWidth) {
                            hsvChart.setBarViewWidth(barWidth);
                            barSinglePageWidth = barWidth;

                        }
                    });
                    // The scale width is read once after layout, and the listener removes itself
                    // so it does not fire on every later layout pass.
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
                chartOnClickListener.clearSelection();
            }
        });
        hsvChart.setOnClickListener(new InterceptHorizontalScrollView.OnClickListener() {
            @Override
            public void click(int x, int y) {
                barView.setClickEvent(x, y);
            }

            @Override
            public void clearSelection() {
                chartOnClickListener.clearSelection();
            }
        });
        // Runs after the first layout and scrolls one page only if a width is already known.
        hsvChart.post(new Runnable() {
            @Override
            public void run() {
                if (barSinglePageWidth != 0) {
                    hsvChart.scrollTo(barSinglePageWidth,0);
                }
            }
        });

    }



    public int getyType() {
        return yType;
    }

    public void setyType(int yType) {
        this.yType = yType;
        if (yType == 1) {
            barView.setTimeData(true);
        }else {
            barView.setTimeData(false);
        }
    }


    /**
     * The bar view's time mode is set again here, so setyType need not be called before each
     * refresh.
     */
    public void refreshData(List<T4BarChartData> barChartDataList, int xType) {
        this.barChartDataList.clear();
        this.barChartDataList.addAll(barChartDataList);
        if (yType == 1) {
            barView.setTimeData(true);
        }else {
            barView.setTimeData(false);
        }
        this.xType = xType;
        barView.setBarChartDataList(this.barChartDataList, xType);
        // The 200ms delay lets the bar view redraw and report its width before the scroll to one
        // page width.
        barView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (barSinglePageWidth != 0) {
                    hsvChart.scrollTo(barSinglePageWidth,0);
                }
            }
        }, 200);
    }

    public void setxType(int xType) {
        this.xType = xType;
    }

    public void setXTextSize(int textSize) {
        if (this.barView != null) {
            this.barView.setTextSize(textSize);
        }
    }


    public void setSelectPosition(int index) {
        barView.setSelectPosition(index);
    }

    /**
     * centerX is in this view's coordinates, while y passes on the bar height reported by the bar
     * view.
     */
    public interface ChartOnClickListener{
        void onChartClick(int index, int centerX, int y);
        void clearSelection();
    }

}
