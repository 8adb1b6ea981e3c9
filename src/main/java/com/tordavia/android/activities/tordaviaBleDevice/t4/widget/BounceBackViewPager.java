/*
 * When setScroll(false) is set, all touches are refused. At the first or last page, a drag the
 * pager cannot follow moves the whole view by 40% of each finger step. On release or cancel, the
 * view animates back to zero offset.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScroll), and that springs back when dragged past
 * its first or last page.
 */
public class BounceBackViewPager extends ViewPager {

    /**
     * Share of the drag that moves the page past an edge.
     */
    private static final float OVERSCROLL_RATIO = 0.4f;
    private boolean scroll = true;
    private float lastX;
    private boolean overScrolling;

    public BounceBackViewPager(Context context) {
        super(context);
    }

    public BounceBackViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false in both methods lets touches go to the children and the parents instead.
        if (!scroll) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The baseline is taken here as well, because once the pager intercepts mid-gesture,
            // onTouchEvent receives moves without ever seeing the down.
            lastX = ev.getX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scroll) {
            return false;
        }
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // dx is the step since the previous event, so the translation grows step by step.
                // Ten 10 px moves add 40 px.
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                // A non-zero translation counts as an edge too, so dragging back toward the centre
                // keeps shrinking the offset. For example, at 20 px a dx of -10 leaves 16 px.
                boolean atStart = getCurrentItem() == 0 && (dx > 0 || getTranslationX() > 0);
                boolean atEnd = getCurrentItem() == count - 1 && (dx < 0 || getTranslationX() < 0);
                // Once overscrolling has started, the edge test is skipped until release. count >
                // 0 keeps an empty adapter from overscrolling.
                if (count > 0 && (atStart || atEnd) && (overScrolling || isEdgeReached(dx))) {
                    overScrolling = true;
                    setTranslationX(getTranslationX() + dx * OVERSCROLL_RATIO);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (overScrolling) {
                    overScrolling = false;
                    // The release is consumed here and not passed to ViewPager, while the view
                    // springs back over 250 ms.
                    animate().translationX(0).setDuration(250).start();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isEdgeReached(float dx) {
        // A finger moving right (dx > 0) asks whether the pager can still scroll toward its start,
        // and a finger moving left asks about its end.
        return !canScrollHorizontally(dx > 0 ? -1 : 1);
    }
}
