/*
 * Hosts a paged drink-statistics bar chart beside a column of y-axis scale labels.
 * updateBarChartData builds a pager adapter, opens it on the last page and, once a swipe settles,
 * reports that page's offset to OnPageChanged. Bar-view clicks are passed up to the outer
 * ChartOnClickListener, with click x moved right by the scale column's width and padding.
 * drawFinish fills the scale labels from the adapter's cached data for the current page and
 * measures the column width that later clicks use.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.statistics.adapter.DrinkHistogramPagerAdapter;
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrinkHistogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, DrinkHistogramPagerAdapter.OnFlagChange {
    private ViewPager vpK3Bar;
    private Context context;
    private DrinkHistogramPagerAdapter pagerAdpater;
    /**
     * Index of the page shown; set to the last page whenever the adapter is rebuilt.
     */
    private int currentPostion = 0;
    private RelativeLayout rlScale;
    private int dataType;
    private boolean pageChange = false;
    private ChartOnClickListener chartOnClickListener;
    private Long deviceId;
    private Map<Integer,Integer> positionMap = new HashMap<>();
    /**
     * Pixel width of the scale column, read after layout in drawFinish; stays 0 until then, so
     * earlier click x values lack this offset.
     */
    private int yAsixDesWidth = 0;
    /**
     * The two tip flags are handed to the adapter only when it is built, so a change() takes
     * effect from the next rebuild.
     */
    private boolean showWeekTipWindow;
    private boolean showMonthTipWindow;

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    private OnPageChanged onPageChanged;

    public DrinkHistogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public DrinkHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DrinkHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    public void initView() {
        View view = View.inflate(context, R.layout.layout_toilet_histogram, null);
        addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        vpK3Bar = (ViewPager) view.findViewById(R.id.vp_k3_bar);
        rlScale = (RelativeLayout) view.findViewById(R.id.rl_scale);


    }

    public void updateBarChartData(int type, String startDate, String petId) {
        // dataType still holds the previous type here because it is assigned at the end, so the
        // adapter is rebuilt only on the first call or a type switch; otherwise only the pet id is
        // refreshed.
        if (pagerAdpater == null || dataType != type) {
            pagerAdpater = new DrinkHistogramPagerAdapter(context, 0L, this, type, showMonthTipWindow, showWeekTipWindow, DrinkHistogram.this, startDate, petId);
            vpK3Bar.setAdapter(pagerAdpater);
            // Opens on the newest page and keeps currentPostion in step with it.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // Removes the listener from any earlier rebuild so page events are not handled twice.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // True only when the selection moved to a different page.
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // Acts only when the scroll settles, not on every selection; with 5 pages
                        // and position 3 the offset below is 3 - 5 + 1 = -2.
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Offset relative to the last page (0 for the newest, negative for older ones)
                            int pageIndex = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            if (onPageChanged != null) {
                                // Drops any highlighted bar before the new page offset is
                                // reported.
                                chartOnClickListener.clearSelection();
                                onPageChanged.change(pageIndex);
                            }
                            break;
                    }
                }
            });
        }
        if (pagerAdpater != null) {
            pagerAdpater.setSelectedPetId(petId);
            pagerAdpater.notifyDataSetChanged();
        }
        dataType = type;
    }

    private void clearMap() {
    }

    @Override
    public void onChartClick(int index, int downX, int upX, int value) {
        if (chartOnClickListener != null){
            // x is a 10dp margin, plus the scale width, plus 3dp, plus the bar's midpoint; at
            // density 2 with scale 90px, downX 40 and upX 60, that gives 20 + 90 + 6 + 50 = 166.
            int x = ArmsUtils.dip2px(context,10) + yAsixDesWidth + ArmsUtils.dip2px(context,3) + (downX+upX)/2;
            chartOnClickListener.onChartClick(index,x , value);
        }
    }

    @Override
    public void onChartClick(int index, List<RectF> rectFS) {
        if (chartOnClickListener != null){
            chartOnClickListener.onChartClick(index, rectFS);
        }
    }

    @Override
    public void drawFinish(List<Float> allYPostions) {
        // Cached bar data is keyed "type-position", such as "1-6"; with nothing cached for this
        // page the labels and scale width are left unchanged.
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) {
            return;
        }
        List<ToiletBarData> stats = pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion);

        int maxValue = StatisticsUtils.getHistogramMaxYValue(dataType,stats);
        int size = allYPostions.size();
        if (size > 0) {
            // Existing labels are reused by child index and only their text changes, so their
            // vertical positions stay as first laid out.
            if (rlScale.getChildCount() > 0) {
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    // Each label is maxValue * i / (size - 1) in integer math; with max 100 and 5
                    // grid lines that gives 0, 25, 50, 75 and 100, shown as a time when dataType
                    // is 0.
                    if (view instanceof TextView){
                        ((TextView)view).setText(dataType == 0?T4Utils.numberToTime(maxValue * i / (size - 1)):String.valueOf(maxValue * i / (size - 1)));
                    }
                }
            } else {
                for (int i = 0; i < size; i++) {
                    TextView textView = new TextView(context);
                    textView.setText(dataType == 0?T4Utils.numberToTime(maxValue * i / (size - 1)):String.valueOf(maxValue * i / (size - 1)));
                    textView.setTextSize(10);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context,30), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Shifts the label up 6dp so its text sits centered on its grid line.
                    params.topMargin = allYPostions.get(i).intValue() - ArmsUtils.dip2px(context,6);
                    rlScale.addView(textView, params);
                }
            }
        }
        // The width is read on the next layout pass, and the listener removes itself so it runs
        // once for each drawFinish.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void change(String type) {
        switch (type) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
        }
    }


    /**
     * Receives the page offset from the newest page: 0 for the newest, negative for older ones.
     */
    public interface OnPageChanged {
        void change(int position);
    }

    public interface ChartOnClickListener{
        void onChartClick(int index, int x, int value);
        void onChartClick(int index, List<RectF> rectFS);
        void clearSelection();
    }

    /**
     * Returns 0 until the scale column has been laid out.
     */
    public int getScaleWidth(){
        return rlScale.getWidth();
    }

    @Override
    public void clearSelection() {
        // Passes a clear request from the bar views up to the outer listener.
        chartOnClickListener.clearSelection();
    }
}
