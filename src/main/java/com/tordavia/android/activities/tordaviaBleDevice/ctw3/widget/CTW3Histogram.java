/*
 * Shows a paged bar chart with a y-axis drawn beside it. A ViewPager holds one chart page per
 * period from a CTW3HistogramPagerAdapter, and when a chart calls drawFinish with its horizontal
 * line positions, this view draws the grid and the scale labels. updateBarChartData must run
 * before setCurrentItem or drawFinish, because both read the adapter it creates. Page selection
 * updates currentPostion, and when scrolling settles that page becomes an offset from the last
 * page, which is passed to the OnPageChanged listener. The week and month tip flags are handed to
 * every adapter built later, so a tip cleared once stays off after the data type changes.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.adapter.CTW3HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.BounceBackViewPager;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.DashLineView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CTW3Histogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, CTW3HistogramPagerAdapter.OnFlagChange {

    private Context context;
    private Long deviceId;
    /**
     * Index of the selected page. It is reset to the last page whenever an adapter is built, and
     * together with dataType it forms the key drawFinish looks up.
     */
    private int currentPostion = 0;
    private CTW3HistogramPagerAdapter pagerAdpater;
    private ViewPager vpK3Bar;
    private View viewMask;
    private Disposable disposable;
    /**
     * True when the latest selection moved to a different page than the one before it.
     */
    private boolean pageChange = false;
    private RelativeLayout rlScale, rlBg;
    /**
     * Width of the label column, recorded after layout by the listener that drawFinish registers.
     */
    private int yAsixDesWidth = 0;
    private OnPageChanged onPageChanged;
    /**
     * Both start true in initView, are cleared by change, and are passed into each new adapter.
     */
    private boolean showWeekTipWindow, showMonthTipWindow;
    private Map<Integer, Integer> positionMap = new HashMap();
    private int dataType;

    public CTW3Histogram(Context context) {
        super(context);
        this.context = context;
        // Layout previews skip inflation, which leaves the child views null, so the other methods
        // must not be called there.
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public CTW3Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public CTW3Histogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        if (isInEditMode()) {
            return;
        }
        initView();
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /**
     * Runs once from a constructor. It inflates the layout and caches the mask, pager, scale and
     * background containers that every other method uses.
     */
    public void initView() {
        View view = View.inflate(context, R.layout.layout_t4_histogram, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        viewMask = view.findViewById(R.id.view_mask);
        vpK3Bar = view.findViewById(R.id.vp_k3_bar);
        rlScale = view.findViewById(R.id.rl_scale);
        rlBg = view.findViewById(R.id.rl_bg);
    }

    public void setMaskVisibility(int visibility) {
        viewMask.setVisibility(visibility);
    }

    /**
     * 开启或关闭viewpager的滑动
     */
    public void setEnable(boolean enable) {
        ((BounceBackViewPager) vpK3Bar).setScroll(enable);
    }

    /**
     * Builds a new adapter only when there is none yet or dataType differs; otherwise it just
     * refreshes the current one. The context must implement IK3Context or the cast fails. For
     * example, calling with 0 and then 0 again reuses the adapter, while calling with 1 next
     * rebuilds it and jumps back to the last page.
     */
    public void updateBarChartData(int dataType) {
        if (pagerAdpater == null || this.dataType != dataType) {
            boolean firstAdapter = pagerAdpater == null;
            deviceId = ((IK3Context) context).getK3DeviceId();
            pagerAdpater = new CTW3HistogramPagerAdapter(context, deviceId, this, dataType, showMonthTipWindow, showWeekTipWindow, this);
            vpK3Bar.setAdapter(pagerAdpater);
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            currentPostion = pagerAdpater.getCount() - 1;
            // The listener is added only with the first adapter. The ViewPager keeps it across
            // adapter swaps, and it reads the pagerAdpater field, so it always sees the current
            // adapter without duplicate callbacks.
            if (firstAdapter) vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
                        case 0://闲置状态
                            // With 30 pages, position 27 gives 27 - 30 + 1 = -2, and the last page
                            // gives 0.
                            int dayOffset = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            if (onPageChanged != null) {
                                onPageChanged.change(dayOffset);
                            }
                            break;
                        default:
                            break;
                    }
                }

            });
        }
        if (pagerAdpater != null) {
            pagerAdpater.notifyDataSetChanged();
        }
        // Stored after the comparison, so the next call compares against the type used now.
        this.dataType = dataType;
    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void onChartClick(int position, int x, int y, int value) {
        int offX = ArmsUtils.dip2px(context, 10);
        int offY = ArmsUtils.dip2px(context, 3);
    }

    @Override
    public void onChartClick(int position, List<RectF> points) {
    }

    @Override
    public void drawFinish(List<Float> verticalLineY) {
        // Keys look like "1-29" (data type, dash, page). The method returns until the adapter
        // holds an entry for the shown page, because the maximum used below comes from that entry.
        if(!pagerAdpater.getPositionMap().containsKey(dataType+"-"+currentPostion)){
            return;
        }
        // The grid is built only while rlBg is empty, so it is created once and reused for every
        // page. The loop starts at 1 and skips the last Y, so only interior lines get dashes: 5
        // positions give dashes at indices 1, 2 and 3.
        if (verticalLineY.size() > 0 && rlBg.getChildCount() <= 0) {
            // Vertical distance between the first and last line positions, used as the height of
            // the axis line.
            int height = Math.abs(verticalLineY.get(0).intValue() - verticalLineY.get(verticalLineY.size() - 1).intValue());
            for (int i = 1; i < verticalLineY.size(); i++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(context, 1));
                params.topMargin = verticalLineY.get(i).intValue();
                if (i != verticalLineY.size() - 1) {
                    DashLineView dashLineView = new DashLineView(context);
                    rlBg.addView(dashLineView, params);
                }
            }
            View v = new View(context);
            v.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context, 1), height);
            params.topMargin = ArmsUtils.dip2px(context, 6);
            params.addRule(ALIGN_PARENT_LEFT);
            rlBg.addView(v, params);
        }
        // Label step is the chart maximum divided by the number of intervals. For example, a
        // maximum of 60 with 4 lines gives 20 per interval.
        float value = T4Utils.getHistogramMaxYValue(2,pagerAdpater.getPositionMap().get(dataType+"-"+currentPostion))*1.0f/(verticalLineY.size()-1);
        if (verticalLineY.size() > 0) {
            // Existing labels are reused and only their text is rewritten, so a page switch does
            // not add duplicates.
            if (rlScale.getChildCount() > 0) {
                int initValue = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    if (view instanceof TextView) {
                        ((TextView) view).setText(dataType==0?T4Utils.numberToTime(initValue):initValue + "");
                        // Each label is rounded from its index times the step.
                        // A step of 7.5 gives 0, 8, 15, 23.
                        initValue = Math.round((i + 1) * value);
                    }
                }
            } else {
                int initValue = 0;
                // Adds one label per line. Each label is lifted 6dp above its line so the text
                // sits on it. Data type 0 formats values as time through T4Utils.numberToTime;
                // other types show plain numbers.
                for (int i = 0; i < verticalLineY.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(dataType==0?T4Utils.numberToTime(initValue):initValue + "");
                    textView.setTextSize(11);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context, 35), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.topMargin = verticalLineY.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(textView, params);
                    initValue = Math.round((i + 1) * value);
                }
            }
        }
        // A one-shot listener: it records the label column width after the next layout and then
        // removes itself.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    public void change(String tag) {
        // The "week" and "month" tags clear the matching flag, and any other tag is ignored. The
        // current adapter is not rebuilt, so the cleared flag takes effect when the next adapter
        // is created.
        switch (tag) {
            case "week":
                showWeekTipWindow = false;
                break;
            case "month":
                showMonthTipWindow = false;
                break;
            default:
                break;
        }
    }

    private void clearMap() {
    }

    @Override
    public void onDetachedFromWindow() {
        // Ends the subscription if it is still active before the view detaches.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

    public void setCurrentItem(int currentItem) {
        // Inverse of the offset sent to OnPageChanged: 0 selects the last page, and -2 with 30
        // pages selects page 27. Requires updateBarChartData to have created the adapter.
        currentItem = pagerAdpater.getCount() - 1 + currentItem;
        vpK3Bar.setCurrentItem(currentItem);
    }

    /**
     * Receives the settled page as an offset from the last page, which is 0 or negative.
     */
    public interface OnPageChanged {

        void change(int position);

    }

    public interface ChartOnClickListener {
        void onChartClick(int position, int x, int y);

        void clearSelection();
    }

}
