/*
 * Reports drags on the layout as a dominant direction plus a distance expressed as a percentage of
 * the view size. ACTION_DOWN records the start point and reports Horizontal with 0. Each later
 * move, up or cancel measures the change since the previous event, picks the larger axis and
 * scales it by the width or height. Vertical values are negated so that upward drags come out
 * positive. Each report is incremental, because the last point is updated after every event.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class TouchRelativeLayout extends RelativeLayout {
    private float lastX;
    private float lastY;
    private TouchOrientationListener touchOrientationListener;

    public TouchRelativeLayout(Context context) {
        super(context);
        // Being clickable makes super.onTouchEvent consume ACTION_DOWN, so the later move and up
        // events still arrive here.
        this.setClickable(true);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClickable(true);
    }

    public TouchRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClickable(true);
    }

    public TouchOrientationListener getTouchOrientationListener() {
        return touchOrientationListener;
    }

    public void setTouchOrientationListener(TouchOrientationListener touchOrientationListener) {
        this.touchOrientationListener = touchOrientationListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = this.getMeasuredHeight();
        int width = this.getMeasuredWidth();
        // Compares the raw getAction value, so multi-touch pointer actions match none of these
        // cases and are not reported.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (touchOrientationListener != null) {
                    touchOrientationListener.onTouchOrientation(Orientation.Horizontal, 0, event.getAction());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                final float distanceX = event.getX() - lastX;
                final float distanceY = event.getY() - lastY;
                final Orientation orientation;
                // A tie goes to Vertical.
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    orientation = Orientation.Horizontal;
                } else {
                    orientation = Orientation.Vertical;
                }
                float percent = 0;
                if (orientation.equals(Orientation.Horizontal)) {
                    // Example: width 400 and a move of 20 px gives 5; for vertical, height 800 and
                    // a move of −40 px gives 5.
                    percent = distanceX / width * 100;
                } else {
                    percent = distanceY / height * (-100);
                }
                if (touchOrientationListener != null) {
                    touchOrientationListener.onTouchOrientation(orientation, percent, event.getAction());
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
        }
        return super.onTouchEvent(event);
    }

    public enum Orientation {
        Horizontal, Vertical;

        Orientation() {

        }
    }

    public interface TouchOrientationListener {
        /**
         * distancePercent covers only the movement since the previous event, and action is the raw
         * MotionEvent action.
         */
        public void onTouchOrientation(Orientation orientation, float distancePercent, int action);
    }
}
