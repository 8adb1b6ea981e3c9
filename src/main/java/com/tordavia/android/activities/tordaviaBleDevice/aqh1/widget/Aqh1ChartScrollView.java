/*
 * Horizontal scroll container that hosts one LineChartView, configures its axis range, colours and
 * hour labels, and turns scroll and touch activity into ChartTargetPointOnTouchListener callbacks.
 * The first onScrollChanged after an idle period posts a polling runnable. Once isUp is set and no
 * scroll change has arrived for over 100 ms, onScrollEnd reports the total displacement since the
 * scroll offset recorded at gesture start. A short tap near the cached target point raises
 * onTargetPointTouch. Slow programmatic scrolls run on a Scroller stepped in computeScroll, which
 * also reports per-frame offsets. The listener must be set before any scroll, tap or chart
 * callback, because every path dereferences it without a check.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.oversea.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 ** Description : Aqh1的图表滑动view。
 */

public class Aqh1ChartScrollView extends HorizontalScrollView {
    /**
     * Kept for the resource lookups in setChartTimeNum.
     */
    private Context                        context;
    /**
     * Drives only the slow programmatic scrolls started by smoothScrollBySlow. computeScroll reads
     * it on every frame.
     */
    private Scroller                       mScroller;
    /**
     * Handler bound to the main looper. Its only use is the delayed post in computeScroll.
     */
    private MainHandler                    mainHandler;
    /**
     * Set on ACTION_UP or when a slow scroll starts, and cleared on ACTION_DOWN. scrollerTask ends
     * a scroll only while this is true, then clears it.
     */
    boolean                                isUp;
    /**
     * True between gestures. Only the first ACTION_DOWN or slow smooth scroll after a scroll end
     * records startX and startY, so onScrollEnd reports the whole displacement, including any
     * fling after the finger lifts.
     */
    boolean isEnd = true;
    /**
     * The single child of this scroll view, which is the arrangement HorizontalScrollView expects.
     */
    LineChartView            lineChartView;
    /**
     * The target point position last reported by the chart's finishDrawTargetPoint. onTouchEvent
     * hit-tests taps against it.
     */
    private float                          targetPointTop         = 0;
    private float                          targetPointLeft        = 0;
    String TAG = "1111";
    private List<R2BarChartData>           aqh1BarChartDataList   = new ArrayList<>();
    private float                          targetTemperature      = 0;
    private int                            targetTime             = 0;
    // 水平滑动的ScrollView需要监听的属性
    private int                            scrollXDistance;
    /**
     * Touch coordinates at ACTION_DOWN, compared with the ACTION_UP coordinates to tell a tap from
     * a drag.
     */
    private float                          downX;
    private float                          downY;
    private float                          upX;
    private float                          upY;
    /**
     * Scroll offsets at gesture start. onScrollEnd subtracts the end offsets from them.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    /**
     * Gates both the forwarding of finishDrawTargetPoint and the tap hit test on the target point.
     */
    private boolean                        isAllowedDrawTargetLine;
    private int                            deviceState;
    /**
     * Polling interval for scrollerTask, in milliseconds.
     */
    private long           delayMillis     = 100;
    /**
     * -1 means no scroll is being tracked. Otherwise it holds the time of the last
     * onScrollChanged, from System.currentTimeMillis.
     */
    private long           lastScrollUpdate=-1;

    // 抬起手指且超过100ms没有滚动时视为滚动结束，否则继续轮询
    private Runnable scrollerTask = new Runnable() {

        @Override
        public void run() {


            // Example: the last change happened at t=1000 and this runs at t=1150 with isUp set,
            // so 150 > 100 and the scroll ends. While the finger is still down the task keeps
            // re-posting, even if the content is idle.
            if (System.currentTimeMillis() - lastScrollUpdate > 100 && isUp) {

                // Reset before onScrollEnd so the next onScrollChanged starts a new tracking cycle
                // and posts the task again.
                lastScrollUpdate = -1;
                onScrollEnd();
                isUp = false;

            } else {
                // Re-posts itself, so exactly one polling chain runs per tracked scroll.
                postDelayed(this,delayMillis);
            }
        }
    };

    public Aqh1ChartScrollView(Context context) {
        super(context);
        this.context = context;
        Log.d(TAG, "ChartScrollView: ");
        initData(context);
    }

