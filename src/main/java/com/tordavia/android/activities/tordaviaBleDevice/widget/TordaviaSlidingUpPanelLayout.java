package com.tordavia.android.activities.tordaviaBleDevice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.VelocityTracker;
import android.view.View;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Method;

/**
 * A sliding-up panel that can also be dragged and flung from another view's touches: smoothPanelView
 * moves the panel by a drag distance, fling settles it expanded or collapsed by the velocity.
 */
public class TordaviaSlidingUpPanelLayout extends SlidingUpPanelLayout {

    private float slideOffset;
    private View panel;
    private Method smoothSlideTo;

    public TordaviaSlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public TordaviaSlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TordaviaSlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float offset) {
                panel = view;
                slideOffset = offset;
            }

            @Override
            public void onPanelStateChanged(View view, PanelState previousState, PanelState newState) {
                panel = view;
                if (newState == PanelState.EXPANDED) {
                    slideOffset = 1f;
                } else if (newState == PanelState.COLLAPSED) {
                    slideOffset = 0f;
                }
            }
        });
    }

    /** Moves the panel by a drag of dy px (negative moves it up). */
    public void smoothPanelView(float dy) {
        int range = (panel != null ? panel.getHeight() : getHeight()) - getPanelHeight();
        if (range <= 0) {
            return;
        }
        float offset = Math.max(0f, Math.min(1f, slideOffset - dy / range));
        if (!slideTo(offset)) {
            setPanelState(offset > 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }
    }

    /** Settles the panel after a drag: up past the fling velocity expands it, down collapses it. */
    public void fling(VelocityTracker velocityTracker, float xVelocity, float yVelocity) {
        if (yVelocity > getMinFlingVelocity()) {
            setPanelState(PanelState.EXPANDED);
        } else if (yVelocity < -getMinFlingVelocity()) {
            setPanelState(PanelState.COLLAPSED);
        } else {
            setPanelState(slideOffset > 0.5f ? PanelState.EXPANDED : PanelState.COLLAPSED);
        }
    }

    /** Moves the panel to the offset with the layout's own slide animation. */
    private boolean slideTo(float offset) {
        try {
            if (smoothSlideTo == null) {
                smoothSlideTo = SlidingUpPanelLayout.class.getDeclaredMethod("smoothSlideTo", float.class, int.class);
                smoothSlideTo.setAccessible(true);
            }
            smoothSlideTo.invoke(this, offset, 0);
            slideOffset = offset;
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
