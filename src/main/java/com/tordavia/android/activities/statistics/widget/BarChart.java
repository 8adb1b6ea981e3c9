/*
 * Shows bar-chart data as swipeable ViewPager pages, with a column of Y-axis value labels in
 * rlScale beside them. Pages come from barDataList, which the adapter renders. addBarChartViewData
 * inserts a page at the front while keeping the viewed page in place, and refreshLastChartViewData
 * replaces the last page. Selecting page 0 asks the listener for more data, passing the current
 * page count. Scale labels are rebuilt on page selection and when the adapter calls refresh, and
 * both paths share lastScale, so an unchanged label step skips the rebuild.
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
import com.tordavia.android.activities.statistics.adapter.BarChartViewAdapter;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends RelativeLayout implements BarChartViewAdapter.BarCharViewListener{

    private Context mContext;
    /**
     * 柱状图数据列表
     */
    private List<BarChartViewData> barDataList = new ArrayList<>();
    /**
     * 刻度条
     */
    private RelativeLayout rlScale;
    /**
     * 数据列表
     */
    private ViewPager vpBarView;
    /**
     * 适配器
     */
    private BarChartViewAdapter barChartViewAdapter;

    /**
     * Handed to each new adapter through setNeedUseDes; changing it does not touch the adapter
     * already on the pager.
     */
    private boolean isNeedUseDes = false;

    /**
     * Like the other mode flags, headLen and the colours, this is read only when an adapter is
     * constructed, so a setter takes effect on the next addBarChartViewData or
     * refreshLastChartViewData call, not on the adapter built in initView.
     */
    private boolean isStackedBar = false;

    private boolean isTimeData = false;

    /**
     * Also gates the scale labels in onPageSelected and refresh: while false, rlScale is never
     * rebuilt.
     */
    private boolean isDrawYAxi = true;//是否绘制Y轴

    private boolean isActivityMode = false;//是否是活动模式

    private int headLen = 0;

    /**
     * Both colours start as the same resource; setBarColors replaces them for adapters built
     * afterwards.
     */
    private int barColor1 = CommonUtils.getColorById(R.color.feed_bar_green);
    private int barColor2 = CommonUtils.getColorById(R.color.feed_bar_green);
    private BarChartOnClickListener chartOnClickListener;

    public BarChart(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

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

    public void setActivityMode(boolean activityMode) {
        isActivityMode = activityMode;
    }

    public boolean isDrawYAxi() {
        return isDrawYAxi;
    }

    public void setDrawYAxi(boolean drawYAxi) {
        isDrawYAxi = drawYAxi;
    }

    public void setChartOnClickListener(BarChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public void setTimeData(boolean timeData) {
        isTimeData = timeData;
    }

    /**
     * 添加个柱状图单元
     */
    public void addBarChartViewData(BarChartViewData barChartViewData){
        // Read before inserting, because putting a page at index 0 shifts every existing page one
        // index right; restoring position + 1 keeps the same page on screen, e.g. viewing page 2
        // of 3 becomes viewing page 3 of 4.
        int position = vpBarView.getCurrentItem();
        barDataList.add(0,barChartViewData);
        // initView always sets the adapter, so after construction this branch runs on every call
        // and rebuilds the adapter with the current flags, colours and list.
        if(barChartViewAdapter != null){
            barChartViewAdapter = new BarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(position + 1,false);
    }

    /**
     * 刷新最后一个
     */
    public void refreshLastChartViewData(BarChartViewData barChartViewData){
        int position = vpBarView.getCurrentItem();
        // With an empty list the index is -1 and set throws IndexOutOfBoundsException.
        barDataList.set(barDataList.size()-1,barChartViewData);
        if(barChartViewAdapter != null){
            barChartViewAdapter = new BarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        // The list length is unchanged, so the same index shows the same page again.
        vpBarView.setCurrentItem(position,false);
    }

    public int getScaleWidth(){
        // View.getWidth returns 0 until the layout has been measured and laid out.
        return rlScale.getWidth();
    }

    /**
     * 清空所有数据
     */
    public void clearAllData(){
        if(barDataList != null){
            barDataList.clear();
            // Passes the emptied list to the adapter currently on the pager.
            barChartViewAdapter.updateData(barDataList);
        }
    }

    public void setNeedUseDes(boolean param){
        isNeedUseDes = param;
    }

    public boolean isNeedUseDes() {
        return isNeedUseDes;
    }

    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    /**
     * 获取当前item
     */
    public int getCurrentItem(){
        if(vpBarView != null){
            return vpBarView.getCurrentItem();
        }else{
            // -1 is returned only when the inflated layout had no view with the vp_bar_view id.
            return -1;
        }
    }

    /**
     * 更新当前item
     */
    public void setCurrentItem(int currentItem){
        if(vpBarView != null){
            vpBarView.setCurrentItem(currentItem);
        }
    }

    public boolean isStackedBar() {
        return isStackedBar;
    }

    public void setStackedBar(boolean stackedBar) {
        isStackedBar = stackedBar;
    }

    private void initView(){
        // Inflated without a parent and then added with MATCH_PARENT in both directions, so the
        // root's own layout params are replaced.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_bar_chart_parent,null);
        addView(contentView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);

        rlScale = contentView.findViewById(R.id.rl_scale);
        vpBarView = contentView.findViewById(R.id.vp_bar_view);
        // Built during the constructor, so it always uses the field defaults, not values from the
        // later setters.
        barChartViewAdapter = new BarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
        barChartViewAdapter.setNeedUseDes(isNeedUseDes);
        vpBarView.setAdapter(barChartViewAdapter);
        vpBarView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Reads through the field at event time, so it always uses the adapter most
                // recently set. For time data the maximum is divided by 3600, e.g. 7200 becomes 2.
                float maxValue = barChartViewAdapter.getBarDataList().get(position).getMaxValue();
                if(isTimeData){
                    maxValue = maxValue/3600.0f;
                }
                List<Float> linePos = barChartViewAdapter.getBarDataList().get(position).getLinePos();
                if(linePos != null && isDrawYAxi){
                    // Step between adjacent labels is the maximum split over size-1 gaps: a
                    // maximum of 2 with 5 line positions gives 0.5. One position divides by zero
                    // and yields float infinity.
                    float factor = maxValue / (linePos.size() - 1);
                    // lastScale starts at -1, which forces the first build. A matching step skips
                    // the rebuild even when the newly selected page has a different page index.
                    if(linePos.size() > 0 && factor != lastScale){
                        rlScale.removeAllViews();
                        float offset = 0;
                        // Walks from the last line position back to the first, so label 0 sits at
                        // the last entry and values rise toward index 0. With step 0.5 and 5
                        // positions, the labels read 0, 0.5, 1, 1.5 and 2.
                        for(int i = linePos.size() - 1; i >= 0; i--){
                            TextView textView = new TextView(mContext);
                            // String.valueOf of a float always includes a decimal point, e.g.
                            // "1.0", and that text goes through removeExtraZero.
                            textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(offset)));
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                            textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                            // Places each label at its line's pixel position plus 10dp, minus 6dp.
                            params.topMargin = ArmsUtils.dip2px(mContext,10) + linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);

                            rlScale.addView(textView,params);
                            offset += factor;
                        }
                        lastScale = factor;
                    }
                }
                // Notified on every selection, before the page-0 check below.
                if(chartOnClickListener != null){
                    chartOnClickListener.onPageSelected(position);
                }
                // Reaching the first page asks the listener to load data, passing how many pages
                // are already held.
                if(position == 0 && chartOnClickListener != null){
                    chartOnClickListener.loadData(barDataList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Step of the labels currently in rlScale, shared by onPageSelected and refresh; -1 means no
     * labels have been built yet.
     */
    float lastScale = -1;

    @Override
    public void refresh(float maxValue, List<Float> linePos){
        if(isTimeData){
            maxValue = maxValue/3600.0f;
        }
        if(linePos != null && vpBarView.getCurrentItem() == (barChartViewAdapter.getBarDataList().size() - 1) && isDrawYAxi){
            float factor = maxValue / (linePos.size() - 1);
            if(linePos.size() > 0 && factor != lastScale){
                rlScale.removeAllViews();
                float offset = 0;
                for(int i = linePos.size() - 1; i >= 0; i--){
                    TextView textView = new TextView(mContext);
                    textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(offset)));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10);
                    textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
                    params.topMargin = ArmsUtils.dip2px(mContext,10) + linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);

                    rlScale.addView(textView,params);
                    offset += factor;
                }
                lastScale = factor;
            }
        }
    }

    @Override
    public void onClick(int index) {
        if(chartOnClickListener != null){
            // Pairs the tapped bar index from the adapter with the index of the page currently
            // shown.
            chartOnClickListener.onChartClick(vpBarView.getCurrentItem(),index);
        }
    }

    @Override
    public void onClickOut() {
        // Passes the adapter's onClickOut on to the listener's onChartClickOut when one is set.
        if(chartOnClickListener != null){
            chartOnClickListener.onChartClickOut();
        }
    }

    /**
     * Host callbacks. loadData fires when page 0 is selected, onPageSelected fires on every
     * selection, onChartClick receives the page and bar indexes, and onChartClickOut is forwarded
     * from the adapter.
     */
    public interface BarChartOnClickListener{
        void loadData(int num);
        void onPageSelected(int pageIndex);
        void onChartClick(int pageIndex, int barIndex);
        void onChartClickOut();
    }
}
