package com.tordavia.android.activities.cozy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ripple round a round button: while started, circles grow from the button's edge (imgWidth is
 * the button's diameter) to the edge of this view and fade out, a new one every PERIOD_MS / 3.
 */
public class WaveView extends View {
    private static final long PERIOD_MS = 1800;
    private static final int WAVES = 3;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColor = Color.GRAY;
    private int mImgWidth;
    private long mStartTime;
    private boolean mRunning;
    private int mMaxCircleCount = WAVES;
    private int mOriginalAlpha = -1;
    private int mOriginalWidth;
    private long mDelayMilliseconds;

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    /** The diameter of the button the waves start from, in pixels. */
    public void setImgWidth(int imgWidth) {
        mImgWidth = imgWidth;
        invalidate();
    }

    /** How many circles are on the way at once. */
    public void setMaxCircleCount(int maxCircleCount) {
        mMaxCircleCount = Math.max(1, maxCircleCount);
    }

    /** Alpha (0..255) a circle starts with; by default the colour's own alpha. */
    public void setOriginalAlpha(int originalAlpha) {
        mOriginalAlpha = originalAlpha;
    }

    /** Stroke width of a circle in pixels; 0 draws filled circles. */
    public void setOriginalWidth(int originalWidth) {
        mOriginalWidth = originalWidth;
    }

    /** Pause between two frames, in milliseconds; 0 redraws on every display frame. */
    public void setDelayMilliseconds(long delayMilliseconds) {
        mDelayMilliseconds = delayMilliseconds;
    }

    public void start() {
        if (!mRunning) {
            mRunning = true;
            mStartTime = System.currentTimeMillis();
            postInvalidateOnAnimation();
        }
    }

    public void stop() {
        mRunning = false;
        invalidate();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    protected void onDetachedFromWindow() {
        mRunning = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float minRadius = mImgWidth / 2f;
        float maxRadius = Math.min(cx, cy);
        long elapsed = System.currentTimeMillis() - mStartTime;
        mPaint.setStyle(mOriginalWidth > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(mOriginalWidth);
        int startAlpha = mOriginalAlpha >= 0 ? mOriginalAlpha : Color.alpha(mColor);
        for (int i = 0; i < mMaxCircleCount; i++) {
            long t = elapsed - i * PERIOD_MS / mMaxCircleCount;
            if (t < 0) {
                continue;
            }
            float fraction = (t % PERIOD_MS) / (float) PERIOD_MS;
            mPaint.setColor(mColor);
            mPaint.setAlpha((int) (startAlpha * (1 - fraction)));
            canvas.drawCircle(cx, cy, minRadius + (maxRadius - minRadius) * fraction, mPaint);
        }
        if (mDelayMilliseconds > 0) {
            postInvalidateDelayed(mDelayMilliseconds);
        } else {
            postInvalidateOnAnimation();
        }
    }
}
