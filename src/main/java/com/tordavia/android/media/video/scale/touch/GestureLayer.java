/*
 * Turns touches into zoom, pan and tap actions on one target view. onTouchEvent passes each event
 * to a ScaleGestureDetector and a GestureDetector, whose callbacks change the shared scale through
 * setScale or move the target's translation. onTouchEvent also reports the end of a long press
 * itself. Nothing zooms or moves until initParams names the target, and listener calls are skipped
 * while no listener is set.
 */
package com.tordavia.android.media.video.scale.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.tordavia.android.media.video.scale.listener.IVideoEventListener;

/**
 * A transparent layer over a video view that takes its gestures: pinch to zoom the video (1 to 4
 * times), drag to move the zoomed video within its bounds, double tap to zoom back, and taps and
 * long presses, which go to the IVideoEventListener (the zoom state too: 1 zoomed, 0 not).
 */
public class GestureLayer extends FrameLayout {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_SCALED = 1;
    /**
     * Upper bound in setScale; the lower bound of 1 keeps the video from shrinking below its
     * laid-out size.
     */
    private static final float MAX_SCALE = 4f;

    private View target;
    private IVideoEventListener videoListener;
    /**
     * Zoom factor shared by pinch, double tap and drag; any value above 1 counts as zoomed.
     */
    private float scale = 1f;
    /**
     * Set by onLongPress and cleared on the next up or cancel, so onVideoLongClickEnd fires once
     * per long press.
     */
    private boolean longPressing;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public GestureLayer(Context context) {
        this(context, null);
    }

    public GestureLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying accumulates:
                // steps of 1.5 then 1.2 give 1.8.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to report taps, scrolls and long
                // presses for this gesture.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (videoListener != null) {
                    videoListener.onVideoClick();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(1f);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Unzoomed drags are left alone; the distances are the previous minus the current
                // position, hence subtracted.
                if (target != null && scale > 1f) {
                    target.setTranslationX(clamp(target.getTranslationX() - distanceX, target.getWidth()));
                    target.setTranslationY(clamp(target.getTranslationY() - distanceY, target.getHeight()));
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                longPressing = true;
                if (videoListener != null) {
                    videoListener.onVideoLongClick();
                }
            }
        });
    }

    /** The video view the gestures zoom and move. */
    public void initParams(View target) {
        this.target = target;
    }

    public void setVideoListener(IVideoEventListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && longPressing) {
            longPressing = false;
            if (videoListener != null) {
                videoListener.onVideoLongClickEnd();
            }
        }
        // Always consumes the event, so the views below never get these touches.
        return true;
    }

    private void setScale(float value) {
        float newScale = Math.max(1f, Math.min(MAX_SCALE, value));
        // Comparing the state before and after means the listener hears only changes between
        // zoomed and not, not every pinch step.
        boolean wasScaled = scale > 1f;
        scale = newScale;
        if (target != null) {
            target.setScaleX(scale);
            target.setScaleY(scale);
            // Re-clamping on zoom out keeps edges from showing; at scale 1 the bound is 0, so the
            // translation resets.
            target.setTranslationX(clamp(target.getTranslationX(), target.getWidth()));
            target.setTranslationY(clamp(target.getTranslationY(), target.getHeight()));
        }
        boolean scaled = scale > 1f;
        if (scaled != wasScaled && videoListener != null) {
            videoListener.onVideoScaleState(scaled ? STATE_SCALED : STATE_NORMAL);
        }
    }

    /** Keeps the zoomed view covering its own bounds. */
    private float clamp(float translation, int size) {
        // Half of the size the view has grown by. Example: width 1000 at scale 2 grows by 1000
        // around its centre, so the translation stays within -500 to 500.
        float max = size * (scale - 1f) / 2f;
        return Math.max(-max, Math.min(max, translation));
    }
}
