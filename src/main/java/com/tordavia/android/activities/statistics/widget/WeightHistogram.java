/*
 * Hosts a pager of weight charts inside a RelativeLayout inflated from a layout holding a
 * ViewPager and a scale area. The first data call, or one with a different data type, builds a
 * fresh pager adapter, opens its last page and installs a listener. Whenever scrolling settles,
 * that listener reports the current page's offset from the last page. The view passes itself to
 * the adapter, so chart taps and draw results from the pages are forwarded to its own listener.
 * Tip dismissals reported through change are kept for adapters created later.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.tordavia.android.activities.statistics.adapter.WeightHistogramPagerAdapter;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeightHistogram extends RelativeLayout implements WeightLineView.ChartOnClickListener, WeightHistogramPagerAdapter.OnFlagChange {

    private Context context;

    private ViewPager vpK3Bar;

    private Long deviceId;

    /**
     * Both tip flags start true in initView and are cleared by change. They are read only when an
     * adapter is created, so a cleared flag affects the next adapter, not the current one.
     */
    private boolean showWeekTipWindow;

    private boolean showMonthTipWindow;
    private WeightHistogramPagerAdapter pagerAdpater;

    /**
     * Index of the selected page. It starts at the last page of each new adapter and is updated by
     * onPageSelected.
     */
    private int currentPostion = 0;

    //设置是否为翻页
    private boolean pageChange = false;

    private Map<Integer, Integer> positionMap = new HashMap<>();

    /**
     * viewPager页面切换事件
     */
    public interface OnPageChanged{

        /**
         * @param offset  相对最后一页的偏移量
         */
        void change(int offset);
    }

    private OnPageChanged onPageChanged;


    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }


    private int yAsixDesWidth = 0;

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    private ChartOnClickListener chartOnClickListener;



    private void clearMap() {

    }



    private int dataType;

    private RelativeLayout rlScale;



    public WeightHistogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WeightHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public WeightHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        View v = View.inflate(this.context, R.layout.layout_toilet_histogram, null);
        // -1 is MATCH_PARENT for both width and height, so the inflated layout fills this view.
        this.addView(v, -1, -1);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        vpK3Bar = (ViewPager) v.findViewById(R.id.vp_k3_bar);
        rlScale = (RelativeLayout) v.findViewById(R.id.rl_scale);
    }
    public void updateBarChartData(int dataType, String lastHint, WeightChartData weightChartData) {
        // dataType is stored only at the end of this method, so this check compares against the
        // previous call's type.
        if(pagerAdpater == null || this.dataType != dataType) { //初始化
            pagerAdpater = new WeightHistogramPagerAdapter(context, 0L, this, dataType, showMonthTipWindow, showWeekTipWindow, this, lastHint);
            pagerAdpater.setWeightChartData(weightChartData);
            vpK3Bar.setAdapter(pagerAdpater);
            // Opening on the last page makes the offset reported later 0 there and negative on
            // earlier pages.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // Old listeners are removed first, so each rebuild leaves exactly one listener on the
            // pager.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE: //空闲状态
                            //获取偏移量
                            int offset = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            // The chart selection is cleared through onChartClickOut only when a
                            // page listener is set, and always before the offset is reported.
                            if(onPageChanged != null) {
                                if (chartOnClickListener != null) {
                                    chartOnClickListener.onChartClickOut();
                                }
                                onPageChanged.change(offset);
                            }
                            break;
                    }
                }
            });
        }
        // This block also runs right after an adapter is created, so a new adapter receives the
        // data twice before the refresh.
        if(pagerAdpater != null) { //更新数据
            pagerAdpater.setWeightChartData(weightChartData);
            pagerAdpater.notifyDataSetChanged();
        }
        this.dataType = dataType;

    }

    @Override
    public void change(String from) {
        // Only "week" and "month" clear a flag; any other value is ignored.
        switch (from) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
        }
    }

    /**
     * Tap and draw callbacks from the charts are passed on unchanged when a listener is set, and
     * dropped otherwise.
     */
    @Override
    public void onChartClick(int index, LinePoint linePoint) {
        if(chartOnClickListener != null) {
            chartOnClickListener.onChartClick(index, linePoint);
        }
    }

    @Override
    public void onChartClickOut() {
        if(chartOnClickListener != null) {
            chartOnClickListener.onChartClickOut();
        }
    }

    @Override
    public void drawFinish(float ySpaceWidth, float dataStartY, List<Float> linePoints) {
        if(chartOnClickListener != null) {
            chartOnClickListener.drawFinish(ySpaceWidth, dataStartY, linePoints);
        }
    }

    /**
     * Returns the laid-out width of the scale area, which is 0 until layout has run.
     */
    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    public interface ChartOnClickListener{
        void onChartClick(int index, LinePoint linePoint);
        void onChartClickOut();
        void drawFinish(float ySpaceWidth, float dataStartY, List<Float> linePoints);
    }
}
