/*
 * Lets a swipe from the left edge close the activity while every touch still reaches the normal
 * views. dispatchTouchEvent passes each event to trackSwipe before the usual dispatch. trackSwipe
 * runs a small state machine across DOWN, MOVE, UP and CANCEL. The fields tracking, downX, downY
 * and velocityTracker carry the gesture between those events. stopTracking ends the gesture and
 * releases the tracker.
 */
package com.tordavia.android.activities.base;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import androidx.fragment.app.FragmentActivity;

/**
 * Activity that closes when swiped right from its left edge: the drag must start within
 * EDGE_DP of the edge, stay mostly horizontal and go a third of the screen width (or be flung).
 */
public abstract class SwipeBackBaseActivity extends FragmentActivity {

    private static final int EDGE_DP = 24;
    private boolean swipeBackEnable = true;
    private boolean tracking;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            trackSwipe(ev);
        }
        // The result of super is returned whatever trackSwipe decided, so the swipe never consumes
        // an event and child views still see the whole gesture.
        return super.dispatchTouchEvent(ev);
    }

    private void trackSwipe(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                // A gesture counts only if it starts within EDGE_DP dp of the left edge; at
                // density 2.0 that is a raw x of 48 px or less.
                tracking = downX <= EDGE_DP * density;
                if (tracking) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    velocityTracker.addMovement(ev);
                    // As soon as the drag has moved more vertically than horizontally from the
                    // down point, the gesture is dropped and cannot come back before the next
                    // DOWN.
                    if (Math.abs(ev.getRawY() - downY) > Math.abs(ev.getRawX() - downX)) {
                        stopTracking();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tracking) {
                    velocityTracker.addMovement(ev);
                    // Velocity is computed in pixels per second, the same unit as the scaled
                    // minimum fling velocity it is compared with.
                    velocityTracker.computeCurrentVelocity(1000);
                    float dx = ev.getRawX() - downX;
                    int width = getResources().getDisplayMetrics().widthPixels;
                    // A fling needs a rightward net drag and a rightward speed above four times
                    // the system minimum fling velocity.
                    boolean flung = dx > 0 && velocityTracker.getXVelocity()
                            > ViewConfiguration.get(this).getScaledMinimumFlingVelocity() * 4;
                    // The tracker is recycled before finish() is called, so it is released whether
                    // or not the activity closes.
                    stopTracking();
                    // On a 1080 px wide screen, a drag of more than 360 px to the right closes the
                    // activity even when it is slow.
                    if (dx > width / 3f || flung) {
                        finish();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopTracking();
                break;
            default:
                break;
        }
    }

    private void stopTracking() {
        tracking = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
