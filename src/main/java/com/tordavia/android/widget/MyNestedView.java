/*
 * Extends NestedScrollView to report finger drags, scroll position and the moment a fling settles
 * to one AddScrollChangeLister. dispatchTouchEvent turns finger movement into DRAG_UP and
 * DRAG_DOWN. On release or cancel it posts scrollerTask, which polls getScrollY every 50 ms and
 * sends SCROLL_UP, SCROLL_DOWN and finally STOP. The direction comes from up, which onScrollChange
 * sets on each scroll step. The touch handler, the poller and the scroll callback all share up,
 * lastScrollY, isStart and the listener.
 */
package com.tordavia.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedView extends NestedScrollView implements NestedScrollView.OnScrollChangeListener {

    /**
     * Starts at -1, so the first poll after release passes the 50 ms gap test. The poller sets it
     * only on polls that pass that test.
     */
    private long lastScrollUpdate = -1L; // 上一次检查滚动的时间

    /**
     * Raw screen Y of the last DOWN or MOVE event; each MOVE takes its delta against it and then
     * replaces it.
     */
    private float lastRawY;
    private int lastScrollY;// 上一次滚动的y
    private int up;// 上一次滚动的y-当前滚动的y 的符号
    /**
     * True from release or cancel until the poller sees the position stop changing. DOWN and MOVE
     * clear it, so the poller sends nothing while a finger is down.
     */
    private boolean isStart;

    private AddScrollChangeLister listener;


    public MyNestedView(@NonNull Context context) {
        super(context);
        // The view listens to its own scroll changes; a later external setOnScrollChangeListener
        // call would replace this, and up would stop updating.
        setOnScrollChangeListener(this);
    }

    public MyNestedView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnScrollChangeListener(this);

    }

    public MyNestedView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnScrollChangeListener(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录Y坐标
                lastRawY = ev.getRawY();
                isStart = false;
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    if (listener != null) {
                        listener.onTouch();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //获取Y坐标的实时值
                isStart = false;
                float newRawY = ev.getRawY();
                // Positive when the finger moves down the screen. The cast truncates toward zero,
                // so a delta of -0.6 px still sends DRAG_UP, but with 0. A delta of exactly 0
                // sends nothing.
                float deltaY = newRawY - lastRawY;
                lastRawY = newRawY;
                // 滚动view list监听上下滑动状态
                if (listener != null) {
                    if (deltaY < 0) {
                        listener.onScrollState(MyNestedView.ScrollState.DRAG_UP, (int) deltaY);// 向上
                    } else if (deltaY > 0) {
                        // 向下
                        listener.onScrollState(MyNestedView.ScrollState.DRAG_DOWN, (int) deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                isStart = true;
                post(scrollerTask);
                break;

            case MotionEvent.ACTION_UP:
                isStart = true;
                post(scrollerTask);
                break;
        }
        // The listener is told before the scroll view handles the event, and the value returned is
        // whatever super returns.
        return super.dispatchTouchEvent(ev);
    }

    private final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis(); // 获取当前时间
            // Acts only after release and only when more than 50 ms have passed since its last
            // action; otherwise it checks again in 50 ms.
            if ((now - lastScrollUpdate > 50) && isStart) {
                // 前后两次检查时间间隔大于50ms
                int newPosition = getScrollY();
                // Example: lastScrollY 400 and getScrollY 460 give 60, so a SCROLL state is sent,
                // lastScrollY becomes 460 and the check repeats. If the next poll still reads 460,
                // top is 0, so STOP is sent and the task is not posted again.
                int top = newPosition - lastScrollY;
                if (top == 0) {
                    //确定滚动停止
                    isStart = false;
                    if (listener != null) {
                        listener.onScrollState(MyNestedView.ScrollState.STOP, getScrollY());
                    }
                } else {
                    if (listener != null) {
                        // 监听滚动状态
                        if (up < 0) {
                            listener.onScrollState(MyNestedView.ScrollState.SCROLL_UP, getScrollY());// 向上
                        } else if (up > 0) {
                            listener.onScrollState(MyNestedView.ScrollState.SCROLL_DOWN, getScrollY());// 向下
                        }
                    }
                    //表示上一次没有结束
                    lastScrollY = newPosition;
                    postDelayed(this, 50);
                }
                lastScrollUpdate = now;

            } else {
                postDelayed(this, 50); //滚动过程中强制每50ms重复检查一次上一次滚动事件到现在所经过的时间ms
            }


        }
    };

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        //获取最后一次滚动 1为向下滚动 -1为向上滚动 0为未滚动
        up = Integer.compare((oldScrollY - scrollY), 0);
        // Example: scrollY 300 after 200 gives 200 - 300 < 0, so up is -1 and the poller reports
        // SCROLL_UP. Bottom means scrollY equals child height minus view height, e.g. 2000 - 800 =
        // 1200; this needs a first child.
        boolean scrollBottom = (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight());
        // 通知是否滚动到底部及当前滚动位置
        if (listener != null) {
            // Both are sent on every scroll step, scrollBottom first.
            listener.scrollBottom(scrollBottom);
            listener.scrollChange(scrollY);
        }
    }

    /**
     * Holds one listener at a time; null silences all callbacks, since each call site checks for
     * it.
     */
    public void setAddScrollChangeListener(MyNestedView.AddScrollChangeLister listener) {
        this.listener = listener;
    }


    /**
     * In onScrollState, the int is the drag delta for DRAG states and the scroll Y for SCROLL and
     * STOP.
     */
    public interface AddScrollChangeLister {

        void scrollChange(int scrollY);

        void scrollBottom(boolean scrollBottom);

        void onScrollState(MyNestedView.ScrollState state, int scrollY);

        /**
         * Called on each ACTION_DOWN, before the scroll view gets the event.
         */
        void onTouch();
    }

    public enum ScrollState {
        /**
         * 向上拖动
         */
        DRAG_UP,

        /**
         * 向下拖动
         */
        DRAG_DOWN,

        /**
         * 向上滚动
         */
        SCROLL_UP,

        /**
         * 向下滚动
         */
        SCROLL_DOWN,

        /**
         * 滚动停止
         */
        STOP,
    }
}
