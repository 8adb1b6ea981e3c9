/*
 * Supplies ViewPager pages, one chart per page, in one of three modes picked by constructor
 * arguments: stacked bars, plain bars or sleep bars. The first constructor sets up either bar
 * mode, and its pages read barDataList, which callers fill through setBarDataList before the pager
 * asks for pages. The second constructor turns on sleep mode, where each page reads the light and
 * deep sleep lists at its own index. getCount follows the same mode. In both bar modes each page
 * passes clicks to one shared listener and, once drawn, writes its max value, line positions and
 * top rectangles back into its BarChartViewData.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.widget.BarView;
import com.tordavia.android.activities.statistics.widget.StackedBarView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class SleepBarChartViewAdapter extends PagerAdapter {

    /**
     * Page data for the two bar modes, indexed by pager position; it starts empty, so getCount
     * returns 0 until setBarDataList supplies a list.
     */
    public List<BarChartViewData> barDataList = new ArrayList<>();

    public boolean isNeedUseDes = false;
    public boolean isStackedBar = false;
    public boolean isTimeData = false;
    public boolean isDrawYAxis = true;
    /**
     * Only read by the plain BarView branch; the stacked and sleep pages ignore it.
     */
    public int headLen = 12;
    public boolean isActivityMode = false;
    public Context context;
    public BarCharViewListener barCharViewListener;
    /**
     * Colour resource ids that are resolved through getResources().getColor when a page is built;
     * barColor2 is read only in stacked mode, and neither is read in sleep mode.
     */
    public int barColor1 = R.color.feed_bar_green;
    public int barColor2 = R.color.feed_bar_green;
    public boolean isSleepMode = false;
    /**
     * Outer index is the page; instantiateItem reads lightSleeps and deepSleeps at the same
     * position, so lightSleeps needs at least as many entries as deepSleeps, whose size sets the
     * page count.
     */
    public List<List<List<Integer>>> lightSleeps = new ArrayList<>();
    public List<List<List<Integer>>> deepSleeps = new ArrayList<>();

    public SleepBarChartViewAdapter(Context context, boolean isStackedBar, boolean isTimeData,
                                    boolean isDrawYAxis, boolean isActivityMode, int headLen,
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
        isSleepMode = false;

    }

    public SleepBarChartViewAdapter(Context context, List<List<List<Integer>>> lightSleeps, List<List<List<Integer>>> deepSleeps,
                                    int barColor1, int barColor2, BarCharViewListener barCharViewListener) {
        this.context = context;
        this.barCharViewListener = barCharViewListener;
        this.lightSleeps = lightSleeps;
        this.deepSleeps = deepSleeps;
        this.barColor1 = barColor1;
        this.barColor2 = barColor2;
        // isStackedBar keeps its default false here, which lets instantiateItem reach the sleep
        // branch; if it were set to true later, the stacked branch would win and read barDataList
        // instead.
        isSleepMode = true;

    }

    public int getHeadLen() {
        return headLen;
    }

    public void setHeadLen(int headLen) {
        this.headLen = headLen;
    }

    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    public void setBarDataList(List<BarChartViewData> barDataList) {
        this.barDataList = barDataList;
    }

    public boolean isNeedUseDes() {
        return isNeedUseDes;
    }

    public void setNeedUseDes(boolean needUseDes) {
        isNeedUseDes = needUseDes;
    }

    @Override
    public int getCount() {
        // In sleep mode the page count comes from deepSleeps alone; in bar mode it comes from
        // barDataList.
        return isSleepMode ? deepSleeps.size() : barDataList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key, so comparing by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        View view;
        // isStackedBar is tested before isSleepMode, so stacked mode takes priority if both flags
        // are set.
        if (isStackedBar) {
            view = View.inflate(context, R.layout.layout_stacked_bar_chart_view, null);
            final StackedBarView stackedBarView = view.findViewById(R.id.stackedBarView);
            stackedBarView.setTimeData(isTimeData);
            stackedBarView.setDrawXDes(isNeedUseDes);

            // position must be below barDataList.size(), which holds as long as getCount reflects
            // the current list.
            stackedBarView.setBarChartDataList(barDataList.get(position).getDataList());
            stackedBarView.setBarColor1(context.getResources().getColor(barColor1));
            stackedBarView.setBarColor2(context.getResources().getColor(barColor2));

            stackedBarView.setChartOnClickListener(new StackedBarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int i) {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClick(i);
                    }
                }

                @Override
                public void onChartClickOut() {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClickOut();
                    }
                }

                @Override
                public void drawFinish(float maxValue) {
                    // Results are written into this page's own BarChartViewData, picked by the
                    // captured position, so other pages keep their stored values.
                    barDataList.get(position).setMaxValue(maxValue);
                    barDataList.get(position).setLinePos(stackedBarView.getLinePos());
                    barDataList.get(position).setTheTopRectList(stackedBarView.getRectFTwoList());
                    // Only the last page calls refresh. With 3 pages, only position 2 finishing
                    // its draw reports, whenever that happens, so refresh carries the last page's
                    // max value and line positions.
                    if (position == barDataList.size() - 1) {
                        if (barCharViewListener != null) {
                            barCharViewListener.refresh(maxValue, stackedBarView.getLinePos());
                        }
                    }
                }
            });
        } else if (isSleepMode) {
            view = View.inflate(context, R.layout.layout_sleep_bar_chart_view, null);
            final SleepQualityBarView sleepBarView = view.findViewById(R.id.sleep_bar_view);
            sleepBarView.setNeedyAxisScale(true);
            sleepBarView.setMarginTop(0f);
            sleepBarView.setLineColor(CommonUtils.getColorById(R.color.home_offline_gray));
            // Sleep pages get no click listener and never write back drawFinish results.
            sleepBarView.setBarChartDataList(lightSleeps.get(position), deepSleeps.get(position));

        } else {
            view = View.inflate(context, R.layout.layout_bar_chart_view, null);
            final BarView barView = view.findViewById(R.id.barView);
            barView.setTimeData(isTimeData);
            barView.setDrawXDes(isNeedUseDes);
            barView.setDrawYAxis(isDrawYAxis);
            barView.setHeadLen(headLen);
            barView.setActivityMode(isActivityMode);

            barView.setBarChartDataList(barDataList.get(position).getDataList());
            // The plain bar view takes a single colour; barColor2 is not passed to it.
            barView.setBarColor1(context.getResources().getColor(barColor1));

            barView.setChartOnClickListener(new BarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int i) {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClick(i);
                    }
                }

                @Override
                public void onChartClickOut() {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClickOut();
                    }
                }

                @Override
                public void drawFinish(float maxValue) {
                    barDataList.get(position).setMaxValue(maxValue);
                    barDataList.get(position).setLinePos(barView.getLinePos());
                    // The plain view stores getRectFOneList as the top rectangles, while the
                    // stacked view stores getRectFTwoList.
                    barDataList.get(position).setTheTopRectList(barView.getRectFOneList());
                    if (position == barDataList.size() - 1) {
                        if (barCharViewListener != null) {
                            barCharViewListener.refresh(maxValue, barView.getLinePos());
                        }
                    }
                }
            });
        }

        // The page must be attached to the container before it is returned; destroyItem removes
        // the same view object.
        container.addView(view);

        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The default returns POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // that already exist.
        return super.getItemPosition(object);
    }

    public interface BarCharViewListener {
        void onClick(int position);

        void onClickOut();

        /**
         * linePos comes from the view that called drawFinish on the last page.
         */
        void refresh(float maxValue, List<Float> linePos);
    }


}