    public Aqh1ChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initData(context);
    }

    public Aqh1ChartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initData(context);
    }


    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
    }

    /**
     * Builds the chart child and sets its x length, its y range of 50 to 120 in steps of 10, and
     * its colours. It then bridges the chart's target callbacks to this view's listener.
     */
    private void initData(Context context) {
        mainHandler = new MainHandler(getContext());
        mScroller = new Scroller(context);
        lineChartView = new LineChartView(context);
        addView(lineChartView);
        lineChartView.setAllowedToDrawTargetMoveLine(true);
        lineChartView.setxAxisTotalLength(43200f);
        lineChartView.setyAxisRange(50f, 120f, 10f);
        lineChartView.setxAxisLineColor(getResources().getColor(R.color.aqh1_chart_axis_line_color));
        lineChartView.setDottedLineColor(getResources().getColor(R.color.aqh1_chart_line_point_bg_white));
        lineChartView.setChartLineColor(getResources().getColor(R.color.aqh1_chart_line_blue));
        lineChartView.setTargetDottedLineColor(getResources().getColor(R.color.aqh1_chart_line_target_point_color));
        lineChartView.setDiffusionCircleColor(getResources().getColor(R.color.r2_chart_line_point_bg_white));
        lineChartView.setTextColor(getResources().getColor(R.color.aqh1_chart_text_color));
        lineChartView.setBarBottomColor(0x9BE2FF);
        lineChartView.setBarTopColor(0xFF9ECBFF);
        lineChartView.setTargetPointOnTouchListener(new LineChartView.TargetPointOnTouchListener() {
            @Override
            public void onTargetPointTouch(float x, float y) {
                // Forwarded on every call, without the isAllowedDrawTargetLine check used for
                // finishDrawTargetPoint.
                targetPointOnTouchListener.onTargetPointTouch(x, y);
            }

            @Override
            public void finishDrawTargetPoint(float x, float y) {
                // The position is cached even when drawing is not allowed, so a later enable
                // hit-tests against the latest point.
                targetPointLeft = x;
                targetPointTop = y;
                if (isAllowedDrawTargetLine) {
                    targetPointOnTouchListener.finishDrawTargetPoint(x, y);
                }

            }
        });

        lineChartView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the event unconsumed, so the chart's own touch handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the first change after an idle period starts tracking and posts the task. Later
        // changes just refresh the timestamp that the task compares against.
        if (lastScrollUpdate == -1) {
            onScrollStart();
            postDelayed(scrollerTask, delayMillis);

        }
        lastScrollUpdate = System.currentTimeMillis();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing isUp keeps any pending scrollerTask polling while the finger is down,
                // so a drag that pauses is not reported as ended.
                isUp = false;
                downX = event.getX();
                downY = event.getY();
                if (isEnd) {
                    startX = getScrollX();
                    startY = getScrollY();
                    isEnd = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                isUp = true;
                upX = event.getX();
                upY = event.getY();
                // 位移很小时视为点击，点中目标点附近则回调
                if (Math.sqrt(Math.pow(upX - downX, 2) + Math.pow(upY - downY, 2)) < 20) {
                    if (Math.sqrt(Math.pow(upX -
                            targetPointLeft, 2) +
                            Math.pow(upY - targetPointTop, 2)) <= 40
                            && isAllowedDrawTargetLine) {
                        targetPointOnTouchListener.onTargetPointTouch(targetPointLeft, targetPointTop);
                    }
                }
                break;
        }
        // Always delegates, so normal dragging and flinging still happen and the return value is
        // the superclass's.
        return super.onTouchEvent(event);
    }

    /**
     * A main-looper Handler that holds its context only through a WeakReference.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }

    /**
     * Builds hour labels at 2-hour steps. A value of 12 gives 7 labels (0 to 12) and 24 gives 13
     * labels (0 to 24). A value of 36 gives 19 labels: 0 to 24, then 2 to 12 again. Any other
     * value leaves the current labels unchanged.
     */
    public void setChartTimeNum(int time) {
        if (time == 12) {
            List<String> xAxisList = new ArrayList<>();
            xAxisList.add("\u00a00" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("2" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("4" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("6" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("8" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("10" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("12" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            lineChartView.setXAxisText(xAxisList);
        } else if (time == 24) {
            List<String> xAxisList = new ArrayList<>();
            xAxisList.add("\u00a00" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("2" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("4" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("6" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("8" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("10" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("12" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("14" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("16" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("18" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("20" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("22" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("24" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            lineChartView.setXAxisText(xAxisList);
        } else if (time == 36) {
            List<String> xAxisList = new ArrayList<>();
            xAxisList.add("\u00a00" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("2" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("4" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("6" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("8" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("10" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("12" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("14" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("16" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("18" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("20" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("22" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("24" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            // After the 24 label the numbering restarts at 2, continuing the hours into the next
            // day.
            xAxisList.add("2" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("4" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("6" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("8" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("10" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            xAxisList.add("12" + context.getResources()
                    .getString(R.string.Unit_hour_short));
            lineChartView.setXAxisText(xAxisList);
        }
    }

    /**
     * 设置数据展示图表
     */

    public void setChartDataList(List<R2BarChartData> result) {

        lineChartView.setR2BarChartDataList(result);
    }

    public void setIsChangeState(boolean isChangeState) {
        lineChartView.setChangeState(isChangeState);
    }

    /**
     * The Boolean is unboxed on assignment, so a null argument throws NullPointerException.
     */
    public void setIsAllowedDrawTargetLine(Boolean isAllowedDrawTargetLine) {
        this.isAllowedDrawTargetLine = isAllowedDrawTargetLine;
        lineChartView.setAllowedToDrawTargetLine(isAllowedDrawTargetLine);
    }

    private void onScrollStart() {

        Log.d(TAG, "onScrollStart: ");
    }

    /**
     * Reports start minus end. Example: startX 300 and endX 500 give dx = -200, so scrolling
     * toward larger offsets yields negative values. Setting isEnd lets the next gesture record a
     * fresh start.
     */
    private void onScrollEnd() {

        endX = getScrollX();
        endY = getScrollY();
        targetPointOnTouchListener.finishScroll(-endX + startX, -endY + startY);
        isEnd = true;
        Log.d(TAG, "onScrollEnd: ");
    }

    /**
     * Forwards to the chart. setTargetTemperatureAndTime below only stores its values in fields.
     */
    public void setTargetPoint(int temperature, int time) {

        lineChartView.setTargetPoint(temperature, time);
    }

    public void setTargetTemperatureAndTime(float temperature, int time) {
        targetTemperature = temperature;
        targetTime = time;

    }

    /**
     * Converts an absolute destination to an offset. Example: scrollX 100 and destX 400 give dx =
     * 300.
     */
    public void smoothScrollToSlow(int destX, int destY, int time) {
        int offsetX = destX - getScrollX();
        int offsetY = destY - getScrollY();
        smoothScrollBySlow(offsetX, offsetY, time);
    }

    public void smoothScrollBySlow(int dx, int dy, int duration) {
        // Records the start offset the same way ACTION_DOWN does. Setting isUp lets scrollerTask
        // end tracking once the animation stops changing the offset.
        if (isEnd) {
            startX = getScrollX();
            startY = getScrollY();
            isEnd = false;
        }
        isUp = true;
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        // The invalidate leads to computeScroll, which steps mScroller frame by frame.
        invalidate();
    }

    public void setIsAllowedDrawChart(boolean isAllowedDrawChart) {
        lineChartView.setIsAllowedDrawChart(isAllowedDrawChart);

    }

    ChartTargetPointOnTouchListener targetPointOnTouchListener;

    @Override
    public void computeScroll() {

        // While the Scroller runs, each frame reports the offset from its start position, applies
        // the new position and requests another frame.
        if (mScroller.computeScrollOffset()) {
            // Passes a cumulative offset rather than a position. Example: start 100 and current
            // 250 give x = 150.
            targetPointOnTouchListener.finishDrawTargetPoint(mScroller.getCurrX() - mScroller.getStartX(), mScroller.getCurrY() - mScroller.getStartY());
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1300);

            postInvalidate();
        }
        // Also runs the superclass step, so the built-in fling animation keeps advancing.
        super.computeScroll();
    }

    public void setTargetPointOnTouchListener(ChartTargetPointOnTouchListener targetPointOnTouchListener) {
        this.targetPointOnTouchListener = targetPointOnTouchListener;
    }

    public int getwholeWidth() {

        return lineChartView.getWholeWidth();
    }

    public int getDitance() {

        return lineChartView.getDistance();
    }

    /**
     * Callbacks to the screen hosting the chart. finishScroll receives start minus end offsets, as
     * computed in onScrollEnd.
     */
    public interface ChartTargetPointOnTouchListener {

        void onTargetPointTouch(float x, float y);

        void finishDrawTargetPoint(float x, float y);

        void finishScroll(float dx, float dy);
    }
}
