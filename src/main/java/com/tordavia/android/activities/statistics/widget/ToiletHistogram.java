/*
 * Draws a paged toilet-data bar chart: a ViewPager whose pages come from
 * ToiletHistogramPagerAdapter, plus a column of Y-axis labels in rlScale. updateBarChartData must
 * run first, because it builds the adapter and the page listener; later calls with the same data
 * type and pet only ask the pages to redraw. The adapter is given this view for the
 * BaseBarView.ChartOnClickListener and OnFlagChange callbacks. Through them drawFinish lays out
 * the labels, change switches off tip windows, and clicks go to the outer ChartOnClickListener
 * with an x offset added. When a swipe settles, the page's distance from the newest (last) page is
 * reported through OnPageChanged.
 */
package com.tordavia.android.activities.statistics.widget;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BaseBarView;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.statistics.adapter.ToiletHistogramPagerAdapter;
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.utils.StatisticsUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToiletHistogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, ToiletHistogramPagerAdapter.OnFlagChange {

    private ViewPager vpK3Bar;
    private int dataType;
    private ToiletHistogramPagerAdapter pagerAdpater;
    private String petId="";
    /**
     * Index of the page shown. The page listener keeps it in step, and drawFinish uses it to find
     * that page's data.
     */
    private int currentPostion = 0;
    private boolean pageChange = false;
    private OnPageChanged onPageChanged;
    private Map<Integer, Integer> positionMap=new HashMap<>();
    private ChartOnClickListener chartOnClickListener;
    private Context context;
    /**
     * Both tip flags start true in initView and are cleared only by change(). They are read only
     * when a new adapter is built.
     */
    private boolean showWeekTipWindow;
    private boolean showMonthTipWindow;
    private RelativeLayout rlScale;
    /**
     * Width in pixels of the label column, measured after the first layout that follows
     * drawFinish. It stays 0 until then and is added to every forwarded click position.
     */
    private int yAsixDesWidth = 0;
    private Long deviceId;

    /**
     * Receives chart clicks after this view has shifted them into its own coordinates, and
     * requests to drop the current highlight.
     */
    public interface ChartOnClickListener {
        void onChartClick(int index, int clickPosition, int width);

        void onChartClick(int index, List<RectF> rectList);

        void clearSelection();
    }


    public ToiletHistogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ToiletHistogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ToiletHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public interface OnPageChanged{
        void change(int change);
    }
    public void setOnPageChanged(OnPageChanged onPageChanged){
        this.onPageChanged=onPageChanged;
    }


    public void setChartOnClickListener(ChartOnClickListener chartOnClickListener) {
        this.chartOnClickListener = chartOnClickListener;
    }

    /**
     * Every constructor calls this after storing context, because inflation needs it.
     */
    public void initView() {
        View parent = View.inflate(context, R.layout.layout_toilet_histogram, null);
        addView(parent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        showWeekTipWindow=true;
        showMonthTipWindow=true;
        vpK3Bar = (ViewPager) parent.findViewById(R.id.vp_k3_bar);
        rlScale = parent.findViewById(R.id.rl_scale);
    }

    /**
     * Recreates the adapter only when there is none yet, or when the data type or pet differs from
     * the last call. Otherwise the existing pages are just told to redraw. The check uses the
     * previous dataType, which is stored only at the end of this method.
     */
    public void updateBarChartData(int dataType, String currentDesc, String petId){

        if(pagerAdpater==null||this.dataType!=dataType || !TextUtils.equals(this.petId, petId)) {
            // The tip flags are passed by value here, so a flag cleared later through change()
            // only shows in an adapter created after that.
            pagerAdpater = new ToiletHistogramPagerAdapter(context, 0L, this,dataType,showMonthTipWindow,showWeekTipWindow,this,currentDesc,petId);
            vpK3Bar.setAdapter(pagerAdpater);
            // A new adapter opens on its last page, and currentPostion is set to match, so the
            // first settle measures its offset from there.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            this.petId = petId;
            currentPostion = pagerAdpater.getCount() - 1;
            // Each rebuild adds a fresh listener, so removing the old ones first leaves exactly
            // one attached to the pager.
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
                            // Offset from the newest page: 0 on the last page and negative further
                            // back. With 12 pages, settling on index 9 gives 9 - 12 + 1 = -2.
                            int change = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            if(onPageChanged!=null){
                                // Any highlighted bar is cleared through the click listener before
                                // the new offset is reported.
                                chartOnClickListener.clearSelection();
                                onPageChanged.change(change);
                            }
                            break;
                    }
                }
            });


        }
      if(pagerAdpater!=null){
            pagerAdpater.notifyDataSetChanged();
      }

        this.dataType=dataType;

    }

    private void clearMap() {
    }

    /**
     * Redraws the pages, then jumps to the newest page without animation.
     */
    public void setTodayPosition(){
        if(vpK3Bar!=null&&pagerAdpater!=null) {
            pagerAdpater.notifyDataSetChanged();
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1, false);
        }

    }

    /**
     * Detaches every page view from the pager when there is more than one page. The adapter and
     * its page count are left as they are.
     */
    public void resetPage() {
        if (vpK3Bar != null) {
            if(pagerAdpater!=null && pagerAdpater.getCount()>1){
                vpK3Bar.removeAllViews();
            }

        }

    }

    @Override
    public void onChartClick(int currentPosition, int left, int right, int textWidth) {
        if (chartOnClickListener != null) {
            // Turns a bar's left and right edges into an x position for the outer listener: the
            // bar centre plus 10dp, plus the label column width, plus 3dp. With left 100, right
            // 140, a 40px label column and 1dp equal to 1px, this gives 120 + 10 + 40 + 3 = 173.
            int clickPosition = (left + right) / 2 + ArmsUtils.dip2px(context, 10) + yAsixDesWidth + ArmsUtils.dip2px(context, 3);
            chartOnClickListener.onChartClick(currentPosition, clickPosition, textWidth);
        }
    }

    @Override
    public void onChartClick(int currentPosition, List<RectF> rectList) {
        if (chartOnClickListener != null) {
            // The rectangles are passed on unchanged, with no offset applied.
            chartOnClickListener.onChartClick(currentPosition, rectList);
        }
    }

    @Override
    public void drawFinish(List<Float> linePos) {

        // Page data is stored under the key "dataType-position", such as "1-5". The method returns
        // without drawing labels until the adapter holds data for the page shown.
        if(!pagerAdpater.getPositionMap().containsKey(dataType+"-"+currentPostion)){
            return;
        }

        List<ToiletBarData> toiletBarData = pagerAdpater.getPositionMap().get(dataType+"-"+currentPostion);
        float maxValue = StatisticsUtils.getToiletHistogramMaxYValue(dataType, toiletBarData) * 1.0f;

        // Each label steps by the maximum spread over the gaps between grid lines: a maximum of 40
        // over 5 lines gives 10, so the labels read 0, 10, 20, 30, 40. count is an int, so each +=
        // drops any fraction of the step.
        float scale = maxValue / (linePos.size() - 1);
        if (linePos.size() > 0) {
            // The labels already in place keep the margins they got when first built, so only
            // their text changes.
            if (rlScale.getChildCount() > 0) {//已有textView ，则仅刷新数据

                int count = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View view = rlScale.getChildAt(i);
                    if (view != null && view instanceof TextView) {
                        ((TextView) view).setText(dataType == 0 ? T4Utils.numberToTime(count) : count + "");
                        count += scale;
                    }
                }
            } else {
                int count = 0;
                for (int i = 0; i < linePos.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(dataType == 0 ? T4Utils.numberToTime(count) : count + "");
                    textView.setTextSize(10);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    LayoutParams layoutParams = new LayoutParams(ArmsUtils.dip2px(context, 30), LayoutParams.WRAP_CONTENT);
                    // Raises each label 6dp above its grid line position.
                    layoutParams.topMargin = linePos.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(textView, layoutParams);
                    count += scale;
                }
            }
        }
        // Measures the label column once after the next layout, then removes itself, so
        // yAsixDesWidth is ready for later clicks. A new listener is registered on each call.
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
     * Pixel width of the label column; 0 before it has been laid out.
     */
    public int getScaleWidth() {
        return rlScale.getWidth();
    }

    @Override
    public void clearSelection() {
        // Forwarded straight to the outer listener, which must have been set.
        chartOnClickListener.clearSelection();
    }

}
