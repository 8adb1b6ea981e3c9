/*
 * Hosts a ViewPager of bar chart pages built by D3HistogramPagerAdapter, and draws a background
 * grid and y-axis labels beside them. updateBarChartData builds the adapter and the page listener.
 * It must run before setCurrentItem or drawFinish, because both read the adapter. When scrolling
 * settles, the selected adapter index is turned into an offset and passed to OnPageChanged. Pages
 * report their grid rows through drawFinish, which lays out lines and labels once and afterwards
 * only rewrites the label texts. The week and month tip flags are handed to each new adapter, and
 * the adapter turns them off through change.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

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
import com.tordavia.android.activities.tordaviaBleDevice.d3.adapter.D3HistogramPagerAdapter;
import com.tordavia.android.activities.tordaviaBleDevice.k3.IK3Context;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.widget.DashLineView;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Paged bar chart of a D3 feeder's feeding and eating, with a mask over it while the home screen
 * is not unfolded. Page offsets are counted back from the last page: 0 is the last page and -1 is
 * the one before it.
 */
public class D3Histogram extends RelativeLayout implements BaseBarView.ChartOnClickListener, D3HistogramPagerAdapter.OnFlagChange {
    /**
     * Null until the first updateBarChartData call, and replaced whenever the data type changes.
     */
    private D3HistogramPagerAdapter pagerAdpater;
    private ViewPager vpK3Bar;
    private RelativeLayout rlScale;
    private RelativeLayout rlBg;
    private View viewMask;
    private Context context;
    /**
     * Adapter index of the selected page, not an offset; drawFinish uses it to find that page's
     * data in the adapter's position map.
     */
    private int currentPostion = 0;
    private boolean pageChange = false;
    /**
     * The 50 ms timer that moves the pager after a rebuild; it is disposed when the view is
     * detached.
     */
    private Disposable disposable;

    private Map<Integer, Integer> positionMap = new HashMap<>();
    private Long deviceId;
    /**
     * Both tip flags start true in initView and are passed to every adapter built afterwards.
     * change sets one to false, which only affects adapters created later, because a boolean is
     * copied when passed.
     */
    private boolean showMonthTipWindow;
    private boolean showWeekTipWindow;
    private OnPageChanged onPageChanged;


    /**
     * Width of the label column, measured after the next layout that follows drawFinish.
     */
    private int yAsixDesWidth = 0;
    /**
     * Data type the current adapter was built for; updateBarChartData compares against it before
     * overwriting it.
     */
    private int dataType;

