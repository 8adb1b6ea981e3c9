/*
 * Backs a ViewPager with one chart page per entry, each built in one of four layouts: stacked
 * bars, sleep bars, walk bars inside a horizontal scroll view, or plain bars. The first
 * constructor prepares stacked or plain pages fed from barDataList, the second sleep pages from
 * light and deep sleep lists, and the third walk pages from walkTime. When a stacked or plain
 * chart finishes drawing, it writes its maximum, line positions and top rectangles back into its
 * BarChartViewData. The last page's draw then reports these through BarCharViewListener.refresh.
 * Walk pages instead record drawn rectangles and scroll offsets into rectList and scrollXList at
 * their page index.
 */
package com.tordavia.android.activities.statistics.adapter;

import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.SleepQualityBarView;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.mode.CloseWindowMsg;
import com.tordavia.android.activities.statistics.widget.BarView;
import com.tordavia.android.activities.statistics.widget.StackedBarView;
import com.tordavia.android.activities.statistics.widget.WalkPetBarView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.simple.eventbus.EventBus;

public class WalkBarChartViewAdapter extends PagerAdapter {

    public Context context;
    /**
     * One entry per page in every mode but walk; stacked and plain draw callbacks write their
     * results back into the entry for their page.
     */
    public List<BarChartViewData> barDataList = new ArrayList<BarChartViewData>();
    public boolean isNeedUseDes = false;
    public boolean isStackedBar = false;
    public boolean isTimeData = false;
    public boolean isDrawYAxis = true;
    /**
     * Passed to BarView.setHeadLen, so it affects plain bar pages only.
     */
    public int headLen = 12;
    public boolean isActivityMode = false;
    public int barColor1 = CommonUtils.getColorById(R.color.feed_bar_green);
    public int barColor2 = CommonUtils.getColorById(R.color.feed_bar_green);

    public boolean isSleepMode = false;
    /**
     * Set only by the walk constructor; it switches getCount to walkTime's size and selects the
     * walk branch in instantiateItem.
     */
    public boolean isWalkMode = false;
    /**
     * The outer index is the page: deepSleeps.get(position) and lightSleeps.get(position) are
     * drawn together by one SleepQualityBarView.
     */
    public List<List<List<Integer>>> deepSleeps = new ArrayList<>();
    public List<List<List<Integer>>> lightSleeps = new ArrayList<>();
    public List<List<List<Integer>>> walkTime = new ArrayList<>();
    /**
     * Walk mode: rectangles reported by each page's WalkPetBarView.drawFinish, replaced in place
     * at the page index.
     */
    public List<List<RectF>> rectList = new ArrayList<>();
    /**
     * Walk mode: latest horizontal scroll offset of each page, updated on every scroll change.
     */
    public List<Integer> scrollXList = new ArrayList<>();
    public BarCharViewListener barCharViewListener;

    public List<Integer> getScrollXList() {
        return scrollXList;
    }

    /**
     * A replacement list needs at least one element per walk page, because the scroll callback
     * writes with set(position, ...) and throws IndexOutOfBoundsException on a missing index.
     */
    public void setScrollXList(List<Integer> scrollXList) {
        this.scrollXList = scrollXList;
    }

    public List<List<RectF>> getRectList() {
        return rectList;
    }

    /**
     * Same size rule as setScrollXList, since a walk page's drawFinish calls set(position, ...).
     */
    public void setRectList(List<List<RectF>> rectList) {
        this.rectList = rectList;
    }

    /**
     * Stacked or plain bar setup; barDataList starts empty, so getCount is 0 until setBarDataList
     * supplies entries.
     */
    public WalkBarChartViewAdapter(Context context, boolean isStackedBar, boolean isTimeData,
                                   boolean isDrawYAxis, boolean isActivityMode, int headLen, int barColor1, int barColor2, BarCharViewListener barCharViewListener) {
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
        rectList.clear();
        scrollXList.clear();
    }

    /**
     * Sleep setup: both lists are indexed by page, while getCount still reads barDataList's size
     * in this mode.
     */
    public WalkBarChartViewAdapter(Context context, List<List<List<Integer>>> lightSleeps, List<List<List<Integer>>> deepSleeps, int barColor1, int barColor2, BarCharViewListener barCharViewListener) {
        this.context = context;
        this.barCharViewListener = barCharViewListener;
        this.lightSleeps = lightSleeps;
        this.deepSleeps = deepSleeps;
        this.barColor1 = barColor1;
        this.barColor2 = barColor2;
        isSleepMode = true;
    }

