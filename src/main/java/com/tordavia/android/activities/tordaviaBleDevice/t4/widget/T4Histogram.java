/*
 * Hosts a swipeable histogram: a ViewPager whose pages come from T4HistogramPagerAdapter, plus a
 * y-axis label column (rlScale) and a grid background (rlBg). updateBarChartData builds the
 * adapter for a data type and opens its last page. When a page finishes drawing, drawFinish builds
 * the grid and labels the first time and only rewrites label text after that. Adapter data is
 * looked up by the key dataType + "-" + currentPostion, so both fields must match the page on
 * screen. Bar clicks are moved into this layout's coordinates and passed on, and swipes are
 * reported as offsets from the last page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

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
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.adapter.T4HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4BarData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4StatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class T4Histogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, T4HistogramPagerAdapter.OnFlagChange {
    
    private ViewPager vpK3Bar;
    
    private RelativeLayout rlScale;
    
    private RelativeLayout rlBg;
    
    private T4HistogramPagerAdapter pagerAdpater;
    
    /**
     * Index of the page on screen. It is set to the last page when the adapter is built and is
     * updated in onPageSelected.
     */
    private int currentPostion = 0;
    
    private boolean pageChange = false;
    
    private Context context;
    
    private int dataType;
    
    private T4BarChartView.ChartOnClickListener chartOnClickListener;
    
    private Long deviceId;
    
    private Map<Integer, Integer> positionMap = new HashMap<>();
    
    /**
     * These two flags start true in initView. They are cleared once the last week or month bar has
     * been auto-selected, or when the adapter calls change with "week" or "month".
     */
    private boolean showWeekTipWindow;
    
    private boolean showMonthTipWindow;
    
    private View viewMask;
    
    private OnPageChanged onPageChanged;
    
    /**
     * Width of rlScale in px. It stays 0 until rlScale's first layout has run, and it is added to
     * click x positions.
     */
    private int yAsixDesWidth = 0;
    
    public T4Histogram(Context context) {
        super(context);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }
    
    public T4Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }
    
    public T4Histogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }
    
    public T4StatisticInfo getDataByPosition(int position) {
        // Finds the result for the page on screen, not for any page given as an argument; position
        // indexes that page's statistic list. A missing key or index throws.
        return pagerAdpater.getT4StatisticResultMap().get(dataType + "-" + currentPostion)
                .getStatisticInfos().get(position);
    }
    
    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }
    
    public void setChartOnClickListener(T4BarChartView.ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }
    
    public void initView() {
        View contentView = inflate(context, R.layout.layout_t4_histogram, null);
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        
        viewMask = contentView.findViewById(R.id.view_mask);
        vpK3Bar = (ViewPager) contentView.findViewById(R.id.vp_k3_bar);
        rlScale = (RelativeLayout) contentView.findViewById(R.id.rl_scale);
        rlBg = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
    }
    
    public void updateBarChartData(int dataType, List<String> selectePetIds) {
        if (pagerAdpater == null || this.dataType != dataType) {
            // The context must implement IK3Context, or this cast throws.
            deviceId = ((IK3Context) context).getK3DeviceId();
            TordaviaLog.d("selectedPetIds updateBarChartData:" + selectePetIds.toString());
            // The tip flags are passed with their current values, so a flag cleared later does not
            // reach this adapter until the adapter is rebuilt.
            pagerAdpater = new T4HistogramPagerAdapter(context, deviceId, this, dataType, selectePetIds, showMonthTipWindow, showWeekTipWindow, this);
            vpK3Bar.setAdapter(pagerAdpater);
            // Opens on the newest page, which is the last one.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // Removes earlier listeners so that rebuilding the adapter does not stack callbacks.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    
                }
                
                @Override
                public void onPageSelected(int position) {
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }
                
                @Override
                public void onPageScrollStateChanged(int state) {
                    
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Offset of the settled page from the last one: with 10 pages and page
                            // 7 on screen, move is 7 - 10 + 1 = -3, and the last page gives 0.
                            int move = (currentPostion - pagerAdpater.getCount() + 1);
                            clearMap();
    
                            // chartOnClickListener is called only when onPageChanged is set, and
                            // it must not be null at that point.
                            if (onPageChanged != null) {
                                chartOnClickListener.clearSelection();
                                onPageChanged.change(move);
                            }
                            
                            break;
                    }
                }
            });
        }
        
        if (pagerAdpater != null) {
            TordaviaLog.d("selectedPetIds updateBarChartData setSelectedPetIds:" + selectePetIds.toString());
            // This runs on every call, so an adapter that is reused still gets the new pet
            // selection.
            pagerAdpater.setSelectedPetIds(selectePetIds);
            pagerAdpater.notifyDataSetChanged();
        }
        // Stored after the comparison above, so the next call can detect a change of type.
        this.dataType = dataType;
    }
    
    private void clearMap() {
    }
    
    @Override
    public void onChartClick(int position, List<RectF> rectFS) {
        
    }
    
    @Override
    public void onChartClick(int position, int left, int right, int top) {
        // Converts the bar centre to this layout's x by adding what sits left of the pager: 10 dp,
        // the label column width and 3 dp. At density 3, with yAsixDesWidth 60 and a bar from 100
        // to 106, x = 30 + 60 + 9 + 103 = 202.
        int x = ArmsUtils.dip2px(context, 10) + yAsixDesWidth + ArmsUtils.dip2px(context, 3) + (left + right) / 2;
        chartOnClickListener.onChartClick(position, x, top);
    }
    
    @Override
    public void drawFinish(List<Float> drawYValue) {
        //数据加载完成的时候才进行单位的显示
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) {
            return;
        }
        
        // The grid is built only while rlBg is still empty, so later calls skip this block.
        if (drawYValue.size() > 0 && rlBg.getChildCount() <= 0) {
            // Distance from the first y position to the last one, used as the height of both side
            // lines.
            int height = Math.abs(drawYValue.get(0).intValue() - drawYValue.get(drawYValue.size() - 1).intValue());
            // The loop starts at 1, so the first y position gets no line. The last position gets a
            // solid line, and the ones between get dashed lines, each 1 dp high at its y position.
            for (int i = 1; i < drawYValue.size(); i++) {
                LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(context, 1));
                lp.topMargin = drawYValue.get(i).intValue();
                if (i != drawYValue.size() - 1) {
                    DashLineView lineView = new DashLineView(context);
                    rlBg.addView(lineView, lp);
                } else {
                    View lineView = new View(context);
                    lineView.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
                    rlBg.addView(lineView, lp);
                }
            }
            
            //添加左右两边的线条
            View lineViewLeft = new View(context);
            lineViewLeft.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            LayoutParams lp = new LayoutParams(ArmsUtils.dip2px(context, 1), height);
            // Both side lines start 6 dp below the top of rlBg.
            lp.topMargin = ArmsUtils.dip2px(context, 6);
            lp.addRule(ALIGN_PARENT_LEFT);
            rlBg.addView(lineViewLeft, lp);
            
            View lineViewRight = new View(context);
            lineViewRight.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            LayoutParams lpRight = new LayoutParams(ArmsUtils.dip2px(context, 1), height);
            lpRight.topMargin = ArmsUtils.dip2px(context, 6);
            lpRight.addRule(ALIGN_PARENT_RIGHT);
            rlBg.addView(lineViewRight, lpRight);
        }
        
        
        List<T4BarData> listBar = pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion);
        // T4Utils works out the top label value from this data type and the current page's bar
        // list.
        int maxValue = T4Utils.getHistogramMaxYValue(dataType, listBar);
        
        // Step between labels: maxValue spread over the gaps between y positions; for example, 60
        // over 4 positions gives 20.
        float baseValue = (maxValue * 1.0f) / (drawYValue.size() - 1);
        if (drawYValue.size() > 0) {
            // Once the labels exist, only their text is rewritten, in child order, so the
            // positions from the first build are kept.
            if (rlScale.getChildCount() > 0) {
                float increaseValue = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    if (view instanceof TextView) {
                        ((TextView) view).setText(dataType == 0 ? T4Utils.numberToTime(Math.round(increaseValue)) : Math.round(increaseValue) + "");
                        // The running sum stays a float and each label is rounded. A step of 12.5
                        // yields 0, 13, 25, 38, 50.
                        increaseValue += baseValue;
                    }
                }
            } else {
                float increaseValue = 0;
                //i从0开始，并从下往上增加
                for (int i = 0; i < drawYValue.size(); i++) {
                    TextView tv = new TextView(context);
                    // Type 0 shows the value through numberToTime, and other types show the
                    // rounded number.
                    tv.setText(dataType == 0 ? T4Utils.numberToTime(Math.round(increaseValue)) : Math.round(increaseValue) + "");
                    tv.setTextSize(11);
                    tv.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    tv.setGravity(Gravity.CENTER);
                    LayoutParams lp = new LayoutParams(ArmsUtils.dip2px(context, 35), ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each label sits 6 dp above its y position.
                    lp.topMargin = drawYValue.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(tv, lp);
                    increaseValue += baseValue;
                }
            }
        }
        
        
        // Each drawFinish call adds one listener. It records rlScale's width after the next layout
        // pass and then removes itself.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    
        T4StatisticResult result = pagerAdpater.getT4StatisticResultMap().get(dataType + "-" + currentPostion);
        if (result != null){
            if (dataType == 1 || dataType == 2){
                // Index of the last statistic entry; the list must not be empty here.
                int index = result.getStatisticInfos().size() - 1;
                T4StatisticInfo statisticInfo = result.getStatisticInfos().get(index);
                if (statisticInfo.getPetTimes() > 0){
                    //最后一条有数据时，周图和月图各自动选中显示一次提示浮窗
                    if (dataType == 2 && showMonthTipWindow && pagerAdpater.getRecentT4BarView() != null){
                        pagerAdpater.getRecentT4BarView().setSelectPosition(index);
                        showMonthTipWindow = false;
                    }else if(dataType == 1 && showWeekTipWindow && pagerAdpater.getRecentT4BarView() != null){
                        pagerAdpater.getRecentT4BarView().setSelectPosition(index);
                        showWeekTipWindow = false;
                    }
                }
            }
        }
    }
    
    @Override
    public void change(String which) {
        // Any string other than "week" or "month" is ignored.
        switch (which){
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
        }
    }
    
    
    @Override
    public void clearSelection() {
        chartOnClickListener.clearSelection();
    }
    
    public void setMaskVisibility(int visibility) {
        viewMask.setVisibility(visibility);
    }
    
    public void setCurrentItem(int currentItem) {
        // currentItem is an offset from the last page, the reverse of move in
        // onPageScrollStateChanged: 0 shows the last page, and -2 shows the page two before it.
        int current = pagerAdpater.getCount() - 1 + currentItem;
        vpK3Bar.setCurrentItem(current);
    }
    
    public interface ChartOnClickListener {
        /**
         * left is the x position in this layout's coordinates, as worked out in onChartClick.
         */
        void onChartClick(int position, int left, int top);
        
        void clearSelection();
    }
    
    public interface OnPageChanged {
        
        /**
         * position is the page offset from the last page, which is 0 or negative.
         */
        void change(int position);
    }
}
