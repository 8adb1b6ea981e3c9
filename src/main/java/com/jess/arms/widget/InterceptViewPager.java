/*
 * One flag, on by default and changed only by setPagingEnabled, decides whether touch events reach
 * ViewPager's own handling. The flag is read on every event, so a change applies from the next
 * event on.
 */
package com.jess.arms.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose swiping can be switched off; its pages then change only through
 * setCurrentItem.
 */
public class InterceptViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public InterceptViewPager(Context context) {
        super(context);
    }

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed, so it goes back up to the parent views.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
