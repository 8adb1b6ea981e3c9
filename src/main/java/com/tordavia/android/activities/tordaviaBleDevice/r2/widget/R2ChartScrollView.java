/*
 * Hosts one R2LineChartView inside a horizontal scroll view and decides, from the device states it
 * is fed, when to slide the chart and when to pass the stored target temperature and time to it.
 * refreshR2ChartView runs a small state machine over deviceState. setTargetTemperatureAndTime only
 * stores values; they reach the chart from that method or from a delayed task queued while a
 * Scroller-driven scroll runs. Touches on the chart's target point are relayed to the listener set
 * from outside.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.HorizontalScrollView;
import android.widget.Scroller;

import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2DeviceState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class R2ChartScrollView extends HorizontalScrollView {

    String TAG = "1111";
    R2LineChartView r2LineChartView;
    ChartTargetPointOnTouchListener targetPointOnTouchListener;
    private List<R2BarChartData> r2BarChartDataList = new ArrayList<>();
    private Scroller mScroller;
    private MainHandler mainHandler;
    /**
     * Together with targetTime, cached here until a refresh or a scroll pushes them to the chart.
     */
    private float targetTemperature = 0;
    private int targetTime = 0;
    /**
     * Own copy of the state. It holds R2_CONSTANT_TO_CHANGE while the view sits scrolled into the
     * chart after leaving constant state.
     */
    private int deviceState;

    public R2ChartScrollView(Context context) {
        super(context);
        Log.d(TAG, "ChartScrollView: ");
        initData(context);
    }

    public R2ChartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public R2ChartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context);
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY);
    }

    private void initData(Context context) {
        // Bound to the main looper, so tasks posted from computeScroll run on the UI thread.
        mainHandler = new MainHandler(getContext());
        mScroller = new Scroller(context);
        r2LineChartView = new R2LineChartView(context);
        addView(r2LineChartView);
        // Bridges the chart's touch callbacks to the outer listener. That listener is called
        // without a null check, so it must be set before the chart reports a touch.
        r2LineChartView.setTargetPointOnTouchListener(new R2LineChartView.TargetPointOnTouchListener() {
            @Override
            public void onTargetPointTouch(float x, float y) {
                targetPointOnTouchListener.onTargetPointTouch(x, y);
            }

            @Override
            public void finishDrawTargetPoint(float x, float y) {
                targetPointOnTouchListener.finishDrawTargetPoint(x, y);
            }
        });
        deviceState = R2DeviceState.R2_INIT_STATE;
        Log.d(TAG, "ChartScrollView: " + r2LineChartView);
    }


    public void setIsCentigrade(boolean isCentigrade) {
        r2LineChartView.setIsCentigrade(isCentigrade);
    }


    /**
     * The chart always gets the new state first. From constant, a change state scrolls to
     * right/3.5 over 1500 ms (a right of 1400 gives x 400) and records R2_CONSTANT_TO_CHANGE; a
     * later constant state jumps back to 0. An incoming init state overrides every branch and
     * scrolls back to the chart's left edge in 100 ms.
     */
    public void refreshR2ChartView(int state, long time) {
        r2LineChartView.setNewDeviceState(state, time);

        if (deviceState == R2DeviceState.R2_CONSTANT_STATE) {
            if (state == R2DeviceState.R2_TEMPERATURE_CHANGE_STATE) {
                deviceState = R2DeviceState.R2_CONSTANT_TO_CHANGE;
                smoothScrollToSlow((int) (r2LineChartView.getRight() / 3.5), 0, 1500);
            } else {
                deviceState = state;
            }
        } else if (deviceState == R2DeviceState.R2_TEMPERATURE_CHANGE_STATE) {
            deviceState = state;
            r2LineChartView.setTargetTemperatureAndTime(targetTemperature, targetTime);
        } else if (deviceState == R2DeviceState.R2_CONSTANT_TO_CHANGE) {
            if (state == R2DeviceState.R2_CONSTANT_STATE) {
                scrollTo(0, 0);
                deviceState = state;
            } else {
                r2LineChartView.setTargetTemperatureAndTime(targetTemperature, targetTime);
            }
        } else if (deviceState == R2DeviceState.R2_INIT_STATE) {
            if (state == R2DeviceState.R2_TEMPERATURE_CHANGE_STATE) {
                deviceState = state;
                r2LineChartView.setTargetTemperatureAndTime(targetTemperature, targetTime);
            } else {
                deviceState = state;
            }
        }
        if (state == R2DeviceState.R2_INIT_STATE) {
            deviceState = state;
            smoothScrollToSlow(r2LineChartView.getLeft(), 0, 100);
        }

    }


    public void setR2BarChartDataList(List<R2BarChartData> r2BarChartDataList) {
        r2LineChartView.setR2BarChartDataList(r2BarChartDataList);
    }

    public void setTargetTemperatureAndTime(float temperature, int time) {
        this.targetTemperature = temperature;
        this.targetTime = time;
    }


    /**
     * Turns an absolute target into a delta: at scrollX 100, a target of 400 gives dx 300.
     */
    public void smoothScrollToSlow(int fx, int fy, int showTime) {
        int dx = fx - getScrollX();
        int dy = fy - getScrollY();
        smoothScrollBySlow(dx, dy, showTime);
    }

    public void smoothScrollBySlow(int dx, int dy, int duration) {
        // 参数解释：startX，startY为开始滚动的位置，dx,dy为滚动的偏移量，duration为完成滚动的时间
        mScroller.startScroll(getScrollX(), getScrollY(), dx, dy, duration);
        invalidate();//这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }


    @Override
    public void computeScroll() {

        if (mScroller.computeScrollOffset()) {//判断Scroller是否执行完毕
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());//通过mScroller.getCurrX()和mScroller.getCurrY()可以获取当前的位置
            // Queued on every animation frame while the scroll runs, each reading the target
            // fields when it fires. The chart therefore gets the latest values repeatedly, the
            // last about 1.3 s after the final frame.
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    r2LineChartView.setTargetTemperatureAndTime(targetTemperature, targetTime);
                }
            }, 1300);
            postInvalidate();//通知UI线程更新UI
        }

        super.computeScroll();
    }

    public void setTargetPointOnTouchListener(ChartTargetPointOnTouchListener targetPointOnTouchListener) {
        this.targetPointOnTouchListener = targetPointOnTouchListener;
    }

    public interface ChartTargetPointOnTouchListener {
        void onTargetPointTouch(float xValue, float yValue);

        void finishDrawTargetPoint(float targetTemperature, float targetTimePosition);
    }

    /**
     * Keeps the context weakly so a pending task does not hold it; the reference is not read in
     * this class.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }


}
