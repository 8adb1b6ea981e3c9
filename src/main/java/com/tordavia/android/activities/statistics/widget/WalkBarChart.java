/*
 * Shows bar charts as the pages of a ViewPager, with Y-axis labels drawn in a separate rlScale
 * column. It holds three kinds of page data: walk pages in walkTime, sleep pages in lightSleeps
 * and deepSleeps, and generic BarChartViewData in barDataList. Each add or refresh call builds a
 * new WalkBarChartViewAdapter around the matching list. Older data is inserted at index 0, so the
 * newest page is last, and reaching page 0 asks the listener to load more. Labels are rebuilt from
 * the page's maximum and grid line positions, either when a page is selected or when the adapter
 * calls refresh.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.statistics.adapter.WalkBarChartViewAdapter;
import com.tordavia.android.activities.statistics.mode.BarChartViewData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

public class WalkBarChart extends RelativeLayout implements WalkBarChartViewAdapter.BarCharViewListener {

    private ViewPager vpBarView;
    private RelativeLayout rlScale;

    private List<BarChartViewData> barDataList = new ArrayList<>();

    private WalkBarChartViewAdapter barChartViewAdapter;

    private BarChartOnClickListener chartOnClickListener;

    /**
     * These display flags and headLen reach the adapter only when one is built: in initView and in
     * the BarChartViewData add and refresh methods. Setting them later shows only after the next
     * such rebuild, and walk and sleep adapters never receive them.
     */
    private boolean isNeedUseDes = false;
    private boolean isStackedBar = false;
    private boolean isTimeData = false;
    private boolean isDrawYAxi = true;
    private boolean isActivityMode = false;
    private int headLen = 12;
    private int barColor1 = R.color.feed_bar_green;
    /**
     * Defaults to the same colour as barColor1; setBarColors can set the two apart. Walk and sleep
     * adapters use only barColor1.
     */
    private int barColor2 = barColor1;

    /**
     * The mode flags choose which list onPageSelected labels and which list loadData counts. Only
     * setWalkMode can clear isWalkMode.
     */
    private boolean isSleepMode = false;
    private boolean isWalkMode = false;

    /**
     * lightSleeps and deepSleeps are added to, replaced and cleared together, so index i in both
     * belongs to the same page.
     */
    private List<List<List<Integer>>> deepSleeps = new ArrayList<>();
    private List<List<List<Integer>>> lightSleeps = new ArrayList<>();


    private List<List<List<Integer>>> walkTime = new ArrayList<>();


    private Context mContext;


    /**
     * Scale of the labels now in rlScale, or -1 before any have been drawn. onPageSelected skips
     * rebuilding when the new scale equals it.
     */
    float lastScale = -1;

    public WalkBarChart(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }


    public WalkBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public WalkBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public List<List<List<Integer>>> getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(List<List<List<Integer>>> walkTime) {
        this.walkTime = walkTime;
    }

    public boolean isWalkMode() {
        return isWalkMode;
    }

    public void setWalkMode(boolean walkMode) {
        isWalkMode = walkMode;
    }

    public int getHeadLen() {
        return headLen;
    }

    public void setHeadLen(int headLen) {
        this.headLen = headLen;
    }

    public void setBarColors(int color1, int color2) {
        this.barColor1 = color1;
        this.barColor2 = color2;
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
        this.isDrawYAxi = drawYAxi;
    }

    public void setChartOnClickListener(BarChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public boolean isTimeData() {
        return isTimeData;
    }

    public void setTimeData(boolean timeData) {
        this.isTimeData = timeData;
    }

    /**
     * loadData receives the number of pages held so far. onChartClick receives the pager index
     * together with the position reported by the adapter.
     */
    public interface BarChartOnClickListener {
        void onChartClickOut();

        void onChartClick(int pagerPosition, int clickPosition);

        void onPageSelected(int pagerPosition);

        void loadData(int page);
    }

    /**
     * Prepends one walk page. The current index is read before setAdapter, and the pager then
     * moves one page right so the same content stays on screen: if index 0 was showing before the
     * insert, the pager ends on index 1, which now holds that page. The Y labels are cleared as
     * well.
     */
    public void addBarChartViewData(List<List<Integer>> data) {
        isWalkMode = true;
        walkTime.add(0, data);
        int current = vpBarView.getCurrentItem();
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new WalkBarChartViewAdapter(mContext, walkTime, barColor1, this);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(current + 1, false);
        rlScale.removeAllViews();
    }

    /**
     * Sleep counterpart of the walk insert. Both sleep lists get the new page at index 0, but only
     * lightSleeps is handed to the adapter.
     */
    public void addBarChartViewData(List<List<Integer>> resLightSleep, List<List<Integer>> resDeepSleep) {
        isSleepMode = true;
        lightSleeps.add(0, resLightSleep);
        deepSleeps.add(0, resDeepSleep);
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new WalkBarChartViewAdapter(mContext, lightSleeps, barColor1, this);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(vpBarView.getCurrentItem() + 1, false);
        rlScale.removeAllViews();
    }

    /**
     * Replaces the newest (last) sleep page instead of adding one, then returns to the page that
     * was showing. Both lists must be non-empty, since set(-1) on an empty list throws
     * IndexOutOfBoundsException.
     */
    public void refreshSleepLastChartViewData(List<List<Integer>> resLightSleep, List<List<Integer>> resDeepSleep) {
        isSleepMode = true;
        int postion = 0;
        postion = vpBarView.getCurrentItem();
        lightSleeps.set(lightSleeps.size() - 1, resLightSleep);
        deepSleeps.set(deepSleeps.size() - 1, resDeepSleep);
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new WalkBarChartViewAdapter(mContext, lightSleeps, barColor1, this);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(postion, false);
    }

    /**
     * Generic insert: the adapter is rebuilt with the current display flags and the whole
     * barDataList, then the pager steps right by one as in the walk insert. Unlike the walk and
     * sleep inserts, it leaves the Y labels in place.
     */
    public void addBarChartViewData(BarChartViewData data) {
        isSleepMode = false;
        barDataList.add(0, data);
        int current = vpBarView.getCurrentItem();
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new WalkBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(current + 1, false);
    }

    /**
     * Replaces the newest generic page and keeps the current page index. barDataList must not be
     * empty.
     */
    public void refreshLastChartViewData(BarChartViewData data) {
        isSleepMode = false;
        int postion = 0;
        postion = vpBarView.getCurrentItem();
        barDataList.set(barDataList.size() - 1, data);
        if (barChartViewAdapter != null) {
            barChartViewAdapter = new WalkBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
            barChartViewAdapter.setNeedUseDes(isNeedUseDes);
            barChartViewAdapter.setBarDataList(barDataList);
            vpBarView.setAdapter(barChartViewAdapter);
        }
        vpBarView.setCurrentItem(postion, false);
    }

    /**
     * Pixel width of the label column; 0 before layout.
     */
    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    /**
     * Empties the data lists in place. The adapter and pager are not notified here, and the mode
     * flags and lastScale keep their values.
     */
    public void clearAllData() {
        if (walkTime != null) {
            walkTime.clear();
        }
        if (barDataList != null) {
            barDataList.clear();
        }

        if (deepSleeps != null)
            deepSleeps.clear();

        if (lightSleeps != null)
            lightSleeps.clear();

    }

    public boolean isNeedUseDes() {
        return isNeedUseDes;
    }

    public void setNeedUseDes(boolean needUseDes) {
        isNeedUseDes = needUseDes;
    }

    public List<BarChartViewData> getBarDataList() {
        return barDataList;
    }

    /**
     * Returns -1 when there is no pager.
     */
    public int getCurrentItem() {
        if (vpBarView != null) {
            return vpBarView.getCurrentItem();
        }
        return -1;
    }

    public void setCurrentItem(int position) {
        if (vpBarView != null) {
            vpBarView.setCurrentItem(position);
        }
    }

    public boolean isStackedBar() {
        return isStackedBar;
    }

    public void setStackedBar(boolean stackedBar) {
        isStackedBar = stackedBar;
    }

    /**
     * Builds the first adapter with the default flags and attaches the one page listener, which
     * stays for the life of the view.
     */
    private void initView() {
        View parent = LayoutInflater.from(mContext).inflate(R.layout.layout_bar_chart_parent, null);
        addView(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rlScale = (RelativeLayout) parent.findViewById(R.id.rl_scale);
        vpBarView = (ViewPager) parent.findViewById(R.id.vp_bar_view);
        barChartViewAdapter = new WalkBarChartViewAdapter(mContext, isStackedBar, isTimeData, isDrawYAxi, isActivityMode, headLen, barColor1, barColor2, this);
        barChartViewAdapter.setNeedUseDes(isNeedUseDes);
        vpBarView.setAdapter(barChartViewAdapter);


        vpBarView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Labels are rebuilt here only for generic data. Walk and sleep pages keep
                // whatever rlScale holds, and their inserts clear it.
                if (!isSleepMode && !isWalkMode) {
                    float maxValue = barChartViewAdapter.getBarDataList().get(position).getMaxValue();
                    if (isTimeData) {
                        // With isTimeData set, the maximum is divided by 3600 before labelling, so
                        // 7200 becomes 2.
                        maxValue = maxValue / 3600;
                    }
                    List<Float> linePos = barChartViewAdapter.getBarDataList().get(position).getLinePos();
                    //设置Y轴刻度说明
                    if (linePos != null && isDrawYAxi) {
                        float count = 0;

                        // The step is the maximum over the gaps between grid lines: 20 over 5
                        // lines gives 5, so the labels read 0, 5, 10, 15, 20. With a single line
                        // this is a float division by zero, which gives Infinity or NaN rather
                        // than throwing.
                        float scale = maxValue / (linePos.size() - 1);
                        if (linePos.size() > 0) {
                            // Rebuild the labels only when the scale changed
                            if (lastScale != scale) {
                                rlScale.removeAllViews();
                                // Walks linePos from its last entry back, so the last grid
                                // position gets 0 and the first gets the maximum.
                                for (int i = linePos.size() - 1; i >= 0; i--) {
                                    TextView textView = new TextView(mContext);
                                    textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(count)));
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                                    textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    // The top margin is the line position plus 10dp, minus 6dp to
                                    // lift the label above its line.
                                    layoutParams.topMargin = ArmsUtils.dip2px(mContext, 10) + linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                                    rlScale.addView(textView, layoutParams);
                                    count += scale;

                                }
                                lastScale = scale;
                            }

                        }
                    }
                }
                // The listener hears about every selection before any load request.
                if (chartOnClickListener != null) {
                    chartOnClickListener.onPageSelected(position);
                }
                // Page 0 is the oldest page loaded. Reaching it requests more data, passing the
                // number of pages held so far (walkTime in walk mode, lightSleeps in sleep mode,
                // barDataList otherwise).
                if (position == 0) {
                    if (chartOnClickListener != null) {
                        chartOnClickListener.loadData((isWalkMode ? walkTime : isSleepMode ? lightSleeps : barDataList).size());
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void refresh(float maxYData, List<Float> linePos) {
        float maxValue = maxYData;
        if (isTimeData) {
            maxValue = maxValue / 3600;
        }

        if (linePos == null)
            return;


        // Callbacks while any other page is shown are ignored; onPageSelected sets the labels for
        // those pages.
        if (vpBarView.getCurrentItem() == barChartViewAdapter.getBarDataList().size() - 1) {
            //设置Y轴刻度说明
            if (isDrawYAxi) {
                float count = 0;

                float scale = maxValue / (linePos.size() - 1);
                if (linePos.size() > 0) {
                    rlScale.removeAllViews();
                    for (int i = linePos.size() - 1; i >= 0; i--) {
                        TextView textView = new TextView(mContext);
                        textView.setText(StatisticsUtils.removeExtraZero(String.valueOf(count)));
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                        textView.setTextColor(CommonUtils.getColorById(R.color.p3_text_gray));
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.topMargin = ArmsUtils.dip2px(mContext, 10) + linePos.get(i).intValue() - ArmsUtils.dip2px(mContext, 6);
                        rlScale.addView(textView, layoutParams);
                        count += scale;

                    }
                    lastScale = scale;

                }
            }

        }
    }


    @Override
    public void onClickOut() {
        if (chartOnClickListener != null) {
            chartOnClickListener.onChartClickOut();
        }

    }

    public void clearYAxis() {
        if (rlScale != null) {
            rlScale.removeAllViews();
        }

    }

    @Override
    public void onClick(int positon) {
        if (chartOnClickListener != null) {
            // Adds the pager's current page index to the position reported by the adapter.
            chartOnClickListener.onChartClick(vpBarView.getCurrentItem(), positon);
        }
    }

    public List<Integer> getScrollXList() {
        // Delegates to the adapter, with a new empty list as the fallback.
        if (barChartViewAdapter != null) {
            return barChartViewAdapter.getScrollXList();
        } else {
            return new ArrayList<>();
        }
    }

    public List<List<RectF>> getRectList() {
        if (barChartViewAdapter != null) {
            return barChartViewAdapter.getRectList();
        } else {
            return new ArrayList<>();
        }
    }

}