    public WalkBarChartViewAdapter(Context context, List<List<List<Integer>>> walkTime, int barColor1, BarCharViewListener barCharViewListener) {
        this.context = context;
        this.barCharViewListener = barCharViewListener;
        this.walkTime = walkTime;
        this.barColor1 = barColor1;
        isWalkMode = true;
        rectList.clear();
        scrollXList.clear();

        // Pre-sizes both per-page lists with an empty rectangle list and a zero offset per walk
        // day, so the callbacks' set(position, ...) calls have an element to replace.
        for (int i = 0 ; i < walkTime.size() ; i ++) {
            rectList.add(new ArrayList<>());
            scrollXList.add(0);
        }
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

    public void setNeedUseDes(boolean isNeedUseDes) {
        this.isNeedUseDes = isNeedUseDes;
    }


    @Override
    public int getCount() {
        // Walk mode counts walkTime entries; every other mode counts barDataList entries.
        return isWalkMode ? walkTime.size() : barDataList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public Object instantiateItem(final ViewGroup container, final int position) {
        View view;
        // Modes are checked in this order, so isStackedBar takes precedence over the sleep and
        // walk flags.
        if (isStackedBar) {
            view = View.inflate(context, R.layout.layout_stacked_bar_chart_view, null);
            final StackedBarView stackedBarView = view.findViewById(R.id.stackedBarView);
            stackedBarView.setTimeData(isTimeData);
            stackedBarView.setDrawXDes(isNeedUseDes);
            stackedBarView.setBarChartDataList(barDataList.get(position).getDataList());
            stackedBarView.setBarColor1(barColor1);
            stackedBarView.setBarColor2(barColor2);
            // The callback's position parameter is the clicked bar index and shadows the page
            // position; drawFinish below uses the page position captured from instantiateItem.
            stackedBarView.setChartOnClickListener(new StackedBarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int position) {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClick(position);
                    }
                }

                @Override
                public void onChartClickOut() {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClickOut();
                    }
                }

                // Stores this page's drawn maximum, line positions and top rectangles in its data
                // entry; only the last page's draw triggers refresh, whichever order the pages are
                // built in.
                @Override
                public void drawFinish(float maxValue) {
                    barDataList.get(position).setMaxValue(maxValue);
                    barDataList.get(position).setLinePos(stackedBarView.getLinePos());
                    barDataList.get(position).setTheTopRectList(stackedBarView.getRectFTwoList());
                    if (position == barDataList.size() - 1) {
                        if (barCharViewListener != null) {
                            barCharViewListener.refresh(maxValue, stackedBarView.getLinePos());
                        }
                    }
                }
            });
        } else if (isSleepMode) {
            view = View.inflate(context, R.layout.layout_sleep_bar_chart_view, null);
            SleepQualityBarView sleepQualityBarView = view.findViewById(R.id.sleep_bar_view);
            sleepQualityBarView.setBarChartDataList(lightSleeps.get(position), deepSleeps.get(position));
        } else if (isWalkMode) {
            view = View.inflate(context, R.layout.layout_walk_bar_chart_view, null);

            final HorizontalScrollView horizontalScrollView = view.findViewById(R.id.hsv_parent);
            final WalkPetBarView walkPetBarView = view.findViewById(R.id.walk_bar_view);
            walkPetBarView.setNeedyAxisScale(true);
            walkPetBarView.setLineColor(CommonUtils.getColorById(R.color.home_offline_gray));
            walkPetBarView.setBarChartDataList(walkTime.get(position));

            // Each scroll change stores this page's offset and posts a CloseWindowMsg on the
            // default EventBus, so subscribers hear of every movement of the chart.
            horizontalScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    scrollXList.set(position, horizontalScrollView.getScrollX());
                    TordaviaLog.d("walk adapter position:" + position + " scrollX:" + horizontalScrollView.getScrollX());
                    EventBus.getDefault().post(new CloseWindowMsg());
                }
            });

            // The scroll is posted so it runs after layout, when walkPetBarView has a width;
            // HorizontalScrollView clamps scrollTo to its right edge, so every page except the
            // last opens fully scrolled right.
            if (position != walkTime.size() - 1) {
                horizontalScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        horizontalScrollView.scrollTo(walkPetBarView.getWidth(), 0);
                    }
                });
            } else {
                // The last page opens scrolled right only from 12:00 on: at 09:30 HOUR_OF_DAY is 9
                // and it stays at scroll 0, at 15:10 it is 15 and it scrolls right.
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12) {
                    horizontalScrollView.post(new Runnable() {
                        @Override
                        public void run() {
                            horizontalScrollView.scrollTo(walkPetBarView.getWidth(), 0);
                        }
                    });
                }
            }

            walkPetBarView.setChartOnClickListener(new WalkPetBarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int position) {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClick(position);
                    }
                }

                @Override
                public void onChartClickOut() {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClickOut();
                    }
                }

                @Override
                public void drawFinish(float maxValue, List<RectF> rectTwoList) {
                    // Keeps the reported rectangles at this page's index; unlike the other
                    // branches, the maximum is not stored in walk mode.
                    rectList.set(position, rectTwoList);
                }
            });

        } else {
            view = View.inflate(context, R.layout.layout_bar_chart_view, null);
            final BarView barView = view.findViewById(R.id.barView);
            barView.setTimeData(isTimeData);
            barView.setDrawXDes(isNeedUseDes);
            barView.setDrawYAxis(isDrawYAxis);
            barView.setHeadLen(headLen);
            barView.setActivityMode(isActivityMode);
            barView.setBarColor1(barColor1);
            barView.setBarChartDataList(barDataList.get(position).getDataList());
            barView.setChartOnClickListener(new BarView.ChartOnClickListener() {
                @Override
                public void onChartClick(int position) {
                    if (barCharViewListener != null) {
                        barCharViewListener.onClick(position);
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
                    // Unlike the stacked branch, this writes back only when barDataList has
                    // entries, then refreshes the listener for the last page in the same way.
                    if (barDataList != null && barDataList.size() > 0) {
                        barDataList.get(position).setMaxValue(maxValue);
                        barDataList.get(position).setLinePos(barView.getLinePos());
                        barDataList.get(position).setTheTopRectList(barView.getRectFOneList());
                        if (position == barDataList.size() - 1) {
                            if (barCharViewListener != null) {
                                barCharViewListener.refresh(maxValue, barView.getLinePos());
                            }
                        }
                    }
                }
            });
        }

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added to the container.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The default result, POSITION_UNCHANGED, makes notifyDataSetChanged keep existing page
        // views rather than rebuild them.
        return super.getItemPosition(object);
    }

    /**
     * Receives events from every chart page: onClick gets the clicked bar index, onClickOut a
     * click outside the bars, and refresh the maximum and line positions of the last page after it
     * draws.
     */
    public interface BarCharViewListener {
        void onClick(int position);

        void onClickOut();

        void refresh(float maxValue, List<Float> linePos);
    }

}
