/*
 * Each frame, onDraw draws a background circle, a wave polygon clipped to that circle, the border
 * ring and then the icon, using the current level, amplitude and phase. The phase comes from a
 * ValueAnimator that runs only while the view is attached. It sweeps 0 to 1 every 2 seconds and
 * redraws on each update, so the wave moves one full wavelength per cycle. Setters clamp their
 * input and invalidate, so the next frame shows the change.
 */
package com.tordavia.android.widget.waveView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

/**
 * A round gauge filled with moving water: the water stands at the progress (0 to 100) of the
 * height, its waves are amplitudeRatio thousandths of the size high, and an icon sits in the
 * middle over a background and inside a border.
 */
public class WaveView extends View {

    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    /**
     * Water height as a part of the inner circle's diameter, kept in 0..1.
     */
    private float waterLevelRatio = 0.5f;
    private float amplitudeRatio = 0.05f;
    /**
     * Wave phase in whole wavelengths, 0 to 1, written by the animator.
     */
    private float shift;
    private Drawable centerIcon;
    private ValueAnimator animator;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.parseColor("#80ff9630"));
        bgPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2 dp in pixels; onDraw shrinks the radius by this width so the ring stays inside the
        // view.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        // Transparent until setBorderColor is called, so by default the ring is not seen.
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setWaveColor(int color) {
        wavePaint.setColor(color);
        invalidate();
    }

    public void setWaveBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /** Water height as a part of the view height, 0 to 1. */
    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    /** Water height in percent, 0 to 100. */
    public void setProgressValue(int progress) {
        // For example, 75 gives 0.75; values outside 0..100 are clamped by setWaterLevelRatio.
        setWaterLevelRatio(progress / 100f);
    }

    /** Wave height in thousandths of the view size, 0 (flat) to 1000. */
    public void setAmplitudeRatio(int ratio) {
        // Clamped before dividing, so 50 gives 0.05 (the default) and 1500 gives 1.0.
        amplitudeRatio = Math.max(0, Math.min(1000, ratio)) / 1000f;
        invalidate();
    }

    public void setCenterIcon(int drawableId) {
        centerIcon = ContextCompat.getDrawable(getContext(), drawableId);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new animator is made on each attach and is cancelled and dropped on detach, so it
        // stops redrawing once the view leaves the window.
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight());
        if (size == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // For example, a 200 px view at density 2 gives a radius of 100 - 4 = 96 px.
        float radius = size / 2f - borderPaint.getStrokeWidth();
        canvas.drawCircle(cx, cy, radius, bgPaint);

        canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The clip lets the wave be drawn as a plain filled shape whose corners outside the circle
        // are cut away.
        canvas.clipPath(clipPath);
        // Level 0 puts the surface at the circle's bottom, 0.5 at its centre and 1 at its top.
        float top = cy + radius - 2 * radius * waterLevelRatio;
        // Relative to the smaller side: 0.05 on a 200 px view gives waves 10 px above and below
        // the level.
        float amplitude = size * amplitudeRatio;
        wavePath.reset();
        wavePath.moveTo(cx - radius, cy + radius);
        // Samples the sine every 2 px across the diameter. One wavelength spans the diameter, and
        // adding shift slides the wave sideways.
        for (float x = cx - radius; x <= cx + radius; x += 2) {
            double angle = 2 * Math.PI * ((x - cx + radius) / (2 * radius) + shift);
            wavePath.lineTo(x, (float) (top + amplitude * Math.sin(angle)));
        }
        // Closing down to the bottom corner fills everything below the wave.
        wavePath.lineTo(cx + radius, cy + radius);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();

        canvas.drawCircle(cx, cy, radius, borderPaint);
        if (centerIcon != null) {
            // Icons without an intrinsic size get a third of the view size on that side.
            int w = centerIcon.getIntrinsicWidth() > 0 ? centerIcon.getIntrinsicWidth() : size / 3;
            int h = centerIcon.getIntrinsicHeight() > 0 ? centerIcon.getIntrinsicHeight() : size / 3;
            centerIcon.setBounds((int) (cx - w / 2f), (int) (cy - h / 2f), (int) (cx + w / 2f), (int) (cy + h / 2f));
            centerIcon.draw(canvas);
        }
    }
}
