package com.tordavia.android.activities.tordaviaBleDevice.t6.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * NestedScrollView that takes over a gesture only when it moves more vertically than
 * horizontally, so horizontal sliders and pagers inside it keep their swipes. While releasing
 * scroll (see SmartRefreshPagerHelper) it leaves gestures to its parents.
 */
public class CustomNestedScrollView extends NestedScrollView {

    private float downX;
    private float downY;
    private boolean releasingScroll;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReleasingScroll(boolean releasingScroll) {
        this.releasingScroll = releasingScroll;
    }

    public boolean isReleasingScroll() {
        return releasingScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !releasingScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (releasingScroll) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
