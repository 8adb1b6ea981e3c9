/*
 * Claims every gesture at ACTION_DOWN by asking the parent not to intercept. It gives the gesture
 * back when movement turns mainly vertical past the touch slop, and always at the end of the
 * gesture. Events still reach the children unchanged, because only the parent's intercept flag is
 * toggled.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Holds the scrollable bar chart: once a drag turns out horizontal, the parents (pager, scroll
 * view) are asked not to intercept, so the chart scrolls instead of them; vertical drags stay theirs.
 */
public class IntercepeRelativeLayout extends RelativeLayout {

    private final int touchSlop;
    private float downX;
    private float downY;

    public IntercepeRelativeLayout(Context context) {
        this(context, null);
    }

    public IntercepeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntercepeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // This must happen on the down event; otherwise the parent could grab the first
                // moves before the chart sees them.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // Distances are measured from the down point. With a slop of 16 px, a move to (5,
                // 20) hands the gesture back to the parents, while (30, 20) keeps it with the
                // chart.
                if (dy > touchSlop && dy > dx) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing the flag here means the next gesture starts with the parents free to
                // intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
