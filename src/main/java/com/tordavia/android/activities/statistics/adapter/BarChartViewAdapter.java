/*
 * Pager adapter with one bar-chart page per BarChartViewData entry. Each page is drawn in one of
 * three ways: stacked bars (StackedBarView), sleep bars (SleepQualityBarView) or plain bars
 * (BarView). The stacked flag is checked before the sleep flag. When a stacked or plain chart
 * finishes drawing, it writes its max value, line positions and top bar rectangles back into its
 * own data entry. If it is the last page, it also reports them to the listener's refresh.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.widget.BarView;
import com.tordavia.android.activities.statistics.widget.StackedBarView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class BarChartViewAdapter extends PagerAdapter {

    /**
     * One entry per page, and getCount uses it in every mode. Sleep pages therefore appear only
     * after updateData or setBarDataList provides entries. updateData refills this same list,
     * while setBarDataList replaces the reference.
     */
    public List<BarChartViewData> barDataList = new ArrayList<>();
    public Context context;
    /**
     * Every sleep page gets these whole lists, whatever its position.
     */
    public List<List<Integer>> lightSleeps = new ArrayList<>();
    public List<List<Integer>> deepSleeps = new ArrayList<>();
    /**
     * Passed to setDrawXDes on stacked and plain charts, and only affects pages built after it
     * changes.
     */
    public boolean isNeedUseDes = false;
    public BarCharViewListener barCharViewListener;
    public boolean isStackedBar = false;
    public boolean isTimeData = false;

    /**
     * onClick gets the tapped bar index. refresh gets the max value and line positions of the last
     * page once it has drawn. onClickOut fires for a tap outside the bars.
     */
    public interface BarCharViewListener{
        void onClick(int pos);
        void refresh(float maxValue, List<Float> linePos);
        void onClickOut();
    }

    /**
     * isDrawYAxis, headLen and isActivityMode are read only when building plain BarView pages.
     */
    public boolean isDrawYAxis = true;
    public int headLen = 0;
    public boolean isActivityMode = false;
    /**
     * The first constructor overrides both colours and the sleep constructor keeps these defaults.
     * barColor2 is read only by stacked pages.
     */
    public int barColor1 = CommonUtils.getColorById(R.color.feed_bar_green);
    public int barColor2 = CommonUtils.getColorById(R.color.feed_bar_green);


    public int getHeadLen() {
        return headLen;
    }

    public void setHeadLen(int headLen) {
        this.headLen = headLen;
    }

    public boolean isSleepMode = false;

    /**
     * Sets up stacked or plain pages, as chosen by isStackedBar. Sleep mode is switched off.
     */
    public BarChartViewAdapter(Context context, boolean isStackedBar, boolean isTimeData, boolean isDrawYAxis, boolean isActivityMode, int headLen,
                               int barColor1, int barColor2, BarCharViewListener barCharViewListener) {
        this.context = context;
        this.barCharViewListener = barCharViewListener;
        this.isStackedBar = isStackedBar;
        this.isTimeData = isTimeData;
        this.isDrawYAxis = isDrawYAxis;
        this.isActivityMode = isActivityMode;
        this.headLen = headLen;
        this.barColor1 = barColor1;
        this.barColor2 = barColor2;
        this.isSleepMode = false;

    }

    /**
     * Leaves isStackedBar false, so instantiateItem takes the sleep branch.
     */
    public BarChartViewAdapter(Context context, List<List<Integer>> lightSleeps,
                               List<List<Integer>> deepSleeps, BarCharViewListener barCharViewListener) {
        this.context = context;
        this.barCharViewListener = barCharViewListener;
        this.lightSleeps = lightSleeps;
        this.deepSleeps = deepSleeps;
        this.isSleepMode = true;
    }


    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    public void setBarDataList(List<BarChartViewData> barDataList) {
        this.barDataList = barDataList;
    }

    /**
     * Copies the new entries into the existing list. A null argument leaves the pager empty. The
     * argument must not be barDataList itself, because clear runs first and would empty it.
     */
    public void updateData(List<BarChartViewData> barDataList){
        this.barDataList.clear();
        if(barDataList != null){
            this.barDataList.addAll(barDataList);
        }
        this.notifyDataSetChanged();
    }

    public boolean isNeedUseDes() {
        return isNeedUseDes;
    }

    public void setNeedUseDes(boolean needUseDes) {
        isNeedUseDes = needUseDes;
    }

    @Override
    public int getCount() {
        return barDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is its view, since instantiateItem returns the inflated view.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view;
        if(isStackedBar){
            view = View.inflate(context, R.layout.layout_stacked_bar_chart_view, null);
            final StackedBarView stackedBarView = view.findViewById(R.id.stackedBarView);
            stackedBarView.setTimeData(isTimeData);
            stackedBarView.setDrawXDes(isNeedUseDes);
            // The chart draws the data list of the entry at this page's position.
            stackedBarView.setBarChartDataList(barDataList.get(position).getDataList());
            stackedBarView.setBarColor1(barColor1);
            stackedBarView.setBarColor2(barColor2);
            stackedBarView.setChartOnClickListener(new StackedBarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int pos) {
                    if(barCharViewListener != null){
                        barCharViewListener.onClick(pos);
                    }

                }

                @Override
                public void onChartClickOut() {
                    if(barCharViewListener != null){
                        barCharViewListener.onClickOut();
                    }

                }

                @Override
                public void drawFinish(float maxValue) {
                    // position is fixed when the page is built, so the write-back targets the
                    // entry the page was created for.
                    barDataList.get(position).setMaxValue(maxValue);
                    barDataList.get(position).setLinePos(stackedBarView.getLinePos());
                    barDataList.get(position).setTheTopRectList(stackedBarView.getRectFTwoList());
                    // Only the final page reports. With 5 entries only position 4 calls refresh,
                    // and only when that page draws.
                    if(position == barDataList.size() - 1){
                        if(barCharViewListener != null){
                            barCharViewListener.refresh(maxValue, stackedBarView.getLinePos());
                        }
                    }
                }
            });
        }else if(isSleepMode){
            view = View.inflate(context, R.layout.layout_sleep_bar_chart_view, null);
            SleepQualityBarView sleepQualityBarView = view.findViewById(R.id.sleep_bar_view);
            sleepQualityBarView.setBarChartDataList(lightSleeps,deepSleeps);
        }else{
            view = View.inflate(context, R.layout.layout_bar_chart_view, null);
            final BarView barView = view.findViewById(R.id.barView);
            barView.setTimeData(isTimeData);
            barView.setDrawXDes(isNeedUseDes);
            barView.setDrawYAxis(isDrawYAxis);
            barView.setHeadLen(headLen);
            barView.setActivityMode(isActivityMode);
            barView.setBarChartDataList(barDataList.get(position).getDataList());
            barView.setBarColor1(barColor1);
            barView.setChartOnClickListener(new BarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int pos) {
                    if(barCharViewListener != null){
                        barCharViewListener.onClick(pos);
                    }

                }

                @Override
                public void onChartClickOut() {
                    if(barCharViewListener != null){
                        barCharViewListener.onClickOut();
                    }

                }

                @Override
                public void drawFinish(float maxValue) {
                    // Write-back errors are logged and dropped, for example an index out of range
                    // if barDataList shrank after this page was built.
                    try {
                        barDataList.get(position).setMaxValue(maxValue);
                        barDataList.get(position).setLinePos(barView.getLinePos());
                        barDataList.get(position).setTheTopRectList(barView.getRectFOneList());
                        if(position == barDataList.size() - 1){
                            if(barCharViewListener != null){
                                barCharViewListener.refresh(maxValue, barView.getLinePos());
                            }
                        }
                    }catch (Exception e){
                        TordaviaLog.d(getClass().getSimpleName(), "error msg:" + e.getMessage());
                    }

                }

            });

        }

        // The view is added and then returned as the page key that isViewFromObject compares
        // against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so pages already
        // built are redrawn from the current data.
        return POSITION_NONE;
    }
}
