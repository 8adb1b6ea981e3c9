/*
 * Shows pages of bar charts in a ViewPager, one page per day offset from the current date, with a
 * column of y-axis labels beside them. updateBarChartData builds the pager adapter once, opens on
 * the last page and listens for page changes. When a swipe settles, it posts the selected day and
 * bar over EventBus. The adapter calls back into this view through
 * BaseBarView.ChartOnClickListener: bar taps are remembered per page in positionMap and posted
 * again, and drawFinish rewrites the scale labels. currentPostion is the shared state that ties
 * all these callbacks to one page.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.k3.adapter.K3NewHistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

public class K3NewHistogram extends RelativeLayout implements BaseBarView.ChartOnClickListener {

    private ViewPager vpK3Bar;
    private RelativeLayout rlScale;
    private K3NewHistogramPagerAdapter pagerAdpater;

    /**
     * Read from the hosting context on the first updateBarChartData call, which requires that
     * context to implement IK3Context.
     */
    private Long deviceId;
    /**
     * Index of the selected page. The last page is the newest and maps to day offset 0.
     */
    private int currentPostion = 0;
    /**
     * True when the latest onPageSelected moved to a different page than the one held before.
     */
    private boolean pageChange = false;

    private List<K3BarChartData> k3BarChartData = new ArrayList<>();
    /**
     * Maps a page index to the bar index last tapped on that page. clearMap prunes it after each
     * swipe settles.
     */
    private Map<Integer,Integer> positionMap = new HashMap<>();

    private Context context;

    public K3NewHistogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public K3NewHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public K3NewHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Inflates the layout and attaches it as a full-size child, so the layout must define both the
     * pager id and the scale container id.
     */
    public void initView() {
        View view = View.inflate(context, R.layout.layout_k3_histogram, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        vpK3Bar = (ViewPager) view.findViewById(R.id.vp_k3_bar);
        rlScale = (RelativeLayout) view.findViewById(R.id.rl_scale);
    }

    /**
     * The adapter and the page listener are created only on the first call. Every call refreshes
     * the adapter with notifyDataSetChanged.
     */
    public void updateBarChartData(List<K3BarChartData> k3BarChartData) {
        if (pagerAdpater == null) {
            deviceId = ((IK3Context)context).getK3DeviceId();
            pagerAdpater = new K3NewHistogramPagerAdapter(context, deviceId, this);
            vpK3Bar.setAdapter(pagerAdpater);
            // Opens on the last page and copies that index into currentPostion by hand, because
            // the listener is added after setCurrentItem and so does not see this first selection.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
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
                    // 0 is ViewPager.SCROLL_STATE_IDLE, so this work runs once per settled swipe
                    // and not on every scroll frame.
                    if (state == 0){
                        // Converts the page index to a day offset. With 10 pages, page 9 gives 0
                        // and page 7 gives -2.
                        int currentDay = currentPostion - pagerAdpater.getCount() + 1;
                        clearMap();
                        // Falls back to bar 6 when no bar was tapped on this page, so the list
                        // built below must hold at least seven entries.
                        int selectPostion = positionMap.containsKey(currentPostion)?positionMap.get(currentPostion) : 6;
                        // the last page always selects the last bar
                        if (currentPostion == pagerAdpater.getCount() - 1){
                            selectPostion = 6;
                        }
                        List<K3BarChartData> data = K3Utils.getK3BarChartDataList(K3Utils.getCurrentDate(),currentDay);
                        String xText = data.get(selectPostion).getXText();
                        EventBus.getDefault().post(new K3StatisticEvent(2,currentDay,xText));
                        // The type-1 event is posted only when the adapter's position map has no
                        // entry for this page, and it is always posted on the last page.
                        if (!pagerAdpater.getPositionMap().containsKey(currentPostion) || currentPostion == pagerAdpater.getCount() - 1){
                            EventBus.getDefault().post(new K3StatisticEvent(1,currentDay));
                        }

                    }
                }
            });
        }
        if (pagerAdpater != null) {
            pagerAdpater.notifyDataSetChanged();
        }
    }

    /**
     * Drops remembered selections for pages more than one ahead of the current page. At page 5,
     * keys 7 and 8 are removed, while key 6 and all lower keys stay.
     */
    private void clearMap(){
        if (positionMap.size() > 0 ){
            Iterator<Map.Entry<Integer,Integer>> iterator = positionMap.entrySet().iterator();
            while (iterator.hasNext()){
                if((iterator.next().getKey() - currentPostion) > 1){
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 点击选中柱形图改变位置
     * @param position
     * @param left positon对应柱形的Left
     * @param top
     * @param height
     */
    @Override
    public void onChartClick(int position, int left, int top, int height) {
        // Stores the tapped bar for this page so that a later settle on this page reselects it,
        // then posts the same type-2 event that the swipe listener sends.
        positionMap.put(currentPostion,position);
        int currentDay = currentPostion - pagerAdpater.getCount() + 1;
        List<K3BarChartData> data = K3Utils.getK3BarChartDataList(K3Utils.getCurrentDate(),currentDay);
        String xText = data.get(position).getXText();
        EventBus.getDefault().post(new K3StatisticEvent(2,currentPostion - pagerAdpater.getCount() + 1,xText));
    }

    @Override
    public void onChartClick(int position, List<RectF> newRects) {

    }

    /**
     * 绘制刻度
     */
    @Override
    public void drawFinish(List<Float> markerList) {
        // Labels are drawn only after the adapter holds a value for the current page, because that
        // value feeds K3Utils.getHistogramMaxYValue.
        if (!pagerAdpater.getPositionMap().containsKey(currentPostion)){
            return;
        }
        float newMax = K3Utils.getHistogramMaxYValue(pagerAdpater.getPositionMap().get(currentPostion));
        // Spreads the maximum evenly over the gaps between markers. A maximum of 20 with 4 markers
        // gives a step of about 6.67 and labels 0, 7, 13, 20.
        float add = newMax * 1.0f / (markerList.size() - 1);
        // The running total is kept as a float and each label is rounded from it. A step of 7.5
        // gives 0, 8, 15, 23, 30.
        float total = 0;
        int value = 0;
        if (markerList.size() > 0) {
            // Existing labels get only new text and keep the positions from the first draw. The
            // number of labels written equals the number of TextViews already present.
            if (rlScale.getChildCount() > 0) {
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    if (view instanceof TextView){
                        TextView textView = (TextView) view;
                        // Values below 10 get a leading space, so 5 shows as " 5" beside two-digit
                        // labels.
                        textView.setText(value < 10 ? String.format(" %s",value) : String.valueOf(value));
                        total += add;
                        value = Math.round(total);
                    }
                }
            } else {
                for (int i = 0; i < markerList.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(value < 10 ? String.format(" %s",value) : String.valueOf(value));
                    textView.setTextSize(12);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    LayoutParams layoutParams = new LayoutParams(ArmsUtils.dip2px(context, 24), LayoutParams.WRAP_CONTENT);
                    // The top margin places each label 6dp above its marker's y position, in a
                    // column 24dp wide.
                    int top = markerList.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    layoutParams.topMargin = top;
                    rlScale.addView(textView, layoutParams);
                    total += add;
                    value = Math.round(total);
                }
            }
        }
    }

    @Override
    public void clearSelection() {

    }
}
