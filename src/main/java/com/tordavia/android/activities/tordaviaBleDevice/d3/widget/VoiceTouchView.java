/*
 * Turns a press-and-hold into a timed recording gesture. A down enters RECORDING and posts
 * `ticker`, which re-measures elapsed real time every 100 ms, reports it to the listener and
 * redraws the progress ring. A lift either discards a take shorter than MIN_SECONDS or moves to
 * RECORDED, and the ticker itself ends the take at MAX_SECONDS. The fields state, seconds and
 * liftAfterTimeout are shared by onTouchEvent, the ticker and onDraw. Once the view is RECORDED,
 * downs change nothing and an up calls save, until resetValue returns it to IDLE.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The record button of the voice window: hold it to record (at most MAX_SECONDS, a ring shows
 * the time), let go to stop. A recording shorter than MIN_SECONDS is reported as lacking and the
 * button resets; after a good recording a tap on it saves.
 */
public class VoiceTouchView extends View {
    /**
     * Compared on lift with the last ticked seconds: a value of 4.9 gives timeLack and a reset,
     * while 5.0 gives timeEnough and endSuccess.
     */
    public static final float MIN_SECONDS = 5f;
    /**
     * Upper clamp of seconds, and also the denominator of the ring's sweep, so 15 seconds draws
     * 180 degrees.
     */
    public static final float MAX_SECONDS = 30f;

    /**
     * Told each stage of a recording.
     */
    public interface ProgressListener {
        /**
         * Called on every accepted down, right after touchStart.
         */
        void startProgress();

        /**
         * Called on each tick with the elapsed seconds; on timeout its last call carries exactly
         * MAX_SECONDS.
         */
        void progress(float time);

        /**
         * The first callback of an accepted down; a down while RECORDED calls nothing.
         */
        void touchStart();

        /**
         * Called after timeLack; by then the view is already IDLE because resetValue ran first.
         */
        void reset();

        /**
         * Called both on a lift at or past MIN_SECONDS (then endSuccess follows) and when the
         * limit is hit (then timeout follows).
         */
        void timeEnough();

        /**
         * Called only on a lift that comes while RECORDING with seconds below MIN_SECONDS.
         */
        void timeLack();

        /**
         * Called from the ticker while the finger may still be down; the later lift is then
         * swallowed.
         */
        void timeout();

        /**
         * Called on a lift that ends a long-enough take, after timeEnough.
         */
        void endSuccess();

        /**
         * Called only on ACTION_UP in RECORDED state, never on ACTION_CANCEL and never on the lift
         * that follows a timeout.
         */
        void save();
    }

    /**
     * IDLE draws a smaller disc in backgroundColor with no ring; RECORDING draws the disc at 0.9
     * of the radius; RECORDED keeps the ring at its final sweep.
     */
    private static final int IDLE = 0, RECORDING = 1, RECORDED = 2;
    /**
     * Shared by the fill and stroke draws, so onDraw sets style, colour and width before each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private ProgressListener progressListener;
    private int color = 0xff21c67d;
    private int backgroundColor = 0xffd3f4e5;
    private int state = IDLE;
    /**
     * Taken from elapsedRealtime, which is monotonic, so wall-clock changes do not disturb the
     * measured length.
     */
    private long startTime;
    private float seconds;
    /** The limit ended the recording while the finger was still down: its lift saves nothing. */
    private boolean liftAfterTimeout;

    /**
     * Exits at once unless RECORDING, so a pending run left after a lift or reset does nothing.
     * Each run recomputes from startTime, so late delivery does not accumulate error.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (state != RECORDING) {
                return;
            }
            // For example, 2350 ms elapsed gives 2.35 seconds.
            seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
            // The clamp keeps the ring's sweep at most 360 degrees.
            if (seconds >= MAX_SECONDS) {
                seconds = MAX_SECONDS;
                state = RECORDED;
                liftAfterTimeout = true;
                if (progressListener != null) {
                    progressListener.progress(seconds);
                    progressListener.timeEnough();
                    progressListener.timeout();
                }
            } else {
                if (progressListener != null) {
                    progressListener.progress(seconds);
                }
                // Reposts only below the limit, so the loop ends by itself on timeout.
                postDelayed(this, 100);
            }
            invalidate();
        }
    };

    public VoiceTouchView(Context context) {
        this(context, null);
    }

    public VoiceTouchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTouchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Colour resources of the ring's progress and of the button.
     */
    public void setColor(int colorRes, int backgroundColorRes) {
        // The arguments are resource ids, resolved here at call time; the results replace the
        // default colour values.
        color = getResources().getColor(colorRes);
        backgroundColor = getResources().getColor(backgroundColorRes);
        invalidate();
    }

    /**
     * Back to the state before recording (the caller redraws).
     */
    public void resetValue() {
        // Neither redraws nor notifies the listener; onTouchEvent calls invalidate after using it.
        removeCallbacks(ticker);
        state = IDLE;
        seconds = 0;
        liftAfterTimeout = false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consumes the down without change, so the matching up reaches the save branch.
                if (state == RECORDED) {
                    return true;
                }
                state = RECORDING;
                startTime = SystemClock.elapsedRealtime();
                seconds = 0;
                if (progressListener != null) {
                    progressListener.touchStart();
                    progressListener.startProgress();
                }
                // Posted rather than run inline; the first tick arrives on a later message-loop
                // pass and reports close to 0.
                post(ticker);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift after a timeout only clears the flag: no save, no timeLack.
                if (liftAfterTimeout) {
                    liftAfterTimeout = false;
                } else if (state == RECORDED) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && progressListener != null) {
                        progressListener.save();
                    }
                } else if (state == RECORDING) {
                    removeCallbacks(ticker);
                    // seconds holds the last tick's value, which can be up to about 100 ms behind
                    // the lift. A hold of just over 5 s can therefore still count as short.
                    if (seconds < MIN_SECONDS) {
                        resetValue();
                        if (progressListener != null) {
                            progressListener.timeLack();
                            progressListener.reset();
                        }
                    } else {
                        state = RECORDED;
                        if (progressListener != null) {
                            progressListener.timeEnough();
                            progressListener.endSuccess();
                        }
                    }
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks once the view leaves the window.
        removeCallbacks(ticker);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200×200 view this gives a stroke of 12 and a radius of 88, so the disc radius is
        // 79.2 while recording or 70.4 otherwise. The stroke is subtracted so the ring stays
        // inside the bounds.
        float stroke = getWidth() * 0.06f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(state == IDLE ? backgroundColor : color);
        canvas.drawCircle(cx, cy, radius * (state == RECORDING ? 0.9f : 0.8f), paint);
        if (state != IDLE) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(color);
            ring.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // The arc starts at -90 degrees (top) and sweeps clockwise in proportion to seconds /
            // MAX_SECONDS.
            canvas.drawArc(ring, -90, 360 * seconds / MAX_SECONDS, false, paint);
        }
    }
}
