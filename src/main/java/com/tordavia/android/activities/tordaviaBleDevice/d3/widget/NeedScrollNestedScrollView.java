/*
 * Nested scroll view that hands vertical drags to its grandparent once it cannot scroll further in
 * the drag's direction, and reports when scrolling stops. A scroll change starts a background
 * thread that polls the scroll position. Once the position has not changed for over a second, the
 * thread calls the listener and clears the shared isStart flag, so the next scroll change can
 * start a new thread.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NeedScrollNestedScrollView extends NestedScrollView {
    private float lastY;
    private OnScrollStatusChanged onScrollStatusChanged;
    /**
     * Volatile because the UI thread sets it and the polling thread clears it; true while a
     * polling thread runs.
     */
    private volatile boolean isStart;

    public NeedScrollNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public NeedScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NeedScrollNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Polling starts only when a listener has been set.
        if (onScrollStatusChanged != null) {
            onScrollStart();
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    private void onScrollStart() {
        // With this guard, a stream of scroll changes starts at most one thread until that thread
        // clears the flag.
        if (!isStart) {
            isStart = true;

            ScrollListener listener = new ScrollListener(getScrollX(), getScrollY());
            listener.start();
        }
    }

    // Polls the scroll position and reports the end once it has not changed for a second
    public class ScrollListener extends Thread {
        public int oldX;
        public int oldY;
        /**
         * Time of the last observed position change; it starts at 0.
         */
        public long duration;

        public ScrollListener(int oldX, int oldY) {
            this.oldX = oldX;
            this.oldY = oldY;
        }

        @Override
        public void run() {
            try {
                // Waits one second before polling; an interrupt only prints the trace, and polling
                // starts anyway.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // The loop runs without sleeping until isStart is cleared, which happens only in the
            // finish branch below.
            while (isStart) {
                int newX = getScrollX();
                int newY = getScrollY();
                // Example: if after the wait the position still equals the start values, duration
                // is still 0, so the elapsed check passes on the first pass and the finish fires
                // at once; if the position moved, duration is stamped and a full second without
                // change is needed.
                if (newX != oldX || newY != oldY) {
                    oldX = newX;
                    oldY = newY;
                    duration = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - duration > 1000) {
                        if (onScrollStatusChanged != null) {
                            // Runs on the polling thread, not the UI thread.
                            onScrollStatusChanged.onScrollFinished();
                        }
                        isStart = false;
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Targets the grandparent, so this view expects to sit two levels below the view that
            // must not intercept.
            getParent().getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // lastY greater than the current y means the finger moved up and the content would
            // scroll down, which canScrollVertically(1) checks.
            if (lastY > ev.getY()) {
                if (!canScrollVertically(1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);

                    // Returning false without calling super hands the move to the grandparent;
                    // lastY is not updated, so the next move is compared with the last delivered
                    // point.
                    return false;
                }
            } else if (ev.getY() > lastY) {
                if (!canScrollVertically(-1)) {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);

                    return false;
                }
            }
        }

        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    public void setOnScrollStatusChanged(OnScrollStatusChanged onScrollStatusChanged) {
        this.onScrollStatusChanged = onScrollStatusChanged;
    }

    public interface OnScrollStatusChanged {
        void onScrollFinished();
    }
}