    public D3Histogram(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public D3Histogram(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public D3Histogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void setOnPageChanged(OnPageChanged onPageChanged) {
        this.onPageChanged = onPageChanged;
    }

    /**
     * Inflates the layout as a child filling this view (-1 is MATCH_PARENT for both sizes), then
     * looks up the pager, the label column, the grid background and the mask.
     */
    public void initView() {
        View view = View.inflate(context, R.layout.layout_t4_histogram, null);
        addView(view, -1, -1);
        showWeekTipWindow = true;
        showMonthTipWindow = true;
        vpK3Bar = (ViewPager) view.findViewById(R.id.vp_k3_bar);
        rlScale = (RelativeLayout) view.findViewById(R.id.rl_scale);
        rlBg = (RelativeLayout) view.findViewById(R.id.rl_bg);
        viewMask = view.findViewById(R.id.view_mask);

    }

    /**
     * Builds a new adapter only when none exists or the data type differs; otherwise the existing
     * pages are just told their data changed.
     */
    public void updateBarChartData(int dataType) {
        if (pagerAdpater == null || this.dataType != dataType) {
            // The hosting Context must implement IK3Context, or this cast throws
            // ClassCastException.
            deviceId = ((IK3Context) context).getK3DeviceId();
            pagerAdpater = new D3HistogramPagerAdapter(context, deviceId, this, dataType, showMonthTipWindow, showWeekTipWindow, this);
            vpK3Bar.setAdapter(pagerAdpater);
            // Jumps to the last page at once, then 50 ms later on the main thread to the one
            // before it; with 5 pages that is index 4, then index 3.
            vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 1);
            disposable = Observable.timer(50, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (vpK3Bar != null && pagerAdpater != null) {
                        vpK3Bar.setCurrentItem(pagerAdpater.getCount() - 2);
                    }
                }
            });
            // Set to the last index now; onPageSelected overwrites it when the timer's move
            // selects the other page.
            currentPostion = pagerAdpater.getCount() - 1;
            // Removes the listener of a previous adapter, so rebuilds do not stack listeners that
            // would each report the same change.
            vpK3Bar.clearOnPageChangeListeners();
            vpK3Bar.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, final float positionOffset, final int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(final int position) {
                    pageChange = currentPostion != position;
                    currentPostion = position;
                }

                @Override
                public void onPageScrollStateChanged(final int state) {
                    switch (state) {
                        // 0 is ViewPager.SCROLL_STATE_IDLE, so the offset is reported once, after
                        // a swipe or a programmatic move settles.
                        case 0:
                            // Index to offset: with 5 pages, index 4 gives 0 and index 3 gives 3 -
                            // 5 + 1 = -1.
                            int chagePage = currentPostion - pagerAdpater.getCount() + 1;
                            clearMap();
                            if (onPageChanged != null) {
                                onPageChanged.change(chagePage);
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
        // Stored last, so the comparison above sees the previous type.
        this.dataType = dataType;
    }

    private void clearMap() {

    }

    @Override
    public void onChartClick(int position, int x, int y, int countValue) {
        ArmsUtils.dip2px(context, 10);
        ArmsUtils.dip2px(context, 3);

    }

    @Override
    public void onChartClick(int position, List<RectF> rectFList) {
    }

    @Override
    public void clearSelection() {
    }

    /**
     * Returns until the adapter holds data under the key "dataType-currentPostion", e.g. "1-4" for
     * type 1 on index 4, so only calls made while the selected page has data go on.
     */
    @Override
    public void drawFinish(List<Float> pointYList) {
        if (!pagerAdpater.getPositionMap().containsKey(dataType + "-" + currentPostion)) {
            return;
        }
        int xLenth = 0;
        // The grid is built only while rlBg is empty, so it is laid out once, from the first page
        // that reports its rows.
        if (pointYList.size() > 0 && rlBg.getChildCount() <= 0) {
            xLenth = Math.abs(pointYList.get(0).intValue() - pointYList.get(pointYList.size() - 1).intValue());
            // Dashed lines go on the inner rows only: for 5 y values, indices 1, 2 and 3 get one,
            // and the first and last get none.
            for (int i = 1; i < pointYList.size(); i++) {
                RelativeLayout.LayoutParams slashViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ArmsUtils.dip2px(context, 1));
                slashViewParam.topMargin = pointYList.get(i).intValue();
                if (i != pointYList.size() - 1) {
                    DashLineView slashView = new DashLineView(context);
                    rlBg.addView(slashView, slashViewParam);
                }

            }
            // A 1 dp gray vertical line as tall as the distance between the first and last y
            // value, 6 dp from the top, on the left edge.
            View view = new View(context);
            view.setBackground(context.getResources().getDrawable(R.color.k3_line_gray));
            LayoutParams layoutParams = new LayoutParams(ArmsUtils.dip2px(context, 1), xLenth);
            layoutParams.topMargin = ArmsUtils.dip2px(context, 6);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            rlBg.addView(view, layoutParams);
        }

        // Label step is the page's maximum Y value from T4Utils divided by the number of gaps
        // between rows: a maximum of 20 over 5 rows gives 20 / 4 = 5, so the labels are 0, 5, 10,
        // 15 and 20.
        float scale = T4Utils.getHistogramMaxYValue(2, (List) pagerAdpater.getPositionMap().get(dataType + "-" + currentPostion)) * 1.0f / (pointYList.size() - 1);
        if (pointYList.size() > 0) {
            // Existing labels are reused and only their text is rewritten, so switching pages
            // changes the scale without adding views.
            if (rlScale.getChildCount() > 0) {
                int s = 0;
                for (int i = 0; i < rlScale.getChildCount(); i++) {
                    View childAt = rlScale.getChildAt(i);
                    if (childAt instanceof TextView) {
                        ((TextView) childAt).setText(s + "");
                        s = (int) (s + scale);
                    }
                }
            } else {
                int s = 0;
                for (int i = 0; i < pointYList.size(); i++) {
                    TextView textView = new TextView(context);
                    textView.setText(s + "");
                    textView.setTextSize(11);
                    textView.setTextColor(CommonUtils.getColorById(R.color.t4_text_gray));
                    textView.setGravity(Gravity.CENTER);
                    s = (int) (s + scale);
                    RelativeLayout.LayoutParams textViewParam = new RelativeLayout.LayoutParams(ArmsUtils.dip2px(context, 25), RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Each label is raised 6 dp above its row's y so that it sits across the line.
                    textViewParam.topMargin = pointYList.get(i).intValue() - ArmsUtils.dip2px(context, 6);
                    rlScale.addView(textView, textViewParam);
                }
            }
        }
        // Runs once after the next layout and then removes itself, to record how wide the labels
        // made the column.
        rlScale.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                yAsixDesWidth = rlScale.getWidth();
                rlScale.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Called by the adapter: "week" or "month" turns that tip off for adapters built from now on,
     * and any other flag is ignored.
     */
    @Override
    public void change(String flag) {
        switch (flag) {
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

    /**
     * Disposes the pending timer so it cannot move the pager after the view leaves the window.
     */
    @Override
    public void onDetachedFromWindow() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        super.onDetachedFromWindow();
    }

    public void setMaskVisibility(int visibility) {
        viewMask.setVisibility(visibility);
    }

    /**
     * Takes an offset in the form OnPageChanged uses: with 5 pages, -1 selects index 3. The
     * adapter must already exist.
     */
    public void setCurrentItem(int witchPage) {
        int page = pagerAdpater.getCount() - 1 + witchPage;
        vpK3Bar.setCurrentItem(page);
    }

    public interface ChartOnClickListener {
        /**
         * 柱子被点击的时候
         */
        void onChartClick(int viewPosition, int x, int y);

        /**
         * 点击空白处触发
         */
        void clearSelection();
    }

    public interface OnPageChanged {
        /**
         * 页面滑动
         *
         * @param position 0 显示当前界面 -1 前一页 1后一页， 2..
         */
        void change(int position);
    }
}
