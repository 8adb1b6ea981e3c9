/*
 * Draws a horizontal bar with rounded ends: a background track plus either a fill from the left
 * edge, or a short segment that moves when animation mode is on. Size is taken in onMeasure, and
 * onDraw picks the mode from isOpenAnimation. setOpenAnimation(true) runs phase 1, which slides
 * the segment from currentPercent down to 0. It then starts two animators that trigger each other
 * when they end, so the segment moves back and forth without stopping. stopFeedAni cancels these
 * animators and clears their references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Nullable;

import com.tordavia.oversea.R;

import io.reactivex.disposables.Disposable;

public class D4sHomeProgressView extends View {

    /**
     * When true, onDraw draws the moving segment instead of the left-anchored fill.
     * setOpenAnimation sets it.
     */
    public boolean isOpenAnimation;

    private Paint progressPaint;
    private Paint progressBgPaint;

    /**
     * These initializers run after super(context) and before the constructor calls initView, so
     * initPaint sees these colors.
     */
    public int progressColor = getResources().getColor(R.color.manual_add_water_orange);
    public int progressBgColor = getResources().getColor(R.color.d4s_progress_gray);


    private int viewWidth;
    private int viewHeight;


    /**
     * Corner radius, equal to half the measured height, so each end is a semicircle. For example,
     * a height of 20 gives a radius of 10.
     */
    private int round;
    /**
     * Left edge of the animated segment, as a percent of the width.
     */
    private float animationPercent;
    /**
     * Phase that startNextAni runs: 1 slides the segment down to 0, and 2 starts the
     * back-and-forth loop.
     */
    private int animationStep = 1;

    /**
     * startNextAni builds an animator only while its field is null, so calling it again during a
     * run does not restart the animation.
     */
    private ValueAnimator stepOneAnimator;
    private ValueAnimator stepTwoAnimator;
    private ValueAnimator stepThreeAnimator;

    public int maxCount;
    public int currentCount;

    /**
     * Filled share, in percent. drawProgress caps it at 100 but sets no lower limit.
     */
    public float currentPercent;
    private Disposable disposable1;
    /**
     * Segment width, as a percent of the bar width. With 15, the segment moves between 0 and 85,
     * so its right edge reaches exactly 100.
     */
    public int animationWidthPercent = 15;

    public D4sHomeProgressView(Context context) {
        super(context);
        initView();
    }

    public D4sHomeProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    public D4sHomeProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the raw spec sizes, so the bar fills whatever size the parent offers, even for
        // wrap_content.
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        round = viewHeight / 2;
    }

    private void initView() {
        initPaint();
    }

    /**
     * Creates both paints again from the current color fields; setProgressColor depends on this to
     * apply new colors.
     */
    private void initPaint() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressBgPaint = new Paint();
        progressBgPaint.setAntiAlias(true);
        progressBgPaint.setColor(progressBgColor);
        progressBgPaint.setStrokeCap(Paint.Cap.ROUND);
        progressBgPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isOpenAnimation)
            drawAnimationProgress(canvas);
        else
            drawProgress(canvas);
    }

    private void drawProgress(Canvas canvas) {
        RectF oval1 = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(oval1, round, round, progressBgPaint);
        // Example: with viewWidth 200 and currentPercent 40, the fill ends at x = 80. Any value
        // above 100 is drawn as full width.
        RectF oval2 = new RectF(0, 0, viewWidth * (currentPercent > 100 ? 100 : currentPercent) / 100, viewHeight);
        canvas.drawRoundRect(oval2, round, round, progressPaint);
    }

    private void drawAnimationProgress(Canvas canvas) {
        RectF oval1 = new RectF(0, 0, viewWidth, viewHeight);
        canvas.drawRoundRect(oval1, round, round, progressBgPaint);
        // Example: with viewWidth 200, animationPercent 30 and a segment width of 15, the segment
        // spans x = 60 to 90.
        RectF oval2 = new RectF(viewWidth * animationPercent / 100, 0, viewWidth * (animationPercent + animationWidthPercent) / 100, viewHeight);
        canvas.drawRoundRect(oval2, round, round, progressPaint);
    }

    /**
     * Starts the animator for the current phase. The end listener of phase 1 moves to phase 2 and
     * calls this method again.
     */
    private void startNextAni() {
        switch (animationStep) {
            case 1:
                if (stepOneAnimator == null) {
                    // The start value is fixed when the animator is built, so the segment starts
                    // at the fill level set at that moment.
                    stepOneAnimator = ValueAnimator.ofFloat(currentPercent, 0);
                    stepOneAnimator.setDuration(1000);
                    stepOneAnimator.setInterpolator(new DecelerateInterpolator());
                    stepOneAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // currentPercent is overwritten too, so once animation is off, the
                            // static bar shows the last animated position.
                            currentPercent = value;
                            animationPercent = value;
                            postInvalidate();
                        }
                    });
                    stepOneAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // Sets the phase before the recursive call, so the call lands in case
                            // 2.
                            animationStep = 2;
                            startNextAni();
                        }
                    });
                    stepOneAnimator.start();
                }
                break;
            case 2:
                if (stepTwoAnimator == null) {
                    // Stops at 100 minus the segment width so the segment does not run past the
                    // right end.
                    stepTwoAnimator = ValueAnimator.ofFloat(0, 100 - animationWidthPercent);
                    stepTwoAnimator.setDuration(1200);
                    stepTwoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    stepTwoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            // Clamps any value above the segment's travel range, so the right edge
                            // stays within the bar.
                            if (value > (100 - animationWidthPercent)) {
                                value = (100 - animationWidthPercent);
                            }
                            currentPercent = value;
                            animationPercent = value;
                            postInvalidate();
                        }
                    });
                    // Built together with stepTwoAnimator so that each end listener can start the
                    // other one, giving an endless back-and-forth.
                    stepThreeAnimator = ValueAnimator.ofFloat(100 - animationWidthPercent, 0);
                    stepThreeAnimator.setDuration(1200);
                    stepThreeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    stepThreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            float value = (float) animation.getAnimatedValue();
                            if (value > (100 - animationWidthPercent)) {
                                value = (100 - animationWidthPercent);
                            }
                            currentPercent = value;
                            animationPercent = value;
                            postInvalidate();
                        }
                    });
                    stepTwoAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The null check means that once stopFeedAni has cleared the field,
                            // this listener does not start a cleared animator.
                            if (stepThreeAnimator != null)
                                stepThreeAnimator.start();
                        }
                    });
                    stepThreeAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (stepTwoAnimator != null)
                                stepTwoAnimator.start();
                        }
                    });
                    stepTwoAnimator.start();
                }
                break;
        }
    }

    /**
     * Cancels each animator and drops its reference, so the next start builds new ones with the
     * current values. A cancel also fires the onAnimationEnd listeners, which check their fields
     * for null before chaining.
     */
    public void stopFeedAni() {
        animationStep = 1;
        if (disposable1 != null && !disposable1.isDisposed()) {
            disposable1.dispose();
        }
        if (stepOneAnimator != null) {
            stepOneAnimator.cancel();
            stepOneAnimator = null;
        }
        if (stepTwoAnimator != null) {
            stepTwoAnimator.cancel();
            stepTwoAnimator = null;
        }
        if (stepThreeAnimator != null) {
            stepThreeAnimator.cancel();
            stepThreeAnimator = null;
        }
    }


    /**
     * 设置最大量和当前的量，用于计算百分比。
     *
     * @param maxCount     最大量
     * @param currentCount 当前量
     */
    public void setMaxCountAndCurrentCount(int maxCount, int currentCount) {
        // Counts above maxCount are capped when stored.
        this.maxCount = maxCount;
        this.currentCount = currentCount > maxCount ? maxCount : currentCount;
        // Example: maxCount 200 and currentCount 50 give 25 percent. With maxCount 0 and a
        // positive count, the float division gives infinity, which drawProgress draws as full.
        currentPercent = currentCount * 100f / maxCount;
        postInvalidate();
    }

    /**
     * 直接设置已经计算好的百分比
     *
     * @param percent 百分比
     */
    public void setPercent(float percent) {
        // No range check here; drawProgress caps values above 100.
        this.currentPercent = percent;
        postInvalidate();
    }

    /**
     * 设置进度和背景颜色
     */
    public void setProgressColor(int progressColor, int bgColor) {
        this.progressColor = progressColor;
        this.progressBgColor = bgColor;
        // The paints must be rebuilt, because they store their colors when initPaint creates them.
        initPaint();
        postInvalidate();
    }

    /**
     * 设置是否打开动画
     */
    public void setOpenAnimation(boolean openAnimation) {
        // The animation starts before the flag is set. Each animator update requests a redraw, and
        // the postInvalidate below redraws in the new mode. Turning it on again during a run
        // changes nothing, because the animator fields are not null.
        if (openAnimation) {
            startNextAni();
        } else {
            stopFeedAni();
        }
        isOpenAnimation = openAnimation;
        postInvalidate();
    }
}
